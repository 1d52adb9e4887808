/*
 * Rotates a bitmap through a rotation Matrix with filtering turned on.
 */
package com.quatavio.forhx.hxcsfw.tools;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class BitmapUtil {

    /**
     * 按角度顺时针旋转图片
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // The output size comes from the rotated bounds, so at 90 degrees a 400x300 source gives a
        // 300x400 result.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
