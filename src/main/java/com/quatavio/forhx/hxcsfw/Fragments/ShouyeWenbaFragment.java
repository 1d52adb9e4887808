/*
 * Shows a list of question-and-answer articles split into five tabs, with a brochure header above
 * the rows, and loads each page over HTTP with pull-to-refresh and load-more. Network callbacks
 * never touch views; they parse the JSON into listpage or other model lists and post a numbered
 * message to myHandler, which updates list and the adapter. When online, the start sequence is
 * message 6 (brochure fetch), then 2 (begin refresh), then the refresh delegate, then a tab
 * request, then 1 or 4. When offline, the last cached brochure and list responses are shown
 * instead. Header buttons open search, category, consulting, login, gallery and "my questions"
 * screens, and some of these first require a login.
 */
package com.quatavio.forhx.hxcsfw.Fragments;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.alibaba.druid.support.json.JSONUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quatavio.forhx.hxcsfw.Activity.CaishuiZiXunActivity;
import com.quatavio.forhx.hxcsfw.Activity.ImageDetailActivity;
import com.quatavio.forhx.hxcsfw.Activity.LoginActivity;
import com.quatavio.forhx.hxcsfw.Activity.SearchActivity;
import com.quatavio.forhx.hxcsfw.Activity.WebBasiceActivity;
import com.quatavio.forhx.hxcsfw.Activity.WebBasiceDetailActivity;
import com.quatavio.forhx.hxcsfw.Activity.WenbaFenleiActivity;
import com.quatavio.forhx.hxcsfw.Adapter.WenbaAdapterNew;
import com.quatavio.forhx.hxcsfw.CustomerView.KefuPopwindow;
import com.quatavio.forhx.hxcsfw.Model.MediaPlayerContorllerModel;
import com.quatavio.forhx.hxcsfw.Model.TJWBModel;
import com.quatavio.forhx.hxcsfw.Model.TujieWenBaModel;
import com.quatavio.forhx.hxcsfw.Model.WebDetailModel;
import com.quatavio.forhx.hxcsfw.Model.WenBaModel;
import com.quatavio.forhx.hxcsfw.MyApplication;
import com.quatavio.forhx.hxcsfw.MyViewHolder.FrescoRefreshViewHolder;
import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.config.AppConfig;
import com.quatavio.forhx.hxcsfw.config.HttpClient;
import com.quatavio.forhx.hxcsfw.config.ConfigMarker;
import com.quatavio.forhx.hxcsfw.tools.DesUtils;
import com.quatavio.forhx.hxcsfw.tools.LoadingDialog;
import com.quatavio.forhx.hxcsfw.tools.RefreshHandler;
import com.quatavio.forhx.hxcsfw.tools.ResponseHandler;
import com.quatavio.forhx.hxcsfw.tools.NetworkUtils;
import com.quatavio.forhx.hxcsfw.tools.SharedPrefs;
import com.quatavio.forhx.hxcsfw.tools.cache.StringCache;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页
 */

public class ShouyeWenbaFragment extends Fragment implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {


    /**
     * The adapter's live data: the same instance is handed to WenbaAdapterNew, and upate and
     * adddate change it in place, so it must never be reassigned or the adapter would stop seeing
     * updates.
     */
    List<WenBaModel> list = new ArrayList<>();


    /**
     * Hand-off slot for the most recently parsed page, written by a request callback or by the
     * offline cache path and then copied into list by handler messages 1 and 4.
     */
    List<WenBaModel> listpage = new ArrayList<>();
    /**
     * Gallery items from initWenbaTujieDate, passed whole to ImageDetailActivity by message 8.
     */
    ArrayList<TujieWenBaModel> WenBaTujieModel_list = new ArrayList<>();
    /**
     * Raw result of the last list parse; it is aliased into listpage, not copied.
     */
    List<WenBaModel> WenBaModel_list;
    /**
     * Parsed from the "tpwb" part of the init response; only its first element, taken when the
     * adapter is first created, becomes the header model.
     */
    List<TJWBModel> tjwbModel_list = new ArrayList<>();

