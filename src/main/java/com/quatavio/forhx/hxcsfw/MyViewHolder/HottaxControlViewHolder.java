/*
 * Fills a fixed three-row news block inside a view the caller has already inflated. The
 * constructor finds the rows, buttons, icons and a loading overlay, and registers itself as their
 * click listener. setdada later fills the rows from a list, and onClick opens activities or
 * forwards to a callback. Row clicks read the list that setdada stores, so setdada must run before
 * any row is tapped. The loading overlay stays visible until setdada hides it.
 */
package com.quatavio.forhx.hxcsfw.MyViewHolder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quatavio.forhx.hxcsfw.Activity.ShuixinActivity;
import com.quatavio.forhx.hxcsfw.Activity.WebBasiceActivity;
import com.quatavio.forhx.hxcsfw.Activity.ZcwjdListActivity;
import com.quatavio.forhx.hxcsfw.Model.Sxbb;
import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.config.AppConfig;

import java.util.List;

/**
 * This is a plain listener object, not a RecyclerView holder. It only keeps references to views
 * found under the view it is given.
 */
public class HottaxControlViewHolder implements View.OnClickListener {

	Context context;
	View view;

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
	public SimpleDraweeView iv_loading_icon;

	/**
	 * One Intent serves every branch of onClick. setClass replaces the target each time, but
	 * extras added by earlier clicks stay on it, so "url" and "tital" change only when a branch
	 * sets them.
	 */
	Intent inten = new Intent();

	public HottaxControlViewHolder(Context context, View view) {
		super();
		this.context = context;
		this.view = view;

		// Every view must be found before any data arrives, because setdada writes to these fields
		// directly.
		initiew();
	}

	/**
	 * Clickable views are used right after lookup, so the layout must contain each of these ids,
	 * or setOnClickListener throws a NullPointerException.
	 */
	private void initiew() {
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
		// With auto-play on, the animated placeholder at AppConfig.placeholderUri keeps moving
		// without further calls until setdada hides the overlay.
		AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
				.setUri(AppConfig.placeholderUri)
				.setAutoPlayAnimations(true)// 自动播放动画
				.build();
		iv_loading_icon.setController(controller);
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
			// Rows 1 to 3 open the links of elements 0 to 2. md is null until setdada runs, so a
			// tap before then throws.
			inten.putExtra("url", md.get(0).getLink());
			inten.putExtra("tital", "税信");
			inten.setClass(context, WebBasiceActivity.class);
			context.startActivity(inten);
			break;
		case R.id.taxxinformation_linner2:
			inten.putExtra("url", md.get(1).getLink());
			inten.putExtra("tital", "税信");
			inten.setClass(context, WebBasiceActivity.class);
			context.startActivity(inten);
			break;
		case R.id.taxxinformation_linner3:
			inten.putExtra("url", md.get(2).getLink());
			inten.putExtra("tital", "税信");
			inten.setClass(context, WebBasiceActivity.class);
			context.startActivity(inten);

			break;
		}
	}
	

	/**
	 * The callback is set through setOnItemClickListener and stays null until then.
	 */
	private HottaxControlViewHolder.TingshuiClickListener 
		mOnTingshuiClickListener = null;
	
	public interface TingshuiClickListener {
		void onTingshuiClick(String index);
	}

	/**
	 * item点击事件回调
	 * 
	 * @param listener
	 */
	public void setOnItemClickListener(HottaxControlViewHolder.TingshuiClickListener listener) {
		// Setting a new listener replaces the previous one, and passing null turns the button off.
		this.mOnTingshuiClickListener = listener;
	}

	List<Sxbb> md;

	/**
	 * The list needs at least three elements, because indexes 0 to 2 fill rows 1 to 3 with the
	 * title and getFbsj text. getWzlx picks each row's icon: "sx" gives hot_shuye, "ss" or "yp"
	 * gives hot_laba, and anything else gives hot_tupian. For example, a first element with "yp"
	 * shows hot_laba in row 1. Because the literal is on the left of equals, a null getWzlx falls
	 * to hot_tupian instead of throwing.
	 */
	public void setdada(final List<Sxbb> md) {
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
		// The overlay is hidden last, so it stays up if any earlier get throws.
		ll_loading_icon.setVisibility(View.GONE);
		
		

	}

}
