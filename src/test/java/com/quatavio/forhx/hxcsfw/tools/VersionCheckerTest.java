/*
 * Checks, under Robolectric, the state VersionChecker reports across simulated launches: 1 on the
 * first run, 3 when the stored lastVersion equals the current version name, and 2 once that value
 * is set to an older one, which the check then overwrites so the next launch gives 3 again.
 */
package com.quatavio.forhx.hxcsfw.tools;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VersionCheckerTest {

    /** The check runs once a process; each call here stands for a new launch of the app. */
    private static int launch(Application app) throws Exception {
        // Clearing the private static flag by reflection lets checkVersion run again within the
        // same JVM.
        Field checked = VersionChecker.class.getDeclaredField("checked");
        checked.setAccessible(true);
        checked.set(null, false);
        VersionChecker.checkVersion(app);
        return VersionChecker.getVersionState();
    }

    @Test
    public void firstInstallThenSameVersionThenUpdate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(1, launch(app));
        assertEquals(VersionChecker.getVersionName(), SharedPrefs.get(app, "lastVersion", ""));
        assertEquals(3, launch(app));
        SharedPrefs.put(app, "lastVersion", "0.9");
        assertEquals(2, launch(app));
        assertEquals(3, launch(app));
    }
}
