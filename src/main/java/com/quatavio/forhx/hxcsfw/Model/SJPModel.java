/*
 * Mutable record of a message made of con, tjsj and type, plus a Uri that the app sets locally.
 */
package com.quatavio.forhx.hxcsfw.Model;

import android.net.Uri;

/**
 * 手机拍消息；uri 只在本地设置，不参与json解析
 */
public class SJPModel {
    private String con;
    private String tjsj;
    private String type;
    /**
     * Being transient, this field is left out of Java serialization and of Gson, so getUri returns
     * null on any object rebuilt from serialized data.
     */
    private transient Uri uri;

    public void setCon(String con) {
        this.con = con;
    }

    public String getCon() {
        return con;
    }

    public void setTjsj(String tjsj) {
        this.tjsj = tjsj;
    }

    public String getTjsj() {
        return tjsj;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }
}
