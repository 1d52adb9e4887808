/*
 * Shows a paged list of WenBaModel items with pull-to-refresh and load-more. onCreate builds the
 * views, and initView creates the handler, so the handler exists before message 2 is posted. Case
 * 2 calls beginRefreshing, which makes the layout call onBGARefreshLayoutBeginRefreshing, which
 * requests page 1 in mode "1". The callback parses "data" into listpage and posts 1 (replace the
 * list and build a new adapter), 4 (append and notify), or 5 (first page empty, stop refreshing).
 * pageNum is shared between the delegate methods and the callbacks, and it is rolled back when a
 * load-more request fails.
 */
package com.quatavio.forhx.hxcsfw.Activity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import android.app.Activity;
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
import com.quatavio.forhx.hxcsfw.Adapter.WenbaListAdapter;
import com.quatavio.forhx.hxcsfw.Model.MediaPlayerContorllerModel;
import com.quatavio.forhx.hxcsfw.Model.WenBaModel;
import com.quatavio.forhx.hxcsfw.MyViewHolder.FrescoRefreshViewHolder;
import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.config.HttpClient;
import com.quatavio.forhx.hxcsfw.config.ConfigMarker;
import com.quatavio.forhx.hxcsfw.tools.LoadingDialog;
import com.quatavio.forhx.hxcsfw.tools.RefreshHandler;
import com.quatavio.forhx.hxcsfw.tools.ResponseHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qiu.niorgai.StatusBarCompat;

public class WenbaListActivity extends Activity implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {
    RecyclerView recyclerView;
    BGARefreshLayout statutefragment_refresh;
    GridLayoutManager layoutManager;
    FrescoRefreshViewHolder mrefreshviewholder;
    /**
     * Holds the most recently parsed page, which is also assigned to listpage.
     */
    List<WenBaModel> WenBaModel_list;
    /**
     * The single list the adapter displays; upate and adddate modify it in place.
     */
    List<WenBaModel> list = new ArrayList<WenBaModel>();
    List<WenBaModel> listpage = new ArrayList<WenBaModel>();


    RelativeLayout rl_title;
    LinearLayout title_left;
    ImageView iv_left;

