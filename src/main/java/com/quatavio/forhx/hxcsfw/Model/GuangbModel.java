/*
 * Read-only broadcast entry made of an int id, a link, a title and a type string; because there
 * are no setters, all four come from parsing.
 */
package com.quatavio.forhx.hxcsfw.Model;

/**
 * 申报专区广播（fwwb/list recommend rdgz）
 */
public class GuangbModel {
    private int id;
    private String link;
    private String title;
    private String type;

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
