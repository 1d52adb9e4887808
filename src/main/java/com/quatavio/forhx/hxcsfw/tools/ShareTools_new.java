/*
 * Prepares a share image and sends course, web-page or ts content to WeChat chat, WeChat Moments,
 * QQ or Qzone through ShareSDK's OnekeyShare. Every constructor first writes the bundled share180
 * image into shareImgDir as a fallback. The course and web constructors also start a background
 * thread that downloads the model's own image and, on success, stores its path in imagePath. Each
 * public share method passes a fixed platform name and silent=true to one of four builders, which
 * fill an OnekeyShare with a title, link, optional text and image, then show it. The image used is
 * whichever path imagePath holds at share time, with the default as fallback.
 */
package com.quatavio.forhx.hxcsfw.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.quatavio.forhx.hxcsfw.Model.KechengDetilModel;
import com.quatavio.forhx.hxcsfw.Model.TSModel;
import com.quatavio.forhx.hxcsfw.Model.WebDetailModel;
import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.config.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ShareTools_new {
    private Context context;
    private KechengDetilModel courseModel;
    private WebDetailModel webModel;
    /**
     * Path of the bundled fallback image, or null if writing it failed.
     */
    private String defaultImagePath;
    /**
     * Written by a download thread when it finishes and by a share builder, which copies the
     * default in while this is still null; a download that finishes after that overwrites it.
     */
    private String imagePath;
    private TSModel tsModel;

    /**
     * Writes only the default image and starts no download, so shares from this instance use the
     * default image.
     */
    public ShareTools_new(Context context) {
        this.context = context;
        saveDefaultShareImage();
    }

    /**
     * The download runs asynchronously, so a share made right after construction may still get the
     * default image.
     */
    public ShareTools_new(Context context, KechengDetilModel courseModel) {
        this.context = context;
        this.courseModel = courseModel;
        saveDefaultShareImage();
        downloadCourseImage();
    }

    public ShareTools_new(Context context, WebDetailModel webModel) {
        this.context = context;
        this.webModel = webModel;
        saveDefaultShareImage();
        downloadWebImage();
    }

    /**
     * Like the Context-only constructor, no download starts, so ts shares always use the default
     * image.
     */
    public ShareTools_new(Context context, TSModel tsModel) {
        this.context = context;
        this.tsModel = tsModel;
        saveDefaultShareImage();
    }

    /**
     * 微信聊天列表分享课程详情
     */
    public void shareCourseToWechat(String platBtnCell, KechengDetilModel courseModel) {
        doShareCourse(platBtnCell, true, Wechat.NAME, courseModel);
    }

    /**
     * 微信朋友圈分享课程详情
     */
    public void shareCourseToMoments(String platBtnCell, KechengDetilModel courseModel) {
        doShareCourse(platBtnCell, true, WechatMoments.NAME, courseModel);
    }

    /**
     * 分享课程详情至QQ
     */
    public void shareCourseToQq(String platBtnCell, KechengDetilModel courseModel) {
        doShareCourse(platBtnCell, true, QQ.NAME, courseModel);
    }

    /**
     * 分享课程详情页到qq空间
     */
    public void shareCourseToQzone(String platBtnCell, KechengDetilModel courseModel) {
        doShareCourse(platBtnCell, true, QZone.NAME, courseModel);
    }

    /**
     * 微信分享webview网址
     */
    public void shareWebLinkToWechat(String platBtnCell, WebDetailModel webModel) {
        doShareWebLink(platBtnCell, true, Wechat.NAME, webModel);
    }

    /**
     * 分享webview网址到朋友圈
     */
    public void shareWebLinkToMoments(String platBtnCell, WebDetailModel webModel) {
        doShareWebLink(platBtnCell, true, WechatMoments.NAME, webModel);
    }

    /**
     * 分享webview网址到qq
     */
    public void shareWebLinkToQq(String platBtnCell, WebDetailModel webModel) {
        doShareWebLink(platBtnCell, true, QQ.NAME, webModel);
    }

    /**
     * 分享webview网址到qq空间
     */
    public void shareWebLinkToQzone(String platBtnCell, WebDetailModel webModel) {
        doShareWebLink(platBtnCell, true, QZone.NAME, webModel);
    }

    /**
     * 微信分享webview内容
     */
    public void shareWebToWechat(String platBtnCell, WebDetailModel webModel) {
        doShareWeb(platBtnCell, true, Wechat.NAME, webModel);
    }

    /**
     * 分享webview内容到朋友圈
     */
    public void shareWebToMoments(String platBtnCell, WebDetailModel webModel) {
        doShareWeb(platBtnCell, true, WechatMoments.NAME, webModel);
    }

    /**
     * 分享webview内容到qq
     */
    public void shareWebToQq(String platBtnCell, WebDetailModel webModel) {
        doShareWeb(platBtnCell, true, QQ.NAME, webModel);
    }

    /**
     * 分享webview内容到qq空间
     */
    public void shareWebToQzone(String platBtnCell, WebDetailModel webModel) {
        doShareWeb(platBtnCell, true, QZone.NAME, webModel);
    }

    public void shareTsToWechat(String platBtnCell, TSModel tsModel) {
        doShareTs(platBtnCell, true, Wechat.NAME, tsModel);
    }

    public void shareTsToMoments(String platBtnCell, TSModel tsModel) {
        doShareTs(platBtnCell, true, WechatMoments.NAME, tsModel);
    }

    public void shareTsToQq(String platBtnCell, TSModel tsModel) {
        doShareTs(platBtnCell, true, QQ.NAME, tsModel);
    }

    public void shareTsToQzone(String platBtnCell, TSModel tsModel) {
        doShareTs(platBtnCell, true, QZone.NAME, tsModel);
    }

    /**
     * courseModel and its title must be non-null, since the URL reads the id and replace is called
     * on the title.
     */
    private void doShareCourse(String platBtnCell, boolean silent, String platform, KechengDetilModel courseModel) {
        String shareUrl = "http://www.share.example/wapfww/kcdetail?type=hxjt&KC_ID=" + courseModel.getId();
        // The fixed base already contains '?', so this branch always appends "&source=zst"; for id
        // 42 the link ends in "KC_ID=42&source=zst".
        if (shareUrl.contains("?")) {
            shareUrl += "&source=zst";
        } else {
            shareUrl += "?source=zst";
        }
        OnekeyShare oks = new OnekeyShare();
        // title标题
        String shareTitle = courseModel.getTitle();
        // Removes every ASCII space, then trim drops any other leading or trailing control
        // characters; " Java 入门 " becomes "Java入门".
        oks.setTitle(shareTitle.replace(" ", "").trim());

        // titleUrl是标题的网络链接
        oks.setTitleUrl(shareUrl);
        // text是分享文本，去掉html标签和空白字符
        String strWithTag = courseModel.getBrief();
        String strNoTag = HtmlUtils.stripHtml(strWithTag);
        // After tag stripping, removes ASCII spaces, tabs, full-width spaces, newlines and literal
        // "&nbsp;" entities, so the text becomes one unbroken run.
        strNoTag = strNoTag
                .replace(" ", "")
                .replace("\t", "")
                .replace("　", "")
                .replace("\n", "")
                .replace("&nbsp;", "");
        oks.setText(strNoTag);

        //如果本地文件夹没有图片，使用默认图片
        if (imagePath == null) {
            // If the download has not finished, the default path is copied into imagePath and kept
            // until a download overwrites it; if writing the default also failed, the path passed
            // on is null.
            imagePath = defaultImagePath;
        }

        oks.setImagePath(imagePath);

        // The same URL serves as the title link, the content link and the site link.
        oks.setUrl(shareUrl);
        oks.setComment("分享");
        oks.setSite("示例应用");
        oks.setSiteUrl(shareUrl);

        oks.setSilent(silent);
        if (platform != null) {
            oks.setPlatform(platform);
        }

        oks.show(context);
    }

    /**
     * Builder for web content; it takes the same steps as the course builder, but the link comes
     * from the model.
     */
    private void doShareWeb(String platBtnCell, boolean silent, String platform, WebDetailModel webModel) {
        String shareUrl = webModel.getLink();
        if (shareUrl.contains("?")) {
            shareUrl += "&source=zst";
        } else {
            shareUrl += "?source=zst";
        }
        OnekeyShare oks = new OnekeyShare();
        // title标题
        String shareTitle = webModel.getTitle();
        oks.setTitle(shareTitle.replace(" ", "").trim());

        // titleUrl是标题的网络链接
        oks.setTitleUrl(shareUrl);
        // text是分享文本，去掉html标签和空白字符
        String strWithTag = webModel.getBreif();

        String strNoTag = HtmlUtils.stripHtml(strWithTag);

        strNoTag = strNoTag
                .replace(" ", "")
                .replace("\t", "")
                .replace("　", "")
                .replace("\n", "")
                .replace("&nbsp;", "");
        oks.setText(strNoTag);

        //如果本地文件夹没有图片，使用默认图片
        if (imagePath == null) {
            imagePath = defaultImagePath;
        }

        oks.setImagePath(imagePath);

        oks.setUrl(shareUrl);
        oks.setComment("分享");
        oks.setSite("示例应用");
        oks.setSiteUrl(shareUrl);

        oks.setSilent(silent);
        if (platform != null) {
            oks.setPlatform(platform);
        }

        oks.show(context);
    }

    /**
     * Link-only form of the web builder: no text is set, only the title, link and image.
     */
    private void doShareWebLink(String platBtnCell, boolean silent, String platform, WebDetailModel webModel) {
        String shareUrl = webModel.getLink();
        if (shareUrl.contains("?")) {
            shareUrl += "&source=zst";
        } else {
            shareUrl += "?source=zst";
        }

        OnekeyShare oks = new OnekeyShare();
        // title标题
        String shareTitle = webModel.getTitle();
        oks.setTitle(shareTitle.replace(" ", "").trim());

        // titleUrl是标题的网络链接
        oks.setTitleUrl(shareUrl);

        //如果本地文件夹没有图片，使用默认图片
        if (imagePath == null) {
            imagePath = defaultImagePath;
        }

        oks.setImagePath(imagePath);

        oks.setUrl(shareUrl);
        oks.setComment("分享");
        oks.setSite("示例应用");
        oks.setSiteUrl(shareUrl);

        oks.setSilent(silent);
        if (platform != null) {
            oks.setPlatform(platform);
        }

        oks.show(context);
    }

    /**
     * Builder for ts content; unlike the others, its URL gets no source parameter and carries the
     * stored user id.
     */
    private void doShareTs(String platBtnCell, boolean silent, String platform, TSModel tsModel) {
        OnekeyShare oks = new OnekeyShare();
        // title标题
        String shareTitle = tsModel.getTitle();
        oks.setTitle(shareTitle.replace(" ", "").trim());

        // The userId preference is read at share time, with -1 passed to SharedPrefs.get as the
        // default argument.
        String shareUrl = "http://mobile.content.example/sharpContentAp01p/renderSharpContentPage?id=" + tsModel.getId()
                + "&modelName=ts" + "&isVedio=false&uid=" + SharedPrefs.get(context, "userId", -1);

        // titleUrl是标题的网络链接
        oks.setTitleUrl(shareUrl);
        // text是分享文本，去掉html标签和空白字符
        String strWithTag = tsModel.getContent();
        String strNoTag = HtmlUtils.stripHtml(strWithTag);
        strNoTag = strNoTag
                .replace(" ", "")
                .replace("\t", "")
                .replace("　", "")
                .replace("\n", "")
                .replace("&nbsp;", "");
        oks.setText(strNoTag);

        //如果本地文件夹没有图片，使用默认图片
        if (imagePath == null) {
            imagePath = defaultImagePath;
        }

        oks.setImagePath(imagePath);

        oks.setUrl(shareUrl);
        oks.setComment("分享");
        oks.setSite("示例应用");
        oks.setSiteUrl(shareUrl);

        oks.setSilent(silent);
        if (platform != null) {
            oks.setPlatform(platform);
        }

        oks.show(context);
    }

    /**
     * 将应用自带的默认分享图片放到指定位置
     */
    private void saveDefaultShareImage() {
        // Runs synchronously in every constructor and rewrites shareImg.jpg each time; catching
        // Throwable also covers out-of-memory errors while decoding, which leaves defaultImagePath
        // null.
        try {
            File dir = new File(AppConfig.shareImgDir);
            // If the directory cannot be created, the FileOutputStream below throws and the catch
            // sets the default path to null.
            if (!dir.exists()) {
                dir.mkdirs();
            }

            File file = new File(dir, "shareImg.jpg");
            Bitmap bitmap = BitmapFactory.
                    decodeResource(context.getResources(), R.mipmap.share180);

            // The compress call below uses quality 100, the least JPEG compression.
            FileOutputStream fos = new FileOutputStream(file);
            //把bitmap对象写入到文件中
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            //刷新流
            fos.flush();
            //关闭流，释放资源
            fos.close();

            // shareImgDir must end with a separator for this string to name the file just written
            // through new File(dir, ...).
            defaultImagePath = AppConfig.shareImgDir + "shareImg.jpg";
        } catch (Throwable e) {
            e.printStackTrace();

            defaultImagePath = null;
        }
    }

    /**
     * 下载课程图片
     */
    private void downloadCourseImage() {

        // '/' is replaced so the title cannot add a directory level; the title "A/B" gives
        // "kechengDetail_A_BshareImg.jpg".
        final String shareImgName = "kechengDetail_" + courseModel.getTitle().replace("/", "_") + "shareImg.jpg";

        // The download runs on a new thread because Android forbids network I/O on the main
        // thread; imagePath is the only result it publishes.
        new Thread() {
            @Override
            public void run() {
                // Any failure, including an unreachable URL, is printed and leaves imagePath as it
                // was.
                try {
                    //根据网络路径创建网络连接
                    URL url = new URL(courseModel.getImgsrc());
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setDoInput(true);
                    //开始连接
                    conn.connect();
                    //获得网络输入流
                    InputStream inputStream = conn.getInputStream();
                    //把输入流转换成图片
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    //关闭输入流
                    inputStream.close();

                    File dir = new File(AppConfig.shareImgDir);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }

                    // Each course title maps to its own file, so a course with the same title
                    // overwrites the earlier file.
                    File file = new File(dir, shareImgName);

                    //缓存图片
                    CacheUtils.cacheUrl(courseModel.getImgsrc());

                    FileOutputStream fos = new FileOutputStream(file);
                    // decodeStream returns null for data it cannot decode; then compress throws,
                    // imagePath is not set and the file may be left empty.
                    try {
                        //把bitmap对象写入到文件中
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        //刷新流
                        fos.flush();
                    } finally {
                        //关闭流，释放资源
                        fos.close();
                    }

                    // Set only after the file has been written and closed.
                    imagePath = AppConfig.shareImgDir + shareImgName;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }


    /**
     * 下载webview图片
     */
    private void downloadWebImage() {

        final String shareImgName = "webview_" + webModel.getTitle() + "shareImg.jpg";

        // Same download-and-save sequence as the course thread, using the web model's image URL.
        new Thread() {
            @Override
            public void run() {
                try {
                    //根据网络路径创建网络连接
                    URL url = new URL(webModel.getImg());
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setDoInput(true);
                    //开始连接
                    conn.connect();
                    //获得网络输入流
                    InputStream inputStream = conn.getInputStream();
                    //把输入流转换成图片
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    //关闭输入流
                    inputStream.close();

                    File dir = new File(AppConfig.shareImgDir);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }

                    File file = new File(dir, shareImgName);

                    //缓存图片
                    CacheUtils.cacheUrl(webModel.getImg());

                    FileOutputStream fos = new FileOutputStream(file);
                    //把bitmap对象写入到文件中
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    //刷新流
                    fos.flush();
                    //关闭流，释放资源
                    fos.close();

                    // On success, the downloaded image replaces whatever imagePath held, including
                    // a default copied in by an earlier share.
                    imagePath = AppConfig.shareImgDir + shareImgName;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
}
