/*
 * Checks the Q&A search: hot words, typed keywords, the kept history, and results that need a
 * login or membership. kept reads the history from the app's database, so the checks see the
 * stored state, not only the screen. search types a keyword and runs it with the same button that
 * otherwise cancels.
 */
package com.quatavio.forhx.hxcsfw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.quatavio.forhx.hxcsfw.Activity.LoginActivity;
import com.quatavio.forhx.hxcsfw.Activity.SearchActivity;
import com.quatavio.forhx.hxcsfw.Activity.SearchResultActivity;
import com.quatavio.forhx.hxcsfw.Activity.WebBasiceDetailActivity;
import com.quatavio.forhx.hxcsfw.searchmodel.SearchHistory;
import com.quatavio.forhx.hxcsfw.searchservice.SearchHistoryRepository;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** D1: searching Q&A by hot word or typed keyword, the kept history, and the membership check on a result. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class SearchTest {

    /** The search history the app keeps in its database. */
    private static List<String> kept() {
        // Lists the stored entries in the order the repository returns them.
        List<String> kept = new ArrayList<>();
        for (SearchHistory history : new SearchHistoryRepository().findAll()) {
            kept.add(history.getSearchContent());
        }
        return kept;
    }

    private static Host search(Host host, String keyword) {
        host.type("homefragment_edit", keyword);
        // While text is present the cancel button reads 搜索, and pressing it runs the search.
        assertEquals("搜索", ((TextView) host.find("tv_search")).getText().toString());
        return host.click("ll_cancle");
    }

    @Test
    public void typedKeywordsAreKeptAndTheirResultsPaged() {
        Host host = Steps.mainScreen();
        host.click("homefragment_edit");
        host.top(SearchActivity.class);
        assertEquals("[发票, 申报, 个税, 税控盘]", Feeds.texts(host, R.id.tv_hot_word).toString());

        search(host, "红字");
        host.top(SearchResultActivity.class);
        List<String> titles = Feeds.texts(host, R.id.tv_title);
        // The first page holds 10 matching titles; scrolling down loads the rest, 12 in all.
        assertEquals(10, titles.size());
        assertTrue(titles.toString(), titles.stream().allMatch(title -> title.contains("红字")));
        host.scroll("down");
        assertEquals(12, Feeds.texts(host, R.id.tv_title).size());
        host.back();
        // The typed keyword is stored once and shown as the history list.
        assertEquals("[红字]", kept().toString());
        assertEquals("[红字]", Feeds.texts(host, R.id.tv_hot_search).toString());

        Feeds.tapRow(host, "个税");
        assertEquals("[年终奖个税如何计算？]", Feeds.texts(host, R.id.tv_title).toString());
        host.back();
        search(host, "勾选").back();
        search(host, "红字").back();
        // The history went 红字, then the hot word 个税, then 勾选, then 红字 again. The hot-word tap and
        // the repeat add nothing, which leaves 2 entries.
        assertEquals(2, kept().size());
        assertTrue(kept().contains("勾选"));

        Feeds.tapRow(host, "勾选");
        host.top(SearchResultActivity.class);
        assertEquals(4, Feeds.texts(host, R.id.tv_title).size());
        host.back();
        // The first shown entry is deleted; the store and the list must then agree, holding 1
        // entry.
        String first = Feeds.texts(host, R.id.tv_hot_search).get(0);
        host.click("tv_del_search");
        assertEquals(1, kept().size());
        assertFalse(kept().contains(first));
        assertEquals(kept(), Feeds.texts(host, R.id.tv_hot_search));
        host.click("iv_clear_his");
        assertEquals("[]", kept().toString());
        assertEquals("[]", Feeds.texts(host, R.id.tv_hot_search).toString());

        // With the box empty, ll_cancle leaves search and returns to FristActivity.
        host.click("ll_cancle");
        host.top(FristActivity.class);
    }

    @Test
    public void memberOnlyResultsAskForALoginAndEmptyResultsSaySo() {
        Host host = Steps.mainScreen();
        host.click("homefragment_edit");
        search(host, "红字");
        // This result opens without a login; the next one needs a login, then membership.
        host.click("部分退货如何开具红字发票？");
        host.top(WebBasiceDetailActivity.class);
        assertTrue(host.screen().contains("问吧详情"));
        assertTrue(host.screen().contains("[web] http://www.service.example/faq/220.html"));
        host.back();

        host.click("如何开具红字发票？");
        host.top(LoginActivity.class);
        host.type("login_zhanghao", "13800000001").type("login_mima", "123456").click("longin_denglu");
        // After logging in, the app returns to the results, and the same tap now toasts that a
        // non-member cannot view it.
        host.top(SearchResultActivity.class);
        host.toasts();
        host.click("如何开具红字发票？");
        assertEquals("[您还不是会员，暂时无法查看]", host.toasts().toString());
        host.top(SearchResultActivity.class);

        // A keyword with no match shows iv_no_data and no titles.
        search(host, "不存在的问题");
        assertTrue(host.find("iv_no_data") != null);
        assertEquals("[]", Feeds.texts(host, R.id.tv_title).toString());
    }
}
