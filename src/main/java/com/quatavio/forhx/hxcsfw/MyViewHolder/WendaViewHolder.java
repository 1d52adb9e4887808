/*
 * Holds the title, creation-time, click and listen text views of one list row; header and footer
 * rows use the same class but skip the view lookup.
 */
package com.quatavio.forhx.hxcsfw.MyViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quatavio.forhx.hxcsfw.R;

public class WendaViewHolder extends RecyclerView.ViewHolder {
    TextView titleView;
    TextView createTimeView;
    TextView clickView;
    TextView listenView;

    public WendaViewHolder(View view, View footerView, View headerView) {
        super(view);
        bindViews(view, footerView, headerView);
    }

    private void bindViews(View view, View footerView, View headerView) {
        // header and footer items have no content views to bind
        if (itemView == footerView || itemView == headerView) {
            return;
        }
        titleView = (TextView) view.findViewById(R.id.tv_title);
        createTimeView = (TextView) view.findViewById(R.id.tv_createtime);
        clickView = (TextView) view.findViewById(R.id.tv_click);
        listenView = (TextView) view.findViewById(R.id.iv_listen);
    }
}
