/*
 * Shows one product for payment, prefills invoice and contact forms from the server, and submits
 * an order that opens a payment popup when it succeeds. Startup is a chain of handler message
 * codes: 0 fetches the user's invoice information, 5 fetches the agreement title and link, and 1
 * fills the views, so each request starts only after the previous one has stored its result in a
 * field. Network callbacks only store fields and post codes, and view work happens in
 * handleMessage. fplx chooses which of three form sections is shown, checked and sent by
 * createOrder, and codes 2 and 4 report the order result.
 */
package com.quatavio.forhx.hxcsfw.Activity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.druid.support.json.JSONUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quatavio.forhx.hxcsfw.CustomerView.PickerDialog;
import com.quatavio.forhx.hxcsfw.Model.CSZXWayModel;
import com.quatavio.forhx.hxcsfw.Model.OInformationModel;
import com.quatavio.forhx.hxcsfw.Model.OrderModel;
import com.quatavio.forhx.hxcsfw.Model.WSJFModel;
import com.quatavio.forhx.hxcsfw.Model.ZqdModel;
import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.config.ConfigMarker;
import com.quatavio.forhx.hxcsfw.config.HttpClient;
import com.quatavio.forhx.hxcsfw.tools.LoadingDialog;
import com.quatavio.forhx.hxcsfw.tools.RefreshHandler;
import com.quatavio.forhx.hxcsfw.tools.ResponseHandler;
import com.quatavio.forhx.hxcsfw.tools.SharedPrefs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import qiu.niorgai.StatusBarCompat;

public class WsjfActivity extends Activity implements View.OnClickListener {

    TextView tv_submit_order,tv_dj,tv_cpmc,tv_kpj,tv_nian,tv_fjs,tv_hejiprice, tv_yxz_cpmc,tv_zjg_price,
             tv_pp_zqd,tv_pp_zqdh,tv_pp_zqdz,tv_zp_zqd,tv_zp_zqdh,tv_zp_zqdz, tv_pp_qpfs, tv_zp_qpfs;
    TextView tv_type_zp,tv_type_pp,tv_type_dzfp,et_dzfp_dzxy;
    LinearLayout ll_zp,ll_pp,ll_dzfp,ll_zp_zq,ll_zp_yj,ll_pp_zq,ll_pp_yj,ll_bt_tab,liner_xieyi;
    ImageView iv_left,iv_right;
    TextView title_center_tv;
    LinearLayout title_left, title_right;
    EditText et_zp_kpmc,et_zp_kpsh,et_zp_zcdz,et_zp_zcdh,et_zp_khyh,et_zp_yhzh,
              et_zp_lxr,et_zp_lxdh,et_zp_lxdz,et_zp_yx, et_zp_bz,
              et_zp_yj_sjr,et_zp_yj_sjhm,et_zp_yj_dz;
    EditText et_pp_kpmc,et_pp_kpsh,et_pp_lxr,et_pp_lxdh,et_pp_lxdz,et_pp_yx, et_pp_bz,
             et_pp_yj_sjr,et_pp_yj_sjhm,et_pp_yj_dz;
    EditText et_dzfp_kpmc,et_dzfp_kpsh,et_dzfp_lxr,et_dzfp_lxdh,et_dzfp_lxdz,et_dzfp_yx;
    CheckBox check_xy;

    /**
     * Selects the form: 1 for the zp section, 2 for pp, 3 for dzfp. The submit checks in onClick
     * and the dto built in createOrder both branch on it, and it starts at 3 to match the dzfp
     * section that initView leaves visible.
     */
    int fplx = 3;

    /**
     * Product being paid for, read from the "WSJFModel" intent extra. If the extra is missing this
     * is null, and initOrderInfo and createOrder then throw into their catch blocks.
     */
    WSJFModel wsjfModel;
    /**
     * Starts as an empty model and is replaced in getJfInfo's response. The prefill methods and
     * initZQSiteDate read it only in message 1, which is queued after that response has been
     * stored.
     */
    OInformationModel oiModel;
    com.quatavio.forhx.hxcsfw.pay.OrderPayHelper wxpayUtils;
    /**
     * Set from the create-order response and handed to OrderPayHelper when message 2 arrives.
     */
    OrderModel orderModel;

    private static HttpClient client;
    private static ConfigMarker urlstr;
    /**
     * Created by initHandle from inside initView. It must exist before onCreate queues message 0
     * and before any callback posts a code, so initView has to run first.
     */
    public RefreshHandler handler;
    /**
     * Pick-up sites taken from oiModel in message 1. Index 0 is the default for both the zp and pp
     * sections, and the site pickers index into this same list.
     */
    ArrayList<ZqdModel> siteList;
    /**
     * Two entries built by initWayDate: code "1" named "自取" and code "2" named "邮寄". createOrder
     * sends these string codes as QPFS, and the pickers compare them to switch between the ll_*_zq
     * and ll_*_yj panels.
     */
    ArrayList<CSZXWayModel> wayList;

    /**
     * Current choice per section. The way codes stay null until initKpInfo sets them to "1", and
     * the site codes hold the id of a siteList entry.
     */
    String siteCode_zp,siteCode_pp,wayCode_zp,wayCode_pp;
    /**
     * Agreement title and link filled in by getXYInfo. They stay empty strings until that response
     * arrives, so tapping et_dzfp_dzxy earlier passes an empty url.
     */
    String xytitle="",xyurl="";

