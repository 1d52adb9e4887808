/*
 * Maps eight tappable entries in a list row to screen launches. initview makes the holder the
 * click listener of each entry, and onClick picks the destination from the clicked view's id.
 * Seven entries open FenleiResultActivity with level "tech", level2 "sb", a level3 code for that
 * entry and a title. The eighth, tv_wsfw_gd, opens WenbaFenleiActivity at tab "0". The entry text
 * comes from the layout, not from a model.
 */
package com.quatavio.forhx.hxcsfw.MyViewHolder;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quatavio.forhx.hxcsfw.Activity.FenleiResultActivity;
import com.quatavio.forhx.hxcsfw.Activity.WenbaFenleiActivity;
import com.quatavio.forhx.hxcsfw.Model.WenBaModel;
import com.quatavio.forhx.hxcsfw.R;

public class WenbaSBTJViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * One Intent serves all clicks of this holder. setClass and putExtra overwrite values of the
     * same name, so each result launch carries the level3 and title of the entry just tapped.
     */
    Intent it = new Intent();
    TextView tv_wsfw_zcdl;
    TextView tv_wsfw_bbtb;
    TextView tv_wsfw_sbhz;
    TextView tv_wsfw_bbdy;
    TextView tv_wsfw_skjn;
    TextView tv_wsfw_ppdk;
    TextView tv_wsfw_zpdk;
    TextView tv_wsfw_gd;

    Context context;

    /**
     * The context is used for startActivity, so it must be able to launch activities. The
     * constructor runs initview at once, which means the view must already hold every entry.
     */
    public WenbaSBTJViewHolder(View view, Context context) {
        super(view);
        this.context = context;
        initview(view);
    }

    /**
     * Each of the eight ids must exist in the inflated layout, because the next block calls
     * setOnClickListener on every lookup result with no null check.
     */
    private void initview(View view) {
        tv_wsfw_zcdl = (TextView) view.findViewById(R.id.tv_wsfw_zcdl);
        tv_wsfw_bbtb = (TextView) view.findViewById(R.id.tv_wsfw_bbtb);
        tv_wsfw_sbhz = (TextView) view.findViewById(R.id.tv_wsfw_sbhz);
        tv_wsfw_bbdy = (TextView) view.findViewById(R.id.tv_wsfw_bbdy);
        tv_wsfw_skjn = (TextView) view.findViewById(R.id.tv_wsfw_skjn);
        tv_wsfw_ppdk = (TextView) view.findViewById(R.id.tv_wsfw_ppdk);
        tv_wsfw_zpdk = (TextView) view.findViewById(R.id.tv_wsfw_zpdk);
        tv_wsfw_gd = (TextView) view.findViewById(R.id.tv_wsfw_gd);
        tv_wsfw_zcdl.setOnClickListener(this);
        tv_wsfw_bbtb.setOnClickListener(this);
        tv_wsfw_sbhz.setOnClickListener(this);
        tv_wsfw_bbdy.setOnClickListener(this);
        tv_wsfw_skjn.setOnClickListener(this);
        tv_wsfw_ppdk.setOnClickListener(this);
        tv_wsfw_zpdk.setOnClickListener(this);
        tv_wsfw_gd.setOnClickListener(this);
    }

    public void setdate(WenBaModel model) {

    }

    @Override
    public void onClick(View v) {
        // In this file each result entry's level3 equals its id suffix. For example, tv_wsfw_skjn
        // sends level3 "skjn" with the title 税款缴纳, and tv_wsfw_zpdk sends "zpdk" with 专票代开. Ids
        // that match no case are ignored.
        switch (v.getId()) {
            case R.id.tv_wsfw_zcdl:
                it.setClass(context, FenleiResultActivity.class);
                it.putExtra("level", "tech");
                it.putExtra("level2", "sb");
                it.putExtra("level3", "zcdl");
                it.putExtra("title", "注册登录");
                context.startActivity(it);
                break;
            case R.id.tv_wsfw_bbtb:
                it.setClass(context, FenleiResultActivity.class);
                it.putExtra("level", "tech");
                it.putExtra("level2", "sb");
                it.putExtra("level3", "bbtb");
                it.putExtra("title", "报表填报");
                context.startActivity(it);
                break;
            case R.id.tv_wsfw_sbhz:
                it.setClass(context, FenleiResultActivity.class);
                it.putExtra("level", "tech");
                it.putExtra("level2", "sb");
                it.putExtra("level3", "sbhz");
                it.putExtra("title", "申报回执");
                context.startActivity(it);
                break;
            case R.id.tv_wsfw_bbdy:
                it.setClass(context, FenleiResultActivity.class);
                it.putExtra("level", "tech");
                it.putExtra("level2", "sb");
                it.putExtra("level3", "bbdy");
                it.putExtra("title", "报表打印");
                context.startActivity(it);
                break;
            case R.id.tv_wsfw_skjn:
                it.setClass(context, FenleiResultActivity.class);
                it.putExtra("level", "tech");
                it.putExtra("level2", "sb");
                it.putExtra("level3", "skjn");
                it.putExtra("title", "税款缴纳");
                context.startActivity(it);
                break;
            case R.id.tv_wsfw_ppdk:
                it.setClass(context, FenleiResultActivity.class);
                it.putExtra("level", "tech");
                it.putExtra("level2", "sb");
                it.putExtra("level3", "ppdk");
                it.putExtra("title", "普票代开");
                context.startActivity(it);
                break;
            case R.id.tv_wsfw_zpdk:
                it.setClass(context, FenleiResultActivity.class);
                it.putExtra("level", "tech");
                it.putExtra("level2", "sb");
                it.putExtra("level3", "zpdk");
                it.putExtra("title", "专票代开");
                context.startActivity(it);
                break;
            // The "more" entry opens the category browser instead of a result list and sets only
            // the tab extra, "0". It does not set the level keys.
            case R.id.tv_wsfw_gd:
                it.setClass(context, WenbaFenleiActivity.class);
                it.putExtra("tab","0");
                context.startActivity(it);
                break;
        }
    }
}
