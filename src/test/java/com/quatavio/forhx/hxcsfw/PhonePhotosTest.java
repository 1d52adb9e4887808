package com.quatavio.forhx.hxcsfw;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.EditText;
import android.widget.ImageView;

import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.quatavio.forhx.hxcsfw.Activity.BigImageActivity;
import com.quatavio.forhx.hxcsfw.Activity.CameraActivity;
import com.quatavio.forhx.hxcsfw.Activity.PhonephotosActivity;
import com.quatavio.forhx.hxcsfw.Activity.PictureViewerActivity;
import com.quatavio.forhx.hxcsfw.Model.SJPModel;
import com.quatavio.forhx.hxcsfw.config.AppConfig;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * M1 手机拍, started at its own screen (its entries stand only in an older carousel) after a login.
 * Pictures come from the album (the host hands back the pick result as Android would) or from
 * CameraActivity as far as Robolectric's camera allows: its shutter delivers an empty picture, so the
 * test puts the bytes a camera would have written into the file the app names.
 */
@RunWith(RobolectricTestRunner.class)
public class PhonePhotosTest {

    private static final String GREETING = "嗨，您好，请将您出现的故障手机拍照后，进行上传。";

    private static Host openPhonePhotos() {
        Host host = Steps.loggedIn("13800000001");
        host.open(new Intent(RuntimeEnvironment.getApplication(), PhonephotosActivity.class));
        host.top(PhonephotosActivity.class);
        assertTrue(host.screen(), host.until(() -> host.find(GREETING) != null));
        return host;
    }

    private static void writePhoto(File file) throws Exception {
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", file);
    }

    /** The link of the newest sent picture the 手机拍 screen lists (a photo not sent yet has only its local uri). */
    @SuppressWarnings("unchecked")
    private static String lastPictureLink(Host host) throws Exception {
        Field field = PhonephotosActivity.class.getDeclaredField("list");
        field.setAccessible(true);
        String link = null;
        for (SJPModel row : new ArrayList<>((List<SJPModel>) field.get(host.top()))) {
            link = "0".equals(row.getType()) && row.getCon() != null ? row.getCon() : link;
        }
        return link;
    }

    private static byte[] download(String link) throws Exception {
        try (InputStream in = new URL(link).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int b; (b = in.read()) != -1; ) {
                out.write(b);
            }
            return out.toByteArray();
        }
    }

    /** Opens the camera from the attachment panel, lets its preview surface appear and presses the shutter. */
    private static File takePhoto(Host host) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        host.click("拍照");
        host.top(CameraActivity.class);
        SurfaceView preview = (SurfaceView) host.find("surfaceView1");
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        host.click("button1");
        File[] taken = new File(AppConfig.picDir).listFiles();
        assertEquals(1, taken.length);
        return taken[0];
    }

    @Test
    public void aTextMessageIsSentAndComesBackInTheHistory() throws Exception {
        Host host = openPhonePhotos();
        assertNotNull(host.find("下拉查看历史消息"));
        // The greeting carries the server's time of opening, and a message of that same second
        // would sort before it; a user takes longer than that to type.
        Thread.sleep(1000);
        host.type("talk_bottom_edit", "发票打印不出来");
        host.click("talk_bottom_fasong");
        assertTrue(host.screen(), host.until(() -> host.find("发票打印不出来") != null));
        assertNotNull(host.find(GREETING));
        assertEquals("", ((EditText) host.find("talk_bottom_edit")).getText().toString());

        host.back();
        host.open(new Intent(RuntimeEnvironment.getApplication(), PhonephotosActivity.class));
        assertTrue(host.until(() -> host.find(GREETING) != null));
        assertNull(host.find("发票打印不出来"));
        host.scroll("up");
        assertTrue(host.screen(), host.until(() -> host.find("发票打印不出来") != null));
    }

    @Test
    public void aPictureFromTheAlbumIsUploadedSentAndOpensInTheViewer() throws Exception {
        Host host = openPhonePhotos();
        Application app = RuntimeEnvironment.getApplication();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "bill.jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri picked = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        File photo;
        try (Cursor row = app.getContentResolver().query(picked, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            row.moveToFirst();
            photo = new File(row.getString(0));
        }
        writePhoto(photo);

        host.click("talk_bottom_add");
        host.click("图片");
        assertEquals(1, host.external().size());
        Intent pick = Intent.parseUri(host.external().get(0), 0);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(host.top()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        assertTrue(host.screen(), host.until(() -> lastPictureLink(host) != null && host.find("sdv_photo") != null));
        String link = lastPictureLink(host);
        byte[] sent = download(link);
        assertArrayEquals(Files.readAllBytes(photo.toPath()), sent);

        // Fresco's pipeline does not run on this host; its disk cache gets the picture as showing it would.
        Fresco.getImagePipelineFactory().getMainFileCache().insert(new SimpleCacheKey(link), out -> out.write(sent));
        host.click("sdv_photo");
        assertEquals(link, host.top(PictureViewerActivity.class).getIntent().getStringExtra("uri"));
        assertNotNull(((ImageView) host.find("photoView")).getDrawable());
    }

    @Test
    public void aPhotoFromTheCameraIsShownLargeThenUploadedAndSent() throws Exception {
        Host host = openPhonePhotos();
        host.click("talk_bottom_add");
        File taken = takePhoto(host);
        writePhoto(taken);

        // The photo is a file on the device, so it shows large without a network too.
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        host.click("img");
        host.top(BigImageActivity.class);
        assertTrue(host.until(() -> ((ImageView) host.find("big_image")).getDrawable() != null));
        host.back();
        shadowOf(network).setActiveNetworkInfo(online);
        host.click("ok_button");
        host.top(PhonephotosActivity.class);
        assertTrue(host.screen(), host.until(() -> lastPictureLink(host) != null));
        assertArrayEquals(Files.readAllBytes(taken.toPath()), download(lastPictureLink(host)));
    }

    @Test
    public void aBlankMessageAnEmptyPhotoAndACameraWithoutStorageAreRefused() throws Exception {
        Host host = openPhonePhotos();
        host.toasts();
        host.type("talk_bottom_edit", "   ");
        host.click("talk_bottom_fasong");
        assertEquals("[请填写内容]", host.toasts().toString());
        assertEquals("   ", ((EditText) host.find("talk_bottom_edit")).getText().toString());

        host.type("talk_bottom_edit", "");
        host.click("talk_bottom_add");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        host.click("拍照");
        assertEquals("[没有SD卡]", host.toasts().toString());
        host.top(PhonephotosActivity.class);

        // Robolectric's camera delivers an empty picture as it is: the server refuses it and nothing is sent.
        takePhoto(host);
        host.click("ok_button");
        host.top(PhonephotosActivity.class);
        assertTrue(host.until(() -> host.toasts().contains("上传的文件为空")));
        assertNull(lastPictureLink(host));
    }
}
