/*
 * Binds one image row of the same kind of list: bind loads the SJPModel's con value into sdv_photo
 * as an image URI, the same field PhonetalkMyHolder shows as text. The context passed in is kept
 * on the holder.
 */
package com.quatavio.forhx.hxcsfw.MyViewHolder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatavio.forhx.hxcsfw.Model.SJPModel;
import com.quatavio.forhx.hxcsfw.R;

public class PhonetalkMyImgHolder extends RecyclerView.ViewHolder {
    SimpleDraweeView imageView;
    Context context;

    public PhonetalkMyImgHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        initViews(itemView);
    }

    private void initViews(View itemView) {
        imageView = (SimpleDraweeView) itemView.findViewById(R.id.sdv_photo);
    }

    public void bind(SJPModel sjpModel) throws Exception {
        imageView.setImageURI(sjpModel.getCon());
    }
}
