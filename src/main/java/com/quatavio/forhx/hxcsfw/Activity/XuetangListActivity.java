/*
 * Shows a paged list of course entries fetched from a training service and opens a video screen
 * for the tapped entry. The intent extra iskaipiao chooses the title and which course type is
 * requested; with "0" a second extra, type, picks the category. Pull-to-refresh asks for page 1
 * and replaces the shown rows, while load-more asks for the next page and appends it. Network
 * callbacks do not touch views: they store the page in listpage and post a numbered message to
 * myHandler, whose handleMessage copies it into list, the list the adapter wraps, and ends the
 * refresh or load-more animation.
 */
package com.quatavio.forhx.hxcsfw.Activity;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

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
import com.quatavio.forhx.hxcsfw.Adapter.XuetangListAdapter;
import com.quatavio.forhx.hxcsfw.Model.XuetangModel;
import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.config.HttpClient;
import com.quatavio.forhx.hxcsfw.config.ConfigMarker;
import com.quatavio.forhx.hxcsfw.tools.LoadingDialog;
import com.quatavio.forhx.hxcsfw.tools.RefreshHandler;
import com.quatavio.forhx.hxcsfw.tools.ResponseHandler;
import com.quatavio.forhx.hxcsfw.tools.SharedPrefs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qiu.niorgai.StatusBarCompat;

public class XuetangListActivity extends Activity implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {
    LinearLayout title_left, title_right;
    TextView title_center_tv, tv_right;
    ImageView title_center_iv, iv_left, iv_right;
    RelativeLayout rl_title;

    BGARefreshLayout statutefragment_refresh;
    com.quatavio.forhx.hxcsfw.MyViewHolder.FrescoRefreshViewHolder mrefreshviewholder;
    RecyclerView recyclerView;

    GridLayoutManager layoutManager;
    XuetangListAdapter xuetangAdapter;

    /**
     * Holds the last parsed page; it is reassigned on every response, so the empty list made in
     * onCreate is replaced on the first result.
     */
    List<XuetangModel> xuetangModel_list;
    /**
     * The list the adapter is built on; upate and adddate change this same instance in place,
     * which is why notifyDataSetChanged is enough to show new rows.
     */
    List<XuetangModel> list = new ArrayList<>();
    /**
     * Latest page received, handed from the network callback to handleMessage.
     */
    List<XuetangModel> listpage = new ArrayList<>();

    private static HttpClient client; //网络请求链接
    private static ConfigMarker urlstr;
    LoadingDialog loadingDialog;

    RefreshHandler myHandler;

    /**
     * Page last requested: reset to 1 on refresh and incremented before each load-more request.
     */
    int pageNum;

