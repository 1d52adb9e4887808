/*
 * Binds one recommended item to a recycler row. The constructor looks up an image view and a text
 * view once, and bindData later fills them from an RdtjModel's image URI and title, so bindData
 * relies on the constructor having run.
 */
package com.quatavio.forhx.hxcsfw.MyViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatavio.forhx.hxcsfw.Model.RdtjModel;
import com.quatavio.forhx.hxcsfw.R;

public class HotTJControlViewHolderNew extends RecyclerView.ViewHolder {
    SimpleDraweeView image;
    TextView title;
    public HotTJControlViewHolderNew(View itemView) {
        super(itemView);
        bindViews(itemView);

    }

    private void bindViews(View itemView) {
        image=(SimpleDraweeView) itemView.findViewById(R.id.hot_tj_img1);
        title=(TextView) itemView.findViewById(R.id.hot_tj_txt1);
    }
    public void bindData(RdtjModel model) {
        image.setImageURI(model.getImgsrc());
        title.setText(model.getTitle());
    }
}
