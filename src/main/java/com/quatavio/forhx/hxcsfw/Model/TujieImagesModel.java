/*
 * Mutable title and image link for the slide currently shown. Unlike most models here it has
 * setters, so code fills it directly instead of parsing.
 */
package com.quatavio.forhx.hxcsfw.Model;

/**
 * 图解轮播当前页的标题和图片地址
 */
public class TujieImagesModel {
    private String link;
    private String title;

    public void setLink(String link) {
        this.link = link;
    }

    public String getLink() {
        return link;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
