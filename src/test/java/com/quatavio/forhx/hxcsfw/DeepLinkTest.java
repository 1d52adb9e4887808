package com.quatavio.forhx.hxcsfw;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.quatavio.forhx.hxcsfw.Activity.DeepLinkActivity;
import com.quatavio.forhx.hxcsfw.Activity.SplashActivity;
import com.quatavio.forhx.hxcsfw.Activity.YHXYActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A6: a link with the app's scheme (hxcsfw:) reaches DeepLinkActivity; it starts the app through Splash when it isn't running, and leaves a running app's task alone. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    private static Intent link() {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("hxcsfw://open")).addCategory(Intent.CATEGORY_BROWSABLE);
    }

    @Test
    public void linkStartsSplashOnlyWhenTheAppIsNotRunning() {
        Host host = new Host().open(link());
        host.top(YHXYActivity.class);
        assertTrue(SplashActivity.mainTaskId != null);

        host.open(link());
        host.top(DeepLinkActivity.class);
        host.pump();
        host.top(DeepLinkActivity.class);
    }
}
