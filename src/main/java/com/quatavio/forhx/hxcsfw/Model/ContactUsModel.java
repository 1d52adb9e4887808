/*
 * Read-only pair of a telephone string and its type label, with no setters, so parsing fills both.
 */
package com.quatavio.forhx.hxcsfw.Model;

/**
 * 联系我们（mine/lxwm 返回的 list）
 */
public class ContactUsModel {
    private String tel;
    private String type;

    public String getTel() {
        return tel;
    }

    public String getType() {
        return type;
    }
}
