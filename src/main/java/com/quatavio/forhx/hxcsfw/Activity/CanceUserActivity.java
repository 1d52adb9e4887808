/*
 * Runs the account-cancellation screen, verified by an SMS code. The user accepts the terms
 * (`queren` swaps the terms panel for the SMS panel) and enters a phone number and the image
 * captcha. If the captcha matches AppConfig.captchaCode, a confirm dialog starts the shared
 * TimerService countdown and requests an SMS code. Tapping `longin_denglu` with a code entered
 * sends message 2 to the RefreshHandler, which sends the cancellation request. Network callbacks
 * run off the main thread and report only through handler message codes: 1 success, 4 failure, 5
 * SMS error, 6 close with result 115.
 */
package com.quatavio.forhx.hxcsfw.Activity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.druid.support.json.JSONUtils;
import com.quatavio.forhx.hxcsfw.CustomerView.VerifyCodeTimer;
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

public class CanceUserActivity extends Activity implements View.OnClickListener {

    TextView title_txt, tv_getcode;
    TextView content;
    LinearLayout ll_regist_userpwd_code;
    TextView longin_denglu;
    private static ConfigMarker urlstr;
    RefreshHandler myHandler;
    private static HttpClient client;
    LoadingDialog loadingDialog;
    /**
     * Set to true when the SMS code request returns the expected status, and also when its reply
     * cannot be parsed.
     */
    boolean havecode = false;
    String title = "";
    ImageView iv_imgcode,iv_left, iv_right;
    EditText login_phone_imgcode, login_phonenum, login_phonemima;
    LinearLayout login_shoujikuang, dxyzm_liner, xieyi_content, ll_regist_userpwd_img_code;
    Button queren, quxiao;
    /**
     * Rebuilt on every bindservice call; delivers the TimerService instance once the bind
     * completes.
     */
    private ServiceConnection conn;// 定义一个ServiceConnection对象
    LinearLayout title_left, title_right;
    TimerService mService;
    TextView title_center_tv;
    private VerifyCodeTimer time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.disagrament_new);
        initActionBar();
        initview();

    }

    private void initview() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage("");

        title_txt = (TextView) findViewById(R.id.title_txt);
        title_txt.setText("");
        queren = (Button) findViewById(R.id.queren);
        queren.setOnClickListener(this);
        queren.setText("");
        quxiao = (Button) findViewById(R.id.quxiao);
        quxiao.setOnClickListener(this);
        login_shoujikuang = (LinearLayout) findViewById(R.id.login_shoujikuang);
        dxyzm_liner = (LinearLayout) findViewById(R.id.dxyzm_liner);
        xieyi_content = (LinearLayout) findViewById(R.id.xieyi_content);
        login_phonenum = (EditText) findViewById(R.id.login_phonenum);
        login_phonemima = (EditText) findViewById(R.id.login_phonemima);
        login_phone_imgcode = (EditText) findViewById(R.id.login_phone_imgcode);
        ll_regist_userpwd_code = (LinearLayout) findViewById(R.id.ll_regist_userpwd_code);
        tv_getcode = (TextView) findViewById(R.id.tv_getcode);
        ll_regist_userpwd_code.setOnClickListener(this);
        ll_regist_userpwd_img_code = (LinearLayout) findViewById(R.id.ll_regist_userpwd_img_code);
        iv_imgcode = (ImageView) findViewById(R.id.iv_imgcode);
        ll_regist_userpwd_img_code.setOnClickListener(this);
        longin_denglu = (TextView) findViewById(R.id.longin_denglu);
        longin_denglu.setOnClickListener(this);
        // Countdown of 180000 ms in 1000 ms steps, 180 one-second ticks, tied to the SMS button
        // and its label.
        time = new VerifyCodeTimer(ll_regist_userpwd_code, tv_getcode, 180000, 1000);
        try {
            // A captcha is drawn at start-up so there is one to type; failures are only logged.
            createImgCode();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            // The handler has to exist before any click, since the login button and the network
            // callbacks only talk to `myHandler`.
            inithandle();
        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }

    /**
     * The bound service is stored in AppConfig.timerService, so later resumes and other screens
     * reuse it instead of binding again.
     */
    private void createServiceConnection() {
        conn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                TimerService.TimerBinder timerBinder = (TimerService.TimerBinder) iBinder;
                mService = timerBinder.getService();// 获取到Service对象
                AppConfig.timerService = mService;
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {

            }
        };
    }

    public void bindservice() {
        Intent intent = new Intent(this, TimerService.class);
        createServiceConnection();
        // Flags of 0 omit BIND_AUTO_CREATE, so the connection is made only when the service is
        // running or started elsewhere.
        bindService(intent, conn, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // In the else branch, setlisener runs before the asynchronous bind completes, so with
        // timerService still null it registers nothing. The tick callback gets attached on a later
        // resume or when the dialog's confirm button calls setlisener.
        if (AppConfig.timerService != null) {
            setlisener();
        } else {
            bindservice();
            setlisener();
        }
    }

    public void initActionBar() {
        title_left = (LinearLayout) super.findViewById(R.id.title_left);
        iv_left = (ImageView) super.findViewById(R.id.iv_left);
        title_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CanceUserActivity.this.finish();
            }
        });
        title_center_tv = (TextView) super.findViewById(R.id.title_center_tv);
        title_center_tv.setVisibility(View.VISIBLE);
        title_center_tv.setText("");
        title_right = (LinearLayout) super.findViewById(R.id.title_right);
        title_right.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.longin_denglu:
                // Spaces are stripped before the empty check, so a field of only blanks counts as
                // empty. With both fields filled, message 2 makes the handler call caceluser.
                if (login_phonenum.getText().toString().replace(" ", "").trim().length() == 0) {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                } else if (login_phonemima.getText().toString().replace(" ", "").trim().length() == 0) {
                    Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
                } else {
                    myHandler.sendEmptyMessage(2);
                }

                break;
            case R.id.ll_regist_userpwd_code:
                if (login_phonenum.getText().toString().replace(" ", "").trim().length() == 0) {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                } else if (login_phone_imgcode.getText().toString().replace(" ", "").trim().length() == 0) {
                    Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
                } else if (AppConfig.captchaCode.equalsIgnoreCase(login_phone_imgcode.getText().toString().replace(" ", "").trim())) {
                    createXYDialog();
                } else {
                    Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.queren:
                // Accepting the terms hides them and shows the phone and SMS input panel.
                xieyi_content.setVisibility(View.GONE);
                dxyzm_liner.setVisibility(View.VISIBLE);
                break;
            case R.id.quxiao:
                finish();
                break;
            // Tapping the captcha image draws a new one.
            case R.id.ll_regist_userpwd_img_code:
                try {
                    createImgCode();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                break;
        }
    }

    private void setlisener() {
        if (AppConfig.timerService != null) {
            // Replaces any earlier callback on the shared service, so only this screen's label is
            // updated. While remaining > 0 the SMS button is disabled, and at remaining == 0 it is
            // clickable again.
            AppConfig.timerService.setCallback(new TimerService.TimerCallback() {
                @Override
                public void onTick(int remaining, String timeString) {
                    tv_getcode.setText(timeString);
                    if (remaining == 0) {
                        tv_getcode.setEnabled(true);
                        ll_regist_userpwd_code.setEnabled(true);
                        ll_regist_userpwd_code.setClickable(true);
                    } else {
                        tv_getcode.setEnabled(false);
                        ll_regist_userpwd_code.setEnabled(false);
                        ll_regist_userpwd_code.setClickable(false);
                    }
                }
            });
        }
    }

    public void createImgCode() throws Exception {

        Bitmap bitmap = CaptchaGenerator.getInstance().createBitmap();
        iv_imgcode.setImageBitmap(bitmap);

    }

    /**
     * Posts the cancellation: `map` carries routing (mode native, service mine), and `infoMap`
     * carries the typed SMS code, revert delMobUser and the phone saved in SharedPrefs rather than
     * the one typed on this screen.
     */
    public void caceluser() throws Exception {
        Map<String, Object> map = new HashMap<String, Object>();
        Map<String, Object> infoMap = new HashMap<String, Object>();
        infoMap.put("code", login_phonemima.getText().toString());
        infoMap.put("revert", "delMobUser");
        infoMap.put("phone",
                (String) SharedPrefs.get(this, "phone", ""));
        map.put("mode", "native");
        map.put("service", "mine");
        client.getInstance(this).postWithContent("http://www.taxservice.example/zstapp", map, infoMap, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Code 52 has no case in this screen's switch, so only super.handleMessage acts on
                // it.
                Message msg = new Message();
                msg.what = 52;
                myHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The handled response body picks the outcome: anything other than "false" sends 1
                // (success), otherwise 4.
                String str_response = ResponseHandler.handleResponse(response,
                        myHandler);
                if (str_response != "false") {
                    myHandler.sendEmptyMessage(1);
                } else {
                    myHandler.sendEmptyMessage(4);
                }
            }

        });
    }

    public void inithandle() throws Exception {
        // Each message first goes to the RefreshHandler base via super.handleMessage, then to the
        // cases below; codes 1 and 4 arrive from caceluser, 5 from getDXYZM, 2 from the login
        // button and 6 from the delay thread.
        myHandler = new RefreshHandler(this, client, urlstr, loadingDialog) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        loadingDialog.dismiss();
                        // Clearing SharedPrefs drops the saved session data, including the phone
                        // that caceluser reads.
                        SharedPrefs.clear(CanceUserActivity.this);
                        // A background thread waits 2000 ms before posting 6, so the screen stays
                        // up two seconds after success before closing.
                        new Thread() {
                            public void run() {
                                try {
                                    sleep(2000);
                                    myHandler.sendEmptyMessage(6);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }.start();
                        break;
                    case 2:
                        loadingDialog.show();
                        try {
                            caceluser();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        break;
                    case 4:
                        Toast.makeText(CanceUserActivity.this, "",
                                Toast.LENGTH_SHORT).show();
                        break;
                    case 5:
                        Toast.makeText(CanceUserActivity.this,
                                "", Toast.LENGTH_SHORT)
                                .show();
                        break;
                    case 6:
                        // Result code 115 is returned to the activity that launched this screen.
                        setResult(115);
                        finish();
                        break;
                }
            }

        };
    }

    /***
     * 获取手机短信验证码
     *
     * @throws Exception
     */
    public void getDXYZM() throws Exception {
        // Requests the SMS code for the phone typed on this screen, with service shortlogin and
        // revert getcode.
        Map<String, Object> map = new HashMap<String, Object>();
        Map<String, Object> infoMap = new HashMap<String, Object>();
        infoMap.put("phone", login_phonenum.getText().toString());
        infoMap.put("revert", "getcode");

        map.put("mode", "native");
        map.put("service", "shortlogin");
        client.getInstance(this).postWithContent("http://www.taxservice.example/zstapp", map, infoMap, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message msg = new Message();
                msg.what = 52;
                myHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String str_response = ResponseHandler.handleResponse(
                            response, myHandler);
                    Map<String, Object> targetsInfo = (Map<String, Object>) JSONUtils
                            .parse(str_response);
                    // A matching status sets `havecode`; any other status shows the message-5
                    // toast. A reply that fails to parse sends 5 and still sets `havecode`.
                    if ("".equals(targetsInfo
                            .get("status"))) {
                        havecode = true;
                    } else {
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
     * 确认后开始倒计时并获取短信验证码
     */
    public void createXYDialog() {
        // The positive button shows the "sent" toast, starts the countdown if the service is
        // bound, attaches the tick callback and then requests the SMS. The negative button only
        // closes the dialog.
        AlertDialog deleteDialog = new AlertDialog.Builder(this)
                .setTitle("")
                .setMessage("")
                .setPositiveButton("",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                Toast.makeText(CanceUserActivity.this, "验证码已经发送", Toast.LENGTH_SHORT).show();
                                if (AppConfig.timerService != null) {
                                    AppConfig.timerService.startTimer();
                                }
                                setlisener();
                                try {
                                    getDXYZM();
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            }
                        })
                .setNegativeButton("",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                            }
                        }).create();
        deleteDialog.show();
        // Button colours are set after show() because getButton returns a view only once the
        // dialog has been shown.
        deleteDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
                0xff4272fa);
        deleteDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(
                0xff4272fa);
    }
}
