/*
 * Drives an invoicing screen with two sections, both loaded from the same endpoint: a training
 * list of two items and a question list of three items, filtered by one of four tabs. On create, a
 * network check picks the path. Online, message 1 on the RefreshHandler calls getDataZxpxTwo,
 * whose response posts message 2 to fill the first section and then calls getDataKPWB, whose
 * response posts message 4 to fill the second. Offline, both sections are filled from StringCache
 * entries that earlier successful responses wrote. The model lists, the tab key kpwb_level3 and
 * the shared WebDetailModel are fields read by the handler and by onClick, which opens video, list
 * and web detail screens or refetches the question list for a tab.
 */
package com.quatavio.forhx.hxcsfw.Activity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.druid.support.json.JSONUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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

import qiu.niorgai.StatusBarCompat;

/**
 * Holds the state shared by the network callbacks, the handler and the click listener; it is its
 * own OnClickListener, so one switch in onClick serves every view it wires up.
 */
public class KaipiaoActivity extends Activity implements View.OnClickListener {

    /**
     * Title bar views bound in initActionBar; only the center text and the left area are changed
     * or wired.
     */
    ImageView iv_left;
    LinearLayout title_left;
    TextView title_center_tv;
    ImageView title_center_iv;
    RelativeLayout rl_title;
    LinearLayout title_right;
    ImageView iv_right;
    TextView tv_right;

    /**
     * Entry tiles at the top: tv_kppx opens a fixed video, while tv_gmsb and tv_azsm open fixed
     * web pages.
     */
    LinearLayout tv_kppx;
    LinearLayout tv_gmsb;
    LinearLayout tv_azsm;

    /**
     * Rows of the two sections: ll_zx1 and ll_zx2, with their image and text views, hold training
     * items; ll_title1 to ll_title3, with title and time views, hold question items.
     */
    LinearLayout ll_zx1,ll_zx2,ll_title1,ll_title2,ll_title3;
    TextView tv_zx1,tv_zx2,tv_title1,tv_title2,tv_title3,tv_time1,tv_time2,tv_time3;
    SimpleDraweeView iv_zx1,iv_zx2;

    /**
     * The four tab buttons that set kpwb_level3; onClick restyles them so only the tapped one uses
     * the selected color and background.
     */
    TextView bt_csqk,bt_kjfp,bt_hzmx,bt_qt;

    /**
     * Tiles linking to four fixed help articles.
     */
    LinearLayout tv_fpxz,tv_fpch,tv_dyjf,tv_qdmx;

    /**
     * Links to the full lists: the training one opens XuetangListActivity, the question one
     * returns result 109 to the caller.
     */
    TextView tv_zxpx_more;
    TextView tv_kpwb_more;

    /**
     * Current training items; created empty in initView, replaced by each parsed response or cache
     * read, and indexed by message 2 and the ll_zx clicks, which check the size first.
     */
    List<ZxpxModel> zxpxModel_list;
    /**
     * Current question items, of which at most three are shown; replaced on every tab fetch or
     * cache read, so row taps use whichever list was loaded last.
     */
    List<KpwbModel> kpwbModel_list;

    //第三级
    String kpwb_level3;

    /**
     * Screen title from the launching intent's "title" extra; initActionBar reads it, so onCreate
     * must set it before that call.
     */
    String title;

    //为了携带参数
    private WebDetailModel wdm;

    /**
     * Static, so one value is shared by every instance of this screen; used for both POST requests
     * and handed to RefreshHandler together with urlstr.
     */
    private static HttpClient client;
    private static ConfigMarker urlstr;

    //缓存
    private StringCache mStringCache;

    // 加载中动画
    SimpleDraweeView iv_loading_icon_zxpx;
    /**
     * Overlay for the training section's loading animation; hidden once items come from a response
     * or the cache, and left visible if neither arrives.
     */
    RelativeLayout ll_loading_icon_zxpx;
    SimpleDraweeView iv_loading_icon_kpwb;
    /**
     * Same role for the question section; hidden by message 4 or by the offline read in onCreate.
     */
    RelativeLayout ll_loading_icon_kpwb;

    LoadingDialog loadingDialog;

