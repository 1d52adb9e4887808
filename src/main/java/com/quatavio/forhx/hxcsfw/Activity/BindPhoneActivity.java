/*
 * Binds a phone number to the stored username in three steps: a locally drawn image captcha, an
 * SMS code requested from the server, and a final bind request that carries that SMS code. Clicks
 * check the inputs, then either call getDXYZM directly or post message 4 to the RefreshHandler
 * built in inithandle, which runs bindphone. Network callbacks report only by posting message
 * codes to that same handler, and case 1 saves the phone, sets result 113 and closes the screen. A
 * TimerService bound in onResume drives the resend countdown through a tick callback that enables
 * or disables the get-code row, and the service is shared through the static
 * AppConfig.timerService.
 */
package com.quatavio.forhx.hxcsfw.Activity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.druid.support.json.JSONUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quatavio.forhx.hxcsfw.CustomerView.VerifyCodeTimer;
import com.quatavio.forhx.hxcsfw.Model.ResultModel;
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
import java.util.Map;

import qiu.niorgai.StatusBarCompat;

public class BindPhoneActivity extends Activity implements View.OnClickListener {
    /**
     * Created inside initView through inithandle, so it exists before onCreate posts message 2 and
     * before any network callback posts to it.
     */
    RefreshHandler myHandler;
    /**********
     * actionbar
     ***********/
    TextView title_center_tv;
    ImageView iv_left;
    ImageView iv_right;


    EditText login_phonenum;
    EditText login_phonemima;
    EditText login_phone_imgcode;
    ImageView iv_imgcode;
    LinearLayout ll_regist_userpwd_code;
    LinearLayout ll_regist_userpwd_img_code;
    TextView tv_getcode;

    TextView tv_username;
    TextView longin_denglu;

    LinearLayout title_left;
    LinearLayout title_right;
     /**
      * Assigned only in onServiceConnected, which also copies it into AppConfig.timerService; the
      * rest of the class reads that static copy.
      */
     TimerService mService; //直接持有服务引用
    private ServiceConnection conn;

    private VerifyCodeTimer time;

