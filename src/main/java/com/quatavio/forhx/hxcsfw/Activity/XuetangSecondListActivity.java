/*
 * Sets up a one-column list of course entries, under an image title, filled with ten placeholder
 * rows that all share one empty model. onCreate builds the title bar, then the list with its
 * refresh layout and message handler, then fills listpage and attaches an adapter over it. A
 * second initDate overload posts a paged, classified listing request to a remote endpoint and
 * reports failures to the handler as message 52. The refresh and load-more callbacks only log.
 */
package com.quatavio.forhx.hxcsfw.Activity;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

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

import com.quatavio.forhx.hxcsfw.Adapter.XuetangListAdapter;
import com.quatavio.forhx.hxcsfw.Model.XuetangModel;
import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.config.HttpClient;
import com.quatavio.forhx.hxcsfw.config.ConfigMarker;
import com.quatavio.forhx.hxcsfw.tools.LoadingDialog;
import com.quatavio.forhx.hxcsfw.tools.RefreshHandler;
import com.quatavio.forhx.hxcsfw.tools.RequestParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class XuetangSecondListActivity extends Activity implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {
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
     * The adapter is built directly on this list, so its rows are whatever it holds when setData
     * runs.
     */
    List<XuetangModel> listpage = new ArrayList<>();

    private static HttpClient client; //网络请求链接
    private static ConfigMarker urlstr;
    LoadingDialog loadingDialog;

    RefreshHandler myHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_xuetang_second);
        initActionBar();
        initView();
        // Placeholders must be added before setData so the adapter starts with ten rows.
        initDate();
        setData();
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
        // The title is shown as an image rather than text.
        title_center_iv.setVisibility(View.VISIBLE);
        title_center_iv.setImageResource(R.mipmap.wenba_title);
    }

    public void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.statutefragment_recyclerview);
        layoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(layoutManager);
        SpaceItemDecoration decoration = new SpaceItemDecoration(1);
        recyclerView.addItemDecoration(decoration);

        statutefragment_refresh = (BGARefreshLayout) findViewById(R.id.statutefragment_refresh);
        statutefragment_refresh.setDelegate(this);
        mrefreshviewholder = new com.quatavio.forhx.hxcsfw.MyViewHolder.FrescoRefreshViewHolder(this, true, true);
        statutefragment_refresh.setRefreshViewHolder(mrefreshviewholder);
        // The handler is created here, before any request could post to it.
        initHandle();
    }

    /**
     * Adds the same XuetangModel instance ten times, so all ten rows share one object and show
     * identical content.
     */
    public void initDate() {
        XuetangModel xuetangModel = new XuetangModel();
        for(int i=0;i<10;i++){
            listpage.add(xuetangModel);
        }
    }

    /**
     * Builds paged parameters through RequestParams with a page size of 10 and the given
     * classifyId; the type argument is not sent.
     */
    public void initDate(String classifyId, final String type, String pageNumber) {
        Map<String, Object> map = RequestParams.grayPagedParams(this, pageNumber, "10", classifyId);
        HttpClient.getInstance(this).post("http://mobile.example:18082/csfw_jiekou/csrd/ztPage", map, new Callback() {            //发送请求
            @Override
            public void onFailure(Call call, IOException e) {
                // Failure posts message 52, which handleMessage passes on to the base
                // RefreshHandler.
                Message message = new Message();
                message.what = 52;
                myHandler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

            }
        });
    }

    /**
     * Creates a new adapter on each call, replacing the previous one; item clicks are accepted but
     * do nothing.
     */
    public void setData() {
        xuetangAdapter = new XuetangListAdapter(this, listpage);
        recyclerView.setAdapter(xuetangAdapter);
        xuetangAdapter.setOnItemClickListener(new XuetangListAdapter.XuetangItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });
    }

    /**
     * Message 1 rebuilds the adapter from listpage; every message then goes to the base
     * RefreshHandler.
     */
    public void initHandle() {
        myHandler = new RefreshHandler(this, client, urlstr, loadingDialog) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        setData();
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
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        Log.v("2222222222222222", "2222222222222222222222");
        // false tells the refresh layout there is nothing more to load, so no load-more state is
        // kept.
        return false;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Puts topSpacing pixels above every row, the first one included.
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
