/*
 * Binds one YunsChildModel's name into a single text view of a RecyclerView row, looking the view
 * up once in the constructor so each bindData call only sets text.
 */
package com.quatavio.forhx.hxcsfw.MyViewHolder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quatavio.forhx.hxcsfw.Model.YunsChildModel;
import com.quatavio.forhx.hxcsfw.R;

public class YunshuiTitleHolder extends RecyclerView.ViewHolder {

    YunsChildModel item;
    TextView titleView;
    Context context;
    View rootView;

    public YunshuiTitleHolder(View itemView, Context context) {
        super(itemView);
        this.context =context;
        rootView = itemView;
        initViews();
    }

    private void initViews(){
        titleView = rootView.findViewById(R.id.yunshui_new_titel);
    }

    /**
     * bean must be non-null; its getName() goes straight to setText.
     */
    public void bindData(YunsChildModel bean){
        item = bean;
        titleView.setText(item.getName());
    }
}
