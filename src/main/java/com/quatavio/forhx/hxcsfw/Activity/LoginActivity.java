/*
 * Runs the login screen, where a user signs in with an account and password or with a phone number
 * and SMS code, and the SMS code can only be requested after an image captcha is matched. onClick
 * checks the input and turns each request into a what-code on myHandler, whose handleMessage
 * starts the network calls. The OkHttp callbacks report back by sending more codes, so all UI work
 * returns to the handler. A successful reply is parsed into uModel and its fields are written to
 * SharedPrefs, unless the reply marks the agreement as unsigned; then a dialog leads to an
 * agreement screen and the saving happens in onActivityResult. The SMS countdown comes from a
 * TimerService shared through AppConfig.timerService and bound in onResume.
 */
package com.quatavio.forhx.hxcsfw.Activity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.druid.support.json.JSONUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quatavio.forhx.hxcsfw.CustomerView.LoginTypeSwitchView;
import com.quatavio.forhx.hxcsfw.CustomerView.VerifyCodeTimer;
import com.quatavio.forhx.hxcsfw.Model.UserModel;
import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.Service.TimerService;
import com.quatavio.forhx.hxcsfw.config.AppConfig;
import com.quatavio.forhx.hxcsfw.config.HttpClient;
import com.quatavio.forhx.hxcsfw.config.ConfigMarker;
import com.quatavio.forhx.hxcsfw.tools.CaptchaGenerator;
import com.quatavio.forhx.hxcsfw.tools.LoadingDialog;
import com.quatavio.forhx.hxcsfw.tools.RefreshHandler;
import com.quatavio.forhx.hxcsfw.tools.ResponseHandler;
import com.quatavio.forhx.hxcsfw.tools.SharedPrefs;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import qiu.niorgai.StatusBarCompat;

/**
 * Listens for clicks on the login button, the register link, the SMS-code area, the captcha image
 * and the back button. Every successful path ends with setResult(99) and finish, which tells the
 * calling screen that login or registration completed.
 */
public class LoginActivity extends Activity implements View.OnClickListener {
	// 账号密码登录控件
	EditText login_zhanghao, login_mima;
	
	// 手机号、短信验证码、图片验证码登录控件
	EditText login_phonenum, login_phonemima, login_phone_imgcode;
	
	// 标题栏控件
	ImageView iv_left;
	TextView tv_right,title_center_tv;
	LinearLayout title_left, title_right;
	ImageView iv_right;
	ImageView title_center_iv;
	// 登陆按钮
	TextView longin_denglu;
	TextView tv_gotoregist;
	// 登录方式切换
	LoginTypeSwitchView long_typeswitch;
	// 登录字段账号密码，手机账号密码
	LinearLayout login_zhaohaokuang, login_shoujikuang;
	// 加载框
	LoadingDialog loadingDialog;
	RelativeLayout rl_title;
	// 勾选后登录时设置推送标签 tester
	CheckBox login_check;

	String zhanghao, mima;
	// 获取验证码倒计时
	private VerifyCodeTimer time;
	TextView tv_getcode;
	LinearLayout ll_regist_userpwd_code;
	ImageView iv_imgcode;
	// 生成图片验证码
	LinearLayout ll_regist_userpwd_img_code;

	private static HttpClient client;
	private static ConfigMarker urlstr;
	/**
	 * Each parsed login reply replaces this object. createXYDialog and onActivityResult read it
	 * later, so it must still hold the reply that opened the agreement dialog when the agreement
	 * screen returns.
	 */
	UserModel uModel;// 用户信息储存对象
	
	// 用来控制是否收到短信
	boolean havecode = false;
	// 调用Handle获取信息
	RefreshHandler myHandler;

	/**
	 * createServiceConnection builds a new connection on every bindservice call.
	 */
	private ServiceConnection conn;
    /**
     * Set in onServiceConnected and copied into AppConfig.timerService, which is the field the
     * rest of the class reads.
     */
    TimerService mService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 沉浸式
        StatusBarCompat.setStatusBarColor(this, 0xFF4272FA);
		// The layout must be set before the loading dialog and the init methods look up views from
		// it.
		setContentView(R.layout.activity_login);

