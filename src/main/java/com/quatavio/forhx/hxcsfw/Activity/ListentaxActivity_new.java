/*
 * Shows one listening item chosen by the intent's "id": onCreate builds the views and then posts
 * message 2, which shows a loading dialog and posts the id to the detail endpoint. The response is
 * parsed into a TSModel, and message 7 then fills the text views, creates the share helper and
 * builds a MediaPlayer unless the page is paused. While a player exists, a Timer posts message 6
 * every 10 ms, so the handler moves the seek bar and elapsed label instead of the timer thread.
 * Leaving the page saves the playback position in SharedPrefs under the item id, and the next
 * prepare seeks back to it. onPause releases the player and onResume rebuilds it from the cached
 * model.
 */
package com.quatavio.forhx.hxcsfw.Activity;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quatavio.forhx.hxcsfw.CustomerView.PalyerHolderforListen;
import com.quatavio.forhx.hxcsfw.CustomerView.PlayerActivityforDetile;
import com.quatavio.forhx.hxcsfw.CustomerView.WeDroidAlignTextView;
import com.quatavio.forhx.hxcsfw.Model.DetailModel;
import com.quatavio.forhx.hxcsfw.Model.TSModel;
import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.config.HttpClient;
import com.quatavio.forhx.hxcsfw.config.ConfigMarker;
import com.quatavio.forhx.hxcsfw.searchmodel.DatabaseModel;
import com.quatavio.forhx.hxcsfw.tools.LoadingDialog;
import com.quatavio.forhx.hxcsfw.tools.ShareTools_new;
import com.quatavio.forhx.hxcsfw.tools.RefreshHandler;
import com.quatavio.forhx.hxcsfw.tools.ResponseHandler;
import com.quatavio.forhx.hxcsfw.tools.RequestParams;
import com.quatavio.forhx.hxcsfw.tools.SharedPrefs;

import java.io.IOException;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import qiu.niorgai.StatusBarCompat;

public class ListentaxActivity_new extends PlayerActivityforDetile implements View.OnClickListener {
    //标题栏左侧
    LinearLayout title_left;
    ImageView iv_left;
    //中间信息
    ImageView title_center_iv;
    TextView title_center_tv;
    //右上角
    LinearLayout title_right;
    ImageView iv_right;
    TextView tv_right;
    ImageView iv_ts_menu;
    //听税的时间信息
    TextView listentax_timecont;
    TextView listentax_timenow;
    //播放进度条
    SeekBar seekBar1;
    //播放按钮
    ImageView play;
    ImageView iv_ts_up;
    //播放器是否已准备好可以操作
    boolean ifFinish;
    //页面是否处于暂停状态
    boolean isPaused;

    //快进快退按钮
    ImageView iv_advance, iv_retreat;
    //听税音频名称
    TextView tv_ts_title, tv_detail_title;
    //听税音频信息
    TextView time;
    TextView day;
    TextView tv_click;
    //听税的填充内容
    WeDroidAlignTextView tv_detail_content;
    WeDroidAlignTextView tv_detail_content_all;
    //查看所有的
    RelativeLayout pull_all;
    TextView tv_see_all;
    ImageView tv_showup;
    //听税的需要加载的页面
    LinearLayout main_layout_content;
    LinearLayout main_layout_default;
    //播放器工具
    MediaPlayer mPlayer;
    // 记录是否全部显示
    Boolean flag = false;
    String title;

    //弹出框的组件
    private PopupWindow mPopupWindow;
    private LinearLayout ll_weixin;
    private LinearLayout ll_friendster;
    private LinearLayout ll_qqfriend;
    private LinearLayout ll_qqspace;
    private LinearLayout ll_cancel;
    TextView public_bottom_bar_sharetxt;

    PalyerHolderforListen viewholder;


    private static HttpClient client;

    private static ConfigMarker urlstr;


    DatabaseModel dbmodel;

    String id;
    ShareTools_new shareTools;
    private RelativeLayout rl_title;


