/*
 * Shows the signed-in taxpayer's name and two point totals, then loads a points page into a
 * WebView. onCreate builds the views and the handler, then posts message 2. Message 2 makes
 * getMyPoint send an asynchronous POST whose callback fills myPointModel and posts message 1.
 * Message 1 shows the totals and calls getMyPointUrl, which DES-encrypts a request, puts it into
 * url and hands off to initWebView. Network callbacks never touch views directly: they only post
 * messages, so the UI work runs in myHandler.
 */
package com.quatavio.forhx.hxcsfw.Activity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import android.app.Activity;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.druid.support.json.JSONUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quatavio.forhx.hxcsfw.Model.MyPointModel;
import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.config.ConfigMarker;
import com.quatavio.forhx.hxcsfw.config.HttpClient;
import com.quatavio.forhx.hxcsfw.tools.AdBlockUtils;
import com.quatavio.forhx.hxcsfw.tools.DesUtils;
import com.quatavio.forhx.hxcsfw.tools.LoadingDialog;
import com.quatavio.forhx.hxcsfw.tools.RefreshHandler;
import com.quatavio.forhx.hxcsfw.tools.ResponseHandler;
import com.quatavio.forhx.hxcsfw.tools.SharedPrefs;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import qiu.niorgai.StatusBarCompat;

public class MyPointActivity extends Activity implements View.OnClickListener {

    TextView tv_nsrmc;
    TextView tv_hyjf;
    TextView tv_xfjf;
    WebView wv_point_content;
    LinearLayout title_left;
    ImageView iv_left;
    TextView title_center_tv;
    ImageView title_center_iv;
    LinearLayout title_right;
    ImageView iv_right;
    TextView tv_right;
    RelativeLayout rl_title;

    LoadingDialog loadingDialog;
    RefreshHandler myHandler;
    /**
     * Replaced by the network callback in getMyPoint. The instance created in onCreate is only
     * read if message 1 arrives before any response.
     */
    MyPointModel myPointModel;

