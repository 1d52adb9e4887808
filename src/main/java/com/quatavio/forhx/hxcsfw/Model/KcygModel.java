/*
 * Read-only course preview entry that holds only a title and its link.
 */
package com.quatavio.forhx.hxcsfw.Model;

/**
 * 课程预告（train/init 返回的 kcyg）
 */
public class KcygModel {
    private String link;
    private String title;

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }
}
