/*
 * Read-only regulation category with an int id and a display name.
 */
package com.quatavio.forhx.hxcsfw.Model;

/**
 * 法规分类
 */
public class FaghuiModel {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
