/*
 * Builds a screen from two remote lists and a set of shortcut links. One list is a two-slot list
 * of zxpx video entries. The other is a three-row list of kpwb articles, filtered by one of four
 * tab codes. When online, onCreateView posts message 1 to a RefreshHandler, which runs the zxpx
 * request and then the kpwb request; each reply is parsed, cached as a JSON string in StringCache
 * and shown through a handler message. When offline, the same views are filled from those cached
 * strings. The two model lists and kpwb_level3 are shared by the network callbacks, the handler
 * and onClick, which checks list sizes before launching a video or web detail activity.
 */
package com.quatavio.forhx.hxcsfw.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.druid.support.json.JSONUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quatavio.forhx.hxcsfw.Activity.VideoPlayActivity;
import com.quatavio.forhx.hxcsfw.Activity.WebBasiceDetailActivity;
import com.quatavio.forhx.hxcsfw.Activity.XuetangListActivity;
import com.quatavio.forhx.hxcsfw.FristActivity;
import com.quatavio.forhx.hxcsfw.Model.KpwbModel;
import com.quatavio.forhx.hxcsfw.Model.WebDetailModel;
import com.quatavio.forhx.hxcsfw.Model.ZxpxModel;
import com.quatavio.forhx.hxcsfw.MyApplication;
import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.config.AppConfig;
import com.quatavio.forhx.hxcsfw.config.ConfigMarker;
import com.quatavio.forhx.hxcsfw.config.HttpClient;
import com.quatavio.forhx.hxcsfw.tools.LoadingDialog;
import com.quatavio.forhx.hxcsfw.tools.NetworkUtils;
import com.quatavio.forhx.hxcsfw.tools.RefreshHandler;
import com.quatavio.forhx.hxcsfw.tools.ResponseHandler;
import com.quatavio.forhx.hxcsfw.tools.cache.StringCache;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for every clickable view found in initView, so all taps reach the
 * single onClick switch, which branches on the view id.
 */
public class KaipiaoFragment extends Fragment implements View.OnClickListener{

    /**
     * Root of the inflated layout; initView finds every child through it, so it must be assigned
     * before initView runs.
     */
    View view;
    /**
     * Shortcut rows: one opens a video by a fixed id, the other two open fixed web pages.
     */
    LinearLayout tv_kppx,tv_gmsb,tv_azsm;
    /**
     * Containers of the three kpwb rows. A row is hidden when the current list has no entry at its
     * position, and a tap opens that entry.
     */
    LinearLayout ll_title1,ll_title2,ll_title3;
    /**
     * Shortcut rows that each open one fixed detail page through WebBasiceDetailActivity.
     */
    LinearLayout tv_fpxz,tv_fpch,tv_dyjf,tv_qdmx;
    /**
     * The two zxpx slots; a tap plays the entry at the same position if the list has one.
     */
    LinearLayout ll_zx1,ll_zx2;
    /**
     * Tab buttons for the kpwb list. The selected one gets the selected color and background, and
     * each sets kpwb_level3 to "csqk", "fpkj", "hzmx" or "skkpqt".
     */
    TextView bt_csqk,bt_kjfp,bt_hzmx,bt_qt;
    TextView tv_title1,tv_title2,tv_title3;
    TextView tv_time1,tv_time2,tv_time3;
    TextView tv_zx1,tv_zx2;
    TextView tv_zxpx_more,tv_kpwb_more;
    SimpleDraweeView iv_zx1,iv_zx2;
    /**
     * Animated placeholders shown inside the loading overlays below until the matching list is
     * first filled.
     */
    SimpleDraweeView iv_loading_icon_zxpx,iv_loading_icon_kpwb;
    /**
     * Loading overlays; each is set GONE only after its list has been filled from cache or from a
     * successful reply.
     */
    RelativeLayout ll_loading_icon_zxpx,ll_loading_icon_kpwb;

    /**
     * Current tab code. It is sent as level3 in the kpwb request and appended to "kaipiao_kpwb" to
     * form the cache key, so each tab keeps its own cached list. It starts as "csqk" to match the
     * tab that initView styles as selected.
     */
    String kpwb_level3;

    /**
     * Built in initHandle. The network callbacks only store data and post messages to it, and all
     * list-to-view updates happen in its handleMessage.
     */
    RefreshHandler myHandler;

    /**
     * Shared cache from MyApplication. It holds the last received JSON arrays under "kaipiao_zxpx"
     * and "kaipiao_kpwb" plus a tab code.
     */
    private StringCache mStringCache;
    LoadingDialog loadingDialog;
    /**
     * One object reused for every web-page click. Its fields are overwritten before each launch,
     * and the same object is then put into the Intent.
     */
    private WebDetailModel wdm;
    private static ConfigMarker urlstr;
    private static HttpClient client;

