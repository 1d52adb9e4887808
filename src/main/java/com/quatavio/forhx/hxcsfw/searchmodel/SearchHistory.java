/*
 * ORMLite maps this class to the search_history table. The id is generated on insert, and two text
 * columns hold what was searched and when.
 */
package com.quatavio.forhx.hxcsfw.searchmodel;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 搜索历史；search_time 为 "yyyy-MM-dd HH:mm:ss" 文本，按文本排序即按时间排序
 */
@DatabaseTable(tableName = "search_history")
public class SearchHistory {

    @DatabaseField(generatedId = true)
    private Integer id;

    @DatabaseField(columnName = "search_content")
    private String searchContent;

    @DatabaseField(columnName = "search_time")
    private String searchTime;

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    public String getSearchContent() {
        return searchContent;
    }

    /**
     * Only zero-padded text keeps text order equal to time order: with "2018-5-06" in place of
     * "2018-05-06", the 5 would sort after 10.
     */
    public void setSearchTime(String searchTime) {
        this.searchTime = searchTime;
    }
}
