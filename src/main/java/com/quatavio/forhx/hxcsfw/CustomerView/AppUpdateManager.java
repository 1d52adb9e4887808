/*
 * Decides whether a newer app build exists and, if so, asks the user what to do. checkUpdate
 * compares the server's versionCode with the installed one. When it is not newer, or the user
 * postpones an optional update, it sends empty message 0 to the supplied RefreshHandler so the
 * caller can continue. A required update offers only two choices: open the update address or exit
 * the process. A private Handler also accepts progress (what 1) and install (what 2) messages,
 * which redraw the progress bar or hand a downloaded APK to the system installer.
 */
package com.quatavio.forhx.hxcsfw.CustomerView;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quatavio.forhx.hxcsfw.Activity.SplashActivity;
import com.quatavio.forhx.hxcsfw.Model.AppVersionModel;
import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.tools.RefreshHandler;

import java.io.File;

public class AppUpdateManager {
    private int progress;
    private ProgressBar progressBar;
    private TextView percentText;
    private Context context;
    private SplashActivity activity;
    private String downloadDir;

    private boolean downloading = false;

    /**
     * Handler bound to the thread that creates the manager. What 1 redraws the bar and label from
     * the progress field. What 2 installs the APK described by msg.obj, which must be an
     * AppVersionModel; install errors are printed rather than thrown out of the handler.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 正在下载
                case 1:
                    // 设置进度条位置
                    progressBar.setProgress(progress);
                    // The label shows the raw value, so progress 45 displays as "45%".
                    percentText.setText(progress + "%");

                    break;
                case 2:
                    try{
                        installApk((AppVersionModel) msg.obj);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        };
    };

    public AppUpdateManager(SplashActivity activity, Context context){
        this.activity = activity;
        this.context = context;
    }

    /**
     * 检查是否更新
     * @param VersionModel
     * @throws Exception
     */
    public void checkUpdate(final AppVersionModel VersionModel, RefreshHandler refreshHandler) throws Exception {
        // Only one path runs: either the dialog, whose buttons later decide whether message 0 is
        // sent, or an immediate message 0.
        if (isNewVersion(VersionModel)) {
            showUpdateDialog(VersionModel, refreshHandler);
        } else {
            refreshHandler.sendEmptyMessage(0);
        }
    }

    /**
     * 检查软件是否有更新版本
     *
     * @return
     */
    private boolean isNewVersion(AppVersionModel VersionModel) throws Exception {
        // 获取当前软件版本
        int versionCode = getVersionCode(context);
        // The server versionCode is a string, so a non-numeric value makes parseInt throw
        // NumberFormatException out of checkUpdate. Example: with 12 installed, server "13" gives
        // true, while "12" or "11" gives false.
        if (Integer.parseInt(VersionModel.getVersionCode()) > versionCode) {
            return true;
        }
        return false;
    }

    /**
     * 获取软件版本号
     *
     * @param context
     * @return int
     */
    private int getVersionCode(Context context) throws Exception{
        // Stays 0 if the lookup of the fixed package name fails, so any positive server version
        // then counts as newer.
        int versionCode = 0;
        try {
            // 获取软件版本号，对应AndroidManifest.xml下android:versionCode
            versionCode = context.getPackageManager().getPackageInfo("com.quatavio.forhx.hxcsfw", 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 显示软件更新对话框
     */
    private void showUpdateDialog(final AppVersionModel VersionModel, final RefreshHandler refreshHandler) throws Exception {
        // 构造对话框
        boolean isForced = VersionModel.getRequired();
        if(isForced){

        }
        CustomDialogUpdate.UpdateBuilder builder = new CustomDialogUpdate.UpdateBuilder(context, VersionModel);
        builder.setTitle("发现新版本");
        // 更新
        builder.setPositiveButton(R.string.soft_update_updatebtn,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Dismisses first, then hands the app path to whatever activity handles
                        // ACTION_VIEW for that URI; failures such as no matching activity are
                        // printed, not rethrown.
                        try{
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(VersionModel.getAppPath());
                            intent.setData(content_url);
                            context.startActivity(intent);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
        // 稍后更新
        if(isForced){
            builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // A required update gives no way forward except updating: this button ends the
                    // process and message 0 is never sent.
                    System.exit(0);
                }
            });
        }else{
            builder.setNegativeButton(R.string.soft_update_later,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Postponing sends message 0, the same signal as when no update is needed,
                        // so the caller proceeds.
                        refreshHandler.sendEmptyMessage(0);
                    }
                });
        }

        Dialog noticeDialog = builder.create();
        // Touches outside the dialog do not dismiss it, keeping the choice on the buttons.
        noticeDialog.setCanceledOnTouchOutside(false);
        noticeDialog.show();
    }

    /**
     * 安装apk
     */
    private void installApk(AppVersionModel VersionModel) throws Exception {
        // The file name joins a fixed prefix with the server version code, so version "13" looks
        // for caishuitong_13.apk in downloadDir. If that file is missing, nothing happens.
        File apkfile = new File(downloadDir, "caishuitong_" + VersionModel.getVersionCode() + ".apk");
        if (apkfile.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, "comq.geren.ren.qyfiscalheadlinessecend.fileprovider", apkfile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(apkfile);
            }
            // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a Context that is
            // not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The package-archive MIME type routes the intent to the system package installer.
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        }
    }
}
