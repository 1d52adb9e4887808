/*
 * Exercises the home feed's 热门 column through Host under Robolectric. It covers the search hint,
 * the screen each row opens, the banner, the asked-question buttons and audio, refresh and
 * load-more, and invoice QR scans. Most tests start from Steps.mainScreen, act on views found by
 * id name or visible text, and then check the activity on top and the text that Host.screen
 * renders. Where a test needs a different reply, it edits host.server.data() before launch. The
 * opens helper pairs every tap with a return to FristActivity, so the next row is tapped from the
 * same feed.
 */
package com.quatavio.forhx.hxcsfw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.zxing.client.android.Intents;
import com.google.zxing.integration.android.IntentIntegrator;
import com.quatavio.forhx.hxcsfw.Activity.CaptureActivity;
import com.quatavio.forhx.hxcsfw.Activity.SearchActivity;
import com.quatavio.forhx.hxcsfw.Activity.ShuixinActivity;
import com.quatavio.forhx.hxcsfw.Activity.TujieWenBaListActivity;
import com.quatavio.forhx.hxcsfw.Activity.VideoPlayActivity;
import com.quatavio.forhx.hxcsfw.Activity.WebBasiceActivity;
import com.quatavio.forhx.hxcsfw.Activity.WebBasiceDetailActivity;
import com.quatavio.forhx.hxcsfw.Activity.WenbaFenleiActivity;
import com.quatavio.forhx.hxcsfw.Activity.XuetangActivity;
import com.quatavio.forhx.hxcsfw.Activity.XuetangListActivity;
import com.quatavio.forhx.hxcsfw.Fragments.HotFragmentNew2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.util.DataSource;

