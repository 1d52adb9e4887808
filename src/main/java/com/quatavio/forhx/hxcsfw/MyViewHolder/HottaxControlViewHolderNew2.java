/*
 * Binds a three-row news card in a RecyclerView and sends taps on it to other screens. The
 * constructor stores the caller's Top and Sxbb lists, finds the views, builds a RefreshHandler and
 * posts message 1. The handler answers by calling setdata, which fills row 1 from the Top list and
 * rows 2 and 3 from the Sxbb list, then hides the loading overlay. onClick reads the same stored
 * lists. The taxxinformation_mor view starts ShuixinActivity, and an optional
 * OnTingshuiClickListener is called for one button.
 */
package com.quatavio.forhx.hxcsfw.MyViewHolder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quatavio.forhx.hxcsfw.Activity.ShuixinActivity;
import com.quatavio.forhx.hxcsfw.Activity.VideoPlayActivity;
import com.quatavio.forhx.hxcsfw.Activity.WebBasiceActivity;
import com.quatavio.forhx.hxcsfw.Activity.WebBasiceDetailActivity;
import com.quatavio.forhx.hxcsfw.Activity.ZcwjdListActivity;
import com.quatavio.forhx.hxcsfw.Model.FristsModel;
import com.quatavio.forhx.hxcsfw.Model.Sxbb;
import com.quatavio.forhx.hxcsfw.Model.Top;
import com.quatavio.forhx.hxcsfw.Model.WebDetailModel;
import com.quatavio.forhx.hxcsfw.MyApplication;
import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.config.AppConfig;
import com.quatavio.forhx.hxcsfw.config.ConfigMarker;
import com.quatavio.forhx.hxcsfw.config.HttpClient;
import com.quatavio.forhx.hxcsfw.tools.LoadingDialog;
import com.quatavio.forhx.hxcsfw.tools.RefreshHandler;
import com.quatavio.forhx.hxcsfw.tools.cache.StringCache;

import java.util.List;

