/*
 * Shows a page that checks the status of two servers, plus tiles that open web pages, login-gated
 * screens and a share popup. Status is cached in the static AppConfig.serverStatus. initview and
 * onHiddenChanged redraw from that cache, and initview asks for a new check only when nothing is
 * cached. checkServer shows an animated checking panel, waits 2.5 s on a background thread, then
 * posts a request; its OkHttp callback stores the parsed model and sends message 2 or 4 to a
 * RefreshHandler, which redraws the panels for codes "0" to "4" and then calls ServerShare to fill
 * AppConfig.shareModel. Login-gated tiles record jumpTo before starting LoginActivity, so
 * onActivityResult can resume the chosen action.
 */
package com.quatavio.forhx.hxcsfw.Fragments;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quatavio.forhx.hxcsfw.Activity.KaipiaoActivity;
import com.quatavio.forhx.hxcsfw.Activity.LoginActivity;
import com.quatavio.forhx.hxcsfw.Activity.PermissionsActivity;
import com.quatavio.forhx.hxcsfw.Activity.PhonephotosActivity;
import com.quatavio.forhx.hxcsfw.Activity.ShenbaoActivity;
import com.quatavio.forhx.hxcsfw.Activity.WebBasiceActivity;
import com.quatavio.forhx.hxcsfw.Activity.WebBasiceDetailActivity;
import com.quatavio.forhx.hxcsfw.Activity.WsjfListActivity;
import com.quatavio.forhx.hxcsfw.CustomerView.KefuPopwindow;
import com.quatavio.forhx.hxcsfw.FristActivity;
import com.quatavio.forhx.hxcsfw.Model.ServerStatusModel;
import com.quatavio.forhx.hxcsfw.Model.ShareModel;
import com.quatavio.forhx.hxcsfw.Model.WebDetailModel;
import com.quatavio.forhx.hxcsfw.MyApplication;
import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.config.AppConfig;
import com.quatavio.forhx.hxcsfw.config.ConfigMarker;
import com.quatavio.forhx.hxcsfw.config.HttpClient;
import com.quatavio.forhx.hxcsfw.tools.DesUtils;
import com.quatavio.forhx.hxcsfw.tools.FileHelper;
import com.quatavio.forhx.hxcsfw.tools.LoadingDialog;
import com.quatavio.forhx.hxcsfw.tools.NetworkUtils;
import com.quatavio.forhx.hxcsfw.tools.PermissionsChecker;
import com.quatavio.forhx.hxcsfw.tools.RefreshHandler;
import com.quatavio.forhx.hxcsfw.tools.ResponseHandler;
import com.quatavio.forhx.hxcsfw.tools.ShareTools_new;
import com.quatavio.forhx.hxcsfw.tools.SharedPrefs;
import qiu.niorgai.StatusBarCompat;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The fragment is the single click listener for its tiles, its three check buttons and the five
 * rows of the share popup, so onClick dispatches on view id. The popup rows live in the popup
 * layout, not in view.
 */
public class FuwuFragmentNew2 extends Fragment implements View.OnClickListener {

    View view;

    RelativeLayout rl_start;
    SimpleDraweeView sdv_checking_gif;
    RelativeLayout rl_checking;
    RelativeLayout rl_check_result;
    RelativeLayout rl_check_failed;
    TextView tv_start_jiance;
    TextView tv_restart_jiance;
    TextView tv_restart_failed_jiance;
    ImageView iv_jiance_kp;
    ImageView iv_jiance_sb;
    TextView tv_kp_status;
    TextView tv_sb_status;
    TextView tv_update_time;
    LinearLayout ll_xhaz;//新户安装
    LinearLayout ll_zqqk;//征期清卡
    LinearLayout ll_bsrl;//办税日历
    LinearLayout ll_fww;//服务网
    LinearLayout ll_wssb;//网上申报
    LinearLayout ll_skkp;//税控开票
    LinearLayout ll_wsjf;//网上缴费
    LinearLayout ll_share_server;//分享服务器
    Uri uri_start = Uri.parse("res://" + MyApplication.getAppContext().getPackageName() + "/" + R.mipmap.fuwu_jiance_start);
    Uri uri_zhengchang = Uri.parse("res://" + MyApplication.getAppContext().getPackageName() + "/" + R.mipmap.fuwu_jianc_zhengchang_icon_new);
    Uri uri_yichang = Uri.parse("res://" + MyApplication.getAppContext().getPackageName() + "/" + R.mipmap.fuwu_jianc_yichang_icon_new);
    Uri uri_shibai = Uri.parse("res://" + MyApplication.getAppContext().getPackageName() + "/" + R.mipmap.shouye_shibai_icon);
    Uri uri_checking = Uri.parse("res://" + MyApplication.getAppContext().getPackageName() + "/" + R.mipmap.shouye_zhongwu_icon);
    /**
     * Static, so shared by every instance of this fragment; initHandle hands both to the
     * RefreshHandler constructor as they are.
     */
    private static HttpClient client;
    private static ConfigMarker urlstr;
    FileHelper fileHelper;

    private PopupWindow mPopupWindow;
    private LinearLayout ll_weixin;
    private LinearLayout ll_friendster;
    private LinearLayout ll_qqfriend;
    private LinearLayout ll_qqspace;
    private LinearLayout ll_cancel;

    /**
     * Built by initHandle. The network callbacks in checkServer and ServerShare only post messages
     * to it, and every view change after a reply happens in its handleMessage.
     */
    RefreshHandler handler;
    // 所需的全部权限
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Used only when a login result resumes jumpTo 2, to choose between asking for PERMISSIONS and
     * opening PhonephotosActivity.
     */
    private PermissionsChecker mPermissionsChecker;


