/*
 * Shows a paged, refreshable list of lessons in a RecyclerView, fetched ten at a time from a
 * remote train service and cached for an offline start. On create, a connection triggers a
 * pull-to-refresh; without one, the last cached response is parsed and shown. BGARefreshLayout
 * callbacks call initDate, whose network callback stores the newest page in listpage and posts a
 * message to myHandler. The handler then replaces or extends list, which the adapter displays. The
 * adapter's click, sort-select and category listeners open a video, reload with another sort, or
 * open a category list.
 */
package com.quatavio.forhx.hxcsfw.Fragments;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import android.app.Activity;
import android.content.Context;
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

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.alibaba.druid.support.json.JSONUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quatavio.forhx.hxcsfw.Activity.VideoPlayActivity;
import com.quatavio.forhx.hxcsfw.Activity.XuetangListActivity;
import com.quatavio.forhx.hxcsfw.Adapter.XuetangAdapterNew;
import com.quatavio.forhx.hxcsfw.Model.XuetangModel;
import com.quatavio.forhx.hxcsfw.MyApplication;
import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.config.HttpClient;
import com.quatavio.forhx.hxcsfw.config.ConfigMarker;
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

public class XuetangFragment extends Fragment implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {

    View view;
    com.quatavio.forhx.hxcsfw.MyViewHolder.FrescoRefreshViewHolder mrefreshviewholder;
    GridLayoutManager layoutManager;
    RecyclerView recyclerView;
    BGARefreshLayout statutefragment_refresh;
    XuetangAdapterNew xuetangAdapter;
    LinearLayout title_info,title_right;
    TextView tv_right;

    LoadingDialog loadingDialog;
    private static HttpClient client;
    private static ConfigMarker urlstr;
    private StringCache mStringCache;

    List<XuetangModel> xuetangModel_list;
    ImageView iv_left, iv_right;
    LinearLayout title_left;
    TextView title_center_tv,tv_fpgl, tv_sbbs, tv_zzs, tv_dfsl, tv_gdkc, tv_qysds;
    RelativeLayout rl_title;
    ImageView title_center_iv;
    /**
     * Page to request: set to 1 on refresh and raised by one on each load more, so three loads
     * after a refresh ask for page 4.
     */
    int pageNum;
    RefreshHandler myHandler;

