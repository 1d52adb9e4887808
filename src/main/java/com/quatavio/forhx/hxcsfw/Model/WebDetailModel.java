/*
 * Mutable set of web-page and share details, made of six string fields, each with a getter and a
 * setter. Implementing Serializable lets the whole object go into an Intent extra and come back
 * out as a copy on the receiving screen, so changes made there do not reach the sender's instance.
 */
package com.quatavio.forhx.hxcsfw.Model;

import java.io.Serializable;

/**
 * 网页详情及分享信息，通过Intent传递
 */
public class WebDetailModel implements Serializable {
    /**
     * The name is spelled breif throughout, in setBreif and getBreif too, so any caller must use
     * this spelling.
     */
    private String breif;
    private String id;
    private String img;
    private String link;
    private String title;
    private String type;

    public void setBreif(String breif) {
        this.breif = breif;
    }

    public String getBreif() {
        return breif;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImg() {
        return img;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLink() {
        return link;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
