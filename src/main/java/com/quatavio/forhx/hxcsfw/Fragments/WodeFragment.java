/*
 * Drives the account tab: it decides from the stored "nsrsbh" preference whether to show the
 * logged-in or the logged-out header, and it routes every menu tap through one click switch. A
 * protected item tapped while logged out stores a code in jumpTo and opens LoginActivity with
 * request code 1; onActivityResult replays that item when resultCode 99 comes back. Network
 * requests run through HttpClient callbacks that only post message codes to myHandler, whose
 * handleMessage updates the points views or opens screens. Web-backed items build a JSON map,
 * encrypt it with DesUtils and pass it as a URL query parameter to WebBasiceActivity.
 */
package com.quatavio.forhx.hxcsfw.Fragments;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.druid.support.json.JSONUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quatavio.forhx.hxcsfw.Activity.AboutUsActivity_New;
import com.quatavio.forhx.hxcsfw.Activity.ChangePsdActivity;
import com.quatavio.forhx.hxcsfw.Activity.ContactUsActivity;
import com.quatavio.forhx.hxcsfw.Activity.DzhtActivity;
import com.quatavio.forhx.hxcsfw.Activity.LoginActivity;
import com.quatavio.forhx.hxcsfw.Activity.MyCourseListActivity;
import com.quatavio.forhx.hxcsfw.Activity.MyPointActivity;
import com.quatavio.forhx.hxcsfw.Activity.OrderListActivity;
import com.quatavio.forhx.hxcsfw.Activity.SetingUserActivity;
import com.quatavio.forhx.hxcsfw.Activity.WebBasiceActivity;
import com.quatavio.forhx.hxcsfw.Activity.WsjfListActivity;
import com.quatavio.forhx.hxcsfw.Model.MyPointModel;
import com.quatavio.forhx.hxcsfw.Model.WebDetailModel;
import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.config.HttpClient;
import com.quatavio.forhx.hxcsfw.config.ConfigMarker;
import com.quatavio.forhx.hxcsfw.tools.LoadingDialog;
import com.quatavio.forhx.hxcsfw.tools.RefreshHandler;
import com.quatavio.forhx.hxcsfw.tools.ResponseHandler;
import com.quatavio.forhx.hxcsfw.tools.SharedPrefs;
import com.quatavio.forhx.hxcsfw.tools.DesUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The fragment is its own OnClickListener, so every row registered in initview goes through the
 * single onClick switch keyed on view id.
 */
public class WodeFragment extends Fragment implements View.OnClickListener {
    /**
     * Root of the inflated layout; it is assigned in onCreateView before initview runs, because
     * initview finds every child view through it.
     */
    View view;
    LinearLayout wode_mycurriculum,wode_problem,wode_mingpian;
    /**
     * The two header variants; each branch that toggles them makes one VISIBLE and the other GONE.
     */
    RelativeLayout rl_no_login,rl_after_login;
    /**
     * tv_hyjf and tv_xfjf show the two point values, taken either from myPointModel (handler
     * message 1) or from the stored "acpiont"/"copoint" preferences after a login.
     */
    TextView tv_nsrmc,tv_hylx,tv_isnohy,tv_hyjf,tv_xfjf;
    LinearLayout tv_myorder,tv_mymsg,tv_yuefuwu,tv_yueke,tv_wsjf,tv_contactus,tv_dzht,tv_about_us,tv_chgpass,tv_logout,tv_yhgl,ll_my_point;
    /**
     * Divider that is always shown or hidden together with tv_logout.
     */
    View v_logout;
    /**
     * Both statics are handed to the RefreshHandler constructor, and the requests below reach the
     * HTTP layer through client.getInstance(getActivity()).
     */
    private static ConfigMarker urlstr;
    private static HttpClient client;
    LoadingDialog loadingDialog;
    /**
     * Created in initHandle at the end of initview; the network callbacks and the tv_wsjf tap post
     * their message codes to it.
     */
    RefreshHandler myHandler;
    /**
     * Empty model built in onCreateView; only YuekeOnline uses it, passing it as the "wdm" extra.
     */
    private WebDetailModel wdm;
    /**
     * Starts as an empty model and is replaced by the Gson result in getMyPoint; handler case 1
     * reads it.
     */
    MyPointModel myPointModel;
    /**
     * 0 means no follow-up after login; 1 to 10 each select one branch of the jumpTo switch in
     * onActivityResult, e.g. 3 reopens OrderListActivity.
     */
    int jumpTo=0;//点击了未登录的哪个项目

