/*
 * Covers sign-up as a person and as an enterprise, and binding a phone after a login without one.
 * Results are checked on three sides: the 我的 screen, the saved preferences and the fake server's
 * user records. account looks a record up by username. Codes come from the fake server:
 * host.server.smsCode for SMS codes and LoginTest.pictureCode for the picture code.
 */
package com.quatavio.forhx.hxcsfw;

import static com.quatavio.forhx.hxcsfw.LoginTest.pictureCode;
import static com.quatavio.forhx.hxcsfw.LoginTest.pref;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quatavio.forhx.hxcsfw.Activity.BindPhoneActivity;
import com.quatavio.forhx.hxcsfw.Activity.RegisterActivity;
import com.quatavio.forhx.hxcsfw.Activity.RegisterSecondActivity_GR;
import com.quatavio.forhx.hxcsfw.Activity.RegisterSecondActivity_QY;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** B5 register, personal and enterprise, and B4 bind a phone after logging in without one. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * Scans the server's users array by username and returns the matching object from the server
     * data itself, so changes made to it are seen by the server; it returns null when none match.
     */
    static JsonObject account(Host host, String username) {
        for (JsonElement user : host.server.data().getAsJsonArray("users")) {
            if (username.equals(user.getAsJsonObject().get("username").getAsString())) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Reaches the register screen from the main screen through the 我的 tab and its login link.
     */
    private static Host registration() {
        Host host = Steps.mainScreen().click("tab_wode").click("点击登录").click("去注册");
        host.top(RegisterActivity.class);
        return host;
    }

    @Test
    public void personalRegistrationWithTheSmsCodeLogsInAndAnExistingPhoneIsRefused() {
        Host host = registration();
        host.click("下一步");
        assertEquals("[请输入手机号]", host.toasts().toString());
        host.type("et_gr_phone", "13800000001").click("下一步");
        host.top(RegisterSecondActivity_GR.class);
        // An already-registered phone passes the first step and is refused only after the SMS code
        // on the second screen.
        host.type("verify_code_view", host.server.smsCode("13800000001")).click("longin_regist");
        assertEquals("[该手机号已注册]", host.toasts().toString());

        // 返回 goes back to the first step. After a new phone, the second screen shows it with a +86
        // prefix and starts the resend countdown at once.
        host.click("返回").type("et_gr_phone", "13900000009").click("下一步");
        assertEquals("+86 13900000009", host.text("tv_regist_second_phonenum"));
        assertTrue(host.text("tv_getcode"), host.text("tv_getcode").startsWith("重新发送 ("));
        host.click("longin_regist");
        assertEquals("[请输入短信验证码]", host.toasts().toString());
        host.type("verify_code_view", host.server.smsCode("13900000009")).click("longin_regist");

        // Success logs straight in. The phone serves as both nsrsbh and phone in the preferences,
        // usertype is 2, and the server gains the account.
        assertTrue(host.describe(), host.describe().endsWith("WodeFragment"));
        assertEquals("13900000009", host.text("tv_nsrmc"));
        assertEquals("13900000009", pref("nsrsbh", ""));
        assertEquals("13900000009", pref("phone", ""));
        assertEquals(2, pref("usertype", 0));
        assertNotNull(account(host, "13900000009"));
    }

    @Test
    public void enterpriseRegistrationChecksItsFieldsAndLogsIn() {
        Host host = registration().click("企业注册");
        host.type("et_qy_phone", "13900000010").click("下一步");
        host.type("et_qy_username", "91672639VS4GEG7294").type("et_qy_nsrmc", "南京新户有限公司");
        // The confirm password abc124 differs from abc123, so the first 下一步 is refused with both
        // toasts shown together.
        host.type("et_qy_password", "abc123").type("et_qy_confirmpwd", "abc124").click("下一步");
        assertEquals("[请输入税号, 两次输入的密码不一致]", host.toasts().toString());

        host.type("et_qy_confirmpwd", "abc123").click("下一步");
        host.top(RegisterSecondActivity_QY.class);
        host.type("verify_code_view", host.server.smsCode("13900000010")).click("longin_regist");

        assertEquals("南京新户有限公司", host.text("tv_nsrmc"));
        assertTrue("修改密码 is shown to enterprise users", host.find("修改密码") != null);
        assertEquals("91672639VS4GEG7294", pref("nsrsbh", ""));
        // The chosen password is kept both in the preferences and on the server record.
        assertEquals("abc123", pref("password", ""));
        assertEquals("abc123", account(host, "91672639VS4GEG7294").get("password").getAsString());
    }

    @Test
    public void aUserWithoutAPhoneBindsOneAfterLoggingIn() {
        // This account has no phone, so the login lands on BindPhoneActivity.
        Host host = Steps.loggedIn("91110000000000001X");
        host.top(BindPhoneActivity.class);
        assertEquals("91110000000000001X", host.text("tv_username"));
        // The five toasts come in order. 登录成功 is from the login. An empty phone gives 请输入手机号. A
        // phone with no picture code gives 请输入图片验证码. The wrong code 0000 gives 图片验证码输入有误！ and
        // sends no SMS. The last press gives 请输入短信验证码.
        host.click("longin_denglu");
        host.type("login_phonenum", "13700000007").click("longin_denglu");
        host.type("login_phone_imgcode", "0000").click("获取验证码").click("longin_denglu");
        assertEquals("[登录成功, 请输入手机号, 请输入图片验证码, 图片验证码输入有误！, 请输入短信验证码]", host.toasts().toString());
        assertNull(host.server.smsCode("13700000007"));

        // With the right picture code the SMS is sent. Binding then succeeds and writes the phone
        // to the preferences and to the server account.
        host.type("login_phone_imgcode", pictureCode()).click("获取验证码");
        host.type("login_phonemima", host.server.smsCode("13700000007")).click("longin_denglu");
        assertTrue(host.describe(), host.describe().endsWith("WodeFragment"));
        assertEquals("北京某某商贸有限公司", host.text("tv_nsrmc"));
        assertEquals("13700000007", pref("phone", ""));
        assertEquals("13700000007", account(host, "91110000000000001X").get("phone").getAsString());
    }
}
