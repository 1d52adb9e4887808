/*
 * A WebView that draws a thin horizontal progress bar along its top edge while a page loads. The
 * bar is a child view placed with absolute coordinates. Its fill is a colour clipped from the left
 * in proportion to progress, and it is hidden when loading reaches 100.
 */
package com.quatavio.forhx.hxcsfw.CustomerView;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

public class ProgressWebView extends WebView{

	private ProgressBar progressbar;
	public ProgressWebView(Context context,AttributeSet attrs){
		super(context,attrs);
		progressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		// Full width, 10px tall, at x 0 and y 0 in the WebView's own coordinates.
		progressbar.setLayoutParams(new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, 10, 0,0));
		Drawable drawable = new ClipDrawable(new ColorDrawable(0xff56c0e5), Gravity.LEFT, ClipDrawable.HORIZONTAL);
		progressbar.setProgressDrawable(drawable);
		addView(progressbar);
		// Calling setWebChromeClient again later would replace this client and stop all progress
		// updates.
		setWebChromeClient(new ProgressChromeClient());
	}

	public class ProgressChromeClient extends WebChromeClient{
		@Override
		public void onProgressChanged(WebView view,int newProgress){
			if(newProgress==100){
				progressbar.setVisibility(GONE);
			}else{
				// Shows the bar again for a new load after an earlier one reached 100 and hid it.
				if(progressbar.getVisibility()==GONE)
					progressbar.setVisibility(VISIBLE);
				progressbar.setProgress(newProgress);
			}
			super.onProgressChanged(view, newProgress);
		}
	}
	
	@Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
         // Moves the bar to the current scroll offset so it stays at the top of the visible area
         // and does not scroll away with the content.
         LayoutParams lp=(AbsoluteLayout.LayoutParams) progressbar.getLayoutParams();
         lp.x = l;
         lp.y = t;
         progressbar.setLayoutParams(lp);
         super.onScrollChanged(l, t, oldl, oldt);
    }
}
