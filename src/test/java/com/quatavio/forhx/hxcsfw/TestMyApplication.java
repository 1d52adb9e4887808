package com.quatavio.forhx.hxcsfw;

import com.facebook.soloader.SoLoader;

/**
 * Robolectric picks this up in place of MyApplication (Test + the manifest's class name). The host
 * has no native library dir for Fresco's SoLoader, so it is put in test mode before the app's own
 * onCreate runs.
 */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
