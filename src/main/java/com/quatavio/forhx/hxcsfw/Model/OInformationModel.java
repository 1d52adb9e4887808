/*
 * Holds ten upper-case String fields, a resultCode with errorInfo, and a list of ZqdModel entries,
 * each behind a plain getter and setter pair. No method validates, converts or links fields: every
 * setter overwrites its field and every getter returns it, so an unset String reads as null.
 */
package com.quatavio.forhx.hxcsfw.Model;

import java.util.List;

public class OInformationModel {
    private String EMAIL;
    private String KHYH;
    private String KPMC;
    private String KPSH;
    private String LXDH;
    private String LXDZ;
    private String LXR;
    private String YHZH;
    private String ZCDH;
    private String ZCDZ;
    /**
     * Kept apart from the data fields, and nothing here checks resultCode before the other fields
     * are read.
     */
    private String errorInfo;
    private String resultCode;
    /**
     * Null until setZqd is called, so callers that iterate getZqd must handle that case.
     */
    private List<ZqdModel> zqd;

    public void setEMAIL(String EMAIL) {
        this.EMAIL = EMAIL;
    }

    public String getEMAIL() {
        return EMAIL;
    }

    public void setKHYH(String KHYH) {
        this.KHYH = KHYH;
    }

    public String getKHYH() {
        return KHYH;
    }

    public void setKPMC(String KPMC) {
        this.KPMC = KPMC;
    }

    public String getKPMC() {
        return KPMC;
    }

    public void setKPSH(String KPSH) {
        this.KPSH = KPSH;
    }

    public String getKPSH() {
        return KPSH;
    }

    public void setLXDH(String LXDH) {
        this.LXDH = LXDH;
    }

    public String getLXDH() {
        return LXDH;
    }

    public void setLXDZ(String LXDZ) {
        this.LXDZ = LXDZ;
    }

    public String getLXDZ() {
        return LXDZ;
    }

    public void setLXR(String LXR) {
        this.LXR = LXR;
    }

    public String getLXR() {
        return LXR;
    }

    public void setYHZH(String YHZH) {
        this.YHZH = YHZH;
    }

    public String getYHZH() {
        return YHZH;
    }

    public void setZCDH(String ZCDH) {
        this.ZCDH = ZCDH;
    }

    public String getZCDH() {
        return ZCDH;
    }

    public void setZCDZ(String ZCDZ) {
        this.ZCDZ = ZCDZ;
    }

    public String getZCDZ() {
        return ZCDZ;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultCode() {
        return resultCode;
    }

    /**
     * Stores the caller's list reference without copying, so later changes to that list, or to the
     * one getZqd returns, show through this model.
     */
    public void setZqd(List<ZqdModel> zqd) {
        this.zqd = zqd;
    }

    public List<ZqdModel> getZqd() {
        return zqd;
    }
}
