/*
 * Holds one content item's audio address, link, title, time, id, int view, and String fee and VIP
 * flags. It also keeps a boolean isplaying that changes only through setIsplaying.
 */
package com.quatavio.forhx.hxcsfw.Model;

/**
 * 文吧内容实体类
 */
public class WenBaModel {
    private String audiosrc;//地址
    private String fbsj;//发表时间
    private int id;
    /**
     * isfees and isvip are Strings, so compare them as "2".equals(getIsfees()) or
     * "1".equals(getIsvip()); an unset field is null and matches neither.
     */
    private String isfees;//2：收费1：免费
    private String link;
    private String title;//标题
    private int view;//浏览次数
    private String isvip;//1：是vip（需要开通导税宝VIP） 0：非VIP

    /**
     * Starts false on every new instance and changes only when setIsplaying is called. Its getter
     * is named getIsplaying rather than isIsplaying.
     */
    private boolean isplaying=false;

    public String getIsvip() {
        return isvip;
    }

    public void setIsvip(String isvip) {
        this.isvip = isvip;
    }

    public void setIsplaying(boolean isplaying) {
        this.isplaying = isplaying;
    }

    public boolean getIsplaying() {
        return isplaying;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLink() {
        return link;
    }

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
}
