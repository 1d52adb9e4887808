/*
 * Shows the signed-in user's courses in a pull-to-refresh RecyclerView with three tabs: all
 * courses, chosen courses and bought courses. A refresh or load-more from BGARefreshLayout sets
 * pageNum and calls initDate (all) or initBDate (filtered). Each of these posts a request for a
 * page of 10, using the username stored under the SharedPrefs key nsrsbh. The OkHttp callbacks
 * parse the JSON "data" array into listpage and send a code to myHandler, whose handleMessage
 * replaces or appends list and updates the adapter. onCreate and the tab clicks both start by
 * sending code 2, so every reload goes through the refresh layout's own begin-refreshing path.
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
import com.quatavio.forhx.hxcsfw.Adapter.MyCourseListAdapter;
import com.quatavio.forhx.hxcsfw.Model.MyCourseModel;
import com.quatavio.forhx.hxcsfw.MyViewHolder.FrescoRefreshViewHolder;
import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.config.ConfigMarker;
import com.quatavio.forhx.hxcsfw.config.HttpClient;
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

public class MyCourseListActivity extends Activity implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {
    private static HttpClient client ;
    private static ConfigMarker urlstr ;
    ImageView iv_left,iv_right;
    TextView title_center_tv,tv_right;
    LoadingDialog loadingDialog;
    ImageView title_center_iv;
    BGARefreshLayout statutefragment_refresh;
    FrescoRefreshViewHolder mrefreshviewholder ;
    LinearLayout title_left,title_right;//标题左右的布局
    LinearLayout shuikonglist_linner1,shuikonglist_linner2,shuikonglist_linner3;
    RefreshHandler myHandler ;
    RecyclerView recyclerView;
    MyCourseListAdapter xuetangAdapter ;
    /**
     * Rows shown by the adapter. The adapter is built over this same list object, so upate and
     * adddate change it in place and notifyDataSetChanged is enough to show the change.
     */
    List<MyCourseModel> list = new ArrayList<>();
    /**
     * Most recent page from the server. onResponse replaces it wholesale before it sends the
     * handler message that reads it.
     */
    List<MyCourseModel> listpage = new ArrayList<>();
    LinearLayout iv_no_data ;
    List<MyCourseModel> xuetangModel_list ;
    TextView tv_wssb,tv_skkp,tv_rzgx ;
    View view_wssb,view_skkp,view_rzgx ;
    RelativeLayout rl_title ;
    /**
     * Page number of the current request: reset to 1 on refresh, raised before each load-more, and
     * lowered again when that load-more fails.
     */
    int pageNum ;
    GridLayoutManager layoutManager ;
    /**
     * Tab state. When isall is true, initDate runs with no filter; otherwise initBDate runs, and
     * isbuy picks bought (true) or chosen (false) courses.
     */
    boolean isall=true ;
    boolean isbuy = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycourse_list);
        StatusBarCompat.setStatusBarColor(this, 0xFF4272FA);
        xuetangModel_list = new ArrayList<>();
        initActionBar();
        initView();
        // Code 2 makes the handler call beginRefreshing, which leads to
        // onBGARefreshLayoutBeginRefreshing and so to the page-1 load. myHandler exists at this
        // point because initView ended with initHandle.
        myHandler.sendEmptyMessage(2);
        try {
            // xuetangAdapter is still null here, so the RecyclerView has no adapter until case 1
            // of the handler attaches one.
            setdate();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void initActionBar(){


        title_left = (LinearLayout) findViewById(R.id.title_left);//返回键
        iv_left = (ImageView) findViewById(R.id.iv_left);//返回键的icon


        title_center_tv = (TextView) findViewById(R.id.title_center_tv);//标题
        title_center_iv = (ImageView) findViewById(R.id.title_center_iv);//小logo


        title_right = (LinearLayout) findViewById(R.id.title_right);//右边的键
        iv_right = (ImageView) findViewById(R.id.iv_right);//右边键的图片
        tv_right = (TextView) findViewById(R.id.tv_right);//右边键的文字

        title_center_tv.setVisibility(View.VISIBLE);
        title_center_tv.setText("我的课程");

        title_left.setOnClickListener(this);
    }
    public void initView(){
        iv_no_data = (LinearLayout) findViewById(R.id.iv_no_data);
        //声明基础滚动控件
        recyclerView = (RecyclerView) findViewById(R.id.statutefragment_recyclerview);
        statutefragment_refresh = (BGARefreshLayout)findViewById(R.id.statutefragment_refresh);
        // The activity itself receives the pull-down and pull-up callbacks.
        statutefragment_refresh.setDelegate(this);
        //设置上下拉的attr
        mrefreshviewholder = new FrescoRefreshViewHolder(this, true,true);
        statutefragment_refresh.setRefreshViewHolder(mrefreshviewholder);
        //设置单列的网格布局
        layoutManager = new GridLayoutManager(this,1);

        layoutManager = new GridLayoutManager(this,1);
        Log.v("---------","============实例化");
        // Gives every item a 1-pixel top offset; see SpaceItemDecoration.
        SpaceItemDecoration decoration = new SpaceItemDecoration(1);
        recyclerView.addItemDecoration(decoration);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setLayoutManager(layoutManager);

        shuikonglist_linner1 = (LinearLayout) findViewById(R.id.shuikonglist_linner1) ;
        shuikonglist_linner2 = (LinearLayout) findViewById(R.id.shuikonglist_linner2) ;
        shuikonglist_linner3 = (LinearLayout) findViewById(R.id.shuikonglist_linner3) ;

        // The three tab rows share onClick, which switches the filter flags and reloads.
        shuikonglist_linner1.setOnClickListener(this);
        shuikonglist_linner2.setOnClickListener(this);
        shuikonglist_linner3.setOnClickListener(this);

        tv_wssb = (TextView) findViewById(R.id.tv_wssb) ;
        tv_skkp = (TextView) findViewById(R.id.tv_skkp) ;
        tv_rzgx = (TextView) findViewById(R.id.tv_rzgx) ;

        view_wssb =  findViewById(R.id.view_wssb) ;
        view_skkp =  findViewById(R.id.view_skkp) ;
        view_rzgx =  findViewById(R.id.view_rzgx) ;
        // Called last so the handler captures statutefragment_refresh after it has been found.
        // onCreate sends code 2 right after this returns.
        initHandle();
    }


    /**
     * Requests one page of all the user's courses. str is the page number as text, and type tells
     * the callback what to do: "1" for a refresh that replaces the list, "2" for a load-more that
     * appends. The content map sends revert=mycourse, the username, pagesize 10 and pagenumber;
     * mode and service go in the other map.
     */
    public void initDate(final String str,final String type) throws Exception{
        Map<String,Object>mappost = new HashMap<>();
        Map<String,Object>mapstr = new HashMap<>();
        mapstr.put("revert",  "mycourse");
        mapstr.put("username", (String) SharedPrefs.get(this,"nsrsbh",""));
        mapstr.put("pagesize",  "10");
        mapstr.put("pagenumber", str);
        mappost.put("mode", "native");
        mappost.put("service", "mine");
        // OkHttp runs these callbacks off the UI thread, so they only set fields and post codes to
        // myHandler; all view work happens in handleMessage.
        HttpClient.getInstance(MyCourseListActivity.this).postWithContent("http://www.course-service.example/zstapp",mappost,mapstr, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed load-more gives its page back, so the next one asks for it again.
                if (type == "2") {
                    pageNum--;
                }
                // Code 52 is not handled by this activity's switch. It reaches RefreshHandler
                // through super.handleMessage, which ends the refresh or load-more.
                Message message = new Message() ;
                message.what = 52;
                myHandler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String re = ResponseHandler.handleResponse(response,myHandler) ;
                // Only a result other than the text "false" is parsed. ResponseHandler is also
                // given myHandler.
                if (re!="false"){

                    Map<String,Object> jsonParse = (Map<String, Object> ) JSONUtils.parse(re);
                    // The "data" value is turned back into JSON text so that Gson can read it as a
                    // typed List<MyCourseModel>.
                    String info = new Gson().toJson(jsonParse.get("data"));

                    xuetangModel_list = new Gson().fromJson(info,new TypeToken<List<MyCourseModel>>() {}.getType());
                    // listpage must be set before the message is sent, because the handler copies
                    // it into list.
                    listpage = xuetangModel_list ;

                    // An empty first page means there are no courses in this tab, so code 5 clears
                    // the list and shows iv_no_data. An empty later page falls through to code 4
                    // and appends nothing.
                    if ("1".equals(str)&&listpage.size()==0){
                        myHandler.sendEmptyMessage(5);
                        return;
                    }
                    if (type =="1"){
                        myHandler.sendEmptyMessage(1);
                    }else if(type == "2"){
                        myHandler.sendEmptyMessage(4);
                    }
                }
            }
        });
    }
    /**
     * Same request as initDate, plus a filter. With isbuy true it sends boughten=1 and chosen=0;
     * with false it sends boughten=0 and chosen=1. The response handling matches initDate.
     */
    public void initBDate(final String str,final String type,boolean isbuy) throws Exception{
        Map<String,Object>mappost = new HashMap<>();
        Map<String,Object>mapstr = new HashMap<>();
        mapstr.put("revert",  "mycourse");
        mapstr.put("username", (String) SharedPrefs.get(this,"nsrsbh",""));
        mapstr.put("pagesize",  "10");
        mapstr.put("pagenumber", str);
        if (isbuy){
            mapstr.put("boughten", "1");
            mapstr.put("chosen", "0");
        }else{
            mapstr.put("boughten", "0");
            mapstr.put("chosen", "1");
        }

        mappost.put("mode", "native");
        mappost.put("service", "mine");
        HttpClient.getInstance(MyCourseListActivity.this).postWithContent("http://www.course-service.example/zstapp",mappost,mapstr, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Same page give-back and code 52 as the failure path in initDate.
                if (type == "2") {
                    pageNum--;
                }
                Message message = new Message() ;
                message.what = 52;
                myHandler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String re = ResponseHandler.handleResponse(response,myHandler) ;
                if (re!="false"){
                    Map<String,Object> jsonParse = (Map<String, Object> ) JSONUtils.parse(re);
                    String info = new Gson().toJson(jsonParse.get("data"));

                    xuetangModel_list = new Gson().fromJson(info,new TypeToken<List<MyCourseModel>>() {}.getType());
                    listpage = xuetangModel_list ;

                    if ("1".equals(str)&&listpage.size()==0){
                        myHandler.sendEmptyMessage(5);
                        return;
                    }
                    if (type =="1"){
                        myHandler.sendEmptyMessage(1);
                    }else if(type == "2"){
                        myHandler.sendEmptyMessage(4);
                    }
                }
            }
        });
    }
    /**
     * Sets a fresh one-column grid layout and attaches whatever xuetangAdapter currently holds.
     */
    public void setdate() throws Exception{
        layoutManager = new GridLayoutManager(this,1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(xuetangAdapter);
        Log.v("---------","============实例化");
        SpaceItemDecoration decoration = new SpaceItemDecoration(1);
        recyclerView.addItemDecoration(decoration);
    }

    /**
     * Appends the last page for load-more; for example, 10 rows plus a page of 10 gives 20.
     */
    public void adddate() throws Exception{
        list.addAll(listpage);
    }
    /**
     * Replaces the rows with the last page. Used after a refresh and after an empty first page.
     */
    public void upate() throws Exception{

        list.clear();
        list.addAll(listpage);
    }

    /**
     * Codes: 1 is a refresh result, 2 starts a refresh, 4 is a load-more result, 5 is an empty
     * first page. Each message is then also passed to RefreshHandler's own handleMessage.
     */
    public void initHandle(){
        myHandler = new RefreshHandler(this,client,urlstr,true,statutefragment_refresh,loadingDialog){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        iv_no_data.setVisibility(View.GONE);
                        try {
                            upate();
                            setdate();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        // A new adapter is made on every refresh result and set after setdate has
                        // attached the old one, so the click listener sits on the adapter being
                        // shown.
                        xuetangAdapter = new MyCourseListAdapter(MyCourseListActivity.this,list);
                        recyclerView.setAdapter(xuetangAdapter);
                        xuetangAdapter.setOnItemClickListener(new MyCourseListAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view,  int postion) {
                                Log.v("---------","============"+ "position");
                                Intent intent = new Intent();
                                intent.setClass(MyCourseListActivity.this,VideoPlayActivity.class);
                                // The clicked row's id goes to VideoPlayActivity as the string
                                // extra "id". list here is the field, so the position indexes the
                                // rows the adapter shows.
                                intent.putExtra("id",list.get(postion).getId() + "");
                                startActivity(intent);
                            }
                        });
                        statutefragment_refresh.endRefreshing();
                        break;
                    case 2:
                        //加载框初始化刷新数据
                        statutefragment_refresh.beginRefreshing();
                        break;
                    case 4:
                        iv_no_data.setVisibility(View.GONE);
                        try {
                            adddate();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        // The adapter wraps the same list object that adddate just grew, so a
                        // notify is enough.
                        xuetangAdapter.notifyDataSetChanged();
                        // Closes the load-more footer that the true return of
                        // onBGARefreshLayoutBeginLoadingMore kept open.
                        statutefragment_refresh.endLoadingMore();
                        break;
                    case 5:
                        try {
                            upate();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        // 首次加载即为空时适配器尚未创建
                        if (xuetangAdapter != null) {
                            xuetangAdapter.notifyDataSetChanged();
                        }
                        iv_no_data.setVisibility(View.VISIBLE);
                        statutefragment_refresh.endRefreshing();
                        break;
                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }
    /**
     * 下拉刷新
     *
     * @param refreshLayout
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        Log.v("111111111111111111", "111111111111111111111");
        // A refresh always restarts at page 1 and uses type "1", so the result replaces list.
        pageNum=1;
        if (this != null) {
            try {
                if (isall){
                    initDate(pageNum + "","1");
                }else{
                    initBDate(pageNum + "","1",isbuy);
                }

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

        Log.v("2222222222222222", "2222222222222222222222");
        // Raised before the request is sent, and onFailure lowers it again. For example, a pull-up
        // moves it from 2 to 3, and it goes back to 2 if that request fails.
        pageNum++;
        try {
            if (isall){
                initDate(pageNum + "","2");
            }else{
                initBDate(pageNum + "","2",isbuy);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning true tells BGARefreshLayout that a load is running. endLoadingMore in case 4,
        // or RefreshHandler's handling of code 52, closes it.
        return true;
    }

    @Override
    public void onClick(View v) {
        // Each tab highlights its label and underline, sets the filter flags, then sends code 2 so
        // the list reloads from page 1 with the new filter.
        switch (v.getId()){
            case R.id.shuikonglist_linner1:
                tv_wssb.setTextColor(0xff2c94da);
                tv_skkp.setTextColor(0xff333333);
                tv_rzgx.setTextColor(0xff333333);
                view_wssb.setVisibility(View.VISIBLE);
                view_skkp.setVisibility(View.INVISIBLE);
                view_rzgx.setVisibility(View.INVISIBLE);

                isall = true ;
                myHandler.sendEmptyMessage(2);
                break;
            case R.id.shuikonglist_linner2:
                tv_wssb.setTextColor(0xff333333);
                tv_skkp.setTextColor(0xff2c94da);
                tv_rzgx.setTextColor(0xff333333);
                view_wssb.setVisibility(View.INVISIBLE);
                view_skkp.setVisibility(View.VISIBLE);
                view_rzgx.setVisibility(View.INVISIBLE);
                isall = false ;
                isbuy = false;
                myHandler.sendEmptyMessage(2);
                break;
            case R.id.shuikonglist_linner3:
                tv_wssb.setTextColor(0xff333333);
                tv_skkp.setTextColor(0xff333333);
                tv_rzgx.setTextColor(0xff2c94da);
                view_wssb.setVisibility(View.INVISIBLE);
                view_skkp.setVisibility(View.INVISIBLE);
                view_rzgx.setVisibility(View.VISIBLE);
                isall = false ;
                isbuy = true;
                myHandler.sendEmptyMessage(2);
                break;

            case R.id.title_left:
            finish();
            break;
        }
    }

    /**
     * Puts spacing pixels above every item through outRect.top; the other sides stay 0.
     */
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
