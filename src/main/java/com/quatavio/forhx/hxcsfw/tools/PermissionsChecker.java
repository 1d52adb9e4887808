/*
 * Reports whether any permission in a given set is denied, checking against the application
 * context.
 */
package com.quatavio.forhx.hxcsfw.tools;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionsChecker {
    private final Context appContext;

    public PermissionsChecker(Context appContext) {
        // Holds the application context rather than the passed one, so an Activity passed in is
        // not kept alive by this object.
        this.appContext = appContext.getApplicationContext();//获取了Application的上下文
    }

    /**
     * 只要有一个权限未被授予就返回true
     */
    public boolean lacksAnyPermission(String...permissions){
        // Set true on the first denied permission, which also ends the loop; with no arguments the
        // method returns false.
        boolean havePermission = false;
        for (String permission :permissions) {
            if(isPermissionDenied(permission)){//调用封装的isPermissionDenied(permission)方法进行权限验证
                havePermission =  true;
                break;
            }
        }
        return havePermission;
    }

    /**
     * 作用 : 验证权限
     */
    private boolean isPermissionDenied(String permission) {
        // Compares with PERMISSION_DENIED, so any result other than denied counts as granted.
        return ContextCompat.checkSelfPermission(appContext,permission) == PackageManager.PERMISSION_DENIED;
    }
}
