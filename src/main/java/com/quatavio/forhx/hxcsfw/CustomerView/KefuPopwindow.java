/*
 * A full-screen popup offers two customer-service chat entries and a cancel entry, and dims the
 * host activity while it shows. showPopupWindow shows it centered over the parent view and drops
 * the activity window's alpha to 0.5, or dismisses it if it is already showing. Every dismissal,
 * whether from a button, an outside touch or the toggle, runs DismissListener, which puts alpha
 * back to 1. Each chat entry starts SobotMainActivity with a title and a page address as extras
 * and then closes the popup.
 */
package com.quatavio.forhx.hxcsfw.CustomerView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quatavio.forhx.hxcsfw.Activity.SobotMainActivity;
import com.quatavio.forhx.hxcsfw.R;

/**
 * 客服弹窗
 */

public class KefuPopwindow extends PopupWindow implements View.OnClickListener{

    private View conentView;
    Context context;
    int screenHeight;
    StaggeredGridLayoutManager layoutManager;
    TextView tv_kp;
    TextView tv_sb;
    TextView tv_cancle;
    Activity activity;
    /**
     * 构造函数，初始化PopupWindow
     */
    public KefuPopwindow(Activity activity, Context context){
        // activity supplies the display size and the window whose alpha is changed; context
        // supplies the inflater and starts the chat activity.
        this.activity=activity;
        this.context = context;
        // 初始化contentView
        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = mLayoutInflater.inflate(R.layout.kefu_pop, null);
        // Width and height come from the default display, so the popup's content covers the whole
        // screen.
        screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
        int screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
        // 设置弹窗的View
        this.setContentView(conentView);
        this.setWidth(screenWidth);
        this.setHeight(screenHeight);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        // A fully transparent background leaves the layout's own look unchanged while giving the
        // window the background that outside-touch dismissal depends on in older platform
        // versions.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        //回调监听
        this.setOnDismissListener(new DismissListener());
        initview(conentView);
    }
    /**
     * 监听弹窗退出
     */
    class DismissListener implements PopupWindow.OnDismissListener {
        /**
         * Runs on every dismissal path, so no close route can leave the activity dimmed.
         */
        @Override
        public void onDismiss() {
            //恢复背景透明度
            backgroundAlpha(1f);
        }
    }
    /**
     * 初始化视图
     */
    public void initview(View conentView) {
        // All three entries send their clicks to this class's onClick, which picks the branch by
        // view id.
        tv_kp = (TextView)conentView.findViewById(R.id.tv_kp);
        tv_sb = (TextView)conentView.findViewById(R.id.tv_sb);
        tv_cancle = (TextView)conentView.findViewById(R.id.tv_cancle);
        tv_kp.setOnClickListener(this);
        tv_sb.setOnClickListener(this);
        tv_cancle.setOnClickListener(this);
    }
    /**
     * 加载数据
     */
    public void setdate() {

    }
    /**
     * 显示popupWindow
     */
    public void showPopupWindow(View parent) {
        // Calling this while the popup is showing closes it instead, and DismissListener restores
        // the alpha.
        if (!this.isShowing()) {
            Log.v("parent.getLayoutParams",screenHeight+"");
            //中间显示
            this.showAtLocation(parent, Gravity.CENTER,0,0);
            //背景半透明
            backgroundAlpha(0.5f);
        } else {
            this.dismiss();
        }
    }
    @Override
    public void onClick(View v) {
        // One intent per click; only the two chat branches fill it and start it.
        Intent intent=new Intent();
        switch (v.getId()){
            // The title and the address travel under the extra keys spelled exactly "tital" and
            // "url".
            case R.id.tv_kp://--------------------------------------------开票客服----------------------------------------------------------------
                intent.setClass(context, SobotMainActivity.class);
                intent.putExtra("tital","智能开票客服");
                intent.putExtra("url","http://www.sobot.com/chat/pc/index.html?sysNum=INVOICE_SYS_NUM");
                context.startActivity(intent);
                this.dismiss();
                break;
            case R.id.tv_sb://--------------------------------------------申报认证客服----------------------------------------------------------------
                intent.setClass(context, SobotMainActivity.class);
                intent.putExtra("tital","智能申报认证客服");
                intent.putExtra("url","https://www.sobot.com/chat/h5/index.html?sysNum=DECLARE_SYS_NUM");
                context.startActivity(intent);
                this.dismiss();
                break;
            case R.id.tv_cancle:
                this.dismiss();
                break;
        }
    }
    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the transparency of the whole activity window: 0.5 while the popup shows and 1
        // after it closes.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        activity.getWindow().setAttributes(lp);
    }
}
