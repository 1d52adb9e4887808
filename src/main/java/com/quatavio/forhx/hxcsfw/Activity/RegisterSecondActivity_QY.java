/*
 * Second registration step: reads the phone number, username, nsrmc and both passwords from the
 * launching Intent, requests an SMS code as soon as the screen opens, and submits the registration
 * once a code is entered. OkHttp callbacks run off the UI thread, so they post what-codes to a
 * RefreshHandler that does the UI work: 1 submits, 2 closes with result 107, 5 shows a
 * code-request failure toast. The resend countdown comes from a TimerService shared through the
 * static AppConfig.timerService. setlisener attaches the tick callback that relabels and enables
 * or disables the resend control.
 */
package com.quatavio.forhx.hxcsfw.Activity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.druid.support.json.JSONUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quatavio.forhx.hxcsfw.CustomerView.VerifyCodeTimer;
import com.quatavio.forhx.hxcsfw.CustomerView.VerifyCodeView;
import com.quatavio.forhx.hxcsfw.Model.UserModel;
import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.Service.TimerService;
import com.quatavio.forhx.hxcsfw.config.AppConfig;
import com.quatavio.forhx.hxcsfw.config.ConfigMarker;
import com.quatavio.forhx.hxcsfw.config.HttpClient;
import com.quatavio.forhx.hxcsfw.tools.LoadingDialog;
import com.quatavio.forhx.hxcsfw.tools.RefreshHandler;
import com.quatavio.forhx.hxcsfw.tools.ResponseHandler;
import com.quatavio.forhx.hxcsfw.tools.SharedPrefs;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import qiu.niorgai.StatusBarCompat;

/**
 * One onClick handles back, resend and submit, switching on the clicked view's id.
 */
public class RegisterSecondActivity_QY extends Activity implements View.OnClickListener{

    LinearLayout title_left, title_right,ll_regist_userpwd_code;
    ImageView iv_left, iv_right;
    TextView title_center_tv, tv_right, tv_regist_second_phonenum,longin_regist,tv_getcode;
    ImageView title_center_iv;
    VerifyCodeView verifyCodeView;
    RelativeLayout rl_title;
    private static ConfigMarker urlstr;
    /**
     * urlstr and client are not assigned in this class; they are only passed into the
     * RefreshHandler constructor.
     */
    private static HttpClient client;
    RefreshHandler myHandler;
    UserModel uModel;
    /**
     * Built with 180000 ms total and 1000 ms steps, giving 180 one-second ticks.
     */
    private VerifyCodeTimer time;
    String phoneNum,username,nsrmc,password,confirmpwd;//手机号，用户名，纳税人名称，密码，确认密码
    LoadingDialog loadingDialog;
    /**
     * Set true when the code request reports the success status, and also when parsing its reply
     * throws.
     */
    boolean havecode=false;

