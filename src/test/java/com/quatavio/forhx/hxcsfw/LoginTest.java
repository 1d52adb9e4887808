/*
 * Covers three ways to log in from the 我的 tab: name and password, phone plus SMS code gated by a
 * picture code, and logging in from a course's buy button, which continues to its order page.
 * After each attempt it checks the toasts in order, the fields WodeFragment shows, and what
 * SharedPrefs keeps under keys such as nsrsbh, username and password. pref reads a key from the
 * Robolectric application, giving the default when the key is absent.
 */
package com.quatavio.forhx.hxcsfw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.VideoView;

import com.quatavio.forhx.hxcsfw.Activity.LoginActivity;
import com.quatavio.forhx.hxcsfw.Activity.LoginFromBuytActivity;
import com.quatavio.forhx.hxcsfw.Activity.PlaceOrderActivity;
import com.quatavio.forhx.hxcsfw.Activity.VideoPlayActivity;
import com.quatavio.forhx.hxcsfw.config.AppConfig;
import com.quatavio.forhx.hxcsfw.tools.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** B1, B2, B6: logging in with name and password, with an SMS code, and before buying a course. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    static Object pref(String key, Object byDefault) {
        return SharedPrefs.get(RuntimeEnvironment.getApplication(), key, byDefault);
    }


    /**
     * What the picture code shows. The picture is a Bitmap a user reads; the test reads the text
     * CaptchaGenerator drew it from, which it keeps in AppConfig.captchaCode.
     */
    static String pictureCode() {
        return AppConfig.captchaCode;
    }

    @Test
    public void nameAndPasswordLogInStoresTheReplyAndRefusesEmptyOrWrongFields() {
        Host host = Steps.mainScreen().click("tab_wode");
        assertNull("修改密码 is for a logged-in enterprise user", host.find("修改密码"));
        host.click("点击登录").top(LoginActivity.class);
        host.click("longin_denglu");
        host.type("login_zhanghao", "13800000001").click("longin_denglu");
        host.type("login_mima", "654321").click("longin_denglu");
        // Three taps give four toasts: an empty name, an empty password, then a wrong password
        // reported twice.
        assertEquals("[请输入用户名, 请输入密码, 用户名或密码错误, 登录失败]", host.toasts().toString());
        host.top(LoginActivity.class);
        // Nothing is stored as nsrsbh after a failed login.
        assertEquals("", pref("nsrsbh", ""));

        host.type("login_mima", "123456").click("longin_denglu");
        // toasts lists only the toasts shown since its previous call, which is why the failures
        // are gone here.
        assertEquals("[登录成功]", host.toasts().toString());
        assertTrue(host.describe(), host.describe().endsWith("WodeFragment"));
        assertEquals("张三", host.text("tv_nsrmc"));
        assertEquals("120", host.text("tv_hyjf"));
        assertEquals("300", host.text("tv_xfjf"));
        assertEquals("", host.text("tv_isnohy"));
        assertTrue(host.find("退出登录") != null);
        assertNull("修改密码 is for enterprise users only", host.find("修改密码"));
        // A phone-number account is stored under username, nsrsbh and phone alike, with usertype 2
        // and ismob 1.
        assertEquals("13800000001", pref("username", ""));
        assertEquals("13800000001", pref("nsrsbh", ""));
        assertEquals("13800000001", pref("phone", ""));
        assertEquals("123456", pref("password", ""));
        assertEquals(2, pref("usertype", 0));
        assertEquals(1, pref("ismob", 0));
    }

    @Test
    public void smsCodeLogInChecksThePictureCodeCountsDownAndRefusesAWrongCode() {
        Host host = Steps.mainScreen().click("tab_wode").click("点击登录").click("手机号登录");
        host.click("获取验证码");
        host.type("login_phonenum", "13800000001").click("获取验证码");
        host.type("login_phone_imgcode", "0000").click("获取验证码");
        // The taps show the checks in order: no phone, no picture code, then a wrong picture code.
        assertEquals("[请输入手机号, 请输入图片验证码！, 图片验证码输入有误！]", host.toasts().toString());
        // No SMS code is issued until the picture code passes.
        assertNull(host.server.smsCode("13800000001"));

        // The picture code is typed in lower case and is still accepted.
        host.type("login_phone_imgcode", pictureCode().toLowerCase()).click("获取验证码");
        assertEquals("[验证码已经发送]", host.toasts().toString());
        String code = host.server.smsCode("13800000001");
        assertTrue(code != null);
        // While counting down, the label ends in 秒 and the send button is disabled. After 60000 ms
        // have been pumped, it reads 发送 and is enabled again.
        assertTrue(host.text("tv_getcode"), host.text("tv_getcode").endsWith("秒"));
        assertFalse(host.find("ll_regist_userpwd_code").isEnabled());
        host.pump(60000);
        assertEquals("发送", host.text("tv_getcode"));
        assertTrue(host.find("ll_regist_userpwd_code").isEnabled());

        host.click("longin_denglu");
        // Picks a six-digit code that differs from the real one, so the wrong-code path is
        // certain.
        host.type("login_phonemima", "000000".equals(code) ? "111111" : "000000").click("longin_denglu");
        assertEquals("[请输入短信验证码, 验证码错误, 登录失败]", host.toasts().toString());
        host.top(LoginActivity.class);

        host.type("login_phonemima", code).click("longin_denglu");
        assertEquals("[登录成功]", host.toasts().toString());
        assertEquals("张三", host.text("tv_nsrmc"));
        assertEquals("13800000001", pref("nsrsbh", ""));
        // An SMS login keeps nsrsbh but stores no user name or password.
        assertEquals("no user name or password kept from an SMS login", "", pref("username", "") + "" + pref("password", ""));
    }

    @Test
    public void loggingInFromACoursesBuyButtonOpensItsOrder() {
        Host host = Steps.mainScreen().click("学堂").click("发票管理");
        host.until(() -> host.find("发票管理实务") != null);
        host.click("发票管理实务");
        host.top(VideoPlayActivity.class);
        VideoView video = host.top().findViewById(R.id.main_video);
        // until waits for the player to register its completion listener before the test calls it.
        assertTrue(host.until(() -> shadowOf(video).getOnCompletionListener() != null));
        // The course's video plays to its end, as the player would report it: its end brings back the mask.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        host.click("立即购买");
        assertTrue(host.toasts().contains("请登录后购买"));
        host.top(LoginFromBuytActivity.class);

        host.click("longin_denglu");
        host.type("login_zhanghao", "91320100MA1XXXXX01").click("longin_denglu");
        // The first tap finds no name; after the name is typed, the second tap finds no password.
        assertEquals("[请输入用户名, 请输入密码]", host.toasts().toString());
        host.type("login_mima", "123456").click("longin_denglu");
        assertEquals("[登录成功]", host.toasts().toString());
        host.top(PlaceOrderActivity.class);
        assertEquals("发票管理实务", host.text("placeorder_name"));
        // The order page shows the course's name and its price, 199.00.
        assertEquals("199.00", host.text("placeorder_num"));
        assertEquals("91320100MA1XXXXX01", pref("nsrsbh", ""));
    }
}
