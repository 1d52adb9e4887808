/*
 * Object meant to be exposed to a WebView's JavaScript; its constructor casts the given Context to
 * Activity, which throws unless it is one.
 */
package com.quatavio.forhx.hxcsfw.Activity.javanterface;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

public class JavaScriptinterface {
    private Context context;
    Activity activity;

    public JavaScriptinterface(Context context) {
        this.context = context;
        this.activity = (Activity) context;
    }

    @JavascriptInterface
    public void toActivityImg(String str) {
    }
}
