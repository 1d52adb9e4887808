/*
 * Shows a three-course block inside a RecyclerView row and fills it either from the string cache
 * or from a server request. The constructor binds the views and builds myHandler, then branches on
 * NetworkUtils.getNetworkType. On -1 it parses the cached JSON stored under "hot_kcsd_list". On
 * any other value it posts a request whose callback caches the raw response, parses its "kcsd"
 * array into cumd and sends message 2. Message 2 makes the handler call setdata(cumd), which
 * stores the list in md, fills the three slots and hides the loading overlay. Clicking a slot
 * opens the video screen with that course's id, and clicking the header opens the course screen.
 */
package com.quatavio.forhx.hxcsfw.MyViewHolder;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import com.quatavio.forhx.hxcsfw.Activity.VideoPlayActivity;
import com.quatavio.forhx.hxcsfw.Activity.XuetangActivity;
import com.quatavio.forhx.hxcsfw.Model.CurriculmModel;
import com.quatavio.forhx.hxcsfw.MyApplication;
import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.config.AppConfig;
import com.quatavio.forhx.hxcsfw.config.ConfigMarker;
import com.quatavio.forhx.hxcsfw.config.HttpClient;
import com.quatavio.forhx.hxcsfw.tools.NetworkUtils;
import com.quatavio.forhx.hxcsfw.tools.RefreshHandler;
import com.quatavio.forhx.hxcsfw.tools.ResponseHandler;
import com.quatavio.forhx.hxcsfw.tools.cache.StringCache;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotCurriControlViewHolderNew extends RecyclerView.ViewHolder implements View.OnClickListener{
    public  SimpleDraweeView iv_loading_icon_kc;
    public  RelativeLayout ll_loading_icon_kc;
    LinearLayout coursebasics_changelinner;
    ImageView iv_huanyipi;
    int contro=1;
    LinearLayout ll_huanyipi;
    SimpleDraweeView coursebasics_img1,coursebasics_img2,coursebasics_img3;
    TextView coursebasics_txt1,coursebasics_txt2,coursebasics_txt3;
    LinearLayout coursebasics_linner1,coursebasics_linner2,coursebasics_linner3;
    /**
     * The list currently on screen. Only setdata assigns it, and only once the list has at least
     * three entries, so it stays null until then; onClick tests for that null.
     */
    List<CurriculmModel> md;
    RefreshHandler myHandler;
    /**
     * Static, so every instance shares it, and each constructor overwrites it with its own
     * argument; the handler and the request both read this shared value.
     */
    private static HttpClient client;
    private static ConfigMarker urlstr;
    /**
     * One Intent is reused for all slot clicks; the "id" extra is simply overwritten on each click
     * because the key is always the same.
     */
    Intent it = new Intent();
    /**
     * The cache shared through MyApplication; "hot_kcsd_list" is written after a successful
     * request and read by the constructor when the network check returns -1.
     */
    private StringCache mStringCache = MyApplication.getNewsCache();
    /**
     * Holds the freshly parsed list, from the cache or the network, before setdata copies it into
     * md.
     */
    List<CurriculmModel> cumd;
    Activity ac;
    Context context;

    /**
     * initiew must run first: it creates the views and myHandler, and the request callbacks send
     * their messages through myHandler.
     */
    public HotCurriControlViewHolderNew(View itemview, Activity ac, Context context,HttpClient httpc, ConfigMarker cm) {
        super(itemview);
        this.ac=ac;
        this.context=context;
        client=httpc;
        urlstr=cm;
        initiew(itemview);
        // When getNetworkType returns -1, only the cached copy is used; any other value triggers a
        // fresh request instead.
        if (NetworkUtils.getNetworkType(context)==-1){

            // "".equals(null) is false, so a missing entry passes the first test and is stopped by
            // the null test. With nothing cached, setdata is never called and the loading overlay
            // stays visible.
            if (!"".equals(mStringCache.get("hot_kcsd_list"))&&mStringCache.get("hot_kcsd_list")!=null) {
                // The JSON is parsed into a generic map, only "kcsd" is written back out with
                // Gson, and that text is read again into typed CurriculmModel objects. If "kcsd"
                // is absent, Gson turns null into the text "null" and back into null, which
                // setdata rejects.
                Map<String, Object> datas = (Map<String, Object>) JSONUtils.parse(mStringCache.get("hot_kcsd_list"));
                String kcsd = new Gson().toJson(datas.get("kcsd"));
                cumd= new Gson().fromJson(kcsd, new TypeToken<List<CurriculmModel>>() {
                }.getType());
                setdata(cumd);

            }
        }else {

            initDateforCurriculum();

        }

    }

    /**
     * Binds every widget and registers this holder as the click listener for the header,
     * ll_huanyipi and the three slots, then creates the handler last.
     */
    private void initiew(View view) {
        coursebasics_changelinner= (LinearLayout) view.findViewById(R.id.coursebasics_changelinner);
        coursebasics_changelinner.setOnClickListener(this);
        iv_huanyipi=(ImageView) view.findViewById(R.id.iv_huanyipi);
        ll_huanyipi=(LinearLayout)view.findViewById(R.id.ll_huanyipi);
        ll_huanyipi.setOnClickListener(this);
        coursebasics_img1=(SimpleDraweeView)view.findViewById(R.id.coursebasics_img1);
        coursebasics_img2=(SimpleDraweeView)view.findViewById(R.id.coursebasics_img2);
        coursebasics_img3=(SimpleDraweeView)view.findViewById(R.id.coursebasics_img3);
        coursebasics_txt1=(TextView) view.findViewById(R.id.coursebasics_txt1);
        coursebasics_txt2=(TextView) view.findViewById(R.id.coursebasics_txt2);
        coursebasics_txt3=(TextView) view.findViewById(R.id.coursebasics_txt3);
        coursebasics_linner1=(LinearLayout)view.findViewById(R.id.coursebasics_linner1);
        coursebasics_linner1.setOnClickListener(this);
        coursebasics_linner2=(LinearLayout)view.findViewById(R.id.coursebasics_linner2);
        coursebasics_linner2.setOnClickListener(this);
        coursebasics_linner3=(LinearLayout)view.findViewById(R.id.coursebasics_linner3);
        coursebasics_linner3.setOnClickListener(this);
        iv_loading_icon_kc = (SimpleDraweeView) view.findViewById(R.id.iv_loading_icon_kc);
        ll_loading_icon_kc = (RelativeLayout) view.findViewById(R.id.ll_loading_icon_kc);
        // The placeholder is set to auto-play, so an animated placeholder keeps running until
        // setdata hides its container.
        AbstractDraweeController cdc = Fresco.newDraweeControllerBuilder()
                .setUri(AppConfig.placeholderUri)
                .setAutoPlayAnimations(true)
                .build();
        iv_loading_icon_kc.setController(cdc);
        inithandle();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.coursebasics_changelinner:
                Intent intent = new Intent();
                intent.setClass(context,XuetangActivity.class);
                context.startActivity(intent);
                break;
            case R.id.coursebasics_linner1:
                it.setClass(context,VideoPlayActivity.class);
                // Before any data arrives md is null and the click is ignored. Once md is set it
                // holds at least three entries, so indices 0 to 2 are in range.
                if (md == null) break;
                // Slot n sends entry n-1; the id becomes a String extra through concatenation with
                // "".
                it.putExtra("id",""+md.get(0).getId());
                context.startActivity(it);
                break;
            case R.id.coursebasics_linner2:
                it.setClass(context,VideoPlayActivity.class);
                if (md == null) break;
                it.putExtra("id",""+md.get(1).getId());
                context.startActivity(it);
                break;
            case R.id.coursebasics_linner3:
                it.setClass(context,VideoPlayActivity.class);
                if (md == null) break;
                it.putExtra("id",""+md.get(2).getId());
                context.startActivity(it);
                break;
        }

    }
    /**
     * A null list or one with fewer than three entries is ignored and leaves md and the overlay as
     * they were. For example, a two-entry list keeps the loading icon showing.
     */
    public void setdata(List<CurriculmModel> md){
        if (md == null || md.size() < 3) return;
        this.md=md;
        onchengeclick(1);
        ll_loading_icon_kc.setVisibility(View.GONE);
    }
    /**
     * Page p shows entries 3(p-1) through 3(p-1)+2; for example, page 2 shows indices 3, 4 and 5.
     * Page 2 needs at least six entries and page 3 needs nine. setdata only checks for three and
     * always asks for page 1.
     */
    private void onchengeclick(int contro1) {
        switch (contro1){
            case 1:
                coursebasics_img1.setImageURI(md.get(0).getImgsrc());
                coursebasics_img2.setImageURI(md.get(1).getImgsrc());
                coursebasics_img3.setImageURI(md.get(2).getImgsrc());
                coursebasics_txt1.setText(md.get(0).getTitle());
                coursebasics_txt2.setText(md.get(1).getTitle());
                coursebasics_txt3.setText(md.get(2).getTitle());

                break;
            case 2:
                coursebasics_img1.setImageURI(md.get(3).getImgsrc());
                coursebasics_img2.setImageURI(md.get(4).getImgsrc());
                coursebasics_img3.setImageURI(md.get(5).getImgsrc());
                coursebasics_txt1.setText(md.get(3).getTitle());
                coursebasics_txt2.setText(md.get(4).getTitle());
                coursebasics_txt3.setText(md.get(5).getTitle());
                break;
            case 3:
                coursebasics_img1.setImageURI(md.get(6).getImgsrc());
                coursebasics_img2.setImageURI(md.get(7).getImgsrc());
                coursebasics_img3.setImageURI(md.get(8).getImgsrc());
                coursebasics_txt1.setText(md.get(6).getTitle());
                coursebasics_txt2.setText(md.get(7).getTitle());
                coursebasics_txt3.setText(md.get(8).getTitle());
                break;
        }

    }
    /**
     * Calls super first so the base RefreshHandler still sees every message, including the 52 sent
     * on failure. Only message 2 is handled here, by rendering cumd.
     */
    public void inithandle(){
        myHandler = new RefreshHandler(context, client, urlstr) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 2:
                        setdata(cumd);
                        break;

                }

            }
        };

    }

    /**
     * 请求热门课程数据，成功后写入缓存并刷新界面
     */
    public void initDateforCurriculum() {
        // mode and service go in params, and the screen selector goes in contents; postWithContent
        // receives the two maps separately.
        Map<String, Object> params = new HashMap<String, Object>();
        Map<String, Object> contents = new HashMap<String, Object>();
        params.put("mode", "native");
        params.put("service", "init");
        contents.put("screen", "train");
        client.getInstance(context)
                .postWithContent(
                        "http://www.appserver.example/zstapp", params, contents, new Callback() {
                            @Override
                            public void onFailure(Call call, IOException ex) {
                                // A network failure is reported to the handler only as message
                                // code 52; no data is changed.
                                Message m = new Message();
                                m.what = 52;
                                myHandler.sendMessage(m);
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                // The code that follows treats the string "false" from
                                // handleResponse as its failure marker and skips caching and
                                // parsing in that case.
                                String Str = ResponseHandler.handleResponse(response, myHandler);
                                if (Str != "false") {
                                    // A cache write error is only printed, so the fresh data is
                                    // still parsed and shown.
                                    try {
                                        mStringCache.put("hot_kcsd_list", Str);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                    Map<String, Object> datas = (Map<String, Object>) JSONUtils.parse(Str);
                                    String kcsd = new Gson().toJson(datas.get("kcsd"));
                                    // cumd is assigned inside the OkHttp callback, and the view
                                    // update is left to message 2 through myHandler instead of
                                    // being done here.
                                    cumd= new Gson().fromJson(kcsd, new TypeToken<List<CurriculmModel>>() {
                                    }.getType());
                                    myHandler.sendEmptyMessage(2);
                                }
                            }
                        }
                );
    }
}
