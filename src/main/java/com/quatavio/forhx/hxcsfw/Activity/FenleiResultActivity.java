/*
 * Shows a paged list of question items for one category, chosen by the level, level2 and level3
 * intent extras, with pull-to-refresh and load-more. A refresh requests page 1 with flag "1", and
 * load-more requests the next page with flag "2". The OkHttp callback decodes each reply into
 * listpage and posts a code to myHandler. The handler then replaces or extends list, which the
 * adapter shares, and ends the refresh or load-more animation. Taps on an item or its play button
 * first pass a membership check, then open a detail page or mark an audio item as playing in the
 * player model the adapter also holds.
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
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.alibaba.druid.support.json.JSONUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quatavio.forhx.hxcsfw.Adapter.WenbaListAdapter;
import com.quatavio.forhx.hxcsfw.Model.MediaPlayerContorllerModel;
import com.quatavio.forhx.hxcsfw.Model.WebDetailModel;
import com.quatavio.forhx.hxcsfw.Model.WenBaModel;
import com.quatavio.forhx.hxcsfw.MyViewHolder.FrescoRefreshViewHolder;
import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.config.ConfigMarker;
import com.quatavio.forhx.hxcsfw.config.HttpClient;
import com.quatavio.forhx.hxcsfw.tools.LoadingDialog;
import com.quatavio.forhx.hxcsfw.tools.NetworkUtils;
import com.quatavio.forhx.hxcsfw.tools.RefreshHandler;
import com.quatavio.forhx.hxcsfw.tools.ResponseHandler;
import com.quatavio.forhx.hxcsfw.tools.SharedPrefs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qiu.niorgai.StatusBarCompat;

/**
 * Description :分类点击后得到的页面
 */