    /**
     * Chooses, when message 7 arrives, between filling the content layout and showing the default
     * layout; both start hidden.
     */
    Boolean havepermis = true;
    DetailModel detailModel = new DetailModel();
    LoadingDialog loadingDialog;
    RefreshHandler myHandler;
    /**
     * Assigned on the HTTP callback thread in initDate and read afterwards on the handler through
     * message 7, by the share actions and by every save-position block, whose catch absorbs the
     * failure if it is still null.
     */
    TSModel tsModel;

    /**
     * A new Timer and task are created each time initplayer runs; every exit path cancels both and
     * clears mTimer.
     */
    Timer mTimer;
    TimerTask mTimerTask;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake for as long as this window is shown, so audio can play without
        // the screen locking.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.listentax_detailed);
        StatusBarCompat.setStatusBarColor(this, 0xFF4272FA);
        // Ready only once the player has prepared, whether or not playback continues.
        ifFinish = false;
        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        initActionbar();
        initview();
        initPopUpWindow();
        initListner();
        // initbottombar declares Exception, so it is wrapped to let onCreate finish and still send
        // the load message.
        try {
            initbottombar();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Must come after initview, because myHandler is only created inside initview through
        // inithandle; message 2 starts the loading dialog and the network request.
        myHandler.sendEmptyMessage(2);
    }

    public void initActionbar() {
        title_left = (LinearLayout) findViewById(R.id.title_left);
        iv_left = (ImageView) findViewById(R.id.iv_left);

        title_center_tv = (TextView) findViewById(R.id.title_center_tv);
        title_center_iv = (ImageView) findViewById(R.id.title_center_iv);


        title_right = (LinearLayout) findViewById(R.id.title_right);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        tv_right = (TextView) findViewById(R.id.tv_right);

        // With the right area hidden, the share popup cannot be opened from the title bar; its
        // click case is also gated on ifFinish.
        title_right.setVisibility(View.GONE);
        title_center_tv.setVisibility(View.VISIBLE);

        title_center_tv.setText("听税");


        title_left.setOnClickListener(this);
        title_right.setOnClickListener(this);
    }

