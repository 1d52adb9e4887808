/*
 * A RecyclerView row that shows three recommended question items, each with an image, a title and
 * an optional audio play icon, plus buttons that open another screen at a chosen tab. The
 * constructor binds the views and the handler. It then either requests the list over the network
 * or, when offline, parses the last cached response. Parsed results and play taps both go through
 * myHandler: message 6 fills the rows through setdada and message 2 runs initplay. One MediaPlayer
 * is shared by all three items, tracked by position (the item last tapped) and oldposition (the
 * item loaded into the player, with 4 meaning none).
 */
package com.quatavio.forhx.hxcsfw.MyViewHolder;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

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

import com.alibaba.druid.support.json.JSONUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quatavio.forhx.hxcsfw.Activity.WebBasiceDetailActivity;
import com.quatavio.forhx.hxcsfw.FristActivity;
import com.quatavio.forhx.hxcsfw.Model.AskingModel;
import com.quatavio.forhx.hxcsfw.Model.WebDetailModel;
import com.quatavio.forhx.hxcsfw.MyApplication;
import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.config.AppConfig;
import com.quatavio.forhx.hxcsfw.config.ConfigMarker;
import com.quatavio.forhx.hxcsfw.config.HttpClient;
import com.quatavio.forhx.hxcsfw.tools.LoadingDialog;
import com.quatavio.forhx.hxcsfw.tools.NetworkUtils;
import com.quatavio.forhx.hxcsfw.tools.RefreshHandler;
import com.quatavio.forhx.hxcsfw.tools.ResponseHandler;
import com.quatavio.forhx.hxcsfw.tools.cache.StringCache;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotaskControlViewHolderNew extends RecyclerView.ViewHolder implements View.OnClickListener {
    LinearLayout ll_huanyipi,askrecommend_linner1,askrecommend_linner2,askrecommend_linner3,askrecommend_mor;
    SimpleDraweeView askrecommend_img1,askrecommend_img2,askrecommend_img3;
    TextView askrecommend_txt1,askrecommend_txt2,askrecommend_txt3;
    Button askrecommend_sbbtn, askrecommend_kpbtn, askrecommend_csbtn, askrecommend_bsbtn;
    Map<String,Object>content=new HashMap<String,Object>();
    public RelativeLayout ll_loading_icon1 ,ll_loading_icon2 ,ll_loading_icon3;
    public SimpleDraweeView iv_loading_icon1 ,iv_loading_icon2 ,iv_loading_icon3;//加载loading动画
    ImageView askrecommend_play1,askrecommend_play2,askrecommend_play3;
    Activity ac ;
    Context context;
    /**
     * Index (0 to 2) of the item whose play icon was tapped last; initplay reads it when the
     * handler receives message 2.
     */
    int position=0;
    /**
     * Index of the item whose audio is loaded in mPlayer. 4 lies outside 0..2 and means nothing is
     * loaded, so the next tap on any item starts a fresh load.
     */
    int oldposition=4;
    MediaPlayer mPlayer;
    /**
     * Stays null until the network or cache path fills it; the click handlers check for null
     * before indexing into it.
     */
    List<AskingModel>amd;
    RefreshHandler myHandler;
    private WebDetailModel wdm=new WebDetailModel();
      LoadingDialog loadingDialog;
    /**
     * These are static, so each new holder overwrites the client and config that all holders
     * share.
     */
    private static HttpClient client;
    private static ConfigMarker urlstr;

    /**
     * The raw response body is stored under the key "hot_djdzw_list" so the offline path can
     * rebuild the list.
     */
    private StringCache mStringCache = MyApplication.getNewsCache();
    public HotaskControlViewHolderNew(View view, Activity ac, Context c, HttpClient client1, ConfigMarker urlstr1) {
        super(view);
        this.ac=ac;
        context=c;
        client=client1;
        urlstr=urlstr1;
        // Views, the player and myHandler must exist before the request below, because its
        // callbacks post to myHandler.
        initiew(view);
        // A network type of -1 is treated as offline. If the cache is also empty, the loading
        // placeholders stay visible.
        if (NetworkUtils.getNetworkType(context)!=-1){
            initDateforanser();
        }else {
            if(!"".equals(mStringCache.get("hot_djdzw_list"))&&mStringCache.get("hot_djdzw_list")!=null){
                Map<String, Object>co=null;
                // The cached string is parsed into a generic map, and then its "djdzw" value is
                // re-serialized with Gson so it can be read back as a typed AskingModel list.
                co=(Map<String, Object>) JSONUtils.parse(mStringCache.get("hot_djdzw_list"));
                String s =new Gson().toJson( co.get("djdzw"));
                amd = new Gson().fromJson(s, new TypeToken<List<AskingModel>>(){}.getType());
                // Offline, the rows are filled directly here rather than through the handler
                // message used by the network path.
                setdada(amd);
            }
        }
    }
    /**
     * Looks up every view and registers this holder as the click listener. It also starts the
     * animated loading placeholders and creates the player and handler.
     */
    private void initiew(View view) {
        ll_huanyipi=(LinearLayout)view.findViewById(R.id.ll_huanyipi);
        ll_huanyipi.setOnClickListener(this);
        askrecommend_linner1=(LinearLayout)view.findViewById(R.id.askrecommend_linner1);
        askrecommend_linner2=(LinearLayout)view.findViewById(R.id.askrecommend_linner2);
        askrecommend_linner3=(LinearLayout)view.findViewById(R.id.askrecommend_linner3);
        askrecommend_linner1.setOnClickListener(this);
        askrecommend_linner2.setOnClickListener(this);
        askrecommend_linner3.setOnClickListener(this);
        askrecommend_mor=(LinearLayout)view.findViewById(R.id.ll_more_wenba);
        askrecommend_mor.setOnClickListener(this);
        askrecommend_img1 = (SimpleDraweeView)view.findViewById(R.id.askrecommend_img1);
        askrecommend_img2 = (SimpleDraweeView)view.findViewById(R.id.askrecommend_img2);
        askrecommend_img3 = (SimpleDraweeView)view.findViewById(R.id.askrecommend_img3);
        askrecommend_txt1 = (TextView)view.findViewById(R.id.askrecommend_txt1);
        askrecommend_txt2 = (TextView)view.findViewById(R.id.askrecommend_txt2);
        askrecommend_txt3 = (TextView)view.findViewById(R.id.askrecommend_txt3);
        askrecommend_sbbtn = (Button)view.findViewById(R.id.askrecommend_sbbtn);
        askrecommend_sbbtn.setOnClickListener(this);
        askrecommend_kpbtn = (Button)view.findViewById(R.id.askrecommend_kpbtn);
        askrecommend_kpbtn.setOnClickListener(this);
        askrecommend_csbtn = (Button)view.findViewById(R.id.askrecommend_csbtn);
        askrecommend_csbtn.setOnClickListener(this);
        askrecommend_bsbtn = (Button)view.findViewById(R.id.askrecommend_bsbtn);
        askrecommend_bsbtn.setOnClickListener(this);
        askrecommend_play1 = (ImageView)view.findViewById(R.id.askrecommend_play1);
        askrecommend_play1.setOnClickListener(this);
        askrecommend_play2 = (ImageView)view.findViewById(R.id.askrecommend_play2);
        askrecommend_play2.setOnClickListener(this);
        askrecommend_play3 = (ImageView)view.findViewById(R.id.askrecommend_play3);
        askrecommend_play3.setOnClickListener(this);
        //loading
        ll_loading_icon1 = (RelativeLayout)view.findViewById(R.id.ll_loading_icon_1);
        iv_loading_icon1 = (SimpleDraweeView) view.findViewById(R.id.iv_loading_icon_1);
        ll_loading_icon2 = (RelativeLayout)view.findViewById(R.id.ll_loading_icon_2);
        iv_loading_icon2 = (SimpleDraweeView) view.findViewById(R.id.iv_loading_icon_2);
        ll_loading_icon3 = (RelativeLayout)view.findViewById(R.id.ll_loading_icon_3);
        iv_loading_icon3 = (SimpleDraweeView) view.findViewById(R.id.iv_loading_icon_3);
        // The three views get three separate controllers, all built from the same placeholder URI
        // with animation autoplay.
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(AppConfig.placeholderUri)
                .setAutoPlayAnimations(true) //自动播放gif
                .build();
        AbstractDraweeController controller1 = Fresco.newDraweeControllerBuilder()
                .setUri(AppConfig.placeholderUri)
                .setAutoPlayAnimations(true) //自动播放gif
                .build();
        AbstractDraweeController controller2 = Fresco.newDraweeControllerBuilder()
                .setUri(AppConfig.placeholderUri)
                .setAutoPlayAnimations(true) //自动播放gif
                .build();
        iv_loading_icon1.setController(controller);
        iv_loading_icon2.setController(controller1);
        iv_loading_icon3.setController(controller2);
        // The single player is created once here and reused for every item; initplay resets it
        // whenever a different item is chosen.
        mPlayer=new MediaPlayer();
        inithandle();

    }
    /**
     * The category buttons and the "more" link pass a tab index to
     * FristActivity.jumpToWenbaFromHot: 0 for "more" and sb, 1 for kp, 3 for cs, 4 for bs. Item
     * rows open the detail screen, and play icons record the index and post message 2.
     */
    @Override
    public void onClick(View maction) {
        switch (maction.getId()) {
            case R.id.ll_more_wenba:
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
            case R.id.askrecommend_linner1:
                if (amd == null) break;
                // wdm is one shared instance, so each tap overwrites its fields with the chosen
                // item before it is attached to the intent.
                wdm.setId(String.valueOf(amd.get(0).getId()));
                wdm.setType("wz");
                wdm.setImg(amd.get(0).getImgsrc());
                wdm.setLink(amd.get(0).getLink());
                wdm.setTitle(amd.get(0).getTitle());
                Intent intent1=new Intent();
                intent1.setClass(context, WebBasiceDetailActivity.class);
                intent1.putExtra("wdm",wdm);
                intent1.putExtra("tital","大家都在问");
                context.startActivity(intent1);
                break;
            // Reacts only when the item has a non-empty audio source, the same test setdada uses
            // to hide the icon.
            case R.id.askrecommend_play1:
                if(amd!=null&&amd.get(0).getAudiosrc()!=null&&!"".equals(amd.get(0).getAudiosrc())){
                    position=0;
                // Playback is routed through the handler as message 2 instead of calling initplay
                // directly.
                myHandler.sendEmptyMessage(2);}
                break;
            case R.id.askrecommend_linner2:
                if (amd == null) break;
                wdm.setId(String.valueOf(amd.get(1).getId()));
                wdm.setType("wz");
                wdm.setImg(amd.get(1).getImgsrc());
                wdm.setLink(amd.get(1).getLink());
                wdm.setTitle(amd.get(1).getTitle());
                Intent intent2=new Intent();
                intent2.setClass(context, WebBasiceDetailActivity.class);
                intent2.putExtra("wdm",wdm);
                intent2.putExtra("tital","大家都在问");
                context.startActivity(intent2);
                break;
            case R.id.askrecommend_play2:
                if(amd!=null&&amd.get(1).getAudiosrc()!=null&&!"".equals(amd.get(1).getAudiosrc())){
                position=1;
                myHandler.sendEmptyMessage(2);}
                break;
            case R.id.askrecommend_linner3:
                if (amd == null) break;
                wdm.setId(String.valueOf(amd.get(2).getId()));
                wdm.setType("wz");
                wdm.setImg(amd.get(2).getImgsrc());
                wdm.setLink(amd.get(2).getLink());
                wdm.setTitle(amd.get(2).getTitle());
                Intent intent3=new Intent();
                intent3.setClass(context, WebBasiceDetailActivity.class);
                intent3.putExtra("wdm",wdm);
                intent3.putExtra("tital","大家都在问");
                context.startActivity(intent3);
                break;
            case R.id.askrecommend_play3:
                if(amd!=null&&amd.get(2).getAudiosrc()!=null&&!"".equals(amd.get(2).getAudiosrc())){
                position=2;
                myHandler.sendEmptyMessage(2);}
                break;
            default:
                break;
        }


    }
    /**
     * Returns the player to idle and clears oldposition, so the next tap reloads its source.
     * setimg(3, 4) matches no item, so it only resets all three icons to the play image.
     */
    public void setreleaseplayer(){
        mPlayer.reset();
        oldposition=4;
        setimg(3,4);
    }
    /**
     * Requires at least three entries, reading indices 0 to 2. It hides the play icon of each item
     * without audio, sets images and titles, and then removes the loading overlays.
     */
    public void setdada(List<AskingModel>amd){
        askrecommend_img1.setImageURI(amd.get(0).getImgsrc());
        if(amd.get(0).getAudiosrc()==null||"".equals(amd.get(0).getAudiosrc())){
            askrecommend_play1.setVisibility(View.INVISIBLE);}
        askrecommend_img2.setImageURI(amd.get(1).getImgsrc());
        if(amd.get(1).getAudiosrc()==null||"".equals(amd.get(1).getAudiosrc())){
            askrecommend_play2.setVisibility(View.INVISIBLE);}
        askrecommend_img3.setImageURI(amd.get(2).getImgsrc());
        if(amd.get(2).getAudiosrc()==null||"".equals(amd.get(2).getAudiosrc())){
            askrecommend_play3.setVisibility(View.INVISIBLE);}
        askrecommend_txt1.setText(amd.get(0).getTitle());
        askrecommend_txt2.setText(amd.get(1).getTitle());
        askrecommend_txt3.setText(amd.get(2).getTitle());
        ll_loading_icon1.setVisibility(View.GONE);
        ll_loading_icon2.setVisibility(View.GONE);
        ll_loading_icon3.setVisibility(View.GONE);
    }

    /**
     * Sends the request with mode and service in the first map and screen=faq in the second.
     * Neither callback touches views; each reports through myHandler.
     */
    public void initDateforanser(){
        Map<String,Object>co=new HashMap<String, Object>();
        Map<String,Object>cv=new HashMap<String, Object>();

        cv.put("screen","faq");
        co.put("mode","native");
        co.put("service","init");
        client.getInstance(context).postWithContent("http://www.service.example/zstapp",co,cv,new Callback() {
            @Override
            public void onFailure(Call call, IOException ex) {
                // On a failed request, message 52 is sent. This subclass's switch has no case for
                // it, so only the base RefreshHandler handling applies.
                Message msg=new Message();
                msg.what=52;
                myHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response getresponse) throws IOException {
                // A result of "false" from ResponseHandler is treated as failure and skipped.
                String c= ResponseHandler.handleResponse(getresponse, myHandler);
                if (c != "false") {
                    try {
                        // The raw body is cached before parsing so a later offline start can
                        // rebuild the rows. A cache error is only logged and does not stop the
                        // parse.
                        mStringCache.put("hot_djdzw_list",c);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Map<String, Object>co=null;
                    co=(Map<String, Object>) JSONUtils.parse(c);
                    String s = new Gson().toJson(co.get("djdzw"));
                    amd = new Gson()
                            .fromJson(
                                    s,
                                    new TypeToken<List<AskingModel>>() {
                                    }.getType());
                    // Message 6 makes the handler call setdada with the freshly parsed amd, so the
                    // views are updated from the handler rather than from this callback.
                    myHandler.sendEmptyMessage(6);
                }
            }

        });
    }
    /**
     * Builds the handler as a RefreshHandler subclass. super.handleMessage runs first, so the base
     * class still sees every message, including 52.
     */
    public  void inithandle() {
        myHandler = new RefreshHandler(context, client, urlstr) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                      case 6:
                          setdada(amd);
                        break;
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
     * There are two paths. If p is already loaded (oldposition == p), a tap toggles pause and
     * resume and swaps the icon. Otherwise the player is reset, given the new source and prepared
     * asynchronously, with the loading icon shown in the meantime. For example, tapping item 1
     * while item 0 plays gives 0 != 1, so reset stops item 0 and item 1's icon shows loading.
     */
    private void initplay(final int p) {
        if(oldposition==p){
            if(mPlayer.isPlaying()){
                mPlayer.pause();
                setimg(3,p);
            }else{
                mPlayer.start();
                setimg(2,p);
            }
           }else {
            mPlayer.reset();
            try {
                // If setDataSource throws, the catch below only logs, and setimg(1, p) is never
                // reached, so the icons stay as they were.
                mPlayer.setDataSource(amd.get(p).getAudiosrc());
                mPlayer.prepareAsync();
                setimg(1,p);
                // oldposition is set only once preparation finishes. A second tap on the same item
                // while it is still preparing therefore takes the reset branch again.
                mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                        setimg(2,p);
                        oldposition=p;
                    }
                });
                mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // When playback ends, the sentinel 4 marks the player as unloaded, so the
                        // next tap on this item loads its source again.
                        oldposition=4;
                        setimg(3,p);
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
            }
        }
    /**
     * t selects the icon state: 1 shows loading, 2 shows the pause image, and any other value
     * leaves the play image. All three icons are reset first, so at most one shows a non-play
     * state; a p outside 0..2 changes nothing after that reset.
     */
    private void setimg(int t, int p) {
        askrecommend_play1.setImageResource(R.mipmap.hot_play);
        askrecommend_play2.setImageResource(R.mipmap.hot_play);
        askrecommend_play3.setImageResource(R.mipmap.hot_play);
        switch (p) {
            case 0:
                if(t==1)
                    askrecommend_play1.setImageResource(R.mipmap.lodsy);
                else if(t==2){
                    askrecommend_play1.setImageResource(R.mipmap.listen_pause);
                }
                break;
            case 1:
                if(t==1)
                    askrecommend_play2.setImageResource(R.mipmap.lodsy);
                else if(t==2){
                    askrecommend_play2.setImageResource(R.mipmap.listen_pause);
                }
                break;
            case 2:
                if(t==1)
                    askrecommend_play3.setImageResource(R.mipmap.lodsy);
                else if(t==2){
                    askrecommend_play3.setImageResource(R.mipmap.listen_pause);
                }
                break;
        }
    }

}
