/*
 * Shows a web page inside the app, taking the address from the "url" extra and the title-bar text
 * from the "tital" extra. Both extras are read in onCreate before the title bar and WebView are
 * set up. Link clicks load in the same WebView, scripts and DOM storage are enabled, and the
 * WebView is destroyed together with the activity.
 */
package com.quatavio.forhx.hxcsfw.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatavio.forhx.hxcsfw.R;

import qiu.niorgai.StatusBarCompat;

/**
 * 在线客服：在 WebView 中打开 "url" 页面，标题取 "tital"。
 */
public class SobotMainActivity extends Activity implements View.OnClickListener {
    LinearLayout title_left;
    TextView title_center_tv;
    LinearLayout title_right;

    WebView sobot_webview;
    String url;
    String tital;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sobot_main);
        StatusBarCompat.setStatusBarColor(this, 0xff4272fa);
        // Must be read before inittitle and initview, which use these fields; a missing extra
        // leaves the field null.
        url = getIntent().getStringExtra("url");
        tital = getIntent().getStringExtra("tital");
        inittitle();
        initview();
    }

    private void inittitle() {
        title_left = (LinearLayout) findViewById(R.id.title_left);
        title_left.setOnClickListener(this);
        title_center_tv = (TextView) findViewById(R.id.title_center_tv);
        title_center_tv.setVisibility(View.VISIBLE);
        title_center_tv.setText(tital);
        title_right = (LinearLayout) findViewById(R.id.title_right);
        title_right.setVisibility(View.GONE);
    }

    private void initview() {
        sobot_webview = (WebView) findViewById(R.id.sobot_webview);
        // Loading the link here and returning true keeps every navigation inside this WebView
        // instead of passing it to another app.
        sobot_webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        WebSettings webSettings = sobot_webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Charset used for pages that do not declare their own encoding.
        webSettings.setDefaultTextEncodingName("utf-8");
        sobot_webview.loadUrl(url);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
        }
    }

    /**
     * Frees the WebView along with the activity; sobot_webview is set in initview during onCreate,
     * so it exists by this point.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        sobot_webview.destroy();
    }
}
