/*
 * Read-only headline entry from the second home-page init. It combines the article-list fields
 * fbsj, link and title with an image and an int view; wzlx and wzly pass through unchanged. There
 * are no setters, so every value comes from parsing.
 */
package com.quatavio.forhx.hxcsfw.Model;

/**
 * 首页热点头条（init2 返回的 top）
 */
public class Top {
    private String fbsj;
    private int id;
    private String imgsrc;
    private String link;
    private String title;
    private int view;
    private String wzlx;
    private String wzly;

    public String getFbsj() {
        return fbsj;
    }

    public int getId() {
        return id;
    }

    public String getImgsrc() {
        return imgsrc;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    public int getView() {
        return view;
    }

    public String getWzlx() {
        return wzlx;
    }

    public String getWzly() {
        return wzly;
    }
}
