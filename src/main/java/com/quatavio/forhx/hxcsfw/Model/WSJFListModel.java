/*
 * Wraps one page of WSJFModel items together with its paging numbers and a resultCode/errorInfo
 * pair.
 */
package com.quatavio.forhx.hxcsfw.Model;

import java.util.List;

/**
 * 微税金服列表接口
 * 用于json解析
 */
public class WSJFListModel {
    /**
     * Stored by reference and null until set, so a page with an empty list and a page with no list
     * at all read differently.
     */
    private List<WSJFModel> data;
    private String errorInfo;
    /**
     * pagenum, pagesize, totalpage and totalrow are stored independently and none is computed from
     * the others. A caller that sets totalrow must also set totalpage itself, and all four read 0
     * when unset.
     */
    private int pagenum;
    private int pagesize;
    private String resultCode;
    private int totalpage;
    private int totalrow;

    public void setData(List<WSJFModel> data) {
        this.data = data;
    }

    public List<WSJFModel> getData() {
        return data;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setPagenum(int pagenum) {
        this.pagenum = pagenum;
    }

    public int getPagenum() {
        return pagenum;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setTotalpage(int totalpage) {
        this.totalpage = totalpage;
    }

    public int getTotalpage() {
        return totalpage;
    }

    public void setTotalrow(int totalrow) {
        this.totalrow = totalrow;
    }

    public int getTotalrow() {
        return totalrow;
    }
}
