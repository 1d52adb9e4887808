/*
 * Checks the 服务 tab: the server-status check with its share, recreating the screen during a check,
 * and the appointment, links and shortcuts behind the login. It also checks the 云税 directory.
 * Gated items first toast 登录后使用该功能。 and then show the login screen. logIn expects that screen on
 * top, logs in and hands the host back. Server responses are changed in host.server.data() before
 * the click that reads them.
 */
package com.quatavio.forhx.hxcsfw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;

import com.quatavio.forhx.hxcsfw.Activity.LoginActivity;
import com.quatavio.forhx.hxcsfw.Activity.ShenbaoActivity;
import com.quatavio.forhx.hxcsfw.Activity.WebBasiceActivity;
import com.quatavio.forhx.hxcsfw.Activity.WebBasiceDetailActivity;
import com.quatavio.forhx.hxcsfw.Activity.WsjfListActivity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** J1–J4 the 服务 tab (server status, appointment, links, shortcuts) and M3 the 云税 service directory. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTabTest {


    /**
     * The password is fixed at 123456 for every account used here.
     */
    private static Host logIn(Host host, String user) {
        host.top(LoginActivity.class);
        host.type("login_zhanghao", user);
        host.type("login_mima", "123456");
        return host.click("longin_denglu");
    }

    @Test
    public void serverStatusRecheckShowsBothStatusesAndShares() {
        Host host = Steps.mainScreen();
        host.click("tab_kecheng");
        assertTrue(host.screen(), host.until(() -> host.find("开票服务器正常") != null));
        assertEquals("申报服务器正常", host.text("tv_sb_status"));
        assertEquals("2024-05-20 08:00:00更新", host.text("tv_update_time"));

        // Setting the server's status to "2" makes the recheck report 申报服务器异常, while 开票 stays
        // normal.
        host.server.data().getAsJsonObject("server").addProperty("status", "2");
        host.click("重新检测");
        // The in-progress text is checked right after the click, before the delayed request
        // answers.
        assertTrue(host.screen(), host.find("服务器状态检测中...") != null);
        assertTrue(host.screen(), host.until(() -> host.find("申报服务器异常") != null));
        assertEquals("开票服务器正常", host.text("tv_kp_status"));

        // Pending work is run before sharing, so the share text carries the new status.
        host.pump();
        host.click("分享");
        host.click("微信");
        // OnekeyShare.lastShared records the last share, so the platform, title and text can be
        // read back.
        assertEquals(Wechat.NAME, OnekeyShare.lastShared.get("platform"));
        assertEquals("服务器状态检测", OnekeyShare.lastShared.get("title"));
        assertTrue(OnekeyShare.lastShared.toString(), OnekeyShare.lastShared.get("text").contains("申报服务器异常"));
    }

    @Test
    public void turningThePhoneDuringACheckNeitherCrashesNorKeepsTheOldMainScreen() {
        Host host = Steps.mainScreen();
        host.click("tab_kecheng");
        assertTrue(host.screen(), host.until(() -> host.find("开票服务器正常") != null));
        // The click time is taken so the wait below can pass the check's 2.5 s delay, with the
        // screen rotated while the check is pending.
        long clicked = System.currentTimeMillis();
        host.click("重新检测");
        host.rotate();
        // The check waits 2.5 s of real time before it asks the server.
        host.until(() -> System.currentTimeMillis() - clicked > 3000);
        host.pump();
        // After the delayed answer, the app's activity list must hold only the current screen: the
        // rotated-away screen must not linger.
        assertEquals(Collections.singletonList(host.top()), ((MyApplication) RuntimeEnvironment.getApplication()).activities);
    }

    @Test
    public void newInstallAppointmentNeedsLoginAndStaticLinksOpen() throws Exception {
        Host host = Steps.mainScreen();
        host.click("tab_kecheng");
        host.click("新户安装");
        assertEquals("[登录后使用该功能。]", host.toasts().toString());
        // After the gated login the app goes straight to the appointment page, and its request
        // carries fwyy, web and the tax number.
        logIn(host, "91320100MA1XXXXX01");
        host.top(WebBasiceActivity.class);
        assertTrue(host.screen(), host.find("新户安装") != null && host.screen().contains("[web] http://www.service.example/zstapp?params="));
        String request = host.webRequest().toString();
        assertTrue(request, request.contains("\"fwyy\"") && request.contains("\"web\"") && request.contains("91320100MA1XXXXX01"));
        host.back();

        host.click("服务网");
        // The trailing newline makes sure the page is the bare site address, with no path after
        // it.
        assertTrue(host.screen(), host.screen().contains("[web] http://www.service.example\n"));
        host.back();
        host.click("征期清卡");
        host.top(WebBasiceDetailActivity.class);
        assertTrue(host.screen(), host.find("title_center_tv") != null && "征期清卡".equals(host.text("title_center_tv")));
        host.back();
        host.click("办税日历");
        host.top(WebBasiceDetailActivity.class);
        assertEquals("办税日历", host.text("title_center_tv"));
    }

    @Test
    public void shortcutsOpenFilingAndFeePaymentBehindLogin() {
        Host host = Steps.mainScreen();
        host.click("tab_kecheng");
        host.click("网上缴费");
        assertEquals("[登录后使用该功能。]", host.toasts().toString());
        logIn(host, "91320100MA1XXXXX01");
        host.top(WsjfListActivity.class);
        assertTrue(host.screen(), host.until(() -> host.find("税控开票软件技术维护服务（分机）") != null));
        host.back();

        host.click("网上申报");
        host.top(ShenbaoActivity.class);
        assertEquals("网上申报", host.text("title_center_tv"));
        assertTrue(host.screen(), host.until(() -> host.find("一般纳税人增值税申报指引") != null));
        // 更多 switches to the WenbaFragment tab, which then loads its questions.
        host.click("shenbao_gengduotxt");
        assertTrue(host.describe(), host.describe().endsWith("WenbaFragment"));
        assertTrue(host.screen(), host.until(() -> host.find("申报表填写错误如何更正？") != null));
    }

    @Test
    public void serviceDirectoryOpensItemsAndGatesLoginItems() {
        Host host = Steps.mainScreen();
        host.click("tab_zixun");
        assertTrue(host.screen(), host.until(() -> host.find("开票服务") != null));
        assertTrue(host.screen(), host.find("办税服务") != null && host.find("红字发票") != null);
        assertNull(host.find("学习园地"));
        // 学习园地 lies below the first screen and appears only after two scrolls down.
        host.scroll("down").scroll("down");
        assertNotNull(host.screen(), host.find("学习园地"));
        host.scroll("up").scroll("up");
        // Scrolling back up rebinds reused rows, which must show their own group header again.
        assertNotNull("rows bound again show their own group", host.find("办税服务"));

        host.click("发票查验");
        host.top(WebBasiceActivity.class);
        assertTrue(host.screen(), host.screen().contains("[web] http://www.service.example/yuns/fpcy.html"));
        host.back();

        host.click("网上申报");
        assertEquals("[登录后使用该功能。]", host.toasts().toString());
        // The login returns to FristActivity, not to the item; a second tap then opens its page.
        logIn(host, "13800000001");
        host.top(FristActivity.class);
        host.click("网上申报");
        host.top(WebBasiceActivity.class);
        assertTrue(host.screen(), host.screen().contains("[web] http://www.service.example/yuns/wssb.html"));
    }
}