		loadingDialog = new LoadingDialog(this);
		// Tapping outside the dialog does not close it while a request is running; message 6
		// dismisses it.
		loadingDialog.setCanceledOnTouchOutside(false);
		// 初始化
		initActionBar();
		// initview must run before the message below, because it creates myHandler through
		// inithandle; message 7 draws the first captcha image.
		initview();
		myHandler.sendEmptyMessage(7);

	}

	/**
	 * Looks up the title bar views, shows the centred title text, and makes the left area act as a
	 * back button through onClick.
	 */
	public void initActionBar() {
		title_left = (LinearLayout) findViewById(R.id.title_left);
		iv_left = (ImageView) findViewById(R.id.iv_left);
		title_center_tv = (TextView) findViewById(R.id.title_center_tv);
		title_center_iv = (ImageView) findViewById(R.id.title_center_iv);
		title_right = (LinearLayout) findViewById(R.id.title_right);
		iv_right = (ImageView) findViewById(R.id.iv_right);
		tv_right = (TextView) findViewById(R.id.tv_right);

		// 显示标题文字
		title_center_tv.setVisibility(View.VISIBLE);
		title_center_tv.setText("登录");
		title_left.setOnClickListener(this);

	}

	/**
	 * Binds the views, wires the click targets, builds the SMS timer view and the tester checkbox,
	 * and finally creates myHandler. Every later message depends on that last step.
	 */
	private void initview() {
		// 初始化用户类，用来存储数据
		uModel = new UserModel();

		// 登录按钮
		longin_denglu = (TextView) findViewById(R.id.longin_denglu);
		longin_denglu.setOnClickListener(this);

		// 账号密码登录
		login_zhanghao = (EditText) findViewById(R.id.login_zhanghao);
		login_mima = (EditText) findViewById(R.id.login_mima);
		tv_gotoregist = (TextView) findViewById(R.id.tv_gotoregist);
		tv_gotoregist.setOnClickListener(this);
		login_phonenum = (EditText) findViewById(R.id.login_phonenum);
		login_phonemima = (EditText) findViewById(R.id.login_phonemima);
		// 图片验证码
		login_phone_imgcode = (EditText) findViewById(R.id.login_phone_imgcode);
		login_zhaohaokuang = (LinearLayout) findViewById(R.id.login_zhaohaokuang);
		login_shoujikuang = (LinearLayout) findViewById(R.id.login_shoujikuang);
		long_typeswitch = (LoginTypeSwitchView) findViewById(R.id.long_typeswitch);
		// onClick reads long_typeswitch.getType() to choose a login mode: 0 means account and
		// password, 1 means phone and SMS code.
		long_typeswitch.setSwitchview(login_zhaohaokuang, login_shoujikuang);

		// 获取短信验证码
		ll_regist_userpwd_code = (LinearLayout) findViewById(R.id.ll_regist_userpwd_code);
		tv_getcode = (TextView) findViewById(R.id.tv_getcode);
		ll_regist_userpwd_code.setOnClickListener(this);

		// 生成图片验证码
		ll_regist_userpwd_img_code = (LinearLayout) findViewById(R.id.ll_regist_userpwd_img_code);
		iv_imgcode = (ImageView) findViewById(R.id.iv_imgcode);
		ll_regist_userpwd_img_code.setOnClickListener(this);
		time = new VerifyCodeTimer(ll_regist_userpwd_code, tv_getcode, 180000L, 1000L);

		login_check = (CheckBox) findViewById(R.id.login_check);

		// The checkbox state goes into the static AppConfig.lastId as "1" or "0". After a
		// successful login, "1" makes the code register the push tag "tester" with JPush.
		login_check
	    .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
		                             boolean isChecked) {
			if (isChecked) {
				AppConfig.lastId = "1";
			} else {
				AppConfig.lastId = "0";
			}

		}

	});

		try {
			inithandle();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Called from handler message 1. It shows the loading dialog, sends the account fields as
	 * content along with the mode and service params, and handles the reply on OkHttp's callback
	 * thread. That is why each UI effect goes back to myHandler as a what-code and is not done
	 * directly here.
	 */
	public void loginByUsername() throws Exception {// 用密码的方式登录用post
		loadingDialog.show();
		// 这部分为请求的参数
		Map<String, Object> params = new HashMap<String, Object>();
		Map<String, Object> content = new HashMap<String, Object>();
		// 请求的数据
		content.put("username", login_zhanghao.getText().toString());
		content.put("password", login_mima.getText().toString());
		params.put("mode", "native");
		params.put("service", "login");
		HttpClient.getInstance(LoginActivity.this).postWithContent("http://service.example/app", params, content, new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				// Code 52 has no case in the switch in inithandle, so only RefreshHandler's own
				// handleMessage can react to it.
				Message msg = new Message();
				msg.what = 52;// 网络异常
				myHandler.sendMessage(msg);
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// 返回json对象，可以用gson解析
				String responsestr = ResponseHandler.handleResponse(response,
						myHandler);
				// ResponseHandler.handleResponse returns the string "false" for a failed reply.
				// Any other result is parsed with Gson into a new UserModel.
				if (responsestr != "false") {
					uModel = new Gson().fromJson(
							responsestr,
							new TypeToken<UserModel>() {
							}.getType());
					// A protocol status of "N" stops here and saves nothing. Saving waits until
					// the agreement screen returns result 114 in onActivityResult.
					if ("N".equals(uModel.getProtocol_status())) {
						myHandler.sendEmptyMessage(9);
					} else {
						// Stores the profile fields under their own key names. This account path
						// also stores username and the typed password; the phone path stores
						// neither. The "phone" key is written twice in this sequence and ends up
						// holding getPhone().
						SharedPrefs.put(LoginActivity.this, "username",
								uModel.getUsername());
						SharedPrefs.put(LoginActivity.this, "bksj",
								uModel.getBksj());
						SharedPrefs.put(LoginActivity.this, "dqsj",
								uModel.getDqsj());
						SharedPrefs.put(LoginActivity.this, "hykh",
								uModel.getHykh());
						SharedPrefs.put(LoginActivity.this, "phone",
								uModel.getHykh());
						SharedPrefs.put(LoginActivity.this, "iscstlogin",
								uModel.getIscstlogin());
						SharedPrefs.put(LoginActivity.this, "ishy",
								uModel.getIshy());
						SharedPrefs.put(LoginActivity.this, "isgjhy",
								uModel.getIsgjhy());
						SharedPrefs.put(LoginActivity.this, "jb_mc",
								uModel.getJb_mc());
						SharedPrefs.put(LoginActivity.this, "lx_dm",
								uModel.getLx_dm());
						SharedPrefs.put(LoginActivity.this, "lx_mc",
								uModel.getLx_mc());
						SharedPrefs.put(LoginActivity.this, "lxjb",
								uModel.getLxjb());
						SharedPrefs.put(LoginActivity.this, "nsrlx_dm",
								uModel.getNsrlx_dm());
						SharedPrefs.put(LoginActivity.this, "nsrmc",
								uModel.getNsrmc());
						SharedPrefs.put(LoginActivity.this, "nsrsbh",
								uModel.getNsrsbh());
						SharedPrefs.put(LoginActivity.this, "organ_id",
								uModel.getOrgan_id());
						SharedPrefs.put(LoginActivity.this, "org_id",
								uModel.getOrg_id());
						SharedPrefs.put(LoginActivity.this, "sfzch",
								uModel.getSfzch());
						SharedPrefs.put(LoginActivity.this, "phone",
								uModel.getPhone());
						SharedPrefs.put(LoginActivity.this, "usertype",
								uModel.getUsertype());
						SharedPrefs.put(LoginActivity.this, "acpiont",
								uModel.getAcpiont());
						SharedPrefs.put(LoginActivity.this, "copoint",
								uModel.getCopoint());
						SharedPrefs.put(LoginActivity.this, "ismob",
								uModel.getIsmob());
						SharedPrefs.put(LoginActivity.this, "password",
								login_mima.getText().toString());

						// Reads the flag set by the tester checkbox at the time the reply arrives,
						// not at the time the request was sent.
						if (AppConfig.lastId.equals("1")) {
							Set<String> set = new LinkedHashSet<String>();
							set.add("tester");
							JPushInterface
									.setTags(LoginActivity.this, 0, set);
						}
						// Code 6 dismisses the loading dialog and then either opens phone binding
						// or finishes with result 99.
						myHandler.sendEmptyMessage(6);

					}
				} else {
					// A failed reply leaves the loading dialog to RefreshHandler or
					// ResponseHandler; case 8 only shows a toast.
					myHandler.sendEmptyMessage(8);
				}
			}
		});
	}

	/**
	 * Asks the server to send an SMS code to the typed phone, using the same service with revert
	 * "getcode". onClick calls this only after the image captcha matches.
	 */
	public void getDXYZM() throws Exception {// 获取短信验证码
		// 这部分为请求的参数
		Map<String, Object> params = new HashMap<String, Object>();
		Map<String, Object> content = new HashMap<String, Object>();
		// 请求的数据
		content.put("phone", login_phonenum.getText().toString());
		content.put("revert", "getcode");
		params.put("mode", "native");
		params.put("service", "shortlogin");
		HttpClient.getInstance(LoginActivity.this).postWithContent("http://service.example/app", params, content, new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				Message msg = new Message();
				msg.what = 52;// 网络异常
				myHandler.sendMessage(msg);
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// 返回json对象
				try {
					String responsestr = ResponseHandler.handleResponse(
							response, myHandler);
					// Druid's JSONUtils.parse returns a plain Object, and here it is cast to a Map
					// so the status field can be read.
					Map resmap = (Map) JSONUtils.parse(responsestr);
					// Only that exact status text counts as sent. Any other status sends code 5
					// for the failure toast. A parse error or a null map ends in the catch, which
					// also sends 5 but sets havecode to true.
					if ("发送成功！".equals(resmap.get("status"))) {
						havecode = true;
					} else {
						myHandler.sendEmptyMessage(5);
					}
				} catch (Exception e) {
					myHandler.sendEmptyMessage(5);
					havecode = true;
				}
			}
		});
	}

	/**
	 * Called from handler message 4 with the typed SMS code. It posts phone, code and revert
	 * "login" to the same service as getDXYZM, so the server tells the two calls apart by revert.
	 */
	public void loginbyphone(String phonemima) throws Exception {// 用短信验证码登录
		loadingDialog.show();
		// 这部分为请求的参数
		Map<String, Object> params = new HashMap<String, Object>();
		Map<String, Object> content = new HashMap<String, Object>();
		// 请求的数据
		content.put("phone", login_phonenum.getText().toString());
		content.put("code", phonemima);
		content.put("revert", "login");
		params.put("mode", "native");
		params.put("service", "shortlogin");
		// Draws a new captcha image before the request goes out. This runs on the handler's
		// thread, because message 4 is what calls loginbyphone.
		createImgCode();
		HttpClient.getInstance(LoginActivity.this).postWithContent("http://service.example/app", params, content, new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				Message msg = new Message();
				msg.what = 52;// 网络异常
				myHandler.sendMessage(msg);
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// 返回json对象，可以用gson解析
				String responsestr = ResponseHandler.handleResponse(response,
						myHandler);
				if (responsestr != "false") {
					uModel = new Gson().fromJson(
							responsestr,
							new TypeToken<UserModel>() {
							}.getType());
					if ("N".equals(uModel.getProtocol_status())) {
						myHandler.sendEmptyMessage(9);
					} else {
						// The phone path saves the same profile keys as the account path, except
						// username and password. Here "phone" is written only once, from
						// getPhone().
						SharedPrefs.put(LoginActivity.this, "bksj",
								uModel.getBksj());
						SharedPrefs.put(LoginActivity.this, "dqsj",
								uModel.getDqsj());
						SharedPrefs.put(LoginActivity.this, "hykh",
								uModel.getHykh());
						SharedPrefs.put(LoginActivity.this, "iscstlogin",
								uModel.getIscstlogin());
						SharedPrefs.put(LoginActivity.this, "ishy",
								uModel.getIshy());
						SharedPrefs.put(LoginActivity.this, "isgjhy",
								uModel.getIsgjhy());
						SharedPrefs.put(LoginActivity.this, "jb_mc",
								uModel.getJb_mc());
						SharedPrefs.put(LoginActivity.this, "lx_dm",
								uModel.getLx_dm());
						SharedPrefs.put(LoginActivity.this, "lx_mc",
								uModel.getLx_mc());
						SharedPrefs.put(LoginActivity.this, "lxjb",
								uModel.getLxjb());
						SharedPrefs.put(LoginActivity.this, "nsrlx_dm",
								uModel.getNsrlx_dm());
						SharedPrefs.put(LoginActivity.this, "nsrmc",
								uModel.getNsrmc());
						SharedPrefs.put(LoginActivity.this, "nsrsbh",
								uModel.getNsrsbh());
						SharedPrefs.put(LoginActivity.this, "organ_id",
								uModel.getOrgan_id());
						SharedPrefs.put(LoginActivity.this, "org_id",
								uModel.getOrg_id());
						SharedPrefs.put(LoginActivity.this, "sfzch",
								uModel.getSfzch());
						SharedPrefs.put(LoginActivity.this, "phone",
								uModel.getPhone());
						SharedPrefs.put(LoginActivity.this, "usertype",
								uModel.getUsertype());
						SharedPrefs.put(LoginActivity.this, "acpiont",
								uModel.getAcpiont());
						SharedPrefs.put(LoginActivity.this, "copoint",
								uModel.getCopoint());
						SharedPrefs.put(LoginActivity.this, "ismob",
								uModel.getIsmob());
						if (AppConfig.lastId.equals("1")) {
							Set<String> set = new LinkedHashSet<String>();
							set.add("tester");
							JPushInterface
									.setTags(LoginActivity.this, 0, set);
						}
						myHandler.sendEmptyMessage(6);
					}

				} else {
					myHandler.sendEmptyMessage(8);
				}
			}
		});
	}

	// 账号未签订协议时提示签订协议
	public void createXYDialog() {
		// Shown for message 9. Confirming opens YHXYuserActivity with request code 113, and
		// onActivityResult finishes the login when it returns 114. Cancelling wipes every stored
		// preference and ends the process.
		AlertDialog dialog = new AlertDialog.Builder(LoginActivity.this)
				.setTitle("提示信息").setMessage("您的帐号尚未签订协议是否重新签订协议吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 跳转对应的activity
						Intent intent = new Intent(LoginActivity.this,
								YHXYuserActivity.class);
						// The agreement screen receives getNsrsbh() under the extra key
						// "username", not getUsername().
						intent.putExtra("username", uModel.getNsrsbh());
						startActivityForResult(intent, 113);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {// 删除对应的值
						SharedPrefs.clear(LoginActivity.this);
						System.exit(0);
					}
				}).create();
		dialog.show();
		// AlertDialog.getButton returns null until the dialog has been shown, so the button
		// colours can only be set after show().
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
				0xFF4272FA);
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(
				0xFF4272FA);
	}

	// 生成图片验证码
	public void createImgCode() throws Exception {
		// Asks CaptchaGenerator for a new bitmap and shows it. The SMS-code check in onClick
		// compares the typed text with AppConfig.captchaCode.
		Bitmap b = CaptchaGenerator.getInstance().createBitmap();
		iv_imgcode.setImageBitmap(b);
	}

	@Override
	public void onClick(View arg0) {
		// Validation removes all spaces and then trims, so an input of "  " counts as empty and
		// only shows a toast. Valid input is passed to myHandler (1 for account, 4 for phone)
		// rather than sent here. A switch type other than 0 or 1 does nothing.
		switch (arg0.getId()) {
		case R.id.longin_denglu:
			if (long_typeswitch.getType() == 0) {
				// 验证密码框
				if (login_zhanghao.getText().toString().replace(" ", "")
						.trim().length() == 0) {
					Toast.makeText(this, "请输入用户名", Toast.LENGTH_SHORT).show();
				} else if (login_mima.getText().toString().replace(" ", "")
						.trim().length() == 0) {
					Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
				} else {
					// 账号密码登录
					myHandler.sendEmptyMessage(1);
				}
			} else if (long_typeswitch.getType() == 1) {
				// 验证短信验证码框
				if (login_phonenum.getText().toString().replace(" ", "").trim()
						.length() == 0) {
					Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
				} else if (login_phonemima.getText().toString()
						.replace(" ", "").trim().length() == 0) {
					Toast.makeText(this, "请输入短信验证码", Toast.LENGTH_SHORT).show();
				} else {
					// 短信验证码登录
					myHandler.sendEmptyMessage(4);
				}
			}
			break;
		// Registration returns through onActivityResult with request code 105.
		case R.id.tv_gotoregist:
			// 跳转注册页面
			Intent intent = new Intent();
			intent.setClass(this, RegisterActivity.class);
			startActivityForResult(intent, 105);
			break;
		// The phone number must be non-empty and the typed captcha must equal
		// AppConfig.captchaCode, ignoring case and spaces. For example, " ab3K " becomes "ab3K"
		// and matches "AB3k". A mismatch only shows the error toast.
		case R.id.ll_regist_userpwd_code:
			// 短信验证码
			if (login_phonenum.getText().toString().replace(" ", "").trim()
					.length() == 0) {
				Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
			} else if (login_phone_imgcode.getText().toString()
					.replace(" ", "").trim().length() == 0) {
				Toast.makeText(this, "请输入图片验证码！", Toast.LENGTH_SHORT).show();
			} else if (AppConfig.captchaCode
					.equalsIgnoreCase(login_phone_imgcode.getText().toString()
							.replace(" ", "").trim())) {
				// The toast, the timer start and the listener all run before the request result is
				// known. A failed send still locks the button until the countdown reaches zero.
				Toast.makeText(this, "验证码已经发送", Toast.LENGTH_SHORT).show();
				if (AppConfig.timerService != null) {
					// If the service has not been bound yet, no countdown starts and the button
					// stays enabled.
					AppConfig.timerService.startTimer();
				}
				setlisener();
				try {
					getDXYZM();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(this, "图片验证码输入有误！", Toast.LENGTH_SHORT).show();
			}

			break;
		// Tapping the captcha image draws a new one.
		case R.id.ll_regist_userpwd_img_code:

			// 生成图片验证码
			try {
				createImgCode();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.title_left:
			// 返回上个页面
			finish();
			break;
		default:
			break;
		}
	}

	// 获取数据后的处理（UI显示）
	public void inithandle() throws Exception {
		// myHandler is a RefreshHandler subclass built with this activity, the static client and
		// urlstr fields, and the loading dialog. Each what-code below is sent by onClick,
		// onCreate, the network callbacks or onActivityResult.
		myHandler = new RefreshHandler(this, client, urlstr, loadingDialog) {
			@Override
			public void handleMessage(Message msg) {
				// The superclass runs first for every code, including codes like 52 that this
				// switch ignores.
				super.handleMessage(msg);
				// A new Intent is built for every message, but only case 6 uses it.
				Intent intent = new Intent();
				switch (msg.what) {
				case 1:// 密码登陆
					try {
						loginByUsername();
					} catch (Exception e) {
						e.printStackTrace();
					}

					break;
				case 4:// 短信验证码登录
					try {
						loginbyphone(login_phonemima.getText().toString());
					} catch (Exception e) {
						e.printStackTrace();
					}

					break;
				case 5:// 获取验证码失败
					Toast.makeText(LoginActivity.this, "获取验证码失败，请稍后再试", Toast.LENGTH_SHORT)
							.show();

					break;
				case 6:// 成功跳转
					loadingDialog.dismiss();
					Toast.makeText(LoginActivity.this, "登录成功",
							Toast.LENGTH_SHORT).show();
					// Reads the "phone" value saved during login. If it is empty, the user is sent
					// to BindPhoneActivity with request code 112. Otherwise the screen finishes
					// with result 99.
					if ("".equals(SharedPrefs.get(LoginActivity.this, "phone", ""))) {
						// 手机绑定
						intent.setClass(LoginActivity.this,
								BindPhoneActivity.class);
						startActivityForResult(intent, 112);
					} else {
						setResult(99);
						finish();

					}
					break;
				case 7:// 生成图片验证码
					try {
						createImgCode();
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 8:// 登陆失败
					Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT)
							.show();

					break;
				case 9:// 未签订协议，显示协议提示框
					createXYDialog();
					break;
				default:
					break;
				}
			}
		};

	}

	@Override
	protected void onResume() {
		  // Each time the screen resumes, it attaches the countdown listener to the shared
		  // service, or binds the service first if no instance has been stored yet.
		  super.onResume();
		  if (AppConfig.timerService != null) {
		  	setlisener();
		  } else {
		  	// Binding finishes asynchronously in onServiceConnected. So the setlisener call right
		  	// after it only acts if AppConfig.timerService was already set.
		  	bindservice();
			  setlisener();
		  }
	}

	// 绑定计时器服务
	public void bindservice() {
		// Binds to TimerService so its binder can be stored in AppConfig.timerService.
		Intent mIntent = new Intent(this, TimerService.class);
		createServiceConnection();// 创建服务连接器
		// Flag 0 leaves out Context.BIND_AUTO_CREATE, so this binding does not start the service
		// by itself.
		bindService(mIntent, conn, 0);
	}

	// 创建服务连接器，连接后保存计时器服务
	private void createServiceConnection() {
		conn = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName arg0, IBinder service) {
				// The cast assumes TimerService's onBind returns a TimerBinder.
				TimerService.TimerBinder binder = (TimerService.TimerBinder) service;
				mService = binder.getService();
	            // Storing the service in a static field lets later instances of this screen reuse
	            // it without binding again.
	            AppConfig.timerService = mService;
			}
			@Override
			public void onServiceDisconnected(ComponentName arg0) {

			}
		};
	}

	//给计时器设置监听
	private void setlisener(){
		// Does nothing while no service is stored. Otherwise it hands the service a callback that
		// copies each tick's text into tv_getcode.
		if (AppConfig.timerService != null) {
			AppConfig.timerService.setCallback(new TimerService.TimerCallback() {
				@Override
				public void onTick(int sec, String showTime) {

					tv_getcode.setText(showTime);

					// At sec 0 the SMS-code area becomes enabled and clickable again. Any other
					// value, such as 59, keeps it disabled so no new code can be requested during
					// the countdown.
					if (sec == 0) {
						tv_getcode.setEnabled(true);
						ll_regist_userpwd_code.setEnabled(true);
						ll_regist_userpwd_code.setClickable(true);
					} else {
						tv_getcode.setEnabled(false);
						ll_regist_userpwd_code.setEnabled(false);
						ll_regist_userpwd_code.setClickable(false);
					}
				}
			});
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Routes the results of the three screens started here: register (105), phone binding
		// (112) and agreement (113). In each case a success result ends this screen with 99.
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
			// Registration results 106 and 107 both close this screen with 99. Any other result
			// keeps the user on the login screen.
			case 105:// 注册
				switch (resultCode) {
					case 106:
						setResult(99);
						finish();

						break;
					case 107:
						setResult(99);
						finish();

						break;

				}
				break;
			// Binding result 113 counts as success; any other result leaves the user here.
			case 112:// 手机绑定
				switch (resultCode) {

					case 113:

						setResult(99);
						finish();
						break;

				}
				break;
			case 113:// 协议登陆
				switch (resultCode) {
					// Result 114 means the agreement was signed. The code repeats the save
					// sequence of the login path that matches the current switch type, using
					// uModel kept from the earlier reply, and then sends 6 for the same phone
					// check as a direct login.
					case 114:
						// 签订协议成功
						if (long_typeswitch.getType() == 0) {
                            // 登录成功 储存值
                            SharedPrefs.put(LoginActivity.this, "username",
                                    uModel.getUsername());
                            SharedPrefs.put(LoginActivity.this, "bksj",
                                    uModel.getBksj());
                            SharedPrefs.put(LoginActivity.this, "dqsj",
                                    uModel.getDqsj());
                            SharedPrefs.put(LoginActivity.this, "hykh",
                                    uModel.getHykh());
                            SharedPrefs.put(LoginActivity.this, "phone",
                                    uModel.getHykh());
                            SharedPrefs.put(LoginActivity.this, "iscstlogin",
                                    uModel.getIscstlogin());
                            SharedPrefs.put(LoginActivity.this, "ishy",
                                    uModel.getIshy());
                            SharedPrefs.put(LoginActivity.this, "isgjhy",
                                    uModel.getIsgjhy());
                            SharedPrefs.put(LoginActivity.this, "jb_mc",
                                    uModel.getJb_mc());
                            SharedPrefs.put(LoginActivity.this, "lx_dm",
                                    uModel.getLx_dm());
                            SharedPrefs.put(LoginActivity.this, "lx_mc",
                                    uModel.getLx_mc());
                            SharedPrefs.put(LoginActivity.this, "lxjb",
                                    uModel.getLxjb());
                            SharedPrefs.put(LoginActivity.this, "nsrlx_dm",
                                    uModel.getNsrlx_dm());
                            SharedPrefs.put(LoginActivity.this, "nsrmc",
                                    uModel.getNsrmc());
                            SharedPrefs.put(LoginActivity.this, "nsrsbh",
                                    uModel.getNsrsbh());
                            SharedPrefs.put(LoginActivity.this, "organ_id",
                                    uModel.getOrgan_id());
                            SharedPrefs.put(LoginActivity.this, "org_id",
                                    uModel.getOrg_id());
                            SharedPrefs.put(LoginActivity.this, "sfzch",
                                    uModel.getSfzch());
                            SharedPrefs.put(LoginActivity.this, "phone",
                                    uModel.getPhone());
                            SharedPrefs.put(LoginActivity.this, "usertype",
                                    uModel.getUsertype());
                            SharedPrefs.put(LoginActivity.this, "acpiont",
                                    uModel.getAcpiont());
                            SharedPrefs.put(LoginActivity.this, "copoint",
                                    uModel.getCopoint());
                            SharedPrefs.put(LoginActivity.this, "ismob",
                                    uModel.getIsmob());
                            SharedPrefs.put(LoginActivity.this, "password",
                                    login_mima.getText().toString());

                            if (AppConfig.lastId.equals("1")) {
                                Set<String> set = new LinkedHashSet<String>();
                                set.add("tester");
                                JPushInterface.setTags(LoginActivity.this, 0,
                                        set);
                            }

                            // Message 6 runs the usual success steps: it dismisses the dialog,
                            // shows a toast and checks for a phone number.
                            myHandler.sendEmptyMessage(6);
                        } else {
                            // 登录成功 储存值
                            SharedPrefs.put(LoginActivity.this, "bksj",
                                    uModel.getBksj());
                            SharedPrefs.put(LoginActivity.this, "dqsj",
                                    uModel.getDqsj());
                            SharedPrefs.put(LoginActivity.this, "hykh",
                                    uModel.getHykh());
                            SharedPrefs.put(LoginActivity.this, "iscstlogin",
                                    uModel.getIscstlogin());
                            SharedPrefs.put(LoginActivity.this, "ishy",
                                    uModel.getIshy());
                            SharedPrefs.put(LoginActivity.this, "isgjhy",
                                    uModel.getIsgjhy());
                            SharedPrefs.put(LoginActivity.this, "jb_mc",
                                    uModel.getJb_mc());
                            SharedPrefs.put(LoginActivity.this, "lx_dm",
                                    uModel.getLx_dm());
                            SharedPrefs.put(LoginActivity.this, "lx_mc",
                                    uModel.getLx_mc());
                            SharedPrefs.put(LoginActivity.this, "lxjb",
                                    uModel.getLxjb());
                            SharedPrefs.put(LoginActivity.this, "nsrlx_dm",
                                    uModel.getNsrlx_dm());
                            SharedPrefs.put(LoginActivity.this, "nsrmc",
                                    uModel.getNsrmc());
                            SharedPrefs.put(LoginActivity.this, "nsrsbh",
                                    uModel.getNsrsbh());
                            SharedPrefs.put(LoginActivity.this, "organ_id",
                                    uModel.getOrgan_id());
                            SharedPrefs.put(LoginActivity.this, "org_id",
                                    uModel.getOrg_id());
                            SharedPrefs.put(LoginActivity.this, "sfzch",
                                    uModel.getSfzch());
                            SharedPrefs.put(LoginActivity.this, "phone",
                                    uModel.getPhone());
                            SharedPrefs.put(LoginActivity.this, "usertype",
                                    uModel.getUsertype());
                            SharedPrefs.put(LoginActivity.this, "acpiont",
                                    uModel.getAcpiont());
                            SharedPrefs.put(LoginActivity.this, "copoint",
                                    uModel.getCopoint());
                            SharedPrefs.put(LoginActivity.this, "ismob",
                                    uModel.getIsmob());

                            if (AppConfig.lastId.equals("1")) {
                                Set<String> set = new LinkedHashSet<String>();
                                set.add("tester");
                                JPushInterface.setTags(LoginActivity.this, 0,
                                        set);
                            }
                            // This phone-mode branch, like loginbyphone, stores no username or
                            // password before sending 6.
                            myHandler.sendEmptyMessage(6);
                        }

						break;

				}
				break;
		}

	}
}
