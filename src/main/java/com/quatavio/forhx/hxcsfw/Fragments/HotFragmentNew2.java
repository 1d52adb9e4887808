/*
 * A fragment that shows a one-column list of Rdtj items with pull-down refresh and pull-up
 * load-more, and routes the results of barcode scans and other child activities. On creation it
 * either starts a refresh when NetworkUtils reports a connection, or rebuilds the list from the
 * JSON cached under "HotInit_List". A pull-down raises pageNum and posts an "init" request; the
 * response is cached, its item ids are recorded, and message 1 replaces the list and rebuilds the
 * adapter. A pull-up raises rdtjPageNum and posts an "sxfw" request; those items are filtered
 * against the recorded ids, then appended through message 4. The network callbacks never touch the
 * list themselves; they stage data in listpage and send message codes to myHandler, which applies
 * them.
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
import com.quatavio.forhx.hxcsfw.Adapter.HotAdapterNew2;
import com.quatavio.forhx.hxcsfw.Model.FristsModel;
import com.quatavio.forhx.hxcsfw.Model.HotInitModel;
import com.quatavio.forhx.hxcsfw.Model.Rdtj;
import com.quatavio.forhx.hxcsfw.Model.WebDetailModel;
import com.quatavio.forhx.hxcsfw.MyApplication;
import com.quatavio.forhx.hxcsfw.MyViewHolder.FrescoRefreshViewHolder;
import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.config.AppConfig;
import com.quatavio.forhx.hxcsfw.config.ConfigMarker;
import com.quatavio.forhx.hxcsfw.config.HttpClient;
import com.quatavio.forhx.hxcsfw.tools.DesUtils;
import com.quatavio.forhx.hxcsfw.tools.IdCodeResolver;
import com.quatavio.forhx.hxcsfw.tools.LoadingDialog;
import com.quatavio.forhx.hxcsfw.tools.NetworkUtils;
import com.quatavio.forhx.hxcsfw.tools.PermissionsChecker;
import com.quatavio.forhx.hxcsfw.tools.RefreshHandler;
import com.quatavio.forhx.hxcsfw.tools.ResponseHandler;
import com.quatavio.forhx.hxcsfw.tools.SharedPrefs;
import com.quatavio.forhx.hxcsfw.tools.cache.StringCache;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotFragmentNew2 extends Fragment implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Application-wide string cache; the raw "init" response is stored here so a later start
     * without a network can still fill the list.
     */
    private StringCache mStringCache;
    /**
     * Items the adapter shows: setdate hands this same instance to HotAdapterNew2, so it is
     * cleared and refilled in place rather than reassigned.
     */
    List<Rdtj> list = new ArrayList<>();
    /**
     * Staging area for the latest fetched page; upate or adddate copies it into list once the
     * handler receives the matching message.
     */
    List<Rdtj> listpage = new ArrayList<>();
    View view;//本页面view视图
    //-----------------引用别的页面-------------
    private static HttpClient client;//http请求
    private static ConfigMarker urlstr;//URL的直接应用
    RecyclerView recyclerView;
    FrescoRefreshViewHolder mrefreshviewholder;//下拉刷新的样式显示
    private WebDetailModel wdm;
    HotInitModel hotInitModel;
    GridLayoutManager layoutManager;
    LoadingDialog loadingDialog;
    BGARefreshLayout statutefragment_refresh;
    /**
     * Sent as "pagesize" with every load-more request.
     */
    int pagesize=10;//默认 刷新时候的自然长度
    //-----------------业务定义---------
    HotInitModel pageModel;
    HotAdapterNew2 hotAdapter;
    /**
     * Incremented before each pull-down request, so the first request sends "1", the next "2", and
     * so on.
     */
    int pageNum;//请求页码
    /**
     * Load-more page counter, counted separately from pageNum and incremented the same way, so the
     * first load-more sends "1".
     */
    int rdtjPageNum;//加载更多的页码
    RefreshHandler myHandler;

    /**
     * Ids from every "init" response; load-more results whose id is in here are dropped. Nothing
     * in this class clears it, so it grows across refreshes.
     */
    List<Integer> ids = new ArrayList<>();//专门定义来去重的ID  为了用contains方法
    FristsModel md;
    IdCodeResolver fpVali;
    /**
     * Ids already appended by earlier load-more pages, used to drop repeats on later pages.
     */
    List<Integer> rdIds = new ArrayList<>();//专门定义来去重的ID  为了用contains方法
    List<Rdtj> hot_rdtj_list;//非第一次操作时候，其他页面的热点推荐
    private PermissionsChecker mPermissionsChecker;
    /**
     * Checked before opening PhonephotosActivity; if any is missing, PermissionsActivity is
     * started instead.
     */
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static final int REQUEST_CODE = 0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mPermissionsChecker = new PermissionsChecker(getActivity());
        wdm = new WebDetailModel();
        pageModel = new HotInitModel();
        hotInitModel = new HotInitModel();
        fpVali=new IdCodeResolver();
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        view = inflater.inflate(R.layout.fragment_hot_new, container,false);
        mStringCache=MyApplication.getNewsCache();
        // initView also creates myHandler through initHandle, so it has to run before the branch
        // below sends messages to it.
        initView();
        try {
            if ( getActivity() != null) {
                int State=NetworkUtils.getNetworkType(getActivity());
                // A network type of -1 takes the offline branch; any other value starts a live
                // refresh.
                if(State!=-1){
                    // Message 2 makes the handler call beginRefreshing, and the layout then calls
                    // onBGARefreshLayoutBeginRefreshing, which sends the first request.
                    myHandler.sendEmptyMessage(2);
                }else {
                    // Offline start: the list is shown only if a cached response exists, otherwise
                    // the view stays empty.
                    if(!"".equals(mStringCache.get("HotInit_List"))&&mStringCache.get("HotInit_List")!=null){
                        String returnData = mStringCache.get("HotInit_List");
                        hotInitModel =new Gson().fromJson(returnData, new TypeToken<HotInitModel>() {}.getType());
                        listpage=hotInitModel.getRdtj();
                        try {
                            // upate must come first because setdate builds the adapter from
                            // pageModel, which upate sets.
                            upate();
                            setdate();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }


    public void initView() {
        recyclerView = (RecyclerView) view.findViewById(R.id.statutefragment_recyclerview);
        statutefragment_refresh = (BGARefreshLayout) view.findViewById(R.id.statutefragment_refresh);
        statutefragment_refresh.setDelegate(this);
        // 设置下拉刷新和上拉加载更多的风格
        mrefreshviewholder = new FrescoRefreshViewHolder(getActivity(), true,true);
        statutefragment_refresh.setRefreshViewHolder(mrefreshviewholder);
        Log.v("---------", "============实例化");
        // A spacing of 1 gives every item a one-pixel top offset.
        SpaceItemDecoration mSpaceItemDecoration=new SpaceItemDecoration(1);
        recyclerView.addItemDecoration(mSpaceItemDecoration);
        // With no off-screen view cache, items scrolled back into view are rebound through the
        // adapter.
        recyclerView.setItemViewCacheSize(0);
        // The handler takes statutefragment_refresh and loadingDialog in its constructor, so both
        // must be assigned before this call.
        initHandle();
    }

    public void setdate() throws Exception {
        // Called on every refresh, so each refresh installs a new layout manager and a new adapter
        // built over the shared list.
        layoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(layoutManager);
        hotAdapter = new HotAdapterNew2(this,getActivity(), getActivity(), pageModel, list, client, urlstr);
        recyclerView.setAdapter(hotAdapter);
		/*为每一项addhead条目的点击监听*/
        hotAdapter.setOnItemClickListener(new HotAdapterNew2.ItemClickListener() {
                                             @Override
                                             public void onItemClick(View v, int position) {
                                                 Log.v("---------", "============position");
                                                 // The click position is used directly as an index
                                                 // into list, so adapter positions must match list
                                                 // indices. The one wdm instance is overwritten on
                                                 // each click before it is put in the intent.
                                                 wdm.setId(String.valueOf(list.get(position).getId()));
                                                 wdm.setType("sx");
                                                 wdm.setImg(list.get(position).getImgsrc());
                                                 wdm.setLink(list.get(position).getLink());
                                                 wdm.setTitle(list.get(position).getTitle());
                                                 Intent i = new Intent();
                                                 //跳转到详情页面,并传值
                                                 i.setClass(getActivity(), WebBasiceDetailActivity.class);

                                                 i.putExtra("wdm", wdm);
                                                 i.putExtra("tital", "热点推荐");
                                                 startActivity(i);
                                             }
                                         }
        );
        /*为每一个addhead条目的在线客服点击监听*/
        hotAdapter.setOnClickListenerZXKF(new HotAdapterNew2.ServiceClickListener() {});
    }

    /**
     * 加载更多的时候平添数据方法
     * @throws Exception
     */
    public void adddate() throws Exception {
        // Appends without clearing; by this point the load-more response has already been filtered
        // against ids and rdIds.
        list.addAll(listpage);//这个位置不做修改
    }

    /**
     * 刷新的时候使用的更新的方法
     * @throws Exception
     */
    public void upate() throws Exception {
        // The adapter reads pageModel, so it is pointed at the newest model before setdate
        // rebuilds the adapter.
        pageModel = hotInitModel;
        list .clear();
        list.addAll(listpage);
    }

    /**
     * Posts screen "init2" with the given page; the result reaches the UI only through handler
     * messages 1, 5 or 52.
     */
    public void initDate(String page) throws Exception {
        Map<String, Object> map = new HashMap<String, Object>();
        Map<String, Object> content = new HashMap<String, Object>();
        content.put("screen", "init2");
        content.put("page", page);
        map.put("mode", "native");
        map.put("service", "init");
        client.getInstance(getActivity()).postWithContent("http://www.tax-service.example/zstapp", map, content, new Callback() {
            @Override
            public void onFailure(Call arg0, IOException arg1) {
                Message msg = new Message();
                // Code 52 is not in this fragment's switch, so only RefreshHandler's own
                // handleMessage acts on it.
                msg.what = 52;
                myHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call arg0, Response arg1) throws IOException {
                // The response body is read through ResponseHandler, which is also given
                // myHandler.
                String returnData = ResponseHandler.handleResponse(arg1, myHandler);
                if(returnData!="false"){
                    try {
                        // The raw JSON is cached before parsing, so a later offline start can
                        // reuse it. A failed cache write is only logged and does not stop the list
                        // update.
                        mStringCache.put("HotInit_List", returnData);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    hotInitModel = new Gson().fromJson(returnData, new TypeToken<HotInitModel>() {
                    }.getType());
                    // Without a model or an rdtj list, message 5 just stops the refresh spinner
                    // and the current list is kept.
                    if (hotInitModel == null || hotInitModel.getRdtj() == null) {
                        myHandler.sendEmptyMessage(5);
                        return;
                    }
                    listpage=hotInitModel.getRdtj();
                    // Each id is recorded so load-more pages can skip items this response already
                    // brought in.
                    for (int i = 0; i <listpage.size() ; i++) {
                        ids.add(listpage.get(i).getId());
                    }
                    if("1".equals(page)&& hotInitModel == null){
                        myHandler.sendEmptyMessage(5);
                    }else {
                        // Message 1 copies listpage into list, rebuilds the adapter and ends the
                        // refresh.
                        myHandler.sendEmptyMessage(1);
                    }
                }
            }
        });
    }
    /**
     * 办税服务的刷新
     */
    public void initDateForRdtj(String pageNumber) throws Exception {
        Map<String, Object> map = new HashMap<String, Object>();
        Map<String, Object> content = new HashMap<String, Object>();
        content.put("revert", "sxbbpage");
        content.put("pagesize", pagesize);//刷新单页数据条数
        content.put("pagenumber", pageNumber);
        map.put("mode", "native");
        map.put("service", "sxfw");
        client.getInstance(getActivity()).postWithContent("http://www.tax-service.example/zstapp", map, content, new Callback() {
            @Override
            public void onFailure(Call arg0, IOException arg1) {
                Message msg = new Message();
                msg.what = 52;
                myHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call arg0, Response arg1) throws IOException {
                String returnData = ResponseHandler.handleResponse(arg1, myHandler);
                if(returnData!="false"){
                    // The response is parsed as a generic map and its "data" member is turned back
                    // into JSON, so Gson can read it with the List<Rdtj> type.
                    Map temp = (Map) JSONUtils.parse(returnData);
                    String json = new Gson().toJson(temp.get("data"));
                    hot_rdtj_list=new Gson().fromJson(json,
                            new TypeToken<List<Rdtj>>() {
                            }.getType());
                    //过滤hot_rdtj_list下来数据和前边listpage以及本身自己的数据
                    for (int i = 0; i < hot_rdtj_list.size(); i++) {//去除和前边请求的数据重复的值
                        if(ids.contains(hot_rdtj_list.get(i).getId())){
                            // After a removal, i is stepped back so the element that moved into
                            // slot i is checked too. For example, with [a, b, c] where a and b are
                            // in ids: a is removed at 0, i returns to 0, b is removed at 0, and c
                            // stays.
                            hot_rdtj_list.remove(i);
                            i--;
                        }
                    }
                    // Second pass, same removal pattern, this time against ids kept by earlier
                    // load-more pages.
                    for (int i = 0; i < hot_rdtj_list.size(); i++) {//去除和自己范艾回来的值重复的值
                        if(rdIds.contains(hot_rdtj_list.get(i).getId())){
                            hot_rdtj_list.remove(i);
                            i--;
                        }
                    }
                    // The surviving ids are recorded only after both passes, so later pages can be
                    // checked against them.
                    for (int i = 0; i <hot_rdtj_list.size() ; i++) {
                        rdIds.add(hot_rdtj_list.get(i).getId());
                    }
                    listpage=hot_rdtj_list;
                    // Message 4 appends listpage to list, notifies the adapter and ends the
                    // load-more state.
                    myHandler.sendEmptyMessage(4);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // IntentIntegrator returns null when the request code is not its own scan request,
            // which sends control to the else branch for other activities.
            IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (scanResult != null) {
                //处理扫描结果（在界面上显示）
                if (scanResult.getContents() != null) {//有扫描结果
                    Log.i("扫描成功，条码值: ", scanResult.getContents());
                    String str = scanResult.getContents();
                    // A scan is accepted only if its text splits on commas into 8 or 9 fields.
                    // Fields 2 to 5 give the code, number, amount and date put into the lookup
                    // URL.
                    String[] strs = str.split(",");
                    String JYM=null;
                    if (strs.length == 9 || strs.length == 8) {
                        String fpdm = strs[2];//发票代码
                        String fphm = strs[3];//发票号码
                        String kjje = strs[4];//含税总金额（电子发票为开票金额不含税）
                        String kprq = strs[5];//日期
                        String fplx = fpVali.resolveCode(fpdm);//发票类型
                        // For these three resolved types the amount sent is replaced by the last
                        // six characters of field 6. For example, a field 6 of
                        // "12345678901234567890" sends "567890". A field shorter than six
                        // characters throws, and the outer catch logs it.
                        if("04".equals(fplx)||"10".equals(fplx)||"11".equals(fplx)){//04:携带校验码
                            kjje = strs[6];
                            JYM=kjje.substring(kjje.length() - 6, kjje.length());
                            kjje=JYM;
                        }

                        Intent intent = new Intent();
                        intent.setClass(getActivity(), WebBasiceActivity.class);
                        intent.putExtra("tital", "发票明细");
                        intent.putExtra("url", "http://fpcy.tax-service.example/iv/yzm.html?fpdm=" + fpdm + "&fphm=" + fphm + "&kjje=" + kjje + "&kprq=" + kprq);
                        Log.i("url","http://fpcy.tax-service.example/iv/yzm.html?fpdm=" + fpdm + "&fphm=" + fphm + "&kjje=" + kjje + "&kprq=" + kprq);
                        startActivity(intent);
                    }else {
                        Toast.makeText(getActivity(), "扫描数据错误！", 1).show();
                    }
                }
            } else {
                // 其他intent的回调
                super.onActivityResult(requestCode, resultCode, data);
                // Only request code 1 with result 99 is acted on. AppConfig.errorCode then picks
                // the destination: 1 opens photos, after a permission check; 2 opens the list; 3
                // opens online booking.
                switch (requestCode) {
                    case 1:
                        if (resultCode == 99) {//初验信息成功
                            Intent intent = new Intent();
                            switch (AppConfig.errorCode) {
                                case 1:
                                    if (mPermissionsChecker.lacksAnyPermission(PERMISSIONS)) {
                                        startPermissionsActivity();
                                    } else {
                                        intent.setClass(getActivity(), PhonephotosActivity.class);
                                        startActivity(intent);
                                    }
                                    break;
                                case 2:
                                    intent.setClass(getActivity(), WsjfListActivity.class);
                                    startActivity(intent);
                                    break;
                                case 3:
                                    // Both flags come from SharedPrefs with defaults of 1 and -1,
                                    // so if either preference is absent the check fails and the
                                    // toast is shown.
                                    if ((Integer) SharedPrefs.get(getActivity(), "ismob", 1) == 0
                                            && (Integer) SharedPrefs.get(getActivity(), "isgjhy", -1) == 1) {
                                        YuekeOnline();
                                    } else {
                                        Toast.makeText(getActivity(), "该功能只对高级会员开放。", Toast.LENGTH_SHORT).show();
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void startPermissionsActivity() {
        PermissionsActivity.startActivityForResult(getActivity(), REQUEST_CODE, PERMISSIONS);
    }
    /*---------------------------handler---------------------------*/
    /**
     * 创建handle
     */
    public void initHandle() {
        // Applies network results that the callbacks send as message codes: 1 replaces the list, 2
        // starts a refresh, 4 appends, 5 ends a refresh, and 9 closes the loading dialog. Every
        // message, handled here or not, is then also passed to RefreshHandler's own handleMessage.
        myHandler = new RefreshHandler(getActivity(), client, urlstr, true, statutefragment_refresh,loadingDialog) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        Log.i("pageNum:", "" + pageNum);
                        try {
                            upate();
                            setdate();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The spinner is stopped only after the list and adapter have been
                        // rebuilt.
                        statutefragment_refresh.endRefreshing();
                        break;
                    case 2:
                        statutefragment_refresh.beginRefreshing();
                        break;
                    case 4:
                        Log.i("pageNum:", "" + pageNum);
                        try {
                            adddate();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Only notifies the existing adapter; a new adapter is built only in
                        // message 1 or on an offline start.
                        hotAdapter.notifyDataSetChanged();
                        statutefragment_refresh.endLoadingMore();
                        break;
                    case 5:
                        statutefragment_refresh.endRefreshing();
                        break;
                    case 9://加载框消失
                        loadingDialog.dismiss();
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }

    /*---------------------------重写的两个刷新方法---------------------------*/
    /*下拉刷新*/
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        Log.v("111111111111111111", "111111111111111111111");
        // The counter is raised before the request, so each pull-down asks for the next page
        // number rather than repeating the same one.
        pageNum++;
        if (this != null) {
            try {
                initDate(pageNum + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /*上拉加载更多*/
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        Log.v("2222222222222222", "2222222222222222222222");
        rdtjPageNum++;
        if (this != null) {
            try {
                initDateForRdtj(rdtjPageNum + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Returning true leaves the layout in its loading-more state until message 4 calls
        // endLoadingMore.
        return true;
    }
    /*---------------------------忽略的方法---------------------------*/
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }
    /**
     * Does the same release as onPause, but can be called from outside the fragment.
     */
    public void setonPause() {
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
     * 在线约课
     * 单接口 无返回值
     */
    public void YuekeOnline() throws Exception {
        // Builds {"mode":"web","service":"kcyy","content":{username,password}} from the saved
        // credentials, encrypts its JSON with DesUtils and opens the result as the params query of
        // a web page.
        Map<String, Object> maps = new HashMap<String, Object>();
        final Map<String, Object> content = new HashMap<String, Object>();
        String nsrsbh = (String) SharedPrefs.get(getActivity(), "nsrsbh", "");
        String password = (String) SharedPrefs.get(getActivity(), "password", "");
        content.put("username",nsrsbh);//纳税人识别号	String
        content.put("password",password);
        maps.put("mode", "web");
        maps.put("service", "kcyy");
        final Gson gson = new Gson();
        // The map is logged before content is put in, so the log shows only mode and service.
        Log.i("before_encryt_param",maps.toString());
        maps.put("content", content);
        final String json = gson.toJson(maps);
        try {
            String encryted = DesUtils.encryptDes(json);
            // '/', '=' and '+' are percent-escaped because each has its own meaning inside a query
            // string.
            String encrypturl = encryted.replace("/", "%2F").replace("=", "%3D").replace("+", "%2B");
            String url = "http://www.tax-service.example/zstapp?params=" + encrypturl;
            Intent intent = new Intent();
            intent.setClass(getActivity(), WebBasiceActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("tital","在线约课");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Item decoration that puts the same top offset above every item, including the first one.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public SpaceItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            int itemPosition = parent.getChildAdapterPosition(view);

            // Only the top edge is set, so the gap sits between each item and the one above it,
            // plus a gap above the first item.
            outRect.top = spacing;
        }
    }
}
