/*
 * Flat holder for one order record: orderId and orderNo, an add time, the fapiao and pay
 * code/message pairs, and an overall resultCode with errorInfo, all as Strings with plain
 * accessors. No field is parsed or checked, so an absent value reads as null.
 */
package com.quatavio.forhx.hxcsfw.Model;

public class OrderDetailModel {
    /**
     * The time stays a String exactly as set, so any date parsing or formatting is left to the
     * caller.
     */
    private String add_time;
    private String errorInfo;
    private String fapiao_code;
    private String fapiao_msg;
    /**
     * orderId and orderNo are separate fields, and neither is derived from the other.
     */
    private String orderId;
    private String orderNo;
    /**
     * Each code has its own message field, and setting one leaves its partner unchanged.
     */
    private String pay_code;
    private String pay_msg;
    private String resultCode;

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setFapiao_code(String fapiao_code) {
        this.fapiao_code = fapiao_code;
    }

    public String getFapiao_code() {
        return fapiao_code;
    }

    public void setFapiao_msg(String fapiao_msg) {
        this.fapiao_msg = fapiao_msg;
    }

    public String getFapiao_msg() {
        return fapiao_msg;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setPay_code(String pay_code) {
        this.pay_code = pay_code;
    }

    public String getPay_code() {
        return pay_code;
    }

    public void setPay_msg(String pay_msg) {
        this.pay_msg = pay_msg;
    }

    public String getPay_msg() {
        return pay_msg;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultCode() {
        return resultCode;
    }
}
