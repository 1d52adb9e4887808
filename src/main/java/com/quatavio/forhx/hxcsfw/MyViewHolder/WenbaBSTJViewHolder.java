/*
 * Handles one list row of six fixed shortcuts; tapping any of them opens FenleiResultActivity with
 * level and level2 set to "note", a level3 topic code and a title. The topics are tax
 * registration, tax determination, invoice handling, filing and paying tax, preferential treatment
 * and certificate handling.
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

/**
 * The holder registers itself as the click listener for all six shortcut views, and onClick picks
 * the destination by view id.
 */
public class WenbaBSTJViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
    TextView tv_zhinan_swdj;
    TextView tv_zhinan_swrd;
    TextView tv_zhinan_fpbl;
    TextView tv_zhinan_sbns;
    TextView tv_zhinan_yhbl;
    TextView tv_zhinan_zmbl;
    Context context;
    /**
     * A single Intent is reused for every click; each case calls setClass and rewrites all four
     * extras, so one tap's values replace the previous tap's.
     */
    Intent it=new Intent();
    public WenbaBSTJViewHolder(View itemView,Context context) {
        super(itemView);
        // The stored context is the one used to start the result screen.
        this.context=context;
        initview(itemView);
    }

    /**
     * Every id must exist in the row layout; a missing one leaves its field null, and the
     * setOnClickListener call that follows throws.
     */
    private void initview(View itemview){
        tv_zhinan_swdj=(TextView)itemview.findViewById(R.id.tv_zhinan_swdj);
        tv_zhinan_swrd=(TextView)itemview.findViewById(R.id.tv_zhinan_swrd);
        tv_zhinan_fpbl=(TextView)itemview.findViewById(R.id.tv_zhinan_fpbl);
        tv_zhinan_sbns=(TextView)itemview.findViewById(R.id.tv_zhinan_sbns);
        tv_zhinan_yhbl=(TextView)itemview.findViewById(R.id.tv_zhinan_yhbl);
        tv_zhinan_zmbl=(TextView)itemview.findViewById(R.id.tv_zhinan_zmbl);
        tv_zhinan_swdj.setOnClickListener(this);
        tv_zhinan_swrd.setOnClickListener(this);
        tv_zhinan_fpbl.setOnClickListener(this);
        tv_zhinan_sbns.setOnClickListener(this);
        tv_zhinan_yhbl.setOnClickListener(this);
        tv_zhinan_zmbl.setOnClickListener(this);
    }
    public void setdate(WenBaModel itemdate){

    }

    @Override
    public void onClick(View view) {
        // Cases differ only in level3 and title; for example, tapping tv_zhinan_fpbl sends level3
        // "fpbl" with the title for invoice handling.
        switch (view.getId()){
            case R.id.tv_zhinan_swdj:
                it.setClass(context, FenleiResultActivity.class);
                it.putExtra("level","note");
                it.putExtra("level2","note");
                it.putExtra("level3","swdj");
                it.putExtra("title","税务登记");
                context.startActivity(it);
            break;
            case R.id.tv_zhinan_swrd:
                it.setClass(context,FenleiResultActivity.class);
                it.putExtra("level","note");
                it.putExtra("level2","note");
                it.putExtra("level3","swrd");
                it.putExtra("title","税务认定");
                context.startActivity(it);
            break;
            case R.id.tv_zhinan_fpbl:
                it.setClass(context,FenleiResultActivity.class);
                it.putExtra("level","note");
                it.putExtra("level2","note");
                it.putExtra("level3","fpbl");
                it.putExtra("title","发票办理");
                context.startActivity(it);
            break;
            case R.id.tv_zhinan_sbns:
                it.setClass(context,FenleiResultActivity.class);
                it.putExtra("level","note");
                it.putExtra("level2","note");
                it.putExtra("level3","sbns");
                it.putExtra("title","申报纳税");
                context.startActivity(it);
            break;
            case R.id.tv_zhinan_yhbl:
                it.setClass(context,FenleiResultActivity.class);
                it.putExtra("level","note");
                it.putExtra("level2","note");
                it.putExtra("level3","yhbl");
                it.putExtra("title","优惠办理");
                context.startActivity(it);
            break;
            case R.id.tv_zhinan_zmbl:
                it.setClass(context,FenleiResultActivity.class);
                it.putExtra("level","note");
                it.putExtra("level2","note");
                it.putExtra("level3","zmbl");
                it.putExtra("title","证明办理");
                context.startActivity(it);
            break;
        }
    }
}
