/*
 * Mutable holder for six String fields, four data fields plus a resultCode and errorInfo pair,
 * each with a plain getter and setter.
 */
package com.quatavio.forhx.hxcsfw.Model;

public class DZFPModel {

    private String KPMC;
    private String KPSH;
    private String LXDH;
    private String LXR;

    /**
     * errorInfo and resultCode are plain Strings that this class never sets or checks itself; any
     * reading of them rests with the caller, and both are null until set.
     */
    private String errorInfo;
    private String resultCode;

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

    public void setLXR(String LXR) {
        this.LXR = LXR;
    }
    public String getLXR() {
        return LXR;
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
}
