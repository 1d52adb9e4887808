/*
 * Shows an agreement page in a WebView and lets the user sign it. onCreate reads id, username and
 * title from the Intent, builds a RefreshHandler and posts message 2. Case 2 runs initDate, which
 * sends a "signinfo" request; its callback stores the page URL and an anomaly flag, then posts 4.
 * Case 4 builds the title bar and WebView on the handler's thread. The sign button posts 5, which
 * runs initSign, unless the anomaly flag is set, in which case it posts 7; initSign's reply posts
 * 6 (success) or 7 (failure). The fields url, isyichang and noSubmit are written by the network
 * callback and read only after message 4 arrives.
 */
package com.quatavio.forhx.hxcsfw.Activity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.druid.support.json.JSONUtils;
import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.config.HttpClient;
import com.quatavio.forhx.hxcsfw.config.ConfigMarker;
import com.quatavio.forhx.hxcsfw.tools.AdBlockUtils;
import com.quatavio.forhx.hxcsfw.tools.LoadingDialog;
import com.quatavio.forhx.hxcsfw.tools.RefreshHandler;
import com.quatavio.forhx.hxcsfw.tools.ResponseHandler;
import com.quatavio.forhx.hxcsfw.tools.NetworkUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import qiu.niorgai.StatusBarCompat;

