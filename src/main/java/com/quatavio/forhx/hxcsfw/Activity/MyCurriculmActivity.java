/*
 * Shows a course list in a pull-to-refresh, one-column RecyclerView whose rows are built in
 * memory, with no request made. Pull-down and pull-up both call initDate, which fills listpage and
 * posts code 1 or 4 to myHandler depending on pageNum. handleMessage then replaces or appends
 * list, and setdate either creates the adapter once or notifies it. onCreate starts the first load
 * by sending code 2, which begins the layout's refresh.
 */
package com.quatavio.forhx.hxcsfw.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.quatavio.forhx.hxcsfw.Adapter.CurriculmListAdapter;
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

public class MyCurriculmActivity extends Activity implements BGARefreshLayout.BGARefreshLayoutDelegate{
    TextView title_center_tv ;
    LinearLayout title_left   ;

    BGARefreshLayout mycurriculm_list_refresh;
    RecyclerView mycurriculm_recycler;
    FrescoRefreshViewHolder mrefreshviewholder ;
    StaggeredGridLayoutManager layoutManager;
    CurriculmListAdapter adapter;

    /**
     * Rows shown by the adapter. The adapter keeps this list object, so replacing or appending its
     * contents and then notifying updates the screen.
     */
    List<Map<String,String>> list = new ArrayList<>();
    List<Map<String,String>> listpage = new ArrayList<>();

    LoadingDialog loadingDialog ;
    RefreshHandler myHandler ;
    /**
     * Page counter: 1 after a refresh and raised by each load-more. initDate reads it to choose
     * between replacing and appending.
     */
    int pageNum = 1;
    private static HttpClient client ;
    private static ConfigMarker urlstr ;

    private LinearLayout main_layout_nodata ;

    String sort = "click";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_curriculm);
        StatusBarCompat.setStatusBarColor(this, 0xFF4272FA);
        initview();
        // Must come after initview, which creates myHandler. Code 2 calls beginRefreshing, which
        // in turn runs the first initDate.
        myHandler.sendEmptyMessage(2);
    }

    private void initview(){
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage("正在加载...");
        main_layout_nodata = (LinearLayout) findViewById(R.id.main_layout_nodata) ;
        main_layout_nodata.setVisibility(View.GONE);

        mycurriculm_list_refresh = (BGARefreshLayout) findViewById(R.id.mycurriculm_list_refresh);
        mycurriculm_recycler = (RecyclerView) findViewById(R.id.mycurriculm_recycler);
        layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        mycurriculm_recycler.setLayoutManager(layoutManager);

        mycurriculm_list_refresh.setDelegate(this);
        mrefreshviewholder = new FrescoRefreshViewHolder(this, true,true);
        mycurriculm_list_refresh.setRefreshViewHolder(mrefreshviewholder);

        inittitle();
        try {
            // The handler is created only after mycurriculm_list_refresh has been found, because
            // RefreshHandler receives it.
            initHandle();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void inittitle(){
        title_center_tv = (TextView) findViewById(R.id.title_center_tv);
        title_center_tv.setVisibility(View.VISIBLE);
        title_center_tv.setText("我的课程");

        title_left = (LinearLayout) findViewById(R.id.title_left);
        title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyCurriculmActivity.this.finish();
            }
        });
    }

    public void initHandle() throws Exception{
        myHandler = new RefreshHandler(this,client,urlstr,true,mycurriculm_list_refresh,loadingDialog){
            @Override
            public void handleMessage(Message msg) {
                // Codes: 1 replaces and shows, 2 starts a refresh, 4 appends, 8 rebinds without
                // changing rows, and 6 ends the refresh and shows the no-data view. Every message
                // also reaches RefreshHandler's handleMessage.
                switch (msg.what) {
                    case 1:
                        main_layout_nodata.setVisibility(View.GONE);
                        try {
                            // upate must run before setdate so that the first adapter is built
                            // over the filled list.
                            upate();setdate() ;
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        mycurriculm_list_refresh.endRefreshing();
                        break;
                    case 2:
                        //加载框初始化刷新数据
                        mycurriculm_list_refresh.beginRefreshing();
                        break;
                    case 4:
                        main_layout_nodata.setVisibility(View.GONE);
                        try {
                            adddate();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        // The adapter shares list, so the rows adddate just added appear on this
                        // notify.
                        adapter.notifyDataSetChanged();
                        mycurriculm_list_refresh.endLoadingMore();
                        break;
                    case 8:
                        main_layout_nodata.setVisibility(View.GONE);
                        try {
                            setdate();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        mycurriculm_list_refresh.endRefreshing();
                        break;
                    case 6:
                        mycurriculm_list_refresh.endRefreshing();
                        main_layout_nodata.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }
    /**
     * Refills listpage with ten maps, each holding "1" → "1". Sends code 1 for the first page and
     * code 4 for later pages, so a refresh replaces list and a load-more appends to it.
     */
    private void initDate() throws Exception {
        listpage.clear();
        for (int i =0;i<10;i++){
            Map<String,String> map = new HashMap<>();
            map.put("1","1");
            listpage.add(map);
        }
        myHandler.sendEmptyMessage(pageNum == 1 ? 1 : 4);

    }

    /**
     * Creates the adapter over list the first time; after that it only notifies the same adapter.
     */
    public void setdate() throws Exception{
        if (adapter==null){
            adapter = new CurriculmListAdapter(this,list);
            mycurriculm_recycler.setAdapter(adapter);
        }else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * For example, list has 10 rows after a refresh, and one load-more makes it 20.
     */
    public void adddate() throws Exception{
        list.addAll(listpage);
    }
    public void upate() throws Exception{

        list.clear();
        list.addAll(listpage);
    }

    /**
     * 下拉刷新
     *
     * @param refreshLayout
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-refresh and load-more both run initDate; pageNum decides between a full replace
        // of list and an append.
        pageNum=1;
        if (this != null) {
            try {
                // The code is posted rather than handled inline, so listpage is complete by the
                // time the handler reads it.
                initDate();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 上拉加载更多
     *
     * @param refreshLayout
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {

        // No request can fail here, so pageNum only grows until the next refresh sets it back to
        // 1.
        pageNum++;
        try {
            initDate();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning true keeps the load-more footer open until case 4 calls endLoadingMore.
        return true;
    }
}
