package com.quatavio.forhx.hxcsfw.MyViewHolder;

import android.support.v7.widget.RecyclerView;

public class XuetangHolder extends RecyclerView.ViewHolder {
    /**
     * This protected constructor is for subclasses only. It passes null as the item view.
     */
    protected XuetangHolder() {
        super(null);
    }
}