public class FenleiResultActivity extends Activity implements View.OnClickListener
        , BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Title-bar views are looked up in initActionBar; only the centre text and the left button are
     * used.
     */
    RelativeLayout rl_title;
    LinearLayout title_left;
    ImageView iv_left;
    TextView title_center_tv;
    ImageView title_center_iv;
    LinearLayout title_right;
    ImageView iv_right;
    TextView tv_right;

    RecyclerView recyclerView;
    GridLayoutManager layoutManager;
    FrescoRefreshViewHolder mrefreshviewholder;

    LoadingDialog loadingDialog;
    private static ConfigMarker urlstr;
    private static HttpClient client;
    /**
     * Created in initHandle, which initView calls. Every list and view change that follows a
     * network reply goes through this handler rather than the OkHttp callback thread.
     */
    RefreshHandler myHandler;

    ImageView iv_no_network;
    ImageView iv_no_data;
    private WebDetailModel wdm;
    /**
     * The adapter is built with this same instance, so setting its id and redrawing the rows
     * changes which row shows playback, and onPause resets it.
     */
    MediaPlayerContorllerModel playrmd;//播放器


    BGARefreshLayout statutefragment_refresh;
    /**
     * Holds the rows decoded from the latest reply; it is replaced on every response, not appended
     * to.
     */
    List<WenBaModel> WenBaModel_list;//网页返回的结果

    List<WenBaModel> list = new ArrayList<>();//adapter中用到的集合
    List<WenBaModel> listpage = new ArrayList<>();//存储返回数据的集合
    WenbaListAdapter wenbaAdapter;

    String title;
    String level;
    String level2;
    String level3;
    /**
     * The last page requested: 1 after a refresh, raised by one for each load-more, and lowered
     * again when a load-more fails, so the next attempt asks for the same page.
     */
    int pageNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fenlei_result);
        StatusBarCompat.setStatusBarColor(this, 0xFF4272FA);
        wdm = new WebDetailModel();
        WenBaModel_list = new ArrayList<>();

        // The extras are read before initActionBar, which shows title, and before any request,
        // which sends the three levels.
        title = getIntent().getStringExtra("title");
        level = getIntent().getStringExtra("level");
        level2 = getIntent().getStringExtra("level2");
        level3 = getIntent().getStringExtra("level3");
        initActionBar();

        initView();//初始化页面控件

        // myHandler exists only after initView, so this check must come after it. Message 2 starts
        // the refresh animation, and that triggers onBGARefreshLayoutBeginRefreshing and the
        // page-1 request. Offline, only the no-network image is shown and nothing is requested.
        if (NetworkUtils.getNetworkType(FenleiResultActivity.this) != -1) {
            myHandler.sendEmptyMessage(2);
        } else {
            iv_no_network.setVisibility(View.VISIBLE);
        }
        try {
            // Builds the adapter over the still-empty list, so rows and click listeners are in
            // place before the posted refresh reply reaches the handler.
            setdate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initActionBar() {
        //title
        title_left = (LinearLayout) findViewById(R.id.title_left);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        title_center_tv = (TextView) findViewById(R.id.title_center_tv);
        title_center_iv = (ImageView) findViewById(R.id.title_center_iv);
        title_right = (LinearLayout) findViewById(R.id.title_right);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        tv_right = (TextView) findViewById(R.id.tv_right);

        //设置标题栏
        title_center_tv.setVisibility(View.VISIBLE);
        title_center_tv.setText(title);

        //响应事件
        title_left.setOnClickListener(this);
    }

    public void initView() {
        iv_no_data = (ImageView) findViewById(R.id.iv_no_data);
        iv_no_network = (ImageView) findViewById(R.id.iv_no_network);
        recyclerView = (RecyclerView) findViewById(R.id.statutefragment_recyclerview);

        statutefragment_refresh = (BGARefreshLayout) findViewById(R.id.statutefragment_refresh);
        // 为BGARefreshLayout 设置代理
        statutefragment_refresh.setDelegate(this);
        // The header animation shown while BGARefreshLayout is refreshing or loading more.
        mrefreshviewholder = new FrescoRefreshViewHolder(this, true, true);
        statutefragment_refresh.setRefreshViewHolder(mrefreshviewholder);

        // One span, so the grid lays items out as a single column.
        layoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(layoutManager);
        // Puts 1 pixel above every row as a separator.
        SpaceItemDecoration mSpaceItemDecoration = new SpaceItemDecoration(1);
        recyclerView.addItemDecoration(mSpaceItemDecoration);
        playrmd = new MediaPlayerContorllerModel();
        try {
            initHandle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Stops whatever the shared player model is playing and redraws the rows so no row still
        // shows playback.
        playrmd.setPlayerReset();
        wenbaAdapter.notifyDataSetChanged();//刷新适配器
    }


    /**
     * Posts one page request of 10 items. pageNumber is the page as text, and flag tells the reply
     * handling whether to replace the list ("1") or append to it ("2"). For example, a second
     * load-more after a refresh sends pagenumber "3" with flag "2".
     */
    public void initDate(final String pageNumber, final String flag) throws Exception {
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> map1 = new HashMap<>();
        map1.put("revert", "paginate");
        map1.put("level", level);
        map1.put("level2", level2);
        map1.put("level3", level3);
        map1.put("pagesize", "10");
        map1.put("pagenumber", pageNumber);
        // The outer map carries the routing fields (mode, service), and map1 carries the page
        // query.
        map.put("mode", "native");
        map.put("service", "fwwb");
        HttpClient.getInstance(this).postWithContent("http://api.service.example/zstapp", map, map1, new Callback() {
            @Override
            public void onFailure(Call call, IOException ex) {
                Message msg = new Message();
                // Code 52 carries the flag so that the handler can end the matching animation.
                msg.what = 52;
                msg.obj = flag;
                myHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Runs on OkHttp's thread, so this block only sets fields and posts message codes;
                // the handler does the view work.
                String listString = ResponseHandler.handleResponse(response, myHandler);
                if (listString != "false") {
                    // The reply's data member is turned back into JSON with Gson so it can be read
                    // as a typed List of WenBaModel.
                    Map<String, Object> paramsMap = (Map) JSONUtils.parse(listString);
                    Gson g = new Gson();
                    String sub = g.toJson(paramsMap.get("data"));
                    WenBaModel_list = new Gson().fromJson(sub, new TypeToken<List<WenBaModel>>() {
                    }.getType());
                    listpage = WenBaModel_list;
                    // An empty first page gets code 5 (no data) whatever the flag. Otherwise flag
                    // "1" sends code 1, which replaces the list, and flag "2" sends code 4, which
                    // appends. A flag matching neither sends nothing.
                    if ("1".equals(pageNumber) && listpage.size() == 0) {
                        myHandler.sendEmptyMessage(5);//没有数据（当前分页现实无数据）
                    } else if (flag == "1") {
                        myHandler.sendEmptyMessage(1);
                    } else if (flag == "2") {
                        myHandler.sendEmptyMessage(4);
                    }
                }
            }
        });
    }


    /**
     * The first call creates the adapter over list and wires its item and play listeners. Later
     * calls only ask it to redraw, because the adapter keeps reading the same list object.
     */
    public void setdate() throws Exception {
        if (wenbaAdapter == null) {
            wenbaAdapter = new WenbaListAdapter(FenleiResultActivity.this, list, playrmd);
            recyclerView.setAdapter(wenbaAdapter);

            //点击事件
            wenbaAdapter.setOnItemClickListener(new WenbaListAdapter.ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Log.v("---------", "============position");
                    try {
                        // Members-only items stop here when the check fails. The check itself
                        // shows the toast or the login page.
                        if (ishaveJurisdiction(list.get(position).getIsvip())) {
                            wdm.setId(String.valueOf(list.get(position).getId()));
                            wdm.setType("wz");
                            // The detail model is reused for each tap, so every field it carries
                            // is set again here, with an empty image.
                            wdm.setImg("");
                            wdm.setLink(list.get(position).getLink());
                            wdm.setTitle(list.get(position).getTitle());

                            Intent intent = new Intent();
                            intent.setClass(FenleiResultActivity.this, WebBasiceDetailActivity.class);
                            intent.putExtra("wdm", wdm);
                            intent.putExtra("tital", "问吧详情");
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            wenbaAdapter.setOnClickListenerPlay(new WenbaListAdapter.PlayClickListener() {
                @Override
                public void onPlayClick(View view, int position) {
                    try {
                        if (ishaveJurisdiction(list.get(position).getIsvip())) {
                            // Items with a non-empty audio source are played in place. The item id
                            // goes into the shared player model and the rows redraw. Items without
                            // audio open the same detail page as a plain item tap.
                            if (list.get(position).getAudiosrc() != null && !"".equals(list.get(position).getAudiosrc())) {
                                playrmd.setId(list.get(position).getId() + "");
                                wenbaAdapter.notifyDataSetChanged();//刷新适配器
                            } else {
                                wdm.setId(String.valueOf(list.get(position).getId()));
                                wdm.setType("wz");
                                wdm.setImg("");
                                wdm.setLink(list.get(position).getLink());
                                wdm.setTitle(list.get(position).getTitle());
                                Intent intent = new Intent();
                                intent.setClass(FenleiResultActivity.this, WebBasiceDetailActivity.class);
                                intent.putExtra("wdm", wdm);
                                intent.putExtra("tital", "问吧详情");
                                startActivity(intent);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            wenbaAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Appends the page held in listpage, used for load-more (code 4).
     */
    public void adddate() throws Exception {
        list.addAll(listpage);
    }

    /**
     * Replaces the list contents with the page in listpage, used for refresh (code 1). The list
     * object is cleared, not swapped, because the adapter holds this reference.
     */
    public void upate() throws Exception {
        list.clear();
        list.addAll(listpage);
    }

    /*
    * 判断是否有权限显示的方法
    * return boolean   用户是否有权限(true有权限    false无权限)
    */
    private boolean ishaveJurisdiction(String isvip) throws Exception {
        // Items whose isvip is "N" are open to everyone. For any other value, the stored "ishy"
        // flag decides, with "3" as the default when nothing is stored. "0" shows a toast and
        // denies, "1" allows, and "3" denies and opens LoginActivity. Any other stored value, for
        // example "2", denies without a message.
        String ishy = "";//登录的用户是否为会员
        boolean ishaveJurisdiction = true;

        if (!"N".equals(isvip)) {
            ishy = SharedPrefs.get(this, "ishy", "3") + "";

            if (ishy.equals("0")) {//非会员
                Toast.makeText(this, "您还不是会员，暂时无法查看", Toast.LENGTH_SHORT).show();
                ishaveJurisdiction = false;
            } else if (ishy.equals("1")) {//会员
            } else {
                ishaveJurisdiction = false;
                if (ishy.equals("3")) {//无账号
                    Intent intent = new Intent();
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        }

        return ishaveJurisdiction;
    }


    public void initHandle() throws Exception {
        // Message codes: 1 is a refresh reply, 2 starts refreshing, 4 is a load-more reply, 5 is
        // an empty first page, and 52 is a request failure whose obj is the flag. Each message is
        // also passed on to RefreshHandler's own handling after the switch.
        myHandler = new RefreshHandler(this, client, urlstr, loadingDialog) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        iv_no_network.setVisibility(View.GONE);
                        // An empty page hides the list and shows the no-data image. Otherwise the
                        // list is replaced and redrawn. The refresh animation ends in both cases.
                        if (listpage.size() == 0) {
                            statutefragment_refresh.setVisibility(View.GONE);
                            iv_no_data.setVisibility(View.VISIBLE);
                        } else {
                            statutefragment_refresh.setVisibility(View.VISIBLE);
                            iv_no_data.setVisibility(View.GONE);
                            try {
                                upate();//更新集合
                                setdate();//刷新适配器
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        Log.v("33333333333333", "333333333333333");
                        statutefragment_refresh.endRefreshing();
                        break;

                    case 2:
                        statutefragment_refresh.beginRefreshing();
                        break;

                    // A load-more reply is appended even if it is empty, and the footer animation
                    // then ends.
                    case 4:
                        iv_no_network.setVisibility(View.GONE);
                        try {
                            adddate();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        wenbaAdapter.notifyDataSetChanged();
                        statutefragment_refresh.endLoadingMore();
                        break;

                    case 5://没有数据
                        iv_no_data.setVisibility(View.VISIBLE);
                        statutefragment_refresh.setVisibility(View.GONE);
                        statutefragment_refresh.endRefreshing();
                        break;

                    // A failed load-more (flag "2") steps pageNum back so the same page is asked
                    // for next time and ends the footer. Any other failure ends the header
                    // refresh.
                    case 52:
                        if ("2".equals(msg.obj)) {
                            pageNum -= 1;
                            statutefragment_refresh.endLoadingMore();
                        } else {
                            statutefragment_refresh.endRefreshing();
                        }
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        Log.v("111111111111111111", "111111111111111111111");
        // A refresh always starts again at page 1. The reply with flag "1" then replaces
        // everything already shown.
        pageNum = 1;
        if (FenleiResultActivity.this != null) {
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
        // The page number is raised before the request. If the request fails, message 52 lowers it
        // again.
        pageNum += 1;
        try {
            initDate(pageNum + "", "2");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning true tells BGARefreshLayout that loading is under way, so the footer stays
        // until endLoadingMore is called from the handler.
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
        }
    }

    //recyclerView的分割线
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public SpaceItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            outRect.top = spacing;
        }
    }
}
