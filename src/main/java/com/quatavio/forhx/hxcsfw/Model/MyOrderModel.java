/*
 * Mutable holder for twenty-two upper-case-named fields, each behind a plain getter and setter,
 * and Serializable so an instance can pass whole through Java serialization.
 */
package com.quatavio.forhx.hxcsfw.Model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing,
 * renaming or retyping any field breaks reading of instances serialized before the change.
 */
public class MyOrderModel implements Serializable {

    /**
     * ADDR_ID and ORDERDATETIME are long while ID, KC_ID, ORG_ID and RN are int, so values above
     * 2147483647 fit only the long fields.
     */
    private long ADDR_ID;
    private String EXPIRY_DATE;
    private int ID;
    private String JFRQ;
    private int KC_ID;
    private String KC_NAME;
    /**
     * KC_PRICE is a double but SFJE is a float, so values differ once widened: 0.1f read back as a
     * double is 0.10000000149011612, not 0.1, and an equality test between the two fields can fail
     * for the same amount.
     */
    private double KC_PRICE;
    private String KPLX;
    private String KPLXMC;
    private String LXDH;
    private String LXR;
    private String NSRMC;
    /**
     * ORDERDATETIME is a long while EXPIRY_DATE and JFRQ are Strings, so comparing them needs a
     * conversion chosen by the caller.
     */
    private long ORDERDATETIME;
    private String ORDERNO;
    private int ORG_ID;
    private int RN;
    private float SFJE;
    private String SFXMLY;
    private String USERNAME;
    private String ZFJG;
    private String ZFJGMC;
    /**
     * PICURL has its getter before its setter, and like every other non-transient field it takes
     * part in serialization.
     */
    private String PICURL;

    public void setADDR_ID(long ADDR_ID) {
        this.ADDR_ID = ADDR_ID;
    }

    public long getADDR_ID() {
        return ADDR_ID;
    }

    public void setEXPIRY_DATE(String EXPIRY_DATE) {
        this.EXPIRY_DATE = EXPIRY_DATE;
    }

    public String getEXPIRY_DATE() {
        return EXPIRY_DATE;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getID() {
        return ID;
    }

    public void setJFRQ(String JFRQ) {
        this.JFRQ = JFRQ;
    }

    public String getJFRQ() {
        return JFRQ;
    }

    public void setKC_ID(int KC_ID) {
        this.KC_ID = KC_ID;
    }

    public int getKC_ID() {
        return KC_ID;
    }

    public void setKC_NAME(String KC_NAME) {
        this.KC_NAME = KC_NAME;
    }

    public String getKC_NAME() {
        return KC_NAME;
    }

    public void setKC_PRICE(double KC_PRICE) {
        this.KC_PRICE = KC_PRICE;
    }

    public double getKC_PRICE() {
        return KC_PRICE;
    }

    public void setKPLX(String KPLX) {
        this.KPLX = KPLX;
    }

    public String getKPLX() {
        return KPLX;
    }

    public void setKPLXMC(String KPLXMC) {
        this.KPLXMC = KPLXMC;
    }

    public String getKPLXMC() {
        return KPLXMC;
    }

    public void setLXDH(String LXDH) {
        this.LXDH = LXDH;
    }

    public String getLXDH() {
        return LXDH;
    }

    public void setLXR(String LXR) {
        this.LXR = LXR;
    }

    public String getLXR() {
        return LXR;
    }

    public void setNSRMC(String NSRMC) {
        this.NSRMC = NSRMC;
    }

    public String getNSRMC() {
        return NSRMC;
    }

    public void setORDERDATETIME(long ORDERDATETIME) {
        this.ORDERDATETIME = ORDERDATETIME;
    }

    public long getORDERDATETIME() {
        return ORDERDATETIME;
    }

    public void setORDERNO(String ORDERNO) {
        this.ORDERNO = ORDERNO;
    }

    public String getORDERNO() {
        return ORDERNO;
    }

    public void setORG_ID(int ORG_ID) {
        this.ORG_ID = ORG_ID;
    }

    public int getORG_ID() {
        return ORG_ID;
    }

    public void setRN(int RN) {
        this.RN = RN;
    }

    public int getRN() {
        return RN;
    }

    public void setSFJE(float SFJE) {
        this.SFJE = SFJE;
    }

    public float getSFJE() {
        return SFJE;
    }

    public void setSFXMLY(String SFXMLY) {
        this.SFXMLY = SFXMLY;
    }

    public String getSFXMLY() {
        return SFXMLY;
    }

    public void setUSERNAME(String USERNAME) {
        this.USERNAME = USERNAME;
    }

    public String getUSERNAME() {
        return USERNAME;
    }

    public void setZFJG(String ZFJG) {
        this.ZFJG = ZFJG;
    }

    public String getZFJG() {
        return ZFJG;
    }

    public void setZFJGMC(String ZFJGMC) {
        this.ZFJGMC = ZFJGMC;
    }

    public String getZFJGMC() {
        return ZFJGMC;
    }

    public String getPICURL() {
        return PICURL;
    }

    public void setPICURL(String PICURL) {
        this.PICURL = PICURL;
    }
}
