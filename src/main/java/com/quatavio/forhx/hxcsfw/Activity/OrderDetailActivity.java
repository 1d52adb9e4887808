/*
 * Shows one course order passed in the intent as a MyOrderModel and lets the user pay for it,
 * delete it or open its course. onCreate makes empty models and the handler, then posts 4, which
 * requests the order detail; the callback stores orderDetailModel and posts 5, and setDate fills
 * the views from myOrder and that model. Pay and delete send requests in the same shape, differing
 * in the revert value, and their callbacks post 6 or 7 and 1 or 2. Models are written on OkHttp
 * callback threads and read in handler cases, so each case runs only after the message its
 * callback sends.
 */
package com.quatavio.forhx.hxcsfw.Activity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quatavio.forhx.hxcsfw.Model.KechengDetilModel;
import com.quatavio.forhx.hxcsfw.Model.MyOrderModel;
import com.quatavio.forhx.hxcsfw.Model.OrderDetailModel;
import com.quatavio.forhx.hxcsfw.Model.OrderModel;
import com.quatavio.forhx.hxcsfw.Model.ResultModel;
import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.config.HttpClient;
import com.quatavio.forhx.hxcsfw.config.ConfigMarker;
import com.quatavio.forhx.hxcsfw.tools.LoadingDialog;
import com.quatavio.forhx.hxcsfw.tools.RefreshHandler;
import com.quatavio.forhx.hxcsfw.tools.ResponseHandler;
import com.quatavio.forhx.hxcsfw.tools.SharedPrefs;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import qiu.niorgai.StatusBarCompat;

public class OrderDetailActivity extends Activity implements View.OnClickListener {
    /**
     * ll_pay is only hidden by setDate; it gets no click listener.
     */
    LinearLayout title_left,ll_kc,ll_pay;
    ImageView iv_left,iv_right;
    TextView title_center_tv;
    ImageView title_center_iv;
    RelativeLayout rl_title;
    LinearLayout title_right;
    TextView tv_right;
    RefreshHandler myHandler;
    /**
     * Handed to the RefreshHandler constructor together with urlstr; each request method fetches
     * its own instance instead.
     */
    private static HttpClient client;
    private static ConfigMarker urlstr;
    LoadingDialog loadingDialog;
    SimpleDraweeView iv_img;
    TextView tv_title,placeorder_price,tv_payed,tv_no_pay,tv_order_num,tv_date,tv_delete_order,
            tv_fapiaotype,tv_go_pay;

