/*
 * Drives a three-item panel inside a given view: it wires clicks, fills images and titles from a
 * list of AskingModel, and plays each item's audio through one shared MediaPlayer. Row clicks open
 * the item's link in a web activity. Play clicks store the index in position and post message 2,
 * so playback happens when the handler processes that message. initplay and setimg keep the player
 * state and the icons in step through oldposition. setdada must supply the list before any click,
 * and initDateforanser fetches a list into a separate field.
 */
package com.quatavio.forhx.hxcsfw.MyViewHolder;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.druid.support.json.JSONUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quatavio.forhx.hxcsfw.Activity.WebBasiceActivity;
import com.quatavio.forhx.hxcsfw.Model.AskingModel;
import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.config.AppConfig;
import com.quatavio.forhx.hxcsfw.config.ConfigMarker;
import com.quatavio.forhx.hxcsfw.config.HttpClient;
import com.quatavio.forhx.hxcsfw.tools.RefreshHandler;
import com.quatavio.forhx.hxcsfw.tools.ResponseHandler;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotaskControlViewHolder implements View.OnClickListener {
    ImageView askrecommend_play1, askrecommend_play2, askrecommend_play3;
    LinearLayout askrecommend_mor, askrecommend_linner1, askrecommend_linner2, askrecommend_linner3;
    SimpleDraweeView askrecommend_img1, askrecommend_img2, askrecommend_img3;
    TextView askrecommend_txt1, askrecommend_txt2, askrecommend_txt3;
    Button askrecommend_sbbtn, askrecommend_kpbtn, askrecommend_csbtn, askrecommend_bsbtn;
    public SimpleDraweeView iv_loading_icon1, iv_loading_icon2, iv_loading_icon3;
    public RelativeLayout ll_loading_icon1, ll_loading_icon2, ll_loading_icon3;
    /**
     * md backs the panel and is indexed 0 to 2 by clicks, setdada and initplay; amd receives the
     * list parsed by initDateforanser.
     */
    List<AskingModel> md, amd;
    /**
     * One player is shared by all three items, so starting another item resets it and drops the
     * previous audio.
     */
    MediaPlayer mPlayer;
    private static HttpClient client;
    private static ConfigMarker urlstr;
    /**
     * Request body kept across fetches; each fetch overwrites the same three paging keys.
     */
    Map<String, Object> content = new HashMap<>();

    /**
     * Created by inithandle at the end of initiew, so it exists before any click can post to it.
     */
    RefreshHandler myHandler;
    /**
     * 当前的音频源
     */
    int position = 0;

    /**
     * 上一次播放的音频位置，4 表示没有
     */
    int oldposition = 4;
    Context context;
    View view;

    public HotaskControlViewHolder(Context context, final View view) {
        this.context = context;
        this.view = view;
        initiew();
    }

    /**
     * Looks up every child by id in view, so the layout must contain all of them or the listener
     * calls fail with a null pointer; the player and handler are created last.
     */
    private void initiew() {
        askrecommend_linner1 = (LinearLayout) view.findViewById(R.id.askrecommend_linner1);
        askrecommend_linner2 = (LinearLayout) view.findViewById(R.id.askrecommend_linner2);
        askrecommend_linner3 = (LinearLayout) view.findViewById(R.id.askrecommend_linner3);
        askrecommend_linner1.setOnClickListener(this);
        askrecommend_linner2.setOnClickListener(this);
        askrecommend_linner3.setOnClickListener(this);
        askrecommend_mor = (LinearLayout) view.findViewById(R.id.ll_more_wenba);
        askrecommend_mor.setOnClickListener(this);
        askrecommend_img1 = (SimpleDraweeView) view.findViewById(R.id.askrecommend_img1);
        askrecommend_img2 = (SimpleDraweeView) view.findViewById(R.id.askrecommend_img2);
        askrecommend_img3 = (SimpleDraweeView) view.findViewById(R.id.askrecommend_img3);
        askrecommend_txt1 = (TextView) view.findViewById(R.id.askrecommend_txt1);
        askrecommend_txt2 = (TextView) view.findViewById(R.id.askrecommend_txt2);
        askrecommend_txt3 = (TextView) view.findViewById(R.id.askrecommend_txt3);
        askrecommend_sbbtn = (Button) view.findViewById(R.id.askrecommend_sbbtn);
        askrecommend_sbbtn.setOnClickListener(this);
        askrecommend_kpbtn = (Button) view.findViewById(R.id.askrecommend_kpbtn);
        askrecommend_kpbtn.setOnClickListener(this);
        askrecommend_csbtn = (Button) view.findViewById(R.id.askrecommend_csbtn);
        askrecommend_csbtn.setOnClickListener(this);
        askrecommend_bsbtn = (Button) view.findViewById(R.id.askrecommend_bsbtn);
        askrecommend_bsbtn.setOnClickListener(this);
        askrecommend_play1 = (ImageView) view.findViewById(R.id.askrecommend_play1);
        askrecommend_play1.setOnClickListener(this);
        askrecommend_play2 = (ImageView) view.findViewById(R.id.askrecommend_play2);
        askrecommend_play2.setOnClickListener(this);
        askrecommend_play3 = (ImageView) view.findViewById(R.id.askrecommend_play3);
        askrecommend_play3.setOnClickListener(this);
        ll_loading_icon1 = (RelativeLayout) view.findViewById(R.id.ll_loading_icon_1);
        iv_loading_icon1 = (SimpleDraweeView) view.findViewById(R.id.iv_loading_icon_1);
        ll_loading_icon2 = (RelativeLayout) view.findViewById(R.id.ll_loading_icon_2);
        iv_loading_icon2 = (SimpleDraweeView) view.findViewById(R.id.iv_loading_icon_2);
        ll_loading_icon3 = (RelativeLayout) view.findViewById(R.id.ll_loading_icon_3);
        iv_loading_icon3 = (SimpleDraweeView) view.findViewById(R.id.iv_loading_icon_3);
//            初始化动画
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(AppConfig.placeholderUri)
                .setAutoPlayAnimations(true)
                .build();

        // Each loading icon gets its own controller built the same way, so all three show the
        // auto-playing placeholder animation until setdada hides their overlays.
        AbstractDraweeController controller1 = Fresco.newDraweeControllerBuilder()
                .setUri(AppConfig.placeholderUri)
                .setAutoPlayAnimations(true)
                .build();

        AbstractDraweeController controller2 = Fresco.newDraweeControllerBuilder()
                .setUri(AppConfig.placeholderUri)
                .setAutoPlayAnimations(true)
                .build();
        iv_loading_icon1.setController(controller);
        iv_loading_icon2.setController(controller1);
        iv_loading_icon3.setController(controller2);
        mPlayer = new MediaPlayer();
        inithandle();
    }


    @Override
    public void onClick(View v) {
        // Play clicks act only when that item has a non-null, non-empty audio source, and then
        // defer to message 2 instead of calling initplay directly. Every branch indexes md, so
        // setdada must have run first.
        switch (v.getId()) {
            case R.id.askrecommend_linner1:
                Intent intent = new Intent();
                intent.setClass(context, WebBasiceActivity.class);
                intent.putExtra("url", md.get(0).getLink());
                intent.putExtra("tital", "大家都在问");
                context.startActivity(intent);
                break;
            case R.id.askrecommend_play1:
                if(md.get(0).getAudiosrc()==null||"".equals(md.get(0).getAudiosrc())){
                }else {
                    // position is read later by the handler, so it is set before the message is
                    // sent; if two play clicks land before the handler runs, both messages use the
                    // last index stored.
                    position = 0;
                    myHandler.sendEmptyMessage(2);
                }

                break;
            case R.id.askrecommend_linner2:
                Intent intent2 = new Intent();
                intent2.setClass(context, WebBasiceActivity.class);
                intent2.putExtra("url", md.get(1).getLink());
                intent2.putExtra("tital", "大家都在问");
                context.startActivity(intent2);
                break;

            case R.id.askrecommend_play2:
                if(md.get(1).getAudiosrc()==null||"".equals(md.get(1).getAudiosrc())){

                }else {
                    position = 1;
                    myHandler.sendEmptyMessage(2);}

                break;
            case R.id.askrecommend_linner3:
                Intent intent3 = new Intent();
                intent3.setClass(context, WebBasiceActivity.class);
                intent3.putExtra("url", md.get(2).getLink());
                intent3.putExtra("tital", "大家都在问");
                context.startActivity(intent3);
                break;


            case R.id.askrecommend_play3:
                if(md.get(2).getAudiosrc()==null||"".equals(md.get(2).getAudiosrc())){}else {
                position = 2;
                myHandler.sendEmptyMessage(2);}

                break;
            default:
                break;
        }
    }

    /**
     * Stops whatever is loaded and shows the play icon on all three items; oldposition 4 makes the
     * next play click on any item take the reload branch of initplay.
     */
    public void setreleaseplayer() {
        mPlayer.reset();
        oldposition = 4;
        setimg(3, 4);
    }

    /**
     * Reads indexes 0 to 2 only, so the list needs at least three entries or an
     * IndexOutOfBoundsException stops it partway. Play icons for items without audio become
     * INVISIBLE, keeping their space, and the loading overlays are removed last.
     */
    public void setdada(List<AskingModel> md) {
        this.md = md;
        askrecommend_img1.setImageURI(md.get(0).getImgsrc());
        if(md.get(0).getAudiosrc()==null||"".equals(md.get(0).getAudiosrc())){
            askrecommend_play1.setVisibility(View.INVISIBLE);
        }
        askrecommend_img2.setImageURI(md.get(1).getImgsrc());
        if(md.get(1).getAudiosrc()==null||"".equals(md.get(1).getAudiosrc())){
            askrecommend_play2.setVisibility(View.INVISIBLE);
        }
        askrecommend_img3.setImageURI(md.get(2).getImgsrc());
        if(md.get(2).getAudiosrc()==null||"".equals(md.get(2).getAudiosrc())){
            askrecommend_play3.setVisibility(View.INVISIBLE);
        }
        askrecommend_txt1.setText(md.get(0).getTitle());
        askrecommend_txt2.setText(md.get(1).getTitle());
        askrecommend_txt3.setText(md.get(2).getTitle());
        ll_loading_icon1.setVisibility(View.GONE);
        ll_loading_icon2.setVisibility(View.GONE);
        ll_loading_icon3.setVisibility(View.GONE);
    }

    /**
     * Posts a request for page 1 with 3 entries. On success it reads the djdzw value into amd and
     * posts message 6; on failure it posts message 52. This class's handler acts only on message
     * 2, so 6 and 52 reach only the base RefreshHandler handling.
     */
    public void initDateforanser() {
        Map<String, Object> urlparms = new HashMap<>();
        content.put("revert", "paginate");
        content.put("pagenumber", "1");
        content.put("pagesize", "3");
        urlparms.put("mode", "native");
        urlparms.put("service", "fwwb");
        HttpClient.getInstance(context).postWithContent("http://www.appserver.example/zstapp", urlparms, content, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message msg = new Message();
                msg.what = 52;
                myHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = ResponseHandler.handleResponse(response, myHandler);
                if (result != "false") {
                    // The generic map value is turned back into JSON and parsed again so Gson can
                    // build typed AskingModel objects; the TypeToken keeps the List element type.
                    Map<String, Object> parse = (Map<String, Object>) JSONUtils.parse(result);
                    Gson gson = new Gson();
                    String model = gson.toJson(parse.get("djdzw"));
                    amd = gson.fromJson(model, new TypeToken<List<AskingModel>>() {
                    }.getType());
                    myHandler.sendEmptyMessage(6);
                }
            }
        });
    }

    /**
     * Keeps the base handling for every message and adds message 2, which plays or pauses the item
     * stored in position.
     */
    public void inithandle() {
        myHandler = new RefreshHandler(context, client, urlstr) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 2:
                        initplay(position);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * 根据位置来播放和暂停
     */
    private void initplay(final int i) {
        // The same item as the last prepared one toggles pause and resume without reloading.
        // oldposition is set only in onPrepared, so a second click while an item is still
        // preparing reloads it again. Example: oldposition 4, play item 1 → reload and loading
        // icon, then the pause icon and oldposition 1; play item 1 again → pause and the play
        // icon.
        if (oldposition == i) {
            if (mPlayer.isPlaying()) {
                mPlayer.pause();
                setimg(3, i);
            } else {
                mPlayer.start();
                setimg(2, i);
            }
        } else {
            // reset returns the player to idle, which setDataSource requires, and drops the
            // previous item's audio.
            mPlayer.reset();
            try {
                mPlayer.setDataSource(md.get(i).getAudiosrc());
                mPlayer.prepareAsync();
                setimg(1, i);
                // Listeners are set again on each reload so they capture the current index i.
                mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                        setimg(2, i);
                        oldposition = i;
                    }
                });
                mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Finishing clears oldposition, so clicking the same item again reloads it
                        // instead of calling start.
                        oldposition = 4;
                        setimg(3, i);
                    }
                });
            } catch (IOException e) {
                // The player is idle after reset, so nothing counts as loaded and every item
                // shows the play icon again.
                oldposition = 4;
                setimg(3, 4);
                e.printStackTrace();
            }
        }
    }

    /**
     * i picks the icon state (1 loading, 2 the pause icon while playing, any other value the play
     * icon) and j picks the item 0 to 2. All three are reset to play first, so at most one item
     * shows another icon; j 4 matches no case, as setreleaseplayer uses. Example: setimg(1, 2)
     * gives item 3 the loading icon and the others play.
     */
    private void setimg(int i, int j) {
        askrecommend_play1.setImageResource(R.mipmap.hot_play);
        askrecommend_play2.setImageResource(R.mipmap.hot_play);
        askrecommend_play3.setImageResource(R.mipmap.hot_play);
        switch (j) {
            case 0:
                if (i == 1) {
                    askrecommend_play1.setImageResource(R.mipmap.lodsy);
                } else if (i == 2) {
                    askrecommend_play1.setImageResource(R.mipmap.listen_pause);
                }
                break;
            case 1:
                if (i == 1) {
                    askrecommend_play2.setImageResource(R.mipmap.lodsy);
                } else if (i == 2) {
                    askrecommend_play2.setImageResource(R.mipmap.listen_pause);
                }
                break;
            case 2:
                if (i == 1) {
                    askrecommend_play3.setImageResource(R.mipmap.lodsy);
                } else if (i == 2) {
                    askrecommend_play3.setImageResource(R.mipmap.listen_pause);
                }
                break;
        }
    }
}
