/*
 * Subclass of the library CaptureManager whose constructor only accepts this package's
 * DecoratedBarcodeView.
 */
package com.quatavio.forhx.hxcsfw.CustomerView.scanView;

import android.app.Activity;

import com.journeyapps.barcodescanner.CaptureManager;

/**
 * 扫码查验页面的扫描流程（zxing-android-embedded 的 CaptureManager）
 */
public class ScanCaptureManager extends CaptureManager {

    public ScanCaptureManager(Activity activity, DecoratedBarcodeView barcodeView) {
        super(activity, barcodeView);
    }
}
