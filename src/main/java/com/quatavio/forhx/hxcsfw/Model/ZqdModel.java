/*
 * Read-only pickup point made of four strings. toString returns mc alone, so a wheel that renders
 * items by toString shows mc, or null when mc is absent.
 */
package com.quatavio.forhx.hxcsfw.Model;

/**
 * 取票点，在滚轮中按名称显示
 */
public class ZqdModel {
    private String dh;
    private String dz;
    private String id;
    private String mc;

    public String getDh() {
        return dh;
    }

    public String getDz() {
        return dz;
    }

    public String getId() {
        return id;
    }

    public String getMc() {
        return mc;
    }

    @Override
    public String toString() {
        return mc;
    }
}
