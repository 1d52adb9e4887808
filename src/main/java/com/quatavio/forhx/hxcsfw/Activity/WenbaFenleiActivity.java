/*
 * Shows a three-tab category screen and opens FenleiResultActivity for whichever category entry
 * the user taps, passing four string extras that name the category. onCreate inflates the layout,
 * colours the status bar, then calls initActionBar and initView. initView looks up every view and
 * then calls initListener and initHandle, so every lookup is done before any listener is set. The
 * activity is the one OnClickListener for the tabs, all entries and the back area, and onClick
 * picks a branch from the clicked view's id. Entry branches write the shared level, level2, level3
 * and title fields and copy them into an Intent; tab branches only restyle titles, underlines and
 * content panels, and a "tab" extra equal to "1" opens the screen on the second tab.
 */
package com.quatavio.forhx.hxcsfw.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.config.HttpClient;
import com.quatavio.forhx.hxcsfw.config.ConfigMarker;
import com.quatavio.forhx.hxcsfw.tools.LoadingDialog;
import com.quatavio.forhx.hxcsfw.tools.RefreshHandler;

import qiu.niorgai.StatusBarCompat;

/**
 * The activity itself is the click listener, so every clickable view registers `this` and onClick
 * tells them apart by view id. Adding an entry needs four matching edits: a field, a findViewById
 * in initView, a setOnClickListener in initListener and a case in onClick. Without the listener
 * the case is never reached, and if the lookup finds nothing, initListener throws a
 * NullPointerException during onCreate.
 */
public class WenbaFenleiActivity extends Activity implements View.OnClickListener{
    /**
     * Static, so one value is shared by every instance of this activity. This class only reads it:
     * initHandle passes it unchanged to the RefreshHandler constructor.
     */
    private static HttpClient client;
    /**
     * Static like client and shared across instances. It is only handed to the RefreshHandler
     * built in initHandle, which uses it alongside client and loadingDialog.
     */
    private static ConfigMarker urlstr;
    //所使用到的handler
    RefreshHandler myHandler;
    //title
    LinearLayout title_left, title_right;
    /**
     * Title bar views looked up in initActionBar. Of these, only title_center_tv is changed here,
     * and title_left (declared above) is the only title view that gets a click listener.
     */
    ImageView iv_left, title_center_iv, iv_right;
    /**
     * title_center_tv shows the fixed screen title set in initActionBar. tv_right is looked up,
     * but this class changes neither its text nor its visibility.
     */
    TextView title_center_tv, tv_right;
    //界面控件
        //三个tab
    RelativeLayout rl_jishu, rl_shiwu, rl_zhinan;
        //三个tab标题
    TextView tv_jishu, tv_shiwu, tv_zhinan;
        //下划线
    View v_jishu, v_shiwu, v_zhinan;
        //tab内容布局
    View lo_jishu, lo_shiwu, lo_zhinan;

//技术tab的控件
    //网上服务
    TextView tv_wsfw_zcdl, tv_wsfw_bbtb, tv_wsfw_sbhz, tv_wsfw_bbdy,tv_wsfw_skjn,
                tv_wsfw_ppdk, tv_wsfw_zpdk, tv_wsfw_wgsq, tv_wsfw_fplg, tv_wsfw_qt;
    //票易通客户端
    TextView tv_ptkhd_azsj, tv_ptkhd_zxdl, tv_ptkhd_bbtb,tv_ptkhd_ckhj,tv_ptkhd_bbdy,
                tv_ptkhd_skjn, tv_ptkhd_qt;
    //电子申报
    TextView tv_dzsb_azsj, tv_dzsb_zxdl, tv_dzsb_bbtb,tv_dzsb_sbhz,tv_dzsb_bbdy,
                tv_dzsb_wsjs, tv_dzsb_qt;
    //税控开票
    TextView tv_skkp_azsz, tv_skkp_dlxd, tv_skkp_kjfp,tv_skkp_fpch,tv_skkp_csqk,
                tv_skkp_hzmxdy,tv_skkp_qt;
    //外设认证
    TextView tv_wsrz_azdl, tv_wsrz_fpsm, tv_wsrz_cxdy,tv_wsrz_qt;
    //发票管理小助手
    TextView tv_fpxzqr_dlsz, tv_fpxzqr_dktjdy, tv_fpxzqr_gxqr,tv_fpxzqr_qt;
    //打印机故障
    TextView tv_dndyj_dyjgz, tv_dndyj_dngz, tv_dndyj_qt;
//事务问题
    //增值税
    TextView tv_zzs_smsl, tv_zzs_ynse, tv_zzs_sbbtb,tv_zzs_ssyh,tv_zzs_qt;
    //企业所得税
    TextView tv_qysds_srl, tv_qysds_kcl, tv_qysds_zcl,tv_qysds_tssxl,tv_qysds_ssyh,
                tv_qysds_sbbtx,tv_qysds_qt;
    //个人所得税
    TextView tv_grsds_smsl, tv_grsds_ynse, tv_grsds_sbbtx,tv_grsds_ssyh,tv_grsds_qt;
    //其他税种
    TextView tv_qtsz_tdzzs, tv_qtsz_xfs, tv_qtsz_fjsf,tv_qtsz_yhs,tv_qtsz_qtsf;
    //会计事务
    TextView tv_kjsw_kjgd, tv_kjsw_kjcl, tv_kjsw_bbtz,tv_kjsw_qt;
    //发票管理
    TextView tv_fpgl_fpkj, tv_fpgl_fpqd, tv_fpgl_fpdk,tv_fpgl_fpzf;
//办事指南
    TextView  tv_zhinan_swdj, tv_zhinan_swrd, tv_zhinan_fpbl, tv_zhinan_sbns,
                tv_zhinan_yhbl, tv_zhinan_zmbl;


    /**
     * Created in onCreate before initView runs, because initView ends by calling initHandle, which
     * passes this field to the RefreshHandler constructor. Moving the creation below initView
     * would hand the handler a null dialog.
     */
    LoadingDialog loadingDialog;
    /**
     * Scratch fields that each entry case in onClick fills before copying them into the Intent.
     * They keep the last tapped entry's values after the click, but each case reads only the
     * values it has just written, so no case depends on an earlier click.
     */
    String level, level2, level3, title;

    RelativeLayout rl_title;
    /**
     * Starts as the empty string, but onCreate overwrites it with the "tab" Intent extra, which is
     * null when the launcher sent none. Only the exact value "1" changes the start tab; any other
     * value, null included, leaves the tab views as the layout inflated them.
     */
    String tab = "";//为"1"时显示事务tab

