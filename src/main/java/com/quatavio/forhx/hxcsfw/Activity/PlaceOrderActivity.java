/*
 * Shows the course passed as "kcdetail" with its price, lets the user pick an invoice kind, and
 * creates an order for one unit of it. The invoice row opens InvoiceDetileActivity for request
 * 105, whose result only changes the label text. createOrder sends the invoice values held in
 * static AppConfig fields together with the course id. Its callback posts 1 on a "SUCCESS" result
 * code and 2 otherwise. On 1, myHandler opens the CoursePayHelper popup for the new OrderModel and
 * clears those AppConfig fields.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.druid.support.json.JSONUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quatavio.forhx.hxcsfw.Model.KechengDetilModel;
import com.quatavio.forhx.hxcsfw.Model.OrderModel;
import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.config.AppConfig;
import com.quatavio.forhx.hxcsfw.config.ConfigMarker;
import com.quatavio.forhx.hxcsfw.config.HttpClient;
import com.quatavio.forhx.hxcsfw.pay.CoursePayHelper;
import com.quatavio.forhx.hxcsfw.tools.LoadingDialog;
import com.quatavio.forhx.hxcsfw.tools.RefreshHandler;
import com.quatavio.forhx.hxcsfw.tools.ResponseHandler;
import com.quatavio.forhx.hxcsfw.tools.SharedPrefs;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import qiu.niorgai.StatusBarCompat;

public class PlaceOrderActivity extends Activity implements View.OnClickListener{
    SimpleDraweeView placeorder_simpleimg;
    TextView placeorder_name;
    TextView placeorder_num;
    TextView placeorder_num2;
    LinearLayout placeorder_fapiaolinner;
    TextView tv_fapiaotype;
    Button placeorder_ok;
    RelativeLayout rl_title;
    LinearLayout title_left;
    ImageView iv_left;
    TextView title_center_tv;
    ImageView title_center_iv;
    LinearLayout title_right;
    ImageView iv_right;
    TextView tv_right;
    RefreshHandler myHandler;
    private static HttpClient client;
    private static ConfigMarker urlstr;
    OrderModel orderModel;
    /**
     * Comes only from the intent. If the extra is missing, setDate throws, onCreate prints the
     * exception, and the views stay unfilled.
     */
    KechengDetilModel md;
    LoadingDialog loadingDialog;
    CoursePayHelper wxpayUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_order);
        StatusBarCompat.setStatusBarColor(this, -12422406);
        loadingDialog=new LoadingDialog(this);
        // A touch outside cannot close the dialog while the order request runs; messages 1 and 2
        // dismiss it.
        loadingDialog.setCanceledOnTouchOutside(false);
        orderModel=new OrderModel();
        md=(KechengDetilModel)getIntent().getSerializableExtra("kcdetail");
        initActionBar();
        // Called after loadingDialog is created, because initHandle passes the dialog reference
        // into the RefreshHandler constructor.
        initview();
        try {
            setDate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initActionBar(){
        title_left=(LinearLayout)findViewById(R.id.title_left);
        iv_left=(ImageView) findViewById(R.id.iv_left);

        title_center_tv=(TextView) findViewById(R.id.title_center_tv);
        title_center_iv=(ImageView) findViewById(R.id.title_center_iv);

        title_right=(LinearLayout)findViewById(R.id.title_right);
        iv_right=(ImageView) findViewById(R.id.iv_right);
        tv_right=(TextView) findViewById(R.id.tv_right);

        title_center_tv.setVisibility(View.VISIBLE);
        title_center_tv.setText("订单明细");
        title_left.setOnClickListener(this);
    }

    private void initview(){
        placeorder_simpleimg=(SimpleDraweeView) findViewById(R.id.placeorder_simpleimg);
        placeorder_name=(TextView)findViewById(R.id.placeorder_name);
        placeorder_num=(TextView)findViewById(R.id.placeorder_num);
        placeorder_num2=(TextView)findViewById(R.id.placeorder_num2);
        placeorder_fapiaolinner=(LinearLayout)findViewById(R.id.placeorder_fapiaolinner);
        placeorder_fapiaolinner.setOnClickListener(this);
        placeorder_ok=(Button)findViewById(R.id.placeorder_ok);
        placeorder_ok.setOnClickListener(this);
        tv_fapiaotype=(TextView) findViewById(R.id.tv_fapiaotype);

        try {
            initHandle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDate() throws Exception{
        placeorder_simpleimg.setImageURI(md.getImgsrc());
        placeorder_name.setText(md.getTitle());
        placeorder_num.setText(md.getCharged());
        // The same price fills both text views.
        placeorder_num2.setText(md.getCharged());
    }

    public void createOrder() throws Exception{
        loadingDialog.show();
        Map<String, Object> data = new HashMap<>();
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> params2 = new HashMap<>();
        params.put("revert", "create");
        params.put("username", SharedPrefs.get(this,"nsrsbh",""));
        // Invoice values are read from AppConfig at send time; the tv_fapiaotype label plays no
        // part in the request.
        params2.put("EMAIL",AppConfig.email);
        params2.put("KPLX",AppConfig.invoiceType);
        params2.put("KPMC",AppConfig.userAvatar);
        params2.put("KPSH",AppConfig.nickname);
        params2.put("LXDH",AppConfig.invoicePhone);
        params2.put("LXR",AppConfig.userPhone);
        params2.put("productId",md.getId());
        params2.put("productNum","1");
        params.put("dto",params2);
        data.put("mode", "native");
        data.put("service", "order");
        client.getInstance(this).postWithContent("https://www.service.example/zstapp", data, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException thrown) {
                Message msg=new Message();
                msg.what=52;
                myHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String str_data=ResponseHandler.handleResponse(response,myHandler);
                if(str_data!="false"){
                    Map<String, Object> map = (Map<String, Object>) JSONUtils.parse(str_data);
                    String str_map=new Gson().toJson(map.get("data"));
                    // The whole body, not its "data" part, is parsed into OrderModel; only
                    // result_code decides between messages 1 and 2.
                    orderModel=new Gson().fromJson(str_data, new TypeToken<OrderModel>(){}.getType());
                    if("SUCCESS".equals(orderModel.getResult_code())){
                        myHandler.sendEmptyMessage(1);
                    }else{
                        myHandler.sendEmptyMessage(2);
                    }
                }
            }
        });
    }

    public void initHandle() throws Exception{
        // Message 1 is a created order and opens payment; message 2 only closes the dialog.
        myHandler= new RefreshHandler(this,client,urlstr,loadingDialog){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case 1:
                        loadingDialog.dismiss();
                        // Same helper as the order list, which passes "list"; this screen passes
                        // "detail" along with the course model.
                        wxpayUtils=new CoursePayHelper(PlaceOrderActivity.this,PlaceOrderActivity.this,orderModel,md,"detail");
                        wxpayUtils.showPopup();
                        // After a created order, the shared invoice fields go back to invoiceType
                        // "4" with every other field empty, so the next order does not reuse them.
                        AppConfig.invoiceType = "4";
                        AppConfig.userPhone = "";
                        AppConfig.invoicePhone = "";
                        AppConfig.userAvatar = "";
                        AppConfig.nickname = "";
                        AppConfig.email = "";
                        AppConfig.deviceId = "";
                        break;
                    case 2:
                        loadingDialog.dismiss();
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 105:
                // Result 106 shows "电子发票". Every other result, whether 107 or a return with no
                // chosen code, shows "不开发票".
                if (resultCode == 106){
                    tv_fapiaotype.setText("电子发票");
                }else if(resultCode == 107){
                    tv_fapiaotype.setText("不开发票");
                }else{
                    tv_fapiaotype.setText("不开发票");
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.title_left:
                finish();
                break;
            case R.id.placeorder_fapiaolinner:
                Intent intent = new Intent();
                intent.setClass(this, InvoiceDetileActivity.class);
                startActivityForResult(intent, 105);
                break;
            case R.id.placeorder_ok:
                try {
                    // Each tap sends a new create request and shows the loading dialog.
                    createOrder();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
