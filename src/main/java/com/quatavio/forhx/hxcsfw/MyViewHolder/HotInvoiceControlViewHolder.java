/*
 * Handles clicks for a panel of invoice functions inside an already-inflated view, without being a
 * RecyclerView holder. The constructor finds the layouts by id and registers itself as their click
 * listener. One tap is passed to an OnSjpClickListener that the owner supplies through
 * setOnItemClickListener. Another tap opens the web screen with a title and a chat page address.
 */
package com.quatavio.forhx.hxcsfw.MyViewHolder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.quatavio.forhx.hxcsfw.Activity.WebBasiceActivity;
import com.quatavio.forhx.hxcsfw.R;

public class HotInvoiceControlViewHolder  implements View.OnClickListener {
    Context context;
    View view;
    /**
     * The view must already contain the looked-up ids, since binding happens right away in the
     * constructor.
     */
    public HotInvoiceControlViewHolder(Context context,View view) {
        this.context=context;
        this.view=view;
        initiew();

    }
    LinearLayout invoicefunction_sjp,ll_more_service,invoicefunction_zxkf,invoicefunction_smcy;
    private void initiew() {
        invoicefunction_sjp= (LinearLayout) view.findViewById(R.id.invoicefunction_sjp);
        invoicefunction_sjp.setOnClickListener(this);
        ll_more_service= (LinearLayout) view.findViewById(R.id.ll_more_service);
        ll_more_service.setOnClickListener(this);
        invoicefunction_zxkf= (LinearLayout) view.findViewById(R.id.invoicefunction_zxkf);
        invoicefunction_zxkf.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.invoicefunction_sjp:
                // The listener is read at click time, so it can be set after construction. If none
                // has been set, the tap does nothing.
                if (mOnSjpClickListener != null) {
                    mOnSjpClickListener.onSjpClick();
                }
                break;
            case R.id.invoicefunction_zxkf:
                intent.setClass(context, WebBasiceActivity.class);
                intent.putExtra("tital","在线客服");
                intent.putExtra("url","http://www.sobot.com/chat/pc/index.html?sysNum=YOUR_SOBOT_SYS_NUM");
                context.startActivity(intent);
                break;

        }

    }
    private OnSjpClickListener mOnSjpClickListener = null;

    public interface OnSjpClickListener {
        void onSjpClick();
    }

    /**
     * Replaces any earlier listener; passing null turns the forwarding off.
     */
    public void setOnItemClickListener(OnSjpClickListener l){
        mOnSjpClickListener = l;
    }
}