    /**
     * Order matters in this method. The layout must be inflated before any findViewById, and
     * loadingDialog must exist before initView reaches initHandle. The tab extra is applied only
     * after initView, because the branch below touches views that initView looks up.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The superclass call must come first so the Activity is set up before this code uses its
        // window or views.
        super.onCreate(savedInstanceState);
        // Every later findViewById searches this layout. Each id used in initActionBar and
        // initView must exist in it, or the lookup returns null and the first method call on that
        // view throws.
        setContentView(R.layout.activity_wenba_fenlei);
        // The dialog is bound to this activity as its context. It is only stored here and passed
        // to the RefreshHandler; nothing in this class shows or hides it.
        loadingDialog = new LoadingDialog(WenbaFenleiActivity.this);

        //设置状态栏颜色
        StatusBarCompat.setStatusBarColor(this, 0xff4272fa);

        //第一步初始化actionbar;
        initActionBar();
        //初始化页面
        initView();

        // Reads the optional "tab" extra. getStringExtra returns null when the extra is missing or
        // holds a non-String value, and the check below is written to allow null.
        tab = getIntent().getStringExtra("tab");
        // Calling equals on the literal "1" makes a null tab simply false, with no
        // NullPointerException. Example: an Intent with tab="1" opens on the second tab, while one
        // with no extra keeps the layout's own initial state.
        if ("1".equals(tab)){
            //字体颜色设置
            tv_jishu.setTextColor(getResources().getColor(R.color.wenba_fenlei_unselected));
            // The same colour, underline and panel settings as the rl_shiwu case in onClick, so
            // opening with tab="1" looks the same as tapping the second tab. If the tab styling
            // changes, both places need the same edit.
            tv_shiwu.setTextColor(getResources().getColor(R.color.wenba_fenlei_selected));
            tv_zhinan.setTextColor(getResources().getColor(R.color.wenba_fenlei_unselected));
            //下划线
            v_jishu.setVisibility(View.INVISIBLE);
            // INVISIBLE hides the other underlines but keeps their space, so the tab strip keeps
            // its height and alignment whichever tab is selected.
            v_shiwu.setVisibility(View.VISIBLE);
            v_zhinan.setVisibility(View.INVISIBLE);
            //内容显示
            lo_jishu.setVisibility(View.GONE);
            // The unselected content panels are GONE rather than INVISIBLE, so they take no layout
            // space and the selected panel fills the content area.
            lo_shiwu.setVisibility(View.VISIBLE);
            lo_zhinan.setVisibility(View.GONE);
        }
    }

    //actionbar的初始化
    public void initActionBar(){
        // Run after setContentView, since these ids are looked up in the inflated layout. A
        // missing id makes the setText or setOnClickListener calls below throw.
        title_left = (LinearLayout) findViewById(R.id.title_left);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        title_center_tv = (TextView) findViewById(R.id.title_center_tv);
        title_center_iv = (ImageView) findViewById(R.id.title_center_iv);
        title_right = (LinearLayout) findViewById(R.id.title_right);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        tv_right = (TextView) findViewById(R.id.tv_right);

        //设置标题
        title_center_tv.setVisibility(View.VISIBLE);
        // Makes the centre text visible and sets the fixed screen title. title_left then gets this
        // activity as its click listener, and its case in onClick calls finish().
        title_center_tv.setText("问吧分类");
        //返回事件
        title_left.setOnClickListener(this);

    }

    //初始化整个页面
    public void initView(){
        //三个布局
        rl_jishu = (RelativeLayout) findViewById(R.id.rl_jishu);
        // The three tab containers are the touch targets for switching tabs. Their ids are the
        // first three cases in onClick, and a tap anywhere inside a container counts as a tab
        // click.
        rl_shiwu = (RelativeLayout) findViewById(R.id.rl_shiwu);
        rl_zhinan = (RelativeLayout) findViewById(R.id.rl_zhinan);
        //添加点击事件
        rl_jishu.setOnClickListener(this);
        // Registered directly here, unlike the entry views, which are registered together in
        // initListener.
        rl_shiwu.setOnClickListener(this);
        rl_zhinan.setOnClickListener(this);
        //三个标题
        tv_jishu = (TextView) findViewById(R.id.tv_jishu);
        // The tab title texts, recoloured with the selected or unselected colour resource each
        // time the tab changes.
        tv_shiwu = (TextView) findViewById(R.id.tv_shiwu);
        tv_zhinan = (TextView) findViewById(R.id.tv_zhinan);
        //下划线
        v_jishu = findViewById(R.id.v_jishu);
        // One underline per tab. Exactly one is VISIBLE after each tab change, and that one marks
        // the selected tab.
        v_shiwu = findViewById(R.id.v_shiwu);
        v_zhinan = findViewById(R.id.v_zhinan);
        //内容布局
        lo_jishu = findViewById(R.id.lo_jishu);
        // Content panels, one per tab, all holding entry views. Only one panel is VISIBLE at a
        // time; the other two are GONE.
        lo_shiwu = findViewById(R.id.lo_shiwu);
        lo_zhinan = findViewById(R.id.lo_zhinan);

//布局初始化
        //网上服务
        tv_wsfw_zcdl = (TextView) findViewById(R.id.tv_wsfw_zcdl);
        // From here on, each TextView field is matched to the same-named id in the layout. The
        // fields are grouped by prefix, and each prefix is one sub-group in onClick with its own
        // level/level2 pair.
        tv_wsfw_bbtb = (TextView) findViewById(R.id.tv_wsfw_bbtb);
        tv_wsfw_sbhz = (TextView) findViewById(R.id.tv_wsfw_sbhz);
        tv_wsfw_bbdy = (TextView) findViewById(R.id.tv_wsfw_bbdy);
        tv_wsfw_skjn = (TextView) findViewById(R.id.tv_wsfw_skjn);
        tv_wsfw_ppdk = (TextView) findViewById(R.id.tv_wsfw_ppdk);
        tv_wsfw_zpdk = (TextView) findViewById(R.id.tv_wsfw_zpdk);
        tv_wsfw_wgsq = (TextView) findViewById(R.id.tv_wsfw_wgsq);
        tv_wsfw_fplg = (TextView) findViewById(R.id.tv_wsfw_fplg);
        tv_wsfw_qt = (TextView) findViewById(R.id.tv_wsfw_qt);
        //票易通客户端
        tv_ptkhd_azsj = (TextView) findViewById(R.id.tv_ptkhd_azsj);
        tv_ptkhd_zxdl = (TextView) findViewById(R.id.tv_ptkhd_zxdl);
        tv_ptkhd_bbtb = (TextView) findViewById(R.id.tv_ptkhd_bbtb);
        tv_ptkhd_ckhj = (TextView) findViewById(R.id.tv_ptkhd_ckhj);
        tv_ptkhd_bbdy = (TextView) findViewById(R.id.tv_ptkhd_bbdy);
        tv_ptkhd_skjn = (TextView) findViewById(R.id.tv_ptkhd_skjn);
        tv_ptkhd_qt = (TextView) findViewById(R.id.tv_ptkhd_qt);
        //电子申报
        tv_dzsb_azsj = (TextView) findViewById(R.id.tv_dzsb_azsj);
        tv_dzsb_zxdl = (TextView) findViewById(R.id.tv_dzsb_zxdl);
        tv_dzsb_bbtb = (TextView) findViewById(R.id.tv_dzsb_bbtb);
        tv_dzsb_sbhz = (TextView) findViewById(R.id.tv_dzsb_sbhz);
        tv_dzsb_bbdy = (TextView) findViewById(R.id.tv_dzsb_bbdy);
        tv_dzsb_wsjs = (TextView) findViewById(R.id.tv_dzsb_wsjs);
        tv_dzsb_qt = (TextView) findViewById(R.id.tv_dzsb_qt);
        //税控开票
        tv_skkp_azsz = (TextView) findViewById(R.id.tv_skkp_azsz);
        tv_skkp_dlxd = (TextView) findViewById(R.id.tv_skkp_dlxd);
        tv_skkp_kjfp = (TextView) findViewById(R.id.tv_skkp_kjfp);
        tv_skkp_fpch = (TextView) findViewById(R.id.tv_skkp_fpch);
        tv_skkp_csqk = (TextView) findViewById(R.id.tv_skkp_csqk);
        tv_skkp_hzmxdy = (TextView) findViewById(R.id.tv_skkp_hzmxdy);
        tv_skkp_qt = (TextView) findViewById(R.id.tv_skkp_qt);
        //外设认证
        tv_wsrz_azdl = (TextView) findViewById(R.id.tv_wsrz_azdl);
        tv_wsrz_fpsm = (TextView) findViewById(R.id.tv_wsrz_fpsm);
        tv_wsrz_cxdy = (TextView) findViewById(R.id.tv_wsrz_cxdy);
        tv_wsrz_qt = (TextView) findViewById(R.id.tv_wsrz_qt);
        //发票管理小助手
        tv_fpxzqr_dlsz = (TextView) findViewById(R.id.tv_fpxzqr_dlsz);
        tv_fpxzqr_dktjdy = (TextView) findViewById(R.id.tv_fpxzqr_dktjdy);
        tv_fpxzqr_gxqr = (TextView) findViewById(R.id.tv_fpxzqr_gxqr);
        tv_fpxzqr_qt = (TextView) findViewById(R.id.tv_fpxzqr_qt);
        //打印机故障
        tv_dndyj_dyjgz = (TextView) findViewById(R.id.tv_dndyj_dyjgz);
        tv_dndyj_dngz = (TextView) findViewById(R.id.tv_dndyj_dngz);
        tv_dndyj_qt = (TextView) findViewById(R.id.tv_dndyj_qt);
        //增值税
        tv_zzs_smsl = (TextView) findViewById(R.id.tv_zzs_smsl);
        tv_zzs_ynse = (TextView) findViewById(R.id.tv_zzs_ynse);
        tv_zzs_sbbtb = (TextView) findViewById(R.id.tv_zzs_sbbtb);
        tv_zzs_ssyh = (TextView) findViewById(R.id.tv_zzs_ssyh);
        tv_zzs_qt = (TextView) findViewById(R.id.tv_zzs_qt);
        //企业所得税
        tv_qysds_srl = (TextView) findViewById(R.id.tv_qysds_srl);
        tv_qysds_kcl = (TextView) findViewById(R.id.tv_qysds_kcl);
        tv_qysds_zcl = (TextView) findViewById(R.id.tv_qysds_zcl);
        tv_qysds_tssxl = (TextView) findViewById(R.id.tv_qysds_tssxl);
        tv_qysds_ssyh = (TextView) findViewById(R.id.tv_qysds_ssyh);
        tv_qysds_sbbtx = (TextView) findViewById(R.id.tv_qysds_sbbtx);
        tv_qysds_qt = (TextView) findViewById(R.id.tv_qysds_qt);
        //个人所得税
        tv_grsds_smsl = (TextView) findViewById(R.id.tv_grsds_smsl);
        tv_grsds_ynse = (TextView) findViewById(R.id.tv_grsds_ynse);
        tv_grsds_sbbtx = (TextView) findViewById(R.id.tv_grsds_sbbtx);
        tv_grsds_ssyh = (TextView) findViewById(R.id.tv_grsds_ssyh);
        tv_grsds_qt = (TextView) findViewById(R.id.tv_grsds_qt);
        //其他税种
        tv_qtsz_tdzzs = (TextView) findViewById(R.id.tv_qtsz_tdzzs);
        tv_qtsz_xfs = (TextView) findViewById(R.id.tv_qtsz_xfs);
        tv_qtsz_fjsf = (TextView) findViewById(R.id.tv_qtsz_fjsf);
        tv_qtsz_yhs = (TextView) findViewById(R.id.tv_qtsz_yhs);
        tv_qtsz_qtsf = (TextView) findViewById(R.id.tv_qtsz_qtsf);
        //会计事务
        tv_kjsw_kjgd = (TextView) findViewById(R.id.tv_kjsw_kjgd);
        tv_kjsw_kjcl = (TextView) findViewById(R.id.tv_kjsw_kjcl);
        tv_kjsw_bbtz = (TextView) findViewById(R.id.tv_kjsw_bbtz);
        tv_kjsw_qt = (TextView) findViewById(R.id.tv_kjsw_qt);

        // The tv_fpgl_ entries, the last group on the second tab. In onClick they send level "tax"
        // with level2 "fpgl".
        tv_fpgl_fpkj = (TextView) findViewById(R.id.tv_fpgl_fpkj);
        tv_fpgl_fpqd = (TextView) findViewById(R.id.tv_fpgl_fpqd);
        tv_fpgl_fpdk = (TextView) findViewById(R.id.tv_fpgl_fpdk);
        tv_fpgl_fpzf = (TextView) findViewById(R.id.tv_fpgl_fpzf);

        // The tv_zhinan_ entries make up the third tab's panel and are the only group sent with
        // level "note".
        tv_zhinan_swdj = (TextView) findViewById(R.id.tv_zhinan_swdj);
        tv_zhinan_swrd = (TextView) findViewById(R.id.tv_zhinan_swrd);
        tv_zhinan_fpbl = (TextView) findViewById(R.id.tv_zhinan_fpbl);
        tv_zhinan_sbns = (TextView) findViewById(R.id.tv_zhinan_sbns);
        tv_zhinan_yhbl = (TextView) findViewById(R.id.tv_zhinan_yhbl);
        tv_zhinan_zmbl = (TextView) findViewById(R.id.tv_zhinan_zmbl);



        // Must come after all the lookups above, since it calls setOnClickListener on every entry
        // field and any field still null would throw.
        initListener();
        // Builds the message handler last, when loadingDialog has already been created in
        // onCreate.
        initHandle();
    }

    //添加点击事件
    public void initListener(){
        // Registers this activity for every entry view on all three panels. Views on a GONE panel
        // still hold their listener, but they get no taps until their tab is selected.
        tv_wsfw_zcdl.setOnClickListener(this);
        tv_wsfw_bbtb.setOnClickListener(this);
        tv_wsfw_sbhz.setOnClickListener(this);
        tv_wsfw_bbdy.setOnClickListener(this);
        tv_wsfw_skjn.setOnClickListener(this);
        tv_wsfw_ppdk.setOnClickListener(this);
        tv_wsfw_zpdk.setOnClickListener(this);
        tv_wsfw_wgsq.setOnClickListener(this);
        tv_wsfw_fplg.setOnClickListener(this);
        tv_wsfw_qt.setOnClickListener(this);
        tv_ptkhd_azsj.setOnClickListener(this);
        tv_ptkhd_zxdl.setOnClickListener(this);
        tv_ptkhd_bbtb.setOnClickListener(this);
        tv_ptkhd_ckhj.setOnClickListener(this);
        tv_ptkhd_bbdy.setOnClickListener(this);
        tv_ptkhd_skjn.setOnClickListener(this);
        tv_ptkhd_qt.setOnClickListener(this);
        tv_dzsb_azsj.setOnClickListener(this);
        tv_dzsb_zxdl.setOnClickListener(this);
        tv_dzsb_bbtb.setOnClickListener(this);
        tv_dzsb_sbhz.setOnClickListener(this);
        tv_dzsb_bbdy.setOnClickListener(this);
        tv_dzsb_wsjs.setOnClickListener(this);
        tv_dzsb_qt.setOnClickListener(this);
        tv_skkp_azsz.setOnClickListener(this);
        tv_skkp_dlxd.setOnClickListener(this);
        tv_skkp_kjfp.setOnClickListener(this);
        tv_skkp_fpch.setOnClickListener(this);
        tv_skkp_csqk.setOnClickListener(this);
        tv_skkp_hzmxdy.setOnClickListener(this);
        tv_skkp_qt.setOnClickListener(this);
        tv_wsrz_azdl.setOnClickListener(this);
        tv_wsrz_fpsm.setOnClickListener(this);
        tv_wsrz_cxdy.setOnClickListener(this);
        tv_wsrz_qt.setOnClickListener(this);
        tv_fpxzqr_dlsz.setOnClickListener(this);
        tv_fpxzqr_dktjdy.setOnClickListener(this);
        tv_fpxzqr_gxqr.setOnClickListener(this);
        tv_fpxzqr_qt.setOnClickListener(this);
        tv_dndyj_dyjgz.setOnClickListener(this);
        tv_dndyj_dngz.setOnClickListener(this);
        tv_dndyj_qt.setOnClickListener(this);
        //增值税
        tv_zzs_smsl.setOnClickListener(this);
        // The tax groups follow. Their ids are dispatched in the same onClick switch as the
        // technical groups; the level extra is what separates them.
        tv_zzs_ynse.setOnClickListener(this);
        tv_zzs_sbbtb.setOnClickListener(this);
        tv_zzs_ssyh.setOnClickListener(this);
        tv_zzs_qt.setOnClickListener(this);
        //qysds
        tv_qysds_srl.setOnClickListener(this);
        tv_qysds_kcl.setOnClickListener(this);
        tv_qysds_zcl.setOnClickListener(this);
        tv_qysds_tssxl.setOnClickListener(this);
        tv_qysds_ssyh.setOnClickListener(this);
        tv_qysds_sbbtx.setOnClickListener(this);
        tv_qysds_qt.setOnClickListener(this);
        //grsds
        tv_grsds_smsl.setOnClickListener(this);
        tv_grsds_ynse.setOnClickListener(this);
        tv_grsds_sbbtx.setOnClickListener(this);
        tv_grsds_ssyh.setOnClickListener(this);
        tv_grsds_qt.setOnClickListener(this);
        //qtsz
        tv_qtsz_tdzzs.setOnClickListener(this);
        tv_qtsz_xfs.setOnClickListener(this);
        tv_qtsz_fjsf.setOnClickListener(this);
        tv_qtsz_yhs.setOnClickListener(this);
        tv_qtsz_qtsf.setOnClickListener(this);
        //kjsw
        tv_kjsw_kjgd.setOnClickListener(this);
        tv_kjsw_kjcl.setOnClickListener(this);
        tv_kjsw_bbtz.setOnClickListener(this);
        tv_kjsw_qt.setOnClickListener(this);
        //fpgl
        tv_fpgl_fpkj.setOnClickListener(this);
        tv_fpgl_fpqd.setOnClickListener(this);
        tv_fpgl_fpdk.setOnClickListener(this);
        tv_fpgl_fpzf.setOnClickListener(this);
        //zhinan
        tv_zhinan_swdj.setOnClickListener(this);
        tv_zhinan_swrd.setOnClickListener(this);
        tv_zhinan_fpbl.setOnClickListener(this);
        tv_zhinan_sbns.setOnClickListener(this);
        tv_zhinan_yhbl.setOnClickListener(this);
        tv_zhinan_zmbl.setOnClickListener(this);
    }

    /**
     * Creates an anonymous RefreshHandler subclass bound to this activity and to the shared
     * client, urlstr and loadingDialog values. It has to run after loadingDialog is assigned.
     */
    public void initHandle(){
        // The constructor takes the activity as its first argument. The object is stored in
        // myHandler, and this class does not post any messages to it.
        myHandler  = new RefreshHandler(WenbaFenleiActivity.this, client, urlstr, loadingDialog){
            @Override
            public void handleMessage(Message msg) {
                // The switch has only a default branch, so every message, whatever its what code,
                // goes to RefreshHandler.handleMessage. A new case added above default would
                // handle that code here in place of the parent's handling.
                switch (msg.what) {
                    default:
                        super.handleMessage(msg);
                        break;
                }
            }
        };
    }

