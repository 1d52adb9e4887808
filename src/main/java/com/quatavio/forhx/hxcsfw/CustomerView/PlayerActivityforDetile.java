/*
 * A base activity that overlays the shared bottom bar on every screen that extends it. onCreate
 * inflates the bar and wraps it in a PalyerHolderforListen. onPostCreate, after the subclass has
 * set its content, adds the bar to the bottom of the window's content frame.
 */
package com.quatavio.forhx.hxcsfw.CustomerView;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quatavio.forhx.hxcsfw.R;

public class PlayerActivityforDetile extends Activity{
	private View mFloatView;
	private FrameLayout mContentContainer;//The DecorView's content object

	LayoutInflater mLayoutInflater;
	PalyerHolderforListen viewHolder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
		ViewGroup parent = (ViewGroup) decorView.getChildAt(0);
		// Assumes the decor view's first child holds the content FrameLayout at index 1; a
		// different window layout makes this cast fail.
		mContentContainer = (FrameLayout) parent.getChildAt(1);
		mLayoutInflater=LayoutInflater.from(this);
		// The decor view is passed only so layout params are resolved; attachToRoot is false, so
		// the bar is added later in onPostCreate.
		mFloatView=mLayoutInflater.inflate(R.layout.playerbotttombar,decorView,false);
		viewHolder=new PalyerHolderforListen(mFloatView);
	}

	@Override
	protected void onPostCreate(@Nullable Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		// -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the bar spans the width at
		// the bottom, on top of the subclass content.
		FrameLayout.LayoutParams newParam = new FrameLayout.LayoutParams(-1, -2);
		newParam.gravity = Gravity.BOTTOM;
		mContentContainer.addView(mFloatView, newParam);
	}
	private void OnbiludViewHolder(PalyerHolderforListen viewHolder){
		viewHolder.setdate("");
	}

	/**
	 * Subclasses use this holder to set a click listener and update the bar's button states.
	 */
	public PalyerHolderforListen getViewHolder(){
		return viewHolder;
	}
	@Override
	protected void onPause() {
		super.onPause();
		Log.v("onPause---->","onPause");
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
