/*
 * An edit text that always keeps the caret at the end of its text and ignores a touch-down that
 * comes within 500 ms of the one before it.
 */
package com.quatavio.forhx.hxcsfw.CustomerView;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyEditText extends AppCompatEditText {
	private long lastTime=0;
	public MyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyEditText(Context context) {
		super(context);
	}

	@Override
	protected void onSelectionChanged(int selStart, int selEnd) {
		//设置光标位置
		super.onSelectionChanged(selStart, selEnd);
		Editable text = getText();
		int textLen=text.length();
		// Moves any new caret or selection to the end, so the user cannot place the caret mid-text
		// or select a range.
		setSelection(textLen);


	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// 500毫秒内的再次按下直接消费
				long currentTime = System.currentTimeMillis();
				// lastTime is updated even when a touch is swallowed, so a chain of taps each
				// under 500 ms apart is fully blocked. For example, downs at 0, 300 and 700 ms let
				// only the first through, and the next one at 1300 ms passes.
				if(currentTime-lastTime<500){
					lastTime=currentTime;
					return true;
				}else{
					lastTime=currentTime;
				}
				break;
			default:
				break;
		}
		return super.onTouchEvent(event);
	}
}
