/*
 * Shows a paged, pull-to-refresh list of policy interpretation articles and opens one in
 * WebBasiceDetailActivity when tapped. onCreate builds the views and myHandler, posts code 2 to
 * start a refresh, and calls setdate, which creates the adapter over list. BGARefreshLayout's
 * delegate methods call initDate with page 1 for a refresh or the next pageNum for load-more.
 * initDate's callback stores the parsed page in listpage and sends a code to myHandler. The
 * handler then replaces or extends list and ends the refresh or load-more state.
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
import com.quatavio.forhx.hxcsfw.Adapter.ZcwjdListAdapter;
import com.quatavio.forhx.hxcsfw.Model.Sxbb;
import com.quatavio.forhx.hxcsfw.Model.WebDetailModel;
import com.quatavio.forhx.hxcsfw.MyViewHolder.FrescoRefreshViewHolder;
import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.config.ConfigMarker;
import com.quatavio.forhx.hxcsfw.config.HttpClient;
import com.quatavio.forhx.hxcsfw.tools.LoadingDialog;
import com.quatavio.forhx.hxcsfw.tools.RefreshHandler;
import com.quatavio.forhx.hxcsfw.tools.ResponseHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qiu.niorgai.StatusBarCompat;

//政策微解读列表
public class ZcwjdListActivity extends Activity implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {
    LinearLayout title_left;
    ImageView iv_left;
    TextView title_center_tv;
    ImageView title_center_iv;
    LinearLayout title_right;
    ImageView iv_right;
    TextView tv_right;
    RelativeLayout rl_title;

    RecyclerView recyclerView;
    BGARefreshLayout statutefragment_refresh;
    GridLayoutManager layoutManager;
    com.quatavio.forhx.hxcsfw.MyViewHolder.FrescoRefreshViewHolder mrefreshviewholder;


    ZcwjdListAdapter zcAdapter;
    /**
     * The rows shown and tapped; upate and adddate change this same list in place, and item clicks
     * read it by position.
     */
    List<Sxbb> list = new ArrayList<>();
    /**
     * The page parsed by the latest initDate response, read by the handler when it applies codes 1
     * and 4.
     */
    List<Sxbb> listpage = new ArrayList<>();
    /**
     * Reassigned on every successful response; listpage is then pointed at the same list.
     */
    List<Sxbb> zcModel_list = new ArrayList<>();

    /**
     * Page last requested: set to 1 by a refresh, raised by one for load-more, and lowered again
     * when a load-more request fails.
     */
    int pageNum;

    RefreshHandler myHandler;
    private static HttpClient client;
    private static ConfigMarker urlstr;
    LoadingDialog loadingDialog;

    /**
     * One object reused for every tap; each click overwrites its fields before putting it into the
     * intent.
     */
    private WebDetailModel webDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wenba_list);
        StatusBarCompat.setStatusBarColor(this, -12422406);
        webDetail = new WebDetailModel();
        initActionBar();
        initView();
        // Code 2 calls beginRefreshing, which leads to onBGARefreshLayoutBeginRefreshing and the
        // request for page 1.
        myHandler.sendEmptyMessage(2);
        try {
            // On this first call setdate finds no adapter, so it creates one over list and
            // attaches it to the RecyclerView.
            setdate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initActionBar() {
        title_left = (LinearLayout) super.findViewById(R.id.title_left);
        iv_left = (ImageView) super.findViewById(R.id.iv_left);
        title_center_tv = (TextView) super.findViewById(R.id.title_center_tv);
        title_center_iv = (ImageView) super.findViewById(R.id.title_center_iv);

        title_right = (LinearLayout) super.findViewById(R.id.title_right);
        iv_right = (ImageView) super.findViewById(R.id.iv_right);
        tv_right = (TextView) super.findViewById(R.id.tv_right);

        title_center_tv.setVisibility(View.VISIBLE);
        title_center_tv.setText("政策微解读");
        title_left.setOnClickListener(this);
    }


    public void initView() {
        recyclerView = (RecyclerView) super.findViewById(R.id.statutefragment_recyclerview);
        statutefragment_refresh = (BGARefreshLayout) super.findViewById(R.id.statutefragment_refresh);
        statutefragment_refresh.setDelegate(this);
        //刷新样式
        mrefreshviewholder = new FrescoRefreshViewHolder(this, true, true);
        statutefragment_refresh.setRefreshViewHolder(mrefreshviewholder);
        //Adapter
        layoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(layoutManager);
        // zcAdapter is still null here; setdate attaches the adapter it creates.
        recyclerView.setAdapter(zcAdapter);
        Log.v("---------", "============实例化");
        // Leaves 1 pixel above every item.
        ZcwjdListActivity.SpaceItemDecoration itemDecoration = new ZcwjdListActivity.SpaceItemDecoration(1);
        recyclerView.addItemDecoration(itemDecoration);

        // Must run inside initView, because onCreate sends code 2 to myHandler right after
        // initView returns.
        initHandle();

    }

    /**
     * s is the page number as text, and ac picks the outcome: "1" for a refresh, "2" for
     * load-more. Each request asks for 10 items of column zcwjd; for example, the second load-more
     * after a refresh sends pagenumber 3 with ac "2".
     */
    public void initDate(final String s, final String ac) throws Exception {

        Map<String, Object> params = new HashMap<>();
        Map<String, Object> formData = new HashMap<>();
        formData.put("revert", "paginate");
        formData.put("colcode", "zcwjd");
        formData.put("pagesize", "10");
        formData.put("pagenumber", s);

        params.put("mode", "native");
        params.put("service", "xxfb");

        HttpClient.getInstance(this).postWithContent("https://www.app-server.example/zstapp", params, formData, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed load-more gives its page back, so the next one asks for it again.
                if (ac == "2") {
                    pageNum = pageNum - 1;
                }
                Message message = new Message();
                message.what = 52;
                myHandler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseJson = ResponseHandler.handleResponse(response, myHandler);
                // When the check against "false" passes, the page is parsed; otherwise this
                // callback sends no code itself.
                if (responseJson != "false") {
                    // The body is parsed into a map, and its data entry is turned back into JSON
                    // so that Gson can build typed Sxbb objects from it.
                    Map<String, Object> map = (Map<String, Object>) JSONUtils.parse(responseJson);

                    String json = new Gson().toJson(map.get("data"));

                    zcModel_list = new Gson().fromJson(json, new TypeToken<List<Sxbb>>() {
                    }.getType());

                    listpage = zcModel_list;
                    // An empty first page ends the refresh with code 5 and leaves list untouched,
                    // so old rows stay visible. An empty later page still sends 4, which appends
                    // nothing and ends load-more.
                    if ("1".equals(s) && listpage.size() == 0) {
                        myHandler.sendEmptyMessage(5);
                    } else {
                        if (ac == "1") {
                            myHandler.sendEmptyMessage(1);
                        } else if (ac == "2") {
                            myHandler.sendEmptyMessage(4);
                        }
                    }
                }
            }
        });
    }


    /**
     * The first call builds the adapter and its click listener; later calls only ask the adapter
     * to redraw.
     */
    public void setdate() throws Exception {
        if (zcAdapter == null) {
            zcAdapter = new ZcwjdListAdapter(this, list);
            recyclerView.setAdapter(zcAdapter);
            zcAdapter.setOnItemClickListener(new ZcwjdListAdapter.ZcwjdItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    Log.v("---------", "============position");
                    // Fields come from the row at the tapped position in list: the id is turned
                    // into a String, the type is fixed to wz, and image and brief are left empty.
                    webDetail.setId(String.valueOf(list.get(position).getId()));
                    webDetail.setType("wz");
                    webDetail.setImg("");
                    webDetail.setBreif("");
                    webDetail.setLink(list.get(position).getLink());
                    webDetail.setTitle(list.get(position).getTitle());

                    Intent intent = new Intent();
                    intent.setClass(ZcwjdListActivity.this, WebBasiceDetailActivity.class);
                    intent.putExtra("wdm", webDetail);
                    intent.putExtra("tital", "政策微解读");
                    startActivity(intent);
                }
            });
        } else {
            zcAdapter.notifyDataSetChanged();
        }
    }

    public void adddate() throws Exception {
        // Appends the new page after the rows already shown; the caller then notifies the adapter.
        list.addAll(listpage);

    }

    public void upate() throws Exception {
        // Replaces every row with the page just loaded; setdate is called afterwards to redraw.
        list.clear();
        list.addAll(listpage);

    }

    public void initHandle() {
        // Codes: 1 replaces the list with the new page; 2 starts a refresh; 4 appends a page; 5
        // ends a refresh with no change. super runs after the switch for shared codes such as 52,
        // and ends the refresh or load-more on those failures.
        myHandler = new RefreshHandler(this, client, urlstr, true, statutefragment_refresh, loadingDialog) {
            @Override
            public void handleMessage(Message message) {
                switch (message.what) {
                    case 1:
                        try {
                            upate();
                            // The adapter already exists by now, so setdate only calls
                            // notifyDataSetChanged.
                            setdate();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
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
                        zcAdapter.notifyDataSetChanged();
                        statutefragment_refresh.endLoadingMore();

                        break;
                    case 5:
                        statutefragment_refresh.endRefreshing();
                        break;
                }
                super.handleMessage(message);
            }
        };


    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        Log.v("111111111111111111", "111111111111111111111");
        // A refresh always restarts at page 1, and its code 1 then replaces list.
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
        // Example: after a refresh pageNum is 1, so this requests page 2; if that request fails,
        // initDate's onFailure sets pageNum back to 1.
        pageNum = pageNum + 1;
        try {
            initDate(pageNum + "", "2");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returning true keeps the layout in its loading-more state until endLoadingMore is
        // called.
        return true;
    }


    /**
     * Gives every item, the first one included, the same top offset in pixels.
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

            //每一项的顶部都留出间距
            outRect.top = spacing;
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The left area of the title bar closes the list.
            case R.id.title_left:
                finish();
                break;
        }

    }
}
