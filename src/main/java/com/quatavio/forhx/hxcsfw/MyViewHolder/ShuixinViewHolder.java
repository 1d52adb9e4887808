/*
 * Binds one Sxbb list item into three text views found once in the constructor: the title, the
 * fbsj time and a count line.
 */
package com.quatavio.forhx.hxcsfw.MyViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quatavio.forhx.hxcsfw.Model.Sxbb;
import com.quatavio.forhx.hxcsfw.R;

public class ShuixinViewHolder extends RecyclerView.ViewHolder {
    TextView titleText;
    TextView  createTimeText;
    TextView clickText;
    public ShuixinViewHolder(View itemView) {
        super(itemView);
        initViews(itemView);
    }

    private void initViews(View itemView) {
        titleText = (TextView) itemView.findViewById(R.id.tv_title);
        createTimeText = (TextView) itemView.findViewById(R.id.tv_createtime);
        clickText = (TextView) itemView.findViewById(R.id.tv_click);
    }

    /**
     * The llcs value is joined to the fixed "人听过" suffix by string concatenation.
     */
    public void bindData(Sxbb sxbb) {
        titleText.setText(sxbb.getTitle());
        createTimeText.setText(sxbb.getFbsj());
        clickText.setText(sxbb.getLlcs() + "人听过");
    }
}
