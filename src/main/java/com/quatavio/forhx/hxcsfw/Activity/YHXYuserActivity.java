/*
 * Shows the service agreement and privacy policy consent screen and records the user's answer.
 * initView builds two popups, links two stretches of the notice text to them and wires the two
 * buttons. It then creates myHandler, which getdisagreement's callbacks need. Agreeing posts a
 * status of Y for the username taken from the launching intent; the network callback reports back
 * only through myHandler messages, and code 1 closes the screen with result code 114. Declining
 * clears SharedPrefs and ends the process after three seconds. While either popup is open the
 * window is dimmed, and each popup's dismiss listener restores it.
 */
package com.quatavio.forhx.hxcsfw.Activity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.quatavio.forhx.hxcsfw.CustomerView.scanView.YHXYPopwindow;
import com.quatavio.forhx.hxcsfw.CustomerView.scanView.YSZCPopwindow;
import com.quatavio.forhx.hxcsfw.R;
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

public class YHXYuserActivity extends Activity implements View.OnClickListener {

    LinearLayout title_left;
    ImageView iv_left;
    ImageView iv_right;
    TextView title_center_tv;
    LinearLayout title_right;

    TextView tv_2;
    /**
     * Built once in initView; its spans carry the click handling, so the sentence and the span
     * offsets must be changed together.
     */
    SpannableString agreementText = null;
    YHXYPopwindow yhxyPopwindow;
    YSZCPopwindow yszcPopwindow;

    RefreshHandler myHandler;
    /**
     * Both are handed to the RefreshHandler constructor in inithandle.
     */
    private static HttpClient client;
    private static ConfigMarker urlstr;
    LoadingDialog loadingDialog;