    /**
     * Set to empty lists in initView and afterwards only replaced by newly parsed lists; onClick
     * and the handler read them after checking their size.
     */
    List<ZxpxModel> zxpxModel_list;
    List<KpwbModel> kpwbModel_list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // wdm and the tab code are set before initView so the click and load paths find them.
        // initView also creates myHandler, which the online branch below needs, so initView must
        // run before that branch.
        wdm=new WebDetailModel();
        view = inflater.inflate(R.layout.fragment_kaipiao, container, false);
        kpwb_level3="csqk";
        // The cache is read by the offline branch below and written by both network callbacks.
        mStringCache=MyApplication.getNewsCache();
        initView();

        // An exception here, for example a cached string that fails to parse, is only printed. The
        // view is still returned, with the affected loading overlays left showing.
        try {
            // Without an attached activity there is no context for the network check, so nothing
            // is loaded and both overlays stay visible.
            if(getActivity()==null){
            }else{
                // A network type of -1 takes the offline path, which reads both lists from the
                // cache. Any other value posts message 1, which starts the request chain set up in
                // initHandle.
                if(NetworkUtils.getNetworkType(getActivity())==-1){
                    //无网络
                    if("".equals(mStringCache.get("kaipiao_zxpx"))||mStringCache.get("kaipiao_zxpx")==null){
                    }else{
                        // A null or empty cached value leaves the zxpx overlay showing. Otherwise
                        // the stored array is parsed with a TypeToken so that Gson builds
                        // ZxpxModel items.
                        String zxpxCacheStr = mStringCache.get("kaipiao_zxpx");
                        zxpxModel_list = new Gson().fromJson(zxpxCacheStr,new TypeToken<List<ZxpxModel>>() {}.getType());
                        // Only as many slots are filled as there are entries. A cached array of
                        // one item fills slot 1 and leaves slot 2 as the layout defines it.
                        if(zxpxModel_list.size()>0){
                            iv_zx1.setImageURI(zxpxModel_list.get(0).getImgsrc());
                            tv_zx1.setText(zxpxModel_list.get(0).getTitle());
                        }
                        if(zxpxModel_list.size()>1){
                            iv_zx2.setImageURI(zxpxModel_list.get(1).getImgsrc());
                            tv_zx2.setText(zxpxModel_list.get(1).getTitle());
                        }
                        // The overlay is hidden only when a cached zxpx list was found and shown.
                        ll_loading_icon_zxpx.setVisibility(View.GONE);
                    }

                    // The key depends on the current tab; with the starting tab "csqk" it is
                    // "kaipiao_kpwbcsqk".
                    if("".equals(mStringCache.get("kaipiao_kpwb"+kpwb_level3))||mStringCache.get("kaipiao_kpwb"+kpwb_level3)==null){
                    }else{
                        String kpwbCacheStr = mStringCache.get("kaipiao_kpwb"+kpwb_level3);
                        kpwbModel_list = new Gson().fromJson(kpwbCacheStr,new TypeToken<List<KpwbModel>>() {}.getType());
                        // Each row is filled when the list reaches its position and hidden
                        // otherwise. With two cached items, rows 1 and 2 show them and row 3 is
                        // set GONE.
                        if(kpwbModel_list.size()>0){
                            tv_title1.setText(kpwbModel_list.get(0).getTitle());
                            tv_time1.setText(kpwbModel_list.get(0).getFbsj());
                        }else {
                            ll_title1.setVisibility(View.GONE);
                        }
                        if(kpwbModel_list.size()>1){
                            tv_title2.setText(kpwbModel_list.get(1).getTitle());
                            tv_time2.setText(kpwbModel_list.get(1).getFbsj());
                        }else {
                            ll_title2.setVisibility(View.GONE);
                        }
                        if(kpwbModel_list.size()>2){
                            tv_title3.setText(kpwbModel_list.get(2).getTitle());
                            tv_time3.setText(kpwbModel_list.get(2).getFbsj());
                        }else {
                            ll_title3.setVisibility(View.GONE);
                        }
                        ll_loading_icon_kpwb.setVisibility(View.GONE);
                    }
                }else{
                    //有网路
                    myHandler.sendEmptyMessage(1);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Finds every child view, attaches this fragment as click listener, styles the tabs with csqk
     * selected, starts both loading animations and builds the handler last, after all views it
     * updates have been found.
     */
    private void initView() {

        // Empty lists let the size checks in onClick run safely if a row is tapped before any data
        // arrives.
        zxpxModel_list=new ArrayList<>();
        kpwbModel_list =new ArrayList<>();

        tv_kppx= (LinearLayout) view.findViewById(R.id.tv_kppx);
        tv_kppx.setOnClickListener(this);

        tv_gmsb= (LinearLayout) view.findViewById(R.id.tv_gmsb);
        tv_gmsb.setOnClickListener(this);

        tv_azsm= (LinearLayout) view.findViewById(R.id.tv_azsm);
        tv_azsm.setOnClickListener(this);

        ll_zx1= (LinearLayout) view.findViewById(R.id.ll_zx1);
        ll_zx1.setOnClickListener(this);

        ll_zx2= (LinearLayout) view.findViewById(R.id.ll_zx2);
        ll_zx2.setOnClickListener(this);

        iv_zx1= (SimpleDraweeView) view.findViewById(R.id.iv_zx1);
        tv_zx1= (TextView) view.findViewById(R.id.tv_zx1);

        iv_zx2= (SimpleDraweeView) view.findViewById(R.id.iv_zx2);
        tv_zx2= (TextView) view.findViewById(R.id.tv_zx2);

        tv_title1= (TextView) view.findViewById(R.id.tv_title1);
        tv_time1= (TextView) view.findViewById(R.id.tv_time1);

        tv_title2= (TextView) view.findViewById(R.id.tv_title2);
        tv_time2= (TextView) view.findViewById(R.id.tv_time2);

        tv_title3= (TextView) view.findViewById(R.id.tv_title3);
        tv_time3= (TextView) view.findViewById(R.id.tv_time3);

        ll_title1= (LinearLayout) view.findViewById(R.id.ll_title1);
        ll_title1.setOnClickListener(this);

        ll_title2= (LinearLayout) view.findViewById(R.id.ll_title2);
        ll_title2.setOnClickListener(this);

        ll_title3= (LinearLayout) view.findViewById(R.id.ll_title3);
        ll_title3.setOnClickListener(this);

        bt_csqk= (TextView) view.findViewById(R.id.bt_csqk);
        bt_csqk.setOnClickListener(this);

        bt_kjfp= (TextView) view.findViewById(R.id.bt_kjfp);
        bt_kjfp.setOnClickListener(this);

        bt_hzmx= (TextView) view.findViewById(R.id.bt_hzmx);
        bt_hzmx.setOnClickListener(this);

        bt_qt= (TextView) view.findViewById(R.id.bt_qt);
        bt_qt.setOnClickListener(this);

        // The initial styling matches kpwb_level3 = "csqk" from onCreateView. Each tab click in
        // onClick repeats this pattern with a different button selected.
        bt_csqk.setTextColor(getResources().getColor(R.color.shenbao_tab_selected));
        bt_csqk.setBackgroundResource(R.drawable.bg_shape_radius_shouye_selected);
        bt_kjfp.setTextColor(getResources().getColor(R.color.shenbao_tab_unselected));
        bt_kjfp.setBackgroundResource(R.drawable.bg_shape_radius_shouye);
        bt_hzmx.setTextColor(getResources().getColor(R.color.shenbao_tab_unselected));
        bt_hzmx.setBackgroundResource(R.drawable.bg_shape_radius_shouye);
        bt_qt.setTextColor(getResources().getColor(R.color.shenbao_tab_unselected));
        bt_qt.setBackgroundResource(R.drawable.bg_shape_radius_shouye);

        tv_fpxz= (LinearLayout) view.findViewById(R.id.tv_fpxz);
        tv_fpxz.setOnClickListener(this);

        tv_fpch= (LinearLayout) view.findViewById(R.id.tv_fpch);
        tv_fpch.setOnClickListener(this);

        tv_dyjf= (LinearLayout) view.findViewById(R.id.tv_dyjf);
        tv_dyjf.setOnClickListener(this);

        tv_qdmx= (LinearLayout) view.findViewById(R.id.tv_qdmx);
        tv_qdmx.setOnClickListener(this);

        tv_zxpx_more= (TextView) view.findViewById(R.id.tv_zxpx_more);
        tv_zxpx_more.setOnClickListener(this);

        tv_kpwb_more= (TextView) view.findViewById(R.id.tv_kpwb_more);
        tv_kpwb_more.setOnClickListener(this);

        iv_loading_icon_zxpx = (SimpleDraweeView) view.findViewById(R.id.iv_loading_icon_zxpx);
        ll_loading_icon_zxpx = (RelativeLayout) view.findViewById(R.id.ll_loading_icon_zxpx);

        // Each overlay gets its own controller built from AppConfig.placeholderUri with autoplay
        // on, so the animated placeholder plays until the overlay is hidden.
        AbstractDraweeController controller_zxpx = Fresco.newDraweeControllerBuilder().setUri(AppConfig.placeholderUri).setAutoPlayAnimations(true).build();
        iv_loading_icon_zxpx.setController(controller_zxpx);

        iv_loading_icon_kpwb = (SimpleDraweeView) view.findViewById(R.id.iv_loading_icon_kpwb);
        ll_loading_icon_kpwb = (RelativeLayout) view.findViewById(R.id.ll_loading_icon_kpwb);

        AbstractDraweeController controller_kpwb = Fresco.newDraweeControllerBuilder().setUri(AppConfig.placeholderUri).setAutoPlayAnimations(true).build();
        iv_loading_icon_kpwb.setController(controller_kpwb);

        // An exception while building the handler is only printed.
        try {
            initHandle();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Requests two zxpx entries. Request data: revert "list", recommend "kpzq", num "2". Config:
     * mode "native", service "train". Called from handler message 1. The OkHttp callback only
     * caches, assigns the list and posts messages; the views are changed in handleMessage.
     */
    public void getDataZxpxTwo() throws Exception{
        Map<String,Object> config=new HashMap<>();
        Map<String,Object> requestdata=new HashMap<>();

        requestdata.put("revert","list");
        requestdata.put("recommend","kpzq");
        requestdata.put("num","2");

        config.put("mode","native");
        config.put("service","train");

        client.getInstance(getActivity()).postWithContent("http://www.tax-service.example/zstapp",config,requestdata, new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                // Message 52 is posted on failure, and the kpwb request is started anyway, so a
                // failed zxpx request does not stop the second list from loading.
                Message msg=new Message();
                msg.what=52;
                myHandler.sendMessage(msg);
                try {
                    getDataKPWB();
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                // ResponseHandler.handleResponse marks a failed response with the text "false".
                // Only other results are parsed, cached and posted to the handler; after a failed
                // one the Q&A request is started here.
                final String result = ResponseHandler.handleResponse(response,myHandler);
                if(result!="false"){
                    // Only the "list" entry of the reply is kept. It is turned back into a JSON
                    // string with Gson so that the same string can be cached and then parsed into
                    // typed ZxpxModel items.
                    Map<String,Object> resultmap = (Map<String,Object>) JSONUtils.parse(result);
                    String listStr=new Gson().toJson(resultmap.get("list"));

                    try {
                        // A failed cache write is only printed; the list is still assigned and
                        // shown.
                        mStringCache.put("kaipiao_zxpx",listStr);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    // The list is assigned before message 2 is posted, so the handler reads the
                    // new list when it fills the slots.
                    zxpxModel_list=new Gson().fromJson(listStr,new TypeToken<List<ZxpxModel>>() {}.getType());
                    myHandler.sendEmptyMessage(2);
                }else {
                    try {
                        getDataKPWB();
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Requests up to three kpwb entries for the current tab. Request data: revert "paginate",
     * level "tech", level2 "kp", level3 the tab code, num "3". Config: mode "native", service
     * "fwwb". Called from handler message 2, from the zxpx failure paths and from online tab
     * clicks.
     */
    public void getDataKPWB() throws Exception{
        Map<String,Object> config=new HashMap<>();
        Map<String,Object> requestdata=new HashMap<>();

        requestdata.put("revert","paginate");
        requestdata.put("level","tech");
        requestdata.put("level2","kp");
        requestdata.put("level3",kpwb_level3);
        // The tab code is copied at send time because a tab click can change kpwb_level3 before
        // the reply arrives.
        final String level3=kpwb_level3;
        requestdata.put("num","3");

        config.put("mode","native");
        config.put("service","fwwb");

        client.getInstance(getActivity()).postWithContent("http://www.tax-service.example/zstapp",config,requestdata, new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                // On failure only message 52 is posted. No retry is made, and the kpwb overlay
                // stays until a later request succeeds.
                Message msg=new Message();
                msg.what=52;
                myHandler.sendMessage(msg);
            }
            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                final String result = ResponseHandler.handleResponse(response,myHandler);
                if(result!="false"){
                    Map<String,Object> resultmap = (Map<String,Object>) JSONUtils.parse(result);
                    // The kpwb reply carries its entries under "data", not "list" as in the zxpx
                    // reply.
                    String dataStr=new Gson().toJson(resultmap.get("data"));

                    try {
                        // The cache key is built from the tab code captured when the request
                        // was sent. With tab code "fpkj" the key is "kaipiao_kpwbfpkj".
                        mStringCache.put("kaipiao_kpwb"+level3,dataStr);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    // The reply is shown only if its tab is still selected. Example: a "csqk"
                    // request is sent, then the user taps bt_kjfp, so kpwb_level3 becomes "fpkj".
                    // The csqk reply is still cached under its own key, but since "csqk" differs
                    // from "fpkj" the list is not replaced and message 4 is not posted.
                    if(level3.equals(kpwb_level3)){
                        kpwbModel_list=new Gson().fromJson(dataStr,new TypeToken<List<KpwbModel>>() {}.getType());
                        myHandler.sendEmptyMessage(4);
                    }
                }
            }
        });
    }

    /**
     * Must run before any message is sent; onCreateView relies on initView having called it.
     */
    public void initHandle() throws Exception{
        // Message flow: 1 starts the training request, its success posts 2, and 2 fills the two
        // training slots and only then starts the Q&A request, whose success posts 4. The two
        // lists therefore load one after the other; a failed training request starts the Q&A
        // request itself. Both failure callbacks post 52, which no case here handles, so it
        // is left to RefreshHandler through the super call at the end.
        myHandler=new RefreshHandler(getActivity(),client,urlstr,loadingDialog) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case 1:
                            try {
                                getDataZxpxTwo();
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        break;
                    case 2:
                        // Fills the zxpx slots from the list the callback has just assigned, hides
                        // the overlay, and only then starts the kpwb request, so the two requests
                        // never run at once on startup.
                        if(zxpxModel_list.size()>0){
                            iv_zx1.setImageURI(zxpxModel_list.get(0).getImgsrc());
                            tv_zx1.setText(zxpxModel_list.get(0).getTitle());
                        }
                        if(zxpxModel_list.size()>1){
                            iv_zx2.setImageURI(zxpxModel_list.get(1).getImgsrc());
                            tv_zx2.setText(zxpxModel_list.get(1).getTitle());
                        }
                        ll_loading_icon_zxpx.setVisibility(View.GONE);

                        try {
                            getDataKPWB();
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        break;
                    case 4:
                        try {
                            // Rows are set VISIBLE again because a previous tab may have hidden
                            // them. A tab with one entry hides rows 2 and 3; a later tab with
                            // three entries must show them again.
                            if(kpwbModel_list.size()>0){
                                ll_title1.setVisibility(View.VISIBLE);
                                tv_title1.setText(kpwbModel_list.get(0).getTitle());
                                tv_time1.setText(kpwbModel_list.get(0).getFbsj());
                            }else {
                                ll_title1.setVisibility(View.GONE);
                            }
                            if(kpwbModel_list.size()>1){
                                ll_title2.setVisibility(View.VISIBLE);
                                tv_title2.setText(kpwbModel_list.get(1).getTitle());
                                tv_time2.setText(kpwbModel_list.get(1).getFbsj());
                            }else {
                                ll_title2.setVisibility(View.GONE);
                            }
                            if(kpwbModel_list.size()>2){
                                ll_title3.setVisibility(View.VISIBLE);
                                tv_title3.setText(kpwbModel_list.get(2).getTitle());
                                tv_time3.setText(kpwbModel_list.get(2).getFbsj());
                            }else {
                                ll_title3.setVisibility(View.GONE);
                            }

                            // The overlay is hidden after the first successful fill; later tab
                            // reloads leave it hidden.
                            ll_loading_icon_kpwb.setVisibility(View.GONE);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        break;
                }
                // The super call runs for every message, including 1, 2 and 4, after the cases
                // above have run.
                super.handleMessage(msg);
            }
        };
    }



    /**
     * Branches on the view id. Video rows start VideoPlayActivity with an "id" extra. Web rows
     * fill wdm and start WebBasiceDetailActivity with a "tital" header. Tab buttons restyle
     * themselves and reload the kpwb list.
     */
    @Override
    public void onClick(View view) {
        Intent intent=null;
        switch (view.getId()){
            case R.id.tv_kppx:
                intent=new Intent();
                intent.setClass(getActivity(), VideoPlayActivity.class);
                // This shortcut always plays the fixed id "1001".
                intent.putExtra("id", "1001");
                startActivity(intent);
                break;
            case R.id.tv_gmsb:
                // Image, link, title and type are all set, so nothing from an earlier click stays
                // in the shared wdm.
                wdm.setImg("");
                // The encoded query string is passed as it stands in the link.
                String gmsbUrl="http://www.tax-service.example/zstapp?params=%2FO5VEuP53%2BUZBwRlJP27O0seFosObFiYkA5c8xi3Maq6j5GWhWS%2FJAZtOGD8FrxuiD4bASI5%2BbSc%0D%0Aymzw5Z%2FU%2BHe68Vnp3Q275j280XnFXDQ%3D";
                wdm.setLink(gmsbUrl);
                wdm.setTitle(" 购买设备——购买专用设备");
                wdm.setType("wz");
                intent=new Intent();
                intent.setClass(getActivity(),WebBasiceDetailActivity.class);
                intent.putExtra("wdm",wdm);
                intent.putExtra("tital","购买设备");
                startActivity(intent);
                break;
            case R.id.tv_azsm:
                wdm.setImg("");
                String azsmUrl="http://www.tax-service.example/wapfww/azsm";
                wdm.setLink(azsmUrl);
                wdm.setTitle("安装说明——开票安装说明");
                wdm.setType("wz");
                intent=new Intent();
                intent.setClass(getActivity(),WebBasiceDetailActivity.class);
                intent.putExtra("wdm",wdm);
                intent.putExtra("tital","安装说明");
                startActivity(intent);
                break;
            case R.id.tv_zxpx_more:
                intent=new Intent();
                intent.setClass(getActivity(),XuetangListActivity.class);
                // The "iskaipiao" extra is set to "1" for the list activity.
                intent.putExtra("iskaipiao","1");
                startActivity(intent);
                break;
            case R.id.ll_zx1:
                // Slot 1 needs at least one entry. Before data loads, or when the list is empty,
                // the tap does nothing.
                if(zxpxModel_list.size()<1){
                    break;
                }
                intent=new Intent();
                intent.setClass(getActivity(), VideoPlayActivity.class);
                // Concatenating with an empty string turns the id into a String extra whatever
                // type getId returns.
                intent.putExtra("id", ""+zxpxModel_list.get(0).getId());
                startActivity(intent);
                break;
            case R.id.ll_zx2:
                if(zxpxModel_list.size()<2){
                    break;
                }
                intent=new Intent();
                intent.setClass(getActivity(), VideoPlayActivity.class);
                intent.putExtra("id", ""+zxpxModel_list.get(1).getId());
                startActivity(intent);
                break;
            case R.id.tv_kpwb_more:
                // Delegates to a static method of FristActivity with argument 1 instead of
                // building an Intent here.
                FristActivity.jumpToWenbaFromKaipiao(1);
                break;
            // Tab switch: restyle all four buttons, set the tab code, then either fill the rows
            // from that tab's cache when offline, or call getDataKPWB, whose reply is shown only
            // if this tab is still selected when it arrives.
            case R.id.bt_csqk:
                bt_csqk.setTextColor(getResources().getColor(R.color.shenbao_tab_selected));
                bt_csqk.setBackgroundResource(R.drawable.bg_shape_radius_shouye_selected);
                bt_kjfp.setTextColor(getResources().getColor(R.color.shenbao_tab_unselected));
                bt_kjfp.setBackgroundResource(R.drawable.bg_shape_radius_shouye);
                bt_hzmx.setTextColor(getResources().getColor(R.color.shenbao_tab_unselected));
                bt_hzmx.setBackgroundResource(R.drawable.bg_shape_radius_shouye);
                bt_qt.setTextColor(getResources().getColor(R.color.shenbao_tab_unselected));
                bt_qt.setBackgroundResource(R.drawable.bg_shape_radius_shouye);
                // Set before the cache lookup and the request, since both read kpwb_level3.
                kpwb_level3="csqk";

                if(getActivity()==null){
                }else{
                    if(NetworkUtils.getNetworkType(getActivity())==-1){
                        //无网络
                        if("".equals(mStringCache.get("kaipiao_kpwb"+kpwb_level3))||mStringCache.get("kaipiao_kpwb"+kpwb_level3)==null){
                        }else{
                            String kpwbCacheStr = mStringCache.get("kaipiao_kpwb"+kpwb_level3);
                            kpwbModel_list = new Gson().fromJson(kpwbCacheStr,new TypeToken<List<KpwbModel>>() {}.getType());
                            if(kpwbModel_list.size()>0){
                                ll_title1.setVisibility(View.VISIBLE);
                                tv_title1.setText(kpwbModel_list.get(0).getTitle());
                                tv_time1.setText(kpwbModel_list.get(0).getFbsj());
                            }else {
                                ll_title1.setVisibility(View.GONE);
                            }
                            if(kpwbModel_list.size()>1){
                                ll_title2.setVisibility(View.VISIBLE);
                                tv_title2.setText(kpwbModel_list.get(1).getTitle());
                                tv_time2.setText(kpwbModel_list.get(1).getFbsj());
                            }else {
                                ll_title2.setVisibility(View.GONE);
                            }
                            if(kpwbModel_list.size()>2){
                                ll_title3.setVisibility(View.VISIBLE);
                                tv_title3.setText(kpwbModel_list.get(2).getTitle());
                                tv_time3.setText(kpwbModel_list.get(2).getFbsj());
                            }else {
                                ll_title3.setVisibility(View.GONE);
                            }
                        }
                    }else{
                        //有网路
                        try {
                            getDataKPWB();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
                break;
            // Same flow as the csqk tab with code "fpkj". Here the network check, cache parse and
            // request sit in one try block, so any exception is only printed.
            case R.id.bt_kjfp:
                bt_csqk.setTextColor(getResources().getColor(R.color.shenbao_tab_unselected));
                bt_csqk.setBackgroundResource(R.drawable.bg_shape_radius_shouye);
                bt_kjfp.setTextColor(getResources().getColor(R.color.shenbao_tab_selected));
                bt_kjfp.setBackgroundResource(R.drawable.bg_shape_radius_shouye_selected);
                bt_hzmx.setTextColor(getResources().getColor(R.color.shenbao_tab_unselected));
                bt_hzmx.setBackgroundResource(R.drawable.bg_shape_radius_shouye);
                bt_qt.setTextColor(getResources().getColor(R.color.shenbao_tab_unselected));
                bt_qt.setBackgroundResource(R.drawable.bg_shape_radius_shouye);
                kpwb_level3="fpkj";

                if(getActivity()==null){
                }else{
                    try {
                        if(NetworkUtils.getNetworkType(getActivity())==-1){
                            //无网络
                            if("".equals(mStringCache.get("kaipiao_kpwb"+kpwb_level3))||mStringCache.get("kaipiao_kpwb"+kpwb_level3)==null){
                            }else{
                                String kpwbCacheStr = mStringCache.get("kaipiao_kpwb"+kpwb_level3);
                                kpwbModel_list = new Gson().fromJson(kpwbCacheStr,new TypeToken<List<KpwbModel>>() {}.getType());
                                if(kpwbModel_list.size()>0){
                                    ll_title1.setVisibility(View.VISIBLE);
                                    tv_title1.setText(kpwbModel_list.get(0).getTitle());
                                    tv_time1.setText(kpwbModel_list.get(0).getFbsj());
                                }else {
                                    ll_title1.setVisibility(View.GONE);
                                }
                                if(kpwbModel_list.size()>1){
                                    ll_title2.setVisibility(View.VISIBLE);
                                    tv_title2.setText(kpwbModel_list.get(1).getTitle());
                                    tv_time2.setText(kpwbModel_list.get(1).getFbsj());
                                }else {
                                    ll_title2.setVisibility(View.GONE);
                                }
                                if(kpwbModel_list.size()>2){
                                    ll_title3.setVisibility(View.VISIBLE);
                                    tv_title3.setText(kpwbModel_list.get(2).getTitle());
                                    tv_time3.setText(kpwbModel_list.get(2).getFbsj());
                                }else {
                                    ll_title3.setVisibility(View.GONE);
                                }
                            }
                        }else{
                            //有网路
                            getDataKPWB();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }


                }
                break;
            // Same flow with code "hzmx".
            case R.id.bt_hzmx:
                bt_csqk.setTextColor(getResources().getColor(R.color.shenbao_tab_unselected));
                bt_csqk.setBackgroundResource(R.drawable.bg_shape_radius_shouye);
                bt_kjfp.setTextColor(getResources().getColor(R.color.shenbao_tab_unselected));
                bt_kjfp.setBackgroundResource(R.drawable.bg_shape_radius_shouye);
                bt_hzmx.setTextColor(getResources().getColor(R.color.shenbao_tab_selected));
                bt_hzmx.setBackgroundResource(R.drawable.bg_shape_radius_shouye_selected);
                bt_qt.setTextColor(getResources().getColor(R.color.shenbao_tab_unselected));
                bt_qt.setBackgroundResource(R.drawable.bg_shape_radius_shouye);
                kpwb_level3="hzmx";

                if(getActivity()==null){
                }else{
                    try {
                        if(NetworkUtils.getNetworkType(getActivity())==-1){
                            //无网络
                            if("".equals(mStringCache.get("kaipiao_kpwb"+kpwb_level3))||mStringCache.get("kaipiao_kpwb"+kpwb_level3)==null){
                            }else{
                                String kpwbCacheStr = mStringCache.get("kaipiao_kpwb"+kpwb_level3);
                                kpwbModel_list = new Gson().fromJson(kpwbCacheStr,new TypeToken<List<KpwbModel>>() {}.getType());
                                if(kpwbModel_list.size()>0){
                                    ll_title1.setVisibility(View.VISIBLE);
                                    tv_title1.setText(kpwbModel_list.get(0).getTitle());
                                    tv_time1.setText(kpwbModel_list.get(0).getFbsj());
                                }else {
                                    ll_title1.setVisibility(View.GONE);
                                }
                                if(kpwbModel_list.size()>1){
                                    ll_title2.setVisibility(View.VISIBLE);
                                    tv_title2.setText(kpwbModel_list.get(1).getTitle());
                                    tv_time2.setText(kpwbModel_list.get(1).getFbsj());
                                }else {
                                    ll_title2.setVisibility(View.GONE);
                                }
                                if(kpwbModel_list.size()>2){
                                    ll_title3.setVisibility(View.VISIBLE);
                                    tv_title3.setText(kpwbModel_list.get(2).getTitle());
                                    tv_time3.setText(kpwbModel_list.get(2).getFbsj());
                                }else {
                                    ll_title3.setVisibility(View.GONE);
                                }
                            }
                        }else{
                            //有网路
                            getDataKPWB();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
                break;
            // Same flow with code "skkpqt".
            case R.id.bt_qt:
                bt_csqk.setTextColor(getResources().getColor(R.color.shenbao_tab_unselected));
                bt_csqk.setBackgroundResource(R.drawable.bg_shape_radius_shouye);
                bt_kjfp.setTextColor(getResources().getColor(R.color.shenbao_tab_unselected));
                bt_kjfp.setBackgroundResource(R.drawable.bg_shape_radius_shouye);
                bt_hzmx.setTextColor(getResources().getColor(R.color.shenbao_tab_unselected));
                bt_hzmx.setBackgroundResource(R.drawable.bg_shape_radius_shouye);
                bt_qt.setTextColor(getResources().getColor(R.color.shenbao_tab_selected));
                bt_qt.setBackgroundResource(R.drawable.bg_shape_radius_shouye_selected);
                kpwb_level3="skkpqt";

                if(getActivity()==null){
                }else{
                    try {
                        if(NetworkUtils.getNetworkType(getActivity())==-1){
                            //无网络
                            if("".equals(mStringCache.get("kaipiao_kpwb"+kpwb_level3))||mStringCache.get("kaipiao_kpwb"+kpwb_level3)==null){
                            }else{
                                String kpwbCacheStr = mStringCache.get("kaipiao_kpwb"+kpwb_level3);
                                kpwbModel_list = new Gson().fromJson(kpwbCacheStr,new TypeToken<List<KpwbModel>>() {}.getType());
                                if(kpwbModel_list.size()>0){
                                    ll_title1.setVisibility(View.VISIBLE);
                                    tv_title1.setText(kpwbModel_list.get(0).getTitle());
                                    tv_time1.setText(kpwbModel_list.get(0).getFbsj());
                                }else {
                                    ll_title1.setVisibility(View.GONE);
                                }
                                if(kpwbModel_list.size()>1){
                                    ll_title2.setVisibility(View.VISIBLE);
                                    tv_title2.setText(kpwbModel_list.get(1).getTitle());
                                    tv_time2.setText(kpwbModel_list.get(1).getFbsj());
                                }else {
                                    ll_title2.setVisibility(View.GONE);
                                }
                                if(kpwbModel_list.size()>2){
                                    ll_title3.setVisibility(View.VISIBLE);
                                    tv_title3.setText(kpwbModel_list.get(2).getTitle());
                                    tv_time3.setText(kpwbModel_list.get(2).getFbsj());
                                }else {
                                    ll_title3.setVisibility(View.GONE);
                                }
                            }
                        }else{
                            //有网路
                            getDataKPWB();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
                break;
            // Opens the first kpwb entry's link. The list always belongs to the tab last filled,
            // because each tab load replaces it.
            case R.id.ll_title1:
                if(kpwbModel_list.size()<1){
                    break;
                }
                wdm.setImg("");
                wdm.setLink(kpwbModel_list.get(0).getLink());
                // The entry title becomes the page title, while the header text "开票问吧" is the same
                // for all three rows.
                wdm.setTitle(kpwbModel_list.get(0).getTitle());
                wdm.setType("wz");
                intent=new Intent();
                intent.setClass(getActivity(),WebBasiceDetailActivity.class);
                intent.putExtra("tital","开票问吧");
                intent.putExtra("wdm",wdm);
                startActivity(intent);
                break;
            case R.id.ll_title2:
                // Row 2 needs at least two entries, otherwise the tap does nothing.
                if(kpwbModel_list.size()<2){
                    break;
                }
                wdm.setImg("");
                wdm.setLink(kpwbModel_list.get(1).getLink());
                wdm.setTitle(kpwbModel_list.get(1).getTitle());
                wdm.setType("wz");
                intent=new Intent();
                intent.setClass(getActivity(),WebBasiceDetailActivity.class);
                intent.putExtra("tital","开票问吧");
                intent.putExtra("wdm",wdm);
                startActivity(intent);
                break;
            case R.id.ll_title3:
                // Row 3 needs three entries, the most the kpwb request asks for.
                if(kpwbModel_list.size()<3){
                    break;
                }
                wdm.setImg("");
                wdm.setLink(kpwbModel_list.get(2).getLink());
                wdm.setTitle(kpwbModel_list.get(2).getTitle());
                wdm.setType("wz");
                intent=new Intent();
                intent.setClass(getActivity(),WebBasiceDetailActivity.class);
                intent.putExtra("tital","开票问吧");
                intent.putExtra("wdm",wdm);
                startActivity(intent);
                break;
            // These four shortcuts open fixed detail pages identified by a WZID query value with
            // type "cswb". Each sets its own page title and header text.
            case R.id.tv_fpxz:
                wdm.setImg("");
                String fpxzUrl="http://www.tax-service.example/wapfww/detail?WZID=34218&type=cswb";
                wdm.setLink(fpxzUrl);
                wdm.setTitle("发票下载——电子发票下载");
                wdm.setType("wz");
                intent=new Intent();
                intent.setClass(getActivity(),WebBasiceDetailActivity.class);
                intent.putExtra("tital","发票下载");
                intent.putExtra("wdm",wdm);
                startActivity(intent);
                break;
            case R.id.tv_fpch:
                wdm.setImg("");
                String fpchUrl="http://www.tax-service.example/wapfww/detail?WZID=34238&type=cswb";
                wdm.setLink(fpchUrl);
                wdm.setTitle("发票红冲——发票红冲");
                wdm.setType("wz");
                intent=new Intent();
                intent.setClass(getActivity(),WebBasiceDetailActivity.class);
                intent.putExtra("tital","发票红冲");
                intent.putExtra("wdm",wdm);
                startActivity(intent);
                break;
            case R.id.tv_dyjf:
                wdm.setImg("");
                String dyjfUrl="http://www.tax-service.example/wapfww/detail?WZID=34239&type=cswb";
                wdm.setLink(dyjfUrl);
                wdm.setTitle("打印交付——电子发票打印交付");
                wdm.setType("wz");
                intent=new Intent();
                intent.setClass(getActivity(),WebBasiceDetailActivity.class);
                intent.putExtra("tital","打印交付");
                intent.putExtra("wdm",wdm);
                startActivity(intent);
                break;
            case R.id.tv_qdmx:
                wdm.setImg("");
                String qdmxUrl="http://www.tax-service.example/wapfww/detail?WZID=34658&type=cswb";
                wdm.setLink(qdmxUrl);
                wdm.setTitle("清单明细——电子发票清单明细");
                wdm.setType("wz");
                intent=new Intent();
                intent.setClass(getActivity(),WebBasiceDetailActivity.class);
                intent.putExtra("tital","清单明细");
                intent.putExtra("wdm",wdm);
                startActivity(intent);
            default:
                break;
        }
    }
}
