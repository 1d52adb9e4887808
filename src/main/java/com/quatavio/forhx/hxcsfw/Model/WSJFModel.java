/*
 * Describes one product entry: billing machine number, org and area names, dates, an order
 * address, product id and name, remaining time and a price, each a String or an int. The class
 * implements Serializable, and every field is a String or an int, so the whole object can be
 * written with standard Java serialization.
 */
package com.quatavio.forhx.hxcsfw.Model;

import java.io.Serializable;

/**
 * 微税费实体类
 */
public class WSJFModel implements Serializable {
    private String BILLING_MACHINE_NO;//开票机号码
    /**
     * CHARGE_END_DATE and CHARGE_END_DATE_NEW are separate Strings, and setting one never updates
     * the other, so code reading one must know which field the source filled.
     */
    private String CHARGE_END_DATE;//最后有效日期
    private String CHARGE_END_DATE_NEW;//最后有效日期
    private String DQCSS;//所在地区或城市
    private String ORDERURL;//地址
    private String ORG_NAME;//所在组织
    /**
     * PRICE is only stored: setPRICE keeps the int as given and getPRICE returns it, with no
     * calculation inside this class.
     */
    private int PRICE;//扩展，价格（金宝卡需要进行计算）
    private int PRODUCT_ID;
    private String PRODUCT_NAME;// 名称
    private String REGISTER_DATE;//注册时间
    /**
     * SYTS is an int that reads 0 when unset, the same value as a real zero.
     */
    private int SYTS;// 剩余时间

    public void setBILLING_MACHINE_NO(String BILLING_MACHINE_NO) {
        this.BILLING_MACHINE_NO = BILLING_MACHINE_NO;
    }

    public String getBILLING_MACHINE_NO() {
        return BILLING_MACHINE_NO;
    }

    public void setCHARGE_END_DATE(String CHARGE_END_DATE) {
        this.CHARGE_END_DATE = CHARGE_END_DATE;
    }

    public String getCHARGE_END_DATE() {
        return CHARGE_END_DATE;
    }

    public void setCHARGE_END_DATE_NEW(String CHARGE_END_DATE_NEW) {
        this.CHARGE_END_DATE_NEW = CHARGE_END_DATE_NEW;
    }

    public String getCHARGE_END_DATE_NEW() {
        return CHARGE_END_DATE_NEW;
    }

    public void setDQCSS(String DQCSS) {
        this.DQCSS = DQCSS;
    }

    public String getDQCSS() {
        return DQCSS;
    }

    public void setORDERURL(String ORDERURL) {
        this.ORDERURL = ORDERURL;
    }

    public String getORDERURL() {
        return ORDERURL;
    }

    public void setORG_NAME(String ORG_NAME) {
        this.ORG_NAME = ORG_NAME;
    }

    public String getORG_NAME() {
        return ORG_NAME;
    }

    public void setPRODUCT_ID(int PRODUCT_ID) {
        this.PRODUCT_ID = PRODUCT_ID;
    }

    public int getPRODUCT_ID() {
        return PRODUCT_ID;
    }

    public void setPRODUCT_NAME(String PRODUCT_NAME) {
        this.PRODUCT_NAME = PRODUCT_NAME;
    }

    public String getPRODUCT_NAME() {
        return PRODUCT_NAME;
    }

    public void setREGISTER_DATE(String REGISTER_DATE) {
        this.REGISTER_DATE = REGISTER_DATE;
    }

    public String getREGISTER_DATE() {
        return REGISTER_DATE;
    }

    public void setSYTS(int SYTS) {
        this.SYTS = SYTS;
    }

    public int getSYTS() {
        return SYTS;
    }

    public int getPRICE() {
        return PRICE;
    }

    public void setPRICE(int PRICE) {
        this.PRICE = PRICE;
    }
}