    /**
     * Static and never assigned in this class; it is only used to call getInstance(getActivity())
     * and is passed to RefreshHandler.
     */
    private static HttpClient client;
    private static ConfigMarker urlstr;
    /**
     * One detail model reused by every item and play click, with its fields overwritten before
     * each launch of WebBasiceDetailActivity.
     */
    private WebDetailModel wdm;
    BGARefreshLayout statutefragment_refresh;
    RecyclerView recyclerView;
    RefreshHandler myHandler; //消息处理对象

    GridLayoutManager layoutManager;

    LoadingDialog loadingDialog;

    WenbaAdapterNew wenbaAdapter;


    /**
     * Page number of the latest list request: reset to 1 on pull-down and incremented before each
     * load-more request, then sent as a string.
     */
    int pageNum;
    FrescoRefreshViewHolder mrefreshviewholder;
    /**
     * Player state shared with the adapter; its id marks which row's audio is selected, and
     * onPause/onHiddenChanged reset it.
     */
    MediaPlayerContorllerModel playrmd;


    int playposition;

    View view;
    /**
     * Query level for tabs 3 and 4, read by initCSBSDate.
     */
    String level;
    /**
     * Sub-level for tabs 0 to 2, read by initDate.
     */
    String level2;
    KefuPopwindow kefuPopwindow;
    /**
     * Selected tab index 0 to 4; it decides which request method the refresh and load-more
     * callbacks call.
     */
    int currentTab;
    /**
     * Keeps the last raw responses under "wenba_tujie" and "wenba_list" so the screen can be
     * filled without a network.
     */
    private StringCache mStringCache;


