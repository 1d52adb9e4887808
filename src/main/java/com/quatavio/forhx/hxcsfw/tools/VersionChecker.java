/*
 * Classifies the current launch as a first install (1), an upgrade (2) or the same version (3). It
 * compares the app's versionName with the value saved under "lastVersion" and saves the new name
 * when it differs. checkVersion must run before getVersionState is read; until then the state
 * reads 3.
 */
package com.quatavio.forhx.hxcsfw.tools;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.quatavio.forhx.hxcsfw.MyApplication;

/**
 * 如果版本第一次，为1；如果跟上次相同，为3，否则为2.
 */
public class VersionChecker {

    /**
     * Limits checkVersion to one real check per process; later calls return at once.
     */
    private static boolean checked = false;

    //版本状态码，1代表第一次安装，2代表更新过了，3代表跟上次相同。
    private static int versionState = 3;

    public static void checkVersion(Context context) {
        if (checked) {
            return;
        }
        checked = true;
        String lastVersion = (String) SharedPrefs.get(context, "lastVersion", "");
        String currentVersion = getVersionName();
        // An empty saved value counts as a first install. If getVersionName fails, it returns "",
        // which is saved, so the next launch also reads as state 1.
        if (TextUtils.isEmpty(lastVersion)) {
            versionState = 1;
            SharedPrefs.put(context, "lastVersion", currentVersion);
        } else {
            // For example, a saved "1.0" and a current "1.1" give state 2 and store "1.1", so the
            // next process start sees state 3.
            if (!currentVersion.equals(lastVersion)) {
                versionState = 2;
                SharedPrefs.put(context, "lastVersion", currentVersion);
            } else {
                versionState = 3;
            }
        }
    }

    public static int getVersionState() {
        return versionState;
    }

    public static int resetVersionState() {
        versionState = 3;
        return versionState;
    }

    public static String getVersionName() {
        Application instance = MyApplication.getInstance();
        String version = "";
        try {
            PackageManager pm = instance.getPackageManager();
            String packageName = instance.getPackageName();
            PackageInfo info = pm.getPackageInfo(packageName, 0);
            version=info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }
}
