/*
 * Shows the same three-course block plus four category buttons, filled from a list of Xttop that
 * the caller passes in rather than one fetched here. The constructor stores that list in xttop,
 * binds the views, builds myHandler and renders the first three entries at once. A tap on a slot
 * opens the video screen with that entry's id. The header opens the course screen, and each
 * category button opens the list screen with its own type code. Message 2 on myHandler renders
 * xttop again.
 */
package com.quatavio.forhx.hxcsfw.MyViewHolder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quatavio.forhx.hxcsfw.Activity.VideoPlayActivity;
import com.quatavio.forhx.hxcsfw.Activity.XuetangActivity;
import com.quatavio.forhx.hxcsfw.Activity.XuetangListActivity;
import com.quatavio.forhx.hxcsfw.Model.CurriculmModel;
import com.quatavio.forhx.hxcsfw.Model.Xttop;
import com.quatavio.forhx.hxcsfw.MyApplication;
import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.config.AppConfig;
import com.quatavio.forhx.hxcsfw.config.ConfigMarker;
import com.quatavio.forhx.hxcsfw.config.HttpClient;
import com.quatavio.forhx.hxcsfw.tools.RefreshHandler;
import com.quatavio.forhx.hxcsfw.tools.cache.StringCache;

import java.util.List;

public class HotCurriControlViewHolderNew2 extends RecyclerView.ViewHolder implements View.OnClickListener{
    public  SimpleDraweeView iv_loading_icon_kc;
    public  RelativeLayout ll_loading_icon_kc;
    LinearLayout coursebasics_changelinner;
    ImageView iv_huanyipi;
    int contro=1;
    LinearLayout ll_huanyipi;
    Button askrecommend_sbbsbtn,askrecommend_zzsbtn,askrecommend_fpbtn,askrecommend_dfsbtn;
    SimpleDraweeView coursebasics_img1,coursebasics_img2,coursebasics_img3;
    TextView coursebasics_txt1,coursebasics_txt2,coursebasics_txt3;
    LinearLayout coursebasics_linner1,coursebasics_linner2,coursebasics_linner3;
    List<CurriculmModel> md;
    RefreshHandler myHandler;
    /**
     * Static and shared by all instances; each constructor overwrites it, and the shown code
     * passes it only to RefreshHandler.
     */
    private static HttpClient client;
    private static ConfigMarker urlstr;
    Intent it = new Intent();
    private StringCache mStringCache = MyApplication.getNewsCache();
    List<CurriculmModel> cumd;
    Activity ac;
    Context context;
    /**
     * The list actually rendered and clicked. setdata and onchengeclick both read this field, not
     * the argument passed to setdata.
     */
    List<Xttop> xttop;

    public HotCurriControlViewHolderNew2(View itemview, Activity ac, Context context, HttpClient httpc, ConfigMarker cm, List<Xttop> xttop) {
        super(itemview);
        this.ac=ac;
        this.context=context;
        client=httpc;
        urlstr=cm;
        this.xttop=xttop;
        initiew(itemview);

            // Filling errors are printed instead of thrown out of the constructor. A null list
            // fails at size(), and a short one fails partway through onchengeclick. In either case
            // the loading overlay stays visible, because it is hidden only after a full fill.
            try {
                setdata(xttop);
            } catch (Exception e) {
                e.printStackTrace();
            }

    }

    private void initiew(View view) {
        coursebasics_changelinner= (LinearLayout) view.findViewById(R.id.coursebasics_changelinner);
        coursebasics_changelinner.setOnClickListener(this);
        iv_huanyipi=(ImageView) view.findViewById(R.id.iv_huanyipi);
        ll_huanyipi=(LinearLayout)view.findViewById(R.id.ll_huanyipi);
        ll_huanyipi.setOnClickListener(this);
        coursebasics_img1=(SimpleDraweeView)view.findViewById(R.id.coursebasics_img1);
        coursebasics_img2=(SimpleDraweeView)view.findViewById(R.id.coursebasics_img2);
        coursebasics_img3=(SimpleDraweeView)view.findViewById(R.id.coursebasics_img3);
        coursebasics_txt1=(TextView) view.findViewById(R.id.coursebasics_txt1);
        coursebasics_txt2=(TextView) view.findViewById(R.id.coursebasics_txt2);
        coursebasics_txt3=(TextView) view.findViewById(R.id.coursebasics_txt3);
        coursebasics_linner1=(LinearLayout)view.findViewById(R.id.coursebasics_linner1);
        coursebasics_linner1.setOnClickListener(this);
        coursebasics_linner2=(LinearLayout)view.findViewById(R.id.coursebasics_linner2);
        coursebasics_linner2.setOnClickListener(this);
        coursebasics_linner3=(LinearLayout)view.findViewById(R.id.coursebasics_linner3);
        coursebasics_linner3.setOnClickListener(this);
        iv_loading_icon_kc = (SimpleDraweeView) view.findViewById(R.id.iv_loading_icon_kc);
        ll_loading_icon_kc = (RelativeLayout) view.findViewById(R.id.ll_loading_icon_kc);
        // Binds the four category buttons and routes their clicks to this holder as well.
        askrecommend_fpbtn=(Button) view.findViewById(R.id.askrecommend_fpbtn);
        askrecommend_sbbsbtn=(Button) view.findViewById(R.id.askrecommend_sbbsbtn);
        askrecommend_zzsbtn=(Button) view.findViewById(R.id.askrecommend_zzsbtn);
        askrecommend_dfsbtn=(Button) view.findViewById(R.id.askrecommend_dfsbtn);
        askrecommend_fpbtn.setOnClickListener(this);
        askrecommend_sbbsbtn.setOnClickListener(this);
        askrecommend_zzsbtn.setOnClickListener(this);
        askrecommend_dfsbtn.setOnClickListener(this);
        AbstractDraweeController cdc = Fresco.newDraweeControllerBuilder()
                .setUri(AppConfig.placeholderUri)
                .setAutoPlayAnimations(true)
                .build();
        iv_loading_icon_kc.setController(cdc);
        inithandle();
    }

