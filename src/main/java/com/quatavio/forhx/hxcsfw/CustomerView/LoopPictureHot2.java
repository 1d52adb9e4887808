/*
 * A header widget for a home screen: a ViewPager of service shortcut tiles with one indicator dot
 * per page, whose tile taps open the matching activity. The constructor calls initData, initView,
 * initImgDot and startLoopPicture in that order, because the dots are counted from view_list and
 * placed in dotLayout, which the first two steps create. Features that need a login read the
 * stored "nsrsbh" preference, where an empty value means not logged in. In that case they set a
 * per-feature AppConfig.errorCode, show a toast and start LoginActivity through hotFragment with
 * request code 1, so the result returns to the fragment.
 */
package com.quatavio.forhx.hxcsfw.CustomerView;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.quatavio.forhx.hxcsfw.Activity.CaptureActivity;
import com.quatavio.forhx.hxcsfw.Activity.LoginActivity;
import com.quatavio.forhx.hxcsfw.Activity.PermissionsActivity;
import com.quatavio.forhx.hxcsfw.Activity.PhonephotosActivity;
import com.quatavio.forhx.hxcsfw.Activity.SobotMainActivity;
import com.quatavio.forhx.hxcsfw.Activity.TujieWenBaListActivity;
import com.quatavio.forhx.hxcsfw.Activity.WebBasiceActivity;
import com.quatavio.forhx.hxcsfw.Activity.WenbaFenleiActivity;
import com.quatavio.forhx.hxcsfw.Activity.WsjfListActivity;
import com.quatavio.forhx.hxcsfw.Fragments.HotFragmentNew2;
import com.quatavio.forhx.hxcsfw.FristActivity;
import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.config.AppConfig;
import com.quatavio.forhx.hxcsfw.tools.DesUtils;
import com.quatavio.forhx.hxcsfw.tools.PermissionsChecker;
import com.quatavio.forhx.hxcsfw.tools.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页轮播图等
 */
public class LoopPictureHot2 extends FrameLayout implements View.OnClickListener  {
	/**
	 * Shortcut tiles found in the pager page; only those given this class as click listener in
	 * initData reach onClick.
	 */
	LinearLayout invoicefunction_zxkf, invoicefunction_zxyk,
			invoicefunction_smcy, invoicefunction_sjp, invoicefunction_wsjf,
			invoicefunction_tjwb, invoicefunction_wtfl,ll_more_service , invoicefunction_gdfw;

	private ViewPager viewPager;
	private LinearLayout dotLayout;
	/**
	 * Number of pages, and so of dots, taken from view_list in initImgDot.
	 */
	private int imageLength;
	LayoutInflater inflater;// 用将xml布局编译为view对象
	public Handler handler = new Handler();
	/**
	 * Indicator dots in page order, so index i in this list matches pager position i.
	 */
	private List<ImageView> imagesDots;
	/**
	 * Page views handed to the adapter; each view is added to and removed from the pager as it is,
	 * so one view must never be in two pages.
	 */
	ArrayList<View> view_list;
	/**
	 * Request code passed to PermissionsActivity; its result goes to the host activity, not to
	 * this view.
	 */
	private static final int REQUEST_CODE = 0; // 请求码
	private Context context;
	private Activity activity;
	private HotFragmentNew2 hotFragment;
	private PermissionsChecker mPermissionsChecker; // 权限检测器
	/**
	 * Permissions checked before the phone photo screen opens; all of them must be granted.
	 */
	static final String[] PERMISSIONS = new String[]{
			Manifest.permission.CAMERA,
			Manifest.permission.WRITE_EXTERNAL_STORAGE};
	KefuPopwindow kefuPopwindow;// 客服弹出框

	public LoopPictureHot2(Context context, Activity activity,
                           HotFragmentNew2 hotFragment) {
		this(context, null, activity, hotFragment);
	}

	public LoopPictureHot2(Context context, AttributeSet attrs,
                           Activity activity, HotFragmentNew2 hotFragment) {
		this(context, attrs, 0, activity, hotFragment);
	}

