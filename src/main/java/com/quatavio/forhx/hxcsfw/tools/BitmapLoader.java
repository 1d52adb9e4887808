/*
 * Turns a file path or a network URL into a Bitmap, returning null instead of throwing when
 * reading or decoding fails.
 */
package com.quatavio.forhx.hxcsfw.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.InputStream;
import java.net.URL;

public class BitmapLoader {

    /**
     * 加载本地图片
     *
     * @param path
     * @return Bitmap
     */
    public static Bitmap decodeLocalBitmap(String path) {
        Bitmap bmp = null;
        try {
            // decodeFile itself returns null for a missing or undecodable file; the catch only
            // covers errors that are thrown.
            bmp = BitmapFactory.decodeFile(path);
        } catch (Exception ex) {
            Log.e("读取图片异常！", ex.getMessage());
        }
        return bmp;
    }

    /**
     * 加载网络图片
     *
     * @param uri
     * @return Bitmap
     */
    public static Bitmap decodeNetBitmap(String uri) {
        Bitmap bmp = null;
        try {
            URL url = new URL(uri);
            // openStream blocks on the network, so on Android this must run off the main thread.
            InputStream is = url.openStream();
            bmp = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bmp;
    }
}
