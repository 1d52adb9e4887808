/*
 * Read-only hot search word that holds a single title string.
 */
package com.quatavio.forhx.hxcsfw.Model;

/**
 * 搜索热词（fwwb/hot）
 */
public class SearchHotWordModel {
    private String title;

    public String getTitle() {
        return title;
    }
}
