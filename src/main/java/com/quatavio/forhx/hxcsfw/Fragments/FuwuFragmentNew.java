/*
 * Runs a service screen that checks two remote servers, shows the outcome in one of four header
 * panels, and opens web pages or activities from a grid of entries. checkServer shows the checking
 * panel and waits on a worker thread before posting to the endpoint. Its OkHttp callback stores
 * the parsed ServerStatusModel in ssmodel and AppConfig.serverStatus, then sends message 2 or 4 to
 * the RefreshHandler, which redraws the header and calls ServerShare. ServerShare fills
 * AppConfig.shareModel, and the share button needs that before it will open the popup. initview
 * and onHiddenChanged redraw from the cached AppConfig.serverStatus, and login-gated entries
 * resume in onActivityResult through jumpTo.
 */
package com.quatavio.forhx.hxcsfw.Fragments;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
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
 * One onClick serves both the main layout and the share popup and dispatches on view id, so ids in
 * fragment_fuwu_new and layout_share must not collide. Header state is shared through static
 * AppConfig fields, so other screens can see what this one writes.
 */
public class FuwuFragmentNew extends Fragment implements View.OnClickListener {
    /**
     * Root inflated in onCreateView. initview looks up every header and grid view through it, so
     * initview only works after inflation has assigned this field.
     */
    View view;
    //自动检测状态头部
    RelativeLayout rl_start, rl_checking, rl_check_result, rl_check_failed;

    /**
     * All three of these text buttons lead to checkServer in onClick: one starts a first check,
     * one repeats it from the result panel, and one repeats it from the failed panel.
     */
    TextView tv_start_jiance, tv_restart_jiance, tv_restart_failed_jiance;

    SimpleDraweeView sdv_checking_gif;

    /**
     * The result panel holds two icon/text pairs. The status code decides which pair gets the
     * yichang icon and which gets the zhengchang icon.
     */
    ImageView iv_jiance_kp, iv_jiance_sb;

    TextView tv_kp_status, tv_sb_status, tv_update_time;

    /**
     * Share entry in the header. Its click opens the share popup only when AppConfig.shareModel is
     * non-null, which needs a successful ServerShare reply first.
     */
    LinearLayout ll_share_server;

    private LinearLayout ll_weixin,        //微信
            ll_friendster,        //朋友圈
            ll_qqfriend,        //qq
            ll_qqspace;    //qq空间

    private LinearLayout ll_cancel;        //取消按钮

    //框架模块
    LinearLayout ll_sjpfw, ll_zxkf,
            ll_xhaz, ll_gzxf, ll_zqqk, ll_kpsj, ll_bsrl, ll_fww, ll_wssb, ll_skkp, ll_rzgx;

    LinearLayout ll_fwzs, ll_pzbgl, ll_cszx, ll_fxzc, ll_hyqk, ll_cspx, ll_jsfw, ll_wsjf;
    //会员入口
    ImageView iv_csthy, iv_ysthy;

    Uri uri_start = Uri.parse("res://" + MyApplication.getAppContext().getPackageName() + "/" + R.mipmap.fuwu_jiance_start),
            uri_zhengchang = Uri.parse("res://" + MyApplication.getAppContext().getPackageName() + "/" + R.mipmap.fuwu_jianc_zhengchang_icon_new),
            uri_yichang = Uri.parse("res://" + MyApplication.getAppContext().getPackageName() + "/" + R.mipmap.fuwu_jianc_yichang_icon_new),
            uri_shibai = Uri.parse("res://" + MyApplication.getAppContext().getPackageName() + "/" + R.mipmap.shouye_shibai_icon),
            uri_checking = Uri.parse("res://" + MyApplication.getAppContext().getPackageName() + "/" + R.mipmap.shouye_zhongwu_icon);

    /**
     * Pop-up shown from the ll_zxkf entry. It is built once per onCreateView, with the host
     * activity passed for both constructor arguments.
     */
    KefuPopwindow kefuPopwindow;

    /**
     * Configured in initview as non-cancelable, so neither back nor an outside touch closes it. It
     * is handed to RefreshHandler, and handler case 5 dismisses it before showing the share popup.
     */
    LoadingDialog loadingDialog;

    /**
     * Checked through mPermissionsChecker before PhonephotosActivity is opened. That happens both
     * on a direct click on ll_sjpfw and when that click is resumed after login.
     */
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    /**
     * Built in onCreateView from the host activity. Only the photo flow queries it, in onClick and
     * again in onActivityResult.
     */
    private PermissionsChecker mPermissionsChecker;
    private static ConfigMarker urlstr;
    /**
     * Request code handed to PermissionsActivity when camera or storage permission is lacking.
     */
    private static final int REQUEST_CODE = 0;

    FileHelper fileHelper;

    /**
     * Replaced by each successful parse on the OkHttp callback thread, then read by handler case 2
     * and by ServerShare. onFailure does not touch it, so after a failed check it still holds the
     * last parsed model, or the empty one from onCreateView.
     */
    ServerStatusModel ssmodel;
    /**
     * Written by the ServerShare callback together with AppConfig.shareModel. onClick reads only
     * the AppConfig copy.
     */
    ShareModel shareModel;

    /**
     * The same WebDetailModel is reused by every web-detail entry and by the share button. Each
     * click therefore sets the fields it needs before putting it into an Intent or into
     * ShareTools_new.
     */
    private WebDetailModel wdm;

    /**
     * Created only by the ll_share_server click, so it stays null until that click has happened
     * with share data present. The share buttons test for null before using it.
     */
    ShareTools_new shareTools;

    /**
     * Mirrors the last onHiddenChanged value. In the redraw branches it picks the status bar
     * colour: when true, every branch uses 66,114,250 instead of the state's own colour.
     */
    boolean ifHidden = false;

    /**
     * Created in initHandle. Network callbacks post here instead of touching views, because OkHttp
     * runs Callback methods on its own thread.
     */
    RefreshHandler handler;
    private static HttpClient client;