	public LoopPictureHot2(Context context, AttributeSet attrs, int defStyle,
                           Activity activity, HotFragmentNew2 hotFragment) {
		super(context, attrs, defStyle);
		this.context = context;
		this.activity = activity;
		this.hotFragment = hotFragment;
		inflater = LayoutInflater.from(context);
		mPermissionsChecker = new PermissionsChecker(context); // 权限检测器
		kefuPopwindow = new KefuPopwindow(this.activity, this.context);
		// initData must run before initImgDot (which sizes the dots from view_list), and initView
		// before initImgDot and startLoopPicture (which use dotLayout and viewPager).
		initData();
		initView();
		initImgDot();
		startLoopPicture(); // 开始轮播图片
	}

	/**
	 * 初始化view
	 */

	private void initData() {
		view_list = new ArrayList<>();
		imagesDots = new ArrayList<>();
		// Inflated with no parent because the page gets its parent later, when the adapter adds it
		// to the pager.
		View view4 = inflater.inflate(R.layout.invoicefunction_basics_new4, null);
		invoicefunction_zxkf = (LinearLayout) view4
				.findViewById(R.id.invoicefunction_zxkf);
		invoicefunction_zxyk = (LinearLayout) view4
				.findViewById(R.id.invoicefunction_zxyk);
		invoicefunction_wsjf = (LinearLayout) view4
				.findViewById(R.id.invoicefunction_wsjf);
		invoicefunction_wtfl = (LinearLayout) view4
				.findViewById(R.id.invoicefunction_wtfl);
		invoicefunction_gdfw = (LinearLayout) view4
				.findViewById(R.id.invoicefunction_gdfw);
		invoicefunction_zxkf.setOnClickListener(this);
		invoicefunction_zxyk.setOnClickListener(this);
		invoicefunction_wsjf.setOnClickListener(this);
		invoicefunction_wtfl.setOnClickListener(this);
		invoicefunction_gdfw.setOnClickListener(this);
		view_list.add(view4);
	}

	/**
	 * 初始化布局组件
	 */
	private void initView() {
		// attachToRoot is true, so the layout becomes a child of this FrameLayout, and the
		// returned view is this widget itself.
		View view = LayoutInflater.from(context).inflate(R.layout.loop_pictures_hot,
				this, true);
		viewPager = (ViewPager) view.findViewById(R.id.vp); // 轮播图片
		dotLayout = (LinearLayout) view.findViewById(R.id.ll_dot); // 点布局
		dotLayout.removeAllViews();
	}

	/**
	 * 初始化轮播图片的点
	 */
	private void initImgDot() {
		imageLength = view_list.size();

		// Adds one blurred dot with 5px side margins for each page, then focuses dot 0; this needs
		// at least one page, or get(0) throws IndexOutOfBoundsException.
		for (int i = 0; i < imageLength; i++) {
			ImageView dotView = new ImageView(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.leftMargin = 5; // 左右边距
			params.rightMargin = 5;
			dotView.setImageResource(R.mipmap.dot_blur_hot); // 未聚焦
			dotLayout.addView(dotView, params);
			imagesDots.add(dotView);
		}
		// 初始化第一个点
		imagesDots.get(0).setImageResource(R.mipmap.dot_focus_hot);
	}

	/**
	 * 开始轮播图片
	 */
	private void startLoopPicture() {
		// Sets up the adapter and the dot listener and shows page 0.
		viewPager.setAdapter(new PagerAdapterImpl());
		viewPager.setFocusable(true);
		viewPager.setCurrentItem(0); // 默认位置0
		viewPager.addOnPageChangeListener(new DotPageChangeListener());
	}

	/**
	 * 点监听处理
	 */
	class DotPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			// 设置点的位置(当前位置为聚焦，两边均未聚焦)
			for (int i = 0; i < imagesDots.size(); i++) {
				// Focuses only the dot at the selected index; with 3 dots and position 1, dot 1 is
				// focused and dots 0 and 2 are blurred.
				if (i == position) {
					imagesDots.get(i).setImageResource(R.mipmap.dot_focus_hot);
				} else {
					imagesDots.get(i).setImageResource(R.mipmap.dot_blur_hot);
				}
			}
		}

