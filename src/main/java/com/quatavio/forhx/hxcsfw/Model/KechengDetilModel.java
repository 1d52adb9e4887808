/*
 * Mutable holder for twelve String fields with plain getters and setters; it implements
 * Serializable so instances can be written out and read back by Java serialization.
 */
package com.quatavio.forhx.hxcsfw.Model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape; adding, removing or
 * retyping a field changes it and makes earlier serialized instances fail to read back.
 */
public class KechengDetilModel implements Serializable {

    private String brief;
    private String charged;
    private String feesurl;
    private String freeurl;
    private String imgsrc;
    /**
     * isfree, charged, view and id are Strings too, so checks on them need string comparison such
     * as equals rather than ==, and any count needs parsing.
     */
    private String isfree;
    private String payments;
    private String selectkc;
    private String title;
    private String view;
    private String videourl;
    private String id;

    /**
     * Every field is a String and none is transient, so all of them take part in serialization
     * without extra handling.
     */
    public void setSelectkc(String selectkc) {
        this.selectkc = selectkc;
    }

    public String getSelectkc() {
        return selectkc;
    }

    public void setPayments(String payments) {
        this.payments = payments;
    }

    public String getPayments() {
        return payments;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getBrief() {
        return brief;
    }

    public void setCharged(String charged) {
        this.charged = charged;
    }

    public String getCharged() {
        return charged;
    }

    public void setFeesurl(String feesurl) {
        this.feesurl = feesurl;
    }

    public String getFeesurl() {
        return feesurl;
    }

    public void setFreeurl(String freeurl) {
        this.freeurl = freeurl;
    }

    public String getFreeurl() {
        return freeurl;
    }

    public void setImgsrc(String imgsrc) {
        this.imgsrc = imgsrc;
    }

    public String getImgsrc() {
        return imgsrc;
    }

    public void setIsfree(String isfree) {
        this.isfree = isfree;
    }

    public String getIsfree() {
        return isfree;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setView(String view) {
        this.view = view;
    }

    public String getView() {
        return view;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
