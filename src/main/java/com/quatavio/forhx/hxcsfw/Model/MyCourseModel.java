/*
 * Mutable holder for three ints and four Strings, each with a plain getter and setter and no
 * validation.
 */
package com.quatavio.forhx.hxcsfw.Model;

public class MyCourseModel {
    private int id;
    /**
     * boughten and chosen are ints that default to 0 until set; nothing here keeps them consistent
     * with each other or with mode.
     */
    private int boughten;
    private int chosen;
    private String imgsrc;
    private String mode;
    /**
     * sdate is a plain String; no date parsing or format check happens in this class.
     */
    private String sdate;
    private String title;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setBoughten(int boughten) {
        this.boughten = boughten;
    }

    public int getBoughten() {
        return boughten;
    }

    public void setChosen(int chosen) {
        this.chosen = chosen;
    }

    public int getChosen() {
        return chosen;
    }

    public void setImgsrc(String imgsrc) {
        this.imgsrc = imgsrc;
    }

    public String getImgsrc() {
        return imgsrc;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getMode() {
        return mode;
    }

    public void setSdate(String sdate) {
        this.sdate = sdate;
    }

    public String getSdate() {
        return sdate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
