/*
 * Two String fields, errorInfo and resultCode, with plain accessors; both read as null until set,
 * and nothing here interprets the code.
 */
package com.quatavio.forhx.hxcsfw.Model;

/**
 * 通用实体类
 * 用于json解析用，存储响应码和错误信息
 */
public class ResultModel {
    private String errorInfo;
    private String resultCode;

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
