/*
 * Lets the user choose between two invoice states, "3" (the electronic-invoice button, with a
 * details form) and "4" (no invoice), and for "3" fill in and check buyer, phone, invoice name,
 * tax number, email and remark fields. The choice and the field values live in static AppConfig
 * fields. They are read back when the screen opens, written back on confirm, and the back paths
 * reset the choice to "4". Picking "3" sends message 1 to myHandler, which posts a request. Its
 * callback parses a DZFPModel and sends message 2, so the handler fills four fields. initHandle
 * must create myHandler before any click reaches it.
 */
package com.quatavio.forhx.hxcsfw.Activity;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quatavio.forhx.hxcsfw.Model.DZFPModel;
import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.config.AppConfig;
import com.quatavio.forhx.hxcsfw.config.ConfigMarker;
import com.quatavio.forhx.hxcsfw.config.HttpClient;
import com.quatavio.forhx.hxcsfw.tools.InputValidator;
import com.quatavio.forhx.hxcsfw.tools.RefreshHandler;
import com.quatavio.forhx.hxcsfw.tools.ResponseHandler;
import com.quatavio.forhx.hxcsfw.tools.SharedPrefs;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import qiu.niorgai.StatusBarCompat;

/**
 * One listener serves the title's left area and all three buttons, and onClick tells them apart by
 * view id.
 */
public class InvoiceDetileActivity extends Activity implements View.OnClickListener {

    LinearLayout title_left ,title_right ,ll_fapiao_info;
    ImageView iv_left, title_center_iv, iv_right;
    TextView tv_right, title_center_tv;

    /**
     * Each box is paired with an AppConfig field in initview and getEditString, which read and
     * write the same pairs.
     */
    EditText invoice_goumairenedi,invoice_phonrnumedi,invoice_kpnameedi,
            invoice_sbhnumedi,invoice_emailedi,invoice_bzedi;
    RelativeLayout rl_title;
    Button invoice_dzfp,invoice_bkfp,invoice_ok;

    /**
     * Set by the network callback before message 2 is sent, and read only in the handler's case 2;
     * it stays null until a response has been parsed.
     */
    DZFPModel dzmodle;

