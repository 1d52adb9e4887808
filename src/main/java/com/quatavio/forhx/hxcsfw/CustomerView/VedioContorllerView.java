/*
 * A video playback overlay inflated from mediacontoler: a title strip, a play button, a seek bar
 * with current and total time labels, a fullscreen button, a background image and a loading
 * indicator. The host drives it by calling setMax and then setProgress as playback moves, plus
 * setplaystat and the loading and background setters. convert formats those values as minutes and
 * seconds, reading them as milliseconds. User actions go out through four listener interfaces,
 * each skipped while unset. setVisibil toggles the control bar and schedules it to hide itself
 * five seconds after each show.
 */
package com.quatavio.forhx.hxcsfw.CustomerView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.config.AppConfig;

public class VedioContorllerView extends LinearLayout implements View.OnClickListener {
    /**
     * mediacontor_rala is the bar that setVisibil and hideControllerRunnable show and hide.
     */
    LinearLayout mediacontor_rala, mediacontor_titallinner;
    TextView mediacontor_tital, mediacontor_nowtime, mediacontor_alltime;
    LinearLayout mediacontor_quanpin_linner;
    private ProgressListener mprogressChanged = null;
    private PlayClickListener playButtonClick = null;
    private FullscreenClickListener quanpinClick = null;
    private BackClickListener backClick = null;
    SeekBar mediacontor_seekbar;
    ImageView mediacontor_play, mediacontor_quanpin_img;
    SimpleDraweeView sdv_mask_bg, iv_loading;
    Context context;
    private RelativeLayout rl_loading;
    /**
     * A single shared instance, so removeCallbacks in setVisibil can cancel a pending hide.
     * INVISIBLE keeps the bar's layout space.
     */
    private final Runnable hideControllerRunnable = new Runnable() {
        @Override
        public void run() {
            mediacontor_rala.setVisibility(INVISIBLE);

        }
    };


