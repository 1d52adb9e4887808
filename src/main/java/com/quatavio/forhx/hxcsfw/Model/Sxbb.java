/*
 * Stores one item's display data: image and link Strings, a title, a date String, channel and
 * column codes, and int counters. Each sits behind a getter and setter that copy nothing and check
 * nothing.
 */
package com.quatavio.forhx.hxcsfw.Model;

/**
 *
 * 首页广告轮播图实体类
 */
public class Sxbb {
    private String imgsrc;//图片地址
    private int id;
    private String fbsj;//日期
    private String link;//访问地址
    private String title;//标题
    private String wzlx;//频道名称
    /**
     * llcs and view are ints, so an unset count or id reads as 0.
     */
    private int llcs;//浏览次数
    private String colcode;//栏目code
    private int view;//扩展，关联的推荐阅读id

    /**
     * wxtx stands apart from the other fields, and no method derives it from them or copies it
     * into them.
     */
    private String wxtx;//权限采集工具：微信头像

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


    /**
     * Stores the link text as given, with no URL check or encoding here.
     */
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

    public void setWzlx(String wzlx) {
        this.wzlx = wzlx;
    }

    public String getWzlx() {
        return wzlx;
    }

    public int getLlcs() {
        return llcs;
    }

    public void setLlcs(int llcs) {
        this.llcs = llcs;
    }

    public String getColcode() {
        return colcode;
    }

    public void setColcode(String colcode) {
        this.colcode = colcode;
    }

    public int getView() {
        return view;
    }

    public void setView(int view) {
        this.view = view;
    }

    public String getWxtx() {
        return wxtx;
    }

    public void setWxtx(String wxtx) {
        this.wxtx = wxtx;
    }

    public String getImgsrc() {
        return imgsrc;
    }

    public void setImgsrc(String imgsrc) {
        this.imgsrc = imgsrc;
    }
}
