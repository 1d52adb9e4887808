/*
 * Subclass of the zxing-android-embedded DecoratedBarcodeView that adds nothing and passes each of
 * the three standard view constructors straight to the library class.
 */
package com.quatavio.forhx.hxcsfw.CustomerView.scanView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 扫码查验页面的扫描视图（zxing-android-embedded 的 DecoratedBarcodeView）
 */
public class DecoratedBarcodeView extends com.journeyapps.barcodescanner.DecoratedBarcodeView {

    public DecoratedBarcodeView(Context context) {
        super(context);
    }

    public DecoratedBarcodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DecoratedBarcodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
