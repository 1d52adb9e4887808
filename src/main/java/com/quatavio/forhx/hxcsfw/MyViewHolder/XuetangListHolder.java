/*
 * Binds one course row: its title, learner count, image and a status badge. The constructor looks
 * up the row's views once, and bindData fills them from a XuetangModel each time the row is shown.
 */
package com.quatavio.forhx.hxcsfw.MyViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatavio.forhx.hxcsfw.Model.XuetangModel;
import com.quatavio.forhx.hxcsfw.R;

public class XuetangListHolder extends RecyclerView.ViewHolder {

    TextView titleView;
    TextView clickView;
    SimpleDraweeView imageView;
    TextView priceView;
    TextView freeView;
    TextView statusView;
    LinearLayout chosenLayout;

    public XuetangListHolder(View view) {
        super(view);
        bindViews(view);
    }

    private void bindViews(View itemView) {
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        clickView = (TextView) itemView.findViewById(R.id.tv_click);
        imageView= (SimpleDraweeView)itemView.findViewById(R.id.iv_img);
        priceView= (TextView)itemView.findViewById(R.id.tv_price);
        freeView= (TextView)itemView.findViewById(R.id.tv_free);
        statusView= (TextView)itemView.findViewById(R.id.byorch_txt);
        chosenLayout= (LinearLayout)itemView.findViewById(R.id.yixuan_linner);
    }
    //填充数据
    public void bindData(XuetangModel item) {
        titleView.setText(item.getTitle());
        // The view count gets a fixed suffix, so 120 becomes "120人学过".
        clickView.setText(item.getView()+"人学过");
        imageView.setImageURI(item.getImgsrc());
        // Bought is checked before chosen, so a course flagged as both shows the bought label; any
        // value other than 1 counts as not set.
        if(item.getBoughten()==1){
            chosenLayout.setVisibility(View.VISIBLE);
            statusView.setText("已购买");
        }else if(item.getChosen()==1){
            chosenLayout.setVisibility(View.VISIBLE);
            statusView.setText("已选课");
        }else{
            // GONE has to be set explicitly because holders are reused; otherwise a badge from an
            // earlier row would stay visible on this one.
            chosenLayout.setVisibility(View.GONE);
        }
    }
}
