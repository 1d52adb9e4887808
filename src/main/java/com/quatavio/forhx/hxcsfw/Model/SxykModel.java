/*
 * Read-only page header with a cover image address and a title, both filled by parsing.
 */
package com.quatavio.forhx.hxcsfw.Model;

/**
 * 税信页头（sxfw/init 返回的 sxyk）
 */
public class SxykModel {
    private String cover;
    private String title;

    public String getCover() {
        return cover;
    }

    public String getTitle() {
        return title;
    }
}
