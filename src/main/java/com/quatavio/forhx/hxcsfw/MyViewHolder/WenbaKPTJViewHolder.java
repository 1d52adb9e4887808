/*
 * Shows seven fixed, tappable text entries in a list row and turns each tap into a screen launch.
 * The constructor finds the entries and makes the holder itself their one click listener, so every
 * tap goes through a single switch on the view id. Six entries open FenleiResultActivity with a
 * three-level category: "tech", then "kp", then a code for that entry, along with a display title.
 * The seventh opens WenbaFenleiActivity on tab "0". The entry labels come from the layout, since
 * no code here sets their text.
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

public class WenbaKPTJViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * One Intent lives as long as the holder and is refilled on each click. setClass and putExtra
     * overwrite any same-named values from an earlier click, so each result launch carries that
     * entry's level3 and title.
     */
    Intent it =new Intent();
    TextView tv_skkp_azsz;//安装设置
    TextView tv_skkp_dlxd;//登录向导
    TextView tv_skkp_kjfp;//开具发票
    TextView tv_skkp_fpch;//发票冲红
    TextView tv_skkp_csqk;//抄税清卡
    TextView tv_skkp_hzmxdy;//汇总明细打印
    TextView tv_skkp_qt;//其他

    Context context;

    /**
     * The context is what starts the activities, so it must be able to launch them. The layout
     * must contain all seven ids, because initview calls setOnClickListener on each lookup without
     * a null check.
     */
    public WenbaKPTJViewHolder(View view,Context context) {
        super(view);
        this.context=context;
        initview(view);
    }

    private void initview(View view) {
        tv_skkp_azsz=(TextView)view.findViewById(R.id.tv_skkp_azsz);
        tv_skkp_dlxd=(TextView)view.findViewById(R.id.tv_skkp_dlxd);
        tv_skkp_kjfp=(TextView)view.findViewById(R.id.tv_skkp_kjfp);
        tv_skkp_fpch=(TextView)view.findViewById(R.id.tv_skkp_fpch);
        tv_skkp_csqk=(TextView)view.findViewById(R.id.tv_skkp_csqk);
        tv_skkp_hzmxdy=(TextView)view.findViewById(R.id.tv_skkp_hzmxdy);
        tv_skkp_qt=(TextView)view.findViewById(R.id.tv_skkp_qt);
        tv_skkp_azsz.setOnClickListener(this);
        tv_skkp_dlxd.setOnClickListener(this);
        tv_skkp_kjfp.setOnClickListener(this);
        tv_skkp_fpch.setOnClickListener(this);
        tv_skkp_csqk.setOnClickListener(this);
        tv_skkp_hzmxdy.setOnClickListener(this);
        tv_skkp_qt.setOnClickListener(this);
    }

    public void setdate(WenBaModel model) {
    }

    @Override
    public void onClick(View v) {
        // The case is chosen by view id, and an id with no case leaves the tap ignored. The six
        // result cases differ only in level3 and title. The extra is not always the id suffix:
        // kjfp sends "fpkj", fpch sends "fphc" and hzmxdy sends "hzmx". The result screen sees
        // only the extras.
        switch (v.getId()) {
            case R.id.tv_skkp_azsz:
                it.setClass(context, FenleiResultActivity.class);
                it.putExtra("level", "tech");
                it.putExtra("level2", "kp");
                it.putExtra("level3","azsz");
                it.putExtra("title","安装设置");
                context.startActivity(it);
                break;
            case R.id.tv_skkp_dlxd:
                it.setClass(context, FenleiResultActivity.class);
                it.putExtra("level", "tech");
                it.putExtra("level2", "kp");
                it.putExtra("level3","dlxd");
                it.putExtra("title","登录向导");
                context.startActivity(it);
                break;
            case R.id.tv_skkp_kjfp:
                it.setClass(context, FenleiResultActivity.class);
                it.putExtra("level", "tech");
                it.putExtra("level2", "kp");
                it.putExtra("level3","fpkj");
                it.putExtra("title","开具发票");
                context.startActivity(it);
                break;
            case R.id.tv_skkp_fpch:
                it.setClass(context, FenleiResultActivity.class);
                it.putExtra("level", "tech");
                it.putExtra("level2", "kp");
                it.putExtra("level3","fphc");
                it.putExtra("title","发票红冲");
                context.startActivity(it);
                break;
            case R.id.tv_skkp_csqk:
                it.setClass(context, FenleiResultActivity.class);
                it.putExtra("level", "tech");
                it.putExtra("level2", "kp");
                it.putExtra("level3","csqk");
                it.putExtra("title","抄税清卡");
                context.startActivity(it);
                break;
            case R.id.tv_skkp_hzmxdy:
                it.setClass(context, FenleiResultActivity.class);
                it.putExtra("level", "tech");
                it.putExtra("level2", "kp");
                it.putExtra("level3","hzmx");
                it.putExtra("title","汇总明细打印");
                context.startActivity(it);
                break;
            // The "other" entry goes to the category browser instead of a result list and sets
            // only the tab extra, "0".
            case R.id.tv_skkp_qt:
                it.setClass(context, WenbaFenleiActivity.class);
                it.putExtra("tab","0");
                context.startActivity(it);
                break;
        }
    }
}
