/*
 * Mutable holder for one row of eight upper-case-named fields, five Strings and three ints, each
 * behind a plain getter and setter.
 */
package com.quatavio.forhx.hxcsfw.Model;

public class DzhtModel {
    /**
     * ADDTIME is kept as a String, so no date parsing or format check happens here.
     */
    private String ADDTIME;
    /**
     * The three int fields default to 0 until set, so 0 cannot mark a missing value apart from a
     * real 0.
     */
    private int ID;
    private int ORDERID;
    private int RN;
    private String STATUS;
    private String TITLE;
    private String URL;
    private String USERNAME;

    public void setADDTIME(String ADDTIME) {
        this.ADDTIME = ADDTIME;
    }
    public String getADDTIME() {
        return ADDTIME;
    }

    public void setID(int ID) {
        this.ID = ID;
    }
    public int getID() {
        return ID;
    }

    public void setORDERID(int ORDERID) {
        this.ORDERID = ORDERID;
    }
    public int getORDERID() {
        return ORDERID;
    }

    public void setRN(int RN) {
        this.RN = RN;
    }
    public int getRN() {
        return RN;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }
    public String getSTATUS() {
        return STATUS;
    }

    public void setTITLE(String TITLE) {
        this.TITLE = TITLE;
    }
    public String getTITLE() {
        return TITLE;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }
    public String getURL() {
        return URL;
    }

    public void setUSERNAME(String USERNAME) {
        this.USERNAME = USERNAME;
    }
    public String getUSERNAME() {
        return USERNAME;
    }
}