    /**
     * Latest parsed status reply. checkServer's response callback replaces it, and message 2 and
     * ServerShare read it. It starts as an empty model from onCreateView, so ServerShare has an
     * object to read even after a failed first check.
     */
    ServerStatusModel ssmodel;
    /**
     * Made non-cancellable in initview and given to RefreshHandler; handler message 5 dismisses
     * it.
     */
    LoadingDialog loadingDialog;
    /**
     * Filled from the ServerShare reply and copied to AppConfig.shareModel.
     */
    ShareModel shareModel;
    /**
     * A single model reused by ll_zqqk, ll_bsrl and ll_share_server, each of which overwrites it
     * before use. The share rows send the wdm that ll_share_server filled just before opening the
     * popup.
     */
    private WebDetailModel wdm;
    /**
     * Built anew on each ll_share_server tap from the current wdm; the four share rows call it.
     */
    ShareTools_new shareTools;
    KefuPopwindow kefuPopwindow;
    /**
     * Mirrors the last onHiddenChanged value and starts false. Every status redraw uses status bar
     * colour 0xFF4272FA while hidden and the panel's own colour otherwise.
     */
    boolean ifHidden = false;

    /**
     * Request code passed to PermissionsActivity by startPermissionsActivity.
     */
    private static final int REQUEST_CODE = 0; // 请求码

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Default blue before any status is known; initview may replace it with the orange failure
        // colour.
        StatusBarCompat.setStatusBarColor(getActivity(), 0xFF3D5BF5);
        // Inflated without attaching, because the fragment manager adds the returned view to
        // container itself.
        view = inflater.inflate(R.layout.fragment_fuwu_new2, container, false);
        wdm = new WebDetailModel();
        mPermissionsChecker = new PermissionsChecker(getActivity());

