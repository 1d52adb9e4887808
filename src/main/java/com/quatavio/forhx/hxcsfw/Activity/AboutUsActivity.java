/*
 * Shows the installed app version and fetches release notes from a service to display as HTML.
 * onCreate reads versionName into tv_version and then sends message 0 to the handler, whose case 0
 * calls getApkInfo. getApkInfo posts a request through HttpClient; on success the parsed
 * AppVersionModel replaces appModel and message 1 makes the handler render its content into
 * tv_newcontent. On failure message 3 is sent, which this switch does not handle, so only
 * RefreshHandler's own handleMessage acts on it.
 */
package com.quatavio.forhx.hxcsfw.Activity;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quatavio.forhx.hxcsfw.Model.AppVersionModel;
import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.config.ConfigMarker;
import com.quatavio.forhx.hxcsfw.config.HttpClient;
import com.quatavio.forhx.hxcsfw.tools.RefreshHandler;
import com.quatavio.forhx.hxcsfw.tools.ResponseHandler;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import qiu.niorgai.StatusBarCompat;

public class AboutUsActivity extends Activity {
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
	private TextView tv_newcontent;

	public RefreshHandler handler = new RefreshHandler(this, client, urlstr) {

		@Override
		public void handleMessage(Message msg) {
			// Runs first for every message, so the base handler sees each message before the cases
			// below.
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				getApkInfo();
				break;
			case 1:
				// Html.fromHtml turns the content's markup into styled text; until a response
				// arrives this view keeps its layout text.
				tv_newcontent.setText(Html.fromHtml(appModel.getContent()));
				break;
			}

		}
	};

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_aboutus);
		StatusBarCompat.setStatusBarColor(this, -12422406);
		// Starts appModel as an empty model so the field is non-null before any response replaces
		// it.
		appModel = new AppVersionModel();
		initActionBar();
		initView();
		initData();
		// 开启线程进行网络访问，获取最新信息的内容。
		handler.sendEmptyMessage(0);

	}

	public void initActionBar() {

		title_left = (LinearLayout) super.findViewById(R.id.title_left);
		iv_left = (ImageView) super.findViewById(R.id.iv_left);
		title_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AboutUsActivity.this.finish();

			}
		});
		title_center_tv = (TextView) super.findViewById(R.id.title_center_tv);
		title_center_tv.setText("关于我们");
		title_right = (LinearLayout) super.findViewById(R.id.title_right);
		// The right-hand title action is hidden on this screen.
		title_right.setVisibility(View.GONE);
	}

	public void initView() {
		tv_version = (TextView) super.findViewById(R.id.tv_9);
		tv_newcontent = (TextView) super.findViewById(R.id.tv_newcontent);
	}

	public void initData() {
		try {
			info = getPackageManager().getPackageInfo(this.getPackageName(), 0);
			version = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// If the package lookup fails, version keeps its initial "" and an empty label is shown.
		tv_version.setText(version);
	}

	public void getApkInfo() {
		Map<String, Object> object = new HashMap<>();
		Map<String, Object> paramsString = new HashMap<String, Object>();

		// Request fields go in paramsString, while the mode/service pair goes in the separate
		// object map; both are handed to postWithContent.
		paramsString.put("revert", "version");
		paramsString.put("device", "0");

		object.put("mode", "native");
		object.put("service", "preload");

		HttpClient
				.getInstance(AboutUsActivity.this).postWithContent(
						"http://app.example/service", object, paramsString,
						new Callback() {

							@Override
							public void onFailure(Call call, IOException e) {
								// OkHttp calls this off the main thread, so the failure is
								// reported to the UI through the handler rather than directly.
								handler.sendEmptyMessage(3);
							}

							@Override
							public void onResponse(Call call, Response arg1)
									throws IOException {
								String res = ResponseHandler.handleResponse(
										arg1, handler);
								if (res != "false") {
									// 业务代码写这里
									Gson gson = new Gson();
									// Also off the main thread: only appModel is swapped here, and
									// the TextView is updated later in the handler's case 1.
									appModel = gson.fromJson(res,
											new TypeToken<AppVersionModel>() {
											}.getType());
									// 通知界面更新数据
									handler.sendEmptyMessage(1);
								}

							}

						});

	}

	/**
	 * Lifecycle overrides only call through to super.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {

		super.onPause();
	}

}
