/*
 * Checks the splash screen's update check. Each test edits the "version" record in the server data
 * before launching the app. The version code sets whether an update is offered, and "required"
 * picks which buttons the dialog shows.
 */
package com.quatavio.forhx.hxcsfw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.quatavio.forhx.hxcsfw.Activity.SplashActivity;
import com.quatavio.forhx.hxcsfw.Activity.YHXYActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A4: the update check against the version the server reports. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    /**
     * The record has to be edited on a new Host before launch(), because launch() is when the
     * splash screen runs its check.
     */
    private static Host startWithVersion(String versionCode, boolean required) {
        Host host = new Host();
        JsonObject version = host.server.data().getAsJsonObject("version");
        version.addProperty("versionCode", versionCode);
        version.addProperty("required", required);
        return host.launch();
    }

    @Test
    public void optionalUpdateCanBeLeftForLater() {
        Host host = startWithVersion("2", false);
        host.top(SplashActivity.class);
        assertTrue(host.screen(), host.find("发现新版本") != null);
        // On an optional update the leave button is absent and the later button is offered.
        assertNull(host.find("退出"));
        host.click("以后再说");
        host.top(YHXYActivity.class);
    }

    @Test
    public void forcedUpdateOffersOnlyUpdatingOrLeaving() {
        Host host = startWithVersion("2", true);
        assertNull(host.find("以后再说"));
        String appPath = host.server.data().getAsJsonObject("version").get("appPath").getAsString();
        host.click("立即更新");
        // external() lists what the app opened outside itself. The single entry must begin with
        // the appPath the server reports, and the splash screen stays on top.
        assertEquals(1, host.external().size());
        assertTrue(host.external().get(0), host.external().get(0).startsWith(appPath));
        host.top(SplashActivity.class);

        // A second launch is needed because the first dialog has already been used for updating.
        Host again = startWithVersion("2", true);
        again.click("退出");
        assertTrue(again.exited);
    }
}
