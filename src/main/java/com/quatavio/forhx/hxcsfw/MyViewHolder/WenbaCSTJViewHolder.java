/*
 * Handles one list row of seven tax-topic shortcuts. Six of them open FenleiResultActivity with
 * level "tax", a level2 tax-category code, a level3 item code and a title; the seventh opens
 * WenbaFenleiActivity with tab "1". The invoice-issuing shortcut takes its title from the label
 * shown on screen instead of a fixed string.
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

/**
 * The holder is the click listener for all seven views, and onClick chooses the target screen and
 * extras by view id.
 */
public class WenbaCSTJViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
    TextView tv_zzs_sbbtb;
    TextView tv_qysds_sbbtx;
    TextView tv_grsds_ynse;
    TextView tv_qtsz_fjsf;
    TextView tv_kjsw_kjcl;
    TextView tv_fpgl_fpkj;
    TextView tv_fpgl_gd;
    /**
     * One Intent is reused across clicks, so extras accumulate: after tapping tv_fpgl_gd, later
     * result-screen launches also carry tab "1", and that launch carries whatever level keys an
     * earlier tap left.
     */
    Intent it=new Intent();
    Context context;
    public WenbaCSTJViewHolder(View itemView, Context context) {
        super(itemView);
        this.context=context;
        initview(itemView);
    }

    /**
     * Every id must exist in the row layout, otherwise the matching setOnClickListener call throws
     * on a null field.
     */
    private void initview(View itemview){
        tv_zzs_sbbtb=(TextView)itemview.findViewById(R.id.tv_zzs_sbbtb);
        tv_qysds_sbbtx=(TextView)itemview.findViewById(R.id.tv_qysds_sbbtx);
        tv_grsds_ynse=(TextView)itemview.findViewById(R.id.tv_grsds_ynse);
        tv_qtsz_fjsf=(TextView)itemview.findViewById(R.id.tv_qtsz_fjsf);
        tv_kjsw_kjcl=(TextView)itemview.findViewById(R.id.tv_kjsw_kjcl);
        tv_fpgl_fpkj=(TextView)itemview.findViewById(R.id.tv_fpgl_fpkj);
        tv_fpgl_gd=(TextView)itemview.findViewById(R.id.tv_fpgl_gd);
        tv_zzs_sbbtb.setOnClickListener(this);
        tv_qysds_sbbtx.setOnClickListener(this);
        tv_grsds_ynse.setOnClickListener(this);
        tv_qtsz_fjsf.setOnClickListener(this);
        tv_kjsw_kjcl.setOnClickListener(this);
        tv_fpgl_fpkj.setOnClickListener(this);
        tv_fpgl_gd.setOnClickListener(this);
    }
    public void setdate(WenBaModel widbamodel){

    }

    @Override
    public void onClick(View view) {
        // For example, tapping tv_qysds_sbbtx sends level2 "qysds", level3 "qysdssbbtx" and the
        // title for filling in the return form.
        switch (view.getId()){
            case R.id.tv_zzs_sbbtb:
                it.setClass(context,FenleiResultActivity.class);
                it.putExtra("level","tax");
                it.putExtra("level2","zzs");
                it.putExtra("level3","zzssbbtb");
                it.putExtra("title","申报表填报");
                context.startActivity(it);
                break;
            case R.id.tv_qysds_sbbtx:
                it.setClass(context,FenleiResultActivity.class);
                it.putExtra("level","tax");
                it.putExtra("level2","qysds");
                it.putExtra("level3","qysdssbbtx");
                it.putExtra("title","申报表填写");
                context.startActivity(it);
                break;
            case R.id.tv_grsds_ynse:
                it.setClass(context,FenleiResultActivity.class);
                it.putExtra("level","tax");
                it.putExtra("level2","grsds");
                it.putExtra("level3","grsdsynse");
                it.putExtra("title","应纳税额");
                context.startActivity(it);
                break;
            case R.id.tv_qtsz_fjsf:
                it.setClass(context,FenleiResultActivity.class);
                it.putExtra("level","tax");
                it.putExtra("level2","qtsz");
                it.putExtra("level3","fjsf");
                it.putExtra("title","附加税费");
                context.startActivity(it);
                break;
            case R.id.tv_kjsw_kjcl:
                it.setClass(context,FenleiResultActivity.class);
                it.putExtra("level","tax");
                it.putExtra("level2","kjsw");
                it.putExtra("level3","kjcl");
                it.putExtra("title","会计处理");
                context.startActivity(it);
                break;
            case R.id.tv_fpgl_fpkj:
                it.setClass(context,FenleiResultActivity.class);
                it.putExtra("level","tax");
                it.putExtra("level2","fpgl");
                it.putExtra("level3","fpkj");
                // The title is read from the view's current text, so changing the label in the
                // layout also changes the result screen's title.
                it.putExtra("title",tv_fpgl_fpkj.getText().toString());
                context.startActivity(it);
                break;
            case R.id.tv_fpgl_gd:
                // Only the target class and tab change here; extras set by earlier taps remain on
                // the reused Intent.
                it.setClass(context,WenbaFenleiActivity.class);
                it.putExtra("tab","1");
                context.startActivity(it);
                break;
        }
    }
}