public class HottaxControlViewHolderNew2 extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Every click branch reuses this one Intent, so extras such as wdm or url put on it by one
     * launch stay on it for later launches from this holder.
     */
    Intent inten = new Intent();
    private OnTingshuiClickListener mOnTingshuiClickListener = null;
    LinearLayout taxxinformation_mor, taxxinformation_linner1, taxxinformation_linner2, taxxinformation_linner3;
    SimpleDraweeView taxxinformation_img1, taxxinformation_img2, taxxinformation_img3;
    public SimpleDraweeView iv_loading_icon;
    TextView taxxinformation_txt1, taxxinformation_txt2, taxxinformation_txt3, tv_source, tv_view1, tv_view2, tv_view3, tv_date1, tv_date2, tv_date3;
    /**
     * One instance shared by the web-detail branches; each branch overwrites id, type, img, link
     * and title before attaching it as the wdm extra.
     */
    private WebDetailModel webDetail = new WebDetailModel();
    private StringCache mStringCache = MyApplication.getNewsCache();
    public RelativeLayout ll_loading_icon;
    LoadingDialog loadingDialog;


    FristsModel fm;
    RefreshHandler myHandler;
    /**
     * Static, so all instances of this holder share it and each constructor call replaces it; it
     * is handed to the RefreshHandler.
     */
    private static ConfigMarker urlstr;
    Context context;
    /**
     * Static like urlstr: the client from the latest constructor call is the one every handler
     * built afterwards receives.
     */
    private static HttpClient client;

    Activity ac;

    /**
     * These are the list objects the caller passed in, held by reference, so changes the caller
     * makes to them are seen by the next tap.
     */
    private List<Top> top;
    private List<Sxbb> sxbb;

    int sum;

    List<Sxbb> detailList;

    /**
     * Order matters here. initiew finds the views that setdata writes to and creates myHandler
     * through initHandle, so it must run before the message is sent. act and xh are only stored,
     * in ac and sum.
     */
    public HottaxControlViewHolderNew2(View itemView, Activity act, Context ctx, HttpClient str, ConfigMarker str2, List<Top> lst, List<Sxbb> lst2, int xh) {
        super(itemView);
        ac = act;
        context = ctx;
        client = str;
        urlstr = str2;
        top = lst;
        sxbb = lst2;
        sum = xh;
        initiew(itemView);
        // Binding runs from the handler's case 1, which uses the top and sxbb lists stored above,
        // not inline in the constructor.
        myHandler.sendEmptyMessage(1);

    }

    /**
     * Finds each view in the item layout. Registers this holder as the click listener on
     * taxxinformation_mor and the three row layouts. Starts the auto-playing placeholder animation
     * on iv_loading_icon, which stays visible until setdata hides its container.
     */
    private void initiew(View itemView) {
        taxxinformation_mor = (LinearLayout) itemView.findViewById(R.id.taxxinformation_mor);
        taxxinformation_mor.setOnClickListener(this);
        taxxinformation_linner1 = (LinearLayout) itemView.findViewById(R.id.taxxinformation_linner1);
        taxxinformation_linner1.setOnClickListener(this);
        taxxinformation_linner2 = (LinearLayout) itemView.findViewById(R.id.taxxinformation_linner2);
        taxxinformation_linner2.setOnClickListener(this);
        taxxinformation_linner3 = (LinearLayout) itemView.findViewById(R.id.taxxinformation_linner3);
        taxxinformation_linner3.setOnClickListener(this);
        taxxinformation_img1 = (SimpleDraweeView) itemView.findViewById(R.id.taxxinformation_img1);
        taxxinformation_img2 = (SimpleDraweeView) itemView.findViewById(R.id.taxxinformation_img2);
        taxxinformation_img3 = (SimpleDraweeView) itemView.findViewById(R.id.taxxinformation_img3);

        taxxinformation_txt1 = (TextView) itemView.findViewById(R.id.taxxinformation_txt1);
        taxxinformation_txt2 = (TextView) itemView.findViewById(R.id.taxxinformation_txt2);
        taxxinformation_txt3 = (TextView) itemView.findViewById(R.id.taxxinformation_txt3);

        tv_source = (TextView) itemView.findViewById(R.id.tv_source);
        tv_view1 = (TextView) itemView.findViewById(R.id.tv_view1);
        tv_view2 = (TextView) itemView.findViewById(R.id.tv_view2);
        tv_view3 = (TextView) itemView.findViewById(R.id.tv_view3);

        tv_date1 = (TextView) itemView.findViewById(R.id.tv_date1);
        tv_date2 = (TextView) itemView.findViewById(R.id.tv_date2);
        tv_date3 = (TextView) itemView.findViewById(R.id.tv_date3);
        ll_loading_icon=(RelativeLayout)itemView.findViewById(R.id.ll_loading_icon);
        iv_loading_icon=(SimpleDraweeView)itemView.findViewById(R.id.iv_loading_icon);
        //config img
        AbstractDraweeController controller03 = Fresco.newDraweeControllerBuilder().setUri(AppConfig.placeholderUri).setAutoPlayAnimations(true).build();
        iv_loading_icon.setController(controller03);
        // An exception from initHandle is printed and swallowed, so myHandler keeps whatever value
        // it had.
        try {
            initHandle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Row 1 uses top[0], and rows 2 and 3 use sxbb[0] and sxbb[1]. A click whose list is shorter
     * than that does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.taxxinformation_linner1:
                if (top.size() < 1) {
                    break;
                }
                // Row 1 is the only row that can open a video. A wzlx of "xt" sends just the id,
                // as a string, to VideoPlayActivity. Any other value, null included, goes to the
                // web detail page.
                if ("xt".equals(top.get(0).getWzlx())) {
                    inten.setClass(context, VideoPlayActivity.class);
                    inten.putExtra("id", String.valueOf(top.get(0).getId()));
                    context.startActivity(inten);
                } else {
                    // String.valueOf turns a numeric id of 42 into "42". img is reset on every tap
                    // so that a value left on the shared webDetail is not carried over.
                    webDetail.setId(String.valueOf(top.get(0).getId()));
                    webDetail.setType("sx");
                    webDetail.setImg("");
                    webDetail.setLink(top.get(0).getLink());
                    webDetail.setTitle(top.get(0).getTitle());
                    inten.putExtra("wdm", webDetail);
                    inten.putExtra("tital", "税信");
                    inten.setClass(context, WebBasiceDetailActivity.class);
                    context.startActivity(inten);
                }
                break;
            case R.id.taxxinformation_linner2:
                if (sxbb.size() < 1) {
                    break;
                }
                // Same detail launch as the web branch of row 1, built from sxbb[0]; rows 2 and 3
                // never open the video player.
                webDetail.setId(String.valueOf(sxbb.get(0).getId()));
                webDetail.setType("sx");
                webDetail.setImg("");
                webDetail.setLink(sxbb.get(0).getLink());
                webDetail.setTitle(sxbb.get(0).getTitle());
                inten.putExtra("wdm", webDetail);
                inten.putExtra("tital", "税信");
                inten.setClass(context, WebBasiceDetailActivity.class);
                context.startActivity(inten);
                break;
            case R.id.taxxinformation_linner3:
                if (sxbb.size() < 2) {
                    break;
                }
                webDetail.setId(String.valueOf(sxbb.get(1).getId()));
                webDetail.setType("sx");
                webDetail.setImg("");
                webDetail.setLink(sxbb.get(1).getLink());
                webDetail.setTitle(sxbb.get(1).getTitle());
                inten.putExtra("wdm", webDetail);
                inten.putExtra("tital", "税信");
                inten.setClass(context, WebBasiceDetailActivity.class);
                context.startActivity(inten);
                break;
            // Uses the shared intent, so it also carries any extras left on it by earlier taps.
            case R.id.taxxinformation_mor:
                inten.setClass(context, ShuixinActivity.class);
                context.startActivity(inten);
                break;
            case R.id.taxxinformation_btn1://听税
                // Does nothing until a listener is set through setOnItemClickListener; otherwise
                // passes the fixed tag "TS".
                if (mOnTingshuiClickListener != null) {
                    mOnTingshuiClickListener.onTingshuiClick("TS");
                }
                break;
            case R.id.taxxinformation_btn2:
                inten.setClass(context, ZcwjdListActivity.class);
                context.startActivity(inten);
                break;

            case R.id.taxxinformation_btn3://税信月刊
                // Opens a fixed page in WebBasiceActivity, passing its address under url and a
                // title under tital.
                inten.putExtra("url", "http://www.taxinfo.example/zstapp?params=%2FO5VEuP53%2BWqeopc9K5F1VM9cHFSt7skYkaNuWT%2BEhOb%2FOA%2FUaQEb%2Bpmqba7brUI");
                inten.putExtra("tital", "税信月刊");
                inten.setClass(context, WebBasiceActivity.class);
                context.startActivity(inten);
                break;

        }
    }

    /**
     * The listener set here is the one onClick calls for taxxinformation_btn1; passing null turns
     * that callback off.
     */
    public void setOnItemClickListener(OnTingshuiClickListener listener) {
        mOnTingshuiClickListener = listener;
    }

    public interface OnTingshuiClickListener {
        /**
         * Receives the tag the holder passes on a taxxinformation_btn1 tap, "TS" in onClick.
         */
        void onTingshuiClick(String str);
    }

    /**
     * Fills row 1 from ls[0], and rows 2 and 3 from lst[0] and lst[1]. An empty list leaves its
     * rows untouched. If lst holds only one item, row 3 is left untouched.
     */
    public void setdata(List<Top> ls, List<Sxbb> lst) throws Exception {
        if (ls.size() > 0) {
            taxxinformation_txt1.setText(ls.get(0).getTitle());
            tv_date1.setText(ls.get(0).getFbsj());
            tv_view1.setText(ls.get(0).getView() + "人看过");
            // Row 1 also fills tv_source, and each row's view count gets a suffix: a view value of
            // 12 shows as "12人看过".
            taxxinformation_img1.setImageURI(ls.get(0).getImgsrc());
            tv_source.setText(ls.get(0).getWzly());
        }

        if (lst.size() > 0) {
            taxxinformation_txt2.setText(lst.get(0).getTitle());
            taxxinformation_img2.setImageURI(lst.get(0).getImgsrc());
            tv_view2.setText(lst.get(0).getView() + "人看过");
            tv_date2.setText(lst.get(0).getFbsj());

            if (lst.size() > 1) {
                taxxinformation_txt3.setText(lst.get(1).getTitle());
                taxxinformation_img3.setImageURI(lst.get(1).getImgsrc());
                tv_view3.setText(lst.get(1).getView() + "人看过");
                tv_date3.setText(lst.get(1).getFbsj());
            }

        }
        // Hidden after the rows are filled, even when both lists are empty. An exception thrown
        // earlier skips this line, and the handler prints it.
        ll_loading_icon.setVisibility(View.GONE);

    }

    public void initHandle() throws Exception {
        // Must run before any message is sent, because myHandler stays null until this assignment;
        // its case 1 runs setdata on the stored lists.
        myHandler = new RefreshHandler(context, client, urlstr, loadingDialog) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        try {
                            setdata(top, sxbb);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
                // Called after the switch, so the base RefreshHandler also handles every message,
                // including 1.
                super.handleMessage(msg);
            }

        };
    }
}
