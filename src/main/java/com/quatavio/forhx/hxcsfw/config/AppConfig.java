/*
 * Holds process-wide settings and session values as static fields that any class reads and writes
 * directly. The storage paths are built once, when the class loads: two sit under the external
 * storage root and the rest under the FileHelper base path. Both the FileHelper and placeholderUri
 * need MyApplication's context to exist when this class is first touched.
 */
package com.quatavio.forhx.hxcsfw.config;

import android.net.Uri;
import android.os.Environment;

import com.quatavio.forhx.hxcsfw.Model.ServerStatusModel;
import com.quatavio.forhx.hxcsfw.Model.ShareModel;
import com.quatavio.forhx.hxcsfw.MyApplication;
import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.Service.TimerService;
import com.quatavio.forhx.hxcsfw.tools.FileHelper;

import java.io.File;

/**
 * 应用程序设置类：用于保存获取当前程序的相关相息
 *
 */
public class AppConfig {
    public static ShareModel shareModel;

    public static boolean debugMode = false;
    public static TimerService timerService;

    /**
     * Declared before the directory fields below, because Java runs static initializers in source
     * order and those fields call getBasePath on it.
     */
    public static final FileHelper fileHelper = new FileHelper(MyApplication.getAppContext());

    /**
     * Every directory path here ends with a separator, so a file name can be appended to it
     * directly.
     */
    public static final String storageRoot = Environment.getExternalStorageDirectory()+"/hxzst/";

    public static final String picDir = storageRoot + "pic" + File.separator;

    public static final String uploadDir = fileHelper.getBasePath() +"/hxfw/upload/";

    public static final String userImgDir = fileHelper.getBasePath() +"/hangxin/zst/userimg/";

    public static final String crashDir = fileHelper.getBasePath() +"/hangxin/zst/crash/";

    public static final String shareImgDir = fileHelper.getBasePath() +"/hangxin/zst/shareimg/";

    public static final String logDir= fileHelper.getBasePath() +"/hangxin/zst/log/";
    
    public static String cameraPhotoPath = null;

    public static int wenbaTab = 0;

    public static int homeTab = 0;

    public static boolean fromShenbao = false;

    public static boolean fromKaipiao = false;

    public static String grayHex = "e6e6e6";

    public static String appKey = "141661";

    public static String secretKey = "YOUR_SECRET_KEY";

    public static String invoiceType = "4";

    public static String invoicePhone = "";

    public static String userPhone = "";

    public static String userAvatar = "";

    public static String nickname = "";

    public static String email = "";

    public static String deviceId = "";

    public static String captchaCode = "";

    /**
     * An ARGB int whose alpha byte is FF, so the color is fully opaque.
     */
    public static int themeColor = 0xFF3D5BF5; //#3d5bf5

    public static Uri placeholderUri = Uri.parse("res://"+ MyApplication.getAppContext().getPackageName()+ "/"+R.drawable.useravatar);

    public static Boolean isVip = false;

    public static ServerStatusModel serverStatus = null;

    public static int errorCode = 0;

    /**
     * Kept as a string and set to "0" at start.
     */
    public static String lastId = "0";

    public static int defaultPage = 1;

    public static final String externalRoot = Environment.getExternalStorageDirectory() +"/";

    public static final String cacheImageDir = externalRoot + "cache/image/";
}
