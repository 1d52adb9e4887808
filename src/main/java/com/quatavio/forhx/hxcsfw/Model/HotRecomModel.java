/*
 * Mutable holder for four String fields and an int wzid, each with a plain getter and setter and
 * no validation.
 */
package com.quatavio.forhx.hxcsfw.Model;

public class HotRecomModel {

    private String imgsrc;

    private String link;

    /**
     * pos is a String, so any ordering by it compares text, where "10" sorts before "9".
     */
    private String pos;

    private String title;

    private int wzid;

    public void setImgsrc(String imgsrc) {
        this.imgsrc = imgsrc;
    }
    public String getImgsrc() {
        return imgsrc;
    }

    public void setLink(String link) {
        this.link = link;
    }
    public String getLink() {
        return link;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }
    public String getPos() {
        return pos;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    public String getTitle() {
        return title;
    }

    public void setWzid(int wzid) {
        this.wzid = wzid;
    }
    public int getWzid() {
        return wzid;
    }

}