/** C4 and C6: the 热门 feed's rows, its refresh and load-more, and a scanned invoice QR. A tall screen shows every row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class HotFeedTest {

    /** Taps a row of the feed, checks the screen it opens by its title and page, and comes back. */
    private static void opens(Host host, String row, Class<? extends Activity> screen, String... shown) {
        host.click(row);
        host.top(screen);
        for (String text : shown) {
            // Each expected text is waited for with until, because a page may fill in after its
            // activity opens. The failure message carries the row, the text and the whole screen
            // dump.
            assertTrue(row + ": " + text + "\n" + host.screen(), host.until(() -> host.screen().contains(text)));
        }
        // Going back must land on FristActivity again, so that each call leaves the feed as it
        // found it for the next opens.
        host.back();
        host.top(FristActivity.class);
    }

    private static String link(int id) {
        return "[web] http://www.service.example/news/" + id + ".html";
    }

    @Test
    public void theSearchHintShowsTheHotWordsThereAre() {
        Host host = Steps.asSecondRun(new Host());
        JsonArray hot = host.server.data().getAsJsonArray("hot");
        // Removing index 3 before index 2 keeps the lower index on the same entry. This leaves the
        // first two hot words, so the hint shows two words where everyRowOpensItsScreen sees
        // three.
        hot.remove(3);
        hot.remove(2);
        host.launch();
        assertEquals("发票 | 申报", ((TextView) host.find("ll_wenba_searchttt")).getHint().toString());
    }

    @Test
    public void everyRowOpensItsScreen() {
        Host host = Steps.mainScreen();
        // With the default server data, the update count reads "6条".
        assertEquals("6条", ((TextView) host.top().findViewById(R.id.tv_update_num)).getText().toString());
        assertEquals("发票 | 申报 | 个税", ((TextView) host.find("ll_wenba_searchttt")).getHint().toString());
        // The pager holds more child pages than the one shown. The visible child is the one whose
        // left edge equals currentItem times the pager width, and only that child is clicked.
        ViewPager banner = Feeds.find(host.find("convenientBanner"), ViewPager.class);
        int shown = banner.getCurrentItem();
        for (int i = 0; i < banner.getChildCount(); i++) {
            View page = banner.getChildAt(i);
            if (page.getLeft() == banner.getCurrentItem() * banner.getWidth()) {
                page.performClick();
            }
        }
        // pump lets the click's pending work run before the top activity is checked.
        host.pump();
        host.top(WebBasiceActivity.class);
        // The banner page at index shown opens news 101 + shown; for example, page 0 opens
        // link(101) and page 1 opens link(102).
        assertTrue(host.screen(), host.screen().contains("热点推荐") && host.screen().contains(link(101 + shown)));
        host.back();

        // Rows are named either by their visible text or by their view id's name, and each opened
        // page is checked by its title and URL.
        opens(host, "小规模纳税人减免增值税政策解读", WebBasiceDetailActivity.class, "税信", link(101));
        opens(host, "taxxinformation_txt3", WebBasiceDetailActivity.class, link(103));
        opens(host, "taxxinformation_mor", ShuixinActivity.class, "税信");
        opens(host, "linner_seach", SearchActivity.class, "热门搜索");
        opens(host, "questionabout_zuo1", WenbaFenleiActivity.class, "问吧分类");
        opens(host, "questionabout_you1", TujieWenBaListActivity.class, "图解：小规模纳税人免税政策");
        // This question row opens a page under /faq/ rather than /news/.
        opens(host, "税控盘初始化失败怎么办？", WebBasiceDetailActivity.class, "大家都在问",
                "[web] http://www.service.example/faq/203.html");
        opens(host, "发票管理实务", VideoPlayActivity.class, "发票管理实务");
        opens(host, "coursebasics_changelinner", XuetangActivity.class, "学堂");
        opens(host, "申报及办税", XuetangListActivity.class, "申报及办税", "网上申报全流程");
        opens(host, "企业所得税预缴申报新变化", WebBasiceDetailActivity.class, "热点推荐", link(104));
    }

    @Test
    public void askedQuestionButtonsOpenTheWenbaSubTabs() {
        Host host = Steps.mainScreen();
        String[][] buttons = {{"askrecommend_kpbtn", "税控盘初始化失败怎么办？"}, {"askrecommend_csbtn", "增值税税率有哪几档？"},
                {"askrecommend_bsbtn", "办理税务登记需要哪些资料？"}, {"ll_more_wenba", "一般纳税人如何进行增值税申报？"}};
        for (String[] button : buttons) {
            host.click(button[0]);
            // Each button switches the bottom tab to WenbaFragment, and the question paired with
            // it must then appear there.
            assertTrue(host.describe().endsWith("WenbaFragment"));
            assertTrue(button[0] + "\n" + host.screen(), host.until(() -> host.find(button[1]) != null));
            // tab_shouye goes back to the feed so that the next button can be found.
            host.click("tab_shouye");
        }
    }

    @Test
    public void refreshTurnsTheHotListAndLoadingMoreAddsOnlyNewItems() {
        Host host = Steps.mainScreen();
        // The first scroll down lists the six hot items in server order.
        host.scroll("down");
        assertEquals("[个税汇算清缴常见问题汇总, 数电发票推广时间安排, 企业所得税预缴申报新变化, 小规模纳税人减免增值税政策解读, "
                + "发票丢失后如何处理, 社保费征收有关问题答复]", Feeds.texts(host, R.id.hot_tj_txt1).toString());
        host.scroll("down");
        // A second scroll down loads more items, yet the count stays at six, so items already
        // shown are not added again.
        assertEquals(6, Feeds.texts(host, R.id.hot_tj_txt1).size());
        host.scroll("up");
        // Scrolling up refreshes the list, which then holds the single item 发票丢失后如何处理.
        assertEquals("[发票丢失后如何处理]", Feeds.texts(host, R.id.hot_tj_txt1).toString());
    }

    @Test
    public void askedQuestionAudioPlaysAndStopsWhenTheFeedIsLeft() {
        Host host = Steps.mainScreen();
        // With the default data, the second question's play button is hidden.
        assertEquals(View.INVISIBLE, host.top().findViewById(R.id.askrecommend_play2).getVisibility());
        host.click("askrecommend_play3");
        // played records each data source handed to the player, so one tap yields a list with
        // audio 203 alone.
        assertEquals("[" + DataSource.toDataSource("http://www.service.example/audio/203.mp3") + "]", host.played.toString());
        assertEquals(R.mipmap.listen_pause, Feeds.image(host, "askrecommend_play3"));
        host.click("askrecommend_play3");
        // A second tap on the same button pauses it, and its icon returns to hot_play.
        assertEquals(R.mipmap.hot_play, Feeds.image(host, "askrecommend_play3"));
        host.click("askrecommend_play1");
        // Playing another question adds its source as a second entry.
        assertEquals(2, host.played.size());
        assertEquals(R.mipmap.listen_pause, Feeds.image(host, "askrecommend_play1"));
        host.click("tab_wode");
        host.click("tab_shouye");
        // Leaving the feed for 我的 and coming back resets the playing button's icon.
        assertEquals(R.mipmap.hot_play, Feeds.image(host, "askrecommend_play1"));
    }

    @Test
    public void scannedInvoiceOpensItsDetailPageAndAWrongCodeIsRefused() {
        Host host = Steps.mainScreen();
        HotFragmentNew2 hot = null;
        // Searches the child fragments of each top-level fragment for HotFragmentNew2. The last
        // match wins, and hot stays null if there is none.
        for (Fragment column : ((FragmentActivity) host.top()).getSupportFragmentManager().getFragments()) {
            for (Fragment fragment : column.getChildFragmentManager().getFragments()) {
                hot = fragment instanceof HotFragmentNew2 ? (HotFragmentNew2) fragment : hot;
            }
        }
        // Each entry pairs raw QR text with the query the detail URL must carry, or null where the
        // scan is refused. The first entry expects kjje=567890, the last six digits of its seventh
        // field. The second, whose seventh field is empty and whose second field differs, expects
        // the amount 1130.00. The third has only five fields.
        String[][] scans = {{"01,04,3200181320,12345678,100.00,20240520,12345678901234567890,ABCD",
                "fpdm=3200181320&fphm=12345678&kjje=567890&kprq=20240520"},
                {"01,01,3200182130,00012345,1130.00,20240519,,,ABCD", "fpdm=3200182130&fphm=00012345&kjje=1130.00&kprq=20240519"},
                {"01,04,3200181320,12345678,100.00", null}};
        for (String[] scan : scans) {
            // The scan is started through IntentIntegrator bound to the fragment, so the result
            // comes back to the feed fragment, with the app's CaptureActivity as the scanner.
            IntentIntegrator.forSupportFragment(hot).setCaptureActivity(CaptureActivity.class).initiateScan();
            host.pump();
            CaptureActivity capture = host.top(CaptureActivity.class);
            assertTrue(host.screen(), host.screen().contains("扫码查验"));
            // The host has no camera: the scanner says so, and its result is the text a decoder would give.
            assertTrue(host.screen().contains("Sorry, the Android camera encountered a problem."));
            capture.setResult(Activity.RESULT_OK, new Intent(Intents.Scan.ACTION).putExtra(Intents.Scan.RESULT, scan[0]));
            // OK on the camera message finishes the capture screen, which carries back the result
            // set just before.
            host.click("OK");
            if (scan[1] == null) {
                assertEquals("[扫描数据错误！]", host.toasts().toString());
                // The short scan gives only the error toast and leaves the feed on top.
                host.top(FristActivity.class);
            } else {
                host.top(WebBasiceActivity.class);
                assertTrue(host.screen(), host.screen().contains("发票明细"));
                // fpdm, fphm and kprq come from the third, fourth and sixth fields of the scan
                // text.
                assertTrue(host.screen(), host.screen().contains("[web] http://fpcy.tax-service.example/iv/yzm.html?" + scan[1]));
                host.back();
            }
        }
    }
}