    /**
     * Both content layouts stay hidden until message 7 decides which one to show. inithandle runs
     * last because the handler is constructed with loadingDialog, which is created at the top of
     * this method.
     */
    public void initview() {
        View rootview = getWindow().getDecorView();
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage("正在加载...");

        main_layout_content = (LinearLayout) findViewById(R.id.main_layout_content);
        main_layout_default = (LinearLayout) findViewById(R.id.main_layout_default);

        main_layout_content.setVisibility(View.GONE);
        main_layout_default.setVisibility(View.GONE);

        listentax_timecont = (TextView) findViewById(R.id.listentax_timecont);
        listentax_timenow = (TextView) findViewById(R.id.listentax_timenow);
        seekBar1 = (SeekBar) findViewById(R.id.seekBar1);
        play = (ImageView) findViewById(R.id.play);
        iv_ts_up = (ImageView) findViewById(R.id.iv_ts_up);
        iv_ts_menu = (ImageView) findViewById(R.id.iv_ts_menu);
        iv_advance = (ImageView) findViewById(R.id.iv_advance);
        iv_retreat = (ImageView) findViewById(R.id.iv_retreat);
        tv_ts_title = (TextView) findViewById(R.id.tv_ts_title);
        tv_detail_title = (TextView) findViewById(R.id.tv_detail_title);
        time = (TextView) findViewById(R.id.time);
        day = (TextView) findViewById(R.id.day);
        tv_click = (TextView) findViewById(R.id.tv_click);
        tv_detail_content = (WeDroidAlignTextView) findViewById(R.id.tv_detail_content);
        tv_detail_content_all = (WeDroidAlignTextView) findViewById(R.id.tv_detail_content_all);
        // Starts in the collapsed state that matches flag being false.
        tv_detail_content.setVisibility(View.VISIBLE);
        tv_detail_content_all.setVisibility(View.GONE);
        pull_all = (RelativeLayout) findViewById(R.id.pull_all);
        tv_see_all = (TextView) findViewById(R.id.tv_see_all);
        tv_showup = (ImageView) findViewById(R.id.tv_showup);
        try {
            inithandle();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Takes the holder from the base class, sets its share label and registers a click listener
     * whose switch has no cases, so bottom bar clicks take no action in this class.
     */
    public void initbottombar() throws Exception {
        viewholder = getViewHolder();
        viewholder.setpublic_bottom_bar_sharetxt("分享");
        viewholder.setButtonListener(new PalyerHolderforListen.ButtonClickListener() {
            @Override
            public void onButtonClick(View view, int position) {
                switch (position) {

                }
            }
        });
    }


    /**
     * Sends the item id as request parameters. Both callbacks run on the HTTP client's thread, so
     * they only set fields and post messages; all view changes happen in the handler.
     */
    public void initDate(String id) throws Exception {
        Map<String, Object> param = RequestParams.detailParams(this, id);
        // This local shadows the static urlstr field, which is passed only to the handler's
        // constructor.
        String urlstr = "http://mobile.taxservice.example:18082/api/listen/tsDetail";
        client.getInstance(this).post(urlstr, param, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Code 52 is not among this subclass's cases, so its handling is left to
                // RefreshHandler's own handleMessage.
                Message msg = new Message();
                msg.what = 52;
                myHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The helper receives the handler as well as the response; the body is parsed only
                // when it did not come back as the string "false".
                String backString = ResponseHandler.handleResponseLenient(response, myHandler);
                if (backString != "false") {
                    Gson gson = new Gson();
                    tsModel = gson.fromJson(backString, new TypeToken<TSModel>() {
                    }.getType());
                    // The model is assigned before message 7 is posted, so the handler always sees
                    // the parsed item.
                    myHandler.sendEmptyMessage(7);
                }
            }
        });

    }

