/*
 * Loads several list sections of one screen from a remote service and opens detail screens when
 * rows are tapped. With a network, a Handler-driven chain runs. Messages 1, 4 and 6 each start a
 * POST, and each successful response stores its list in a field and in a string cache. The
 * response then posts the message that fills the views and moves the chain on, so sections load
 * one after another in a fixed order. Without a network, the same cached JSON strings are parsed
 * straight into the views. Shared fields hold the latest lists, the tab key in recommend, and one
 * Intent and WebDetailModel that onClick fills before starting an activity.
 */
package com.quatavio.forhx.hxcsfw.Fragments;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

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
import com.quatavio.forhx.hxcsfw.Activity.WebBasiceActivity;
import com.quatavio.forhx.hxcsfw.Activity.WebBasiceDetailActivity;
import com.quatavio.forhx.hxcsfw.FristActivity;
import com.quatavio.forhx.hxcsfw.Model.GuangbModel;
import com.quatavio.forhx.hxcsfw.Model.SbbbModel;
import com.quatavio.forhx.hxcsfw.Model.SbbbtxtModel;
import com.quatavio.forhx.hxcsfw.Model.WebDetailModel;
import com.quatavio.forhx.hxcsfw.Model.YbnsrModel;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment is its own click listener. initView registers it on every tappable view, and
 * onClick tells them apart by view id.
 */
public class ShenbaoFragment extends Fragment implements View.OnClickListener {

