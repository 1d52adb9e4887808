/*
 * A "税信" screen that shows one of two feeds in a single RecyclerView, chosen by isFG. One feed
 * holds Sxbb articles, paged from the portal's "paginate" call and sorted "new" or "hot". The
 * other holds regulation entries as maps, from the fgList endpoint with optional popup filters.
 * Control runs through RefreshHandler message codes: onCreate sends 6 to fetch the summary models,
 * then 7 fetches the count values, then 2 starts a pull-refresh. The refresh delegate then loads
 * page 1 and replies with 1 to replace the list, or 4 to append a page on load-more. Network
 * callbacks store what they parse in fields and post a code, so the list and adapter are changed
 * inside handleMessage.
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
import android.support.annotation.Nullable;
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
import com.quatavio.forhx.hxcsfw.Adapter.ShuixinAdapter;
import com.quatavio.forhx.hxcsfw.MyViewHolder.FrescoRefreshViewHolder;
import com.quatavio.forhx.hxcsfw.Model.Sxbb;
import com.quatavio.forhx.hxcsfw.Model.SxykModel;
import com.quatavio.forhx.hxcsfw.Model.WebDetailModel;
import com.quatavio.forhx.hxcsfw.Model.ZcwjdViewModel;
import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.config.HttpClient;
import com.quatavio.forhx.hxcsfw.config.ConfigMarker;
import com.quatavio.forhx.hxcsfw.tools.LoadingDialog;
import com.quatavio.forhx.hxcsfw.tools.RefreshHandler;
import com.quatavio.forhx.hxcsfw.tools.ResponseHandler;
import com.quatavio.forhx.hxcsfw.tools.RequestParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qiu.niorgai.StatusBarCompat;

public class ShuixinActivity extends Activity implements View.OnClickListener,BGARefreshLayout.BGARefreshLayoutDelegate {

    private static HttpClient client;

    private static ConfigMarker urlstr;

    /**
     * A single WebDetailModel is reused for every article tap. Its fields are overwritten just
     * before each Intent is built.
     */
    private WebDetailModel wdm;

    LinearLayout title_left;
   LinearLayout title_right;
    ImageView iv_left;
    ImageView iv_right;
    TextView title_center_tv;
    ImageView title_center_iv;  TextView tv_right;
    /**
     * list and FGlist are the lists handed to the adapter's constructor. They are only ever
     * changed in place with clear and addAll, so the adapter keeps seeing the current rows;
     * listpage and FGlistpage hold the last fetched page.
     */
    List<Sxbb> list = new ArrayList<>();
    List<Sxbb> listpage= new ArrayList<>();
    List<Sxbb> SxbbModel_list= new ArrayList<>();
    List<Map<String,Object>> FGlist= new ArrayList<>();
    List<Map<String,Object>> FGlistpage= new ArrayList<>();
    RecyclerView recyclerView;
    LoadingDialog loadingDialog;
    BGARefreshLayout statutefragment_refresh;
    GridLayoutManager layoutManager;
    ShuixinAdapter shiuxinAdapter;
    RefreshHandler myHandler;
    /**
     * pageNum is the 1-based page of whichever feed is active. A refresh sets it to 1, load-more
     * raises it before the request, and a failed load-more lowers it back.
     */
    int pageNum;
    String sort_shuixin;
    RelativeLayout rl_title;
    SxykModel sxykModel;
    ZcwjdViewModel zcwjdViewModel;
    FrescoRefreshViewHolder mrefreshviewholder;
    /**
     * faguiid, shuizhongid, date and isSelect are filter values taken from the adapter's popup.
     * They are sent in the fgList request only as the value of isSelect allows; with the default
     * "0" no filter parameters are added.
     */
    int faguiid=0;
    int shuizhongid;
    int date=0;
    String isSelect="0";
    /**
     * isFG chooses the regulation feed when true and the article feed when false. The adapter's
     * tab and popup clicks change it before asking for a refresh.
     */
    boolean isFG=false;
    /**
     * sort stays "asc" in the shown code and is passed only to the regulation (fgList) requests.
     */
    String sort="asc";
    /**
     * This map holds "total" and "bfCount" as strings. It is given to the adapter's constructor,
     * so values written by getSadTaxClickNum reach the adapter through the same map.
     */
    Map<String,Object> map=new HashMap<>();
    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.fragment_shuixin);
       StatusBarCompat.setStatusBarColor(this, 0xff4272fa);


        wdm = new WebDetailModel();
        initActionBar();
        initView();
        // Message 6 starts the start-up chain: summary models, then counts, then the first
        // refresh. myHandler already exists here because initView created it.
        myHandler.sendEmptyMessage(6);
    }

    public void initActionBar() {
        this.title_left = ((LinearLayout)super.findViewById(R.id.title_left));
        this.iv_left = ((ImageView)super.findViewById(R.id.iv_left));
        this.title_center_tv = ((TextView)super.findViewById(R.id.title_center_tv));
        this.title_center_iv = ((ImageView)super.findViewById(R.id.title_center_iv));
        this.title_right = ((LinearLayout)super.findViewById(R.id.title_right));
        this.iv_right = ((ImageView)super.findViewById(R.id.iv_right));
        this.tv_right = ((TextView)super.findViewById(R.id.tv_right));
        this.title_center_tv.setVisibility(View.VISIBLE);
        this.title_center_tv.setText("税信");
        this.title_left.setOnClickListener(this);
    }

    private void initView() {
        sort_shuixin="new";
        sxykModel=new SxykModel();
        zcwjdViewModel=new ZcwjdViewModel();
        recyclerView = (RecyclerView) this.findViewById(R.id.statutefragment_recyclerview);
        statutefragment_refresh = (BGARefreshLayout) this.findViewById(R.id.statutefragment_refresh);
        statutefragment_refresh.setDelegate(this);
        mrefreshviewholder = new FrescoRefreshViewHolder(this, true,true);
        statutefragment_refresh.setRefreshViewHolder(mrefreshviewholder);
        layoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is still null at this point. setdate creates it and attaches it the first
        // time message 1 is handled.
        recyclerView.setAdapter(shiuxinAdapter);
        Log.v("---------","============实例化");
        // Puts a gap of 1 pixel above every row.
        SpaceItemDecoration mSpaceItemDecoration = new SpaceItemDecoration(1);
        recyclerView.addItemDecoration(mSpaceItemDecoration);
        try {
            // initHandle has to run before onCreate sends message 6, because that is where
            // myHandler is created. An exception here is only printed, and the screen stays
            // without a handler.
            initHandle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first call builds the adapter around the shared lists, the models and the count map, and
     * wires all of its click callbacks. Every later call only copies isFG into the adapter and
     * redraws.
     */
    public void setdate()throws Exception{

                if(shiuxinAdapter == null){
                    shiuxinAdapter = new ShuixinAdapter(this,this, list
                            ,FGlist,sxykModel,zcwjdViewModel,map);
                    recyclerView.setAdapter(shiuxinAdapter);

                                // Positions are offset by one because the adapter has a header row
                                shiuxinAdapter.setOnItemClickListener(new ShuixinAdapter.ItemClickListener() {
                                    public void onItemClick(View view, int position) {
                                        Log.v("---------", "============position");
                                        // Example: tapping position 3 opens item index 2 of
                                        // whichever list isFG currently selects.
                                        if(position==0){ return; }
                                        if(isFG) {
                                            Intent intent=new Intent();
                                            // The cast requires the parsed "id" to be an Integer.
                                            // The id travels as a string extra, with "法规" as the
                                            // title.
                                            intent.putExtra("articleid",""+ ((Integer) FGlist.get(position-1).get("id")).intValue());
                                            intent.putExtra("titlename","法规");
                                            intent.setClass(ShuixinActivity.this, NewsDetailActivity.class);
                                            startActivity(intent);
                                        }else {
                                            // An article tap sends the row's id, link and title
                                            // with type "sx" and an empty image and brief. They go
                                            // to WebBasiceDetailActivity in the "wdm" extra.
                                            wdm.setId(String.valueOf(list.get(position-1).getId()));
                                            wdm.setType("sx");
                                            wdm.setImg("");
                                            wdm.setBreif("");
                                            wdm.setLink(list.get(position-1).getLink());
                                            wdm.setTitle(list.get(position-1).getTitle());
                                              Intent intent = new Intent();
                                              intent.setClass(ShuixinActivity.this, WebBasiceDetailActivity.class);
                                              intent.putExtra("wdm", wdm);
                                              intent.putExtra("tital", "税信");
                                              startActivity(intent);
                                        }
                                    }
                                });
                    Log.v("33333333333333","333333333333333");

                                // These three header callbacks only open other screens:
                                // SaidtaxActivity, ZcwjdListActivity, and WebBasiceActivity with a
                                // fixed URL and a title.
                                shiuxinAdapter.setOnClickListenerCSRD(new ShuixinAdapter.CsrdClickListener() {
                                    @Override
                                    public void onClick2(View v) {
                                        Intent intent = new Intent();
                                        intent.setClass(ShuixinActivity.this, SaidtaxActivity.class);
                                        startActivity(intent);

                                    }
                                });
                                shiuxinAdapter.setOnClickListenerZCJD(new ShuixinAdapter.ZcjdClickListener() {
                                    @Override
                                    public void onClick7(View v) {
                                        Intent intent = new Intent();
                                        intent.setClass(ShuixinActivity.this, ZcwjdListActivity.class);
                                        startActivity(intent);
                                    }
                                });
                                shiuxinAdapter.setOnClickListenerQK(new ShuixinAdapter.QkClickListener() {
                                    @Override
                                    public void onClick6(View v) {
                                        Intent intent = new Intent();
                                        intent.setClass(ShuixinActivity.this, WebBasiceActivity.class);
                                        intent.putExtra("url", "http://portal.example/zstapp?params=%2FO5VEuP53%2BWqeopc9K5F1VM9cHFSt7skYkaNuWT%2BEhOb%2FOA%2FUaQEb%2Bpmqba7brUI");
                                        intent.putExtra("tital", "税信月刊");
                                        startActivity(intent);
                                }
                                });

                                shiuxinAdapter.setOnClickListenerLATEST(new ShuixinAdapter.LatestClickListener() {
                                    @Override
                                    public void onClick5(View v) {
                                        // The Latest and Hot tabs switch to the article feed and
                                        // set its sort. Message 2 then begins a refresh, which
                                        // reloads from page 1.
                                        isFG=false;
                                        sort_shuixin="new";
                                        myHandler.sendEmptyMessage(2);
                                    }
                                });
                                shiuxinAdapter.setOnClickListenerHOT(new ShuixinAdapter.HotClickListener() {
                                    @Override
                                    public void onClick4(View v) {
                                        isFG=false;
                                        sort_shuixin="hot";
                                        myHandler.sendEmptyMessage(2);

                                    }
                                });
                                shiuxinAdapter.setOnClickListenerFAGUI(new ShuixinAdapter.FaguiClickListener() {
                                    @Override
                                    public void onClick3(View v) {
                                        // Switching to the regulation feed keeps the last filter
                                        // values. A popup filter chosen earlier still applies to
                                        // the next fgList request.
                                        isFG=true;
                                        myHandler.sendEmptyMessage(2);
                                    }
                                });
                                shiuxinAdapter.setPopClickListener(new ShuixinAdapter.PopClickListener() {
                                    @Override
                                    public void onPopClick(View view, int inducation, int shuizhong, String isSelect1, int selectDate) {
                                        faguiid = inducation;
                                        shuizhongid = shuizhong;
                                        isSelect = isSelect1;
                                        date = selectDate;
                                        isFG = true;
                                        myHandler.sendEmptyMessage(2);
                                    }
                                });
                }else {

                    // The adapter keeps its own copy of the feed mode, so it is synced here before
                    // every redraw after the first.
                    if(isFG){
                        shiuxinAdapter.setisFG(true);
                    }else{
                        shiuxinAdapter.setisFG(false);
                    }
                    shiuxinAdapter.notifyDataSetChanged();


                }

    }

    /**
     * Appends the page that was just fetched to the active feed, for load-more (message 4).
     */
    public void adddate()throws Exception{
        if(isFG){
            FGlist.addAll(FGlistpage);
        }else {
            list.addAll(listpage);
        }
    }
    /**
     * Replaces the active feed's rows with the fetched page, in place, for a refresh (message 1).
     */
    public void upate()throws Exception{
         if(isFG){
          FGlist.clear();
             FGlist.addAll(FGlistpage);
         }else {
             list.clear();
             list.addAll(listpage);
         }
    }
    /**
     * Posts revert=init to the portal service. It stores the "sxyk" and "zcwjd" entries as typed
     * models, then sends 7 to fetch counts. A failure sends 52 instead, and the chain stops there.
     */
    public void getZcwjdClickNum() throws Exception {
        Map<String, Object> requestParams = new HashMap<>();
        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("revert","init");
        requestParams.put("mode","native");
        requestParams.put("service","sxfw");
        HttpClient client=HttpClient.getInstance(this);
        client.postWithContent("http://portal.example/zstapp", requestParams,paramsMap, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message msg = new Message();
                msg.what = 52;
                myHandler.sendMessage(msg);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                final String msgs = ResponseHandler
                        .handleResponse(response, myHandler);

                if (msgs != "false") {
                    Map<String, Object> map = (Map<String, Object>) JSONUtils.parse(msgs);


                    // Each entry of the parsed map is turned back into JSON with Gson and read
                    // into its model class. This turns the generic parsed map into a typed object.
                    String msg1 = new Gson().toJson(map.get("sxyk"));
                    sxykModel= new Gson().fromJson(msg1, new TypeToken<SxykModel>() {
                    }.getType());
                    String msg2 = new Gson().toJson(map.get("zcwjd"));
                    zcwjdViewModel= new Gson().fromJson(msg2, new TypeToken<ZcwjdViewModel>() {
                    }.getType());


                    myHandler.sendEmptyMessage(7);

                }
            }
        });
    }

    /**
     * Asks for page "paly" with page size "1", because only the counts in the reply are used.
     * Example: a reply with "total" 37 and no "bfCount" stores "37" and "0".
     */
    public void getSadTaxClickNum(String paly,String sort)throws Exception{
        Map<String, Object> requestParams = RequestParams.grayPagedParams(this,paly,"1",sort);

        HttpClient client=HttpClient.getInstance(this);
        client.post("http://api.example:18082/csfw_jiekou/hangxin/tsPage", requestParams, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message msg = new Message();
                msg.what = 52;
                myHandler.sendMessage(msg);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                final String msgs = ResponseHandler
                        .handleResponseLenient(response, myHandler);
                Log.v("msgsmsgsmsgsmsgs",msgs);
                if (msgs != "false") {
                    Map<String, Object> map = (Map<String, Object>) JSONUtils.parse(msgs);
                    if(map.get("total")!=null){
                        ShuixinActivity.this.map.put("total",map.get("total").toString());
                    }else {
                        ShuixinActivity.this.map.put("total","0");
                    }
                    if(map.get("bfCount")!=null){
                        ShuixinActivity.this.map.put("bfCount",map.get("bfCount").toString());
                    }else {
                        ShuixinActivity.this.map.put("bfCount","0");
                    }

                    // Message 2 begins the first pull-refresh, which loads page 1 of the current
                    // feed.
                    myHandler.sendEmptyMessage(2);

                }
            }
        });
    }


    /**
     * Loads one page of ten articles from the portal, using the sort chosen by the tabs ("new" or
     * "hot").
     */
    public void initDate(final String pageNumber,final String loadType)throws Exception{
        Map<String, Object> requestParams = new HashMap<>();
        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("revert","paginate");
        paramsMap.put("sort",sort_shuixin);
        paramsMap.put("pagesize","10");
        paramsMap.put("pagenumber",pageNumber);
        requestParams.put("mode","native");
        requestParams.put("service","sxfw");
        HttpClient client=HttpClient.getInstance(this);
        client.postWithContent("http://portal.example/zstapp", requestParams,paramsMap, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed load-more gives its page back, so the next one asks for it again.
                if (loadType == "2") {
                    pageNum = pageNum - 1;
                }
                Message msg = new Message();
                msg.what = 52;
                myHandler.sendMessage(msg);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                final String msgs = ResponseHandler
                        .handleResponse(response, myHandler);

                if (msgs != "false") {
                    Map<String, Object> map = (Map<String, Object>) JSONUtils.parse(msgs);
                    String msg = new Gson().toJson(map.get("data"));
                    SxbbModel_list = new Gson().fromJson(msg, new TypeToken<List<Sxbb>>() {
                    }.getType());
                    listpage = SxbbModel_list;
                    // loadType "1" replaces the list, "2" appends the next page
                    if ("1".equals(pageNumber) && listpage.size() == 0) {
                        // An empty first page sends 5, which only ends the refresh. The articles
                        // already shown are left in place.
                        myHandler.sendEmptyMessage(5);
                    } else if (loadType == "1") {
                        myHandler.sendEmptyMessage(1);
                    } else if (loadType == "2") {
                        myHandler.sendEmptyMessage(4);

                    }
                }
            }
        });
    }


    /**
     * Message codes: 1 replaces the rows and binds the adapter, 2 begins a refresh, 4 appends a
     * page, 5 ends a refresh, 6 fetches the summary models, and 7 fetches the counts. Any other
     * code, such as the 52 sent on failure, falls to default.
     */
    public void initHandle() throws Exception {
        myHandler = new RefreshHandler(ShuixinActivity.this, client, urlstr,true,statutefragment_refresh,loadingDialog) {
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
                        // This runs only after setdate has created the adapter. Load-more follows
                        // at least one completed refresh.
                        shiuxinAdapter.notifyDataSetChanged();
                        statutefragment_refresh.endLoadingMore();
                        break;
                    case 5:
                        statutefragment_refresh.endRefreshing();
                        break;
                    case 6:
                        try {
                            getZcwjdClickNum();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                    case 7:

                        try {
                            getSadTaxClickNum("1", "desc");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:

                        break;
                }
                // Every code, including the ones handled above, is then also passed to
                // RefreshHandler's own handleMessage.
                super.handleMessage(msg);
            }

        };
    }

    /**
     * A pull-refresh always restarts at page 1. isFG decides whether the regulation request (with
     * the filters) or the article request is made.
     */
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        Log.v("111111111111111111","111111111111111111111");
        try {
            pageNum = 1;
            if(isFG){
            initDate(""+pageNum,"1",sort,isSelect);
            }else {
                if(this!=null) {
                    initDate("" + pageNum, "1");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        Log.v("2222222222222222","2222222222222222222222");
         // The page number is raised before the request. If the request fails, its onFailure
         // lowers it back.
         pageNum=pageNum+1;
        try {
            if(isFG){
                initDate(""+pageNum,"2",sort,isSelect);
            }else {
                initDate("" + pageNum, "2");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning true keeps the load-more indicator going until case 4 calls endLoadingMore.
        return true;
    }


    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.title_left:
                this.finish();
                break;
            default:
                break;
        }
    }

    public class SpaceItemDecoration extends RecyclerView.ItemDecoration{

        private int spacing;

        public SpaceItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            parent.getChildAdapterPosition(view);
            // Only the top offset is set, so each row is pushed down by the spacing given to the
            // constructor.
            outRect.top=spacing;
        }


    }

    /**
     * Loads a page of ten regulation entries from fgList with the given sort. Example: isSelect
     * "2" with faguiid 5 and date 3 adds cid=5 and rq=3 to the request.
     */
    public void initDate(final String pageNumber,final String loadType,String sort,String isSelect)throws Exception{

        Map<String, Object> requestParams = RequestParams.grayPagedParams(this,pageNumber,"10",sort);
         // Filter mode: "1" category + tax type + date, "2" category + date, "3" date only
         if(isSelect.equals("1")){
             requestParams.put("cid",faguiid);
             requestParams.put("szid",shuizhongid);
             requestParams.put("rq",date);
             Log.v("----------------","=================");

         }else if(isSelect.equals("2")){
             requestParams.put("cid",faguiid);
             requestParams.put("rq",date);
             Log.v("----------------","=================");
         }else if(isSelect.equals("3")){
             requestParams.put("rq",date);
         }
        HttpClient client=HttpClient.getInstance(this);
        client.post("http://api.example:18082/csfw_jiekou/hangxin/fgList", requestParams, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed load-more gives its page back, so the next one asks for it again.
                if (loadType == "2") {
                    pageNum = pageNum - 1;
                }
                Message msg = new Message();
                msg.what = 52;
                myHandler.sendMessage(msg);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                final String msgs = ResponseHandler
                        .handleResponseLenient(response, myHandler);
                Log.v("msgsmsgsmsgsmsgs",msgs);
                if (msgs != "false") {
                    Map<String, Object> map = (Map<String, Object>) JSONUtils.parse(msgs);
                        // The "data" entry is used directly as the list of row maps. FGlistpage is
                        // what upate and adddate copy into FGlist.
                        FGlistpage = (List<Map<String,Object>>)map.get("data");
                    if ("1".equals(pageNumber) && FGlistpage.size() == 0) {
                        // Unlike the article feed, an empty first page here sends 1. upate then
                        // clears FGlist, so a filter with no results shows an empty list.
                        myHandler.sendEmptyMessage(1);
                    } else if (loadType == "1") {
                        myHandler.sendEmptyMessage(1);
                    } else if (loadType == "2") {
                        myHandler.sendEmptyMessage(4);

                    }
                }
            }
        });
    }
}
