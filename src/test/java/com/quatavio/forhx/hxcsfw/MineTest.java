/*
 * Tests the 我的 tab's entries against Host's server data: e-contract listing and signing, the web
 * pages whose params carry the user's fields, contact us, and about us. assertWebPage checks both
 * the shown URL prefix and the request Host decrypts from it. contract finds a contract in the
 * server data by ID, so a test can see how signing changes STATUS. MEMBER and SENIOR are
 * credit-code accounts, and one test turns SENIOR into a senior member by setting isgjhy before
 * logging in.
 */
package com.quatavio.forhx.hxcsfw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quatavio.forhx.hxcsfw.Activity.AboutUsActivity_New;
import com.quatavio.forhx.hxcsfw.Activity.ContactUsActivity;
import com.quatavio.forhx.hxcsfw.Activity.DzhtActivity;
import com.quatavio.forhx.hxcsfw.Activity.LoginActivity;
import com.quatavio.forhx.hxcsfw.Activity.SobotMainActivity;
import com.quatavio.forhx.hxcsfw.Activity.WebBasiceActivity;
import com.quatavio.forhx.hxcsfw.Activity.WebBasiceDetailActivity;
import com.quatavio.forhx.hxcsfw.Activity.WebDzhtActivity;
import com.quatavio.forhx.hxcsfw.tools.VersionChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 我的 tab: e-contracts (L1), the web pages built from the user's fields (L2-L4), contact us (L5), about us (L6). */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    private static final String MEMBER = "91320100MA1XXXXX01";
    private static final String SENIOR = "91310000MA1XXXXX05";

    /** Checks the request a "web" page URL carries, decrypted with the app's own key. */
    private static void assertWebPage(Host host, String prefix, String service, String content) throws Exception {
        assertTrue(host.screen(), host.screen().contains("[web] " + prefix + "?params="));
        JsonObject page = host.webRequest();
        assertEquals("web", page.get("mode").getAsString());
        assertEquals(service, page.get("service").getAsString());
        // JsonParser reads the single-quoted, unquoted-key form, so {username:'x'} equals the
        // object with "username" set to "x". Comparing parsed trees ignores spacing and quoting.
        assertEquals(new JsonParser().parse(content), page.get("content"));
    }

    /**
     * Returns the first contract whose ID matches, or null when none does.
     */
    private static JsonObject contract(Host host, int id) {
        for (JsonElement c : host.server.data().getAsJsonArray("contracts")) {
            if (c.getAsJsonObject().get("ID").getAsInt() == id) {
                return c.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void eContractIsViewedAndSignedAfterTheLoginItAsksFor() throws Exception {
        Host host = Steps.mainScreen();
        host.click("tab_wode");
        host.click("电子合同");
        // Without a login the entry toasts and opens LoginActivity. After the login it goes
        // straight on to DzhtActivity.
        assertEquals("[登录后使用该功能。]", host.toasts().toString());
        host.top(LoginActivity.class);
        host.type("login_zhanghao", MEMBER);
        host.type("login_mima", "123456");
        host.click("longin_denglu");
        host.top(DzhtActivity.class);
        assertTrue(host.screen(), host.until(() -> host.find("开票软件服务合同（2024年度）") != null));
        assertNotNull(host.find("数据服务补充协议"));
        // The 2023 contract is not listed.
        assertNull(host.find("开票软件服务合同（2023年度）"));

        host.click("查看");
        host.top(WebDzhtActivity.class);
        assertTrue(host.screen(), host.until(() -> "http://www.service.example/contract/701.html".equals(host.webUrl())));
        // A normal contract shows no tv_toast warning.
        assertNull(host.find("tv_toast"));
        host.click("签订");
        assertTrue(host.toasts().contains("签订成功"));
        // Signing sets the contract's STATUS in the server data to "1".
        assertEquals("1", contract(host, 701).get("STATUS").getAsString());

        host.top(DzhtActivity.class);
        host.click("合同记录");
        host.top(WebBasiceActivity.class);
        // The contract record page uses a different prefix, and its content adds id '1'.
        assertWebPage(host, "http://www.taxservice.example/zstapp", "signlist", "{username:'" + MEMBER + "',id:'1'}");
    }

    @Test
    public void aContractIsSignedFromTheListButAnAbnormalOneCannotBe() {
        Host host = Steps.loggedIn(MEMBER);
        host.click("电子合同");
        assertTrue(host.screen(), host.until(() -> host.find("数据服务补充协议") != null));
        // 同意 in the list signs contract 701, which then drops out of the list, as the check below
        // shows.
        host.click("同意");
        assertTrue(host.toasts().contains("签订成功"));
        assertEquals("1", contract(host, 701).get("STATUS").getAsString());
        host.back();
        host.click("电子合同");
        assertTrue(host.until(() -> host.find("数据服务补充协议") != null));
        assertNull(host.find("开票软件服务合同（2024年度）"));

        // 查看 now opens contract 702, whose page carries the abnormal-contract warning and refuses
        // signing.
        host.click("查看");
        host.top(WebDzhtActivity.class);
        assertTrue(host.until(() -> host.find("tv_toast") != null));
        assertTrue(host.screen(), host.screen().contains("您的合同异常，请联系客户经理处理"));
        host.click("签订");
        assertTrue(host.toasts().contains("签订失败"));
        host.back();

        host.click("同意");
        // Signing 702 from the list gives two toasts and leaves its STATUS at "0".
        assertEquals("[您的合同异常，暂不能签订, 签订失败]", host.toasts().toString());
        assertEquals("0", contract(host, 702).get("STATUS").getAsString());
    }

    @Test
    public void invoiceCardOpensTheEnterprisesPage() throws Exception {
        Host host = Steps.loggedIn(MEMBER);
        host.click("发票名片");
        host.top(WebBasiceActivity.class);
        assertWebPage(host, "http://www.service.example/zstapp", "fpmp", "{username:'" + MEMBER + "'}");
    }

    @Test
    public void serviceBookingOpensTheUsersPage() throws Exception {
        Host host = Steps.loggedIn("13800000001");
        host.click("服务预约");
        host.top(WebBasiceActivity.class);
        // A phone-number user may book a service, and the phone number is sent as username.
        assertWebPage(host, "http://www.service.example/zstapp", "fwyy", "{username:'13800000001'}");
    }

    @Test
    public void courseBookingOpensForASeniorMemberWithTheStoredPassword() throws Exception {
        Host host = Steps.mainScreen();
        // Setting isgjhy to 1 on the stored account before logging in is what makes SENIOR a
        // senior member. Its booking request also carries the password kept from that login.
        RegisterTest.account(host, SENIOR).addProperty("isgjhy", 1);
        Steps.logIn(host, SENIOR, "123456").click("在线约课");
        host.top(WebBasiceActivity.class);
        assertWebPage(host, "http://www.service.example/zstapp", "kcyy", "{username:'" + SENIOR + "',password:'123456'}");
    }

    @Test
    public void invoiceCardAndCourseBookingAreRefusedToOtherUsers() {
        Host host = Steps.mainScreen();
        host.click("tab_wode");
        host.click("发票名片");
        assertEquals("[登录后使用该功能。]", host.toasts().toString());
        host.type("login_zhanghao", "13800000001");
        host.type("login_mima", "123456");
        host.click("longin_denglu");
        // The login that 发票名片 asks for succeeds for a phone user, and the feature is then refused
        // to that user.
        assertTrue(host.toasts().contains("该功能只对企业用户开放。"));
        host.top(FristActivity.class);
        host.click("在线约课");
        assertEquals("[该功能只对高级会员开放。]", host.toasts().toString());
        host.top(FristActivity.class);

        host.click("退出登录");
        host.click("确定");
        Steps.logIn(host, MEMBER, "123456");
        // This bare call drops the login toasts so the next check sees only the refusal.
        host.toasts();
        host.click("在线约课");
        // An enterprise member without senior membership is refused course booking as well.
        assertEquals("[该功能只对高级会员开放。]", host.toasts().toString());
        host.top(FristActivity.class);
    }

    @Test
    public void contactUsShowsTheFourRowsAndItsThreeWaysIn() {
        Host host = new Host();
        JsonArray contacts = host.server.data().getAsJsonArray("contacts");
        // The second contact's tel is changed before launch. Waiting for that changed text below
        // shows the rows come from the server.
        contacts.get(1).getAsJsonObject().addProperty("tel", "400-000-0000 转 1");
        Steps.asSecondRun(host).launch();
        host.click("tab_wode");
        host.click("联系我们");
        host.top(ContactUsActivity.class);
        assertTrue(host.screen(), host.until(() -> host.find("400-000-0000 转 1") != null));
        String screen = host.screen();
        // Host.screen writes each view as "[id] text", so each row is checked by both its id and
        // its text.
        String[] rows = {"[nametxt1] 客服热线", "[phonetxt1] 400-000-0000 转 1", "[nametxt2] 开票服务", "[phonetxt2] 025-00000001",
                "[nametxt3] 申报服务", "[phonetxt3] 025-00000002", "[nametxt4] 微信订阅号", "[phonetxt4] 税务服务号"};
        for (String row : rows) {
            assertTrue(screen, screen.contains(row));
        }

        host.click("订阅号");
        assertNotNull(host.find("tv_close"));
        host.click("关闭");
        // 订阅号 opens a panel with tv_close, and 关闭 removes it again.
        assertNull(host.find("tv_close"));

        host.click("在线客服");
        host.click("开票客服");
        host.top(SobotMainActivity.class);
        // 开票客服 opens SobotMainActivity, which loads the chat page URL.
        assertTrue(host.screen(), host.webUrl().startsWith("http://www.sobot.com/chat/pc/index.html"));
        host.back();

        host.click("服务联系卡");
        host.top(WebBasiceActivity.class);
        assertTrue(host.screen(), host.screen().contains("服务联系卡"));
        assertTrue(host.webUrl().startsWith("http://www.service.example/zstapp?params=%2FO5VEuP53"));
    }

    @Test
    public void aboutUsShowsTheVersionAndOpensTheGuideAndUpgradeNotes() throws Exception {
        Host host = Steps.mainScreen();
        host.click("tab_wode");
        host.click("关于我们");
        host.top(AboutUsActivity_New.class);
        // The version label is "v" followed by the running version name.
        assertNotNull(host.find("v" + VersionChecker.getVersionName()));

        // Each page pairs its title with its service name. Both pages use the same prefix and
        // empty content.
        String[][] pages = {{"操作指引", "czzy"}, {"升级说明", "sjsm"}};
        for (String[] p : pages) {
            host.click(p[0]);
            host.top(WebBasiceDetailActivity.class);
            assertTrue(host.screen(), host.screen().contains(p[0]));
            assertWebPage(host, "http://app.example/service", p[1], "{}");
            host.back();
            host.top(AboutUsActivity_New.class);
        }
    }
}