		@Override
		public void onPageScrollStateChanged(int position) {
			switch (position) {
			case ViewPager.SCROLL_STATE_DRAGGING: // 手势滑动开始
				break;
			case ViewPager.SCROLL_STATE_SETTLING: // 释放
				break;
			case ViewPager.SCROLL_STATE_IDLE: // 动画执行完毕
				break;
			}
		}
	}

	/**
	 * 适配器
	 */
	class PagerAdapterImpl extends PagerAdapter {

		@Override
		public int getCount() { // 总个数
			// The page count is read live from view_list, so the pager must be told of any change
			// to that list.
			return view_list.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself as the key, so identity comparison is
			// enough here.
			return arg0 == arg1;
		}

		// 载入新的条目(View)以及设置对应位置条目数据
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Reuses the prepared view rather than building a new one; it must have no parent yet,
			// which destroyItem ensures.
			View view = view_list.get(position);
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position,
				Object object) {
			// Detaching the view here lets instantiateItem add the same view again later without
			// an "already has a parent" error.
			container.removeView((View) object);
		}
	}

	@Override
	public void onClick(View v) {
		// One Intent is shared by all cases; each branch sets its target class before starting it.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.invoicefunction_zxkf: // 在线咨询

			intent.setClass(context, SobotMainActivity.class);
			intent.putExtra("tital", "防伪税控客服");
			intent.putExtra("url", "http://www.sobot.com/chat/pc/index.html?sysNum=YOUR_SOBOT_SYSNUM");
			context.startActivity(intent);

			break;
		case R.id.ll_more_service:
			FristActivity.jumpToFuwu();
			break;
		case R.id.invoicefunction_zxyk: // 预约

			// Online booking has three gates: logged in, then "ismob" equal to 0, then "isgjhy"
			// equal to 1. A missing key falls back to 1 or -1, which shows the members-only toast.
			if(!"".equals(SharedPrefs.get(context, "nsrsbh", ""))){

				if(((Integer) SharedPrefs.get(context,
						"ismob", 1)==0)
					){
					if(((Integer) SharedPrefs.get(context,
							"isgjhy", -1)==1)){
						YuekeOnline();
					}else {
						Toast.makeText(context,
								"该功能只对高级会员开放。",
								Toast.LENGTH_SHORT).show();
					}

				}else {
					Toast.makeText(context,
							"该功能只对高级会员开放。",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				// Each login-gated tile sets its own errorCode (3 here, 1 for phone photo, 2 for
				// online payment) before it opens login.
				AppConfig.errorCode = 3;

				Toast.makeText(context,"登录后使用该功能。",
						Toast.LENGTH_SHORT).show();
				intent.setClass(context, LoginActivity.class);

				hotFragment.startActivityForResult(intent,1);
			}
			break;
		case R.id.invoicefunction_smcy: // 扫描二维码
			// Binding the scanner to the fragment sends the scan result to the fragment's
			// onActivityResult. The scan is limited to QR codes, uses the custom CaptureActivity
			// and camera 0.
			IntentIntegrator integrator = IntentIntegrator.forSupportFragment(hotFragment);
			DisplayMetrics metrics = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay()
					.getMetrics(metrics);
			int heightPixels = metrics.heightPixels / 2;
			integrator.setPrompt("请对准二维码进行扫描");
			integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE_TYPES);
			integrator.setCaptureActivity(CaptureActivity.class);
			// 设置自定义的扫描Activity
			integrator.setCameraId(0);
			// 默认为后置
			integrator.initiateScan();
			break;
		case R.id.invoicefunction_sjp: // 手机拍
			if (!"".equals(SharedPrefs.get(context, "nsrsbh", ""))) {
				// If any permission is missing, this tap only opens the permission request and
				// does not open the photo screen.
				if (mPermissionsChecker.lacksAnyPermission(PERMISSIONS)) {
					startPermissionsActivity();
				} else {
					Intent intent_personal = new Intent();
					intent_personal.setClass(context,
							PhonephotosActivity.class);
					activity.startActivity(intent_personal);
				}
			} else {
				AppConfig.errorCode = 1;
				Toast.makeText(context,
						"登录后使用该功能。",
						Toast.LENGTH_SHORT).show();
				intent.setClass(context, LoginActivity.class);
				hotFragment.startActivityForResult(intent,1);
			}

			break;
		case R.id.invoicefunction_wsjf: // 网上缴费
			// Same login test as above, inverted: an empty "nsrsbh" goes to login, and any other
			// value opens the payment list.
			if ("".equals(SharedPrefs.get(context, "nsrsbh", ""))) {
				AppConfig.errorCode = 2;
				Toast.makeText(context,
						"登录后使用该功能。",
						Toast.LENGTH_SHORT).show();
				intent.setClass(context, LoginActivity.class);
				hotFragment.startActivityForResult(intent,1);
			} else {
				intent.setClass(context, WsjfListActivity.class);
				activity.startActivity(intent);
			}
			break;
		case R.id.invoicefunction_tjwb: // 图解问吧

			intent.setClass(context, TujieWenBaListActivity.class);
			context.startActivity(intent);

			break;
			case R.id.invoicefunction_wtfl: // 问题分类

				intent.setClass(context, WenbaFenleiActivity.class);
				// The tab index is passed as the string "0", not as an int extra.
				intent.putExtra("tab",0+"");
				context.startActivity(intent);

				break;
			case R.id.invoicefunction_gdfw: // 更多服务

				FristActivity.jumpToFuwu();

				break;
		}
	}

	/**
	 * 启动权限申请的Activity
	 */
	private void startPermissionsActivity() {
		// Uses the host activity, so the permission result arrives in its onActivityResult with
		// REQUEST_CODE 0.
		PermissionsActivity.startActivityForResult(activity,REQUEST_CODE,PERMISSIONS);
	}
	/**
	 * Builds the JSON {"mode":"web","service":"kcyy","content":{"username":…,"password":…}} with
	 * Gson, from the stored nsrsbh and password, then encrypts it with DesUtils. It
	 * percent-encodes the result into a URL query parameter and opens it in WebBasiceActivity.
	 */
	public void YuekeOnline(){
		Map<String, Object> map = new HashMap<String, Object> ();
		Map<String, Object> mapcontent = new HashMap<String, Object> ();
		mapcontent.put("username", (String) SharedPrefs.get(context, "nsrsbh", ""));
		mapcontent.put("password", (String)SharedPrefs.get(context, "password", ""));
		map.put("mode", "web");
		map.put("service", "kcyy");
		Gson gson = new Gson();
		Log.i("before_encryt_param", map.toString());
		// The nested map is added after the log call, so the logged text holds only mode and
		// service.
		map.put("content", mapcontent);
		String utf8 =gson.toJson(map);
		try {
			String utf8encrypt = DesUtils.encryptDes(utf8);// 加密

			Log.i("up--------------------",utf8encrypt );

			// Percent-encodes the three characters that would change meaning in a query value, for
			// example "a+b/c=" becomes "a%2Bb%2Fc%3D". None of the replacements add these
			// characters, so the order of the three calls does not change the result.
			String urlup = utf8encrypt.replace("/", "%2F");// 特殊符号转义
			urlup = urlup.replace("=", "%3D");// 特殊符号转义
			urlup= urlup.replace("+", "%2B"); 		// 特殊符号转义
			urlup = "http://www.service.example/zstapp?params=" + urlup;
			Log.i("url------------------",urlup );
			Intent intent = new Intent();
			intent.setClass(context, WebBasiceActivity.class);
			intent.putExtra("url", urlup);
			intent.putExtra("tital", "在线约课");
			context.startActivity(intent);
		} catch (Exception e) {
			// If encryption fails, nothing is opened and the user gets no message; the stack trace
			// is only printed.
			e.printStackTrace();
		}
	}
}
