/*
 * Holds a row view for a recycler list without looking up or binding any child views.
 */
package com.quatavio.forhx.hxcsfw.MyViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HotTJTitleControlViewHolderNew extends RecyclerView.ViewHolder {
    public HotTJTitleControlViewHolderNew(View itemView) {
        super(itemView);
        bindViews(itemView);

    }

    private void bindViews(View itemView) {
    }
}
