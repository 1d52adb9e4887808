/*
 * Wraps one private SharedPreferences file per name; getAsString returns the same value as get.
 */
package com.quatavio.forhx.hxcsfw.tools.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.quatavio.forhx.hxcsfw.MyApplication;

/**
 * 字符串缓存（离线时使用的接口原始数据），保存在以 name 命名的 SharedPreferences 文件中。
 */
public class StringCache {
    private SharedPreferences prefs;

    public StringCache(MyApplication app, String name) {
        prefs = app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * 不存在时返回null
     */
    public String get(String key) {
        return prefs.getString(key, null);
    }

    public String getAsString(String key) {
        return get(key);
    }

    public void put(String key, String value) {
        // apply updates the in-memory map at once and writes to disk in the background, so a get
        // right after put already sees the new value.
        prefs.edit().putString(key, value).apply();
    }
}
