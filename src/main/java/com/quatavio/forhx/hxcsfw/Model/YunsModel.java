/*
 * Read-only cloud-tax group that carries the same string fields as its children plus the list of
 * children. getChildren returns the stored list itself, so changes made through it change this
 * group.
 */
package com.quatavio.forhx.hxcsfw.Model;

import java.util.List;

/**
 * 云税分组
 */
public class YunsModel {
    private List<YunsChildModel> children;
    private String icon;
    private String id;
    private String name;
    private String sfdl;
    private String url;

    public List<YunsChildModel> getChildren() {
        return children;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSfdl() {
        return sfdl;
    }

    public String getUrl() {
        return url;
    }
}
