/*
 * Read-only video entry in which id and view are ints and imgsrc and title are text; it has no
 * setters, so parsing fills all four.
 */
package com.quatavio.forhx.hxcsfw.Model;

/**
 * 申报专区视频（train/list）
 */
public class SbbbModel {
    private int id;
    private String imgsrc;
    private String title;
    private int view;

    public int getId() {
        return id;
    }

    public String getImgsrc() {
        return imgsrc;
    }

    public String getTitle() {
        return title;
    }

    public int getView() {
        return view;
    }
}
