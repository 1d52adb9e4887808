/*
 * Wraps a given view holding three image tiles and routes their taps by view id:
 * questionabout_zuo1 opens WenbaFenleiActivity on tab "0", questionabout_you1 opens
 * TujieWenBaListActivity, and questionabout_you2 opens the third model's link in
 * WebBasiceActivity. It is not a RecyclerView holder; the caller passes the view and supplies the
 * models later through setdate.
 */
package com.quatavio.forhx.hxcsfw.MyViewHolder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatavio.forhx.hxcsfw.Activity.TujieWenBaListActivity;
import com.quatavio.forhx.hxcsfw.Activity.WebBasiceActivity;
import com.quatavio.forhx.hxcsfw.Activity.WenbaFenleiActivity;
import com.quatavio.forhx.hxcsfw.Model.HotRecomModel;
import com.quatavio.forhx.hxcsfw.R;

import java.util.List;

public class HotShenbaoViewHolder implements View.OnClickListener {
    LinearLayout invoicefunction_sjp;
    Context context;
    List<HotRecomModel> md;
    SimpleDraweeView questionabout_you1,questionabout_zuo1,questionabout_you2;
    View view;
    public HotShenbaoViewHolder(Context context, View view){
        this.context=context;
        this.view=view;
        initiew();
    }

    /**
     * 初始化控件
     */
    private void initiew() {
        questionabout_zuo1 = (SimpleDraweeView) view.findViewById(R.id.questionabout_zuo1);
        questionabout_zuo1.setOnClickListener(this);
        questionabout_you1 = (SimpleDraweeView) view.findViewById(R.id.questionabout_you1);
        questionabout_you1.setOnClickListener(this);
        questionabout_you2 = (SimpleDraweeView) view.findViewById(R.id.questionabout_you2);
        questionabout_you2.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        Intent i = new Intent();
        switch (v.getId()){

            case R.id.questionabout_zuo1:
                i.setClass(context, WenbaFenleiActivity.class);
                i.putExtra("tab","0");
                context.startActivity(i);
                break;
            case R.id.questionabout_you1:
                i.setClass(context, TujieWenBaListActivity.class);
                context.startActivity(i);
                break;
            case R.id.questionabout_you2:
                // Does nothing until setdate has given a list; the list must then hold at least
                // three entries, since index 2 supplies the link.
                if(md!=null){
                    i.setClass(context, WebBasiceActivity.class);
                    i.putExtra("url",md.get(2).getLink());
                    // An empty title is passed with the link.
                    i.putExtra("tital","");
                    context.startActivity(i);

                }
                break;


            default:
                break;
        }
    }
    /**
     * Stores the reference only; nothing is redrawn, and the next tap on questionabout_you2 reads
     * it.
     */
    public void setdate(List<HotRecomModel> md){
        this.md=md;
    }
}
