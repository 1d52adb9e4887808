/*
 * Read-only guide entry with an int id, a link and a title, filled by parsing.
 */
package com.quatavio.forhx.hxcsfw.Model;

/**
 * 申报专区纳税人指南（xxfb/list）
 */
public class YbnsrModel {
    private int id;
    private String link;
    private String title;

    public int getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }
}
