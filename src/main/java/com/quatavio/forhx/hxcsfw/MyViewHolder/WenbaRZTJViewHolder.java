/*
 * Turns taps on six text entries of a list row into launches of FenleiResultActivity, each with a
 * fixed category path and a title. The constructor registers the holder as the click listener of
 * every entry. onClick then picks the extras by the clicked view's id. The entries form two groups
 * under level "tech": three send level2 "rz" and three send level2 "xzqr". No data from a model
 * reaches the row.
 */
package com.quatavio.forhx.hxcsfw.MyViewHolder;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quatavio.forhx.hxcsfw.Activity.FenleiResultActivity;
import com.quatavio.forhx.hxcsfw.Model.WenBaModel;
import com.quatavio.forhx.hxcsfw.R;

public class WenbaRZTJViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


    /**
     * Every click reuses this one Intent. Each branch sets the same four keys (level, level2,
     * level3, title), so every launch replaces all values put by the previous one.
     */
    Intent it = new Intent();
    TextView tv_wsrz_azdl;
    TextView tv_wsrz_fpsm;
    TextView tv_wsrz_cxdy;
    TextView tv_fpxzqr_dlsz;
    TextView tv_fpxzqr_dktjdy;
    TextView tv_fpxzqr_gxqr;

    Context context;

    /**
     * The context starts the activities, so it must be able to launch them. The layout must hold
     * all six ids, because initview uses each lookup result without a null check.
     */
    public WenbaRZTJViewHolder(View view, Context context) {
        super(view);
        this.context = context;
        initview(view);
    }

    private void initview(View view) {
        tv_wsrz_azdl = (TextView) view.findViewById(R.id.tv_wsrz_azdl);
        tv_wsrz_fpsm = (TextView) view.findViewById(R.id.tv_wsrz_fpsm);
        tv_wsrz_cxdy = (TextView) view.findViewById(R.id.tv_wsrz_cxdy);
        tv_fpxzqr_dlsz = (TextView) view.findViewById(R.id.tv_fpxzqr_dlsz);
        tv_fpxzqr_dktjdy = (TextView) view.findViewById(R.id.tv_fpxzqr_dktjdy);
        tv_fpxzqr_gxqr = (TextView) view.findViewById(R.id.tv_fpxzqr_gxqr);
        tv_wsrz_azdl.setOnClickListener(this);
        tv_wsrz_fpsm.setOnClickListener(this);
        tv_wsrz_cxdy.setOnClickListener(this);
        tv_fpxzqr_dlsz.setOnClickListener(this);
        tv_fpxzqr_dktjdy.setOnClickListener(this);
        tv_fpxzqr_gxqr.setOnClickListener(this);
    }

    public void setdate(WenBaModel model) {
    }

    @Override
    public void onClick(View v) {
        // For example, tapping tv_fpxzqr_dktjdy sends level "tech", level2 "xzqr", level3 "dktjdy"
        // and the title 抵扣统计打印. Level3 does not always echo the id: tv_wsrz_azdl sends "azgl". A
        // click from a view whose id has no case does nothing.
        switch (v.getId()) {
            case R.id.tv_wsrz_azdl:
                it.setClass(context, FenleiResultActivity.class);
                it.putExtra("level", "tech");
                it.putExtra("level2", "rz");
                it.putExtra("level3", "azgl");
                it.putExtra("title", "安装登录");
                context.startActivity(it);
                break;
            case R.id.tv_wsrz_fpsm:
                it.setClass(context, FenleiResultActivity.class);
                it.putExtra("level", "tech");
                it.putExtra("level2", "rz");
                it.putExtra("level3", "fpsm");
                it.putExtra("title", "发票扫描");
                context.startActivity(it);
                break;
            case R.id.tv_wsrz_cxdy:
                it.setClass(context, FenleiResultActivity.class);
                it.putExtra("level", "tech");
                it.putExtra("level2", "rz");
                it.putExtra("level3", "cxdy");
                it.putExtra("title", "查询打印");
                context.startActivity(it);
                break;
            case R.id.tv_fpxzqr_dlsz:
                it.setClass(context, FenleiResultActivity.class);
                it.putExtra("level", "tech");
                it.putExtra("level2", "xzqr");
                it.putExtra("level3", "dlsz");
                it.putExtra("title", "登录设置");
                context.startActivity(it);
                break;
            case R.id.tv_fpxzqr_dktjdy:
                it.setClass(context, FenleiResultActivity.class);
                it.putExtra("level", "tech");
                it.putExtra("level2", "xzqr");
                it.putExtra("level3", "dktjdy");
                it.putExtra("title", "抵扣统计打印");
                context.startActivity(it);
                break;
            case R.id.tv_fpxzqr_gxqr:
                it.setClass(context, FenleiResultActivity.class);
                it.putExtra("level", "tech");
                it.putExtra("level2", "xzqr");
                it.putExtra("level3", "gxqr");
                it.putExtra("title", "勾选确认");
                context.startActivity(it);
                break;
        }
    }

}
