/*
 * Binds one course row: title, cover image, last study time and a status badge.
 */
package com.quatavio.forhx.hxcsfw.MyViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatavio.forhx.hxcsfw.Model.MyCourseModel;
import com.quatavio.forhx.hxcsfw.R;

/**
 * Description: my course list viewholder
 */
public class MyCourseListHolder extends RecyclerView.ViewHolder {
    TextView titleView;
    SimpleDraweeView imageView;
    TextView lastStudyView;
    LinearLayout statusLayout;
    TextView statusView;

    public MyCourseListHolder(View itemView) {
        super(itemView);
        initViews(itemView);
    }

    private void initViews(View itemView) {
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        imageView = (SimpleDraweeView) itemView.findViewById(R.id.iv_img);
        lastStudyView = (TextView) itemView.findViewById(R.id.tv_lasttime);
        statusLayout = (LinearLayout) itemView.findViewById(R.id.yixuan_linner);
        statusView = (TextView) itemView.findViewById(R.id.byorch_txt);
    }

    public void bind(MyCourseModel mcm) throws Exception {
        titleView.setText(mcm.getTitle());
        imageView.setImageURI(mcm.getImgsrc());
        // sdate is appended to the label as it stands, so a null value prints as null.
        lastStudyView.setText("上次学习：" + mcm.getSdate());
        // Bought takes priority over chosen: boughten 1 shows "已购买" even when chosen is also 1.
        // The badge layout is hidden only when neither is 1, which also clears a badge left by a
        // recycled row.
        if (mcm.getBoughten() == 1) {
            statusLayout.setVisibility(View.VISIBLE);
            statusView.setText("已购买");
        } else if (mcm.getChosen() == 1) {
            statusLayout.setVisibility(View.VISIBLE);
            statusView.setText("已选课");
        } else {
            statusLayout.setVisibility(View.GONE);
        }
    }
}
