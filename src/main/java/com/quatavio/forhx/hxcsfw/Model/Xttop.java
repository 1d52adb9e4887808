/*
 * Read-only school course card from the second home-page init, made of an int id, an image address
 * and a title.
 */
package com.quatavio.forhx.hxcsfw.Model;

/**
 * 首页学堂课程（init2 返回的 xttop）
 */
public class Xttop {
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
