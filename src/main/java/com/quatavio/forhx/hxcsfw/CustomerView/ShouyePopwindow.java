/*
 * A full-screen popup that inflates the shouye_pop layout, sizes itself to the display and shows
 * itself centered over a parent view. The constructor configures the window and then calls
 * initview, which binds the title, content and message text views and the close icon. setdate and
 * onClick depend on those bindings. showPopupWindow toggles the popup: one call shows it and the
 * next one dismisses it.
 */
package com.quatavio.forhx.hxcsfw.CustomerView;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quatavio.forhx.hxcsfw.R;

public class ShouyePopwindow extends PopupWindow implements View.OnClickListener {
    private View conentView;
    Context context;
    int displayHeight;
    Activity activity;
    TextView tv_last_msg, tv_next_msg, tv_title, tv_content;
    ImageView iv_close_pop;
    StaggeredGridLayoutManager layoutManager;

    public ShouyePopwindow(final Activity activity, final Context context) {
        super();
        this.activity = activity;
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.shouye_pop, null);
        WindowManager windowManager = activity.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        // Both sizes come from the activity's default display. displayHeight is kept as a field
        // because showPopupWindow logs it.
        displayHeight = display.getHeight();
        int displayWidth = display.getWidth();
        // 设置弹出窗体的View
        this.setContentView(conentView);
        // 设置弹出窗体的宽
        this.setWidth(displayWidth);
        // 设置弹出窗体的高
        this.setHeight(displayHeight);
        // 设置弹出窗体可点击
        this.setFocusable(true);

        // A non-null background is set below because PopupWindow needs one on older platform
        // releases to dismiss on outside touch. Color 0 keeps that background fully transparent.
        this.setOutsideTouchable(true);

        // 刷新状态
        this.update();

        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // Runs last, after the content view is set. It must come before any setdate call, since it
        // fills the view fields that setdate writes to.
        initview(conentView);
    }

    /**
     * Binds the views from the inflated layout and registers this popup as click listener on the
     * message texts and the close icon.
     */
    public void initview(View a) {
        tv_title = (TextView) a.findViewById(R.id.tv_title);
        tv_content = (TextView) a.findViewById(R.id.tv_content);

        tv_last_msg = (TextView) a.findViewById(R.id.tv_last_msg);
        tv_last_msg.setOnClickListener(this);
        tv_next_msg = (TextView) a.findViewById(R.id.tv_next_msg);
        tv_next_msg.setOnClickListener(this);
        iv_close_pop = (ImageView) a.findViewById(R.id.iv_close_pop);
        iv_close_pop.setOnClickListener(this);

    }


    /**
     * Clears the title and content, and paints both message texts one fixed color. Only valid
     * after initview has run.
     */
    public void setdate() {
        tv_title.setText("");
        tv_content.setText("");
        tv_last_msg.setTextColor(0xffb0b0b0);
        tv_next_msg.setTextColor(0xffb0b0b0);
    }

    /**
     * 显示popupWindow
     */
    public void showPopupWindow(View parent) {

        // A call while the popup is showing dismisses it instead, so two calls in a row show it
        // and then hide it.
        if (!this.isShowing()) {
            // 居中显示popupwindow
            Log.v("parent.getLayoutParams", displayHeight + "");
            // Centered with zero offsets. Because width and height equal the display size, the
            // popup covers the whole screen.
            this.showAtLocation(parent, Gravity.CENTER, 0, 0);
        } else {
            this.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. The close icon dismisses the popup.
        switch (v.getId()) {

            case R.id.iv_close_pop:
                this.dismiss();
                break;
        }
    }


}
