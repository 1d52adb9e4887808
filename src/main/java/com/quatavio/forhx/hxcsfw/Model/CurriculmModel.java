/*
 * Read-only home-page course card made of an int id, an image address and a title; it has no
 * setters, so parsing fills it.
 */
package com.quatavio.forhx.hxcsfw.Model;

/**
 * 首页课程（kcsd）
 */
public class CurriculmModel {
    private int id;
    private String imgsrc;
    private String title;

    public int getId() {
        return id;
    }

    public String getImgsrc() {
        return imgsrc;
    }

    public String getTitle() {
        return title;
    }
}
