package com.quatavio.forhx.hxcsfw.MyViewHolder;

import android.support.v7.widget.RecyclerView;

public class HotTipControlViewHolder extends RecyclerView.ViewHolder {


    /**
     * Takes no view from subclasses; null is always passed to the base constructor.
     */
    protected HotTipControlViewHolder() {
        super(null);
    }
}