        // A failure here is only logged and leaves fileHelper null.
        try {
            fileHelper = new FileHelper(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        kefuPopwindow = new KefuPopwindow(getActivity(), getActivity());

        // Placeholders, so ServerShare has models to read before any reply has been parsed.
        ssmodel = new ServerStatusModel();
        shareModel = new ShareModel();

        // If initview throws partway, the rest of it is skipped and the error is only logged. That
        // includes initHandle at its end.
        try {
            initview();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Built after initview. The popup is first needed on a click on ll_share_server, and no
        // click can arrive before this method returns the view.
        initPopUpWindow();
        return view;
    }


    /**
     * Binds views and listeners, then picks the starting panel. A cached AppConfig.serverStatus is
     * redrawn directly; with no cache, a fresh check starts when the network is up. A missing
     * network overrides both with the failed panel. initHandle runs last, so handler exists before
     * checkServer's thread wakes after 2.5 s.
     */
    private void initview() throws Exception {

        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setMessage("服务器状态获取中...");
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        ll_share_server = (LinearLayout) view.findViewById(R.id.ll_share_server);//服务器分享
        ll_share_server.setOnClickListener(this);

        rl_start = (RelativeLayout) view.findViewById(R.id.rl_start);
        rl_checking = (RelativeLayout) view.findViewById(R.id.rl_checking);
        rl_check_result = (RelativeLayout) view.findViewById(R.id.rl_check_result);
        rl_check_failed = (RelativeLayout) view.findViewById(R.id.rl_check_failed);
        // The four rl_ panels are exclusive states. In this method every branch sets all four
        // visibilities so exactly one shows.
        rl_start.setVisibility(View.VISIBLE);
        rl_checking.setVisibility(View.GONE);
        rl_check_result.setVisibility(View.GONE);
        rl_check_failed.setVisibility(View.GONE);

        tv_start_jiance = (TextView) view.findViewById(R.id.tv_start_jiance);
        tv_restart_jiance = (TextView) view.findViewById(R.id.tv_restart_jiance);
        tv_restart_failed_jiance = (TextView) view.findViewById(R.id.tv_restart_failed_jiance);

        // All three check buttons reach the same checkServer call in onClick.
        tv_start_jiance.setOnClickListener(this);
        tv_restart_jiance.setOnClickListener(this);
        tv_restart_failed_jiance.setOnClickListener(this);

        sdv_checking_gif = (SimpleDraweeView) view.findViewById(R.id.sdv_checking_gif);

        iv_jiance_kp = (ImageView) view.findViewById(R.id.iv_jiance_kp);
        iv_jiance_sb = (ImageView) view.findViewById(R.id.iv_jiance_sb);


        tv_kp_status = (TextView) view.findViewById(R.id.tv_kp_status);
        tv_sb_status = (TextView) view.findViewById(R.id.tv_sb_status);
        tv_update_time = (TextView) view.findViewById(R.id.tv_update_time);

        ll_xhaz = (LinearLayout) view.findViewById(R.id.ll_xhaz);
        ll_zqqk = (LinearLayout) view.findViewById(R.id.ll_zqqk);
        ll_bsrl = (LinearLayout) view.findViewById(R.id.ll_bsrl);
        ll_fww = (LinearLayout) view.findViewById(R.id.ll_fww);
        ll_wssb = (LinearLayout) view.findViewById(R.id.ll_wssb);
        ll_skkp = (LinearLayout) view.findViewById(R.id.ll_skkp);
        ll_wsjf = (LinearLayout) view.findViewById(R.id.ll_wsjf);

        ll_xhaz.setOnClickListener(this);
        ll_zqqk.setOnClickListener(this);
        ll_bsrl.setOnClickListener(this);
        ll_fww.setOnClickListener(this);
        ll_wssb.setOnClickListener(this);
        ll_skkp.setOnClickListener(this);
        ll_wsjf.setOnClickListener(this);

        // AppConfig is static, so a status cached by any earlier check is redrawn here without a
        // request. Code "0" shows both rows normal, "1" the kp row abnormal, "2" the sb row
        // abnormal, "3" both abnormal, and "4" the failed panel.
        if (AppConfig.serverStatus != null) {
            if ("0".equals(AppConfig.serverStatus.getStatus())) {
                rl_start.setVisibility(View.GONE);
                rl_checking.setVisibility(View.GONE);
                rl_check_result.setVisibility(View.VISIBLE);
                rl_check_failed.setVisibility(View.GONE);
                iv_jiance_kp.setImageResource(R.mipmap.fuwu_jianc_zhengchang_icon_new);
                iv_jiance_sb.setImageResource(R.mipmap.fuwu_jianc_zhengchang_icon_new);
                tv_kp_status.setText("开票服务器正常");
                tv_sb_status.setText("申报服务器正常");
                // The getKhdupsj value is shown followed by a fixed suffix.
                tv_update_time.setText(AppConfig.serverStatus.getKhdupsj() + "更新");
                rl_check_result.setBackgroundColor(getResources().getColor(R.color.fuwu_zhengchang));
                // ifHidden is still false on first creation, so the else colour applies here
                // unless onHiddenChanged ran first.
                if (ifHidden) {
                    StatusBarCompat.setStatusBarColor(getActivity(), 0xFF4272FA);
                } else {
                    StatusBarCompat.setStatusBarColor(getActivity(), 0xFF3D5BF5);
                }
                // AppConfig.themeColor is static and gets the panel colour, never the hidden
                // colour chosen just above.
                AppConfig.themeColor = 0xFF3D5BF5;
            } else if ("1".equals(AppConfig.serverStatus.getStatus())) {
                rl_start.setVisibility(View.GONE);
                rl_checking.setVisibility(View.GONE);
                rl_check_result.setVisibility(View.VISIBLE);
                rl_check_failed.setVisibility(View.GONE);
                iv_jiance_kp.setImageResource(R.mipmap.fuwu_jianc_yichang_icon_new);
                iv_jiance_sb.setImageResource(R.mipmap.fuwu_jianc_zhengchang_icon_new);
                tv_kp_status.setText("开票服务器异常");
                tv_sb_status.setText("申报服务器正常");
                tv_update_time.setText(AppConfig.serverStatus.getKhdupsj() + "更新");
                rl_check_result.setBackgroundColor(getResources().getColor(R.color.fuwu_zhengchang));
                if (ifHidden) {
                    StatusBarCompat.setStatusBarColor(getActivity(), 0xFF4272FA);
                } else {
                    StatusBarCompat.setStatusBarColor(getActivity(), 0xFF3D5BF5);
                }
                AppConfig.themeColor = 0xFF3D5BF5;
            } else if ("2".equals(AppConfig.serverStatus.getStatus())) {
                rl_start.setVisibility(View.GONE);
                rl_checking.setVisibility(View.GONE);
                rl_check_result.setVisibility(View.VISIBLE);
                rl_check_failed.setVisibility(View.GONE);
                iv_jiance_kp.setImageResource(R.mipmap.fuwu_jianc_zhengchang_icon_new);
                iv_jiance_sb.setImageResource(R.mipmap.fuwu_jianc_yichang_icon_new);
                tv_kp_status.setText("开票服务器正常");
                tv_sb_status.setText("申报服务器异常");
                tv_update_time.setText(AppConfig.serverStatus.getKhdupsj() + "更新");
                rl_check_result.setBackgroundColor(getResources().getColor(R.color.fuwu_zhengchang));
                if (ifHidden) {
                    StatusBarCompat.setStatusBarColor(getActivity(), 0xFF4272FA);
                } else {
                    StatusBarCompat.setStatusBarColor(getActivity(), 0xFF3D5BF5);
                }
                AppConfig.themeColor = 0xFF3D5BF5;
            } else if ("3".equals(AppConfig.serverStatus.getStatus())) {
                rl_start.setVisibility(View.GONE);
                rl_checking.setVisibility(View.GONE);
                rl_check_result.setVisibility(View.VISIBLE);
                rl_check_failed.setVisibility(View.GONE);
                iv_jiance_kp.setImageResource(R.mipmap.fuwu_jianc_yichang_icon_new);
                iv_jiance_sb.setImageResource(R.mipmap.fuwu_jianc_yichang_icon_new);
                tv_kp_status.setText("开票服务器异常");
                tv_sb_status.setText("申报服务器异常");
                tv_update_time.setText(AppConfig.serverStatus.getKhdupsj() + "更新");
                rl_check_result.setBackgroundColor(getResources().getColor(R.color.fuwu_zhengchang));
            } else if ("4".equals(AppConfig.serverStatus.getStatus())) {
                rl_start.setVisibility(View.GONE);
                rl_checking.setVisibility(View.GONE);
                rl_check_result.setVisibility(View.GONE);
                rl_check_failed.setVisibility(View.VISIBLE);
                rl_check_failed.setBackgroundColor(getResources().getColor(R.color.fuwu_shibai));
                if (ifHidden) {
                    StatusBarCompat.setStatusBarColor(getActivity(), 0xFF4272FA);
                } else {
                    StatusBarCompat.setStatusBarColor(getActivity(), 0xFFE69114);
                }
                AppConfig.themeColor = 0xFFE69114;
            }
        } else {
            // With no cache, a check starts only when getNetworkType is not -1. Otherwise the
            // start panel would stay, but the block below replaces it.
            if (NetworkUtils.getNetworkType(getActivity()) != -1) {
                checkServer();
            }
        }
        // A type of -1 is treated as no network. This check runs after the cache branch, so it
        // overrides even a cached "0".
        if (NetworkUtils.getNetworkType(getActivity()) == -1) {
            rl_start.setVisibility(View.GONE);
            rl_checking.setVisibility(View.GONE);
            rl_check_result.setVisibility(View.GONE);
            rl_check_failed.setVisibility(View.VISIBLE);
            rl_check_failed.setBackgroundColor(getResources().getColor(R.color.fuwu_shibai));
            if (ifHidden) {
                StatusBarCompat.setStatusBarColor(getActivity(), 0xFF4272FA);
            } else {
                StatusBarCompat.setStatusBarColor(getActivity(), 0xFFE69114);
            }
            AppConfig.themeColor = 0xFFE69114;
        }


        // handler must exist before any message is sent. checkServer's thread touches handler only
        // after its 2.5 s sleep, and this call finishes within the same initview call.
        initHandle();


    }

    /**
     * Builds the RefreshHandler that turns network results into view changes. Message 1 starts a
     * new check. Message 2 redraws from ssmodel and then requests share info. Message 4 shows the
     * failed panel and then requests share info. Message 5 dismisses the loading dialog and opens
     * the share popup. super.handleMessage runs first for every message, including values this
     * switch ignores.
     */
    public void initHandle() throws Exception {
        handler = new RefreshHandler(getActivity(), client, urlstr, loadingDialog) {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // A reply that arrives after the fragment has left its screen has nothing to show.
                if (!FuwuFragmentNew2.this.isAdded()) return;
                switch (msg.what) {
                    case 1:
                        try {
                            checkServer();
                        } catch (Exception e) {
                            e.printStackTrace();

                        }


                        break;
                    case 2://状态信息已保存到ssmodel和AppConfig，更新UI显示

                        // checkServer's response callback sets ssmodel before sending 2, so this
                        // redraw shows the reply that caused it.
                        if ("0".equals(ssmodel.getStatus())) {
                            rl_start.setVisibility(View.GONE);
                            rl_checking.setVisibility(View.GONE);
                            rl_check_result.setVisibility(View.VISIBLE);
                            rl_check_failed.setVisibility(View.GONE);
                            iv_jiance_kp.setImageResource(R.mipmap.fuwu_jianc_zhengchang_icon_new);
                            iv_jiance_sb.setImageResource(R.mipmap.fuwu_jianc_zhengchang_icon_new);
                            tv_kp_status.setText("开票服务器正常");
                            tv_sb_status.setText("申报服务器正常");
                            tv_update_time.setText(ssmodel.getKhdupsj() + "更新");
                            rl_check_result.setBackgroundColor(getResources().getColor(R.color.fuwu_zhengchang));
                            if (ifHidden) {
                                StatusBarCompat.setStatusBarColor(getActivity(), 0xFF4272FA);
                            } else {
                                StatusBarCompat.setStatusBarColor(getActivity(), 0xFF3D5BF5);
                            }
                            AppConfig.themeColor = 0xFF3D5BF5;
                        } else if ("1".equals(ssmodel.getStatus())) {
                            // This branch does not touch rl_start; checkServer already hid it when
                            // the check began.
                            rl_checking.setVisibility(View.GONE);
                            rl_check_result.setVisibility(View.VISIBLE);
                            rl_check_failed.setVisibility(View.GONE);
                            iv_jiance_kp.setImageResource(R.mipmap.fuwu_jianc_yichang_icon_new);
                            iv_jiance_sb.setImageResource(R.mipmap.fuwu_jianc_zhengchang_icon_new);
                            tv_kp_status.setText("开票服务器异常");
                            tv_sb_status.setText("申报服务器正常");
                            tv_update_time.setText(ssmodel.getKhdupsj() + "更新");
                            rl_check_result.setBackgroundColor(getResources().getColor(R.color.fuwu_zhengchang));
                            if (ifHidden) {
                                StatusBarCompat.setStatusBarColor(getActivity(), 0xFF4272FA);
                            } else {
                                StatusBarCompat.setStatusBarColor(getActivity(), 0xFF3D5BF5);
                            }
                            AppConfig.themeColor = 0xFF3D5BF5;
                        } else if ("2".equals(ssmodel.getStatus())) {
                            rl_start.setVisibility(View.GONE);
                            rl_checking.setVisibility(View.GONE);
                            rl_check_result.setVisibility(View.VISIBLE);
                            rl_check_failed.setVisibility(View.GONE);
                            iv_jiance_kp.setImageResource(R.mipmap.fuwu_jianc_zhengchang_icon_new);
                            iv_jiance_sb.setImageResource(R.mipmap.fuwu_jianc_yichang_icon_new);
                            tv_kp_status.setText("开票服务器正常");
                            tv_sb_status.setText("申报服务器异常");
                            tv_update_time.setText(ssmodel.getKhdupsj() + "更新");
                            rl_check_result.setBackgroundColor(getResources().getColor(R.color.fuwu_zhengchang));
                            if (ifHidden) {
                                StatusBarCompat.setStatusBarColor(getActivity(), 0xFF4272FA);
                            } else {
                                StatusBarCompat.setStatusBarColor(getActivity(), 0xFF3D5BF5);
                            }
                            AppConfig.themeColor = 0xFF3D5BF5;
                        } else if ("3".equals(ssmodel.getStatus())) {
                            // As in initview, status "3" changes neither the status bar nor
                            // AppConfig.themeColor.
                            rl_start.setVisibility(View.GONE);
                            rl_checking.setVisibility(View.GONE);
                            rl_check_result.setVisibility(View.VISIBLE);
                            rl_check_failed.setVisibility(View.GONE);
                            iv_jiance_kp.setImageResource(R.mipmap.fuwu_jianc_yichang_icon_new);
                            iv_jiance_sb.setImageResource(R.mipmap.fuwu_jianc_yichang_icon_new);
                            tv_kp_status.setText("开票服务器异常");
                            tv_sb_status.setText("申报服务器异常");
                            tv_update_time.setText(ssmodel.getKhdupsj() + "更新");
                            rl_check_result.setBackgroundColor(getResources().getColor(R.color.fuwu_zhengchang));
                        } else if ("4".equals(ssmodel.getStatus())) {
                            rl_start.setVisibility(View.GONE);
                            rl_checking.setVisibility(View.GONE);
                            rl_check_result.setVisibility(View.GONE);
                            rl_check_failed.setVisibility(View.VISIBLE);
                            rl_check_failed.setBackgroundColor(getResources().getColor(R.color.fuwu_shibai));
                            if (ifHidden) {
                                StatusBarCompat.setStatusBarColor(getActivity(), 0xFF4272FA);
                            } else {
                                StatusBarCompat.setStatusBarColor(getActivity(), 0xFFE69114);
                            }
                            AppConfig.themeColor = 0xFFE69114;
                        }

                        // Share info is requested after every redraw, so AppConfig.shareModel
                        // follows the id and times of the latest status.
                        try {
                            ServerShare();
                        } catch (Exception e) {
                            e.printStackTrace();

                        }

                        break;
                    // Sent after a failed request, and after a reply whose handled text is
                    // "false". ServerShare then reads the current ssmodel, which after a failure
                    // is the previous reply or the onCreateView placeholder.
                    case 4:
                        rl_start.setVisibility(View.GONE);
                        rl_checking.setVisibility(View.GONE);
                        rl_check_result.setVisibility(View.GONE);
                        rl_check_failed.setVisibility(View.VISIBLE);
                        if (ifHidden) {
                            StatusBarCompat.setStatusBarColor(getActivity(), 0xFF4272FA);
                        } else {
                            StatusBarCompat.setStatusBarColor(getActivity(), 0xFFE69114);
                        }
                        AppConfig.themeColor = 0xFFE69114;
                        try {
                            ServerShare();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                    // Re-enables ll_share_server and opens the share popup anchored to it at the
                    // bottom, dimming the window to half alpha; PopupDismissListener restores it.
                    case 5:
                        loadingDialog.dismiss();

                        ll_share_server.setEnabled(true);
                        ll_share_server.setClickable(true);
                        mPopupWindow.showAtLocation(ll_share_server, Gravity.BOTTOM, 0, 0);
                        backgroundAlpha(0.5f);

                        break;

                    default:
                        break;
                }
            }
        };
    }

    /**
     * Shows the animated checking panel, then a new thread waits 2500 ms and posts the init
     * request; results reach the views only through handler. Each call starts its own thread and
     * request, and nothing here cancels an earlier one. Three quick taps can therefore deliver
     * three replies, each redrawing the panels.
     */
    public void checkServer() throws Exception {
        // Points Fresco at the packaged checking image and plays its animation as soon as it
        // loads.
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri_checking)//设置uri
                .setAutoPlayAnimations(true)//设置自动播放
                .build();
        sdv_checking_gif.setController(controller);
        rl_start.setVisibility(View.GONE);
        rl_checking.setVisibility(View.VISIBLE);
        rl_check_result.setVisibility(View.GONE);
        rl_check_failed.setVisibility(View.GONE);
        // Forces the default blue while checking, whatever colour the previous panel set.
        StatusBarCompat.setStatusBarColor(getActivity(), 0xFF3D5BF5);
        // params names the service. extras goes in the same argument slot that ServerShare uses
        // for its content map.
        final Map params = new HashMap<>();
        final Map extras = new HashMap<>();
        extras.put("screen", "server");
        params.put("mode", "native");
        params.put("service", "init");

        new Thread() {
            public void run() {
                try {
                    // The request starts only after this pause, so the checking panel stays up at
                    // least 2.5 s even when the server replies quickly.
                    sleep(2500);

                    String postUrl = "http://www.service.example/zstapp";
                    // The callback methods run on OkHttp threads, so they only store models and
                    // post to handler.
                    HttpClient.getInstance(getActivity()).postWithContent(postUrl, params, extras, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // Status "4" is stored globally before notifying, so later initview
                            // and onHiddenChanged calls also show the failed panel.
                            AppConfig.serverStatus = new ServerStatusModel();
                            AppConfig.serverStatus.setStatus("4");
                            Message msg = new Message();
                            // 52 matches no case in this fragment's switch and reaches only
                            // RefreshHandler's own handleMessage.
                            msg.what = 52;
                            handler.sendMessage(msg);
                            handler.sendEmptyMessage(4);
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {

                            // handleResponse also receives handler. Text "false" counts as failure
                            // and sends 4; any other text is parsed as a ServerStatusModel.
                            String result = ResponseHandler.handleResponse(response, handler);
                            if (result != "false") {
                                Gson gsonssmodel = new Gson();
                                ssmodel = gsonssmodel.fromJson(result, new TypeToken<ServerStatusModel>() {
                                }.getType());//返回JSON数据解析成mode
                                // Stored in both the field and the static cache, so later redraws,
                                // in this or another instance, need no request.
                                AppConfig.serverStatus = ssmodel;
                                handler.sendEmptyMessage(2);
                            } else {
                                handler.sendEmptyMessage(4);
                            }

                        }
                    });


                } catch (Exception e) {
                    // Only an interrupted sleep or a synchronous throw from postWithContent lands
                    // here; exceptions inside the callbacks happen later on other threads.
                    e.printStackTrace();

                }

            }
        }.start();


    }