    @Override
    public void onClick(View v) {
        // Replacing the Intent here also means a slot click never carries the "type" or
        // "iskaipiao" extras left by an earlier category click.
        it = new Intent();
        switch (v.getId()){
            case R.id.coursebasics_changelinner:
                Intent intent = new Intent();
                intent.setClass(context,XuetangActivity.class);
                context.startActivity(intent);
                break;
            case R.id.coursebasics_linner1:
                it.setClass(context,VideoPlayActivity.class);
                // Slot n sends entry n-1 of xttop, made into a String extra through concatenation
                // with "".
                it.putExtra("id",""+xttop.get(0).getId());
                context.startActivity(it);
                break;
            case R.id.coursebasics_linner2:
                it.setClass(context,VideoPlayActivity.class);
                it.putExtra("id",""+xttop.get(1).getId());
                context.startActivity(it);
                break;
            case R.id.coursebasics_linner3:
                it.setClass(context,VideoPlayActivity.class);
                it.putExtra("id",""+xttop.get(2).getId());
                context.startActivity(it);
                break;
            // Each category button opens the list screen with a type code and "iskaipiao" set to
            // "0". Each click starts from a fresh Intent, so no extras from earlier clicks remain.
            case R.id.askrecommend_fpbtn:
                it.setClass(context,XuetangListActivity.class);
                it.putExtra("type","fpgl");
                it.putExtra("iskaipiao","0");
                context.startActivity(it);
                break;
            case R.id.askrecommend_sbbsbtn:
                it.setClass(context,XuetangListActivity.class);
                it.putExtra("type","wssb");
                it.putExtra("iskaipiao","0");
                context.startActivity(it);
                break;
            case R.id.askrecommend_zzsbtn:
                it.setClass(context,XuetangListActivity.class);
                it.putExtra("type","zzsfp");
                it.putExtra("iskaipiao","0");
                context.startActivity(it);
                break;
            case R.id.askrecommend_dfsbtn:
                it.setClass(context,XuetangListActivity.class);
                it.putExtra("type","dfsl");
                it.putExtra("iskaipiao","0");
                context.startActivity(it);
                break;
        }

    }
    /**
     * Checks only that the argument is non-empty, then renders the xttop field. For example, a
     * one-entry list passes the check, and onchengeclick then throws at get(1) after the first
     * image is set; callers catch that.
     */
    public void setdata(List<Xttop> itemsList) throws Exception {
        if (itemsList.size()>0) {
            onchengeclick(1);
            ll_loading_icon_kc.setVisibility(View.GONE);
        }
    }
    /**
     * Page p shows entries 3(p-1) through 3(p-1)+2, so page 1 needs three entries, page 2 six and
     * page 3 nine. Only page 1 is requested in the shown code.
     */
    private void onchengeclick(int contro1) {
        switch (contro1){
            case 1:
                coursebasics_img1.setImageURI(xttop.get(0).getImgsrc());
                coursebasics_img2.setImageURI(xttop.get(1).getImgsrc());
                coursebasics_img3.setImageURI(xttop.get(2).getImgsrc());
                coursebasics_txt1.setText(xttop.get(0).getTitle());
                coursebasics_txt2.setText(xttop.get(1).getTitle());
                coursebasics_txt3.setText(xttop.get(2).getTitle());

                break;
            case 2:
                coursebasics_img1.setImageURI(xttop.get(3).getImgsrc());
                coursebasics_img2.setImageURI(xttop.get(4).getImgsrc());
                coursebasics_img3.setImageURI(xttop.get(5).getImgsrc());
                coursebasics_txt1.setText(xttop.get(3).getTitle());
                coursebasics_txt2.setText(xttop.get(4).getTitle());
                coursebasics_txt3.setText(xttop.get(5).getTitle());
                break;
            case 3:
                coursebasics_img1.setImageURI(xttop.get(6).getImgsrc());
                coursebasics_img2.setImageURI(xttop.get(7).getImgsrc());
                coursebasics_img3.setImageURI(xttop.get(8).getImgsrc());
                coursebasics_txt1.setText(xttop.get(6).getTitle());
                coursebasics_txt2.setText(xttop.get(7).getTitle());
                coursebasics_txt3.setText(xttop.get(8).getTitle());
                break;
        }

    }
    /**
     * The base handler sees each message first. On message 2 the xttop field is rendered again,
     * with the same catch-and-print guard the constructor uses.
     */
    public void inithandle(){
        myHandler = new RefreshHandler(context, client, urlstr) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 2:
                        try {
                            setdata(xttop);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                }

            }
        };

    }

}
