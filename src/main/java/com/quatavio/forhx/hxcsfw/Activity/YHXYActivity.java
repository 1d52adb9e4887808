/*
 * Shows a consent screen whose text links open service-agreement and privacy-policy popups.
 * Tapping either link shows its popup over the decor view and dims the window to half opacity; a
 * shared dismiss listener restores full opacity. Agreeing moves on to the guide screen and closes
 * this one, while declining shows a notice and ends the process three seconds later.
 */
package com.quatavio.forhx.hxcsfw.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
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

import qiu.niorgai.StatusBarCompat;

public class YHXYActivity extends Activity implements View.OnClickListener {
    LinearLayout title_left, title_right;
    ImageView iv_left, iv_right;
    TextView title_center_tv;
    TextView yhxy_cancle;
    TextView yhxy_sure;
    TextView tv_2;//协议文本
    YSZCPopwindow yszcPopwindow;
    YHXYPopwindow yhxyPopwindow;                            //弹窗
    SpannableString msp = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yhxy);
        StatusBarCompat.setStatusBarColor(this, 0xff4272fa);
        initActionBar();
        initView();
    }

    public void initActionBar() {
        title_left = (LinearLayout) super.findViewById(R.id.title_left);
        // Both side areas of the title bar are hidden and the title is cleared, so the two buttons
        // are the only way on from this screen.
        title_left.setVisibility(View.GONE);
        iv_left = (ImageView) super.findViewById(R.id.iv_left);
        title_center_tv = (TextView) super.findViewById(R.id.title_center_tv);
        title_center_tv.setText("");
        title_right = (LinearLayout) super.findViewById(R.id.title_right);
        title_right.setVisibility(View.GONE);
    }

    public void initView() {
        yhxyPopwindow = new YHXYPopwindow(this, this);
        // Both popups share the dismiss behaviour, so the dimming is undone however a popup is
        // closed.
        yhxyPopwindow.setOnDismissListener(new PopupDismissListener());
        yszcPopwindow = new YSZCPopwindow(this, this);
        yszcPopwindow.setOnDismissListener(new PopupDismissListener());
        tv_2 = (TextView) super.findViewById(R.id.tv_2);
        msp = new SpannableString("        您可阅读《服务协议》和《隐私政策》了解详细信息。如您同意，请点击“同意”开始接受我们的服务。");
        // LinkMovementMethod makes the ClickableSpans respond to taps; without it the links would
        // only be coloured.
        tv_2.setMovementMethod(LinkMovementMethod.getInstance());
        // Offsets count the eight leading spaces: 您 is index 8, so 12 to 18 covers 《服务协议》 with its
        // brackets and 19 to 25 covers 《隐私政策》; changing the text means recomputing both ranges.
        msp.setSpan(new UserAgreementSpan(), 12, 18, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        msp.setSpan(new PrivacyPolicySpan(), 19, 25, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_2.setText(msp);
        yhxy_cancle = (TextView) super.findViewById(R.id.yhxy_cancle);
        yhxy_cancle.setOnClickListener(this);
        yhxy_sure = (TextView) super.findViewById(R.id.yhxy_sure);
        yhxy_sure.setOnClickListener(this);
    }

    /**
     * 设置添加屏幕的背景透明
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the opacity of the whole window, not just its background: 0.5 dims it behind a
        // popup and 1 restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yhxy_cancle:
                Toast.makeText(this, "程序即将退出", Toast.LENGTH_SHORT).show();
                // The exit runs on a separate thread after a 3000 ms sleep, so the toast can
                // appear before the process ends.
                new Thread() {
                    public void run() {
                        try {
                            sleep(3000);
                            System.exit(0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
                break;

            case R.id.yhxy_sure:
                Intent intent = new Intent(this, GuideActivity.class);
                startActivity(intent);
                // finish removes this screen, so going back from the guide screen does not return
                // here.
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the agreement popup and dims the window; updateDrawState only sets the colour, so the
     * link is drawn without the default underline.
     */
    private class UserAgreementSpan extends ClickableSpan {


        @Override
        public void onClick(View v) {
            yhxyPopwindow.showPopupWindow(getWindow().getDecorView());
            backgroundAlpha(0.5f);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#4272fa"));
        }
    }

    /**
     * Same as UserAgreementSpan but opens the privacy-policy popup.
     */
    private class PrivacyPolicySpan extends ClickableSpan {
        @Override
        public void onClick(View v) {
            yszcPopwindow.showPopupWindow(getWindow().getDecorView());
            backgroundAlpha(0.5f);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#4272fa"));
        }
    }

    /**
     * Restores full window opacity when either popup closes.
     */
    class PopupDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }

    }
}