public class WebDzhtActivity extends Activity implements View.OnClickListener {
    WebView manualcheck_webview;
    RelativeLayout rl_title;
    LinearLayout title_left;
    ImageView iv_left;
    ImageView title_center_iv;
    LinearLayout title_right;
    ImageView iv_right;
    TextView tv_right;
    TextView title_center_tv;
    ImageView defult_no_web;
    /**
     * Title text from the "tital" Intent extra, shown in the centre of the title bar by inittitle.
     */
    String tital;
    /**
     * Set from the response's "signhtml" value; because it is built with + "", a missing key
     * yields the text "null" rather than a null reference.
     */
    String url;
    String id;
    String username;
    Button btn_htqd;
    /**
     * Static and shared by every instance; both requests go through client.getInstance(this), and
     * it is also passed to RefreshHandler.
     */
    private static HttpClient client;
    private static ConfigMarker urlstr;
    RefreshHandler myHandler;
    LoadingDialog dialog;
    LinearLayout liner_toast;
    TextView tv_toast;
    /**
     * Text of the response's "noSubmit" value, kept only when it contains the anomaly phrase and
     * shown in liner_toast by case 4.
     */
    String noSubmit = "";
    /**
     * True when the last "signinfo" reply marked the contract as anomalous; onClick reads it to
     * refuse signing without sending a request.
     */
    boolean isyichang = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_dzht);
        StatusBarCompat.setStatusBarColor(this, 0xFF4272FA);
        dialog = new LoadingDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage("正在请求");
        // Any exception from reading the extras or building the handler is caught here and
        // ignored, so no request is started in that case.
        try {
            id = getIntent().getStringExtra("id");
            username = getIntent().getStringExtra("username");
            tital = getIntent().getStringExtra("tital");
            initHandle();
            // The first request is started through the handler, so the loading dialog is shown
            // from case 2 rather than directly from onCreate.
            myHandler.sendEmptyMessage(2);

        } catch (Exception e) {

        }
    }

    public void initHandle() throws Exception {
        // Each case runs on the handler's looper. Codes not listed here, such as 52 from failed
        // requests, hit default and are handled only by RefreshHandler.handleMessage via the super
        // call at the end.
        myHandler = new RefreshHandler(this, client, urlstr) {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 2:
                        try {
                            // The request is asynchronous, so showing the dialog after sending it
                            // still happens before case 4 can dismiss it.
                            initDate();
                            dialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                    case 4:
                        try {
                            dialog.dismiss();
                            // initview must run before the visibility check below, because it is
                            // what assigns liner_toast.
                            inittitle();
                            initview();
                            tv_toast = (TextView) findViewById(R.id.tv_toast);
                            // For example, a reply whose "noSubmit" contains the anomaly phrase
                            // sets isyichang, so the banner shows that text; otherwise the banner
                            // is hidden.
                            if (isyichang) {
                                liner_toast.setVisibility(View.VISIBLE);
                                tv_toast.setText(noSubmit);
                            } else {
                                liner_toast.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                    case 5:
                        try {
                            dialog.show();
                            // The dialog stays up until initSign's callback posts 6 or 7.
                            initSign();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                    case 6:
                        dialog.dismiss();
                        Toast.makeText(WebDzhtActivity.this,"签订成功",Toast.LENGTH_SHORT).show();
                        // After a successful signing, the screen closes.
                        finish();
                        break;
                    case 7:
                        dialog.dismiss();
                        Toast.makeText(WebDzhtActivity.this,"签订失败",Toast.LENGTH_SHORT).show();
                        // On failure the activity stays open, so the user can tap the sign button
                        // again.
                        break;
                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        };

    }

    /**
     * Sends two maps to the same endpoint. basepmap routes the call to the "agreement" service in
     * "native" mode, and paramap asks for "signinfo" for this id and username.
     */
    public void initDate() throws Exception {
        Map<String, Object> basepmap = new HashMap<String, Object>();
        Map<String, Object> paramap = new HashMap<String, Object>();
        paramap.put("revert", "signinfo");
        paramap.put("id", id);
        paramap.put("username", username);
        basepmap.put("mode", "native");
        basepmap.put("service", "agreement");
        client.getInstance(this).postWithContent("http://www.appserver.example/zstapp", basepmap, paramap, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message msg = new Message();
                // Failures post code 52, which none of this handler's cases handle.
                msg.what = 52;
                myHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // ResponseHandler receives the handler as well, and the code treats the text
                // "false" as its signal that no usable body came back.
                String str = ResponseHandler.handleResponse(response, myHandler);
                if (str != "false") {
                    Map<String, Object> responseMap = (Map<String, Object>) JSONUtils.parse(str);
                    // A missing "noSubmit" becomes the text "null", which does not contain the
                    // phrase, so isyichang is set to false.
                    if ((responseMap.get("noSubmit") + "").indexOf("您的合同异常") != -1) {
                        isyichang = true;
                        noSubmit = responseMap.get("noSubmit") + "";
                    } else {
                        isyichang = false;
                    }


                    url = responseMap.get("signhtml") + "";
                    // Posted only after url and the flags are set, so case 4 reads up-to-date
                    // values.
                    myHandler.sendEmptyMessage(4);

                }
            }
        });
    }

    /**
     * Same routing maps as initDate, but with revert "createsign". A usable reply posts 6, and
     * anything else posts 7.
     */
    public void initSign() throws Exception {
        Map<String, Object> basepmap = new HashMap<String, Object>();
        Map<String, Object> paramap = new HashMap<String, Object>();
        paramap.put("revert", "createsign");
        paramap.put("id", id);
        paramap.put("username", username);
        basepmap.put("mode", "native");
        basepmap.put("service", "agreement");
        client.getInstance(this).postWithContent("http://www.appserver.example/zstapp", basepmap, paramap, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message msg = new Message();
                msg.what = 52;
                myHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String str = ResponseHandler.handleResponse(response, myHandler);
                if (str != "false") {
                    myHandler.sendEmptyMessage(6);

                }else{
                    myHandler.sendEmptyMessage(7);

                }
            }
        });
    }

    /**
     * Looks up the banner, sign button and WebView, installs the clients and settings, and finally
     * loads url when a network is available.
     */
    private void initview() throws Exception {
        liner_toast = (LinearLayout) findViewById(R.id.liner_toast);
        tv_toast = (TextView) findViewById(R.id.tv_toast);
        btn_htqd = (Button) findViewById(R.id.btn_htqd);
        btn_htqd.setOnClickListener(this);
        defult_no_web = (ImageView) findViewById(R.id.defult_no_web);
        manualcheck_webview = (WebView) findViewById(R.id.manualcheck_webview);
        manualcheck_webview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Lowercasing is used only for the scheme test; the original url is what gets
                // loaded or handed off. A "http" prefix also matches "https".
                String lower = url.toLowerCase();
                if (lower.startsWith("http") || lower.startsWith("https")) {
                    view.loadUrl(url);
                } else {
                    // A non-web scheme such as "mailto:x" becomes a browsable ACTION_VIEW intent
                    // for another app to handle.
                    Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    webIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // Clearing the component, and the selector where the API allows it, leaves the
                    // choice of target activity to the system's normal resolution.
                    webIntent.setComponent(null);
                    // Intent.setSelector exists only from API level 15.
                    if (Build.VERSION.SDK_INT >= 15) {
                        webIntent.setSelector(null);
                    }
                    try {
                        startActivity(webIntent);
                    } catch (ActivityNotFoundException e) {
                        // If no app can handle the link, it is logged and dropped, and the page
                        // stays where it is.
                        Log.i("WebView", "no activity for " + url);
                    }
                }
                // Returning true stops WebView's own handling, because web links were already
                // loaded explicitly above.
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Refuse pages whose certificate fails validation
                handler.cancel();
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                WebResourceResponse response = null;
                String lower;
                lower = url.toLowerCase();
                // An ad URL gets an empty response (no MIME type, encoding or data), so that
                // resource is not fetched.
                if (AdBlockUtils.isAdUrl(WebDzhtActivity.this, lower)) {
                    response = new WebResourceResponse(null, null, null);
                } else {
                    if (lower.startsWith("http") || lower.startsWith("https")) {
                        // Web requests use the default behaviour. For other schemes the method
                        // returns null, which likewise lets WebView load the request itself.
                        return super.shouldInterceptRequest(view, lower);
                    }
                }
                return response;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.d("WebView", "onPageFinished ");
                super.onPageFinished(view, url);

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                Log.i("errorCode：", "" + errorCode);
                Log.i("description：", "" + description);
                Log.i("failingUrl：", "" + failingUrl);
                // -10 matches WebViewClient.ERROR_UNSUPPORTED_SCHEME; in that case the view steps
                // back to the previous page. Other errors are only logged.
                switch (errorCode) {
                    case -10:
                        manualcheck_webview.goBack();
                        break;
                }
            }
        });
        manualcheck_webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
                // Each time the limit is reached, the quota becomes twice the requested space; for
                // example, a 4 MB request grants 8 MB.
                quotaUpdater.updateQuota(spaceNeeded * 2);
            }
        });
        //设置支持JavaScript
        WebSettings webSettings = manualcheck_webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        //缓存设置
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 8 * 1024 * 1024 = 8,388,608 bytes of application cache.
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);

        if(Build.VERSION.SDK_INT >= 21){
            // Mixed-content settings exist from API 21; with NEVER_ALLOW, an https page cannot
            // load http resources.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // When NetworkUtils reports -1, the placeholder image is shown and no page is loaded.
        if ((NetworkUtils.getNetworkType(WebDzhtActivity.this) == -1)) {
            defult_no_web.setVisibility(View.VISIBLE);
        } else {
            manualcheck_webview.loadUrl(url);
        }
    }

    /**
     * Only the left title area gets a click listener, which onClick maps to finish.
     */
    private void inittitle() throws Exception {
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.btn_htqd:

                // An anomalous contract goes straight to the failure toast (7) without contacting
                // the server.
                if (isyichang) {
                    myHandler.sendEmptyMessage(7);
                } else {
                    myHandler.sendEmptyMessage(5);
                }


                break;
            case R.id.title_left:

                finish();
                break;
            default:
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
        // Destroying and then clearing the field makes the null checks in onPause and onResume
        // skip the view afterwards.
        if (manualcheck_webview != null) {
            manualcheck_webview.destroy();
        }
        manualcheck_webview = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (manualcheck_webview != null) {
            manualcheck_webview.onPause();
            // pauseTimers is process-wide in WebView, so it pauses JavaScript timers for every
            // WebView, not just this one; onResume restarts them.
            manualcheck_webview.pauseTimers();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (manualcheck_webview != null) {
            manualcheck_webview.onResume();
            manualcheck_webview.resumeTimers();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is not routed to WebView history, so pressing back leaves the activity
        // instead of going to the previous page.
        return super.onKeyDown(keyCode, event);
    }
}
