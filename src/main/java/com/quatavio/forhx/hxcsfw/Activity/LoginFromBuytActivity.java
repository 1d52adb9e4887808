/*
 * Shows a login screen with two modes, username and password or phone plus SMS code, switched by a
 * LoginTypeSwitchView between two input panels. Clicks check the input and post numbered messages
 * to myHandler, which starts the HTTP request, and each request callback reports back by posting
 * another code: 6 for success, 8 for failure, 5 for a failed SMS send and 52 for a transport
 * failure. On success the returned JSON is parsed with Gson into a UserModel, its fields are
 * written to SharedPrefs, AppConfig.isVip is set, result 99 is set and the activity finishes.
 * Sending an SMS code first needs a matching image captcha drawn by CaptchaGenerator, and a bound
 * TimerService drives the resend countdown shown on the code button.
 */
package com.quatavio.forhx.hxcsfw.Activity;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.druid.support.json.JSONUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quatavio.forhx.hxcsfw.CustomerView.LoginTypeSwitchView;
import com.quatavio.forhx.hxcsfw.CustomerView.VerifyCodeTimer;
import com.quatavio.forhx.hxcsfw.Model.UserModel;
import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.Service.TimerService;
import com.quatavio.forhx.hxcsfw.config.AppConfig;
import com.quatavio.forhx.hxcsfw.config.ConfigMarker;
import com.quatavio.forhx.hxcsfw.config.HttpClient;
import com.quatavio.forhx.hxcsfw.tools.CaptchaGenerator;
import com.quatavio.forhx.hxcsfw.tools.LoadingDialog;
import com.quatavio.forhx.hxcsfw.tools.RefreshHandler;
import com.quatavio.forhx.hxcsfw.tools.ResponseHandler;
import com.quatavio.forhx.hxcsfw.tools.SharedPrefs;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import qiu.niorgai.StatusBarCompat;

public class LoginFromBuytActivity extends Activity implements View.OnClickListener {
    RelativeLayout  rl_title;
    ImageView iv_left;
    LinearLayout title_left;
    TextView title_center_tv;
    ImageView title_center_iv;
    LinearLayout title_right;
    ImageView iv_right;
    TextView tv_right;
    LoadingDialog loadingDialog;

    /**
     * Account mode reads login_zhanghao and login_mima; phone mode reads login_phonenum,
     * login_phonemima (the SMS code) and login_phone_imgcode (the typed image captcha).
     */
    EditText login_zhanghao,login_mima,login_phonenum,login_phonemima,login_phone_imgcode;
    TextView longin_denglu,tv_gotoregist;
    CheckBox login_check;
    /**
     * Message 1 passes these to loginByUsername, but that method reads the EditTexts instead of
     * its arguments.
     */
    String zhanghao,mima;
    RefreshHandler myHandler;
    /**
     * Handed as they stand to the RefreshHandler constructor; the requests in this class go
     * through HttpClient.getInstance instead.
     */
    private static HttpClient client ;//http 请求客户端
    private static ConfigMarker urlstr ;
    UserModel uModel;
    LoginTypeSwitchView long_typeswitch;
    LinearLayout login_zhaohaokuang,login_shoujikuang,ll_regist_userpwd_code,ll_regist_userpwd_img_code;
    TextView tv_getcode;
    ImageView iv_imgcode;
    /**
     * Gate for phone login: message 4 calls loginbyphone only once this is true, and getDXYZM sets
     * it when the server reports the code as sent or when handling that response throws.
     */
    boolean havecode = false;
    private VerifyCodeTimer time;
    TimerService mService;
    /**
     * Created by createServiceConnection just before bindService; its onServiceConnected stores
     * the service in AppConfig.timerService.
     */
    private ServiceConnection conn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarCompat.setStatusBarColor(this, -12422406);
        setContentView(R.layout.activity_login);
        // The dialog must exist before initview runs, because inithandle passes it to the
        // RefreshHandler constructor.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCanceledOnTouchOutside(false);
        initActionBar();
        initview();

