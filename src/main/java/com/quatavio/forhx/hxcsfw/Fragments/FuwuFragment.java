/*
 * Shows a service screen that checks server status on demand and opens web pages or other screens
 * from a grid of entries. Tapping the main check icon, or message 1, runs checkServer. It shows an
 * animated checking state, waits 2.5 seconds on a worker thread, posts a request and reports the
 * outcome as message 2 or 4 to the RefreshHandler built in initHandle. handleMessage then reads
 * the shared ssmodel field and sets views, background and status bar colour, storing that colour
 * in AppConfig.themeColor so onHiddenChanged can restore it. The new-install entry needs a stored
 * nsrsbh value; without one it goes through LoginActivity and resumes in onActivityResult.
 */
package com.quatavio.forhx.hxcsfw.Fragments;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quatavio.forhx.hxcsfw.Activity.LoginActivity;
import com.quatavio.forhx.hxcsfw.Activity.PhonephotosActivity;
import com.quatavio.forhx.hxcsfw.Activity.WebBasiceActivity;
import com.quatavio.forhx.hxcsfw.FristActivity;
import com.quatavio.forhx.hxcsfw.Model.ServerStatusModel;
import com.quatavio.forhx.hxcsfw.MyApplication;
import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.config.AppConfig;
import com.quatavio.forhx.hxcsfw.config.ConfigMarker;
import com.quatavio.forhx.hxcsfw.config.HttpClient;
import com.quatavio.forhx.hxcsfw.tools.DesUtils;
import com.quatavio.forhx.hxcsfw.tools.FileHelper;
import com.quatavio.forhx.hxcsfw.tools.LoadingDialog;
import com.quatavio.forhx.hxcsfw.tools.RefreshHandler;
import com.quatavio.forhx.hxcsfw.tools.ResponseHandler;
import com.quatavio.forhx.hxcsfw.tools.SharedPrefs;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import qiu.niorgai.StatusBarCompat;

/**
 * The fragment itself is the click listener for every tappable view, and onClick tells the views
 * apart by id.
 */
public class FuwuFragment extends Fragment implements View.OnClickListener{


    ImageView iv_csthy,iv_ysthy;
    FileHelper fileHelper;
    Uri uri_start = Uri.parse("res://"+ MyApplication.getAppContext().getPackageName()+"/"+R.mipmap.fuwu_jiance_start);
    Uri uri_zhengchang = Uri.parse("res://"+ MyApplication.getAppContext().getPackageName()+"/"+R.mipmap.fuwu_jianc_zhengchang_icon_new);
    Uri uri_yichang = Uri.parse("res://"+ MyApplication.getAppContext().getPackageName()+"/"+R.mipmap.fuwu_jianc_yichang_icon_new);
    Uri uri_shibai = Uri.parse("res://"+ MyApplication.getAppContext().getPackageName()+"/"+R.mipmap.shouye_shibai_icon);
    Uri uri_checking = Uri.parse("res://"+ MyApplication.getAppContext().getPackageName()+"/"+R.mipmap.shouye_zhongwu_icon);
    RelativeLayout rl_jiancebg;
    SimpleDraweeView iv_jiance,iv_jiance_kp,iv_jiance_sb;
    /**
     * Written by the network callback in checkServer and read by handleMessage code 2.
     * onCreateView creates a default instance, so the field is non-null before the first response.
     */
    ServerStatusModel ssmodel;
    TextView tv_check_status;
    TextView tv_kp_status;
    TextView tv_sb_status;
    LoadingDialog loadingDialog;
    LinearLayout yunpiao_basice_fpcy;

    private static HttpClient client;
    private static ConfigMarker urlstr;

    /**
     * Created in initHandle. checkServer reports every outcome to it by message code instead of
     * touching views from the callback.
     */
    RefreshHandler handler;
    String messageReturnMsg,messageReturnMsg2;
    LinearLayout ll_start_checking,ll_kp,ll_sb;
    LinearLayout ll_sjpfw,ll_zxkf,ll_xhaz,ll_fww,ll_wssb,ll_skkp,ll_rzgx,ll_fwzs,ll_pzbgl,ll_cszx,ll_fxzc,ll_hyqk,ll_cspx,ll_jsfw;
    boolean ifHidden=false;//判断当前fragment是否隐藏

