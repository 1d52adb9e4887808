/*
 * Row holder for one ShuizhongModel entry: the constructor finds the label once, and bindData
 * keeps the model and shows its name.
 */
package com.quatavio.forhx.hxcsfw.MyViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quatavio.forhx.hxcsfw.Model.ShuizhongModel;
import com.quatavio.forhx.hxcsfw.R;

public class SelectShuizHolder extends RecyclerView.ViewHolder {
    public TextView childText;
    ShuizhongModel model;
    public SelectShuizHolder(View itemView) {
        super(itemView);
        initViews(itemView);
    }

    private void initViews(View v) {
        childText = (TextView) v.findViewById(R.id.child_textView);
    }

    /**
     * Replaces the stored model on every rebind of a recycled row, then shows that model's name.
     */
    public void bindData(ShuizhongModel model){
        this.model = model;
        childText.setText(model.getName());
    }
}
