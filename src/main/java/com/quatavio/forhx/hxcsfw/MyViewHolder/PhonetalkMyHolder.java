/*
 * Binds one text row of a conversation list: bind copies the SJPModel's con value into
 * tv_my_content.
 */
package com.quatavio.forhx.hxcsfw.MyViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quatavio.forhx.hxcsfw.Model.SJPModel;
import com.quatavio.forhx.hxcsfw.R;

public class PhonetalkMyHolder extends RecyclerView.ViewHolder {
    TextView contentView;

    public PhonetalkMyHolder(View itemView) {
        super(itemView);
        initViews(itemView);
    }

    private void initViews(View itemView) {
        contentView = (TextView) itemView.findViewById(R.id.tv_my_content);
    }

    public void bind(SJPModel sjpModel) throws Exception {
        contentView.setText(sjpModel.getCon());
    }
}
