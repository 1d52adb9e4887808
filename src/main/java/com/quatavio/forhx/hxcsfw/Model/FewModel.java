/*
 * Mutable holder for ten fields, eight Strings and two ints, each exposed through a plain getter
 * and setter with no validation or derived values.
 */
package com.quatavio.forhx.hxcsfw.Model;

public class FewModel {

    /**
     * acpiont, copoint, kxkcs and remaining are stored as Strings, so any numeric use of them
     * needs parsing by the caller, which must handle null and non-numeric text.
     */
    private String acpiont;
    private String copoint;
    /**
     * ishy and ismob are ints defaulting to 0; MyPointModel keeps ishy as a String instead, so the
     * two classes are not interchangeable for that field.
     */
    private int ishy;
    private int ismob;
    private String jbmc;
    private String kxkcs;
    private String lxmc;
    private String nsrmc;
    private String nsrsbh;
    private String remaining;

    public void setAcpiont(String acpiont) {
        this.acpiont = acpiont;
    }

    public String getAcpiont() {
        return acpiont;
    }

    public void setCopoint(String copoint) {
        this.copoint = copoint;
    }

    public String getCopoint() {
        return copoint;
    }

    public void setIshy(int ishy) {
        this.ishy = ishy;
    }

    public int getIshy() {
        return ishy;
    }

    public void setIsmob(int ismob) {
        this.ismob = ismob;
    }

    public int getIsmob() {
        return ismob;
    }

    public void setJbmc(String jbmc) {
        this.jbmc = jbmc;
    }

    public String getJbmc() {
        return jbmc;
    }

    public void setKxkcs(String kxkcs) {
        this.kxkcs = kxkcs;
    }

    public String getKxkcs() {
        return kxkcs;
    }

    public void setLxmc(String lxmc) {
        this.lxmc = lxmc;
    }

    public String getLxmc() {
        return lxmc;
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

    public void setRemaining(String remaining) {
        this.remaining = remaining;
    }

    public String getRemaining() {
        return remaining;
    }
}
