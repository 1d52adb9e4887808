/*
 * Lists the orders for the username stored under "nsrsbh" as a pull-to-refresh, load-more list,
 * and starts payment for one order. A refresh or load-more gesture calls initDate with a page
 * number and a mode: "1" replaces the list and "2" appends to it. Its network callback parses the
 * page into listpage and posts a message number to myHandler. handleMessage then copies listpage
 * into list, which backs the adapter, and ends the refresh or load-more. Tapping a row opens
 * OrderDetailActivity, and a result of 104 clears the list and reloads page 1. The pay button runs
 * prePayOrder, whose success message opens a CoursePayHelper popup built from the returned
 * OrderModel.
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
import com.quatavio.forhx.hxcsfw.Adapter.OrderListAdapter;
import com.quatavio.forhx.hxcsfw.Model.KechengDetilModel;
import com.quatavio.forhx.hxcsfw.Model.MyOrderModel;
import com.quatavio.forhx.hxcsfw.Model.OrderModel;
import com.quatavio.forhx.hxcsfw.MyViewHolder.FrescoRefreshViewHolder;
import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.config.AppConfig;
import com.quatavio.forhx.hxcsfw.config.ConfigMarker;
import com.quatavio.forhx.hxcsfw.config.HttpClient;
import com.quatavio.forhx.hxcsfw.pay.CoursePayHelper;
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

public class OrderListActivity extends Activity implements View.OnClickListener,BGARefreshLayout.BGARefreshLayoutDelegate{
    RecyclerView recyclerView;
    GridLayoutManager layoutManager;
    BGARefreshLayout statutefragment_refresh;
    FrescoRefreshViewHolder mrefreshviewholder;
    LinearLayout iv_no_data;
    /**
     * Last page requested. It is set to 1 on refresh, goes up by one per load-more, and goes back
     * down by one when a load-more request fails.
     */
    int pageNum;
    RelativeLayout rl_title;
    LinearLayout title_left;
    ImageView iv_left;
    TextView title_center_tv;
    ImageView title_center_iv;
    LinearLayout title_right;
    ImageView iv_right;
    TextView tv_right;
    RefreshHandler myHandler;
    private static HttpClient client;
    private static ConfigMarker urlstr;
    OrderModel orderModel;
    List<MyOrderModel> orderModel_list;
    /**
     * The order picked for payment by prePayOrder; message 6 reads its price.
     */
    MyOrderModel myOrderModel;
    LoadingDialog loadingDialog;
    OrderListAdapter orderAdapter;
    /**
     * The adapter gets this reference once in setdate, so the list must be changed in place
     * (clear/addAll) and never reassigned, or the adapter would keep showing the old list.
     */
    List<MyOrderModel> list=new ArrayList<>();
    /**
     * Latest page parsed by the network callback, handed to messages 1 and 4 through this shared
     * field.
     */
    List<MyOrderModel> listpage=new ArrayList<>();
    KechengDetilModel md;
    CoursePayHelper wxpayUtils;
    String type="fpgl";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        StatusBarCompat.setStatusBarColor(this, -12422406);
        loadingDialog=new LoadingDialog(this);
        orderModel_list=new ArrayList<>();
        orderModel=new OrderModel();
        myOrderModel=new MyOrderModel();
        md=new KechengDetilModel();
        // initView builds myHandler, and the handler constructor takes loadingDialog and the
        // refresh layout as they are at that moment. So loadingDialog must already exist, and
        // myHandler must exist before the sendEmptyMessage below.
        initActionBar();
        initView();
        type = getIntent().getStringExtra("type");
        // Message 2 is only queued, so setdate below attaches the adapter before beginRefreshing
        // fires the delegate, which loads page 1 in mode "1".
        myHandler.sendEmptyMessage(2);
        try {
            setdate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initActionBar(){
        title_left=(LinearLayout)findViewById(R.id.title_left);
        iv_left=(ImageView) findViewById(R.id.iv_left);

        title_center_tv=(TextView) findViewById(R.id.title_center_tv);
        title_center_iv=(ImageView) findViewById(R.id.title_center_iv);

        title_right=(LinearLayout)findViewById(R.id.title_right);
        iv_right=(ImageView) findViewById(R.id.iv_right);
        tv_right=(TextView) findViewById(R.id.tv_right);

        title_center_tv.setVisibility(View.VISIBLE);
        title_center_tv.setText("我的订单");
        title_left.setOnClickListener(this);
    }

    public void initView(){
        iv_no_data=(LinearLayout) findViewById(R.id.iv_no_data);
        recyclerView = (RecyclerView) findViewById(R.id.statutefragment_recyclerview);
        statutefragment_refresh = (BGARefreshLayout) findViewById(R.id.statutefragment_refresh);
        statutefragment_refresh.setDelegate(this);
        mrefreshviewholder=new FrescoRefreshViewHolder(this,true,true);
        statutefragment_refresh.setRefreshViewHolder(mrefreshviewholder);

        layoutManager = new GridLayoutManager(this, 1);

        recyclerView.setLayoutManager(layoutManager);
        // orderAdapter is still null at this point; setdate attaches the real adapter.
        recyclerView.setAdapter(orderAdapter);
        Log.v("---------", "============实例化");
        SpaceItemDecoration sfsfsfsdf=new SpaceItemDecoration(1);
        // With space 1, each row gets a one-pixel gap above it.
        recyclerView.addItemDecoration(sfsfsfsdf);
        try {
            // Runs last because the handler is given statutefragment_refresh, which must already
            // be looked up.
            initHandle();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Item decoration that puts space pixels above every row, the first included; only the top
     * inset is set.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int pos = parent.getChildAdapterPosition(view);//获取view在adapter中的位置。
            outRect.top = space;
        }
    }

    /**
     * Posts one page request. pageNum is the page as a string, and type is "1" for a refresh or
     * "2" for a load-more; type decides which message the response sends.
     */
    public void initDate(final String pageNum,final String type) throws Exception{
        Map<String, Object> data = new HashMap<>();
        Map<String, Object> json1 = new HashMap<>();
        Map<String, Object> json2 = new HashMap<>();
        json1.put("revert", "list");
        json1.put("username",(String)SharedPrefs.get(this,"nsrsbh",""));
        json2.put("page",pageNum);
        // Ten orders per page, sent as strings like the page number.
        json2.put("limit","10");
        json2.put("mode","hxjt");
        json1.put("dto",json2);
        data.put("mode","native");
        data.put("service","order");
        // The callback does no view work itself; it reports back only through message numbers that
        // myHandler handles.
        client.getInstance(this).postWithContent("https://www.service.example/zstapp", data,json1,( new Callback() {
            @Override
            public void onFailure(Call call, IOException thrown) {
                // A failed load-more gives its page back, so the next one asks for it again.
                if(type=="2"){
                    OrderListActivity.this.pageNum--;
                }
                Message msg=new Message();
                // 52 has no case in the switch; super.handleMessage ends the refresh or load-more.
                msg.what=52;
                myHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String str_data=ResponseHandler.handleResponse(response,myHandler);
                if(str_data!="false"){
                    Map<String, Object> map = (Map<String, Object>) JSONUtils.parse(str_data);
                    // The parsed "data" value is turned back into JSON so Gson can build a typed
                    // List<MyOrderModel> from it.
                    String str_map=new Gson().toJson(map.get("data"));
                    orderModel_list=new Gson().fromJson(str_map, new TypeToken<List<MyOrderModel>>(){}.getType());
                    listpage=orderModel_list;
                    // Page "1" with no orders sends 5, which shows the empty view. An empty later
                    // page still sends 4 and appends nothing. Any other page sends 1 or 4 by mode.
                    if("1".equals(pageNum)&&listpage.size()==0){
                        myHandler.sendEmptyMessage(5);
                    }else{
                        if(type=="1"){
                            myHandler.sendEmptyMessage(1);
                        }else if(type=="2"){
                            myHandler.sendEmptyMessage(4);
                        }
                    }
                }

            }


        }));
    }

    /**
     * On the first call, creates the adapter around list and wires row and pay-button clicks. On
     * later calls (message 1), only redraws.
     */
    public void setdate() throws Exception{
        if (orderAdapter == null) {
            orderAdapter = new OrderListAdapter(this, list);
            recyclerView.setAdapter(orderAdapter);

            orderAdapter.setOnItemClickListener(new OrderListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Log.v("---------", "============position");
                    Intent intent = new Intent();
                    intent.setClass(OrderListActivity.this, OrderDetailActivity.class);
                    // The tapped order is passed to the detail screen; request code 103 is matched
                    // in onActivityResult.
                    intent.putExtra("myOrderModel", list.get(position));
                    startActivityForResult(intent,103);
                }
            });
            orderAdapter.setOnPayButtonListener(new OrderListAdapter.onPayButtonListener() {
                @Override
                public void onPayButtonClick(View view, int position) {
                    try {
                        prePayOrder(position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } else {
            orderAdapter.notifyDataSetChanged();
        }
    }

    public void adddate() throws Exception{
        // Load-more: keeps the shown rows and adds the new page after them.
        list.addAll(listpage);
    }

    public void upate() throws Exception{
        // Refresh: the shown rows are replaced by page 1.
        list.clear();
        list.addAll(listpage);
    }

    public void initHandle() throws Exception{
        // Message table: 1 replace and end refresh, 2 start refresh, 4 append and end load-more, 5
        // show empty view, 6 open pay popup, 7 show pay failure.
        myHandler= new RefreshHandler(this,client,urlstr,true,statutefragment_refresh,loadingDialog){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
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
                    case 4:
                        iv_no_data.setVisibility(View.GONE);
                        try {
                            adddate();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        orderAdapter.notifyDataSetChanged();
                        statutefragment_refresh.endLoadingMore();
                        break;
                    case 5:
                        statutefragment_refresh.endRefreshing();
                        iv_no_data.setVisibility(View.VISIBLE);
                        break;
                    case 6:
                        loadingDialog.dismiss();
                        // The pay helper reads the amount from md, so the chosen order's price is
                        // copied in before the helper is built.
                        md.setCharged("" + myOrderModel.getKC_PRICE());
                        wxpayUtils=new CoursePayHelper(OrderListActivity.this,OrderListActivity.this,orderModel,md,"list");
                        wxpayUtils.showPopup();
                        break;
                    case 7:
                        loadingDialog.dismiss();
                        Toast.makeText(OrderListActivity.this, "支付订单失败，请稍后再试！", Toast.LENGTH_SHORT).show();
                        break;
                }
                // Every message, handled here or not, also reaches RefreshHandler's own handling.
                super.handleMessage(msg);
            }
        };
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        Log.v("111111111111111111","111111111111111111111");
        // A refresh always restarts from page 1, so a later load-more asks for page 2.
        pageNum = 1;
        if(this!=null){
            try {
                initDate(""+pageNum,"1");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        Log.v("2222222222222222","2222222222222222222222");
        // For example, after a refresh and two load-mores pageNum is 3; if page 3 fails, onFailure
        // brings it back to 2, so the next gesture asks for 3 again.
        pageNum++;
        try {
            initDate(""+pageNum,"2");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning true tells BGARefreshLayout a load is under way; message 4, or
        // super.handleMessage on failure, ends it.
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.title_left:
                finish();
                break;
        }
    }

    public void prePayOrder(int pos) throws Exception{
        // The clicked order is kept in myOrderModel because message 6 later needs its price.
        myOrderModel=list.get(pos);
        loadingDialog.show();
        Map<String, Object> data = new HashMap<>();
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> params2 = new HashMap<>();
        params.put("revert", "payorder");
        params.put("username", SharedPrefs.get(this,"nsrsbh",""));
        params2.put("orderId",myOrderModel.getID());
        params2.put("orderNo",myOrderModel.getORDERNO());
        params.put("dto",params2);
        data.put("mode", "native");
        data.put("service", "order");
        client.getInstance(this).postWithContent("https://www.service.example/zstapp", data, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException thrown) {
                Message msg=new Message();
                msg.what=52;
                myHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String str_data=ResponseHandler.handleResponse(response,myHandler);
                if(str_data!="false"){
                    // The whole response body, not its "data" part, becomes the OrderModel; its
                    // result_code picks message 6 or 7.
                    orderModel=new Gson().fromJson(str_data, new TypeToken<OrderModel>(){}.getType());
                    if("SUCCESS".equals(orderModel.getResult_code())){
                        myHandler.sendEmptyMessage(6);
                    }else{
                        myHandler.sendEmptyMessage(7);
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 103:
                if (resultCode == 104){
                    // Clearing before message 2 empties the list while page 1 is fetched again; the
                    // adapter is told, so a scroll meanwhile binds no row that is gone.
                    list.clear();
                    if (orderAdapter != null) {
                        orderAdapter.notifyDataSetChanged();
                    }
                    myHandler.sendEmptyMessage(2);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // One-shot flag set outside this screen: it is cleared here so only the first resume after
        // it is set reloads the list.
        if (AppConfig.debugMode){
            AppConfig.debugMode=false;
            myHandler.sendEmptyMessage(2);
        }
    }
}