    /**
     * conn is built by createServiceConnection; on connect, mService is also published to
     * AppConfig.timerService.
     */
    private ServiceConnection conn;
    TimerService mService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scond_regist);
        StatusBarCompat.setStatusBarColor(this, 0xff4272fa);
        uModel=new UserModel();
        loadingDialog=new LoadingDialog(this);
        // Touching outside the loading dialog does not dismiss it while a request is in flight.
        loadingDialog.setCanceledOnTouchOutside(false);
        initActionBar();
        // Must run after loadingDialog is created, because inithandle hands it to the
        // RefreshHandler.
        initview();
    }

    private void initview() {
        // getStringExtra returns null for a missing extra, so an absent phoneNum is shown as "+86
        // null" and sent as null.
        phoneNum=getIntent().getStringExtra("phoneNum");
        username=getIntent().getStringExtra("username");
        nsrmc=getIntent().getStringExtra("nsrmc");
        password=getIntent().getStringExtra("password");
        confirmpwd=getIntent().getStringExtra("confirmpwd");
        tv_regist_second_phonenum = (TextView) findViewById(R.id.tv_regist_second_phonenum);
        tv_regist_second_phonenum.setText("+86 "+phoneNum);
        verifyCodeView = (VerifyCodeView) findViewById(R.id.verify_code_view);
        // Both callbacks are empty, so completing the code input does nothing by itself;
        // submission only happens through the longin_regist click.
        verifyCodeView.setInputCompleteListener(new VerifyCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {

            }

            @Override
            public void invalidContent() {

            }
        });
        ll_regist_userpwd_code=(LinearLayout)findViewById(R.id.ll_regist_userpwd_code);
        tv_getcode=(TextView)findViewById(R.id.tv_getcode);
        ll_regist_userpwd_code.setOnClickListener(this);
        longin_regist=(TextView)findViewById(R.id.longin_regist);
        longin_regist.setOnClickListener(this);
        time = new VerifyCodeTimer(ll_regist_userpwd_code, tv_getcode,180000, 1000);
        // inithandle must come before getDXYZM, since the request callbacks post to myHandler. If
        // AppConfig.timerService is null, startTimer throws, the catch logs it, and setlisener is
        // not reached here.
        try {
            inithandle();
            getDXYZM();
            AppConfig.timerService.startTimer();
            setlisener();
        }
        catch (Exception e){e.printStackTrace();}
    }

    public void initActionBar(){
        title_left = (LinearLayout) (findViewById(R.id.title_left));
        iv_left = (ImageView) (findViewById(R.id.iv_left));
        title_center_tv = (TextView) findViewById(R.id.title_center_tv);
        title_center_iv = (ImageView) findViewById(R.id.title_center_iv);
        title_right = (LinearLayout) findViewById(R.id.title_right);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        tv_right=(TextView)findViewById(R.id.tv_right);
        title_center_tv.setVisibility(View.VISIBLE);
        title_center_tv.setText("注册");
        //返回
        title_left.setOnClickListener(this);
    }

    /**
     * Asynchronous: it returns before the reply arrives. The phone and a "getcode" revert go in
     * dto, and service "shortlogin" goes in content.
     */
    public void getDXYZM() throws Exception{
        Map<String, Object> content = new HashMap<String, Object>();
        Map<String, Object> dto = new HashMap<String, Object>();
        dto.put("phone",phoneNum);
        dto.put("revert","getcode");
        content.put("mode","native");
        content.put("service","shortlogin");
        HttpClient.getInstance(this).postWithContent("http://www.taxservice.example/zstapp", content, dto, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message msg = new Message();
                // 52 is not a case in the switch in inithandle, so any reaction to it comes from
                // RefreshHandler's own handleMessage.
                msg.what = 52;
                myHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try{
                    String s= ResponseHandler.handleResponse(response,myHandler);
                    Object obj= JSONUtils.parse(s);
                    Map<String,Object> map=(Map<String,Object>)obj;
                    // Only this exact status text counts as success; any other status posts
                    // message 5, which shows the failure toast.
                    if ("发送成功！".equals(map.get("status"))){
                        havecode=true;
                    }else {
                        myHandler.sendEmptyMessage(5);
                    }

                } catch (Exception e){
                    // A parse or cast failure also shows the failure toast, yet marks havecode
                    // true.
                    myHandler.sendEmptyMessage(5);
                    havecode=true;
                }
            }
        });
    }
    public void inithandle()throws Exception{
        // Callbacks from network threads reach views only through this handler's messages.
        myHandler = new RefreshHandler(RegisterSecondActivity_QY.this, client, urlstr, loadingDialog) {
            @Override
            public void handleMessage(Message msg) {
                // super runs first, so the base class sees every message, including codes this
                // switch ignores.
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1://验证码
                        try {
                            // The code is read when message 1 is handled, not when the submit
                            // button was pressed.
                            RegistByUsername(verifyCodeView.getEditContent());
                        }catch (Exception e){e.printStackTrace();}
                        break;
                    case 2:
                        RegisterSecondActivity_QY.this.loadingDialog.dismiss();
                        // Result 107 is set before finish so the launching activity receives it.
                        RegisterSecondActivity_QY.this.setResult(107);
                        finish();
                        break;
                    case 5://获取验证码失败
                        Toast.makeText(RegisterSecondActivity_QY.this,"获取验证码失败，请稍后再试",Toast.LENGTH_SHORT).show();
                        break;

                }
            }
        };
    }

    /**
     * Shows the loading dialog and sends the registration fields nested under the "dto" key, with
     * service "regist". The dialog is dismissed only by message 2; on network failure only message
     * 52 is posted.
     */
    public void RegistByUsername(String dxyzm) throws Exception {
        loadingDialog.show();
        Map<String, Object> content = new HashMap<String, Object>();
        Map<String, Object> dto = new HashMap<String, Object>();
        Map<String, Object> orderDto = new HashMap<String, Object>();
        dto.put("revert", "1");
        orderDto.put("username", username);
        orderDto.put("nsrmc", nsrmc);
        orderDto.put("phone", phoneNum);
        orderDto.put("password", password);
        orderDto.put("confirmpwd", confirmpwd);
        orderDto.put("code", dxyzm);
        dto.put("dto",orderDto);
        content.put("mode", "native");
        content.put("service", "regist");
        HttpClient.getInstance(this).postWithContent("http://www.taxservice.example/zstapp", content, dto, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message msg = new Message();
                msg.what = 52;
                myHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String s= ResponseHandler.handleResponse(response,myHandler);
                // A reply other than the "false" marker is parsed into UserModel, and each field
                // is copied into SharedPrefs under its own key.
                if (s!="false"){
                    uModel =new Gson().fromJson(s,new TypeToken<UserModel>(){}.getType());
                    SharedPrefs.put(RegisterSecondActivity_QY.this,"bksj", uModel.getBksj());
                    SharedPrefs.put(RegisterSecondActivity_QY.this,"dqsj", uModel.getDqsj());
                    SharedPrefs.put(RegisterSecondActivity_QY.this,"hykh", uModel.getHykh());
                    SharedPrefs.put(RegisterSecondActivity_QY.this,"iscstlogin", uModel.getIscstlogin());
                    SharedPrefs.put(RegisterSecondActivity_QY.this,"ishy", uModel.getIshy());
                    SharedPrefs.put(RegisterSecondActivity_QY.this,"jb_mc", uModel.getJb_mc());
                    SharedPrefs.put(RegisterSecondActivity_QY.this,"lx_dm", uModel.getLx_dm());
                    SharedPrefs.put(RegisterSecondActivity_QY.this,"lx_mc", uModel.getLx_mc());
                    SharedPrefs.put(RegisterSecondActivity_QY.this,"lxjb", uModel.getLxjb());
                    SharedPrefs.put(RegisterSecondActivity_QY.this,"nsrlx_dm", uModel.getNsrlx_dm());
                    SharedPrefs.put(RegisterSecondActivity_QY.this,"nsrmc", uModel.getNsrmc());
                    SharedPrefs.put(RegisterSecondActivity_QY.this,"nsrsbh", uModel.getNsrsbh());
                    SharedPrefs.put(RegisterSecondActivity_QY.this,"organ_id", uModel.getOrgan_id());
                    SharedPrefs.put(RegisterSecondActivity_QY.this,"org_id", uModel.getOrg_id());
                    SharedPrefs.put(RegisterSecondActivity_QY.this,"sfzch", uModel.getSfzch());
                    SharedPrefs.put(RegisterSecondActivity_QY.this,"phone", uModel.getPhone());
                    SharedPrefs.put(RegisterSecondActivity_QY.this,"usertype", uModel.getUsertype());
                    SharedPrefs.put(RegisterSecondActivity_QY.this,"acpiont", uModel.getAcpiont());
                    SharedPrefs.put(RegisterSecondActivity_QY.this,"copoint", uModel.getCopoint());
                    SharedPrefs.put(RegisterSecondActivity_QY.this,"ismob", uModel.getIsmob());
                    // The stored password is the one from the Intent, not a value from the reply.
                    SharedPrefs.put(RegisterSecondActivity_QY.this,"password",password);
                    // Posted after all the writes, so the prefs are complete before the screen
                    // finishes.
                    RegisterSecondActivity_QY.this.myHandler.sendEmptyMessage(2);
                }

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.title_left:
                this.finish();
                break;
            case R.id.ll_regist_userpwd_code:
                // The toast appears before the request is made, whatever the request's outcome.
                Toast.makeText(RegisterSecondActivity_QY.this,"验证码已经发送",Toast.LENGTH_SHORT).show();
                if (AppConfig.timerService != null) {
                    AppConfig.timerService.startTimer();
                }
                try {
                    // The tick callback is attached before requesting, so the countdown relabels
                    // the resend control.
                    setlisener();
                    getDXYZM(); }
                catch (Exception e) {e.printStackTrace();}
                break;
            case R.id.longin_regist:
                if (verifyCodeView.getEditContent()==null){
                    Toast.makeText(RegisterSecondActivity_QY.this,"请输入短信验证码",Toast.LENGTH_SHORT).show();
                } else {
                    // All spaces are removed before the length check: " " becomes "" and shows the
                    // toast, while "12 34" becomes "1234" and proceeds.
                    if (verifyCodeView.getEditContent().toString().replace(" ","").trim().length()==0){
                        Toast.makeText(RegisterSecondActivity_QY.this,"请输入短信验证码",Toast.LENGTH_SHORT).show();
                    } else {
                        // Submission goes through handler message 1 instead of calling
                        // RegistByUsername directly.
                        myHandler.sendEmptyMessage(1);
                    }
                }
                break;
        }
    }

    public void bindservice() throws Exception{
        Intent intent=new Intent(this,TimerService.class);
        createServiceConnection();
        // Flags 0 omit BIND_AUTO_CREATE, so the connection completes only if TimerService is
        // already running; this does not start it.
        bindService(intent,conn, 0);
    }

    private void createServiceConnection() throws Exception{

        conn=new ServiceConnection() {

            //Activity与Service连接成功时回调该方法
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                // The cast assumes the binder is TimerService's TimerBinder; setting the static
                // makes the service visible to every user of AppConfig.
                TimerService.TimerBinder binder= (TimerService.TimerBinder) iBinder;
                mService=binder.getService();
                AppConfig.timerService=mService;
            }

            //Activity与Service断开连接时回调该方法
            @Override
            public void onServiceDisconnected(ComponentName componentName) {

            }

        };
    }

    /**
     * Does nothing while AppConfig.timerService is null; otherwise it points the shared service's
     * tick callback at this screen's views.
     */
    private void setlisener()throws Exception{
        if(AppConfig.timerService!=null){
            AppConfig.timerService.setCallback(new TimerService.TimerCallback() {

                @Override
                public void onTick(int tick, String time) {
                    // Tick 0 re-enables the resend control with a plain label. Any other tick
                    // disables it and shows the time string in parentheses, for example "重新发送 (" +
                    // time + ")".
                    if(tick==0){
                            tv_getcode.setText("重新发送");
                            tv_getcode.setTextColor(0xff269cfc);
                            tv_getcode.setEnabled(true);
                            ll_regist_userpwd_code.setEnabled(true);
                            ll_regist_userpwd_code.setClickable(true);
                    }
                    else{
                            tv_getcode.setText("重新发送 (" + time + ")");
                            tv_getcode.setTextColor(0xff666666);
                            tv_getcode.setEnabled(false);
                            ll_regist_userpwd_code.setEnabled(false);
                            ll_regist_userpwd_code.setClickable(false);
                    }
                }
             });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try{
            if(AppConfig.timerService!=null){
                setlisener();
            }
            else {
                bindservice();
                setlisener();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