    /**
     * Builds the view and the loading dialog, runs initView (which creates myHandler, so it must
     * come before any message is sent), then either starts the online load chain with message 6 or
     * fills the list from cached responses.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        wdm = new WebDetailModel();

        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setCancelable(false);//点击返回按钮，对话框不会消失
        loadingDialog.setCanceledOnTouchOutside(false);//点击dialog以外的区域，对话框不会消失
        view = inflater.inflate(R.layout.fragment_shouye_wenba, container, false);

        // Default sub-level, matching tab 0, used by initDate until a tab click or onHiddenChanged
        // sets another.
        level2 = "sb";

        //缓存
        mStringCache = MyApplication.getNewsCache();


        kefuPopwindow = new KefuPopwindow(getActivity(), getActivity());

        initView();//初始化View
        if (getActivity() != null) {

            // Any network state other than -1 counts as online and starts the brochure-then-list
            // chain.
            if (NetworkUtils.getNetworkState(getActivity()) != -1) {
                myHandler.sendEmptyMessage(6);
            } else {

                // The cached brochure is parsed only when the stored string is neither null nor
                // empty.
                if (!("".equals(mStringCache.get("wenba_tujie")) || mStringCache.get("wenba_tujie") == null)) {
                    // 宣传册 缓存
                    Map<String, Object> data3_map = (Map<String, Object>) JSONUtils.parse(mStringCache.get("wenba_tujie"));
                    // The untyped value that JSONUtils produced is turned back into JSON text so
                    // Gson can bind it to typed TJWBModel objects.
                    String json3 = new Gson().toJson(data3_map.get("tpwb"));
                    tjwbModel_list = new Gson().fromJson(json3, new TypeToken<List<TJWBModel>>() {
                    }.getType());
                }

                // The list cache is written only by initDate, so it holds the most recent page
                // fetched for tabs 0 to 2, whichever page number that was.
                if (!("".equals(mStringCache.get("wenba_list")) || mStringCache.get("wenba_list") == null)) {
                    // 问吧列表 缓存
                    Map<String, Object> data_map = (Map<String, Object>) JSONUtils.parse(mStringCache.get("wenba_list"));
                    String json2 = new Gson().toJson(data_map.get("data"));
                    WenBaModel_list = new Gson().fromJson(json2, new TypeToken<List<WenBaModel>>() {
                    }.getType());
                    // The cached page goes through the same listpage hand-off as a network
                    // response and is then shown by a handler message.
                    listpage = WenBaModel_list;
                    if ("1".equals(pageNum) && listpage.size() == 0) {
                        myHandler.sendEmptyMessage(5);
                    } else {
                        myHandler.sendEmptyMessage(1);
                    }
                }

            }
        }


        return view;
    }


    /**
     * Wires the RecyclerView and the BGARefreshLayout to this fragment as the refresh delegate,
     * creates the media-player model, and creates myHandler.
     */
    public void initView() {

        // The starting tab comes from the app-wide AppConfig.wenbaTab value.
        currentTab = AppConfig.wenbaTab;

        recyclerView = (RecyclerView) view.findViewById(R.id.statutefragment_recyclerview);
        statutefragment_refresh = (BGARefreshLayout) view.findViewById(R.id.statutefragment_refresh);
        statutefragment_refresh.setDelegate(this);
        // The load-more footer view is hidden, but load-more callbacks still arrive through the
        // delegate.
        statutefragment_refresh.setIsShowLoadingMoreView(false);
        mrefreshviewholder = new FrescoRefreshViewHolder(getActivity(), true, true);
        statutefragment_refresh.setRefreshViewHolder(mrefreshviewholder);
        //设置为单列GridLayoutManager
        layoutManager = new GridLayoutManager(getActivity(), 1);


        recyclerView.setLayoutManager(layoutManager);
        //添加间距
        Log.v("---------", "============实例化");
        SpaceItemDecoration decoration = new SpaceItemDecoration(1);
        recyclerView.addItemDecoration(decoration);
        // A cache size of 0 keeps no off-screen item views, so rows scrolled back into view are
        // rebound by the adapter and reflect the current playrmd state.
        recyclerView.setItemViewCacheSize(0);

        //构建多媒体插件对象
        playrmd = new MediaPlayerContorllerModel();


        try {
            // Every later sendEmptyMessage relies on the handler created here.
            initHandle();//处理开始刷新和获取后台数据后跟新ui事件
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Creates the adapter and all header and row click listeners on the first call. Later calls
     * reattach the same adapter with a new layout manager, pass the current tab and redraw. The
     * brochure header model is bound only on the first call.
     */
    public void setdate() throws Exception {
        if (wenbaAdapter == null) {
            // The header gets null when no brochure data has loaded yet; list and playrmd are
            // shared with the adapter by reference.
            wenbaAdapter = new WenbaAdapterNew(getActivity(), getActivity(), tjwbModel_list.isEmpty() ? null : tjwbModel_list.get(0), list, playrmd);
            wenbaAdapter.setTab(currentTab);
            recyclerView.setAdapter(wenbaAdapter);

            //跳转详情页
            wenbaAdapter.setOnItemClickListener(new WenbaAdapterNew.ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Log.v("---------", "============position");
                    // Adapter position 0 is the brochure header, so it opens nothing here.
                    if (0 == position) {//宣传册

                    } else {//列表问吧
                        try {
                            // Rows start at adapter position 1; for example, position 3 reads
                            // list.get(2). Access to the row is checked against its isvip flag
                            // first.
                            if (ishaveJurisdiction(list.get(position - 1).getIsvip())) {
                                wdm.setId(String.valueOf(list.get(position - 1).getId()));
                                wdm.setType("wz");

                                // Detail pages opened from this list carry type "wz" and an empty
                                // image and brief.
                                wdm.setImg("");
                                wdm.setBreif("");

                                wdm.setLink(list.get(position - 1).getLink());
                                wdm.setTitle(list.get(position - 1).getTitle());

                                Intent intent = new Intent();
                                intent.setClass(getActivity(), WebBasiceDetailActivity.class);
                                intent.putExtra("wdm", wdm);
                                intent.putExtra("tital", "问吧详情");
                                getActivity().startActivity(intent);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            });

            //播放音频，无音频时跳转详情页
            wenbaAdapter.setOnClickListenerPlay(new WenbaAdapterNew.PlayClickListener() {
                @Override
                public void onPlayClick(View view, int position) {


                    try {

                        if (ishaveJurisdiction(list.get(position - 1).getIsvip())) {
                            // A row with a non-empty audio source is selected for playback instead
                            // of opening its detail page.
                            if ((list.get(position - 1).getAudiosrc() != null) && !"".equals(list.get(position - 1).getAudiosrc())) {
                                playrmd.setId(list.get(position - 1).getId() + "");

                                // Redrawing everything lets the adapter show the new playing row
                                // from playrmd's id.
                                wenbaAdapter.notifyDataSetChanged();
                            } else {

                                wdm.setId(String.valueOf(list.get(position - 1).getId()));
                                wdm.setType("wz");

                                wdm.setImg("");
                                wdm.setBreif("");

                                wdm.setLink(list.get(position - 1).getLink());
                                wdm.setTitle(list.get(position - 1).getTitle());

                                Intent intent = new Intent();
                                intent.setClass(getActivity(), WebBasiceDetailActivity.class);
                                intent.putExtra("wdm", wdm);
                                intent.putExtra("tital", "问吧详情");
                                getActivity().startActivity(intent);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });


            Log.v("33333333333333", "333333333333333");
            //在线客服的点击事件
            wenbaAdapter.setOnClickListenerZXKF(new WenbaAdapterNew.ZxkfClickListener() {
                @Override
                public void onClick13(View view) {
                    kefuPopwindow.showPopupWindow(view);
                }
            });

            //tab切换的点击事件
            wenbaAdapter.setOnClickListenerTab(new WenbaAdapterNew.TabClickListener() {
                @Override
                public void onTabClick(View view, int position) {

                    // Tabs 0 to 2 change only level2 (used by initDate) and tabs 3 and 4 change
                    // only level (used by initCSBSDate). Each then sends message 2, whose refresh
                    // callback picks the request from currentTab. AppConfig.wenbaTab is not
                    // updated here.
                    if (position == 0) {
                        currentTab = 0;
                        level2 = "sb";
                        myHandler.sendEmptyMessage(2);
                    } else if (position == 1) {
                        currentTab = 1;
                        level2 = "kp";
                        myHandler.sendEmptyMessage(2);
                    } else if (position == 2) {
                        currentTab = 2;
                        level2 = "rz";
                        myHandler.sendEmptyMessage(2);
                    } else if (position == 3) {
                        currentTab = 3;
                        level = "tax";
                        myHandler.sendEmptyMessage(2);
                    } else if (position == 4) {
                        currentTab = 4;
                        level = "note";
                        myHandler.sendEmptyMessage(2);
                    }
                }

            });

            //财税咨询的点击事件
            wenbaAdapter.setOnClickListenerCSZX(new WenbaAdapterNew.CszxClickListener() {
                @Override
                public void onClick8(View view) {
                    // A non-empty "nsrsbh" preference is treated as logged in.
                    if (!"".equals(SharedPrefs.get(getActivity(), "nsrsbh", ""))) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), CaishuiZiXunActivity.class);
                        startActivity(intent);
                    } else {
                        // jumpTo records where to go once the login screen returns with result 99
                        // in onActivityResult.
                        jumpTo = 1;
                        Toast.makeText(getActivity(), "登录后使用该功能。", Toast.LENGTH_SHORT).show();

                        Intent intent = new Intent();
                        intent.setClass(getActivity(), LoginActivity.class);
                        startActivityForResult(intent, 1);

                    }
                }
            });

            //问吧分类的点击事件
            wenbaAdapter.setOnClickListenerFLJS(new WenbaAdapterNew.FljsClickListener() {
                @Override
                public void onClick9(View view) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), WenbaFenleiActivity.class);
                    intent.putExtra("tab", "0");
                    startActivity(intent);
                }
            });


            //访问我的问题的点击事件
            wenbaAdapter.setOnClickListenerWDWT(new WenbaAdapterNew.WdwtClickListener() {
                @Override
                public void onClick12(View view) {
                    if (!"".equals(SharedPrefs.get(getActivity(), "nsrsbh", ""))) {

                        try {
                            getMyQuestion();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        jumpTo = 2;
                        Toast.makeText(getActivity(), "登录后使用该功能。", Toast.LENGTH_SHORT).show();

                        Intent intent = new Intent();
                        intent.setClass(getActivity(), LoginActivity.class);
                        startActivityForResult(intent, 1);

                    }
                }
            });

            //发送进入图库请求
            wenbaAdapter.setOnClickListenerTJWB(new WenbaAdapterNew.TjwbClickListener() {
                @Override
                public void onClick11(View view) {
                    // The gallery request is routed through message 7 so the loading dialog is
                    // shown before the request starts.
                    myHandler.sendEmptyMessage(7);
                }
            });
            //搜索的点击事件
            wenbaAdapter.setOnClickListenerSearch(new WenbaAdapterNew.SearchClickListener() {
                @Override
                public void onClick10(View view) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), SearchActivity.class);
                    getActivity().startActivity(intent);
                }
            });


        } else {
            // Reuse path: the existing adapter and its listeners stay, and only the layout, the
            // tab and the data are refreshed.
            layoutManager = new GridLayoutManager(getActivity(), 1);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(wenbaAdapter);
            wenbaAdapter.setTab(currentTab);
            wenbaAdapter.notifyDataSetChanged();

        }
    }


