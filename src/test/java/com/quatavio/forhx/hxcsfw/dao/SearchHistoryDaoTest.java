/*
 * Saves three search histories into a SearchHistoryRepository, in an order that differs from their
 * search times. It checks that findRecent lists them newest first by time. It then checks that
 * removeByKeyword deletes only the matching entry and that clearAll leaves nothing.
 */
package com.quatavio.forhx.hxcsfw.dao;

import static org.junit.Assert.assertEquals;

import com.quatavio.forhx.hxcsfw.searchmodel.SearchHistory;
import com.quatavio.forhx.hxcsfw.searchservice.SearchHistoryRepository;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchHistoryDaoTest {

    /**
     * Builds a history from only its content and its search time.
     */
    private static SearchHistory history(String content, String time) {
        SearchHistory history = new SearchHistory();
        history.setSearchContent(content);
        history.setSearchTime(time);
        return history;
    }

    @Test
    public void savesListsNewestFirstAndDeletes() {
        SearchHistoryRepository repository = new SearchHistoryRepository();
        // The saves are deliberately out of time order, so the later ordering check proves sorting
        // by time rather than by insertion.
        repository.save(history("增值税", "2026-12-01 10:00:00"));
        repository.save(history("发票", "2026-12-03 10:00:00"));
        repository.save(history("个税", "2026-12-02 10:00:00"));

        List<SearchHistory> recent = repository.findRecent();
        assertEquals("发票", recent.get(0).getSearchContent());
        assertEquals("个税", recent.get(1).getSearchContent());
        assertEquals("增值税", recent.get(2).getSearchContent());

        repository.removeByKeyword("个税");
        // Removing 个税 leaves the other two entries.
        assertEquals(2, repository.findAll().size());

        repository.clearAll();
        assertEquals(0, repository.findAll().size());
    }
}
