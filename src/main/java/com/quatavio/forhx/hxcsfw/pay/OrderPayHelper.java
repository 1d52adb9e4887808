/*
 * Builds and sends a WeChat app payment request for an order described by a WSJFModel, after a
 * bottom popup shows its price and asks for confirmation. The confirm button runs buildPayRequest
 * and then sendPayRequest, which share one PayReq field; the first fills and signs it, the second
 * registers the app and sends it. The popup's dismiss listener restores window opacity however it
 * closes. When mode is "detail", sending also finishes the activity.
 */
package com.quatavio.forhx.hxcsfw.pay;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.quatavio.forhx.hxcsfw.Model.OrderModel;
import com.quatavio.forhx.hxcsfw.Model.WSJFModel;
import com.quatavio.forhx.hxcsfw.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class OrderPayHelper {
    private OrderModel order;
    private PayReq request;
    /**
     * Grows on each buildPayRequest call with the sign string and the computed sign; this class
     * never clears it.
     */
    private StringBuffer log;
    /**
     * Made without an app id; the id is registered in sendPayRequest each time a request is sent.
     */
    private final IWXAPI api;
    private Context context;
    private WSJFModel wsjf;
    private PopupWindow popupWindow;
    private Activity activity;
    /**
     * Only the exact value "detail" makes sendPayRequest finish the activity; equals on the
     * literal also copes with null.
     */
    private String mode;
    public OrderPayHelper(Activity activity, Context context, OrderModel order, WSJFModel wsjf, String mode) {
        this.activity = activity;
        this.context = context;
        this.order = order;
        this.wsjf = wsjf;
        this.mode = mode;
        log = new StringBuffer();
        request = new PayReq();
        api = WXAPIFactory.createWXAPI(context, null);
    }
    public void sendPayRequest() {
        api.registerApp("YOUR_WECHAT_APP_ID");
        api.sendReq(request);
        Log.i(">>>>>",request.partnerId);
        if ("detail".equals(mode)){
            activity.finish();
        }

    }

    /**
     * Milliseconds divided by 1000 truncate to whole seconds: 1234567890999 becomes 1234567890.
     */
    private long currentTimeSeconds() {
        long seconds = System.currentTimeMillis() / 1000;
        return seconds;
    }

    /**
     * Sets every request field and then signs values read back from the request, so what is signed
     * always matches what is sent.
     */
    public void buildPayRequest() {
        request.appId = "YOUR_WECHAT_APP_ID";
        request.partnerId = "YOUR_MCH_ID";
        // A null order gives a toast and an early return; appId and partnerId are already set,
        // while prepay, nonce, timestamp and sign fields keep their old values.
        if (order != null) {
            request.prepayId = order.getPrepay_id();

            // Prefixes the prepay id, so an id of abc is sent as "prepay_id=abc".
            request.packageValue = "prepay_id="+order.getPrepay_id();
        } else {
            Toast.makeText(context, "prepayid为空", Toast.LENGTH_SHORT).show();
            return;
        }
        request.nonceStr = order.getNonce_str();
        request.timeStamp = String.valueOf(currentTimeSeconds());
        // The list order is the signing order, because signParams does not sort; keys are added in
        // ascending order.
        List<NameValuePair> signParams = new LinkedList<NameValuePair>();
        signParams.add(new BasicNameValuePair("appid", request.appId));
        signParams.add(new BasicNameValuePair("noncestr", request.nonceStr));
        signParams.add(new BasicNameValuePair("package", request.packageValue));
        signParams.add(new BasicNameValuePair("partnerid", request.partnerId));
        signParams.add(new BasicNameValuePair("prepayid", request.prepayId));
        signParams.add(new BasicNameValuePair("timestamp", request.timeStamp));

        request.sign = signParams(signParams);
        log.append("sign\n" + request.sign + "\n\n");

        Log.e("PayLog", "----" + signParams.toString());
    }
    /**
     * Produces "name=value&" for each pair in turn, then "key=" and the API key, and signs the
     * bytes with SignUtil; pairs x=1 and y=2 yield "x=1&y=2&key=" plus the key.
     */
    private String signParams(List<NameValuePair> params) {

        StringBuilder sb = new StringBuilder();
        int i = 0;
        for (i = 0; i < params.size(); i++) {
            sb.append(params.get(i).getName());
            sb.append('=');
            sb.append(params.get(i).getValue());
            sb.append('&');
        }
        sb.append("key=");
        sb.append("YOUR_API_KEY");
        log.append("sign str\n" + sb.toString() + "\n\n");
       // getBytes() without a charset uses the platform default when encoding the string to sign.
       String appSign = SignUtil.sign(sb.toString().getBytes());
        Log.e("PayLog", "----" + appSign);

        return appSign;
    }

    /**
     * 提交成功跳转页面
     */
    public void showPopup(){
        View add_answers_popuewindows = LayoutInflater.from(context).inflate(R.layout.order_submit_success, null);
        // Full width, height taken from the layout, and focusable through the last argument.
        popupWindow = new PopupWindow(add_answers_popuewindows, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(add_answers_popuewindows);
        // Set before showing so that paying, cancelling and any other dismissal all reset the
        // window alpha.
        popupWindow.setOnDismissListener(new OrderPayDismissListener());
        // 设置可获取焦点
        popupWindow.setFocusable(true);
        // 点击屏幕其它地方弹出框不消失
        popupWindow.setOutsideTouchable(false);

        TextView tv_amount = (TextView) add_answers_popuewindows.findViewById(R.id.placeorder_num2);
        // The price is turned into a string by concatenation before being shown.
        tv_amount.setText(wsjf.getPRICE() + "");

        Button positiveButton = (Button) add_answers_popuewindows.findViewById(R.id.positiveButton);

        // 授权并支付
        positiveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The request has to be built before it is sent, and the popup is dismissed only
                // after sending, when "detail" mode may already have finished the activity.
                buildPayRequest();
                sendPayRequest();
                popupWindow.dismiss();
            }
        });

        ImageView iv_canle_pay = (ImageView) add_answers_popuewindows.findViewById(R.id.iv_canle_pay);
        iv_canle_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // Shows at the bottom of the decor view with zero offsets, then dims the window behind to
        // half opacity until the dismiss listener restores it.
        popupWindow.showAtLocation(((Activity)activity).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        setWindowAlpha(0.5f);
    }

    /**
     * 设置背景透明度
     */
    public void setWindowAlpha(float alpha) {
        // Writes alpha into the activity window's attributes, so all of that window fades behind
        // the popup.
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.alpha = alpha;
        activity.getWindow().setAttributes(layoutParams);
    }
    /**
     * Inner class so it can reach setWindowAlpha on the enclosing helper.
     */
    class OrderPayDismissListener implements PopupWindow.OnDismissListener  {

        @Override
        public void onDismiss() {
            setWindowAlpha(1.0f);
        }
    }
}
