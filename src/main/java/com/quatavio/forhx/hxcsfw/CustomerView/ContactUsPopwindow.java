/*
 * Full-screen popup that inflates contactus_pop and shows it centered over a parent view. It
 * closes when its tv_close view is tapped, and showPopupWindow toggles, so calling it while the
 * popup is showing dismisses it instead.
 */
package com.quatavio.forhx.hxcsfw.CustomerView;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quatavio.forhx.hxcsfw.R;

/**
 * 联系我们-订阅号弹窗
 */
public class ContactUsPopwindow extends PopupWindow implements View.OnClickListener {
    private View conentView;
    Context context;
    Activity activity;
    int screenHeight;
    TextView tv_close;

    public ContactUsPopwindow(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = mLayoutInflater.inflate(R.layout.contactus_pop, null);
        // Width and height are both taken from the display, so the popup covers the whole screen.
        screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
        int screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
        this.setContentView(conentView);
        this.setWidth(screenWidth);
        this.setHeight(screenHeight);
        // Focusable with outside touch enabled, together with the transparent background set
        // below, lets a touch outside the content dismiss the popup.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        tv_close = (TextView) conentView.findViewById(R.id.tv_close);
        tv_close.setOnClickListener(this);
    }

    /**
     * 显示popupWindow，已显示时则关闭
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            Log.v("parent.getLayoutParams", screenHeight + "");
            this.showAtLocation(parent, Gravity.CENTER, 0, 0);
        } else {
            this.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Only tv_close is given this listener, so that is the only id handled.
        switch (v.getId()) {
            case R.id.tv_close:
                this.dismiss();
                break;
        }
    }
}
