/*
 * Shows a paged, pull-to-refresh list of RdtjModel items and turns scanned QR results into a web
 * lookup page. The items come from a remote service, or from the news StringCache when the device
 * is offline. Network callbacks do not touch views; they post message codes to the RefreshHandler
 * built in initHandle, whose switch applies the change. Online start-up runs in order: code 6
 * loads the FristsModel into md, code 2 starts a refresh, and the refresh callback fetches page 1.
 * Each page is filtered against md's Sxbb ids before code 1, 4 or 5 applies it, so md must be set
 * before a page response is handled.
 */
package com.quatavio.forhx.hxcsfw.Fragments;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import android.Manifest;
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
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.quatavio.forhx.hxcsfw.Activity.PermissionsActivity;
import com.quatavio.forhx.hxcsfw.Activity.PhonephotosActivity;
import com.quatavio.forhx.hxcsfw.Activity.WebBasiceActivity;
import com.quatavio.forhx.hxcsfw.Activity.WebBasiceDetailActivity;
import com.quatavio.forhx.hxcsfw.Activity.WsjfListActivity;
import com.quatavio.forhx.hxcsfw.Adapter.HotAdapterNew;
import com.quatavio.forhx.hxcsfw.Model.FristsModel;
import com.quatavio.forhx.hxcsfw.Model.RdtjModel;
import com.quatavio.forhx.hxcsfw.Model.Sxbb;
import com.quatavio.forhx.hxcsfw.Model.WebDetailModel;
import com.quatavio.forhx.hxcsfw.MyApplication;
import com.quatavio.forhx.hxcsfw.MyViewHolder.FrescoRefreshViewHolder;
import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.config.AppConfig;
import com.quatavio.forhx.hxcsfw.config.ConfigMarker;
import com.quatavio.forhx.hxcsfw.config.HttpClient;
import com.quatavio.forhx.hxcsfw.tools.IdCodeResolver;
import com.quatavio.forhx.hxcsfw.tools.LoadingDialog;
import com.quatavio.forhx.hxcsfw.tools.NetworkUtils;
import com.quatavio.forhx.hxcsfw.tools.PermissionsChecker;
import com.quatavio.forhx.hxcsfw.tools.RefreshHandler;
import com.quatavio.forhx.hxcsfw.tools.ResponseHandler;
import com.quatavio.forhx.hxcsfw.tools.cache.StringCache;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotFragmentNew extends Fragment implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * client.getInstance(getActivity()) supplies the object that sends both POST requests; this
     * field and urlstr are also handed unchanged to the adapter and to RefreshHandler.
     */
    private static HttpClient client;
    private static ConfigMarker urlstr;

    View view;
    RecyclerView recyclerView;
    GridLayoutManager layoutManager;
    IdCodeResolver fpVali;
    BGARefreshLayout statutefragment_refresh;
    FrescoRefreshViewHolder mrefreshviewholder;
    /**
     * Rows given to HotAdapterNew; upate and adddate change this same list object in place instead
     * of replacing it.
     */
    List<RdtjModel> list = new ArrayList<RdtjModel>();
    /**
     * Latest filtered page, from the server or the cache; after each load it is the same object as
     * WenBaModel_list.
     */
    List<RdtjModel> listpage = new ArrayList<RdtjModel>();
    HotAdapterNew hotAdapter;
    RefreshHandler myHandler;
    LoadingDialog loadingDialog;
    /**
     * Last requested page, 0 until the first refresh sets it to 1; each load-more adds one.
     */
    int pageNum;
    /**
     * Sent as the page size in the request body; refresh and load-more both set it to 6 before
     * calling initDate, so the initial 3 is never sent.
     */
    int pagesize=3;
    /**
     * Holds 'jrbb_list' (raw FristsModel JSON) and 'rdtj_list' (a page's data array as JSON),
     * which feed the offline path of onCreateView.
     */
    private StringCache mStringCache;

    // 所需的全部权限
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private PermissionsChecker mPermissionsChecker; // 权限检测器
    private static final int REQUEST_CODE = 0; // 请求码
    /**
     * One instance reused for every item click; its fields are overwritten before each detail
     * screen starts.
     */
    private WebDetailModel wdm;


    /**
     * Page as parsed, before filtering; filtering removes items from it in place.
     */
    List<RdtjModel> WenBaModel_list;
    /**
     * Its Sxbb ids are removed from every page, so it must be parsed before initDate's callback
     * runs.
     */
    FristsModel md;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mPermissionsChecker = new PermissionsChecker(getActivity());
        wdm = new WebDetailModel();

        fpVali = new IdCodeResolver();
        loadingDialog = new LoadingDialog(getActivity());
        // Back presses and outside touches cannot close the dialog; in this class only handler
        // code 9 dismisses it.
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        view = inflater.inflate(R.layout.fragment_hot_new, container, false);
        mStringCache= MyApplication.getNewsCache();
        initView();
        if (getActivity() != null) {
            // A state of -1 is treated as offline; cached data is used only when both keys hold
            // non-null, non-empty values, otherwise the list stays empty.
            if (NetworkUtils.getNetworkState(getActivity()) == -1) {
                // 无网络时使用缓存数据
                if (!"".equals(mStringCache.get("jrbb_list")) && mStringCache.get("jrbb_list") != null
                        && !"".equals(mStringCache.get("rdtj_list")) && mStringCache.get("rdtj_list") != null) {
                    String temps = mStringCache.get("jrbb_list");
                    md= new Gson().fromJson(temps, new TypeToken<FristsModel>() {
                    }.getType());

                    String string = mStringCache.get("rdtj_list");
                    WenBaModel_list = new Gson().fromJson(string, new TypeToken<List<RdtjModel>>() {
                    }.getType());
                    // Collects md's Sxbb ids so that page items already present there are dropped.
                    List<Integer> liste=new ArrayList<>();
                    for(int i=0;i<md.getSxbb().size();i++){
                        liste.add((Integer)md.getSxbb().get(i).getId());
                    }
                    // After remove(i) the next item shifts into slot i, so i steps back to test it
                    // too: ids [5,7,9] against [5,7] remove 5, recheck index 0 and remove 7, then
                    // keep 9.
                    for (int i=0;i<WenBaModel_list.size();i++){
                        if(liste.contains(WenBaModel_list.get(i).getId())){
                            WenBaModel_list.remove(i);
                            i=i-1;
                        }
                    }
                    // The offline display mirrors a successful refresh: replace the rows, then
                    // build or refresh the adapter.
                    listpage=WenBaModel_list;
                    upate();
                    setdate();
                }

            } else {
                // Online start-up goes through the handler: code 6 calls initDateforLunbo, whose
                // success later posts code 2 to begin refreshing.
                myHandler.sendEmptyMessage(6);
            }
        }

        return view;
    }

    public void initView(){
        recyclerView = (RecyclerView) view.findViewById(R.id.statutefragment_recyclerview);
        statutefragment_refresh = (BGARefreshLayout) view.findViewById(R.id.statutefragment_refresh);
        statutefragment_refresh.setDelegate(this);
        mrefreshviewholder=new FrescoRefreshViewHolder(getActivity(),true,true);
        statutefragment_refresh.setRefreshViewHolder(mrefreshviewholder);
        Log.v("---------","============实例化");

        SpaceItemDecoration decoration=new SpaceItemDecoration(1);
        recyclerView.addItemDecoration(decoration);
        // A view cache size of 0 sends off-screen rows straight to the recycled pool instead of
        // keeping them bound.
        recyclerView.setItemViewCacheSize(0);
        // The handler is created here, before onCreateView posts code 6 or any network callback
        // posts to it.
        initHandle();
    }

    public void setdate() {
        // The adapter is built once, on the first call; later calls only attach a new one-column
        // layout manager, reattach the same adapter and signal a full data change.
        if (hotAdapter == null) {
            layoutManager = new GridLayoutManager(getActivity(), 1);
            recyclerView.setLayoutManager(layoutManager);
            hotAdapter = new HotAdapterNew(this,getActivity(),getActivity(), list, client, urlstr);
            recyclerView.setAdapter(hotAdapter);
            hotAdapter.setOnItemClickListener(new HotAdapterNew.ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Log.v("---------","============position");
                    // Copies the clicked row into the shared wdm, typed 'sx' with an empty brief,
                    // and passes it under extra 'wdm' to WebBasiceDetailActivity.
                    wdm.setId(String.valueOf(list.get(position).getId()));
                    wdm.setType("sx");
                    wdm.setBreif("");
                    wdm.setImg(list.get(position).getImgsrc());
                    wdm.setLink(list.get(position).getLink());
                    wdm.setTitle(list.get(position).getTitle());
                    Intent intent=new Intent();
                    intent.setClass(getActivity(), WebBasiceDetailActivity.class);
                    intent.putExtra("wdm",wdm);
                    intent.putExtra("tital","热点推荐");
                    startActivity(intent);
                }
            });

            // The listener body is empty, so this class adds no behaviour for those clicks.
            hotAdapter.setOnClickListenerZXKF(new HotAdapterNew.ServiceClickListener(){

            });
        } else {
            layoutManager = new GridLayoutManager(getActivity(), 1);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(hotAdapter);
            hotAdapter.notifyDataSetChanged();
        }
    }

    public void adddate() {
        // Load-more path: appends the new page after the earlier ones.
        list.addAll(listpage);
    }

    public void upate() {
        // Refresh path: clears and refills in place, so earlier pages are dropped.
        list.clear();
        list.addAll(listpage);
    }

    /**
     * 获取轮播图数据
     */
    public void initDateforLunbo() {
        Map<String, Object> header = new HashMap<String, Object>();
        Map<String, Object> body = new HashMap<String, Object>();
        // Requests the 'init' screen from the 'init' service; the reply becomes md, the
        // FristsModel used for filtering.
        body.put("screen", "init");
        header.put("mode", "native");
        header.put("service", "init");
        client.getInstance(getActivity()).postWithContent("http://www.invoice-service.example/zstapp", header, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message message=new Message();
                message.what= 52;
                myHandler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // ResponseHandler also gets myHandler; the body is cached and parsed only when the
                // returned string is not the 'false' marker.
                String temp = ResponseHandler.handleResponse(response,myHandler);
                if (temp != "false") {
                    try {
                        // A failed cache write is only printed, so the fresh data is still parsed
                        // and shown.
                        mStringCache.put("jrbb_list", temp);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    md=new Gson().fromJson(temp,new TypeToken<FristsModel>(){}.getType());
                    // Code 2 starts the refresh animation, and the layout's delegate callback then
                    // requests page 1.
                    myHandler.sendEmptyMessage(2);
                }
            }
        });

    }

    /**
     * 更新数据
     */
    public void initDate(final String pageNumber,final String state) {
        Map<String, Object> header = new HashMap<String, Object>();
        Map<String, Object> body = new HashMap<String, Object>();
        // Asks the 'sxfw' service for a 'sxbbpage' page of pagesize items, with the page number
        // sent as a string.
        body.put("revert", "sxbbpage");
        body.put("pagesize", pagesize);
        body.put("pagenumber", pageNumber);
        header.put("mode", "native");
        header.put("service", "sxfw");
        client.getInstance(getActivity()).postWithContent("http://www.invoice-service.example/zstapp", header, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message message=new Message();
                message.what= 52;
                myHandler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String temp= ResponseHandler.handleResponse(response,myHandler);
                if (temp != "false") {
                    // Only the 'data' field is kept and re-serialised with Gson, so the cache and
                    // the list share one JSON form.
                    Map<String, Object> map = (Map<String, Object>) JSONUtils.parse(temp);
                    String string=new Gson().toJson(map.get("data"));
                    try {
                        // Each page overwrites 'rdtj_list', so the offline path shows whichever
                        // page was loaded last.
                        mStringCache.put("rdtj_list", string);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    WenBaModel_list=new Gson().fromJson(string,new TypeToken<List<RdtjModel>>(){}.getType());

                    List<Integer> liste=new ArrayList<>();
                    for(int i=0;i<md.getSxbb().size();i++){
                        liste.add((Integer) md.getSxbb().get(i).getId());
                    }
                    for (int i=0;i<WenBaModel_list.size();i++){
                        if(liste.contains(WenBaModel_list.get(i).getId())){
                            WenBaModel_list.remove(i);
                            i=i-1;
                        }
                    }
                    listpage=WenBaModel_list;
                    // An empty first page only stops the refresh spinner and leaves the old rows.
                    // Otherwise state '1' (refresh) replaces the rows and state '2' (load-more)
                    // appends them, so an empty later page appends nothing through code 4.
                    if ("1".equals(pageNumber)&&listpage.size()==0){
                        myHandler.sendEmptyMessage(5);
                    }else
                    if(state=="1"){
                        myHandler.sendEmptyMessage(1);
                    }else if(state=="2"){
                        myHandler.sendEmptyMessage(4);
                    }

                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // parseActivityResult returns null for results that are not from a scan, which routes them
        // to the else branch.
        IntentResult result = IntentIntegrator.parseActivityResult(
                requestCode, resultCode, intent);
        if (result != null) {
            if (result.getContents() != null) {
                // 返回扫描结果
                Log.i("扫描成功，条码值: ", result.getContents());
                // 传入二维码参数解析并跳转链接
                String codestr = result.getContents();
                // The text must split on commas into 8 or 9 fields; fields 2 to 5 fill fpdm, fphm,
                // kjje and kprq, so 'a,b,c,d,e,f,g,h' gives fpdm 'c' and kprq 'f'.
                String[] ss=codestr.split(",");
                if((ss.length==9)||(ss.length==8)){
                    String fpdm=ss[2];
                    String fphm=ss[3];
                    String kjje=ss[4];
                    String kprq=ss[5];
                    String code=fpVali.resolveCode(fpdm);
                    // For these three codes from IdCodeResolver, kjje is replaced by the last six
                    // characters of field 6.
                    if ("04".equals(code)||"10".equals(code)||"11".equals(code)){
                        String jym=ss[6];
                        String  imeicustom=jym.substring(jym.length()-6,jym.length());
                        kjje=imeicustom;
                    }
                    Intent intent2=new Intent();
                    intent2.setClass(getActivity(), WebBasiceActivity.class);
                    intent2.putExtra("tital","发票明细");
                    intent2.putExtra("url","http://fpcy.invoice-service.example/iv/yzm.html?fpdm="+fpdm+"&fphm="+fphm+"&kjje="+kjje+"&kprq="+kprq);
                    Log.i("url","http://fpcy.invoice-service.example/iv/yzm.html?fpdm="+fpdm+"&fphm="+fphm+"&kjje="+kjje+"&kprq="+kprq);
                    startActivity(intent2);
                }else {
                    Toast.makeText(getActivity(),"扫描数据错误！",Toast.LENGTH_LONG).show();
                }

            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
            // Request 1 with result code 99 picks a screen by AppConfig.errorCode: 1 opens
            // PhonephotosActivity once camera and storage permissions are held, or asks for them
            // first; 2 opens WsjfListActivity.
            switch (requestCode) {
                case 1:
                    if (resultCode == 99) {
                        Intent intent2 = new Intent();
                        switch (AppConfig.errorCode) {
                            case 1:
                                if (mPermissionsChecker.lacksAnyPermission(PERMISSIONS)) {
                                    startPermissionsActivity();
                                } else {
                                    intent2.setClass(getActivity(), PhonephotosActivity.class);
                                    startActivity(intent2);
                                }
                                break;
                            case 2:
                                intent2.setClass(getActivity(), WsjfListActivity.class);
                                startActivity(intent2);
                                break;
                        }
                    }
                default:
                    break;
            }
        }
    }

    private void startPermissionsActivity() {
        // Starts the permission screen with request code 0 and the PERMISSIONS array.
        PermissionsActivity.startActivityForResult(getActivity(), REQUEST_CODE, PERMISSIONS);
    }


    /**
     * 网络数据处理
     */
    public void initHandle(){
        // After the switch, every message also reaches RefreshHandler.handleMessage, which covers
        // codes not listed here.
        myHandler = new RefreshHandler(getActivity(),client,urlstr,loadingDialog) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 9:
                        HotFragmentNew.this.loadingDialog.dismiss();
                        break;
                    case 1:
                        upate();
                        setdate();
                        statutefragment_refresh.endRefreshing();
                        break;
                    case 2:
                        statutefragment_refresh.beginRefreshing();//开启刷新
                        break;
                    case 4:
                        adddate();
                        // Code 4 needs hotAdapter, which the first setdate creates.
                        hotAdapter.notifyDataSetChanged();
                        statutefragment_refresh.endLoadingMore();
                        break;
                    case 5:
                        statutefragment_refresh.endRefreshing();
                        break;
                    case 6:
                        initDateforLunbo();
                        break;
                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        Log.v("111111111111111111","111111111111111111111");
        // A refresh restarts at page 1 with 6 items and state '1', so its rows replace the whole
        // list.
        pagesize = 6;
        pageNum = 1;
        if (this != null) {
            initDate(pageNum+"","1");
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        Log.v("2222222222222222","2222222222222222222222");
        //实现上下拉
        pagesize = 6;
        // Load-more asks for the next page with the refresh's 6 items, so page 2 starts at the
        // seventh; after a refresh the first load-more requests page 2.
        pageNum =pageNum + 1;
        if (this != null) {
            initDate(pageNum+"","2");
        }
        // Returning true tells BGARefreshLayout that loading has started; handler code 4 ends it
        // with endLoadingMore.
        return true;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
    public void setonPause(){
        // Lets a host release the adapter's playback outside this fragment's onPause; both places
        // skip it until setdate has built the adapter.
        if (hotAdapter != null) {
            hotAdapter.setplayrelease();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (hotAdapter != null) {
            hotAdapter.setplayrelease();
        }
    }

    /**
     * Adds a top gap of spacing pixels above every row; initView creates it with 1.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public SpaceItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            parent.getChildAdapterPosition(view);
            outRect.top=spacing;
        }
    }
}
