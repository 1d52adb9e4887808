/*
 * Wires the four tiles of a RecyclerView row and routes each tap by view id in onClick: a QR scan
 * started through the fragment, a photo screen that needs a stored "nsrsbh" value and two
 * permissions, an online support web page, or a jump to the service tab. The constructor stores
 * the fragment, activity and context and builds the permission checker before wiring the
 * listeners. Scan and login results return to the fragment, while the permission screen is started
 * from the activity.
 */
package com.quatavio.forhx.hxcsfw.MyViewHolder;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.zxing.integration.android.IntentIntegrator;
import com.quatavio.forhx.hxcsfw.Activity.CaptureActivity;
import com.quatavio.forhx.hxcsfw.Activity.LoginActivity;
import com.quatavio.forhx.hxcsfw.Activity.PermissionsActivity;
import com.quatavio.forhx.hxcsfw.Activity.PhonephotosActivity;
import com.quatavio.forhx.hxcsfw.Activity.WebBasiceActivity;
import com.quatavio.forhx.hxcsfw.Fragments.HotFragmentNew;
import com.quatavio.forhx.hxcsfw.FristActivity;
import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.config.AppConfig;
import com.quatavio.forhx.hxcsfw.config.ConfigMarker;
import com.quatavio.forhx.hxcsfw.config.HttpClient;
import com.quatavio.forhx.hxcsfw.tools.LoadingDialog;
import com.quatavio.forhx.hxcsfw.tools.PermissionsChecker;
import com.quatavio.forhx.hxcsfw.tools.RefreshHandler;
import com.quatavio.forhx.hxcsfw.tools.SharedPrefs;

public class HotInvoiceControlViewHolderNew extends RecyclerView.ViewHolder implements View.OnClickListener{
    /**
     * Camera and external storage write; the photo tile checks both together and hands the same
     * array to the permission screen.
     */
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private PermissionsChecker mPermissionsChecker;
    LinearLayout invoicefunction_smcy, invoicefunction_sjp, invoicefunction_zxkf,ll_more_service;
    private static final int REQUEST_CODE = 0;
    Context context;
    RefreshHandler myHandler;
    LoadingDialog loadingDialog;
    /**
     * Static, so every holder of this class sees the client and urlstr given to the most recently
     * built one.
     */
    private static HttpClient client;
    private static ConfigMarker urlstr;
    HotFragmentNew hf;
    Activity ac;

    public HotInvoiceControlViewHolderNew(View contentView, HotFragmentNew hf, Activity ac, Context context,HttpClient client,ConfigMarker urlstr) {
        super(contentView);
        this.ac=ac;
        this.context=context;
        this.hf=hf;
        this.client=client;
        this.urlstr=urlstr;
        mPermissionsChecker = new PermissionsChecker(context);
        // Runs after the fields are set, because each tile gets this holder as its click listener.
        initiew(contentView);

    }

    /**
     * 初始化控件
     */
    private void initiew(View contentView) {
        // The row layout must contain all four ids; a missing one leaves a null view and the
        // listener call throws.
        invoicefunction_smcy = (LinearLayout) contentView.findViewById(R.id.invoicefunction_smcy);
        invoicefunction_smcy.setOnClickListener(this);
        invoicefunction_sjp = (LinearLayout) contentView.findViewById(R.id.invoicefunction_sjp);
        invoicefunction_sjp.setOnClickListener(this);
        ll_more_service = (LinearLayout) contentView.findViewById(R.id.ll_more_service);
        ll_more_service.setOnClickListener(this);
        invoicefunction_zxkf = (LinearLayout) contentView.findViewById(R.id.invoicefunction_zxkf);
        invoicefunction_zxkf.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        Intent i = new Intent();
        switch (v.getId()) {
            case R.id.invoicefunction_smcy:
                // Bound to the fragment, so the scan result is delivered to the fragment's
                // onActivityResult rather than the activity's.
                final IntentIntegrator integrator = IntentIntegrator.forSupportFragment(hf);
                DisplayMetrics dm = new DisplayMetrics();
                ac.getWindowManager().getDefaultDisplay().getMetrics(dm);
                final int bottom = dm.heightPixels / 2;
                integrator.setPrompt("请对准二维码进行扫描");
                integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE_TYPES);
                // The app's own capture screen replaces the library default, and the line above
                // limits it to QR codes.
                integrator.setCaptureActivity(CaptureActivity.class);
                integrator.setCameraId(0);
                integrator.initiateScan();
                break;
            case R.id.invoicefunction_sjp:
                // The default is an empty string, so a missing key and a stored empty value both
                // count as not logged in.
                if (!"".equals(SharedPrefs.get(context, "nsrsbh", ""))) {
                    // If either permission is missing, the permission screen opens instead and the
                    // photo screen is not started on this tap.
                    if (mPermissionsChecker.lacksAnyPermission(PERMISSIONS)) {
                        startPermissionsActivity();
                    } else {
                        Intent inntent = new Intent();
                        inntent.setClass(context, PhonephotosActivity.class);
                        ac.startActivity(inntent);
                    }
                } else {
                    AppConfig.errorCode=1;
                    Toast.makeText(context, "登录后使用该功能。", Toast.LENGTH_SHORT).show();
                    i.setClass(context, LoginActivity.class);
                    // Started through the fragment with request code 1, so the login result comes
                    // back to the fragment.
                    hf.startActivityForResult(i,1);
                }
                break;
            case R.id.invoicefunction_zxkf:
                i.setClass(context, WebBasiceActivity.class);
                i.putExtra("tital", "在线客服");
                i.putExtra("url", "http://www.sobot.com/chat/pc/index.html?sysNum=YOUR_SOBOT_SYS_NUM");
                context.startActivity(i);
                break;
            case R.id.ll_more_service:
                FristActivity.jumpToFuwu();
                break;
        }
    }

    private void startPermissionsActivity() {
        PermissionsActivity.startActivityForResult(ac, REQUEST_CODE, PERMISSIONS);
    }
}
