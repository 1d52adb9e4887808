/*
 * Binds the favourite, like, comment and share buttons of a bottom bar found in a given view, and
 * lets callers toggle their look and the bar's visibility. Each tap first resets the comment and
 * share items to grey through reduction, then reports the tap to the one registered
 * ButtonClickListener with a flag: 1 favourite, 2 like, 3 comment, 4 share. The view passed in
 * must contain every id looked up, or the click registration throws NullPointerException.
 */
package com.quatavio.forhx.hxcsfw.CustomerView;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatavio.forhx.hxcsfw.R;

public class PalyerHolderforListen implements View.OnClickListener{
	public LinearLayout public_bottom_bar_star, public_bottom_bar_top;// 收藏，点赞
	public LinearLayout public_bottom_bar_comment, public_bottom_bar_share;// 讨论界面，分享
	public LinearLayout ll_bottom_all;// 底部栏
	TextView public_bottom_bar_startxt,public_bottom_bar_toptxt,public_bottom_bar_commenttxt,public_bottom_bar_sharetxt;// 收藏文字，点赞文字
	ImageView public_bottom_bar_starimg,public_bottom_bar_topimg,public_bottom_bar_commentiimg,public_bottom_bar_shareimg;// 收藏图标，点赞图标;
	/**
	 * A single listener; setting a new one replaces the old, and with none set, taps only log and
	 * reset colours.
	 */
	private ButtonClickListener mOnButtonClickListener = null;//接口监听


	public PalyerHolderforListen(View view)
	{
		initiew( view);
	}
	private void initiew(View view){
		ll_bottom_all=(LinearLayout)view.findViewById(R.id.ll_bottom_all);
		public_bottom_bar_startxt=(TextView)view.findViewById(R.id.public_bottom_bar_startxt);
		public_bottom_bar_toptxt=(TextView)view.findViewById(R.id.public_bottom_bar_toptxt);
		public_bottom_bar_commenttxt=(TextView)view.findViewById(R.id.public_bottom_bar_commenttxt);
		public_bottom_bar_sharetxt=(TextView)view.findViewById(R.id.public_bottom_bar_sharetxt);
		public_bottom_bar_star = (LinearLayout) view.findViewById(R.id.public_bottom_bar_star);
		public_bottom_bar_star.setOnClickListener(this);
		public_bottom_bar_top = (LinearLayout) view.findViewById(R.id.public_bottom_bar_top);
		public_bottom_bar_top.setOnClickListener(this);
		public_bottom_bar_comment = (LinearLayout) view.findViewById(R.id.public_bottom_bar_comment);
		public_bottom_bar_comment.setOnClickListener(this);
		public_bottom_bar_share = (LinearLayout) view.findViewById(R.id.public_bottom_bar_share);
		public_bottom_bar_share.setOnClickListener(this);

		public_bottom_bar_starimg=(ImageView)view.findViewById(R.id.public_bottom_bar_starimg);
		public_bottom_bar_topimg=(ImageView)view.findViewById(R.id.public_bottom_bar_topimg);
		public_bottom_bar_commentiimg=(ImageView)view.findViewById(R.id.public_bottom_bar_commentiimg);
		public_bottom_bar_shareimg=(ImageView)view.findViewById(R.id.public_bottom_bar_shareimg);
	}
	public void setdate(String interfaceName){

	}

	public void setBottomBarVisible(){
		ll_bottom_all.setVisibility(View.VISIBLE);
	}
	public void setBottomBarGone(){
		ll_bottom_all.setVisibility(View.GONE);
	}
	/**
	 * true shows the favourite item in the highlight colour with the pressed icon; false returns
	 * it to grey with the plain icon.
	 */
	public void setshoucangoloer(boolean isass){
		if(isass){
			public_bottom_bar_startxt.setTextColor(0xff33aecc);
			public_bottom_bar_starimg.setImageResource(R.mipmap.collect_pre);
		}else {
			public_bottom_bar_startxt.setTextColor(0xff8b8b8b);
			public_bottom_bar_starimg.setImageResource(R.mipmap.collect);
		}
	}
	/**
	 * Same highlight-or-grey toggle as setshoucangoloer, applied to the like item.
	 */
	public void setdianzancoloer(boolean isass){
		if(isass){
			public_bottom_bar_toptxt.setTextColor(0xff33aecc);
			public_bottom_bar_topimg.setImageResource(R.mipmap.likebutton_pre);
		}else {
			public_bottom_bar_toptxt.setTextColor(0xff8b8b8b);
			public_bottom_bar_topimg.setImageResource(R.mipmap.likebutton);
		}
	}
	/**
	 * Resets only comment and share; favourite and like keep the state set through their own
	 * setters.
	 */
	public void reduction(){//还原
		public_bottom_bar_commenttxt.setTextColor(0xff8b8b8b);
		public_bottom_bar_sharetxt.setTextColor(0xff8b8b8b);
		public_bottom_bar_commentiimg.setImageResource(R.mipmap.comment);
		public_bottom_bar_shareimg.setImageResource(R.mipmap.invitation);
	}
	public void setButtonListener(ButtonClickListener buttonListener){
		this.mOnButtonClickListener = buttonListener;
	}
	public interface ButtonClickListener {
		/**
		 * flag tells which button was tapped: 1 favourite, 2 like, 3 comment, 4 share.
		 */
		void onButtonClick(View v, int flag);
	}

	@Override
	public void onClick(View view) {
		// Runs before the id check, so any tap, including on favourite or like, clears comment and
		// share back to grey.
		reduction();
		switch (view.getId()) {
			case R.id.public_bottom_bar_star://收藏
				Log.v("---------", "============收藏");
				if (mOnButtonClickListener != null) {
					mOnButtonClickListener.onButtonClick(view,1);
				}
				break;
			case R.id.public_bottom_bar_top://点赞
				Log.v("---------", "============点赞");
				if (mOnButtonClickListener != null) {
					mOnButtonClickListener.onButtonClick(view,2);
				}
				break;
			case R.id.public_bottom_bar_comment://讨论
				Log.v("---------", "============讨论");
				if (mOnButtonClickListener != null) {
					mOnButtonClickListener.onButtonClick(view,3);
				}
				break;
			case R.id.public_bottom_bar_share://分享
				Log.v("---------", "============分享");
				if (mOnButtonClickListener != null) {
					mOnButtonClickListener.onButtonClick(view,4);
				}
				break;
		}
	}

	/**
	 * Changes only the share label text; reduction does not reset it.
	 */
	public void setpublic_bottom_bar_sharetxt(String msg){
		public_bottom_bar_sharetxt.setText(msg);
	}




}
