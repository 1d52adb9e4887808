/*
 * Read-only article detail in which click is an int, while createtime stays the server's text
 * unchanged and content holds the body as received.
 */
package com.quatavio.forhx.hxcsfw.Model;

/**
 * 资讯详情（articleIndex 的返回）
 */
public class DetailModel {
    private int click;
    private String content;
    private String createtime;
    private String title;

    public int getClick() {
        return click;
    }

    public String getContent() {
        return content;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getTitle() {
        return title;
    }
}
