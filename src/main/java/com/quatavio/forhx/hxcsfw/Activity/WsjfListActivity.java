/*
 * Shows a pull-to-refresh, paged list of WSJFModel rows fetched from the order service, and opens
 * WsjfActivity with a row when its pay button is pressed. onCreate builds the views and the
 * RefreshHandler, then posts code 2, which starts the refresh layout. The layout's delegate
 * callbacks call initDate with a page number. Its network callback stores the page in listpage and
 * posts a result code, and the handler then copies listpage into list, which backs the adapter,
 * and ends the refresh or load-more animation. onResume starts one more refresh whenever
 * AppConfig.debugMode has been set.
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
import com.quatavio.forhx.hxcsfw.Adapter.WsjfListAdapter;
import com.quatavio.forhx.hxcsfw.Model.KechengDetilModel;
import com.quatavio.forhx.hxcsfw.Model.MyOrderModel;
import com.quatavio.forhx.hxcsfw.Model.OrderModel;
import com.quatavio.forhx.hxcsfw.Model.WSJFListModel;
import com.quatavio.forhx.hxcsfw.Model.WSJFModel;
import com.quatavio.forhx.hxcsfw.MyViewHolder.FrescoRefreshViewHolder;
import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.config.AppConfig;
import com.quatavio.forhx.hxcsfw.config.HttpClient;
import com.quatavio.forhx.hxcsfw.config.ConfigMarker;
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

public class WsjfListActivity extends Activity implements
		View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {
	LoadingDialog loadingDialog;
	TextView title_center_tv,tv_not_valid_user_tip;
	ImageView iv_right, iv_left, title_center_iv;
	LinearLayout title_left, title_right,iv_no_data,ll_not_valid_user;

	List<MyOrderModel> orderModel_list;
	KechengDetilModel md;
	OrderModel orderModel;
	WSJFListModel wsjfListModel;
	WSJFModel wsjfModel;
	/**
	 * Default type, overwritten in onCreate by the launching intent's "type" extra.
	 */
	String type = "fpgl";

	TextView tv_right;
	RelativeLayout rl_title;
	BGARefreshLayout statutefragment_refresh;
	RecyclerView recyclerView;
	WsjfListAdapter wsjfAdapter;
	GridLayoutManager layoutManager;
	/**
	 * Rows the adapter displays; only handler codes 1, 4 and 5 change it.
	 */
	List<WSJFModel> list = new ArrayList<WSJFModel>();
	/**
	 * Rows of the latest response, written by the network callback and read by upate or adddate.
	 */
	List<WSJFModel> listpage = new ArrayList<WSJFModel>();
	/**
	 * Page last requested: reset to 1 by a refresh, raised by load-more, and lowered again when a
	 * load-more request fails.
	 */
	int pageNum;

	private static HttpClient client;
	private static ConfigMarker urlstr;
	CoursePayHelper wxpayUtils;
	RefreshHandler myHandler;
	FrescoRefreshViewHolder mrefreshviewholder;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_wsjf_list);

		StatusBarCompat.setStatusBarColor(this, -12422406);

		loadingDialog = new LoadingDialog(this);
		orderModel_list = new ArrayList<MyOrderModel>();
		orderModel = new OrderModel();
		wsjfListModel = new WSJFListModel();
		wsjfModel = new WSJFModel();
		md = new KechengDetilModel();
		initActionBar();
		initView();

		Intent intent=this.getIntent();
		// getStringExtra gives null when the intent carries no "type" extra, so the "fpgl" default
		// is replaced either way.
		type=intent.getStringExtra("type");


		// Code 2 calls beginRefreshing, which makes the layout call
		// onBGARefreshLayoutBeginRefreshing and load page 1; myHandler exists here only because
		// initView already ran initHandle.
		myHandler.sendEmptyMessage(2);

	}

	public void initActionBar() {

		// 初始化标题栏
		title_left = (LinearLayout) findViewById(R.id.title_left);
		iv_left = (ImageView) findViewById(R.id.iv_left);
		title_center_tv = (TextView) findViewById(R.id.title_center_tv);
		title_center_iv = (ImageView) findViewById(R.id.title_center_iv);
		title_right = (LinearLayout) findViewById(R.id.title_right);
		iv_right = (ImageView) findViewById(R.id.iv_right);
		tv_right = (TextView) findViewById(R.id.tv_right);
		title_center_tv.setVisibility(View.VISIBLE);
		title_center_tv.setText("网上缴费");


		title_left.setOnClickListener(this);

	}

	public void initView() {

		iv_no_data = (LinearLayout)findViewById(R.id.iv_no_data);
		ll_not_valid_user = (LinearLayout)findViewById(R.id.ll_not_valid_user);
		tv_not_valid_user_tip = (TextView)findViewById(R.id.tv_not_valid_user_tip);

		recyclerView = (RecyclerView) findViewById(R.id.statutefragment_recyclerview);
		statutefragment_refresh = (BGARefreshLayout) findViewById(R.id.statutefragment_refresh);
		statutefragment_refresh.setDelegate(this);

		mrefreshviewholder=new FrescoRefreshViewHolder(this,true,true);
		statutefragment_refresh.setRefreshViewHolder(mrefreshviewholder);

		// A one-column grid, so rows stack as a single vertical list.
		layoutManager=new GridLayoutManager(this,1);

		recyclerView.setLayoutManager(layoutManager);

		// wsjfAdapter is still null at this point; setdate creates and attaches the adapter once
		// the first page arrives.
		recyclerView.setAdapter(wsjfAdapter);



		Log.v("---------","============实例化");

		// Puts a 1 pixel gap above every row.
		SpaceItemDecoration spacing = new SpaceItemDecoration(1);
		recyclerView.addItemDecoration(spacing);


		// The handler must exist before onCreate posts code 2.
		try {
			initHandle();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * page is a 1-based page number as text, 10 rows per page. loadType "1" replaces the list and
	 * "2" appends. The callback stores listpage, steps pageNum back after a failed load-more, and
	 * posts codes: 5 empty first page, 1 refresh, 4 more, 6 no data field, 52 failure.
	 */
	public void initDate(String page,String loadType) throws Exception {

		Map<String, Object> data = new HashMap<>();
		Map<String, Object> paramData = new HashMap<>();
		Map dto=new HashMap<>();
		// paramData carries the user name stored under "nsrsbh" and a nested dto with category
		// "1", the page and a page size of 10; data names the backend service.
		paramData.put("revert", "goodslist");
		paramData.put("username", (String) SharedPrefs.get(this, "nsrsbh", ""));
		dto.put("cat", "1");
		dto.put("page", page);
		dto.put("limit", "10");
		paramData.put("dto", dto);
		data.put("mode", "native");
		data.put("service", "order");
		client.getInstance(this).postWithContent("http://www.service.example/zstapp", data, paramData, new Callback() {

			@Override
			public void onFailure(Call call, IOException e) {
				if ("2".equals(loadType)) {
					pageNum--;
				}
				Message msg = new Message();
				msg.what = 52;
				myHandler.sendMessage(msg);
			}
			@Override
			public void onResponse(Call call, Response response) throws IOException {

				// The literal "false" marks a response that is not to be parsed here.
				String str = ResponseHandler.handleResponse(response, myHandler);
				if (str != "false") {

					Map dataMap = (Map) JSONUtils.parse(str);

					// The whole body is parsed as WSJFListModel, whose data field holds the page
					// of rows.
					wsjfListModel = new Gson().fromJson(str, new TypeToken<WSJFListModel>() {}.getType());

					if (wsjfListModel.getData() != null){
						listpage = wsjfListModel.getData();
						// The empty-first-page test runs before loadType is checked, so a refresh
						// returning 0 rows posts 5, while an empty later page, such as page 3 with
						// loadType "2", posts 4 and appends nothing.
						if ("1".equals(page)&&listpage.size() == 0) {
							myHandler.sendEmptyMessage(5);
						}else if (loadType=="1"){
							myHandler.sendEmptyMessage(1);
						}else if (loadType=="2"){
							myHandler.sendEmptyMessage(4);
						}
					}else{
						// Code 6 ends load-more or a refresh.
						myHandler.sendEmptyMessage(6);
					}



				}

			}
		});

	}

	public void setdate() throws Exception {


		// The adapter is built once, over list itself, so later upate or adddate calls only need
		// notifyDataSetChanged.
		if(wsjfAdapter == null){
			wsjfAdapter = new WsjfListAdapter(this,list);
			recyclerView.setAdapter(wsjfAdapter);
			wsjfAdapter.setOnItemClickListener(new WsjfListAdapter.WsjfItemClickListener()
			{
				@Override
				public void onItemClick(View view, int position)
				{

					Log.v("---------","============position");

				}
			});
			wsjfAdapter.setOnPayButtonListener(new WsjfListAdapter.WsjfPayButtonListener() {
				@Override
				public void onPayButtonClick(View view, int position) {

					Intent intent = new Intent();
					intent.setClass(WsjfListActivity.this, WsjfActivity.class);
					// position indexes list directly, and the whole row travels as an intent extra
					// under the key "WSJFModel".
					intent.putExtra("WSJFModel", list.get(position));
					startActivity(intent);


				}
			});
		}else{
			wsjfAdapter.notifyDataSetChanged();
		}




	}

	public void adddate() throws Exception {
		// Appends the latest page for load-more (code 4).
		list.addAll(listpage);

	}
	public void upate() throws Exception {
		// Replaces every row with the page-1 result for a refresh (code 1).
		list.clear();
		list.addAll(listpage);

	}
	public void initHandle() throws Exception {
		// Turns the codes posted by onCreate, onResume and initDate's callback into list and
		// adapter updates, then ends the matching refresh or load-more animation.
		myHandler = new RefreshHandler(this,this, client,
				urlstr,true, statutefragment_refresh, loadingDialog,ll_not_valid_user) {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case 1:
						iv_no_data.setVisibility(View.GONE);
						try {
							// upate runs before setdate so that a newly created adapter starts
							// with the new rows.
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
						wsjfAdapter.notifyDataSetChanged();
						statutefragment_refresh.endLoadingMore();
						break;

					case 5:
						// An empty first page clears list and shows the no-data panel; the null
						// check covers the case where no page has loaded yet and no adapter
						// exists.
						list.clear();
						if (wsjfAdapter != null) {
							wsjfAdapter.notifyDataSetChanged();
						}
						statutefragment_refresh.endRefreshing();
						iv_no_data.setVisibility(View.VISIBLE);
						break;
					case 6:
						statutefragment_refresh.endRefreshing();
						statutefragment_refresh.endLoadingMore();
						break;
				}

				// Every code, whether handled above or not (such as 52), is also passed to
				// RefreshHandler's own handleMessage.
				super.handleMessage(msg);
			}
		};
	}
	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
		Log.v("111111111111111111","111111111111111111111");
		// A refresh always restarts from page 1 and replaces list.
		pageNum=1;
		if (this!=null) {
			try {
				initDate("" + pageNum,"1");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
		Log.v("2222222222222222","2222222222222222222222");
		// Example: after pages 1 and 2, pageNum becomes 3 and page 3 is requested; if that request
		// fails, onFailure returns pageNum to 2, so the next pull asks for page 3 again.
		pageNum++;
		try {
			initDate("" + pageNum,"2");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	public void onClick(View paramView) {
		switch (paramView.getId()) {
			case R.id.title_left:
				finish();
				break;
		}
	}


	/**
	 * Offsets each row by spacing pixels at its top, giving a thin gap between rows.
	 */
	public class SpaceItemDecoration extends RecyclerView.ItemDecoration
	{
		private int spacing;
		public SpaceItemDecoration(int spacing)
		{
			this.spacing = spacing;
		}
		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
								   RecyclerView.State state)
		{
			parent.getChildAdapterPosition(view);
			outRect.top = spacing;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// debugMode acts as a one-shot flag: it is cleared here and one refresh starts, so later
		// resumes do nothing until it is set again.
		if(AppConfig.debugMode==true){
			AppConfig.debugMode=false;
			myHandler.sendEmptyMessage(2);
		}
	}
}
