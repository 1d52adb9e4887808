/*
 * Hosts a barcode scanning screen with a title bar whose left item closes it. onCreate inflates
 * the layout and gets the DecoratedBarcodeView, wires the title bar, then hands the view to a
 * ScanCaptureManager. The manager is configured from the launching intent and any saved state,
 * then told to start decoding. After that the manager receives every lifecycle, saved-state and
 * permission callback this activity gets, so it must exist before onResume runs, which onCreate
 * guarantees.
 */
package com.quatavio.forhx.hxcsfw.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatavio.forhx.hxcsfw.CustomerView.scanView.DecoratedBarcodeView;
import com.quatavio.forhx.hxcsfw.CustomerView.scanView.ScanCaptureManager;
import com.quatavio.forhx.hxcsfw.R;

import qiu.niorgai.StatusBarCompat;

public class CaptureActivity extends Activity implements View.OnClickListener{

    /**
     * Created in onCreate and dereferenced by every forwarding callback below, so it is non-null
     * from onResume onward.
     */
    private ScanCaptureManager capture;
    private DecoratedBarcodeView barcodeScannerView;
    RelativeLayout rl_title;
    LinearLayout title_left;
    ImageView iv_left;
    TextView title_center_tv;
    ImageView title_center_iv;
    LinearLayout title_right;
    ImageView iv_right;
    TextView tv_right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, -14803935);
        // Must run first: it calls setContentView, and the findViewById calls in initActionBar
        // return null until a layout is set.
        barcodeScannerView = initializeContent();
        initActionBar();
        capture = new ScanCaptureManager(this, barcodeScannerView);
        // Reads the launching intent and any saved bundle before decode is requested.
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        capture.decode();
    }

    public void initActionBar(){
        title_left = (LinearLayout) this.findViewById(R.id.title_left);
        iv_left = (ImageView) this.findViewById(R.id.iv_left);
        title_center_tv = (TextView) this.findViewById(R.id.title_center_tv);
        title_center_iv = (ImageView) this.findViewById(R.id.title_center_iv);
        title_right = (LinearLayout) this.findViewById(R.id.title_right);
        iv_right = (ImageView) this.findViewById(R.id.iv_right);
        tv_right = (TextView) this.findViewById(R.id.tv_right);

        title_center_tv.setVisibility(View.VISIBLE);
        title_center_tv.setText("扫码查验");

        title_left.setOnClickListener(this);
    }

    /**
     * Override to use a different layout.
     *
     * @return the DecoratedBarcodeView
     */
    protected DecoratedBarcodeView initializeContent() {
        // An override must still supply a view with id zxing_barcode_scanner and the title bar ids
        // that initActionBar looks up.
        setContentView(R.layout.zxing_capture_custom);
        return (DecoratedBarcodeView) findViewById(R.id.zxing_barcode_scanner);
    }

    @Override
    protected void onResume() {
        super.onResume();
        capture.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        capture.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        capture.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        capture.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarded only to the manager; super is not called.
        capture.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scanner view sees every key first; the default Activity handling, such as Back, runs
        // only when the view returns false.
        return barcodeScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }


    @Override
    public void onClick(View v) {
        // Only the title bar's left item is registered with this listener, so any other id falls
        // through to default.
        switch (v.getId()){
            case R.id.title_left:
                finish();
                break;
            default:
                break;
        }
    }
}
