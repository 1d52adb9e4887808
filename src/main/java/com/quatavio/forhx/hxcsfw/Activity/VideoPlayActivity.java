/*
 * Plays one course video and shows its title, view count, brief and latest comments, with
 * commenting, sharing and a full-screen toggle. Data arrives through a chain of handler messages.
 * onResume sends 2, which loads the course detail into md. Message 1 then renders the brief off
 * the main thread and sends 4, which fills the views and sends 5. Message 5 fetches the comments
 * into cmd, and 6 rebuilds the comment rows. Network callbacks only post message codes to
 * myHandler, so all view changes happen in its handleMessage. The detail must therefore arrive
 * before the brief, sharing or comment popup can work.
 */
package com.quatavio.forhx.hxcsfw.Activity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.alibaba.druid.support.json.JSONUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quatavio.forhx.hxcsfw.Adapter.VideoPlayAdapter;
import com.quatavio.forhx.hxcsfw.CustomerView.JurisdictionMaskView;
import com.quatavio.forhx.hxcsfw.CustomerView.TalkBottomViewForVideo;
import com.quatavio.forhx.hxcsfw.CustomerView.VedioContorllerView;
import com.quatavio.forhx.hxcsfw.CustomerView.OptionPopupWindow;
import com.quatavio.forhx.hxcsfw.CustomerView.ItemPopupWindow;
import com.quatavio.forhx.hxcsfw.CustomerView.VideoCommentPopup;
import com.quatavio.forhx.hxcsfw.Model.CommentModel;
import com.quatavio.forhx.hxcsfw.Model.KechengDetilModel;
import com.quatavio.forhx.hxcsfw.Model.ReplyModel;
import com.quatavio.forhx.hxcsfw.MyViewHolder.VideoPlayControlViewHolder;
import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.config.AppConfig;
import com.quatavio.forhx.hxcsfw.config.HttpClient;
import com.quatavio.forhx.hxcsfw.config.ConfigMarker;
import com.quatavio.forhx.hxcsfw.tools.LoadingDialog;
import com.quatavio.forhx.hxcsfw.tools.ShareTools_new;
import com.quatavio.forhx.hxcsfw.tools.RefreshHandler;
import com.quatavio.forhx.hxcsfw.tools.HtmlImageGetterFactory;
import com.quatavio.forhx.hxcsfw.tools.HtmlUtils;
import com.quatavio.forhx.hxcsfw.tools.HtmlFilter;
import com.quatavio.forhx.hxcsfw.tools.ResponseHandler;
import com.quatavio.forhx.hxcsfw.tools.SharedPrefs;

import qiu.niorgai.StatusBarCompat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @TypeName VideoPlayActivity
 * @Description 视频播放
 */
public class VideoPlayActivity extends Activity implements View.OnClickListener {

    /**
     * Panel that holds the full brief. The brief button opens it, and the close image or the back
     * key in portrait hides it.
     */
    private LinearLayout jianjie_linner;
    RelativeLayout videoplay_relative;
    /**
     * Course id from the launching intent, sent with the detail, comment-list and comment-submit
     * requests.
     */
    String id;
    VedioContorllerView videoplay_Contorview;
    JurisdictionMaskView videoplay_MaskView;
    /**
     * Passed on to the player holder and the handler without being used elsewhere in this class.
     */
    private static ConfigMarker urlstr;
    LoadingDialog loadingDialog;
    private static HttpClient client;
    List<Map<String, Object>> listpage;
    /**
     * Course detail from the last successful detail request; null until the first response is
     * parsed in initDate.
     */
    KechengDetilModel md;
    OptionPopupWindow vediopopwindow;
    ImageView imgview;
    private RelativeLayout videoplay_relat;
    LinearLayout videoplay_detilemore, videoplay_listmore, video_list;
    ScrollView videoplay_scrollview;
    // 简介内容
    CharSequence charSequencetigan, charSequencetiganReply;
    /**
     * Comments from the latest list request, replaced whole on each response; null until the first
     * one arrives.
     */
    List<CommentModel> cmd;
    // 视频的评论内容
    String usercontent = "";
    /**
     * username is read from preferences on each detail load, and the comment submit reuses that
     * stored value.
     */
    String username, url, final_str2;
    /**
     * Every request result and button action is routed through this handler by message code, set
     * up by initHandle at the end of initView.
     */
    com.quatavio.forhx.hxcsfw.tools.RefreshHandler myHandler;
    TalkBottomViewForVideo talkbottom;

