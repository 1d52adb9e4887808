/*
 * A PopupWindow subclass that keeps one ItemClickListener, replaced on each setOnItemClickListener
 * call; the interface declares no methods.
 */
package com.quatavio.forhx.hxcsfw.CustomerView;

import android.widget.PopupWindow;

public class ItemPopupWindow extends PopupWindow {

    private ItemClickListener listener;

    /**
     * 设置选择项点击监听器
     * @param listener
     */
    public void setOnItemClickListener(ItemClickListener listener){
        this.listener = listener;
    }

    public interface ItemClickListener{
    }
}