    /**
     * The two models are created before initview, so anything that reads them finds a non-null
     * object before any server reply arrives.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
         view = inflater.inflate(R.layout.fragment_wode,container,false);
        myPointModel=new MyPointModel();
        wdm=new WebDetailModel();
        initview();
        return view;
    }

    /**
     * Looks up and wires every row, then sets the header from stored preferences. In this class
     * "logged in" always means a non-empty "nsrsbh" value. When logged in it also starts the
     * points request and shows or hides the change-password row. It finishes by building
     * myHandler.
     */
    private void initview(){
        wode_mycurriculum=(LinearLayout)view.findViewById(R.id.wode_mycurriculum);
        wode_mycurriculum.setOnClickListener(this);
        wode_problem=(LinearLayout)view.findViewById(R.id.wode_problem);
        wode_problem.setOnClickListener(this);
        wode_mingpian=(LinearLayout) view.findViewById(R.id.wode_mingpian);
        wode_mingpian.setOnClickListener(this);
        rl_no_login=(RelativeLayout)view.findViewById(R.id.rl_no_login);
        rl_no_login.setOnClickListener(this);
        rl_after_login=(RelativeLayout)view.findViewById(R.id.rl_after_login);
        tv_nsrmc=(TextView)view.findViewById(R.id.tv_nsrmc);
        tv_hylx=(TextView)view.findViewById(R.id.tv_hylx);
        tv_isnohy=(TextView)view.findViewById(R.id.tv_isnohy);
        tv_hyjf=(TextView)view.findViewById(R.id.tv_hyjf);
        tv_xfjf=(TextView)view.findViewById(R.id.tv_xfjf);
        tv_myorder=(LinearLayout)view.findViewById(R.id.tv_myorder);
        tv_myorder.setOnClickListener(this);
        tv_mymsg=(LinearLayout)view.findViewById(R.id.tv_mymsg);
        tv_mymsg.setOnClickListener(this);
        tv_yuefuwu=(LinearLayout)view.findViewById(R.id.tv_yuefuwu);
        tv_yuefuwu.setOnClickListener(this);
        tv_yueke=(LinearLayout)view.findViewById(R.id.tv_yueke);
        tv_yueke.setOnClickListener(this);
        tv_contactus=(LinearLayout)view.findViewById(R.id.tv_contactus);
        tv_contactus.setOnClickListener(this);
        tv_wsjf=(LinearLayout)view.findViewById(R.id.tv_wsjf);
        tv_wsjf.setOnClickListener(this);
        tv_dzht=(LinearLayout)view.findViewById(R.id.tv_dzht);
        tv_dzht.setOnClickListener(this);
        tv_about_us=(LinearLayout)view.findViewById(R.id.tv_about_us);
        tv_about_us.setOnClickListener(this);
        tv_chgpass=(LinearLayout)view.findViewById(R.id.tv_chgpass);
        tv_chgpass.setOnClickListener(this);
        tv_logout=(LinearLayout)view.findViewById(R.id.tv_logout);
        tv_logout.setOnClickListener(this);
        v_logout=(View)view.findViewById(R.id.v_logout);
        tv_yhgl=(LinearLayout)view.findViewById(R.id.tv_yhgl);
        tv_yhgl.setOnClickListener(this);
        ll_my_point=(LinearLayout)view.findViewById(R.id.ll_my_point);
        ll_my_point.setOnClickListener(this);
        //登录按钮可见性
        if(!"".equals(SharedPrefs.get(getActivity(), "nsrsbh", ""))){
            //登陆
            rl_after_login.setVisibility(View.VISIBLE);
            // Logged-in layout: the member header and the logout row are shown, and the login
            // prompt is hidden.
            rl_no_login.setVisibility(View.GONE);
            tv_logout.setVisibility(View.VISIBLE);
            v_logout.setVisibility(View.VISIBLE);
            //纳税人名称
            if("".equals((String) SharedPrefs.get(getActivity(), "nsrmc", ""))){
                // If "nsrmc" is empty the title falls back to "nsrsbh", which is non-empty in this
                // branch, so the header title is never blank here.
                tv_nsrmc.setText((String) SharedPrefs.get(getActivity(), "nsrsbh", ""));
            }else {
                tv_nsrmc.setText((String) SharedPrefs.get(getActivity(), "nsrmc", ""));
            }
            // getMyPoint only queues an asynchronous request; this try catches errors raised while
            // sending it, and the point texts are filled in later by handler message 1.
            try {
                getMyPoint();
            } catch (Exception e) {
                e.printStackTrace();
            }

            //修改密码，只对企业用户开放
            if (((int)SharedPrefs.get(getActivity(), "ismob", 1)) == 0){
                // "ismob" defaults to 1 when it is missing, so the row shows only when the
                // preference is explicitly 0.
                tv_chgpass.setVisibility(View.VISIBLE);
            }else {
                tv_chgpass.setVisibility(View.GONE);
            }

        }else {
            // The logged-out branch leaves tv_chgpass at whatever visibility the layout gives it.
            tv_logout.setVisibility(View.GONE);
            v_logout.setVisibility(View.GONE);
            rl_after_login.setVisibility(View.GONE);
            rl_no_login.setVisibility(View.VISIBLE);

        }
        //初始化发回的handler
        try {
            // Runs after the header setup; failures are only printed, and myHandler stays null if
            // construction throws.
            initHandle();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    public void initHandle() throws Exception {

        // The anonymous subclass adds the message codes for this screen; the activity, client,
        // urlstr and loadingDialog are passed through to RefreshHandler.
        myHandler=new RefreshHandler(getActivity(), client, urlstr, loadingDialog) {
            @Override
            public void handleMessage(Message msg) {
                // Codes: 1 shows points, 5 starts the getTaxpoint check, 6 opens WsjfListActivity,
                // 7 shows a toast; any other code, such as 52 from failed requests, reaches only
                // super.handleMessage.
                switch (msg.what){
                    //我的积分
                    case  1:
                        // Reads whatever model getMyPoint last stored, so this message is sent
                        // only after that assignment.
                        tv_hyjf.setText(myPointModel.getAcpiont());
                        tv_xfjf.setText(myPointModel.getCopoint());
                        break;
                    //进入校验问题
                    case  5:
                        try {
                            // Message 5 comes from a tv_wsjf tap or from a jumpTo 8 replay; both
                            // start the permission request from here.
                            getTaxpoint();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case  6:
                        //能进入本页面
                        Intent intent6=new Intent();
                        intent6.setClass(getActivity(), WsjfListActivity.class);
                        startActivity(intent6);
                        break;
                    case  7:
                        // Reached when the permission check returns any resultCode other than
                        // "200".
                        Toast.makeText(getActivity(),"您月销售额未达起征点，根据总局政策，您可以免交开票软件服务费，详情咨询00000或所属客户经理。",Toast.LENGTH_SHORT).show();
                        //检测失败
                        break;
                }
                // Called after the switch, so the base handler sees every code, including 1 and 5
                // through 7.
                super.handleMessage(msg);
            }
        };
    }

    /*
    查询是否达到征收标准
     */
    public void getTaxpoint() throws Exception {
        // Sends a permission query (revert "permission", type "zzjf") for the stored "nsrsbh"
        // value; the reply decides between message 6 and message 7.
        final Map<String,Object> param=new HashMap<>();
        final Map<String,Object> content=new HashMap<>();
        content.put("revert","permission");		//返回类型：permission(权限)
        content.put("type","zzjf");
        content.put("username",SharedPrefs.get(getActivity(), "nsrsbh", ""));	//请求参数
        // param carries the routing fields mode and service, and content carries the payload;
        // postWithContent takes the two maps separately.
        param.put("mode","native");
        param.put("service","mine");

        // The request is asynchronous and OkHttp runs these callbacks on a background thread, so
        // they only post to myHandler and never touch views directly.
        client.getInstance(getActivity()).postWithContent("http://www.service.example/zstapp", param, content, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                android.os.Message message3 = new android.os.Message();
                // 52 matches no case in this fragment's switch, so only RefreshHandler's own
                // handleMessage deals with it.
                message3.what = 52;
                myHandler.sendMessage(message3);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // ResponseHandler is given myHandler as well; a result of "false" marks a rejected
                // response, and anything else is parsed below.
                String result = ResponseHandler.handleResponse(response, myHandler);
                if (result != "false") {
                    // The code must be the string "200": {"resultCode":"200"} posts 6, while
                    // {"resultCode":"500"}, a missing key or a non-string value posts 7.
                    Map response_result = (Map) JSONUtils.parse(result);
                    //结果
                    if ("200".equals(response_result.get("resultCode"))) {
                        //启用开票软件
                        myHandler.sendEmptyMessage(6);
                    } else {
                        myHandler.sendEmptyMessage(7);
                    }
                }
            }
        });

    }
    /*
    我的积分
     */
    public void getMyPoint() throws Exception {
        // Same routing as getTaxpoint but with revert "basic"; the whole reply body becomes the
        // new myPointModel.
        final Map<String,Object> param=new HashMap<>();
        final Map<String,Object> content=new HashMap<>();
        content.put("revert","basic");		//返回类型：basic（基本信息）
        content.put("username",SharedPrefs.get(getActivity(), "nsrsbh", ""));	//请求参数
        param.put("mode","native");
        param.put("service","mine");
        // On failure message 52 is posted and the point texts keep their current values.
        client.getInstance(getActivity()).postWithContent("http://www.service.example/zstapp", param, content, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                android.os.Message message3 = new android.os.Message();
                message3.what = 52;
                myHandler.sendMessage(message3);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = ResponseHandler.handleResponse(response, myHandler);
                if (result != "false") {
                    Map response_result = (Map) JSONUtils.parse(result);
                    //对象转换
                    Gson gson=new Gson();
                     // Gson maps the full response JSON onto MyPointModel and replaces the
                     // instance built in onCreateView.
                     myPointModel = gson.fromJson(result, new TypeToken<MyPointModel>() {}.getType());
                    // Posted after the assignment, so case 1 reads the fresh model.
                    myHandler.sendEmptyMessage(1);
                    }

            }
        });
    }
    /**
     * Most items check for a non-empty "nsrsbh"; when logged out they set their own jumpTo code,
     * show a login toast and start LoginActivity with request code 1 so onActivityResult can
     * resume the same item. tv_contactus, tv_yhgl, tv_about_us, ll_my_point and tv_logout act
     * without that check.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_my_point:
                Intent my_point_intent=new Intent();
                my_point_intent.setClass(getActivity(), MyPointActivity.class);
                startActivity(my_point_intent);
                break;
            case R.id.rl_no_login:
                // Resets jumpTo so that a plain login does not replay a code left over from an
                // earlier tap.
                jumpTo=0;
                Intent intent=new Intent();
                intent.setClass(getActivity(), LoginActivity.class);
                // Request code 1 is what routes the login result into the jumpTo switch in
                // onActivityResult.
                startActivityForResult(intent, 1);
                break;
            case R.id.wode_mingpian:
                if(!"".equals(SharedPrefs.get(getActivity(), "nsrsbh", ""))){
                    // "ismob" defaults to 1, so only an explicit 0 reaches getFpmp; every other
                    // value gets the toast.
                    if(((int)SharedPrefs.get(getActivity(), "ismob", 1))==0){
                        //企业用户
                        //获取发票名片
                        try {
                            getFpmp();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else {
                        //个人用户
                        Toast.makeText(getActivity(),"该功能只对企业用户开放。",Toast.LENGTH_SHORT).show();

                    }
                }else {
                    // Code 9 replays this item after login, and case 9 checks "ismob" again at
                    // that point because the value is stored only once the user has logged in.
                    jumpTo=9;
                    Toast.makeText(getActivity(),"登录后使用该功能。",Toast.LENGTH_SHORT).show();
                    Intent intent_other=new Intent();
                    intent_other.setClass(getActivity(), LoginActivity.class);
                    startActivityForResult(intent_other, 1);
                }

                break;
            case R.id.wode_mycurriculum:
                if(!"".equals(SharedPrefs.get(getActivity(), "nsrsbh", ""))){
                    Intent intent_wode_mycurriculum=new Intent();
                    intent_wode_mycurriculum.setClass(getActivity(), MyCourseListActivity.class);
                    startActivity(intent_wode_mycurriculum);
                }else {
                    // Code 1 makes the login result open MyCourseListActivity.
                    jumpTo=1;
                    Toast.makeText(getActivity(),"登录后使用该功能。",Toast.LENGTH_SHORT).show();
                    Intent intent_other=new Intent();
                    intent_other.setClass(getActivity(), LoginActivity.class);
                    startActivityForResult(intent_other, 1);
                }
                break;
            case R.id.wode_problem:
                if(!"".equals(SharedPrefs.get(getActivity(), "nsrsbh", ""))){
                    //跳转到web端的 我的问题
                    try {
                        getMyQuestion();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else {
                    // Code 2 replays getMyQuestion after login.
                    jumpTo=2;
                    Toast.makeText(getActivity(),"登录后使用该功能。",Toast.LENGTH_SHORT).show();
                    Intent intent_other=new Intent();
                    intent_other.setClass(getActivity(), LoginActivity.class);
                    startActivityForResult(intent_other, 1);
                }
                break;
            case R.id.tv_myorder:
                if(!"".equals(SharedPrefs.get(getActivity(), "nsrsbh", ""))){
                    Intent intent_mycurriculum=new Intent();
                    intent_mycurriculum.setClass(getActivity(), OrderListActivity.class);
                    startActivity(intent_mycurriculum);
                }else {
                    // Code 3 reopens OrderListActivity after login.
                    jumpTo=3;
                    Toast.makeText(getActivity(),"登录后使用该功能。",Toast.LENGTH_SHORT).show();
                    Intent intent_other=new Intent();
                    intent_other.setClass(getActivity(), LoginActivity.class);
                    startActivityForResult(intent_other, 1);
                }
                break;
            case R.id.tv_mymsg:
                if(!"".equals(SharedPrefs.get(getActivity(), "nsrsbh", ""))){
                    //跳转到web端的我的消息
                    try {
                        getMyMsg();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else {
                    // Code 4 replays getMyMsg after login.
                    jumpTo=4;
                    Toast.makeText(getActivity(),"登录后使用该功能。",Toast.LENGTH_SHORT).show();
                    Intent intent_other=new Intent();
                    intent_other.setClass(getActivity(), LoginActivity.class);
                    startActivityForResult(intent_other, 1);
                }
                break;
            case R.id.tv_yuefuwu:
                if(!"".equals(SharedPrefs.get(getActivity(), "nsrsbh", ""))){
                    try {
                        getYuyueFuwu();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else {
                    // Code 5 replays getYuyueFuwu after login.
                    jumpTo=5;
                    Toast.makeText(getActivity(),"登录后使用该功能。",Toast.LENGTH_SHORT).show();
                    Intent intent_other=new Intent();
                    intent_other.setClass(getActivity(), LoginActivity.class);
                    startActivityForResult(intent_other, 1);
                }
                break;
            case R.id.tv_yueke:
                if(!"".equals(SharedPrefs.get(getActivity(), "nsrsbh", ""))){
                    //在线约课，只对高级会员开放
                    if(((int)SharedPrefs.get(getActivity(), "ismob", 1))==0
                            && ((int)SharedPrefs.get(getActivity(), "isgjhy", -1))==1){
                        // Both preferences must be set explicitly: "ismob" must be 0 (default 1)
                        // and "isgjhy" must be 1 (default -1), so a missing "isgjhy" always leads
                        // to the toast.
                        try {
                            YuekeOnline();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else {
                        Toast.makeText(getActivity(),"该功能只对高级会员开放。",Toast.LENGTH_SHORT).show();
                    }
                }else {
                    // Code 6 replays this item after login, where case 6 applies the same two
                    // checks.
                    jumpTo=6;
                    Toast.makeText(getActivity(),"登录后使用该功能。",Toast.LENGTH_SHORT).show();
                    Intent intent_other=new Intent();
                    intent_other.setClass(getActivity(), LoginActivity.class);
                    startActivityForResult(intent_other, 1);
                }
                break;
            case R.id.tv_wsjf:
                // When logged in the tap only posts message 5; the handler then runs getTaxpoint,
                // and its reply either opens WsjfListActivity (6) or shows a toast (7).
                if(!"".equals(SharedPrefs.get(getActivity(), "nsrsbh", ""))){
                    //检验可否进入问题
                    myHandler.sendEmptyMessage(5);
                }else {
                    jumpTo=8;
                    Toast.makeText(getActivity(),"登录后使用该功能。",Toast.LENGTH_SHORT).show();
                    Intent intent_other=new Intent();
                    intent_other.setClass(getActivity(), LoginActivity.class);
                    startActivityForResult(intent_other, 1);
                }
                break;
            case R.id.tv_dzht:
                if(!"".equals(SharedPrefs.get(getActivity(), "nsrsbh", ""))){
                    Intent intent_mycurriculum=new Intent();
                    intent_mycurriculum.setClass(getActivity(), DzhtActivity.class);
                    startActivity(intent_mycurriculum);
                }else {
                    // Code 10 opens DzhtActivity after login.
                    jumpTo=10;
                    Toast.makeText(getActivity(),"登录后使用该功能。",Toast.LENGTH_SHORT).show();
                    Intent intent_other=new Intent();
                    intent_other.setClass(getActivity(), LoginActivity.class);
                    startActivityForResult(intent_other, 1);
                }
                break;
            case R.id.tv_contactus:
                    // Contact page opens with no login check.
                    Intent intent_mycurriculum=new Intent();
                    intent_mycurriculum.setClass(getActivity(), ContactUsActivity.class);
                    startActivity(intent_mycurriculum);
                break;
            case R.id.tv_yhgl:
                Intent intent_limit=new Intent();
                intent_limit.setClass(getActivity(), SetingUserActivity.class);
                // Request code 114: if SetingUserActivity returns 115, onActivityResult finishes
                // the activity and ends the process.
                startActivityForResult(intent_limit,114);
                break;
            case R.id.tv_about_us:
                Intent aboutusitent=new Intent();
                aboutusitent.setClass(getActivity(), AboutUsActivity_New.class);
                startActivity(aboutusitent);
                break;
            case R.id.tv_chgpass:
                if(!"".equals(SharedPrefs.get(getActivity(), "nsrsbh", ""))){
                    Intent changpsdIntent=new Intent();
                    changpsdIntent.setClass(getActivity(),ChangePsdActivity.class);
                    changpsdIntent.putExtra("tital","修改密码");
                    // Request code 103: a result of 104 makes onActivityResult switch to the
                    // logged-out state and clear the cached account preferences.
                    startActivityForResult(changpsdIntent, 103);
                }else {
                    // Code 7 opens the change-password screen after login, again with request code
                    // 103.
                    jumpTo=7;
                    Toast.makeText(getActivity(),"登录后使用该功能。",Toast.LENGTH_SHORT).show();
                    Intent intent_other=new Intent();
                    intent_other.setClass(getActivity(), LoginActivity.class);
                    startActivityForResult(intent_other, 1);
                }
                break;
            case R.id.tv_logout:
                // Logout is not immediate; logOut runs only from the dialog's positive button.
                createDialog();
                break;
        }
    }

    /**
     * Confirm dialog for logout; the negative listener is empty, so choosing it just dismisses the
     * dialog.
     */
    public void createDialog(){
        AlertDialog dialog= new AlertDialog.Builder(getActivity()).setTitle("提示信息").setMessage("确定退出登录吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        logOut();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {


                    }
                }).create();
        dialog.show();
        // AlertDialog creates its buttons when it is shown, so getButton is called only after
        // dialog.show().
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(0xff4272fa);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(0xff4272fa);
    }

    /**
     * Notice dialog with the same two-button layout as createDialog, but both listeners are empty,
     * so either button just closes it.
     */
    public void createDialogQYxieyi(){
        AlertDialog dialog= new AlertDialog.Builder(getActivity()).setTitle("提示信息").setMessage("企业用户注销帐号请联系客服经理")
                .setPositiveButton("确定", new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {

                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {


                    }
                }).create();
        dialog.show();
        // Same order as in createDialog: show() first, then the button colours.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(0xff4272fa);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(0xff4272fa);
    }
    /**
     * Removes the cached account keys from SharedPrefs and then switches the header to the
     * logged-out state at once, without waiting for onHiddenChanged.
     */
    public void logOut(){
            SharedPrefs.remove(getActivity(), "username");
            SharedPrefs.remove(getActivity(), "bksj");
            SharedPrefs.remove(getActivity(), "dqsj");
            SharedPrefs.remove(getActivity(), "hykh");
            SharedPrefs.remove(getActivity(), "phone");
            SharedPrefs.remove(getActivity(), "iscstlogin");
            SharedPrefs.remove(getActivity(), "ishy");
            SharedPrefs.remove(getActivity(), "isgjhy");
            SharedPrefs.remove(getActivity(), "jb_mc");
            SharedPrefs.remove(getActivity(), "lx_dm");
            SharedPrefs.remove(getActivity(), "lx_mc");
            SharedPrefs.remove(getActivity(), "lxjb");
            SharedPrefs.remove(getActivity(), "nsrlx_dm");
            SharedPrefs.remove(getActivity(), "nsrmc");
            // Removing "nsrsbh" is what makes every later login check in this class see a
            // logged-out user.
            SharedPrefs.remove(getActivity(), "nsrsbh");
            SharedPrefs.remove(getActivity(), "organ_id");
            SharedPrefs.remove(getActivity(), "org_id");
            SharedPrefs.remove(getActivity(), "sfzch");
            SharedPrefs.remove(getActivity(), "phone");
            SharedPrefs.remove(getActivity(), "usertype");

            // With "acpiont" and "copoint" gone, a later read with default 0 shows 0 until new
            // values are stored.
            SharedPrefs.remove(getActivity(), "acpiont");
            SharedPrefs.remove(getActivity(), "copoint");
            SharedPrefs.remove(getActivity(), "ismob");
            SharedPrefs.remove(getActivity(), "password");
            Toast.makeText(getActivity(), "退出登录成功", Toast.LENGTH_SHORT).show();
                //登录按钮可见性
            rl_after_login.setVisibility(View.GONE);
            // Only the header and logout rows change here; tv_chgpass keeps its current
            // visibility.
            rl_no_login.setVisibility(View.VISIBLE);
            tv_logout.setVisibility(View.GONE);
            v_logout.setVisibility(View.GONE);
    }

    /*
    我的问题
     */
    public void getMyQuestion() throws Exception {
        // Opens the web page for service "wdwt" rather than calling the server from the app: the
        // map is turned into JSON, DES-encrypted, escaped for a URL and passed to
        // WebBasiceActivity as the "url" extra along with a page title.
        final Map<String,Object> param=new HashMap<>();
        final Map<String,Object> content=new HashMap<>();
        content.put("username",(String) SharedPrefs.get(getActivity(), "nsrsbh", ""));
        param.put("mode","web");
        param.put("service","wdwt");
        final Gson gson = new Gson();
        // Logged before "content" is added, so this line shows only mode and service.
        Log.i("before_encryt_param", param.toString());
        // The username map is nested under "content"; the JSON then looks like
        // {"mode":"web","service":"wdwt","content":{"username":"..."}}, with keys in HashMap
        // order.
        param.put("content", content);
        String before_encryt_json = gson.toJson(param);
        Log.i("before_encryt_json", before_encryt_json);
        //加密
        try {
            // The ciphertext format comes from DesUtils; the only thing assumed here is that the
            // three characters below need escaping.
            String up = DesUtils.encryptDes(before_encryt_json);
            Log.i("up--------------------", up);
            // Each replacement inserts only '%', digits and letters, so a later one never changes
            // an earlier one: "a+b/c=" becomes "a%2Bb%2Fc%3D".
            up=up.replace("/", "%2F");
            up=up.replace("=", "%3D");
            up=up.replace("+", "%2B");
            String url = "http://www.service.example/zstapp?params=" + up;
            Log.i("url------------------", url);

            Intent intent=new Intent();
            intent.setClass(getActivity(), WebBasiceActivity.class);
            intent.putExtra("url",url);
            intent.putExtra("tital","我的问题");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /*
    服务预约
     */
    public void getYuyueFuwu() throws Exception {
        // Same encrypted web-link flow as getMyQuestion, with service "fwyy" and its own title.
        final Map<String,Object> param=new HashMap<>();
        final Map<String,Object> content=new HashMap<>();
        content.put("username",(String) SharedPrefs.get(getActivity(), "nsrsbh", ""));
        param.put("mode","web");
        param.put("service","fwyy");
        final Gson gson = new Gson();
        Log.i("before_encryt_param", param.toString());
        param.put("content", content);
        String before_encryt_json = gson.toJson(param);
        Log.i("before_encryt_json", before_encryt_json);
        //加密
        try {
            String up = DesUtils.encryptDes(before_encryt_json);
            Log.i("up--------------------", up);
            up=up.replace("/", "%2F");
            up=up.replace("=", "%3D");
            up=up.replace("+", "%2B");
            String url = "http://www.service.example/zstapp?params=" + up;
            Log.i("url------------------", url);

            Intent intent=new Intent();
            intent.setClass(getActivity(), WebBasiceActivity.class);
            intent.putExtra("url",url);
            intent.putExtra("tital","服务预约");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /*
    我的消息
     */
    public void getMyMsg() throws Exception {
        // Same encrypted web-link flow as getMyQuestion, with service "wdxx".
        final Map<String,Object> param=new HashMap<>();
        final Map<String,Object> content=new HashMap<>();
        content.put("username",(String) SharedPrefs.get(getActivity(), "nsrsbh", ""));
        param.put("mode","web");
        param.put("service","wdxx");
        final Gson gson = new Gson();
        Log.i("before_encryt_param", param.toString());
        param.put("content", content);
        String before_encryt_json = gson.toJson(param);
        Log.i("before_encryt_json", before_encryt_json);
        //加密
        try {
            String up = DesUtils.encryptDes(before_encryt_json);
            Log.i("up--------------------", up);
            up=up.replace("/", "%2F");
            up=up.replace("=", "%3D");
            up=up.replace("+", "%2B");
            String url = "http://www.service.example/zstapp?params=" + up;
            Log.i("url------------------", url);

            Intent intent=new Intent();
            intent.setClass(getActivity(), WebBasiceActivity.class);
            intent.putExtra("url",url);
            intent.putExtra("tital","我的消息");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /*
    获取发票名片
     */
    public void getFpmp() throws Exception {
        // Same encrypted web-link flow with service "fpmp"; both callers reach it only when
        // "ismob" is 0.
        final Map<String,Object> param=new HashMap<>();
        final Map<String,Object> content=new HashMap<>();
        content.put("username",(String) SharedPrefs.get(getActivity(), "nsrsbh", ""));
        param.put("mode","web");
        param.put("service","fpmp");
        final Gson gson = new Gson();
        Log.i("before_encryt_param", param.toString());
        param.put("content", content);
        String before_encryt_json = gson.toJson(param);
        Log.i("before_encryt_json", before_encryt_json);
        //加密
        try {
            String up = DesUtils.encryptDes(before_encryt_json);
            Log.i("up--------------------", up);
            up=up.replace("/", "%2F");
            up=up.replace("=", "%3D");
            up=up.replace("+", "%2B");
            String url = "http://www.service.example/zstapp?params=" + up;
            Log.i("url------------------", url);

            Intent intent=new Intent();
            intent.setClass(getActivity(), WebBasiceActivity.class);
            intent.putExtra("url",url);
            intent.putExtra("tital","发票名片");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /*
    在线约课
     */
    public void YuekeOnline() throws Exception {
        // Same encrypted web-link flow with service "kcyy", but the payload also carries the
        // stored password and the intent carries wdm.
        final Map<String,Object> param=new HashMap<>();
        final Map<String,Object> content=new HashMap<>();
        content.put("username",(String) SharedPrefs.get(getActivity(), "nsrsbh", ""));
        // Reads the password that logOut and the request-103 path remove, so after either of those
        // it is the empty default.
        content.put("password",(String) SharedPrefs.get(getActivity(), "password", ""));
        param.put("mode","web");
        param.put("service","kcyy");
        final Gson gson = new Gson();
        // At this point param has no "content" key yet, so this log line holds only mode and
        // service.
        Log.i("before_encryt_param", param.toString());
        param.put("content", content);
        // 内容含密码，不写入日志
        String before_encryt_json = gson.toJson(param);
        //加密
        try {
            // Neither up nor url is logged here, since up is just the encrypted form of the
            // payload that holds the password.
            String up = DesUtils.encryptDes(before_encryt_json);
            up=up.replace("/", "%2F");
            up=up.replace("=", "%3D");
            up=up.replace("+", "%2B");
            String url = "http://www.service.example/zstapp?params=" + up;

            Intent intent=new Intent();
            intent.setClass(getActivity(), WebBasiceActivity.class);
            intent.putExtra("url",url);
            intent.putExtra("tital","在线约课");
            // wdm is still the empty model created in onCreateView, because nothing in this class
            // fills it.
            intent.putExtra("wdm",wdm);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Runs when the fragment is shown or hidden through show/hide. On becoming visible it repeats
     * initview's header and points logic, so preference changes made while the fragment was hidden
     * appear on screen; unlike initview it leaves tv_chgpass alone.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){//用户可见
            // Same non-empty "nsrsbh" login test as in initview.
            if(!"".equals(SharedPrefs.get(getActivity(), "nsrsbh", ""))){
                //登陆
                rl_after_login.setVisibility(View.VISIBLE);
                rl_no_login.setVisibility(View.GONE);
                tv_logout.setVisibility(View.VISIBLE);
                v_logout.setVisibility(View.VISIBLE);
                //纳税人名称
                if("".equals((String) SharedPrefs.get(getActivity(), "nsrmc", ""))){
                    tv_nsrmc.setText((String) SharedPrefs.get(getActivity(), "nsrsbh", ""));
                }else {
                    tv_nsrmc.setText((String) SharedPrefs.get(getActivity(), "nsrmc", ""));
                }
                try {
                    // The points are fetched again each time the tab becomes visible, and the
                    // texts update through handler message 1.
                    getMyPoint();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else {
                tv_logout.setVisibility(View.GONE);
                v_logout.setVisibility(View.GONE);
                rl_after_login.setVisibility(View.GONE);
                rl_no_login.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Handles four request codes: 1 login (success is resultCode 99), 2 (resultCode 100), 103
     * change password (resultCode 104) and 114 user management (resultCode 115). Any other result
     * leaves the screen as it is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 1:
                // Only 99 counts as a successful login; any other result from LoginActivity leaves
                // the logged-out header in place and does not replay jumpTo.
                if (resultCode==99){
                    //登录成功
                    rl_after_login.setVisibility(View.VISIBLE);
                    rl_no_login.setVisibility(View.GONE);
                    tv_logout.setVisibility(View.VISIBLE);
                    v_logout.setVisibility(View.VISIBLE);

                //纳税人名称
                if("".equals((String) SharedPrefs.get(getActivity(), "nsrmc", ""))){
                    tv_nsrmc.setText((String) SharedPrefs.get(getActivity(), "nsrsbh", ""));
                }else {
                    tv_nsrmc.setText((String) SharedPrefs.get(getActivity(), "nsrmc", ""));
                }


                //修改密码
                    if (((int)SharedPrefs.get(getActivity(), "ismob", 1)) == 0){
                        tv_chgpass.setVisibility(View.VISIBLE);
                    }else {
                        tv_chgpass.setVisibility(View.GONE);
                    }

                // Here the points come from stored preferences rather than from a getMyPoint call,
                // each defaulting to 0; getActivity's cast to int assumes they are stored as ints.
                tv_hyjf.setText("" + (int) SharedPrefs.get(getActivity(), "acpiont", 0));
                tv_xfjf.setText("" + (int) SharedPrefs.get(getActivity(), "copoint", 0));
                // One Intent is shared by the cases that just start an activity; cases that call a
                // helper build their own.
                Intent bundle_intent=new Intent();
                    // Replays the item that triggered the login: tapping tv_myorder while logged
                    // out set 3, so this opens OrderListActivity. A value of 0 matches no case,
                    // and jumpTo is not cleared here.
                    switch (jumpTo){
                        //我的课程
                        case 1:
                            bundle_intent.setClass(getActivity(), MyCourseListActivity.class);
                            startActivity(bundle_intent);
                            break;
                        //我的问题
                        case 2:
                            try {
                                getMyQuestion();
                            }catch(Exception e){
                                e.printStackTrace();
                            }
                            break;
                        //我的订单
                        case 3:
                            bundle_intent.setClass(getActivity(), OrderListActivity.class);
                            startActivity(bundle_intent);
                            break;
                        //我的消息
                        case 4:
                            try {
                                getMyMsg();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        //服务预约
                        case 5:
                           try {
                                getYuyueFuwu();
                           } catch (Exception e) {
                              e.printStackTrace();
                           }
                            break;
                        //在线约课
                        case 6:
                            // Checked again now that login has stored "ismob" and "isgjhy": both
                            // must be explicit (0 and 1); otherwise the toast is shown.
                            if(((int)SharedPrefs.get(getActivity(), "ismob", 1))==0){
                                //高级会员
                                if(((int)SharedPrefs.get(getActivity(), "isgjhy", -1))==1){
                                    try {
                                        YuekeOnline();
                                    }catch(Exception e){
                                        e.printStackTrace();
                                    }
                                }else {

                                    Toast.makeText(getActivity(),"该功能只对高级会员开放。",Toast.LENGTH_SHORT).show();
                                }
                            }else {
                                //个人用户
                                Toast.makeText(getActivity(),"该功能只对高级会员开放。",Toast.LENGTH_SHORT).show();
                            }

                            break;
                        //修改密码
                        case 7:
                            Intent changpsdIntent=new Intent();
                            changpsdIntent.setClass(getActivity(),ChangePsdActivity.class);
                            changpsdIntent.putExtra("tital","修改密码");
                            // Uses request code 103 so the password-change result comes back to
                            // this method as well.
                            startActivityForResult(changpsdIntent, 103);
                            break;
                        //我要交付,点击进入
                        case 8:
                            //检验可否进入问题
                            myHandler.sendEmptyMessage(5);
                            break;
                        //发票名片
                        case 9:
                            // Same "ismob" == 0 check as the wode_mingpian tap, done now because
                            // the value is stored only at login.
                            if(((int)SharedPrefs.get(getActivity(), "ismob", 1))==0){
                                try {
                                    getFpmp();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }else {
                                //个人用户
                                Toast.makeText(getActivity(),"该功能只对企业用户开放。",Toast.LENGTH_SHORT).show();

                            }
                            break;
                        //电子合同
                        case 10:
                            // Code 10 opens the contract screen that tv_dzht opens when the user
                            // is logged in.
                            bundle_intent.setClass(getActivity(), DzhtActivity.class);
                            startActivity(bundle_intent);
                            break;

                    }
            }
                break;
            case 2:
            //注销
                if(resultCode==100){
                    //登录按钮可见性
                    rl_after_login.setVisibility(View.GONE);
                    // With resultCode 100 this request only switches the header to the logged-out
                    // layout; it removes no preferences.
                    rl_no_login.setVisibility(View.VISIBLE);
                    tv_logout.setVisibility(View.GONE);
                    v_logout.setVisibility(View.GONE);
                }
                break;
            //修改密码，退出
            case 103:
                // 104 means the password changed: the header switches to logged out first and the
                // cached keys are removed afterwards, including "nsrsbh", so later login checks
                // fail.
                if(resultCode==104){
                    rl_after_login.setVisibility(View.GONE);
                    rl_no_login.setVisibility(View.VISIBLE);
                    tv_logout.setVisibility(View.GONE);
                    v_logout.setVisibility(View.GONE);
                    Toast.makeText(getActivity(),"修改密码成功，需要重新登录",Toast.LENGTH_SHORT).show();
                    //清空缓存
                    SharedPrefs.remove(getActivity(), "bksj");
                    // Clears the same set of keys as logOut apart from "username".
                    SharedPrefs.remove(getActivity(), "dqsj");
                    SharedPrefs.remove(getActivity(), "hykh");
                    SharedPrefs.remove(getActivity(), "iscstlogin");
                    SharedPrefs.remove(getActivity(), "ishy");
                    SharedPrefs.remove(getActivity(), "isgjhy");
                    SharedPrefs.remove(getActivity(), "jb_mc");
                    SharedPrefs.remove(getActivity(), "lx_dm");
                    SharedPrefs.remove(getActivity(), "lx_mc");
                    SharedPrefs.remove(getActivity(), "lxjb");
                    SharedPrefs.remove(getActivity(), "nsrlx_dm");
                    SharedPrefs.remove(getActivity(), "nsrmc");
                    SharedPrefs.remove(getActivity(), "nsrsbh");
                    SharedPrefs.remove(getActivity(), "organ_id");
                    SharedPrefs.remove(getActivity(), "org_id");
                    SharedPrefs.remove(getActivity(), "sfzch");
                    SharedPrefs.remove(getActivity(), "phone");
                    SharedPrefs.remove(getActivity(), "usertype");

                    SharedPrefs.remove(getActivity(), "acpiont");
                    SharedPrefs.remove(getActivity(), "copoint");
                    SharedPrefs.remove(getActivity(), "ismob");
                    SharedPrefs.remove(getActivity(), "password");
                }
            //限定用户
            case 114:
                // 115 from SetingUserActivity finishes the activity and then ends the whole
                // process with System.exit(0).
                if(resultCode==115){
                    getActivity().finish();
                    System.exit(0);
                }
                break;
        }
    }
}