    /**
     * Both statics are passed unchanged to RefreshHandler; this class never assigns them, and the
     * request methods use a local HttpClient.getInstance instead.
     */
    private static ConfigMarker urlstr;
    private static HttpClient client;
    LoadingDialog loadingDialog;
    ResultModel psdModel ;
    boolean havecode = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_bindphone);
        StatusBarCompat.setStatusBarColor( this,0xFF4272FA);
        initActionBar();
         psdModel = new ResultModel();
        loadingDialog=new LoadingDialog(this);
        // Taps outside do not close the dialog, so it stays up until the handler dismisses it.
        loadingDialog.setCanceledOnTouchOutside(false);
        initView();
        initData();
        // Message 2 draws the first captcha; it is posted only after initView has created
        // myHandler and iv_imgcode.
        myHandler.sendEmptyMessage(2);
    }
    public void initActionBar() {
        title_left = (LinearLayout) super.findViewById(R.id.title_left);
        iv_left = (ImageView) super.findViewById(R.id.iv_left);
        title_left.setOnClickListener( this);
        //中间区域的布局
        title_center_tv = (TextView) super.findViewById(R.id.title_center_tv);
        title_center_tv.setText( "绑定手机号" );
        title_center_tv.setVisibility(View.VISIBLE);
        title_right = (LinearLayout) super.findViewById(R.id.title_right);
        title_right.setVisibility(View.GONE);
    }

    public void initView (){
        tv_username = (TextView) findViewById(R.id.tv_username);
        longin_denglu = (TextView) findViewById(R.id.longin_denglu);
        longin_denglu.setOnClickListener(this);
        login_phonenum= (EditText) findViewById(R.id.login_phonenum);
        login_phonemima= (EditText) findViewById(R.id.login_phonemima);
        login_phone_imgcode= (EditText) findViewById(R.id.login_phone_imgcode);
        ll_regist_userpwd_code= (LinearLayout) findViewById(R.id.ll_regist_userpwd_code);
        tv_getcode= (TextView) findViewById(R.id.tv_getcode);
        ll_regist_userpwd_code.setOnClickListener(this);
        ll_regist_userpwd_img_code= (LinearLayout) findViewById(R.id.ll_regist_userpwd_img_code);
        iv_imgcode= (ImageView) findViewById(R.id.iv_imgcode);
        ll_regist_userpwd_img_code.setOnClickListener(this);
        //总共倒计时180秒，间隔1秒
        time = new VerifyCodeTimer(ll_regist_userpwd_code, tv_getcode, 180000, 1000);
        try {
            inithandle();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    public void initData (){
        // SharedPrefs.get returns an Object, which is cast to String, with "" passed as the
        // default for the username key.
        tv_username.setText((String) SharedPrefs.get(BindPhoneActivity.this, "username", ""));
    }
    /**
     * Asks the server to send an SMS code to the typed phone: the body carries phone and
     * revert=getcode, and mode=native with service=shortlogin selects the endpoint. Results come
     * back only through myHandler: 52 when the call fails, and 5 when the status is not the
     * expected success text or when parsing throws.
     */
    public void getDXYZM() throws Exception{
        Map<String,Object> map = new HashMap<String,Object>();
        Map<String,Object> podyato = new HashMap<String,Object>();
        podyato.put("phone",login_phonenum.getText().toString());
        podyato.put("revert","getcode");

        map.put("mode","native");
        map.put("service","shortlogin");

        // This local variable hides the static client field of the same name.
        HttpClient client = HttpClient.getInstance(this);
        client.postWithContent("http://www.taxservice.example/zstapp", map,podyato, new Callback() {
            /** 请求超时或无法连接 */
            @Override
            public void onFailure(Call call, final IOException e) {

                Message message = new Message();
                message.what = 52;
                myHandler.sendMessage(message);


            }

            /** 请求成功 */
            @Override
            public void onResponse(Call call, Response response) throws IOException {

                try {
                    String resultmsg =  ResponseHandler.handleResponse(response,myHandler);

                    // The response is parsed into a raw Map, and status must equal "发送成功！"
                    // exactly, including the full-width exclamation mark; a missing key gives
                    // null, which also leads to message 5.
                    Map mp =(Map)JSONUtils.parse(resultmsg);
                    if("发送成功！".equals(mp.get("status"))){
                        havecode = true;

                    }else {
                        myHandler.sendEmptyMessage(5);

                    }
                } catch (Exception e) {
                    myHandler.sendEmptyMessage(5);
                    havecode = true;

                }


            }


        });


    }

    /**
     * Sends the bind request: dto holds code (the SMS code from login_phonemima), the phone and
     * the stored username, with revert=upmobnums on service mine. The loading dialog is shown
     * first. SUCCEED posts message 1, and any other result code posts 17 with the server's
     * errorInfo as obj.
     */
    public void bindphone(String code)throws Exception{

        loadingDialog.show();

        Map<String,Object> map = new HashMap<String,Object>();
        Map<String,Object> podyato = new HashMap<String,Object>();
        Map<String,String> parms = new HashMap<String,String>();

        parms.put("code",code);
        parms.put("phone",login_phonenum.getText().toString());
        parms.put("username",(String) SharedPrefs.get(BindPhoneActivity.this, "username", ""));
        podyato.put("dto",parms);
        podyato.put("revert","upmobnums");

        map.put("mode","native");
        map.put("service","mine");
        // A new captcha is drawn on every bind attempt, before the request goes out, whatever the
        // result turns out to be.
        createImgCode();

        HttpClient client = HttpClient.getInstance(this);

        client.postWithContent("http://www.taxservice.example/zstapp", map, podyato, new Callback() {
            /** 请求超时或无法连接 */
            @Override
            public void onFailure(Call call, final IOException e) {

                Message message = new Message();
                message.what = 52;
                myHandler.sendMessage(message);


            }

            /** 请求成功 */
            @Override
            public void onResponse(Call call, Response response) throws IOException {

                //处理返回信息

                String resultmsg =  ResponseHandler.handleResponse(response,myHandler);

                if(resultmsg != "false"){
                    Gson gson = new Gson();

                    // Gson replaces psdModel with a fresh ResultModel built from the response
                    // JSON.
                    psdModel = gson.fromJson(resultmsg,new TypeToken<ResultModel>() {}.getType());
                    if ("SUCCEED".equals(psdModel.getResultCode())){
                        myHandler.sendEmptyMessage(1);

                    } else {
                        // A refused bind shows the server's reason and closes the loading dialog.
                        Message message = new Message();
                        message.what = 17;
                        message.obj = psdModel.getErrorInfo();
                        myHandler.sendMessage(message);
                    }






                }
            }



        });

    }


    /**
     * Draws a new bitmap from the CaptchaGenerator singleton and shows it; the get-code click
     * later compares the typed image code with AppConfig.captchaCode.
     */
    public void createImgCode() throws Exception{

        Bitmap imgnum = CaptchaGenerator.getInstance().createBitmap();
        iv_imgcode.setImageBitmap(imgnum);

    }


    /**
     * Builds the handler that carries out this screen's UI actions. super.handleMessage runs first
     * for every message, so codes posted here without a local case, such as 52 and 17, get only
     * that base handling.
     */
    public void inithandle() throws Exception {

        myHandler = new RefreshHandler(BindPhoneActivity.this,client, urlstr,loadingDialog) {

            //处理消息.
            @Override

            public void handleMessage(Message msg) {

                super.handleMessage(msg);
                Intent intent = new Intent();
                switch(msg.what) {
                    case 1://绑定成功
                        // The phone is saved under the key phone before result code 113 is set and
                        // the activity finishes.
                        SharedPrefs.put(BindPhoneActivity.this, "phone", login_phonenum.getText().toString());
                        setResult(113);
                        BindPhoneActivity.this.finish();
                        break;

                    case 2://生成图形验证码
                        try {
                            createImgCode();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;



                    case 4:
                        try {
                            // The SMS code field is read when the message is handled, not when the
                            // button was clicked.
                            bindphone(login_phonemima.getText().toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;


                    case 5:

                        Toast.makeText(BindPhoneActivity.this,"获取验证码失败，请稍后再试",Toast.LENGTH_SHORT).show();

                        break;




                }

            }

        };
    }
    /**
     * When AppConfig.timerService is already set, only the tick callback is reattached, so a
     * countdown started earlier keeps updating this screen's button. Otherwise the service is
     * bound. bindService is asynchronous, so the setlisener call right after it may still see null
     * and attach nothing; the get-code click calls setlisener again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(AppConfig.timerService != null){

            setlisener();

        }else {
            bindservice();
            setlisener();
        }


    }

    public void bindservice(){

        Intent intent = new Intent(BindPhoneActivity.this, TimerService.class);

        createServiceConnection();
        // Flags 0 leave out BIND_AUTO_CREATE, so the connection arrives only once the service
        // exists by other means.
        bindService(intent, conn, 0);

    }
    private void createServiceConnection() {

        conn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder iBinder) {

                TimerService.TimerBinder timerBinder = (TimerService.TimerBinder) iBinder;
                mService = timerBinder.getService();
             AppConfig.timerService = mService;

            }
            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
    }
    /**
     * Installs a callback tied to this activity's views. Each tick writes showTime into
     * tv_getcode; while time is nonzero, the text and its row are disabled and not clickable, so
     * no second SMS request can start. At 0 both are enabled again.
     */
    private void setlisener() {

        if(AppConfig.timerService != null){

            AppConfig.timerService.setCallback(new TimerService.TimerCallback() {
                @Override
                public void onTick(int time, String showTime) {

                    tv_getcode.setText(showTime);

                    //time == 0 可以继续验证码
                    //不为0 不可继续
                    if (time == 0) {
                        //结束后执行
                        tv_getcode.setEnabled(true);
                        ll_regist_userpwd_code.setEnabled(true);
                        ll_regist_userpwd_code.setClickable(true);
                    } else {
                        //开始后执行
                        tv_getcode.setEnabled(false);
                        ll_regist_userpwd_code.setEnabled(false);
                        ll_regist_userpwd_code.setClickable(false);
                    }


                }
            });

        }

    }
    @Override
    public void onClick(View v) {


        Intent intent = new Intent();
        switch(v.getId()) {
            case R.id.title_left:
                BindPhoneActivity.this.finish();
                break;

            case R.id.ll_regist_userpwd_code:
                // replace(" ", "") removes inner spaces as well, so an input made only of spaces
                // counts as empty.
                if (login_phonenum.getText().toString().replace(" ", "").trim().length() == 0) {
                    Toast.makeText(BindPhoneActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                } else if (login_phone_imgcode.getText().toString().replace(" ", "").trim().length() == 0) {
                    Toast.makeText(BindPhoneActivity.this, "请输入图片验证码！", Toast.LENGTH_SHORT).show();

                } else {


                    // The comparison ignores case after spaces are removed, so a typed "a B c"
                    // matches a captchaCode of "ABC". The toast, the countdown and the callback
                    // are all set up before the request is sent.
                    if(AppConfig.captchaCode.equalsIgnoreCase(login_phone_imgcode.getText().toString().replace(" ", "").trim())){
                        Toast.makeText(BindPhoneActivity.this,"验证码已经发送",Toast.LENGTH_SHORT).show();
                        if (AppConfig.timerService != null) {
                            AppConfig.timerService.startTimer();
                        }
                        setlisener();
                        try {
                            getDXYZM();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }else {
                        Toast.makeText(BindPhoneActivity.this,"图片验证码输入有误！",Toast.LENGTH_SHORT).show();
                    }




                }

                break;

            case R.id.ll_regist_userpwd_img_code:
                try {
                    createImgCode();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case R.id.longin_denglu:

                if (login_phonenum.getText().toString().replace(" ", "").trim().length() == 0) {
                    Toast.makeText(BindPhoneActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                } else if (login_phone_imgcode.getText().toString().replace(" ", "").trim().length() == 0) {
                    Toast.makeText(BindPhoneActivity.this, "请输入图片验证码", Toast.LENGTH_SHORT).show();

                } else if (login_phonemima.getText().toString().replace(" ", "").trim().length() == 0) {
                    Toast.makeText(BindPhoneActivity.this, "请输入短信验证码", Toast.LENGTH_SHORT).show();

                } else {

                    // The bind checks only that the three fields are non-empty, then goes through
                    // handler message 4 instead of calling bindphone directly.
                    myHandler.sendEmptyMessage(4);

                }


                break;



        }


    }
}
