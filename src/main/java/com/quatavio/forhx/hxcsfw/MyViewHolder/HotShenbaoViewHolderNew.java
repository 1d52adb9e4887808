/*
 * RecyclerView version of HotShenbaoViewHolder: the same three tiles found in contentView, the
 * same tap routing by view id, and the same setdate hook for the link list. It also stores the
 * activity and, in static fields, the client and urlstr passed to the constructor.
 */
package com.quatavio.forhx.hxcsfw.MyViewHolder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatavio.forhx.hxcsfw.Activity.TujieWenBaListActivity;
import com.quatavio.forhx.hxcsfw.Activity.WebBasiceActivity;
import com.quatavio.forhx.hxcsfw.Activity.WenbaFenleiActivity;
import com.quatavio.forhx.hxcsfw.Model.HotRecomModel;
import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.config.ConfigMarker;
import com.quatavio.forhx.hxcsfw.config.HttpClient;
import com.quatavio.forhx.hxcsfw.tools.LoadingDialog;
import com.quatavio.forhx.hxcsfw.tools.RefreshHandler;

import java.util.List;

public class HotShenbaoViewHolderNew extends RecyclerView.ViewHolder implements View.OnClickListener{
    Context context;
    List<HotRecomModel> md;
    SimpleDraweeView questionabout_you1,questionabout_zuo1,questionabout_you2;
    Activity ac;
    RefreshHandler myHandler;
    LoadingDialog loadingDialog;
    private static ConfigMarker urlstr;
    /**
     * Static, so the client and urlstr from the latest constructed holder replace those of earlier
     * ones.
     */
    private static HttpClient client;
    public HotShenbaoViewHolderNew(View contentView, Activity ac, Context context, HttpClient client, ConfigMarker urlstr) {
        super(contentView);
        this.ac=ac;
        this.context=context;
        this.client=client;
        this.urlstr=urlstr;
        // Listeners are attached after context is stored, which every branch of onClick needs.
        initiew(contentView);

    }

    /**
     * 初始化控件
     */
    private void initiew(View contentView) {
        // Each of the three ids must exist in the row layout, or the listener call throws on a
        // null view.
        questionabout_zuo1 = (SimpleDraweeView) contentView.findViewById(R.id.questionabout_zuo1);
        questionabout_zuo1.setOnClickListener(this);
        questionabout_you1 = (SimpleDraweeView) contentView.findViewById(R.id.questionabout_you1);
        questionabout_you1.setOnClickListener(this);
        questionabout_you2 = (SimpleDraweeView) contentView.findViewById(R.id.questionabout_you2);
        questionabout_you2.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        Intent i = new Intent();
        switch (v.getId()){
            case R.id.questionabout_zuo1:
                i.setClass(context, WenbaFenleiActivity.class);
                // The category screen opens on tab "0".
                i.putExtra("tab","0");
                context.startActivity(i);
                break;
            case R.id.questionabout_you1:
                i.setClass(context, TujieWenBaListActivity.class);
                context.startActivity(i);
                break;
            case R.id.questionabout_you2:
                // Skipped until setdate is called; after that the list needs at least three
                // entries, as the link comes from index 2, so [a, b, c] opens c's link.
                if(md!=null){
                    i.setClass(context, WebBasiceActivity.class);
                    i.putExtra("url",md.get(2).getLink());
                    i.putExtra("tital","");
                    context.startActivity(i);
                }
                break;
            default:
                break;
        }
    }
    /**
     * Keeps the given reference, so later changes to that list are seen by the next tap.
     */
    public void setdate(List<HotRecomModel> md){
        this.md=md;
    }
}
