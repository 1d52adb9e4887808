/*
 * Launch screen. It starts the timer service, runs VersionChecker, and then asks the server for
 * the current app version. The HTTP callback only posts to myHandler: message 1 after a reply has
 * been parsed into appModel, message 0 on failure or an unusable reply. Message 1 hands the model
 * to AppUpdateManager.checkUpdate and falls back to goOn if that throws. goOn reads the "boolean"
 * preference to choose the agreement screen or the main screen, then closes this one.
 */
package com.quatavio.forhx.hxcsfw.Activity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quatavio.forhx.hxcsfw.CustomerView.AppUpdateManager;
import com.quatavio.forhx.hxcsfw.FristActivity;
import com.quatavio.forhx.hxcsfw.Model.AppVersionModel;
import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.Service.TimerService;
import com.quatavio.forhx.hxcsfw.config.ConfigMarker;
import com.quatavio.forhx.hxcsfw.config.HttpClient;
import com.quatavio.forhx.hxcsfw.tools.RefreshHandler;
import com.quatavio.forhx.hxcsfw.tools.ResponseHandler;
import com.quatavio.forhx.hxcsfw.tools.SharedPrefs;
import com.quatavio.forhx.hxcsfw.tools.VersionChecker;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import qiu.niorgai.StatusBarCompat;

/**
 * 启动页：启动计时器服务，记录版本状态，检查更新，然后进入协议页（首次运行或撤销协议后）或主页。
 */
public class SplashActivity extends Activity {
    // 主任务的id，DeepLinkActivity 用它把应用切回前台
    public static String mainTaskId;

    private static HttpClient client;
    private static ConfigMarker urlstr;
    /**
     * Written on the HTTP callback thread and read in handleMessage, so it has to be assigned
     * before message 1 is sent.
     */
    AppVersionModel appModel;
    AppUpdateManager updateManager;

    /**
     * Message 0 goes on to the next screen and 1 checks the version reply.
     */
    RefreshHandler myHandler = new RefreshHandler(this, client, urlstr) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:// 继续
                    goOn();
                    break;
                case 1:// 检查更新
                    // Any exception from checkUpdate leads to goOn, so startup does not stop on
                    // the splash screen.
                    try {
                        updateManager.checkUpdate(appModel, myHandler);
                    } catch (Exception e) {
                        e.printStackTrace();
                        goOn();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        StatusBarCompat.setStatusBarColor(this, 0xFF4272FA);
        // Taken on every launch of this screen, so a later launch overwrites the value.
        mainTaskId = String.valueOf(getTaskId());
        // 登录、注册页面以 flags 0 绑定计时器服务，所以服务要先在这里启动
        startService(new Intent(this, TimerService.class));
        VersionChecker.checkVersion(this);
        // Created before getApkInfo sends its request, so updateManager already exists when
        // message 1 arrives.
        updateManager = new AppUpdateManager(this, this);
        getApkInfo();
    }

    /**
     * object carries mode and service, and paramsString carries revert=version and device=0; how
     * the two maps are sent is up to HttpClient.postWithContent. The callbacks only post messages,
     * so the follow-up work runs in myHandler and not in the network callback.
     */
    public void getApkInfo() {
        Map<String, Object> object = new HashMap<String, Object>();
        Map<String, Object> paramsString = new HashMap<String, Object>();
        paramsString.put("revert", "version");
        paramsString.put("device", "0");
        object.put("mode", "native");
        object.put("service", "preload");
        HttpClient.getInstance(this).postWithContent("http://app.example/service", object, paramsString, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed request skips the update check and goes straight on to the next screen.
                myHandler.sendEmptyMessage(0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = ResponseHandler.handleResponse(response, myHandler);
                if (res != "false") {
                    // The reply text is parsed into appModel before message 1 is posted, so the
                    // handler reads a filled model.
                    appModel = new Gson().fromJson(res, new TypeToken<AppVersionModel>() {
                    }.getType());
                    myHandler.sendEmptyMessage(1);
                } else {
                    myHandler.sendEmptyMessage(0);
                }
            }
        });
    }

    /**
     * 首次运行或撤销协议后（pref "boolean" 为 true）进入协议页，否则直接进入主页。
     */
    private void goOn() {
        Intent intent = new Intent();
        if ((Boolean) SharedPrefs.get(this, "boolean", true)) {
            intent.setClass(this, YHXYActivity.class);
        } else {
            intent.setClass(this, FristActivity.class);
        }
        startActivity(intent);
        // Finishing removes the splash screen from the back stack, so Back on the next screen does
        // not return here.
        finish();
    }
}
