/*
 * Application class whose onCreate runs once per process. It keeps a static context and instance,
 * sets up the custom view manager, Fresco, JPush and WeChat registration, starts OpenInstall only
 * in the main process, and replaces the VM StrictMode policy. FristActivity registers itself in
 * the activity list, and getNewsCache builds a shared string cache on its first call.
 */
package com.quatavio.forhx.hxcsfw;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.StrictMode;
import android.support.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.fm.openinstall.OpenInstall;
import com.quatavio.forhx.hxcsfw.CustomerView.CustomerViewManager;
import com.quatavio.forhx.hxcsfw.tools.cache.StringCache;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;

public class MyApplication extends Application {
	
	/**
	 * Set in onCreate; null before that, as is instance.
	 */
	public static Context appContext;
    private static MyApplication instance;

    public static Context getAppContext() {
        return appContext;
    }

	/**
	 * FristActivity adds itself here on each onCreate and removes itself on onDestroy.
	 */
	ArrayList<Activity> activities=new ArrayList<Activity>();

	public void addActivity(Activity activity) {
		activities.add(activity);
	}
	
    @Override
    public void onCreate() {
		super.onCreate();
		appContext=getApplicationContext();
		instance=this;
		CustomerViewManager.getInstance().init(this); // CustomerView初始化
	    Fresco.initialize(this);
	    //极光初始化
	    JPushInterface.setDebugMode(true);
		JPushInterface.init(this);
		 // 将该app注册到微信
		wxApi = WXAPIFactory.createWXAPI(this, null);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		// 仅在主进程中初始化OpenInstall
		if (isMainProcess()) {
            OpenInstall.init(this);
        }
		//关闭掉7.0的检测
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        // The installed policy comes from a builder with no detections set, so it replaces any
        // earlier VM policy with one that checks nothing.
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= 18) {
            builder.detectFileUriExposure();
        }
	}

    public boolean isMainProcess()
    {
        // Finds this process by pid among the running processes and returns true only when its
        // name equals the package name; returns false if the pid is not listed.
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses())
        {
            if (appProcess.pid == pid)
            {
                return getApplicationInfo().packageName.equals(appProcess.processName);
            }
        }
        return false;
    }

    /**
     * 获取单例
     */
    public static MyApplication getInstance() {
        return instance;
    }
	
	
	
	
	
	// IWXAPI 是第三方app和微信通信的openapi接口
	public IWXAPI wxApi;
	private static StringCache newsCache = null;
	public static MyApplication getApplicationInstance() {
		return instance;
	}
	/**
	 * 获取新闻内容缓存
	 */
	public static StringCache getNewsCache() {
		// Built lazily on first call from the application instance, so it needs onCreate to have
		// run.
		if (newsCache == null) {
			newsCache = new StringCache(getApplicationInstance(), "NewsCache");
		}
		return newsCache;
	}
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// MultiDex.install runs here, before onCreate, so classes in secondary dex files can load
		// during startup on platforms without native multidex.
		MultiDex.install(base);
	}
}
