/*
 * An ORMLite entity mapped to the lesson_item table, and one of the three tables DBHelper creates.
 * It is Serializable, so instances can be passed in serialized form. Each row has its own
 * generated key in _id, separate from the id column, which holds whatever value the caller sets.
 * Every other column is a private field with a plain getter and setter.
 */
package com.quatavio.forhx.hxcsfw.searchmodel;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "lesson_item")
public class LessonItem implements Serializable {

    /**
     * ORMLite fills this key in on insert. It has no getter or setter, so other code never reads
     * or sets it directly.
     */
    @DatabaseField(generatedId = true)
    private int _id;

    @DatabaseField(columnName = "cid")
    private String cid;

    /**
     * A plain stored integer that is separate from _id, and nothing here makes it unique.
     */
    @DatabaseField(columnName = "id")
    private int id;

    @DatabaseField(columnName = "title")
    private String title;

    @DatabaseField(columnName = "click")
    private int click;

    @DatabaseField(columnName = "info")
    private String info;

    @DatabaseField(columnName = "rank")
    private int rank;

    @DatabaseField(columnName = "img")
    private String img;

    /**
     * The field name createtime is stored in the create_time column.
     */
    @DatabaseField(columnName = "create_time")
    private String createtime;

    /**
     * Stored in its own column, separate from img; the two values are independent.
     */
    @DatabaseField(columnName = "image")
    private String image;

    /**
     * Stored as a string, like create_time, with no format enforced here.
     */
    @DatabaseField(columnName = "watch_time")
    private String watchTime;

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImg() {
        return img;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getRank() {
        return rank;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setClick(int click) {
        this.click = click;
    }

    public int getClick() {
        return click;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getInfo() {
        return info;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCid() {
        return cid;
    }

    public String getWatchTime() {
        return watchTime;
    }

    public void setWatchTime(String watchTime) {
        this.watchTime = watchTime;
    }
}
