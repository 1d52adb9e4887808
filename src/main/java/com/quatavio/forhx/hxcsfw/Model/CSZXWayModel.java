/*
 * Mutable code and name pair whose toString returns only the name, or null if the name is unset,
 * so a wheel that renders items by toString shows the name while getCode keeps the code.
 */
package com.quatavio.forhx.hxcsfw.Model;

/**
 * 咨询方式、取票方式等选项（编码和名称），在滚轮中按名称显示
 */
public class CSZXWayModel {
    private String code;
    private String name;

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
