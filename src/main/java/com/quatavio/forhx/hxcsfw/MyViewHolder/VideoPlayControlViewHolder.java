/*
 * Binds a VideoView to a custom controller overlay and a permission mask for one course, and
 * decides whether the full video may play. setdate stores the course detail, fills the mask and
 * controller, and points the player at the video URL; setContorller then waits for the player's
 * prepared callback before wiring the play button, completion, seeking and a repeating progress
 * timer. Each play press goes through isHavePlayJurisdiction, which reads the course's payment
 * state and free flag and posts handler messages for a login dialog or toasts when it refuses; an
 * allowed start also posts a record request. The timer thread and the network callback reach the
 * UI only through myHandler, and an attach-state listener restarts or cancels the timer as the
 * player enters or leaves the window.
 */
package com.quatavio.forhx.hxcsfw.MyViewHolder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quatavio.forhx.hxcsfw.Activity.LoginActivity;
import com.quatavio.forhx.hxcsfw.Activity.VideoPlayActivity;
import com.quatavio.forhx.hxcsfw.CustomerView.JurisdictionMaskView;
import com.quatavio.forhx.hxcsfw.CustomerView.VedioContorllerView;
import com.quatavio.forhx.hxcsfw.Model.KechengDetilModel;
import com.quatavio.forhx.hxcsfw.Model.ResultModel;
import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.config.ConfigMarker;
import com.quatavio.forhx.hxcsfw.config.HttpClient;
import com.quatavio.forhx.hxcsfw.tools.ResponseHandler;
import com.quatavio.forhx.hxcsfw.tools.SharedPrefs;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Clicks on the controller overlay itself come back to onClick here; the play button, seek bar and
 * completion use their own listeners installed in setContorller.
 */
