package com.quatavio.forhx.hxcsfw.tools;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

public class NetworkUtils {

    /**
     * 无网络返回-1，否则返回当前网络类型（ConnectivityManager.TYPE_*）
     */
    public static int getNetworkType(Context context) {
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            return -1;
        }
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getActiveNetworkInfo().getType();
    }

    public static int getNetworkState(Activity activity) {
        return getNetworkType(activity);
    }
}