    View view;
    /**
     * Records which action to resume after login. The ll_xhaz click sets it to 1, and
     * onActivityResult checks it.
     */
    int jumpTo=0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_fuwu, container, false);
        fileHelper = new FileHelper(getActivity());
        ssmodel = new ServerStatusModel();

        // initview must run after inflation because it looks up every view through the view field.
        initview();
        return view;
    }
    private void initview() {
        // The dialog is built first because initHandle, called at the end of initview, passes it
        // into the RefreshHandler.
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setMessage("加载中...");
        rl_jiancebg = (RelativeLayout)view.findViewById(R.id.rl_jiancebg);
        iv_jiance = (SimpleDraweeView)view.findViewById(R.id.iv_jiance);
        iv_jiance_kp = (SimpleDraweeView)view.findViewById(R.id.iv_jiance_1);
        iv_jiance_sb = (SimpleDraweeView)view.findViewById(R.id.iv_jiance_2);
        tv_kp_status = (TextView)view.findViewById(R.id.tv_kp_status);
        tv_sb_status = (TextView)view.findViewById(R.id.tv_sb_status);
        ll_start_checking = (LinearLayout)view.findViewById(R.id.ll_start_checking);

        ll_kp = (LinearLayout)view.findViewById(R.id.ll_kp);
        ll_sb = (LinearLayout)view.findViewById(R.id.ll_sb);
        tv_check_status = (TextView)view.findViewById(R.id.tv_check_status);
        ll_sjpfw = (LinearLayout)view.findViewById(R.id.ll_sjpfw);
        ll_zxkf = (LinearLayout)view.findViewById(R.id.ll_zxkf);
        ll_xhaz = (LinearLayout)view.findViewById(R.id.ll_xhaz);
        ll_fww = (LinearLayout)view.findViewById(R.id.ll_fww);
        ll_wssb = (LinearLayout)view.findViewById(R.id.ll_wssb);
        ll_skkp = (LinearLayout)view.findViewById(R.id.ll_skkp);
        ll_rzgx = (LinearLayout)view.findViewById(R.id.ll_rzgx);
        ll_fwzs = (LinearLayout)view.findViewById(R.id.ll_fwzs);
        ll_pzbgl = (LinearLayout)view.findViewById(R.id.ll_pzbgl);
        ll_cszx = (LinearLayout)view.findViewById(R.id.ll_cszx);
        ll_fxzc = (LinearLayout)view.findViewById(R.id.ll_fxzc);
        ll_hyqk = (LinearLayout)view.findViewById(R.id.ll_hyqk);
        ll_cspx = (LinearLayout)view.findViewById(R.id.ll_cspx);
        ll_jsfw = (LinearLayout)view.findViewById(R.id.ll_jsfw);

        iv_csthy = (ImageView)view.findViewById(R.id.iv_csthy);
        iv_ysthy = (ImageView)view.findViewById(R.id.iv_ysthy);

        // Idle state: the start icon and check text sit on the main icon, and both result rows
        // stay gone until a result arrives.
        iv_jiance.setImageURI(uri_start);
        tv_check_status.setText("检测");
        iv_jiance.setOnClickListener(this);
        ll_kp.setVisibility(View.GONE);
        ll_sb.setVisibility(View.GONE);
        ll_sjpfw.setOnClickListener(this);
        ll_zxkf.setOnClickListener(this);
        ll_xhaz.setOnClickListener(this);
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
        iv_csthy.setOnClickListener(this);
        iv_ysthy.setOnClickListener(this);

        // No check runs here; the first one starts only when iv_jiance is tapped or message 1
        // reaches the handler.
        initHandle();
    }
    public void initHandle() {
        // Anonymous RefreshHandler subclass. super.handleMessage runs first for every message, and
        // then the fragment applies its own codes 1, 2 and 4.
        handler= new RefreshHandler(getActivity(),client,urlstr,loadingDialog) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Messages can arrive after the fragment is detached, for example when the 2.5 s
                // delay or the request outlasts it. Returning here keeps getResources() and the
                // views from being used while the fragment is not added.
                if (!FuwuFragment.this.isAdded()) return;
                switch (msg.what){
                    // Code 1 starts a fresh check through checkServer.
                    case 1:
                        checkServer();
                        break;
                    // Code 2 means a parsed ServerStatusModel is in ssmodel, and its status string
                    // selects one branch. Every branch except "5" hides the start area and main
                    // icon and shows both rows. A status matching none of the listed strings
                    // changes nothing, so the animated checking state from checkServer stays on
                    // screen.
                    case 2:
                        // 按服务器返回的状态码显示开票、申报服务的检测结果
                        if ("0".equals(ssmodel.getStatus())){
                            // Status "0": both rows get uri_zhengchang.
                            tv_check_status.setText(" 全部正常");
                            ll_start_checking.setVisibility(View.GONE);
                            iv_jiance.setVisibility(View.GONE);
                            ll_kp.setVisibility(View.VISIBLE);
                            ll_sb.setVisibility(View.VISIBLE);
                            iv_jiance_kp.setImageURI(uri_zhengchang);
                            iv_jiance_sb.setImageURI(uri_zhengchang);
                            tv_kp_status.setText("开票正常");
                            tv_sb_status.setText("申报正常");
                            rl_jiancebg.setBackgroundColor(getResources().getColor(R.color.fuwu_zhengchang));
                            // While hidden the bar gets 0XFF4272FA, and while shown it gets
                            // 0XFF3D5BF5. The assignment after the if/else runs in both cases, so
                            // themeColor records 0XFF3D5BF5 either way, and onHiddenChanged
                            // applies it when the fragment is shown again.
                            if (ifHidden)StatusBarCompat.setStatusBarColor(getActivity(),((int)0XFF4272FA));
                            else StatusBarCompat.setStatusBarColor(getActivity(),((int)0XFF3D5BF5));AppConfig.themeColor=((int)0XFF3D5BF5);
                        }else if ("1".equals(ssmodel.getStatus())){
                            // Status "1": only the kp row gets uri_yichang. The background stays
                            // R.color.fuwu_zhengchang, as in every non-failure branch.
                            tv_check_status.setText(" 开票服务器异常");
                            ll_start_checking.setVisibility(View.GONE);
                            iv_jiance.setVisibility(View.GONE);
                            ll_kp.setVisibility(View.VISIBLE);
                            ll_sb.setVisibility(View.VISIBLE);
                            iv_jiance_kp.setImageURI(uri_yichang);
                            iv_jiance_sb.setImageURI(uri_zhengchang);
                            rl_jiancebg.setBackgroundColor(getResources().getColor(R.color.fuwu_zhengchang));
                            tv_kp_status.setText("开票异常");
                            tv_sb_status.setText("申报正常");
                            if (ifHidden)StatusBarCompat.setStatusBarColor(getActivity(),((int)0XFF4272FA));
                            else StatusBarCompat.setStatusBarColor(getActivity(),((int)0XFF3D5BF5));AppConfig.themeColor=((int)0XFF3D5BF5);
                        }else if ("2".equals(ssmodel.getStatus())){
                            // Status "2" mirrors "1": only the sb row gets uri_yichang.
                            tv_check_status.setText(" 申报服务器异常");
                            ll_start_checking.setVisibility(View.GONE);
                            iv_jiance.setVisibility(View.GONE);
                            ll_kp.setVisibility(View.VISIBLE);
                            ll_sb.setVisibility(View.VISIBLE);
                            iv_jiance_kp.setImageURI(uri_zhengchang);
                            iv_jiance_sb.setImageURI(uri_yichang);
                            tv_kp_status.setText("开票正常");
                            tv_sb_status.setText("申报异常");
                            rl_jiancebg.setBackgroundColor(getResources().getColor(R.color.fuwu_zhengchang));
                            if (ifHidden)StatusBarCompat.setStatusBarColor(getActivity(),((int)0XFF4272FA));
                            else StatusBarCompat.setStatusBarColor(getActivity(),((int)0XFF3D5BF5));AppConfig.themeColor=((int)0XFF3D5BF5);
                        }else if ("3".equals(ssmodel.getStatus())){
                            // Status "3" shows both rows with uri_zhengchang and changes only the
                            // summary text. It sets no background, status bar colour or
                            // themeColor, so the colours set by checkServer remain and themeColor
                            // keeps its earlier value.
                            tv_check_status.setText(" 认证服务器异常");
                            ll_start_checking.setVisibility(View.GONE);
                            iv_jiance.setVisibility(View.GONE);
                            ll_kp.setVisibility(View.VISIBLE);
                            ll_sb.setVisibility(View.VISIBLE);
                            iv_jiance_kp.setImageURI(uri_zhengchang);
                            iv_jiance_sb.setImageURI(uri_zhengchang);
                            tv_kp_status.setText("开票正常");
                            tv_sb_status.setText("申报正常");
                        }else if ("4".equals(ssmodel.getStatus())){
                            // Status "4": both rows get uri_yichang.
                            tv_check_status.setText(" 全部异常");
                            ll_start_checking.setVisibility(View.GONE);
                            iv_jiance.setVisibility(View.GONE);
                            ll_kp.setVisibility(View.VISIBLE);
                            ll_sb.setVisibility(View.VISIBLE);
                            iv_jiance_kp.setImageURI(uri_yichang);
                            iv_jiance_sb.setImageURI(uri_yichang);
                            tv_kp_status.setText("开票异常");
                            tv_sb_status.setText("申报异常");

                            rl_jiancebg.setBackgroundColor(getResources().getColor(R.color.fuwu_zhengchang));

                            if (ifHidden)StatusBarCompat.setStatusBarColor(getActivity(),((int)0XFF4272FA));
                            else StatusBarCompat.setStatusBarColor(getActivity(),((int)0XFF3D5BF5));AppConfig.themeColor=((int)0XFF3D5BF5);
                        }else if ("5".equals(ssmodel.getStatus())){
                            // Status "5" renders like message 4: the start area and main icon
                            // return with uri_shibai, the rows hide and the background becomes
                            // R.color.fuwu_shibai. Because iv_jiance is visible again, tapping it
                            // retries. Example: "5" arriving while hidden sets the bar to
                            // 0XFF4272FA but stores 0XFFE69114, which onHiddenChanged(false) later
                            // applies.
                            tv_check_status.setText(" 检测失败");
                            ll_start_checking.setVisibility(View.VISIBLE);
                            iv_jiance.setVisibility(View.VISIBLE);
                            ll_kp.setVisibility(View.GONE);
                            ll_sb.setVisibility(View.GONE);
                            iv_jiance.setImageURI(uri_shibai);
                            rl_jiancebg.setBackgroundColor(getResources().getColor(R.color.fuwu_shibai));

                            if (ifHidden)StatusBarCompat.setStatusBarColor(getActivity(),((int)0XFF4272FA));
                            else StatusBarCompat.setStatusBarColor(getActivity(),((int)0XFFE69114));AppConfig.themeColor=((int)0XFFE69114);
                        }else if ("12".equals(ssmodel.getStatus())) {
                            // Combined code "12" gives both rows uri_yichang, the same icons as
                            // "4"; only the summary text differs.
                            tv_check_status.setText(" 申报、开票服务器异常");
                            ll_start_checking.setVisibility(View.GONE);
                            iv_jiance.setVisibility(View.GONE);
                            ll_kp.setVisibility(View.VISIBLE);
                            ll_sb.setVisibility(View.VISIBLE);
                            iv_jiance_kp.setImageURI(uri_yichang);
                            iv_jiance_sb.setImageURI(uri_yichang);
                            tv_kp_status.setText("开票异常");
                            tv_sb_status.setText("申报异常");

                            rl_jiancebg.setBackgroundColor(getResources().getColor(R.color.fuwu_zhengchang));

                            if (ifHidden)StatusBarCompat.setStatusBarColor(getActivity(),((int)0XFF4272FA));
                            else StatusBarCompat.setStatusBarColor(getActivity(),((int)0XFF3D5BF5));AppConfig.themeColor=((int)0XFF3D5BF5);
                        }else if ("13".equals(ssmodel.getStatus())) {
                            // Combined code "13" uses the same row icons as "1" (kp uri_yichang,
                            // sb uri_zhengchang). The 3 part shows only in the summary text, since
                            // no row exists for it.
                            tv_check_status.setText(" 开票、认证服务器异常");
                            ll_start_checking.setVisibility(View.GONE);
                            iv_jiance.setVisibility(View.GONE);
                            ll_kp.setVisibility(View.VISIBLE);
                            ll_sb.setVisibility(View.VISIBLE);
                            iv_jiance_kp.setImageURI(uri_yichang);
                            iv_jiance_sb.setImageURI(uri_zhengchang);
                            tv_kp_status.setText("开票异常");
                            tv_sb_status.setText("申报正常");
                            rl_jiancebg.setBackgroundColor(getResources().getColor(R.color.fuwu_zhengchang));
                            if (ifHidden)StatusBarCompat.setStatusBarColor(getActivity(),((int)0XFF4272FA));
                            else StatusBarCompat.setStatusBarColor(getActivity(),((int)0XFF3D5BF5));AppConfig.themeColor=((int)0XFF3D5BF5);
                        }
                        else if ("23".equals(ssmodel.getStatus())) {
                            // Combined code "23" uses the same row icons as "2" (kp
                            // uri_zhengchang, sb uri_yichang), with a different summary text.
                            tv_check_status.setText(" 申报、认证服务器异常");
                            ll_start_checking.setVisibility(View.GONE);
                            iv_jiance.setVisibility(View.GONE);
                            ll_kp.setVisibility(View.VISIBLE);
                            ll_sb.setVisibility(View.VISIBLE);
                            iv_jiance_kp.setImageURI(uri_zhengchang);
                            iv_jiance_sb.setImageURI(uri_yichang);
                            tv_kp_status.setText("开票正常");
                            tv_sb_status.setText("申报异常");

                            rl_jiancebg.setBackgroundColor(getResources().getColor(R.color.fuwu_zhengchang));

                            if (ifHidden)StatusBarCompat.setStatusBarColor(getActivity(),((int)0XFF4272FA));
                            else StatusBarCompat.setStatusBarColor(getActivity(),((int)0XFF3D5BF5));
                            AppConfig.themeColor=((int)0XFF3D5BF5);
                        }
                        break;
                    // checkServer sends code 4 when the request fails or when handleResponse
                    // returns "false". It produces the same failure display as status "5".
                    case 4:
                        tv_check_status.setText(" 检测失败");
                        ll_start_checking.setVisibility(View.VISIBLE);
                        iv_jiance.setVisibility(View.VISIBLE);
                        ll_kp.setVisibility(View.GONE);
                        ll_sb.setVisibility(View.GONE);
                        iv_jiance.setImageURI(uri_shibai);
                        rl_jiancebg.setBackgroundColor(getResources().getColor(R.color.fuwu_shibai));
                        if (ifHidden)StatusBarCompat.setStatusBarColor(getActivity(),((int)0XFF4272FA));
                        else StatusBarCompat.setStatusBarColor(getActivity(),((int)0XFFE69114));AppConfig.themeColor=((int)0XFFE69114);
                        break;
                    // Other codes, including the 52 sent on network failure, get no handling here
                    // beyond super.handleMessage.
                    default:
                        break;
                }

            }
        };
    }

    /**
     * Changes views before starting its worker thread, so callers must be on the thread that owns
     * the views.
     */
    public void checkServer(){
        // The checking icon is set through a controller with autoplay so its animation runs. A
        // later setImageURI on iv_jiance in the failure branches replaces this controller.
        AbstractDraweeController controllerStart = Fresco.newDraweeControllerBuilder()
                .setUri(uri_checking)
                .setAutoPlayAnimations(true)
                .build();
        iv_jiance.setController(controllerStart);
        tv_check_status.setText(" 检测中...");
        // Background and status bar are reset to the non-failure look, but themeColor keeps
        // whatever the last result stored.
        rl_jiancebg.setBackgroundColor(getResources().getColor(R.color.fuwu_zhengchang));
        StatusBarCompat.setStatusBarColor(getActivity(),((int)0XFF3D5BF5));
        // params carries mode native and service init, and content carries screen server. How the
        // two are combined is left to HttpClient.postWithContent.
        Map<String, Object> params = new HashMap<String, Object>();
        Map<String, Object> content = new HashMap<String, Object>();
        content.put("screen","server");
        params.put("mode","native");
        params.put("service","init");

        // The worker sleeps 2500 ms before posting, so the checking animation stays visible for at
        // least 2.5 seconds even when the server answers at once.
        new Thread() {
            public void run() {
                try {
                    sleep(2500);
                    // The callback never touches views; it only reports through handler, and
                    // handleMessage applies the result.
                    HttpClient.getInstance(getActivity()).postWithContent("http://www.tax-service.example/zstapp", params, content, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // On failure two messages go out in order: a Message with what 52,
                            // then empty code 4, which switches to the failure display.
                            Message message = new Message();
                            message.what = 52;
                            handler.sendMessage(message);
                            handler.sendEmptyMessage(4);
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // handleResponse also receives handler, so it can post messages of its
                            // own. Its string result is checked against "false" to choose between
                            // the parsed status (code 2) and the failure display (code 4).
                            String str = ResponseHandler.handleResponse(response, handler);
                            if (str != "false") {
                                Gson gson = new Gson();
                                // ssmodel is replaced before code 2 is sent, so handleMessage
                                // reads this response's status and not an older one.
                                ssmodel = gson.fromJson(str, new TypeToken<ServerStatusModel>() {}.getType());
                                handler.sendEmptyMessage(2);
                            } else {
                                handler.sendEmptyMessage(4);
                            }
                        }
                    });

                } catch (Exception e) {
                    // Catches an interrupted sleep or an exception thrown while starting the post.
                    // No message is sent then, so the screen keeps its checking state.
                    e.printStackTrace();
                }

            }
        }.start();
    }

    /**
     * Builds an encrypted params query for the fwyy web service and opens it in WebBasiceActivity.
     * Callers ensure nsrsbh is stored first: onClick routes to login when it is empty, and
     * onActivityResult calls this after a login.
     */
    public void getXinhuanzhuang(){
        Map<String, Object> params = new HashMap<String, Object>();
        Map<String, String> content = new HashMap<String, String>();
        // The username sent is the stored nsrsbh value, with "" as the fallback.
        content.put("username", (String)SharedPrefs.get(getActivity(),"nsrsbh",""));
        params.put("mode","web");
        params.put("service","fwyy");
        Gson gson = new Gson();
        // This log is written before content is added, so it shows only mode and service. The JSON
        // log below includes the nested content map.
        Log.i("before_encryt_param", params.toString());
        params.put("content",content);
        // Gson writes the nested map as a JSON object under content, for example
        // {"mode":"web","service":"fwyy","content":{"username":"..."}}, with key order following
        // the HashMap.
        String kk=gson.toJson(params);
        Log.i("before_encryt_json", kk);
        try {
            // The whole JSON string is encrypted by DesUtils.encryptDes. If that throws, the catch
            // below prints the trace and no page opens.
            String resu= DesUtils.encryptDes(kk);
            Log.i("up--------------------", resu);
            // Escapes the three characters that would break a query value; for example a+b/c=
            // becomes a%2Bb%2Fc%3D. The order of the replacements does not matter because none of
            // the inserted codes contain /, = or +.
            resu = resu.replace("/", "%2F").replace("=", "%3D").replace("+", "%2B");
            String url= "http://www.tax-service.example/zstapp" + "?params="+resu;
            Log.i("url------------------", url);
            Intent intent = new Intent();
            intent.setClass(getActivity(), WebBasiceActivity.class);
            // The page address and title go in the url and tital extras, the same keys every
            // WebBasiceActivity launch in onClick uses.
            intent.putExtra("url", url);
            intent.putExtra("tital", "新户安装");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * One Intent is created per click and set up by whichever case matches the view id. An id with
     * no case starts nothing.
     */
    @Override
    public void onClick(View v) {

        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.ll_zxkf:
                intent.setClass(getActivity(), WebBasiceActivity.class);
                intent.putExtra("tital", "在线客服");
                intent.putExtra("url", "http://www.sobot.com/chat/pc/index.html?sysNum=YOUR_SOBOT_SYS_NUM");
                startActivity(intent);
                break;

            case R.id.iv_jiance:
                checkServer();
                break;

            case R.id.ll_sjpfw:
                intent.setClass(getActivity(), PhonephotosActivity.class);
                startActivity(intent);
                break;
            // When the stored nsrsbh is the empty string, jumpTo becomes 1 and LoginActivity
            // starts with request code 1, and onActivityResult resumes getXinhuanzhuang after
            // login. Otherwise the page opens directly.
            case R.id.ll_xhaz:
                if ("".equals(SharedPrefs.get(getActivity(), "nsrsbh", ""))){
                    jumpTo =1;
                    Toast.makeText(getActivity(), "登录后使用该功能。", Toast.LENGTH_SHORT).show();
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, 1);
                }else getXinhuanzhuang();
                break;
            case R.id.ll_fww:
                intent.setClass(getActivity(), WebBasiceActivity.class);
                intent.putExtra("tital", "90000服务网");
                intent.putExtra("url","http://www.tax-service.example");
                startActivity(intent);
                break;
            case R.id.ll_wssb:
                // These two entries open no screen here; they pass 1 and 2 to
                // FristActivity.jumpToShouye.
                FristActivity.jumpToShouye(1);
                break;
            case R.id.ll_skkp:
                FristActivity.jumpToShouye(2);
                break;
            // This entry and the ones below open WebBasiceActivity on the same base address with a
            // fixed params value used exactly as written. getXinhuanzhuang, by contrast, builds
            // its value at run time.
            case R.id.ll_fwzs:
                intent.setClass(getActivity(), WebBasiceActivity.class);
                intent.putExtra("tital", "服务助手");
                intent.putExtra("url","http://www.tax-service.example/zstapp?params="+ "%2FO5VEuP53%2BWqeopc9K5F1VM9cHFSt7skYkaNuWT%2BEhN96DAUcETN9nPIYHd3ozja");
                startActivity(intent);
                break;
            case R.id.ll_fxzc:
                intent.setClass(getActivity(), WebBasiceActivity.class);
                intent.putExtra("tital", "会员服务");
                intent.putExtra("url","http://www.tax-service.example/zstapp?params="+ "%2FO5VEuP53%2BUifg3qsfo4dCpqRTSS3TUtETXxUe4JzQNoBnfSMhFfc0kFsKlyzzdM29ztsJRQK6mz%0D%0ACbDJyYwzlA%3D%3D");
                startActivity(intent);
                break;

            case R.id.ll_cspx:
                intent.setClass(getActivity(), WebBasiceActivity.class);
                intent.putExtra("tital", "会员服务");
                intent.putExtra("url","http://www.tax-service.example/zstapp?params="+ "%2FO5VEuP53%2BUifg3qsfo4dPmpKuTbXI1Ie0K0UtIpYINoBnfSMhFfc0kFsKlyzzdM29ztsJRQK6mz%0D%0ACbDJyYwzlA%3D%3D");
                startActivity(intent);
                break;

            case R.id.ll_cszx:
                intent.setClass(getActivity(), WebBasiceActivity.class);
                intent.putExtra("tital", "会员服务");
                intent.putExtra("url","http://www.tax-service.example/zstapp?params="+ "%2FO5VEuP53%2BUifg3qsfo4dPmpKuTbXI1IlKYfiZTrZNhoBnfSMhFfc0kFsKlyzzdM29ztsJRQK6mz%0D%0ACbDJyYwzlA%3D%3D");
                startActivity(intent);
                break;

            case R.id.ll_pzbgl:
                intent.setClass(getActivity(), WebBasiceActivity.class);
                intent.putExtra("tital", "会员服务");
                intent.putExtra("url","http://www.tax-service.example/zstapp?params="+ "%2FO5VEuP53%2BUifg3qsfo4dFH0ttO1mKetq%2Fz4C7X3o0pTPXBxUre7JGJGjblk%2FhITHZubj1fA9loH%0D%0A5W0CRj3s9A%3D%3D");
                startActivity(intent);
                break;
            case R.id.ll_hyqk:
                intent.setClass(getActivity(), WebBasiceActivity.class);
                intent.putExtra("tital", "会员服务");
                intent.putExtra("url","http://www.tax-service.example/zstapp?params="+ "%2FO5VEuP53%2BUifg3qsfo4dLW6vT2dv%2BMV112CS%2FqIR4toBnfSMhFfc0kFsKlyzzdM29ztsJRQK6mz%0D%0ACbDJyYwzlA%3D%3D");
                startActivity(intent);
                break;
            case R.id.ll_jsfw:
                intent.setClass(getActivity(), WebBasiceActivity.class);
                intent.putExtra("tital", "会员服务");
                intent.putExtra("url","http://www.tax-service.example/zstapp?params="+ "%2FO5VEuP53%2BUifg3qsfo4dDAOnRCbW5WT959Sz5pZGcVoBnfSMhFfc0kFsKlyzzdM29ztsJRQK6mz%0D%0ACbDJyYwzlA%3D%3D");
                startActivity(intent);
                break;
            case R.id.iv_csthy:
                intent.setClass(getActivity(), WebBasiceActivity.class);
                intent.putExtra("tital", "财税通会员");
                intent.putExtra("url","http://www.tax-service.example/zstapp?params="+ "%2FO5VEuP53%2BWqeopc9K5F1VM9cHFSt7skYkaNuWT%2BEhOc5kkLGkbiN4K%2BYqUhOGeU");
                startActivity(intent);
                break;
            case R.id.iv_ysthy:
                intent.setClass(getActivity(), WebBasiceActivity.class);
                intent.putExtra("tital", "易税通会员");
                intent.putExtra("url","http://www.tax-service.example/zstapp?params="+ "%2FO5VEuP53%2BWqeopc9K5F1VM9cHFSt7skYkaNuWT%2BEhPi8llkHpX22oK%2BYqUhOGeU");
                startActivity(intent);
                break;
        }
    }
    /**
     * Keeps ifHidden current for the status bar choice in handleMessage. When the fragment becomes
     * visible, it reapplies AppConfig.themeColor, which the last check result stored.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        ifHidden=hidden;
        if (!hidden){
            StatusBarCompat.setStatusBarColor(getActivity(),AppConfig.themeColor);
        }
    }
    /**
     * Only request code 1, the login started by the ll_xhaz click, with result code 99 resumes
     * work. jumpTo selects what to resume, and only value 1 (getXinhuanzhuang) is handled; any
     * other code does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case 1:
                if (resultCode == 99) {
                    Intent intent = new Intent();
                    switch (jumpTo){
                        case 1:
                            getXinhuanzhuang();
                            break;

                    }
                }

                break;

            default:
                break;

        }
    }
}