    //这里是菊花
    LoadingDialog loadingDialog, loadingDialog_load;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_wsjf);
        StatusBarCompat.setStatusBarColor(this, 0xFF4272FA);
        initActionBar();
        // The dialog can't be cancelled by touch or back, so only code that calls dismiss closes
        // it. In this class, messages 1, 2 and 4 do that.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);

        // getSerializableExtra returns null when the extra is absent. Nothing here checks for that
        // case.
        wsjfModel = (WSJFModel) getIntent().getSerializableExtra("WSJFModel");
        oiModel = new OInformationModel();

        // initView must run before the send below, because it creates the handler through
        // initHandle.
        initView();
        initWayDate();

        // Queues code 0, which starts the chain 0 → 5 → 1 handled in initHandle.
        handler.sendEmptyMessage(0);
    }

    /**
     * Wires the title bar: tapping the left area finishes the activity, the centre shows the page
     * title and the right area is hidden.
     */
    public void initActionBar() {
        //标题栏
        title_left = (LinearLayout) super.findViewById(R.id.title_left);
        iv_left = (ImageView) super.findViewById(R.id.iv_left);
        title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        title_center_tv = (TextView) super.findViewById(R.id.title_center_tv);
        title_center_tv.setVisibility(View.VISIBLE);
        title_center_tv.setText("网上缴费");

        title_right = (LinearLayout) super.findViewById(R.id.title_right);
        title_right.setVisibility(View.GONE);
    }

    /**
     * Binds every view and registers this activity as the click listener for the tappable ones. It
     * then hides the tab row and the zp and pp sections so that only dzfp shows, and finally
     * builds the handler.
     */
    public void initView(){
        //商品信息
        tv_cpmc = (TextView) findViewById(R.id.tv_cpmc);
        tv_kpj = (TextView) findViewById(R.id.tv_kpj);
        tv_dj = (TextView) findViewById(R.id.tv_dj);
        tv_nian = (TextView) findViewById(R.id.tv_nian);
        tv_fjs = (TextView) findViewById(R.id.tv_fjs);
        tv_hejiprice = (TextView) findViewById(R.id.tv_hejiprice);
        tv_yxz_cpmc = (TextView) findViewById(R.id.tv_yxz_cpmc);
        tv_zjg_price = (TextView) findViewById(R.id.tv_zjg_price);

        //tab布局
        ll_bt_tab = (LinearLayout) findViewById(R.id.ll_bt_tab);

        //票种类型按钮组
        tv_type_zp = (TextView) findViewById(R.id.tv_type_zp);
        tv_type_zp.setOnClickListener(this);
        tv_type_pp = (TextView) findViewById(R.id.tv_type_pp);
        tv_type_pp.setOnClickListener(this);
        tv_type_dzfp = (TextView) findViewById(R.id.tv_type_dzfp);
        tv_type_dzfp.setOnClickListener(this);

        //增值税专用发票
        ll_zp = (LinearLayout) findViewById(R.id.ll_zp);
        et_zp_kpmc = (EditText) findViewById(R.id.et_zp_kpmc);
        et_zp_kpsh = (EditText) findViewById(R.id.et_zp_kpsh);
        et_zp_zcdz = (EditText) findViewById(R.id.et_zp_zcdz);
        et_zp_zcdh = (EditText) findViewById(R.id.et_zp_zcdh);
        et_zp_khyh = (EditText) findViewById(R.id.et_zp_khyh);
        et_zp_yhzh = (EditText) findViewById(R.id.et_zp_yhzh);
        et_zp_lxr = (EditText) findViewById(R.id.et_zp_lxr);
        et_zp_lxdh = (EditText) findViewById(R.id.et_zp_lxdh);
        et_zp_lxdz = (EditText) findViewById(R.id.et_zp_lxdz);
        et_zp_yx = (EditText) findViewById(R.id.et_zp_yx);

        tv_zp_qpfs = (TextView) findViewById(R.id.tv_zp_qpfs);
        tv_zp_qpfs.setOnClickListener(this);

        ll_zp_zq = (LinearLayout) findViewById(R.id.ll_zp_zq);
        tv_zp_zqd = (TextView) findViewById(R.id.tv_zp_zqd);
        tv_zp_zqd.setOnClickListener(this);
        tv_zp_zqdz = (TextView) findViewById(R.id.tv_zp_zqdz);
        tv_zp_zqdh = (TextView) findViewById(R.id.tv_zp_zqdh);

        ll_zp_yj = (LinearLayout) findViewById(R.id.ll_zp_yj);
        et_zp_yj_sjr = (EditText) findViewById(R.id.et_zp_yj_sjr);
        et_zp_yj_sjhm = (EditText) findViewById(R.id.et_zp_yj_sjhm);
        et_zp_yj_dz = (EditText) findViewById(R.id.et_zp_yj_dz);
        et_zp_bz = (EditText) findViewById(R.id.et_zp_bz);

        // Each section starts with the pick-up panel shown and the mailing panel hidden, matching
        // the way code "1" that initKpInfo later sets.
        ll_zp_zq.setVisibility(View.VISIBLE);
        ll_zp_yj.setVisibility(View.GONE);

        //普票
        ll_pp = (LinearLayout) findViewById(R.id.ll_pp);
        et_pp_kpmc = (EditText) findViewById(R.id.et_pp_kpmc);
        et_pp_kpsh = (EditText) findViewById(R.id.et_pp_kpsh);
        et_pp_lxr = (EditText) findViewById(R.id.et_pp_lxr);
        et_pp_lxdh = (EditText) findViewById(R.id.et_pp_lxdh);
        et_pp_lxdz = (EditText) findViewById(R.id.et_pp_lxdz);
        et_pp_yx = (EditText) findViewById(R.id.et_pp_yx);

        tv_pp_qpfs = (TextView) findViewById(R.id.tv_pp_qpfs);
        tv_pp_qpfs.setOnClickListener(this);

        ll_pp_zq = (LinearLayout) findViewById(R.id.ll_pp_zq);
        tv_pp_zqd = (TextView) findViewById(R.id.tv_pp_zqd);
        tv_pp_zqd.setOnClickListener(this);
        tv_pp_zqdz = (TextView) findViewById(R.id.tv_pp_zqdz);
        tv_pp_zqdh = (TextView) findViewById(R.id.tv_pp_zqdh);

        ll_pp_yj = (LinearLayout) findViewById(R.id.ll_pp_yj);
        et_pp_yj_sjr = (EditText) findViewById(R.id.et_pp_yj_sjr);
        et_pp_yj_sjhm = (EditText) findViewById(R.id.et_pp_yj_sjhm);
        et_pp_yj_dz = (EditText) findViewById(R.id.et_pp_yj_dz);
        et_pp_bz = (EditText) findViewById(R.id.et_pp_bz);

        ll_pp_zq.setVisibility(View.VISIBLE);
        ll_pp_yj.setVisibility(View.GONE);

        //电子发票部分
        ll_dzfp = (LinearLayout) findViewById(R.id.ll_dzfp);
        et_dzfp_kpmc = (EditText) findViewById(R.id.et_dzfp_kpmc);
        et_dzfp_kpsh = (EditText) findViewById(R.id.et_dzfp_kpsh);
        et_dzfp_lxr = (EditText) findViewById(R.id.et_dzfp_lxr);
        et_dzfp_lxdh = (EditText) findViewById(R.id.et_dzfp_lxdh);
        et_dzfp_lxdz = (EditText) findViewById(R.id.et_dzfp_lxdz);
        et_dzfp_yx = (EditText) findViewById(R.id.et_dzfp_yx);

        //电子发票下方布局
        liner_xieyi = (LinearLayout) findViewById(R.id.liner_xieyi);
        et_dzfp_dzxy = (TextView) findViewById(R.id.et_dzfp_dzxy);
        et_dzfp_dzxy.setOnClickListener(this);
        check_xy = (CheckBox) findViewById(R.id.check_xy);
        // The submit button follows the agreement box and is enabled only while check_xy is
        // checked. The listener refers to tv_submit_order, which is assigned a few lines below;
        // this works because the listener runs only on later toggles, not when it is registered.
        check_xy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    tv_submit_order.setEnabled(true);
                }else{
                    tv_submit_order.setEnabled(false);
                }
            }
        });

        tv_submit_order = (TextView) findViewById(R.id.tv_submit_order);
        tv_submit_order.setOnClickListener(this);

        //初始化默认
        ll_zp.setVisibility(View.VISIBLE);
        ll_pp.setVisibility(View.GONE);
        ll_dzfp.setVisibility(View.GONE);

        //只显示电子发票
        ll_bt_tab.setVisibility(View.GONE);
        ll_zp.setVisibility(View.GONE);
        ll_pp.setVisibility(View.GONE);
        ll_dzfp.setVisibility(View.VISIBLE);

        // initHandle declares Exception, so the call is wrapped here. If it throws, handler stays
        // null.
        try {
            initHandle();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Called from message 1 after getXYInfo has stored xytitle. It makes the agreement row visible
     * and shows the title, so a response title T appears as 《T》.
     */
    private void setXYtitle(){
        liner_xieyi.setVisibility(View.VISIBLE);
        et_dzfp_dzxy.setText(xytitle);
    }

    /**
     * List order matters: initKpInfo uses index 0 as the default way, so "1" is added first.
     */
    public void initWayDate() {
        wayList = new ArrayList<>();

        CSZXWayModel wayModel = new CSZXWayModel();
        wayModel.setName("自取");
        wayModel.setCode("1");

        CSZXWayModel wayModel1 = new CSZXWayModel();
        wayModel1.setName("邮寄");
        wayModel1.setCode("2");

        wayList.add(wayModel);
        wayList.add(wayModel1);
    }

    /**
     * Takes the site list straight from oiModel. The cast needs getZqd to return an ArrayList, and
     * a null result leaves siteList null, which makes initKpInfo's get(0) throw.
     */
    public void initZQSiteDate() throws Exception {
        siteList = new ArrayList<>();
        siteList = (ArrayList<ZqdModel>) oiModel.getZqd();
    }

    /**
     * Fills the product panel from wsjfModel. Years and count are fixed at 1, matching the
     * productNum "1" that createOrder sends, so the total shown equals the unit price.
     */
    public void initOrderInfo() throws Exception {
        tv_cpmc.setText(wsjfModel.getPRODUCT_NAME());
        tv_kpj.setText(wsjfModel.getBILLING_MACHINE_NO());
        // Concatenating with "" selects the CharSequence overload of setText, so the price is
        // shown as text whatever type getPRICE returns.
        tv_dj.setText("" + wsjfModel.getPRICE());
        tv_nian.setText("1");
        tv_fjs.setText("1");

        tv_yxz_cpmc.setText(wsjfModel.getPRODUCT_NAME());
        tv_hejiprice.setText("¥ " + wsjfModel.getPRICE());
        tv_zjg_price.setText("¥ " + wsjfModel.getPRICE());
    }

    /**
     * Copies the invoice name and tax number into all three sections, and the registration and
     * bank fields into zp only. It then sets both zp and pp to way "1" and the first site. With an
     * empty siteList, get(0) throws after wayCode_zp is already "1": siteCode_zp and all the pp
     * defaults stay unset, and message 1 only prints the exception.
     */
    public void initKpInfo() throws Exception {
        //增值发票部分
        et_zp_kpmc.setText(oiModel.getKPMC());
        et_zp_kpsh.setText(oiModel.getKPSH());
        et_zp_zcdz.setText(oiModel.getZCDZ());
        et_zp_zcdh.setText(oiModel.getZCDH());
        et_zp_khyh.setText(oiModel.getKHYH());
        et_zp_yhzh.setText(oiModel.getYHZH());

        //普票部分
        et_pp_kpmc.setText(oiModel.getKPMC());
        et_pp_kpsh.setText(oiModel.getKPSH());

        //电票部分
        et_dzfp_kpmc.setText(oiModel.getKPMC());
        et_dzfp_kpsh.setText(oiModel.getKPSH());

        //默认获取方式
        wayCode_zp = "1";
        tv_zp_qpfs.setText(wayList.get(0).getName());
        //默认站点
        siteCode_zp = siteList.get(0).getId();
        tv_zp_zqd.setText(siteList.get(0).getMc());
        tv_zp_zqdz.setText(siteList.get(0).getDz());
        tv_zp_zqdh.setText(siteList.get(0).getDh());

        //默认获取方式
        wayCode_pp = "1";
        tv_pp_qpfs.setText(wayList.get(0).getName());
        //默认站点
        siteCode_pp = siteList.get(0).getId();
        tv_pp_zqd.setText(siteList.get(0).getMc());
        tv_pp_zqdz.setText(siteList.get(0).getDz());
        tv_pp_zqdh.setText(siteList.get(0).getDh());
    }

    /**
     * Puts the same contact person, phone, address and email into each of the three sections. It
     * shares a try block with initZQSiteDate in message 1, so a failure there skips this method.
     */
    public void initLXRInfo() throws Exception {
        //增值发票部分
        et_zp_lxr.setText(oiModel.getLXR());
        et_zp_lxdh.setText(oiModel.getLXDH());
        et_zp_lxdz.setText(oiModel.getLXDZ());
        et_zp_yx.setText(oiModel.getEMAIL());

        //普票部分
        et_pp_lxr.setText(oiModel.getLXR());
        et_pp_lxdh.setText(oiModel.getLXDH());
        et_pp_lxdz.setText(oiModel.getLXDZ());
        et_pp_yx.setText(oiModel.getEMAIL());

        //电票部分
        et_dzfp_lxr.setText(oiModel.getLXR());
        et_dzfp_lxdh.setText(oiModel.getLXDH());
        et_dzfp_lxdz.setText(oiModel.getLXDZ());
        et_dzfp_yx.setText(oiModel.getEMAIL());

    }

    /**
     * First step of the load chain. It shows the dialog, posts revert "information" for the stored
     * user and, on a usable reply, stores the parsed OInformationModel and queues 5. The dialog
     * stays up until message 1 dismisses it. A network failure queues 52, which this class's
     * switch passes to default.
     */
    public void getJfInfo() throws Exception {

        loadingDialog.setMessage("信息读取...");
        loadingDialog.show();

        // param3 carries the mode and service keys, and param2 carries the request keys. Both go
        // to postWithContent, which decides how they are sent.
        Map<String, Object> param3 = new HashMap<>();

        //parampublic
        Map<String, Object> param2 = new HashMap<String, Object>();
        param2.put("revert", "information");
        // The username is whatever was saved under "nsrsbh", or an empty string when nothing was
        // saved.
        param2.put("username", (String) SharedPrefs.get(this, "nsrsbh", ""));

        //model
        param3.put("mode", "native");
        param3.put("service", "order");

        com.quatavio.forhx.hxcsfw.config.HttpClient.getInstance(this).postWithContent("http://www.service-portal.example/zstapp", param3, param2, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(52);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The text "false" is the value this code treats as having no usable body. Only
                // other results are parsed.
                String json = ResponseHandler.handleResponse(response, handler);

                if (json != "false") {
                    oiModel = new Gson().fromJson(json, new TypeToken<OInformationModel>() {
                    }.getType());
                    // Parsing happens on OkHttp's callback thread, and only the message code
                    // crosses to the handler, so the next request and all view updates start
                    // there.
                    handler.sendEmptyMessage(5);
                }
            }
        });

    }

    /**
     * Second step of the load chain. It requests revert "signinfo" with a dto holding signId
     * "729", stores the title and url from the reply and queues 1. Missing keys become the text
     * "null"; for example, a reply without url gives xyurl "null".
     */
    public void getXYInfo() throws Exception {

        Map<String, Object> param3 = new HashMap<>();

        //parampublic
        Map<String, Object> param2 = new HashMap<String, Object>();
        Map<String, Object> dto = new HashMap<>();
        param2.put("revert", "signinfo");
        dto.put("signId", "729");
        param2.put("dto", dto);
        param2.put("username", (String) SharedPrefs.get(this, "nsrsbh", ""));

        //model
        param3.put("mode", "native");
        param3.put("service", "order");

        com.quatavio.forhx.hxcsfw.config.HttpClient.getInstance(this).postWithContent("http://www.service-portal.example/zstapp", param3, param2, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(52);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = ResponseHandler.handleResponse(response, handler);

                if (json != "false") {
                    Map<String,Object> map = (Map<String,Object>) JSONUtils.parse(json);
                    // The title is wrapped in 《 》 here, so both the agreement row and the web page
                    // extra carry the bracketed form.
                    xytitle = "《" + map.get("title") + "》";
                    xyurl = "" + map.get("url");
                    handler.sendEmptyMessage(1);
                }
            }
        });

    }

    /**
     * Builds the handler that drives the load chain and reacts to the order result.
     * super.handleMessage runs first for every code, so codes not listed here, such as the 52 sent
     * on network failure, get only RefreshHandler's own handling.
     */
    public void initHandle() throws Exception {
        handler = new RefreshHandler(this, client, urlstr, loadingDialog) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {

                    case 0:
                        try {
                            getJfInfo();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    // Last step of loading. The three try blocks are separate so that a failure in
                    // site or contact setup does not stop the product panel or the invoice
                    // prefill. initKpInfo still needs the siteList that the first block loads.
                    case 1:
                        loadingDialog.dismiss();
                        try {
                            setXYtitle();

                            initZQSiteDate();

                            initLXRInfo();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            initOrderInfo();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            initKpInfo();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    // The order was created. OrderPayHelper receives the new order, the product
                    // and "detail", and shows its payment popup.
                    case 2:
                        loadingDialog.dismiss();

                        wxpayUtils = new com.quatavio.forhx.hxcsfw.pay.OrderPayHelper(WsjfActivity.this, WsjfActivity.this, orderModel, wsjfModel, "detail");
                        wxpayUtils.showPopup();
                        break;


                    // This switch only closes the dialog for a rejected order and shows no prompt
                    // of its own.
                    case 4:
                        //返回订单错误
                        loadingDialog.dismiss();
                        break;
                    // Queued by getJfInfo once oiModel has been stored, so the agreement request
                    // always follows the information request.
                    case 5:
                        try {
                            getXYInfo();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
            }
        };


    }

    /**
     * Builds the order request from the form that fplx selects and posts it; the reply decides
     * between message 2 and message 4. It is called only from onClick, after the submit checks for
     * the active form pass.
     */
    public void createOrder() throws Exception {

        loadingDialog.setMessage("订单生成中...");
        loadingDialog.show();

        Map<String, Object> param3 = new HashMap<>();

        //parampublic
        Map<String, Object> param2 = new HashMap<String, Object>();
        Map<String, Object> param3_order = new HashMap<String, Object>();

        param2.put("revert", "create");
        param2.put("username", SharedPrefs.get(this, "nsrsbh", ""));

        //dto
        param3_order.put("cat", "1");
        param3_order.put("productId", "" + wsjfModel.getPRODUCT_ID());
        param3_order.put("productNum", "1");

        // Example: fplx 1 with wayCode_zp "2" sends KPLX 1, the zp invoice and contact fields,
        // QPFS "2", SJR, SJRSJ, SJDZ and BZ, but no QPD. With "1" it sends QPD = siteCode_zp
        // instead of the mailing fields. Case 3 sends no way, site or remark keys, and any other
        // fplx adds only cat, productId and productNum.
        switch (fplx) {
            case 1:
                // KPLX is put as the int itself, while the values around it are strings.
                param3_order.put("KPLX", fplx);
                param3_order.put("KPMC", et_zp_kpmc.getText().toString());
                param3_order.put("KPSH", et_zp_kpsh.getText().toString());
                param3_order.put("ZCDZ", et_zp_zcdz.getText().toString());
                param3_order.put("ZCDH", et_zp_zcdh.getText().toString());
                param3_order.put("KHYH", et_zp_khyh.getText().toString());
                param3_order.put("YHZH", et_zp_yhzh.getText().toString());
                param3_order.put("LXR", et_zp_lxr.getText().toString());
                param3_order.put("LXDH", et_zp_lxdh.getText().toString());
                param3_order.put("LXDZ", et_zp_lxdz.getText().toString());
                param3_order.put("EMAIL", et_zp_yx.getText().toString());

                param3_order.put("QPFS", wayCode_zp);
                if ("1".equals(wayCode_zp)) {
                    param3_order.put("QPD", siteCode_zp);
                } else if ("2".equals(wayCode_zp)) {
                    param3_order.put("SJR", et_zp_yj_sjr.getText().toString());
                    param3_order.put("SJRSJ", et_zp_yj_sjhm.getText().toString());
                    param3_order.put("SJDZ", et_zp_yj_dz.getText().toString());
                }
                param3_order.put("BZ", et_zp_bz.getText().toString());

                break;
            case 2:
                param3_order.put("KPLX", fplx);
                param3_order.put("KPMC", et_pp_kpmc.getText().toString());
                param3_order.put("KPSH", et_pp_kpsh.getText().toString());
                param3_order.put("LXR", et_pp_lxr.getText().toString());
                param3_order.put("LXDH", et_pp_lxdh.getText().toString());
                param3_order.put("LXDZ", et_pp_lxdz.getText().toString());
                param3_order.put("EMAIL", et_pp_yx.getText().toString());

                param3_order.put("QPFS", wayCode_pp);
                if ("1".equals(wayCode_pp)){
                    param3_order.put("QPD", siteCode_pp);
                } else if ("2".equals(wayCode_pp)) {
                    param3_order.put("SJR",et_pp_yj_sjr.getText().toString());
                    param3_order.put("SJRSJ",et_pp_yj_sjhm.getText().toString());
                    param3_order.put("SJDZ",et_pp_yj_dz.getText().toString());
                }
                param3_order.put("BZ", et_pp_bz.getText().toString());

                break;
            case 3:
                param3_order.put("KPLX", fplx);
                param3_order.put("KPMC", et_dzfp_kpmc.getText().toString());
                param3_order.put("KPSH", et_dzfp_kpsh.getText().toString());
                param3_order.put("LXR", et_dzfp_lxr.getText().toString());
                param3_order.put("LXDH", et_dzfp_lxdh.getText().toString());
                param3_order.put("LXDZ", et_dzfp_lxdz.getText().toString());
                param3_order.put("EMAIL", et_dzfp_yx.getText().toString());

                break;
        }

        // The dto is nested inside param2, next to revert "create" and the username.
        param2.put("dto", param3_order);

        //model
        param3.put("mode", "native");
        param3.put("service", "order");

        com.quatavio.forhx.hxcsfw.config.HttpClient.getInstance(this).postWithContent("http://www.service-portal.example/zstapp", param3, param2, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Same failure code as the loading requests, so the order path and the load path
                // share RefreshHandler's handling of 52.
                Message msg = new Message();
                msg.what = 52;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = ResponseHandler.handleResponse(response, handler);

                if (json != "false") {
                    Map<String, Object> map = (Map<String, Object>) JSONUtils.parse(json);
                    String json_json = new Gson().toJson(map.get("data"));
                    // OrderModel is parsed from the whole response body, so the result_code
                    // checked below is read from its top level.
                    orderModel = new Gson().fromJson(json, new TypeToken<OrderModel>() {
                    }.getType());

                    // Only the exact text "SUCCESS" leads to payment. Any other code, including a
                    // null one, queues 4.
                    if ("SUCCESS".equals(orderModel.getResult_code())) {
                        handler.sendEmptyMessage(2);
                    } else {
                        handler.sendEmptyMessage(4);
                    }
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * One listener for every tappable view. The type buttons switch fplx and the visible section,
     * the way and site fields open pickers, the agreement text opens a web page, and submit checks
     * the active form.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
//票种类型按钮组
            case R.id.tv_type_zp:
                // Each type case sets fplx, highlights its own button, greys the other two and
                // shows only its own section, so fplx and the visible section always change
                // together.
                fplx = 1;
                tv_type_zp.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_shape_radius_wsjf_selected));
                tv_type_zp.setTextColor(0xFF6AB4FF);
                tv_type_pp.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_shape_radius_wsjf_unselected));
                tv_type_pp.setTextColor(0xFF333333);
                tv_type_dzfp.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_shape_radius_wsjf_unselected));
                tv_type_dzfp.setTextColor(0xFF333333);

                ll_zp.setVisibility(View.VISIBLE);
                ll_pp.setVisibility(View.GONE);
                ll_dzfp.setVisibility(View.GONE);

                break;
            case R.id.tv_type_pp:
                fplx = 2;
                tv_type_zp.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_shape_radius_wsjf_unselected));
                tv_type_zp.setTextColor(0xFF333333);
                tv_type_pp.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_shape_radius_wsjf_selected));
                tv_type_pp.setTextColor(0xFF6AB4FF);
                tv_type_dzfp.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_shape_radius_wsjf_unselected));
                tv_type_dzfp.setTextColor(0xFF333333);

                ll_zp.setVisibility(View.GONE);
                ll_pp.setVisibility(View.VISIBLE);
                ll_dzfp.setVisibility(View.GONE);
                break;
            case R.id.tv_type_dzfp:
                fplx = 3;
                tv_type_zp.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_shape_radius_wsjf_unselected));
                tv_type_zp.setTextColor(0xFF333333);
                tv_type_pp.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_shape_radius_wsjf_unselected));
                tv_type_pp.setTextColor(0xFF333333);
                tv_type_dzfp.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_shape_radius_wsjf_selected));
                tv_type_dzfp.setTextColor(0xFF6AB4FF);

                ll_zp.setVisibility(View.GONE);
                ll_pp.setVisibility(View.GONE);
                ll_dzfp.setVisibility(View.VISIBLE);
                break;

            case R.id.tv_zp_qpfs:
                // The picker returns an index into wayList. Its code is stored, and the zp section
                // switches to the site panel for "1" or the mailing panel for "2". createOrder and
                // the submit checks read the same code.
                PickerDialog.showWayPicker(WsjfActivity.this, wayList, new PickerDialog.OnPickListener() {
                    @Override
                    public void onSelected(View v, int index) {
                        wayCode_zp = wayList.get(index).getCode();
                        tv_zp_qpfs.setText(wayList.get(index).getName());
                        if ("1".equals(wayCode_zp)) {
                            ll_zp_zq.setVisibility(View.VISIBLE);
                            ll_zp_yj.setVisibility(View.GONE);
                        } else if ("2".equals(wayCode_zp)) {
                            ll_zp_zq.setVisibility(View.GONE);
                            ll_zp_yj.setVisibility(View.VISIBLE);
                        }
                    }
                });
                break;
            case R.id.tv_zp_zqd:
                // The chosen site's id goes into siteCode_zp, which createOrder sends as QPD, and
                // the site's name, address and phone replace the displayed default.
                PickerDialog.showZqdPicker(WsjfActivity.this, siteList, new PickerDialog.OnPickListener() {
                    @Override
                    public void onSelected(View v, int index) {

                        siteCode_zp = siteList.get(index).getId();
                        tv_zp_zqd.setText(siteList.get(index).getMc());
                        tv_zp_zqdz.setText(siteList.get(index).getDz());
                        tv_zp_zqdh.setText(siteList.get(index).getDh());
                    }
                });
                break;
            case R.id.tv_pp_qpfs:
                // Same as the zp way picker, but it updates wayCode_pp and the pp panels.
                PickerDialog.showWayPicker(WsjfActivity.this, wayList, new PickerDialog.OnPickListener() {
                    @Override
                    public void onSelected(View v, int index) {
                        wayCode_pp = wayList.get(index).getCode();
                        tv_pp_qpfs.setText(wayList.get(index).getName());
                        if ("1".equals(wayCode_pp)) {
                            ll_pp_zq.setVisibility(View.VISIBLE);
                            ll_pp_yj.setVisibility(View.GONE);
                        } else if ("2".equals(wayCode_pp)) {
                            ll_pp_zq.setVisibility(View.GONE);
                            ll_pp_yj.setVisibility(View.VISIBLE);
                        }
                    }
                });
                break;
            case R.id.tv_pp_zqd:
                // Same as the zp site picker, but it writes siteCode_pp and the pp labels.
                PickerDialog.showZqdPicker(WsjfActivity.this, siteList, new PickerDialog.OnPickListener() {
                    @Override
                    public void onSelected(View v, int index) {
                        siteCode_pp = siteList.get(index).getId();
                        tv_pp_zqd.setText(siteList.get(index).getMc());
                        tv_pp_zqdz.setText(siteList.get(index).getDz());
                        tv_pp_zqdh.setText(siteList.get(index).getDh());
                    }
                });
                break;


            case R.id.et_dzfp_dzxy:
                // Opens WebBasiceActivity with the stored link and bracketed title, under the
                // extra keys "url" and "tital".
                Intent intent_xy = new Intent();
                intent_xy.setClass(this, WebBasiceActivity.class);
                intent_xy.putExtra("url", xyurl);
                intent_xy.putExtra("tital", xytitle);
                this.startActivity(intent_xy);
                break;
            // Checks run in order and stop at the first empty field, showing that field's prompt;
            // createOrder runs only when every check passes. A field counts as empty after spaces
            // are removed and the rest is trimmed, so "  " or a lone tab fails.
            case R.id.tv_submit_order:
                switch (fplx){
                    // Email is not required for zp. The three mailing fields are checked only when
                    // wayCode_zp is "2", so with pick-up the chosen or default site is accepted
                    // without further checks.
                    case 1:
                        if (et_zp_kpmc.getText().toString().replace(" ", "").trim().length() == 0) {
                            Toast.makeText(WsjfActivity.this, "请输入开票名称", Toast.LENGTH_SHORT).show();
                        } else if (et_zp_kpsh.getText().toString().replace(" ", "").trim().length() == 0) {
                            Toast.makeText(WsjfActivity.this, "请输入开票税号", Toast.LENGTH_SHORT).show();
                        } else if (et_zp_zcdz.getText().toString().replace(" ", "").trim().length() == 0) {
                            Toast.makeText(WsjfActivity.this, "请输入注册地址", Toast.LENGTH_SHORT).show();
                        } else if (et_zp_zcdh.getText().toString().replace(" ", "").trim().length() == 0) {
                            Toast.makeText(WsjfActivity.this, "请输入注册电话", Toast.LENGTH_SHORT).show();
                        } else if (et_zp_khyh.getText().toString().replace(" ", "").trim().length() == 0) {
                            Toast.makeText(WsjfActivity.this, "请输入开户银行", Toast.LENGTH_SHORT).show();
                        } else if (et_zp_yhzh.getText().toString().replace(" ", "").trim().length() == 0) {
                            Toast.makeText(WsjfActivity.this, "请输入银行账号", Toast.LENGTH_SHORT).show();
                        } else if (et_zp_lxr.getText().toString().replace(" ", "").trim().length() == 0) {
                            Toast.makeText(WsjfActivity.this, "请输入联系人", Toast.LENGTH_SHORT).show();
                        } else if (et_zp_lxdh.getText().toString().replace(" ", "").trim().length() == 0) {
                            Toast.makeText(WsjfActivity.this, "请输入联系电话", Toast.LENGTH_SHORT).show();
                        } else if (et_zp_lxdz.getText().toString().replace(" ", "").trim().length() == 0) {
                            Toast.makeText(WsjfActivity.this, "请输入联系地址", Toast.LENGTH_SHORT).show();
                        } else {
                            if ("2".equals(wayCode_zp)){
                                if (et_zp_yj_sjr.getText().toString().replace(" ", "").trim().length() == 0) {
                                    Toast.makeText(WsjfActivity.this, "请输入收件人", Toast.LENGTH_SHORT).show();
                                } else if (et_zp_yj_sjhm.getText().toString().replace(" ", "").trim().length() == 0) {
                                    Toast.makeText(WsjfActivity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                                } else if (et_zp_yj_dz.getText().toString().replace(" ", "").trim().length() == 0) {
                                    Toast.makeText(WsjfActivity.this, "请输入地址", Toast.LENGTH_SHORT).show();
                                }else{
                                    try {
                                        createOrder();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }else{
                                try {
                                    createOrder();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        break;
                    // Same pattern as case 1, without the registration and bank fields.
                    case 2:
                        if (et_pp_kpmc.getText().toString().replace(" ", "").trim().length() == 0) {
                            Toast.makeText(WsjfActivity.this, "请输入开票名称", Toast.LENGTH_SHORT).show();
                        } else if (et_pp_kpsh.getText().toString().replace(" ", "").trim().length() == 0) {
                            Toast.makeText(WsjfActivity.this, "请输入开票税号", Toast.LENGTH_SHORT).show();
                        } else if (et_pp_lxr.getText().toString().replace(" ", "").trim().length() == 0) {
                            Toast.makeText(WsjfActivity.this, "请输入联系人", Toast.LENGTH_SHORT).show();
                        } else if (et_pp_lxdh.getText().toString().replace(" ", "").trim().length() == 0) {
                            Toast.makeText(WsjfActivity.this, "请输入联系电话", Toast.LENGTH_SHORT).show();
                        } else if (et_pp_lxdz.getText().toString().replace(" ", "").trim().length() == 0) {
                            Toast.makeText(WsjfActivity.this, "请输入联系地址", Toast.LENGTH_SHORT).show();
                        } else {
                            if ("2".equals(wayCode_pp)){
                                if (et_pp_yj_sjr.getText().toString().replace(" ", "").trim().length() == 0) {
                                    Toast.makeText(WsjfActivity.this, "请输入收件人", Toast.LENGTH_SHORT).show();
                                } else if (et_pp_yj_sjhm.getText().toString().replace(" ", "").trim().length() == 0) {
                                    Toast.makeText(WsjfActivity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                                } else if (et_pp_yj_dz.getText().toString().replace(" ", "").trim().length() == 0) {
                                    Toast.makeText(WsjfActivity.this, "请输入地址", Toast.LENGTH_SHORT).show();
                                }else{
                                    try {
                                        createOrder();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }else{
                                try {
                                    createOrder();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        break;
                    // dzfp also requires the email field and has no way or site step. The
                    // agreement box gates this path only through the submit button's enabled
                    // state.
                    case 3:

                        if (et_dzfp_kpmc.getText().toString().replace(" ", "").trim().length() == 0) {
                            Toast.makeText(WsjfActivity.this, "请输入开票名称", Toast.LENGTH_SHORT).show();
                        } else if (et_dzfp_kpsh.getText().toString().replace(" ", "").trim().length() == 0) {
                            Toast.makeText(WsjfActivity.this, "请输入开票税号", Toast.LENGTH_SHORT).show();
                        } else if (et_dzfp_lxr.getText().toString().replace(" ", "").trim().length() == 0) {
                            Toast.makeText(WsjfActivity.this, "请输入联系人", Toast.LENGTH_SHORT).show();
                        } else if (et_dzfp_lxdh.getText().toString().replace(" ", "").trim().length() == 0) {
                            Toast.makeText(WsjfActivity.this, "请输入联系电话", Toast.LENGTH_SHORT).show();
                        } else if (et_dzfp_lxdz.getText().toString().replace(" ", "").trim().length() == 0) {
                            Toast.makeText(WsjfActivity.this, "请输入联系地址", Toast.LENGTH_SHORT).show();
                        } else if (et_dzfp_yx.getText().toString().replace(" ", "").trim().length() == 0) {
                            Toast.makeText(WsjfActivity.this, "请输入完整的邮箱地址", Toast.LENGTH_SHORT).show();
                        } else {
                            try {
                                createOrder();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                }
                break;
        }
    }
}
