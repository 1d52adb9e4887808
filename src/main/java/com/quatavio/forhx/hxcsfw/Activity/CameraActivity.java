/*
 * Runs a still-photo capture screen: a SurfaceView shows the live camera preview, a tap on the
 * preview focuses, and the shutter button saves a JPEG to a timestamped path and shows a rotated
 * thumbnail. The camera's life follows the surface, opened in surfaceCreated and released in
 * surfaceDestroyed, so every click handler that touches `camera` relies on the surface already
 * existing. The picture callback writes `imgPath` and `bm`, and the OK, cancel and thumbnail
 * handlers read them. OK hands the path to the caller through AppConfig.cameraPhotoPath before
 * finishing.
 */
package com.quatavio.forhx.hxcsfw.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.config.AppConfig;
import com.quatavio.forhx.hxcsfw.tools.BitmapUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CameraActivity extends Activity implements SurfaceHolder.Callback {
    private SurfaceHolder surfaceHolder;
    private Camera camera;
    private String imgPath;
    private ImageView button1, fouse, imgView, okButton, cancelButton;
    private SurfaceView surfaceView1;
    /**
     * Set from each autofocus result and reset to false after every capture.
     */
    private boolean isFocus = false;
    private LinearLayout imageViewll;
    /**
     * Decoded copy of the last capture; OK and cancel recycle it before the activity finishes.
     */
    Bitmap bm = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera);
        getIntent();
        button1 = (ImageView) findViewById(R.id.button1);
        fouse = (ImageView) findViewById(R.id.fouse);
        okButton = (ImageView) findViewById(R.id.ok_button);
        cancelButton = (ImageView) findViewById(R.id.cancel_button);
        surfaceView1 = (SurfaceView) findViewById(R.id.surfaceView1);
        imageViewll = (LinearLayout) findViewById(R.id.imageViewll);
        imgView = (ImageView) findViewById(R.id.img);
        surfaceHolder = surfaceView1.getHolder();
        // Push-buffer type is what the legacy Camera preview needs on older Android releases;
        // newer ones set it automatically.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.setKeepScreenOn(true);
        // Fixes the surface buffer at 1280x780 whatever size the view is laid out at.
        surfaceHolder.setFixedSize(1280, 780);
        // Registering here means the camera opens only once the surface exists, in surfaceCreated.
        surfaceHolder.addCallback(this);
        surfaceView1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // `camera` is null until surfaceCreated has run, so this relies on the surface
                // being ready before the first tap.
                camera.autoFocus(afcb);
            }

        });
        button1.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                camera.autoFocus(afcb);
                // Returning false leaves the long press unconsumed, so releasing the button still
                // fires the click listener: a long press focuses and then shoots.
                return false;
            }
        });
        button1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only the JPEG callback is given; the preview freezes after the shot until that
                // callback restarts it, and the thumbnail panel is shown before the image arrives.
                camera.takePicture(null, null, jpeg);
                imageViewll.setVisibility(View.VISIBLE);
            }

        });

        // 确定
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Published for whoever opened this screen; stays null if OK is pressed before any
                // picture is taken.
                AppConfig.cameraPhotoPath = imgPath;
                if (bm != null)
                    bm.recycle();
                CameraActivity.this.finish();
            }
        });
        // 取消
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                imageViewll.setVisibility(View.GONE);
                // Clears the shown capture and puts the placeholder image back.
                imgView.setImageBitmap(null);
                imgView.setBackgroundResource(R.mipmap.camera_default);
                if (bm != null)
                    bm.recycle();
                CameraActivity.this.finish();
            }
        });

        // 查看大图
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {
                    ShowBigImg(imgPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Runs after each shot: resets the focus indicator, saves the JPEG bytes, decodes them into
     * `bm`, shows a rotated copy and restarts the preview.
     */
    Camera.PictureCallback jpeg = new Camera.PictureCallback() {

        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            isFocus = false;
            fouse.setBackgroundResource(R.mipmap.focus_focusing);
            String name = null;

            try {
                // Besides building the name, this creates the storage folders; on failure `name`
                // stays null.
                name = getFileTimeName();
            } catch (Exception e) {
                e.printStackTrace();
            }
            imgPath = name;
            BufferedOutputStream bos = null;
            try {
                File file = new File(name);
                FileOutputStream fos = new FileOutputStream(file);
                bos = new BufferedOutputStream(fos);
                bos.write(data);
                bm = BitmapFactory.decodeFile(name);
            } catch (Exception e) {
                Log.e("", e.getMessage());
            } finally {
                if (bos != null)
                    try {
                        bos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
            }
            // A 90-degree turn matches the portrait display orientation set in surfaceCreated.
            Bitmap bitma_need = BitmapUtil.rotateBitmap(bm, 90.0F);
            imgView.setImageBitmap(bitma_need);
            imgView.setBackgroundResource(0);
            // takePicture stops the preview, so it must be restarted before another shot or focus.
            camera.startPreview();
        }

    };

    Camera.AutoFocusCallback afcb = new Camera.AutoFocusCallback() {

        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            isFocus = success;
            if (success) {
                fouse.setBackgroundResource(R.mipmap.focus_focused);
            } else {
                fouse.setBackgroundResource(R.mipmap.focus_focus_failed);
            }
        }
    };

    /**
     * 文件命名
     */
    public static String getFileTimeName() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("");
        // The path is picDir + "IMG_" + the formatted current time + ".jpg".
        StringBuffer sb = new StringBuffer().append(AppConfig.picDir).append("IMG").append("_")
                .append(format.format(Calendar.getInstance().getTime())).append(".jpg");
        // The root is created before picDir because mkdir makes only one level and fails when the
        // parent is missing.
        File root = new File(AppConfig.storageRoot);
        if (!root.exists()) {
            root.mkdir();
        }
        File file = new File(AppConfig.picDir);
        if (!file.exists()) {
            file.mkdir();
        }
        return sb.toString();
    }

    public void ShowBigImg(String url) throws Exception {

        Intent i = new Intent();
        i.setClass(CameraActivity.this, BigImageActivity.class);
        i.putExtra("picPath", url);
        i.putExtra("ifLocal", "0");
        startActivity(i);

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Opens the first back-facing camera.
        camera = Camera.open();
        Camera.Parameters parameters;
        try {
            parameters = camera.getParameters();
            camera.setDisplayOrientation(90);
            parameters.setPictureFormat(ImageFormat.JPEG);
            parameters.setPreviewSize(1536, 2048);
            parameters.setPictureSize(1536, 2048);
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
            // One focus pass as soon as the preview starts, so the indicator shows a state right
            // away.
            camera.autoFocus(afcb);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Releasing here frees the camera for other apps and for the next surfaceCreated, which
        // calls Camera.open again.
        camera.stopPreview();
        camera.release();
    }

}