    ImageView title_center_iv;
    LinearLayout title_right;
    ImageView iv_right;
    TextView tv_right;
    TextView title_center_tv;
    private static HttpClient client;
    private static ConfigMarker urlstr;
    RefreshHandler myHandler;
    /**
     * The page number of the most recent request, starting at 1 on refresh and going up by one for
     * each load-more.
     */
    int pageNum;
    WenbaListAdapter wenbaAdapter;
    LoadingDialog loadingDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wenba_list);
        StatusBarCompat.setStatusBarColor(this, 0xFF4272FA);
        WenBaModel_list = new ArrayList<WenBaModel>();
        initActionBar();
        initView();
        // Must come after initView, since initHandle inside it is what creates myHandler.
        myHandler.sendEmptyMessage(2);
        try {
            // Sets up the layout manager while wenbaAdapter is still null; case 1 later attaches a
            // real adapter.
            setdate();
        } catch (Exception e) {
            e.printStackTrace();

        }


    }

    public void initActionBar() {
        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        title_left = (LinearLayout) findViewById(R.id.title_left);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        title_center_tv = (TextView) findViewById(R.id.title_center_tv);
        title_center_iv = (ImageView) findViewById(R.id.title_center_iv);
        title_right = (LinearLayout) findViewById(R.id.title_right);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        tv_right = (TextView) findViewById(R.id.tv_right);
        title_center_iv.setVisibility(View.VISIBLE);
        title_center_iv.setImageResource(R.mipmap.wenba_title);

    }

    public void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.statutefragment_recyclerview);
        statutefragment_refresh = (BGARefreshLayout) findViewById(R.id.statutefragment_refresh);
        statutefragment_refresh.setDelegate(this);
        // 设置下拉刷新
        mrefreshviewholder = new FrescoRefreshViewHolder(this, true, true);
        statutefragment_refresh.setRefreshViewHolder(mrefreshviewholder);
        try {
            initHandle();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * str is the page number as text, and str2 is the mode: "1" for refresh or "2" for load-more.
     * Each page asks for 10 items of level "tech" and level2 "kp".
     */
    public void initDate(final String str, final String str2) throws Exception {
        Map<String, Object> basepmap = new HashMap<String, Object>();
        Map<String, Object> paramap = new HashMap<String, Object>();
        paramap.put("revert", "paginate");
        paramap.put("level", "tech");
        paramap.put("level2", "kp");
        paramap.put("pagesize", "10");
        paramap.put("pagenumber", str);
        basepmap.put("mode", "native");
        basepmap.put("service", "fwwb");
        client.getInstance(this).postWithContent("http://www.appserver.example/zstapp", basepmap, paramap, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if ("2".equals(str2)) {
                    // This rolls back the load-more: if page 3 fails, pageNum goes back to 2, so
                    // the next load-more asks for 3 again.
                    pageNum = Integer.parseInt(str) - 1;
                }
                Message msg = new Message();
                msg.what = 52;
                myHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = ResponseHandler.handleResponse(response, myHandler);
                if (result != "false") {
                    Map<String, Object> responseMap = (Map<String, Object>) JSONUtils.parse(result);
                    // The "data" value is re-serialized with Gson and parsed back as a typed
                    // List<WenBaModel>.
                    String jsonData = new Gson().toJson(responseMap.get("data"));
                    WenBaModel_list = new Gson().fromJson(jsonData, new TypeToken<List<WenBaModel>>() {
                    }.getType());
                    listpage = WenBaModel_list;
                    // Only an empty first page posts 5. An empty later page takes the mode branch,
                    // so with mode "2" it posts 4 and appends nothing.
                    if ("1".equals(str) && listpage.size() == 0) {
                        myHandler.sendEmptyMessage(5);

                    } else {
                        // The mode strings are the literals "1" and "2" passed in by the two
                        // delegate methods.
                        if (str2 == "1") {
                            myHandler.sendEmptyMessage(1);
                        } else if (str2 == "2") {
                            myHandler.sendEmptyMessage(4);
                        }
                    }

                } else if ("2".equals(str2)) {
                    // An unusable reply during load-more rolls pageNum back in the same way as a
                    // network failure.
                    pageNum = Integer.parseInt(str) - 1;
                }
            }
        });
    }

    /**
     * The layoutManager check makes every call after the first do nothing, so case 1 can call this
     * on each refresh without adding a second decoration.
     */
    public void setdate() throws Exception {
        if (layoutManager != null) {
            return;
        }
        layoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(wenbaAdapter);
        Log.v("---------", "============实例化");
        // Adds 1 pixel of space above each item.
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(1);
        recyclerView.addItemDecoration(spaceItemDecoration);

    }

    public void adddate() throws Exception {
        // Load-more appends the new page to what is already shown.
        list.addAll(listpage);


    }

    public void upate() throws Exception {

        // Refresh replaces the whole list with page 1.
        list.clear();
        list.addAll(listpage);


    }

    public void initHandle() throws Exception {
        myHandler = new RefreshHandler(this, client, urlstr, loadingDialog) {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        try {
                            upate();
                            setdate();


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Each successful refresh builds a new adapter over the same list object.
                        // Item clicks only write a log entry.
                        wenbaAdapter = new WenbaListAdapter(WenbaListActivity.this,list,new MediaPlayerContorllerModel());
                        recyclerView.setAdapter(wenbaAdapter);
                        wenbaAdapter.setOnItemClickListener(new WenbaListAdapter.ItemClickListener() {
                            @Override
                            public void onItemClick(View v, int position) {
                                Log.v("---------", "============position");

                            }
                        });


                        Log.v("33333333333333", "333333333333333");


                        // Stops the pull-to-refresh animation started in case 2.
                        statutefragment_refresh.endRefreshing();
                        break;

                    case 2:

                        // This triggers the refresh delegate, which sends the page-1 request.
                        statutefragment_refresh.beginRefreshing();
                        break;
                    case 4:
                        try {
                            adddate();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The adapter from case 1 holds the same list object, so notifying it is
                        // enough to show the appended items.
                        wenbaAdapter.notifyDataSetChanged();
                        statutefragment_refresh.endLoadingMore();


                        break;
                    // There is no break here, so execution falls into default, which only breaks.
                    case 5:

                        statutefragment_refresh.endRefreshing();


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
        // A refresh always restarts from page 1.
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
        // Increments pageNum by one, for example from 1 to 2, before requesting that page.
        pageNum = ++pageNum;
        try {
            initDate(pageNum + "", "2");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returning true tells the layout that loading has started; case 4 ends it with
        // endLoadingMore.
        return true;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public SpaceItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            parent.getChildAdapterPosition(view);
            // Only the top offset is set, so every item, including the first, gets the spacing
            // above it and nothing on the other sides.
            outRect.top = spacing;
        }
    }
}
