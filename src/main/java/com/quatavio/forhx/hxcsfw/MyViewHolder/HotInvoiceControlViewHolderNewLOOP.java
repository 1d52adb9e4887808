/*
 * Hosts a LoopPictureHot view inside a RecyclerView row: the constructor stores the activity,
 * context and fragment, then builds that view from them and adds it to the row's mContainer
 * layout.
 */
package com.quatavio.forhx.hxcsfw.MyViewHolder;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.quatavio.forhx.hxcsfw.CustomerView.LoopPictureHot;
import com.quatavio.forhx.hxcsfw.Fragments.HotFragmentNew;
import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.config.ConfigMarker;
import com.quatavio.forhx.hxcsfw.config.HttpClient;
import com.quatavio.forhx.hxcsfw.tools.RefreshHandler;

public class HotInvoiceControlViewHolderNewLOOP extends RecyclerView.ViewHolder implements View.OnClickListener{
    RefreshHandler myHandler;
    Context context;
    HotFragmentNew hf;
    Activity ac;
    LoopPictureHot loopPictureHot;
    LinearLayout mContainer;
    public HotInvoiceControlViewHolderNewLOOP(View contentView, HotFragmentNew hf, Activity ac, Context context,HttpClient client,ConfigMarker urlstr) {
        super(contentView);
        this.ac=ac;
        this.context=context;
        this.hf=hf;
        // Called after the fields are assigned, since the view is built from context, ac and hf.
        initiew(contentView);

    }

    /**
     * 初始化控件
     */
    private void initiew(View contentView) {
        loopPictureHot=new LoopPictureHot(context,ac,hf);
        mContainer=(LinearLayout) contentView.findViewById(R.id.mContainer);
        // The layout must contain an mContainer LinearLayout; the new view is appended after any
        // children it already has.
        mContainer.addView(loopPictureHot);
    }


    @Override
    public void onClick(View v) {

            switch (v.getId()){
                default:
                    break;
            }

    }

}