    /**
     * Opens a server page for the stored user in WebBasiceActivity instead of calling the server
     * directly. The JSON of mode, service and content.username goes through DesUtils.encryptDes,
     * then three characters are percent-escaped so the value survives in a query string. onClick
     * calls this only with a non-empty stored value; onActivityResult calls it after a successful
     * login.
     */
    public void getXinhuanzhuang() throws Exception {

        final Map params = new HashMap<>();//收集参数添加全局
        Map content = new HashMap<>();
        String nsrsbh = (String) SharedPrefs.get(getActivity(), "nsrsbh", "");
        content.put("username", nsrsbh);
        params.put("mode", "web");
        params.put("service", "fwyy");

        Gson gson = new Gson();
        // Logged before content is added, so this line shows only mode and service.
        Log.i("before_encryt_param", params.toString());
        params.put("content", content);
        // Gson writes the nested map as an object. Key order follows HashMap iteration and is not
        // fixed.
        String before_encryt = gson.toJson(params);
        Log.i("before_encryt_json", before_encryt);

        try {
            String up = DesUtils.encryptDes(before_encryt);
            Log.i("up--------------------", up);
            // Only /, = and + are escaped. For example, "ab+c=" becomes "ab%2Bc%3D". Query parsing
            // would otherwise read + as a space and = as a separator.
            up = up.replace("/", "%2F");
            up = up.replace("=", "%3D");
            up = up.replace("+", "%2B");
            String url = "http://www.service.example/zstapp?params=" + up;
            Log.i("url------------------", url);
            Intent intent_start = new Intent();
            intent_start.setClass(getActivity(), WebBasiceActivity.class);
            intent_start.putExtra("url", url);
            // This fragment passes the title under "tital" to the web screens and under "title" to
            // ShenbaoActivity and KaipiaoActivity; keep each spelling when changing a caller.
            intent_start.putExtra("tital", "新户安装");
            startActivity(intent_start);


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Requests share details for the current ssmodel and caches the parsed ShareModel in
     * AppConfig.shareModel; the ll_share_server click does nothing until that cache is set.
     * Handler messages 2 and 4 both call this. A network failure only posts message 52 and keeps
     * the previous share model.
     */
    public void ServerShare() throws Exception {
        final Map<String, Object> params = new HashMap<>();
        Map<String, Object> content = new HashMap<>();
        // Reads ssmodel as it is now, so the share request matches whatever status was last
        // stored.
        content.put("id", ssmodel.getId());
        content.put("timer", ssmodel.getKhdupsj());
        content.put("nowtime", ssmodel.getUpsj());
        content.put("type", "server");
        params.put("mode", "native");
        params.put("service", "shareinfo");

        String postUrl = "http://www.service.example/zstapp";
        HttpClient.getInstance(getActivity()).postWithContent(postUrl, params, content, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message msg = new Message();
                msg.what = 52;
                handler.sendMessage(msg);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = ResponseHandler.handleResponse(response, handler);
                // Same "false" test as in checkServer; on that path nothing is stored and no
                // message is sent.
                if (result != "false") {
                    Gson gsonssmodel = new Gson();
                    shareModel = gsonssmodel.fromJson(result, new TypeToken<ShareModel>() {
                    }.getType());//返回JSON数据解析成mode
                    AppConfig.shareModel = shareModel;
                }

            }
        });
    }


