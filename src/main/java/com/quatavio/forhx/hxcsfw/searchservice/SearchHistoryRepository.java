/*
 * A thin layer that passes each search history request straight to one SearchHistoryDao and drops
 * the insert and delete counts the DAO returns.
 */
package com.quatavio.forhx.hxcsfw.searchservice;

import com.quatavio.forhx.hxcsfw.dao.SearchHistoryDao;
import com.quatavio.forhx.hxcsfw.searchmodel.SearchHistory;

import java.util.List;

public class SearchHistoryRepository {
    SearchHistoryDao dao = new SearchHistoryDao();

    public List<SearchHistory> findAll() {
        return dao.queryAll();
    }

    /**
     * Returns the newest entries first, or null if the query fails.
     */
    public List<SearchHistory> findRecent() {
        return dao.queryRecent();
    }

    public void save(SearchHistory searchHistory) {
        dao.insert(searchHistory);
    }

    public void removeByKeyword(String searchContent) {
        dao.deleteBySearchContent(searchContent);
    }

    public void clearAll() {
        dao.deleteAll();
    }
}
