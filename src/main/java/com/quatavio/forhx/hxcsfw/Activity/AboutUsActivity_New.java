/*
 * Shows the app version with a "v" prefix and two rows that open web pages in
 * WebBasiceDetailActivity. A click on a row reaches onClick, which calls getOptGuide or
 * getUpdateBrief. Each builds a JSON request naming a service, encrypts it with DesUtils, escapes
 * a few characters and appends it as the params query of the service URL. It then stores that URL
 * in the shared wdm and starts the detail page with a title extra and wdm. The handler's switch
 * has no cases, so messages get only RefreshHandler's handling.
 */
package com.quatavio.forhx.hxcsfw.Activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quatavio.forhx.hxcsfw.Model.AppVersionModel;
import com.quatavio.forhx.hxcsfw.Model.WebDetailModel;
import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.config.ConfigMarker;
import com.quatavio.forhx.hxcsfw.config.HttpClient;
import com.quatavio.forhx.hxcsfw.tools.DesUtils;
import com.quatavio.forhx.hxcsfw.tools.RefreshHandler;

import java.util.HashMap;
import java.util.Map;

import qiu.niorgai.StatusBarCompat;

public class AboutUsActivity_New extends Activity implements
		View.OnClickListener {

	private static ConfigMarker urlstr;

	private static HttpClient client;
	private TextView tv_version;
	TextView title_center_tv;
	LinearLayout title_left;
	LinearLayout title_right;// 右边按钮
	ImageView iv_right;// 响应箭头
	ImageView iv_left;
	private PackageInfo info;
	private String version = "";
	AppVersionModel appModel;
	RelativeLayout rl_czzy, rl_sjsm;// 操作指引，升级说明
	/**
	 * One WebDetailModel reused by both row actions; each click overwrites all of its fields
	 * before it is sent.
	 */
	private WebDetailModel wdm;

	public RefreshHandler handler = new RefreshHandler(this, client, urlstr) {

		@Override
		public void handleMessage(Message msg) {
			// With the empty switch below, this call is the only handling any message gets.
			super.handleMessage(msg);
			switch (msg.what) {

			}

		}

	};

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_aboutus_new);
		StatusBarCompat.setStatusBarColor(this, -12422406);
		// Created once here so getOptGuide and getUpdateBrief can fill it on each click.
		wdm = new WebDetailModel();
		appModel = new AppVersionModel();
		initActionBar();
		initView();
		// initData declares Exception, so the call is wrapped to keep onCreate running if it
		// throws.
		try {
			initData();
		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	public void initActionBar() {

		title_left = (LinearLayout) super.findViewById(R.id.title_left);
		iv_left = (ImageView) super.findViewById(R.id.iv_left);
		title_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AboutUsActivity_New.this.finish();

			}
		});
		title_center_tv = (TextView) super.findViewById(R.id.title_center_tv);
		title_center_tv.setText("关于我们");
		title_center_tv.setVisibility(View.VISIBLE);
		title_right = (LinearLayout) super.findViewById(R.id.title_right);
		title_right.setVisibility(View.GONE);
	}

	public void initView() {
		tv_version = (TextView) super.findViewById(R.id.tv_9);
		rl_czzy = (RelativeLayout) super.findViewById(R.id.rl_czzy);
		rl_sjsm = (RelativeLayout) super.findViewById(R.id.rl_sjsm);
		rl_czzy.setOnClickListener(this);
		// Both rows share this activity's onClick, which tells them apart by view id.
		rl_sjsm.setOnClickListener(this);

	}

	public void initData() throws Exception{
		try {
			info = getPackageManager().getPackageInfo(this.getPackageName(), 0);
			version = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// A versionName of "1.2" shows as "v1.2"; if the lookup failed, only "v" is shown.
		tv_version.setText("v" + version);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {

		super.onPause();
	}
	// 获取操作指引的url
	public void getOptGuide()throws Exception {
		Map content = new HashMap<>();
		Map paramsString = new HashMap<String, Object>();

		paramsString.put("mode", "web");
		paramsString.put("service", "czzy");
		// 加密
		Gson gson = new Gson();

		// Logged before "content" is added, so this log lacks the content key that the JSON below
		// has.
		Log.i("before_encryt_param", paramsString.toString());
		paramsString.put("content", content);
		// Gson serialises the map, including the empty content map as {}, into the string that
		// gets encrypted.
		String paramO = gson.toJson(paramsString);

		Log.i("before_encryt_json", paramO);
		try {
			try {
				String up_contentStr = DesUtils.encryptDes(paramO);
				Log.i("up--------------------", up_contentStr);
				// Only "/", "=" and "+" are percent-escaped, so an encrypted value "ab+c/d="
				// becomes "ab%2Bc%2Fd%3D"; the replacements add no further "/", "=" or "+"
				// characters.
				String url = "http://app.example/service"
						+ "?params="
						+ up_contentStr.replace("/", "%2F").replace("=", "%3D")
								.replace("+", "%2B");
				Log.i("url------------------", url);

				// 获取到url之后跳转到详情页面
				wdm.setId("");
				wdm.setTitle("");
				wdm.setBreif("");
				wdm.setType("czzy");
				wdm.setImg("");
				wdm.setLink(url);
				Intent intent2 = new Intent();
				intent2.setClass(this, WebBasiceDetailActivity.class);
				intent2.putExtra("tital", "操作指引");
				// Passing wdm as an extra needs WebDetailModel to be Serializable or Parcelable,
				// since those are the only object forms putExtra accepts.
				intent2.putExtra("wdm", wdm);

				startActivity(intent2);

			} catch (Exception e) {

				e.printStackTrace();
			}

		} catch (Exception e) {

			e.printStackTrace();
		}

	}
	// 获取升级说明的url
	public void getUpdateBrief()throws Exception {
		Map content = new HashMap<>();
		Map paramsString = new HashMap<String, Object>();
		
		paramsString.put("mode", "web");
		// Same flow as getOptGuide; only the service value, the type and the page title differ.
		paramsString.put("service", "sjsm");
		// 加密
		Gson gson = new Gson();

		Log.i("before_encryt_param", paramsString.toString());
		paramsString.put("content", content);
		String paramO = gson.toJson(paramsString);

		Log.i("before_encryt_json", paramO);
		try {
			try {
				String up_contentStr = DesUtils.encryptDes(paramO);
				Log.i("up--------------------", up_contentStr);
				String url = "http://app.example/service"
						+ "?params="
						+ up_contentStr.replace("/", "%2F").replace("=", "%3D")
								.replace("+", "%2B");
				Log.i("url------------------", url);

				// 获取到url之后跳转到详情页面
				wdm.setId("");
				wdm.setTitle("");
				wdm.setBreif("");
				// The type matches the service name sent in the request, as "czzy" does in
				// getOptGuide.
				wdm.setType("sjsm");
				wdm.setImg("");
				wdm.setLink(url);
				Intent intent2 = new Intent();
				intent2.setClass(this, WebBasiceDetailActivity.class);
				intent2.putExtra("tital", "升级说明");
				intent2.putExtra("wdm", wdm);

				startActivity(intent2);

			} catch (Exception e) {

				e.printStackTrace();
			}

		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {

		// Each branch catches its own exception, so a failed URL build or launch is only logged
		// and the screen stays open.
		case R.id.rl_czzy:// 操作指引
			try {
				getOptGuide();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			break;
		case R.id.rl_sjsm:// 升级说明
			try {
				getUpdateBrief();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}

	}
}
