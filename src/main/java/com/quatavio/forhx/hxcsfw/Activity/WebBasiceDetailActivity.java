/*
 * Shows a web page from a WebDetailModel passed in the launching Intent and lets the user share it
 * through a bottom popup. onCreate builds the title bar, the WebView and the popup, then sends
 * message 1 to the handler. That message disables the share button and posts a share-info request
 * keyed by the model's id and type. The response fills gaps in the model's brief, image and title,
 * then message 2 re-enables the button and builds the share tool from the updated model. The
 * handler, the model and the share tool are fields shared across these steps, so their creation
 * order matters.
 */
package com.quatavio.forhx.hxcsfw.Activity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quatavio.forhx.hxcsfw.Model.ShareModel;
import com.quatavio.forhx.hxcsfw.Model.WebDetailModel;
import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.config.ConfigMarker;
import com.quatavio.forhx.hxcsfw.config.HttpClient;
import com.quatavio.forhx.hxcsfw.tools.AdBlockUtils;
import com.quatavio.forhx.hxcsfw.tools.LoadingDialog;
import com.quatavio.forhx.hxcsfw.tools.NetworkUtils;
import com.quatavio.forhx.hxcsfw.tools.RefreshHandler;
import com.quatavio.forhx.hxcsfw.tools.ResponseHandler;
import com.quatavio.forhx.hxcsfw.tools.ShareTools_new;
import qiu.niorgai.StatusBarCompat;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class WebBasiceDetailActivity extends Activity implements View.OnClickListener {
    WebView manualcheck_webview;
    ShareModel sm;
    ImageView defult_no_web;
    /**
     * Read from the "wdm" Intent extra in onCreate, filled in by the share-info response, then
     * handed to the share tool. It is the single model the page link, request and shares all use.
     */
    WebDetailModel wdm;
    // 定义PopupWindow实例。
    private PopupWindow mPopupWindow = null;
    private LinearLayout ll_weixin;
    ImageView iv_left;ImageView iv_right;
    /**
     * Exposed to page scripts under the name "getHtml", so script can call
     * getHtml.showSource(html); the method only logs the string under the tag "HTML".
     */
    final class HtmlSourceBridge {
        @JavascriptInterface
        public void showSource(String html) {
            Log.d("HTML", html);
        }
    }
    private LinearLayout ll_friendster;
     ImageView title_center_iv;
    private LinearLayout ll_qqfriend;
    private LinearLayout ll_qqspace;
    private LinearLayout ll_cancel;
    LoadingDialog loadingDialog;
    private static ConfigMarker urlstr;
    private static HttpClient client ;
    LinearLayout title_right;
    LinearLayout title_left;
    String tital;
    /**
     * Created inside initview by initHandle, so it is null until initview has run that far.
     */
    RefreshHandler myHandler;
    RelativeLayout rl_title;
    TextView title_center_tv;
    TextView tv_right;
    /**
     * Assigned only when message 2 arrives; the share button stays disabled until then, so the
     * share cases in onClick run after it exists.
     */
    ShareTools_new shareTools;
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_webview_detail);
            StatusBarCompat.setStatusBarColor(this,0xff4272fa);
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
                try {
                    tital = getIntent().getStringExtra("tital");
                    wdm= (WebDetailModel) getIntent().getSerializableExtra("wdm");
                    // Order matters: initview creates myHandler at its end, so sending message 1
                    // must come after it, and any exception in these steps is only printed.
                    initActionBar();
                    initview();
                    initPopUpWindow();
                    myHandler.sendEmptyMessage(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

        }


        /**
         * 初始化控件，并返回webview对象
         */
        @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "NewApi"})
        private void  initview() throws Exception {
            defult_no_web = (ImageView) findViewById(R.id.defult_no_web);
                manualcheck_webview = (WebView) findViewById(R.id.manualcheck_webview);

            manualcheck_webview.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // A null URL becomes an empty string, which matches neither prefix and falls
                    // into the Intent branch.
                    String lowerUrl = url == null ? "" : url.toLowerCase();
                    if (lowerUrl.startsWith("http://") || lowerUrl.startsWith("https://")) {
                        view.loadUrl(url);
                    } else {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            // Clearing the component and selector, with the BROWSABLE category,
                            // leaves the choice of target to Intent resolution over browsable
                            // activities; if none exists, the exception is printed and the link is
                            // dropped.
                            intent.setComponent(null);
                            intent.setSelector(null);
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    return true;
                }
                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // Cancelling stops the load on any certificate error instead of proceeding.
                    handler.cancel();
                }

               @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                  String lowerUrl = url.toLowerCase();
                  // The URL is lower-cased before the check, so the ad list is matched
                  // case-insensitively. A match gets a response with null MIME type, encoding and
                  // data, so nothing is loaded for it.
                  if (AdBlockUtils.isAdUrl(WebBasiceDetailActivity.this,lowerUrl)) {
                        return new WebResourceResponse(null,null,null);
                   }
                   return super.shouldInterceptRequest(view, url);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    Log.d("WebView", "onPageFinished ");
                    super.onPageFinished(view, url);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    Log.i("errorCode：", errorCode + "");
                    Log.i("description：", description + "");
                    Log.i("failingUrl：", failingUrl + "");
                    // -10 equals WebViewClient.ERROR_UNSUPPORTED_SCHEME; in that case the view
                    // steps back one page in its history.
                    if (errorCode == -10) {
                        manualcheck_webview.goBack();
                    }
                }
            });
            manualcheck_webview.setWebChromeClient(new WebChromeClient(){
                @Override
                public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
                    // Grants twice the requested size, for example a 5 MB request sets a 10 MB
                    // quota.
                    quotaUpdater.updateQuota(requiredStorage * 2);
                }
            });
            WebSettings settings = manualcheck_webview.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setAllowFileAccess(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setLoadsImagesAutomatically(true);
            settings.setDefaultTextEncodingName("utf-8");
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            // 8 * 1024 * 1024 = 8,388,608 bytes, an 8 MiB app cache.
            settings.setAppCacheMaxSize(8 * 1024 * 1024);
            settings.setAllowFileAccess(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                // The mixed content setting only exists from Lollipop on, hence the version check;
                // HTTPS pages then refuse HTTP subresources.
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }

            manualcheck_webview.addJavascriptInterface(new HtmlSourceBridge(), "getHtml");

            // A network type of -1 shows the placeholder image and skips loading the link
            // entirely.
            if (NetworkUtils.getNetworkType(this)==-1) {
                defult_no_web .setVisibility(View.VISIBLE);
            }else {
                manualcheck_webview.loadUrl(wdm.getLink());
            }
            // Runs whether or not the page loaded, so the handler exists in both branches before
            // onCreate sends message 1.
            initHandle();

        }
    private void initActionBar() throws Exception {
        title_left = (LinearLayout) findViewById(R.id.title_left);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        title_center_iv = (ImageView) findViewById(R.id.title_center_iv);
        title_right = (LinearLayout) findViewById(R.id.title_right);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        title_left.setOnClickListener(this);
        title_right.setOnClickListener(this);
        title_center_tv = (TextView) findViewById(R.id.title_center_tv);
        title_center_tv.setVisibility(View.VISIBLE);
      title_center_tv.setText(tital);
    }




    @Override
    public void onClick(View v) {
        // Every share option sends the same string resource together with the current model.
        final String weixinShare = getString(R.string.shareMsg);

        switch (v.getId()){
            
            case R.id.ll_weixin:
                // Each share case dismisses the popup and restores full window opacity before
                // handing off to the share tool.
                mPopupWindow.dismiss();
                backgroundAlpha(1f);
               shareTools.shareWebToWechat(weixinShare,wdm);
                break;
            case R.id.ll_friendster:
                mPopupWindow.dismiss();
                backgroundAlpha(1f);
                shareTools.shareWebToMoments(weixinShare,wdm);
                break;
            case R.id.ll_qqfriend:
                mPopupWindow.dismiss();
                backgroundAlpha(1f);
                shareTools.shareWebToQq(weixinShare,wdm);
                break;
            case R.id.ll_qqspace:
                mPopupWindow.dismiss();
                backgroundAlpha(1f);
                shareTools.shareWebToQzone(weixinShare,wdm);
                break;
            case R.id.ll_cancel:
                mPopupWindow.dismiss();
                backgroundAlpha(1f);
                break;
            case R.id.title_left:
                finish();
                break;
            case R.id.title_right:
                // Opens the popup at the bottom of the window and dims the activity to half
                // opacity; the dismiss listener undoes the dimming.
                mPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                backgroundAlpha(0.5f);

                break;
            default:
                break;
        }
    }
    public void initPopUpWindow() throws Exception {
        View contentView = getLayoutInflater().inflate(R.layout.layout_share, null);
        // The final true makes the popup focusable, so it takes touch and key events while shown.
        mPopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A non-null background drawable, even one with no bitmap, is what lets outside touches
        // dismiss the popup on older platform versions.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));

        // Dismissal by an outside touch bypasses onClick, so the listener is what restores opacity
        // in that case.
        mPopupWindow.setOnDismissListener(new PopupDismissListener());
        ll_weixin = (LinearLayout) contentView.findViewById(R.id.ll_weixin);
        ll_friendster = (LinearLayout) contentView.findViewById(R.id.ll_friendster);
        ll_qqfriend = (LinearLayout) contentView.findViewById(R.id.ll_qqfriend);
        ll_qqspace = (LinearLayout) contentView.findViewById(R.id.ll_qqspace);
        ll_cancel = (LinearLayout) contentView.findViewById(R.id.ll_cancel);
        ll_weixin.setOnClickListener(this);
        ll_friendster.setOnClickListener(this);
        ll_qqfriend.setOnClickListener(this);
        ll_qqspace.setOnClickListener(this);
        ll_cancel.setOnClickListener(this);
    }

   public void initDateForBreif() throws Exception {
       Map<String, Object> paramsMap = new HashMap<>();
       Map<String, Object> dataMap = new HashMap<>();
       //业务参数和数据报文
       dataMap.put("id", wdm.getId());
       dataMap.put("type", wdm.getType());
       paramsMap.put("mode", "native");
       paramsMap.put("service", "shareinfo");

       client.getInstance(WebBasiceDetailActivity.this).postWithContent("http://www.service.example/app", paramsMap, dataMap, new Callback() {
           @Override
           public void onFailure(Call call, IOException e) {
               Message message = new Message();
               // A failed request sends message 52; this class's handler ignores it and leaves it
               // to the parent handler, and the share button stays disabled.
               message.what = 52;
               myHandler.sendMessage(message);
           }

           @Override
           public void onResponse(Call call, Response response) throws IOException {
               // The result string comes from the response helper, which also receives the
               // handler.
               String resultStr = ResponseHandler.handleResponse(response, myHandler);
               if (resultStr != "false") {
                   Gson gson = new Gson();
                   sm = gson.fromJson(resultStr, new TypeToken<ShareModel>() {
                   }.getType());
                   // The summary wins when non-empty; otherwise an empty brief falls back to the
                   // title. For example, an empty summary with brief "" and title "News" gives
                   // brief "News".
                   if (sm.getSummary() != null&&(!"".equals(sm.getSummary()))) {
                       wdm.setBreif(sm.getSummary());
                   } else {
                       if (wdm.getBreif()==null||"".equals(wdm.getBreif())) {
                           wdm.setBreif(wdm.getTitle());
                       }
                   }
                   // A non-empty image from the server replaces the model's image unconditionally.
                   if (sm.getImg() != null&&(!"".equals(sm.getImg()))){
                       wdm.setImg(sm.getImg());
                   }
                   // Unlike the image, the server title is only used when the model has no title
                   // of its own.
                   if (sm.getTitle()!=null&&(!"".equals(sm.getTitle()))) {
                       if (wdm.getTitle()==null||"".equals(wdm.getTitle())) {
                           wdm.setTitle(sm.getTitle());
                       }
                   }
                   // Sent only after the model is updated, so the share tool built on message 2
                   // sees the merged fields.
                   myHandler.sendEmptyMessage(2);
               }
           }
       });
   }
    public void initHandle() throws Exception {
        myHandler = new RefreshHandler(this,client,urlstr,loadingDialog) {
            @Override
            public void handleMessage(Message msg) {
                // Message 1 locks the share button and starts the request; message 2 unlocks it
                // and builds the share tool. Every message, including these, is then passed to the
                // parent handler.
                switch (msg.what) {
                    case 1:
                        title_right.setClickable(false);
                        title_right.setEnabled(false);
                        try {
                            initDateForBreif();
                            } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2:
                        title_right.setClickable(true);
                        title_right.setEnabled(true);
                        shareTools = new ShareTools_new(WebBasiceDetailActivity.this,wdm);
                        break;
                    default:
                        break;

                }
                super.handleMessage(msg);
            }
        };

    }



    /**
     * Sets the alpha of the whole activity window, from 0.0 (invisible) to 1.0 (opaque), to dim it
     * behind the popup.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);

    }

    /**
     * 添加popupWindow关闭事件
     *
     */
    class PopupDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }

    }
        @Override
        protected void onStop() {
            super.onStop();
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            // Destroyed after super.onDestroy and the field nulled, so it must not be used once
            // the activity is destroyed.
            manualcheck_webview.destroy();
            manualcheck_webview = null;
        }

        @Override
        protected void onPause() {
            super.onPause();
            // pauseTimers pauses JavaScript timers for every WebView in the process, not just this
            // one, so onResume resumes them.
            manualcheck_webview.onPause();
            manualcheck_webview.pauseTimers();
        }

        @Override
        protected void onResume() {
            super.onResume();
            manualcheck_webview.onResume();
            manualcheck_webview.resumeTimers();
        }


        /**
         * Key events are not intercepted, so Back closes the activity rather than stepping back
         * through the WebView history.
         */
        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            return super.onKeyDown(keyCode, event);
        }

    }
