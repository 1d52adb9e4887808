/*
 * Binds a TujieWenBaModel row: the constructor finds a title view and a Fresco SimpleDraweeView
 * once. bindData sets the title and hands the image source to Fresco.
 */
package com.quatavio.forhx.hxcsfw.MyViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatavio.forhx.hxcsfw.Model.TujieWenBaModel;
import com.quatavio.forhx.hxcsfw.R;

public class TujieWendaListViewHolder extends RecyclerView.ViewHolder {
    public TujieWendaListViewHolder(View itemView) {
        super(itemView);
        initViews(itemView);
    }
    TextView titleText;
    SimpleDraweeView imageView;
    private void initViews(View itemView) {
        titleText = (TextView)itemView.findViewById(R.id.intent_list_item_title);
        imageView = (SimpleDraweeView) itemView.findViewById(R.id.intent_list_item_img);
    }

    /**
     * setImageURI gets the image source string as it is; Fresco fetches and shows the image
     * asynchronously.
     */
    public void bindData(TujieWenBaModel tujieWenBaModel) {
        titleText.setText(tujieWenBaModel.getTitle());
        imageView.setImageURI(tujieWenBaModel.getImgsrc());
    }
}