    /**
     * Single click entry point for the tab containers, the title_left back area and every category
     * entry. An id with no case falls out of the switch and nothing happens.
     */
    @Override
    public void onClick(View view) {
        // A new Intent on every click. Only the entry cases set a target class and start it, so a
        // tab or back click creates one and then drops it.
        Intent intent = new Intent();
        // Dispatches on the clicked view's id. The cases are the three tabs first, then the entry
        // groups, then the back area.
        switch (view.getId()){
            // Selects the first tab. Its title takes the selected colour, its underline becomes
            // VISIBLE and its panel VISIBLE, while the other two titles, underlines and panels are
            // set to the unselected colour, INVISIBLE and GONE.
            case R.id.rl_jishu:
                //字体颜色设置
                tv_jishu.setTextColor(getResources().getColor(R.color.wenba_fenlei_selected));
                tv_shiwu.setTextColor(getResources().getColor(R.color.wenba_fenlei_unselected));
                tv_zhinan.setTextColor(getResources().getColor(R.color.wenba_fenlei_unselected));
                //下划线
                v_jishu.setVisibility(View.VISIBLE);
                v_shiwu.setVisibility(View.INVISIBLE);
                v_zhinan.setVisibility(View.INVISIBLE);
                //内容显示
                lo_jishu.setVisibility(View.VISIBLE);
                lo_shiwu.setVisibility(View.GONE);
                lo_zhinan.setVisibility(View.GONE);
                break;
            // Selects the second tab with the same three steps. onCreate repeats this sequence
            // when the launch Intent carries tab="1".
            case R.id.rl_shiwu:
                //字体颜色设置
                tv_jishu.setTextColor(getResources().getColor(R.color.wenba_fenlei_unselected));
                tv_shiwu.setTextColor(getResources().getColor(R.color.wenba_fenlei_selected));
                tv_zhinan.setTextColor(getResources().getColor(R.color.wenba_fenlei_unselected));
                //下划线
                v_jishu.setVisibility(View.INVISIBLE);
                v_shiwu.setVisibility(View.VISIBLE);
                v_zhinan.setVisibility(View.INVISIBLE);
                //内容显示
                lo_jishu.setVisibility(View.GONE);
                lo_shiwu.setVisibility(View.VISIBLE);
                lo_zhinan.setVisibility(View.GONE);
                break;
            // Selects the third tab, the one holding the tv_zhinan_ entries. All nine view
            // properties are set on every tab click, so the result does not depend on which tab
            // was shown before.
            case R.id.rl_zhinan:
                //字体颜色设置
                tv_jishu.setTextColor(getResources().getColor(R.color.wenba_fenlei_unselected));
                tv_shiwu.setTextColor(getResources().getColor(R.color.wenba_fenlei_unselected));
                tv_zhinan.setTextColor(getResources().getColor(R.color.wenba_fenlei_selected));
                //下划线
                v_jishu.setVisibility(View.INVISIBLE);
                v_shiwu.setVisibility(View.INVISIBLE);
                v_zhinan.setVisibility(View.VISIBLE);
                //内容显示
                lo_jishu.setVisibility(View.GONE);
                lo_shiwu.setVisibility(View.GONE);
                lo_zhinan.setVisibility(View.VISIBLE);
                break;
//办事指南
            case R.id.tv_zhinan_swdj:
                // The tv_zhinan_ entries use the pair level="note", level2="note", and only level3
                // and title change. Example: this tap sends ("note","note","swdj","税务登记").
                level = "note";
                level2 = "note";
                level3 = "swdj";
                title = "税务登记";

                // Every entry case ends with the same steps: target FenleiResultActivity, copy the
                // four fields under the keys "level", "level2", "level3" and "title", then start
                // it. Changing a key name means changing it in every case and in the receiving
                // activity.
                intent.setClass(WenbaFenleiActivity.this, FenleiResultActivity.class);
                intent.putExtra("level", level);
                intent.putExtra("level2", level2);
                intent.putExtra("level3", level3);
                intent.putExtra("title", title);
                // This activity is not finished, so it stays on the back stack and back navigation
                // from the result screen returns to the tab that was last shown.
                startActivity(intent);
                break;
            case R.id.tv_zhinan_swrd:
                // Same "note" pair as the case above; only level3 "swrd" and the title differ.
                level = "note";
                level2 = "note";
                level3 = "swrd";
                title = "税务认定";

                intent.setClass(WenbaFenleiActivity.this, FenleiResultActivity.class);
                intent.putExtra("level", level);
                intent.putExtra("level2", level2);
                intent.putExtra("level3", level3);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            case R.id.tv_zhinan_fpbl:
                // level3 "fpbl" within the "note" pair, shown under the title "发票办理".
                level = "note";
                level2 = "note";
                level3 = "fpbl";
                title = "发票办理";

                intent.setClass(WenbaFenleiActivity.this, FenleiResultActivity.class);
                intent.putExtra("level", level);
                intent.putExtra("level2", level2);
                intent.putExtra("level3", level3);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            case R.id.tv_zhinan_sbns:
                // level3 "sbns" within the "note" pair, shown under the title "申报纳税".
                level = "note";
                level2 = "note";
                level3 = "sbns";
                title = "申报纳税";

                intent.setClass(WenbaFenleiActivity.this, FenleiResultActivity.class);
                intent.putExtra("level", level);
                intent.putExtra("level2", level2);
                intent.putExtra("level3", level3);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            case R.id.tv_zhinan_yhbl:
                // level3 "yhbl" within the "note" pair, shown under the title "优惠办理".
                level = "note";
                level2 = "note";
                level3 = "yhbl";
                title = "优惠办理";

                intent.setClass(WenbaFenleiActivity.this, FenleiResultActivity.class);
                intent.putExtra("level", level);
                intent.putExtra("level2", level2);
                intent.putExtra("level3", level3);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            case R.id.tv_zhinan_zmbl:
                // The last tv_zhinan_ entry: level3 "zmbl" with the title "证明办理".
                level = "note";
                level2 = "note";
                level3 = "zmbl";
                title = "证明办理";

                intent.setClass(WenbaFenleiActivity.this, FenleiResultActivity.class);
                intent.putExtra("level", level);
                intent.putExtra("level2", level2);
                intent.putExtra("level3", level3);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
//增值税
            case R.id.tv_zzs_smsl:
                // The tv_zzs_ group sends level "tax" and level2 "zzs". Each level3 here carries
                // the "zzs" prefix plus the field suffix. Example: tv_zzs_smsl sends
                // ("tax","zzs","zzssmsl","税目税率").
                level = "tax";
                level2 = "zzs";
                level3 = "zzssmsl";
                title = "税目税率";

                intent.setClass(WenbaFenleiActivity.this, FenleiResultActivity.class);
                intent.putExtra("level", level);
                intent.putExtra("level2", level2);
                intent.putExtra("level3", level3);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            case R.id.tv_zzs_ynse:
                // Prefix rule as above: field suffix "ynse" becomes level3 "zzsynse".
                level = "tax";
                level2 = "zzs";
                level3 = "zzsynse";
                title = "应纳税额";

                intent.setClass(WenbaFenleiActivity.this, FenleiResultActivity.class);
                intent.putExtra("level", level);
                intent.putExtra("level2", level2);
                intent.putExtra("level3", level3);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            case R.id.tv_zzs_sbbtb:
                // Field suffix "sbbtb" becomes "zzssbbtb". The title "申报表填报" differs from the
                // "申报表填写" used by two other groups.
                level = "tax";
                level2 = "zzs";
                level3 = "zzssbbtb";
                title = "申报表填报";

                intent.setClass(WenbaFenleiActivity.this, FenleiResultActivity.class);
                intent.putExtra("level", level);
                intent.putExtra("level2", level2);
                intent.putExtra("level3", level3);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            case R.id.tv_zzs_ssyh:
                // level3 "zzsssyh". The same title "税收优惠" also appears under level2 "qysds" and
                // "grsds"; the prefixed level3 keeps the three apart.
                level = "tax";
                level2 = "zzs";
                level3 = "zzsssyh";
                title = "税收优惠";

                intent.setClass(WenbaFenleiActivity.this, FenleiResultActivity.class);
                intent.putExtra("level", level);
                intent.putExtra("level2", level2);
                intent.putExtra("level3", level3);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            case R.id.tv_zzs_qt:
                // level3 "zzsqt" with the generic title "其他". Many groups share that title, so the
                // result screen cannot tell them apart by title alone.
                level = "tax";
                level2 = "zzs";
                level3 = "zzsqt";
                title = "其他";

                intent.setClass(WenbaFenleiActivity.this, FenleiResultActivity.class);
                intent.putExtra("level", level);
                intent.putExtra("level2", level2);
                intent.putExtra("level3", level3);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
//qysds
            case R.id.tv_qysds_srl:
                // The tv_qysds_ group sends level "tax" and level2 "qysds". Its first four level3
                // values are the bare suffixes "srl", "kcl", "zcl", "tssxl"; the last three carry
                // the "qysds" prefix. New keys in this group cannot be derived by one rule.
                level = "tax";
                level2 = "qysds";
                level3 = "srl";
                title = "收入类";

                intent.setClass(WenbaFenleiActivity.this, FenleiResultActivity.class);
                intent.putExtra("level", level);
                intent.putExtra("level2", level2);
                intent.putExtra("level3", level3);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            case R.id.tv_qysds_kcl:
                // Bare suffix "kcl" as level3, titled "扣除类".
                level = "tax";
                level2 = "qysds";
                level3 = "kcl";
                title = "扣除类";

                intent.setClass(WenbaFenleiActivity.this, FenleiResultActivity.class);
                intent.putExtra("level", level);
                intent.putExtra("level2", level2);
                intent.putExtra("level3", level3);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            case R.id.tv_qysds_zcl:
                // Bare suffix "zcl" as level3, titled "资产类".
                level = "tax";
                level2 = "qysds";
                level3 = "zcl";
                title = "资产类";

                intent.setClass(WenbaFenleiActivity.this, FenleiResultActivity.class);
                intent.putExtra("level", level);
                intent.putExtra("level2", level2);
                intent.putExtra("level3", level3);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            case R.id.tv_qysds_tssxl:
                // Bare suffix "tssxl" as level3, titled "特殊事项类". It is the last unprefixed key in
                // this group.
                level = "tax";
                level2 = "qysds";
                level3 = "tssxl";
                title = "特殊事项类";

                intent.setClass(WenbaFenleiActivity.this, FenleiResultActivity.class);
                intent.putExtra("level", level);
                intent.putExtra("level2", level2);
                intent.putExtra("level3", level3);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            case R.id.tv_qysds_ssyh:
                // The prefix starts here: suffix "ssyh" becomes "qysdsssyh", kept apart from
                // "zzsssyh" and "grsdsssyh", which share the same title.
                level = "tax";
                level2 = "qysds";
                level3 = "qysdsssyh";
                title = "税收优惠";

                intent.setClass(WenbaFenleiActivity.this, FenleiResultActivity.class);
                intent.putExtra("level", level);
                intent.putExtra("level2", level2);
                intent.putExtra("level3", level3);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            case R.id.tv_qysds_sbbtx:
                // Suffix "sbbtx" becomes "qysdssbbtx", titled "申报表填写".
                level = "tax";
                level2 = "qysds";
                level3 = "qysdssbbtx";
                title = "申报表填写";

                intent.setClass(WenbaFenleiActivity.this, FenleiResultActivity.class);
                intent.putExtra("level", level);
                intent.putExtra("level2", level2);
                intent.putExtra("level3", level3);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            case R.id.tv_qysds_qt:
                // Prefixed catch-all key "qysdsqt" with title "其他".
                level = "tax";
                level2 = "qysds";
                level3 = "qysdsqt";
                title = "其他";

                intent.setClass(WenbaFenleiActivity.this, FenleiResultActivity.class);
                intent.putExtra("level", level);
                intent.putExtra("level2", level2);
                intent.putExtra("level3", level3);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
//grsds
            case R.id.tv_grsds_smsl:
                // The tv_grsds_ group sends level "tax" and level2 "grsds", and every level3 here
                // is "grsds" plus the suffix. Example: tv_grsds_smsl sends
                // ("tax","grsds","grsdssmsl","税目税率").
                level = "tax";
                level2 = "grsds";
                level3 = "grsdssmsl";
                title = "税目税率";

                intent.setClass(WenbaFenleiActivity.this, FenleiResultActivity.class);
                intent.putExtra("level", level);
                intent.putExtra("level2", level2);
                intent.putExtra("level3", level3);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            case R.id.tv_grsds_ynse:
                // "grsdsynse" shares its title "应纳税额" with "zzsynse"; level2 and level3 tell the
                // two apart.
                level = "tax";
                level2 = "grsds";
                level3 = "grsdsynse";
                title = "应纳税额";

                intent.setClass(WenbaFenleiActivity.this, FenleiResultActivity.class);
                intent.putExtra("level", level);
                intent.putExtra("level2", level2);
                intent.putExtra("level3", level3);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            case R.id.tv_grsds_sbbtx:
                // Prefixed "grsdssbbtx", same title as the qysds entry.
                level = "tax";
                level2 = "grsds";
                level3 = "grsdssbbtx";
                title = "申报表填写";

                intent.setClass(WenbaFenleiActivity.this, FenleiResultActivity.class);
                intent.putExtra("level", level);
                intent.putExtra("level2", level2);
                intent.putExtra("level3", level3);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            case R.id.tv_grsds_ssyh:
                // Prefixed "grsdsssyh", the third "税收优惠" entry.
                level = "tax";
                level2 = "grsds";
                level3 = "grsdsssyh";
                title = "税收优惠";

                intent.setClass(WenbaFenleiActivity.this, FenleiResultActivity.class);
                intent.putExtra("level", level);
                intent.putExtra("level2", level2);
                intent.putExtra("level3", level3);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            case R.id.tv_grsds_qt:
                // Prefixed catch-all "grsdsqt".
                level = "tax";
                level2 = "grsds";
                level3 = "grsdsqt";
                title = "其他";

                intent.setClass(WenbaFenleiActivity.this, FenleiResultActivity.class);
                intent.putExtra("level", level);
                intent.putExtra("level2", level2);
                intent.putExtra("level3", level3);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
//qtsz
            case R.id.tv_qtsz_tdzzs:
                // The tv_qtsz_ group sends level "tax" and level2 "qtsz", with each bare suffix as
                // level3. Example: tv_qtsz_tdzzs sends ("tax","qtsz","tdzzs","土地增值税").
                level = "tax";
                level2 = "qtsz";
                level3 = "tdzzs";
                title = "土地增值税";

                intent.setClass(WenbaFenleiActivity.this, FenleiResultActivity.class);
                intent.putExtra("level", level);
                intent.putExtra("level2", level2);
                intent.putExtra("level3", level3);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            case R.id.tv_qtsz_xfs:
                // Bare suffix "xfs" as level3.
                level = "tax";
                level2 = "qtsz";
                level3 = "xfs";
                title = "消费税";

                intent.setClass(WenbaFenleiActivity.this, FenleiResultActivity.class);
                intent.putExtra("level", level);
                intent.putExtra("level2", level2);
                intent.putExtra("level3", level3);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            case R.id.tv_qtsz_fjsf:
                // Bare suffix "fjsf" as level3.
                level = "tax";
                level2 = "qtsz";
                level3 = "fjsf";
                title = "附加税费";

                intent.setClass(WenbaFenleiActivity.this, FenleiResultActivity.class);
                intent.putExtra("level", level);
                intent.putExtra("level2", level2);
                intent.putExtra("level3", level3);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            case R.id.tv_qtsz_yhs:
                // Bare suffix "yhs" as level3.
                level = "tax";
                level2 = "qtsz";
                level3 = "yhs";
                title = "印花税";

                intent.setClass(WenbaFenleiActivity.this, FenleiResultActivity.class);
                intent.putExtra("level", level);
                intent.putExtra("level2", level2);
                intent.putExtra("level3", level3);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            case R.id.tv_qtsz_qtsf:
                // Field tv_qtsz_qtsf does not follow the bare-suffix pattern: it sends level3
                // "qtszqt" with the title "其他税种", not the generic "其他".
                level = "tax";
                level2 = "qtsz";
                level3 = "qtszqt";
                title = "其他税种";

                intent.setClass(WenbaFenleiActivity.this, FenleiResultActivity.class);
                intent.putExtra("level", level);
                intent.putExtra("level2", level2);
                intent.putExtra("level3", level3);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
//kjsw
            case R.id.tv_kjsw_kjgd:
                // The tv_kjsw_ group sends level "tax" and level2 "kjsw". The first three level3
                // values are bare suffixes, and the catch-all below is the prefixed "kjswqt".
                level = "tax";
                level2 = "kjsw";
                level3 = "kjgd";
                title = "会计规定";

                intent.setClass(WenbaFenleiActivity.this, FenleiResultActivity.class);
                intent.putExtra("level", level);
                intent.putExtra("level2", level2);
                intent.putExtra("level3", level3);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            case R.id.tv_kjsw_kjcl:
                // Bare suffix "kjcl", titled "会计处理".
                level = "tax";
                level2 = "kjsw";
                level3 = "kjcl";
                title = "会计处理";

                intent.setClass(WenbaFenleiActivity.this, FenleiResultActivity.class);
                intent.putExtra("level", level);
                intent.putExtra("level2", level2);
                intent.putExtra("level3", level3);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            case R.id.tv_kjsw_bbtz:
                // Bare suffix "bbtz", titled "报表填制".
                level = "tax";
                level2 = "kjsw";
                level3 = "bbtz";
                title = "报表填制";

                intent.setClass(WenbaFenleiActivity.this, FenleiResultActivity.class);
                intent.putExtra("level", level);
                intent.putExtra("level2", level2);
                intent.putExtra("level3", level3);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            case R.id.tv_kjsw_qt:
                // Prefixed catch-all "kjswqt".
                level = "tax";
                level2 = "kjsw";
                level3 = "kjswqt";
                title = "其他";

                intent.setClass(WenbaFenleiActivity.this, FenleiResultActivity.class);
                intent.putExtra("level", level);
                intent.putExtra("level2", level2);
                intent.putExtra("level3", level3);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
//fpgl
            case R.id.tv_fpgl_fpkj:
                // The tv_fpgl_ group sends level "tax" and level2 "fpgl", with bare suffixes as
                // level3. The value "fpkj" is also sent by tv_skkp_kjfp under ("tech","kp"), so
                // only the whole level/level2/level3 triple identifies a category.
                level = "tax";
                level2 = "fpgl";
                level3 = "fpkj";
                title = "发票开具";

                intent.setClass(WenbaFenleiActivity.this, FenleiResultActivity.class);
                intent.putExtra("level", level);
                intent.putExtra("level2", level2);
                intent.putExtra("level3", level3);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            case R.id.tv_fpgl_fpqd:
                // Bare suffix "fpqd", titled "发票取得".
                level = "tax";
                level2 = "fpgl";
                level3 = "fpqd";
                title = "发票取得";

                intent.setClass(WenbaFenleiActivity.this, FenleiResultActivity.class);
                intent.putExtra("level", level);
                intent.putExtra("level2", level2);
                intent.putExtra("level3", level3);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            case R.id.tv_fpgl_fpdk:
                // Bare suffix "fpdk", titled "发票抵扣".
                level = "tax";
                level2 = "fpgl";
                level3 = "fpdk";
                title = "发票抵扣";

                intent.setClass(WenbaFenleiActivity.this, FenleiResultActivity.class);
                intent.putExtra("level", level);
                intent.putExtra("level2", level2);
                intent.putExtra("level3", level3);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            case R.id.tv_fpgl_fpzf:
                // Bare suffix "fpzf", titled "发票作废". It is the last tax-level entry.
                level = "tax";
                level2 = "fpgl";
                level3 = "fpzf";
                title = "发票作废";

                intent.setClass(WenbaFenleiActivity.this, FenleiResultActivity.class);
                intent.putExtra("level", level);
                intent.putExtra("level2", level2);
                intent.putExtra("level3", level3);
                intent.putExtra("title", title);
                startActivity(intent);
                break;

            //wsfw
            case R.id.tv_wsfw_zcdl:
                // The tv_wsfw_ group starts the "tech" level, with level2 "sb". Keys like "zcdl",
                // "bbtb", "bbdy" and "skjn" are reused under other tech level2 values. Example:
                // this tap sends ("tech","sb","zcdl","注册登录").
                level = "tech";
                level2 = "sb";
                level3 = "zcdl";
                title = "注册登录";

                intent.setClass(WenbaFenleiActivity.this, FenleiResultActivity.class);
                intent.putExtra("level", level);
                intent.putExtra("level2", level2);
                intent.putExtra("level3", level3);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            case R.id.tv_wsfw_bbtb:
                // "bbtb" also appears under level2 "wssbkhd"; the two requests differ only in
                // level2.
                level = "tech";
                level2 = "sb";
                level3 = "bbtb";
                title = "报表填报";

                intent.setClass(WenbaFenleiActivity.this, FenleiResultActivity.class);
                intent.putExtra("level", level);
                intent.putExtra("level2", level2);
                intent.putExtra("level3", level3);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            case R.id.tv_wsfw_sbhz:
                // level3 "sbhz" under "sb". The tv_dzsb_sbhz entry has the same title but sends
                // "hztx".
                level = "tech";
                level2 = "sb";
                level3 = "sbhz";
                title = "申报回执";

                intent.setClass(WenbaFenleiActivity.this, FenleiResultActivity.class);
                intent.putExtra("level", level);
                intent.putExtra("level2", level2);
                intent.putExtra("level3", level3);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            case R.id.tv_wsfw_bbdy:
                // "bbdy" recurs under "wssbkhd" and "lx" with the same title "报表打印".
                level = "tech";
                level2 = "sb";
                level3 = "bbdy";
                title = "报表打印";

                intent.setClass(WenbaFenleiActivity.this, FenleiResultActivity.class);
                intent.putExtra("level", level);
                intent.putExtra("level2", level2);
                intent.putExtra("level3", level3);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            case R.id.tv_wsfw_skjn:
                // "skjn" recurs under "wssbkhd" with the same title.
                level = "tech";
                level2 = "sb";
                level3 = "skjn";
                title = "税款缴纳";

                intent.setClass(WenbaFenleiActivity.this, FenleiResultActivity.class);
                intent.putExtra("level", level);
                intent.putExtra("level2", level2);
                intent.putExtra("level3", level3);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            case R.id.tv_wsfw_ppdk:
                // level3 "ppdk" under "sb".
                level = "tech";
                level2 = "sb";
                level3 = "ppdk";
                title = "普票代开";

                intent.setClass(WenbaFenleiActivity.this, FenleiResultActivity.class);
                intent.putExtra("level", level);
                intent.putExtra("level2", level2);
                intent.putExtra("level3", level3);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            case R.id.tv_wsfw_zpdk:
                // level3 "zpdk" under "sb".
                level = "tech";
                level2 = "sb";
                level3 = "zpdk";
                title = "专票代开";

                intent.setClass(WenbaFenleiActivity.this, FenleiResultActivity.class);
                intent.putExtra("level", level);
                intent.putExtra("level2", level2);
                intent.putExtra("level3", level3);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            case R.id.tv_wsfw_wgsq:
                // level3 "wgsq" under "sb".
                level = "tech";
                level2 = "sb";
                level3 = "wgsq";
                title = "外管申请";

                intent.setClass(WenbaFenleiActivity.this, FenleiResultActivity.class);
                intent.putExtra("level", level);
                intent.putExtra("level2", level2);
                intent.putExtra("level3", level3);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            case R.id.tv_wsfw_fplg:
                // level3 "fplg" under "sb".
                level = "tech";
                level2 = "sb";
                level3 = "fplg";
                title = "发票领购";

                intent.setClass(WenbaFenleiActivity.this, FenleiResultActivity.class);
                intent.putExtra("level", level);
                intent.putExtra("level2", level2);
                intent.putExtra("level3", level3);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            case R.id.tv_wsfw_qt:
                // The catch-all for this group is "wssbqt", not "wsfwqt", so this key cannot be
                // built from the field prefix.
                level = "tech";
                level2 = "sb";
                level3 = "wssbqt";
                title = "其他";

                intent.setClass(WenbaFenleiActivity.this, FenleiResultActivity.class);
                intent.putExtra("level", level);
                intent.putExtra("level2", level2);
                intent.putExtra("level3", level3);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            //ptkhd
            case R.id.tv_ptkhd_azsj:
                // The tv_ptkhd_ group sends level "tech" and level2 "wssbkhd"; level3 mostly
                // follows the field suffix, with the exceptions noted below.
                level = "tech";
                level2 = "wssbkhd";
                level3 = "azsj";
                title = "安装升级";

                intent.setClass(WenbaFenleiActivity.this, FenleiResultActivity.class);
                intent.putExtra("level", level);
                intent.putExtra("level2", level2);
                intent.putExtra("level3", level3);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            case R.id.tv_ptkhd_zxdl:
                // Field suffix "zxdl", but the key sent is "zcdl", the same key the "sb" and "lx"
                // login entries use.
                level = "tech";
                level2 = "wssbkhd";
                level3 = "zcdl";
                title = "注册登录";

                intent.setClass(WenbaFenleiActivity.this, FenleiResultActivity.class);
                intent.putExtra("level", level);
                intent.putExtra("level2", level2);
                intent.putExtra("level3", level3);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            case R.id.tv_ptkhd_bbtb:
                // level3 "bbtb" under "wssbkhd".
                level = "tech";
                level2 = "wssbkhd";
                level3 = "bbtb";
                title = "报表填报";

                intent.setClass(WenbaFenleiActivity.this, FenleiResultActivity.class);
                intent.putExtra("level", level);
                intent.putExtra("level2", level2);
                intent.putExtra("level3", level3);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            case R.id.tv_ptkhd_ckhj:
                // Field suffix "ckhj", but the key sent is "ckhz", titled "查看回执".
                level = "tech";
                level2 = "wssbkhd";
                level3 = "ckhz";
                title = "查看回执";

                intent.setClass(WenbaFenleiActivity.this, FenleiResultActivity.class);
                intent.putExtra("level", level);
                intent.putExtra("level2", level2);
                intent.putExtra("level3", level3);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            case R.id.tv_ptkhd_bbdy:
                // level3 "bbdy" under "wssbkhd".
                level = "tech";
                level2 = "wssbkhd";
                level3 = "bbdy";
                title = "报表打印";

                intent.setClass(WenbaFenleiActivity.this, FenleiResultActivity.class);
                intent.putExtra("level", level);
                intent.putExtra("level2", level2);
                intent.putExtra("level3", level3);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            case R.id.tv_ptkhd_skjn:
                // level3 "skjn" under "wssbkhd".
                level = "tech";
                level2 = "wssbkhd";
                level3 = "skjn";
                title = "税款缴纳";

                intent.setClass(WenbaFenleiActivity.this, FenleiResultActivity.class);
                intent.putExtra("level", level);
                intent.putExtra("level2", level2);
                intent.putExtra("level3", level3);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            case R.id.tv_ptkhd_qt:
                // Catch-all key "wssbkhdqt", built from level2 rather than from the field prefix.
                level = "tech";
                level2 = "wssbkhd";
                level3 = "wssbkhdqt";
                title = "其他";

                intent.setClass(WenbaFenleiActivity.this, FenleiResultActivity.class);
                intent.putExtra("level", level);
                intent.putExtra("level2", level2);
                intent.putExtra("level3", level3);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            // dzsb
            case R.id.tv_dzsb_azsj:
                // The tv_dzsb_ group sends level "tech" and level2 "lx". Several level3 values
                // here do not match their field suffix, so check each case rather than the field
                // name.
                level = "tech";
                level2 = "lx";
                level3 = "azsj";
                title = "安装升级";

                intent.setClass(WenbaFenleiActivity.this, FenleiResultActivity.class);
                intent.putExtra("level", level);
                intent.putExtra("level2", level2);
                intent.putExtra("level3", level3);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            case R.id.tv_dzsb_zxdl:
                // Field suffix "zxdl", key sent "zcdl".
                level = "tech";
                level2 = "lx";
                level3 = "zcdl";
                title = "注册登录";

                intent.setClass(WenbaFenleiActivity.this, FenleiResultActivity.class);
                intent.putExtra("level", level);
                intent.putExtra("level2", level2);
                intent.putExtra("level3", level3);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            case R.id.tv_dzsb_bbtb:
                // Field suffix "bbtb" with the title "报表填报", but the key sent is "tbdy".
                level = "tech";
                level2 = "lx";
                level3 = "tbdy";
                title = "报表填报";

                intent.setClass(WenbaFenleiActivity.this, FenleiResultActivity.class);
                intent.putExtra("level", level);
                intent.putExtra("level2", level2);
                intent.putExtra("level3", level3);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            case R.id.tv_dzsb_sbhz:
                // Field suffix "sbhz", key sent "hztx".
                level = "tech";
                level2 = "lx";
                level3 = "hztx";
                title = "申报回执";

                intent.setClass(WenbaFenleiActivity.this, FenleiResultActivity.class);
                intent.putExtra("level", level);
                intent.putExtra("level2", level2);
                intent.putExtra("level3", level3);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            case R.id.tv_dzsb_bbdy:
                // level3 "bbdy" under "lx".
                level = "tech";
                level2 = "lx";
                level3 = "bbdy";
                title = "报表打印";

                intent.setClass(WenbaFenleiActivity.this, FenleiResultActivity.class);
                intent.putExtra("level", level);
                intent.putExtra("level2", level2);
                intent.putExtra("level3", level3);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            case R.id.tv_dzsb_wsjs:
                // level3 "wsjs" under "lx".
                level = "tech";
                level2 = "lx";
                level3 = "wsjs";
                title = "网上缴税";

                intent.setClass(WenbaFenleiActivity.this, FenleiResultActivity.class);
                intent.putExtra("level", level);
                intent.putExtra("level2", level2);
                intent.putExtra("level3", level3);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            case R.id.tv_dzsb_qt:
                // Catch-all key "lxsbqt".
                level = "tech";
                level2 = "lx";
                level3 = "lxsbqt";
                title = "其他";

                intent.setClass(WenbaFenleiActivity.this, FenleiResultActivity.class);
                intent.putExtra("level", level);
                intent.putExtra("level2", level2);
                intent.putExtra("level3", level3);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
                // skkp
            case R.id.tv_skkp_azsz:
                // The tv_skkp_ group sends level "tech" and level2 "kp". Example: this tap sends
                // ("tech","kp","azsz","安装设置").
                level = "tech";
                level2 = "kp";
                level3 = "azsz";
                title = "安装设置";

                intent.setClass(WenbaFenleiActivity.this, FenleiResultActivity.class);
                intent.putExtra("level", level);
                intent.putExtra("level2", level2);
                intent.putExtra("level3", level3);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            case R.id.tv_skkp_dlxd:
                // level3 "dlxd" under "kp".
                level = "tech";
                level2 = "kp";
                level3 = "dlxd";
                title = "登录向导";

                intent.setClass(WenbaFenleiActivity.this, FenleiResultActivity.class);
                intent.putExtra("level", level);
                intent.putExtra("level2", level2);
                intent.putExtra("level3", level3);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            case R.id.tv_skkp_kjfp:
                // Field suffix "kjfp", key sent "fpkj", the same level3 as tv_fpgl_fpkj but under
                // a different level and level2.
                level = "tech";
                level2 = "kp";
                level3 = "fpkj";
                title = "开具发票";

                intent.setClass(WenbaFenleiActivity.this, FenleiResultActivity.class);
                intent.putExtra("level", level);
                intent.putExtra("level2", level2);
                intent.putExtra("level3", level3);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            case R.id.tv_skkp_fpch:
                // Field suffix "fpch", key sent "fphc".
                level = "tech";
                level2 = "kp";
                level3 = "fphc";
                title = "发票红冲";

                intent.setClass(WenbaFenleiActivity.this, FenleiResultActivity.class);
                intent.putExtra("level", level);
                intent.putExtra("level2", level2);
                intent.putExtra("level3", level3);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            case R.id.tv_skkp_csqk:
                // level3 "csqk" under "kp".
                level = "tech";
                level2 = "kp";
                level3 = "csqk";
                title = "抄税清卡";

                intent.setClass(WenbaFenleiActivity.this, FenleiResultActivity.class);
                intent.putExtra("level", level);
                intent.putExtra("level2", level2);
                intent.putExtra("level3", level3);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            case R.id.tv_skkp_hzmxdy:
                // Field suffix "hzmxdy", key sent "hzmx".
                level = "tech";
                level2 = "kp";
                level3 = "hzmx";
                title = "汇总明细打印";

                intent.setClass(WenbaFenleiActivity.this, FenleiResultActivity.class);
                intent.putExtra("level", level);
                intent.putExtra("level2", level2);
                intent.putExtra("level3", level3);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            case R.id.tv_skkp_qt:
                // Catch-all key "skkpqt".
                level = "tech";
                level2 = "kp";
                level3 = "skkpqt";
                title = "其他";

                intent.setClass(WenbaFenleiActivity.this, FenleiResultActivity.class);
                intent.putExtra("level", level);
                intent.putExtra("level2", level2);
                intent.putExtra("level3", level3);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
//wsrz
            case R.id.tv_wsrz_azdl:
                // The tv_wsrz_ group sends level "tech" and level2 "rz". Here the field suffix
                // "azdl" is sent as level3 "azgl".
                level = "tech";
                level2 = "rz";
                level3 = "azgl";
                title = "安装登录";

                intent.setClass(WenbaFenleiActivity.this, FenleiResultActivity.class);
                intent.putExtra("level", level);
                intent.putExtra("level2", level2);
                intent.putExtra("level3", level3);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            case R.id.tv_wsrz_fpsm:
                // level3 "fpsm" under "rz".
                level = "tech";
                level2 = "rz";
                level3 = "fpsm";
                title = "发票扫描";

                intent.setClass(WenbaFenleiActivity.this, FenleiResultActivity.class);
                intent.putExtra("level", level);
                intent.putExtra("level2", level2);
                intent.putExtra("level3", level3);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            case R.id.tv_wsrz_cxdy:
                // level3 "cxdy" under "rz".
                level = "tech";
                level2 = "rz";
                level3 = "cxdy";
                title = "查询打印";

                intent.setClass(WenbaFenleiActivity.this, FenleiResultActivity.class);
                intent.putExtra("level", level);
                intent.putExtra("level2", level2);
                intent.putExtra("level3", level3);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            case R.id.tv_wsrz_qt:
                // Catch-all key "rzqt".
                level = "tech";
                level2 = "rz";
                level3 = "rzqt";
                title = "其他";

                intent.setClass(WenbaFenleiActivity.this, FenleiResultActivity.class);
                intent.putExtra("level", level);
                intent.putExtra("level2", level2);
                intent.putExtra("level3", level3);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
 //xzqr；
            case R.id.tv_fpxzqr_dlsz:
                // The tv_fpxzqr_ group sends level "tech" and level2 "xzqr". Example: this tap
                // sends ("tech","xzqr","dlsz","登录设置").
                level = "tech";
                level2 = "xzqr";
                level3 = "dlsz";
                title = "登录设置";

                intent.setClass(WenbaFenleiActivity.this, FenleiResultActivity.class);
                intent.putExtra("level", level);
                intent.putExtra("level2", level2);
                intent.putExtra("level3", level3);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            case R.id.tv_fpxzqr_dktjdy:
                // level3 "dktjdy" under "xzqr".
                level = "tech";
                level2 = "xzqr";
                level3 = "dktjdy";
                title = "抵扣统计打印";

                intent.setClass(WenbaFenleiActivity.this, FenleiResultActivity.class);
                intent.putExtra("level", level);
                intent.putExtra("level2", level2);
                intent.putExtra("level3", level3);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            case R.id.tv_fpxzqr_gxqr:
                // level3 "gxqr" under "xzqr".
                level = "tech";
                level2 = "xzqr";
                level3 = "gxqr";
                title = "勾选确认";

                intent.setClass(WenbaFenleiActivity.this, FenleiResultActivity.class);
                intent.putExtra("level", level);
                intent.putExtra("level2", level2);
                intent.putExtra("level3", level3);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            case R.id.tv_fpxzqr_qt:
                // Catch-all key "xzqrqt".
                level = "tech";
                level2 = "xzqr";
                level3 = "xzqrqt";
                title = "其他";

                intent.setClass(WenbaFenleiActivity.this, FenleiResultActivity.class);
                intent.putExtra("level", level);
                intent.putExtra("level2", level2);
                intent.putExtra("level3", level3);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            case R.id.tv_dndyj_dyjgz:
                // The tv_dndyj_ entries also send level2 "xzqr", the same as the tv_fpxzqr_ group,
                // so their level3 values "dyjcjgz", "dncjgz" and "dnqt" must stay distinct from
                // the keys above.
                level = "tech";
                level2 = "xzqr";
                level3 = "dyjcjgz";
                title = "打印机故障";

                intent.setClass(WenbaFenleiActivity.this, FenleiResultActivity.class);
                intent.putExtra("level", level);
                intent.putExtra("level2", level2);
                intent.putExtra("level3", level3);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            case R.id.tv_dndyj_dngz:
                // level3 "dncjgz" under "xzqr".
                level = "tech";
                level2 = "xzqr";
                level3 = "dncjgz";
                title = "电脑故障";

                intent.setClass(WenbaFenleiActivity.this, FenleiResultActivity.class);
                intent.putExtra("level", level);
                intent.putExtra("level2", level2);
                intent.putExtra("level3", level3);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            case R.id.tv_dndyj_qt:
                // level3 "dnqt" under "xzqr". It is the last entry case in the switch.
                level = "tech";
                level2 = "xzqr";
                level3 = "dnqt";
                title = "其他";

                intent.setClass(WenbaFenleiActivity.this, FenleiResultActivity.class);
                intent.putExtra("level", level);
                intent.putExtra("level2", level2);
                intent.putExtra("level3", level3);
                intent.putExtra("title", title);
                startActivity(intent);
                break;

            case R.id.title_left:
                // The back area registered in initActionBar closes this screen and returns to
                // whatever started it.
                finish();
                break;
        }
    }
}