    public VedioContorllerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflated without a parent. initview binds the children before addView attaches them.
        View view = LayoutInflater.from(context).inflate(R.layout.mediacontoler, null);
        // 网络加载图
        initview(view);
        addView(view);
    }

    private void initview(View view) {
        mediacontor_rala = (LinearLayout) view.findViewById(R.id.mediacontor_rala);
        mediacontor_tital = (TextView) view.findViewById(R.id.mediacontor_tital);
        mediacontor_nowtime = (TextView) view.findViewById(R.id.mediacontor_nowtime);
        mediacontor_alltime = (TextView) view.findViewById(R.id.mediacontor_alltime);
        sdv_mask_bg = (SimpleDraweeView) view.findViewById(R.id.sdv_mask_bg);
        mediacontor_play = (ImageView) view.findViewById(R.id.mediacontor_play);
        mediacontor_play.setOnClickListener(this);
        mediacontor_seekbar = (SeekBar) view.findViewById(R.id.mediacontor_seekbar);
        mediacontor_quanpin_img = (ImageView) view.findViewById(R.id.mediacontor_quanpin_img);
        mediacontor_titallinner = (LinearLayout) view.findViewById(R.id.mediacontor_titallinner);
        // A tap anywhere on the title strip is reported as a back action.
        mediacontor_titallinner.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backClick != null)
                    backClick.onBackClick(v);
            }
        });
        mediacontor_quanpin_linner = (LinearLayout) view.findViewById(R.id.mediacontor_quanpin_linner);
        // The listener receives the fullscreen image, not the tapped container.
        mediacontor_quanpin_linner.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (quanpinClick != null)
                    quanpinClick.onFullscreenClick(mediacontor_quanpin_img);
            }
        });
        rl_loading = (RelativeLayout) view.findViewById(R.id.rl_loading);
        iv_loading = (SimpleDraweeView) view.findViewById(R.id.iv_loading);
        // The loading view plays the animated placeholder from AppConfig.placeholderUri as soon as
        // it loads.
        AbstractDraweeController ctr = Fresco.newDraweeControllerBuilder()
                .setUri(AppConfig.placeholderUri)//设置uri
                .setAutoPlayAnimations(true)
                .build();
        iv_loading.setController(ctr);
    }

    /**
     * Shows and hides only the loading layer. The other controls keep their state.
     */
    public void setLoadingShow() {

        rl_loading.setVisibility(View.VISIBLE);
    }

    public void setLoadingDissmiss() {
        rl_loading.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Only the play button uses this listener. The title strip and fullscreen container have
        // their own listeners.
        switch (view.getId()) {
            case R.id.mediacontor_play:
                if (playButtonClick != null) {
                    playButtonClick.onPlayClick(mediacontor_play);
                }
                break;
            default:
                break;

        }

    }

    /**
     * Sets the range, writes the total time and registers the seek listener. Until the first call,
     * drags are not reported, and each call replaces the listener. Example: setMax(125000) shows
     * 2:05.
     */
    public void setMax(int MaxNum) {
        mediacontor_seekbar.setMax(MaxNum);

        String s = convert(MaxNum);
        mediacontor_alltime.setText(s);
        mediacontor_seekbar
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Only user drags are passed on. setProgress moves the bar with fromUser
                        // false, so host updates do not echo back.
                        if (fromUser) {
                            if (mprogressChanged != null) {
                                mprogressChanged.onProgress(seekBar.getProgress());
                            }
                        }

                    }
                });
    }

    // 实时改变进度
    public void setProgress(int Process) {
        // Example: setProgress(65432) moves the thumb to 65432 and shows 1:05.
        mediacontor_seekbar.setProgress(Process);
        String s = convert(Process);
        mediacontor_nowtime.setText(s);
    }

    //标题
    public void setTital(String tital) {
        mediacontor_tital.setText(tital);
    }

    //设置背景图片
    public void setImageBg(String bgurl) {
        // Fresco loads the image from the given URI string.
        sdv_mask_bg.setImageURI(bgurl);
    }

    //设置背景消失
    public void setImageBgDismiss() {
        // GONE removes the image from the layout, and nothing in this class shows it again.
        sdv_mask_bg.setVisibility(GONE);
    }

    // 切换控制栏显示，显示后5秒自动隐藏
    public void setVisibil() {
        // Hiding by tap leaves any pending hide posted. When that hide fires, it only sets
        // INVISIBLE again.
        if (mediacontor_rala.getVisibility() == VISIBLE) {
            mediacontor_rala.setVisibility(INVISIBLE);
        } else {
            mediacontor_rala.setVisibility(VISIBLE);
            // Every show posts its own hide. Hides posted by earlier shows are removed first.
            mediacontor_rala.removeCallbacks(hideControllerRunnable);
            // The bar hides 5000 ms after this show.
            mediacontor_rala.postDelayed(hideControllerRunnable, 5000);
        }
    }

    /**
     * true shows the media_puse icon, and false shows the media_play icon.
     */
    public void setplaystat(boolean isplay) {
        if (isplay) {
            mediacontor_play.setImageResource(R.mipmap.media_puse);

        } else {
            mediacontor_play.setImageResource(R.mipmap.media_play);

        }
    }

    /**
     * Uses truncating division. For 65432, that gives 65 s, which is minute 1 and second 5, padded
     * to 1:05. Minutes are not wrapped into hours, so 3725000 gives 62:05.
     */
    private String convert(int Time) {
        int second = Time / 1000;
        int minute = second / 60;
        second = second % 60;
        String se;
        if (second < 10) {
            se = "0" + second;
        } else {
            se = second + "";
        }
        return minute + ":" + se;
    }

    /**
     * Each setter replaces the previous listener. Passing null turns it off.
     */
    public void setOnProgressChanged(ProgressListener ProgressListener) {
        mprogressChanged = ProgressListener;
    }

    public void setOnPlayButtonClick(PlayClickListener ProgressListener) {
        playButtonClick = ProgressListener;
    }
    public void setonQuanpinButtonClick(FullscreenClickListener ProgressListener) {
        quanpinClick = ProgressListener;
    }
    public void setonBackButtonClick(BackClickListener ProgressListener) {
        backClick = ProgressListener;
    }


    /**
     * progress is on the seek bar's scale, the same units passed to setMax.
     */
    public interface ProgressListener {
        void onProgress(int progress);
    }

    public interface PlayClickListener {
        void onPlayClick(View Button);
    }

    public interface FullscreenClickListener {
        void onFullscreenClick(ImageView Button);
    }
    public interface BackClickListener {
        void onBackClick(View Button);
    }

    /**
     * false uses GONE, which also removes the title strip's back tap target.
     */
    public void settitalvissibl(boolean ishow) {
        if (ishow) {
            mediacontor_titallinner.setVisibility(VISIBLE);
        } else {
            mediacontor_titallinner.setVisibility(GONE);
        }
    }

}
