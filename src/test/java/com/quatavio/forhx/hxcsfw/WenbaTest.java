/*
 * Runs the 问吧 flows against the seeded server data through Host, Steps and Feeds. Row titles come
 * from Feeds.texts over R.id.tv_title. Playback requests are collected in host.played, and shares
 * are read back from OnekeyShare.lastShared. Submitted questions are read back from
 * host.server.questions(). The very tall window qualifier leaves room for long lists to be laid
 * out at once.
 */
package com.quatavio.forhx.hxcsfw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.gson.JsonObject;
import com.quatavio.forhx.hxcsfw.Activity.CaishuiZiXunActivity;
import com.quatavio.forhx.hxcsfw.Activity.FenleiResultActivity;
import com.quatavio.forhx.hxcsfw.Activity.ImageDetailActivity;
import com.quatavio.forhx.hxcsfw.Activity.LoginActivity;
import com.quatavio.forhx.hxcsfw.Activity.SobotMainActivity;
import com.quatavio.forhx.hxcsfw.Activity.TujieWenBaListActivity;
import com.quatavio.forhx.hxcsfw.Activity.WebBasiceActivity;
import com.quatavio.forhx.hxcsfw.Activity.WebBasiceDetailActivity;
import com.quatavio.forhx.hxcsfw.Activity.WenbaFenleiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.util.DataSource;