    TextView tv_price_buy, tv_price_free, video_detail_numpepol,
            video_detail_contenttxt;
    /**
     * 视频播放控件
     */
    VideoView main_video;
    TextView tv_title;
    ItemPopupWindow popwindow;
    VideoCommentPopup popwindowlist;
    VideoPlayControlViewHolder videoholder;
    WebView wv_player;
    private WebView wv_breif;
    private ImageView videodetile_img;
    /**
     * Handed to HtmlUtils.buildHtmlPage each time the brief page is built.
     */
    private ArrayList<String> pics = new ArrayList<String>();
    /**
     * When true, the next onResume reloads the course detail. It starts true for the first load
     * and is set true again before going to login.
     */
    public boolean isfrist = true;

    LinearLayout title_left;
    TextView tv_right;
    RelativeLayout rl_title;
    ImageView iv_left, iv_right;
    ImageView title_center_iv;
    TextView title_center_tv;

    List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
    VideoPlayAdapter adapter;
    RecyclerView videoplay_recycler;

    Window window;
    /**
     * 微信，朋友圈，QQ，QQ空间，取消
     */
    private LinearLayout ll_friendster, ll_qqspace, ll_weixin, ll_qqfriend,
            ll_cancel;
    private PopupWindow mPopupWindow;
    /**
     * Built only in message 1 once md exists, so a null value means the detail has not arrived
     * yet.
     */
    ShareTools_new shareTools;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_videoplay);

        window = getWindow();
        // Colours the status bar to the opaque blue given as ARGB.
        StatusBarCompat.setStatusBarColor(this, 0xff4272fa);
        loadingDialog = new LoadingDialog(this);
        // A tap outside the loading dialog does not close it, so it stays up until a handler case
        // dismisses it.
        loadingDialog.setCanceledOnTouchOutside(false);
        // Without an "id" extra, every request in this screen is sent with a null id.
        id = getIntent().getStringExtra("id");
        // Failures while binding views are only printed, so the activity still opens with whatever
        // was bound.
        try {
            initView();
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        // Built after initView, so the share rows can route their clicks to this activity's
        // onClick.
        initPopUpWindow();
    }

    /**
     * Binds every view and attaches its listeners, then creates myHandler last. Listeners that
     * send messages only fire after the user acts, by which time the handler exists.
     */
    public void initView() throws Exception {
        video_list = (LinearLayout) findViewById(R.id.video_list);
        videoplay_relative = (RelativeLayout) findViewById(
                R.id.videoplay_relative);
        videoplay_scrollview = (ScrollView) findViewById(R.id.videoplay_scrollview);
        videoplay_detilemore = (LinearLayout) findViewById(R.id.videoplay_detilemore);
        videoplay_detilemore.setOnClickListener(this);
        videoplay_listmore = (LinearLayout) findViewById(R.id.videoplay_listmore);
        videoplay_listmore.setOnClickListener(this);

        main_video = (VideoView) findViewById(R.id.main_video);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setOnClickListener(this);
        tv_price_buy = (TextView) findViewById(R.id.tv_price_buy);
        tv_price_free = (TextView) findViewById(R.id.tv_price_free);

        video_detail_numpepol = (TextView) findViewById(R.id.video_detail_numpepol);
        video_detail_contenttxt = (TextView) findViewById(R.id.video_detail_contenttxt);
        // 控件初始化

        videoplay_MaskView = (JurisdictionMaskView) findViewById(
                R.id.videoplay_MaskView);
        // Tapping the permission mask's prompt sends 2, which reloads the course detail and with
        // it the player state.
        videoplay_MaskView
                .setOnPrompClickListener(new JurisdictionMaskView.OnPromptClickListener() {
                    @Override
                    public void onPromptClick(View view) {
                        myHandler.sendEmptyMessage(2);
                    }
                });
        videoplay_Contorview = (VedioContorllerView) findViewById(
                R.id.videoplay_Contorview);
        videoplay_Contorview
                .setonQuanpinButtonClick(new VedioContorllerView.FullscreenClickListener() {

                    @Override
                    public void onFullscreenClick(ImageView imgview1) {
                        // Keeps the full-screen icon so the back button and the hardware back key
                        // can later switch the icon back when leaving full screen.
                        imgview = imgview1;
                        setScreen(isScreenOriatationPortrait(
                                VideoPlayActivity.this), imgview);
                    }
                });
        // The controller's back button toggles the same way as the full-screen button: from
        // portrait it enters full screen, otherwise it leaves it.
        videoplay_Contorview
                .setonBackButtonClick(new VedioContorllerView.BackClickListener() {

                    @Override
                    public void onBackClick(View view) {
                        setScreen(isScreenOriatationPortrait(
                                VideoPlayActivity.this), imgview);
                    }
                });
        // The holder receives the video view, mask and controller, and is later given md through
        // setdate to drive playback.
        videoholder = new VideoPlayControlViewHolder(this, this, main_video,
                videoplay_MaskView, videoplay_Contorview, client, urlstr);

        // 发表底部说的那几句话
        talkbottom = (TalkBottomViewForVideo) findViewById(R.id.tbv_view);
        talkbottom.setOnButtonClickListener(
                new TalkBottomViewForVideo.ButtonClickListener() {
                    @Override
                    public void onButtonClick(View v, int position) {
                        switch (position) {

                            // Position 1 closes the screen, 2 opens the share panel and 3 checks
                            // login; other positions do nothing.
                            case 1:
                                finish();
                                break;
                            case 2:
                                // The share targets need the course detail; until it has arrived the panel stays shut.
                                if (shareTools != null) {
                                    mPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0,
                                            0);
                                    backgroundAlpha(0.5f);
                                }
                                break;
                            case 3:
                                // A non-empty "nsrsbh" preference is how this screen treats the
                                // user as logged in. When it is empty, the login screen is opened
                                // with request code 1.
                                if (!"".equals(SharedPrefs.get(
                                        VideoPlayActivity.this, "nsrsbh", ""))) {
                                    Toast.makeText(VideoPlayActivity.this,
                                            "用户已登录。", Toast.LENGTH_SHORT).show();
                                } else {
                                    Intent intent = new Intent();
                                    intent.setClass(VideoPlayActivity.this,
                                            LoginActivity.class);
                                    startActivityForResult(intent, 1);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
        // 编辑框点击发送后响应事件
        talkbottom.setOnClickListenerText(
                new TalkBottomViewForVideo.SendClickListener() {

                    @Override
                    public void onSendClick(View view, String content1) {
                        // Empty text only shows a hint. Otherwise the text is kept in usercontent
                        // and message 9 submits it.
                        if (content1.equals("") || null == content1) {
                            Toast.makeText(VideoPlayActivity.this, "您还没有填写内容",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            usercontent = content1;
                            myHandler.sendEmptyMessage(9);
                        }
                    }
                });
        jianjie_linner = (LinearLayout) findViewById(R.id.jianjie_linner);
        videodetile_img = (ImageView) findViewById(R.id.videodetile_img);
        videodetile_img.setOnClickListener(this);
        wv_breif = (WebView) findViewById(R.id.wv_breif);
        videoplay_relat = (RelativeLayout) findViewById(R.id.videoplay_relat);

        // Must run before onResume, which sends message 2 through myHandler on the first resume.
        initHandle();
    }

    /**
     * Builds the brief web page from md. It is called from the background thread started in
     * message 1.
     */
    private void initpop() {

        initContentWebView();
    }

    /**
     * A new comment popup is created for the course id after each comment list rebuild, which is
     * what enables the list-more button.
     */
    private void initListPop() {
        popwindowlist = new VideoCommentPopup(this, id);
    }

    /**
     * 刷新视频的详细信息
     */
    private void setdate() throws Exception {
        // Called from message 4 after the brief has been parsed into charSequencetigan, so the
        // content text shows the parsed brief.
        tv_title.setText(md.getTitle());
        video_detail_numpepol.setText(md.getView());
        video_detail_contenttxt.setText(charSequencetigan);

        // Hands the detail to the player holder, then sends 5 to chain the comment-list request
        // after the detail.
        videoholder.setdate(md);
        // 查询视频的评论列表
        myHandler.sendEmptyMessage(5);
    }

    /**
     * Builds one comment row for cmd at the given index, with img tags filtered out of the
     * question and answer text.
     */
    private View getview(int position) throws Exception {
        View vfieldies = LayoutInflater.from(this).inflate(
                R.layout.video_comen_item, null);

        TextView coment_ask = (TextView) vfieldies
                .findViewById(R.id.video_coment_ask);
        TextView coment_anser = (TextView) vfieldies
                .findViewById(R.id.video_coment_anser);
        TextView coment_time = (TextView) vfieldies
                .findViewById(R.id.video_coment_time);
        LinearLayout coment_linear = (LinearLayout) vfieldies
                .findViewById(R.id.video_coment_anserlinner);
        coment_ask.setText(HtmlFilter.filter(cmd.get(position).getContent(), "img"));
        coment_time.setText(cmd.get(position).getFbsj());
        // Only the first reply is shown. When the reply list is null or empty, the whole answer
        // block is hidden instead of left blank.
        if (cmd.get(position).getReply() != null && !cmd.get(position).getReply().isEmpty()) {
            coment_anser.setText(HtmlFilter.filter(cmd.get(position).getReply().get(0).getContent(), "img"));
        } else {
            coment_linear.setVisibility(View.GONE);
        }

        return vfieldies;
    }

    /**
     * 刷新视频的详细信息
     *
     * @throws Exception
     */
    public void initDate() throws Exception {
        // Sends the detail request. all carries mode "native" and service "train", and dto carries
        // revert "detail", the course id and the stored username.
        loadingDialog.show();
        // 初始化视频最简单的信息，无关评论
        Map<String, Object> all = new HashMap<String, Object>();
        Map<String, Object> dto = new HashMap<String, Object>();
        dto.put("revert", "detail");
        dto.put("id", id);

        // An empty username is sent when the user is not logged in.
        username = (String) SharedPrefs.get(this, "nsrsbh", "");
        dto.put("username", username);

        all.put("mode", "native");// 普通json
        all.put("service", "train");
        HttpClient httpClient = HttpClient.getInstance(this);
        httpClient.postWithContent("http://www.service.example/zstapp", all, dto, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //创建消息
                Message msg = new Message();
                // Network failures post code 52. The switch below has no case for it, so only
                // RefreshHandler's own handleMessage acts on it.
                msg.what = 52;
                //发送消息
                myHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String resultBody = ResponseHandler.handleResponse(response, myHandler);
                // ResponseHandler returns "false" when the response is not usable. The method then
                // stops without posting anything, so the loading dialog stays until a later
                // message dismisses it.
                if (resultBody == "false") {
                    return;
                }
                // Gson maps the body onto KechengDetilModel. Message 1 then does all view work
                // from md.
                md = (KechengDetilModel) new Gson().fromJson(resultBody, new TypeToken<KechengDetilModel>() {
                }.getType());
                myHandler.sendEmptyMessage(1);

            }
        });
    }

    /**
     * Every case ends by passing the message to RefreshHandler.handleMessage, so codes not listed
     * here, such as 52, are handled there.
     */
    public void initHandle() throws Exception {
        myHandler = new com.quatavio.forhx.hxcsfw.tools.RefreshHandler(this, client, urlstr,
                loadingDialog) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {

                    // The share object needs md, so it is created here. Creating it is what lets
                    // talk-bottom position 2 open the share panel.
                    case 1:// 刷新详细内容
                        loadingDialog.dismiss();
                        shareTools = new ShareTools_new(VideoPlayActivity.this,
                                md);
                        // Only an isfree value of "Y" shows the share button. "N", null or any
                        // other value hides it.
                        if ("Y".equals(md.getIsfree())) {//如果是免费的视频
                            talkbottom.setFenxiangVisOrHide(true);
                        } else if ("N".equals(md.getIsfree())) {//如果不是免费的视频
                            talkbottom.setFenxiangVisOrHide(false);
                        } else {

                            talkbottom.setFenxiangVisOrHide(false);
                        }

                        // 开始解析详细内容

                        new Thread() {
                            @Override
                            public void run() {
                                try {
                                    // Parsing the brief HTML and building the web page run on a
                                    // separate thread. Message 4 then applies the result on the
                                    // handler side.
                                    charSequencetigan = Html.fromHtml(md.getBrief());
                                    initpop();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Sent even when parsing throws, so setdate still runs and the
                                // comment list still loads.
                                myHandler.sendEmptyMessage(4);
                            }
                        }.start();

                        break;
                    case 2:

                        try {
                            initDate();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        break;
                    case 4:

                        try {
                            setdate();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 5:

                        try {
                            initListDate();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 6:
                        try {
                            // Clears the old rows first, so a reload after a new comment replaces
                            // the list instead of appending a second copy.
                            video_list.removeAllViews();
                            for (int i = 0; i < cmd.size(); i++) {
                                video_list.addView(getview(i));
                            }
                            initListPop();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                    case 7:
                        Toast.makeText(VideoPlayActivity.this, "没有评论数据",
                                Toast.LENGTH_SHORT).show();
                        break;
                    // Parses each comment and its first reply into spans with image support on a
                    // worker thread, then sends 6 to rebuild the rows.
                    case 8:
                        new Thread() {
                            @Override
                            public void run() {

                                try {
                                    for (int i = 0; i < cmd.size(); i++) {
                                        Spanned spanned = Html.fromHtml(
                                                cmd.get(i).getContent(),
                                                HtmlImageGetterFactory.createImageGetter(), null);
                                        Spanned spanned1 = Html.fromHtml(cmd.get(i).getReply().get(0).getContent(),
                                                HtmlImageGetterFactory.createImageGetter(), null);
                                        cmd.get(i)
                                                .setCharSequencetigan(spanned);

                                        cmd.get(i).getReply().get(0)
                                                .setCharSequencetiganRply(spanned1);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                myHandler.sendEmptyMessage(6);
                            }
                        }.start();

                        break;
                    case 9:

                        try {// 提交评论
                            initsubmitDate();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 10:
                        loadingDialog.dismiss();
                        Toast.makeText(VideoPlayActivity.this, "提交成功",
                                Toast.LENGTH_SHORT).show();

                        // After a successful submit, resends 5 so the list is fetched again and
                        // shows the new comment.
                        sendEmptyMessage(5);
                        break;
                    case 11:
                        loadingDialog.dismiss();
                        Toast.makeText(VideoPlayActivity.this, "提交失败",
                                Toast.LENGTH_SHORT).show();
                        break;
                    case 12:
                        // Code 12 carries the text in msg.obj. The exact text "请您先登录" opens the
                        // login dialog, and any other text shows as a long toast.
                        if ("请您先登录".equals(msg.obj)) {
                            createDialog();
                        } else {
                            Toast.makeText(VideoPlayActivity.this, msg.obj.toString(),
                                    Toast.LENGTH_LONG).show();
                        }

                        break;
                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }

    /**
     * Asks the user to log in. The dialog cannot be cancelled, so the user must pick login or
     * leave the screen.
     */
    public void createDialog() {
        AlertDialog.Builder build = new AlertDialog.Builder(this);
        build.setTitle("提示信息");
        build.setMessage("您还没有登录，是否去登录？");
        build.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(VideoPlayActivity.this,
                                LoginActivity.class);
                        startActivity(intent);
                        // Sets the reload flag so that returning from login triggers a fresh
                        // detail request in onResume.
                        isfrist = true;
                    }
                });
        build.setNegativeButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

        build.setCancelable(false);
        build.create();
        build.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A set global isVip flag opens the order screen with the current md and then clears the
        // flag, so it fires once per setting.
        if (AppConfig.isVip) {
            Intent intent = new Intent();
            intent.setClass(this, PlaceOrderActivity.class);
            intent.putExtra("kcdetail", md);
            startActivity(intent);
            AppConfig.isVip = false;
        }

        // The first resume, or one after setisfrist(true) or the login dialog, sends 2 to load the
        // course detail. The flag is cleared so later resumes do not reload.
        if (isfrist) {
            myHandler.sendEmptyMessage(2);
            isfrist = false;
        }

        // A set global debugMode flag also forces one detail reload and is then cleared.
        if (AppConfig.debugMode) {
            AppConfig.debugMode = false;

            myHandler.sendEmptyMessage(2);
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pausing on stop keeps playback from going on after the screen is hidden.
        main_video.pause();
    }

    @Override
    public void onClick(View v) {
        // Share text comes from the shareMsg string resource and is read on every click, not only
        // for share rows.
        String message = getString(R.string.shareMsg);
        switch (v.getId()) {
            case R.id.videoplay_detilemore:
                // The brief comes with the course detail; until it has arrived there is nothing to show.
                if (md == null) {
                    break;
                }
                // Shows the brief panel and rebuilds its web page from the current md.
                jianjie_linner.setVisibility(View.VISIBLE);

                initContentWebView();
                break;
            case R.id.videoplay_listmore:
                // The list popup is built once the comments have loaded.
                if (popwindowlist == null) {
                    break;
                }
                // Opens or closes the comment popup, using the video view as its reference.
                popwindowlist.toggle(main_video);
                break;
            case R.id.videodetile_img:
                jianjie_linner.setVisibility(View.GONE);

                break;
            // The share rows live only in the share panel, which talk-bottom position 2 opens only
            // once shareTools exists. Each row closes the panel, restores the window alpha and
            // shares md.
            case R.id.ll_weixin:
                mPopupWindow.dismiss();
                backgroundAlpha(1f);
                shareTools.shareCourseToWechat(message, md);
                break;
            case R.id.ll_friendster:
                mPopupWindow.dismiss();
                backgroundAlpha(1f);
                shareTools.shareCourseToMoments(message, md);
                break;
            case R.id.ll_qqfriend:
                mPopupWindow.dismiss();
                backgroundAlpha(1f);
                shareTools.shareCourseToQq(message, md);
                break;
            case R.id.ll_qqspace:
                mPopupWindow.dismiss();
                backgroundAlpha(1f);
                shareTools.shareCourseToQzone(message, md);
                break;
            case R.id.ll_cancel:
                mPopupWindow.dismiss();
                backgroundAlpha(1f);
                break;
            case R.id.title_left:
                finish();
                break;
            default:
                break;

        }
    }

    /**
     * 登录后提交用户的评论信息
     *
     * @throws Exception
     */
    public void initsubmitDate() throws Exception {
        // Submits a comment. The outer dto holds revert "submit" and the username, and its nested
        // dto holds from "xt", the course id and the text.
        loadingDialog.show();
        Map<String, Object> all = new HashMap<String, Object>();
        Map<String, Object> dto = new HashMap<String, Object>();
        Map<String, Object> dto1 = new HashMap<String, Object>();

        dto.put("revert", "submit");
        // The username is the one read during the last detail load, so a login since then is only
        // picked up after a reload.
        dto.put("username", username);

        dto1.put("from", "xt");
        dto1.put("id", id);
        dto1.put("content", usercontent);

        dto.put("dto", dto1);

        all.put("mode", "native");// 普通json
        all.put("service", "comment");

        HttpClient httpClient = HttpClient.getInstance(this);
        httpClient.postWithContent("http://www.service.example/zstapp", all, dto, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //创建消息
                Message msg = new Message();
                msg.what = 52;
                //发送消息
                myHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String resultBody = ResponseHandler.handleResponse(response, myHandler);
                if (resultBody == "false") {
                    myHandler.sendEmptyMessage(11);
                    return;
                }
                Map<String, Object> result = (Map) JSONUtils.parse(resultBody);// 通过Map封装返回的信息
                Object errorInfo = result.get("errorInfo");
                // Success is decided by the errorInfo text alone: only "提交成功" posts 10, and any
                // other text posts 11.
                if (errorInfo.equals("提交成功")) {
                    myHandler.sendEmptyMessage(10);
                } else {
                    myHandler.sendEmptyMessage(11);
                }
            }
        });
    }

    /**
     * 查询视频的评论列表 分页刷新
     *
     * @throws Exception
     */
    public void initListDate() throws Exception {
        // Requests the comment list with revert "paginate", from "xt", page 1 and page size 7 for
        // this course.
        Map<String, Object> all = new HashMap<String, Object>();
        Map<String, Object> dto = new HashMap<String, Object>();

        dto.put("revert", "paginate");
        dto.put("from", "xt");
        dto.put("pagesize", "7");
        dto.put("pagenumber", "1");
        dto.put("id", id);

        all.put("mode", "native");// 普通json
        all.put("service", "comment");

        HttpClient httpClient = HttpClient.getInstance(this);
        httpClient.postWithContent("http://www.service.example/zstapp", all, dto, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //创建消息
                Message msg = new Message();
                msg.what = 52;
                //发送消息
                myHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String resultBody = ResponseHandler.handleResponse(response, myHandler);
                if (resultBody == "false") {
                    myHandler.sendEmptyMessage(7);
                    return;
                }
                Map<String, Object> result = (Map) JSONUtils.parse(resultBody);// 通过Map封装返回的信息
                // The data field is serialised back to JSON so Gson can map it into a typed
                // CommentModel list.
                String data = new Gson().toJson(result.get("data"));

                cmd = (List) new Gson().fromJson(data, new TypeToken<List<CommentModel>>() {
                }.getType());

                // A failed response posts 7, which only shows a "no comments" toast. A parsed list
                // posts 6, which rebuilds the rows.
                myHandler.sendEmptyMessage(6);
            }
        });
    }

    /**
     * The result of the login request started with code 1 is not read here. A reload after login
     * depends on isfrist and onResume instead.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 判断屏幕是否横竖屏
     *
     * @param mContext
     * @return
     */
    public static boolean isScreenOriatationPortrait(Context mContext) {
        int orientation = mContext.getResources().getConfiguration().orientation;
        // Only ORIENTATION_PORTRAIT counts as portrait. Landscape, square or undefined all return
        // false, so the toggle treats them as full screen.
        boolean ischeck = orientation == Configuration.ORIENTATION_PORTRAIT;
        return ischeck;
    }

    /**
     * 设置屏幕的样式 就是横屏还是竖屏
     *
     * @param Portrait     ，是竖屏 YES,不是no
     * @param full_screen
     */
    private void setScreen(boolean Portrait, ImageView full_screen) {

        // Called with the current orientation. Portrait enters full screen and any other
        // orientation returns to the normal layout.
        if (Portrait) {// 如果是竖屏，点击全屏
            videoplay_relat.setVisibility(View.GONE);
            videoplay_scrollview.setVisibility(View.GONE);
            talkbottom.setVisibility(View.GONE);

            videoplay_relative.setBackgroundColor(android.graphics.Color.BLACK);

            full_screen.setImageResource(R.mipmap.vedio_quanpin);
            videoplay_Contorview.settitalvissibl(true);

            // Hides the status bar on the layout root and forces landscape. The else branch clears
            // the flag and forces portrait, so each switch fixes the orientation.
            getRootView(this).setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);// 横向
            // 全尺寸状态

        } else {// 如果是横屏，点击的时候，关闭全屏和自动横屏
            videoplay_relat.setVisibility(View.VISIBLE);
            videoplay_scrollview.setVisibility(View.VISIBLE);
            talkbottom.setVisibility(View.VISIBLE);
            videoplay_relative.setBackgroundColor(android.graphics.Color.WHITE);
            full_screen.setImageResource(R.mipmap.vedio_fangda);
            videoplay_Contorview.settitalvissibl(false);

            getRootView(this).setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

            this.setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 竖向
            // 半屏状态

        }
    }

    /**
     * 点击返回按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns whether the key was consumed. It stays false when a panel is closed or full
        // screen is left, because the default back handling in super is then skipped.
        boolean ishave = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                System.out.println("按下了back键   onKeyDown()");
                // 横屏时先退出全屏，竖屏时先关闭简介
                if (isScreenOriatationPortrait(VideoPlayActivity.this)) {// 如果是竖屏
                    // In portrait with the brief panel open, back only hides the panel. Back is
                    // passed to super only when the panel is already hidden.
                    if (jianjie_linner.getVisibility() == View.VISIBLE) {
                        jianjie_linner.setVisibility(View.GONE);
                    } else {
                        ishave = super.onKeyDown(keyCode, event);
                    }
                } else {
                    // In landscape, back leaves full screen if the icon is known. If imgview was
                    // never set, nothing happens.
                    if (imgview != null) {
                        setScreen(false, imgview);
                    }
                }

                break;
            default:
                ishave = super.onKeyDown(keyCode, event);
                break;
        }

        return ishave;
    }

    /**
     * 初始化分享弹窗
     */
    public void initPopUpWindow() {
        // Builds the share panel once. It is full width, as tall as its content and focusable, so
        // it receives key and touch input while shown.
        View view = getLayoutInflater().inflate(R.layout.layout_share, null);
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // An empty bitmap drawable gives the popup a background, which lets touches outside
        // dismiss it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // 监听
        mPopupWindow.setOnDismissListener(new VideoPlayActivity.PopupDismissListener());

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
     * 添加黑色半透明背景
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window: 0.5 dims it behind the share panel and 1
        // restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Restores full alpha whenever the share panel is dismissed, including outside taps and the
     * back key, which skip the row handlers.
     */
    class PopupDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }

    }

    /**
     * Returns the first child of the content frame, that is, the root view inflated from
     * activity_videoplay.
     */
    private static View getRootView(Activity context) {
        return ((ViewGroup) context.findViewById(android.R.id.content)).getChildAt(0);
    }

    /*
     * 视频内容的相关接口
     */
    public void initContentWebView() {
        // Needs md to be set, since it reads the brief below. The brief button checks md before
        // calling it.
        wv_breif.getSettings().setBuiltInZoomControls(true);
        wv_breif.getSettings().setUseWideViewPort(true);
        wv_breif.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        wv_breif.setInitialScale(39);


        wv_breif.getSettings().setBuiltInZoomControls(false);
        wv_breif.getSettings().setSavePassword(false);
        wv_breif.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype, long contentLength) {
                if (url != null && url.startsWith("http://")) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            }
        });
        wv_breif.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true keeps the web view from following any link in the brief.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        wv_breif.getSettings().setDefaultTextEncodingName("UTF -8");
        // The page is built from the raw brief HTML plus the pics list, then loaded directly as
        // page data.
        String data = HtmlUtils.buildHtmlPage(md.getBrief(), pics);

        wv_breif.loadData(data, "text/html; charset=UTF-8", null);
    }


    /**
     * 别的地方看该视频的权限
     */
    private boolean isHavePlayJurisdiction(KechengDetilModel coursedetail) {
        // Decides play permission from payments, isfree and the login preference, and posts code
        // 12 with a reason when access is denied.
        boolean isPower = false;
        String payments = coursedetail.getPayments();
        Message msg = new Message();
        // For "nologin", "paiderror" and "nopay", a reason is posted only when the course is paid
        // ("N"). "gjhy" and "paid" grant access.
        if ("nologin".equals(payments)) {
            if ("N".equals(coursedetail.getIsfree())) {// 未登录

                msg.what = 12;
                msg.obj = "请您先登录";
                myHandler.sendMessage(msg);
            }
        } else if ("paiderror".equals(payments)) {
            if ("N".equals(coursedetail.getIsfree())) {// 收费错误

                msg.what = 12;
                msg.obj = "订单错误";
                myHandler.sendMessage(msg);
            }
        } else if ("nopay".equals(payments)) {// 该用户没有权限学习该课程
            if ("N".equals(coursedetail.getIsfree())) {
                msg.what = 12;
                msg.obj = "请您没有权限学习该课程";
                myHandler.sendMessage(msg);
            }
        } else if ("gjhy".equals(payments)) {
            isPower = true;
        } else if ("paid".equals(payments)) {
            isPower = true;
        }
        // For a free course ("Y"), the payments result is overridden. For example, payments
        // "nopay" with a logged-in user gives true, and "nologin" gives false.
        if ("Y".equals(coursedetail.getIsfree())) {
            if (!"nologin".equals(payments) && !"".equals(SharedPrefs.get(this, "nsrsbh", ""))) {

                isPower = true;
            } else {

                isPower = false;
            }
        }
        // Without a login preference the answer is always false and a login prompt is posted,
        // whatever the earlier checks decided.
        if ("".equals(SharedPrefs.get(this, "nsrsbh", ""))) {
            isPower = false;
            msg.what = 12;
            msg.obj = "请您先登录";
            myHandler.sendMessage(msg);
        }

        boolean Power = isPower;
        return Power;
    }

    /**
     * Setting true makes the next onResume reload the course detail.
     */
    public void setisfrist(boolean isfrist) {
        this.isfrist = isfrist;
    }
}
