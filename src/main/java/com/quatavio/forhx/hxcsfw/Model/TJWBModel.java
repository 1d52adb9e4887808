/*
 * Read-only tag that holds a single title string, filled by parsing.
 */
package com.quatavio.forhx.hxcsfw.Model;

/**
 * 问吧标签（fwwb/init 返回的 tpwb）
 */
public class TJWBModel {
    private String title;

    public String getTitle() {
        return title;
    }
}
