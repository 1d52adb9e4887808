/*
 * A password change form: the user types the current password and the new one twice. onClick
 * checks the three fields locally before submitChange posts them, with the stored "nsrsbh" value
 * as username, to the "mine" service. The HTTP callback parses the reply into a ResultModel and,
 * on result code "SUCCEED", sends message 1 to myHandler, whose handleMessage sets result code 104
 * and closes the screen. Transport failures are signalled as message 52, which this subclass
 * leaves to the base RefreshHandler's handleMessage.
 */
package com.quatavio.forhx.hxcsfw.Activity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quatavio.forhx.hxcsfw.Model.ResultModel;
import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.config.HttpClient;
import com.quatavio.forhx.hxcsfw.config.ConfigMarker;
import com.quatavio.forhx.hxcsfw.tools.LoadingDialog;
import com.quatavio.forhx.hxcsfw.tools.RefreshHandler;
import com.quatavio.forhx.hxcsfw.tools.ResponseHandler;
import com.quatavio.forhx.hxcsfw.tools.SharedPrefs;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import qiu.niorgai.StatusBarCompat;

public class ChangePsdActivity extends Activity implements View.OnClickListener{
    /**
     * Replaced by the parsed reply on each response; the instance made in onCreate is what it
     * holds until the first reply arrives.
     */
    ResultModel psdModel;
    LoadingDialog loadingDialog;
    RelativeLayout rl_title;
    LinearLayout title_left;
    ImageView iv_left;
    TextView title_center_tv;
    ImageView title_center_iv;
    LinearLayout title_right;
    ImageView iv_right;
    TextView tv_right;
    EditText et_old_pass;
    EditText et_new_pass;
    EditText et_new_pass_ensure;
    TextView tv_submit_changepsd;

    private static HttpClient client;
    private static ConfigMarker urlstr;
    /**
     * Built by initHandle, which initView calls right after registering the submit listener; both
     * HTTP callbacks route their outcome through it.
     */
    RefreshHandler myHandler;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepsd);
        StatusBarCompat.setStatusBarColor(this, -12422406);
        psdModel = new ResultModel();
        initActionBar();
        initView();
    }
    public void initActionBar(){
        title_left = (LinearLayout) this.findViewById(R.id.title_left);
        iv_left = (ImageView) this.findViewById(R.id.iv_left);
        title_center_tv = (TextView) this.findViewById(R.id.title_center_tv);
        title_center_iv = (ImageView) this.findViewById(R.id.title_center_iv);
        title_right = (LinearLayout) this.findViewById(R.id.title_right);
        iv_right = (ImageView) this.findViewById(R.id.iv_right);
        tv_right = (TextView) this.findViewById(R.id.tv_right);

        title_center_tv.setVisibility(View.VISIBLE);
        title_center_tv.setText("修改密码");

        title_left.setOnClickListener(this);
    }

    public void initView(){
        et_old_pass = (EditText) findViewById(R.id.et_old_pass);
        et_new_pass = (EditText) findViewById(R.id.et_new_pass);
        et_new_pass_ensure = (EditText) findViewById(R.id.et_new_pass_ensure) ;
        tv_submit_changepsd = (TextView) findViewById(R.id.tv_submit_changepsd);
        tv_submit_changepsd.setOnClickListener(this);
        // If initHandle throws, the exception is only printed and myHandler stays null.
        try {
            initHandle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initHandle() throws Exception {
        myHandler = new RefreshHandler(this, client, urlstr , loadingDialog) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case 1:
                         // The launching activity receives 104 as the result code when the change
                         // succeeds; it has to be set before finish is called on the next line.
                         setResult(104);
                         ChangePsdActivity.this.finish();
                        break;
                    default:
                        break;
                }

                // Every message, including 1 and codes this switch ignores such as 52, still goes
                // on to RefreshHandler's own handling.
                super.handleMessage(msg);
            }
        };
    }

    public void submitChange() throws Exception {
        // params carries mode=native and service=mine; datas carries the action value "chgpwd"
        // plus the username and the three password fields.
        Map<String, Object> params=new HashMap<String, Object>();
        Map<String, Object> datas=new HashMap<String, Object>();
        datas.put("revert","chgpwd");
        // Username is read from preferences under the key "nsrsbh"; if nothing is stored, an empty
        // string is sent.
        datas.put("username",(String)SharedPrefs.get(this, "nsrsbh",""));
        // Passwords are sent exactly as typed; spaces are stripped only for the emptiness checks
        // in onClick, not here.
        datas.put("password",et_old_pass.getText().toString());
        datas.put("newpwd",et_new_pass.getText().toString());
        datas.put("confirmpwd",et_new_pass_ensure.getText().toString());
        params.put("mode","native");
        params.put("service","mine");
        HttpClient.getInstance(this).postWithContent("https://www.service.example/zstapp", params, datas, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Nothing on screen is touched in this callback; code 52 is posted to myHandler
                // instead.
                Message message=new Message();
                message.what=52;
                myHandler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String s = ResponseHandler.handleResponse(response, myHandler);
                if (s != "false") {
                    psdModel = new Gson().fromJson(s, new TypeToken<ResultModel>() {
                    }.getType());
                    // Only result code SUCCEED closes the screen; any other code leaves the form
                    // open, and no message is sent from here.
                    if ("SUCCEED".equals(psdModel.getResultCode())){
                        myHandler.sendEmptyMessage(1);
                    }
                }
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_left:
                finish();
                break;
            case R.id.tv_submit_changepsd:
                // A field counts as empty when it holds only whitespace: spaces are removed first,
                // then trim drops other leading and trailing whitespace, so "  " gives length 0
                // and shows the first toast.
                if((et_old_pass.getText().toString()).replace(" ","").trim().length()==0){
                    Toast.makeText(ChangePsdActivity.this,"请输入原密码",Toast.LENGTH_SHORT).show();
                }else if ((et_new_pass.getText().toString()).replace(" ","").trim().length()==0){
                    Toast.makeText(ChangePsdActivity.this,"请输入新密码",Toast.LENGTH_SHORT).show();
                }else if((et_new_pass_ensure.getText().toString()).replace(" ","").trim().length()==0){
                    Toast.makeText(ChangePsdActivity.this,"请再次输入新密码",Toast.LENGTH_SHORT).show();
                }else if(!(et_new_pass.getText().toString()).equals(et_new_pass_ensure.getText().toString())){
                    Toast.makeText(ChangePsdActivity.this,"新密码输入不一致",Toast.LENGTH_SHORT).show();
                }else if((et_old_pass.getText().toString()).equals(et_new_pass.getText().toString())){
                    Toast.makeText(ChangePsdActivity.this,"新密码不能与原密码一致",Toast.LENGTH_SHORT).show();
                }else{
                    try {
                        submitChange();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;

            default:
                break;
        }
    }
}
