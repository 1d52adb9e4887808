/*
 * Builds a fresh request-parameter map for each server call, pairing the token saved by
 * SharedPrefs with fixed AppConfig values. The paged variants add page, size and sort plus a
 * uid/password pair, while the detail and base variants use a "userid" key instead.
 */
package com.quatavio.forhx.hxcsfw.tools;

import android.content.Context;

import com.quatavio.forhx.hxcsfw.config.AppConfig;

import java.util.HashMap;
import java.util.Map;

public class RequestParams {
    /**
     * 分页请求参数，jqbh 取自本地保存的 mac
     *
     * @param context  上下文
     * @param pageNum  页码
     * @param pageSize 每页条数
     * @param sort     排序/类别
     * @return 参数表
     */
    public static Map<String, Object> macPagedParams(Context context, String pageNum, String pageSize, String sort) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        // jqbh falls back to an empty string when no "mac" has been saved, and the same goes for
        // token on the next line.
        params.put("jqbh", (String) SharedPrefs.get(context, "mac", ""));
        params.put("token", (String) SharedPrefs.get(context, "token", ""));
        params.put("pageSize", pageSize);
        params.put("sort", sort);
        params.put("uid",AppConfig.appKey);
        params.put("password",AppConfig.secretKey);
        return params;
    }


    /**
     * Has the same keys as macPagedParams, but jqbh comes from AppConfig.grayHex instead of the
     * saved mac.
     */
    public static Map<String, Object> grayPagedParams(Context context, String pageNum, String pageSize, String sort) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("token", (String) SharedPrefs.get(context, "token", ""));
        params.put("pageSize", pageSize);
        params.put("sort", sort);
        params.put("jqbh", AppConfig.grayHex);

        params.put("uid",AppConfig.appKey);
        params.put("password",AppConfig.secretKey);
        return params;

    }

    /**
     * Holds the same entries as baseParams plus an "id" entry.
     */
    public static Map<String, Object> detailParams(Context context, String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("jqbh", AppConfig.grayHex);
        params.put("token", (String) SharedPrefs.get(context, "token", ""));
        params.put("id", id);
        params.put("userid", AppConfig.appKey);
        return params;

    }

    /**
     * Returns a new HashMap on every call, so a caller can add its own entries without affecting
     * other requests.
     */
    public static Map<String, Object> baseParams(Context context) {
        Map<String, Object> params = new HashMap<>();
        params.put("jqbh", AppConfig.grayHex);
        params.put("token", (String) SharedPrefs.get(context, "token", ""));
        params.put("userid", AppConfig.appKey);
        return params;

    }


}
