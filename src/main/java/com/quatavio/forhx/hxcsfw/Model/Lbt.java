/*
 * Read-only carousel entry from the second home-page init. Unlike BannerModel it also carries id
 * and type, and its id is a string, not an int.
 */
package com.quatavio.forhx.hxcsfw.Model;

/**
 * 首页轮播图（init2 返回的 lbt）
 */
public class Lbt {
    private String id;
    private String imgsrc;
    private String link;
    private String type;

    public String getId() {
        return id;
    }

    public String getImgsrc() {
        return imgsrc;
    }

    public String getLink() {
        return link;
    }

    public String getType() {
        return type;
    }
}
