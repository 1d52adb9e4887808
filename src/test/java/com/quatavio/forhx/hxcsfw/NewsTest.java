/*
 * Checks the 说税 column and the 税信 screens: their lists, the sort and 最新/最热 orders, the laws
 * filters, and the pages items open. before compares where two texts first appear in Host.screen's
 * dump, so list order is tested by order in the rendered text. It returns false whenever either
 * text is missing.
 */
package com.quatavio.forhx.hxcsfw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.quatavio.forhx.hxcsfw.Activity.NewsDetailActivity;
import com.quatavio.forhx.hxcsfw.Activity.SaidtaxActivity;
import com.quatavio.forhx.hxcsfw.Activity.ShuixinActivity;
import com.quatavio.forhx.hxcsfw.Activity.WebBasiceActivity;
import com.quatavio.forhx.hxcsfw.Activity.WebBasiceDetailActivity;
import com.quatavio.forhx.hxcsfw.Activity.ZcwjdListActivity;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** G1 说税 and G2 税信: the lists, their order, filters and the pages they open. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    private static boolean before(Host host, String first, String second) {
        String screen = host.screen();
        return screen.indexOf(first) >= 0 && screen.indexOf(first) < screen.indexOf(second);
    }

    @Test
    public void saidtaxColumnListsSortsAndOpensAnItem() {
        Host host = Steps.mainScreen();
        host.click("说税");
        assertTrue(host.screen(), host.until(() -> host.find("共3期") != null));
        assertTrue(host.screen(), host.find("播放: 270次") != null);
        assertTrue(before(host, "小微企业税收优惠", "个税汇算要点"));
        // The fetched list is also kept in MyApplication's news cache under shuoshui_list.
        assertTrue(MyApplication.getNewsCache().get("shuoshui_list").contains("发票作废与红冲"));

        host.click("排序");
        // 排序 reverses the order, so the test waits until the later item comes first.
        assertTrue(host.screen(), host.until(() -> before(host, "个税汇算要点", "小微企业税收优惠")));

        host.click("每日听税：发票作废与红冲");
        host.top(WebBasiceActivity.class);
        assertTrue(host.screen(), host.screen().contains("听税") && host.screen().contains("[web] http://www.service.example/ss/312.html"));
    }

    @Test
    public void shuixinListsNewAndHotAndOpensItsColumns() {
        Host host = Steps.mainScreen();
        assertTrue(host.until(() -> host.find("taxxinformation_mor") != null));
        host.click("taxxinformation_mor");
        host.top(ShuixinActivity.class);
        assertTrue(host.screen(), host.until(() -> host.find("税信月刊 2024年5月刊") != null));
        assertEquals("270", ((android.widget.TextView) host.find("tv_csrd_click")).getText().toString());
        assertEquals("483", ((android.widget.TextView) host.find("tv_zcjd_click")).getText().toString());
        // Under 最新, item 101 is listed before item 103.
        assertTrue(before(host, "小规模纳税人减免增值税政策解读", "数电发票推广时间安排"));
        ((RecyclerView) host.find("statutefragment_recyclerview")).findViewHolderForAdapterPosition(0).itemView.performClick();
        // After position 0 of the list is clicked, ShuixinActivity must still be on top.
        host.pump().top(ShuixinActivity.class);

        host.click("最热");
        // 最热 puts item 103 ahead of item 101.
        assertTrue(host.screen(), host.until(() -> before(host, "数电发票推广时间安排", "小规模纳税人减免增值税政策解读")));
        host.click("数电发票推广时间安排");
        host.top(WebBasiceDetailActivity.class);
        assertTrue(host.screen(), host.screen().contains("[web] http://www.service.example/news/103.html"));
        host.back();

        host.click("政策微解读");
        host.top(ZcwjdListActivity.class);
        assertTrue(host.until(() -> host.find("政策微解读：六税两费减征") != null));
        host.click("政策微解读：研发费用加计扣除");
        assertTrue(host.screen(), host.screen().contains("[web] http://www.service.example/zcwjd/322.html"));
        host.back();
        // Two backs leave the web page and then the 政策微解读 list.
        host.back();

        host.click("每日听税");
        host.top(SaidtaxActivity.class);
        assertTrue(host.screen(), host.until(() -> host.find("每日听税：个税汇算要点") != null));
    }

    @Test
    public void lawsFilterByKindTaxAndDateAndOpenTheLaw() {
        Host host = Steps.asSecondRun(new Host());
        for (JsonElement law : host.server.data().getAsJsonArray("laws")) {
            if (law.getAsJsonObject().get("id").getAsInt() == 503) {
                // LocalDate prints as yyyy-MM-dd, so law 503 gets a createtime three days before
                // the run date. This places it inside the 近一个月 filter applied below.
                law.getAsJsonObject().addProperty("createtime", LocalDate.now().minusDays(3) + " 00:00:00");
            }
        }
        host.launch();
        assertTrue(host.until(() -> host.find("taxxinformation_mor") != null));
        host.click("taxxinformation_mor");
        assertTrue(host.until(() -> host.find("ll_fagui") != null && host.find("数电发票推广时间安排") != null));
        // The news list asks for its next page first; the laws still start at their first page.
        host.scroll("down");
        host.scroll("down");
        ((RecyclerView) host.find("statutefragment_recyclerview")).scrollToPosition(0);
        host.pump().click("ll_fagui");
        assertTrue(host.screen(), host.until(() -> host.find("中华人民共和国个人所得税法") != null));

        host.click("type_layout");
        host.click("法律");
        // The kind filter 法律 drops the announcement but keeps 印花税法.
        assertTrue(host.screen(), host.until(() -> host.find("关于深化增值税改革有关政策的公告") == null));
        assertTrue(host.screen(), host.find("中华人民共和国印花税法") != null);

        host.click("date_layout");
        host.click("近一个月");
        // The date filter 近一个月 drops the income tax law and keeps 印花税法.
        assertTrue(host.screen(), host.until(() -> host.find("中华人民共和国个人所得税法") == null));
        assertTrue(host.screen(), host.find("中华人民共和国印花税法") != null);

        host.click("type_layout");
        host.click("相关税种");
        host.click("个人所得税");
        assertTrue(host.screen(), host.until(() -> host.find("中华人民共和国个人所得税法") != null));
        // Choosing 个人所得税 under 相关税种 shows the income tax law again and drops 印花税法.
        assertNull(host.find("中华人民共和国印花税法"));

        host.click("中华人民共和国个人所得税法");
        host.top(NewsDetailActivity.class);
        // The detail page shows the read count, the law's text and a share bar.
        assertTrue(host.screen(), host.until(() -> host.find("511次阅读") != null));
        assertTrue(host.screen(), host.find("第一条 在中国境内有住所……") != null);
        assertTrue(host.screen(), host.find("public_bottom_bar_share") != null);
        host.click("title_right");
        // Tapping title_right leaves NewsDetailActivity on top.
        host.top(NewsDetailActivity.class);
    }
}
