/*
 * Holds one reply: the int ids id, cid and parid, the author fields, the content and a time
 * string, plus an extra CharSequence kept alongside the raw content.
 */
package com.quatavio.forhx.hxcsfw.Model;

/**
 * 回复内容表
 */
public class ReplyModel {
    /**
     * The int ids read 0 when never set, so 0 cannot be told apart from an absent id.
     */
    private int cid;
    private String content;
    private String fbsj;
    private int id;
    /**
     * parid is stored as given, and nothing here links it to another reply's id.
     */
    private int parid;
    private String plr;
    private String username;
    //------------------扩展------------------------------
    private CharSequence charSequencetiganRply;//@回复

    public void setCid(int cid) {
        this.cid = cid;
    }

    public int getCid() {
        return cid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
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

    public void setParid(int parid) {
        this.parid = parid;
    }

    public int getParid() {
        return parid;
    }

    public void setPlr(String plr) {
        this.plr = plr;
    }

    public String getPlr() {
        return plr;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public CharSequence getCharSequencetiganRply() {
        return charSequencetiganRply;
    }

    /**
     * Takes any CharSequence and keeps the reference. It is independent of content, so changing
     * content does not refresh this value.
     */
    public void setCharSequencetiganRply(CharSequence charSequencetiganRply) {
        this.charSequencetiganRply = charSequencetiganRply;
    }
}