public class VideoPlayControlViewHolder implements View.OnClickListener{
    VideoView playview;
    Context context;
    VedioContorllerView videoplay_Contorview;
    JurisdictionMaskView videoplay_MaskView;
    VideoPlayActivity activity;
    /**
     * Fields are assigned before initiew runs, because the attach listener it installs reads the
     * timer and handler; client and urlstr are static, so each new instance replaces the values
     * every other instance sees.
     */
    public VideoPlayControlViewHolder(Context context, VideoPlayActivity activity, VideoView playview, JurisdictionMaskView maskview, VedioContorllerView contorllerView, HttpClient client, ConfigMarker urlstr) {
        this.context=context;
        this.playview = playview;
        this.videoplay_Contorview=contorllerView;
        this.videoplay_MaskView=maskview;
        this.client=client;
        this.urlstr=urlstr;
        this.activity=activity;
        initiew();
    }
    /**
     * Attaches a platform MediaController and ties the progress timer to whether the player view
     * is attached to a window.
     */
    private void initiew() {
        MediaController mc=new MediaController(context);
        playview.setMediaController(mc);
        playview.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                // mTimer stays null until starttimer first runs inside onPrepared, so re-attaching
                // a player that was never prepared starts no polling.
                if (mTimer!=null){
                    starttimer();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                if (mTimer!=null){
                    mTimer.cancel();
                }
                // Clearing queued progress messages stops any already-posted message 1 from
                // updating the controller after detach, even though cancel stops new ticks.
                myHandler.removeMessages(1);
            }
        });
    }
    /**
     * Assigned in setdate before setContorller installs any listener, so the play handler always
     * has a course to check.
     */
    KechengDetilModel courseDetail;
    /**
     * Loads the full video URL at once; whether it may play is checked only when the play button
     * is pressed. A non-empty free URL also shows an audition button that swaps in the free clip and
     * plays it.
     */
    public void setdate(final KechengDetilModel courseDetail) {
        this.courseDetail=courseDetail;
        videoplay_MaskView.setMaskViewVisibale();
        videoplay_MaskView.setKCDetail(courseDetail);
        videoplay_Contorview.setTital(courseDetail.getTitle());
        videoplay_Contorview.setImageBg(courseDetail.getImgsrc());
        // A null or empty free URL hides the audition button; only a non-empty one shows it and
        // installs the listener.
        if (courseDetail.getFreeurl()!=null && !courseDetail.getFreeurl().equals("")){
            videoplay_MaskView.setAuditionVisibal(View.VISIBLE);
            videoplay_MaskView.setOnAuditionClicklisener(new JurisdictionMaskView.OnAuditionClickListener() {
                @Override
                public void onAuditionClick(View view) {
                    // The audition path replaces the current URI with the free clip and starts it
                    // right away without calling isHavePlayJurisdiction, then runs setContorller
                    // again so the listeners are re-registered for the new source.
                    Uri uri=Uri.parse(courseDetail.getFreeurl());
                    playview.setVideoURI(uri);
                    playview.start();
                    videoplay_Contorview.setLoadingShow();
                    videoplay_MaskView.setVisibility(View.GONE);
                    setContorller();
                }
            });
        }else {
            videoplay_MaskView.setAuditionVisibal(View.GONE);
        }
        // The full URL is set without start, so nothing plays until the play button is pressed;
        // the mask is hidden here and only comes back on a refused play request or on completion.
        Uri uri=Uri.parse(courseDetail.getVideourl());
        playview.setVideoURI(uri);
        videoplay_Contorview.setLoadingShow();
        videoplay_MaskView.setVisibility(View.GONE);
        setContorller();
    }
    /**
     * Only the overlay click is set at once; every other control is installed inside onPrepared,
     * so play, seek and completion respond only after the current URI is prepared, and each later
     * preparation replaces them.
     */
    private void setContorller(){
        videoplay_Contorview.setOnClickListener(this);
        playview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                //隐藏缓冲设置
                videoplay_Contorview.setLoadingDissmiss();
                //控制器设置最大值和播放暂停按钮事件
                videoplay_Contorview.setMax(playview.getDuration());
                // The permission check runs on every press, and only the start branch calls
                // recordLesson, so each resume from pause posts another record request while
                // pausing posts none.
                videoplay_Contorview.setOnPlayButtonClick(new VedioContorllerView.PlayClickListener() {
                    @Override
                    public void onPlayClick(View view) {
                        if (isHavePlayJurisdiction(courseDetail)){
                            if (playview.isPlaying()){
                                playview.pause();
                            }else {
                                playview.start();
                                videoplay_Contorview.setImageBgDismiss();
                                recordLesson();
                            }
                        }else {
                            // Refused: bring back the permission mask with its buy and audition buttons.
                            videoplay_MaskView.setVisibility(View.VISIBLE);
                        }
                        // Reading isPlaying after start or pause makes the button reflect the
                        // result; after a refusal it shows the stopped state.
                        videoplay_Contorview.setplaystat(playview.isPlaying());
                    }
                });
                //播放完成判断
                playview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        // Showing the mask at completion puts the buy and audition buttons back
                        // over the finished video.
                        videoplay_MaskView.setVisibility(View.VISIBLE);
                        videoplay_Contorview.setplaystat(playview.isPlaying());
                    }
                });
                videoplay_Contorview.setOnProgressChanged(new VedioContorllerView.ProgressListener() {
                    @Override
                    public void onProgress(int progress) {
                        // The seek bar's maximum is the duration in milliseconds, so progress is a
                        // millisecond position passed straight to seekTo.
                        playview.seekTo(progress);
                    }
                });
                // starttimer cancels any earlier timer first, so repeated preparations leave a
                // single timer running.
                starttimer();
            }
        });
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Only the overlay's own id is handled; clicks from any other view are ignored.
            case R.id.videoplay_Contorview:
                videoplay_Contorview.setVisibil();
                break;
        }
    }
    private static HttpClient client;
    private static ConfigMarker urlstr;

    /**
     * Builds two maps, request options with mode and service and body parameters with the course
     * id and the username read from the "nsrsbh" preference (empty string if absent), and posts
     * them asynchronously; a parsed reply is stored in resultModel.
     */
    public void recordLesson(){
        Map<String, Object> requestopt=new HashMap<>();
        Map<String, Object> reqestparams=new HashMap<>();
        reqestparams.put("revert","record");
        reqestparams.put("id",courseDetail.getId());
        reqestparams.put("username", (String)SharedPrefs.get(context,"nsrsbh",""));
        requestopt.put("mode","native");
        requestopt.put("service","train");
        client.getInstance(context).postWithContent("http://www.hotline.example/zstapp",requestopt,reqestparams,new Callback(){

            @Override
            public void onFailure(Call call, IOException e) {
                // The failure is posted to myHandler rather than touching views here, because
                // OkHttp runs this callback on a background thread.
                Message msg=new Message();
                msg.what=52;
                myHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String content=ResponseHandler.handleResponse(response,myHandler);
                if (content!="false") {
                    resultModel=new Gson().fromJson(content,new TypeToken<ResultModel>(){}.getType());
                }
            }
        });
    }
    /**
     * Created at field initialisation, so it is bound to the looper of the thread that constructs
     * the holder; message 1 updates progress, 2 opens the login dialog, 3 toasts an order error
     * asking the user to contact service staff, and 4 toasts that the course has not been bought.
     */
    Handler myHandler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1://用于更新播放进度
                    videoplay_Contorview.setProgress(playview.getCurrentPosition());
                    break;
                case 2:
                    createDialog();
                    break;
                case 3:
                    Toast.makeText(context,"当前订单出错，请联系服务人员",Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    Toast.makeText(context,"您未购买该课程。",Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
    ResultModel resultModel;
    Timer mTimer;
    TimerTask  mTimerTask;
    /**
     * With no delay and a 10 ms period the task posts message 1 about 100 times a second, each one
     * copying the current position to the controller.
     */
    public void starttimer(){
        if (mTimer!=null){
            mTimer.cancel();
        }
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                try {
                    myHandler.sendEmptyMessage(1);
                }catch (IllegalStateException e){
                    e.printStackTrace();
                }
            }
        };
        mTimer.schedule(mTimerTask,0,10);
    }
    /**
     * Returns true for payments "gjhy" or "paid", or whenever isfree is "Y"; for "nologin",
     * "paiderror" or "nopay" with isfree "N" it returns false and posts message 2, 3 or 4, and any
     * other or null state with isfree "N" returns false silently. Example: "nopay" with isfree "Y"
     * posts nothing and returns true.
     */
    private boolean isHavePlayJurisdiction(KechengDetilModel courseDetail1) {
        boolean shouldAudition=false;
        String paystate=courseDetail1.getPayments();
        if ("nologin".equals(paystate)){
            if ("N".equals(courseDetail1.getIsfree())){
                myHandler.sendEmptyMessage(2);
            }
        }else if ("paiderror".equals(paystate)){
            if ("N".equals(courseDetail1.getIsfree())){
                myHandler.sendEmptyMessage(3);
            }
        }else if ("nopay".equals(paystate)){
            if ("N".equals(courseDetail1.getIsfree())){
                myHandler.sendEmptyMessage(4);
            }
        }else if ("gjhy".equals(paystate)){
            shouldAudition=true;
        }else if ("paid".equals(paystate)){
            shouldAudition=true;
        }
        // Checked last so a free course plays whatever the payment state, and the refusal messages
        // above were only posted when isfree is "N".
        if ("Y".equals(courseDetail1.getIsfree())){
            //如果是免费教程任何情况下都应该可以观看
            shouldAudition=true;
        }
        return shouldAudition;
    }
    /**
     * Confirming sets activity.isfrist before starting LoginActivity from the stored context;
     * cancelling only closes the dialog.
     */
    public void createDialog() {
        AlertDialog.Builder alertDialog=new AlertDialog.Builder(context);
        alertDialog.setTitle("提示信息");
        alertDialog.setMessage("您还没有登录，是否去登录？");
        alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                activity.isfrist=true;
                Intent it=new Intent(context,LoginActivity.class);
                context.startActivity(it);
            }
        });
        alertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        // Not cancelable, so back or an outside tap does not dismiss it and the user must pick one
        // of the two buttons.
        alertDialog.setCancelable(false);
        alertDialog.create();
        alertDialog.show();
    }
}
