/*
 * Runs a one-shot runtime permission request for whatever permissions the caller passes, then
 * closes and reports the outcome as an activity result. The caller starts it through the static
 * helper with its own request code. onCreate asks the system right away using a fixed internal
 * code. The permission callback turns the grant array into PERMISSIONS_GRANTED or
 * PERMISSIONS_DENIED and then finishes.
 */
package com.quatavio.forhx.hxcsfw.Activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

/**
 * 权限申请页：申请调用方传入的权限，并以 PERMISSIONS_GRANTED / PERMISSIONS_DENIED 回复调用方。
 */
public class PermissionsActivity extends Activity {
    public static final int PERMISSIONS_GRANTED = 0; // 权限授权
    public static final int PERMISSIONS_DENIED = 1; // 权限拒绝

    /**
     * Internal code matched in onRequestPermissionsResult; separate from the request code the
     * caller gets back in its own onActivityResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 0;
    private static final String EXTRA_PERMISSIONS = "com.quatavio.forhx.hxcsfw.permission.extra_permission";

    /**
     * The varargs array is stored under EXTRA_PERMISSIONS and read back in onCreate; the result is
     * delivered to activity under requestCode.
     */
    public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty grantResults counts as denied; the length check is needed because the loop
        // alone returns true for an empty array.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0 && hasAllPermissionsGranted(grantResults)) {
            setResult(PERMISSIONS_GRANTED);
        } else {
            setResult(PERMISSIONS_DENIED);
        }
        finish();
    }

    /**
     * Stops at the first PERMISSION_DENIED entry; e.g. {GRANTED, DENIED} gives false.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }
}
