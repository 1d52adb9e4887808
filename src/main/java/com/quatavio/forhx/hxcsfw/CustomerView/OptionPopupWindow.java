/*
 * A PopupWindow subclass holding one OptionClickListener, replaced on each setOnItemClickListener2
 * call; the interface declares no methods.
 */
package com.quatavio.forhx.hxcsfw.CustomerView;

import android.widget.PopupWindow;

public class OptionPopupWindow extends PopupWindow {
    private OptionClickListener listener;

    /**
     *  设置选择项点击监听器
     * @param listener
     */
    public void setOnItemClickListener2(OptionClickListener listener){
        this.listener = listener;
    }

    public interface OptionClickListener{
    }
}
