/*
 * Checks the 首页 title bar and quick functions through Host and the server's JSON data. The hint
 * helper reads the search box's hint, which comes from the server's hot list or from the app's
 * cache of it. Tests change server data, then switch to 我的 and back to 首页 so that the home screen
 * reloads and shows the change. The features behind the login gate raise a toast and open
 * LoginActivity when tapped logged out; after the login the app goes on to the feature that was
 * tapped, or refuses it with a second toast.
 */
package com.quatavio.forhx.hxcsfw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quatavio.forhx.hxcsfw.Activity.LoginActivity;
import com.quatavio.forhx.hxcsfw.Activity.SearchActivity;
import com.quatavio.forhx.hxcsfw.Activity.SobotMainActivity;
import com.quatavio.forhx.hxcsfw.Activity.WebBasiceActivity;
import com.quatavio.forhx.hxcsfw.Activity.WenbaFenleiActivity;
import com.quatavio.forhx.hxcsfw.Activity.WsjfListActivity;
import com.quatavio.forhx.hxcsfw.config.AppConfig;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

/**
 * C1, C2, C3, C5: the 首页 title bar (hot-search hint, server status, messages) and the quick functions.
 * The app keeps its offline cache in a static, so the test of a first run without one comes first.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class HomeTest {

    private static String hint(Host host) {
        // The hint is read as text through String.valueOf, so a hint that is not set reads as
        // "null" and does not throw.
        return String.valueOf(((TextView) host.find("homefragment_edit")).getHint());
    }

    @Test
    public void aHotSearchHintOpensSearchAndIsReadFromTheCacheOffline() {
        // With no network and no cache yet, the hint stays the default 搜索, and the box still opens
        // search.
        Feeds.offline(true);
        Host first = Steps.mainScreen();
        assertEquals("搜索", hint(first));
        first.click("homefragment_edit");
        first.top(SearchActivity.class);

        Feeds.offline(false);
        Host host = Steps.mainScreen();
        // Online, the hint joins the hot-search words with " | ".
        assertEquals("发票 | 申报 | 个税", hint(host));
        host.click("homefragment_edit");
        host.top(SearchActivity.class);

        Feeds.offline(true);
        // The server's hot list is emptied and the device is offline, so this hint, and the cached
        // article below, can only come from what the online run kept.
        Host again = Steps.asSecondRun(new Host());
        again.server.data().add("hot", new JsonArray());
        again.launch();
        assertEquals("发票 | 申报 | 个税", hint(again));
        assertTrue(again.find("小规模纳税人减免增值税政策解读") != null);
    }

    @Test
    public void serverStatusIconFollowsTheServerAndLeadsToTheServiceTab() {
        Host host = Steps.mainScreen();
        assertTrue(host.until(() -> host.find("iv_right") != null));
        assertEquals(R.mipmap.shouye_all_zhengchang_icon, Feeds.image(host, "iv_right"));
        assertEquals("服务器状态检测", AppConfig.shareModel.getTitle());
        assertTrue(AppConfig.shareModel.getSummary().startsWith("开票服务器正常，申报服务器正常"));

        // Each row pairs a server status code with the icon expected for it, as text so one array
        // can hold both.
        String[][] states = {{"1", "" + R.mipmap.shouye_kp_yichang_icon}, {"2", "" + R.mipmap.shouye_sb_yichang_icon},
                {"3", "" + R.mipmap.shouye_all_yichang_icon}};
        for (String[] state : states) {
            host.server.data().getAsJsonObject("server").addProperty("status", state[0]);
            // Switching tabs away and back reloads the home screen, which reads the new status.
            host.click("tab_wode").click("tab_shouye");
            assertTrue(state[0], host.until(() -> Feeds.image(host, "iv_right") == Integer.parseInt(state[1])));
        }
        // After the last status, 3, the share summary reports both servers abnormal.
        assertTrue(host.until(() -> AppConfig.shareModel.getSummary().startsWith("开票服务器异常，申报服务器异常")));

        host.click("title_right");
        assertTrue(host.describe(), host.until(() -> host.describe().endsWith("FuwuFragmentNew2")));
    }

    @Test
    public void unreadDotAndMyMessagesBehindTheLoginGate() throws Exception {
        Host host = Steps.mainScreen();
        // Logged out, no unread dot is shown.
        assertNull(host.find("iv_new_tip"));
        host.click("title_left");
        assertEquals("[登录后使用该功能。]", host.toasts().toString());
        host.top(LoginActivity.class);
        // The login continues straight on to 我的消息, whose web request names the service wdxx and
        // the account.
        host.type("login_zhanghao", "13800000001").type("login_mima", "123456").click("longin_denglu");

        host.top(WebBasiceActivity.class);
        assertTrue(host.screen().contains("我的消息"));
        JsonObject request = host.webRequest();
        assertEquals("wdxx", request.get("service").getAsString());
        assertEquals("13800000001", request.getAsJsonObject("content").get("username").getAsString());

        host.back();
        assertTrue(host.until(() -> host.find("iv_new_tip") != null));
        // This clears unread on the first seeded user, which this test takes to be the account
        // logged in.
        host.server.data().getAsJsonArray("users").get(0).getAsJsonObject().addProperty("unread", false);
        host.click("tab_wode").click("tab_shouye");
        assertTrue(host.until(() -> host.find("iv_new_tip") == null));
    }

    @Test
    public void quickFunctionsOpenTheirScreens() throws Exception {
        Host host = Steps.mainScreen();
        host.click("在线咨询");
        host.top(SobotMainActivity.class);
        assertTrue(host.screen(), host.screen().contains("[web] http://www.sobot.com/chat/pc/index.html?sysNum="));
        host.back();
        host.click("问题分类");
        host.top(WenbaFenleiActivity.class);
        host.back();
        host.click("更多服务");
        assertTrue(host.describe().endsWith("FuwuFragmentNew2"));
        host.click("tab_shouye");

        // 网上缴费 is behind the login gate; the account is made a 高级会员 first, and the login then goes
        // on to the fee list.
        host.click("网上缴费");
        assertEquals("[登录后使用该功能。]", host.toasts().toString());
        RegisterTest.account(host, "91310000MA1XXXXX05").addProperty("isgjhy", 1);
        host.type("login_zhanghao", "91310000MA1XXXXX05").type("login_mima", "123456").click("longin_denglu");
        host.top(WsjfListActivity.class);
        host.back();
        host.click("在线约课");
        host.top(WebBasiceActivity.class);
        // 在线约课 opens a web page whose request names the service kcyy and this account.
        JsonObject request = host.webRequest();
        assertEquals("kcyy", request.get("service").getAsString());
        assertEquals("91310000MA1XXXXX05", request.getAsJsonObject("content").get("username").getAsString());
    }

    @Test
    public void onlineCourseBookingIsForSeniorMembersOnly() throws Exception {
        Host host = Steps.mainScreen();
        host.click("在线约课");
        assertEquals("[登录后使用该功能。]", host.toasts().toString());
        host.type("login_zhanghao", "91320100MA1XXXXX01").type("login_mima", "123456").click("longin_denglu");
        // A company account without membership gets both toasts in a row, and the app stays on
        // FristActivity.
        assertEquals("[登录成功, 该功能只对高级会员开放。]", host.toasts().toString());
        host.top(FristActivity.class);
        host.click("在线约课");
        // Once logged in, the tap skips the login and only the membership toast is shown.
        assertEquals("[该功能只对高级会员开放。]", host.toasts().toString());
        host.top(FristActivity.class);
    }
}
