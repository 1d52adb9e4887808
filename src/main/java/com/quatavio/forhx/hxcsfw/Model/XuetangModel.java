/*
 * Read-only course list entry. boughten, chosen, id and view are ints, so a missing value leaves
 * them at 0, while a missing imgsrc or title stays null.
 */
package com.quatavio.forhx.hxcsfw.Model;

/**
 * 学堂课程列表（train/paginate）
 */
public class XuetangModel {
    private int boughten;
    private int chosen;
    private int id;
    private String imgsrc;
    private String title;
    private int view;

    public int getBoughten() {
        return boughten;
    }

    public int getChosen() {
        return chosen;
    }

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
