/*
 * Read-only content, image and title. Because the class is Serializable it can travel as an Intent
 * extra, so any field added to it must also be serializable.
 */
package com.quatavio.forhx.hxcsfw.Model;

import java.io.Serializable;

/**
 * 图解问吧（xxfb colcode 57），通过Intent传递
 */
public class TujieWenBaModel implements Serializable {
    private String content;
    private String imgsrc;
    private String title;

    public String getContent() {
        return content;
    }

    public String getImgsrc() {
        return imgsrc;
    }

    public String getTitle() {
        return title;
    }
}
