/*
 * TextView that switches on justified text where the platform supports it and keeps default
 * alignment on older versions.
 */
package com.quatavio.forhx.hxcsfw.CustomerView;

import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 两端对齐的TextView
 */
public class WeDroidAlignTextView extends TextView {

    public WeDroidAlignTextView(Context context) {
        this(context, null);
    }

    public WeDroidAlignTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // 中文无空格，需按字符拉伸
            setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_CHARACTER);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Between O and the newer branch, only the spaces between words are stretched, so
            // lines with no spaces stay unjustified.
            setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
        }
    }
}
