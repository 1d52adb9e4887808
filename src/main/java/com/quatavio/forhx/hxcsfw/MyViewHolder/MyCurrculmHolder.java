/*
 * Wraps an item view without finding or binding any child views, since initViews has an empty
 * body.
 */
package com.quatavio.forhx.hxcsfw.MyViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class MyCurrculmHolder extends RecyclerView.ViewHolder {
    public MyCurrculmHolder(View itemView) {
        super(itemView);
        initViews(itemView);
    }

    private void initViews(View itemView) {

    }
}
