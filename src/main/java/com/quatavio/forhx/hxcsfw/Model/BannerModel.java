/*
 * Read-only carousel entry pairing an image address with a link; it has no setters, so parsing
 * fills it.
 */
package com.quatavio.forhx.hxcsfw.Model;

/**
 * 首页轮播图（init 返回的 lbt）
 */
public class BannerModel {
    private String imgsrc;
    private String link;

    public String getImgsrc() {
        return imgsrc;
    }

    public String getLink() {
        return link;
    }
}
