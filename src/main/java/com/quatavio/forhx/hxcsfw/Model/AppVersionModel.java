/*
 * Read-only holder for the version-check reply: the fields have no setters, so the JSON parsing
 * fills them, and versionCode is kept as text rather than a number.
 */
package com.quatavio.forhx.hxcsfw.Model;

/**
 * 版本更新信息（preload/version 的返回），用于json解析
 */
public class AppVersionModel {
    private String appPath;
    private String content;
    private boolean required;
    private String versionCode;

    public String getAppPath() {
        return appPath;
    }

    public String getContent() {
        return content;
    }

    public boolean getRequired() {
        return required;
    }

    public String getVersionCode() {
        return versionCode;
    }
}
