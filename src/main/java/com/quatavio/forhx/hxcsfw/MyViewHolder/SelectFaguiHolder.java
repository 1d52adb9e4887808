/*
 * Row holder for one FaghuiModel entry: the constructor finds the label once, and bindData keeps
 * the model and shows its name.
 */
package com.quatavio.forhx.hxcsfw.MyViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quatavio.forhx.hxcsfw.Model.FaghuiModel;
import com.quatavio.forhx.hxcsfw.R;

public class SelectFaguiHolder extends RecyclerView.ViewHolder {
    public TextView groupText;
    FaghuiModel model;
    public SelectFaguiHolder(View itemView) {
        super(itemView);
        initViews(itemView);
    }

    private void initViews(View v) {
        groupText = (TextView) v.findViewById(R.id.group_textView);
    }

    /**
     * Replaces the stored model on every rebind of a recycled row, then shows that model's name.
     */
    public void bindData(FaghuiModel model){
        this.model = model;
        groupText.setText(model.getName());
    }
}
