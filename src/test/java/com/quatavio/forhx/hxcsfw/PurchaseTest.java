/*
 * Checks buying a course: a member with quota chooses it, a buyer without quota orders it with an
 * invoice, and a logged-out user is sent to log in. refusedPlay confirms a course is locked and
 * leaves its mask showing, so the tests can go on to jurisdictionmask_bynow. OrderTest reuses it
 * as well.
 */
package com.quatavio.forhx.hxcsfw;

import static com.quatavio.forhx.hxcsfw.CourseTest.openCourse;
import static com.quatavio.forhx.hxcsfw.CourseTest.seeded;
import static com.quatavio.forhx.hxcsfw.CourseTest.video;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.quatavio.forhx.hxcsfw.Activity.InvoiceDetileActivity;
import com.quatavio.forhx.hxcsfw.Activity.LoginFromBuytActivity;
import com.quatavio.forhx.hxcsfw.Activity.OrderListActivity;
import com.quatavio.forhx.hxcsfw.Activity.PlaceOrderActivity;
import com.quatavio.forhx.hxcsfw.Activity.VideoPlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Buying a course (F4, F5): the quota check, the order with its invoice, and WeChat pay that reaches no app here. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    /** On a course not bought: play is refused and the mask offers 立即购买. */
    static Host refusedPlay(Host host) {
        // Pressing play on a locked course must leave the video stopped and show the mask's buy
        // button; the host is returned so the call can be chained.
        host.click("mediacontor_play");
        assertFalse(video(host).isPlaying());
        assertNotNull(host.find("jurisdictionmask_bynow"));
        return host;
    }

    @Test
    public void aMemberChoosesACourseWithTheQuota() {
        Host host = Steps.mainScreen();
        // The server's user record is edited before logging in. The login then brings the member
        // flags, the level name 金卡会员 and a quota of "2". The prompt quotes both of these.
        JsonObject member = seeded(host, "users", "username", "91320100MA1XXXXX01");
        member.addProperty("ishy", "1");
        member.addProperty("jb_mc", "金卡会员");
        member.addProperty("kxkcs", "2");
        refusedPlay(openCourse(Steps.logIn(host, "91320100MA1XXXXX01", "123456"), "网上申报全流程"));
        host.click("jurisdictionmask_bynow");
        assertNull("with quota there is no buying", host.find("liner_buy"));
        host.click("添加到我的课程");
        assertNotNull(host.find("您是金卡会员，还可选2门课，确定继续选课吗？"));
        host.click("确定");
        assertNotNull(host.find("您已选择本课程,您还可以免费听取1门收费课程。可点击我的课程-已选列表查看已选课程。"));
        // Choosing uses one unit of quota: chosen becomes [1003] and kxkcs drops from "2" to "1",
        // which matches the "还可以免费听取1门" text.
        assertEquals("[1003]", member.get("chosen").toString());
        assertEquals("1", member.get("kxkcs").getAsString());

        // This 确定 closes the success dialog; the mask then goes away and the chosen course plays.
        host.click("确定");
        assertTrue(host.until(() -> host.find("jurisdictionmask_bynow") == null));
        host.click("mediacontor_play");
        assertTrue("a chosen course plays", video(host).isPlaying());
    }

    @Test
    public void aBuyerPlacesAnOrderWithAnElectronicInvoiceThatStaysUnpaid() {
        Host host = refusedPlay(openCourse(Steps.loggedIn("13800000001"), "网上申报全流程"));
        host.click("jurisdictionmask_bynow");
        assertNull("without quota there is no choosing", host.find("liner_addtolist"));
        host.click("立即购买");
        host.top(PlaceOrderActivity.class);
        assertNotNull(host.find("网上申报全流程"));
        assertEquals("99.00", host.text("placeorder_num2"));

        host.click("发票信息");
        host.click("电子发票");
        // The electronic invoice form is prefilled with the buyer name and the account's phone.
        assertTrue(host.until(() -> "张三".equals(host.text("invoice_goumairenedi"))));
        assertEquals("13800000001", host.text("invoice_phonrnumedi"));
        // Each row is a field, the value typed into it and the toast expected. The phone is first
        // cut to 10 digits and the email has no dot, so they fail in turn. An empty tax number
        // gives 请输入开票税号. A filled tax number then trips the phone check. Restoring the phone trips
        // the email check.
        String[][] refusals = {{"invoice_sbhnumedi", "", "请输入开票税号"}, {"invoice_sbhnumedi", "320100199001010011", "请输入正确的手机号"},
                {"invoice_phonrnumedi", "13800000001", "请输入正确的邮箱地址"}};
        host.type("invoice_phonrnumedi", "1380000000");
        host.type("invoice_emailedi", "zhangsan@example");
        // Earlier toasts are taken and dropped here, so each check in the loop sees only its own
        // toast.
        host.toasts();
        for (String[] refusal : refusals) {
            host.type(refusal[0], refusal[1]);
            host.click("确定");
            assertEquals("[" + refusal[2] + "]", host.toasts().toString());
            // A refused 确定 keeps the invoice screen open for the next row.
            host.top(InvoiceDetileActivity.class);
        }
        host.type("invoice_emailedi", "zhangsan@example.com");
        host.click("确定");
        assertEquals("电子发票", host.text("tv_fapiaotype"));

        host.click("提交订单");
        assertNotNull(host.find("订单提交成功"));
        assertEquals("99.00", host.text("placeorder_num2"));
        // Paying returns to the course's video screen, but the order stays 待支付, as the last check
        // shows.
        host.click("授权并支付");
        host.top(VideoPlayActivity.class);

        CourseTest.home(host).click("tab_wode");
        host.click("tv_myorder");
        host.top(OrderListActivity.class);
        assertTrue(host.until(() -> host.find("网上申报全流程") != null));
        assertNotNull("WeChat pay reaches no app here: the order stays unpaid", host.find("待支付"));
    }

    @Test
    public void buyingLoggedOutAsksToLogIn() {
        // Logged out, play raises a prompt that 取消 dismisses. The buy button then toasts 请登录后购买
        // and opens LoginFromBuytActivity.
        Host host = openCourse(Steps.mainScreen(), "增值税发票抵扣实务");
        host.click("mediacontor_play");
        host.click("取消");
        host.click("jurisdictionmask_bynow");
        assertTrue(host.toasts().contains("请登录后购买"));
        host.top(LoginFromBuytActivity.class);
    }
}
