/*
 * Shows a paged, tabbed list of question-and-answer entries with a pull-to-refresh layout, fetched
 * by POST requests and partly cached for offline start. Every network callback only posts a
 * numbered message to myHandler, and the handler's switch does the UI work on the main thread.
 * Startup posts 6, which loads the header data; its success posts 2, which starts a refresh; the
 * refresh requests page 1 for the current tab, and the reply posts 1 to rebuild the list. Tab,
 * item, play and header-button clicks are wired onto the adapter in setdate. jumpTo and
 * onActivityResult resume an action after login.
 */
package com.quatavio.forhx.hxcsfw.Activity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.alibaba.druid.support.json.JSONUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quatavio.forhx.hxcsfw.Adapter.WenbaAdapterNew;
import com.quatavio.forhx.hxcsfw.CustomerView.KefuPopwindow;
import com.quatavio.forhx.hxcsfw.Model.MediaPlayerContorllerModel;
import com.quatavio.forhx.hxcsfw.Model.TJWBModel;
import com.quatavio.forhx.hxcsfw.Model.TujieWenBaModel;
import com.quatavio.forhx.hxcsfw.Model.WebDetailModel;
import com.quatavio.forhx.hxcsfw.Model.WenBaModel;
import com.quatavio.forhx.hxcsfw.MyApplication;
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

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qiu.niorgai.StatusBarCompat;

