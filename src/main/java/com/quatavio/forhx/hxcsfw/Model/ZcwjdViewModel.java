/*
 * Holds one int view, which reads 0 until setView is called.
 */
package com.quatavio.forhx.hxcsfw.Model;

/**
 * 政策文读更新的返回信息
 */
public class ZcwjdViewModel {
    private int view;

    public void setView(int view) {
        this.view = view;
    }

    public int getView() {
        return view;
    }
}
