/*
 * Shows a question-and-answer list in a pull-to-refresh RecyclerView, with a header item built
 * from a separate recommendation request. Network callbacks never touch views: they store parsed
 * lists in fields and post numbered messages to myHandler, whose switch drives refresh, append,
 * empty-result and navigation steps. Startup posts 6 to fetch recommendations, which then posts 2
 * to begin refreshing. The refresh layout then calls back here to request page 1 for currentTab,
 * and message 1 copies that page into the shared list. Offline, the same fields are filled from
 * StringCache entries saved by earlier successful requests, and protected rows go through
 * ishaveJurisdiction, which may route through login and finish the open in onResume.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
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

public class WenbaFragment extends Fragment implements View.OnClickListener,BGARefreshLayout.BGARefreshLayoutDelegate{

    /**
     * Root view inflated in onCreateView; initActionBar and initView look up their children from
     * it, so it must be assigned before either runs.
     */
    View view;
    /**
     * Created by initHandle during initView; every network callback and several click listeners
     * report through it, so it must exist before any request or the offline cache path posts a
     * message.
     */
    RefreshHandler myHandler;
    /**
     * One detail model is reused for every open, and each path overwrites all six fields before
     * putting it into the Intent, so no value from an earlier row carries over.
     */
    private WebDetailModel wdm;
    KefuPopwindow kefuPopwindow;
    /***************httpclient***************/
    private static HttpClient client;
    private static ConfigMarker urlstr;// 接口!!!!!!!!

    /*** 公共ActionBar-使用时【必须添加】 */
    // RelaviteLayout
    RelativeLayout rl_title;
    // LinearLayout
    LinearLayout title_left, title_right;
    // ImageView
    ImageView iv_left, iv_right;
    // TextView
    TextView title_center_tv,tv_right;
    // 放显示搜索的图标
    ImageView title_center_iv;

    /**
     * Shared with the adapter; the play click stores the chosen row id in it, and onPause and
     * onHiddenChanged reset the player through it.
     */
    MediaPlayerContorllerModel playrmd;
    LoadingDialog loadingDialog;
    /**
     * Most recently parsed page from a request or from the cache; listpage is pointed at this same
     * object.
     */
    List<WenBaModel> WenBaModel_list;
    /**
     * The list passed to the adapter when it is created; upate and adddate only change its
     * contents, and the field is never reassigned.
     */
    List<WenBaModel> list = new ArrayList<WenBaModel>();
    /**
     * Page just received; upate copies it into list after clearing, while adddate appends it.
     */
    List<WenBaModel> listpage = new ArrayList<WenBaModel>();
    /**
     * Image question list filled by initWenbaTujieDate and passed whole to ImageDetailActivity by
     * message 8.
     */
    ArrayList<TujieWenBaModel> WenBaTujieModel_list = new ArrayList<TujieWenBaModel>();
    /**
     * Recommendation entries; only the first becomes the adapter header, or null is passed when
     * the list is empty.
     */
    List<TJWBModel> tjwbModel_list = new ArrayList<TJWBModel>();
    int playposition;

    RecyclerView recyclerView;
    WenbaAdapterNew wenbaAdapter;
    GridLayoutManager layoutManager;
    /**
     * Selected sub-tab from 0 to 4; tabs 0 to 2 page through initDate using level2, and tabs 3 and
     * 4 through initCSBSDate using level.
     */
    int currentTab;
    /**
     * Page last requested; a refresh resets it to 1 and each load-more adds one, so the first
     * pull-up asks for page 2.
     */
    int pageNum;
    BGARefreshLayout statutefragment_refresh;
    /**
     * Request categories: level2 feeds initDate and level feeds initCSBSDate, and each changes
     * only for the tabs that use it.
     */
    String level,level2;
    FrescoRefreshViewHolder mrefreshviewholder;
    int jumpTo=0;//1:财税咨询 2:我的问题
    /**
     * Set when ishaveJurisdiction sends the user to login from a click; onResume clears it and
     * retries opening jumpmodel once.
     */
    private boolean isjumpstate=false;
    private WenBaModel jumpmodel;
    private StringCache mStringCache;
    /**
     * Order matters here: the loading dialog is built before initView because initHandle passes it
     * to RefreshHandler, and initView runs before the network check because both branches post to
     * myHandler.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        wdm=new WebDetailModel();
        // The user cannot dismiss this dialog by tapping outside or pressing back; in this class,
        // messages 8 and 9 dismiss it.
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);

        view = inflater.inflate(R.layout.fragment_wenba, container,false);
        // Default category for tab 0, used until setLevel replaces it based on AppConfig.wenbaTab.
        level2="sb";
        mStringCache= MyApplication.getNewsCache();

        kefuPopwindow=new KefuPopwindow(getActivity(),getActivity());

        initActionBar();
        initView();
        setLevel();

        if(getActivity()!=null){
            int netType = NetworkUtils.getNetworkType(getActivity());
            // A network type of -1 takes the offline path and fills the lists from the cache; any
            // other value posts 6, which fetches recommendations and then starts a refresh.
            if(netType==-1){
                if(!"".equals(mStringCache.get("wenba_tujie"))&& mStringCache.get("wenba_tujie")!=null){
                    // The cached response is parsed into a Map, its tpwb value is written back to
                    // JSON with Gson and then read as a typed list; the two steps produce
                    // TJWBModel objects instead of raw maps.
                    Map obj_tabinfo = (Map)JSONUtils.parse(mStringCache.get("wenba_tujie"));
                    Object tpwbobj=obj_tabinfo.get("tpwb");
                    String tabinfo=new Gson().toJson(tpwbobj);
                    tjwbModel_list=new Gson().fromJson(tabinfo ,new TypeToken<List<TJWBModel>>(){}.getType());
                }

                // Only page 1 is ever cached, so this restores the first page: an empty page posts
                // 5 to stop the spinner, otherwise 1 builds or redraws the adapter from it.
                if(!"".equals(mStringCache.get("wenba_list"))&& mStringCache.get("wenba_list")!=null){
                    Map obj_wenba_info = (Map)JSONUtils.parse(mStringCache.get("wenba_list"));
                    Object obj_wenba_datainfo=obj_wenba_info.get("data");
                    String wenba_datainfo=new Gson().toJson(obj_wenba_datainfo);
                    WenBaModel_list=new Gson().fromJson(wenba_datainfo ,new TypeToken<List<WenBaModel>>(){}.getType());
                    listpage=WenBaModel_list;
                    if(listpage.size()==0){
                        myHandler.sendEmptyMessage(5);
                    }else{
                        myHandler.sendEmptyMessage(1);
                    }
                }
            }else{
                myHandler.sendEmptyMessage(6);
            }
        }

        return view;
    }

    public void initActionBar(){
        rl_title = (RelativeLayout) view.findViewById(R.id.rl_title);

        title_left = (LinearLayout) view.findViewById(R.id.title_left);
        title_left.setVisibility(View.GONE);
        iv_left =(ImageView) view.findViewById(R.id.iv_left);

        title_center_tv = (TextView) view.findViewById(R.id.title_center_tv);
        title_center_tv.setVisibility(View.VISIBLE);//显示

        title_right = (LinearLayout) view.findViewById(R.id.title_right);
        iv_right =(ImageView) view.findViewById(R.id.iv_right);
        tv_right=(TextView) view.findViewById(R.id.tv_right);
        title_center_tv.setText("有问题，来问吧");
    }


    public void initView(){
        // The tab comes from AppConfig.wenbaTab, so whatever value is stored there decides which
        // sub-tab is shown when this fragment is built.
        currentTab= AppConfig.wenbaTab;
        recyclerView = (RecyclerView) view.findViewById(R.id.statutefragment_recyclerview);
        statutefragment_refresh = (BGARefreshLayout) view.findViewById(R.id.statutefragment_refresh);
        statutefragment_refresh.setDelegate(this);
        //上拉加载更多时不显示加载更多的布局
        statutefragment_refresh.setIsShowLoadingMoreView(false);

        // 实例化刷新手势布局业务逻辑处理对象
        mrefreshviewholder =new FrescoRefreshViewHolder(getActivity(),true,true);
        // 给布局设置业务逻辑处理对象
        statutefragment_refresh.setRefreshViewHolder(mrefreshviewholder);

        // A one-column grid, so rows stack like a vertical list.
        layoutManager = new GridLayoutManager(getActivity(),1);
        recyclerView.setLayoutManager(layoutManager);
        Log.v("---------","============实例化");
        SpaceItemDecoration decoration = new SpaceItemDecoration(1);
        // 给RecyclerView添加分割线
        recyclerView.addItemDecoration(decoration);
        // With no off-screen view cache, rows that scroll back into view are rebound from current
        // data, which picks up changes such as a new playing id.
        recyclerView.setItemViewCacheSize(0);
        playrmd=new MediaPlayerContorllerModel();
        try {
            initHandle();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Builds the adapter and registers all its listeners on the first call only; later calls just
     * pass currentTab and redraw, so the listeners set here stay for the adapter's lifetime.
     */
    public void setdate() throws Exception{
        if (wenbaAdapter == null) {
            // The first recommendation becomes the header item, and list itself is handed over,
            // which is why upate and adddate refill it in place.
            wenbaAdapter = new WenbaAdapterNew(getActivity(),getActivity(), tjwbModel_list.isEmpty() ? null : tjwbModel_list.get(0), list,playrmd);
            wenbaAdapter.setTab(currentTab);
            recyclerView.setAdapter(wenbaAdapter);

            wenbaAdapter.setOnItemClickListener(new WenbaAdapterNew.ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Log.v("---------","============position");
                    // Adapter position 0 is the header, so data rows are offset by one: tapping
                    // position 3 opens list index 2.
                    if(position!=0){
                        try {
                            // Rows that are neither VIP nor paid open directly; otherwise
                            // ishaveJurisdiction may block the open, or start login and defer it
                            // to onResume.
                            if(!ishaveJurisdiction(list.get(position-1),false)){
                                return;
                            }
                            wdm.setId(String.valueOf(list.get(position-1).getId()));
                            wdm.setType("wz");
                            wdm.setImg("");
                            wdm.setBreif("");
                            wdm.setLink(list.get(position-1).getLink());
                            wdm.setTitle(list.get(position-1).getTitle());
                            Intent intent=new Intent();
                            intent.setClass(getActivity(), WebBasiceDetailActivity.class);
                            intent.putExtra("wdm",wdm);
                            intent.putExtra("tital","问吧详情");
                            getActivity().startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            wenbaAdapter.setOnClickListenerPlay(new WenbaAdapterNew.PlayClickListener() {
                @Override
                public void onPlayClick(View view, int position) {
                    try {
                        if(!ishaveJurisdiction(list.get(position-1),false)){
                            return;
                        }
                        // A row with a non-empty audio source becomes the playing item and the
                        // list is redrawn; a row without one opens the detail page, the same as a
                        // row tap.
                        if(list.get(position-1).getAudiosrc()!=null && !"".equals(list.get(position-1).getAudiosrc())){
                            playrmd.setId(""+list.get(position-1).getId());
                            wenbaAdapter.notifyDataSetChanged();
                        }else {
                            wdm.setId(String.valueOf(list.get(position-1).getId()));
                            wdm.setType("wz");
                            wdm.setImg("");
                            wdm.setBreif("");
                            wdm.setLink(list.get(position-1).getLink());
                            wdm.setTitle(list.get(position-1).getTitle());
                            Intent intent=new Intent();
                            intent.setClass(getActivity(), WebBasiceDetailActivity.class);
                            intent.putExtra("wdm",wdm);
                            intent.putExtra("tital","问吧详情");
                            getActivity().startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            Log.v("33333333333333","333333333333333");
            wenbaAdapter.setOnClickListenerZXKF(new WenbaAdapterNew.ZxkfClickListener() {
                @Override
                public void onClick13(View view) {
                    // Shows the customer-service popup anchored to the tapped view.
                    kefuPopwindow.showPopupWindow(view);
                }
            });
            wenbaAdapter.setOnClickListenerCSZX(new WenbaAdapterNew.CszxClickListener() {
                @Override
                public void onClick8(View view) {
                    // A non-empty stored nsrsbh value is treated as a logged-in user; the default
                    // empty string means not logged in.
                    Object nsrsbh = SharedPrefs.get(getActivity(), "nsrsbh", "");
                    if (!"".equals(nsrsbh)) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), CaishuiZiXunActivity.class);
                        startActivity(intent);
                    } else {
                        // jumpTo records which feature to open after login; onActivityResult reads
                        // it when request 1 returns with result code 99.
                        jumpTo=1;
                        Toast.makeText(getActivity(),"登录后使用该功能。",Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), LoginActivity.class);
                        startActivityForResult(intent, 1);
                    }
                }
            });//界面上税务咨询的跳转。
            wenbaAdapter.setOnClickListenerFLJS(new WenbaAdapterNew.FljsClickListener() {
                @Override
                public void onClick9(View view) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), WenbaFenleiActivity.class);
                    // Opens the category screen with its tab extra set to "0".
                    intent.putExtra("tab", "0");
                    startActivity(intent);
                }
            });
            wenbaAdapter.setOnClickListenerWDWT(new WenbaAdapterNew.WdwtClickListener() {
                @Override
                public void onClick12(View view) {
                    Object nsrsbh = SharedPrefs.get(getActivity(), "nsrsbh", "");
                    if (!"".equals(nsrsbh)) {
                        try {
                            getMyQuestion();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else{
                        jumpTo=2;
                        Toast.makeText(getActivity(),"登录后使用该功能。",Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), LoginActivity.class);
                        startActivityForResult(intent, 1);
                    }
                }
            });
            wenbaAdapter.setOnClickListenerTJWB(new WenbaAdapterNew.TjwbClickListener() {
                @Override
                public void onClick11(View view) {

                    // Message 7 shows the blocking dialog and fetches the image list, then message
                    // 8 opens the image viewer.
                    myHandler.sendEmptyMessage(7);
                }
            });
            wenbaAdapter.setOnClickListenerSearch(new WenbaAdapterNew.SearchClickListener() {
                @Override
                public void onClick10(View view) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), SearchActivity.class);
                    getActivity().startActivity(intent);
                }
            });

            wenbaAdapter.setOnClickListenerTab(new WenbaAdapterNew.TabClickListener() {
                @Override
                public void onTabClick(View view, int position) {
                    // Each tab sets the category its request uses and posts 2, which triggers a
                    // page-1 refresh; tabs 0 to 2 change level2, tabs 3 and 4 change level, and
                    // any other position does nothing.
                    if (position == 0) {
                        currentTab = 0;
                        level2="sb";
                        myHandler.sendEmptyMessage(2);
                    } else if (position == 1) {
                        currentTab = 1;
                        level2="kp";
                        myHandler.sendEmptyMessage(2);
                    } else if (position == 2) {
                        currentTab = 2;
                        level2="xzqr";
                        myHandler.sendEmptyMessage(2);
                    } else if (position == 3) {
                        currentTab = 3;
                        level="tax";
                        myHandler.sendEmptyMessage(2);
                    }else if (position == 4) {
                        currentTab = 4;
                        level="note";
                        myHandler.sendEmptyMessage(2);
                    }
                }
            });
        } else {
            // An adapter already exists, so only the tab and a redraw are needed; list has already
            // been refilled in place.
            wenbaAdapter.setTab(currentTab);
            wenbaAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Appends the page just loaded; message 4 calls it after a load-more.
     */
    public void adddate() throws Exception{
        list.addAll(listpage);
    }
    /**
     * Replaces the contents with the page just loaded; message 1 calls it after a refresh, and
     * clearing instead of reassigning keeps the instance the adapter was given.
     */
    public void upate() throws Exception{
        list.clear();
        list.addAll(listpage);
    }
    /**
     * Requests page 1, ten items, of column 57 from the xxfb service; a usable response stores the
     * list and posts 8, an unusable one posts 9, and a transport failure posts 52.
     */
    public void initWenbaTujieDate() throws Exception{
       Map<String, Object>form =new HashMap<String, Object>();
        Map<String, Object>content =new HashMap<String, Object>();
        content.put("revert","paginate");
        content.put("colcode","57");
        content.put("pagesize","10");
        content.put("pagenumber",1);
        form.put("mode", "native");
        form.put("service", "xxfb");
        // form carries mode and service while content carries the paging fields; the callback runs
        // on an OkHttp thread, so results are only posted to myHandler.
        client.getInstance(getActivity()).postWithContent("http://www.service.example/zstapp",form,content,new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message msgShibai = new Message();
                msgShibai.what = 52;
                myHandler.sendMessage(msgShibai);

            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A result of "false" is treated as a failed response, and nothing is parsed.
                String json = ResponseHandler.handleResponse(response, myHandler);
                if(json!="false"){
                    Map jsonobject = (Map)JSONUtils.parse(json);
                    String srtList = new Gson().toJson(jsonobject.get("data"));
                    WenBaTujieModel_list = new Gson().fromJson(srtList, new TypeToken<List<TujieWenBaModel>>() {}.getType());
                    myHandler.sendEmptyMessage(8);
                }else{
                    myHandler.sendEmptyMessage(9);
                }
            }
        });
    }
    /**
     * Requests a page of ten from the fwwb service with level tech and the current level2; type
     * "1" means refresh and "2" means load more, which select message 1 or 4, for example
     * initDate("2","2") for the second page.
     */
    public void initDate(final String pageNumber,final String type) throws Exception{
        Map<String, Object>form =new HashMap<String, Object>();
        Map<String, Object>content =new HashMap<String, Object>();
        content.put("revert","paginate");
        content.put("level","tech");
        content.put("level2",level2);
        content.put("pagesize","10");
        content.put("pagenumber",pageNumber);
        form.put("mode", "native");
        form.put("service", "fwwb");
        client.getInstance(getActivity()).postWithContent("http://www.service.example/zstapp",form,content,new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message msgShibai = new Message();
                msgShibai.what = 52;
                myHandler.sendMessage(msgShibai);

            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = ResponseHandler.handleResponse(response, myHandler);
                if(json!="false"){
                    try {
                        // Only page 1 is cached, under wenba_list, so the offline start in
                        // onCreateView can show the first page; a failed cache write is printed
                        // and the response is still shown.
                        if("1".equals(pageNumber)){
                            mStringCache.put("wenba_list",json);
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    Map jsonobject = (Map)JSONUtils.parse(json);
                    String srtList = new Gson().toJson(jsonobject.get("data"));
                    WenBaModel_list = new Gson().fromJson(srtList, new TypeToken<List<WenBaModel>>() {}.getType());
                    listpage=WenBaModel_list;
                    // An empty first page posts 5 to stop the spinner without touching list; an
                    // empty later page still posts 4, and adddate then appends nothing.
                    if("1".equals(pageNumber) && listpage.size()==0){
                        myHandler.sendEmptyMessage(5);
                    }else{
                        if(type=="1"){
                            myHandler.sendEmptyMessage(1);
                        }else if(type=="2"){
                            myHandler.sendEmptyMessage(4);
                        }
                    }
                }
            }
        });
    }
    /**
     * Same paging flow as initDate but filtered by level alone, used for tabs 3 and 4; its pages
     * are never cached.
     */
    public void initCSBSDate(final String pageNumber, final String type) throws Exception{
        Map<String, Object>form =new HashMap<String, Object>();
        Map<String, Object>content =new HashMap<String, Object>();
        content.put("revert","paginate");
        content.put("level",level);
        content.put("pagesize","10");
        content.put("pagenumber",pageNumber);
        form.put("mode", "native");
        form.put("service", "fwwb");
        client.getInstance(getActivity()).postWithContent("http://www.service.example/zstapp",form,content,new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message msgShibai = new Message();
                msgShibai.what = 52;
                myHandler.sendMessage(msgShibai);

            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = ResponseHandler.handleResponse(response, myHandler);
                if(json!="false"){
                    Map jsonobject = (Map)JSONUtils.parse(json);
                    String srtList = new Gson().toJson(jsonobject.get("data"));
                    WenBaModel_list = new Gson().fromJson(srtList, new TypeToken<List<WenBaModel>>() {}.getType());
                    listpage=WenBaModel_list;
                    if("1".equals(pageNumber) && listpage.size()==0){
                        myHandler.sendEmptyMessage(5);
                    }else{
                        if(type=="1"){
                            myHandler.sendEmptyMessage(1);
                        }else if(type=="2"){
                            myHandler.sendEmptyMessage(4);
                        }
                    }
                }
            }
        });
    }
    /**
     * Sends revert init and reads the recommendation list from tpwb, caching the whole response as
     * wenba_tujie for offline use, then posts 2 so a page-1 refresh follows.
     */
    public void initTJWBDate() throws Exception{
        Map<String, Object>form =new HashMap<String, Object>();
        Map<String, Object>content =new HashMap<String, Object>();
        content.put("revert","init");
        form.put("mode", "native");
        form.put("service", "fwwb");
        client.getInstance(getActivity()).postWithContent("http://www.service.example/zstapp",form,content,new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message msgShibai = new Message();
                msgShibai.what = 52;
                myHandler.sendMessage(msgShibai);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = ResponseHandler.handleResponse(response, myHandler);
                if(json!="false"){
                    try {
                        mStringCache.put("wenba_tujie",json);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Map jsonobject = (Map)JSONUtils.parse(json);
                    String srtList = new Gson().toJson(jsonobject.get("tpwb"));
                    tjwbModel_list = new Gson().fromJson(srtList, new TypeToken<List<TJWBModel>>() {}.getType());
                    myHandler.sendEmptyMessage(2);
                }
            }
        });
    }



    /**
     * Message handlers run on the thread that created this handler, so views change only here.
     * Every message, including 52 from request failures that has no case below, then reaches
     * RefreshHandler's own handleMessage.
     */
    public void initHandle() throws Exception{
        myHandler = new RefreshHandler(getActivity(),client,urlstr,loadingDialog) {
            @Override
            public void handleMessage(android.os.Message msg) {
                switch (msg.what) {
                    // Refresh result: replace list, build or redraw the adapter, then stop the
                    // spinner.
                    case 1:
                        try {
                            upate();
                            setdate();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        statutefragment_refresh.endRefreshing();
                        break;
                    // Starting a refresh makes the layout call onBGARefreshLayoutBeginRefreshing,
                    // which requests page 1.
                    case 2:
                        statutefragment_refresh.beginRefreshing();
                        break;
                    // Load-more result: append, redraw if the adapter exists, then end the
                    // layout's loading-more state.
                    case 4:
                        try {
                            adddate();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        if(wenbaAdapter!=null){
                            wenbaAdapter.notifyDataSetChanged();
                        }
                        statutefragment_refresh.endLoadingMore();
                        break;
                    // Empty first page: only stop the spinner.
                    case 5:
                        statutefragment_refresh.endRefreshing();
                        break;
                    // Fetch recommendations; on success that request posts 2.
                    case 6:
                        try {
                            initTJWBDate();
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // Show the dialog before the image request so the screen is blocked until 8 or
                    // 9 dismisses it.
                    case 7:
                        loadingDialog.show();
                        try {
                            initWenbaTujieDate();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // Image list is ready: open the viewer at item 0 of page 1.
                    case 8:
                        loadingDialog.dismiss();
                        Intent intent=new Intent();
                        intent.setClass(getActivity(), ImageDetailActivity.class);
                        intent.putExtra("list",WenBaTujieModel_list);
                        intent.putExtra("current_postion",0);
                        intent.putExtra("pageNum",1);
                        startActivity(intent);
                        break;
                    case 9:
                        loadingDialog.dismiss();
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }
    /**
     * Runs on pull-down or message 2: resets paging to page 1 and requests it for currentTab with
     * type "1", using initDate for tabs 0 to 2 and initCSBSDate for tabs 3 and 4.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        Log.v("111111111111111111","111111111111111111111");
        pageNum=1;
        if(this!=null){
            switch(currentTab) {
                case 0:
                    try {
                        initDate(pageNum+"","1");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    try {
                        initDate(pageNum+"","1");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    try {
                        initDate(pageNum+"","1");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    try {
                        initCSBSDate(pageNum+"","1");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:
                    try {
                        initCSBSDate(pageNum+"","1");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

    }
    /**
     * Runs on pull-up: advances pageNum, for example from 1 to 2, and requests that page with type
     * "2" so the result is appended; returning true tells the layout a load is under way until
     * message 4 calls endLoadingMore.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        Log.v("2222222222222222","2222222222222222222222");
        pageNum=++pageNum;
        if(this!=null){
            switch(currentTab){
                case 0:
                    try {
                        initDate(pageNum+"","2");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    try {
                        initDate(pageNum+"","2");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    try {
                        initDate(pageNum+"","2");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    try {
                        initCSBSDate(pageNum+"","2");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:
                    try {
                        initCSBSDate(pageNum+"","2");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
        return true;
    }

    /**
     * Builds mode, service and a content map holding the username as JSON, encrypts it with
     * DesUtils and opens it in a web page as the params query value; only the encrypted text is
     * escaped, so "ab+c=" becomes "ab%2Bc%3D".
     */
    public void getMyQuestion() throws Exception{
        Map<String, Object>form =new HashMap<String, Object>();
        Map<String, Object>content =new HashMap<String, Object>();
        content.put("username", (String)SharedPrefs.get(getActivity(),"nsrsbh",""));
        form.put("mode","web");
        form.put("service","wdwt");
        Gson gson = new Gson();
        Log.i("before_encryt_param",form.toString());
        // content is added after the first log call, so that log line shows only mode and service.
        form.put("content", content);// 字段内容
        String param= gson.toJson(form);
        Log.i("before_encryt_json",param);
        try {
            String upparams=DesUtils.encryptDes(param);
            Log.i("up--------------------",upparams);

            // 只对加密后的参数做URL转义
            String url="http://www.service.example/zstapp?params="
                    +upparams.replace("/","%2F").replace("=","%3D").replace("+","%2B");
            Log.i("url------------------",url);
            Intent intent=new Intent();
            intent.setClass(getActivity(), WebBasiceActivity.class);
            intent.putExtra("url",url);
            intent.putExtra("tital","我的问题");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
    @Override
    public void onClick(View v) {
        switch(v.getId()) {
        }
    }
    /**
     * Finishes an open deferred by ishaveJurisdiction. The flag is cleared first so the open runs
     * once, and passing true makes a still-unauthorised user get a toast instead of another login
     * screen.
     */
    @Override
    public void onResume(){
        super.onResume();
        if(isjumpstate){
            isjumpstate=false;
            try {
                if(!ishaveJurisdiction(jumpmodel,true)){
                    return;
                }
                wdm.setId(String.valueOf(jumpmodel.getId()));
                wdm.setType("wz");
                wdm.setImg("");
                wdm.setBreif("");
                wdm.setLink(jumpmodel.getLink());
                wdm.setTitle(jumpmodel.getTitle());
                Intent intent=new Intent();
                intent.setClass(getActivity(), WebBasiceDetailActivity.class);
                intent.putExtra("wdm",wdm);
                intent.putExtra("tital","问吧详情");
                getActivity().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Resets playback when the fragment pauses and redraws the rows so they reflect the reset.
     */
    @Override
    public void onPause() {
        super.onPause();
        playrmd.setPlayerReset();
        if(wenbaAdapter!=null){
            wenbaAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Hiding resets playback; showing again re-reads the tab from AppConfig, updates the
     * categories and posts 6, which reloads recommendations and then page 1.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if(hidden){
            playrmd.setPlayerReset();
        }else{
            currentTab= AppConfig.wenbaTab;
            setLevel();
            myHandler.sendEmptyMessage(6);

        } //相当于onResume

    }

    /**
     * 按子栏目设置请求的分类
     */
    private void setLevel(){
        // Maps currentTab to a request category the same way the tab listener does, but posts
        // nothing; a tab outside 0 to 4 leaves both categories unchanged.
        switch(currentTab){
            case 0:
                level2="sb";
                break;
            case 1:
                level2="kp";
                break;
            case 2:
                level2="xzqr";
                break;
            case 3:
                level="tax";
                break;
            case 4:
                level="note";
                break;
        }
    }

    /**
     * Request 1 is the login started from the consult or my-question buttons; only result code 99
     * continues to the feature recorded in jumpTo.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == 99) {
                    Intent intent = new Intent();
                    switch(jumpTo){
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
     * RecyclerView的分割线类
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Gap in pixels set above each item; with the 1 passed in initView, rows are separated by
         * one pixel.
         */
        private int spacing;

        public SpaceItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        /**
         * Only the top offset is set, so the first row also gets the gap and nothing is added
         * below the last row.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            outRect.top=spacing;
        }
    }
    /**
     * Free rows, with isvip and isfees both "N", pass at once. Otherwise the ishy preference,
     * which defaults to "3", decides: "0" denies with a toast and "1" allows. "3" either starts
     * login and records the model for onResume (click path) or denies with a toast (retry path).
     * Any other value returns false without a message.
     */
    private boolean ishaveJurisdiction(WenBaModel model,boolean bOnActivityResult) throws Exception{
        if("N".equals(model.getIsvip()) && "N".equals(model.getIsfees())){
                return true;
        }
        String ishy=""+SharedPrefs.get(getActivity(), "ishy", "3");
        if(ishy.equals("0")){
            Toast.makeText(getActivity(),"您没有权限查看该问题",Toast.LENGTH_SHORT).show();
            return false;
        }else if(ishy.equals("1")){
            return true;
        }else if(ishy.equals("3")){
            if(bOnActivityResult==false){
                Intent intent=new Intent();
                intent.setClass(getActivity(), LoginActivity.class);
                getActivity().startActivity(intent);
                isjumpstate=true;
                this.jumpmodel=model;
                return false;
            }else {
                Toast.makeText(getActivity(), "您没有权限查看该问题", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return false;
    }
}