    @Override
    public void onClick(View v) {
        Intent intent_start = new Intent();
        String title = getString(R.string.shareMsg);
        switch (v.getId()) {
            case R.id.ll_xhaz:
                // When the stored value is empty, the user goes to LoginActivity with request 1
                // instead. jumpTo remembers this tile so onActivityResult can run it when
                // LoginActivity returns 99.
                if (!"".equals(SharedPrefs.get(getActivity(), "nsrsbh", ""))) {
                    try {
                        getXinhuanzhuang();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    jumpTo = 1;
                    Toast.makeText(getActivity(), "登录后使用该功能。", Toast.LENGTH_SHORT).show();
                    intent_start.setClass(getActivity(), LoginActivity.class);
                    startActivityForResult(intent_start, 1);

                }
                break;
            case R.id.ll_fww:
                intent_start.setClass(getActivity(), WebBasiceActivity.class);
                intent_start.putExtra("tital", "服务网");
                intent_start.putExtra("url", "http://www.service.example");
                startActivity(intent_start);
                break;
            case R.id.ll_wssb:
                intent_start.setClass(getActivity(), ShenbaoActivity.class);
                intent_start.putExtra("title", "网上申报");
                // onActivityResult answers request 110: result 111 calls
                // FristActivity.jumpToWenbaFromShenbao(0).
                startActivityForResult(intent_start, 110);
                break;
            case R.id.ll_skkp:
                intent_start.setClass(getActivity(), KaipiaoActivity.class);
                intent_start.putExtra("title", "税控开票");
                // onActivityResult answers request 108: result 109 calls
                // FristActivity.jumpToWenbaFromKaipiao(1).
                startActivityForResult(intent_start, 108);
                break;
            case R.id.tv_start_jiance:
                try {
                    // Start and both restart buttons run the same check; any exception is only
                    // logged.
                    checkServer();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_restart_failed_jiance:
                try {
                    checkServer();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_restart_jiance:
                try {
                    checkServer();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_share_server:
                // Nothing happens until a ServerShare reply has filled AppConfig.shareModel. The
                // summary goes into wdm's brief field.
                if (AppConfig.shareModel != null) {
                    wdm.setId(AppConfig.shareModel.getId());
                    wdm.setTitle(AppConfig.shareModel.getTitle());
                    wdm.setBreif(AppConfig.shareModel.getSummary());
                    wdm.setImg(AppConfig.shareModel.getImg());
                    wdm.setLink(AppConfig.shareModel.getLink());
                    // Recreated with the freshly filled wdm; the four share rows below call this
                    // instance.
                    shareTools = new ShareTools_new(getActivity(), wdm);
                    mPopupWindow.showAtLocation(ll_share_server, Gravity.BOTTOM, 0, 0);
                    backgroundAlpha(0.5f);
                }
                break;
            case R.id.ll_zqqk:
                // Every field this class ever sets on wdm is reset here, so values from an earlier
                // share or tile are not carried into this page.
                wdm.setId("");
                wdm.setType("wz");
                wdm.setImg("");
                wdm.setBreif("抄报、清卡成功与否如何查看？正确的抄报流程祝您顺利清卡！");
                // The link is a fixed query that is already percent-escaped and is passed on
                // unchanged.
                wdm.setLink("http://www.service.example/zstapp?params=%2FO5VEuP53%2BWqeopc9K5F1VM9cHFSt7skYkaNuWT%2BEhMGUMsXchv6yPFw906k8tzz");
                wdm.setTitle("征期清卡");
                intent_start.setClass(getActivity(), WebBasiceDetailActivity.class);
                intent_start.putExtra("tital", "征期清卡");
                intent_start.putExtra("wdm", wdm);
                startActivity(intent_start);
                break;
            case R.id.ll_wsjf:
                // Same login gate as ll_xhaz, resumed as jumpTo 3.
                if (!"".equals(SharedPrefs.get(getActivity(), "nsrsbh", ""))) {
                    Intent intent_wsjf = new Intent();
                    intent_wsjf.setClass(getActivity(), WsjfListActivity.class);
                    startActivity(intent_wsjf);
                } else {
                    jumpTo = 3;
                    Toast.makeText(getActivity(), "登录后使用该功能。", Toast.LENGTH_SHORT).show();
                    intent_start.setClass(getActivity(), LoginActivity.class);
                    startActivityForResult(intent_start, 1);

                }

                break;
            case R.id.ll_bsrl:
                wdm.setId("41063");
                wdm.setType("sx");
                wdm.setImg("");
                // Fixed query, already escaped; title and brief are blanked rather than left from
                // the last use of wdm.
                wdm.setLink("http://www.service.example/zstapp?params=%2FO5VEuP53%2BUZBwRlJP27O5Xv23wUOf%2FqkA5c8xi3MaoMTs5%2BjpCPT1M9cHFSt7skYkaNuWT%2BEhND%0D%0AtX0XRVPc8uIsFGQ3LwNS");
                wdm.setTitle("");
                wdm.setBreif("");
                intent_start.setClass(getActivity(), WebBasiceDetailActivity.class);
                intent_start.putExtra("tital", "办税日历");
                intent_start.putExtra("wdm", wdm);
                startActivity(intent_start);
                break;
            case R.id.ll_weixin:
                // Each share row closes the popup, restores the window alpha, then sends wdm with
                // the shareMsg title to its own target.
                mPopupWindow.dismiss();
                backgroundAlpha(1f);
                shareTools.shareWebToWechat(title, wdm);
                break;
            case R.id.ll_friendster:
                mPopupWindow.dismiss();
                backgroundAlpha(1f);
                shareTools.shareWebToMoments(title, wdm);
                break;
            case R.id.ll_qqfriend:
                mPopupWindow.dismiss();
                backgroundAlpha(1f);
                shareTools.shareWebToQq(title, wdm);
                break;
            case R.id.ll_qqspace:
                mPopupWindow.dismiss();
                backgroundAlpha(1f);
                shareTools.shareWebToQzone(title, wdm);
                break;
            case R.id.ll_cancel:
                // Dismissing also fires PopupDismissListener, which sets alpha 1 too.
                mPopupWindow.dismiss();
                backgroundAlpha(1f);
                break;
            default:
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Stored before anything else, so handler redraws that arrive while hidden use 0xFF4272FA.
        ifHidden = hidden;
        if (!hidden) {
            try {
                if (AppConfig.serverStatus != null) {
                    if ("0".equals(AppConfig.serverStatus.getStatus())) {
                        rl_start.setVisibility(View.GONE);
                        rl_checking.setVisibility(View.GONE);
                        rl_check_result.setVisibility(View.VISIBLE);
                        rl_check_failed.setVisibility(View.GONE);
                        iv_jiance_kp.setImageResource(R.mipmap.fuwu_jianc_zhengchang_icon_new);
                        iv_jiance_sb.setImageResource(R.mipmap.fuwu_jianc_zhengchang_icon_new);
                        tv_kp_status.setText("开票服务器正常");
                        tv_sb_status.setText("申报服务器正常");
                        tv_update_time.setText(AppConfig.serverStatus.getKhdupsj() + "更新");
                        rl_check_result.setBackgroundColor(getResources().getColor(R.color.fuwu_zhengchang));
                        if (ifHidden) {
                            StatusBarCompat.setStatusBarColor(getActivity(), 0xFF4272FA);
                        } else {
                            StatusBarCompat.setStatusBarColor(getActivity(), 0xFF3D5BF5);
                        }
                        AppConfig.themeColor = 0xFF3D5BF5;
                    } else if ("1".equals(AppConfig.serverStatus.getStatus())) {
                        rl_start.setVisibility(View.GONE);
                        rl_checking.setVisibility(View.GONE);
                        rl_check_result.setVisibility(View.VISIBLE);
                        rl_check_failed.setVisibility(View.GONE);
                        iv_jiance_kp.setImageResource(R.mipmap.fuwu_jianc_yichang_icon_new);
                        iv_jiance_sb.setImageResource(R.mipmap.fuwu_jianc_zhengchang_icon_new);
                        tv_kp_status.setText("开票服务器异常");
                        tv_sb_status.setText("申报服务器正常");
                        tv_update_time.setText(AppConfig.serverStatus.getKhdupsj() + "更新");
                        rl_check_result.setBackgroundColor(getResources().getColor(R.color.fuwu_zhengchang));
                        if (ifHidden) {
                            StatusBarCompat.setStatusBarColor(getActivity(), 0xFF4272FA);
                        } else {
                            StatusBarCompat.setStatusBarColor(getActivity(), 0xFF3D5BF5);
                        }
                        AppConfig.themeColor = 0xFF3D5BF5;
                    } else if ("2".equals(AppConfig.serverStatus.getStatus())) {
                        rl_start.setVisibility(View.GONE);
                        rl_checking.setVisibility(View.GONE);
                        rl_check_result.setVisibility(View.VISIBLE);
                        rl_check_failed.setVisibility(View.GONE);
                        iv_jiance_kp.setImageResource(R.mipmap.fuwu_jianc_zhengchang_icon_new);
                        iv_jiance_sb.setImageResource(R.mipmap.fuwu_jianc_yichang_icon_new);
                        tv_kp_status.setText("开票服务器正常");
                        tv_sb_status.setText("申报服务器异常");
                        tv_update_time.setText(AppConfig.serverStatus.getKhdupsj() + "更新");
                        rl_check_result.setBackgroundColor(getResources().getColor(R.color.fuwu_zhengchang));
                        if (ifHidden) {
                            StatusBarCompat.setStatusBarColor(getActivity(), 0xFF4272FA);
                        } else {
                            StatusBarCompat.setStatusBarColor(getActivity(), 0xFF3D5BF5);
                        }
                        AppConfig.themeColor = 0xFF3D5BF5;
                    } else if ("3".equals(AppConfig.serverStatus.getStatus())) {
                        // Unlike initview and the handler, status "3" here also sets the status
                        // bar and AppConfig.themeColor to blue.
                        rl_start.setVisibility(View.GONE);
                        rl_checking.setVisibility(View.GONE);
                        rl_check_result.setVisibility(View.VISIBLE);
                        rl_check_failed.setVisibility(View.GONE);
                        iv_jiance_kp.setImageResource(R.mipmap.fuwu_jianc_yichang_icon_new);
                        iv_jiance_sb.setImageResource(R.mipmap.fuwu_jianc_yichang_icon_new);
                        tv_kp_status.setText("开票服务器异常");
                        tv_sb_status.setText("申报服务器异常");
                        tv_update_time.setText(AppConfig.serverStatus.getKhdupsj() + "更新");
                        rl_check_result.setBackgroundColor(getResources().getColor(R.color.fuwu_zhengchang));
                        if (ifHidden) {
                            StatusBarCompat.setStatusBarColor(getActivity(), 0xFF4272FA);
                        } else {
                            StatusBarCompat.setStatusBarColor(getActivity(), 0xFF3D5BF5);
                        }
                        AppConfig.themeColor = 0xFF3D5BF5;
                    } else if ("4".equals(AppConfig.serverStatus.getStatus())) {
                        rl_start.setVisibility(View.GONE);
                        rl_checking.setVisibility(View.GONE);
                        rl_check_result.setVisibility(View.GONE);
                        rl_check_failed.setVisibility(View.VISIBLE);
                        rl_check_failed.setBackgroundColor(getResources().getColor(R.color.fuwu_shibai));
                        if (ifHidden) {
                            StatusBarCompat.setStatusBarColor(getActivity(), 0xFF4272FA);
                        } else {
                            StatusBarCompat.setStatusBarColor(getActivity(), 0xFFE69114);
                        }
                        AppConfig.themeColor = 0xFFE69114;
                    }
                }
                // As in initview, a network type of -1 replaces whatever the cache drew with the
                // failed panel.
                if (NetworkUtils.getNetworkType(getActivity()) == -1) {
                    rl_start.setVisibility(View.GONE);
                    rl_checking.setVisibility(View.GONE);
                    rl_check_result.setVisibility(View.GONE);
                    rl_check_failed.setVisibility(View.VISIBLE);
                    rl_check_failed.setBackgroundColor(getResources().getColor(R.color.fuwu_shibai));
                    if (ifHidden) {
                        StatusBarCompat.setStatusBarColor(getActivity(), 0xFF4272FA);
                    } else {
                        StatusBarCompat.setStatusBarColor(getActivity(), 0xFFE69114);
                    }
                    AppConfig.themeColor = 0xFFE69114;
                }
            } catch (Exception e) {
                // Exceptions from the redraw are only logged, and the panels stay as they were.
                e.printStackTrace();
            }


        }
    }


    private void startPermissionsActivity() {
        // Asks for the camera and storage permissions through PermissionsActivity, started from
        // the host activity with REQUEST_CODE.
        PermissionsActivity.startActivityForResult(getActivity(), REQUEST_CODE, PERMISSIONS);
    }

    /**
     * Set just before LoginActivity starts with request 1. On result 99, 1 resumes
     * getXinhuanzhuang, 2 the permission-checked photo screen and 3 WsjfListActivity; 0 resumes
     * nothing.
     */
    int jumpTo = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles three request codes; any other code, or any other result code for these three,
        // is ignored.
        switch (requestCode) {
            case 1:
                if (resultCode == 99) {
                    // One intent serves cases 2 and 3.
                    Intent intent_kaishi = new Intent();
                    switch (jumpTo) {
                        case 1:
                            //这里执行性返回成功后进入新户安装
                            try {
                                getXinhuanzhuang();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 2:
                            // If any listed permission is missing, permissions are requested
                            // instead and the photo screen is not opened on this pass.
                            if (mPermissionsChecker.lacksAnyPermission(PERMISSIONS)) {
                                startPermissionsActivity();
                            } else {
                                intent_kaishi.setClass(getActivity(), PhonephotosActivity.class);
                                startActivity(intent_kaishi);
                            }
                            break;
                        case 3:
                            //网上缴费
                            intent_kaishi.setClass(getActivity(), WsjfListActivity.class);

                            startActivity(intent_kaishi);
                            break;
                    }

                }
                break;
            case 110:
                if (resultCode == 111) {
                    // Calls FristActivity's static method with index 0 after ShenbaoActivity
                    // returns 111.
                    FristActivity.jumpToWenbaFromShenbao(0);
                }
                break;
            case 108:
                if (resultCode == 109) {
                    // Calls FristActivity's static method with index 1 after KaipiaoActivity
                    // returns 109.
                    FristActivity.jumpToWenbaFromKaipiao(1);
                }
                break;
        }
    }


    //分享弹出布局
    public void initPopUpWindow() {

        // This view is the popup's own layout and shadows the fragment's view field; the share
        // rows are looked up in it. The popup spans the full width, is as tall as its content, and
        // is focusable through the last constructor argument.
        View view = getActivity().getLayoutInflater().inflate(R.layout.layout_share, null);//引入弹窗布局
        mPopupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // An empty BitmapDrawable background lets outside taps dismiss the popup on older platform
        // versions, which ignore setOutsideTouchable when there is no background.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));

        // 设置好参数之后再show
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(this.getResources(), (Bitmap) null));
        // Any dismissal, outside taps included, restores the window alpha through this listener.
        mPopupWindow.setOnDismissListener(new PopupDismissListener());
        ll_weixin = (LinearLayout) view.findViewById(R.id.ll_weixin);
        ll_friendster = (LinearLayout) view.findViewById(R.id.ll_friendster);
        ll_qqfriend = (LinearLayout) view.findViewById(R.id.ll_qqfriend);
        ll_qqspace = (LinearLayout) view.findViewById(R.id.ll_qqspace);
        ll_cancel = (LinearLayout) view.findViewById(R.id.ll_cancel);
        ll_weixin.setOnClickListener(this);
        ll_friendster.setOnClickListener(this);
        ll_qqfriend.setOnClickListener(this);
        ll_qqspace.setOnClickListener(this);
        ll_cancel.setOnClickListener(this);
    }


    /**
     * An inner class, so it can call backgroundAlpha on this fragment.
     */
    class PopupDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    /**
     * 设置添加黑色背景
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole host window, not just this fragment: 0.5 dims everything
        // behind the popup and 1 restores it. The value is not range-checked here.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

}