    TextView shenbao_tiaobaotxt, shenbao_chulitxt, shenbao_dayintxt, shenbao_gengduotxt, shenbao_sp_bbtxt, shenbao_sp_bbunm, shenbao_wz_bbtxt1, shenbao_wz_bbtxt2, shenbao_wz_bbtxt3, shenbao_wz_bbtime1, shenbao_wz_bbtime2, shenbao_wz_bbtime3, tv_autitle;
    TextView shenbao_ybnsr1, shenbao_ybnsr2, shenbao_ybnsr3, shenbao_ybnsr4, shenbao_xgmnsr1, shenbao_xgmnsr2, shenbao_xgmnsr3, shenbao_xgmnsr4;
    LinearLayout shenbao_yhzctxt, shenbao_yhdltxt, shenbao_jxsbtxt, shenbao_bbdytxt, shenbao_ybnsrgd_lin, shenbao_xgmnsrgd_lin, ll_shenbao_sp, ll_wz_bbtxt1, ll_wz_bbtxt2, ll_wz_bbtxt3;
    SimpleDraweeView shenbao_sp_bbimg, iv_loading_icon_aud, iv_loading_icon_bbsp, iv_loading_icon_bbwz, iv_loading_icon_ybnsr, iv_loading_icon_xgmnsr;
    /**
     * Each RelativeLayout covers one section with an animated placeholder. It is set to GONE once
     * that section's data has been written into its views, whether the data came from the network
     * or from the cache.
     */
    RelativeLayout ll_loading_icon_aud, ll_loading_icon_bbsp, ll_loading_icon_bbwz, ll_loading_icon_ybnsr, ll_loading_icon_xgmnsr;
    View v_tianbao, v_chuli, v_dayin;
    /**
     * Carousel items. Only element 0 is ever displayed or opened.
     */
    List<GuangbModel> gmd;
    /**
     * Video items for the selected tab. The request asks for one item, and element 0 fills the
     * video card.
     */
    List<SbbbModel> smd;
    /**
     * Article items for the selected tab. The request asks for three, matching the three article
     * rows, and rows beyond the list size are hidden.
     */
    List<SbbbtxtModel> stmd;
    /**
     * Both lists come from the same service with different colcode values: 26 fills ymd and 27
     * fills ymd2. Each feeds four text rows.
     */
    List<YbnsrModel> ymd, ymd2;
    /**
     * Holds the JSON text of each list under the keys shenbao_lunbo, shenbao_bbsp, shenbao_bbwz,
     * shenbao_ybnsr and shenbao_xgmnsr. Every successful response overwrites its key, and the
     * offline path in onCreateView reads the same keys back.
     */
    private StringCache mStringCache;
    View view;
    private static HttpClient client;
    private static ConfigMarker urlstr;
    LoadingDialog loadingDialog;
    /**
     * Created in initHandle, which initView calls. Every network callback posts to it, so it must
     * exist before the first request is started.
     */
    RefreshHandler myHandler;
    /**
     * One shared model reused by every click that opens WebBasiceDetailActivity. Each such branch
     * sets id, type, img, breif, link and title before attaching it, so no field carries over from
     * an earlier tap.
     */
    private WebDetailModel wdm;
    /**
     * The tab key sent as recommend for the video and article requests. It is written by tab
     * clicks and read inside network callbacks, and volatile makes each new value visible to those
     * other threads.
     */
    volatile String recommend = "bbtb";
    /**
     * Reused by most click branches. Extras put on it by one tap remain on it for later taps
     * unless the same key is put again.
     */
    Intent inten = new Intent();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        wdm = new WebDetailModel();
        view = inflater.inflate(R.layout.fragment_shenbao, container, false);
        mStringCache = MyApplication.getNewsCache();
        initView();
        try {
            if (getActivity() != null) {
                // A network type of -1 takes the cache path. Any other value starts the live
                // chain.
                if (NetworkUtils.getNetworkType(getActivity()) != -1) {
                    // Only the first message is needed here. Each step posts the next one itself,
                    // running 1 → 2 → 4 → 5 → 6 → 7 when every request succeeds.
                    myHandler.sendEmptyMessage(1);
                } else {
                    // "".equals(null) is false, so a missing key passes the first test and then
                    // fails the null test. A key stored as an empty string is skipped as well.
                    // Either way the section keeps its overlay.
                    if (!"".equals(mStringCache.get("shenbao_lunbo")) && mStringCache.get("shenbao_lunbo") != null) {
                        String laststring = mStringCache.get("shenbao_lunbo");
                        Gson gson = new Gson();
                        gmd = gson.fromJson(laststring,
                                new TypeToken<List<GuangbModel>>() {
                                }.getType());
                        // An empty cached carousel list makes get(0) throw. The outer catch then
                        // skips every cached section after this one.
                        tv_autitle.setText(gmd.get(0).getTitle());
                        ll_loading_icon_aud.setVisibility(View.GONE);
                    }
                    if (!"".equals(mStringCache.get("shenbao_bbsp")) && mStringCache.get("shenbao_bbsp") != null) {
                        String laststring = mStringCache.get("shenbao_bbsp");
                        Gson gson = new Gson();
                        smd = gson.fromJson(laststring,
                                new TypeToken<List<SbbbModel>>() {
                                }.getType());
                        // Fills the same views as setbaobiaoview but without the VISIBLE calls.
                        // Right after inflation, no row has yet been hidden by this code.
                        shenbao_sp_bbimg.setImageURI(smd.get(0).getImgsrc());
                        shenbao_sp_bbtxt.setText(smd.get(0).getTitle());
                        shenbao_sp_bbunm.setText(smd.get(0).getView() + "人学习过");
                        ll_loading_icon_bbsp.setVisibility(View.GONE);
                    }
                    if (!"".equals(mStringCache.get("shenbao_bbwz")) && mStringCache.get("shenbao_bbwz") != null) {
                        String laststring = mStringCache.get("shenbao_bbwz");
                        Gson gson = new Gson();
                        stmd = gson.fromJson(laststring,
                                new TypeToken<List<SbbbtxtModel>>() {
                                }.getType());
                        // Shows up to three cached articles and hides rows without one, as online
                        // loading does.
                        if (stmd.size() > 0) {
                            shenbao_wz_bbtxt1.setText(stmd.get(0).getTitle());
                            shenbao_wz_bbtime1.setText(stmd.get(0).getfbsj());
                        } else {
                            ll_wz_bbtxt1.setVisibility(View.GONE);
                        }
                        if (stmd.size() > 1) {
                            shenbao_wz_bbtxt2.setText(stmd.get(1).getTitle());
                            shenbao_wz_bbtime2.setText(stmd.get(1).getfbsj());
                        } else {
                            ll_wz_bbtxt2.setVisibility(View.GONE);
                        }
                        if (stmd.size() > 2) {
                            shenbao_wz_bbtxt3.setText(stmd.get(2).getTitle());
                            shenbao_wz_bbtime3.setText(stmd.get(2).getfbsj());
                        } else {
                            ll_wz_bbtxt3.setVisibility(View.GONE);
                        }
                        ll_loading_icon_bbwz.setVisibility(View.GONE);
                    }
                    if (!"".equals(mStringCache.get("shenbao_ybnsr")) && mStringCache.get("shenbao_ybnsr") != null) {
                        String laststring = mStringCache.get("shenbao_ybnsr");
                        Gson gson = new Gson();
                        ymd = gson.fromJson(laststring,
                                new TypeToken<List<YbnsrModel>>() {
                                }.getType());
                        // Each list section has its own try. A bad ybnsr list therefore still lets
                        // the xgmnsr section below be filled from cache.
                        try {
                            setybnsrview();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (!"".equals(mStringCache.get("shenbao_xgmnsr")) && mStringCache.get("shenbao_xgmnsr") != null) {
                        String laststring = mStringCache.get("shenbao_xgmnsr");
                        Gson gson = new Gson();
                        ymd2 = gson.fromJson(laststring,
                                new TypeToken<List<YbnsrModel>>() {
                                }.getType());
                        try {
                            setxgmnsrview();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Catches failures from the network check, from Gson parsing of a malformed cached
            // string, or from empty lists. Nothing after the failing section is filled.
            e.printStackTrace();
        }

        return view;
    }

    /**
     * Looks up every view, registers this fragment as the click listener, starts the placeholder
     * animations and creates the handler last. View lookups depend on the view field set in
     * onCreateView just before.
     */
    private void initView() {
        tv_autitle = (TextView) view.findViewById(R.id.tv_autitle);
        tv_autitle.setOnClickListener(this);
        shenbao_tiaobaotxt = (TextView) view.findViewById(R.id.shenbao_tiaobaotxt);
        shenbao_tiaobaotxt.setOnClickListener(this);
        shenbao_chulitxt = (TextView) view.findViewById(R.id.shenbao_chulitxt);
        shenbao_chulitxt.setOnClickListener(this);
        shenbao_dayintxt = (TextView) view.findViewById(R.id.shenbao_dayintxt);
        shenbao_dayintxt.setOnClickListener(this);
        shenbao_gengduotxt = (TextView) view.findViewById(R.id.shenbao_gengduotxt);
        shenbao_gengduotxt.setOnClickListener(this);
        v_tianbao = view.findViewById(R.id.v_tianbao);
        v_chuli = view.findViewById(R.id.v_chuli);
        v_dayin = view.findViewById(R.id.v_dayin);
        shenbao_sp_bbimg = (SimpleDraweeView) view.findViewById(R.id.shenbao_sp_bbimg);
        shenbao_sp_bbtxt = (TextView) view.findViewById(R.id.shenbao_sp_bbtxt);
        shenbao_sp_bbunm = (TextView) view.findViewById(R.id.shenbao_sp_bbunm);
        shenbao_wz_bbtxt1 = (TextView) view.findViewById(R.id.shenbao_wz_bbtxt1);
        shenbao_wz_bbtime1 = (TextView) view.findViewById(R.id.shenbao_wz_bbtime1);
        shenbao_wz_bbtxt2 = (TextView) view.findViewById(R.id.shenbao_wz_bbtxt2);
        shenbao_wz_bbtime2 = (TextView) view.findViewById(R.id.shenbao_wz_bbtime2);
        shenbao_wz_bbtxt3 = (TextView) view.findViewById(R.id.shenbao_wz_bbtxt3);
        shenbao_wz_bbtime3 = (TextView) view.findViewById(R.id.shenbao_wz_bbtime3);
        shenbao_ybnsr1 = (TextView) view.findViewById(R.id.shenbao_ybnsr1);
        shenbao_ybnsr2 = (TextView) view.findViewById(R.id.shenbao_ybnsr2);
        shenbao_ybnsr3 = (TextView) view.findViewById(R.id.shenbao_ybnsr3);
        shenbao_ybnsr4 = (TextView) view.findViewById(R.id.shenbao_ybnsr4);
        shenbao_xgmnsr1 = (TextView) view.findViewById(R.id.shenbao_xgmnsr1);
        shenbao_xgmnsr2 = (TextView) view.findViewById(R.id.shenbao_xgmnsr2);
        shenbao_xgmnsr3 = (TextView) view.findViewById(R.id.shenbao_xgmnsr3);
        shenbao_xgmnsr4 = (TextView) view.findViewById(R.id.shenbao_xgmnsr4);
        shenbao_yhzctxt = (LinearLayout) view.findViewById(R.id.shenbao_yhzctxt);
        shenbao_yhzctxt.setOnClickListener(this);
        shenbao_yhdltxt = (LinearLayout) view.findViewById(R.id.shenbao_yhdltxt);
        shenbao_yhdltxt.setOnClickListener(this);
        shenbao_jxsbtxt = (LinearLayout) view.findViewById(R.id.shenbao_jxsbtxt);
        shenbao_jxsbtxt.setOnClickListener(this);
        shenbao_bbdytxt = (LinearLayout) view.findViewById(R.id.shenbao_bbdytxt);
        shenbao_bbdytxt.setOnClickListener(this);
        shenbao_ybnsrgd_lin = (LinearLayout) view.findViewById(R.id.shenbao_ybnsrgd_lin);
        shenbao_ybnsrgd_lin.setOnClickListener(this);
        shenbao_xgmnsrgd_lin = (LinearLayout) view.findViewById(R.id.shenbao_xgmnsrgd_lin);
        shenbao_xgmnsrgd_lin.setOnClickListener(this);
        shenbao_ybnsr1.setOnClickListener(this);
        shenbao_ybnsr2.setOnClickListener(this);
        shenbao_ybnsr3.setOnClickListener(this);
        shenbao_ybnsr4.setOnClickListener(this);
        shenbao_xgmnsr1.setOnClickListener(this);
        shenbao_xgmnsr2.setOnClickListener(this);
        shenbao_xgmnsr3.setOnClickListener(this);
        shenbao_xgmnsr4.setOnClickListener(this);

        ll_shenbao_sp = (LinearLayout) view.findViewById(R.id.ll_shenbao_sp);
        ll_wz_bbtxt1 = (LinearLayout) view.findViewById(R.id.ll_wz_bbtxt1);
        ll_wz_bbtxt2 = (LinearLayout) view.findViewById(R.id.ll_wz_bbtxt2);
        ll_wz_bbtxt3 = (LinearLayout) view.findViewById(R.id.ll_wz_bbtxt3);
        ll_shenbao_sp.setOnClickListener(this);
        ll_wz_bbtxt1.setOnClickListener(this);
        ll_wz_bbtxt2.setOnClickListener(this);
        ll_wz_bbtxt3.setOnClickListener(this);

        iv_loading_icon_aud = (SimpleDraweeView) view.findViewById(R.id.iv_loading_icon_aud);
        ll_loading_icon_aud = (RelativeLayout) view.findViewById(R.id.ll_loading_icon_aud);
        // The placeholder URI is loaded with auto-play so the animation runs while a section
        // waits. Each of the five loading views gets its own controller, built the same way.
        AbstractDraweeController mDraweeController = Fresco.newDraweeControllerBuilder()
                .setUri(AppConfig.placeholderUri)
                .setAutoPlayAnimations(true)
                .build();
        iv_loading_icon_aud.setController(mDraweeController);

        iv_loading_icon_bbsp = (SimpleDraweeView) view.findViewById(R.id.iv_loading_icon_bbsp);
        ll_loading_icon_bbsp = (RelativeLayout) view.findViewById(R.id.ll_loading_icon_bbsp);
        AbstractDraweeController mDraweeController2 = Fresco.newDraweeControllerBuilder()
                .setUri(AppConfig.placeholderUri)
                .setAutoPlayAnimations(true)
                .build();
        iv_loading_icon_bbsp.setController(mDraweeController2);

        iv_loading_icon_bbwz = (SimpleDraweeView) view.findViewById(R.id.iv_loading_icon_bbwz);
        ll_loading_icon_bbwz = (RelativeLayout) view.findViewById(R.id.ll_loading_icon_bbwz);
        AbstractDraweeController mDraweeController3 = Fresco.newDraweeControllerBuilder()
                .setUri(AppConfig.placeholderUri)
                .setAutoPlayAnimations(true)
                .build();
        iv_loading_icon_bbwz.setController(mDraweeController3);

        iv_loading_icon_ybnsr = (SimpleDraweeView) view.findViewById(R.id.iv_loading_icon_ybnsr);
        ll_loading_icon_ybnsr = (RelativeLayout) view.findViewById(R.id.ll_loading_icon_ybnsr);
        AbstractDraweeController mDraweeController4 = Fresco.newDraweeControllerBuilder()
                .setUri(AppConfig.placeholderUri)
                .setAutoPlayAnimations(true)
                .build();
        iv_loading_icon_ybnsr.setController(mDraweeController4);

        iv_loading_icon_xgmnsr = (SimpleDraweeView) view.findViewById(R.id.iv_loading_icon_xgmnsr);
        ll_loading_icon_xgmnsr = (RelativeLayout) view.findViewById(R.id.ll_loading_icon_xgmnsr);
        AbstractDraweeController mDraweeController5 = Fresco.newDraweeControllerBuilder()
                .setUri(AppConfig.placeholderUri)
                .setAutoPlayAnimations(true)
                .build();
        iv_loading_icon_xgmnsr.setController(mDraweeController5);


        // If initHandle throws, myHandler stays null. The sendEmptyMessage(1) in onCreateView then
        // throws into its outer catch, and no request is started.
        try {
            initHandle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Message codes: 1 starts the carousel request, 2 shows it and sends 4. 4 starts the video
     * request, whose success chains to the article request, which posts 5. 5 shows both and sends
     * 6. 6 starts the ybnsr request, whose success chains to the xgmnsr request, which posts 7. 7
     * shows both lists.
     */
    public void initHandle() throws Exception {
        //Handler处理
        myHandler = new RefreshHandler(getActivity(), client, urlstr, loadingDialog) {

            @Override
            public void handleMessage(Message msg) {

                // Every request start and view update has its own try, so an exception is printed
                // instead of escaping the handler. Where a follow-up message exists, it is sent
                // outside the try and goes out even when the update failed.
                switch (msg.what) {

                    // Entered once from onCreateView. No other code path sends 1 again.
                    case 1:
                        try {//加载轮播
                            initDateforLunbo();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2:
                        // Shows only the first carousel item. An empty or missing list leaves the
                        // placeholder, and the chain still goes on to 4.
                        try {
                            tv_autitle.setText(gmd.get(0).getTitle());
                            ll_loading_icon_aud.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        sendEmptyMessage(4);
                        break;
                    // Also entered from each tab click after recommend changes. A tab switch
                    // therefore reloads the video and article sections and, through 5, 6 and 7,
                    // both four-row lists too.
                    case 4:
                        try {//加载报表和视频
                            initDateforbaobiaoshiping();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    // Because sendEmptyMessage(6) follows the try, the two lists still load when
                    // this update throws. For example, an empty smd makes get(0) throw at the
                    // first line of setbaobiaoview.
                    case 5:
                        try {
                            setbaobiaoview();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        sendEmptyMessage(6);
                        break;

                    case 6:
                        try {//加载一般纳税人
                            initDateforybnsr();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // Both updates share one try. If setybnsrview throws, for example because ymd
                    // is null, setxgmnsrview is skipped for this message.
                    case 7:
                        try {
                            setybnsrview();
                            setxgmnsrview();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                }
                // Runs after the switch for every message, including the 52 that failure callbacks
                // post, which no case here handles.
                super.handleMessage(msg);
            }
        };

    }

    /**
     * Asks the fwwb service for one item with recommend rdgz. The parsed result replaces gmd, and
     * message 2 puts it on screen.
     */
    public void initDateforLunbo() throws Exception {
        /*
         *
		 * 网络请求
		 */
        Map<String, Object> params = new HashMap<>();
        // datas carries the query fields (revert, recommend, num) and params carries mode and
        // service. Both maps are handed to postWithContent separately.
        Map<String, Object> datas = new HashMap<>();
        datas.put("revert", "list");
        datas.put("recommend", "rdgz");
        datas.put("num", "1");
        params.put("mode", "native");
        params.put("service", "fwwb");
        client.getInstance(getActivity()).postWithContent("http://www.taxportal.example/zstapp", params, datas, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // A failed call posts 52 and nothing else. No later message follows, so the chain
                // stops at this step and the remaining sections keep their overlays.
                Message message = new Message();
                message.what = 52;
                myHandler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response)
                    throws IOException {
                // The handler is passed in along with the response. Parsing continues only when
                // the returned text is not the "false" literal.
                String backString = ResponseHandler.handleResponse(response,
                        myHandler);
                if (backString != "false") {

                    // The "list" value is turned back into a JSON string with Gson. That one
                    // string is what gets cached and then parsed into typed models, so the offline
                    // path reads exactly the format the live path stores.
                    Map dashCardData = (Map) JSONUtils.parse(backString);
                    Gson gson = new Gson();
                    String list = gson.toJson(dashCardData.get("list"));
                    // The cache write has its own try, so a cache failure still updates gmd and
                    // lets the chain continue.
                    try {
                        mStringCache.put("shenbao_lunbo", list);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    gmd = gson.fromJson(list,
                            new TypeToken<List<GuangbModel>>() {
                            }.getType());
                    // The callback only stores the list. The title and overlay are changed in the
                    // handler's case 2.
                    myHandler.sendEmptyMessage(2);
                }
            }
        });
    }

    /**
     * Requests the first video of the selected tab from the train service. On success it does not
     * post a message but goes straight on to the article request.
     */
    public void initDateforbaobiaoshiping() throws Exception {
        /*
         *
		 * 网络请求
		 */
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> datas = new HashMap<>();
        datas.put("revert", "list");
        // The tab key is copied when the request is sent and compared with recommend when the
        // response arrives. A response for a tab that is no longer selected is then dropped.
        final String key = recommend;
        datas.put("recommend", key);
        datas.put("num", "1");
        params.put("mode", "native");
        params.put("service", "train");
        client.getInstance(getActivity()).postWithContent("http://www.taxportal.example/zstapp", params, datas, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                Message message = new Message();
                message.what = 52;
                myHandler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response)
                    throws IOException {
                String backString = ResponseHandler.handleResponse(response,
                        myHandler);
                // Example: a tap on the second tab sets recommend to sbhz while a bbtb request is
                // still in flight. When the bbtb reply arrives, key bbtb does not equal sbhz, so
                // neither smd nor the cache is touched. The chain for that reply ends, and the
                // sbhz request carries on.
                if (backString != "false" && key.equals(recommend)) {

                    Map dashCardData = (Map) JSONUtils.parse(backString);
                    Gson gson = new Gson();
                    String list = gson.toJson(dashCardData.get("list"));
                    try {
                        mStringCache.put("shenbao_bbsp", list);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    smd = gson.fromJson(list,
                            new TypeToken<List<SbbbModel>>() {
                            }.getType());
                    try {
                        // initDateforbaobiaowenzhang reads recommend again. That value matched key
                        // just before this call.
                        initDateforbaobiaowenzhang();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Requests three articles from the fwwb service for the current tab key. Its success is the
     * only place message 5 is posted, so the video and article sections are filled together.
     */
    public void initDateforbaobiaowenzhang() throws Exception {
        /*
         *
		 * 网络请求
		 */
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> datas = new HashMap<>();
        datas.put("revert", "list");
        final String key = recommend;
        datas.put("recommend", key);
        datas.put("num", "3");
        params.put("mode", "native");
        params.put("service", "fwwb");
        client.getInstance(getActivity()).postWithContent("http://www.taxportal.example/zstapp", params, datas, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                Message message = new Message();
                message.what = 52;
                myHandler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response)
                    throws IOException {
                String backString = ResponseHandler.handleResponse(response,
                        myHandler);
                // The same key test as the video request. A reply for a tab switched away from
                // neither caches nor posts 5, which also stops 6 and 7 for that chain.
                if (backString != "false" && key.equals(recommend)) {

                    Map dashCardData = (Map) JSONUtils.parse(backString);
                    Gson gson = new Gson();
                    String list = gson.toJson(dashCardData.get("list"));
                    try {
                        mStringCache.put("shenbao_bbwz", list);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    stmd = gson.fromJson(list,
                            new TypeToken<List<SbbbtxtModel>>() {
                            }.getType());
                    // Both smd and stmd for this key are set by now, so setbaobiaoview in case 5
                    // can read both.
                    myHandler.sendEmptyMessage(5);
                }
            }
        });
    }

    /**
     * colcode 26 with num 4 fills ymd and the shenbao_ybnsr cache key. This request sends no tab
     * key, so its replies are never dropped by the recommend check.
     */
    public void initDateforybnsr() throws Exception {
        /*
         *
		 * 网络请求
		 */
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> datas = new HashMap<>();
        datas.put("revert", "list");
        datas.put("colcode", "26");
        datas.put("num", "4");
        params.put("mode", "native");
        params.put("service", "xxfb");
        client.getInstance(getActivity()).postWithContent("http://www.taxportal.example/zstapp", params, datas, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                Message message = new Message();
                message.what = 52;
                myHandler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response)
                    throws IOException {
                String backString = ResponseHandler.handleResponse(response,
                        myHandler);
                if (backString != "false") {

                    Map dashCardData = (Map) JSONUtils.parse(backString);
                    Gson gson = new Gson();
                    String list = gson.toJson(dashCardData.get("list"));
                    try {
                        mStringCache.put("shenbao_ybnsr", list);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ymd = gson.fromJson(list,
                            new TypeToken<List<YbnsrModel>>() {
                            }.getType());
                    try {
                        // Chained from the callback instead of through a message, so both lists
                        // are fetched before message 7 draws them.
                        initDateforxgmnsr();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Same request as initDateforybnsr with colcode 27. The result goes to ymd2 and the
     * shenbao_xgmnsr key, then message 7 draws both lists.
     */
    public void initDateforxgmnsr() throws Exception {
        /*
         *
		 * 网络请求
		 */
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> datas = new HashMap<>();
        datas.put("revert", "list");
        datas.put("colcode", "27");
        datas.put("num", "4");
        params.put("mode", "native");
        params.put("service", "xxfb");
        client.getInstance(getActivity()).postWithContent("http://www.taxportal.example/zstapp", params, datas, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                Message message = new Message();
                message.what = 52;
                myHandler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response)
                    throws IOException {
                String backString = ResponseHandler.handleResponse(response,
                        myHandler);
                if (backString != "false") {

                    Map dashCardData = (Map) JSONUtils.parse(backString);
                    Gson gson = new Gson();
                    String list = gson.toJson(dashCardData.get("list"));
                    try {
                        mStringCache.put("shenbao_xgmnsr", list);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ymd2 = gson.fromJson(list,
                            new TypeToken<List<YbnsrModel>>() {
                            }.getType());
                    // Message 7 draws ymd as well, so both four-row sections appear at the same
                    // time.
                    myHandler.sendEmptyMessage(7);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each case reads the list field for its row when the tap happens. A tap opens whatever
        // list the latest response or the cache stored.
        switch (v.getId()) {
            case R.id.tv_autitle:
                try {
                    // A carousel item of type vedio opens the video player with its id as a
                    // string. This branch builds a new local Intent instead of using the shared
                    // field. Any other type opens the web detail screen with the item's link and
                    // title. An empty or null gmd is caught and printed.
                    if ("vedio".equals(gmd.get(0).getType())) {
                        Intent inten = new Intent();
                        inten.setClass(getActivity(), VideoPlayActivity.class);
                        inten.putExtra("id", "" + gmd.get(0).getId());
                        startActivity(inten);
                    } else {
                        wdm.setId(String.valueOf(gmd.get(0).getId()));
                        wdm.setType("wz");
                        wdm.setImg("");
                        wdm.setBreif("");
                        wdm.setLink(gmd.get(0).getLink());
                        wdm.setTitle(gmd.get(0).getTitle());

                        inten.setClass(getActivity(), WebBasiceDetailActivity.class);
                        inten.putExtra("wdm", wdm);
                        inten.putExtra("tital", gmd.get(0).getTitle());
                        startActivity(inten);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // The four guide rows differ only in the link string. Each gives wdm an empty id, type
            // wz, and the same title and tital strings before opening WebBasiceDetailActivity.
            case R.id.shenbao_yhzctxt:
                wdm.setId("");
                wdm.setType("wz");
                wdm.setImg("");
                wdm.setBreif("");
                wdm.setLink("http://www.taxportal.example/zstapp?params=%2FO5VEuP53%2BUZBwRlJP27Oz200XMitMvpkA5c8xi3MapU%2FBP97RWItwZtOGD8FrxuiD4bASI5%2BbSc%0D%0Aymzw5Z%2FU%2BHe68Vnp3Q275j280XnFXDQ%3D");
                wdm.setTitle("网上服务平台新户指引");
                inten.setClass(getActivity(), WebBasiceDetailActivity.class);
                inten.putExtra("wdm", wdm);
                inten.putExtra("tital", "新户指引");
                startActivity(inten);
                break;
            case R.id.shenbao_yhdltxt:
                wdm.setId("");
                wdm.setType("wz");
                wdm.setImg("");
                wdm.setBreif("");
                wdm.setLink("http://www.taxportal.example/zstapp?params=%2FO5VEuP53%2BUZBwRlJP27O6cbYdpsVQdNkA5c8xi3MapU%2FBP97RWItwZtOGD8FrxuiD4bASI5%2BbSc%0D%0Aymzw5Z%2FU%2BHe68Vnp3Q275j280XnFXDQ%3D");
                wdm.setTitle("网上服务平台新户指引");
                inten.setClass(getActivity(), WebBasiceDetailActivity.class);
                inten.putExtra("wdm", wdm);
                inten.putExtra("tital", "新户指引");
                startActivity(inten);
                break;
            case R.id.shenbao_jxsbtxt:
                wdm.setId("");
                wdm.setType("wz");
                wdm.setImg("");
                wdm.setBreif("");
                wdm.setLink("http://www.taxportal.example/zstapp?params=%2FO5VEuP53%2BUZBwRlJP27O4LAiYUSCGqLkA5c8xi3MapU%2FBP97RWItwZtOGD8FrxuiD4bASI5%2BbSc%0D%0Aymzw5Z%2FU%2BHe68Vnp3Q275j280XnFXDQ%3D");
                wdm.setTitle("网上服务平台新户指引");
                inten.setClass(getActivity(), WebBasiceDetailActivity.class);
                inten.putExtra("wdm", wdm);
                inten.putExtra("tital", "新户指引");
                startActivity(inten);
                break;
            case R.id.shenbao_bbdytxt:
                wdm.setId("");
                wdm.setType("wz");
                wdm.setImg("");
                wdm.setBreif("");
                wdm.setLink("http://www.taxportal.example/zstapp?params=%2FO5VEuP53%2BUZBwRlJP27Ower%2F0u9DvbOkA5c8xi3MapU%2FBP97RWItwZtOGD8FrxuiD4bASI5%2BbSc%0D%0Aymzw5Z%2FU%2BHe68Vnp3Q275j280XnFXDQ%3D");
                wdm.setTitle("网上服务平台新户指引");
                inten.setClass(getActivity(), WebBasiceDetailActivity.class);
                inten.putExtra("wdm", wdm);
                inten.putExtra("tital", "新户指引");
                startActivity(inten);
                break;
            // The three tab cases recolor the labels, show the matching underline view, store the
            // tab key and resend 4. Changing the key before sending matters: the request reads
            // recommend when it starts, and older replies are then dropped by the key test.
            case R.id.shenbao_tiaobaotxt:
                shenbao_tiaobaotxt.setTextColor(getResources().getColor(R.color.shenbaotab_selected));
                shenbao_chulitxt.setTextColor(getResources().getColor(R.color.shenbaotab_un_selected));
                shenbao_dayintxt.setTextColor(getResources().getColor(R.color.shenbaotab_un_selected));
                v_tianbao.setVisibility(View.VISIBLE);
                v_chuli.setVisibility(View.INVISIBLE);
                v_dayin.setVisibility(View.INVISIBLE);
                recommend = "bbtb";
                myHandler.sendEmptyMessage(4);
                break;
            case R.id.shenbao_chulitxt:
                shenbao_tiaobaotxt.setTextColor(getResources().getColor(R.color.shenbaotab_un_selected));
                shenbao_chulitxt.setTextColor(getResources().getColor(R.color.shenbaotab_selected));
                shenbao_dayintxt.setTextColor(getResources().getColor(R.color.shenbaotab_un_selected));
                v_tianbao.setVisibility(View.INVISIBLE);
                v_chuli.setVisibility(View.VISIBLE);
                v_dayin.setVisibility(View.INVISIBLE);
                recommend = "sbhz";
                myHandler.sendEmptyMessage(4);
                break;
            case R.id.shenbao_dayintxt:
                shenbao_tiaobaotxt.setTextColor(getResources().getColor(R.color.shenbaotab_un_selected));
                shenbao_chulitxt.setTextColor(getResources().getColor(R.color.shenbaotab_un_selected));
                shenbao_dayintxt.setTextColor(getResources().getColor(R.color.shenbaotab_selected));
                v_tianbao.setVisibility(View.INVISIBLE);
                v_chuli.setVisibility(View.INVISIBLE);
                v_dayin.setVisibility(View.VISIBLE);
                recommend = "bbdy";
                myHandler.sendEmptyMessage(4);
                break;
            case R.id.shenbao_gengduotxt:
                // Hands off to FristActivity with argument 0. Nothing in this fragment changes.
                FristActivity.jumpToWenbaFromShenbao(0);
                break;
            case R.id.ll_shenbao_sp:
                // Opens the video player with the id of the first video item. The fixed tital
                // extra is sent whichever tab is selected.
                inten.setClass(getActivity(), VideoPlayActivity.class);
                inten.putExtra("id", "" + smd.get(0).getId());
                inten.putExtra("tital", "小规模纳税人");
                startActivity(inten);
                break;
            // Article rows map to stmd elements 0, 1 and 2. Type faq opens the web detail screen
            // with the item's link, and any other type opens the video player with its id. A row
            // whose element is missing throws inside the try, and the exception is printed.
            case R.id.ll_wz_bbtxt1:
                try {
                    if ("faq".equals(stmd.get(0).getType())) {
                        wdm.setId(String.valueOf(stmd.get(0).getId()));
                        wdm.setType("wz");
                        wdm.setImg("");
                        wdm.setBreif("");
                        wdm.setLink(stmd.get(0).getLink());
                        wdm.setTitle(stmd.get(0).getTitle());

                        inten.setClass(getActivity(), WebBasiceDetailActivity.class);
                        inten.putExtra("wdm", wdm);
                        inten.putExtra("tital", "申报问吧");
                        startActivity(inten);
                    } else {
                        inten.setClass(getActivity(), VideoPlayActivity.class);
                        inten.putExtra("id", "" + stmd.get(0).getId());
                        inten.putExtra("tital", "");
                        startActivity(inten);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_wz_bbtxt2:
                try {
                    if ("faq".equals(stmd.get(1).getType())) {
                        wdm.setId(String.valueOf(stmd.get(1).getId()));
                        wdm.setType("wz");
                        wdm.setImg("");
                        wdm.setBreif("");
                        wdm.setLink(stmd.get(1).getLink());
                        wdm.setTitle(stmd.get(1).getTitle());

                        inten.setClass(getActivity(), WebBasiceDetailActivity.class);
                        inten.putExtra("wdm", wdm);
                        inten.putExtra("tital", "申报问吧");
                        startActivity(inten);
                    } else {
                        inten.setClass(getActivity(), VideoPlayActivity.class);
                        inten.putExtra("id", "" + stmd.get(1).getId());
                        inten.putExtra("tital", "");
                        startActivity(inten);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_wz_bbtxt3:
                try {
                    if ("faq".equals(stmd.get(2).getType())) {
                        wdm.setId(String.valueOf(stmd.get(2).getId()));
                        wdm.setType("wz");
                        wdm.setImg("");
                        wdm.setBreif("");
                        wdm.setLink(stmd.get(2).getLink());
                        wdm.setTitle(stmd.get(2).getTitle());

                        inten.setClass(getActivity(), WebBasiceDetailActivity.class);
                        inten.putExtra("wdm", wdm);
                        inten.putExtra("tital", "申报问吧");
                        startActivity(inten);
                    } else {
                        inten.setClass(getActivity(), VideoPlayActivity.class);
                        inten.putExtra("id", "" + stmd.get(2).getId());
                        inten.putExtra("tital", "");
                        startActivity(inten);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.shenbao_ybnsrgd_lin:
                // Both "more" rows open WebBasiceActivity with a fixed list URL and title rather
                // than a WebDetailModel.
                inten.setClass(getActivity(), WebBasiceActivity.class);
                inten.putExtra("url", "http://www.taxportal.example/wapfww/list?type=tbznyb");
                inten.putExtra("tital", "一般纳税人填报指南");
                startActivity(inten);
                break;
            // Rows 1 to 4 map to ymd elements 0 to 3. This case has no try. It relies on
            // setybnsrview having hidden every row whose index is at or past the list size, and
            // GONE views receive no taps.
            case R.id.shenbao_ybnsr1:
                wdm.setId(String.valueOf(ymd.get(0).getId()));
                wdm.setType("wz");
                wdm.setImg("");
                wdm.setBreif("");
                wdm.setLink(ymd.get(0).getLink());
                wdm.setTitle(ymd.get(0).getTitle());

                inten.setClass(getActivity(), WebBasiceDetailActivity.class);
                inten.putExtra("wdm", wdm);
                inten.putExtra("tital", "一般纳税人");
                startActivity(inten);
                break;
            case R.id.shenbao_ybnsr2:
                wdm.setId(String.valueOf(ymd.get(1).getId()));
                wdm.setType("wz");
                wdm.setImg("");
                wdm.setBreif("");
                wdm.setLink(ymd.get(1).getLink());
                wdm.setTitle(ymd.get(1).getTitle());

                inten.setClass(getActivity(), WebBasiceDetailActivity.class);
                inten.putExtra("wdm", wdm);
                inten.putExtra("tital", "一般纳税人");
                startActivity(inten);
                break;
            case R.id.shenbao_ybnsr3:
                wdm.setId(String.valueOf(ymd.get(2).getId()));
                wdm.setType("wz");
                wdm.setImg("");
                wdm.setBreif("");
                wdm.setLink(ymd.get(2).getLink());
                wdm.setTitle(ymd.get(2).getTitle());

                inten.setClass(getActivity(), WebBasiceDetailActivity.class);
                inten.putExtra("wdm", wdm);
                inten.putExtra("tital", "一般纳税人");
                startActivity(inten);
                break;
            case R.id.shenbao_ybnsr4:
                wdm.setId(String.valueOf(ymd.get(3).getId()));
                wdm.setType("wz");
                wdm.setImg("");
                wdm.setBreif("");
                wdm.setLink(ymd.get(3).getLink());
                wdm.setTitle(ymd.get(3).getTitle());

                inten.setClass(getActivity(), WebBasiceDetailActivity.class);
                inten.putExtra("wdm", wdm);
                inten.putExtra("tital", "一般纳税人");
                startActivity(inten);
                break;
            case R.id.shenbao_xgmnsrgd_lin:
                inten.setClass(getActivity(), WebBasiceActivity.class);
                inten.putExtra("url", "http://www.taxportal.example/wapfww/list?type=tbznxgm");
                inten.putExtra("tital", "小规模纳税人填报指南");
                startActivity(inten);
                break;
            case R.id.shenbao_xgmnsr1:
                // Same mapping as the ybnsr rows, reading ymd2 elements 0 to 3. setxgmnsrview
                // hides the rows past the list size.
                wdm.setId(String.valueOf(ymd2.get(0).getId()));
                wdm.setType("wz");
                wdm.setImg("");
                wdm.setBreif("");
                wdm.setLink(ymd2.get(0).getLink());
                wdm.setTitle(ymd2.get(0).getTitle());

                inten.setClass(getActivity(), WebBasiceDetailActivity.class);
                inten.putExtra("wdm", wdm);
                inten.putExtra("tital", "小规模纳税人");
                startActivity(inten);
                break;
            case R.id.shenbao_xgmnsr2:
                wdm.setId(String.valueOf(ymd2.get(1).getId()));
                wdm.setType("wz");
                wdm.setImg("");
                wdm.setBreif("");
                wdm.setLink(ymd2.get(1).getLink());
                wdm.setTitle(ymd2.get(1).getTitle());

                inten.setClass(getActivity(), WebBasiceDetailActivity.class);
                inten.putExtra("wdm", wdm);
                inten.putExtra("tital", "小规模纳税人");
                startActivity(inten);
                break;
            case R.id.shenbao_xgmnsr3:
                wdm.setId(String.valueOf(ymd2.get(2).getId()));
                wdm.setType("wz");
                wdm.setImg("");
                wdm.setBreif("");
                wdm.setLink(ymd2.get(2).getLink());
                wdm.setTitle(ymd2.get(2).getTitle());

                inten.setClass(getActivity(), WebBasiceDetailActivity.class);
                inten.putExtra("wdm", wdm);
                inten.putExtra("tital", "小规模纳税人");
                startActivity(inten);
                break;
            case R.id.shenbao_xgmnsr4:
                wdm.setId(String.valueOf(ymd2.get(3).getId()));
                wdm.setType("wz");
                wdm.setImg("");
                wdm.setBreif("");
                wdm.setLink(ymd2.get(3).getLink());
                wdm.setTitle(ymd2.get(3).getTitle());

                inten.setClass(getActivity(), WebBasiceDetailActivity.class);
                inten.putExtra("wdm", wdm);
                inten.putExtra("tital", "小规模纳税人");
                startActivity(inten);
                break;
        }
    }

    /**
     * Video card from smd element 0, then up to three article rows from stmd. Rows are set VISIBLE
     * again because an earlier tab may have hidden them. Example: the first tab returns 1 article
     * and hides rows 2 and 3. A later tab returns 3 articles, and all three rows are shown again.
     */
    private void setbaobiaoview() throws Exception {
        shenbao_sp_bbimg.setImageURI(smd.get(0).getImgsrc());
        shenbao_sp_bbtxt.setText(smd.get(0).getTitle());
        shenbao_sp_bbunm.setText(smd.get(0).getView() + "人学习过");
        if (stmd.size() > 0) {
            ll_wz_bbtxt1.setVisibility(View.VISIBLE);
            shenbao_wz_bbtxt1.setText(stmd.get(0).getTitle());
            shenbao_wz_bbtime1.setText(stmd.get(0).getfbsj());
        } else {
            ll_wz_bbtxt1.setVisibility(View.GONE);
        }
        if (stmd.size() > 1) {
            ll_wz_bbtxt2.setVisibility(View.VISIBLE);
            shenbao_wz_bbtxt2.setText(stmd.get(1).getTitle());
            shenbao_wz_bbtime2.setText(stmd.get(1).getfbsj());
        } else {
            ll_wz_bbtxt2.setVisibility(View.GONE);
        }
        if (stmd.size() > 2) {
            ll_wz_bbtxt3.setVisibility(View.VISIBLE);
            shenbao_wz_bbtxt3.setText(stmd.get(2).getTitle());
            shenbao_wz_bbtime3.setText(stmd.get(2).getfbsj());
        } else {
            ll_wz_bbtxt3.setVisibility(View.GONE);
        }

        // Both overlays are cleared here because message 5 is posted only after the video and
        // article replies have both been stored.
        ll_loading_icon_bbsp.setVisibility(View.GONE);
        ll_loading_icon_bbwz.setVisibility(View.GONE);
    }

    /**
     * Shows one row per element of ymd, up to four. Example: a list of 2 makes rows 1 and 2
     * visible with titles and sets rows 3 and 4 to GONE. A null ymd throws before the overlay is
     * hidden, leaving it on screen.
     */
    private void setybnsrview() throws Exception {
        if (ymd.size() > 0) {
            shenbao_ybnsr1.setVisibility(View.VISIBLE);
            shenbao_ybnsr1.setText(ymd.get(0).getTitle());
        } else {
            shenbao_ybnsr1.setVisibility(View.GONE);
        }
        if (ymd.size() > 1) {
            shenbao_ybnsr2.setVisibility(View.VISIBLE);
            shenbao_ybnsr2.setText(ymd.get(1).getTitle());
        } else {
            shenbao_ybnsr2.setVisibility(View.GONE);
        }
        if (ymd.size() > 2) {
            shenbao_ybnsr3.setVisibility(View.VISIBLE);
            shenbao_ybnsr3.setText(ymd.get(2).getTitle());
        } else {
            shenbao_ybnsr3.setVisibility(View.GONE);
        }
        if (ymd.size() > 3) {
            shenbao_ybnsr4.setVisibility(View.VISIBLE);
            shenbao_ybnsr4.setText(ymd.get(3).getTitle());
        } else {
            shenbao_ybnsr4.setVisibility(View.GONE);
        }

        ll_loading_icon_ybnsr.setVisibility(View.GONE);
    }

    /**
     * Mirrors setybnsrview for ymd2 and the xgmnsr rows. With an empty list all four rows are
     * hidden and the overlay is still cleared.
     */
    private void setxgmnsrview() throws Exception {
        if (ymd2.size() > 0) {
            shenbao_xgmnsr1.setVisibility(View.VISIBLE);
            shenbao_xgmnsr1.setText(ymd2.get(0).getTitle());
        } else {
            shenbao_xgmnsr1.setVisibility(View.GONE);
        }
        if (ymd2.size() > 1) {
            shenbao_xgmnsr2.setVisibility(View.VISIBLE);
            shenbao_xgmnsr2.setText(ymd2.get(1).getTitle());
        } else {
            shenbao_xgmnsr2.setVisibility(View.GONE);
        }
        if (ymd2.size() > 2) {
            shenbao_xgmnsr3.setVisibility(View.VISIBLE);
            shenbao_xgmnsr3.setText(ymd2.get(2).getTitle());
        } else {
            shenbao_xgmnsr3.setVisibility(View.GONE);
        }
        if (ymd2.size() > 3) {
            shenbao_xgmnsr4.setVisibility(View.VISIBLE);
            shenbao_xgmnsr4.setText(ymd2.get(3).getTitle());
        } else {
            shenbao_xgmnsr4.setVisibility(View.GONE);
        }

        ll_loading_icon_xgmnsr.setVisibility(View.GONE);
    }
}