    /**
     * Written by getMyPointUrl just before initWebView loads it. No other code assigns it.
     */
    String url;
    private static HttpClient client;
    private static ConfigMarker urlstr;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_point);
        StatusBarCompat.setStatusBarColor(this, 0xff4272fa);
        myPointModel = new MyPointModel();
        initActionBar();
        initView();
        // Must follow initView, because myHandler is only created inside initHandle. Without it
        // this call would throw on a null handler.
        myHandler.sendEmptyMessage(2);

    }

    public  void initActionBar(){
        title_left = (LinearLayout) findViewById(R.id.title_left);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        title_center_tv = (TextView) findViewById(R.id.title_center_tv);
        title_center_iv = (ImageView) findViewById(R.id.title_center_iv);
        title_right = (LinearLayout) findViewById(R.id.title_right);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        tv_right = (TextView) findViewById(R.id.tv_right);

        title_center_tv.setVisibility(View.VISIBLE);
        title_center_tv.setText("");

        title_left.setOnClickListener(this);
        tv_right.setVisibility(View.VISIBLE);
        title_right.setOnClickListener(this);
    }

    public void initView() {
        tv_nsrmc = (TextView) MyPointActivity.super.findViewById(R.id.tv_nsrmc);
        tv_hyjf = (TextView) MyPointActivity.super.findViewById(R.id.tv_hyjf);
        tv_xfjf = (TextView) MyPointActivity.super.findViewById(R.id.tv_xfjf);
        wv_point_content = (WebView) MyPointActivity.super.findViewById(R.id.wv_point_content);


        // SharedPrefs returns "" when nsrmc was never stored. In that case the nsrsbh value is
        // shown in the name field instead.
        if ("".equals((String) SharedPrefs.get(MyPointActivity.this, "nsrmc", ""))){
            tv_nsrmc.setText((String) SharedPrefs.get(this, "nsrsbh", ""));
        }else {
            tv_nsrmc.setText((String) SharedPrefs.get(this, "nsrmc", ""));
        }

        initHandle();
    }

    public void initWebView() throws Exception{

        wv_point_content.setWebViewClient(new WebViewClient() {
            //设置每次加载链接均不跳转到新窗口//
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in this same view and returning true keeps every navigation
                // inside the WebView instead of passing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the page load whenever the certificate check fails.
                handler.cancel();
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                final String filename = url.toLowerCase();
                // The ad check sees the lowercased URL. A matching request gets a response with
                // null MIME type, encoding and data, so nothing is fetched or shown for it.
                if (AdBlockUtils.isAdUrl(MyPointActivity.this, filename)) {
                    return new WebResourceResponse(null, null, null);
                }
                // Every other request gets the default handling, but with the lowercased URL
                // rather than the original one.
                return super.shouldInterceptRequest(view, filename);
            }
        });

        WebSettings webSettings = wv_point_content.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        // 根据内容的大小，来调整 WebView 的大小，也正是满足了自适应
        webSettings.setLoadWithOverviewMode(true);
        // 设置可以访问文件
        webSettings.setAllowFileAccess(true);
        // 设置支持js的自动弹出窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        // 设置编码格式
        webSettings.setDefaultTextEncodingName("utf-8");

        //5.0以上允许加载http和https混合的页面
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // url must already be set: initWebView is only reached from getMyPointUrl, after url has
        // been built.
        wv_point_content.loadUrl(url);
    }

    public void initHandle() {

        myHandler = new RefreshHandler(this, client, urlstr,loadingDialog) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        // Case 1 runs only after getMyPoint has stored a parsed model. Its second
                        // step starts the encrypted page request.
                        tv_hyjf.setText(myPointModel.getAcpiont());
                        tv_xfjf.setText(myPointModel.getCopoint());
                        try {
                            getMyPointUrl();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2:
                        try {
                            getMyPoint();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
                // The parent handler is called after the switch for every message. It also sees
                // the ones not handled here, such as 52 from a failed request.
                super.handleMessage(msg);
            }
        };
    }

    public  void getMyPoint() throws  Exception{
        Map<String, Object> param = new HashMap<>();
        Map<String, Object> content = new HashMap<>();
        // The content map holds the query (revert = basic, plus the stored nsrsbh as username).
        // The param map holds the routing fields; postWithContent sends the two together.
        content.put("revert", "basic");
        content.put("username", SharedPrefs.get(this,"nsrsbh",""));
        param.put("mode", "native");
        param.put("service", "mine");
        client.getInstance(this).postWithContent("http://www.service.example/zstapp",
                param, content, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Message msg = new Message();
                        // 52 has no case in this activity's switch, so only
                        // RefreshHandler.handleMessage reacts to a network failure.
                        msg.what = 52;
                        myHandler.sendMessage(msg);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // handleResponse turns the response into text, or into "false" when it
                        // rejects it. The parse below is meant to run only for the first case.
                        String handle = ResponseHandler.handleResponse(response, myHandler);
                        if (handle!="false"){
                            Map<String,String> map = (Map<String, String>) JSONUtils.parse(handle);
                            // Gson maps the JSON fields onto MyPointModel. The getters used in
                            // message 1 then read the parsed point values.
                            myPointModel = new Gson().fromJson(handle,new TypeToken<MyPointModel>() {
                            }.getType());
                            // Posting 1 moves the view updates off the OkHttp callback thread and
                            // onto the handler.
                            myHandler.sendEmptyMessage(1);
                        }
                    }
                });
    }




    public  void getMyPointUrl() throws  Exception{
        Map<String, Object> param = new HashMap<>();
        Map<String, Object> content = new HashMap<>();
        content.put("username", (String)SharedPrefs.get(this,"nsrsbh",""));
        param.put("mode", "web");
        param.put("service", "wdjf");

        String json = "";
        Gson gson = new Gson();
        Log.i("before_encryt_param", param.toString());
        // content is nested under "content" only after the first log. The JSON then has mode,
        // service and content keys, in HashMap iteration order.
        param.put("content" , content);
        json = gson.toJson(param);
        Log.i("before_encryt_json", json);
        String params = null;
        try {
            params = DesUtils.encryptDes(json);
            Log.i("up--------------------", params);
            // The ciphertext is percent-escaped by hand. For example, "ab/c+d=" becomes
            // "ab%2Fc%2Bd%3D". The replacements only add "%", digits and letters, so none of them
            // re-escapes an earlier one.
            url = "http://www.service.example/zstapp?params="+params.replace("/","%2F").replace("=","%3D").replace("+","%2B");
            Log.i("url------------------", url);
            // initWebView sits in the same try as the encryption, so an encryption failure skips
            // loading the page.
            initWebView();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.title_right:{
                Intent intent = new Intent();
                intent.setClass(this,WebBasiceActivity.class);
                // The rules page uses a fixed, already escaped params value. The extras are read
                // under the keys "url" and "tital".
                intent.putExtra("url","http://www.service.example/zstapp?params=%2FO5VEuP53%2BWqeopc9K5F1VM9cHFSt7skYkaNuWT%2BEhO91t%2FtmPESFIOWIgmeUw55");
                intent.putExtra("tital","积分规则");
                startActivity(intent);
                break;
            }
            default:
                break;
        }

    }

}
