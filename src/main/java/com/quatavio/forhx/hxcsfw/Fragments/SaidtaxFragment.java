/*
 * Shows a paged list of rows from a remote service, with pull-to-refresh, load-more and an
 * ascending or descending sort toggle, and shows the cached first page instead when the device has
 * no network. Pulling down or loading more calls initDate. Its network callback stores the parsed
 * page in listpage and the total and bfCount values in map, then sends a message code to
 * myHandler. The handler's cases copy listpage into list through upate or adddate, and setdate
 * builds or rebinds the ListentaxAdapter. list and map are the same objects the adapter was given,
 * so they are changed in place and never replaced.
 */
package com.quatavio.forhx.hxcsfw.Fragments;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.alibaba.druid.support.json.JSONUtils;
import com.quatavio.forhx.hxcsfw.Activity.WebBasiceActivity;
import com.quatavio.forhx.hxcsfw.Adapter.ListentaxAdapter;
import com.quatavio.forhx.hxcsfw.MyApplication;
import com.quatavio.forhx.hxcsfw.MyViewHolder.FrescoRefreshViewHolder;
import com.quatavio.forhx.hxcsfw.R;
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

public class SaidtaxFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    LinearLayout title_left;
    TextView title_center_tv;
    LinearLayout title_right;
    ImageView iv_left;
    ImageView iv_right;
    View view;
    Context context;
    RecyclerView home_listentax_fragment_recyvlerview;

    private static ConfigMarker urlstr;
    private static HttpClient client;

    BGARefreshLayout mBGARefreshLayout;
    RefreshHandler myHandler;
    FrescoRefreshViewHolder mrefreshviewholder;
    LoadingDialog loadingDialog;
    StaggeredGridLayoutManager layoutManager;
    /****读取本地缓存 **/
    private StringCache mStringCache;
    private LinearLayout main_layout_nodata;
    /**
     * The most recently parsed page of rows, taken from the cached JSON or from a network
     * response; upate and adddate read it, and each new response replaces it.
     */
    List<Map<String, Object>> listpage;

    /**
     * The adapter is built over this same instance, so upate and adddate change it in place and
     * the adapter sees the change after a notify.
     */
    ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();//全部数据
    /**
     * Holds "total" and "bfCount" as strings for the adapter, defaulting to "0" when the JSON
     * lacks them.
     */
    Map<String, Object> map = new HashMap<String, Object>();


    /**
     * 1-based page number; a refresh resets it to 1, load-more increments it before the request,
     * and a rejected or failed load-more steps it back.
     */
    int pageNum = 1;
    /**
     * Either "desc" or "asc"; the order button flips it, and every request sends it.
     */
    String sort = "desc";  //默认排序方式
    ListentaxAdapter readapter;
    Context mContext;

    /**
     * 初始化控件
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.saidtaxfragement, container, false);

        context = getActivity();
        mStringCache = MyApplication.getNewsCache();
        initview();
        try {
            if(context!=null)
            {
                if (NetworkUtils.getNetworkType(context)==-1)
                {   //没有网络连接
                    // Only a non-empty cached string is parsed; with no cache, an offline start
                    // leaves the list empty and starts no refresh.
                    if (!"".equals(mStringCache.get("shuoshui_list")) && mStringCache.get("shuoshui_list") != null) {
                        String resultjson = mStringCache.get("shuoshui_list");
                        // This local map shadows the field, so the header values are copied into
                        // this.map one by one.
                        Map<String, Object> map = (Map<String, Object>) JSONUtils.parse(resultjson);
                        listpage = (List<Map<String, Object>>) map.get("data");
                        // pageNum is still 1 at this point, so an empty cached page shows the
                        // no-data layout through message 5.
                        if ("1".equals(String.valueOf(pageNum)) && listpage.size() == 0) {
                            myHandler.sendEmptyMessage(5);
                        }
                        else {
                            // Values are stored as strings, so a cached total of 42 becomes "42";
                            // a missing key becomes "0".
                            if (map.get("total") != null) {
                                this.map.put("total", map.get("total").toString());
                            } else {
                                this.map.put("total", "0");
                            }
                            if (map.get("bfCount") != null) {
                                this.map.put("bfCount", map.get("bfCount").toString());
                            } else {
                                this.map.put("bfCount", "0");
                            }
                            main_layout_nodata.setVisibility(View.GONE);
                            // upate must fill list before setdate builds the adapter over it.
                            upate();
                            setdate();
                            Log.v("33333333333333", "333333333333333");
                            mBGARefreshLayout.endRefreshing();
                        }
                    }
                }
                else
                {
                    // Message 2 calls beginRefreshing, which invokes
                    // onBGARefreshLayoutBeginRefreshing on this fragment, and that requests page
                    // 1.
                    myHandler.sendEmptyMessage(2);
                }
            }

        }catch (Exception e){
            // A cached string whose shape does not match the casts above throws here; the error is
            // printed and the view is still returned.
            e.printStackTrace();
        }
        return view;
    }


    /**
     * Must run after view is inflated and before anything sends to myHandler, because the handler
     * is created at the end of this method.
     */
    private void initview() {
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setMessage("正在加载...");

        //无数据页面的处理
        main_layout_nodata = (LinearLayout) view.findViewById(R.id.main_layout_nodata);
        main_layout_nodata.setVisibility(View.GONE);

        home_listentax_fragment_recyvlerview = (RecyclerView) view.findViewById(R.id.home_listentax_fragment_recyvlerview);
        // A one-column vertical staggered grid lays items out as a plain list.
        layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        home_listentax_fragment_recyvlerview.setLayoutManager(layoutManager);
        SpaceItemDecoration decoration = new SpaceItemDecoration(1);
        home_listentax_fragment_recyvlerview.addItemDecoration(decoration);

        mBGARefreshLayout = (BGARefreshLayout) view.findViewById(R.id.home_listentax_fragment_refresh);
        // Makes pull-down and load-more gestures call the two delegate methods below.
        mBGARefreshLayout.setDelegate(this);
        /**初始化刷新头*/
        mrefreshviewholder = new FrescoRefreshViewHolder(context, true);
        mBGARefreshLayout.setRefreshViewHolder(mrefreshviewholder);

        try {
            // Runs last because the RefreshHandler constructor receives mBGARefreshLayout and
            // loadingDialog, which must exist by then.
            initHandle();//Handle内容
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    /**
     * handle
     */
    public void initHandle() throws Exception {

        // Message codes used here are 1 for a refreshed first page, 2 to start a refresh, 4 for an
        // appended page and 5 for an empty first page; code 52 from onFailure matches no case.
        myHandler = new RefreshHandler(context, client, urlstr, true, mBGARefreshLayout, loadingDialog) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1://刷新
                        main_layout_nodata.setVisibility(View.GONE);
                        try {
                                upate();
                                 setdate();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        Log.v("33333333333333", "333333333333333");
                        mBGARefreshLayout.endRefreshing();
                        break;

                    case 2://下拉刷新
                        mBGARefreshLayout.beginRefreshing();
                        break;

                    case 4://加载更多
                        main_layout_nodata.setVisibility(View.GONE);
                        try {
                            adddate();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        // Case 4 only notifies the adapter that an earlier case 1 built; the
                        // adapter is not rebound.
                        readapter.notifyDataSetChanged();
                        mBGARefreshLayout.endLoadingMore(); //加载更多
                        break;

                    case 5://无数据
                        mBGARefreshLayout.endRefreshing();
                        // The list is not cleared, so rows shown earlier stay in list behind the
                        // no-data layout.
                        main_layout_nodata.setVisibility(View.VISIBLE);
                        break;
                }
            }
        };

    }


    /**
     * 加载更多时追加数据
     */
    public void adddate() throws Exception {
        // Appends the new page, so two pages of 10 rows leave 20 rows in list.
        list.addAll(listpage);
    }

    /**
     * 初化更新
     */
    public void upate() throws  Exception {
        // Clearing and refilling keeps the adapter's list object while replacing its contents.
        list.clear();
        list.addAll(listpage);
    }



    /**
     * 初始化得适配器
     */
    public void setdate() throws Exception {
        // The adapter is created only on the first call; later calls set a new layout manager,
        // rebind the same adapter and notify it.
        if(readapter==null){
            layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
            home_listentax_fragment_recyvlerview.setLayoutManager(layoutManager);
            // sort is passed as it stands at construction; later toggles only change the field
            // used in requests.
            readapter = new ListentaxAdapter(context, list,map,sort);
            home_listentax_fragment_recyvlerview.setAdapter(readapter);
            // 点击事件跳转
            readapter.setOnItemClickListener(new ListentaxAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Log.v("---------", "============position");
                    // Position 0 is not a data row, so clicks there are ignored and position 3,
                    // for example, opens the link of list.get(2).
                    if(position==0){
                        return ;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("url",(String) list.get(position-1).get("link"));
                    intent.putExtra("tital", "听税");
                    intent.setClass(context, WebBasiceActivity.class);
                    context.startActivity(intent);
                }
            });
            // 按钮点击
            readapter.setOnOrderClickListener(new ListentaxAdapter.OnOrderClickListener() {
                @Override
                public void onOrderClick(View view, ImageView iv) {
                    Log.v("111111","111111");
                    // Flips the order and its icon, then message 2 starts a page-1 refresh that
                    // sends the new order.
                    if("asc".equals(sort)){
                        iv.setImageResource(R.mipmap.sortdown2x);
                        sort = "desc";
                    }
                    else {
                        iv.setImageResource(R.mipmap.sortup2x);
                        sort="asc";
                    }
                    myHandler.sendEmptyMessage(2);
                }
            });

        }else {
            layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
            home_listentax_fragment_recyvlerview.setLayoutManager(layoutManager);
            home_listentax_fragment_recyvlerview.setAdapter(readapter);
            readapter.notifyDataSetChanged();
        }
    }


    /**
     * 下拉刷新页面
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A refresh always requests page 1 with type "1", so the handler replaces the list instead
        // of appending.
        pageNum = 1;
        if(context!=null){
            try {
                initDate(""+pageNum,"1",sort);  //传递sort排序
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * 加载更多
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Incremented before the request so the callback can compare it with the page it asked
        // for.
        pageNum++;
        try {
            initDate(""+pageNum,"2",sort);  //传递sort排序
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        // Returning true tells BGARefreshLayout that loading is under way; case 4 ends it with
        // endLoadingMore.
        return true;
    }

    /**
     * 请求网络数据
     */
    public void initDate(final String number, final String type, String sort) throws Exception{
        Map<String, Object> requestParams = new HashMap<String, Object>();  //请求得参数map
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("revert","paginate");//分页
        parameter.put("colcode","ss");
        // With 10 rows per page, page 3 covers rows 21 to 30.
        parameter.put("pagesize","10");
        parameter.put("pagenumber",number);
        parameter.put("sort",sort);
        requestParams.put("mode","native");
        requestParams.put("service","xxfb");
        client.getInstance(context).postWithContent("http://www.service.example/zstapp", requestParams, parameter, new Callback() {  //回调方法
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The code treats the string "false" as the result when there is no usable body.
                String resultjson = ResponseHandler.handleResponse(response, myHandler);  //主要内容，json字符串
                if (resultjson != "false") {
                    try {
                        // Only a successful first-page response overwrites the cache.
                        // An offline start shows the last first page that arrived.
                        if ("1".equals(number)) {
                            mStringCache.put("shuoshui_list",resultjson);
                        }
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    //resultjson  map
                    Map<String, Object> map = (Map<String, Object>) JSONUtils.parse(resultjson);
                    // Overwriting listpage here is what the handler cases read once the message
                    // below arrives.
                    listpage = (List<Map<String, Object>>) map.get("data");  //第page 页数据
                    // A parsed total of 42 is stored as "42"; a missing key is stored as "0".
                    SaidtaxFragment.this.map.put("total", map.get("total") != null ? String.valueOf(map.get("total")) : "0");
                    SaidtaxFragment.this.map.put("bfCount", map.get("bfCount") != null ? String.valueOf(map.get("bfCount")) : "0");
                    // An empty later page still goes to case 4 and appends nothing.
                    if ("1".equals(number) && listpage.size() == 0) {
                        myHandler.sendEmptyMessage(5);  //无数据
                    } else {
                        if (type == "1") {
                            myHandler.sendEmptyMessage(1);   //数据加载完成（刷新）
                        } else if (type == "2") {
                            myHandler.sendEmptyMessage(4);   //加载更多
                        }
                    }
                } else if ("2".equals(type) && String.valueOf(pageNum).equals(number)) {
                    // Steps back only if this was the latest page asked for: a rejected request
                    // for page 3 sets pageNum to 2, so the next load-more asks for 3 again, while
                    // a refresh that reset pageNum to 1 in the meantime is left alone.
                    pageNum--;
                }

            }

            @Override
            public void onFailure(Call call, IOException e) {  //回调的失败
                // The same rollback rule as for a rejected response applies to a transport
                // failure.
                if ("2".equals(type) && String.valueOf(pageNum).equals(number)) {
                    pageNum--;
                }
                Message message = new Message();
                // Code 52 matches no case in the switch, so only the base class's handleMessage
                // sees it.
                message.what = 52;
                myHandler.sendMessage(message);  //调用服务器异常
            }
        });
    }


    /**
     * 每一项的位置间隔
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        public SpaceItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // Adapter positions 0 and 1 get no top gap, and every later item gets spacing pixels,
            // which is 1 px with the value used here.
            if(position!=1&&position!=0){
                outRect.top = spacing;
            }
        }
    }
}
