/*
 * Binds one recycler row that shows three question-and-answer entries and can play their audio.
 * The constructor finds the views, wires the clicks and the message handler, then fills the row
 * from two lists. Slot 0 comes from the first entry of the first list, and slots 1 and 2 come from
 * the first two entries of the second list. A tap on an entry opens a detail screen, and a tap on
 * a category button switches the host screen's tab. A tap on a play icon stores the slot in
 * position and posts message 2, whose handler drives one MediaPlayer shared by all three slots,
 * with oldposition recording which slot is prepared.
 */
package com.quatavio.forhx.hxcsfw.MyViewHolder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quatavio.forhx.hxcsfw.Activity.WebBasiceDetailActivity;
import com.quatavio.forhx.hxcsfw.FristActivity;
import com.quatavio.forhx.hxcsfw.Model.Wbtop;
import com.quatavio.forhx.hxcsfw.Model.WebDetailModel;
import com.quatavio.forhx.hxcsfw.MyApplication;
import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.config.AppConfig;
import com.quatavio.forhx.hxcsfw.config.ConfigMarker;
import com.quatavio.forhx.hxcsfw.config.HttpClient;
import com.quatavio.forhx.hxcsfw.tools.LoadingDialog;
import com.quatavio.forhx.hxcsfw.tools.RefreshHandler;
import com.quatavio.forhx.hxcsfw.tools.cache.StringCache;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Row holder that acts as the click listener for every clickable view it finds, dispatching on the
 * view id in onClick.
 */
public class HotaskControlViewHolderNew2 extends RecyclerView.ViewHolder implements View.OnClickListener {
    LinearLayout askrecommend_linner1, askrecommend_linner2, askrecommend_linner3, askrecommend_mor;
    SimpleDraweeView askrecommend_img1, askrecommend_img2, askrecommend_img3;
    TextView askrecommend_txt1, askrecommend_txt2, askrecommend_txt3;
    Button askrecommend_sbbtn, askrecommend_kpbtn, askrecommend_csbtn, askrecommend_bsbtn;

    Activity ac;
    Context context;

    /**
     * Loading overlays, one per slot, each showing an animated placeholder until setdada fills
     * that slot and hides it.
     */
    public SimpleDraweeView iv_loading_icon1, iv_loading_icon2, iv_loading_icon3;
    public RelativeLayout ll_loading_icon1, ll_loading_icon2, ll_loading_icon3;
    LinearLayout ll_huanyipi;
    TextView tv_source, tv_view1, tv_view2, tv_view3, tv_date1, tv_date2, tv_date3;
    /**
     * Both lists are kept by reference, so message 6 redraws whatever they hold at that moment,
     * and the click and play handlers index into them directly.
     */
    private List<Wbtop> wbTop;
    private List<Wbtop> wbdt;

    //网址详情
    private WebDetailModel wdm = new WebDetailModel();
    RefreshHandler myHandler;
    /**
     * Static, so every construction overwrites it for all instances of this holder, and the
     * handler built in inithandle receives whichever value is current then.
     */
    private static HttpClient client;
    ImageView askrecommend_play1, askrecommend_play2, askrecommend_play3;
    LoadingDialog loadingDialog;
    private static ConfigMarker urlstr;
    private StringCache mStringCache = MyApplication.getNewsCache();
    Map<String, Object> content = new HashMap<String, Object>();
    /**
     * position is the slot (0 to 2) picked by the last play tap, and oldposition is the slot whose
     * audio is prepared, with 4 meaning none; 4 matches no case in setimg, so it also acts as
     * "reset every icon".
     */
    int position = 0, oldposition = 4;

    public HotaskControlViewHolderNew2(View itemView, Activity ac, Context context,
                                       HttpClient client, ConfigMarker marker, List<Wbtop> wbt,
                                       List<Wbtop> wbdt) {
        super(itemView);
        this.ac = ac;
        this.context = context;
        this.client = client;
        this.urlstr = marker;
        this.wbTop = wbt;
        this.wbdt = wbdt;
        // initiew must run first, because setdada writes to the views found there, and initiew
        // also builds the player and the handler.
        initiew(itemView);
        setdada(wbt,wbdt);
    }

