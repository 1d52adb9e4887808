/*
 * Mutable holder for five Strings and two ints, id and view, each with a plain getter and setter.
 */
package com.quatavio.forhx.hxcsfw.Model;

public class KpwbModel {
    private String audiosrc;
    private String fbsj;
    private int id;
    /**
     * isfees is a String, so any flag check on it is a text comparison, and it is null when never
     * set.
     */
    private String isfees;
    private String link;

    private String title;
    /**
     * view is an int defaulting to 0, unlike the String view in KechengDetilModel, so values
     * cannot be copied between the two without conversion.
     */
    private int view;

    public void setAudiosrc(String audiosrc) {
        this.audiosrc = audiosrc;
    }

    public String getAudiosrc() {
        return audiosrc;
    }

    public void setFbsj(String fbsj) {
        this.fbsj = fbsj;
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

    public void setIsfees(String isfees) {
        this.isfees = isfees;
    }

    public String getIsfees() {
        return isfees;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setView(int view) {
        this.view = view;
    }

    public int getView() {
        return view;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
