/*
 * Shows the same three-row news block as a RecyclerView item and loads its own data. With a
 * network, it posts a request; a usable response is cached under "hottax_list", parsed with Gson,
 * and passed to setdata through myHandler message 1. Without a network, the constructor parses the
 * cached body directly. initiew creates myHandler first, because the request callbacks and a
 * background thread that sends message 2 after three seconds both use it; message 2 fades out and
 * hides a tip bar. Row taps build a WebDetailModel from the stored list and open a detail
 * activity.
 */
package com.quatavio.forhx.hxcsfw.MyViewHolder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quatavio.forhx.hxcsfw.Activity.ShuixinActivity;
import com.quatavio.forhx.hxcsfw.Activity.WebBasiceActivity;
import com.quatavio.forhx.hxcsfw.Activity.WebBasiceDetailActivity;
import com.quatavio.forhx.hxcsfw.Activity.ZcwjdListActivity;
import com.quatavio.forhx.hxcsfw.Model.FristsModel;
import com.quatavio.forhx.hxcsfw.Model.Sxbb;
import com.quatavio.forhx.hxcsfw.Model.WebDetailModel;
import com.quatavio.forhx.hxcsfw.MyApplication;
import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.config.AppConfig;
import com.quatavio.forhx.hxcsfw.config.ConfigMarker;
import com.quatavio.forhx.hxcsfw.config.HttpClient;
import com.quatavio.forhx.hxcsfw.tools.LoadingDialog;
import com.quatavio.forhx.hxcsfw.tools.NetworkUtils;
import com.quatavio.forhx.hxcsfw.tools.RefreshHandler;
import com.quatavio.forhx.hxcsfw.tools.ResponseHandler;
import com.quatavio.forhx.hxcsfw.tools.cache.StringCache;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each construction does its own network request or cache read, so every holder an adapter creates
 * fetches its data on its own.
 */
public class HottaxControlViewHolderNew extends RecyclerView.ViewHolder implements View.OnClickListener {

	Context context;

	LinearLayout taxxinformation_mor;
	LinearLayout taxxinformation_linner1;
	LinearLayout taxxinformation_linner2;
	LinearLayout taxxinformation_linner3;
	ImageView iv_taxxinformation_linner1;
	ImageView iv_taxxinformation_linner2;
	ImageView iv_taxxinformation_linner3;
	Button taxxinformation_btn1;
	Button taxxinformation_btn2;
	Button taxxinformation_btn3;
	TextView taxxinformation_txt1;
	TextView taxxinformation_txt2;
	TextView taxxinformation_txt3;
	
	TextView tv_date1;
	TextView tv_date2;
	TextView tv_date3;
	
	public RelativeLayout ll_loading_icon;
	private LinearLayout ll_tip_outlet;
	public SimpleDraweeView iv_loading_icon;

	/**
	 * This Intent is reused for every tap, so extras such as "url" from the btn3 branch stay on it
	 * for later navigations.
	 */
	Intent inten = new Intent();
	Activity ac;
	RefreshHandler myHandler;
	AlphaAnimation appearAnimation;
	AlphaAnimation disappearAnimation;
	/**
	 * This field is static, so each new holder overwrites the client that all instances see. Each
	 * holder's handler is still built with the value set by its own constructor.
	 */
	private static HttpClient client;
	LoadingDialog loadingDialog;
	/**
	 * Like client, this is static and is replaced by every construction.
	 */
	private static ConfigMarker urlstr;
	/**
	 * A single model object is filled again on each row tap; every tap overwrites all six fields
	 * it sets.
	 */
	private WebDetailModel wdm = new WebDetailModel();
	/**
	 * The cache comes from MyApplication. Its "hottax_list" entry is written after a successful
	 * request and read when there is no network.
	 */
	private StringCache mStringCache = MyApplication.getNewsCache();