    /**
     * Created in initHandle during initView; onCreate sends it message 1, so initView must run
     * before that send.
     */
    RefreshHandler myHandler;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kaipiao);
        StatusBarCompat.setStatusBarColor(KaipiaoActivity.this, Color.parseColor("#4272FA"));
        // One WebDetailModel is reused by every click that opens WebBasiceDetailActivity; each
        // such case resets its image, link, title and type first.
        wdm = new WebDetailModel();

        title = getIntent().getStringExtra("title");
        // 默认选中第一个标签
        kpwb_level3 = "csqk";

        // Cache shared through MyApplication; the keys used here are "kaipiao_zxpx" and
        // "kaipiao_kpwb" plus the tab key, e.g. "kaipiao_kpwbcsqk" for the default tab.
        mStringCache = MyApplication.getNewsCache();

        // initActionBar uses title; initView creates the lists, the views and myHandler, all of
        // which the code below needs.
        initActionBar();
        initView();
        if (KaipiaoActivity.this != null) {
            try {
                // -1 is treated as no network and falls back to the cache; any other state starts
                // the online chain.
                int state = NetworkUtils.getNetworkState(KaipiaoActivity.this);
                // Online, message 1 makes the handler call getDataZxpxTwo, whose success leads to
                // message 2 and then getDataKPWB, so the two sections load in turn.
                if (state != -1) {
                    //有网络，请求数据
                    myHandler.sendEmptyMessage(1);
                } else {
                    //无网络，读取缓存
                    if (!"".equals(mStringCache.get("kaipiao_zxpx")) && mStringCache.get("kaipiao_zxpx") != null) {
                        // Reached only when the cached string is non-empty; a missing or empty
                        // entry skips this block and leaves the loading overlay showing.
                        String kaipiao_zxpx = mStringCache.get("kaipiao_zxpx");
                        zxpxModel_list = new Gson().fromJson(kaipiao_zxpx,
                                new TypeToken<List<ZxpxModel>>() {
                                }.getType());
                        // Size checks let a cached list of 0 or 1 items fill only as many rows as
                        // it has; with 1 item, the second row keeps its layout text.
                        if (zxpxModel_list.size() > 0) {
                            iv_zx1.setImageURI(zxpxModel_list.get(0).getImgsrc());
                            tv_zx1.setText(zxpxModel_list.get(0).getTitle());
                        }
                        if (zxpxModel_list.size() > 1) {
                            iv_zx2.setImageURI(zxpxModel_list.get(1).getImgsrc());
                            tv_zx2.setText(zxpxModel_list.get(1).getTitle());
                        }
                        ll_loading_icon_zxpx.setVisibility(View.GONE);
                    }
                    // The key includes the tab, so only the default "csqk" list is read at
                    // start-up.
                    if (!"".equals(mStringCache.get("kaipiao_kpwb" + kpwb_level3)) && mStringCache.get("kaipiao_kpwb" + kpwb_level3) != null) {
                        String kaipiao_kpwb = mStringCache.get("kaipiao_kpwb" + kpwb_level3);
                        kpwbModel_list = new Gson().fromJson(kaipiao_kpwb,
                                new TypeToken<List<KpwbModel>>() {
                                }.getType());
                        // Unlike message 4, this path only sets text and leaves row visibility
                        // alone, so rows without an item stay as the layout defines them.
                        if (kpwbModel_list.size() > 0) {
                            tv_title1.setText(kpwbModel_list.get(0).getTitle());
                            tv_time1.setText(kpwbModel_list.get(0).getFbsj());
                        }
                        if (kpwbModel_list.size() > 1) {
                            tv_title2.setText(kpwbModel_list.get(1).getTitle());
                            tv_time2.setText(kpwbModel_list.get(1).getFbsj());
                        }
                        if (kpwbModel_list.size() > 2) {
                            tv_title3.setText(kpwbModel_list.get(2).getTitle());
                            tv_time3.setText(kpwbModel_list.get(2).getFbsj());
                        }
                        ll_loading_icon_kpwb.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                // Any failure in the checks, cache reads or parsing is only logged, and the
                // sections stay as they were.
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks up the title bar views, shows the centered text with the intent title and makes the
     * left area close the screen; the right-side views are looked up but not changed.
     */
    public void initActionBar() {
        title_left = (LinearLayout) findViewById(R.id.title_left);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        title_center_tv = (TextView) findViewById(R.id.title_center_tv);
        title_center_iv = (ImageView) findViewById(R.id.title_center_iv);
        title_right = (LinearLayout) findViewById(R.id.title_right);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        tv_right = (TextView) findViewById(R.id.tv_right);

        title_center_tv.setVisibility(View.VISIBLE);
        title_center_tv.setText(title);
        title_left.setOnClickListener(this);
    }

    /**
     * Creates empty lists first so the size checks in onClick and the handler work before any data
     * arrives; then it binds views and listeners, styles the tabs with csqk selected, starts the
     * loading animations and builds myHandler last.
     */
    private void initView() {
        zxpxModel_list = new ArrayList<ZxpxModel>();
        kpwbModel_list = new ArrayList<KpwbModel>();

        tv_kppx = (LinearLayout) findViewById(R.id.tv_kppx);
        tv_kppx.setOnClickListener(this);
        tv_gmsb = (LinearLayout) findViewById(R.id.tv_gmsb);
        tv_gmsb.setOnClickListener(this);
        tv_azsm = (LinearLayout) findViewById(R.id.tv_azsm);
        tv_azsm.setOnClickListener(this);

        ll_zx1 = (LinearLayout) findViewById(R.id.ll_zx1);
        ll_zx1.setOnClickListener(this);
        ll_zx2 = (LinearLayout) findViewById(R.id.ll_zx2);
        ll_zx2.setOnClickListener(this);
        iv_zx1 = (SimpleDraweeView) findViewById(R.id.iv_zx1);
        tv_zx1 = (TextView) findViewById(R.id.tv_zx1);
        iv_zx2 = (SimpleDraweeView) findViewById(R.id.iv_zx2);
        tv_zx2 = (TextView) findViewById(R.id.tv_zx2);


        tv_title1 = (TextView) findViewById(R.id.tv_title1);
        tv_time1 = (TextView) findViewById(R.id.tv_time1);
        tv_title2 = (TextView) findViewById(R.id.tv_title2);
        tv_time2 = (TextView) findViewById(R.id.tv_time2);
        tv_title3 = (TextView) findViewById(R.id.tv_title3);
        tv_time3 = (TextView) findViewById(R.id.tv_time3);

        ll_title1 = (LinearLayout) findViewById(R.id.ll_title1);
        ll_title1.setOnClickListener(this);
        ll_title2 = (LinearLayout) findViewById(R.id.ll_title2);
        ll_title2.setOnClickListener(this);
        ll_title3 = (LinearLayout) findViewById(R.id.ll_title3);
        ll_title3.setOnClickListener(this);

        bt_csqk = (TextView) findViewById(R.id.bt_csqk);
        bt_csqk.setOnClickListener(this);
        bt_kjfp = (TextView) findViewById(R.id.bt_kjfp);
        bt_kjfp.setOnClickListener(this);
        bt_hzmx = (TextView) findViewById(R.id.bt_hzmx);
        bt_hzmx.setOnClickListener(this);
        bt_qt = (TextView) findViewById(R.id.bt_qt);
        bt_qt.setOnClickListener(this);

        // This initial style matches kpwb_level3 = "csqk" set in onCreate; the tab cases in
        // onClick repeat the pattern for whichever tab is tapped.
        bt_csqk.setTextColor(getResources().getColor(R.color.shenbao_tab_selected));
        bt_csqk.setBackgroundResource(R.drawable.bg_shape_radius_shouye_selected);
        bt_kjfp.setTextColor(getResources().getColor(R.color.shenbao_tab_unselected));
        bt_kjfp.setBackgroundResource(R.drawable.bg_shape_radius_shouye);
        bt_hzmx.setTextColor(getResources().getColor(R.color.shenbao_tab_unselected));
        bt_hzmx.setBackgroundResource(R.drawable.bg_shape_radius_shouye);
        bt_qt.setTextColor(getResources().getColor(R.color.shenbao_tab_unselected));
        bt_qt.setBackgroundResource(R.drawable.bg_shape_radius_shouye);

        tv_fpxz = (LinearLayout) findViewById(R.id.tv_fpxz);
        tv_fpxz.setOnClickListener(this);
        tv_fpch = (LinearLayout) findViewById(R.id.tv_fpch);
        tv_fpch.setOnClickListener(this);
        tv_dyjf = (LinearLayout) findViewById(R.id.tv_dyjf);
        tv_dyjf.setOnClickListener(this);
        tv_qdmx = (LinearLayout) findViewById(R.id.tv_qdmx);
        tv_qdmx.setOnClickListener(this);

        tv_zxpx_more = (TextView) findViewById(R.id.tv_zxpx_more);
        tv_zxpx_more.setOnClickListener(this);
        tv_kpwb_more = (TextView) findViewById(R.id.tv_kpwb_more);
        tv_kpwb_more.setOnClickListener(this);


        iv_loading_icon_zxpx = (SimpleDraweeView) findViewById(R.id.iv_loading_icon_zxpx);
        ll_loading_icon_zxpx = (RelativeLayout) findViewById(R.id.ll_loading_icon_zxpx);
        // Both loading overlays play the animated AppConfig.placeholderUri image; each view gets
        // its own controller, built the same way.
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(AppConfig.placeholderUri)
                .setAutoPlayAnimations(true)
                .build();
        iv_loading_icon_zxpx.setController(controller);

        iv_loading_icon_kpwb = (SimpleDraweeView) findViewById(R.id.iv_loading_icon_kpwb);
        ll_loading_icon_kpwb = (RelativeLayout) findViewById(R.id.ll_loading_icon_kpwb);
        AbstractDraweeController kpwbController = Fresco.newDraweeControllerBuilder()
                .setUri(AppConfig.placeholderUri)
                .setAutoPlayAnimations(true)
                .build();
        iv_loading_icon_kpwb.setController(kpwbController);

        // An exception while building the handler is logged and not rethrown.
        try {
            initHandle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取开票专区的两条培训数据
     *
     * @throws Exception
     */
    public void getDataZxpxTwo() throws Exception {
        // Two maps are posted: params selects the "train" service in "native" mode, and
        // contentparams asks for a plain "list" of 2 items under the "kpzq" recommendation.
        Map<String, Object> params = new HashMap<String, Object>();
        Map<String, Object> contentparams = new HashMap<String, Object>();
        contentparams.put("revert", "list");
        contentparams.put("recommend", "kpzq");
        contentparams.put("num", "2");

        params.put("mode", "native");
        params.put("service", "train");

        // Results arrive only through this callback; every path through it ends in a question-list
        // request or message 2, which makes that request.
        client.getInstance(KaipiaoActivity.this).postWithContent("http://www.service.example/zstapp", params, contentparams, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // what 52 has no case in this class's switch, so only RefreshHandler's own
                // handleMessage acts on it.
                Message msg = new Message();
                msg.what = 52;
                myHandler.sendMessage(msg);
                // Chains to the question list even after a failure, because message 2 is otherwise
                // the only online path that calls getDataKPWB.
                try {
                    getDataKPWB();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // ResponseHandler is also given myHandler and yields either the body or the string
                // "false"; the branch below parses on the first and skips to the question list
                // otherwise.
                String json = ResponseHandler
                        .handleResponse(response, myHandler);
                if (json != "false") {
                    Map<String, Object> backmap = (Map<String, Object>) JSONUtils
                            .parse(json);
                    // Only the "list" field is kept, re-serialized with Gson so the same string
                    // can be cached and parsed into ZxpxModel objects.
                    String backdata = new Gson().toJson(backmap.get("list"));

                    try {
                        // Caching comes before parsing, so the offline path in onCreate reads the
                        // exact text parsed here; a cache failure is logged and does not stop the
                        // update.
                        mStringCache.put("kaipiao_zxpx",backdata);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The anonymous TypeToken subclass gives Gson the generic type, so it builds
                    // ZxpxModel objects rather than raw maps.
                    zxpxModel_list = new Gson().fromJson(backdata,
                            new TypeToken<List<ZxpxModel>>() {
                            }.getType());
                    // Views are not touched in this callback; message 2 fills the rows, hides the
                    // overlay and starts getDataKPWB.
                    myHandler.sendEmptyMessage(2);
                } else {
                    try {
                        // Same fallback as onFailure, so the question list is still requested.
                        getDataKPWB();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 开票问吧
     *
     * @throws Exception
     */
    public void getDataKPWB() throws Exception {
        // Asks the "fwwb" service for a "paginate" result of 3 items, filtered by level "tech",
        // level2 "kp" and the current tab key as level3.
        Map<String, Object> params = new HashMap<String, Object>();
        Map<String, Object> contentparams = new HashMap<String, Object>();

        contentparams.put("revert", "paginate");
        contentparams.put("level", "tech");
        contentparams.put("level2", "kp");
        // A final local ties the cache key to the tab of this request: if the user taps "fpkj"
        // while a "csqk" request runs, the older response is still stored as "kaipiao_kpwbcsqk".
        final String level3 = kpwb_level3;
        contentparams.put("level3", level3);
        contentparams.put("num", "3");

        params.put("mode", "native");
        params.put("service", "fwwb");

        client.getInstance(KaipiaoActivity.this).postWithContent("http://www.service.example/zstapp", params, contentparams, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Only message 52 is sent; the question section keeps whatever it showed, overlay
                // included.
                Message msg = new Message();
                msg.what = 52;
                myHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = ResponseHandler
                        .handleResponse(response, myHandler);
                if (json != "false") {
                    Map<String, Object> backmap = (Map<String, Object>) JSONUtils
                            .parse(json);
                    // The items sit under "data" here, not "list" as in the training response.
                    String backdata = new Gson().toJson(backmap.get("data"));

                    try {
                        // Written per tab; the offline branches of the tab cases read these
                        // entries back.
                        mStringCache.put("kaipiao_kpwb"+level3,backdata);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The field is replaced whichever tab is now current, and message 4 redraws
                    // the three rows from it.
                    kpwbModel_list = new Gson().fromJson(backdata,
                            new TypeToken<List<KpwbModel>>() {
                            }.getType());
                    myHandler.sendEmptyMessage(4);
                }
            }
        });
    }

    /**
     * Builds the RefreshHandler that carries the online chain: 1 fetches training data, 2 shows it
     * and fetches questions, and 4 shows questions.
     */
    public void initHandle() throws Exception {
        myHandler = new RefreshHandler(KaipiaoActivity.this, client,
                urlstr, loadingDialog) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        try {
                            getDataZxpxTwo();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2:
                        // Fills at most two rows; with a 1-item list, the second row keeps its
                        // earlier content.
                        if (zxpxModel_list.size() > 0) {
                            iv_zx1.setImageURI(zxpxModel_list.get(0).getImgsrc());
                            tv_zx1.setText(zxpxModel_list.get(0).getTitle());
                        }
                        if (zxpxModel_list.size() > 1) {
                            iv_zx2.setImageURI(zxpxModel_list.get(1).getImgsrc());
                            tv_zx2.setText(zxpxModel_list.get(1).getTitle());
                        }
                        ll_loading_icon_zxpx.setVisibility(View.GONE);

                        // Requesting questions only after the training rows are drawn is what
                        // orders the two sections online.
                        try {
                            getDataKPWB();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                    case 4:
                        try {
                            // Each row is shown only when its index exists: a 2-item list shows
                            // rows 1 and 2 and hides row 3, while an empty list hides all three.
                            if (kpwbModel_list.size() > 0) {
                                ll_title1.setVisibility(View.VISIBLE);
                                tv_title1.setText(kpwbModel_list.get(0).getTitle());
                                tv_time1.setText(kpwbModel_list.get(0).getFbsj());
                            } else {
                                ll_title1.setVisibility(View.GONE);
                            }
                            if (kpwbModel_list.size() > 1) {
                                ll_title2.setVisibility(View.VISIBLE);
                                tv_title2.setText(kpwbModel_list.get(1).getTitle());
                                tv_time2.setText(kpwbModel_list.get(1).getFbsj());
                            } else {
                                ll_title2.setVisibility(View.GONE);
                            }
                            if (kpwbModel_list.size() > 2) {
                                ll_title3.setVisibility(View.VISIBLE);
                                tv_title3.setText(kpwbModel_list.get(2).getTitle());
                                tv_time3.setText(kpwbModel_list.get(2).getFbsj());
                            } else {
                                ll_title3.setVisibility(View.GONE);
                            }
                            // The overlay is hidden even for an empty list, so an empty result
                            // shows neither rows nor the animation.
                            ll_loading_icon_kpwb.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
                // Every message, including 1, 2 and 4, is passed on so RefreshHandler can act on
                // codes such as 52.
                super.handleMessage(msg);
            }
        };
    }

    @Override
    public void onClick(View v) {
        // One switch covers every listener set in initActionBar and initView; ids not listed do
        // nothing.
        switch (v.getId()) {
            case R.id.tv_kppx:
                // intent is declared in this first case; switch cases share one scope, so each
                // later case assigns a new Intent to it before use.
                Intent intent = new Intent();
                intent.setClass(KaipiaoActivity.this, VideoPlayActivity.class);
                // A fixed video id, whereas the ll_zx rows pass the id of their loaded item.
                intent.putExtra("id", "1001");
                startActivity(intent);
                break;
            case R.id.tv_gmsb:
                // 购买设备
                wdm.setImg("");
                // A fixed link with an encoded params query; wdm and the "tital" extra give the
                // detail screen its page and header.
                wdm.setLink("http://www.service.example/zstapp?params=%2FO5VEuP53%2BUZBwRlJP27O0seFosObFiYkA5c8xi3Maq6j5GWhWS%2FJAZtOGD8FrxuiD4bASI5%2BbSc%0D%0Aymzw5Z%2FU%2BHe68Vnp3Q275j280XnFXDQ%3D");
                wdm.setTitle(" 购买设备——购买专用设备");
                wdm.setType("wz");
                intent = new Intent();
                intent.setClass(KaipiaoActivity.this, WebBasiceDetailActivity.class);
                intent.putExtra("wdm", wdm);
                intent.putExtra("tital", "购买设备");
                startActivity(intent);
                break;
            case R.id.tv_azsm:
                // 安装说明
                wdm.setImg("");
                wdm.setLink("http://www.service.example/wapfww/azsm");
                wdm.setTitle("安装说明——开票安装说明");
                wdm.setType("wz");
                intent = new Intent();
                intent.setClass(KaipiaoActivity.this, WebBasiceDetailActivity.class);
                intent.putExtra("wdm", wdm);
                intent.putExtra("tital", "安装说明");
                startActivity(intent);
                break;
            case R.id.tv_zxpx_more:
                intent = new Intent();
                intent.setClass(KaipiaoActivity.this, XuetangListActivity.class);
                // The flag "1" is sent as a string extra to XuetangListActivity.
                intent.putExtra("iskaipiao","1");
                startActivity(intent);
                break;
            case R.id.ll_zx1:
                // The size guards stop a tap before data loads, or on a shorter list, from
                // indexing past the end; ll_zx2 needs at least 2 items.
                if (zxpxModel_list.size() < 1) break;
                intent = new Intent();
                intent.setClass(KaipiaoActivity.this, VideoPlayActivity.class);
                // Concatenation turns the item id into a string, the same form as the fixed "1001"
                // above.
                intent.putExtra("id", "" + zxpxModel_list.get(0).getId());
                startActivity(intent);
                break;
            case R.id.ll_zx2:
                if (zxpxModel_list.size() < 2) break;
                intent = new Intent();
                intent.setClass(KaipiaoActivity.this, VideoPlayActivity.class);
                intent.putExtra("id", "" + zxpxModel_list.get(1).getId());
                startActivity(intent);
                break;
            case R.id.tv_kpwb_more:
                // 更多
                KaipiaoActivity.this.setResult(109);
                KaipiaoActivity.this.finish();
                break;

            // Each tab case follows the same steps: restyle the four buttons, set kpwb_level3,
            // then fetch online or read "kaipiao_kpwb" plus the tab key offline.
            case R.id.bt_csqk:
                bt_csqk.setTextColor(getResources().getColor(R.color.shenbao_tab_selected));
                bt_csqk.setBackgroundResource(R.drawable.bg_shape_radius_shouye_selected);
                bt_kjfp.setTextColor(getResources().getColor(R.color.shenbao_tab_unselected));
                bt_kjfp.setBackgroundResource(R.drawable.bg_shape_radius_shouye);
                bt_hzmx.setTextColor(getResources().getColor(R.color.shenbao_tab_unselected));
                bt_hzmx.setBackgroundResource(R.drawable.bg_shape_radius_shouye);
                bt_qt.setTextColor(getResources().getColor(R.color.shenbao_tab_unselected));
                bt_qt.setBackgroundResource(R.drawable.bg_shape_radius_shouye);

                // Set before getDataKPWB so the request and its cache key use the new tab.
                kpwb_level3 = "csqk";
                if (KaipiaoActivity.this != null) {
                    int state = NetworkUtils.getNetworkState(KaipiaoActivity.this);
                    if (state != -1) {
                        //有网络，请求数据
                        try {
                            // Online, the result arrives through message 4; the loading overlay is
                            // not shown again, so the old rows stay until the response. Here only
                            // this call is inside try, while the other tab cases also wrap the
                            // network check and cache read.
                            getDataKPWB();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        //无网络，读取缓存
                        if (!"".equals(mStringCache.get("kaipiao_kpwb" + kpwb_level3)) && mStringCache.get("kaipiao_kpwb" + kpwb_level3) != null) {
                            // With no cached entry for this tab, nothing changes and the previous
                            // tab's rows stay on screen.
                            String kaipiao_kpwb = mStringCache.get("kaipiao_kpwb" + kpwb_level3);
                            kpwbModel_list = new Gson().fromJson(kaipiao_kpwb,
                                    new TypeToken<List<KpwbModel>>() {
                                    }.getType());
                            // Same row logic as message 4, including hiding rows without an item,
                            // but the overlay is not touched.
                            if (kpwbModel_list.size() > 0) {
                                ll_title1.setVisibility(View.VISIBLE);
                                tv_title1.setText(kpwbModel_list.get(0).getTitle());
                                tv_time1.setText(kpwbModel_list.get(0).getFbsj());
                            } else {
                                ll_title1.setVisibility(View.GONE);
                            }
                            if (kpwbModel_list.size() > 1) {
                                ll_title2.setVisibility(View.VISIBLE);
                                tv_title2.setText(kpwbModel_list.get(1).getTitle());
                                tv_time2.setText(kpwbModel_list.get(1).getFbsj());
                            } else {
                                ll_title2.setVisibility(View.GONE);
                            }
                            if (kpwbModel_list.size() > 2) {
                                ll_title3.setVisibility(View.VISIBLE);
                                tv_title3.setText(kpwbModel_list.get(2).getTitle());
                                tv_time3.setText(kpwbModel_list.get(2).getFbsj());
                            } else {
                                ll_title3.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                break;
            case R.id.bt_kjfp:
                bt_csqk.setTextColor(getResources().getColor(R.color.shenbao_tab_unselected));
                bt_csqk.setBackgroundResource(R.drawable.bg_shape_radius_shouye);
                bt_kjfp.setTextColor(getResources().getColor(R.color.shenbao_tab_selected));
                bt_kjfp.setBackgroundResource(R.drawable.bg_shape_radius_shouye_selected);
                bt_hzmx.setTextColor(getResources().getColor(R.color.shenbao_tab_unselected));
                bt_hzmx.setBackgroundResource(R.drawable.bg_shape_radius_shouye);
                bt_qt.setTextColor(getResources().getColor(R.color.shenbao_tab_unselected));
                bt_qt.setBackgroundResource(R.drawable.bg_shape_radius_shouye);

                // Key "fpkj": requests use it as level3, and its offline entry is
                // "kaipiao_kpwbfpkj"; a parse failure here is caught and only logged.
                kpwb_level3 = "fpkj";
                if (KaipiaoActivity.this != null) {
                    try {
                        int state = NetworkUtils.getNetworkState(KaipiaoActivity.this);
                        if (state != -1) {
                            //有网络，请求数据
                            getDataKPWB();
                        } else {
                            //无网络，读取缓存
                            if (!"".equals(mStringCache.get("kaipiao_kpwb" + kpwb_level3)) && mStringCache.get("kaipiao_kpwb" + kpwb_level3) != null) {
                                String kaipiao_kpwb = mStringCache.get("kaipiao_kpwb" + kpwb_level3);
                                kpwbModel_list = new Gson().fromJson(kaipiao_kpwb,
                                        new TypeToken<List<KpwbModel>>() {
                                        }.getType());
                                if (kpwbModel_list.size() > 0) {
                                    ll_title1.setVisibility(View.VISIBLE);
                                    tv_title1.setText(kpwbModel_list.get(0).getTitle());
                                    tv_time1.setText(kpwbModel_list.get(0).getFbsj());
                                } else {
                                    ll_title1.setVisibility(View.GONE);
                                }
                                if (kpwbModel_list.size() > 1) {
                                    ll_title2.setVisibility(View.VISIBLE);
                                    tv_title2.setText(kpwbModel_list.get(1).getTitle());
                                    tv_time2.setText(kpwbModel_list.get(1).getFbsj());
                                } else {
                                    ll_title2.setVisibility(View.GONE);
                                }
                                if (kpwbModel_list.size() > 2) {
                                    ll_title3.setVisibility(View.VISIBLE);
                                    tv_title3.setText(kpwbModel_list.get(2).getTitle());
                                    tv_time3.setText(kpwbModel_list.get(2).getFbsj());
                                } else {
                                    ll_title3.setVisibility(View.GONE);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.bt_hzmx:
                bt_csqk.setTextColor(getResources().getColor(R.color.shenbao_tab_unselected));
                bt_csqk.setBackgroundResource(R.drawable.bg_shape_radius_shouye);
                bt_kjfp.setTextColor(getResources().getColor(R.color.shenbao_tab_unselected));
                bt_kjfp.setBackgroundResource(R.drawable.bg_shape_radius_shouye);
                bt_hzmx.setTextColor(getResources().getColor(R.color.shenbao_tab_selected));
                bt_hzmx.setBackgroundResource(R.drawable.bg_shape_radius_shouye_selected);
                bt_qt.setTextColor(getResources().getColor(R.color.shenbao_tab_unselected));
                bt_qt.setBackgroundResource(R.drawable.bg_shape_radius_shouye);

                // Key "hzmx", with offline entry "kaipiao_kpwbhzmx"; otherwise the same flow as
                // the other tabs.
                kpwb_level3 = "hzmx";
                if (KaipiaoActivity.this != null) {
                    try {
                        int state = NetworkUtils.getNetworkState(KaipiaoActivity.this);
                        if (state != -1) {
                            //有网络，请求数据
                            getDataKPWB();
                        } else {
                            //无网络，读取缓存
                            if (!"".equals(mStringCache.get("kaipiao_kpwb" + kpwb_level3)) && mStringCache.get("kaipiao_kpwb" + kpwb_level3) != null) {
                                String kaipiao_kpwb = mStringCache.get("kaipiao_kpwb" + kpwb_level3);
                                kpwbModel_list = new Gson().fromJson(kaipiao_kpwb,
                                        new TypeToken<List<KpwbModel>>() {
                                        }.getType());
                                if (kpwbModel_list.size() > 0) {
                                    ll_title1.setVisibility(View.VISIBLE);
                                    tv_title1.setText(kpwbModel_list.get(0).getTitle());
                                    tv_time1.setText(kpwbModel_list.get(0).getFbsj());
                                } else {
                                    ll_title1.setVisibility(View.GONE);
                                }
                                if (kpwbModel_list.size() > 1) {
                                    ll_title2.setVisibility(View.VISIBLE);
                                    tv_title2.setText(kpwbModel_list.get(1).getTitle());
                                    tv_time2.setText(kpwbModel_list.get(1).getFbsj());
                                } else {
                                    ll_title2.setVisibility(View.GONE);
                                }
                                if (kpwbModel_list.size() > 2) {
                                    ll_title3.setVisibility(View.VISIBLE);
                                    tv_title3.setText(kpwbModel_list.get(2).getTitle());
                                    tv_time3.setText(kpwbModel_list.get(2).getFbsj());
                                } else {
                                    ll_title3.setVisibility(View.GONE);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.bt_qt:
                bt_csqk.setTextColor(getResources().getColor(R.color.shenbao_tab_unselected));
                bt_csqk.setBackgroundResource(R.drawable.bg_shape_radius_shouye);
                bt_kjfp.setTextColor(getResources().getColor(R.color.shenbao_tab_unselected));
                bt_kjfp.setBackgroundResource(R.drawable.bg_shape_radius_shouye);
                bt_hzmx.setTextColor(getResources().getColor(R.color.shenbao_tab_unselected));
                bt_hzmx.setBackgroundResource(R.drawable.bg_shape_radius_shouye);
                bt_qt.setTextColor(getResources().getColor(R.color.shenbao_tab_selected));
                bt_qt.setBackgroundResource(R.drawable.bg_shape_radius_shouye_selected);

                // Key "skkpqt", with offline entry "kaipiao_kpwbskkpqt"; otherwise the same flow
                // as the other tabs.
                kpwb_level3 = "skkpqt";
                if (KaipiaoActivity.this != null) {
                    try {
                        int state = NetworkUtils.getNetworkState(KaipiaoActivity.this);
                        if (state != -1) {
                            //有网络，请求数据
                            getDataKPWB();
                        } else {
                            //无网络，读取缓存
                            if (!"".equals(mStringCache.get("kaipiao_kpwb" + kpwb_level3)) && mStringCache.get("kaipiao_kpwb" + kpwb_level3) != null) {
                                String kaipiao_kpwb = mStringCache.get("kaipiao_kpwb" + kpwb_level3);
                                kpwbModel_list = new Gson().fromJson(kaipiao_kpwb,
                                        new TypeToken<List<KpwbModel>>() {
                                        }.getType());
                                if (kpwbModel_list.size() > 0) {
                                    ll_title1.setVisibility(View.VISIBLE);
                                    tv_title1.setText(kpwbModel_list.get(0).getTitle());
                                    tv_time1.setText(kpwbModel_list.get(0).getFbsj());
                                } else {
                                    ll_title1.setVisibility(View.GONE);
                                }
                                if (kpwbModel_list.size() > 1) {
                                    ll_title2.setVisibility(View.VISIBLE);
                                    tv_title2.setText(kpwbModel_list.get(1).getTitle());
                                    tv_time2.setText(kpwbModel_list.get(1).getFbsj());
                                } else {
                                    ll_title2.setVisibility(View.GONE);
                                }
                                if (kpwbModel_list.size() > 2) {
                                    ll_title3.setVisibility(View.VISIBLE);
                                    tv_title3.setText(kpwbModel_list.get(2).getTitle());
                                    tv_time3.setText(kpwbModel_list.get(2).getFbsj());
                                } else {
                                    ll_title3.setVisibility(View.GONE);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.ll_title1:
                // Row taps open the item's own link in the web detail screen; each guard matches
                // the row index, so row 3 needs 3 items.
                if (kpwbModel_list.size() < 1) break;
                //跳转至详情页面
                wdm.setImg("");
                wdm.setLink(kpwbModel_list.get(0).getLink());
                wdm.setTitle(kpwbModel_list.get(0).getTitle());
                wdm.setType("wz");
                intent = new Intent();
                intent.setClass(KaipiaoActivity.this, WebBasiceDetailActivity.class);
                // All three rows use the same header text; only the link and title come from the
                // item.
                intent.putExtra("tital", "开票问吧");
                intent.putExtra("wdm", wdm);
                startActivity(intent);
                break;
            case R.id.ll_title2:
                if (kpwbModel_list.size() < 2) break;
                //跳转至详情页面
                wdm.setImg("");
                wdm.setLink(kpwbModel_list.get(1).getLink());
                wdm.setTitle(kpwbModel_list.get(1).getTitle());
                wdm.setType("wz");
                intent = new Intent();
                intent.setClass(KaipiaoActivity.this, WebBasiceDetailActivity.class);
                intent.putExtra("tital", "开票问吧");
                intent.putExtra("wdm", wdm);
                startActivity(intent);
                break;
            case R.id.ll_title3:
                if (kpwbModel_list.size() < 3) break;
                //跳转至详情页面
                wdm.setImg("");
                wdm.setLink(kpwbModel_list.get(2).getLink());
                wdm.setTitle(kpwbModel_list.get(2).getTitle());
                wdm.setType("wz");
                intent = new Intent();
                intent.setClass(KaipiaoActivity.this, WebBasiceDetailActivity.class);
                intent.putExtra("tital", "开票问吧");
                intent.putExtra("wdm", wdm);
                startActivity(intent);
                break;
            case R.id.tv_fpxz:
                // The four help tiles open fixed article pages that differ only in the WZID query
                // value, the title and the header.
                wdm.setImg("");
                wdm.setLink("http://www.service.example/wapfww/detail?WZID=34218&type=cswb");
                wdm.setTitle("发票下载——电子发票下载");
                wdm.setType("wz");
                intent = new Intent();
                intent.setClass(KaipiaoActivity.this, WebBasiceDetailActivity.class);
                intent.putExtra("tital", "发票下载");
                intent.putExtra("wdm", wdm);
                startActivity(intent);
                break;
            case R.id.tv_fpch:
                wdm.setImg("");
                wdm.setLink("http://www.service.example/wapfww/detail?WZID=34238&type=cswb");
                wdm.setTitle("发票红冲——发票红冲");
                wdm.setType("wz");
                intent = new Intent();
                intent.setClass(KaipiaoActivity.this, WebBasiceDetailActivity.class);
                intent.putExtra("tital", "发票红冲");
                intent.putExtra("wdm", wdm);
                startActivity(intent);
                break;
            case R.id.tv_dyjf:
                wdm.setImg("");
                wdm.setLink("http://www.service.example/wapfww/detail?WZID=34239&type=cswb");
                wdm.setTitle("打印交付——电子发票打印交付");
                wdm.setType("wz");
                intent = new Intent();
                intent.setClass(KaipiaoActivity.this, WebBasiceDetailActivity.class);
                intent.putExtra("tital", "打印交付");
                intent.putExtra("wdm", wdm);
                startActivity(intent);
                break;
            case R.id.tv_qdmx:
                wdm.setImg("");
                wdm.setLink("http://www.service.example/wapfww/detail?WZID=34658&type=cswb");
                wdm.setTitle("清单明细——电子发票清单明细");
                wdm.setType("wz");
                intent = new Intent();
                intent.setClass(KaipiaoActivity.this, WebBasiceDetailActivity.class);
                intent.putExtra("tital", "清单明细");
                intent.putExtra("wdm", wdm);
                startActivity(intent);
                break;
            case R.id.title_left:
                // Closes without setting a result, unlike tv_kpwb_more, which returns 109.
                KaipiaoActivity.this.finish();
                break;
        }
    }
}