        // Must come after initview, which creates myHandler through inithandle; message 7 draws
        // the first image captcha.
        myHandler.sendEmptyMessage(7);

    }
    public void initActionBar() {
        //初始化标头控件
        title_left = findViewById(R.id.title_left);
        iv_left = findViewById(R.id.iv_left);
        title_center_tv = findViewById(R.id.title_center_tv);
        title_center_iv = findViewById(R.id.title_center_iv);
        title_right = findViewById(R.id.title_right);
        iv_right = findViewById(R.id.iv_right);
        tv_right = findViewById(R.id.tv_right);

        title_center_tv.setVisibility(View.VISIBLE);
        title_center_tv.setText("登录");


        // Only the left title area gets a click listener, and onClick finishes the activity for
        // it.
        title_left.setOnClickListener(this);
    }

    private void initview() {
        uModel = new UserModel();
        longin_denglu = findViewById(R.id.longin_denglu);
        longin_denglu.setOnClickListener(this);

        login_zhanghao = findViewById(R.id.login_zhanghao);
        login_mima = findViewById(R.id.login_mima);
        tv_gotoregist = findViewById(R.id.tv_gotoregist);
        tv_gotoregist.setOnClickListener(this);

        login_phonenum = findViewById(R.id.login_phonenum);
        login_phonemima = findViewById(R.id.login_phonemima);
        login_phone_imgcode = findViewById(R.id.login_phone_imgcode);


        //登录方式切换
        login_zhaohaokuang = findViewById(R.id.login_zhaohaokuang);
        login_shoujikuang = findViewById(R.id.login_shoujikuang);
        long_typeswitch = findViewById(R.id.long_typeswitch);
        // The switch view toggles between the account panel and the phone panel; its getType()
        // value of 0 or 1 picks the login path in onClick.
        long_typeswitch.setSwitchview(login_zhaohaokuang,login_shoujikuang);

        //短信验证码
        ll_regist_userpwd_code = findViewById(R.id.ll_regist_userpwd_code);
        tv_getcode = findViewById(R.id.tv_getcode);
        ll_regist_userpwd_code.setOnClickListener(this);
        //图形验证码
        ll_regist_userpwd_img_code = findViewById(R.id.ll_regist_userpwd_img_code);
        iv_imgcode = findViewById(R.id.iv_imgcode);
        ll_regist_userpwd_img_code.setOnClickListener(this);

        time = new VerifyCodeTimer(ll_regist_userpwd_code, tv_getcode, 180000, 1000);

        login_check = findViewById(R.id.login_check);
        // The checkbox state is kept in the global AppConfig.lastId as "1" or "0"; a successful
        // login adds the push tag "tester" only when it is "1".
        login_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    AppConfig.lastId = "1";
                }else{
                    AppConfig.lastId = "0";
                }
            }
        });

        // Called last so the handler exists before onCreate posts message 7.
        inithandle();
    }

    /**
     * 用户名登录
     * @param username
     * @param password
     * @throws Exception
     */
    public void loginByUsername(String username, String password) throws Exception {
        // The dialog stays up until the success branch of the handler dismisses it.
        loadingDialog.show();
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> postparams = new HashMap<>();

        //正常方式登录
        postparams.put("username",login_zhanghao.getText().toString());
        postparams.put("password",login_mima.getText().toString());

        // mode and service go in params and the credentials in postparams; postWithContent
        // receives both maps.
        params.put("mode", "native");
        params.put("service", "login");
       HttpClient.getInstance(this).postWithContent("http://app.example/zstapp", params, postparams, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Code 52 matches no case in inithandle's switch, so only the base
                // RefreshHandler.handleMessage can act on it.
                Message message = new Message();
                message.what= 52;
                myHandler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // handleResponse turns the response into a string and is also given myHandler; the
                // string "false" marks the failure branch below.
                String strreson = ResponseHandler.handleResponse(response, myHandler);


                //判断内容是否有返回值
                if(strreson!="false"){
                    Gson gson = new Gson();
                    // The parsed model replaces the uModel field.
                    uModel = gson.fromJson(strreson,new TypeToken<UserModel>(){}.getType());

                    // Every UserModel field is saved under its own key, with the same keys the
                    // phone login path uses.
                    SharedPrefs.put(LoginFromBuytActivity.this,"bksj",uModel.getBksj());
                    SharedPrefs.put(LoginFromBuytActivity.this,"dqsj",uModel.getDqsj());
                    SharedPrefs.put(LoginFromBuytActivity.this,"hykh",uModel.getHykh());
                    SharedPrefs.put(LoginFromBuytActivity.this,"iscstlogin",uModel.getIscstlogin());
                    SharedPrefs.put(LoginFromBuytActivity.this,"ishy",uModel.getIshy());
                    SharedPrefs.put(LoginFromBuytActivity.this,"isgjhy",uModel.getIsgjhy());
                    SharedPrefs.put(LoginFromBuytActivity.this,"jb_mc",uModel.getJb_mc());
                    SharedPrefs.put(LoginFromBuytActivity.this,"lx_dm",uModel.getLx_dm());
                    SharedPrefs.put(LoginFromBuytActivity.this,"lx_mc",uModel.getLx_mc());
                    SharedPrefs.put(LoginFromBuytActivity.this,"lxjb",uModel.getLxjb());
                    SharedPrefs.put(LoginFromBuytActivity.this,"nsrlx_dm",uModel.getNsrlx_dm());
                    SharedPrefs.put(LoginFromBuytActivity.this,"nsrmc",uModel.getNsrmc());
                    SharedPrefs.put(LoginFromBuytActivity.this,"nsrsbh",uModel.getNsrsbh());
                    SharedPrefs.put(LoginFromBuytActivity.this,"organ_id",uModel.getOrgan_id());
                    SharedPrefs.put(LoginFromBuytActivity.this,"org_id",uModel.getOrg_id());
                    SharedPrefs.put(LoginFromBuytActivity.this,"sfzch",uModel.getSfzch());
                    SharedPrefs.put(LoginFromBuytActivity.this,"phone",uModel.getPhone());
                    SharedPrefs.put(LoginFromBuytActivity.this,"usertype",uModel.getUsertype());
                    SharedPrefs.put(LoginFromBuytActivity.this,"acpiont",uModel.getAcpiont());
                    SharedPrefs.put(LoginFromBuytActivity.this,"copoint",uModel.getCopoint());

                    // Only the username path also stores the password as typed.
                    SharedPrefs.put(LoginFromBuytActivity.this,"password",login_mima.getText().toString());

                    // The tag set holds just "tester" and is sent with sequence number 0.
                    if(AppConfig.lastId.equals("1")){
                        Set<String> tags = new LinkedHashSet<String>();
                        tags.add("tester");
                        JPushInterface.setTags(LoginFromBuytActivity.this, 0, tags);
                    }



                    //success
                    myHandler.sendEmptyMessage(6);
                }else{
                    //false
                    myHandler.sendEmptyMessage(8);
                }
            }
        });
    }

    /**
     * 获取短信验证码
     */
    public void getDXYZM(String phone) throws Exception {
        // The phone parameter is not read; the number comes from login_phonenum. revert=getcode
        // sets this request apart from loginbyphone, which sends revert=login to the same
        // shortlogin service.
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> postparams = new HashMap<>();
        //获取验证码
        postparams.put("phone",login_phonenum.getText().toString());
        postparams.put("revert","getcode");
        params.put("mode", "native");
        params.put("service", "shortlogin");
        HttpClient.getInstance(this).postWithContent("http://app.example/zstapp", params, postparams, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message message = new Message();
                message.what= 52;
                myHandler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any exception while handling or parsing lands in the catch, for example when
                // JSONUtils.parse returns null or something other than a Map.
                try {
                    String strreson = ResponseHandler.handleResponse(response, myHandler);
                    Map<?, ?> parse = (Map<?, ?>)JSONUtils.parse(strreson);
                    Object statu =  parse.get("status");
                    // Success is recognised only by an exact match of status with the fixed
                    // success text; any other status, including a missing one, posts message 5.
                    if("发送成功！".equals(statu)){
                        //发送验证码成功
                        havecode =true;
                    }else{
                        myHandler.sendEmptyMessage(5);
                    }

                }catch (Exception e){
                    // The catch both reports failure through message 5 and sets havecode, so a
                    // later phone login is still allowed through.
                    myHandler.sendEmptyMessage(5);

                    havecode =true;
                }




            }
        });
    }

    /**
     * 手机号登录
     */
    public void loginbyphone(String code) throws Exception {
        // Shown here and dismissed by message 6 on success.
        loadingDialog.show();
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> postparams = new HashMap<>();
        //电话方式登录
        postparams.put("phone",login_phonenum.getText().toString());
        // code is the SMS code text that message 4 passes in.
        postparams.put("code",code);
        postparams.put("revert","login");
        params.put("mode", "native");
        params.put("service", "shortlogin");

        //创建验证图形吗
        createImgCode();

        // The image captcha was redrawn just above before this request goes out, so another SMS
        // request needs the new image code typed in.
        HttpClient.getInstance(this).postWithContent("http://app.example/zstapp", params, postparams, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message message = new Message();
                message.what= 52;
                myHandler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String strreson = ResponseHandler.handleResponse(response, myHandler);

                //判断内容是否有返回值
                if(strreson!="false"){
                    Gson gson = new Gson();
                    // The parsed model replaces the uModel field before its fields are saved.
                    uModel = gson.fromJson(strreson,new TypeToken<UserModel>(){}.getType());

                    SharedPrefs.put(LoginFromBuytActivity.this,"bksj",uModel.getBksj());
                    SharedPrefs.put(LoginFromBuytActivity.this,"dqsj",uModel.getDqsj());
                    SharedPrefs.put(LoginFromBuytActivity.this,"hykh",uModel.getHykh());
                    SharedPrefs.put(LoginFromBuytActivity.this,"iscstlogin",uModel.getIscstlogin());
                    SharedPrefs.put(LoginFromBuytActivity.this,"ishy",uModel.getIshy());
                    SharedPrefs.put(LoginFromBuytActivity.this,"isgjhy",uModel.getIsgjhy());
                    SharedPrefs.put(LoginFromBuytActivity.this,"jb_mc",uModel.getJb_mc());
                    SharedPrefs.put(LoginFromBuytActivity.this,"lx_dm",uModel.getLx_dm());
                    SharedPrefs.put(LoginFromBuytActivity.this,"lx_mc",uModel.getLx_mc());
                    SharedPrefs.put(LoginFromBuytActivity.this,"lxjb",uModel.getLxjb());
                    SharedPrefs.put(LoginFromBuytActivity.this,"nsrlx_dm",uModel.getNsrlx_dm());
                    SharedPrefs.put(LoginFromBuytActivity.this,"nsrmc",uModel.getNsrmc());
                    SharedPrefs.put(LoginFromBuytActivity.this,"nsrsbh",uModel.getNsrsbh());
                    SharedPrefs.put(LoginFromBuytActivity.this,"organ_id",uModel.getOrgan_id());
                    SharedPrefs.put(LoginFromBuytActivity.this,"org_id",uModel.getOrg_id());
                    SharedPrefs.put(LoginFromBuytActivity.this,"sfzch",uModel.getSfzch());
                    SharedPrefs.put(LoginFromBuytActivity.this,"phone",uModel.getPhone());
                    SharedPrefs.put(LoginFromBuytActivity.this,"usertype",uModel.getUsertype());
                    SharedPrefs.put(LoginFromBuytActivity.this,"acpiont",uModel.getAcpiont());
                    SharedPrefs.put(LoginFromBuytActivity.this,"copoint",uModel.getCopoint());


                    if(AppConfig.lastId.equals("1")){
                        Set<String> tags = new LinkedHashSet<String>();
                        tags.add("tester");
                        JPushInterface.setTags(LoginFromBuytActivity.this, 0, tags);
                    }



                    //success
                    myHandler.sendEmptyMessage(6);
                }else{
                    //false
                    myHandler.sendEmptyMessage(8);
                }
            }
        });

    }

    /**
     * Gets the shared CaptchaGenerator, renders a new Bitmap and shows it; onClick later checks
     * the typed text against AppConfig.captchaCode. Called on start through message 7, when the
     * image box is tapped and before each phone login.
     */
    public void createImgCode() throws Exception {
        CaptchaGenerator captchaGenerator = CaptchaGenerator.getInstance();
        Bitmap bitmap = captchaGenerator.generate();
        iv_imgcode.setImageBitmap(bitmap);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_left://返回键监听
                finish();
                break;
            case R.id.longin_denglu://登录按钮监听
                // Type 0 is the account panel and 1 the phone panel; any other value does nothing.
                if(long_typeswitch.getType()==0){
                    //用户名登录

                    if(login_zhanghao.getText().toString().replace(" ","").trim().length()!=0){
                        if(login_mima.getText().toString().replace(" ","").trim().length()!=0){

                            // The login starts through the handler as message 1 rather than by a
                            // direct call.
                            myHandler.sendEmptyMessage(1);

                        }else{
                            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                        }

                    }else{
                        Toast.makeText(this, "请输入用户名", Toast.LENGTH_SHORT).show();
                    }

                }else if(long_typeswitch.getType()==1){
                    //手机号登录
                    if(login_phonenum.getText().toString().replace(" ","").trim().length()!=0){
                        // Message 4 starts the phone login only if havecode is already true;
                        // otherwise nothing visible happens.
                        if(login_phonemima.getText().toString().replace(" ","").trim().length()!=0){
                            //短信验证码输入了
                            myHandler.sendEmptyMessage(4);

                        }else{
                            Toast.makeText(this, "请输入短信验证码", Toast.LENGTH_SHORT).show();
                        }

                    }else{
                        Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    }

                }

                break;
            case R.id.tv_gotoregist:
                //跳转到注册界面
                Intent intent = new Intent();
                // Registration opens in WebBasiceActivity, with the title under the key "tital"
                // and the page address under "url".
                intent.setClass(LoginFromBuytActivity.this,WebBasiceActivity.class);
                intent.putExtra("tital","注册");
                intent.putExtra("url","http://app.example/zstapp?params=%2FO5VEuP53%2BWqeopc9K5F1VM9cHFSt7skYkaNuWT%2BEhP0c0zbqoqL95WAP3ZQsCor" );

                startActivity(intent);
                break;

            //动态验证码的监听
            case R.id.ll_regist_userpwd_code:
                //获取验证码的监听
                if(login_phonenum.getText().toString().replace(" ","").trim().length()!=0){
                    //达到发送短信的要求
                    if(login_phone_imgcode.getText().toString().replace(" ","").trim().length()!=0){
                        //判断图形验证码是否正确
                        if(AppConfig.captchaCode.equalsIgnoreCase(login_phone_imgcode.getText().toString().replace(" ","").trim())){
                            //启动倒计时

                            Toast.makeText(this, "验证码已经发送", Toast.LENGTH_SHORT).show();


                            // Reached only when the phone and image code are filled in and the
                            // image code matches, ignoring case and spaces. The "sent" toast is
                            // shown before the request, and a failed send is reported later by
                            // message 5. Without a bound TimerService no countdown starts.
                            if (AppConfig.timerService != null) {
                                AppConfig.timerService.startTimer();
                            }
                            // Reattaches the tick callback so the countdown writes into
                            // tv_getcode.
                            setlisener();

                            // Exceptions from getDXYZM here are only printed.
                            try {
                                //发送验证码
                                getDXYZM(login_phonenum.getText().toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }else{
                            Toast.makeText(this, "图片验证码输入有误！", Toast.LENGTH_SHORT).show();
                        }



                    }else{
                        Toast.makeText(this, "请输入图片验证码！", Toast.LENGTH_SHORT).show();
                    }

                }else{
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.ll_regist_userpwd_img_code:
                //刷新图片验证码的监听
                try {
                    // Tapping the image box draws a new captcha, and the old text no longer
                    // matches.
                    createImgCode();
                }catch (Exception e){
                    e.printStackTrace();
                }

                break;
        }
    }


    public void inithandle(){
        // Built with this activity, the static client and urlstr, and the dialog;
        // super.handleMessage runs first for every message, then the codes below.
        myHandler = new RefreshHandler(this,client, urlstr,loadingDialog){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:

                        try {
                            // zhanghao and mima are passed through, but the request itself reads
                            // the EditTexts.
                            loginByUsername(zhanghao, mima);//用户名登录
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 4:
                        //手机号登录

                        if(havecode){
                            try {
                                // The typed SMS code is sent as the code field.
                                loginbyphone(login_phonemima.getText().toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        break;
                    case 5://验证码获取失败
                        // Shown for both a non-matching status and an exception in getDXYZM's
                        // response handling.
                        Toast.makeText(LoginFromBuytActivity.this,"获取验证码失败，请稍后再试",Toast.LENGTH_SHORT).show();
                        break;

                    case 8:
                        //登录失败
                        Toast.makeText(LoginFromBuytActivity.this,"登录失败",Toast.LENGTH_SHORT).show();
                        break;
                    case 6:
                        //登录成功
                        loadingDialog.dismiss();
                        Toast.makeText(LoginFromBuytActivity.this,"登录成功",Toast.LENGTH_SHORT).show();

                        // The caller receives result code 99, and the global AppConfig.isVip is
                        // set to true before the activity closes.
                        setResult(99);
                        AppConfig.isVip = true;
                        finish();
                        break;
                    case 7:
                        //创建图形验证码
                        try {
                            // Draws the first captcha, posted from onCreate once the handler
                            // exists.
                            createImgCode();
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        break;
                }
            }
        };

    }


    @Override
    protected void onResume() {
        super.onResume();



        // bindService connects asynchronously and gets flags 0, so it does not create
        // TimerService. When no service is stored yet, setlisener right after binding finds
        // AppConfig.timerService null and does nothing; the callback is attached on a later resume
        // or SMS request once onServiceConnected has stored the service.
        if(AppConfig.timerService!=null){
            setlisener();
        }else{
            bindservice();
            setlisener();
        }

    }

    public void bindservice(){
        Intent intent = new Intent(this,TimerService.class);
        // The connection must exist before bindService, because it is passed as conn.
        createServiceConnection();
        bindService(intent,conn,0);
    }

    /*
   创建服务连接
    */
    private void createServiceConnection() {
        conn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                TimerService.TimerBinder binder = (TimerService.TimerBinder) service;
                // The binder is cast to TimerService.TimerBinder, so the bound service must return
                // that type.
                mService = binder.getService();

                // Stored in AppConfig, which onResume and the SMS click check before using it.
                AppConfig.timerService = mService;
            }

            // A disconnect leaves AppConfig.timerService as it was.
            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };
    }


    private void setlisener(){
        // Does nothing while no service is stored.
        if(AppConfig.timerService!=null){
            AppConfig.timerService.setCallback(new TimerService.TimerCallback() {
                @Override
                public void onTick(int remainingSeconds, String formattedTime) {
                    tv_getcode.setText(formattedTime);

                    // A remainingSeconds of 0 turns the code button and its text back on; any
                    // other value keeps both off, so at 179 the formatted time is shown and taps
                    // are blocked.
                    if (remainingSeconds == 0) {
                        // 倒计时结束逻辑
                        tv_getcode.setEnabled(true);
                        ll_regist_userpwd_code.setEnabled(true);
                        ll_regist_userpwd_code.setClickable(true);

                    }else{
                        tv_getcode.setEnabled(false);
                        ll_regist_userpwd_code.setEnabled(false);
                        ll_regist_userpwd_code.setClickable(false);
                    }

                }
            });
        }





    }



}