    /**
     * Remembers which login-gated entry sent the user to LoginActivity: 1 for ll_xhaz, 2 for
     * ll_sjpfw, 3 for ll_wsjf. onActivityResult reads it for request code 1 to resume that entry,
     * and it starts at 0, which resumes nothing.
     */
    int jumpTo=0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Status bar gets the normal colour first; initview may then overwrite it with the cached
        // state's colour or the failed colour.
        StatusBarCompat.setStatusBarColor(getActivity(), Color.argb(255, 61, 91, 245));

        view = inflater.inflate(R.layout.fragment_fuwu_new, container, false);
        // These objects are created before initview. initview can start checkServer, whose replies
        // reach code that reads ssmodel, and clicks that may come at any time use wdm and
        // mPermissionsChecker.
        wdm = new WebDetailModel();
        mPermissionsChecker = new PermissionsChecker(getActivity());
        // If FileHelper construction throws, the stack trace is printed and fileHelper stays null;
        // the rest of the screen is still built.
        try {
            fileHelper = new FileHelper(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }

        kefuPopwindow = new KefuPopwindow(getActivity(), getActivity());
        ssmodel = new ServerStatusModel();
        shareModel = new ShareModel();

        // Any exception inside initview stops it at that point, which can skip click binding and
        // initHandle. The view is still returned, and initPopUpWindow still runs because it sits
        // outside this try.
        try {
            initview();
        } catch (Exception e) {
            e.printStackTrace();
        }
        initPopUpWindow();

        return view;
    }

    /**
     * Binds every header and grid view, picks the header state from the cached
     * AppConfig.serverStatus or starts a fresh check, and creates the handler last. It runs once
     * per onCreateView.
     */
    private void initview() throws Exception {
        loadingDialog = new LoadingDialog(getActivity());
        // The dialog's text is set here, but nothing in this class shows it; handler case 5 only
        // dismisses it.
        loadingDialog.setMessage("服务器状态获取中...");
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);

        //分享
        ll_share_server = (LinearLayout) view.findViewById(R.id.ll_share_server);
        ll_share_server.setOnClickListener(this);

        //服务器状态检测头部
        rl_start = (RelativeLayout) view.findViewById(R.id.rl_start);
        rl_checking = (RelativeLayout) view.findViewById(R.id.rl_checking);
        rl_check_result = (RelativeLayout) view.findViewById(R.id.rl_check_result);
        rl_check_failed = (RelativeLayout) view.findViewById(R.id.rl_check_failed);
        // Start panel is the default. The cached-status branch below replaces it when a known code
        // is cached, and an unknown code leaves it in place.
        rl_start.setVisibility(View.VISIBLE);
        rl_checking.setVisibility(View.GONE);
        rl_check_result.setVisibility(View.GONE);
        rl_check_failed.setVisibility(View.GONE);

        tv_start_jiance = (TextView) view.findViewById(R.id.tv_start_jiance);
        tv_restart_jiance = (TextView) view.findViewById(R.id.tv_restart_jiance);
        tv_restart_failed_jiance = (TextView) view.findViewById(R.id.tv_restart_failed_jiance);
        tv_start_jiance.setOnClickListener(this);
        tv_restart_jiance.setOnClickListener(this);
        tv_restart_failed_jiance.setOnClickListener(this);

        sdv_checking_gif = (SimpleDraweeView) view.findViewById(R.id.sdv_checking_gif);
        iv_jiance_kp = (ImageView) view.findViewById(R.id.iv_jiance_kp);
        iv_jiance_sb = (ImageView) view.findViewById(R.id.iv_jiance_sb);
        tv_kp_status = (TextView) view.findViewById(R.id.tv_kp_status);
        tv_sb_status = (TextView) view.findViewById(R.id.tv_sb_status);
        tv_update_time = (TextView) view.findViewById(R.id.tv_update_time);

        //点击框架的响应
        //拍照服务，客服
        ll_sjpfw = (LinearLayout) view.findViewById(R.id.ll_sjpfw);
        ll_zxkf = (LinearLayout) view.findViewById(R.id.ll_zxkf);
        //新户安装
        ll_xhaz = (LinearLayout) view.findViewById(R.id.ll_xhaz);
        //故障修复，征期清卡，开票升级
        ll_gzxf = (LinearLayout) view.findViewById(R.id.ll_gzxf);

        ll_zqqk = (LinearLayout) view.findViewById(R.id.ll_zqqk);

        ll_kpsj = (LinearLayout) view.findViewById(R.id.ll_kpsj);
        //办税日历
        ll_bsrl = (LinearLayout) view.findViewById(R.id.ll_bsrl);
        //服务网，网上申报,税控开票
        ll_fww = (LinearLayout) view.findViewById(R.id.ll_fww);
        ll_wssb = (LinearLayout) view.findViewById(R.id.ll_wssb);
        ll_skkp = (LinearLayout) view.findViewById(R.id.ll_skkp);
        ll_rzgx = (LinearLayout) view.findViewById(R.id.ll_rzgx);

        ll_fwzs = (LinearLayout) view.findViewById(R.id.ll_fwzs);
        ll_pzbgl = (LinearLayout) view.findViewById(R.id.ll_pzbgl);
        ll_cszx = (LinearLayout) view.findViewById(R.id.ll_cszx);
        ll_fxzc = (LinearLayout) view.findViewById(R.id.ll_fxzc);
        ll_hyqk = (LinearLayout) view.findViewById(R.id.ll_hyqk);
        ll_cspx = (LinearLayout) view.findViewById(R.id.ll_cspx);
        ll_jsfw = (LinearLayout) view.findViewById(R.id.ll_jsfw);
        ll_wsjf = (LinearLayout) view.findViewById(R.id.ll_wsjf);
        //会员入口
        iv_csthy = (ImageView) view.findViewById(R.id.iv_csthy);
        iv_ysthy = (ImageView) view.findViewById(R.id.iv_ysthy);