    /**
     * iskaipiao must be present in the launching intent, since it is dereferenced in onCreate;
     * type keeps "fpgl" unless iskaipiao is "0".
     */
    String iskaipiao,  type= "fpgl";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wenba_list);
        StatusBarCompat.setStatusBarColor(this, 0xff4272fa);
        this.iskaipiao = getIntent().getStringExtra("iskaipiao");
        if(iskaipiao.equals("0")){
            this.type = getIntent().getStringExtra("type");
        }
        xuetangModel_list = new ArrayList<>();
        initActionBar();
        initView();
        // myHandler was created by initView just above; message 2 starts the refresh animation,
        // which calls back into onBGARefreshLayoutBeginRefreshing to fetch page 1. The message is
        // handled after onCreate returns, so setdate below runs first and builds the adapter over
        // the still-empty list.
        myHandler.sendEmptyMessage(2);
        try {
            setdate();
        } catch (Exception e) {
            e.printStackTrace();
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
        // Title per mode: "0" uses the category name, "2" a fixed more-courses title, "1" and any
        // other value the online-training title.
        if(iskaipiao.equals("0")){
            if("fpgl".equals(type)){
                title_center_tv.setText("发票管理");
            }else if ("wssb".equals(type)){
                title_center_tv.setText("申报及办税");
            }else if ("zzsfp".equals(type)){
                title_center_tv.setText("增值税");
            }else if ("dfsl".equals(type)){
                title_center_tv.setText("地方税类");
            }else if ("sds".equals(type)){
                title_center_tv.setText("企业所得税");
            }

        }else if(iskaipiao.equals("2")){
            title_center_tv.setText("更多课程");
        }else{
            title_center_tv.setText("在线培训");
        }
        title_left.setOnClickListener(this);
    }

    public void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.statutefragment_recyclerview);
        statutefragment_refresh = (BGARefreshLayout) findViewById(R.id.statutefragment_refresh);
        statutefragment_refresh.setDelegate(this);
        mrefreshviewholder = new com.quatavio.forhx.hxcsfw.MyViewHolder.FrescoRefreshViewHolder(this, true, true);
        statutefragment_refresh.setRefreshViewHolder(mrefreshviewholder);
        layoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(layoutManager);
        // xuetangAdapter is still null at this point; setdate attaches the real adapter.
        recyclerView.setAdapter(xuetangAdapter);
        Log.v("---------", "============实例化");

        // Adds one pixel of space above every row.
        SpaceItemDecoration decoration = new SpaceItemDecoration(1);
        recyclerView.addItemDecoration(decoration);
        try {
            initHandle();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests one page of ten entries. pageNumber is the 1-based page as text; loadType "1" marks
     * a refresh whose result replaces the rows (message 1), "2" a load-more whose result is
     * appended (message 4).
     */
    public void initDate(String pageNumber, final String loadType) throws Exception {
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> map2 = new HashMap<>();
        // map2 holds the query; it is also nested under "content" in the outer map, and both maps
        // are passed to postWithContent.
        map2.put("revert", "paginate");
        // The stored nsrsbh preference, or an empty string when unset, is sent as the user name.
        map2.put("username", (String) SharedPrefs.get(this, "nsrsbh", ""));
        // Mode "1" always requests zzsfp, "0" the chosen type, and any other mode sends no type at
        // all.
        if (iskaipiao.equals("1")) {
            map2.put("type", "zzsfp");
        } else if(iskaipiao.equals("0")){
            map2.put("type",type);
        }
        map2.put("pagesize", "10");
        map2.put("pagenumber", pageNumber);
        map.put("mode", "native");
        map.put("service", "train");
        map.put("content", map2);
        HttpClient.getInstance(this).postWithContent("http://api.example/zstapp", map, map2, new Callback() {            //发送请求
            @Override
            public void onFailure(Call call, IOException e) {
                // Failure is reported as message 52, which handleMessage leaves to the base
                // RefreshHandler; the refresh animation is not ended here.
                Message message = new Message();
                message.what = 52;
                myHandler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String msg = ResponseHandler.handleResponse(response, myHandler);
                if (msg != "false") {
                    // Only the "data" value of the parsed response is kept; re-serializing it with
                    // Gson lets the TypeToken turn it into a typed List<XuetangModel>.
                    Map<String, Object> json_map = (Map<String, Object>) JSONUtils.parse(msg);
                    Gson gson = new Gson();
                    String text_data = gson.toJson(json_map.get("data"));
                    xuetangModel_list = (List<XuetangModel>) new Gson().fromJson(text_data, new TypeToken<List<XuetangModel>>() {
                    }.getType());
                    listpage = xuetangModel_list;
                    // An empty first page sends message 5, which only ends refreshing and leaves
                    // the rows already shown in place; for example a refresh that returns [] keeps
                    // the previous list.
                    if ("1".equals(pageNumber) && listpage.size() ==0){
                        myHandler.sendEmptyMessage(5);
                    }else{
                        // An empty later page still reaches message 4, which appends nothing but
                        // ends the load-more animation.
                        if (loadType == "1") {
                            myHandler.sendEmptyMessage(1);
                        } else if (loadType == "2") {
                            myHandler.sendEmptyMessage(4);
                        }
                    }
                }
            }
        });
    }

    /**
     * Creates the adapter over list on the first call and wires item clicks; later calls only
     * notify it, since list is changed in place.
     */
    public void setdate() throws Exception {
        if (xuetangAdapter == null) {
            xuetangAdapter = new XuetangListAdapter(this, list);
            recyclerView.setAdapter(xuetangAdapter);
            xuetangAdapter.setOnItemClickListener(new XuetangListAdapter.XuetangItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Log.v("---------", "============position");
                    Intent intent = new Intent();
                    intent.setClass(XuetangListActivity.this, VideoPlayActivity.class);
                    // position indexes list, the same list the adapter shows; the id is passed on
                    // as a string extra.
                    intent.putExtra("id", "" + list.get(position).getId());
                    startActivity(intent);
                }
            });
        } else {
            xuetangAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends the latest page, used after load-more.
     */
    public void adddate() throws Exception {
        list.addAll(listpage);
    }

    /**
     * Replaces the rows with the latest page, used after a refresh.
     */
    public void upate() throws Exception {
        list.clear();
        list.addAll(listpage);
    }


    /**
     * Message codes: 1 shows a refreshed page, 2 starts refreshing, 4 appends a loaded page, 5
     * ends refreshing after an empty first page; every message, handled or not, is then passed to
     * the base RefreshHandler.
     */
    public void initHandle() throws Exception {
        myHandler = new RefreshHandler(this, client, urlstr, loadingDialog) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        try {
                            upate();
                            setdate();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Ends the pull-down animation begun by message 2 or by the user's pull.
                        statutefragment_refresh.endRefreshing();
                        break;
                    case 2:
                        statutefragment_refresh.beginRefreshing();
                        break;
                    case 4:
                        try {
                            adddate();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        xuetangAdapter.notifyDataSetChanged();
                        statutefragment_refresh.endLoadingMore();
                        break;
                    case 5:
                        statutefragment_refresh.endRefreshing();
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
        Log.v("111111111111111111", "111111111111111111111");
        // A refresh always restarts from page 1 so later load-more requests count up from there.
        pageNum = 1;
        if (this != null) {
            try {
                initDate(pageNum+"", "1");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        Log.v("2222222222222222", "2222222222222222222222");
        // Incremented before the request, so the first load-more after a refresh asks for page 2.
        pageNum += 1;
        try {
            initDate(pageNum+"","2");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // true keeps the layout in its load-more state until message 4 calls endLoadingMore.
        return true;
    }

    @Override
    public void onClick(View v) {
        // Only the back area in the title bar is listened to; tapping it closes the screen.
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Puts the same topSpacing gap in pixels above every row, the first one included.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int topSpacing;

        public SpaceItemDecoration(int topSpacing) {
            this.topSpacing = topSpacing;

        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            parent.getChildAdapterPosition(view);
            outRect.top = topSpacing;

        }
    }
}
