/*
 * Runs a pull-to-refresh list of the user's questions in a one-column RecyclerView. onCreate posts
 * message 2, which starts the refresh animation. BGARefreshLayout then calls back
 * onBGARefreshLayoutBeginRefreshing through the delegate set in initview. Refresh and load-more
 * both go through initDate, which fills listpage and posts 1 (replace) or 4 (append). The handler
 * copies listpage into list and updates the adapter. list is the one data set shared with the
 * adapter, while listpage only holds the latest batch.
 */
package com.quatavio.forhx.hxcsfw.Activity;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.quatavio.forhx.hxcsfw.Adapter.ProblemListAdapter;
import com.quatavio.forhx.hxcsfw.MyViewHolder.FrescoRefreshViewHolder;
import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.config.ConfigMarker;
import com.quatavio.forhx.hxcsfw.config.HttpClient;
import com.quatavio.forhx.hxcsfw.tools.LoadingDialog;
import com.quatavio.forhx.hxcsfw.tools.RefreshHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qiu.niorgai.StatusBarCompat;

public class MyproblemActivity extends Activity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    RecyclerView problem_list_recycler;
    BGARefreshLayout problem_list_refresh;
    StaggeredGridLayoutManager layoutManager;
    LoadingDialog loadingDialog;
    private LinearLayout main_layout_nodata;
    RefreshHandler myHandler;

    TextView title_center_tv;
    LinearLayout title_left;

    private static HttpClient client;
    private static ConfigMarker urlstr;
    FrescoRefreshViewHolder mrefreshviewholder;

    ProblemListAdapter adapter;

    /**
     * Reset to 1 on refresh and increased by one per load-more, then passed on as a string.
     */
    int pageNum=1;
    String sort="click";
    /**
     * list holds every row shown. listpage holds only the most recently built batch, which upate
     * or adddate copies into list.
     */
    List<Map<String, String>> list = new ArrayList<>();
    List<Map<String, String>> listpage = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_myproblme);
        StatusBarCompat.setStatusBarColor(this, 0xff4272fa);
        initview();
        // 2 only starts the refresh animation. The data itself is built in the refresh callback,
        // which also posts 1.
        myHandler.sendEmptyMessage(2);
    }

    private void initview() {
        loadingDialog=new LoadingDialog(this);
        loadingDialog.setMessage("正在加载...");
        main_layout_nodata=(LinearLayout) findViewById(R.id.main_layout_nodata);
        main_layout_nodata.setVisibility(View.GONE);
        problem_list_recycler=(RecyclerView) findViewById(R.id.problem_list_recycler);
        problem_list_refresh=(BGARefreshLayout) findViewById(R.id.problem_list_refresh);
        // A staggered grid with a span count of 1 lays items out as a single vertical column.
        layoutManager=new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        problem_list_recycler.setLayoutManager(layoutManager);
        // 50 px is added above every item, including the first.
        SpaceItemDecoration sd = new SpaceItemDecoration(50);
        problem_list_recycler.addItemDecoration(sd);
        problem_list_refresh.setDelegate(this);
        mrefreshviewholder=new FrescoRefreshViewHolder(this,true,true);
        problem_list_refresh.setRefreshViewHolder(mrefreshviewholder);
        inittitle();
        try {
            initHandle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void inittitle() {
        title_center_tv=(TextView) findViewById(R.id.title_center_tv);
        title_center_tv.setText("我的问题");
        title_left=(LinearLayout) findViewById(R.id.title_left);
        title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 描述：Handler 使用
     */
    public void initHandle() throws Exception{
        // This constructor also gets the refresh layout and the dialog created just above.
        // initview calls it last, after problem_list_refresh is bound.
        myHandler = new RefreshHandler(this, client, urlstr, true,problem_list_refresh,loadingDialog) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:{
                        main_layout_nodata.setVisibility(View.GONE);
                        try {
                            // upate replaces list with the new batch. setdate creates the adapter
                            // on first use, or else redraws it.
                            upate();
                            setdate();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        problem_list_refresh.endRefreshing();
                        break;
                    }
                    case 2:
                        problem_list_refresh.beginRefreshing();
                        break;
                    case 4:{//上拉加载成功
                        main_layout_nodata.setVisibility(View.GONE);
                        // Appends without a null check on adapter. This relies on an earlier
                        // message 1 having created it, which the refresh started in onCreate
                        // provides.
                        adddate();
                        adapter.notifyDataSetChanged();
                        problem_list_refresh.endLoadingMore();
                        break;
                    }
                    // Ends the refresh and shows the empty-list view, but leaves list as it is.
                    case 6:
                        problem_list_refresh.endRefreshing();
                        main_layout_nodata.setVisibility(View.VISIBLE);
                        break;
                    // Redraws from the list already held, without copying in listpage.
                    case 8:{//刷新成功
                        main_layout_nodata.setVisibility(View.GONE);
                        try {
                            setdate();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        problem_list_refresh.endRefreshing();
                        break;
                    }
                    default:
                        break;
                }
                super.handleMessage(msg);
            }

        };
    }

    /**
     * 描述：设置适配器数据
     */
    public void setdate() throws Exception{

        // The adapter and its click listener are set up once. Later calls only notify it, because
        // list is updated in place.
        if(adapter==null){
            adapter=new ProblemListAdapter(this,list);
            problem_list_recycler.setAdapter(adapter);
            adapter.setOnItemClickListener(new ProblemListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int postion) {
                }
            });

        }else{
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A refresh always starts again from page 1.
        pageNum=1;
        if(this!=null){
            initDate(pageNum+"","1",sort);
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning true lets the layout stay in its loading-more state until case 4 calls
        // endLoadingMore.
        pageNum++;
        initDate(pageNum+"","2",sort);
        return true;
    }

    /**
     * 填充占位数据并通知刷新列表
     */
    private void initDate(String pagenum, String type, String sorts) {

        // listpage is cleared first, so each call holds exactly five rows. Each row is a one-entry
        // map.
        listpage.clear();
        for (int i = 0; i < 5; i++) {
            Map<String, String> map=new HashMap<String, String>();
            map.put("123","123");
            listpage.add(map);
        }
        // Type "2" (load-more) posts 4, which appends. Any other type posts 1, which replaces. For
        // example, initDate("3","2",sort) adds five rows to list.
        myHandler.sendEmptyMessage("2".equals(type) ? 4 : 1);

    }

    public void adddate(){
        list.addAll(listpage);
    }

    public void upate(){
        list.clear();
        list.addAll(listpage);

    }

    /**
     * 描述：重写 RecyclerView 分割间距
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public SpaceItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            parent.getChildAdapterPosition(view);
            // Only the top offset is set, so items are separated by spacing and the left, right
            // and bottom offsets stay zero.
            outRect.top = spacing;
        }
    }
}