/** E1-E7: 问吧 by topic, opening or playing an item behind the membership check, 图解问吧, categories, asking, my questions, customer service. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class WenbaTest {

    /**
     * This is the title of the first row shown. If no row is shown, get(0) throws and the test
     * fails.
     */
    private static String first(Host host) {
        return Feeds.texts(host, R.id.tv_title).get(0);
    }

    @Test
    public void subTabsShowTheirListsAndShortcutsAndTheLastListStaysOffline() {
        Host host = Steps.mainScreen();
        host.click("tab_tingshui");
        assertTrue(host.until(() -> host.find("tv_tujietitle") != null));
        assertEquals("图解：小规模纳税人免税政策", ((android.widget.TextView) host.find("tv_tujietitle")).getText());
        // Each row holds a sub-tab label, the title expected first on that tab, and a shortcut
        // that tab must show. Every tab must list exactly 6 titles.
        String[][] tabs = {{"申报", "一般纳税人如何进行增值税申报？", "专票代开"}, {"开票", "税控盘初始化失败怎么办？", "发票红冲"},
                {"抵扣", "勾选确认平台无法登录怎么办？", "勾选确认"}, {"财税", "增值税税率有哪几档？", "会计处理"},
                {"办税", "办理税务登记需要哪些资料？", "证明办理"}};
        for (String[] tab : tabs) {
            host.click(tab[0]);
            assertEquals(tab[0], tab[1], first(host));
            assertEquals(6, Feeds.texts(host, R.id.tv_title).size());
            assertTrue(tab[2], host.find(tab[2]) != null);
        }
        // The 证明办理 shortcut opens a single result. 发票红冲 shows 10 titles, which the categories test
        // below shows is only the first page.
        host.click("证明办理");
        host.top(FenleiResultActivity.class);
        assertEquals("[完税证明如何开具？]", Feeds.texts(host, R.id.tv_title).toString());
        host.back();
        host.click("开票").click("发票红冲");
        host.top(FenleiResultActivity.class);
        assertEquals(10, Feeds.texts(host, R.id.tv_title).size());
        host.back();

        // The home tab's own 问吧 fragment starts on the same first title. Its 抵扣 list leads with a
        // different question than the 抵扣 tab checked above.
        host.click("tab_shouye").click("问吧");
        assertTrue(host.describe().endsWith("ShouyeWenbaFragment"));
        assertEquals("一般纳税人如何进行增值税申报？", first(host));
        host.click("抵扣");
        assertEquals("扫描认证软件如何安装？", first(host));

        // With Feeds offline, a new launch must show the list loaded last, which is the home tab's
        // 抵扣 list. It must not show the tab's default list.
        Feeds.offline(true);
        Host again = Steps.mainScreen();
        again.click("tab_tingshui");
        assertTrue(again.until(() -> again.find("tv_tujietitle") != null));
        assertEquals("扫描认证软件如何安装？", first(again));
    }

    /**
     * The expected played entry is built with Robolectric's DataSource, so it prints the same way
     * as the entry Host records for the audio of item id.
     */
    private static String audio(int id) {
        return DataSource.toDataSource("http://www.service.example/audio/" + id + ".mp3").toString();
    }

    @Test
    public void memberOnlyItemIsRefusedToANonMember() {
        Host host = Steps.mainScreen();
        host.click("tab_tingshui").click("开票");
        host.click("如何开具红字发票？");
        host.top(LoginActivity.class);
        host.type("login_zhanghao", "13800000001").type("login_mima", "123456").click("longin_denglu");
        assertEquals("[登录成功, 您没有权限查看该问题]", host.toasts().toString());
        host.top(FristActivity.class);
        Feeds.tapIn(host, "如何开具红字发票？", R.id.relative_listen);
        assertEquals("[您没有权限查看该问题]", host.toasts().toString());
        assertEquals("[]", host.played.toString());

        Feeds.tapIn(host, "税控盘初始化失败怎么办？", R.id.relative_listen);
        assertEquals("[" + audio(203) + "]", host.played.toString());
        assertTrue(host.until(() -> host.find("正在播放") != null));
    }

    @Test
    public void memberOpensSharesAndPlaysAMemberOnlyItem() {
        Host host = Steps.mainScreen();
        host.click("tab_tingshui").click("开票");
        host.click("如何开具红字发票？");
        // Marking the account a member in the server data has to happen before the login tap,
        // because the login reply is built from that record.
        RegisterTest.account(host, "91320100MA1XXXXX01").addProperty("ishy", "1");
        host.type("login_zhanghao", "91320100MA1XXXXX01").type("login_mima", "123456").click("longin_denglu");
        host.top(WebBasiceDetailActivity.class);
        assertTrue(host.screen().contains("问吧详情"));
        assertTrue(host.screen().contains("[web] http://www.service.example/faq/204.html"));
        // The share button is polled because it becomes enabled only some time after the detail
        // page opens.
        assertTrue(host.until(() -> host.find("title_right").isEnabled()));
        host.click("title_right").click("微信");
        assertEquals("Wechat", OnekeyShare.lastShared.get("platform"));
        assertEquals("如何开具红字发票？", OnekeyShare.lastShared.get("title"));
        // The shared link is the page address with source=zst appended.
        assertEquals("http://www.service.example/faq/204.html?source=zst", OnekeyShare.lastShared.get("url"));
        host.back();

        Feeds.tapIn(host, "如何开具红字发票？", R.id.relative_listen);
        assertEquals("[" + audio(204) + "]", host.played.toString());
        assertTrue(host.until(() -> host.find("正在播放") != null));
        // After leaving for 我的 and coming back, the 正在播放 bar is gone.
        host.click("tab_wode");
        host.click("tab_tingshui");
        assertNull(host.find("正在播放"));
    }

    @Test
    public void illustratedQuestionsShowTheirSlidesAndShareTheOneShown() {
        Host host = Steps.mainScreen();
        host.click("tab_tingshui");
        assertTrue(host.until(() -> host.find("tv_tujietitle") != null));
        host.click("tv_tujietitle");
        host.top(ImageDetailActivity.class);
        // Opening the slides shows a swipe-hint toast and starts on page 1 of 3. After one left
        // swipe, the share carries that slide's image address with source=zst appended, not the
        // first slide's.
        assertEquals("[左右滑动查看更多内容]", host.toasts().toString());
        assertTrue(host.screen().contains("[vp] page 1/3"));
        host.swipe("left");
        host.click("title_right").click("朋友圈");
        assertEquals("WechatMoments", OnekeyShare.lastShared.get("platform"));
        assertEquals("图解：个税专项附加扣除", OnekeyShare.lastShared.get("title"));
        assertEquals("http://www.service.example/img/tujie/302-1.jpg?source=zst", OnekeyShare.lastShared.get("url"));
        host.back();

        host.click("tab_shouye").click("questionabout_you1");
        host.top(TujieWenBaListActivity.class);
        assertTrue(host.until(() -> host.find("图解：发票开具流程") != null));
        host.click("图解：发票开具流程");
        host.top(ImageDetailActivity.class);
        // This item opens on its third slide, not the first.
        assertTrue(host.screen().contains("[vp] page 3/3"));
    }

    @Test
    public void categoriesOpenTheirPagedQuestions() {
        Host host = Steps.mainScreen();
        host.click("tab_tingshui");
        assertTrue(host.until(() -> host.find("分类精说") != null));
        host.click("分类精说");
        host.top(WenbaFenleiActivity.class);
        host.click("发票红冲");
        host.top(FenleiResultActivity.class);
        assertTrue(host.screen().contains("发票红冲"));
        // The category pages in: 10 titles at first, 11 after one scroll, and still 11 after a
        // second scroll, because nothing more is loaded.
        assertEquals(10, Feeds.texts(host, R.id.tv_title).size());
        host.scroll("down");
        assertEquals(11, Feeds.texts(host, R.id.tv_title).size());
        host.scroll("down");
        assertEquals(11, Feeds.texts(host, R.id.tv_title).size());
        host.back();
        host.click("安装设置");
        // A category with no questions shows the iv_no_data view instead of a list.
        assertTrue(host.find("iv_no_data") != null);
        host.back();

        host.click("rl_shiwu").click("税目税率");
        assertEquals("[增值税税率有哪几档？]", Feeds.texts(host, R.id.tv_title).toString());
        host.back();
        host.click("rl_zhinan").click("税务登记");
        assertEquals("[办理税务登记需要哪些资料？]", Feeds.texts(host, R.id.tv_title).toString());
        host.back().back();

        // The 财税 tab's 更多 link opens the category screen with that section only. 税目税率 is present
        // and 发票红冲 is not.
        host.click("财税").click("tv_fpgl_gd");
        host.top(WenbaFenleiActivity.class);
        assertTrue(host.find("税目税率") != null);
        assertNull(host.find("发票红冲"));
    }

    @Test
    public void askingATaxQuestionNeedsEveryFieldAndMyQuestionsOpen() throws Exception {
        Host host = Steps.mainScreen();
        host.click("tab_tingshui");
        assertTrue(host.until(() -> host.find("财税咨询") != null));
        host.click("财税咨询");
        assertEquals("[登录后使用该功能。]", host.toasts().toString());
        host.type("login_zhanghao", "91320100MA1XXXXX01").type("login_mima", "123456").click("longin_denglu");
        host.top(CaishuiZiXunActivity.class);
        host.toasts();

        // Each submit is made with one more field filled in, so the four toasts name the missing
        // fields in order: title, content, answer way, phone. No question reaches the server.
        host.click("tv_submit_cszx");
        host.type("et_title", "小规模纳税人季度申报");
        host.click("tv_submit_cszx");
        host.type("et_content", "季度销售额30万元是否免征增值税？");
        host.click("tv_submit_cszx");
        host.click("tv_chooseway").click("文字").click("确定");
        host.click("tv_submit_cszx");
        assertEquals("[请输入问题标题, 请输入问题内容, 请选择答疑方式, 请输入联系人电话]", host.toasts().toString());
        assertEquals(0, host.server.questions().size());

        host.type("et_phone", "13900000002");
        host.click("tv_submit_cszx");
        assertEquals("[提交成功]", host.toasts().toString());
        host.top(FristActivity.class);
        // The stored question carries the choice 文字 as "word" and the logged-in user as username.
        JsonObject asked = host.server.questions().get(0).getAsJsonObject();
        assertEquals("小规模纳税人季度申报", asked.get("title").getAsString());
        assertEquals("季度销售额30万元是否免征增值税？", asked.get("content").getAsString());
        assertEquals("word", asked.get("way").getAsString());
        assertEquals("13900000002", asked.get("phone").getAsString());
        assertEquals("91320100MA1XXXXX01", asked.get("username").getAsString());

        host.click("我的问题");
        host.top(WebBasiceActivity.class);
        assertTrue(host.screen().contains("我的问题"));
        // webRequest() returns the JSON request the web screen was opened with. Here that is
        // service wdwt for the logged-in user.
        JsonObject request = host.webRequest();
        assertEquals("wdwt", request.get("service").getAsString());
        assertEquals("91320100MA1XXXXX01", request.getAsJsonObject("content").get("username").getAsString());
    }

    @Test
    public void customerServiceChooserOpensEitherChat() {
        Host host = Steps.mainScreen();
        host.click("tab_tingshui");
        assertTrue(host.until(() -> host.find("在线客服") != null));
        // Each row holds the chooser button, the title the chat screen shows, and the address its
        // web view loads.
        String[][] choices = {{"开票客服", "智能开票客服", "http://www.sobot.com/chat/pc/index.html?sysNum=INVOICE_SYS_NUM"},
                {"申报认证客服", "智能申报认证客服", "https://www.sobot.com/chat/h5/index.html?sysNum=DECLARE_SYS_NUM"}};
        for (String[] choice : choices) {
            host.click("在线客服").click(choice[0]);
            host.top(SobotMainActivity.class);
            assertTrue(host.screen().contains(choice[1]));
            assertTrue(host.screen().contains("[web] " + choice[2]));
            host.back();
        }
        // Cancelling closes the chooser and leaves the main screen on top.
        host.click("在线客服").click("取消");
        assertNull(host.find("开票客服"));
        host.top(FristActivity.class);
    }
}
