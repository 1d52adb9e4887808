/*
 * Returns a device identifier that stays the same across calls.
 */
package com.quatavio.forhx.hxcsfw.tools;

import android.content.Context;
import android.provider.Settings;

import com.quatavio.forhx.hxcsfw.MyApplication;

import java.util.UUID;

public class DeviceIds {

    /**
     * 设备唯一标识：ANDROID_ID；取不到时用保存在 "UniqueID" 中的随机UUID（首次生成）。
     */
    public static String getUniqueId() {
        Context context = MyApplication.getAppContext();
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID can be null or empty, for example on some emulators. The UUID is saved before
        // it is returned, so later calls and restarts get the same string until the preference is
        // cleared.
        if (id == null || id.length() == 0) {
            id = (String) SharedPrefs.get(context, "UniqueID", "");
            if (id.length() == 0) {
                id = UUID.randomUUID().toString();
                SharedPrefs.put(context, "UniqueID", id);
            }
        }
        return id;
    }
}