public class WenbaActivity extends Activity implements View.OnClickListener,BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Never assigned in the shown code; both static fields are only handed to the RefreshHandler
     * constructor.
     */
    private static HttpClient client;
    private static ConfigMarker urlstr;

    RecyclerView recyclerView;
    GridLayoutManager layoutManager;
    BGARefreshLayout statutefragment_refresh;
    com.quatavio.forhx.hxcsfw.MyViewHolder.FrescoRefreshViewHolder mrefreshviewholder;
    WenbaAdapterNew wenbaAdapter;
    LoadingDialog loadingDialog;
    KefuPopwindow kefuPopwindow;

    LinearLayout title_left,title_right;
    ImageView iv_left,iv_right;
    TextView title_center_tv,tv_right;
    ImageView title_center_iv;
    RelativeLayout rl_title;

    private com.quatavio.forhx.hxcsfw.tools.cache.StringCache mStringCache;

    /**
     * level2 (sb, kp, rz) is sent by initDate for tabs 0 to 2; level (tax, note) is sent by
     * initCSBSDate for tabs 3 and 4; each is set only by the tab click that uses it.
     */
    String level,level2;


    MediaPlayerContorllerModel playrmd;
    /**
     * Page being requested: reset to 1 on each refresh and raised by one on each load-more, so a
     * refresh followed by two load-mores asks for page 3.
     */
    int pageNum;

    private WebDetailModel wdm;

    RefreshHandler myHandler;
    /**
     * Rows on screen. This object is never replaced, only cleared and refilled by upate or
     * extended by adddate.
     */
    List<WenBaModel> list = new ArrayList<>();
    /**
     * The latest page as parsed from a response or from the cache; each reply replaces it before
     * the handler copies it into list.
     */
    List<WenBaModel> listpage = new ArrayList<>();
    List<WenBaModel> WenBaModel_list;

    ArrayList<TujieWenBaModel> WenBaTujieModel_list =new ArrayList<>();
    List<TJWBModel> tjwbModel_list=new ArrayList<>();

    int currentTab;
    int playposition;
    int jumpTo=0; //登录后进行下一步操作,0为无，1为财税资讯，2为我的问题

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_wenba);
        StatusBarCompat.setStatusBarColor(this, -12422406);
        // One WebDetailModel is reused for every detail jump; its fields are overwritten before
        // each launch.
        wdm=new WebDetailModel();

        loadingDialog=new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);

        // The first tab is the default, so level2 starts at its value before any tab is clicked.
        level2="sb";
        mStringCache = MyApplication.getNewsCache();

        kefuPopwindow=new KefuPopwindow(this,this);
        // initView must run before the network check below, because initView, through initHandle,
        // creates myHandler, and both branches post to it.
        initActionBar();
        //找到控件
        initView();
        if(this!=null){

            //先判断有无网络,有网络请求tab和列表数据，然后再缓存，，没有网络直接取缓存
            if(NetworkUtils.getNetworkType(this)!=-1){
                // Starts the online chain: 6 fetches the header data, its success posts 2, and 2
                // begins a refresh that loads page 1 of the current tab.
                myHandler.sendEmptyMessage(6);
            }else{
                //取出tab缓存
                 if(!"".equals(mStringCache.get("wenba_tujie")) && mStringCache.get("wenba_tujie")!=null){
                    // The cached header reply keeps its entries under "tpwb", the same key
                    // initTJWBDate reads.
                    Map<String,Object> datamap= (Map<String, Object>) JSONUtils.parse(mStringCache.get("wenba_tujie"));
                    String dataJson = new Gson().toJson(datamap.get("tpwb"));
                    tjwbModel_list=new Gson().fromJson(dataJson, new TypeToken<List<TJWBModel>>() {}.getType());
                } //数据缓存
                // The cached list is the body of the last successful initDate reply, which can be
                // any page of tabs 0 to 2, because initDate writes it on load-more as well;
                // initCSBSDate never writes it.
                if(!"".equals(mStringCache.get("wenba_list")) && mStringCache.get("wenba_list")!=null){
                    Map<String,Object> datamap= (Map<String, Object>) JSONUtils.parse(mStringCache.get("wenba_list"));
                    String dataJson = new Gson().toJson(datamap.get("data"));
                    WenBaModel_list=new Gson().fromJson(dataJson, new TypeToken<List<WenBaModel>>() {}.getType());
                    listpage = WenBaModel_list;
                    if("1".equals(pageNum)&&listpage.size()==0){
                        myHandler.sendEmptyMessage(5);
                    }else{
                        myHandler.sendEmptyMessage(1);
                    }
                }
            }
        }
    }
    public void initActionBar(){
        rl_title=(RelativeLayout)findViewById(R.id.rl_title);
        title_left=(LinearLayout)findViewById(R.id.title_left);
        title_left.setVisibility(View.GONE);
        iv_left=(ImageView)findViewById(R.id.iv_left);
        title_center_tv=(TextView)findViewById(R.id.title_center_tv);
        title_center_tv.setVisibility(View.VISIBLE);
        title_right=(LinearLayout)findViewById(R.id.title_right);
        iv_right=(ImageView)findViewById(R.id.iv_right);
        tv_right=(TextView)findViewById(R.id.tv_right);
        title_center_tv.setText("有问题，来问吧");
    }

    public void initView() {
        // The starting tab comes from app-wide config, so the first refresh requests whatever tab
        // that value selects.
        currentTab = AppConfig.wenbaTab;
        recyclerView=(RecyclerView)findViewById(R.id.statutefragment_recyclerview);
        statutefragment_refresh=(BGARefreshLayout)findViewById(R.id.statutefragment_refresh);
        statutefragment_refresh.setDelegate(this);
        // The built-in loading-more view is hidden, but load-more is still triggered and ended via
        // message 4.
        statutefragment_refresh.setIsShowLoadingMoreView(false);
        mrefreshviewholder=new com.quatavio.forhx.hxcsfw.MyViewHolder.FrescoRefreshViewHolder(this,true,true);
        statutefragment_refresh.setRefreshViewHolder(mrefreshviewholder);

        // A grid with one span, so entries are laid out as a single column.
        layoutManager = new GridLayoutManager(this, 1);
        recyclerView .setLayoutManager(layoutManager);
        Log.v("---------","============实例化");
        //添加边距
        SpaceItemDecoration mDecoration=new SpaceItemDecoration(1);
        recyclerView .addItemDecoration(mDecoration);
        recyclerView .setItemViewCacheSize(0);
        // This player model is handed to the adapter in setdate and is reset in onPause.
        playrmd=new MediaPlayerContorllerModel();
        try {
            initHandle();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the adapter on its first call only, from the current list and the first header entry
     * (or null if tjwbModel_list is empty), and attaches every click listener once. Later calls
     * just push the current tab and notify. It is called only from message 1, after upate has
     * refilled list.
     */
    public void setdate() throws  Exception{
        if (wenbaAdapter == null) {
            wenbaAdapter = new WenbaAdapterNew(this, WenbaActivity.this,tjwbModel_list.isEmpty() ? null : tjwbModel_list.get(0), list, playrmd);
            wenbaAdapter.setTab(currentTab);
            recyclerView.setAdapter(wenbaAdapter);

            wenbaAdapter.setOnItemClickListener(new WenbaAdapterNew.ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Log.v("---------","============position");
                    // Position 0 does not map to a list entry; row n maps to list index n-1, so a
                    // tap on row 3 opens list.get(2).
                    if(position !=0 ){
                        try {
                            // The detail screen opens only if the access check passes; otherwise
                            // ishaveJurisdiction has already shown a toast or started login.
                            if (ishaveJurisdiction(list.get(position-1).getIsvip())) {
                                wdm.setId(String.valueOf(list.get(position-1).getId()));
                                wdm.setType("wz");
                                wdm.setImg("");
                                wdm.setBreif("");
                                wdm.setLink(list.get(position-1).getLink());
                                wdm.setTitle(list.get(position-1).getTitle());

                                Intent intent = new Intent();
                                intent.setClass(WenbaActivity.this, WebBasiceDetailActivity.class);
                                intent.putExtra("wdm",wdm);
                                intent.putExtra("tital","问吧详情");
                                startActivity(intent);
                            }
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
                        if (ishaveJurisdiction(list.get(position - 1).getIsvip())) {
                            // An entry with an audio source is played in place: storing its id in
                            // the shared player model and notifying the adapter makes the rows
                            // re-bind against it. An entry without audio opens the detail screen,
                            // as a normal tap does.
                            if(list.get(position-1).getAudiosrc() != null && !"".equals(list.get(position-1).getAudiosrc())){
                                playrmd.setId(""+list.get(position-1).getId());
                                wenbaAdapter.notifyDataSetChanged();
                            }else{
                                wdm.setId(String.valueOf(list.get(position-1).getId()));
                                wdm.setType("wz");
                                wdm.setImg("");
                                wdm.setBreif("");
                                wdm.setLink(list.get(position-1).getLink());
                                wdm.setTitle(list.get(position-1).getTitle());

                                Intent intent = new Intent();
                                intent.setClass(WenbaActivity.this, WebBasiceDetailActivity.class);
                                intent.putExtra("wdm",wdm);
                                intent.putExtra("tital","问吧详情");
                                startActivity(intent);
                            }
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
                    kefuPopwindow.showPopupWindow(view);
                }
            });

            wenbaAdapter.setOnClickListenerCSZX(new WenbaAdapterNew.CszxClickListener() {
                @Override
                public void onClick8(View view) {
                    // A non-empty "nsrsbh" preference counts as logged in. Otherwise jumpTo
                    // records the wanted screen, and login is started with request code 1 so
                    // onActivityResult can resume it.
                    if(!"".equals(SharedPrefs.get(WenbaActivity.this, "nsrsbh",""))){
                        Intent intent=new Intent();
                        intent.setClass(WenbaActivity.this, CaishuiZiXunActivity.class);
                        startActivity(intent);
                    }else{
                        jumpTo=1;
                        Toast.makeText(WenbaActivity.this,"登录后使用该功能。",Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        intent.setClass(WenbaActivity.this, LoginActivity.class);
                        startActivityForResult(intent,1);
                    }
                }
            });

            wenbaAdapter.setOnClickListenerFLJS(new WenbaAdapterNew.FljsClickListener() {
                @Override
                public void onClick9(View view) {
                    //分类精说
                    Intent intent = new Intent();
                    intent.setClass(WenbaActivity.this, WenbaFenleiActivity.class);
                    intent.putExtra("tab", "0");
                    startActivity(intent);
                }
            });
            wenbaAdapter.setOnClickListenerWDWT(new WenbaAdapterNew.WdwtClickListener() {
                @Override
                public void onClick12(View view) {
                    //我的问题
                    if(!"".equals(SharedPrefs.get(WenbaActivity.this, "nsrsbh",""))){
                        try {
                            getMyQuestion();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else{
                        jumpTo=2;
                        Toast.makeText(WenbaActivity.this,"登录后使用该功能。",Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        intent.setClass(WenbaActivity.this, LoginActivity.class);
                        startActivityForResult(intent,1);
                    }
                }
            });
            wenbaAdapter.setOnClickListenerTJWB(new WenbaAdapterNew.TjwbClickListener() {
                @Override
                public void onClick11(View view) {
                    // Message 7 shows the loading dialog and fetches the illustrated entries,
                    // which open in an image viewer when they arrive.
                    myHandler.sendEmptyMessage(7);
                }
            });

            wenbaAdapter.setOnClickListenerSearch(new WenbaAdapterNew.SearchClickListener() {
                @Override
                public void onClick10(View view) {
                    //问吧搜索
                    Intent intent = new Intent();
                    intent.setClass(WenbaActivity.this, SearchActivity.class);
                    startActivity(intent);
                }
            });
            wenbaAdapter.setOnClickListenerTab(new WenbaAdapterNew.TabClickListener() {
                @Override
                public void onTabClick(View view, int position) {
                    // Tabs 0 to 2 choose a level2 value and tabs 3 and 4 a level value. The
                    // refresh callback then uses currentTab to pick initDate or initCSBSDate, and
                    // message 2 starts that refresh.
                    if(position==0){
                        currentTab=0;
                        level2="sb";
                        myHandler.sendEmptyMessage(2);
                    }else if(position==1){
                        currentTab=1;
                        level2="kp";
                        myHandler.sendEmptyMessage(2);
                    }else if(position==2){
                        currentTab=2;
                        level2="rz";
                        myHandler.sendEmptyMessage(2);
                    }else if(position==3){
                        currentTab=3;
                        level="tax";
                        myHandler.sendEmptyMessage(2);
                    }else if(position==4){
                        currentTab=4;
                        level="note";
                        myHandler.sendEmptyMessage(2);
                    }
                }
            });
        }else{
            wenbaAdapter.setTab(currentTab);
            wenbaAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Load-more: appends the newly fetched page after the rows already shown.
     */
    public void adddate()throws  Exception{
        list.addAll(listpage);
    }

    /**
     * Refresh: replaces all rows with the newly fetched page.
     */
    public void upate()throws  Exception{
        list.clear();
        list.addAll(listpage);
    }

    /**
     * Fetches page 1 (10 per page) of column 57 from the "xxfb" service. Success stores the parsed
     * "data" list and posts 8 to open the image viewer; a "false" result posts 9 and a transport
     * failure posts 52.
     */
    public void initWenbaTujieDate()throws Exception{

        final Map<String,Object> content = new HashMap<String,Object>();
        final Map<String,Object> params = new HashMap<String,Object>();
        params.put("revert", "paginate");
        params.put("colcode", "57");
        params.put("pagesize", "10");
        params.put("pagenumber", 1);
        content.put("mode", "native");
        content.put("service", "xxfb");
        HttpClient.getInstance(WenbaActivity.this).postWithContent("http://www.server.example/zstapp", content, params, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                Message msg=new Message();
                msg.what = 52;
                myHandler.sendMessage(msg);
            }
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                String serviceback= ResponseHandler.handleResponse(response, myHandler);
                // ResponseHandler.handleResponse signals failure by returning "false"; any other
                // value is taken as the response body.
                if(serviceback!="false"){//请求成功
                    Map<String,Object> datamap= (Map<String, Object>) JSONUtils.parse(serviceback);
                    String dataJson = new Gson().toJson(datamap.get("data"));
                    WenBaTujieModel_list=new Gson().fromJson(dataJson, new TypeToken<List<TujieWenBaModel>>() {}.getType());

                    myHandler.sendEmptyMessage(8);

                }else{
                    //请求不成功
                    myHandler.sendEmptyMessage(9);
                }
            }
        });
    }

    /**
     * Loads one page of tabs 0 to 2 from the "fwwb" service, filtered by level "tech" and the
     * current level2. page is the page number as text; flag "1" means refresh (message 1 replaces
     * rows) and flag "2" means load-more (message 4 appends).
     */
    public void initDate(final String page, final String flag) throws Exception {
        final Map<String,Object> content = new HashMap<String,Object>();
        final Map<String,Object> params = new HashMap<String,Object>();
        params.put("revert", "paginate");
        params.put("level", "tech");
        params.put("level2", level2);
        params.put("pagesize", "10");
        params.put("pagenumber", page);
        content.put("mode", "native");
        content.put("service", "fwwb");
        HttpClient.getInstance(WenbaActivity.this).postWithContent("http://www.server.example/zstapp", content, params, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                Message msg=new Message();
                msg.what = 52;
                myHandler.sendMessage(msg);
            }
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                String serviceback= ResponseHandler.handleResponse(response, myHandler);
                if(serviceback!="false"){//请求成功
                    //先缓存数据
                    try {
                        // The body is cached before parsing, so a later offline start can rebuild
                        // the list; a cache failure is only logged and does not stop the update.
                        mStringCache.put("wenba_list", serviceback);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Map<String,Object> datamap= (Map<String, Object>) JSONUtils.parse(serviceback);
                    String dataJson = new Gson().toJson(datamap.get("data"));
                    WenBaModel_list=new Gson().fromJson(dataJson, new TypeToken<List<WenBaModel>>() {}.getType());

                    listpage = WenBaModel_list;

                    // An empty first page posts 5, which only ends the refresh animation and
                    // leaves the previous rows in place.
                    if("1".equals(page)&&listpage.size()==0){
                        myHandler.sendEmptyMessage(5);
                    }else{
                        if(flag=="1"){
                            myHandler.sendEmptyMessage(1);
                        }else if(flag=="2"){
                            myHandler.sendEmptyMessage(4);
                        }
                    }
                }
            }
        });
    }
    /**
     * 财税百事
     */
    public void initCSBSDate(final String page, final String flag) throws Exception {
        final Map<String,Object> content = new HashMap<String,Object>();
        final Map<String,Object> params = new HashMap<String,Object>();
        params.put("revert", "paginate");
        params.put("level", level);
        params.put("pagesize", "10");
        params.put("pagenumber", page);
        content.put("mode", "native");
        content.put("service", "fwwb");
        HttpClient.getInstance(this).postWithContent("http://www.server.example/zstapp", content, params, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                Message msg=new Message();
                msg.what = 52;
                myHandler.sendMessage(msg);
            }
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                String serviceback= ResponseHandler.handleResponse(response, myHandler);
                if(serviceback!="false"){//请求成功
                    Map<String,Object> datamap= (Map<String, Object>) JSONUtils.parse(serviceback);
                    String dataJson = new Gson().toJson(datamap.get("data"));
                    WenBaModel_list=new Gson().fromJson(dataJson, new TypeToken<List<WenBaModel>>() {}.getType());

                    listpage = WenBaModel_list;

                    if("1".equals(page)&&listpage.size()==0){
                        myHandler.sendEmptyMessage(5);
                    }else{
                        if(flag=="1"){
                            myHandler.sendEmptyMessage(1);
                        }else if(flag=="2"){
                            myHandler.sendEmptyMessage(4);
                        }
                    }
                }
            }
        });
    }

    /**
     * Fetches the header data with revert "init". On success it caches the body under
     * "wenba_tujie", parses "tpwb" into tjwbModel_list, and posts 2 to start the first list
     * refresh; setdate reads that list when it builds the adapter.
     */
    public void initTJWBDate() throws  Exception{
        final Map<String,Object> content = new HashMap<String,Object>();
        final Map<String,Object> params = new HashMap<String,Object>();
        params.put("revert", "init");
        content.put("mode", "native");
        content.put("service", "fwwb");
        HttpClient.getInstance(WenbaActivity.this).postWithContent("http://www.server.example/zstapp", content, params, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                Message msg=new Message();
                msg.what = 52;
                myHandler.sendMessage(msg);
            }
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                String serviceback= ResponseHandler.handleResponse(response, myHandler);
                if(serviceback!="false"){//请求成功
                    // 缓存
                    try {
                        mStringCache.put("wenba_tujie", serviceback);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Map<String,Object> datamap= (Map<String, Object>) JSONUtils.parse(serviceback);
                    String dataJson = new Gson().toJson(datamap.get("tpwb"));
                    tjwbModel_list=new Gson().fromJson(dataJson, new TypeToken<List<TJWBModel>>() {}.getType());
                    myHandler.sendEmptyMessage(2);
                }
            }
        });
    }

    /**
     * 初始化handle，接受到消息，对页面进行更新
     */
    public  void  initHandle()throws  Exception{
        // All network callbacks land here through messages. Codes with no case below, such as 52
        // from transport failures, are handled only by RefreshHandler's own handleMessage, which
        // is called for every message.
        myHandler = new RefreshHandler(this, client, urlstr,loadingDialog) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 2://tab选中后刷新数据
                        // beginRefreshing makes the layout call onBGARefreshLayoutBeginRefreshing,
                        // which issues the page-1 request for currentTab.
                        statutefragment_refresh.beginRefreshing();
                        break;
                    case 1://下拉刷新，更新数据
                        try {
                            // upate must run before setdate, so that the first adapter is built
                            // over the rows that just arrived.
                            upate();
                            setdate();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The spinner is ended even if the update threw, so a failed update does
                        // not leave the layout stuck refreshing.
                        statutefragment_refresh.endRefreshing();
                        break;
                    case 4://上拉加载，添加数据
                        try {
                            adddate();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        wenbaAdapter.notifyDataSetChanged();
                        statutefragment_refresh.endLoadingMore();
                        break;
                    case 5://无数据，结束刷新
                        statutefragment_refresh.endRefreshing();
                        break;
                    case 6://获取问吧tab

                        try {
                            initTJWBDate();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 7://问吧图解数据请求
                        loadingDialog.show();

                        try {
                            initWenbaTujieDate();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 8://问吧图解数据请求成功处理
                        loadingDialog.dismiss();
                        Intent intent=new Intent();
                        intent.setClass(WenbaActivity.this,ImageDetailActivity.class);
                        // The parsed illustrated entries are passed whole, and the viewer starts
                        // at the first image, page 1.
                        intent.putExtra("list", WenBaTujieModel_list);
                        intent.putExtra("current_postion",0);
                        intent.putExtra("pageNum",1);
                        startActivity(intent);
                        break;
                    case 9://问吧图解数据请求失败处理
                        loadingDialog.dismiss();

                        break;
                }
                super.handleMessage(msg);
            }
        };
    }

    /**
     * 添加边距
     */
    public  class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public SpaceItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {

            parent.getChildAdapterPosition(view);

            outRect.top = spacing;
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        Log.v("111111111111111111", "111111111111111111111");
        // A refresh always restarts paging from page 1; flag "1" makes the reply replace the rows
        // instead of appending.
        pageNum=1;
        if(this!=null){
            // Tabs 0 to 2 go through initDate and tabs 3 and 4 through initCSBSDate; a currentTab
            // outside 0 to 4 sends no request.
            switch (currentTab){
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

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        Log.v("2222222222222222","2222222222222222222222");
        // The page is raised before the request, so the first load-more after a refresh asks for
        // page 2, with flag "2" so the reply is appended.
        pageNum=pageNum+1;
        if(this!=null){
            switch (currentTab){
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
        // The layout's load-more state is closed by endLoadingMore when message 4 arrives.
        return true;
    }
    /**
     * Opens the user's question page in a web view. It builds JSON of the form {mode: web,
     * service: wdwt, content: {username}}, DES-encrypts it with DesUtils, and passes the result as
     * the "params" query value. Requires a non-empty "nsrsbh" preference, which the callers check
     * first.
     */
    public void getMyQuestion()throws Exception{
        Map<String,Object> content = new HashMap<String,Object>();
        Map<String,Object> params = new HashMap<String,Object>();

        params.put("username", (String)SharedPrefs.get(WenbaActivity.this, "nsrsbh",""));
        content.put("mode", "web");
        content.put("service","wdwt");

        Gson gson = new Gson();
        // Logged before "content" is put in, so this line shows only mode and service.
        Log.i("before_encryt_param",content.toString());
        content.put("content",(Map<String,Object>)params);
        String jsonparam = gson.toJson(content);
        Log.i("before_encryt_json",jsonparam);

        try {
            String desparam = DesUtils.encryptDes(jsonparam);
            Log.i("up--------------------",desparam);
            // Method calls bind tighter than +, so only the encrypted text is escaped: "/", "="
            // and "+" become %2F, %3D and %2B, so they stay literal in the query value. This local
            // urlstr hides the static field of the same name.
            String urlstr="http://www.server.example/zstapp"+"?params="+desparam
                    .replace("/", "%2F")
                    .replace("=", "%3D")
                    .replace("+", "%2B");
            Log.i("url------------------",urlstr);
            Intent intent=new Intent();
            intent.setClass(WenbaActivity.this,WebBasiceActivity.class);
            intent.putExtra("url",urlstr);
            intent.putExtra("tital","我的问题");

            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 实现点击事件监听接口
     */
    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Resets the shared player when the screen leaves the foreground; notifying the adapter
        // makes the rows redraw with the reset player state.
        playrmd.setPlayerReset();
        if (wenbaAdapter != null) {
            wenbaAdapter.notifyDataSetChanged();
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // Request code 1 is used by both login launches; result 99 means login succeeded,
                // and jumpTo says whether to open finance news (1) or my questions (2). For 0,
                // nothing happens.
                if(resultCode==99){//登录成功，继续跳转
                    Intent intent = new Intent();
                    switch (jumpTo){
                        case 1://财税资讯

                            intent.setClass(this,  CaishuiZiXunActivity.class);
                            startActivity(intent);
                            break;
                        case 2://我的问题
                            try {
                                getMyQuestion();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            break;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Access check for an entry. Key "N" is free and passes. Any other key reads the "ishy"
     * preference, which defaults to "3": "1" passes; "0" shows a non-member toast and fails; "3"
     * opens the login screen and fails; any other value fails silently. For example, a paid entry
     * with "ishy" unset opens login and returns false.
     */
    private boolean ishaveJurisdiction(String key)throws Exception{
        boolean readStory = true;
        if(!"N".equals(key)){//表示收费
            String ishaveSP_VIP= SharedPrefs.get(this,"ishy","3")+"";
            if(ishaveSP_VIP.equals("0")){
                Toast.makeText(this,"您还不是会员，暂时无法查看",Toast.LENGTH_SHORT).show();
                readStory = false;
            }else if(!ishaveSP_VIP.equals("1")) {
                if(ishaveSP_VIP.equals("3")){
                    Intent intent = new Intent();
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                }
                readStory = false;
            }
        }
        return readStory;
    }


}
