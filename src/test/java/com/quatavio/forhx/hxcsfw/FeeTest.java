/*
 * Tests paying the billing software's maintenance fee as a company user, then the entry to it from
 * 我的 and a user with no such software. The main path runs from the fee list through the order
 * form, where the agreement box enables submitting and the address and email are checked in that
 * order, to the order record the server keeps and the unpaid result when the payment step is
 * taken. The entry from 我的 depends on the account being in the server's zzjf permission list.
 */
package com.quatavio.forhx.hxcsfw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.quatavio.forhx.hxcsfw.Activity.WebBasiceActivity;
import com.quatavio.forhx.hxcsfw.Activity.WsjfActivity;
import com.quatavio.forhx.hxcsfw.Activity.WsjfListActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** K1 paying the billing software's fee and K0 its entry from 我的. */
@RunWith(RobolectricTestRunner.class)
public class FeeTest {


    @Test
    public void feeOrderIsPlacedAfterTheAgreementAndStaysUnpaidWithoutWechat() {
        Host host = Steps.loggedIn("91320100MA1XXXXX01");
        host.click("tab_kecheng");
        host.click("网上缴费");
        host.top(WsjfListActivity.class);
        // The result is dropped: this reads away the toasts raised on the way in, so the exact
        // toast lists checked below hold only new ones.
        host.toasts();
        assertTrue(host.screen(), host.until(() -> host.find("2027-06-30") != null));
        assertTrue(host.screen(), host.find("2022-06-01") != null && host.find("280/年") != null);
        // Days left is shown as bare digits.
        assertTrue(host.text("tv_syts").matches("\\d+"));

        host.click("tv_price_pay");
        host.top(WsjfActivity.class);
        assertTrue(host.screen(), host.until(() -> host.find("《开票软件技术维护服务协议》") != null));
        // The form is filled in from the account: the price, the invoice name, tax number and
        // phone.
        assertEquals("¥ 280", host.text("tv_zjg_price"));
        assertEquals("南京某某科技有限公司", host.text("et_dzfp_kpmc"));
        assertEquals("91320100MA1XXXXX01", host.text("et_dzfp_kpsh"));
        assertEquals("13900000002", host.text("et_dzfp_lxdh"));
        // Submitting stays disabled until the agreement box is checked, so this click raises no
        // toast at all.
        assertFalse(host.find("tv_submit_order").isEnabled());
        host.click("tv_submit_order");
        assertEquals("a tap on the disabled button does nothing", "[]", host.toasts().toString());

        host.click("《开票软件技术维护服务协议》");
        host.top(WebBasiceActivity.class);
        assertTrue(host.screen(), host.screen().contains("[web] http://www.service.example/agreement/729.html"));
        host.back();

        host.click("check_xy");
        assertTrue(host.find("tv_submit_order").isEnabled());
        // An empty address is refused first; only once it is filled does the email check run, and
        // no order reaches the server while either fails.
        host.click("提交订单");
        assertEquals("[请输入联系地址]", host.toasts().toString());
        host.type("et_dzfp_lxdz", "南京市鼓楼区示例路1号");
        host.click("提交订单");
        assertEquals("[请输入完整的邮箱地址]", host.toasts().toString());
        assertTrue(host.server.orders().isEmpty());

        host.type("et_dzfp_yx", "cw@example.com");
        // The order goes to the server once the form passes, and the pay screen shows the 280
        // total.
        host.click("提交订单");
        assertTrue(host.screen(), host.until(() -> host.find("授权并支付") != null));
        assertEquals("280", host.text("placeorder_num2"));
        List<JsonObject> orders = host.server.orders();
        assertEquals(1, orders.size());
        // The order carries the course id 601, invoice type 3 and the email typed in.
        assertEquals("601", orders.get(0).get("KC_ID").getAsString());
        assertEquals("3", orders.get(0).get("KPLX").getAsString());
        assertEquals("cw@example.com", orders.get(0).get("EMAIL").getAsString());

        // The payment step returns to the list while the server's order keeps ZFJG at 0, unpaid.
        host.click("授权并支付");
        host.top(WsjfListActivity.class);
        assertEquals("0", host.server.orders().get(0).get("ZFJG").getAsString());
    }

    @Test
    public void entryFromMineAsksWhetherTheFeeIsDue() {
        Host host = Steps.loggedIn("91320100MA1XXXXX01");
        host.click("tv_wsjf");
        host.top(WsjfListActivity.class);
        assertTrue(host.screen(), host.until(() -> host.find("税控开票软件技术维护服务（分机）") != null));
        host.back();

        JsonArray due = host.server.data().getAsJsonObject("permission").getAsJsonArray("zzjf");
        // Taking the account out of the zzjf list makes the 我的 entry refuse with a toast and stay
        // on FristActivity.
        due.remove(new JsonPrimitive("91320100MA1XXXXX01"));
        host.click("tv_wsjf");
        host.top(FristActivity.class);
        assertTrue(host.toasts().toString().contains("您月销售额未达起征点"));
    }

    @Test
    public void userWithoutBillingSoftwareSeesTheNotice() {
        // A personal account owns no billing software, so the list shows the notice and no pay
        // button.
        Host host = Steps.loggedIn("13800000001");
        host.click("tab_kecheng");
        host.click("网上缴费");
        host.top(WsjfListActivity.class);
        assertTrue(host.screen(), host.until(() -> host.find("ll_not_valid_user") != null));
        assertEquals("您名下没有需要缴费的开票软件", host.text("tv_not_valid_user_tip"));
        assertTrue(host.find("tv_price_pay") == null);
    }
}