    /**
     * Builds the message loop the rest of the page relies on. super.handleMessage runs first for
     * every code, then this switch handles 2 (start loading), 7 (model ready), 6 (timer tick) and
     * 20 (close the page).
     */
    public void inithandle() throws Exception {
        myHandler = new RefreshHandler(this, client, urlstr, loadingDialog) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 2:
                        ListentaxActivity_new.this.loadingDialog.show();
                        try {
                            initDate(ListentaxActivity_new.this.id);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 7:
                        ListentaxActivity_new.this.loadingDialog.dismiss();
                        // havepermis decides whether the detail content or the default layout is
                        // shown; share setup and player creation below run in either case.
                        if (!havepermis) {
                            main_layout_content.setVisibility(View.GONE);
                            main_layout_default.setVisibility(View.VISIBLE);
                        } else {
                            main_layout_content.setVisibility(View.VISIBLE);
                            main_layout_default.setVisibility(View.GONE);
                            //设置听税信息
                            tv_ts_title.setText(tsModel.getTitle());
                            tv_detail_title.setText(tsModel.getTitle());
                            day.setText(tsModel.getCjsj());
                            tv_click.setText(tsModel.getPlayTimes() + "次播放");
                            tv_detail_content.setText(Html.fromHtml(tsModel.getContent()));
                            tv_detail_content_all.setText(Html.fromHtml(tsModel.getContent()));
                        }
                        //分享
                        shareTools = new ShareTools_new(ListentaxActivity_new.this, tsModel);
                        try {
                            // Builds the player only when the page is in the foreground and none
                            // exists; if the response arrives while paused, onResume builds it
                            // later because tsModel is already set.
                            if (!isPaused && mPlayer == null) {
                                initplayer();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 6:
                        try {
                            // The catch covers ticks queued before onPause cleared mPlayer, when
                            // getCurrentPosition would be called on null or on a released player.
                            seekBar1.setProgress(mPlayer.getCurrentPosition());
                            String time = convert(mPlayer.getCurrentPosition());
                            listentax_timenow.setText(time);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 20:
                        ListentaxActivity_new.this.finish();
                        break;
                }
            }
        };


    }

    /**
     * Creates a fresh player for the current model on every call. prepareAsync returns at once, so
     * the play button shows a rotating loading icon until onPrepared replaces it, sets the real
     * duration and unlocks the controls.
     */
    private void initplayer() throws Exception {
        mPlayer = new MediaPlayer();
        try {
            // Backslashes in the audio path are turned into forward slashes, so "a\b.mp3" becomes
            // "a/b.mp3".
            mPlayer.setDataSource(tsModel.getAudio_src().replace("\\", "/"));
            mPlayer.prepareAsync();
            seekBar1.setMax(mPlayer.getDuration());
            play.setImageResource(R.mipmap.listen_loding);
            Animation rotaAnimation = AnimationUtils.loadAnimation(ListentaxActivity_new.this, R.anim.rotate);
            play.startAnimation(rotaAnimation);
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer arg0) {
                    //音频总时长
                    listentax_timecont.setText(convert(mPlayer.getDuration()));
                    play.setImageResource(R.mipmap.play);
                    play.clearAnimation();
                    seekBar1.setMax(mPlayer.getDuration());
                    time.setText(convert(mPlayer.getDuration()));
                    //继续上次的播放位置
                    if ("true".equals((String) SharedPrefs.get(ListentaxActivity_new.this, "continue", "true"))) {
                        mPlayer.seekTo((int) SharedPrefs.get(ListentaxActivity_new.this, "" + tsModel.getId(), 0));
                    }
                    // Set last, after any resume seek has been requested, so the buttons act only
                    // on a prepared player.
                    ifFinish = true;
                }
            });

        } catch (IOException e) {
            e.printStackTrace();


        }

        // The seek bar works in milliseconds because its max is the duration. The fromUser check
        // keeps the timer's own setProgress calls from seeking the player back to where it already
        // is.
        seekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar arg0) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {
            }

            @Override
            public void onProgressChanged(SeekBar SeekBar, int progress,
                                          boolean fromUser) {
                if (fromUser) {
                    mPlayer.seekTo(SeekBar.getProgress());

                }

            }
        });
        // The timer starts before preparation finishes, so message 6 ticks also run while the
        // player is still loading.
        starttimer();
    }

    public void initListner() {
        play.setOnClickListener(this);
        iv_ts_up.setOnClickListener(this);
        iv_ts_menu.setOnClickListener(this);
        tv_see_all.setOnClickListener(this);
        iv_advance.setOnClickListener(this);
        iv_retreat.setOnClickListener(this);
        pull_all.setOnClickListener(this);
    }

    /**
     * Dims the whole activity window: 0.5 while the share popup is open and 1 to restore it.
     */
    public void backgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * One listener serves the title bar, player controls, the expand toggle and the share popup
     * rows; the share text is read from resources on every click, even when it is not used.
     */
    @Override
    public void onClick(View v) {
        String content = getString(R.string.shareMsg);
        switch (v.getId()) {
            //弹出框的点击事件
            case R.id.ll_weixin:
                mPopupWindow.dismiss();
                backgroundAlpha(1f);
                shareTools.shareTsToWechat(content, tsModel);
                break;
            case R.id.ll_friendster:
                mPopupWindow.dismiss();
                backgroundAlpha(1f);
                shareTools.shareTsToMoments(content, tsModel);
                break;
            case R.id.ll_qqfriend:
                mPopupWindow.dismiss();
                backgroundAlpha(1f);
                shareTools.shareTsToQq(content, tsModel);
                break;
            case R.id.ll_qqspace:
                mPopupWindow.dismiss();
                backgroundAlpha(1f);
                shareTools.shareTsToQzone(content, tsModel);
                break;
            case R.id.ll_cancel:
                mPopupWindow.dismiss();
                backgroundAlpha(1f);
                break;
            // Only finishes; the position is saved and the player released by onPause, which runs
            // while the activity closes.
            case R.id.iv_ts_menu:
                finish();

                break;
            case R.id.play:
                if (ifFinish) {
                    try {
                        if (mPlayer.isPlaying()) {
                            mPlayer.pause();
                            // The icon shows the action the next tap will perform: play while
                            // paused, pause while playing.
                            play.setImageResource(R.mipmap.play);
                        } else {
                            mPlayer.start();
                            play.setImageResource(R.mipmap.pause);
                        }

                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.iv_advance:
                if (ifFinish) {
                    if (mPlayer.isPlaying()) {
                        // Truncates to whole seconds and adds 5. At 12,700 ms: 12 becomes 17, so
                        // it seeks to 17,000 ms; with a duration of 16,500 ms, 17,000 is not below
                        // it, so it seeks to 16,500. Works only while playing.
                        int pos = mPlayer.getCurrentPosition() / 1000;
                        //5s
                        pos += 5;
                        if (pos * 1000 >= mPlayer.getDuration()) {
                            pos = mPlayer.getDuration();
                        } else {
                            pos = pos * 1000;
                        }
                        mPlayer.seekTo(pos);
                    }
                }

                break;
            case R.id.iv_retreat:
                if (ifFinish) {
                    if (mPlayer.isPlaying()) {
                        // Truncates to whole seconds and subtracts 5, clamped at 0. At 12,700 ms
                        // it seeks to 7,000 ms; at 3,400 ms, 3 becomes -2, so it seeks to 0.
                        int pos = mPlayer.getCurrentPosition() / 1000;
                        // 5s
                        pos -= 5;
                        if (pos >= 0) {
                            pos = pos * 1000;
                        } else {
                            pos = 0;
                        }
                        mPlayer.seekTo(pos);
                    }
                }

                break;
            case R.id.pull_all:
                if (flag) {
                    flag = false;
                    tv_see_all.setText("查看全文");
                    tv_showup.setImageResource(R.mipmap.pulldown);
                    tv_detail_content.setVisibility(View.VISIBLE);
                    tv_detail_content_all.setVisibility(View.GONE);

                } else {
                    flag = true;
                    tv_see_all.setText("收缩全文");
                    tv_showup.setImageResource(R.mipmap.pullup);
                    tv_detail_content.setVisibility(View.GONE);
                    tv_detail_content_all.setVisibility(View.VISIBLE);
                }
                break;
            //标题栏的点击事件
            case R.id.title_left:
                try {
                    // A position of 0, or one exactly equal to the duration, is not written, so
                    // any value saved earlier stays in place. Any exception, such as a null
                    // player, skips the rest of the cleanup but not finish.
                    if (mPlayer.getCurrentPosition() != 0 && mPlayer.getCurrentPosition() != mPlayer.getDuration()) {
                        SharedPrefs.put(this, "" + tsModel.getId(), mPlayer.getCurrentPosition());
                    }
                    mPlayer.stop();
                    mPlayer.release();
                    mTimerTask.cancel();
                    mTimer.cancel();
                    mTimer = null;

                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish();

                break;
            // Opens the share popup at the bottom only once the player is prepared, and dims the
            // window behind it.
            case R.id.title_right:
                if (ifFinish) {
                    mPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                    backgroundAlpha(0.5f);
                }
                break;

        }

    }

    /**
     * Builds the share popup once. It is focusable and has a background, so touches outside it
     * close it. Because the dismiss listener restores alpha, the window brightens again whether
     * the popup is closed by a row, by cancel or by an outside touch.
     */
    public void initPopUpWindow() {
        View view = getLayoutInflater().inflate(R.layout.layout_share, null);
        mPopupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        //点击外部隐藏
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        //窗口消失时还原背景
        mPopupWindow.setOnDismissListener(new BackgroundResetListener());
        ll_weixin = (LinearLayout) view.findViewById(R.id.ll_weixin);
        ll_friendster = (LinearLayout) view.findViewById(R.id.ll_friendster);
        ll_qqfriend = (LinearLayout) view.findViewById(R.id.ll_qqfriend);
        ll_qqspace = (LinearLayout) view.findViewById(R.id.ll_qqspace);
        ll_cancel = (LinearLayout) view.findViewById(R.id.ll_cancel);

        ll_weixin.setOnClickListener(this);
        ll_friendster.setOnClickListener(this);
        ll_qqfriend.setOnClickListener(this);
        ll_qqspace.setOnClickListener(this);
        ll_cancel.setOnClickListener(this);
    }


    /**
     * Pauses playback and resets the icon when state is saved; the null and ifFinish checks make
     * sure isPlaying is only called on a prepared player.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mPlayer != null && ifFinish && mPlayer.isPlaying()) {
            mPlayer.pause();
            play.setImageResource(R.mipmap.play);
        }
    }


    /**
     * Back is handled here instead of in the default handling: it saves the position, releases the
     * player, stops the timer, finishes and returns false. Every other key goes to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        if (keyCode == event.KEYCODE_BACK) {
            try {
                if (mPlayer.getCurrentPosition() != 0 && mPlayer.getCurrentPosition() != mPlayer.getDuration()) {
                    SharedPrefs.put(this, "" + tsModel.getId(), mPlayer.getCurrentPosition());
                }
                mPlayer.stop();
                mPlayer.release();
                mTimerTask.cancel();
                mTimer.cancel();
                mTimer = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.finish();
            result = false;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * On the first resume tsModel is still null, so message 7 builds the player. Later resumes
     * rebuild it here, because onPause released it and set mPlayer to null.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;
        if (tsModel != null && mPlayer == null) {
            try {
                initplayer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike the other exit paths, this one clears mPlayer and ifFinish, so onResume and message 7
     * know to rebuild the player and the controls stay locked until the next prepare. If no player
     * exists yet, the first call throws, the catch absorbs it and nothing is saved.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
        try {
            if (mPlayer.getCurrentPosition() != 0 && mPlayer.getCurrentPosition() != mPlayer.getDuration()) {
                SharedPrefs.put(this, "" + tsModel.getId(), mPlayer.getCurrentPosition());

            }
            mPlayer.stop();
            mTimerTask.cancel();
            mPlayer.release();
            mPlayer = null;
            ifFinish = false;
            mTimer.cancel();
            mTimer = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Repeats the save and release. When onPause has already cleared mPlayer, the first call
     * throws and the catch skips the rest.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (mPlayer.getCurrentPosition() != 0 && mPlayer.getCurrentPosition() != mPlayer.getDuration()) {
                SharedPrefs.put(this, "" + tsModel.getId(), mPlayer.getCurrentPosition());
            }
            mPlayer.stop();
            mPlayer.release();
            mTimerTask.cancel();
            mTimer.cancel();
            mTimer = null;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保证窗口消失后背景还原
     */
    class BackgroundResetListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    /**
     * Turns milliseconds into m:ss, dropping partial seconds and never switching to hours. For
     * example, 65,400 ms gives 65 s, which prints as "1:05", and 3,725,000 ms prints as "62:05".
     */
    private String convert(int total) {
        String time;
        int newtotal = total / 1000;
        int minutes = newtotal / 60;
        int seconds = newtotal % 60;
        if (seconds < 10) {
            time = minutes + ":" + "0" + seconds;
        } else {
            time = minutes + ":" + seconds;
        }
        return time;
    }


    /**
     * The task runs on the Timer's own thread, so it only posts message 6 and leaves all view
     * updates to the handler. The first run is immediate and later runs are 10 ms apart.
     */
    public void starttimer() {
        mTimer = new Timer();
        //每10毫秒刷新一次播放进度
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                try {
                    myHandler.sendEmptyMessage(6);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        };
        mTimer.schedule(mTimerTask, 0, 10);
    }
}
