// Stand-in for the unserved library JPush (cn.jpush.android.api): only the members this app calls.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * No push service is reached: the settings the app makes are kept here and logged.
 */
public class JPushInterface {

    private static final String TAG = "JPushInterface";

    static boolean debugMode;
    static boolean initialized;
    static String alias;
    static Set<String> tags = new LinkedHashSet<String>();

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
        Log.i(TAG, "setDebugMode " + debug);
    }

    public static void init(Context context) {
        initialized = true;
        Log.i(TAG, "init " + context.getPackageName());
    }

    public static void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
        Log.i(TAG, "setAlias #" + sequence + " " + newAlias);
    }

    public static void setTags(Context context, int sequence, Set<String> newTags) {
        tags = new LinkedHashSet<String>(newTags);
        Log.i(TAG, "setTags #" + sequence + " " + tags);
    }
}