    /**
     * Rows the adapter shows; setdate hands this same instance to the adapter, so it is changed in
     * place and then notified, never reassigned.
     */
    List<XuetangModel> list = new ArrayList<>();
    /**
     * Holds only the latest fetched page; each response replaces it, and upate or adddate copies
     * it into list.
     */
    List<XuetangModel> listpage = new ArrayList<>();//新增的数据
    /**
     * Sort key sent as the recommend field, kept paired with ishot: 1 means "hot" and any other
     * selected value means "sw".
     */
    String recommend = "hot";//默认选中热度
    int ishot = 1;
    Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_xuetang, container, false);
        context = getActivity();
        mStringCache = MyApplication.getNewsCache();
        initActionBar();
        initView();
        try {
            // A network type of -1 is treated as offline.
            if (NetworkUtils.getNetworkType(getActivity()) != -1) {
                // Message 2 only starts the refresh animation; the layout then calls
                // onBGARefreshLayoutBeginRefreshing, which does the fetch.
                myHandler.sendEmptyMessage(2);
            } else {
                // Null and empty cache values both skip this branch, leaving the list empty.
                if (!"".equals(mStringCache.get("sy_xuetang_list")) && mStringCache.get("sy_xuetang_list") != null) {
                    Map map = (Map) JSONUtils.parse(mStringCache.get("sy_xuetang_list"));
                    String json = new Gson().toJson(map.get("data"));
                    xuetangModel_list = new Gson().fromJson(json, new TypeToken<List<XuetangModel>>() {
                    }.getType());
                    // The cached body is the last successful response of whichever page, so an
                    // offline start shows that single page.
                    listpage = xuetangModel_list;
                    try {
                        upate();
                        setdate();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    //初始化界面
    public void initActionBar(){
        title_info=(LinearLayout) view.findViewById(R.id.title_info);
        title_info.setVisibility(View.GONE);
    }
    private void initView() {
        recyclerView = (RecyclerView) view.findViewById(R.id.statutefragment_recyclerview);
        statutefragment_refresh = (BGARefreshLayout) view.findViewById(R.id.statutefragment_refresh);
        statutefragment_refresh.setDelegate(this);
        mrefreshviewholder = new com.quatavio.forhx.hxcsfw.MyViewHolder.FrescoRefreshViewHolder(context, true, true);
        statutefragment_refresh.setRefreshViewHolder(mrefreshviewholder);
        layoutManager = new GridLayoutManager(context, 1);
        recyclerView.setLayoutManager(layoutManager);
        // xuetangAdapter is still null at this point; setdate attaches the real adapter once data
        // arrives.
        recyclerView.setAdapter(xuetangAdapter);
        Log.v("---------","============实例化");
        // Each row gets a 1 pixel gap above it.
        SpaceItemDecoration decoration = new SpaceItemDecoration(1);
        recyclerView.addItemDecoration(decoration);
        try {
            initHandle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * On the first call, builds the adapter over list and wires its three listeners; later calls
     * only notify it, so the listeners are set once.
     */
    public  void setdate() throws  Exception{

        if(xuetangAdapter==null){
            xuetangAdapter=new XuetangAdapterNew(new Activity(), context, list);
            recyclerView.setAdapter(xuetangAdapter);
            xuetangAdapter.setOnItemClickListener(new XuetangAdapterNew.XuetangItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Log.v("---------","============position");
                    // Adapter position 0 opens nothing and item rows are offset by one, so
                    // position 3 plays list.get(2).
                    if (position != 0) {
                        Intent intent = new Intent();
                        intent.setClass(context, VideoPlayActivity.class);
                        intent.putExtra("id", list.get(position-1).getId() + "");
                        startActivity(intent);
                    }
                }
            });
            xuetangAdapter.setOnSelectListener(new XuetangAdapterNew.XuetangSelectListener() {
                @Override
                public void onSelect(View view, int num) {
                    // Reselecting the current sort does nothing; a new one sets recommend and
                    // starts a refresh, which resets pageNum to 1 and replaces the list.
                    if (ishot != num) {
                        if (num == 1) {
                            recommend = "hot";
                        } else {
                            recommend = "sw";
                        }
                        ishot = num;
                        myHandler.sendEmptyMessage(2);
                    }
                }
            });
            // The same Intent field is reused for every category click; each case overwrites both
            // extras before the activity is started.
            inten.setClass(context, XuetangListActivity.class);
            xuetangAdapter.setOnTextListener(new XuetangAdapterNew.XuetangTextClickListener() {
                @Override
                public void onTextClick(View view, int position) {
                    switch (position) {
                        case 1:
                            inten.putExtra("type", "fpgl");
                            inten.putExtra("iskaipiao", "0");
                            break;
                        case 2:
                            inten.putExtra("type", "wssb");
                            inten.putExtra("iskaipiao", "0");
                            break;
                        case 3:
                            inten.putExtra("type", "zzsfp");
                            inten.putExtra("iskaipiao", "0");
                            break;
                        case 4:
                            inten.putExtra("type", "dfsl");
                            inten.putExtra("iskaipiao", "0");
                            break;
                        case 5:
                            inten.putExtra("type", "sds");
                            inten.putExtra("iskaipiao", "0");
                            break;
                        case 6:
                            // The sixth entry sends an empty type with iskaipiao "2", while the
                            // other five send "0".
                            inten.putExtra("type", "");
                            inten.putExtra("iskaipiao", "2");
                            break;
                    }
                    startActivity(inten);
                }
            });
        }else{
            xuetangAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Appends the latest page after the rows already shown; used for load more, so two pages of
     * ten give twenty rows.
     */
    public  void adddate() throws  Exception{
        list.addAll(listpage);
    }
    /**
     * Replaces all rows with the latest page; used after a refresh and on the offline load.
     */
    public  void  upate() throws Exception{
        list.clear();
        list.addAll(listpage);
    }

    /**
     * Builds the handler that turns network results into list and layout updates: 1 replaces rows
     * after a refresh, 2 starts refreshing, 4 appends a loaded page, 52 ends both animations after
     * a failure, and 5 ends refreshing when page 1 came back empty, leaving old rows in place.
     */
    public void initHandle() throws Exception {
        myHandler = new RefreshHandler(context, client, urlstr, loadingDialog) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:     //更新完成
                        try {
                            // upate must run before setdate so the adapter, whether new or
                            // notified, sees the fresh rows.
                            upate();
                            setdate();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Log.v("33333333333333","333333333333333");
                        statutefragment_refresh.endRefreshing();
                        break;
                    case 2:   //正在请求数据
                        statutefragment_refresh.beginRefreshing();
                        break;
                    case 4:          //数据在listpage中
                        try {
                            adddate();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        xuetangAdapter.notifyDataSetChanged();
                        statutefragment_refresh.endLoadingMore();
                        break;
                    case 52:         //请求失败
                        statutefragment_refresh.endRefreshing();
                        statutefragment_refresh.endLoadingMore();
                        break;
                    case 5:
                        statutefragment_refresh.endRefreshing();
                }
                // Handled codes still reach the base handler after the switch.
                super.handleMessage(msg);
            }
        };
    }
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        public SpaceItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);

            // Only the top offset is set, so the gap appears above every item, including the
            // first.
            outRect.top = spacing;
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

        Log.v("111111111111111111","111111111111111111111");
        // A refresh always restarts from page 1 with type "1", so its result replaces the list.
        pageNum = 1;
        if (this != null) {
            try {
                initDate(pageNum + "", "1");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        Log.v("2222222222222222","2222222222222222222222");
        // The page number rises before the request is sent; after a refresh to page 1, the first
        // load more asks for page 2.
        pageNum++;
        try {
            initDate(pageNum + "", "2");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returning true keeps the layout in its loading state until message 4 or 52 calls
        // endLoadingMore.
        return true;
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Posts a paged request for page number and reports through myHandler; type "1" means the
     * result replaces the list and "2" means it is appended.
     */
    public void initDate(final String number, final String type) throws Exception {

        Map<String, Object> par = new HashMap<String, Object>();
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("revert", "paginate");
        // The username sent is the stored nsrsbh value, or an empty string if none is saved.
        data.put("username", (String) SharedPrefs.get(getActivity(), "nsrsbh", ""));
        data.put("recommend",recommend);
        // Page size is fixed at ten, matching the one-page step of pageNum.
        data.put("pagesize","10");
        data.put("pagenumber", number);
        par.put("mode","native");
        par.put("service", "train");
        client.getInstance(context).postWithContent("http://www.taxservice.example/app", par, data, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failure code 52 stops both the refresh and the load-more animations.
                Message message = new Message();
                message.what = 52;
                myHandler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String resultString = ResponseHandler.handleResponse(response, myHandler);
                if (resultString != "false"){
                    try {
                        // Each successful body overwrites the single cache entry, so a load more
                        // replaces a cached first page with a later page.
                        mStringCache.put("sy_xuetang_list", resultString);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    // Only the data member of the JSON object is converted, through a Gson round
                    // trip, into XuetangModel objects.
                    Map map = (Map) JSONUtils.parse(resultString);
                    String json = new Gson().toJson(map.get("data"));
                    xuetangModel_list = new Gson().fromJson(json, new TypeToken<List<XuetangModel>>() {
                    }.getType());

                    listpage = xuetangModel_list;
                    // An empty first page sends 5 instead of 1, so only the refresh animation
                    // stops and no rows are cleared.
                    if ("1".equals(number)&&listpage.size()==0){
                        myHandler.sendEmptyMessage(5);
                    }else {
                        if (type == "1") {
                            myHandler.sendEmptyMessage(1);
                        } else if (type == "2") {
                            myHandler.sendEmptyMessage(4);
                        }
                    }
                }
            }
        });

    }
    /**
     * Created with the fragment, so it exists before setdate sets its target class.
     */
    Intent inten=new Intent();
}
