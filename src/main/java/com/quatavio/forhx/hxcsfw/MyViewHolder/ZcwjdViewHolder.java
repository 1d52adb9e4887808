/*
 * Holds the title, publish-time and click-count TextViews of one list row, looked up once in the
 * constructor, and fills them from an Sxbb item on each bind.
 */
package com.quatavio.forhx.hxcsfw.MyViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quatavio.forhx.hxcsfw.Model.Sxbb;
import com.quatavio.forhx.hxcsfw.R;

public class ZcwjdViewHolder extends RecyclerView.ViewHolder {

    TextView titleView;
    TextView createTimeView;
    TextView clickCountView;

    public ZcwjdViewHolder(View itemView) {
        super(itemView);
        bindViews(itemView);
    }

    private void bindViews(View itemView) {
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        createTimeView = (TextView) itemView.findViewById(R.id.tv_createtime);
        clickCountView = (TextView) itemView.findViewById(R.id.tv_click);
    }

    public void bind(Sxbb item) {
        titleView.setText(item.getTitle());
        createTimeView.setText(item.getFbsj());
        // The count gets the suffix "人听过", so a view count of 12 shows as "12人听过".
        clickCountView.setText(item.getView() + "人听过");
    }
}
