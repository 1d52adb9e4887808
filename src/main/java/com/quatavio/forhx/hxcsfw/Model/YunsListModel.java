/*
 * Wraps a single list of YunsModel, stored by reference without copying and null until setYuns is
 * called.
 */
package com.quatavio.forhx.hxcsfw.Model;

import java.util.List;

/**
 *云税列表
 *用于json解析
 */
public class YunsListModel {
    private List<YunsModel> yuns;

    public void setYuns(List<YunsModel> yuns) {
        this.yuns = yuns;
    }

    public List<YunsModel> getYuns() {
        return yuns;
    }
}
