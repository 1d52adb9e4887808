// Stand-in for the unserved library OpenInstall (com.fm.openinstall): only the members this app calls.
package com.fm.openinstall;

import android.content.Context;
import android.util.Log;

/**
 * No install-attribution service is reached: init only logs.
 */
public class OpenInstall {

    public static void init(Context context) {
        Log.i("OpenInstall", "init " + context.getPackageName());
    }
}