    /**
     * Replaced in onCreate by the intent's username extra and sent as-is in the consent request;
     * getStringExtra gives null when the extra is absent.
     */
    String username = "";
    TextView yhxy_cancle;
    TextView yhxy_sure;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yhxy);
        StatusBarCompat.setStatusBarColor(this, -12422406);
        // initActionBar hides both side areas of the bar and blanks the title, so the bar offers
        // no way back from this screen.
        initActionBar();

        username = getIntent().getStringExtra("username");

        initView();
    }

    public void initActionBar() {
        title_left = (LinearLayout) super.findViewById(R.id.title_left);
        title_left.setVisibility(View.GONE);
        iv_left = (ImageView) super.findViewById(R.id.iv_left);
        title_center_tv = (TextView) super.findViewById(R.id.title_center_tv);
        title_center_tv.setText("");

        title_right = (LinearLayout) super.findViewById(R.id.title_right);
        title_right.setVisibility(View.GONE);
    }

    public void initView() {
        // 用户协议背景
        yhxyPopwindow = new YHXYPopwindow(this, this);
        // The dismiss listener undoes the dimming that a span click applies when it opens this
        // popup.
        yhxyPopwindow.setOnDismissListener(new PopupDismissListener());
        // 隐私政策背景
        yszcPopwindow = new YSZCPopwindow(this, this);
        yszcPopwindow.setOnDismissListener(new PopupDismissListener());
        tv_2 = (TextView) super.findViewById(R.id.tv_2);

        // 设置text
        agreementText = new SpannableString("        您可阅读《服务协议》和《隐私政策》了解详细信息。如您同意，请点击“同意”开始接受我们的服务。");
        // LinkMovementMethod is what routes taps on the TextView to the ClickableSpans; without it
        // the spans only draw.
        tv_2.setMovementMethod(LinkMovementMethod.getInstance());

        // 设置协议1的样式和点击监听
        agreementText.setSpan(new UserAgreementSpan(), 12, 18, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // 设置协议2的样式和点击监听
        agreementText.setSpan(new PrivacyPolicySpan(), 19, 25, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        tv_2.setText(agreementText);

        yhxy_cancle = (TextView) super.findViewById(R.id.yhxy_cancle);
        yhxy_cancle.setOnClickListener(this);
        yhxy_sure = (TextView) super.findViewById(R.id.yhxy_sure);
        yhxy_sure.setOnClickListener(this);

        // Created before inithandle because the RefreshHandler constructor receives it;
        // myHandler's case 1 later dismisses it.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage("正在请求");
        try {
            // Must run before any consent request, since getdisagreement's callbacks send their
            // codes to myHandler.
            inithandle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Changes the alpha of this activity's own window; the spans pass 0.5 when a popup opens and
     * PopupDismissListener passes 1 to undo it.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.yhxy_cancle:
                // Declining wipes stored preferences first; a plain thread then waits 3000 ms so
                // the toast can be read before System.exit(0) ends the whole process, not just
                // this activity.
                Toast.makeText(YHXYuserActivity.this, "程序即将退出", Toast.LENGTH_SHORT).show();
                SharedPrefs.clear(this);
                Thread thread_time = new Thread() {
                    public void run() {
                        try {
                            sleep(3000);
                            System.exit(0);//退出程序
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                thread_time.start();
                break;
            case R.id.yhxy_sure:
                try {
                    // Agreeing only sends the consent record; the screen stays open until
                    // myHandler receives code 1.
                    getdisagreement();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    // 协议备案服务
    public void inithandle() throws Exception {
        // RefreshHandler's own handling runs first. Then 1 means the consent was recorded, so the
        // dialog closes and the activity finishes; 2 shows the dialog and sends the request again;
        // 4 shows a failure toast and leaves the screen open.
        myHandler = new RefreshHandler(this, client, urlstr, loadingDialog) {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                switch (message.what) {
                    case 1:
                        YHXYuserActivity.this.loadingDialog.dismiss();
                        Toast.makeText(YHXYuserActivity.this, "协议签订成功", Toast.LENGTH_SHORT).show();
                        // The launching activity receives 114 in onActivityResult; declining ends
                        // the process without setting any result.
                        setResult(114);
                        finish();
                        break;
                    case 2:
                        YHXYuserActivity.this.loadingDialog.show();
                        try {
                            getdisagreement();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 4:
                        Toast.makeText(YHXYuserActivity.this, "协议解除失败", Toast.LENGTH_SHORT).show();

                        break;
                }
            }
        };
    }

    // 记录用户的协议同意状态
    public void getdisagreement() throws Exception {
        // params and formData go to postWithContent separately; the form carries the username, the
        // operation name recordProtocolStatus and the status Y.
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> formData = new HashMap<>();
        formData.put("username", username);
        formData.put("revert", "recordProtocolStatus");
        formData.put("status", "Y");
        params.put("mode", "native");
        params.put("service", "mine");
        HttpClient.getInstance(this).postWithContent("https://www.app-server.example/zstapp", params, formData, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message message = new Message();
                // No case in this class's handler matches 52, so only RefreshHandler's own
                // handling acts on it.
                message.what = 52;
                myHandler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // ResponseHandler also receives myHandler; the check against "false" then picks
                // code 1 (consent recorded) or code 4 (failure toast).
                String responseJson = ResponseHandler.handleResponse(response, myHandler);
                if (responseJson != "false") {
                    myHandler.sendEmptyMessage(1);
                } else
                    myHandler.sendEmptyMessage(4);
            }
        });
    }


    // 用户协议的点击事件
    private class UserAgreementSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            yhxyPopwindow.showPopupWindow(getWindow().getDecorView());
            backgroundAlpha(0.5f);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#4272fa"));
        }
    }

    // 隐私政策的点击事件
    private class PrivacyPolicySpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            yszcPopwindow.showPopupWindow(getWindow().getDecorView());
            backgroundAlpha(0.5f);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#4272fa"));
        }
    }

    /**
     * One class serves both popups, so closing either one restores full window opacity.
     */
    class PopupDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

}
