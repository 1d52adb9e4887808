/*
 * Keeps one lazily created instance that stores the application context handed to init.
 */
package com.quatavio.forhx.hxcsfw.CustomerView;

import android.content.Context;

import com.quatavio.forhx.hxcsfw.MyApplication;

/**
 * 自定义控件的全局初始化：保存应用上下文。
 */
public class CustomerViewManager {
    private static CustomerViewManager instance;
    private Context context;

    public static CustomerViewManager getInstance() {
        // The instance is created on the first call; every later call returns that same object.
        if (instance == null) {
            instance = new CustomerViewManager();
        }
        return instance;
    }

    public void init(MyApplication application) {
        this.context = application.getApplicationContext();
    }
}
