/*
 * Walks a fresh install through the start-up screens with Host, checking each screen by its
 * visible text or view id. Nothing marks this run as a later one, so the app starts on the
 * agreement screen. It checks that both linked documents open in the web view and come back, that
 * agreeing leads to the guide, and that the guide ends on the main screen with the what's-new
 * overlay. The second test checks that refusing the agreement shows one toast and ends the app.
 */
package com.quatavio.forhx.hxcsfw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.quatavio.forhx.hxcsfw.Activity.GuideActivity;
import com.quatavio.forhx.hxcsfw.Activity.YHXYActivity;
import com.quatavio.forhx.hxcsfw.tools.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A1, A2, A3: the first run through the agreement and the guide, and the what's-new overlay. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstRunGoesThroughAgreementAndGuideToTheMainScreen() {
        // A login kept from before the install is cleared by the what's-new overlay.
        SharedPrefs.put(RuntimeEnvironment.getApplication(), "nsrsbh", "91320100MA1XXXXX01");
        // Host.start() is not passed through Steps.asSecondRun, so the "boolean" flag is unset and
        // the app treats this as its first run.
        Host host = Host.start();
        host.top(YHXYActivity.class);

        host.click("《服务协议》");
        assertTrue(host.screen(), host.find("wv_yhxy") != null);
        host.back();
        host.click("《隐私政策》");
        assertTrue(host.find("wv_yhxy") != null);
        host.back();

        host.click("同意");
        host.top(GuideActivity.class);
        // The guide's start view is checked before any swipe. The test then swipes left three
        // times before tapping it.
        assertEquals(View.INVISIBLE, host.top().findViewById(R.id.start).getVisibility());
        host.swipe("left").swipe("left").swipe("left");
        host.click("start");

        host.top(FristActivity.class);
        // The default of true makes a missing key fail this assertion, so it passes only when the
        // first run has stored false.
        assertEquals(false, SharedPrefs.get(host.top(), "boolean", true));
        View prompt = host.find("prompt_layout");
        assertNotNull(prompt);
        // The login seeded before the start must now read back as empty.
        assertEquals("", SharedPrefs.get(host.top(), "nsrsbh", ""));
        host.click("ikonw");
        assertNull(host.find("prompt_layout"));
    }

    @Test
    public void cancellingTheAgreementEndsTheApp() {
        Host host = Host.start();
        host.click("取消");
        // toasts() gives the toasts shown so far. host.until then polls until Host records that
        // the app has exited.
        assertEquals("[程序即将退出]", host.toasts().toString());
        assertTrue(host.until(() -> host.exited));
    }
}
