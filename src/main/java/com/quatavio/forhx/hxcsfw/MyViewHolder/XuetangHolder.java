package com.quatavio.forhx.hxcsfw.MyViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class XuetangHolder extends RecyclerView.ViewHolder {
    /**
     * This protected constructor is for subclasses only. It passes their row's view on as the item view.
     */
    protected XuetangHolder(View itemView) {
        super(itemView);
    }
}