    /**
     * Order chosen on the previous screen; its picture, name and price fill the header, and its
     * ids key the detail request and the course link.
     */
    MyOrderModel myOrder;
    /**
     * Created anew in case 6 after each successful prepay request.
     */
    com.quatavio.forhx.hxcsfw.pay.CoursePayHelper wxpayUtils;
    OrderModel orderModel;
    OrderDetailModel orderDetailModel;
    /**
     * Only its charged value is set, from the order price, before it goes to the payment helper.
     */
    KechengDetilModel courseDetailModel;
    ResultModel resultModel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        StatusBarCompat.setStatusBarColor(this, 0xff4272fa);
        loadingDialog=new LoadingDialog(this);
        // Taps outside the dialog do not close it, so it stays until a handler case dismisses it.
        loadingDialog.setCanceledOnTouchOutside(false);
        // The intent must carry myOrderModel, because the next lines use it at once.
        myOrder= (MyOrderModel) getIntent().getSerializableExtra("myOrderModel");
        courseDetailModel=new KechengDetilModel();
        courseDetailModel.setCharged(""+myOrder.getKC_PRICE());
        orderModel=new OrderModel();
        // Empty models are created so the handlers and click actions can read them before any
        // response replaces them.
        orderDetailModel =new OrderDetailModel();
        resultModel =new ResultModel();
        initActionBar();
        // initview creates myHandler through initHandle, so it must run before the message below
        // is posted.
        initview();
        // Message 4 starts the detail request.
        myHandler.sendEmptyMessage(4);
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
        title_center_tv.setText("订单明细");
        title_left.setOnClickListener(this);
    }
    private void initview() {
        iv_img = (SimpleDraweeView) findViewById(R.id.iv_img);
        tv_title = (TextView) findViewById(R.id.tv_title);
        placeorder_price = (TextView) findViewById(R.id.placeorder_price);
        tv_payed = (TextView) findViewById(R.id.tv_payed);
        tv_no_pay = (TextView) findViewById(R.id.tv_no_pay);
        tv_order_num = (TextView) findViewById(R.id.tv_order_num);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_delete_order = (TextView) findViewById(R.id.tv_delete_order);
        tv_delete_order.setOnClickListener(this);
        tv_go_pay = (TextView) findViewById(R.id.tv_go_pay);
        tv_go_pay.setOnClickListener(this);
        tv_fapiaotype = (TextView) findViewById(R.id.tv_fapiaotype);
        ll_kc = (LinearLayout) findViewById(R.id.ll_kc);
        ll_kc.setOnClickListener(this);
        ll_pay = (LinearLayout) findViewById(R.id.ll_pay);
        try {
            initHandle();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills the header from myOrder, then maps pay_code to button visibility and a status label.
     * Code 0 shows the unpaid label with the pay and delete buttons. Codes 1, 2 and 4 hide the pay
     * row and both buttons and show 已支付, 已开票 or 已完成. Any other code, null included, keeps the
     * layout's default visibility.
     */
    public void setDate() throws Exception {
        iv_img.setImageURI(myOrder.getPICURL());
        tv_title.setText(myOrder.getKC_NAME());
        placeorder_price.setText(myOrder.getKC_PRICE()+"");
        if("0".equals(orderDetailModel.getPay_code()))
            {
                tv_no_pay.setVisibility(View.VISIBLE);
                tv_payed.setVisibility(View.GONE);
                tv_go_pay.setVisibility(View.VISIBLE);
                tv_delete_order.setVisibility(View.VISIBLE);

            }
        if("1".equals(orderDetailModel.getPay_code())){
            tv_no_pay.setVisibility(View.GONE);
            tv_payed.setVisibility(View.VISIBLE);
            tv_payed.setText("已支付");
            ll_pay.setVisibility(View.GONE);
            tv_go_pay.setVisibility(View.GONE);
            tv_delete_order.setVisibility(View.GONE);
        }

        if("2".equals(orderDetailModel.getPay_code())){
            tv_no_pay.setVisibility(View.GONE);
            tv_payed.setVisibility(View.VISIBLE);
            tv_payed.setText("已开票");
            ll_pay.setVisibility(View.GONE);
            tv_go_pay.setVisibility(View.GONE);
            tv_delete_order.setVisibility(View.GONE);
        }

        if("4".equals(orderDetailModel.getPay_code())){
            tv_no_pay.setVisibility(View.GONE);
            tv_payed.setVisibility(View.VISIBLE);
            tv_payed.setText("已完成");
            ll_pay.setVisibility(View.GONE);
            tv_go_pay.setVisibility(View.GONE);
            tv_delete_order.setVisibility(View.GONE);
        }



        // fapiao_code 1 to 4 picks the invoice label; for example, 3 shows 电子发票, and any other
        // value keeps the layout's text.
        if("1".equals(orderDetailModel.getFapiao_code())){
            tv_fapiaotype.setText("专票");
        }

        if("2".equals(orderDetailModel.getFapiao_code())){
            tv_fapiaotype.setText("普票");
        }
        if("3".equals(orderDetailModel.getFapiao_code())){
            tv_fapiaotype.setText("电子发票");
        }
        if("4".equals(orderDetailModel.getFapiao_code())){
            tv_fapiaotype.setText("不开发票");
        }

       // Order number and time come from the detail response, not from myOrder.
       tv_order_num.setText(orderDetailModel.getOrderNo());
       tv_date.setText(orderDetailModel.getAdd_time());
    }

    public void initHandle() throws Exception {
        // Here the cases run before super.handleMessage, so RefreshHandler still receives every
        // message after this switch, including 52 from failed requests.
        myHandler = new RefreshHandler(this, client, urlstr, loadingDialog) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        // Only deleteOrder posts 1, so result 104 tells the starting screen that
                        // the order is gone before this one closes.
                        setResult(104);
                        finish();
                        break;
                    case 2:
                        Toast.makeText(OrderDetailActivity.this,"订单删除失败，请稍后再试！",Toast.LENGTH_SHORT).show();
                        break;
                    case 4:
                        try {
                            getOrderDetail();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 5:
                        try{
                            setDate();
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                        break;
                    case 6:
                        loadingDialog.dismiss();
                        // Builds a payment helper from the prepay reply and the course price,
                        // tagged "detail", and shows its payment popup.
                        wxpayUtils = new com.quatavio.forhx.hxcsfw.pay.CoursePayHelper(OrderDetailActivity.this,OrderDetailActivity.this,
                                orderModel ,courseDetailModel,"detail");
                        wxpayUtils.showPopup();
                        break;
                    case 7:
                        loadingDialog.dismiss();
                        Toast.makeText(OrderDetailActivity.this,"支付订单失败，请稍后再试！",Toast.LENGTH_SHORT).show();
                        break;
                    default:


                        break;

                }
                super.handleMessage(msg);
            }
        };
    }

    /**
     * Builds two maps: mapurl holds the mode and service sent with the request, and map is the
     * body, with revert "info", the nsrsbh value from SharedPrefs as username, and the order id
     * nested under dto. The pay and delete requests reuse this shape with another revert. A reply
     * other than "false" is parsed and posts 5; a transport error posts 52.
     */
    public void getOrderDetail() throws Exception {
        Map<String, Object> mapurl = new HashMap<>();
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> map_content = new HashMap<>();
        map.put("revert","info");
        map.put("username", SharedPrefs.get(this,"nsrsbh",""));
        map_content.put("orderId",myOrder.getID());
        map.put("dto",map_content);
        mapurl.put("mode", "native");
        mapurl.put("service", "order");
        HttpClient client = HttpClient.getInstance(this);
        client.postWithContent("http://www.orders.example/app", mapurl, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message message = new Message();
                message.what = 52;

                myHandler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = ResponseHandler.handleResponse(response, myHandler);
                if (result != "false") {
                    Type type = new TypeToken<OrderDetailModel>() {
                    }.getType();
                    Gson gson = new Gson();
                    // Replaces the empty model made in onCreate; setDate reads it later on the
                    // main thread, through message 5.
                    orderDetailModel = gson.fromJson(result, type);
                    myHandler.sendEmptyMessage(5);
                }
            }
        });
    }
    /**
     * Shows the loading dialog, then sends revert "payorder" with the order id and number taken
     * from the detail reply. A result_code of SUCCESS posts 6, which opens the payment popup; any
     * other code posts 7, which dismisses the dialog and shows a failure toast.
     */
    public void prePayOrder() throws Exception {
        loadingDialog.show();
        Map<String, Object> mapurl = new HashMap<>();
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> map_content = new HashMap<>();
        map.put("revert","payorder");
        map.put("username", SharedPrefs.get(this,"nsrsbh",""));
        map_content.put("orderId",orderDetailModel.getOrderId());
        map_content.put("orderNo",orderDetailModel.getOrderNo());
        map.put("dto",map_content);
        mapurl.put("mode", "native");
        mapurl.put("service", "order");
        HttpClient client = HttpClient.getInstance(this);
        client.postWithContent("http://www.orders.example/app", mapurl, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message message = new Message();
                message.what = 52;

                myHandler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = ResponseHandler.handleResponse(response, myHandler);
                if (result != "false") {
                    Type type = new TypeToken<OrderModel>() {
                    }.getType();
                    Gson gson = new Gson();
                    // Kept in a field because case 6 passes it to the payment helper.
                    orderModel = gson.fromJson(result, type);
                    if("SUCCESS".equals(orderModel.getResult_code())){
                        myHandler.sendEmptyMessage(6);
                    }
                    else {
                        myHandler.sendEmptyMessage(7);
                    }
                }
            }
        });
    }

    /**
     * Sends revert "delete" with the order id from the detail reply, without a loading dialog. An
     * errorInfo of "ok" posts 1, which returns 104 and closes the screen; any other value posts 2,
     * which shows a toast and leaves the screen open.
     */
    public void deleteOrder() throws Exception {
        Map<String, Object> mapurl = new HashMap<>();
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> map_content = new HashMap<>();
        map.put("revert","delete");
        map.put("username", SharedPrefs.get(this,"nsrsbh",""));
        map_content.put("orderId",orderDetailModel.getOrderId());
        map.put("dto",map_content);
        mapurl.put("mode", "native");
        mapurl.put("service", "order");
        HttpClient client = HttpClient.getInstance(this);
        client.postWithContent("http://www.orders.example/app", mapurl, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message message = new Message();
                message.what = 52;

                myHandler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = ResponseHandler.handleResponse(response, myHandler);
                if (result != "false") {
                    Type type = new TypeToken<ResultModel>() {
                    }.getType();
                    Gson gson = new Gson();
                    resultModel = gson.fromJson(result, type);
                    if("ok".equals(resultModel.getErrorInfo())){
                        myHandler.sendEmptyMessage(1);
                    }
                    else {
                        myHandler.sendEmptyMessage(2);
                    }
                }
            }
        });
    }

    /**
     * Asks for confirmation first; only the positive button calls deleteOrder, and the negative
     * one just closes the dialog.
     */
    public void createDialog() throws Exception {
        final android.app.AlertDialog dialog ;

        dialog = new android.app.AlertDialog.Builder(this).setTitle("提示信息").setMessage("确定删除该订单吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    deleteOrder();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).create();
        dialog.show();
        // AlertDialog buttons are only reliably available after show, so their colours are set
        // here, not on the builder.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(0xff4272fa);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(0xff4272fa);
    }

    @Override
    public void onClick(View v) {
        // Used only by the course row case; the other cases ignore it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.tv_delete_order:
                try {
                   createDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_go_pay:
                try {
                    // Exceptions thrown while the request is being built are only printed, and the
                    // screen stays as it was.
                    prePayOrder();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_kc:
                intent.setClass(this, VideoPlayActivity.class);
                // The course id is sent as a string extra named "id" to the video player screen.
                intent.putExtra("id",String.valueOf(myOrder.getKC_ID()));
                startActivity(intent);
                break;

        }
    }
}
