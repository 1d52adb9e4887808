/*
 * Shows a two-column grid of items that it fetches page by page from a remote service, with
 * pull-to-refresh and load-more. A refresh starts at page 1 and a load-more asks for the next
 * page, both through initDate with type "1" or "2". The OkHttp callback parses the reply into
 * listpage and posts a code to myHandler. handleMessage then replaces or extends list and updates
 * the adapter. list, listpage and pageNum are shared between the network callback and the handler.
 * Tapping an item opens ImageDetailActivity with the whole list, the tapped position and the
 * current page number.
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
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.alibaba.druid.support.json.JSONUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quatavio.forhx.hxcsfw.Adapter.TujieWenbaListAdapter;
import com.quatavio.forhx.hxcsfw.Model.TujieWenBaModel;
import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.config.HttpClient;
import com.quatavio.forhx.hxcsfw.config.ConfigMarker;
import com.quatavio.forhx.hxcsfw.tools.LoadingDialog;
import com.quatavio.forhx.hxcsfw.tools.RefreshHandler;
import com.quatavio.forhx.hxcsfw.tools.ResponseHandler;
import com.quatavio.forhx.hxcsfw.tools.NetworkUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qiu.niorgai.StatusBarCompat;

public class TujieWenBaListActivity extends Activity implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * ActionBar的一些控件
     */
    LinearLayout title_left;
    ImageView iv_left;

    RelativeLayout rl_title;
    TextView title_center_tv;
    ImageView title_center_iv;
    LinearLayout title_right;
    ImageView iv_right;
    TextView tv_right;


    RecyclerView recyclerView;

    /**
     * Its delegate is this activity, so pull-down and pull-up reach the two onBGARefreshLayout
     * callbacks below.
     */
    BGARefreshLayout statutefragment_refresh;

    com.quatavio.forhx.hxcsfw.MyViewHolder.FrescoRefreshViewHolder mrefreshviewholder;

    GridLayoutManager layoutManager;

    LoadingDialog loadingDialog;
    /**
     * These two and loadingDialog are passed as they stand into the RefreshHandler built in
     * initHandle.
     */
    private static ConfigMarker urlstr = null;
    private static HttpClient client = null;
    RefreshHandler myHandler;

    /**
     * Changed only in place by upate and adddate and never reassigned, so it stays the same object
     * that setdate hands to the adapter constructor and puts into the detail intent.
     */
    ArrayList<TujieWenBaModel> list = new ArrayList<>();
    /**
     * Reassigned to a fresh Gson-built list on each successful response.
     */
    List<TujieWenBaModel> WenBaModel_list;
    /**
     * Holds the latest page only; written in the OkHttp callback and read by the handler cases 1
     * and 4.
     */
    List<TujieWenBaModel> listpage = new ArrayList<>();
    LinearLayout ll_cancle;
    TujieWenbaListAdapter wenbaAdapter;
    ImageView iv_no_data;
    ImageView iv_no_network;

    /**
     * Set to 1 on refresh, raised by one before each load-more, and lowered again when a load-more
     * fails.
     */
    int pageNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tujiewenba);
        StatusBarCompat.setStatusBarColor(this, 0xff4272fa);
        WenBaModel_list = new ArrayList<>();
        initActionBar();
        initView();
        // -1 is the no-network case here: the no-network image is shown and no request is made;
        // otherwise code 2 makes the handler start a refresh.
        if (NetworkUtils.getNetworkType(this) != -1) {
            myHandler.sendEmptyMessage(2);
        } else {
            iv_no_network.setVisibility(View.VISIBLE);
        }

    }

    public void initActionBar() {
        title_left = (LinearLayout) findViewById(R.id.title_left);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        title_center_tv = (TextView) findViewById(R.id.title_center_tv);
        title_center_iv = (ImageView) findViewById(R.id.title_center_iv);
        title_right = (LinearLayout) findViewById(R.id.title_right);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        tv_right = (TextView) findViewById(R.id.tv_right);

        title_center_tv.setVisibility(View.VISIBLE);

        title_center_tv.setText("图解问吧");

        title_left.setOnClickListener(this);
    }

    public void initView() {
        iv_no_data = (ImageView) findViewById(R.id.iv_no_data);
        iv_no_network = (ImageView) findViewById(R.id.iv_no_network);
        recyclerView = (RecyclerView) findViewById(R.id.statutefragment_recyclerview);
        statutefragment_refresh = (BGARefreshLayout) findViewById(R.id.statutefragment_refresh);
        statutefragment_refresh.setDelegate(this);
        mrefreshviewholder = new com.quatavio.forhx.hxcsfw.MyViewHolder.FrescoRefreshViewHolder(this, true, true);
        // 设置下拉刷新和上拉加载更多的风格
        statutefragment_refresh.setRefreshViewHolder(mrefreshviewholder);
        // Two items per row.
        layoutManager = new GridLayoutManager(this, 2);

        recyclerView.setLayoutManager(layoutManager);
        // A spacing of 1 gives each item a one-pixel top gap.
        RecyclerView.ItemDecoration decoration = new SpaceItemDecoration(1);
        recyclerView.addItemDecoration(decoration);
        try {
            // Must run before onCreate sends code 2, because myHandler is created only here.
            initHandle();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;
        public SpaceItemDecoration(int space) {
            this.spacing = space;
        }
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            parent.getChildAdapterPosition(view);

            // Only the top edge is offset, so rows are separated by spacing pixels while
            // neighbours in a row get no gap.
            outRect.top = spacing;
        }
    }

    /**
     * Builds two maps: parmas selects the service (mode "native", service "xxfb"), and content
     * asks for a page of 10 rows of column "57" at pageNumber. type "1" means the page replaces
     * the list and "2" means it is appended; the reply arrives later on OkHttp's callback thread.
     */
    public void initDate(String pageNumber, final String type) throws Exception {
        Map<String, Object> parmas = new HashMap<String, Object>();
        Map<String, Object> content = new HashMap<String, Object>();
        content.put("revert", "paginate");
        content.put("colcode", "57");
        content.put("pagesize", "10");
        content.put("pagenumber", pageNumber);
        parmas.put("mode", "native");
        parmas.put("service", "xxfb");

        HttpClient.getInstance(this).postWithContent(
                "http://www.sx95113.com/zstapp", parmas, content,
                new Callback() {

                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A failed load-more gives its page back, so the next one asks for it again.
                        if (type == "2") {
                            pageNum = pageNum - 1;
                        }
                        Message msg = new Message();
                        // Code 52 matches none of the cases below, so only RefreshHandler's own
                        // handleMessage sees it, and ends the refresh or load-more.
                        msg.what = 52;
                        myHandler.sendMessage(msg);
                    }

                    @SuppressWarnings("unchecked")
                    @Override
                    public void onResponse(Call call, Response response)
                            throws IOException {
                        // A returned "false" skips everything below, so no list code is posted for
                        // that reply.
                        String body = ResponseHandler.handleResponse(response,
                                myHandler);
                        if (body != "false") {
                            Map<String, Object> map1 = (Map<String, Object>) JSONUtils
                                    .parse(body);
                            // JSONUtils gives untyped maps, so "data" is written back to JSON text
                            // for Gson to read as a typed TujieWenBaModel list.
                            String json = new Gson().toJson(map1.get("data"));

                            WenBaModel_list = new Gson()
                                    .fromJson(
                                            json,
                                            new TypeToken<List<TujieWenBaModel>>() {}.getType());

                            listpage = WenBaModel_list;
                            // An empty page 1 posts code 5 (no-data view) whatever the type. For
                            // example, a refresh that returns [] hides the grid. An empty later
                            // page still posts 4 and appends nothing.
                            if (("1").equals(pageNumber) && listpage.size() == 0) {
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
     * On the first call it creates the adapter over list and wires item clicks; later calls only
     * notify it, so upate must already have filled list.
     */
    public void setdate() throws Exception {
        if (wenbaAdapter == null) {
            wenbaAdapter = new TujieWenbaListAdapter(this, list);
            recyclerView.setAdapter(wenbaAdapter);
            wenbaAdapter.setOnItemClickListener(new TujieWenbaListAdapter.ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Log.v("---------", "============position");
                    Intent intent = new Intent();
                    intent.setClass(TujieWenBaListActivity.this, ImageDetailActivity.class);
                    // Passes the full list, the tapped index and the page reached so far, so the
                    // detail screen opens at the tapped item.
                    intent.putExtra("list", list);
                    intent.putExtra("current_postion", position);
                    intent.putExtra("pageNum", pageNum);
                    TujieWenBaListActivity.this.startActivity(intent);
                }
            });
        } else {
            wenbaAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Used by code 4: the new page goes after the rows already shown.
     */
    public void adddate() throws Exception {
        list.addAll(listpage);
    }

    /**
     * Used by code 1: a refresh drops the old rows and keeps only the new page.
     */
    public void upate() throws Exception {
        list.clear();
        list.addAll(listpage);
    }

    public void initHandle() throws Exception {
        // Maps message codes to list work: 2 starts a refresh, 1 applies a refreshed page, 4
        // appends a loaded page and 5 shows the empty state. Any other code, such as 52 from
        // onFailure, only reaches the base handler.
        myHandler = new RefreshHandler(this, client, urlstr, true, statutefragment_refresh, loadingDialog) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {

                    case 2:
                        statutefragment_refresh.beginRefreshing();
                        break;

                    case 1:

                        if (listpage.size() == 0) {
                            statutefragment_refresh.setVisibility(View.GONE);
                            iv_no_data.setVisibility(View.VISIBLE);
                        } else {
                            // upate runs before setdate so that a newly created adapter starts
                            // with the filled list.
                            statutefragment_refresh.setVisibility(View.VISIBLE);
                            iv_no_data.setVisibility(View.GONE);
                            try {
                                upate();
                                setdate();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        Log.v("33333333333333", "333333333333333");
                        statutefragment_refresh.endRefreshing();
                        break;

                    case 5:
                        iv_no_data.setVisibility(View.VISIBLE);
                        statutefragment_refresh.setVisibility(View.GONE);
                        statutefragment_refresh.endRefreshing();
                        break;
                    case 4:

                        try {
                            adddate();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Redraws the grid after the append; endLoadingMore then closes the
                        // footer.
                        wenbaAdapter.notifyDataSetChanged();
                        statutefragment_refresh.endLoadingMore();
                        break;
                }
                // Runs after every case, so RefreshHandler's own handling sees each code too.
                super.handleMessage(msg);
            }

        };
    }

    /**
     * 刷新的时候调用
     *
     * @param refreshLayout
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        Log.v("111111111111111111", "111111111111111111111");
        // A refresh always starts over at the first page.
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
        Log.v("2222222222222222", "2222222222222222222222");
        // Incremented before the request. For example, 3 asks for "4", and if that fails onFailure
        // puts it back to 3.
        pageNum = pageNum + 1;
        try {
            initDate(pageNum + "", "2");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // True tells the layout a load is under way; case 4 later ends it with endLoadingMore.
        return true;
    }

    @Override
    public void onClick(View v) {
        // Only title_left registers this listener, so the back arrow is the one handled view.
        switch (v.getId()) {
            case R.id.title_left:
                TujieWenBaListActivity.this.finish();
                break;
        }
    }
}