        //绑定点击事件
        ll_sjpfw.setOnClickListener(this);
        ll_zxkf.setOnClickListener(this);
        ll_xhaz.setOnClickListener(this);
        ll_gzxf.setOnClickListener(this);
        ll_zqqk.setOnClickListener(this);
        ll_kpsj.setOnClickListener(this);
        ll_bsrl.setOnClickListener(this);
        ll_fww.setOnClickListener(this);
        ll_wssb.setOnClickListener(this);
        ll_skkp.setOnClickListener(this);
        ll_rzgx.setOnClickListener(this);
        ll_fwzs.setOnClickListener(this);
        ll_pzbgl.setOnClickListener(this);
        ll_cszx.setOnClickListener(this);
        ll_fxzc.setOnClickListener(this);
        ll_hyqk.setOnClickListener(this);
        ll_cspx.setOnClickListener(this);
        ll_jsfw.setOnClickListener(this);
        ll_wsjf.setOnClickListener(this);

        iv_csthy.setOnClickListener(this);
        iv_ysthy.setOnClickListener(this);

        // A result cached in AppConfig from an earlier check is redrawn without a new request.
        // Codes map as follows: "0" marks both pairs normal, "1" only the first pair abnormal, "2"
        // only the second pair abnormal, "3" both abnormal, and "4" shows the failed panel.
        // Constant-first equals keeps a null status from throwing.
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
                // Every result code, including "3", uses the fuwu_zhengchang background; only the
                // icons and texts tell the codes apart.
                rl_check_result.setBackgroundColor(getResources().getColor(R.color.fuwu_zhengchang));
                if(ifHidden) {
                    StatusBarCompat.setStatusBarColor(getActivity(), Color.argb(255, 66, 114, 250));
                }else {
                    StatusBarCompat.setStatusBarColor(getActivity(), Color.argb(255, 61, 91, 245));
                }
                // AppConfig.themeColor is static shared state, so the colour of the last drawn
                // state stays available outside this fragment even after it is hidden.
                AppConfig.themeColor = Color.argb(255, 61, 91, 245);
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
                if(ifHidden) {
                    StatusBarCompat.setStatusBarColor(getActivity(), Color.argb(255, 66, 114, 250));
                }else {
                    StatusBarCompat.setStatusBarColor(getActivity(), Color.argb(255, 61, 91, 245));
                }
                AppConfig.themeColor = Color.argb(255, 61, 91, 245);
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
                if(ifHidden) {
                    StatusBarCompat.setStatusBarColor(getActivity(), Color.argb(255, 66, 114, 250));
                }else {
                    StatusBarCompat.setStatusBarColor(getActivity(), Color.argb(255, 61, 91, 245));
                }
                AppConfig.themeColor = Color.argb(255, 61, 91, 245);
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
                // Failed panel gets the fuwu_shibai background and the 230,145,20 bar colour, the
                // same values used by the network check below.
                rl_check_failed.setBackgroundColor(getResources().getColor(R.color.fuwu_shibai));
                if(ifHidden) {
                    StatusBarCompat.setStatusBarColor(getActivity(), Color.argb(255, 66, 114, 250));
                }else {
                    StatusBarCompat.setStatusBarColor(getActivity(), Color.argb(255, 230, 145, 20));
                }
                AppConfig.themeColor = Color.argb(255, 230, 145, 20);
            }
        } else {
            // A fresh check starts only when nothing is cached and NetworkUtils does not report
            // -1. With no cache and a -1 type, the block below shows the failed panel instead.
            if (NetworkUtils.getNetworkType(getActivity()) != -1)
                checkServer();
        }
        // Runs after the cached branch and overrides it. Whenever the network type is -1, the
        // failed panel wins, even if a normal result was cached earlier.
        if (NetworkUtils.getNetworkType(getActivity()) == -1) {
            rl_start.setVisibility(View.GONE);
            rl_checking.setVisibility(View.GONE);
            rl_check_result.setVisibility(View.GONE);
            rl_check_failed.setVisibility(View.VISIBLE);
            rl_check_failed.setBackgroundColor(getResources().getColor(R.color.fuwu_shibai));
            if(ifHidden) {
                StatusBarCompat.setStatusBarColor(getActivity(), Color.argb(255, 66, 114, 250));
            }else {
                StatusBarCompat.setStatusBarColor(getActivity(), Color.argb(255, 230, 145, 20));
            }
            AppConfig.themeColor = Color.argb(255, 230, 145, 20);
        }

        // initHandle comes after a possible checkServer call above. The callbacks only reach
        // handler after the 2.5 second sleep and the network round trip, by which time this
        // assignment has run.
        initHandle();
    }

    public void initHandle() throws Exception {
        // Anonymous RefreshHandler subclass. It gets the static client and urlstr fields plus
        // loadingDialog, and super.handleMessage runs before this class's own cases.
        handler = new RefreshHandler(getActivity(), client, urlstr, loadingDialog) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // A reply that arrives after the fragment has left its screen has nothing to show.
                if (!FuwuFragmentNew.this.isAdded()) return;

                switch (msg.what) {
                    // Case 1 starts a new check, the same as the retry buttons.
                    case 1:
                        try {
                            checkServer();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    //最终结果状态
                    case 2:
                        // Same code-to-panel mapping as initview, but it reads ssmodel as just
                        // parsed by checkServer's onResponse instead of the AppConfig copy. Both
                        // refer to the same object after a successful reply.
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
                            if(ifHidden) {
                                StatusBarCompat.setStatusBarColor(getActivity(), Color.argb(255, 66, 114, 250));
                            }else {
                                StatusBarCompat.setStatusBarColor(getActivity(), Color.argb(255, 61, 91, 245));
                            }
                            AppConfig.themeColor = Color.argb(255, 61, 91, 245);
                        } else if ("1".equals(ssmodel.getStatus())) {
                            rl_checking.setVisibility(View.GONE);
                            rl_check_result.setVisibility(View.VISIBLE);
                            rl_check_failed.setVisibility(View.GONE);
                            iv_jiance_kp.setImageResource(R.mipmap.fuwu_jianc_yichang_icon_new);
                            iv_jiance_sb.setImageResource(R.mipmap.fuwu_jianc_zhengchang_icon_new);
                            tv_kp_status.setText("开票服务器异常");
                            tv_sb_status.setText("申报服务器正常");
                            tv_update_time.setText(ssmodel.getKhdupsj() + "更新");
                            rl_check_result.setBackgroundColor(getResources().getColor(R.color.fuwu_zhengchang));
                            if(ifHidden) {
                                StatusBarCompat.setStatusBarColor(getActivity(), Color.argb(255, 66, 114, 250));
                            }else {
                                StatusBarCompat.setStatusBarColor(getActivity(), Color.argb(255, 61, 91, 245));
                            }
                            AppConfig.themeColor = Color.argb(255, 61, 91, 245);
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
                            if(ifHidden) {
                                StatusBarCompat.setStatusBarColor(getActivity(), Color.argb(255, 66, 114, 250));
                            }else {
                                StatusBarCompat.setStatusBarColor(getActivity(), Color.argb(255, 61, 91, 245));
                            }
                            AppConfig.themeColor = Color.argb(255, 61, 91, 245);
                        } else if ("3".equals(ssmodel.getStatus())) {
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
                            if(ifHidden) {
                                StatusBarCompat.setStatusBarColor(getActivity(), Color.argb(255, 66, 114, 250));
                            }else {
                                StatusBarCompat.setStatusBarColor(getActivity(), Color.argb(255, 230, 145, 20));
                            }
                            AppConfig.themeColor = Color.argb(255, 230, 145, 20);
                        }
                        //获取分享数据
                        try {
                            ServerShare();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // Case 4 is sent both by onFailure and when ResponseHandler returns "false".
                    // It shows the failed panel and the failed colour, then still asks for share
                    // data.
                    case 4:
                        rl_start.setVisibility(View.GONE);
                        rl_checking.setVisibility(View.GONE);
                        rl_check_result.setVisibility(View.GONE);
                        rl_check_failed.setVisibility(View.VISIBLE);
                        if(ifHidden) {
                            StatusBarCompat.setStatusBarColor(getActivity(), Color.argb(255, 66, 114, 250));
                        }else {
                            StatusBarCompat.setStatusBarColor(getActivity(), Color.argb(255, 230, 145, 20));
                        }
                        AppConfig.themeColor = Color.argb(255, 230, 145, 20);
                        //获取分享数据
                        try {
                            ServerShare();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // Case 5 re-enables the share entry and opens the share popup from the bottom
                    // of the screen, dimming the window to half alpha. The popup's dismiss
                    // listener restores full alpha.
                    case 5:
                        loadingDialog.dismiss();
                        ll_share_server.setEnabled(true);
                        ll_share_server.setClickable(true);
                        mPopupWindow.showAtLocation(ll_share_server, Gravity.BOTTOM, 0, 0);
                        backgroundAlpha(0.5f);
                        break;
                }
            }
        };
    }

    /**
     * Starts one status check. On the main thread it swaps the header to the animated checking
     * panel; a worker thread then sleeps and posts the request. The outcome returns only through
     * handler messages 2 or 4, never directly.
     */
    public void checkServer() throws Exception {
        //设置gif
        AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder().
                setUri(uri_checking).
                setAutoPlayAnimations(true).
                build();
        sdv_checking_gif.setController(draweeController);

        rl_start.setVisibility(View.GONE);
        rl_checking.setVisibility(View.VISIBLE);
        rl_check_result.setVisibility(View.GONE);
        rl_check_failed.setVisibility(View.GONE);
        // This bar colour is set without checking ifHidden, unlike the redraw branches.
        StatusBarCompat.setStatusBarColor(getActivity(), Color.argb(255, 61, 91, 245));
        //发起网络请求
        final Map<String, Object> params = new HashMap<>();
        final Map<String, Object> content = new HashMap<>();
        content.put("screen", "server");
        params.put("mode", "native");
        params.put("service", "init");
        // A plain Thread is used so the sleep does not block the UI thread; the HTTP call itself
        // is asynchronous and ends in the Callback below.
        new Thread() {
            @Override
            public void run() {
                try {
                    // The 2500 ms delay keeps the checking panel on screen for at least 2.5
                    // seconds before the request is even sent.
                    sleep(2500);
                    HttpClient.getInstance(getActivity()).
                            postWithContent("http://www.taxhelp.example/zstapp", params, content, new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    // Failure writes a new model with status "4" into AppConfig,
                                    // so initview and onHiddenChanged later redraw the failed
                                    // panel from the cache. ssmodel is left as it was.
                                    AppConfig.serverStatus = new ServerStatusModel();
                                    AppConfig.serverStatus.setStatus("4");
                                    Message msg = new Message();
                                    // Message 52 has no case in the switch above, so whatever it
                                    // does happens in RefreshHandler's own handleMessage.
                                    msg.what = 52;
                                    handler.sendMessage(msg);
                                    //判断检测后的状态
                                    handler.sendEmptyMessage(4);
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    // ResponseHandler also receives the handler. Any result other
                                    // than the "false" marker is parsed as a ServerStatusModel.
                                    String result = ResponseHandler.handleResponse(response, handler);
                                    if (result != "false") {
                                        Gson gson = new Gson();
                                        ssmodel = gson.fromJson(result, new TypeToken<ServerStatusModel>() {
                                        }.getType());
                                        // The parsed model is stored in both ssmodel and AppConfig
                                        // before message 2 is sent, so the handler and later
                                        // cached redraws see the same result.
                                        AppConfig.serverStatus = ssmodel;
                                        handler.sendEmptyMessage(2);
                                    } else {
                                        handler.sendEmptyMessage(4);
                                    }
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Builds a request description, DES-encrypts it and opens it as a web page in
     * WebBasiceActivity. No HTTP call is made here; the encrypted JSON travels in the URL's params
     * value.
     */
    public void getXinhuanzhuang() throws Exception {
        Map<String, Object> params = new HashMap<>();
        Map<String, String> content = new HashMap<>();
        // Uses the stored nsrsbh value as username. Both callers open this only after checking
        // that the value is non-empty, either directly or after a login result.
        content.put("username", (String) SharedPrefs.get(getActivity(), "nsrsbh", ""));

        params.put("mode", "web");
        params.put("service", "fwyy");
        Gson gson = new Gson();
        // Logged before content is added, so this line shows only mode and service.
        Log.i("before_encryt_param", params.toString());
        // content is nested, so the JSON looks like
        // {"mode":"web","service":"fwyy","content":{"username":...}}. Key order follows HashMap
        // iteration.
        params.put("content", content);
        String json_str = gson.toJson(params);
        Log.i("before_encryt_json", json_str);
        String encryp_json_str = null;

        try {
            // A failure here skips the rest of the try, so no activity opens; the exception is
            // only printed.
            encryp_json_str = DesUtils.encryptDes(json_str);
            Log.i("up--------------------", encryp_json_str);
            // Escapes '/', '=' and '+' so they survive as part of the query value, where '+' would
            // otherwise read as a space. For example, a/b+c= becomes a%2Fb%2Bc%3D. Other
            // characters are left as they are.
            String url = "http://www.taxhelp.example/zstapp?params=" + encryp_json_str.replace("/", "%2F").
                    replace("=", "%3D").replace("+", "%2B");
            Log.i("url------------------", url);
            Intent mIntent = new Intent();
            mIntent.setClass(getActivity(), WebBasiceActivity.class);
            // Every WebBasiceActivity launch in this class uses the same extra keys, "url" and
            // "tital".
            mIntent.putExtra("url", url);
            mIntent.putExtra("tital", "新户安装");
            startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //检测完毕后获取服务器状态的分享数据
    public void ServerShare() throws Exception {
        // Asks for share details for the current check result. The reply is stored only in
        // AppConfig.shareModel and shareModel; no message is posted on success.
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> content = new HashMap<>();
        // id and both time fields come from ssmodel. After a failed check, ssmodel still holds the
        // previous successful result or the empty model from onCreateView, so those values are
        // sent.
        content.put("id", ssmodel.getId());
        content.put("timer", ssmodel.getKhdupsj());
        content.put("nowtime", ssmodel.getUpsj());
        content.put("type", "server");

        params.put("mode", "native");
        params.put("service", "shareinfo");
        HttpClient.getInstance(getActivity()).
                postWithContent("http://www.taxhelp.example/zstapp", params, content, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Failure only posts message 52. AppConfig.shareModel keeps its previous
                        // value, so the share button uses older share data, or does nothing if
                        // none was ever received.
                        Message msg = new Message();
                        msg.what = 52;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String result = ResponseHandler.handleResponse(response, handler);
                        if (result != "false") {
                            Gson gson = new Gson();
                            shareModel = gson.fromJson(result, new TypeToken<ShareModel>() {
                            }.getType());
                            // Written on the OkHttp callback thread and read on the UI thread by
                            // the ll_share_server click.
                            AppConfig.shareModel = shareModel;
                        }
                    }
                });
    }

    /**
     * Handles clicks for the main layout and for the share popup, since initPopUpWindow registers
     * this fragment on the popup's buttons too. Login-gated entries record jumpTo and open
     * LoginActivity for result instead of proceeding.
     */
    @Override
    public void onClick(View view) {
        Intent mIntent = new Intent();
        // Fetched on every click, but only the four share buttons use it.
        String shareMsg = getString(R.string.shareMsg);
        switch (view.getId()) {
            // All three check buttons run the same checkServer; a check already in progress is not
            // detected, so pressing again starts another worker thread.
            case R.id.tv_start_jiance:        //检测服务器状态
                try {
                    checkServer();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_restart_failed_jiance:     //检测服务器状态
                try {
                    checkServer();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_restart_jiance:                //检测服务器状态
                try {
                    checkServer();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_share_server:             //服务器状态的分享按钮
                // Without share data this click does nothing. With it, wdm is filled from the
                // share model and a fresh ShareTools_new is built before the popup opens.
                if (AppConfig.shareModel != null) {
                    wdm.setId(AppConfig.shareModel.getId());
                    wdm.setTitle(AppConfig.shareModel.getTitle());
                    wdm.setBreif(AppConfig.shareModel.getSummary());
                    wdm.setImg(AppConfig.shareModel.getImg());
                    wdm.setLink(AppConfig.shareModel.getLink());

                    shareTools = new ShareTools_new(getActivity(), wdm);
                    mPopupWindow.showAtLocation(ll_share_server, Gravity.BOTTOM, 0, 0);
                    backgroundAlpha(0.5f);
                }
                break;

            case R.id.ll_zxkf:    //客服弹窗
                kefuPopwindow.showPopupWindow(view);
                break;
            case R.id.ll_sjpfw: //拍照服务
                // A non-empty stored nsrsbh value is what gates this entry; the same test guards
                // ll_xhaz and ll_wsjf.
                if (!"".equals(SharedPrefs.get(getActivity(), "nsrsbh", ""))) {
                    if (mPermissionsChecker.lacksAnyPermission(PERMISSIONS)) {
                        startPermissionsActivity();
                    } else {
                        mIntent.setClass(getActivity(), PhonephotosActivity.class);
                        startActivity(mIntent);
                    }
                } else {

                    // Started from the fragment, so the login result comes back to this fragment's
                    // onActivityResult with request code 1, where jumpTo 2 resumes the photo flow.
                    jumpTo = 2;
                    Toast.makeText(getActivity(), "登录后使用该功能。", Toast.LENGTH_SHORT).show();
                    mIntent.setClass(getActivity(), LoginActivity.class);
                    startActivityForResult(mIntent, 1);
                }
                break;
            case R.id.ll_xhaz:      //新户安装
                if (!"".equals(SharedPrefs.get(getActivity(), "nsrsbh", ""))) {
                    try {
                        getXinhuanzhuang();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {

                    jumpTo = 1;
                    Toast.makeText(getActivity(), "登录后使用该功能。", Toast.LENGTH_SHORT).show();
                    mIntent.setClass(getActivity(), LoginActivity.class);
                    startActivityForResult(mIntent, 1);
                }
                break;
            case R.id.ll_gzxf:      //故障修复
                // Web-detail entries overwrite id, type, img, breif, link and title on the shared
                // wdm before sending it to WebBasiceDetailActivity with the "tital" and "wdm"
                // extras.
                wdm.setId("");
                wdm.setType("wz");
                wdm.setImg("");
                wdm.setBreif("申报、开票、认证故障不用愁，轻轻一点解烦忧！");
                wdm.setLink("http://www.taxhelp.example/zstapp?params=%2FO5VEuP53%2BWqeopc9K5F1VM9cHFSt7skYkaNuWT%2BEhO0IohySyfFK8zWhtAEUA%2B8");
                wdm.setTitle("故障修复");
                mIntent.setClass(getActivity(), WebBasiceDetailActivity.class);
                mIntent.putExtra("tital", "故障修复");
                mIntent.putExtra("wdm", wdm);
                startActivity(mIntent);
                break;
            case R.id.ll_zqqk:      //征期清卡
                wdm.setId("");
                wdm.setType("wz");
                wdm.setImg("");
                wdm.setBreif("抄报、清卡成功与否如何查看？正确的抄报流程祝您顺利清卡！");
                wdm.setLink("http://www.taxhelp.example/zstapp?params=%2FO5VEuP53%2BWqeopc9K5F1VM9cHFSt7skYkaNuWT%2BEhMGUMsXchv6yPFw906k8tzz");
                wdm.setTitle("征期清卡");
                mIntent.setClass(getActivity(), WebBasiceDetailActivity.class);
                mIntent.putExtra("tital", "征期清卡");
                mIntent.putExtra("wdm", wdm);
                startActivity(mIntent);
                break;
            case R.id.ll_kpsj:      //开票升级
                wdm.setId("");
                wdm.setType("wz");
                wdm.setImg("");
                wdm.setBreif("");
                wdm.setLink("http://www.taxhelp.example/zstapp?params=%2FO5VEuP53%2BUZBwRlJP27O9jCsqyZ%2Blitn1bcoNID6n7FfWzQbhPkQaPReG1sA1bDXu41AP7nlBDz%0D%0ADENLDn494%2BsKj%2Bhbo%2BmE3%2FqTHWk28UT5oWpzxbhCZPyi%2B4UFPDwJ");
                wdm.setTitle("开票升级");
                mIntent.setClass(getActivity(), WebBasiceDetailActivity.class);
                mIntent.putExtra("tital", "开票升级");
                mIntent.putExtra("wdm", wdm);
                startActivity(mIntent);
                break;
            case R.id.ll_bsrl:      //办税日历
                // This entry differs from the other detail entries by a fixed id and type "sx" and
                // by empty title and breif; its title comes through the "tital" extra instead.
                wdm.setId("41063");
                wdm.setType("sx");
                wdm.setImg("");
                wdm.setLink("http://www.taxhelp.example/zstapp?params=%2FO5VEuP53%2BUZBwRlJP27O5Xv23wUOf%2FqkA5c8xi3MaoMTs5%2BjpCPT1M9cHFSt7skYkaNuWT%2BEhND%0D%0AtX0XRVPc8uIsFGQ3LwNS");
                wdm.setTitle("");
                wdm.setBreif("");
                mIntent.setClass(getActivity(), WebBasiceDetailActivity.class);
                mIntent.putExtra("tital", "办税日历");
                mIntent.putExtra("wdm", wdm);
                startActivity(mIntent);
                break;
            case R.id.ll_fww:      //服务网
                mIntent.setClass(getActivity(), WebBasiceActivity.class);
                mIntent.putExtra("tital", "热线服务网");
                mIntent.putExtra("url", "http://www.taxhelp.example");
                startActivity(mIntent);
                break;
            case R.id.ll_wssb:      //网上申报
                // This launch and the one for ll_skkp use the "title" key, not "tital". They are
                // opened for result with codes 110 and 108, which onActivityResult handles.
                mIntent.setClass(getActivity(), ShenbaoActivity.class);
                mIntent.putExtra("title", "网上申报");

                startActivityForResult(mIntent, 110);
                break;
            case R.id.ll_skkp:      //税控开票
                mIntent.setClass(getActivity(), KaipiaoActivity.class);
                mIntent.putExtra("title", "税控开票");
                startActivityForResult(mIntent, 108);
                break;
            case R.id.ll_wsjf:      //缴费列表
                // This logged-in branch uses a separate Intent, and a missing login sets jumpTo to
                // 3 before LoginActivity opens with request code 1.
                if (!"".equals(SharedPrefs.get(getActivity(), "nsrsbh", ""))) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), WsjfListActivity.class);
                    startActivity(intent);
                } else {
                    jumpTo = 3;
                    Toast.makeText(getActivity(), "登录后使用该功能。", Toast.LENGTH_SHORT).show();
                    mIntent.setClass(getActivity(), LoginActivity.class);
                    startActivityForResult(mIntent, 1);
                }
                break;

            case R.id.ll_fwzs:
                //服务助手
                wdm.setId("");
                wdm.setType("wz");
                wdm.setImg("");
                wdm.setBreif("");
                wdm.setLink("http://www.taxhelp.example/zstapp?params=%2FO5VEuP53%2BWqeopc9K5F1VM9cHFSt7skYkaNuWT%2BEhN96DAUcETN9nPIYHd3ozja");
                wdm.setTitle("服务助手");
                mIntent.setClass(getActivity(), WebBasiceDetailActivity.class);
                mIntent.putExtra("tital", "服务助手");
                mIntent.putExtra("wdm", wdm);
                startActivity(mIntent);
                break;
            case R.id.ll_pzbgl:
                // The six member-service entries use the same title text and differ only in the
                // fixed URL passed to WebBasiceActivity.
                mIntent.setClass(getActivity(), WebBasiceActivity.class);
                mIntent.putExtra("tital", "会员服务");
                mIntent.putExtra("url", "http://www.taxhelp.example/zstapp?params=%2FO5VEuP53%2BUifg3qsfo4dPmpKuTbXI1ITSoVJj7vldBoBnfSMhFfc0kFsKlyzzdM29ztsJRQK6mz%0D%0ACbDJyYwzlA%3D%3D");
                startActivity(mIntent);
                break;
            case R.id.ll_cszx:
                mIntent.setClass(getActivity(), WebBasiceActivity.class);
                mIntent.putExtra("tital", "会员服务");
                mIntent.putExtra("url", "http://www.taxhelp.example/zstapp?params=%2FO5VEuP53%2BUifg3qsfo4dPmpKuTbXI1IlKYfiZTrZNhoBnfSMhFfc0kFsKlyzzdM29ztsJRQK6mz%0D%0ACbDJyYwzlA%3D%3D");
                startActivity(mIntent);
                break;
            case R.id.ll_fxzc:
                mIntent.setClass(getActivity(), WebBasiceActivity.class);
                mIntent.putExtra("tital", "会员服务");
                mIntent.putExtra("url", "http://www.taxhelp.example/zstapp?params=%2FO5VEuP53%2BUifg3qsfo4dCpqRTSS3TUtIRKOda%2Fh94JoBnfSMhFfc0kFsKlyzzdM29ztsJRQK6mz%0D%0ACbDJyYwzlA%3D%3D");
                startActivity(mIntent);
                break;
            case R.id.ll_hyqk:
                mIntent.setClass(getActivity(), WebBasiceActivity.class);
                mIntent.putExtra("tital", "会员服务");
                mIntent.putExtra("url", "http://www.taxhelp.example/zstapp?params=%2FO5VEuP53%2BUifg3qsfo4dLW6vT2dv%2BMV112CS%2FqIR4toBnfSMhFfc0kFsKlyzzdM29ztsJRQK6mz%0D%0ACbDJyYwzlA%3D%3D");
                startActivity(mIntent);
                break;
            case R.id.ll_cspx:
                mIntent.setClass(getActivity(), WebBasiceActivity.class);
                mIntent.putExtra("tital", "会员服务");
                mIntent.putExtra("url", "http://www.taxhelp.example/zstapp?params=%2FO5VEuP53%2BUifg3qsfo4dPmpKuTbXI1Ie0K0UtIpYINoBnfSMhFfc0kFsKlyzzdM29ztsJRQK6mz%0D%0ACbDJyYwzlA%3D%3D");
                startActivity(mIntent);
                break;
            case R.id.ll_jsfw:
                mIntent.setClass(getActivity(), WebBasiceActivity.class);
                mIntent.putExtra("tital", "会员服务");
                mIntent.putExtra("url", "http://www.taxhelp.example/zstapp?params=%2FO5VEuP53%2BUifg3qsfo4dDAOnRCbW5WT959Sz5pZGcVoBnfSMhFfc0kFsKlyzzdM29ztsJRQK6mz%0D%0ACbDJyYwzlA%3D%3D");
                startActivity(mIntent);
                break;
            //会员入口
            case R.id.iv_csthy:
                mIntent.setClass(getActivity(), WebBasiceActivity.class);
                mIntent.putExtra("tital", "财税通会员");
                mIntent.putExtra("url", "http://www.taxhelp.example/zstapp?params=%2FO5VEuP53%2BWqeopc9K5F1VM9cHFSt7skYkaNuWT%2BEhOc5kkLGkbiN4K%2BYqUhOGeU");
                startActivity(mIntent);
                break;
            case R.id.iv_ysthy:
                mIntent.setClass(getActivity(), WebBasiceActivity.class);
                mIntent.putExtra("tital", "企税通会员");
                mIntent.putExtra("url", "http://www.taxhelp.example/zstapp?params=%2FO5VEuP53%2BWqeopc9K5F1VM9cHFSt7skYkaNuWT%2BEhOxiVCiHYj3X4K%2BYqUhOGeU");
                startActivity(mIntent);
                break;

            //分享popwindow的点击事件
            case R.id.ll_weixin:       // 微信按钮
                // Each share button dismisses the popup first; the dismiss listener also restores
                // alpha, so the window is back to full brightness whether or not sharing runs.
                mPopupWindow.dismiss();
                backgroundAlpha(1f);
                // The guard skips sharing when no ShareTools_new exists yet. That can happen when
                // handler case 5 opened the popup before any ll_share_server click.
                if (shareTools != null) shareTools.shareWebToWechat(shareMsg, wdm);
                break;
            case R.id.ll_friendster:     //朋友圈按钮
                mPopupWindow.dismiss();
                backgroundAlpha(1f);
                if (shareTools != null) shareTools.shareWebToMoments(shareMsg, wdm);
                break;
            case R.id.ll_qqfriend:        // qq好友按钮
                mPopupWindow.dismiss();
                backgroundAlpha(1f);
                if (shareTools != null) shareTools.shareWebToQq(shareMsg, wdm);
                break;
            case R.id.ll_qqspace:         // qq空间按钮
                mPopupWindow.dismiss();
                backgroundAlpha(1f);
                if (shareTools != null) shareTools.shareWebToQzone(shareMsg, wdm);
                break;
            case R.id.ll_cancel:            // cancel 按钮
                mPopupWindow.dismiss();
                backgroundAlpha(1f);
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Stored before the redraw, so the colour choices inside the redraw read the new value.
        ifHidden = hidden;
        try {
            // Only becoming visible causes a redraw; hiding only records the flag. The mapping
            // matches initview, except that no new check is started when nothing is cached.
            if(!hidden) {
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
                        // ifHidden was just set to false, so in this block each of these tests
                        // takes its else branch.
                        if(ifHidden) {
                            StatusBarCompat.setStatusBarColor(getActivity(), Color.argb(255, 66, 114, 250));
                        }else {
                            StatusBarCompat.setStatusBarColor(getActivity(), Color.argb(255, 61, 91, 245));
                        }
                        AppConfig.themeColor = Color.argb(255, 61, 91, 245);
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
                        if(ifHidden) {
                            StatusBarCompat.setStatusBarColor(getActivity(), Color.argb(255, 66, 114, 250));
                        }else {
                            StatusBarCompat.setStatusBarColor(getActivity(), Color.argb(255, 61, 91, 245));
                        }
                        AppConfig.themeColor = Color.argb(255, 61, 91, 245);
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
                        if(ifHidden) {
                            StatusBarCompat.setStatusBarColor(getActivity(), Color.argb(255, 66, 114, 250));
                        }else {
                            StatusBarCompat.setStatusBarColor(getActivity(), Color.argb(255, 61, 91, 245));
                        }
                        AppConfig.themeColor = Color.argb(255, 61, 91, 245);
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
                        if(ifHidden) {
                            StatusBarCompat.setStatusBarColor(getActivity(), Color.argb(255, 66, 114, 250));
                        }else {
                            StatusBarCompat.setStatusBarColor(getActivity(), Color.argb(255, 61, 91, 245));
                        }
                        AppConfig.themeColor = Color.argb(255, 61, 91, 245);
                    } else if ("4".equals(AppConfig.serverStatus.getStatus())) {
                        rl_start.setVisibility(View.GONE);
                        rl_checking.setVisibility(View.GONE);
                        rl_check_result.setVisibility(View.GONE);
                        rl_check_failed.setVisibility(View.VISIBLE);
                        rl_check_failed.setBackgroundColor(getResources().getColor(R.color.fuwu_shibai));
                        if(ifHidden) {
                            StatusBarCompat.setStatusBarColor(getActivity(), Color.argb(255, 66, 114, 250));
                        }else {
                            StatusBarCompat.setStatusBarColor(getActivity(), Color.argb(255, 230, 145, 20));
                        }
                        AppConfig.themeColor = Color.argb(255, 230, 145, 20);
                    }
                }
                // As in initview, a -1 network type overrides any cached result with the failed
                // panel.
                if (NetworkUtils.getNetworkType(getActivity()) == -1) {
                    rl_start.setVisibility(View.GONE);
                    rl_checking.setVisibility(View.GONE);
                    rl_check_result.setVisibility(View.GONE);
                    rl_check_failed.setVisibility(View.VISIBLE);
                    rl_check_failed.setBackgroundColor(getResources().getColor(R.color.fuwu_shibai));
                    if(ifHidden) {
                        StatusBarCompat.setStatusBarColor(getActivity(), Color.argb(255, 66, 114, 250));
                    }else {
                        StatusBarCompat.setStatusBarColor(getActivity(), Color.argb(255, 230, 145, 20));
                    }
                    AppConfig.themeColor = Color.argb(255, 230, 145, 20);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 申请权限
    private void startPermissionsActivity() {
        // The request goes through the host activity with REQUEST_CODE and the camera and storage
        // permission list.
        PermissionsActivity.startActivityForResult(getActivity(), REQUEST_CODE, PERMISSIONS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // super is called first. Request code 1 resumes the entry saved in jumpTo only when the
        // login result code is 99; any other result leaves the user on this screen. The 108 and
        // 110 results forward to static FristActivity methods.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == 99) {
                    Intent mIntent = new Intent();
                    // jumpTo 0, or any unlisted value, falls through and opens nothing.
                    switch (jumpTo) {
                        case 1:
                            try {
                                getXinhuanzhuang();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 2:
                            // Permissions are checked again after login, because they can be
                            // lacking even when the login succeeded.
                            if (mPermissionsChecker.lacksAnyPermission(PERMISSIONS)) {
                                startPermissionsActivity();
                            } else {
                                mIntent.setClass(getActivity(), PhonephotosActivity.class);
                                startActivity(mIntent);
                            }
                            break;
                        case 3:
                            mIntent.setClass(getActivity(), WsjfListActivity.class);
                            startActivity(mIntent);
                            break;
                    }
                }
                break;
            case 108:
                // Only result 109 from KaipiaoActivity triggers
                // FristActivity.jumpToWenbaFromKaipiao(1); other results are ignored.
                if (resultCode == 109) {
                    FristActivity.jumpToWenbaFromKaipiao(1);
                }
                break;
            case 110:
                // Only result 111 from ShenbaoActivity triggers
                // FristActivity.jumpToWenbaFromShenbao(0).
                if (resultCode == 111) {
                    FristActivity.jumpToWenbaFromShenbao(0);
                }
                break;
        }
    }

    //分享窗口
    private PopupWindow mPopupWindow;

    //分享弹出窗口
    public void initPopUpWindow() {
        // Builds the share popup once per onCreateView. The local view shadows the fragment's view
        // field, so the lookups below search only layout_share.
        View view = getActivity().getLayoutInflater().inflate
                (R.layout.layout_share, null);
        // Full width, height wrapped to the layout, and focusable (the true argument), so the
        // popup takes key input such as back while it is shown.
        mPopupWindow = new PopupWindow(view,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A non-null background drawable, even one wrapping a null bitmap, lets PopupWindow close
        // on outside touches and back presses on older platform versions.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable
                (getResources(), (Bitmap) null));
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable
                (getResources(), (Bitmap) null));
        // Restores full alpha on every dismissal, whether it comes from a button, an outside touch
        // or back.
        mPopupWindow.setOnDismissListener(new PopupDismissListener());

        ll_weixin = (LinearLayout) view.findViewById(R.id.ll_weixin);
        ll_friendster = (LinearLayout) view.findViewById(R.id.ll_friendster);
        ll_qqfriend = (LinearLayout) view.findViewById(R.id.ll_qqfriend);
        ll_qqspace = (LinearLayout) view.findViewById(R.id.ll_qqspace);

        ll_cancel = (LinearLayout) view.findViewById(R.id.ll_cancel);

        // The popup's buttons share the fragment's onClick, so their ids are handled in the same
        // switch as the main grid.
        ll_weixin.setOnClickListener(this);
        ll_friendster.setOnClickListener(this);
        ll_qqfriend.setOnClickListener(this);
        ll_qqspace.setOnClickListener(this);
        ll_cancel.setOnClickListener(this);
    }

    /**
     * Inner class so it can reach the enclosing fragment's backgroundAlpha. It only undoes the
     * dimming applied when the popup opened.
     */
    class PopupDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1.0f);
        }
    }

    /**
     * Changes the alpha of the whole host window, not just this fragment, and needs an attached
     * activity because getActivity() is dereferenced directly.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow()
                .getAttributes();
        // 0.5f dims the window to half opacity while the share popup is shown; 1.0f restores it,
        // and values outside 0 to 1 are not clamped here.
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }
}
