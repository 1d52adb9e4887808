/*
 * A bound service that owns one SendCodeTimer and passes each of its state changes, as a step and
 * a message, to a single registered callback. A client binds, takes the service from
 * TimerBinder.getService, calls setCallback and then startTimer. The timer is created only in
 * onCreate, so startTimer needs the service to be created first.
 */
package com.quatavio.forhx.hxcsfw.Service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.quatavio.forhx.hxcsfw.CustomerView.SendCodeTimer;

public class TimerService extends Service{

    private TimerBinder binder = new TimerBinder();
    private TimerCallback callback = null;
    SendCodeTimer timer;


    public class TimerBinder extends Binder {
        public TimerService getService(){
            return TimerService.this;
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        timer = new SendCodeTimer(60000,1000);
        timer.setListener(new SendCodeTimer.CountdownListener() {
            @Override
            public void onStateChanged(int step, String msg) {
                // Ticks that arrive before setCallback, or after onDestroy has cleared the
                // callback, are dropped.
                if(callback!=null) {
                    callback.onTick(step, msg);
                }
            }
        });
    }

    public interface TimerCallback{
        void onTick(int step,String start);
    }

    public void setCallback(TimerCallback timerCallback){
        callback = timerCallback;
    }

    public void startTimer(){
        timer.start();
    }

    @Override
    public void onDestroy() {
        // The callback is cleared before the timer is cancelled, so no late tick reaches a client
        // that is gone.
        callback = null;
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
