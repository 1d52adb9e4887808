/*
 * Mutable holder for two Strings, imgsrc and link, each stored and returned as given through a
 * plain setter and getter.
 */
package com.quatavio.forhx.hxcsfw.Model;

public class KclbtModel {
    private String imgsrc;

    private String link;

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
}
