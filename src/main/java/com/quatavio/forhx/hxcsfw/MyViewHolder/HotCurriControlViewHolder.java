/*
 * Fills a box of three course tiles from a list handed to setdata and shows an animated loading
 * icon until then. initiew finds the views, makes this object the click listener for
 * coursebasics_changelinner and the three tiles, and starts the placeholder animation. setdata
 * stores the list, fills the tiles with items 0 to 2 and hides the loading layer. Tapping a tile
 * opens VideoPlayActivity with that course's id. coursebasics_changelinner opens XuetangActivity
 * and works even before any data arrives.
 */
package com.quatavio.forhx.hxcsfw.MyViewHolder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quatavio.forhx.hxcsfw.Activity.VideoPlayActivity;
import com.quatavio.forhx.hxcsfw.Activity.XuetangActivity;
import com.quatavio.forhx.hxcsfw.Model.CurriculmModel;
import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.config.AppConfig;
import com.quatavio.forhx.hxcsfw.config.ConfigMarker;
import com.quatavio.forhx.hxcsfw.config.HttpClient;
import com.quatavio.forhx.hxcsfw.tools.RefreshHandler;

import java.util.List;

/**
 * 课程加载盒子
 */
public class HotCurriControlViewHolder implements View.OnClickListener {
    /**
     * Root view of the box; every child view is looked up from it.
     */
    View view;
    LinearLayout coursebasics_changelinner;
    SimpleDraweeView coursebasics_img1,coursebasics_img2,coursebasics_img3;
    LinearLayout coursebasics_linner1,coursebasics_linner2,coursebasics_linner3;
    TextView coursebasics_txt1,coursebasics_txt2,coursebasics_txt3;
    public SimpleDraweeView iv_loading_icon_kc;
    public RelativeLayout ll_loading_icon_kc;

    RefreshHandler myHandler;
    /**
     * One Intent is shared by the three tile clicks; each click overwrites its class and "id"
     * extra before starting it.
     */
    Intent it = new Intent();
    Context context;
    List<CurriculmModel> curriculums;
    private static HttpClient client;
    private static ConfigMarker urlstr;
    int contro = 1;
    public HotCurriControlViewHolder(Context context, View view){
        this.context=context;
        this.view=view;
        initiew();
    }

    private void initiew() {
        coursebasics_changelinner=(LinearLayout)view.findViewById(R.id.coursebasics_changelinner);
        coursebasics_changelinner.setOnClickListener(this);
        coursebasics_img1=(SimpleDraweeView)view.findViewById(R.id.coursebasics_img1);
        coursebasics_img2=(SimpleDraweeView)view.findViewById(R.id.coursebasics_img2);
        coursebasics_img3=(SimpleDraweeView)view.findViewById(R.id.coursebasics_img3);
        coursebasics_txt1=(TextView)view.findViewById(R.id.coursebasics_txt1);
        coursebasics_txt2=(TextView)view.findViewById(R.id.coursebasics_txt2);
        coursebasics_txt3=(TextView)view.findViewById(R.id.coursebasics_txt3);
        coursebasics_linner1=(LinearLayout)view.findViewById(R.id.coursebasics_linner1);
        coursebasics_linner1.setOnClickListener(this);
        coursebasics_linner2=(LinearLayout)view.findViewById(R.id.coursebasics_linner2);
        coursebasics_linner2.setOnClickListener(this);
        coursebasics_linner3=(LinearLayout)view.findViewById(R.id.coursebasics_linner3);
        coursebasics_linner3.setOnClickListener(this);

        iv_loading_icon_kc=(SimpleDraweeView)view.findViewById(R.id.iv_loading_icon_kc);
        ll_loading_icon_kc=(RelativeLayout)view.findViewById(R.id.ll_loading_icon_kc);
        // The controller autoplays the animated image at AppConfig.placeholderUri, so the loading
        // icon moves while data is pending.
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(AppConfig.placeholderUri)
                .setAutoPlayAnimations(true)
                .build();
        iv_loading_icon_kc.setController(controller);
    }

    @Override
    public void onClick(View view) {
        if (curriculums == null && view.getId() != R.id.coursebasics_changelinner) return;
        switch (view.getId()){
            case R.id.coursebasics_changelinner:
                Intent intent=new Intent();
                intent.setClass(context, XuetangActivity.class);
                context.startActivity(intent);
                break;
            // Course clicks are ignored until setdata has run, since curriculums is null until then. Indexes
            // 0–2 match page 1, the only page setdata shows.
            case R.id.coursebasics_linner1:
                it.setClass(context, VideoPlayActivity.class);
                // The course id is passed as a string.
                it.putExtra("id",curriculums.get(0).getId()+"");
                context.startActivity(it);
                break;
            case R.id.coursebasics_linner2:
                it.setClass(context, VideoPlayActivity.class);
                it.putExtra("id",curriculums.get(1).getId()+"");
                context.startActivity(it);
                break;
            case R.id.coursebasics_linner3:
                it.setClass(context, VideoPlayActivity.class);
                it.putExtra("id",curriculums.get(2).getId()+"");
                context.startActivity(it);
                break;
        }
    }

    /**
     * The list needs at least three items, because page 1 reads indexes 0, 1 and 2 and a shorter
     * list throws from get. The loading layer is hidden only after the tiles are filled.
     */
    public void setdata(List<CurriculmModel> curriculums) {
        this.curriculums = curriculums;
        onchengeclick(1);
        ll_loading_icon_kc.setVisibility(View.GONE);
    }
    /**
     * Page n, from 1 to 3, shows indexes 3(n-1) to 3(n-1)+2; for example, page 2 reads 3, 4 and 5,
     * so page 3 needs nine items. Any other value leaves the tiles unchanged.
     */
    private void onchengeclick(int contro){
        switch (contro){
            case 1:
                coursebasics_img1.setImageURI(curriculums.get(0).getImgsrc());
                coursebasics_img2.setImageURI(curriculums.get(1).getImgsrc());
                coursebasics_img3.setImageURI(curriculums.get(2).getImgsrc());
                coursebasics_txt1.setText(curriculums.get(0).getTitle());
                coursebasics_txt2.setText(curriculums.get(1).getTitle());
                coursebasics_txt3.setText(curriculums.get(2).getTitle());
                break;
            case 2:
                coursebasics_img1.setImageURI(curriculums.get(3).getImgsrc());
                coursebasics_img2.setImageURI(curriculums.get(4).getImgsrc());
                coursebasics_img3.setImageURI(curriculums.get(5).getImgsrc());
                coursebasics_txt1.setText(curriculums.get(3).getTitle());
                coursebasics_txt2.setText(curriculums.get(4).getTitle());
                coursebasics_txt3.setText(curriculums.get(5).getTitle());
                break;
            case 3:
                coursebasics_img1.setImageURI(curriculums.get(6).getImgsrc());
                coursebasics_img2.setImageURI(curriculums.get(7).getImgsrc());
                coursebasics_img3.setImageURI(curriculums.get(8).getImgsrc());
                coursebasics_txt1.setText(curriculums.get(6).getTitle());
                coursebasics_txt2.setText(curriculums.get(7).getTitle());
                coursebasics_txt3.setText(curriculums.get(8).getTitle());
                break;
        }
    }

}
