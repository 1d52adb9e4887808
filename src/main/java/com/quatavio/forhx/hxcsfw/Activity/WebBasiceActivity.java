/*
 * Shows one web page in a WebView, taking its address and title from the intent extras "url" and
 * "tital". The WebViewClient keeps navigation inside the view and blanks requests that
 * AdBlockUtils flags as ads. It offers links with non-http schemes to other apps as a view intent
 * and cancels loads that hit certificate errors. The lifecycle methods pause, resume and destroy
 * the WebView in step with the activity. When there is no network, a placeholder image is shown
 * instead.
 */
package com.quatavio.forhx.hxcsfw.Activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.tools.AdBlockUtils;
import com.quatavio.forhx.hxcsfw.tools.NetworkUtils;

import qiu.niorgai.StatusBarCompat;

public class WebBasiceActivity extends Activity implements View.OnClickListener{
    /**
     * ActionBar的一些控件
     */
    LinearLayout title_left;
    ImageView iv_left;

    RelativeLayout rl_title;
    TextView title_center_tv;
    ImageView title_center_iv;
    LinearLayout title_right;
    ImageView iv_right;
    TextView tv_right;


    WebView manualcheck_webview;
    ImageView defult_no_web;
    /**
     * getStringExtra gives null when the extra is absent.
     */
    String url;
    String tital;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_check);
        StatusBarCompat.setStatusBarColor(this, 0xff4272fa);
        try {
            url = this.getIntent().getStringExtra("url");
            tital = this.getIntent().getStringExtra("tital");
            // The title views are set up before the WebView; an exception from either is only
            // logged.
            inittitle();
            initview();
        }catch (Exception e){
           e.printStackTrace();
        }

    }

    private void initview() throws Exception {
        defult_no_web = (ImageView)findViewById(R.id.defult_no_web);
        manualcheck_webview = (WebView)findViewById(R.id.manualcheck_webview);

        manualcheck_webview.setWebViewClient(new WebViewClient(){

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link opens in this same WebView; returning true stops the WebView from
                // also handling the URL itself.
                view.loadUrl(url);
                return true;
            }

            //证书有误时取消加载
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                WebResourceResponse resourceResponse = null;


                // The lowercased form is used for the ad check, the scheme test and the passed-on
                // request; the intent below keeps the original URL.
                String urlStr = url.toLowerCase();
                //判断该url是否为广告
                boolean isAd = AdBlockUtils.isAdUrl(WebBasiceActivity.this, urlStr);
                if (isAd) {
                    //是广告，则返回一个空的响应
                    resourceResponse = new WebResourceResponse(null, null, null);
                } else {
                    //不是广告，但是scheme为http或https
                    if (urlStr.startsWith("http") || urlStr.startsWith("https")) {
                        //使用原有的请求逻辑
                        resourceResponse = super.shouldInterceptRequest(view, urlStr);
                    }else{
                        // Because "https" starts with "http", the first test already covers both.
                        // Any other scheme, such as mailto:, goes to another app, and
                        // resourceResponse stays null.
                        Intent intent = new Intent( Intent.ACTION_VIEW,Uri.parse(url));
                        // BROWSABLE plus a cleared component and selector limit the intent to apps
                        // that accept links opened from a browser, not a named component.
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        try {
                            WebBasiceActivity.this.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
                return resourceResponse;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.d("WebView","onPageFinished ");
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.i("errorCode：",errorCode+"");
                Log.i("description：",description+"");
                Log.i("failingUrl：",failingUrl+"");
                // -10 is WebViewClient.ERROR_UNSUPPORTED_SCHEME; on it the view steps back to the
                // previous page instead of staying on the error page.
                if(errorCode==-10){
                   manualcheck_webview.goBack();
                }
            }
        });

        manualcheck_webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
                // Grants double the requested space, e.g. 2 MB needed gives a 4 MB quota.
                quotaUpdater.updateQuota(spaceNeeded * 2);
            }
        });
        WebSettings webSettings = manualcheck_webview.getSettings();
        //设置webview的一些网络配置
        webSettings.setJavaScriptEnabled(true);
        // Together with overview mode, pages are laid out at their own width and zoomed out to fit
        // the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(false);
        // Lets page scripts open windows without a user tap.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");

        //设置webview缓存属性
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //设置缓存大小
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        webSettings.setAllowFileAccess(false);
        //Android L (21) 以后禁止混合内容
        if (Build.VERSION.SDK_INT >= 21) {
            // MIXED_CONTENT_NEVER_ALLOW, so http resources do not load inside https pages.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // With no network the WebView is left empty and the placeholder is shown.
        if(NetworkUtils.getNetworkType(this)==-1){
            defult_no_web.setVisibility(View.VISIBLE);
        }else{
            manualcheck_webview.loadUrl(url);
        }
    }

    private void inittitle() throws Exception {
        title_left = (LinearLayout)findViewById(R.id.title_left);
        iv_left = (ImageView)findViewById(R.id.iv_left);
        title_center_iv = (ImageView)findViewById(R.id.title_center_iv);
        title_right = (LinearLayout)findViewById(R.id.title_right);
        iv_right = (ImageView)findViewById(R.id.iv_right);
        tv_right = (TextView)findViewById(R.id.tv_right);

        title_left.setOnClickListener(this);

        title_center_tv = (TextView)findViewById(R.id.title_center_tv);
        title_center_tv.setVisibility(View.VISIBLE);
        // Shows the "tital" extra.
        title_center_tv.setText(tital);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.title_left:
                WebBasiceActivity.this.finish();
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WebView's resources; the field is cleared so it is not used afterwards.
        manualcheck_webview.destroy();
        manualcheck_webview = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        //webview的暂停
        manualcheck_webview.onPause();
        // pauseTimers acts on all WebViews in the process, which is why it is paired with
        // resumeTimers in onResume.
        manualcheck_webview.pauseTimers();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //webview的恢复
        manualcheck_webview.onResume();
        manualcheck_webview.resumeTimers();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only delegates, so the back key closes the screen instead of stepping back through page
        // history.
        return super.onKeyDown(keyCode, event);
    }
}
