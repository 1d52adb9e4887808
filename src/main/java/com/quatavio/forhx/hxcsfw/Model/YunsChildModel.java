/*
 * Child item of a cloud-tax group. Every string field has a getter and a setter, so items can be
 * built in code as well as parsed; dengji is an int level that the app assigns locally.
 */
package com.quatavio.forhx.hxcsfw.Model;

/**
 * 云税子项；dengji 为本地设置的层级
 */
public class YunsChildModel {
    private int dengji;
    private String icon;
    private String id;
    private String name;
    private String sfdl;
    private String url;

    /**
     * The setter is spelled setdengji with a lowercase d, so callers must use this exact name.
     */
    public void setdengji(int dengji) {
        this.dengji = dengji;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon() {
        return icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setSfdl(String sfdl) {
        this.sfdl = sfdl;
    }

    public String getSfdl() {
        return sfdl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
