/*
 * Hosts a LoopPictureHot2 view inside a RecyclerView row, taking a HotFragmentNew2; the
 * constructor stores the context, activity and fragment, builds LoopPictureHot2 from them and adds
 * it to mContainer.
 */
package com.quatavio.forhx.hxcsfw.MyViewHolder;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.quatavio.forhx.hxcsfw.CustomerView.LoopPictureHot2;
import com.quatavio.forhx.hxcsfw.Fragments.HotFragmentNew2;
import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.config.ConfigMarker;
import com.quatavio.forhx.hxcsfw.config.HttpClient;
import com.quatavio.forhx.hxcsfw.tools.RefreshHandler;

public class HotInvoiceControlViewHolderNewLOOP2 extends RecyclerView.ViewHolder implements View.OnClickListener{
    RefreshHandler myHandler;
    Context context;
    HotFragmentNew2 hf;
    Activity ac;
    LoopPictureHot2 loopPictureHot;
    LinearLayout mContainer;
    public HotInvoiceControlViewHolderNewLOOP2(View contentView, HotFragmentNew2 hf, Activity ac, Context context, HttpClient client, ConfigMarker urlstr) {
        super(contentView);
        this.ac=ac;
        this.context=context;
        this.hf=hf;
        // Runs last so that context, ac and hf are already set when the view is created.
        initiew(contentView);

    }

    /**
     * 初始化控件
     */
    private void initiew(View contentView) {
        loopPictureHot=new LoopPictureHot2(context,ac,hf);
        mContainer=(LinearLayout) contentView.findViewById(R.id.mContainer);
        // Appended to the mContainer layout, which must exist in the row's layout.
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
