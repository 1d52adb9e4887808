/*
 * Binds a row in the same way as the RdtjModel holder, but from an Rdtj, using the same two view
 * ids found once in the constructor. bindData declares throws Exception, so its callers must catch
 * or rethrow it.
 */
package com.quatavio.forhx.hxcsfw.MyViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatavio.forhx.hxcsfw.Model.Rdtj;
import com.quatavio.forhx.hxcsfw.R;

public class HotTJControlViewHolderNew2 extends RecyclerView.ViewHolder {
    SimpleDraweeView image;
    TextView title;
    public HotTJControlViewHolderNew2(View itemView) {
        super(itemView);
        bindViews(itemView);

    }

    private void bindViews(View itemView) {
        image=(SimpleDraweeView) itemView.findViewById(R.id.hot_tj_img1);
        title=(TextView) itemView.findViewById(R.id.hot_tj_txt1);
    }
    public void bindData(Rdtj model) throws Exception {
        image.setImageURI(model.getImgsrc());
        title.setText(model.getTitle());

    }
}