	public HottaxControlViewHolderNew(View itemView, Activity ac,Context context, HttpClient client,ConfigMarker urlstr) {
		super(itemView);
		this.ac=ac;
		this.context=context;
		HottaxControlViewHolderNew.client=client;
		HottaxControlViewHolderNew.urlstr=urlstr;
		initiew(itemView);
		// A network type of -1 takes the cache path; any other value starts a request. On the
		// request path, the rows stay empty and the overlay stays visible until message 1 arrives.
		if (NetworkUtils.getNetworkType(context) != -1) {
			initDateforLunbo();
		} else {
			// A missing or empty cache entry binds nothing, so the loading overlay stays up.
			if (!"".equals(mStringCache.get("hottax_list")) && mStringCache.get("hottax_list")!=null) {
				String cache_list = mStringCache.get("hottax_list");
				Gson gson = new Gson();
				fm = gson.fromJson(cache_list,
						new TypeToken<FristsModel>() {
						}.getType());
				// setdata needs at least three elements in this list.
				md=fm.getSxbb();
				setdata(md);
			}
		}
	}

	private void initiew(View view) {
		// ll_tip_outlet is the tip bar that message 2 fades out three seconds after construction.
		ll_tip_outlet = (LinearLayout) view.findViewById(R.id.ll_tip_outlet);
		// 给最的信息绑定点击事件

		taxxinformation_mor = (LinearLayout) view
				.findViewById(R.id.taxxinformation_mor);
		taxxinformation_mor.setOnClickListener(this);
		taxxinformation_linner1 = (LinearLayout) view
				.findViewById(R.id.taxxinformation_linner1);
		taxxinformation_linner1.setOnClickListener(this);
		taxxinformation_linner2 = (LinearLayout) view
				.findViewById(R.id.taxxinformation_linner2);
		taxxinformation_linner2.setOnClickListener(this);
		taxxinformation_linner3 = (LinearLayout) view
				.findViewById(R.id.taxxinformation_linner3);
		taxxinformation_linner3.setOnClickListener(this);

		iv_taxxinformation_linner1 = (ImageView) view
				.findViewById(R.id.iv_taxxinformation_linner1);
		iv_taxxinformation_linner2 = (ImageView) view
				.findViewById(R.id.iv_taxxinformation_linner2);
		iv_taxxinformation_linner3 = (ImageView) view
				.findViewById(R.id.iv_taxxinformation_linner3);
		
		taxxinformation_btn1 = (Button) view
				.findViewById(R.id.taxxinformation_btn1);
		taxxinformation_btn1.setOnClickListener(this);
		taxxinformation_btn2 = (Button) view
				.findViewById(R.id.taxxinformation_btn2);
		taxxinformation_btn2.setOnClickListener(this);
		taxxinformation_btn3 = (Button) view
				.findViewById(R.id.taxxinformation_btn3);
		taxxinformation_btn3.setOnClickListener(this);

		taxxinformation_txt1 = (TextView) view
				.findViewById(R.id.taxxinformation_txt1);
		taxxinformation_txt2 = (TextView) view
				.findViewById(R.id.taxxinformation_txt2);
		taxxinformation_txt3 = (TextView) view
				.findViewById(R.id.taxxinformation_txt3);
		
		
		tv_date1 = (TextView) view.findViewById(R.id.tv_date1);
		tv_date2 = (TextView) view.findViewById(R.id.tv_date2);
		tv_date3 = (TextView) view.findViewById(R.id.tv_date3);

		// 加载图片
		ll_loading_icon = (RelativeLayout) view.findViewById(R.id.ll_loading_icon);
		iv_loading_icon = (SimpleDraweeView) view.findViewById(R.id.iv_loading_icon);
		AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
				.setUri(AppConfig.placeholderUri)
				.setAutoPlayAnimations(true)// 自动播放动画
				.build();
		iv_loading_icon.setController(controller);
		
		
		// myHandler must exist before the delay thread below and before the constructor calls
		// initDateforLunbo, since both send messages through it.
		initHandle();
		appearAnimation = new AlphaAnimation(0, 1);
		appearAnimation.setDuration(500);

		// This fade runs from fully opaque to transparent over 500 ms, and message 2 uses it.
		disappearAnimation = new AlphaAnimation(1, 0);
		disappearAnimation.setDuration(500);
		//延迟消失
		new Thread() {
			// The thread sleeps 3000 ms off the calling thread, then sends message 2. The tip bar
			// starts fading 3 s after the holder is built and is gone about 0.5 s later.
			public void run() {
				try {
					sleep(3000);
					myHandler.sendEmptyMessage(2);
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 点击更多水心信息
		case R.id.taxxinformation_mor:
			inten.setClass(context, ShuixinActivity.class);
			context.startActivity(inten);
			break;
		// 跳转原来听税按钮
		case R.id.taxxinformation_btn1:
			// The callback is optional; with none set, tapping this button does nothing.
			if(mOnTingshuiClickListener != null){
				mOnTingshuiClickListener.onTingshuiClick("TS");
			}
			break;
		// 跳转文件列表的点击事件
		case R.id.taxxinformation_btn2:
			inten.setClass(context, ZcwjdListActivity.class);
			context.startActivity(inten);
			break;

		case R.id.taxxinformation_btn3:
			inten.putExtra("url",
					"http://www.taxinfo.example/zstapp?params=%2FO5VEuP53%2BWqeopc9K5F1VM9cHFSt7skYkaNuWT%2BEhOb%2FOA%2FUaQEb%2Bpmqba7brUI");
			inten.putExtra("tital", "税信月刊");
			inten.setClass(context, WebBasiceActivity.class);
			context.startActivity(inten);
			break;
		// 点击有关税法那里的跳转
		case R.id.taxxinformation_linner1:
			// getId()+"" turns the id into a string. The type is always "sx" and image and brief
			// are left empty; only id, link and title come from the element. Rows 1 to 3 read
			// elements 0 to 2, so md must already be set by the cache path or by the response
			// callback.
			wdm.setId(md.get(0).getId()+"");
			wdm.setType("sx");
			wdm.setImg("");
			wdm.setBreif("");
			wdm.setLink(md.get(0).getLink());
			wdm.setTitle(md.get(0).getTitle());
			// The same wdm object is put on the Intent each time, with fields overwritten by the
			// current tap.
			inten.putExtra("wdm",wdm);
			inten.putExtra("tital", "税信");
			inten.setClass(context, WebBasiceDetailActivity.class);
			context.startActivity(inten);
			break;
		case R.id.taxxinformation_linner2:
			wdm.setId(md.get(1).getId()+"");
			wdm.setType("sx");
			wdm.setImg("");
			wdm.setBreif("");
			wdm.setLink(md.get(1).getLink());
			wdm.setTitle(md.get(1).getTitle());
			inten.putExtra("wdm",wdm);
			inten.putExtra("tital", "税信");
			inten.setClass(context, WebBasiceDetailActivity.class);
			context.startActivity(inten);
			break;
		case R.id.taxxinformation_linner3:
			wdm.setId(md.get(2).getId()+"");
			wdm.setImg("");
			wdm.setType("sx");
			wdm.setBreif("");
			wdm.setLink(md.get(2).getLink());
			wdm.setTitle(md.get(2).getTitle());
			inten.putExtra("wdm",wdm);
			inten.putExtra("tital", "税信");
			inten.setClass(context, WebBasiceDetailActivity.class);
			context.startActivity(inten);

			break;
		}
	}

	/**
	 * The callback stays null until setOnItemClickListener is called.
	 */
	private TingshuiNewClickListener mOnTingshuiClickListener = null;
	
	public interface TingshuiNewClickListener {
		void onTingshuiClick(String index);
	}

	/**
	 * item点击事件回调
	 * 
	 * @param listener
	 */
	public void setOnItemClickListener(HottaxControlViewHolderNew.TingshuiNewClickListener listener) {
		// Setting a new listener replaces the previous one, and passing null turns the button off.
		this.mOnTingshuiClickListener = listener;
	}

	FristsModel fm;
	List<Sxbb> md;

	/**
	 * Indexes 0 to 2 fill rows 1 to 3, so the list needs at least three elements. Icons follow
	 * getWzlx: "sx" gives hot_shuye, "ss" or "yp" gives hot_laba, and anything else, null
	 * included, gives hot_tupian. The overlay is hidden only after all three rows are set.
	 */
	public void setdata(final List<Sxbb> md) {
		this.md = md;
		taxxinformation_txt1.setText(md.get(0).getTitle());
		tv_date1.setText(md.get(0).getFbsj());
		taxxinformation_txt2.setText(md.get(1).getTitle());
		tv_date2.setText(md.get(1).getFbsj());
		taxxinformation_txt3.setText(md.get(2).getTitle());
		tv_date3.setText(md.get(2).getFbsj());
		if("sx".equals(md.get(0).getWzlx())){
			iv_taxxinformation_linner1.setImageResource(R.mipmap.hot_shuye);
		}else if("ss".equals(md.get(0).getWzlx())||"yp".equals(md.get(0).getWzlx())){
			iv_taxxinformation_linner1.setImageResource(R.mipmap.hot_laba);
		}else{
			iv_taxxinformation_linner1.setImageResource(R.mipmap.hot_tupian);
		}
		if("sx".equals(md.get(1).getWzlx())){
			iv_taxxinformation_linner2.setImageResource(R.mipmap.hot_shuye);
		}else if("ss".equals(md.get(1).getWzlx())||"yp".equals(md.get(1).getWzlx())){
			iv_taxxinformation_linner2.setImageResource(R.mipmap.hot_laba);
		}else{
			iv_taxxinformation_linner2.setImageResource(R.mipmap.hot_tupian);
		}
		if("sx".equals(md.get(2).getWzlx())){
			iv_taxxinformation_linner3.setImageResource(R.mipmap.hot_shuye);
		}else if("ss".equals(md.get(2).getWzlx())||"yp".equals(md.get(2).getWzlx())){
			iv_taxxinformation_linner3.setImageResource(R.mipmap.hot_laba);
		}else{
			iv_taxxinformation_linner3.setImageResource(R.mipmap.hot_tupian);
		}
		ll_loading_icon.setVisibility(View.GONE);

	}
	/**
	 * The request body has mode and service both set to "native"/"init", and content is screen
	 * "init". It is posted through HttpClient.getInstance(context), not through the static client
	 * field.
	 */
	public void initDateforLunbo() {

		Map<String, Object> map = new HashMap<String, Object>();
		Map<String, Object> content = new HashMap<String, Object>();
		content.put("screen", "init");
		map.put("mode", "native");

		map.put("service", "init");

		HttpClient.getInstance(context)
				.postWithContent(
						"http://www.taxinfo.example/zstapp",
						map, content,
						new Callback() {
							@Override
							public void onFailure(Call call, IOException e) {
								// This class handles no code 52, so only the RefreshHandler
								// superclass's handleMessage sees this message.
								Message message = new Message();
								message.what = 52;
								myHandler.sendMessage(message);
							}

							@Override
							public void onResponse(Call call,
												   Response response) throws IOException {

								// ResponseHandler also receives myHandler along with the response.
								String cache_list = ResponseHandler
										.handleResponse(response,
												myHandler);
								// Any result other than the string "false" is treated as the JSON
								// body, and no rows are bound otherwise.
								if (cache_list != "false") {
									// If caching fails, the error is printed and parsing still
									// goes ahead, so a cache failure does not block the display.
									try {
										mStringCache.put("hottax_list",
												cache_list);
									} catch (Exception e) {
										e.printStackTrace();
									}
									Gson gson = new Gson();
									fm = gson.fromJson(cache_list,
											new TypeToken<FristsModel>() {
											}.getType());
									// The callback only stores md; binding waits for message 1, so
									// setdata runs wherever myHandler processes messages rather
									// than inside the callback.
									md=fm.getSxbb();
									myHandler.sendEmptyMessage(1);
								}
							}
						});
	}

	/**
	 * 刷新UI的handler 注意：最后会调用super.handleMessage(msg)，所以每一个case都要写break
	 */
	public void initHandle() {
		// The handler is built with this holder's context, the static client and urlstr, and
		// loadingDialog, which is never assigned here.
		myHandler = new RefreshHandler(context, client, urlstr,
				loadingDialog) {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					// md was set by the response callback just before this message was sent.
					setdata(md);
					break;
				case 2:
					// When the 500 ms fade ends, the bar is set to GONE so it no longer takes up
					// layout space; without that step, a transparent bar would still fill its
					// slot.
					ll_tip_outlet
							.startAnimation(disappearAnimation);
					disappearAnimation
							.setAnimationListener(new Animation.AnimationListener() {

								@Override
								public void onAnimationStart(
										Animation animation) {

								}

								@Override
								public void onAnimationRepeat(
										Animation animation) {

								}

								@Override
								public void onAnimationEnd(
										Animation animation) {
									ll_tip_outlet
											.setVisibility(View.GONE);
								}
							});
					break;
				}
				super.handleMessage(msg);
			}
		};
	}

}
