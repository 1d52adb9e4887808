/*
 * Mutable holder for a record of three int fields, four String fields, a nested list of ReplyModel
 * entries and one CharSequence, each behind a plain getter and setter with no validation.
 */
package com.quatavio.forhx.hxcsfw.Model;

import java.util.List;

public class CommentModel {

    private int cid;

    private String content;

    private String fbsj;

    private int id;

    private int parid;

    private String plr;

    /**
     * Stored and returned as the same List instance, so changes made through getReply show up in
     * this object; null until setReply is called.
     */
    private List<ReplyModel> reply;

    private String username;

    /**
     * Typed as CharSequence rather than String, so it can hold any CharSequence implementation;
     * nothing here derives it from content or any other field.
     */
    private CharSequence charSequencetigan;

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

    public void setReply(List<ReplyModel> reply) {
        this.reply = reply;
    }
    public List<ReplyModel> getReply() {
        return reply;
    }

    public void setUsername(String username) {
        this.username = username;
    }
    public String getUsername() {
        return username;
    }

    public CharSequence getCharSequencetigan() {
        return charSequencetigan;
    }

    public void setCharSequencetigan(CharSequence charSequencetigan) {
        this.charSequencetigan = charSequencetigan;
    }
}
