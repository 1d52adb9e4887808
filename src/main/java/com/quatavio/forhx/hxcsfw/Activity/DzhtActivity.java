/*
 * Shows the user's electronic contracts in a pull-to-refresh list and opens a web page of contract
 * records. onCreate builds the title bar, then runs initView, which also creates the
 * RefreshHandler, and finally posts message 2. That message starts the refresh animation, and its
 * delegate callback requests page 1. The network callback parses the reply into listpage and
 * answers with message 1, 4 or 5. The handler then copies listpage into list, which backs the
 * adapter. The right title button posts 7, which builds an encrypted query URL and launches a web
 * activity.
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
import com.quatavio.forhx.hxcsfw.Adapter.DZhtListAdapter;
import com.quatavio.forhx.hxcsfw.MyViewHolder.FrescoRefreshViewHolder;
import com.quatavio.forhx.hxcsfw.Model.DzhtModel;
import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.config.ConfigMarker;
import com.quatavio.forhx.hxcsfw.config.HttpClient;
import com.quatavio.forhx.hxcsfw.tools.DesUtils;
import com.quatavio.forhx.hxcsfw.tools.LoadingDialog;
import com.quatavio.forhx.hxcsfw.tools.RefreshHandler;
import com.quatavio.forhx.hxcsfw.tools.ResponseHandler;
import com.quatavio.forhx.hxcsfw.tools.SharedPrefs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DzhtActivity extends Activity implements View.OnClickListener,BGARefreshLayout.BGARefreshLayoutDelegate {
    ImageView iv_left, iv_right;
    TextView title_center_tv;
    ImageView title_center_iv;
    LinearLayout title_left, title_right;
    TextView tv_right;

    RecyclerView recyclerView;
    BGARefreshLayout statutefragment_refresh;
    GridLayoutManager layoutManager;
    private static HttpClient client;
    private static ConfigMarker urlstr;
    RelativeLayout rl_title;
    LinearLayout iv_no_data, ll_not_valid_user;
    TextView tv_not_valid_user_tip;
    /**
     * Backs the adapter; upate and adddate change it in place rather than reassigning it, because
     * the adapter was built with this instance.
     */
    List<DzhtModel> list = new ArrayList<>();
    DZhtListAdapter adapter;
    /**
     * Latest page from the server; each response replaces it before message 1 or 4 copies it into
     * list.
     */
    List<DzhtModel> listpage = new ArrayList<>();
    //页码
    int pageNum;

    FrescoRefreshViewHolder mrefreshviewholder;
    LoadingDialog loadingDialog;
    RefreshHandler myHandler;
    String webcontent="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dzht);
        initActionBar();
        initView();
        // Must follow initView, because myHandler is created there; message 2 begins refreshing,
        // which calls onBGARefreshLayoutBeginRefreshing and so loads page 1.
        myHandler.sendEmptyMessage(2);

    }

    public void initView() {

        iv_no_data = (LinearLayout) this.findViewById(R.id.iv_no_data);
        ll_not_valid_user = (LinearLayout) this.findViewById(R.id.ll_not_valid_user);
        tv_not_valid_user_tip = (TextView) this.findViewById(R.id.tv_not_valid_user_tip);

        recyclerView = (RecyclerView) this.findViewById(R.id.statutefragment_recyclerview);
        statutefragment_refresh = (BGARefreshLayout) this.findViewById(R.id.statutefragment_refresh);
        statutefragment_refresh.setDelegate(this);
        mrefreshviewholder = new FrescoRefreshViewHolder(this, true, true);
        statutefragment_refresh.setRefreshViewHolder(mrefreshviewholder);
        //初始化recyclerview
        layoutManager = new GridLayoutManager(this, 1);//创建布局管理
        recyclerView.setLayoutManager(layoutManager);
        Log.v("---------", "============实例化");
        // Adds a 1-pixel top inset above each row through the inner SpaceItemDecoration.
        SpaceItemDecoration decoration = new SpaceItemDecoration(1);
        recyclerView.addItemDecoration(decoration);
        // Runs after statutefragment_refresh and ll_not_valid_user are looked up, because those
        // references are passed to the RefreshHandler constructor.
        try {
            initHandle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initActionBar() {
        title_left = (LinearLayout) this.findViewById(R.id.title_left);
        iv_left = (ImageView) this.findViewById(R.id.iv_left);
        title_right = (LinearLayout) this.findViewById(R.id.title_right);
        // The right title button opens the contract records through message 7.
        title_right.setOnClickListener(this);
        tv_right = (TextView) this.findViewById(R.id.tv_right);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("合同记录");
        title_center_tv = (TextView) this.findViewById(R.id.title_center_tv);
        title_center_iv = (ImageView) this.findViewById(R.id.title_center_iv);
        title_right = (LinearLayout) this.findViewById(R.id.title_right);

        iv_right = (ImageView) this.findViewById(R.id.iv_right);
        tv_right = (TextView) this.findViewById(R.id.tv_right);
        title_center_tv.setVisibility(View.VISIBLE);
        title_center_tv.setText("电子合同");
        //事件监听
        title_left.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_left:
                finish();
                break;
            case R.id.title_right:
                myHandler.sendEmptyMessage(7);
                    break;
        }
    }
    public void adddate() throws Exception {
        // Load-more path: the new page is appended after the rows already shown.
        list.addAll(listpage);
    }

    public void upate() throws Exception {
        // Clearing before copying makes a refresh replace the rows instead of appending them,
        // while the list object stays the one the adapter holds.
        list.clear();
        list.addAll(listpage);
    }

    public void initHandle() throws Exception {
        // The local cases run first, and the base class's handleMessage is called at the end for
        // every code, including ones not listed here.
        myHandler = new RefreshHandler(this,this,client,urlstr,true,statutefragment_refresh,loadingDialog,ll_not_valid_user) {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // First page loaded: replace the list contents, create or refresh the adapter,
                    // then stop the refresh animation.
                    case 1:
                        iv_no_data.setVisibility(View.GONE);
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
                    // Next page: append to the list, notify the existing adapter, then end the
                    // load-more animation.
                    case 4:
                        iv_no_data.setVisibility(View.GONE);
                        try {
                            adddate();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        adapter.notifyDataSetChanged();
                        statutefragment_refresh.endLoadingMore();
                        break;
                    case 5:
                        //没有数据
                        statutefragment_refresh.endRefreshing();
                        iv_no_data.setVisibility(View.VISIBLE);
                        break;
                    case 6:
                        statutefragment_refresh.endLoadingMore();
                        break;
                    case 7:
                        try {
                            initWebDate();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // Opens the record list screen with the title and the webcontent string as
                    // extras.
                    case 8:
                        Intent intent =new Intent();
                        intent.setClass(DzhtActivity.this, WebDzhtListActivity.class);
                        intent.putExtra("tital","合同记录");
                        intent.putExtra("content",webcontent);
                        startActivity(intent);
                        break;
                    case 9:
                        Toast.makeText(DzhtActivity.this, "请求错误返回值为空", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }

    public void setdate() throws Exception {
        // The adapter is created only on the first successful load; later loads just notify it,
        // because list was changed in place.
        if (adapter == null) {
            //加载数据
            adapter = new DZhtListAdapter(DzhtActivity.this, list);
            recyclerView.setAdapter(adapter);
            //设置点击事件
            adapter.setOnItemClickListener(new DZhtListAdapter.ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Log.v("---------", "============position");
                }
            });
            // The empty anonymous body compiles only because PayButtonListener declares no
            // abstract methods.
            adapter.setOnPayButtonListener(new DZhtListAdapter.PayButtonListener() {
            });

        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Posts revert signlist and the stored "nsrsbh" as username to the agreement service. pagenum
     * is used only to detect an empty first page. type picks the reply message: "1" refresh
     * (message 1), "2" append (message 4).
     */
    public void initDate(String pagenum, final String type) throws Exception {
        Map<String, Object> parrams = new HashMap<>();
        Map<String, Object> contents = new HashMap<>();
        Map<String, Object> contentlist = new HashMap<>();
        contents.put("revert", "signlist");
        String ts = (String) SharedPrefs.get(this, "nsrsbh", "");

        contents.put("username", ts);
        parrams.put("mode", "native");
        parrams.put("service", "agreement");
        final String pagenums = pagenum;
        client.getInstance(this).postWithContent("http://www.taxservice.example/zstapp", parrams, contents, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message message = new Message();
                message.what = 52;
                myHandler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String str = ResponseHandler.handleResponse(response, myHandler);
                if (str == "false") {
                } else {

                    String joinstr = str;
                    // The body is parsed to a map and its "data" value is re-serialised with Gson
                    // and parsed again. Then "list" is serialised once more and read as
                    // List<DzhtModel>. For example, {"data":{"list":[{...},{...}]}} leaves two
                    // models in listpage.
                    Map<String, Object> mToken = (Map<String, Object>) JSONUtils.parse(joinstr);
                    Gson gson = new Gson();
                    String data = gson.toJson(mToken.get("data"));
                    Map<String, Object> mTokenList = (Map<String, Object>) JSONUtils.parse(data);
                    Gson gson2 = new Gson();
                    String list = gson2.toJson(mTokenList.get("list"));

                    listpage = gson2.fromJson(list, new TypeToken<List<DzhtModel>>() {
                    }.getType());

                    // Only an empty first page counts as no data: pagenum "1" with zero items
                    // posts 5 and shows the empty view, while an empty later page goes on to the
                    // type check.
                    if ("1".equals(pagenums) && listpage.size() == 0) {
                        myHandler.sendEmptyMessage(5);
                    } else {
                        if (type == "1") {
                            myHandler.sendEmptyMessage(1);
                        } else if (type == "2") {
                            myHandler.sendEmptyMessage(4);
                        }

                    }
                }
            }
        });

    }
    /**
     * Builds {mode: web, service: signlist, content: {username, id: "1"}} as JSON, DES-encrypts it
     * with DesUtils and passes it as the params query value to a web view activity.
     */
    public void initWebDate() throws  Exception{
        Map<String, Object> parrams = new HashMap<>();
        Map<String, Object> contents = new HashMap<>();
        contents.put("username",(String) SharedPrefs.get(this, "nsrsbh", ""));
        contents.put("id","1");
        parrams.put("mode", "web");
        parrams.put("service", "signlist");
        parrams.put("content",contents);
        String up = new Gson().toJson(parrams);
        try {
            String po = DesUtils.encryptDes(up);
            Log.i("up--------------------", po);
            // In a query string '/', '=' and '+' carry special meaning ('+' reads as a space), so
            // these three are percent-encoded by hand and all other characters are left as they
            // are.
            po=po.replace("/","%2F").replace("=","%3D").replace("+","%2B");
            String url="http://www.taxservice.example/zstapp?params="+po;
            Log.i("url------------------", url);
            Intent intent =new Intent();
            intent.setClass(this,WebBasiceActivity.class);
            intent.putExtra("url",url);
            intent.putExtra("tital","合同记录");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-to-refresh always restarts at page 1 with type "1", so the reply replaces the list.
        pageNum = 1;
        if (this != null) {
            try {
                initDate("" + pageNum, "1");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // No load-more request is made here, whatever the list position.
        return false;
    }

    /**
     * Gives every item the same top inset of topOffset pixels, whatever its position; RecyclerView
     * resets the other sides to 0 before calling getItemOffsets.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int topOffset;

        public SpaceItemDecoration(int topOffset1) {
            topOffset = topOffset1;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            outRect.top = topOffset;
        }
    }
}
