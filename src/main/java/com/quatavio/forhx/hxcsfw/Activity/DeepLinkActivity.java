/*
 * Entry point for a link. It shows a layout, then brings the app's existing task to the front if
 * SplashActivity has recorded a task id, or otherwise starts SplashActivity and finishes itself.
 * The same decision runs whether or not this activity is the root of its task, and the non-root
 * branch returns right after it.
 */
package com.quatavio.forhx.hxcsfw.Activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import com.quatavio.forhx.hxcsfw.R;

public class DeepLinkActivity extends Activity {
    Intent intent = new Intent();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deep_link);
        intent.getData();
        intent.getAction();
        if (!isTaskRoot()){
            // mainTaskId is a String; parseInt throws NumberFormatException if it holds anything
            // other than an integer.
            if(SplashActivity.mainTaskId != null){
                Log.i("MainTaskId:", "1");
                ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                // Brings the recorded task forward; on this path this activity is not finished.
                am.moveTaskToFront(Integer.parseInt(SplashActivity.mainTaskId), ActivityManager.MOVE_TASK_NO_USER_ACTION);
            }else{
                Log.i("MainTaskId:", "0");
                // This new local intent shadows the field of the same name and is the one used to
                // start SplashActivity.
                Intent intent = new Intent();
                intent.setClass(DeepLinkActivity.this, SplashActivity.class );
                startActivity(intent);
                finish();
            }
            return;
        }
        // Reached only when this activity is the root of its task; the decision below matches the
        // one above.
        if(SplashActivity.mainTaskId != null){
            Log.i("MainTaskId:", "1");
            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            am.moveTaskToFront(Integer.parseInt(SplashActivity.mainTaskId), ActivityManager.MOVE_TASK_NO_USER_ACTION);
        }else{
            Log.i("MainTaskId:", "0");
            Intent intent = new Intent();
            intent.setClass(DeepLinkActivity.this, SplashActivity.class );
            startActivity(intent);
            finish();
        }

    }
}
