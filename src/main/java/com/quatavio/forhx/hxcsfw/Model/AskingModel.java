/*
 * Mutable holder for one record: an int id and seven String fields, each with a plain getter and
 * setter and no validation, so Strings stay null and id stays 0 until set.
 */
package com.quatavio.forhx.hxcsfw.Model;

public class AskingModel {
    private String audiosrc;
    private String fbsj;
    /**
     * Stays 0 until setId is called, so 0 cannot be told apart from an unset id.
     */
    private int id;
    private String imgsrc;
    private String infotype;
    private String link;
    private String title;
    private String wzlx;

    /**
     * Every setter stores the reference as passed, with no copy or null check, and each getter
     * returns that same reference.
     */
    public void setAudiosrc(String audiosrc) {
        this.audiosrc = audiosrc;
    }

    public String getAudiosrc() {
        return audiosrc;
    }

    public void setFbsj(String fbsj) {
        this.fbsj = fbsj;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLink() {
        return link;
    }

    public String getFbsj() {
        return fbsj;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setImgsrc(String imgsrc) {
        this.imgsrc = imgsrc;
    }

    public String getImgsrc() {
        return imgsrc;
    }

    public void setInfotype(String infotype) {
        this.infotype = infotype;
    }

    public String getInfotype() {
        return infotype;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setWzlx(String wzlx) {
        this.wzlx = wzlx;
    }

    public String getWzlx() {
        return wzlx;
    }
}
