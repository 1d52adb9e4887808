/*
 * Shows a push notification opened with "title", "content" and "url" extras. The title and content
 * go into text views, and the time shown is the device clock when the screen opens. The url loads
 * in a WebView only when NetworkUtils.getNetworkType does not return -1. The content view is made
 * visible only when the url is empty or null. The WebViewClient hands non-http schemes to other
 * apps, answers ad URLs with empty responses and cancels loads on certificate errors.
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

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import qiu.niorgai.StatusBarCompat;

public class JpushMSGActivity extends Activity {
    WebView wv_msg_content;
    RelativeLayout rl_title;
    String title,content,weburl,time;
    TextView msg_title,msg_time,msg_content;

    //backction
    LinearLayout title_left,title_right;
    ImageView iv_left,iv_right,title_center_iv;
    TextView tv_right,title_center_tv;

    private ArrayList<String> pics= new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_jpush_msg);

        StatusBarCompat.setStatusBarColor(this,0xff4272fa);

        Intent intent=getIntent();
        title=intent.getStringExtra("title");
        content=intent.getStringExtra("content");
        weburl=intent.getStringExtra("url");
        // The trailing spaces in the pattern are output as literal text after the seconds.
        time=new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss     ").format(new Date(System.currentTimeMillis()));

        inittitle();
        iniview();

        // With a url present, the content view keeps the visibility set in the layout.
        if("".equals(weburl)||weburl==null){
            msg_content.setVisibility(View.VISIBLE);
        }
    }

    private void inittitle(){
        title_left = (LinearLayout) findViewById(R.id.title_left);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        title_center_iv = (ImageView) findViewById(R.id.title_center_iv);
        title_right = (LinearLayout) findViewById(R.id.title_right);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        tv_right = (TextView) findViewById(R.id.tv_right);

        title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        title_center_tv = (TextView) findViewById(R.id.title_center_tv);
        title_center_tv.setVisibility(View.VISIBLE);
        title_center_tv.setText("通知");
    }

    @SuppressWarnings("ResourceType")
    private void iniview(){

        msg_title=(TextView)findViewById(R.id.msg_title);
        msg_time=(TextView)findViewById(R.id.msg_time);
        msg_content=(TextView)findViewById(R.id.msg_content);
        wv_msg_content=(WebView)findViewById(R.id.wv_msg_content);


        msg_title.setText(title);
        msg_time.setText(time);
        msg_content.setText(content);

        wv_msg_content=(WebView)findViewById(R.id.wv_msg_content);
        wv_msg_content.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view,String url) {
                // The check ignores case, so "https" links also stay in this WebView. Other
                // schemes, such as "tel:", go to ACTION_VIEW and are only logged when no app takes
                // them. true is returned either way, so the WebView never loads them itself.
                if (!url.toLowerCase().startsWith("http")) {
                    //自定义的协议
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        JpushMSGActivity.this.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Log.i("WebView", "no activity for " + url);
                    }
                    return true;
                }
                view.loadUrl(url);
                return true;
            }
            @Override
            public void onReceivedSslError(WebView view,SslErrorHandler handler,SslError error) {
                //证书错误时不继续加载
                handler.cancel();
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

                // Returning null lets the WebView fetch the resource normally, and that is also
                // the result for non-http URLs.
                WebResourceResponse response= null;

                String url2 = url.toLowerCase();
                boolean isAd;
                // 是否为广告地址
                isAd = AdBlockUtils.isAdUrl(JpushMSGActivity.this,url2);
                if (isAd) {

                    // A response with no MIME type, encoding or stream stands in for the ad, so
                    // nothing is fetched for it.
                    response=new WebResourceResponse(null,null,null);
                } else {
                    //默认的Http协议
                    if (url2.startsWith("http") || url2.startsWith("https")) {
                        response= super.shouldInterceptRequest(view, url2);

                    } else {
                        //自定义的协议交由 shouldOverrideUrlLoading 处理
                    }
                }
                return response;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.d("WebView","onPageFinished ");
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view,int errorCode,String description,String failingUrl) {
                Log.i("errorCode：",errorCode+"");
                Log.i("description：",description+"");
                Log.i("failingUrl：",failingUrl+"");
                // -10 equals WebViewClient.ERROR_UNSUPPORTED_SCHEME. On that error the view steps
                // back one page.
                if(errorCode==-10){
                    wv_msg_content.goBack();
                }

            }

        });
        wv_msg_content.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReachedMaxAppCacheSize(long
                                                         requiredStorage, long requiredStorageLimit, WebStorage.QuotaUpdater quotaUpdater) {
                // The quota is set to twice the requested size, so a 3 MB request grants 6 MB.
                quotaUpdater.updateQuota(requiredStorage * 2);
            }
        });
        WebSettings ws = wv_msg_content.getSettings();
        ws.setJavaScriptEnabled(true);//设置webview支持javascript脚本
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);//设置webview自适应屏幕大小
        ws.setAllowFileAccess(false);//设置webview不允许访问文件
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setLoadsImagesAutomatically(true);
        ws.setDefaultTextEncodingName("utf-8");//设置编码格式
        //缓存设置
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 8 * 1024 * 1024 = 8,388,608 bytes.
        ws.setAppCacheMaxSize(8 * 1024 * 1024);
        ws.setAllowFileAccess(false);
        // 只针对Android5.0以上的webview
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setMixedContentMode exists only from API 21, so older versions skip this call.
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        //加载需要显示的网页

        if(NetworkUtils.getNetworkType(this)!=-1){
            wv_msg_content.loadUrl(weburl);
        }

    }

    /**
     * Applies the same chrome client and settings as iniview, but sets no WebViewClient and loads
     * weburl without the network check.
     */
    public void initWebView(){
        wv_msg_content.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReachedMaxAppCacheSize(long
                                                         requiredStorage, long requiredStorageLimit, WebStorage.QuotaUpdater quotaUpdater) {
                quotaUpdater.updateQuota(requiredStorage * 2);
            }
        });
        WebSettings ws = wv_msg_content.getSettings();
        ws.setJavaScriptEnabled(true);//设置webview支持javascript脚本
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);//设置webview自适应屏幕大小
        ws.setAllowFileAccess(false);//设置webview不允许访问文件
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setLoadsImagesAutomatically(true);
        ws.setDefaultTextEncodingName("utf-8");//设置编码格式
        //缓存设置
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);
        ws.setAppCacheMaxSize(8 * 1024 * 1024);
        ws.setAllowFileAccess(false);
        //加载需要显示的网页

        wv_msg_content.loadUrl(weburl);



    }
}
