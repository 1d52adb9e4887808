/*
 * Row holder for one date option map: the constructor finds the label once, and bindData keeps the
 * map and shows its "name" entry.
 */
package com.quatavio.forhx.hxcsfw.MyViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quatavio.forhx.hxcsfw.R;

import java.util.Map;

public class SelectTimeHolder extends RecyclerView.ViewHolder {
    public TextView groupText;
    Map<String, String> data;
    public SelectTimeHolder(View itemView) {
        super(itemView);
        initViews(itemView);
    }

    private void initViews(View v) {
        groupText = (TextView) v.findViewById(R.id.group_textView);
    }

    /**
     * When "name" is missing, the label is not touched, so a recycled row keeps the text it showed
     * before.
     */
    public void bindData(Map<String, String> data1){
        data = data1;
        if(data.get("name")!=null) groupText.setText(data.get("name"));
    }
}
