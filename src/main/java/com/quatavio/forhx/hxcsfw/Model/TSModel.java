/*
 * Read-only audio item detail. audio_src keeps its underscore in both the field and the getter; id
 * and playTimes are ints, and the rest, including cjsj, are strings.
 */
package com.quatavio.forhx.hxcsfw.Model;

/**
 * 听税详情
 */
public class TSModel {
    private String audio_src;
    private String cjsj;
    private String content;
    private int id;
    private int playTimes;
    private String title;

    public String getAudio_src() {
        return audio_src;
    }

    public String getCjsj() {
        return cjsj;
    }

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public int getPlayTimes() {
        return playTimes;
    }

    public String getTitle() {
        return title;
    }
}
