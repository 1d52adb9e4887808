/*
 * Countdown timer that reports its state to one optional listener. Each tick sends state 1 with
 * the remaining whole seconds, and finishing sends state 0 with the send label.
 */
package com.quatavio.forhx.hxcsfw.CustomerView;

import android.os.CountDownTimer;

public class SendCodeTimer extends CountDownTimer {
    private CountdownListener listener = null;

    public SendCodeTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onFinish() {
        if(null != listener){
            listener.onStateChanged(0, "发送");
        }
    }
    @Override
    public void onTick(long millisUntilFinished) {
        if(null != listener){
            // Integer division floors, so 59 800 ms remaining shows "59秒".
            listener.onStateChanged(1, millisUntilFinished / 1000 + "秒");
        }
    }

    public void setListener(CountdownListener listener) {
        this.listener = listener;
    }

    public interface CountdownListener {
        // 0：停止； 1：开始
        void onStateChanged(int state, String text);
    }
}
