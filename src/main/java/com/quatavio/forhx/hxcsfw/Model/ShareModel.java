/*
 * Read-only share payload made of five string fields. None of them has a setter, so parsing fills
 * them and they stay fixed afterwards.
 */
package com.quatavio.forhx.hxcsfw.Model;

/**
 * 分享信息（shareinfo 的返回）
 */
public class ShareModel {
    private String id;
    private String img;
    private String link;
    private String summary;
    private String title;

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getLink() {
        return link;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }
}
