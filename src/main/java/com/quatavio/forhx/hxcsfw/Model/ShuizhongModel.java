/*
 * Read-only tax category with an int id and a display name.
 */
package com.quatavio.forhx.hxcsfw.Model;

/**
 * 税种
 */
public class ShuizhongModel {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
