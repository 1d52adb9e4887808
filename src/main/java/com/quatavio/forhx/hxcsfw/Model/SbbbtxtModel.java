/*
 * Read-only article entry filled by parsing. The getter for fbsj is spelled getfbsj with a
 * lowercase f, unlike the other getters, so callers must use that exact name.
 */
package com.quatavio.forhx.hxcsfw.Model;

/**
 * 申报专区文章（fwwb/list recommend bbtb/sbhz/bbdy）
 */
public class SbbbtxtModel {
    private String fbsj;
    private int id;
    private String link;
    private String title;
    private String type;

    public String getfbsj() {
        return fbsj;
    }

    public int getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
