/*
 * Read-only online training course card made of an int id, an image address and a title.
 */
package com.quatavio.forhx.hxcsfw.Model;

/**
 * 开票专区在线培训课程（train/list recommend kpzq）
 */
public class ZxpxModel {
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