    /**
     * Load-more step: appends the last fetched page to the shown list.
     */
    public void adddate() throws Exception {
        list.addAll(listpage);
    }

    /**
     * Refresh step: replaces the shown rows with the last fetched page, in place.
     */
    public void upate() throws Exception {
        list.clear();
        list.addAll(listpage);
    }

    //获取问吧图解数据
    public void initWenbaTujieDate() throws Exception {


        Map<String, Object> anotherParams = new HashMap<String, Object>();
        Map<String, Object> content = new HashMap<String, Object>();
        content.put("revert", "paginate");
        content.put("colcode", "57");
        content.put("pagesize", "10");
        // Here the page number is sent as an integer, while the list requests send it as a string.
        content.put("pagenumber", 1);


        anotherParams.put("mode", "native");
        anotherParams.put("service", "xxfb");


        // Runs asynchronously, and its callbacks run on OkHttp's thread, so results reach the UI
        // only through myHandler messages.
        client.getInstance(getActivity()).postWithContent("http://www.taxservice.example/zstapp", anotherParams, content, new Callback() {


            @Override
            public void onFailure(Call call, IOException e) {
                Message msg = new Message();
                msg.what = 52;
                myHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // ResponseHandler receives myHandler as well as the response, and its string
                // result decides which branch runs.
                String responsestr = ResponseHandler.handleResponse(response, myHandler);//考虑是否有成功
                if (responsestr != "false") {
                    Map<String, Object> data_map = (Map<String, Object>) JSONUtils.parse(responsestr);
                    String json = new Gson().toJson(data_map.get("data"));
                    WenBaTujieModel_list = new Gson().fromJson(json, new TypeToken<List<TujieWenBaModel>>() {
                    }.getType());
                    myHandler.sendEmptyMessage(8);
                } else {
                    myHandler.sendEmptyMessage(9);
                }
            }
        });

    }