    private static HttpClient client;
    private static ConfigMarker urlstr;
    Map<String, String> map=new HashMap<String, String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_invoice_detile);

        StatusBarCompat.setStatusBarColor(this,0xff4272fa);

        initActionBar();
        initview();

    }

    public void initActionBar() {

        title_left = (LinearLayout) findViewById(R.id.title_left);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        title_center_tv = (TextView) findViewById(R.id.title_center_tv);
        title_center_iv = (ImageView) findViewById(R.id.title_center_iv);
        title_right = (LinearLayout) findViewById(R.id.title_right);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        tv_right = (TextView) findViewById(R.id.tv_right);

        title_center_tv.setVisibility(View.VISIBLE);
        title_center_tv.setText("发票信息");

        title_left.setOnClickListener(this);
    }

    @SuppressWarnings("ResourceType")
    private void initview(){
        invoice_dzfp=(Button)findViewById(R.id.invoice_dzfp);
        invoice_dzfp.setOnClickListener(this);
        invoice_bkfp=(Button)findViewById(R.id.invoice_bkfp);
        invoice_bkfp.setOnClickListener(this);
        invoice_ok=(Button)findViewById(R.id.invoice_ok);
        invoice_ok.setOnClickListener(this);

        invoice_goumairenedi=(EditText)findViewById(R.id.invoice_goumairenedi);
        invoice_phonrnumedi=(EditText)findViewById(R.id.invoice_phonrnumedi);
        invoice_kpnameedi=(EditText)findViewById(R.id.invoice_kpnameedi);
        invoice_sbhnumedi=(EditText)findViewById(R.id.invoice_sbhnumedi);
        invoice_emailedi=(EditText)findViewById(R.id.invoice_emailedi);
        invoice_bzedi=(EditText)findViewById(R.id.invoice_bzedi);

        ll_fapiao_info=(LinearLayout)findViewById(R.id.ll_fapiao_info);

        // Restores the last choice. Any value other than "3" or "4", such as null on first use,
        // looks the same as "4" but leaves invoiceType unchanged. Confirm has no branch for that
        // case, so the user must tap one of the two buttons first.
        if("3".equals(AppConfig.invoiceType)){
            invoice_dzfp.setTextColor(0xfff14b00);
            invoice_dzfp.setBackgroundResource(R.mipmap.fapiao_xz);
            invoice_bkfp.setTextColor(0xff333333);
            invoice_bkfp.setBackgroundResource(R.mipmap.fapiao_wxz);
            ll_fapiao_info.setVisibility(View.VISIBLE);
        }else if("4".equals(AppConfig.invoiceType)){
            invoice_dzfp.setTextColor(0xff333333);
            invoice_dzfp.setBackgroundResource(R.mipmap.fapiao_wxz);
            invoice_bkfp.setTextColor(0xfff14b00);
            invoice_bkfp.setBackgroundResource(R.mipmap.fapiao_xz);
            ll_fapiao_info.setVisibility(View.INVISIBLE);
        }else{
            invoice_dzfp.setTextColor(0xff333333);
            invoice_dzfp.setBackgroundResource(R.mipmap.fapiao_wxz);
            invoice_bkfp.setTextColor(0xfff14b00);
            invoice_bkfp.setBackgroundResource(R.mipmap.fapiao_xz);
            ll_fapiao_info.setVisibility(View.INVISIBLE);
        }

        // The pairs are buyer to userPhone, phone to invoicePhone, name to userAvatar, tax number
        // to nickname, email to email and remark to deviceId. getEditString must keep the same
        // pairing.
        invoice_goumairenedi.setText(AppConfig.userPhone);
        invoice_phonrnumedi.setText(AppConfig.invoicePhone);
        invoice_kpnameedi.setText(AppConfig.userAvatar);
        invoice_sbhnumedi.setText(AppConfig.nickname);
        invoice_emailedi.setText(AppConfig.email);
        invoice_bzedi.setText(AppConfig.deviceId);
        // If initHandle failed, myHandler would stay null and the electronic-invoice click would
        // fail at sendEmptyMessage.
        try {
            initHandle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // Only the boxes are cleared. The AppConfig values keep what was saved earlier, and
            // only the choice is forced back to "4".
            case R.id.title_left:

                //发票信息未提交,保存单选
                AppConfig.invoiceType="4";

                //发票信息未提交
                invoice_goumairenedi.setText("");
                invoice_phonrnumedi.setText("");
                invoice_kpnameedi.setText("");
                invoice_sbhnumedi.setText("");
                invoice_emailedi.setText("");
                invoice_bzedi.setText("");

                finish();
                break;

            case R.id.invoice_dzfp:
                //电子发票
                try {
                    OnButtonChenge(1);
                } catch (Exception e) {
                    e.printStackTrace();

                }
                // Every tap starts a new request, and its response overwrites the first four
                // boxes, including anything the user has typed.
                myHandler.sendEmptyMessage(1);

                break;

            case R.id.invoice_bkfp:
                //不开发票
                try {
                    OnButtonChenge(2);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;


            case R.id.invoice_ok:

                // Result 107 marks the no-invoice path and result 106 marks a validated submit.
                // Both save the boxes to AppConfig first.
                if("4".equals(AppConfig.invoiceType)){
                    //不开发票
                    getEditString();

                    setResult(107);
                    finish();

                }else if("3".equals(AppConfig.invoiceType)){

                    //电子发票
                    if(invoice_goumairenedi.getText().toString().replace(" ", "").trim().length()==0){
                        //购买人
                        Toast.makeText(this,"请输入购买人",Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if(invoice_phonrnumedi.getText().toString().replace(" ","").trim().length()==0){
                        //手机号
                        Toast.makeText(this,"请输入手机号",Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if(invoice_kpnameedi.getText().toString().replace(" ","").trim().length()==0){
                        //开票名称
                        Toast.makeText(this,"请输入开票名称",Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if(invoice_sbhnumedi.getText().toString().replace(" ","").trim().length()==0){
                        //开票税号
                        Toast.makeText(this,"请输入开票税号",Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if(!InputValidator.isMobileNumber(invoice_phonrnumedi.getText().toString().replace(" ","").trim())){
                        //手机号码格式
                        Toast.makeText(this,"请输入正确的手机号",Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // An empty email passes, and the format is checked only when something was
                    // typed.
                    if((invoice_emailedi.getText().toString().replace(" ","").trim().length()!=0)&&!InputValidator.isEmail(invoice_emailedi.getText().toString().replace(" ","").trim())){
                        //邮箱地址格式
                        Toast.makeText(this,"请输入正确的邮箱地址",Toast.LENGTH_SHORT).show();
                        return;
                    }


                    //发票信息已经提交
                    getEditString();

                    setResult(106);
                    finish();
                }

                break;

            default:
                break;
        }
    }

    /**
     * Choice 1 selects "3" and shows the form. Choice 2 selects "4", clears all six boxes and
     * hides the form. Any other value changes nothing.
     */
    private  void OnButtonChenge(int bn) throws Exception {

        if(bn==1){

            invoice_dzfp.setTextColor(0xfff14b00);
            invoice_dzfp.setBackgroundResource(R.mipmap.fapiao_xz);
            invoice_bkfp.setTextColor(0xff333333);
            invoice_bkfp.setBackgroundResource(R.mipmap.fapiao_wxz);

            AppConfig.invoiceType="3";

            ll_fapiao_info.setVisibility(View.VISIBLE);

        }else if(bn==2){

            invoice_dzfp.setTextColor(0xff333333);
            invoice_dzfp.setBackgroundResource(R.mipmap.fapiao_wxz);
            invoice_bkfp.setTextColor(0xfff14b00);
            invoice_bkfp.setBackgroundResource(R.mipmap.fapiao_xz);
            AppConfig.invoiceType="4";
            invoice_goumairenedi.setText("");
            invoice_phonrnumedi.setText("");
            invoice_kpnameedi.setText("");
            invoice_sbhnumedi.setText("");
            invoice_emailedi.setText("");
            invoice_bzedi.setText("");

            ll_fapiao_info.setVisibility(View.INVISIBLE);

        }
    }
    /**
     * Copies all six boxes to AppConfig as plain strings, whichever choice is active.
     */
    private void getEditString(){
          AppConfig.userPhone=invoice_goumairenedi.getText().toString();
          AppConfig.invoicePhone=invoice_phonrnumedi.getText().toString();
          AppConfig.userAvatar=invoice_kpnameedi.getText().toString();
          AppConfig.nickname=invoice_sbhnumedi.getText().toString();
          AppConfig.email=invoice_emailedi.getText().toString();
          AppConfig.deviceId=invoice_bzedi.getText().toString();

    }

    /**
     * Back behaves like the title's left area. Menu is consumed by returning true, and all other
     * keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            //发票信息未提交
            AppConfig.invoiceType="4";
            invoice_goumairenedi.setText("");
            invoice_phonrnumedi.setText("");
            invoice_kpnameedi.setText("");
            invoice_sbhnumedi.setText("");
            invoice_emailedi.setText("");
            invoice_bzedi.setText("");

            finish();
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            //菜单键直接消费
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * Case 1 runs createOrder, and case 2 fills buyer, phone, name and tax number from dzmodle but
     * leaves email and remark alone. Every message, these two included, is then passed to
     * RefreshHandler.handleMessage.
     */
    public void initHandle() throws Exception {
        myHandler = new RefreshHandler(this, client, urlstr) {
            public void handleMessage(Message msg) {
                switch (msg.what) {

                    case 1:

                        try {
                            createOrder();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }

                        break;

                    case 2:
                        if (dzmodle != null) {
                            invoice_goumairenedi.setText(dzmodle.getLXR());
                            invoice_phonrnumedi.setText(dzmodle.getLXDH());
                            invoice_kpnameedi.setText(dzmodle.getKPMC());
                            invoice_sbhnumedi.setText(dzmodle.getKPSH());
                        }

                        break;

                }
                super.handleMessage(msg);
            }
        };
    }

    RefreshHandler myHandler;


    //请求开票信息并填入输入框
    public void createOrder() throws Exception {

        Map<String, Object> param = new HashMap();
        Map<String, Object> content_param=new HashMap<String, Object>();

        content_param.put("revert","information");
        String jhm =""+ SharedPrefs.get(
                InvoiceDetileActivity.this, "nsrsbh", "");
        content_param.put("username", SharedPrefs.get(
                InvoiceDetileActivity.this, "nsrsbh", ""));

        param.put("mode", "native");
        param.put("service", "order");
        // The call is asynchronous, so the callbacks run outside the activity's code path. UI work
        // is handed to myHandler instead of being done here.
        client.getInstance(InvoiceDetileActivity.this).postWithContent("http://www.service.example/app", param,content_param, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message mg = new Message();
                // This subclass has no case for 52, so only the base handleMessage acts on a
                // failed request.
                mg.what = 52;
                myHandler.sendMessage(mg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = ResponseHandler.handleResponse(response, myHandler);
                if(res!="false") {

                    Gson gson = new Gson();
                    Type listType = new TypeToken<DZFPModel >() {
                    }.getType();
                    // dzmodle is assigned before message 2 is sent, so the handler sees the new
                    // model when it fills the boxes.
                    dzmodle = gson.fromJson(res, listType);

                    myHandler.sendEmptyMessage(2);


                }
            }
        });
    }

}