    private void initiew(View itemView) {
        ll_huanyipi = (LinearLayout) itemView.findViewById(R.id.ll_huanyipi);
        ll_huanyipi.setOnClickListener(this);
        askrecommend_linner1 = (LinearLayout) itemView.findViewById(R.id.askrecommend_linner1);
        askrecommend_linner2 = (LinearLayout) itemView.findViewById(R.id.askrecommend_linner2);
        askrecommend_linner3 = (LinearLayout) itemView.findViewById(R.id.askrecommend_linner3);
        askrecommend_linner1.setOnClickListener(this);
        askrecommend_linner2.setOnClickListener(this);
        askrecommend_linner3.setOnClickListener(this);
        askrecommend_mor = (LinearLayout) itemView.findViewById(R.id.ll_more_wenba);
        askrecommend_mor.setOnClickListener(this);
        askrecommend_img1 = (SimpleDraweeView) itemView.findViewById(R.id.askrecommend_img1);
        askrecommend_img2 = (SimpleDraweeView) itemView.findViewById(R.id.askrecommend_img2);
        askrecommend_img3 = (SimpleDraweeView) itemView.findViewById(R.id.askrecommend_img3);
        askrecommend_txt1 = (TextView) itemView.findViewById(R.id.askrecommend_txt1);
        askrecommend_txt2 = (TextView) itemView.findViewById(R.id.askrecommend_txt2);
        askrecommend_txt3 = (TextView) itemView.findViewById(R.id.askrecommend_txt3);
        askrecommend_sbbtn = (Button) itemView.findViewById(R.id.askrecommend_sbbtn);
        askrecommend_sbbtn.setOnClickListener(this);
        askrecommend_kpbtn = (Button) itemView.findViewById(R.id.askrecommend_kpbtn);
        askrecommend_kpbtn.setOnClickListener(this);
        askrecommend_csbtn = (Button) itemView.findViewById(R.id.askrecommend_csbtn);
        askrecommend_csbtn.setOnClickListener(this);
        askrecommend_bsbtn = (Button) itemView.findViewById(R.id.askrecommend_bsbtn);
        askrecommend_bsbtn.setOnClickListener(this);
        askrecommend_play1 = (ImageView) itemView.findViewById(R.id.askrecommend_play1);
        askrecommend_play1.setOnClickListener(this);
        askrecommend_play2 = (ImageView) itemView.findViewById(R.id.askrecommend_play2);
        askrecommend_play2.setOnClickListener(this);
        askrecommend_play3 = (ImageView) itemView.findViewById(R.id.askrecommend_play3);
        askrecommend_play3.setOnClickListener(this);
        ll_loading_icon1 = (RelativeLayout) itemView.findViewById(R.id.ll_loading_icon_1);
        iv_loading_icon1 = (SimpleDraweeView) itemView.findViewById(R.id.iv_loading_icon_1);
        ll_loading_icon2 = (RelativeLayout) itemView.findViewById(R.id.ll_loading_icon_2);
        iv_loading_icon2 = (SimpleDraweeView) itemView.findViewById(R.id.iv_loading_icon_2);
        ll_loading_icon3 = (RelativeLayout) itemView.findViewById(R.id.ll_loading_icon_3);
        iv_loading_icon3 = (SimpleDraweeView) itemView.findViewById(R.id.iv_loading_icon_3);
        tv_source = (TextView) itemView.findViewById(R.id.tv_source);
        tv_view1 = (TextView) itemView.findViewById(R.id.tv_view1);
        tv_view2 = (TextView) itemView.findViewById(R.id.tv_view2);
        tv_view3 = (TextView) itemView.findViewById(R.id.tv_view3);
        tv_date1 = (TextView) itemView.findViewById(R.id.tv_date1);
        tv_date2 = (TextView) itemView.findViewById(R.id.tv_date2);
        tv_date3 = (TextView) itemView.findViewById(R.id.tv_date3);
        //加载gif动画
        AbstractDraweeController mDraweeController1
                = Fresco.newDraweeControllerBuilder()
                .setUri(AppConfig.placeholderUri)
                .setAutoPlayAnimations(true)
                .build();
        AbstractDraweeController mDraweeController2
                = Fresco.newDraweeControllerBuilder()
                .setUri(AppConfig.placeholderUri)
                .setAutoPlayAnimations(true)
                .build();
        AbstractDraweeController mDraweeController3
                = Fresco.newDraweeControllerBuilder()
                .setUri(AppConfig.placeholderUri)
                .setAutoPlayAnimations(true)
                .build();
        iv_loading_icon1.setController(mDraweeController1);
        iv_loading_icon2.setController(mDraweeController2);
        iv_loading_icon3.setController(mDraweeController3);

        // The one player is shared by all three slots; starting audio in one slot resets it and
        // stops any other slot.
        mPlayer = new MediaPlayer();
        // Built after client and urlstr are assigned by the constructor, since the handler is
        // created with them.
        inithandle();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.askrecommend_linner1:
                // The first entry reads from wbTop while the next two read from wbdt, matching the
                // slot layout that setdada draws.
                wdm.setId(String.valueOf(wbTop.get(0).getId()));
                wdm.setType("wz");
                wdm.setImg(wbTop.get(0).getImgsrc());
                wdm.setLink(wbTop.get(0).getLink());
                wdm.setTitle(wbTop.get(0).getTitle());
                Intent intent = new Intent();
                intent.setClass(context, WebBasiceDetailActivity.class);
                intent.putExtra("wdm", wdm);
                intent.putExtra("tital", "大家都在问");
                context.startActivity(intent);
                break;
            case R.id.askrecommend_linner2:
                wdm.setId(String.valueOf(wbdt.get(0).getId()));
                wdm.setType("wz");
                wdm.setImg(wbdt.get(0).getImgsrc());
                wdm.setLink(wbdt.get(0).getLink());
                wdm.setTitle(wbdt.get(0).getTitle());
                Intent intent2 = new Intent();
                intent2.setClass(context, WebBasiceDetailActivity.class);
                intent2.putExtra("wdm", wdm);
                intent2.putExtra("tital", "大家都在问");
                context.startActivity(intent2);
                break;
            case R.id.askrecommend_linner3:
                wdm.setId(String.valueOf(wbdt.get(1).getId()));
                wdm.setType("wz");
                wdm.setImg(wbdt.get(1).getImgsrc());
                wdm.setLink(wbdt.get(1).getLink());
                wdm.setTitle(wbdt.get(1).getTitle());
                Intent intent3 = new Intent();
                intent3.setClass(context, WebBasiceDetailActivity.class);
                intent3.putExtra("wdm", wdm);
                intent3.putExtra("tital", "大家都在问");
                context.startActivity(intent3);
                break;
            case R.id.ll_more_wenba:
                // The tab index passed differs per button: more and the first button both use 0,
                // then 1, 3 and 4; index 2 is not used from this row.
                FristActivity.jumpToWenbaFromHot(0);
                break;
            case R.id.askrecommend_sbbtn:
                FristActivity.jumpToWenbaFromHot(0);
                break;
            case R.id.askrecommend_kpbtn:
                FristActivity.jumpToWenbaFromHot(1);
                break;
            case R.id.askrecommend_csbtn:
                FristActivity.jumpToWenbaFromHot(3);
                break;
            case R.id.askrecommend_bsbtn:
                FristActivity.jumpToWenbaFromHot(4);
                break;
            case R.id.askrecommend_play1:
                // The tap is ignored when the slot has no audio source. position is read when the
                // handler runs message 2, not when it is sent, so a later tap before then changes
                // which slot plays.
                if (wbTop.get(0).getAudiosrc()!=null&&!"".equals(wbTop.get(0).getAudiosrc())) {
                    position = 0;
                    myHandler.sendEmptyMessage(2);
                }
                break;
            case R.id.askrecommend_play2:
                if (wbdt.get(0).getAudiosrc()!=null&&!"".equals(wbdt.get(0).getAudiosrc())) {
                    position = 1;
                    myHandler.sendEmptyMessage(2);
                }
                break;
            case R.id.askrecommend_play3:
                if (wbdt.get(1).getAudiosrc()!=null&&!"".equals(wbdt.get(1).getAudiosrc())) {
                    position = 2;
                    myHandler.sendEmptyMessage(2);
                }
                break;
            default:
                break;

        }
    }

    //对外开放的
    public void setreleaseplayer() {
        // Reset drops the current source and returns the player to idle, and oldposition 4 makes
        // the next tap on any slot load its audio from scratch. setimg(3, 4) turns every icon back
        // to the play image, since 4 selects no slot.
        mPlayer.reset();
        oldposition = 4;
        try {
            setimg(3, 4);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills slot 0 when the first list is non-empty and slots 1 and 2 when the second is
     * non-empty. The second list must then hold at least two entries, since index 1 is read.
     */
    public void setdada(List<Wbtop> list, List<Wbtop> listd) {
        if (list.size() > 0) {
            askrecommend_img1.setImageURI(list.get(0).getImgsrc());
            askrecommend_txt1.setText(list.get(0).getTitle());
            tv_view1.setText(list.get(0).getView() + "人看过");
            tv_date1.setText(list.get(0).getFbsj());
            tv_source.setText(list.get(0).getWzly());
            // The overlay is hidden only once data for its slot has been set; with an empty list
            // it keeps showing the placeholder.
            ll_loading_icon1.setVisibility(View.GONE);
        }
        if (listd.size() > 0) {
            askrecommend_img2.setImageURI(listd.get(0).getImgsrc());
            askrecommend_txt2.setText(listd.get(0).getTitle());
            // INVISIBLE rather than GONE, so the icon keeps its space and the row layout stays the
            // same with or without audio.
            if(listd.get(0).getAudiosrc()==null||"".equals(listd.get(0).getAudiosrc())){
                askrecommend_play2.setVisibility(View.INVISIBLE);
            } else {
                askrecommend_play2.setVisibility(View.VISIBLE);
            }
            tv_view2.setText(listd.get(0).getView() + "人看过");
            tv_date2.setText(listd.get(0).getFbsj());
            askrecommend_img3.setImageURI(listd.get(1).getImgsrc());
            askrecommend_txt3.setText(listd.get(1).getTitle());
            if(listd.get(1).getAudiosrc()==null||"".equals(listd.get(1).getAudiosrc())){
                askrecommend_play3.setVisibility(View.INVISIBLE);
            } else {
                askrecommend_play3.setVisibility(View.VISIBLE);
            }
            tv_view3.setText(listd.get(1).getView() + "人看过");
            tv_date3.setText(listd.get(1).getFbsj());
            ll_loading_icon2.setVisibility(View.GONE);
            ll_loading_icon3.setVisibility(View.GONE);
        }
    }

    public void inithandle() {
        // The base handler processes each message first, then this override adds message 2 to play
        // a slot and message 6 to redraw the row.
        myHandler = new RefreshHandler(context, client, urlstr) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 2:
                        try {
                            // Exceptions from playback are printed and swallowed so a failed play
                            // does not stop the handler.
                            initplay(position);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 6:
                        // Redraws from the stored list references, so changes the caller made to
                        // those lists show up here.
                        setdada(wbTop,wbdt);
                        break;

                }
            }
        };
    }

    MediaPlayer mPlayer;

    // 状态为1是在请求，状态为2是开始播放，状态为3是播放停止
    private void initplay(final int i) throws Exception {
        try {
            // oldposition is cleared on reset and set again in onPrepared. While a source is still preparing, another
            // tap on the same slot takes the reset path again rather than toggling.
            if (oldposition == i) {
                // Same slot already prepared: the tap toggles between pause (play icon) and resume
                // (pause icon) without reloading.
                if (mPlayer.isPlaying()) {
                    mPlayer.pause();
                    setimg(3, i);
                } else {
                    mPlayer.start();
                    setimg(2, i);

                }
            } else {
                // Any other slot, or none prepared yet: the player is cleared before a new source
                // can be set, and oldposition is cleared so the old slot no longer counts as
                // prepared.
                mPlayer.reset();
                oldposition = 4;
                try {
                    // Maps the slot to its entry: 0 reads wbTop[0], and 1 or 2 read wbdt[i - 1],
                    // so slot 2 plays wbdt[1].
                    mPlayer.setDataSource((i == 0 ? wbTop.get(0) : wbdt.get(i - 1)).getAudiosrc());
                    // Returns at once; playback starts in onPrepared, while the slot shows the
                    // loading icon set on the next line.
                    mPlayer.prepareAsync();
                    setimg(1, i);
                    mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                            mediaPlayer.start();
                            try {
                                setimg(2, i);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Recorded only after preparation succeeds, so toggling is possible
                            // only once audio is actually ready.
                            oldposition = i;
                        }
                    });
                    mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // After playback ends, no slot counts as prepared, so the next tap on
                            // this slot loads the source again instead of resuming.
                            oldposition = 4;
                            try {
                                setimg(3, i);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                } catch (IOException e) {
                    e.printStackTrace();
                    // When the source cannot be set, the slot's icon goes back to the play image
                    // instead of staying on loading.
                    setimg(3, i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every icon is first reset to the play image, then slot i alone gets the loading or pause
     * image, so only one slot ever shows a non-play icon. For example, setimg(2, 1) leaves slots 0
     * and 2 on play and shows pause on slot 1, while s = 3 or i = 4 leaves all three on play.
     */
    private void setimg(int s, int i) throws Exception {
        askrecommend_play1.setImageResource(R.mipmap.hot_play);
        askrecommend_play2.setImageResource(R.mipmap.hot_play);
        askrecommend_play3.setImageResource(R.mipmap.hot_play);
        switch (i) {
            case 0:
                if (s == 1) {
                    askrecommend_play1.setImageResource(R.mipmap.lodsy);
                } else if (s == 2) {
                    askrecommend_play1.setImageResource(R.mipmap.listen_pause);
                }
                break;
            case 1:
                if (s == 1) {
                    askrecommend_play2.setImageResource(R.mipmap.lodsy);
                } else if (s == 2) {
                    askrecommend_play2.setImageResource(R.mipmap.listen_pause);
                }
                break;
            case 2:
                if (s == 1) {
                    askrecommend_play3.setImageResource(R.mipmap.lodsy);
                } else if (s == 2) {
                    askrecommend_play3.setImageResource(R.mipmap.listen_pause);
                }
                break;

        }
    }




}
