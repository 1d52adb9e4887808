/*
 * A RecyclerView with only the XML-inflation constructor, so it can be declared in layouts.
 */
package com.quatavio.forhx.hxcsfw.CustomerView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class RecyclerByRen extends RecyclerView {

	public RecyclerByRen(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}
}