    /**
     * Fetches one page of 10 items for tabs 0 to 2 with level "tech" and the current level2.
     * Action "1" means replace (message 1) and action "2" means append (message 4). An empty first
     * page sends 5 so the refresh spinner stops.
     */
    public void initDate(String pageNumberI, String action) throws Exception {
        Map<String, Object> anotherParams = new HashMap<String, Object>();
        Map<String, Object> content = new HashMap<String, Object>();
        content.put("revert", "paginate");
        content.put("level", "tech");
        content.put("level2", level2);
        content.put("pagesize", "10");
        content.put("pagenumber", pageNumberI);


        anotherParams.put("mode", "native");
        anotherParams.put("service", "fwwb");


        client.getInstance(getActivity()).postWithContent("http://www.taxservice.example/zstapp", anotherParams, content, new Callback() {


            @Override
            public void onFailure(Call call, IOException e) {
                Message msg = new Message();
                msg.what = 52;
                myHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responsestr = ResponseHandler.handleResponse(response, myHandler);//考虑是否有成功
                if (responsestr != "false") {

                    try {
                        // A failed cache write is only logged, so the page is still parsed and
                        // shown.
                        mStringCache.put("wenba_list", responsestr);//加入缓存
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Map<String, Object> data_map = (Map<String, Object>) JSONUtils.parse(responsestr);
                    String json = new Gson().toJson(data_map.get("data"));
                    WenBaModel_list = new Gson().fromJson(json, new TypeToken<List<WenBaModel>>() {
                    }.getType());
                    listpage = WenBaModel_list;
                    // For example, a pull-down (page "1") that returns no items sends 5, which
                    // ends refreshing without changing list. An empty later page with action "2"
                    // sends 4, which appends nothing.
                    if ("1".equals(pageNumberI) && listpage.size() == 0) {
                        myHandler.sendEmptyMessage(5);
                    } else if (action == "1") {
                        myHandler.sendEmptyMessage(1);
                    } else if (action == "2") {
                        myHandler.sendEmptyMessage(4);
                    }
                }
            }
        });

    }


    /**
     * Same paging and message contract as initDate but for tabs 3 and 4, filtering by level only
     * and without writing the list cache.
     */
    public void initCSBSDate(String pageNumberI, String action) throws Exception {
        Map<String, Object> anotherParams = new HashMap<String, Object>();
        Map<String, Object> content = new HashMap<String, Object>();
        content.put("revert", "paginate");
        content.put("level", level);
        content.put("pagesize", "10");
        content.put("pagenumber", pageNumberI);


        anotherParams.put("mode", "native");
        anotherParams.put("service", "fwwb");


        client.getInstance(getActivity()).postWithContent("http://www.taxservice.example/zstapp", anotherParams, content, new Callback() {


            @Override
            public void onFailure(Call call, IOException e) {
                Message msg = new Message();
                msg.what = 52;
                myHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responsestr = ResponseHandler.handleResponse(response, myHandler);//考虑是否有成功
                if (responsestr != "false") {
                    Map<String, Object> data_map = (Map<String, Object>) JSONUtils.parse(responsestr);
                    String json = new Gson().toJson(data_map.get("data"));
                    WenBaModel_list = new Gson().fromJson(json, new TypeToken<List<WenBaModel>>() {
                    }.getType());
                    listpage = WenBaModel_list;
                    if ("1".equals(pageNumberI) && listpage.size() == 0) {
                        myHandler.sendEmptyMessage(5);
                    } else if (action == "1") {
                        myHandler.sendEmptyMessage(1);
                    } else if (action == "2") {
                        myHandler.sendEmptyMessage(4);
                    }

                }
            }
        });

    }


    /**
     * Loads the "init" payload, caches it under "wenba_tujie", takes the brochure models from its
     * "tpwb" key, and then sends 2 to start the list refresh. If the request fails or gives no
     * result, the list refresh is not started by this chain.
     */
    public void initTJWBDate() throws Exception {
        Map<String, Object> anotherParams = new HashMap<String, Object>();
        Map<String, Object> content = new HashMap<String, Object>();
        content.put("revert", "init");


        anotherParams.put("mode", "native");
        anotherParams.put("service", "fwwb");


        client.getInstance(getActivity()).postWithContent("http://www.taxservice.example/zstapp", anotherParams, content, new Callback() {


            @Override
            public void onFailure(Call call, IOException e) {
                Message msg = new Message();
                msg.what = 52;
                myHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responsestr = ResponseHandler.handleResponse(response, myHandler);//考虑是否有成功
                if (responsestr != "false") {

                    try {
                        mStringCache.put("wenba_tujie", responsestr);//加入缓存
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Map<String, Object> data_map = (Map<String, Object>) JSONUtils.parse(responsestr);
                    String json = new Gson().toJson(data_map.get("tpwb"));
                    tjwbModel_list = new Gson().fromJson(json, new TypeToken<List<TJWBModel>>() {
                    }.getType());
                    // Chaining the refresh here means the brochure data has been parsed before the
                    // list loads and the adapter is first built.
                    myHandler.sendEmptyMessage(2);
                }
            }
        });

    }


    //实例化处理消息的Handler
    public void initHandle() throws Exception {
        // Message codes: 1 replace and show, 2 begin refresh, 4 append, 5 stop refresh on empty, 6
        // load brochure, 7 load gallery, 8 open gallery, 9 gallery failed. Code 52, sent by failed
        // requests, matches no case here and reaches only super.handleMessage.
        myHandler = new RefreshHandler(getActivity(), client, urlstr, loadingDialog) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {

                    // setdate also builds the adapter on first use, so message 1 must come before
                    // any message 4 that calls notifyDataSetChanged on it.
                    case 1://跟新

                        try {
                            upate();//更新
                            setdate();//跟新ui
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        statutefragment_refresh.endRefreshing();//停止刷新
                        break;
                    case 2://开始刷新状态 自动刷新
                        // Starting the refresh programmatically triggers
                        // onBGARefreshLayoutBeginRefreshing through the delegate set in initView.
                        statutefragment_refresh.beginRefreshing();//开始刷新
                        break;
                    case 4://刷新视图 加载更多
                        try {
                            adddate();//加载更多
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // wenbaAdapter must already exist at this point; it is created only by
                        // message 1 via setdate.
                        wenbaAdapter.notifyDataSetChanged();
                        statutefragment_refresh.endLoadingMore();//加载结束
                        break;

                    case 5://数据为空

                        statutefragment_refresh.endRefreshing();//停止刷新
                        break;
                    case 6:

                        try {
                            initTJWBDate();// 获取宣传册数据
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 7://点击图解问吧发送请求，获取问吧图解数据

                        loadingDialog.show();
                        try {
                            initWenbaTujieDate();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        break;
                    case 8://进入图解画面

                        // Dismisses the dialog that message 7 showed, then opens the gallery at
                        // item 0, page 1.
                        loadingDialog.dismiss();
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), ImageDetailActivity.class);
                        intent.putExtra("list", WenBaTujieModel_list);
                        intent.putExtra("current_postion", 0);
                        intent.putExtra("pageNum", 1);
                        startActivity(intent);
                        break;
                    case 9://获取图解数据失败
                        loadingDialog.dismiss();

                        break;
                    default:
                        break;
                }

                super.handleMessage(msg);
            }
        };
    }

    //下拉刷新事件监听
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-down or message 2: resets to page 1 and requests with action "1". Tabs 0 to 2 go to
        // initDate and tabs 3 and 4 to initCSBSDate; any other currentTab sends no request.
        Log.v("111111111111111111", "111111111111111111111");
        pageNum = 1;
        if (this != null) {
            switch (currentTab) {
                case 0:

                    try {
                        initDate(pageNum + "", "1");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1:

                    try {
                        initDate(pageNum + "", "1");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:

                    try {
                        initDate(pageNum + "", "1");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:

                    try {
                        initCSBSDate(pageNum + "", "1");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:

                    try {
                        initCSBSDate(pageNum + "", "1");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    //向上滚动加载更多事件监听开始
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Advances pageNum before requesting, so for example after a refresh (page 1) the first
        // load-more asks for page "2" with action "2" and appends the result.
        Log.v("2222222222222222", "2222222222222222222222");
        pageNum++;
        if (this != null) {
            switch (currentTab) {
                case 0:

                    try {
                        initDate(pageNum + "", "2");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1:

                    try {
                        initDate(pageNum + "", "2");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:

                    try {
                        initDate(pageNum + "", "2");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:

                    try {
                        initCSBSDate(pageNum + "", "2");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:

                    try {
                        initCSBSDate(pageNum + "", "2");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
        // Returning true keeps the layout in its loading-more state until message 4 calls
        // endLoadingMore.
        return true;
    }


    /**
     * Builds {mode:"web", service:"wdwt", content:{username}} from the stored "nsrsbh",
     * DES-encrypts its Gson JSON with DesUtils, and opens the resulting URL in WebBasiceActivity
     * titled "我的问题".
     */
    public void getMyQuestion() throws Exception {

        Map<String, Object> params = new HashMap<String, Object>();
        Map<String, Object> content = new HashMap<String, Object>();
        content.put("username", (String) SharedPrefs.get(getActivity(), "nsrsbh", ""));

        params.put("mode", "web");
        params.put("service", "wdwt");

        Gson gson = new Gson();
        // Logged before content is added, so this log line shows only mode and service.
        Log.i("before_encryt_param", params.toString());
        params.put("content", content);
        String json = gson.toJson(params);

        Log.i("before_encryt_json", json);
        try {
            String param = DesUtils.encryptDes(json);
            Log.i("up--------------------", param);
            // "/", "=" and "+" are percent-encoded by hand so the encrypted text survives as a
            // query value; no other characters are escaped.
            String url = "http://www.taxservice.example/zstapp?params=" + param.replace("/", "%2F").replace("=", "%3D").replace("+", "%2B");
            Log.i("url------------------", url);
            Intent intent = new Intent();
            intent.setClass(getActivity(), WebBasiceActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("tital", "我的问题");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops playback when the fragment pauses, and redraws so that rows no longer show a
        // playing state.
        playrmd.setPlayerReset();
        if (wenbaAdapter != null) {
            wenbaAdapter.notifyDataSetChanged();
        }
    }

    /**
     * When hidden, it only resets the player. When shown again, it takes the tab from
     * AppConfig.wenbaTab, restores the matching level or level2, and restarts the full
     * brochure-then-list load with message 6.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (hidden) {//隐藏
            playrmd.setPlayerReset();
        } else {

            currentTab = AppConfig.wenbaTab;

            switch (currentTab) {
                case 0:

                    level2 = "sb";

                    break;
                case 1:

                    level2 = "kp";

                    break;
                case 2:
                    level2 = "rz";

                    break;
                case 3:
                    level = "tax";

                    break;
                case 4:
                    level = "note";

                    break;
            }
            myHandler.sendEmptyMessage(6);
        }
    }

    int jumpTo;

    /**
     * Only request 1 with result code 99 continues to the action saved in jumpTo (1 opens
     * consulting, 2 opens my questions); any other jumpTo value, including the default 0, does
     * nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == 99) {

                    Intent intent = new Intent();
                    switch (jumpTo) {
                        case 1:
                            intent.setClass(getActivity(), CaishuiZiXunActivity.class);
                            startActivity(intent);
                            break;
                        case 2:

                            try {
                                getMyQuestion();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;

                    }
                }
                break;
        }
    }

    /**
     * Articles whose isvip is exactly "N" are open to all; null or any other value requires
     * membership. The stored "ishy" value (default "3") decides the outcome: "1" allows, "0" shows
     * a not-a-member toast, "3" opens LoginActivity, and any other value is refused silently.
     */
    private boolean ishaveJurisdiction(String isVip) throws Exception {
        boolean result = true;


        if (!"N".equals(isVip)) {
            String ishy = SharedPrefs.get(getActivity(), "ishy", "3") + "";

            if (ishy.equals("0")) {
                Toast.makeText(getActivity(), "您还不是会员，暂时无法查看", Toast.LENGTH_SHORT).show();
                result = false;
            } else if (ishy.equals("1")) {

            } else {
                if (ishy.equals("3")) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), LoginActivity.class);
                    getActivity().startActivity(intent);
                }
                result = false;
            }
        }
        return result;
    }


    /**
     * Adds vertical spacing between rows of the single-column list.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }


        /**
         * Each item gets a top offset of space pixels (1, from initView) and no offset on the
         * other sides.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            parent.getChildAdapterPosition(view);
            //每个条目顶部都留出间距
            outRect.top = space;
        }
    }


}
