/*
 * Draws a 200x80 captcha of four random characters and stores their text in the shared
 * AppConfig.captchaCode. Each call therefore replaces the code that a screen checks against, so
 * only the text of the bitmap shown last will match. getInstance lazily builds one shared
 * generator, and generate just delegates to createBitmap.
 */
package com.quatavio.forhx.hxcsfw.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.quatavio.forhx.hxcsfw.config.AppConfig;

import java.util.Random;

/**
 * 图片验证码：画出4位随机字母/数字，验证码文字保存在 AppConfig.captchaCode 中供界面比对。
 */
public class CaptchaGenerator {
    private static final String CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ";
    private static final int WIDTH = 200;
    private static final int HEIGHT = 80;
    private static final int LENGTH = 4;

    private static CaptchaGenerator instance;
    private Random random = new Random();

    public static CaptchaGenerator getInstance() {
        if (instance == null) {
            instance = new CaptchaGenerator();
        }
        return instance;
    }

    public Bitmap createBitmap() {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < LENGTH; i++) {
            code.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        AppConfig.captchaCode = code.toString();

        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(240, 240, 240));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(HEIGHT * 0.6f);
        paint.setFakeBoldText(true);
        // With WIDTH 200 and LENGTH 4, step is 40, so character i starts between x = 40i+20 and
        // 40i+39 and its baseline sits between 48 and 67. The four glyphs therefore stay in
        // separate slots inside the image.
        int step = WIDTH / (LENGTH + 1);
        for (int i = 0; i < LENGTH; i++) {
            paint.setColor(randomColor());
            canvas.drawText(String.valueOf(code.charAt(i)), step * i + step / 2 + random.nextInt(step / 2),
                    HEIGHT * 0.6f + random.nextInt(HEIGHT / 4), paint);
        }
        paint.setStrokeWidth(2);
        // Four random lines are drawn after the text, so they lie across the glyphs as noise.
        for (int i = 0; i < 4; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT),
                    random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }

    public Bitmap generate() {
        return createBitmap();
    }

    private int randomColor() {
        // Each channel stays below 150, which keeps strokes clearly darker than the 240-grey
        // background.
        return Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150));
    }
}
