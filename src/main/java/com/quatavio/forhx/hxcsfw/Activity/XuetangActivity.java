/*
 * Shows a paged, pull-to-refresh list of XuetangModel items from the train service, under an
 * adapter header that switches between the "hot" and "sw" recommendation lists and links to topic
 * lists. onCreate sets up the views and RefreshHandler, then posts code 2 to start a refresh. The
 * refresh and load-more callbacks call initDate, whose network callback stores the page in
 * listpage and posts code 1, 4 or 5. The handler copies listpage into list, which backs the
 * adapter, and the first page also creates the adapter with its click listeners. Choosing the
 * other recommendation tab changes recommend and starts a fresh page-1 load.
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
import com.quatavio.forhx.hxcsfw.Adapter.XuetangAdapterNew;
import com.quatavio.forhx.hxcsfw.Model.XuetangModel;
import com.quatavio.forhx.hxcsfw.MyViewHolder.FrescoRefreshViewHolder;
import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.config.HttpClient;
import com.quatavio.forhx.hxcsfw.config.ConfigMarker;
import com.quatavio.forhx.hxcsfw.tools.LoadingDialog;
import com.quatavio.forhx.hxcsfw.tools.RefreshHandler;
import com.quatavio.forhx.hxcsfw.tools.ResponseHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qiu.niorgai.StatusBarCompat;

public class XuetangActivity extends Activity implements
		View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {
	LoadingDialog loadingDialog;
	TextView title_center_tv,tv_fpgl,tv_sbbs,tv_zzs,tv_dfsl,tv_qysds,tv_gdkc;
	ImageView iv_right, iv_left, title_center_iv;
	LinearLayout title_left, title_right;

	List<XuetangModel> xuetangModel_list;

	TextView tv_right;
	RelativeLayout rl_title;
	BGARefreshLayout statutefragment_refresh;
	RecyclerView recyclerView;
	XuetangAdapterNew xuetangAdapter;
	GridLayoutManager layoutManager;
	/**
	 * Rows shown by the adapter; code 1 replaces them and code 4 extends them.
	 */
	List<XuetangModel> list = new ArrayList<XuetangModel>();
	/**
	 * Items of the latest response, set by the network callback.
	 */
	List<XuetangModel> listpage = new ArrayList<XuetangModel>();
	/**
	 * Page last requested: reset to 1 on refresh and raised on each load-more.
	 */
	int pageNum;
	/**
	 * Recommendation list sent with every request: "hot" for selector position 1, "sw" for any
	 * other position.
	 */
	String recommend="hot";
	/**
	 * Selector position currently shown; it starts at 1 to match recommend="hot", and a tap on the
	 * same position is ignored.
	 */
	int ishot=1;

	private static HttpClient client;
	private static ConfigMarker urlstr;

	RefreshHandler myHandler;
	FrescoRefreshViewHolder mrefreshviewholder;

	/**
	 * One Intent shared by all topic clicks; setdate sets its target class, and each click
	 * overwrites its extras.
	 */
	Intent inten= new Intent();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_xuetang);

		StatusBarCompat.setStatusBarColor(this, -12422406);


		initActionBar();
		initView();

		// Code 2 begins refreshing, which reaches onBGARefreshLayoutBeginRefreshing and loads page
		// 1; initView has already created myHandler.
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
		title_center_tv.setText("学堂");


		title_left.setOnClickListener(this);

	}

	private void initView() {

		recyclerView = (RecyclerView) findViewById(R.id.statutefragment_recyclerview);

		statutefragment_refresh = (BGARefreshLayout) findViewById(R.id.statutefragment_refresh);
		statutefragment_refresh.setDelegate(this);

		mrefreshviewholder=new FrescoRefreshViewHolder(this,true,true);
		statutefragment_refresh.setRefreshViewHolder(mrefreshviewholder);

		layoutManager=new GridLayoutManager(this,1);

		recyclerView.setLayoutManager(layoutManager);

		// xuetangAdapter is still null here; setdate attaches it once the first page arrives.
		recyclerView.setAdapter(xuetangAdapter);


		Log.v("---------","============实例化");

		// Puts a 1 pixel gap above every row.
		SpaceItemDecoration spacing = new SpaceItemDecoration(1);
		recyclerView.addItemDecoration(spacing);

		try {
			initHandle();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setdate() throws Exception {


		// The adapter is built once, over list itself, so later refreshes only need
		// notifyDataSetChanged.
		if(xuetangAdapter == null){
			xuetangAdapter = new XuetangAdapterNew(this,XuetangActivity.this, list);
			recyclerView.setAdapter(xuetangAdapter);
			xuetangAdapter.setOnItemClickListener(new XuetangAdapterNew.XuetangItemClickListener()
			{
				@Override
				public void onItemClick(View view, int position)
				{

					Log.v("---------","============position");

					// Adapter row 0 is not a list entry, so it opens nothing, and row p opens list
					// entry p-1; for example, row 3 plays the video of list.get(2).
					if(position==0){

					}else {
						Intent intent = new Intent();
						intent.setClass(XuetangActivity.this, VideoPlayActivity.class);
						intent.putExtra("id", "" + list.get(position - 1).getId());
						startActivity(intent);
					}
				}
			});
			xuetangAdapter.setOnSelectListener(new XuetangAdapterNew.XuetangSelectListener() {
				@Override
				public void onSelect(View view, int position) {
					// Example: with ishot at 1, a tap on 2 sets recommend to "sw", ishot to 2 and
					// posts code 2, reloading page 1 of the new list; a second tap on 2 does
					// nothing.
					if (ishot!=position) {

						if (position == 1) {
							recommend = "hot";
						} else {
							recommend = "sw";
						}
						ishot = position;
						myHandler.sendEmptyMessage(2);
					}
				}

			});
			inten.setClass(this,XuetangListActivity.class);
			xuetangAdapter.setOnTextListener(new XuetangAdapterNew.XuetangTextClickListener() {
				@Override
				public void onTextClick(View view, int position) {
					// Positions 1 to 5 each choose a topic type with iskaipiao "0", and 6 sends an
					// empty type with iskaipiao "2"; any other position starts the activity with
					// whatever extras an earlier click left, or none.
					switch (position) {
						case 1:
							inten.putExtra("type","fpgl");
							inten.putExtra("iskaipiao","0");
							break;
						case 2:
							inten.putExtra("type","wssb");
							inten.putExtra("iskaipiao","0");
							break;
						case 3:
							inten.putExtra("type","zzsfp");
							inten.putExtra("iskaipiao","0");
							break;
						case 4:
							inten.putExtra("type","dfsl");
							inten.putExtra("iskaipiao","0");
							break;
						case 5:
							inten.putExtra("type","sds");
							inten.putExtra("iskaipiao","0");
							break;
						case 6:
							inten.putExtra("type","");
							inten.putExtra("iskaipiao","2");
							break;
					}
					startActivity(inten);
				}
			});
		}else{
			xuetangAdapter.notifyDataSetChanged();
		}




	}

	public void adddate() throws Exception {
		list.addAll(listpage);

	}
	public void upate() throws Exception {
		list.clear();
		list.addAll(listpage);

	}

	/**
	 * page is the 1-based page number as text, and loadType is "1" for a refresh or "2" for
	 * load-more; the request asks for 10 items of that page of the current recommend list.
	 */
	public void initDate(String page, final String loadType) throws Exception {
		Map<String, Object> data = new HashMap<>();
		Map<String, Object> paramData = new HashMap<>();
		paramData.put("revert", "paginate");
		paramData.put("recommend", recommend);
		paramData.put("pagesize", "10");
		paramData.put("pagenumber", page);
		data.put("mode", "native");
		data.put("service", "train");

		(client.getInstance(this))
				.postWithContent("http://www.service.example/zstapp", data, paramData, new Callback() {
					@Override
					public void onFailure(Call paramAnonymousCall, IOException paramAnonymousIOException)
					{
						// A failure posts only code 52, which this activity's handler leaves to
						// RefreshHandler's own handling.
						Message localMessage = new Message();
						localMessage.what = 52;
						myHandler.sendMessage(localMessage);
					}

					@Override
					public void onResponse(Call paramAnonymousCall, Response paramAnonymousResponse)
							throws IOException
					{
						String str = ResponseHandler.handleResponse(paramAnonymousResponse, myHandler);
						if (str != "false") {
							Map dataMap = (Map) JSONUtils.parse(str);

							// Only the data field is kept: it is written back to JSON and parsed
							// as a List<XuetangModel>.
							String data = new Gson().toJson(dataMap.get("data"));
							xuetangModel_list = new Gson().fromJson(data, new TypeToken<List<XuetangModel>>() {
							}.getType());
							listpage = xuetangModel_list;
							// An empty first page posts 5 whatever the loadType; an empty later
							// page posts 4 and appends nothing.
							if ("1".equals(page)&&listpage.size() == 0) {

								myHandler.sendEmptyMessage(5);
							}else if (loadType=="1"){
								myHandler.sendEmptyMessage(1);
							}else if (loadType=="2"){
								myHandler.sendEmptyMessage(4);
							}
						}

					}
				});
	}


	public void initHandle() throws Exception {
		// Turns the codes posted by onCreate, the tab selector and initDate's callback into list
		// and adapter updates, then ends the matching animation.
		myHandler = new RefreshHandler(this, client,
				urlstr, loadingDialog) {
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
						xuetangAdapter.notifyDataSetChanged();
						statutefragment_refresh.endLoadingMore();
						break;

					case 5:
						// An empty first page only stops the refresh animation; list and the
						// adapter keep their previous rows.
						statutefragment_refresh.endRefreshing();
						break;
				}

				// Every code, including 52, also reaches RefreshHandler's own handleMessage.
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
				initDate("" + pageNum, "1");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
		Log.v("2222222222222222","2222222222222222222222");
		// Load-more requests the next page; for example, after page 2 it asks for page 3 and
		// appends it through code 4.
		pageNum++;
		try {
			initDate("" + pageNum, "2");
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
}
