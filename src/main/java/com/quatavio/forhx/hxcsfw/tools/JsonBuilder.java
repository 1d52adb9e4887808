/*
 * Joins each appended object's JSON with no separator, so two appends of empty maps give {}{}
 * rather than an array.
 */
package com.quatavio.forhx.hxcsfw.tools;

import com.google.gson.Gson;

/**
 * 把追加的对象依次转成JSON文本。
 */
public class JsonBuilder {
    private StringBuilder sb = new StringBuilder();

    public void append(Object object) {
        sb.append(new Gson().toJson(object));
    }

    @Override
    public String toString() {
        return sb.toString();
    }
}
