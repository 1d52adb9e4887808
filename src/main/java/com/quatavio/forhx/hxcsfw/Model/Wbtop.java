/*
 * Holds one article entry: audio and image addresses, a publish time, type, link, title, a
 * related-article value, two wz fields and an int RN position, each with plain accessors.
 */
package com.quatavio.forhx.hxcsfw.Model;

/**
 * 文吧实体类
 */
public class Wbtop {
    /**
     * Held as text only; no audio is loaded or checked here.
     */
    private String audiosrc;//mp3地址
    private String fbsj;//发表时间
    private int id;//ID
    private String imgsrc;//图片地址
    private String infotype;//信息类型
    private String link;//原文链接
    private String title;//标题
    /**
     * view is a String here, unlike the int view in Sxbb and WenBaModel, so code that moves a
     * value between these classes must convert it.
     */
    private String view;//关联的文章ID
    private String wzlx;
    private String wzly;
    /**
     * RN is an int and reads 0 when unset, and nothing here checks it against the positions of
     * other items.
     */
    private int RN;//横向排版的位置

    public void setRN(int RN) {
        this.RN = RN;
    }

    public int getRN() {
        return RN;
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

    public String getAudiosrc() {
        return audiosrc;
    }

    public void setAudiosrc(String audiosrc) {
        this.audiosrc = audiosrc;
    }

    public String getInfotype() {
        return infotype;
    }

    public void setInfotype(String infotype) {
        this.infotype = infotype;
    }

    public String getFbsj() {
        return fbsj;
    }

    public void setFbsj(String fbsj) {
        this.fbsj = fbsj;
    }

    public String getView() {
        return view;
    }

    public void setView(String view) {
        this.view = view;
    }

    public String getWzlx() {
        return wzlx;
    }

    public void setWzlx(String wzlx) {
        this.wzlx = wzlx;
    }

    public String getWzly() {
        return wzly;
    }

    public void setWzly(String wzly) {
        this.wzly = wzly;
    }
}
