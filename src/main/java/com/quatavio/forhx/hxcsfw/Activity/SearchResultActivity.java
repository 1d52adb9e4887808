/*
 * Shows paged search results for the "keyword" extra in a pull-to-refresh RecyclerView.
 * Pull-to-refresh resets pageNum to 1 and load-more increments it; both call initDate, whose
 * callback stores the page in listpage and posts 1 (replace), 4 (append) or 5 (empty first page).
 * The handler then updates list and ends the refresh or load animation. setdate creates
 * WenbaListAdapter once over list and afterwards only notifies it. Item and play taps pass
 * ishaveJurisdiction, which reads the "ishy" preference, before opening a detail screen or marking
 * an item as playing in the shared MediaPlayerContorllerModel.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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
import com.quatavio.forhx.hxcsfw.MyViewHolder.FrescoRefreshViewHolder;
import com.quatavio.forhx.hxcsfw.Model.MediaPlayerContorllerModel;
import com.quatavio.forhx.hxcsfw.Model.WebDetailModel;
import com.quatavio.forhx.hxcsfw.Model.WenBaModel;
import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.config.ConfigMarker;
import com.quatavio.forhx.hxcsfw.config.HttpClient;
import com.quatavio.forhx.hxcsfw.searchmodel.SearchHistory;
import com.quatavio.forhx.hxcsfw.searchservice.SearchHistoryRepository;
import com.quatavio.forhx.hxcsfw.tools.LoadingDialog;
import com.quatavio.forhx.hxcsfw.tools.NetworkUtils;
import com.quatavio.forhx.hxcsfw.tools.RefreshHandler;
import com.quatavio.forhx.hxcsfw.tools.ResponseHandler;
import com.quatavio.forhx.hxcsfw.tools.SharedPrefs;
import qiu.niorgai.StatusBarCompat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchResultActivity extends Activity implements View.OnClickListener ,BGARefreshLayout.BGARefreshLayoutDelegate{
    private static HttpClient client;
    private static ConfigMarker urlstr;
    LoadingDialog loadingDialog;
    RefreshHandler myHandler;
    FrescoRefreshViewHolder mrefreshviewholder;
    BGARefreshLayout statutefragment_refresh;
    RecyclerView recyclerView;
    GridLayoutManager layoutManager;
    MediaPlayerContorllerModel playrmd;
    private WebDetailModel wdm;

    /**
     * WenBaModel_list holds the last parsed page and listpage refers to it; list is the adapter's
     * backing list, changed in place by upate and adddate, so it must stay the same instance.
     */
    List<WenBaModel> WenBaModel_list,listpage=new ArrayList<>(),list=new ArrayList<>();

    ImageView iv_left,iv_right,iv_no_data,iv_no_network;

    RelativeLayout rl_title;
    TextView title_center_tv,tv_right;
    ImageView title_center_iv;

    WenbaListAdapter wenbaAdapter;

    LinearLayout title_left,title_right;

    LinearLayout ll_cancle;
    EditText homefragment_edit;
    TextView  tv_search;

    /**
     * Last requested page, 1-based: refresh sets it to 1 and load-more increments it before
     * requesting.
     */
    int pageNum;
    String keyword ;
    int playposition;
    List<SearchHistory> hislist;
    SearchHistoryRepository shService;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        StatusBarCompat.setStatusBarColor(this, -12422406);
        wdm = new WebDetailModel();
        WenBaModel_list=new ArrayList<>();
        // Read before initView, which copies it into the input box.
        keyword=getIntent().getStringExtra("keyword");
        shService=new SearchHistoryRepository();
        initView();
        try {
            initHistoryData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A network type of -1 is treated as no connection: the no-network image shows and no
        // refresh starts.
        if(NetworkUtils.getNetworkType(this)==-1){
          iv_no_data.setVisibility(View.GONE);
          iv_no_network.setVisibility(View.VISIBLE);
        }else{
           iv_no_network.setVisibility(View.GONE);
           // Message 2 calls beginRefreshing, which calls back onBGARefreshLayoutBeginRefreshing
           // to load page 1.
           myHandler.sendEmptyMessage(2);
        }
        try {
            // Runs even offline, so wenbaAdapter exists over the still-empty list before onPause
            // notifies it.
            setdate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires the refresh layout to this activity as its delegate, lays results out in a single
     * column with a 1-pixel top gap per row, prepares the search box, and finally creates
     * myHandler.
     */
    public void initView(){

        tv_search=(TextView)findViewById(R.id.tv_search);
        iv_no_data=(ImageView)findViewById(R.id.iv_no_data);
        iv_no_network=(ImageView)findViewById(R.id.iv_no_network);
        recyclerView=(RecyclerView)findViewById(R.id.statutefragment_recyclerview);
        statutefragment_refresh=(BGARefreshLayout)findViewById(R.id.statutefragment_refresh);
        statutefragment_refresh.setDelegate(this);
        mrefreshviewholder=new FrescoRefreshViewHolder(this,true,true);
        statutefragment_refresh.setRefreshViewHolder(mrefreshviewholder);

        layoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(layoutManager);

        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(1);
        recyclerView.addItemDecoration(spaceItemDecoration);

        homefragment_edit=(EditText)findViewById(R.id.homefragment_edit);
        homefragment_edit.setText(keyword);
        // The keyword is set before the watcher is added, so the watcher does not fire for it and
        // the label is set here instead.
        tv_search.setText("搜索");
        homefragment_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(homefragment_edit.getText().toString().length()>0){
                    tv_search.setText("搜索");
                }else{
                    tv_search.setText("取消");
                }
            }
        });

        ll_cancle=(LinearLayout)findViewById(R.id.ll_cancle);
        ll_cancle.setOnClickListener(this);
        playrmd=new MediaPlayerContorllerModel();
        try {
            initHandle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen resets the player model and redraws the rows so they show the reset
        // state.
        playrmd.setPlayerReset();
        wenbaAdapter.notifyDataSetChanged();
    }


    /**
     * Loads every stored search with findAll, unlike the recent-only list on the search screen;
     * ifEqualsHistory compares against it.
     */
    public void initHistoryData() throws Exception{
        hislist=new ArrayList<>();
        hislist=shService.findAll();
    }

    public boolean ifEqualsHistory() throws Exception{
        boolean flag=false;
        for(int i=0;i<hislist.size();i++){
            if( homefragment_edit.getText().toString().equals(hislist.get(i).getSearchContent())){
                flag=true;
                break;
            }
        }
        return flag;
    }

    /**
     * pageNumber and type arrive as strings; type "1" is a refresh and "2" a load-more. The
     * request sends revert=paginate, the current keyword field, pagesize 10 and the page number.
     * Example: a refresh of page 1 returning no items posts 5; a load-more of page 3 returning 4
     * items posts 4, and those 4 are appended.
     */
    public void initDate(final String pageNumber, final String type) throws Exception {
        final Map<String ,Object>params = new HashMap<>();
        Map<String, Object> dates = new HashMap<String, Object>();
        dates.put("revert","paginate");
        dates.put("keyword",keyword);
        dates.put("pagesize","10");
        dates.put("pagenumber", pageNumber);
        params.put("mode","native");
        params.put("service","fwwb");

        client.getInstance(this).postWithContent("http://www.service.example/zstapp", params, dates,new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed load-more gives its page back, so the next one asks for it again.
                if (type == "2") {
                    pageNum = pageNum - 1;
                }
                Message msg = new Message();
                msg.what = 52;
                myHandler.sendMessage(msg);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = ResponseHandler.handleResponse(response,myHandler);
                if (string != "false") {
                    Map postDataMap = (Map) JSONUtils.parse(string);
                    String data = new Gson().toJson(postDataMap.get("data"));
                    // listpage is set to this same list; the handler reads it after the message
                    // arrives.
                    WenBaModel_list=new Gson().fromJson(data, new TypeToken<List<WenBaModel>>() {}.getType());
                    listpage=WenBaModel_list;
                    // The page-1 check comes first, so an empty first page posts 5 whatever the
                    // type; an empty later page still posts 4 and appends nothing.
                    if("1".equals(pageNumber)&&listpage.size()==0){
                      myHandler.sendEmptyMessage(5);
                    }else if(type=="1"){
                      myHandler.sendEmptyMessage(1);
                    }else if(type=="2"){
                      myHandler.sendEmptyMessage(4);
                    }
                }
            }
        });
    }

    /**
     * The first call creates the adapter over list and wires its listeners; later calls only
     * notify, since the adapter still holds the list that upate and adddate fill.
     */
    public void setdate() throws Exception{
      if(wenbaAdapter==null){
        wenbaAdapter = new WenbaListAdapter(this,list,playrmd);
        recyclerView.setAdapter(wenbaAdapter);
        //添加点击监听器对象
        wenbaAdapter.setOnItemClickListener(new WenbaListAdapter.ItemClickListener(){
            @Override
            public void onItemClick(View view, int position) {
                Log.v("---------","============position");
                // Access is checked with the item's isvip value; the single wdm instance is
                // overwritten on each tap before it is put in the intent.
                if(ishaveJurisdiction(list.get(position).getIsvip())) {
                    wdm.setId(String.valueOf(list.get(position).getId()) );
                    wdm.setType("wz");
                    wdm.setImg("");
                    wdm.setLink(list.get(position).getLink());
                    wdm.setTitle(list.get(position).getTitle());
                    Intent intent=new Intent();
                    intent.setClass(SearchResultActivity.this, WebBasiceDetailActivity.class);
                    intent.putExtra("wdm",wdm);
                    intent.putExtra("tital","问吧详情");
                    startActivity(intent);
                }
            }

        });
        wenbaAdapter.setOnClickListenerPlay(new WenbaListAdapter.PlayClickListener(){
            @Override
            public void onPlayClick(View view, int position) {
                // Sets the playing id on playrmd, the same object given to the adapter, then
                // redraws so rows can reflect which item plays.
                if(ishaveJurisdiction(list.get(position).getIsvip())) {
                    playrmd.setId(list.get(position).getId()+"");
                    wenbaAdapter.notifyDataSetChanged();
                }
            }
        });
      }else{
        wenbaAdapter.notifyDataSetChanged();
      }
    }
    public void adddate() throws Exception{
        // Appends the latest page for load-more.
        list.addAll(listpage);
    }
    public void upate() throws Exception{
        // Replaces the contents in place rather than assigning a new list, which keeps the adapter
        // bound to the same object.
        list.clear();
        list.addAll(listpage);
    }

    /**
     * Case 1 replaces the results or shows the no-data image when the page is empty, and always
     * ends refreshing. Case 2 starts a refresh. Case 4 appends and ends loading more. Case 5 shows
     * no-data for an empty first page. Every message, including 52 from failed requests, then goes
     * on to RefreshHandler.handleMessage.
     */
    public void initHandle() throws Exception {
        myHandler = new RefreshHandler( this,client,urlstr,true,statutefragment_refresh,loadingDialog){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        if(listpage.size()==0){
                           statutefragment_refresh.setVisibility(View.GONE);
                           iv_no_data.setVisibility(View.VISIBLE);
                        }else{
                          statutefragment_refresh.setVisibility(View.VISIBLE);
                          iv_no_data.setVisibility(View.GONE);
                          try {
                            upate();
                            setdate();
                          } catch (Exception e) {
                            e.printStackTrace();
                          }
                        }
                        Log.v("33333333333333","333333333333333");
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
                        wenbaAdapter.notifyDataSetChanged();
                        statutefragment_refresh.endLoadingMore();
                        break;
                    case 5:
                        iv_no_data.setVisibility(View.VISIBLE);
                        statutefragment_refresh.setVisibility(View.GONE);
                        statutefragment_refresh.endRefreshing();
                        break;

                }
                super.handleMessage(msg);
            }
        };
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        Log.v("111111111111111111","111111111111111111111");
        iv_no_network.setVisibility(View.GONE);
        iv_no_data.setVisibility(View.GONE);
        pageNum=1;
        if(SearchResultActivity.this!=null) {
            try {
                initDate(pageNum + "","1");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        Log.v("2222222222222222","2222222222222222222222");
        iv_no_network.setVisibility(View.GONE);
        iv_no_data.setVisibility(View.GONE);
        pageNum=pageNum+1;
        try {
            initDate(pageNum+"","2");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void onClick(View v) {
       switch (v.getId()){


           case R.id.ll_cancle:
               keyword=homefragment_edit.getText().toString();
               if("搜索".equals(tv_search.getText())) {
                   myHandler.sendEmptyMessage(2);
               }else if("取消".equals(tv_search.getText())) {
                 this.finish();
               }else{
                 this.finish();
               }
              break;
          }
    }
    /**
     * "N" allows access without further checks. Otherwise the "ishy" preference decides,
     * defaulting to "3" when absent: "0" shows a toast and denies, "1" allows, "3" opens
     * LoginActivity and denies, and any other value denies. Example: isvip "Y" with ishy "1"
     * returns true.
     */
    private boolean ishaveJurisdiction(String jurisdictionStr){
            boolean flag=true;
        if(!"N".equals(jurisdictionStr)){
            String ishy = SharedPrefs.get(this, "ishy", "3")+"";
            if(ishy.equals("0")){
               Toast.makeText(this, "您还不是会员，暂时无法查看", Toast.LENGTH_SHORT).show();
               flag=false;
            }else if(ishy.equals("1")){
            }else if(ishy.equals("3")){
               Intent intent=new Intent();
               intent.setClass(SearchResultActivity.this,LoginActivity.class);
               startActivity(intent);
               flag=false;
            }else{
               flag=false;
            }
        }
        return flag;
    }


    /**
     * recyclerview 分割线粗细
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;
        public SpaceItemDecoration(int spacing) {
            this.spacing = spacing;
        }
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // Only the top offset is set, so with spacing 1 every row, the first included, gets a
            // 1-pixel gap above it.
            outRect.top = spacing;
        }
    }
}
