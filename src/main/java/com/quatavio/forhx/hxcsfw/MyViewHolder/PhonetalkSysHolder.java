/*
 * Binds one system-message row: the constructor looks up the single content TextView once, and
 * bindData copies the model's content into it.
 */
package com.quatavio.forhx.hxcsfw.MyViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quatavio.forhx.hxcsfw.Model.SJPModel;
import com.quatavio.forhx.hxcsfw.R;

public class PhonetalkSysHolder extends RecyclerView.ViewHolder {
    TextView contentView;
    public PhonetalkSysHolder(View itemView) {
        super(itemView);
        initViews(itemView);
    }

    private void initViews(View itemView) {
        contentView = (TextView) itemView.findViewById(R.id.tv_sys_content);
    }

    /**
     * Declared to throw Exception, so every caller must catch or rethrow it.
     */
    public void bindData(SJPModel sjp) throws Exception {
        contentView.setText(sjp.getCon());
    }
}
