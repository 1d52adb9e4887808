/*
 * ViewFlipper that turns a list of KcygModel titles into one single-line text view each and slides
 * them upward in turn, changing every three seconds. setTextArrays rebuilds the children from
 * scratch on each call. Each child's click listener passes that child's index in the list to the
 * listener set through setOnTextViewClickLisener.
 */
package com.quatavio.forhx.hxcsfw.CustomerView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.quatavio.forhx.hxcsfw.Model.KcygModel;

import java.util.List;

/**
 * 课程预告跑马灯：标题逐条向上滚动，点击回调当前条目的位置
 */
public class MarqueeTextView extends ViewFlipper {

    private static final int FLIP_INTERVAL = 3000;
    private OnTextClickListener onTextClickListener;

    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(FLIP_INTERVAL);
        // The incoming line starts one view height below and slides up to rest, while the outgoing
        // line moves from rest to one height above, both over 500 ms, so together they look like a
        // single upward scroll.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }

    public void setTextArrays(List<KcygModel> textArrays) {
        // Stopping and clearing first means a second call replaces the old titles rather than
        // adding to them.
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < textArrays.size(); i++) {
            // Each click listener captures its own final copy of i, so every line reports its own
            // index.
            final int position = i;
            TextView textView = new TextView(getContext());
            textView.setText(textArrays.get(i).getTitle());
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextColor(0xFF333333);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is read at tap time, so a listener set after setTextArrays still
                    // receives clicks.
                    if (onTextClickListener != null) {
                        onTextClickListener.onTextClick(v, position);
                    }
                }
            });
            addView(textView);
        }
        // With one title or none there is nothing to rotate to, so flipping starts only for two or
        // more titles.
        if (textArrays.size() > 1) {
            startFlipping();
        }
    }

    public void setOnTextViewClickLisener(OnTextClickListener onTextClickListener) {
        this.onTextClickListener = onTextClickListener;
    }

    public interface OnTextClickListener {
        void onTextClick(View v, int position);
    }
}
