package com.quatavio.forhx.hxcsfw;

import android.app.Application;

import com.quatavio.forhx.hxcsfw.tools.SharedPrefs;
import com.quatavio.forhx.hxcsfw.tools.VersionChecker;

import org.robolectric.RuntimeEnvironment;

/** A user's usual ways in, shared by the job tests. */
public final class Steps {

    private Steps() {
    }

    /** A later run of the app: past the agreement and the guide, on the same version. */
    public static Host mainScreen() {
        return asSecondRun(new Host()).launch();
    }

    /** Marks the install as past the agreement and the guide, on the same version, before a launch. */
    public static Host asSecondRun(Host host) {
        Application app = RuntimeEnvironment.getApplication();
        SharedPrefs.put(app, "boolean", false);
        SharedPrefs.put(app, "lastVersion", VersionChecker.getVersionName());
        return host;
    }

    /** From the main screen, logs in on 我的 → 点击登录 with a user name and password. */
    public static Host logIn(Host host, String username, String password) {
        host.click("tab_wode");
        host.click("点击登录");
        host.type("login_zhanghao", username);
        host.type("login_mima", password);
        return host.click("longin_denglu");
    }

    /** A later run, logged in on the 我的 tab as a seeded user of the server stand-in (password 123456). */
    public static Host loggedIn(String username) {
        return logIn(mainScreen(), username, "123456");
    }
}
