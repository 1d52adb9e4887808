package com.quatavio.forhx.hxcsfw.MyViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HotTipControlViewHolder extends RecyclerView.ViewHolder {


    /**
     * Subclasses hand in the row's view, which the base view holder requires.
     */
    protected HotTipControlViewHolder(View itemView) {
        super(itemView);
    }
}
