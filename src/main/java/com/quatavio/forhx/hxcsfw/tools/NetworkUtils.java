/*
 * Reads connectivity from the system ConnectivityManager, querying it fresh on each call.
 * isNetworkAvailable gives the yes/no answer, and getNetworkType builds on it to return the active
 * network's type, or -1 when there is none. getNetworkState is a second entry point for the same
 * result.
 */
package com.quatavio.forhx.hxcsfw.tools;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    public static String cachedAddress = null;

    /**
     * True only when an active network exists and reports itself available; a null manager or no
     * active network gives false. Reading the active network needs the ACCESS_NETWORK_STATE
     * permission.
     */
    public static boolean isNetworkAvailable(Context con) {
        boolean connectionResult = false;
        ConnectivityManager manager = (ConnectivityManager) con
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            // Status messages go to standard output, and the same off message marks each of the
            // three paths that return false.
            System.out.println("**** newwork is off");
        } else {
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info == null) {
                System.out.println("**** newwork is off");
            } else {
                if (info.isAvailable()) {
                    System.out.println("**** newwork is on");
                    connectionResult = true;
                } else {
                    System.out.println("**** newwork is off");
                }
            }
        }
        return connectionResult;
    }

    /**
     * 无网络返回-1，否则返回当前网络类型（ConnectivityManager.TYPE_*）
     */
    public static int getNetworkType(Context context) {
        if (!isNetworkAvailable(context)) {
            return -1;
        }
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is read a second time. The check above is what lets this skip a null
        // test, although the network may change between the two reads.
        return manager.getActiveNetworkInfo().getType();
    }

    public static int getNetworkState(Activity activity) {
        // An Activity is a Context, so this just forwards.
        return getNetworkType(activity);
    }
}
