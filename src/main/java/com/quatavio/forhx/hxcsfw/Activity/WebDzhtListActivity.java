/*
 * Shows a title and an HTML body passed in the Intent extras "tital" and "content". onCreate fills
 * the title bar, finds the WebView, and then initContentWebView configures it and loads the page
 * built by HtmlUtils.buildHtmlPage. Links open inside the same view, and http(s) downloads are
 * handed to another app.
 */
package com.quatavio.forhx.hxcsfw.Activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.tools.HtmlUtils;

import java.util.ArrayList;

public class WebDzhtListActivity extends Activity implements View.OnClickListener {
    RelativeLayout rl_title;
    LinearLayout title_left;
    ImageView iv_left;
    ImageView title_center_iv;
    LinearLayout title_right;
    ImageView iv_right;
    TextView tv_right;
    TextView title_center_tv;
    String tital;
    String content;
    WebView wv_breif;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_dzht_list);
        tital=getIntent().getStringExtra("tital");
        content=getIntent().getStringExtra("content");
        inittitle();
        initview();
        initContentWebView();
    }

    private void inittitle(){
        title_left = (LinearLayout) findViewById(R.id.title_left);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        title_center_iv = (ImageView) findViewById(R.id.title_center_iv);
        title_right = (LinearLayout) findViewById(R.id.title_right);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        tv_right = (TextView) findViewById(R.id.tv_right);
        title_left.setOnClickListener(this);
        title_center_tv = (TextView) findViewById(R.id.title_center_tv);
        title_center_tv.setVisibility(View.VISIBLE);
        title_center_tv.setText(tital);
    }
    private void initview(){
        wv_breif = (WebView) findViewById(R.id.wv_breif);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:

                finish();
                break;
            default:
                break;
        }

    }
    /**
     * Settings are applied before loadData, so the first render already uses them.
     */
    public void initContentWebView() {
        wv_breif.getSettings().setJavaScriptEnabled(true);
        // Zoom controls are enabled here but disabled again further down; the later call decides
        // the final state.
        wv_breif.getSettings().setBuiltInZoomControls(true);
        // 自适应屏幕
        wv_breif.getSettings().setUseWideViewPort(true);
        wv_breif.getSettings().setRenderPriority(
                WebSettings.RenderPriority.HIGH);
        // The page starts at 39 percent scale.
        wv_breif.setInitialScale(39);
        wv_breif.getSettings().setBuiltInZoomControls(false);
        wv_breif.getSettings().setSavePassword(false);
        wv_breif.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype, long contentLength) {
                // Download URLs that are null or use other schemes are ignored.
                if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse(url)));
                }
            }
        });
        wv_breif.setWebViewClient(new WebViewClient() {
            // Every link, whatever its scheme, is loaded in this same WebView.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        wv_breif.getSettings().setDefaultTextEncodingName("UTF-8");
        // The charset is given in the MIME type, so no separate encoding argument is passed.
        wv_breif.loadData(HtmlUtils.buildHtmlPage(content, pics), "text/html; charset=UTF-8", null);
    }
    /**
     * Field initializers run when the object is constructed, before onCreate, so pics is an empty,
     * non-null list when the page is built.
     */
    private ArrayList<String> pics = new ArrayList<String>();
}
