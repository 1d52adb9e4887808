/*
 * Checks the 我的 tab's course list and order list by driving the app through a Host. The static
 * order helper places unpaid orders from a course screen. It starts from PurchaseTest.refusedPlay,
 * so it only works on a course the account has not bought. The second test places one order for
 * one course and then ten for another. The first order should then appear only after paging, and
 * it is the one paid, opened and deleted.
 */
package com.quatavio.forhx.hxcsfw;

import static com.quatavio.forhx.hxcsfw.CourseTest.home;
import static com.quatavio.forhx.hxcsfw.CourseTest.openCourse;
import static com.quatavio.forhx.hxcsfw.CourseTest.swipe;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.quatavio.forhx.hxcsfw.Activity.LoginActivity;
import com.quatavio.forhx.hxcsfw.Activity.MyCourseListActivity;
import com.quatavio.forhx.hxcsfw.Activity.OrderDetailActivity;
import com.quatavio.forhx.hxcsfw.Activity.OrderListActivity;
import com.quatavio.forhx.hxcsfw.Activity.PlaceOrderActivity;
import com.quatavio.forhx.hxcsfw.Activity.VideoPlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 我的: my courses (F6) and my orders with pay and delete (F7). */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    /** Orders the course this many times from its screen, leaving each order unpaid. */
    static void order(Host host, String title, int times) {
        PurchaseTest.refusedPlay(openCourse(host, title));
        host.click("jurisdictionmask_bynow");
        host.click("立即购买");
        host.top(PlaceOrderActivity.class);
        // Each pass submits an order and closes the pay dialog with iv_canle_pay, so the order
        // stays unpaid and the next pass starts again on PlaceOrderActivity; times 10 gives ten
        // unpaid orders.
        for (int i = 0; i < times; i++) {
            host.click("提交订单");
            host.click("iv_canle_pay");
        }
    }

    @Test
    public void myCoursesAllChosenAndBoughtBehindTheLogin() {
        Host host = Steps.mainScreen();
        host.click("tab_wode");
        host.click("wode_mycurriculum");
        host.top(LoginActivity.class);
        // The server's record of the account gets 1002 in its bought list before logging in, so
        // the login alone lets 发票管理实务 appear under 已购买.
        RegisterTest.account(host, "13800000001").getAsJsonArray("bought").add(1002);
        host.type("login_zhanghao", "13800000001");
        host.type("login_mima", "123456");
        host.click("longin_denglu");
        host.top(MyCourseListActivity.class);
        assertTrue(host.until(() -> host.find("发票管理实务") != null));
        assertNotNull(host.find("已购买"));
        assertNotNull(host.find("上次学习：暂未学习"));
        // Only a bought entry was seeded, so the 已选 filter must come back empty.
        host.click("已选");
        assertTrue(host.until(() -> host.find("暂无数据") != null));
        assertNull(host.find("发票管理实务"));
        host.click("已购");
        assertTrue(host.until(() -> host.find("发票管理实务") != null));
        host.click("发票管理实务");
        host.top(VideoPlayActivity.class);
        assertTrue(host.until(() -> host.find("发票领用、开具、保管全流程。") != null));
    }

    @Test
    public void myOrdersPagePayStaysUnpaidAndDeleteAfterConfirming() {
        Host host = Steps.loggedIn("13800000001");
        // Ordered first so that the ten later orders fill the first screen and push this one off
        // it.
        order(host, "增值税发票抵扣实务", 1);
        order(host, "网上申报全流程", 10);
        home(host).click("tab_wode");
        host.click("tv_myorder");
        host.top(OrderListActivity.class);
        assertTrue(host.until(() -> host.find("网上申报全流程") != null));
        assertNull(host.find("增值税发票抵扣实务"));

        // 授权并支付 only closes the dialog; the row keeps 待支付 because no payment app answers in this
        // environment.
        host.click("去支付");
        assertNotNull(host.find("订单提交成功"));
        host.click("授权并支付");
        assertNull(host.find("订单提交成功"));
        assertNotNull("WeChat pay reaches no app here", host.find("待支付"));

        // Two long swipes load the next page, where the older order is expected.
        swipe(host, 5000);
        swipe(host, 5000);
        assertNotNull("the second page", host.find("增值税发票抵扣实务"));
        host.click("增值税发票抵扣实务");
        host.top(OrderDetailActivity.class);
        // The detail's fields are filled after a load, so the check polls until the order number
        // has text.
        assertTrue(host.until(() -> host.find("tv_order_num") != null && !host.text("tv_order_num").isEmpty()));
        assertNotNull(host.find("待支付"));
        assertNotNull(host.find("不开发票"));
        host.click("ll_kc");
        host.top(VideoPlayActivity.class);
        assertTrue(host.until(() -> host.find("进项发票勾选抵扣要点。") != null));
        host.back();

        // Deleting asks for confirmation first; 确定 returns to the list, and the same two swipes
        // must no longer reach the deleted order.
        host.click("删除订单");
        assertNotNull(host.find("确定删除该订单吗？"));
        host.click("确定");
        host.top(OrderListActivity.class);
        assertTrue(host.until(() -> host.find("网上申报全流程") != null));
        swipe(host, 5000);
        swipe(host, 5000);
        assertNull("deleted", host.find("增值税发票抵扣实务"));

        // With one course's orders left, tv_title opens a detail whose pay path also ends back on
        // OrderListActivity.
        host.click("tv_title");
        host.top(OrderDetailActivity.class);
        assertTrue(host.until(() -> host.find("去支付") != null));
        host.click("去支付");
        host.click("授权并支付");
        host.top(OrderListActivity.class);
    }
}
