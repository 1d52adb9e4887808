/*
 * Mutable holder for six String fields, each with a plain getter and setter.
 */
package com.quatavio.forhx.hxcsfw.Model;

public class MyPointModel {

    /**
     * acpiont and copoint are Strings, so any arithmetic needs parsing first.
     */
    private String acpiont;
    /**
     * ishy is a String here while FewModel holds an int ishy, so moving the value between the two
     * needs parsing or formatting, and null or non-numeric text must be handled.
     */
    private String ishy;
    private String copoint;
    private String jbmc;
    private String nsrmc;
    private String nsrsbh;

    public void setAcpiont(String acpiont) {
        this.acpiont = acpiont;
    }

    public String getAcpiont() {
        return acpiont;
    }

    public void setIshy(String ishy) {
        this.ishy = ishy;
    }

    public String getIshy() {
        return ishy;
    }

    public void setCopoint(String copoint) {
        this.copoint = copoint;
    }

    public String getCopoint() {
        return copoint;
    }

    public void setJbmc(String jbmc) {
        this.jbmc = jbmc;
    }

    public String getJbmc() {
        return jbmc;
    }

    public void setNsrmc(String nsrmc) {
        this.nsrmc = nsrmc;
    }

    public String getNsrmc() {
        return nsrmc;
    }

    public void setNsrsbh(String nsrsbh) {
        this.nsrsbh = nsrsbh;
    }

    public String getNsrsbh() {
        return nsrsbh;
    }
}
