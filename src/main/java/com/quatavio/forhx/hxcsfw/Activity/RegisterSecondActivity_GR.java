/*
 * Second step of phone registration: it shows the number passed from the previous screen, requests
 * an SMS code for it on arrival and on demand, and submits the typed code to register. The OkHttp
 * callbacks do not touch the views; they post numbered messages to myHandler, whose switch drives
 * the UI. Message 1 submits registration, 2 closes the screen with result 107, and 5 reports a
 * failed code request. The resend button's countdown comes from a TimerService shared through
 * AppConfig.timerService, which this screen binds to and listens on. myHandler must exist before
 * any request is sent.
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

public class RegisterSecondActivity_GR extends Activity  implements View.OnClickListener{

    LinearLayout title_left; //标题栏外层布局
    ImageView iv_left;
    TextView title_center_tv;
    ImageView title_center_iv;
    LinearLayout title_right;
    ImageView iv_right;
    TextView tv_right;
    TextView tv_getcode;
    TextView tv_regist_second_phonenum;
    /**
     * Number taken from the "phoneNum" extra. It is sent in both requests and shown with a +86
     * prefix.
     */
    String phoneNum;
    TextView longin_regist;
    VerifyCodeView verifyCodeView;
    RelativeLayout rl_title;
    /**
     * Replaced by the deserialized registration reply before its fields are copied into
     * SharedPrefs.
     */
    UserModel uModel;
    LinearLayout ll_regist_userpwd_code;

    /**
     * Built in inithandle. Both request callbacks post to it, so it must exist before getDXYZM or
     * registbyphone runs.
     */
    RefreshHandler myHandler;
    LoadingDialog loadingDialog;

    /**
     * Passed as-is into the RefreshHandler constructor; neither field is assigned in this class.
     */
    private static HttpClient client;
    private static ConfigMarker urlstr;  //url标志位实体类

    /**
     * Built with a 180000 ms span and a 1000 ms step over the code-request layout and its label.
     */
    private VerifyCodeTimer time;

    /**
     * Service from the last onServiceConnected; the same object is published in
     * AppConfig.timerService.
     */
    TimerService mService;
    /**
     * Connection built in createServiceConnection and handed to bindService.
     */
    private ServiceConnection conn;
    /**
     * Set true when the code request returns the success status, and also when reading that reply
     * throws.
     */
    boolean havecode=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scond_regist);
        StatusBarCompat.setStatusBarColor(this, 0xFF4272FA); //状态栏色彩
        // The loading dialog has to be created before inithandle runs, because inithandle passes
        // this reference into RefreshHandler.
        uModel=new UserModel();
        loadingDialog=new LoadingDialog(this);
        loadingDialog.setCanceledOnTouchOutside(false);//点击屏幕不可取消
        initActionBar();
        initview();
    }


    private void initview(){

        // If the extra is missing, phoneNum is null and the label reads "+86 null".
        phoneNum=getIntent().getStringExtra("phoneNum");
        tv_regist_second_phonenum=(TextView) findViewById(R.id.tv_regist_second_phonenum);
        tv_regist_second_phonenum.setText("+86 "+phoneNum);

        verifyCodeView=(VerifyCodeView) findViewById(R.id.verify_code_view);
        // Both callbacks are empty, so finishing the input submits nothing; registration starts
        // only from the register button.
        verifyCodeView.setInputCompleteListener(new VerifyCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {

            }

            @Override
            public void invalidContent() {

            }
        });

        ll_regist_userpwd_code=(LinearLayout) findViewById(R.id.ll_regist_userpwd_code);
        tv_getcode=(TextView) findViewById(R.id.tv_getcode);
        ll_regist_userpwd_code.setOnClickListener(this);

        longin_regist=(TextView) findViewById(R.id.longin_regist);
        longin_regist.setOnClickListener(this);

        //开启定时器,刷新验证码
        time =new VerifyCodeTimer(ll_regist_userpwd_code,tv_getcode,(long) (180*1000),(long) 1000);
        // inithandle has to run before any request, because both request callbacks post to
        // myHandler. The first code is requested on arrival. If AppConfig.timerService is not set
        // yet, startTimer throws and setlisener is skipped; onResume then binds the service and
        // attaches the listener.
        try {
            inithandle();
            getDXYZM();
            AppConfig.timerService.startTimer();
            setlisener();
        }catch(Exception ex){
            ex.printStackTrace();
        }




    }





    //初始化标题栏
    public void initActionBar(){
        // Only the left title area gets a click listener; the right-side views are looked up but
        // left unchanged.
        title_left=(LinearLayout) findViewById(R.id.title_left);
        iv_left=(ImageView) findViewById(R.id.iv_left);
        title_center_tv=(TextView) findViewById(R.id.title_center_tv);
        title_center_iv=(ImageView) findViewById(R.id.title_center_iv);
        title_right=(LinearLayout) findViewById(R.id.title_right);
        iv_right=(ImageView) findViewById(R.id.iv_right);
        tv_right=(TextView) findViewById(R.id.tv_right);

        title_center_tv.setVisibility(View.VISIBLE);
        title_center_tv.setText("注册");

        //标题栏左侧按钮监听
        title_left.setOnClickListener(this);

    }


    /***************************************************短信***********************************************************/
    /***
     * 得到短信验证码
     * @throws Exception
     *
     */
    public void getDXYZM() throws Exception{
        // The configuration map routes the call (mode native, service shortlogin) and mapSend
        // carries the payload. The method returns at once, and the reply arrives later in the
        // Callback.
        Map<String, Object> configuration = new HashMap<String, Object>();       //请求参数
        Map<String, Object> mapSend = new HashMap<String, Object>();             //发送数据
        mapSend.put("phone",phoneNum);
        mapSend.put("revert","getcode");
        configuration.put("mode","native");
        configuration.put("service","shortlogin");
        HttpClient.getInstance(RegisterSecondActivity_GR.this).postWithContent("https://www.service.example/app", configuration, mapSend, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Code 52 has no case in this class's switch, so only RefreshHandler's own
                // handleMessage can react to a network failure.
                Message message=new Message();
                message.what=52;
                myHandler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Map<String, Object> tempmap=new HashMap<>();
                try {
                    // handleResponse is also given myHandler. Its text is parsed as a JSON object,
                    // and only an exact match on the status string counts as sent.
                    tempmap = (Map<String, Object>) JSONUtils.parse(ResponseHandler.handleResponse(response,myHandler));
                    if("发送成功！".equals( tempmap.get("status") )){
                        havecode=true;
                    }else{ //获取验证码被拒绝
                        myHandler.sendEmptyMessage(5);
                    }
                }catch (Exception e){//获取验证码失败
                    // A parse failure shows the same "failed" toast as a refusal.
                    myHandler.sendEmptyMessage(5);
                    havecode=true;
                }
            }
        });
    }



    /***************************************************短信注册***********************************************************/
    /***
     * 短信验证码注册
     * @throws Exception
     *
     */
    public void registbyphone(String piccode) throws Exception{
        // The dialog shown here is dismissed only by message 2. Phone and code are nested in a map
        // under "dto", while "revert" stays at the top level of the payload.
        loadingDialog.show();
        Map<String, Object> configuration = new HashMap<String, Object>();       //请求参数
        Map<String, Object> mapSend = new HashMap<String, Object>();             //发送数据
        Map<String, Object> tempmap = new HashMap<String, Object>();
        mapSend.put("revert","0");
        tempmap.put("phone",phoneNum);
        tempmap.put("code",piccode);
        mapSend.put("dto",tempmap);
        configuration.put("mode","native");
        configuration.put("service","regist");
        HttpClient.getInstance(RegisterSecondActivity_GR.this).postWithContent("https://www.service.example/app", configuration, mapSend, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message message=new Message();
                message.what=52;
                myHandler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String jsonstr=ResponseHandler.handleResponse(response,myHandler);
                if(jsonstr != "false"){          //注册成功！
                    Gson gson=new Gson();
                    // Gson maps the reply onto UserModel. Each getter's value is then stored under
                    // its own key, so the values outlive this Activity.
                    uModel=gson.fromJson(jsonstr, new TypeToken<UserModel>(){}.getType());
                    //将data存入sp

                    SharedPrefs.put(RegisterSecondActivity_GR.this, "bksj", uModel.getBksj());
                    SharedPrefs.put(RegisterSecondActivity_GR.this, "dqsj", uModel.getDqsj());
                    SharedPrefs.put(RegisterSecondActivity_GR.this, "hykh", uModel.getHykh());
                    SharedPrefs.put(RegisterSecondActivity_GR.this, "iscstlogin", uModel.getIscstlogin());
                    SharedPrefs.put(RegisterSecondActivity_GR.this, "ishy", uModel.getIshy());
                    SharedPrefs.put(RegisterSecondActivity_GR.this,"jb_mc", uModel.getJb_mc());
                    SharedPrefs.put(RegisterSecondActivity_GR.this,"lx_dm",uModel.getLx_dm());
                    SharedPrefs.put(RegisterSecondActivity_GR.this, "lx_mc", uModel.getLx_mc());
                    SharedPrefs.put(RegisterSecondActivity_GR.this, "lxjb", uModel.getLxjb());
                    SharedPrefs.put(RegisterSecondActivity_GR.this, "nsrlx_dm", uModel.getNsrlx_dm());
                    SharedPrefs.put(RegisterSecondActivity_GR.this, "nsrmc", uModel.getNsrmc());
                    SharedPrefs.put(RegisterSecondActivity_GR.this, "nsrsbh", uModel.getNsrsbh());
                    SharedPrefs.put(RegisterSecondActivity_GR.this, "organ_id", uModel.getOrgan_id());
                    SharedPrefs.put(RegisterSecondActivity_GR.this, "org_id", uModel.getOrg_id());
                    SharedPrefs.put(RegisterSecondActivity_GR.this, "sfzch", uModel.getSfzch());
                    SharedPrefs.put(RegisterSecondActivity_GR.this, "phone", uModel.getPhone());
                    SharedPrefs.put(RegisterSecondActivity_GR.this, "usertype", uModel.getUsertype());
                    SharedPrefs.put(RegisterSecondActivity_GR.this, "acpiont", uModel.getAcpiont());
                    SharedPrefs.put(RegisterSecondActivity_GR.this, "copoint", uModel.getCopoint());
                    SharedPrefs.put(RegisterSecondActivity_GR.this, "ismob", uModel.getIsmob());

                    // The SharedPrefs writes run on the callback thread; only dismissing the
                    // dialog and finishing are posted through message 2.
                    myHandler.sendEmptyMessage(2);
                }
            }
        });

    }

    /**
     * 线程处理
     * @throws Exception
     */
    public void inithandle()throws Exception{
        // Each message first goes to RefreshHandler's handleMessage, then to this switch. Codes
        // other than 1, 2 and 5 fall through here untouched.
        myHandler=new RefreshHandler(this,client,urlstr,loadingDialog) {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1: //提交注册
                        try {
                            // The code is read when the message is handled, so it is whatever is
                            // typed at that moment, not at the time of the click.
                            registbyphone(verifyCodeView.getEditContent());
                        }catch(Exception ex){
                            ex.printStackTrace();
                        }
                        break;
                    case 2: //注册成功
                        RegisterSecondActivity_GR.this.loadingDialog.dismiss();
                        // Result 107 goes back to whichever Activity started this one for a
                        // result.
                        setResult(107);
                        finish();
                        break;
                    case 5: //获取验证码错误
                        Toast.makeText(RegisterSecondActivity_GR.this,"获取验证码失败，请稍后再试",Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.title_left: //标题栏左边按钮
                finish();
                break;
            case R.id.ll_regist_userpwd_code:
                //获取验证码并开启验证码计时
                Toast.makeText(this,"验证码已经发送",Toast.LENGTH_SHORT).show();
                // Without a bound service the countdown is not restarted, but a code is still
                // requested.
                if (AppConfig.timerService != null) {
                    AppConfig.timerService.startTimer();
                }
                try {
                    // The listener is reattached before the request so the label follows the
                    // restarted countdown.
                    setlisener();
                    getDXYZM();
                }catch (Exception ex){
                    ex.printStackTrace();
                }
                break;
            case R.id.longin_regist: //注册
                // Spaces are removed before the length check. For example, "  " becomes "" with
                // length 0, which shows the prompt instead of sending message 1.
                if(verifyCodeView.getEditContent() != null && verifyCodeView.getEditContent().toString().replace(" ","").trim().length()!=0) {
                    myHandler.sendEmptyMessage(1);
                }else {
                    Toast.makeText(this,"请输入短信验证码",Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }


//=================================定时器Service=======================



    //绑定时间计时器服务
    public void bindservice() throws Exception{
        // Flags of 0 omit BIND_AUTO_CREATE, so the binding only connects once TimerService has
        // been started some other way.
        Intent mIntent = new Intent(this,TimerService.class);
        createServiceConnection();
        bindService(mIntent,conn, 0);
    }




    //创建ServiceConnection
    private void createServiceConnection() throws Exception{
        conn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The cast expects the TimerService.TimerBinder returned by a same-process bind.
                TimerService.TimerBinder binder = (TimerService.TimerBinder) service;
                mService = binder.getService();
                // Publishing the service in AppConfig lets setlisener and onClick find it.
                // onServiceDisconnected leaves it set.
                AppConfig.timerService = mService;

            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };
    }

    //定时器设置数据刷新
    private void setlisener() throws Exception{
        // When the shared service is null, this does nothing and raises no error.
        if(AppConfig.timerService!=null){
            AppConfig.timerService.setCallback(new TimerService.TimerCallback() {
                @Override
                public void onTick(int currentTime,String text) {
                    // Example: with text "59", the label reads "重新发送 (59)" in grey and both views
                    // are disabled. At 0 it reads "重新发送" in blue and becomes clickable again.
                    if (currentTime==0) {
                        tv_getcode.setText("重新发送");
                        tv_getcode.setTextColor(0xFF269CFC);
                        tv_getcode.setEnabled(true);
                        ll_regist_userpwd_code.setEnabled(true);
                        ll_regist_userpwd_code.setClickable(true);
                    }else {
                        tv_getcode.setText("重新发送"+" ("+text+")");
                        tv_getcode.setTextColor(0xFF666666);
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
        try {
            // bindService connects asynchronously, so the setlisener call right after it only
            // attaches a listener if AppConfig.timerService was already set. Otherwise a later
            // onResume does it.
            if(AppConfig.timerService!=null){
                setlisener();
            }else{
                bindservice();
                setlisener();
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }




}
