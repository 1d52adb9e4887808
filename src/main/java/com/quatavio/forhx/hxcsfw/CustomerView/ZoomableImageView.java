/*
 * ImageView that zooms and pans by changing its own scaleX, scaleY and translation rather than an
 * image matrix. Each touch event goes to a pinch detector and then to a gesture detector. Pinches
 * and double taps go through zoomTo, which clamps the scale to between 1 and 4; drags go through
 * moveTo, which clamps the offset; a confirmed single tap runs performClick, which calls the
 * listener's onConfirm.
 */
package com.quatavio.forhx.hxcsfw.CustomerView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放的大图：双指缩放、双击放大/还原、放大后拖动，单击时回调 onConfirm
 */
public class ZoomableImageView extends ImageView {

    private static final float MAX_SCALE = 4f;
    /**
     * Mirrors the last scaleX and scaleY applied; it never drops below 1, so the image never
     * shrinks below the view size.
     */
    private float scale = 1f;
    private ActionCallback imageTouchedListener;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public ZoomableImageView(Context context) {
        this(context, null);
    }

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomTo(scale * detector.getScaleFactor());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Toggles: any zoom above 1 resets to 1, otherwise the image zooms to 2.
                zoomTo(scale > 1f ? 1f : 2f);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scale > 1f) {
                    // Event distances are measured in the view's own scaled coordinates, so
                    // multiplying by scale turns them back into parent pixels for the translation.
                    moveTo(getTranslationX() - distanceX * scale, getTranslationY() - distanceY * scale);
                }
                return true;
            }
        });
    }

    public void setOnImageTouchedListener(ActionCallback imageTouchedListener) {
        this.imageTouchedListener = imageTouchedListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Returning true claims the whole gesture, so later move and up events keep arriving here.
        return true;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (imageTouchedListener != null) {
            imageTouchedListener.onConfirm();
        }
        return true;
    }

    private void zoomTo(float newScale) {
        // For example, a pinch factor of 1.5 at scale 3 asks for 4.5, which is clamped to 4.
        scale = Math.max(1f, Math.min(newScale, MAX_SCALE));
        setScaleX(scale);
        setScaleY(scale);
        // Clamping the current offset again matters on zoom-out, since a smaller scale allows a
        // smaller offset and the old one could leave a gap.
        moveTo(getTranslationX(), getTranslationY());
    }

    /**
     * 平移不超出放大后图片的边缘
     */
    private void moveTo(float x, float y) {
        // Scaling is about the view center, so the zoomed image overhangs by scale minus 1 times
        // the size, half on each side; for example, width 400 at scale 2 lets X move between -200
        // and 200, and at scale 1 the limit is 0.
        float maxX = (scale - 1f) * getWidth() / 2;
        float maxY = (scale - 1f) * getHeight() / 2;
        setTranslationX(Math.max(-maxX, Math.min(x, maxX)));
        setTranslationY(Math.max(-maxY, Math.min(y, maxY)));
    }
}
