package com.quatavio.forhx.hxcsfw.CustomerView;

import android.os.CountDownTimer;
import android.widget.LinearLayout;
import android.widget.TextView;

public class VerifyCodeTimer extends CountDownTimer {
    TextView codeText;
    LinearLayout container;

    public VerifyCodeTimer(LinearLayout container, TextView codeView, long millisInFuture, long countDownInterval) {
        //The number of millis in the future from the call to start() until the countdown is done and onFinish() is called.
       super(millisInFuture, countDownInterval);
       //第一个参数是要倒计时的时间总数/毫秒数，第二个参数是倒计时的间隔时间/毫秒数。
       this.codeText = codeView;
        this.container = container;
    }
    @Override
    public void onFinish() {
        //设置倒计时结束之后的按钮样式。
        codeText.setText("重新验证");
        codeText.setEnabled(true);
        container.setEnabled(true);
        container.setClickable(true);
    }
    @Override
    public void onTick(long millisUntilFinished) {
        //设置倒计时中的按钮样式。
        codeText.setText(millisUntilFinished / 1000 + "秒");
        codeText.setEnabled(false);
        container.setEnabled(false);
        container.setClickable(true);
    }
}
