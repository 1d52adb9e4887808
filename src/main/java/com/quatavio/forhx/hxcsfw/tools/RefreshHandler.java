/*
 * Reacts on the UI thread to numeric status codes posted by network code. Depending on the code,
 * it shows msg.obj as a toast, ends the pull-to-refresh and load-more animations, dismisses a
 * loading dialog or shows an invalid-user tip. Which of these steps take effect depends on which
 * views the chosen constructor supplied: unset views stay null and are skipped, except
 * refreshLayout, which is used whenever refreshing is true. Several codes post a follow-up code to
 * this same handler, and that code is handled after the current message.
 */
package com.quatavio.forhx.hxcsfw.tools;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.config.ConfigMarker;
import com.quatavio.forhx.hxcsfw.config.HttpClient;

/**
 * The implicit Handler() binds to the creating thread's Looper, so this must be built on the UI
 * thread to touch views and show toasts.
 */
public class RefreshHandler extends Handler {
    Context context;
    /**
     * Stays false unless a constructor sets it; when it is true, refreshLayout must be non-null or
     * the refresh cases throw.
     */
    Boolean refreshing = false;
    HttpClient dataModel;
    ConfigMarker dataLoader;
    Activity activity;
    BGARefreshLayout refreshLayout;
    LoadingDialog loadingDialog;
    /**
     * Only the first constructor sets this, so codes 35 and 36 show the tip only for handlers
     * built with that constructor.
     */
    LinearLayout invalidUserLayout;

    public RefreshHandler(Context context, Activity activity, HttpClient dataModel,
                          ConfigMarker dataLoader, Boolean refreshing, BGARefreshLayout refreshLayout,
                          LoadingDialog loadingDialog, LinearLayout linearLayout) {
        this.activity = activity;
        this.context = context;
        this.dataModel = dataModel;
        this.dataLoader = dataLoader;
        this.refreshing = refreshing;
        this.refreshLayout = refreshLayout;
        this.loadingDialog = loadingDialog;
        this.invalidUserLayout = linearLayout;
    }

    /**
     * Sets no views, so only toasts and follow-up messages take effect; refreshing keeps its
     * default of false.
     */
    public RefreshHandler(Context context, HttpClient dataModel, ConfigMarker dataLoader) {
        this.context = context;
        this.dataModel = dataModel;
        this.dataLoader = dataLoader;
    }

    /**
     * Adds a loading dialog that the dismissing codes close; the refresh animations stay off.
     */
    public RefreshHandler(Context context, HttpClient dataModel, ConfigMarker dataLoader,
                          LoadingDialog loadingDialog) {
        this.context = context;
        this.dataModel = dataModel;
        this.dataLoader = dataLoader;
        this.loadingDialog = loadingDialog;
    }

    /**
     * Same as the first constructor, minus the activity and the invalid-user layout.
     */
    public RefreshHandler(Context context, HttpClient dataModel, ConfigMarker dataLoader,
                          Boolean refreshing, BGARefreshLayout refreshLayout, LoadingDialog loadingDialog) {
        this.context = context;
        this.dataModel = dataModel;
        this.dataLoader = dataLoader;
        this.refreshing = refreshing;
        this.refreshLayout = refreshLayout;
        this.loadingDialog = loadingDialog;
    }

    /**
     * Handler's default handleMessage does nothing, so calling it first changes no behavior.
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // Each toast case calls msg.obj.toString(), so senders of those codes must attach a
        // non-null obj.
        switch (msg.what) {
            case 14:
                Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                break;
            case 15:
                Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                // Queues 23, which dismisses the loading dialog after this message returns.
                sendEmptyMessage(23);
                break;
            // Codes 16 and 17 do the same thing: show a toast, end both refresh animations, then
            // queue 23.
            case 16:
                Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                if (refreshing) {
                    refreshLayout.endRefreshing();
                    refreshLayout.endLoadingMore();
                }
                sendEmptyMessage(23);
                break;
            case 17:
                Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                if (refreshing) {
                    refreshLayout.endRefreshing();
                    refreshLayout.endLoadingMore();
                }
                sendEmptyMessage(23);
                break;
            case 18:
                Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                // Codes 20, 22, 0 and 99 queued in this method have no case in this switch, so
                // here they reach default.
                sendEmptyMessage(20);
                break;
            case 19:
                // Ends the animations without a toast, so msg.obj may be null for 19.
                if (refreshing) {
                    refreshLayout.endRefreshing();
                    refreshLayout.endLoadingMore();
                }
                sendEmptyMessage(22);
                break;
            case 21:
                Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                break;
            case 23:
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                break;
            case 24:
                Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                if (refreshing) {
                    refreshLayout.endRefreshing();
                    refreshLayout.endLoadingMore();
                }
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                break;
            // After its own toast and cleanup, 25 falls through into 26, so it repeats that
            // cleanup and also queues 0.
            case 25:
                Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                if (refreshing) {
                    refreshLayout.endRefreshing();
                    refreshLayout.endLoadingMore();
                }
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // 没有break，继续执行下一个分支
            case 26:
                // Code 26 on its own cleans up without a toast, so it needs no msg.obj.
                if (refreshing) {
                    refreshLayout.endRefreshing();
                    refreshLayout.endLoadingMore();
                }
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                sendEmptyMessage(0);
                break;
            case 27:
                Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                break;
            case 28:
                // Dismisses the dialog before showing the toast, the reverse order of the other
                // dialog cases.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                break;
            case 29:
                Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                break;
            case 30:
                Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                break;
            case 31:
                Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // Same as 30, but also queues code 0.
                sendEmptyMessage(0);
                break;
            // Codes 32, 33 and 34 behave exactly like 30: a toast, then a dismiss.
            case 32:
                Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                break;
            case 33:
                Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                break;
            case 34:
                Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                break;

            case 35:
                // Codes 35 and 36 end the animations, dismiss the dialog and put msg.obj into the
                // invalid-user tip; only 35 also shows a toast.
                if (refreshing) {
                    refreshLayout.endRefreshing();
                    refreshLayout.endLoadingMore();
                }
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                if (invalidUserLayout != null) {
                    invalidUserLayout.setVisibility(View.VISIBLE);
                    // Assumes the layout contains a TextView with id tv_not_valid_user_tip;
                    // otherwise textView is null and setText throws.
                    TextView textView = (TextView) invalidUserLayout.findViewById(R.id.tv_not_valid_user_tip);
                    textView.setText(msg.obj.toString());
                }

                Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                break;

            case 36:
                if (refreshing) {
                    refreshLayout.endRefreshing();
                    refreshLayout.endLoadingMore();
                }
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                if (invalidUserLayout != null) {
                    invalidUserLayout.setVisibility(View.VISIBLE);
                    TextView textView = (TextView) invalidUserLayout.findViewById(R.id.tv_not_valid_user_tip);
                    textView.setText(msg.obj.toString());
                }
                break;

            // Network failure: the toast text is fixed, so msg.obj is not read.
            case 52:
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                Toast.makeText(context, "网络异常！请检查网络设置", Toast.LENGTH_SHORT).show();
                if (refreshing) {
                    refreshLayout.endRefreshing();
                    refreshLayout.endLoadingMore();
                }
                // Queued 23 dismisses the dialog a second time after the dismiss above; 99 is
                // queued right after it.
                sendEmptyMessage(23);
                sendEmptyMessage(99);
                break;
            default:
                break;
        }
    }
}
