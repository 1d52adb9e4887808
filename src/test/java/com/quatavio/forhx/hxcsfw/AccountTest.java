/*
 * Robolectric tests that drive the app's account screens through a Host. They tap views by visible
 * text or id, then read toasts, preferences and the server's stored account record. pref and
 * pictureCode come from LoginTest and account from RegisterTest, so these tests rely on the
 * accounts those fixtures provide. host.toasts() hands back what has been shown since it was last
 * called, so each assertion sees only the newest toasts. Several tests start a second Host to
 * check what a new launch sees.
 */
package com.quatavio.forhx.hxcsfw;

import static com.quatavio.forhx.hxcsfw.LoginTest.pictureCode;
import static com.quatavio.forhx.hxcsfw.LoginTest.pref;
import static com.quatavio.forhx.hxcsfw.RegisterTest.account;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.quatavio.forhx.hxcsfw.Activity.CanceUserActivity;
import com.quatavio.forhx.hxcsfw.Activity.ChangePsdActivity;
import com.quatavio.forhx.hxcsfw.Activity.DisagreementActivity;
import com.quatavio.forhx.hxcsfw.Activity.MyPointActivity;
import com.quatavio.forhx.hxcsfw.Activity.SetingUserActivity;
import com.quatavio.forhx.hxcsfw.Activity.WebBasiceActivity;
import com.quatavio.forhx.hxcsfw.Activity.YHXYuserActivity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** B3 agreement, B7 password, B8 log out, B9 revoke, B10 delete the account, B11 points. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /** Logged in on 我的, with the toasts of the login already seen. */
    private static Host loggedIn(String user) {
        Host host = Steps.loggedIn(user);
        host.toasts();
        return host;
    }

    private static String protocol(Host host, String user) {
        // Returns "Y" once the agreement is signed and "N" otherwise, as the assertions below
        // expect.
        return account(host, user).get("protocol_status").getAsString();
    }

    @Test
    public void anUnsignedAccountSignsTheAgreementBeforeItIsLoggedIn() {
        // This account has not signed yet, so login stops at the agreement question and nsrsbh is
        // not saved until the user signs.
        Host host = Steps.loggedIn("91440300MA5XXXXX03");
        assertNotNull(host.find("您的帐号尚未签订协议是否重新签订协议吗？"));
        assertEquals("", pref("nsrsbh", ""));
        host.click("确定");
        host.top(YHXYuserActivity.class);
        host.click("同意");
        // Signing reports success first and only then finishes the login, so both toasts appear in
        // this order.
        assertEquals("[协议签订成功, 登录成功]", host.toasts().toString());
        assertEquals("Y", protocol(host, "91440300MA5XXXXX03"));
        assertTrue(host.describe(), host.describe().endsWith("WodeFragment"));
        assertEquals("深圳某某贸易有限公司", host.text("tv_nsrmc"));
        assertEquals("91440300MA5XXXXX03", pref("nsrsbh", ""));
    }

    @Test
    public void refusingTheAgreementClearsThePrefsAndEndsTheApp() {
        Host host = Steps.loggedIn("91440300MA5XXXXX03");
        // Cancelling the first question exits at once and clears lastVersion.
        host.click("取消");
        assertTrue(host.exited);
        assertEquals("", pref("lastVersion", ""));

        // The second path accepts the question, then refuses on the agreement screen: the app
        // exits after a toast and the account stays unsigned.
        Host again = Steps.loggedIn("91440300MA5XXXXX03").click("确定").click("取消");
        assertEquals("[程序即将退出]", again.toasts().toString());
        assertTrue(again.until(() -> again.exited));
        assertEquals("", pref("lastVersion", ""));
        assertEquals("N", protocol(again, "91440300MA5XXXXX03"));
    }

    @Test
    public void changingThePasswordChecksTheFieldsAndNeedsANewLogIn() {
        Host host = loggedIn("91043229WL9PGSEK31").click("修改密码");
        host.top(ChangePsdActivity.class);
        // Each tap tests one rule in turn: empty old, empty new, empty confirmation, mismatch, new
        // equal to old, and finally a wrong old password rejected by the server. The toast list
        // below follows that order.
        host.click("提交");
        host.type("et_old_pass", "111111").click("提交");
        host.type("et_new_pass", "111111").click("提交");
        host.type("et_new_pass_ensure", "222222").click("提交");
        host.type("et_new_pass_ensure", "111111").click("提交");
        host.type("et_new_pass", "654321").type("et_new_pass_ensure", "654321").click("提交");
        assertEquals("[请输入原密码, 请输入新密码, 请再次输入新密码, 新密码输入不一致, 新密码不能与原密码一致, 原密码错误]",
                host.toasts().toString());
        // A wrong old password keeps the user on this screen.
        host.top(ChangePsdActivity.class);

        // With the right old password 123456 the change succeeds, the local login is dropped and
        // the server stores 654321.
        host.type("et_old_pass", "123456").click("提交");
        assertEquals("[修改密码成功，需要重新登录]", host.toasts().toString());
        assertNotNull(host.find("点击登录"));
        assertEquals("", pref("nsrsbh", ""));
        assertEquals("654321", account(host, "91043229WL9PGSEK31").get("password").getAsString());

        // The old password is now refused, and the new one logs in and saves nsrsbh again.
        Steps.logIn(host, "91043229WL9PGSEK31", "123456");
        assertTrue(host.toasts().contains("用户名或密码错误"));
        host.type("login_mima", "654321").click("longin_denglu");
        assertEquals("[登录成功]", host.toasts().toString());
        assertEquals("91043229WL9PGSEK31", pref("nsrsbh", ""));
    }

    @Test
    public void loggingOutAsksFirstThenForgetsTheUser() {
        Host host = loggedIn("13800000001").click("退出登录");
        assertNotNull(host.find("确定退出登录吗？"));
        // Cancelling the confirmation keeps the user logged in.
        host.click("取消");
        assertEquals("13800000001", pref("nsrsbh", ""));
        host.click("退出登录").click("确定");
        assertEquals("[退出登录成功]", host.toasts().toString());
        assertNotNull(host.find("点击登录"));
        assertNull(host.find("退出登录"));
        for (String key : new String[]{"nsrsbh", "username", "phone", "password", "nsrmc"}) {
            assertEquals(key, "", pref(key, ""));
        }
    }

    @Test
    public void revokingTheAgreementRecordsItAndEndsTheAppLoggedInOrOut() {
        Host host = loggedIn("13800000001").click("帐号设置").click("协议撤销");
        host.top(DisagreementActivity.class);
        host.click("确认撤销");
        assertNotNull(host.find("您确定注销协议吗？"));
        host.click("确定");
        // Revoking while logged in marks the account unsigned, drops the login and ends the app.
        assertEquals("N", protocol(host, "13800000001"));
        assertEquals("", pref("nsrsbh", ""));
        assertTrue(host.until(() -> host.exited));

        // When logged out, account settings hide account deletion, and revoking asks a different
        // question before exiting.
        Host again = Steps.mainScreen().click("tab_wode").click("帐号设置");
        again.toasts();
        assertNull("注销帐号 needs a login", again.find("注销帐号"));
        again.click("协议撤销").click("确认撤销");
        assertNotNull(again.find("您确定注销用户吗？"));
        again.click("确定");
        assertEquals("[协议解除]", again.toasts().toString());
        assertTrue(again.until(() -> again.exited));
        assertEquals("", pref("lastVersion", ""));
    }

    @Test
    public void deletingTheAccountNeedsTheSmsCodeAndEnterprisesAreSentToTheirManager() {
        Host host = loggedIn("13800000001").click("帐号设置").click("注销帐号");
        host.top(CanceUserActivity.class);
        host.click("queren");
        host.click("longin_denglu");
        assertEquals("[请输入手机号]", host.toasts().toString());
        // A wrong picture code must not send an SMS, which the empty code on the server confirms.
        host.type("login_phonenum", "13800000001").type("login_phone_imgcode", "0000").click("获取验证码");
        assertNull(host.server.smsCode("13800000001"));
        host.type("login_phone_imgcode", pictureCode()).click("获取验证码");
        // This screen hides its own texts (its labels are empty), so the confirm dialog's buttons
        // carry no word: the test taps the confirm button where it stands.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.pump();
        host.type("login_phonemima", host.server.smsCode("13800000001")).click("longin_denglu");
        assertTrue(host.until(() -> host.exited));
        // Deletion removes the account from the server and clears the local login.
        assertNull(account(host, "13800000001"));
        assertEquals("", pref("nsrsbh", ""));

        // For an enterprise identifier a message points to the manager instead, and the account
        // stays on the server.
        Host again = Steps.loggedIn("91043229WL9PGSEK31").click("帐号设置").click("注销帐号");
        assertNotNull(again.find("企业用户注销帐号请联系客服经理"));
        again.click("确定");
        again.top(SetingUserActivity.class);
        assertNotNull(account(again, "91043229WL9PGSEK31"));
    }

    @Test
    public void pointsShowOnMyPageAndOnThePointsPageWithItsWebPage() throws Exception {
        Host host = Steps.loggedIn("91310000MA1XXXXX05");
        // The account's points show in the 我的 header and again on the points page.
        assertEquals("2400", host.text("tv_hyjf"));
        assertEquals("5200", host.text("tv_xfjf"));
        host.click("ll_my_point");
        host.top(MyPointActivity.class);
        assertEquals("上海某某实业有限公司", host.text("tv_nsrmc"));
        assertEquals("2400", host.text("tv_hyjf"));
        assertEquals("5200", host.text("tv_xfjf"));
        assertTrue(host.screen(), host.screen().contains("[web] http://www.service.example/zstapp?params="));
        // The web view receives JSON that names the wdjf service and the user.
        assertEquals("{\"mode\":\"web\",\"service\":\"wdjf\",\"content\":{\"username\":\"91310000MA1XXXXX05\"}}",
                host.webRequest().toString());
        host.click("积分规则");
        host.top(WebBasiceActivity.class);

        // A later run, still logged in: the header shows the points the server reports now.
        Host later = Steps.asSecondRun(new Host());
        // Raising acpiont to 2500 before launch shows that the header reads the server's current
        // value.
        account(later, "91310000MA1XXXXX05").addProperty("acpiont", 2500);
        later.launch().click("tab_wode");
        assertEquals("2500", later.text("tv_hyjf"));
    }
}
