/*
 * Shows a tax-filing screen with five sections: a one-item carousel title, a report video, up to
 * three report articles, and two lists of up to four guide titles. The sections are filled from
 * POST requests to one endpoint, and tapping an item opens a detail, video or web screen. When a
 * network type is reported, onCreate sends message 1 to the RefreshHandler. Each response then
 * parses its "list" field, stores the JSON in StringCache and starts the next step, so the
 * requests run one at a time: carousel, video, articles, first list, second list. Without a
 * network, the same cache keys are read back instead. The three tabs change the recommend value
 * and restart the chain at message 4.
 */
package com.quatavio.forhx.hxcsfw.Activity;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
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
import com.quatavio.forhx.hxcsfw.Model.GuangbModel;
import com.quatavio.forhx.hxcsfw.Model.SbbbModel;
import com.quatavio.forhx.hxcsfw.Model.SbbbtxtModel;
import com.quatavio.forhx.hxcsfw.Model.WebDetailModel;
import com.quatavio.forhx.hxcsfw.Model.YbnsrModel;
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

import qiu.niorgai.StatusBarCompat;

/**
 * All UI state lives in view fields found once in initView. The lists are replaced by HTTP
 * callbacks, and the handler later reads them to draw the screen, so a list can be read before its
 * first response arrives.
 */
public class ShenbaoActivity extends Activity implements View.OnClickListener {
    View v_tianbao;//申报内容下边栏
    View v_chuli;
    View v_dayin;
    TextView tv_autitle;//托管轮播标题
    List<GuangbModel> guangbList;//托管轮播
    TextView shenbao_tiaobaotxt;//填报申报
    TextView shenbao_chulitxt;//申报处理
    TextView shenbao_dayintxt;//票证打印
    TextView shenbao_gengduotxt;//更多
    SimpleDraweeView shenbao_sp_bbimg;//报表视频图片
    TextView shenbao_sp_bbtxt;//报表视频标题
    TextView shenbao_sp_bbunm;//报表视频数
    TextView shenbao_wz_bbtxt1;//报表提醒标题
    TextView shenbao_wz_bbtxt2;
    TextView shenbao_wz_bbtxt3;
    TextView shenbao_wz_bbtime1;//报表提醒时间
    TextView shenbao_wz_bbtime2;
    TextView shenbao_wz_bbtime3;
    LinearLayout ll_shenbao_sp;//报表视频图片模块
    LinearLayout ll_wz_bbtxt1;//报表提醒模块
    LinearLayout ll_wz_bbtxt2;
    LinearLayout ll_wz_bbtxt3;
    TextView shenbao_ybnsr1;//一般纳税人标题
    TextView shenbao_ybnsr2;
    TextView shenbao_ybnsr3;
    TextView shenbao_ybnsr4;
    TextView shenbao_xgmnsr1;//小规模纳税人标题
    TextView shenbao_xgmnsr2;
    TextView shenbao_xgmnsr3;
    TextView shenbao_xgmnsr4;
    LinearLayout shenbao_yhzctxt;//用户注册
    LinearLayout shenbao_yhdltxt;//用户登录
    LinearLayout shenbao_jxsbtxt;//纳税申报
    LinearLayout shenbao_bbdytxt;//报表打印
    LinearLayout shenbao_ybnsrgd_lin;//一般纳税人更多
    LinearLayout shenbao_xgmnsrgd_lin;//小规模纳税人更多
    /**
     * One model reused by every tap that opens WebBasiceDetailActivity; each such branch sets all
     * six fields again before putting it on the intent.
     */
    private WebDetailModel wdm;
    /**
     * Report video items from the "train" service; the request asks for one item and only index 0
     * is ever read.
     */
    List<SbbbModel> sbbbList;
    /**
     * Report article items from the "fwwb" service with num "3"; indexes 0 to 2 back the three
     * article rows.
     */
    List<SbbbtxtModel> sbbbtxtList;
    /**
     * Guide items requested with colcode "26" and num "4"; indexes 0 to 3 back shenbao_ybnsr1 to
     * shenbao_ybnsr4.
     */
    List<YbnsrModel> ybnsrList;
    /**
     * Guide items requested with colcode "27"; they parse into the same YbnsrModel type as
     * ybnsrList and back the shenbao_xgmnsr rows.
     */
    List<YbnsrModel> xgmnsrList;
    /**
     * Sent as "recommend" by both the video and article requests, so a tab change affects those
     * two sections only.
     */
    String recommend = "bbtb";//bbtb 报表填报，sbhz 申报处理，bbdy 票证打印
    // Counts video and article loads; responses that belong to an older load are dropped.
    volatile int chainSeq;
    /**
     * One Intent reused by many click branches, so extras put by an earlier tap remain on it next
     * to the ones the current branch adds.
     */
    Intent inten = new Intent();
    ImageView iv_left;
    TextView title_center_tv;
    TextView tv_right;
    ImageView title_center_iv,iv_right;
    LinearLayout title_right,title_left;
    RelativeLayout rl_title;

    //加载框
    LoadingDialog loadingDialog;

    /**
     * Each iv_loading_icon view plays the animated placeholder inside its ll_loading_icon
     * container. A container is hidden with GONE once its section has data, which reveals the real
     * content.
     */
    SimpleDraweeView iv_loading_icon_aud;
    SimpleDraweeView iv_loading_icon_bbsp;
    SimpleDraweeView iv_loading_icon_bbwz;
    SimpleDraweeView iv_loading_icon_ybnsr;
    SimpleDraweeView iv_loading_icon_xgmnsr;
    RelativeLayout ll_loading_icon_aud;
    RelativeLayout ll_loading_icon_bbsp;
    RelativeLayout ll_loading_icon_bbwz;
    RelativeLayout ll_loading_icon_ybnsr;
    RelativeLayout ll_loading_icon_xgmnsr;
    /**
     * Created in initHandle, and drives the whole load chain by message code; it must exist before
     * onCreate sends message 1.
     */
    RefreshHandler myHandler;
    private static ConfigMarker urlstr;

    private static HttpClient client;

    /**
     * Holds the last JSON list per section under the keys shenbao_lunbo, shenbao_bbsp,
     * shenbao_bbwz, shenbao_ybnsr and shenbao_xgmnsr, written on every successful response and
     * read only when there is no network.
     */
    private StringCache mStringCache;
    /**
     * Read from the launching intent's "title" extra; if it is absent, the title bar text is set
     * to null.
     */
    String title;
    /**
     * The order matters here: title must be read before initActionBar shows it, and initView must
     * run before the network check because it creates myHandler, which the online path sends to.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shenbao);
        StatusBarCompat.setStatusBarColor(this, 0xFF4272FA);
        wdm = new WebDetailModel();
        Intent intent = getIntent();
        title = intent.getStringExtra("title");

        //连接缓存数据库。
        mStringCache = MyApplication.getNewsCache();
        initActionBar();
        initView();

        try{
            if(this != null){
                // Any network type other than -1 starts the online chain. A value of -1 fills the
                // sections from cached JSON instead, and nothing is requested.
                int netWorkState = NetworkUtils.getNetworkType(this);

                // Message 1 only starts the chain; each later step is triggered by the response to
                // the one before it.
                if(netWorkState != -1)myHandler.sendEmptyMessage(1);
                else{
                    // A cached entry is used only when it is neither null nor empty. With no
                    // entry, the section keeps its loading placeholder.
                    if(!"".equals(mStringCache.get("shenbao_lunbo")) && mStringCache.get("shenbao_lunbo") != null){
                        String json = mStringCache.get("shenbao_lunbo");
                        // Gson needs the TypeToken subclass to keep the element type, so the JSON
                        // array becomes a List of GuangbModel rather than a list of generic maps.
                        guangbList = new Gson().fromJson(json,new TypeToken<List<GuangbModel>>() {
                        }.getType());
                        if(guangbList != null && guangbList.size() > 0) tv_autitle.setText(guangbList.get(0).getTitle());
                        // Hiding the placeholder reveals the carousel title even when the cached
                        // list is empty and no text was set.
                        ll_loading_icon_aud.setVisibility(View.GONE);
                    }
                    if(!"".equals(mStringCache.get("shenbao_bbsp")) && mStringCache.get("shenbao_bbsp") != null){
                        String json = mStringCache.get("shenbao_bbsp");
                        sbbbList = new Gson().fromJson(json,new TypeToken<List<SbbbModel>>() {
                        }.getType());
                        // The cached video list is read at index 0; the network path writes it
                        // from a request with num "1".
                        shenbao_sp_bbimg.setImageURI(sbbbList.get(0).getImgsrc());
                        shenbao_sp_bbtxt.setText(sbbbList.get(0).getTitle());
                        shenbao_sp_bbunm.setText(sbbbList.get(0).getView() + "人学习过");
                        ll_loading_icon_bbsp.setVisibility(View.GONE);
                    }
                    if(!"".equals(mStringCache.get("shenbao_bbwz")) && mStringCache.get("shenbao_bbwz") != null){
                        String json = mStringCache.get("shenbao_bbwz");
                        sbbbtxtList = new Gson().fromJson(json,new TypeToken<List<SbbbtxtModel>>() {
                        }.getType());
                        // Fills up to three article rows from the cached list, matching the article
                        // request's num of "3".
                        if(sbbbtxtList.size() > 0){
                            shenbao_wz_bbtxt1.setText(sbbbtxtList.get(0).getTitle());
                            shenbao_wz_bbtime1.setText(sbbbtxtList.get(0).getfbsj());
                        }
                        if(sbbbtxtList.size() > 1){
                            shenbao_wz_bbtxt2.setText(sbbbtxtList.get(1).getTitle());
                            shenbao_wz_bbtime2.setText(sbbbtxtList.get(1).getfbsj());
                        }
                        if(sbbbtxtList.size() > 2){
                            shenbao_wz_bbtxt3.setText(sbbbtxtList.get(2).getTitle());
                            shenbao_wz_bbtime3.setText(sbbbtxtList.get(2).getfbsj());
                        }
                        ll_loading_icon_bbwz.setVisibility(View.GONE);
                    }
                    // The guide lists are drawn through the same setybnsrview and setxgmnsrview
                    // used online. Each call has its own try, so a failure in one list does not
                    // stop the other from being restored.
                    if(!"".equals(mStringCache.get("shenbao_ybnsr")) && mStringCache.get("shenbao_ybnsr") != null){
                        String json = mStringCache.get("shenbao_ybnsr");
                        ybnsrList = new Gson().fromJson(json,new TypeToken<List<YbnsrModel>>() {
                        }.getType());
                        try{
                            setybnsrview();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    if(!"".equals(mStringCache.get("shenbao_xgmnsr")) && mStringCache.get("shenbao_xgmnsr") != null){
                        String json = mStringCache.get("shenbao_xgmnsr");
                        xgmnsrList = new Gson().fromJson(json,new TypeToken<List<YbnsrModel>>() {
                        }.getType());
                        try{
                            setxgmnsrview();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sets up the shared title bar: the centre text shows title, and only the left area gets a
     * click listener, which closes the screen through the title_left branch of onClick.
     */
    public void initActionBar(){
        title_left = (LinearLayout) findViewById(R.id.title_left);
        iv_left = (ImageView) findViewById(R.id.iv_left);

        //中间部分
        title_center_tv = (TextView) findViewById(R.id.title_center_tv);
        title_center_iv = (ImageView) findViewById(R.id.title_center_iv);

        //右边部分
        title_right = (LinearLayout) findViewById(R.id.title_right);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        tv_right = (TextView) findViewById(R.id.tv_right);


        title_center_tv.setVisibility(View.VISIBLE);
        title_center_tv.setText(title);

        title_left.setOnClickListener(this);
    }

    /**
     * Looks up every view, registers this activity as the click listener for all tappable ones,
     * starts the animated placeholders and builds the handler. Each later step depends on these
     * fields being non-null.
     */
    private void initView(){
        tv_autitle = (TextView) findViewById(R.id.tv_autitle);
        tv_autitle.setOnClickListener(this);

        shenbao_tiaobaotxt = (TextView) findViewById(R.id.shenbao_tiaobaotxt);
        shenbao_tiaobaotxt.setOnClickListener(this);
        shenbao_chulitxt = (TextView) findViewById(R.id.shenbao_chulitxt);
        shenbao_chulitxt.setOnClickListener(this);
        shenbao_dayintxt = (TextView) findViewById(R.id.shenbao_dayintxt);
        shenbao_dayintxt.setOnClickListener(this);
        shenbao_gengduotxt = (TextView) findViewById(R.id.shenbao_gengduotxt);
        shenbao_gengduotxt.setOnClickListener(this);

        v_tianbao = findViewById(R.id.v_tianbao);
        v_chuli = findViewById(R.id.v_chuli);
        v_dayin = findViewById(R.id.v_dayin);

        shenbao_sp_bbimg = (SimpleDraweeView) findViewById(R.id.shenbao_sp_bbimg);
        shenbao_sp_bbtxt = (TextView) findViewById(R.id.shenbao_sp_bbtxt);
        shenbao_sp_bbunm = (TextView) findViewById(R.id.shenbao_sp_bbunm);

        shenbao_wz_bbtxt1 = (TextView) findViewById(R.id.shenbao_wz_bbtxt1);
        shenbao_wz_bbtime1 = (TextView) findViewById(R.id.shenbao_wz_bbtime1);
        shenbao_wz_bbtxt2 = (TextView) findViewById(R.id.shenbao_wz_bbtxt2);
        shenbao_wz_bbtime2 = (TextView) findViewById(R.id.shenbao_wz_bbtime2);
        shenbao_wz_bbtxt3 = (TextView) findViewById(R.id.shenbao_wz_bbtxt3);
        shenbao_wz_bbtime3 = (TextView) findViewById(R.id.shenbao_wz_bbtime3);

        shenbao_ybnsr1 = (TextView) findViewById(R.id.shenbao_ybnsr1);
        shenbao_ybnsr2 = (TextView) findViewById(R.id.shenbao_ybnsr2);
        shenbao_ybnsr3 = (TextView) findViewById(R.id.shenbao_ybnsr3);
        shenbao_ybnsr4 = (TextView) findViewById(R.id.shenbao_ybnsr4);

        shenbao_xgmnsr1 = (TextView) findViewById(R.id.shenbao_xgmnsr1);
        shenbao_xgmnsr2 = (TextView) findViewById(R.id.shenbao_xgmnsr2);
        shenbao_xgmnsr3 = (TextView) findViewById(R.id.shenbao_xgmnsr3);
        shenbao_xgmnsr4 = (TextView) findViewById(R.id.shenbao_xgmnsr4);
        shenbao_yhzctxt = (LinearLayout) findViewById(R.id.shenbao_yhzctxt);
        shenbao_yhzctxt.setOnClickListener(this);
        shenbao_yhdltxt = (LinearLayout) findViewById(R.id.shenbao_yhdltxt);
        shenbao_yhdltxt.setOnClickListener(this);
        shenbao_jxsbtxt = (LinearLayout) findViewById(R.id.shenbao_jxsbtxt);
        shenbao_jxsbtxt.setOnClickListener(this);
        shenbao_bbdytxt = (LinearLayout) findViewById(R.id.shenbao_bbdytxt);
        shenbao_bbdytxt.setOnClickListener(this);

        shenbao_ybnsrgd_lin = (LinearLayout) findViewById(R.id.shenbao_ybnsrgd_lin);
        shenbao_ybnsrgd_lin.setOnClickListener(this);
        shenbao_xgmnsrgd_lin = (LinearLayout) findViewById(R.id.shenbao_xgmnsrgd_lin);
        shenbao_xgmnsrgd_lin.setOnClickListener(this);

        shenbao_ybnsr1.setOnClickListener(this);
        shenbao_ybnsr2.setOnClickListener(this);
        shenbao_ybnsr3.setOnClickListener(this);
        shenbao_ybnsr4.setOnClickListener(this);

        shenbao_xgmnsr1.setOnClickListener(this);
        shenbao_xgmnsr2.setOnClickListener(this);
        shenbao_xgmnsr3.setOnClickListener(this);
        shenbao_xgmnsr4.setOnClickListener(this);

        ll_shenbao_sp = (LinearLayout) findViewById(R.id.ll_shenbao_sp);
        ll_wz_bbtxt1  = (LinearLayout) findViewById(R.id.ll_wz_bbtxt1);
        ll_wz_bbtxt2  = (LinearLayout) findViewById(R.id.ll_wz_bbtxt2);
        ll_wz_bbtxt3  = (LinearLayout) findViewById(R.id.ll_wz_bbtxt3);

        // The three article rows and the video block are clickable as whole layouts; onClick maps
        // ll_wz_bbtxt1 to ll_wz_bbtxt3 to list indexes 0 to 2.
        ll_shenbao_sp.setOnClickListener(this);
        ll_wz_bbtxt1.setOnClickListener(this);
        ll_wz_bbtxt2.setOnClickListener(this);
        ll_wz_bbtxt3.setOnClickListener(this);

        //轮播图loading占位图,报表视屏loading占位图
        iv_loading_icon_aud = (SimpleDraweeView) findViewById(R.id.iv_loading_icon_aud);
        ll_loading_icon_aud = (RelativeLayout) findViewById(R.id.ll_loading_icon_aud);
        // Every placeholder view gets its own controller built from the same
        // AppConfig.placeholderUri. Animation autoplay makes the image animate while the section
        // loads.
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(AppConfig.placeholderUri)
                .setAutoPlayAnimations(true)
                .build();
        iv_loading_icon_aud.setController(controller);

        iv_loading_icon_bbsp = (SimpleDraweeView) findViewById(R.id.iv_loading_icon_bbsp);
        ll_loading_icon_bbsp = (RelativeLayout) findViewById(R.id.ll_loading_icon_bbsp);
        AbstractDraweeController controller_bbsp = Fresco.newDraweeControllerBuilder()
                .setUri(AppConfig.placeholderUri)
                .setAutoPlayAnimations(true)
                .build();
        iv_loading_icon_bbsp.setController(controller_bbsp);

        iv_loading_icon_bbwz = (SimpleDraweeView) findViewById(R.id.iv_loading_icon_bbwz);
        ll_loading_icon_bbwz = (RelativeLayout) findViewById(R.id.ll_loading_icon_bbwz);
        AbstractDraweeController controller_bbwz = Fresco.newDraweeControllerBuilder()
                .setUri(AppConfig.placeholderUri)
                .setAutoPlayAnimations(true)
                .build();
        iv_loading_icon_bbwz.setController(controller_bbwz);

        iv_loading_icon_ybnsr = (SimpleDraweeView) findViewById(R.id.iv_loading_icon_ybnsr);
        ll_loading_icon_ybnsr = (RelativeLayout) findViewById(R.id.ll_loading_icon_ybnsr);
        AbstractDraweeController controller_ybnsr = Fresco.newDraweeControllerBuilder()
                .setUri(AppConfig.placeholderUri)
                .setAutoPlayAnimations(true)
                .build();
        iv_loading_icon_ybnsr.setController(controller_ybnsr);

        iv_loading_icon_xgmnsr = (SimpleDraweeView) findViewById(R.id.iv_loading_icon_xgmnsr);
        ll_loading_icon_xgmnsr = (RelativeLayout) findViewById(R.id.ll_loading_icon_xgmnsr);
        AbstractDraweeController controller_xgmnsr = Fresco.newDraweeControllerBuilder()
                .setUri(AppConfig.placeholderUri)
                .setAutoPlayAnimations(true)
                .build();
        iv_loading_icon_xgmnsr.setController(controller_xgmnsr);

        // initHandle is declared to throw, so it is wrapped here. If it fails, myHandler stays
        // null and the later send in onCreate throws into onCreate's outer catch.
        try{
            initHandle();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Message codes form the load chain: 1 requests the carousel; 2 draws it and sends 4; 4 bumps
     * chainSeq and requests the video; the article response sends 5. Code 5 draws video and
     * articles and sends 6; 6 requests the first guide list; the second list's response sends 7,
     * which draws both lists.
     */
    public void initHandle()throws Exception{
        myHandler = new RefreshHandler(this,client,urlstr,loadingDialog) {
            //作用：当服务器连接失败或服务器连接成功后将执行更新UI操作。
            //输入：Message message ，需要更新UI的数据。
            @Override
            public void handleMessage(Message message) {
                switch (message.what) {
                    case 1:
                        try {
                            initDateforLunbo();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2:
                        // guangbList was set by the callback before it sent 2; the size check
                        // keeps an empty list from throwing here.
                        if(guangbList != null && guangbList.size() > 0) tv_autitle.setText(guangbList.get(0).getTitle());
                        ll_loading_icon_aud.setVisibility(View.GONE);
                        // Starting the video request only after the carousel is drawn keeps the
                        // requests sequential on first load.
                        sendEmptyMessage(4);
                        break;
                    case 4:
                        // The counter is raised before the request so initDateforbaobiaoshiping
                        // captures the new value. For example, if an earlier load captured 1 and a
                        // tab tap raises the counter to 2, the late response from load 1 fails its
                        // seq check and is dropped.
                        chainSeq++;
                        try{
                            initDateforbaobiaoshiping();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 5:
                        try{
                            setbaobiaoview();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Sent after the try, so the guide lists are still requested when drawing
                        // the video and articles throws. Every tab change also reaches this step
                        // and reloads both guide lists.
                        sendEmptyMessage(6);
                        break;
                    case 6:
                        try{
                            initDateforybnsr();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        break;
                    case 7:
                        try{
                            setybnsrview();
                            // Both lists are drawn together on 7, so the first list appears only
                            // after the second list's response has also arrived.
                            setxgmnsrview();
                        }catch (Exception e){e.printStackTrace();}
                        break;
                }
                // Codes without a case here, such as the 52 sent by every failure callback, are
                // left to RefreshHandler's own handling.
                super.handleMessage(message);
            }
        };
    }

    /**
     * Requests the carousel item with recommend "rdgz" and num "1" from service "fwwb". On success
     * it stores the list and hands drawing to message 2.
     */
    public void initDateforLunbo()throws Exception{
        Map<String,Object> urlparames = new HashMap<String,Object>();
        Map<String,Object> parames = new HashMap<String,Object>();
        parames.put("revert","list");
        parames.put("recommend","rdgz");
        parames.put("num","1");
        urlparames.put("mode", "native");
        urlparames.put("service", "fwwb");

        HttpClient.getInstance(this).postWithContent("http://www.taxservice.example/zstapp", urlparames, parames, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message msg = new Message();
                msg.what = 52;
                myHandler.sendMessage(msg);
            }
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                String body = ResponseHandler.handleResponse(response, myHandler);

                if(body == "false"){
                    return;
                }
                // The body is parsed as a map, and only its "list" value is turned back into JSON
                // text. That one string is both cached and parsed, so an offline restore reads
                // exactly what the network path used.
                Map<String,String> resultMap =(Map)JSONUtils.parse(body);
                String json = new Gson().toJson(resultMap.get("list"));
                //把后台返回的数据保存在缓存数据库里
                try{
                    // A cache write failure is only printed; the in-memory list is still parsed
                    // and the screen still updates.
                    mStringCache.put("shenbao_lunbo",json);
                }catch (Exception e){
                    e.printStackTrace();
                }

                guangbList = new Gson().fromJson(json,new TypeToken<List<GuangbModel>>() {
                }.getType());
                // The list is parsed inside the callback, but the TextView is changed only by the
                // handler on message 2.
                myHandler.sendEmptyMessage(2);
            }
        });
    }

    /**
     * Requests one video item for the current recommend value from service "train". It then chains
     * directly into the article request without going through the handler.
     */
    public void initDateforbaobiaoshiping()throws Exception{
        Map<String,Object> urlparames = new HashMap<String,Object>();
        Map<String,Object> parames = new HashMap<String,Object>();
        parames.put("revert","list");
        parames.put("recommend",recommend);
        parames.put("num","1");
        urlparames.put("mode", "native");
        urlparames.put("service", "train");
        // Captures the chain number for this load; the callback compares it with chainSeq to see
        // whether a newer tab tap has started another load.
        final int seq = chainSeq;

        HttpClient.getInstance(this).postWithContent("http://www.taxservice.example/zstapp", urlparames, parames, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message msg = new Message();
                msg.what = 52;
                myHandler.sendMessage(msg);
            }
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                String body = ResponseHandler.handleResponse(response, myHandler);

                if(body == "false"){
                    return;
                }
                // Stale responses return before the cache write, so the cache and sbbbList keep
                // data from the newest load only.
                if(seq != chainSeq){
                    return;
                }
                Map<String,String> resultMap =(Map)JSONUtils.parse(body);
                String json = new Gson().toJson(resultMap.get("list"));
                //把后台返回的数据保存在缓存数据库里
                try{
                    mStringCache.put("shenbao_bbsp",json);
                }catch (Exception e){
                    e.printStackTrace();
                }
                sbbbList = new Gson().fromJson(json,new TypeToken<List<SbbbModel>>() {
                }.getType());
                try {
                    // The article request starts only after a current video response, so a dropped
                    // video response also stops its article request.
                    initDateforbaobiaowenzhang();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Requests up to three articles for the current recommend value from service "fwwb", stores
     * them and sends message 5 to draw video and articles together.
     */
    public void initDateforbaobiaowenzhang()throws Exception{
        Map<String,Object> urlparames = new HashMap<String,Object>();
        Map<String,Object> parames = new HashMap<String,Object>();
        parames.put("revert","list");
        parames.put("recommend",recommend);
        parames.put("num","3");
        // Read when this method is called from the video callback, so the article request is tied
        // to whichever load was current at that moment.
        final int seq = chainSeq;
        urlparames.put("mode", "native");
        urlparames.put("service", "fwwb");

        HttpClient.getInstance(this).postWithContent("http://www.taxservice.example/zstapp", urlparames, parames, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message msg = new Message();
                msg.what = 52;
                myHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                String body = ResponseHandler.handleResponse(response, myHandler);

                if(body == "false"){
                    return;
                }
                // As in the video callback, a tab tap after this request started makes seq differ
                // from chainSeq, and the older result is discarded.
                if(seq != chainSeq){
                    return;
                }
                Map<String,String> resultMap =(Map)JSONUtils.parse(body);
                String json = new Gson().toJson(resultMap.get("list"));
                //把后台返回的数据保存在缓存数据库里
                try{
                    mStringCache.put("shenbao_bbwz",json);
                }catch (Exception e){
                    e.printStackTrace();
                }
                sbbbtxtList = new Gson().fromJson(json,new TypeToken<List<SbbbtxtModel>>() {
                }.getType());
                myHandler.sendEmptyMessage(5);
            }
        });
    }

    /**
     * Requests four items for colcode "26" from service "xxfb". This request does not depend on
     * recommend, and it has no seq check.
     */
    public void initDateforybnsr()throws Exception{
        Map<String,Object> urlparames = new HashMap<String,Object>();
        Map<String,Object> parames = new HashMap<String,Object>();
        parames.put("revert","list");
        parames.put("colcode","26");
        parames.put("num","4");
        urlparames.put("mode", "native");
        urlparames.put("service", "xxfb");

        HttpClient.getInstance(this).postWithContent("http://www.taxservice.example/zstapp", urlparames, parames, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message msg = new Message();
                msg.what = 52;
                myHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                String body = ResponseHandler.handleResponse(response, myHandler);
                if(body == "false"){
                    return;
                }
                Map<String,String> resultMap =(Map)JSONUtils.parse(body);
                String json = new Gson().toJson(resultMap.get("list"));
                //把后台返回的数据保存在缓存数据库里
                try{
                    mStringCache.put("shenbao_ybnsr",json);
                }catch (Exception e){
                    e.printStackTrace();
                }
                ybnsrList = new Gson().fromJson(json,new TypeToken<List<YbnsrModel>>() {
                }.getType());
                try {
                    // The second guide list is requested only after the first one succeeds; a
                    // failure here leaves both list placeholders visible.
                    initDateforxgmnsr();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void initDateforxgmnsr()throws Exception{
        Map<String,Object> urlparames = new HashMap<String,Object>();
        Map<String,Object> parames = new HashMap<String,Object>();
        parames.put("revert","list");
        // Same request as initDateforybnsr except colcode "27", and the results are stored under
        // shenbao_xgmnsr.
        parames.put("colcode","27");
        parames.put("num","4");
        urlparames.put("mode", "native");
        urlparames.put("service", "xxfb");

        HttpClient.getInstance(this).postWithContent("http://www.taxservice.example/zstapp", urlparames, parames, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message msg = new Message();
                msg.what = 52;
                myHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                String body = ResponseHandler.handleResponse(response, myHandler);

                if(body == "false"){
                    return;
                }
                Map<String,String> resultMap =(Map)JSONUtils.parse(body);
                String json = new Gson().toJson(resultMap.get("list"));
                //把后台返回的数据保存在缓存数据库里
                try{
                    mStringCache.put("shenbao_xgmnsr",json);
                }catch (Exception e){
                    e.printStackTrace();
                }
                xgmnsrList = new Gson().fromJson(json,new TypeToken<List<YbnsrModel>>() {
                }.getType());
                // Message 7 draws both guide lists from ybnsrList and xgmnsrList, which were both
                // assigned by now.
                myHandler.sendEmptyMessage(7);
            }
        });
    }

    /**
     * Dispatches taps by view id. Detail pages get wdm plus a "tital" extra, video pages get the
     * item id as a string in "id", and the list pages get a "url" extra.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_autitle:
                // A tap before the carousel list exists throws inside this try and does nothing. A
                // "vedio" item opens the video player by id; any other type opens its link as a
                // detail page titled with the item title.
                try {
                    if("vedio".equals(guangbList.get(0).getType())){
                        Intent intent = new Intent();
                        intent.setClass(this,VideoPlayActivity.class);
                        intent.putExtra("id",guangbList.get(0).getId()+"");
                        startActivity(intent);
                    }else{
                        wdm.setId(String.valueOf(guangbList.get(0).getId()));
                        wdm.setType("wz");
                        wdm.setImg("");
                        wdm.setBreif("");
                        wdm.setLink(guangbList.get(0).getLink());
                        wdm.setTitle(guangbList.get(0).getTitle());
                        inten.setClass(this, WebBasiceDetailActivity.class);
                        inten.putExtra("wdm", wdm);
                        inten.putExtra("tital", guangbList.get(0).getTitle());
                        startActivity(inten);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case R.id.shenbao_tiaobaotxt:
                // Each tab sets its own text colour and underline view, hides the other two,
                // stores its recommend code and restarts the chain at 4. The video, articles and
                // both guide lists are then fetched again.
                shenbao_tiaobaotxt.setTextColor(getResources().getColor(R.color.shenbaotab_selected));
                shenbao_chulitxt.setTextColor(getResources().getColor(R.color.shenbaotab_un_selected));
                shenbao_dayintxt.setTextColor(getResources().getColor(R.color.shenbaotab_un_selected));
                v_tianbao.setVisibility(View.VISIBLE);
                v_chuli.setVisibility(View.INVISIBLE);
                v_dayin.setVisibility(View.INVISIBLE);
                recommend = "bbtb";
                myHandler.sendEmptyMessage(4);
                break;
            case R.id.shenbao_chulitxt:
                shenbao_tiaobaotxt.setTextColor(getResources().getColor(R.color.shenbaotab_un_selected));
                shenbao_chulitxt.setTextColor(getResources().getColor(R.color.shenbaotab_selected));
                shenbao_dayintxt.setTextColor(getResources().getColor(R.color.shenbaotab_un_selected));
                v_tianbao.setVisibility(View.INVISIBLE);
                v_chuli.setVisibility(View.VISIBLE);
                v_dayin.setVisibility(View.INVISIBLE);
                recommend = "sbhz";
                myHandler.sendEmptyMessage(4);
                break;
            case R.id.shenbao_dayintxt:
                shenbao_tiaobaotxt.setTextColor(getResources().getColor(R.color.shenbaotab_un_selected));
                shenbao_chulitxt.setTextColor(getResources().getColor(R.color.shenbaotab_un_selected));
                shenbao_dayintxt.setTextColor(getResources().getColor(R.color.shenbaotab_selected));
                v_tianbao.setVisibility(View.INVISIBLE);
                v_chuli.setVisibility(View.INVISIBLE);
                v_dayin.setVisibility(View.VISIBLE);
                recommend = "bbdy";
                myHandler.sendEmptyMessage(4);
                break;
            case R.id.shenbao_gengduotxt:
                // Result code 111 is returned to the activity that started this one before the
                // screen closes.
                setResult(111);
                finish();
                break;
            case R.id.ll_shenbao_sp://视屏
                // Does nothing until a video list with at least one item exists.
                if(sbbbList == null || sbbbList.isEmpty()) break;
                inten.setClass(this, VideoPlayActivity.class);
                inten.putExtra("id", sbbbList.get(0).getId() + "");
                inten.putExtra("tital", "小规模纳税人");
                startActivity(inten);
                break;
            case R.id.ll_wz_bbtxt1:
                try {
                    // Articles of type "faq" open as a detail page titled "申报问吧". Any other type
                    // opens the video player with the item id. The try covers a list that is null
                    // or shorter than this row's index.
                    if("faq".equals(sbbbtxtList.get(0).getType())){
                        wdm.setId(String.valueOf(sbbbtxtList.get(0).getId()));
                        wdm.setType("wz");
                        wdm.setImg("");
                        wdm.setBreif("");
                        wdm.setLink(sbbbtxtList.get(0).getLink());
                        wdm.setTitle(sbbbtxtList.get(0).getTitle());
                        inten.setClass(this, WebBasiceDetailActivity.class);
                        inten.putExtra("wdm", wdm);
                        inten.putExtra("tital", "申报问吧");
                        startActivity(inten);
                    }else{
                        inten.setClass(this, VideoPlayActivity.class);
                        inten.putExtra("id", sbbbtxtList.get(0).getId() + "");
                        inten.putExtra("tital", "");
                        startActivity(inten);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;//文章详情页
            case R.id.ll_wz_bbtxt2:
                try {
                    if("faq".equals(sbbbtxtList.get(1).getType())){
                        wdm.setId(String.valueOf(sbbbtxtList.get(1).getId()));
                        wdm.setType("wz");
                        wdm.setImg("");
                        wdm.setBreif("");
                        wdm.setLink(sbbbtxtList.get(1).getLink());
                        wdm.setTitle(sbbbtxtList.get(1).getTitle());
                        inten.setClass(this, WebBasiceDetailActivity.class);
                        inten.putExtra("wdm", wdm);
                        inten.putExtra("tital", "申报问吧");
                        startActivity(inten);
                    }else{
                        inten.setClass(this, VideoPlayActivity.class);
                        inten.putExtra("id", sbbbtxtList.get(1).getId() + "");
                        inten.putExtra("tital", "");
                        startActivity(inten);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;//文章详情页
            case R.id.ll_wz_bbtxt3:
                try {
                    if("faq".equals(sbbbtxtList.get(2).getType())){
                        wdm.setId(String.valueOf(sbbbtxtList.get(2).getId()));
                        wdm.setType("wz");
                        wdm.setImg("");
                        wdm.setBreif("");
                        wdm.setLink(sbbbtxtList.get(2).getLink());
                        wdm.setTitle(sbbbtxtList.get(2).getTitle());
                        inten.setClass(this, WebBasiceDetailActivity.class);
                        inten.putExtra("wdm", wdm);
                        inten.putExtra("tital", "申报问吧");
                        startActivity(inten);
                    }else{
                        inten.setClass(this, VideoPlayActivity.class);
                        inten.putExtra("id", sbbbtxtList.get(2).getId() + "");
                        inten.putExtra("tital", "");
                        startActivity(inten);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;//文章详情页
            case R.id.shenbao_yhzctxt:
                wdm.setId("");
                wdm.setType("wz");
                wdm.setImg("");
                wdm.setBreif("");
                // The four guide rows from here down differ only in the fixed link; each opens it
                // as a detail page with the same title and the "新户指引" header.
                wdm.setLink("http://www.taxservice.example/zstapp?params=%2FO5VEuP53%2BUZBwRlJP27Oz200XMitMvpkA5c8xi3MapU%2FBP97RWItwZtOGD8FrxuiD4bASI5%2BbSc%0D%0Aymzw5Z%2FU%2BHe68Vnp3Q275j280XnFXDQ%3D");
                wdm.setTitle("网上服务平台新户指引");
                inten.setClass(this, WebBasiceDetailActivity.class);
                inten.putExtra("wdm", wdm);
                inten.putExtra("tital", "新户指引");
                startActivity(inten);
                break;
            case R.id.shenbao_yhdltxt:
                wdm.setId("");
                wdm.setType("wz");
                wdm.setImg("");
                wdm.setBreif("");
                wdm.setLink("http://www.taxservice.example/zstapp?params=%2FO5VEuP53%2BUZBwRlJP27O6cbYdpsVQdNkA5c8xi3MapU%2FBP97RWItwZtOGD8FrxuiD4bASI5%2BbSc%0D%0Aymzw5Z%2FU%2BHe68Vnp3Q275j280XnFXDQ%3D");
                wdm.setTitle("网上服务平台新户指引");
                inten.setClass(this, WebBasiceDetailActivity.class);
                inten.putExtra("wdm", wdm);
                inten.putExtra("tital", "新户指引");
                startActivity(inten);
                break;
            case R.id.shenbao_jxsbtxt:
                wdm.setId("");
                wdm.setType("wz");
                wdm.setImg("");
                wdm.setBreif("");
                wdm.setLink("http://www.taxservice.example/zstapp?params=%2FO5VEuP53%2BUZBwRlJP27O4LAiYUSCGqLkA5c8xi3MapU%2FBP97RWItwZtOGD8FrxuiD4bASI5%2BbSc%0D%0Aymzw5Z%2FU%2BHe68Vnp3Q275j280XnFXDQ%3D");
                wdm.setTitle("网上服务平台新户指引");
                inten.setClass(this, WebBasiceDetailActivity.class);
                inten.putExtra("wdm", wdm);
                inten.putExtra("tital", "新户指引");
                startActivity(inten);
                break;
            case R.id.shenbao_bbdytxt:
                wdm.setId("");
                wdm.setType("wz");
                wdm.setImg("");
                wdm.setBreif("");
                wdm.setLink("http://www.taxservice.example/zstapp?params=%2FO5VEuP53%2BUZBwRlJP27Ower%2F0u9DvbOkA5c8xi3MapU%2FBP97RWItwZtOGD8FrxuiD4bASI5%2BbSc%0D%0Aymzw5Z%2FU%2BHe68Vnp3Q275j280XnFXDQ%3D");
                wdm.setTitle("网上服务平台新户指引");
                inten.setClass(this, WebBasiceDetailActivity.class);
                inten.putExtra("wdm", wdm);
                inten.putExtra("tital", "新户指引");
                startActivity(inten);
                break;
            case R.id.shenbao_ybnsrgd_lin:
                inten.setClass(this, WebBasiceActivity.class);
                // Opens a list page by URL rather than a detail model, so wdm is not used here.
                inten.putExtra("url","http://www.taxservice.example/wapfww/list?type=tbznyb");
                inten.putExtra("tital", "一般纳税人填报指南");
                startActivity(inten);
                break;
            case R.id.shenbao_ybnsr1:                                   //一般纳税人
                // Row n needs at least n items; for example, with three items shenbao_ybnsr4 is
                // ignored, because size 3 is below 4.
                if(ybnsrList == null || ybnsrList.size() < 1) break;
                wdm.setId(String.valueOf(ybnsrList.get(0).getId()));
                wdm.setType("wz");
                wdm.setImg("");
                wdm.setBreif("");
                wdm.setLink(ybnsrList.get(0).getLink());
                wdm.setTitle(ybnsrList.get(0).getTitle());
                inten.setClass(this, WebBasiceDetailActivity.class);
                inten.putExtra("wdm", wdm);
                inten.putExtra("tital", "一般纳税人");
                startActivity(inten);
                break;
            case R.id.shenbao_ybnsr2:
                if(ybnsrList == null || ybnsrList.size() < 2) break;
                wdm.setId(String.valueOf(ybnsrList.get(1).getId()));
                wdm.setType("wz");
                wdm.setImg("");
                wdm.setBreif("");
                wdm.setLink(ybnsrList.get(1).getLink());
                wdm.setTitle(ybnsrList.get(1).getTitle());
                inten.setClass(this, WebBasiceDetailActivity.class);
                inten.putExtra("wdm", wdm);
                inten.putExtra("tital", "一般纳税人");
                startActivity(inten);
                break;
            case R.id.shenbao_ybnsr3:
                if(ybnsrList == null || ybnsrList.size() < 3) break;
                wdm.setId(String.valueOf(ybnsrList.get(2).getId()));
                wdm.setType("wz");
                wdm.setImg("");
                wdm.setBreif("");
                wdm.setLink(ybnsrList.get(2).getLink());
                wdm.setTitle(ybnsrList.get(2).getTitle());
                inten.setClass(this, WebBasiceDetailActivity.class);
                inten.putExtra("wdm", wdm);
                inten.putExtra("tital", "一般纳税人");
                startActivity(inten);
                break;
            case R.id.shenbao_ybnsr4:
                if(ybnsrList == null || ybnsrList.size() < 4) break;
                wdm.setId(String.valueOf(ybnsrList.get(3).getId()));
                wdm.setType("wz");
                wdm.setImg("");
                wdm.setBreif("");
                wdm.setLink(ybnsrList.get(3).getLink());
                wdm.setTitle(ybnsrList.get(3).getTitle());
                inten.setClass(this, WebBasiceDetailActivity.class);
                inten.putExtra("wdm", wdm);
                inten.putExtra("tital", "一般纳税人");
                startActivity(inten);
                break;
            case R.id.shenbao_xgmnsrgd_lin:
                inten.setClass(this, WebBasiceActivity.class);
                inten.putExtra("url","http://www.taxservice.example/wapfww/list?type=tbznxgm");
                inten.putExtra("tital", "小规模纳税人填报指南");
                startActivity(inten);
                break;
            case R.id.shenbao_xgmnsr1:
                // Same size-guarded pattern as the first guide rows, using xgmnsrList and the
                // "小规模纳税人" header.
                if(xgmnsrList == null || xgmnsrList.size() < 1) break;
                wdm.setId(String.valueOf(xgmnsrList.get(0).getId()));
                wdm.setType("wz");
                wdm.setImg("");
                wdm.setBreif("");
                wdm.setLink(xgmnsrList.get(0).getLink());
                wdm.setTitle(xgmnsrList.get(0).getTitle());
                inten.setClass(this, WebBasiceDetailActivity.class);
                inten.putExtra("wdm", wdm);
                inten.putExtra("tital", "小规模纳税人");
                startActivity(inten);
                break;
            case R.id.shenbao_xgmnsr2:
                if(xgmnsrList == null || xgmnsrList.size() < 2) break;
                wdm.setId(String.valueOf(xgmnsrList.get(1).getId()));
                wdm.setType("wz");
                wdm.setImg("");
                wdm.setBreif("");
                wdm.setLink(xgmnsrList.get(1).getLink());
                wdm.setTitle(xgmnsrList.get(1).getTitle());
                inten.setClass(this, WebBasiceDetailActivity.class);
                inten.putExtra("wdm", wdm);
                inten.putExtra("tital", "小规模纳税人");
                startActivity(inten);
                break;
            case R.id.shenbao_xgmnsr3:
                if(xgmnsrList == null || xgmnsrList.size() < 3) break;
                wdm.setId(String.valueOf(xgmnsrList.get(2).getId()));
                wdm.setType("wz");
                wdm.setImg("");
                wdm.setBreif("");
                wdm.setLink(xgmnsrList.get(2).getLink());
                wdm.setTitle(xgmnsrList.get(2).getTitle());
                inten.setClass(this, WebBasiceDetailActivity.class);
                inten.putExtra("wdm", wdm);
                inten.putExtra("tital", "小规模纳税人");
                startActivity(inten);
                break;
            case R.id.shenbao_xgmnsr4:
                if(xgmnsrList == null || xgmnsrList.size() < 4) break;
                wdm.setId(String.valueOf(xgmnsrList.get(3).getId()));
                wdm.setType("wz");
                wdm.setImg("");
                wdm.setBreif("");
                wdm.setLink(xgmnsrList.get(3).getLink());
                wdm.setTitle(xgmnsrList.get(3).getTitle());
                inten.setClass(this, WebBasiceDetailActivity.class);
                inten.putExtra("wdm", wdm);
                inten.putExtra("tital", "小规模纳税人");
                startActivity(inten);
                break;
            case R.id.title_left:
                finish();
                break;
        }
    }

    /**
     * Draws the video block and the article rows from the latest lists, then hides both
     * placeholders. sbbbtxtList must be non-null; a null list throws, and case 5 catches it.
     */
    private void setbaobiaoview()throws Exception{
        // The video block is filled only when there is a video item.
        if(sbbbList != null && sbbbList.size() > 0){
            shenbao_sp_bbimg.setImageURI(sbbbList.get(0).getImgsrc());
            shenbao_sp_bbtxt.setText(sbbbList.get(0).getTitle());
            shenbao_sp_bbunm.setText(sbbbList.get(0).getView() + "人学习过");
        }
        // Rows are shown by count: with two articles, rows 1 and 2 become VISIBLE and row 3 is set
        // to GONE, so rows from a longer earlier list do not linger.
        if(sbbbtxtList.size() > 0 ){
            ll_wz_bbtxt1.setVisibility(View.VISIBLE);
            shenbao_wz_bbtxt1.setText(sbbbtxtList.get(0).getTitle());
            shenbao_wz_bbtime1.setText(sbbbtxtList.get(0).getfbsj());
        }else ll_wz_bbtxt1.setVisibility(View.GONE);
        if(sbbbtxtList.size() > 1 ){
            ll_wz_bbtxt2.setVisibility(View.VISIBLE);
            shenbao_wz_bbtxt2.setText(sbbbtxtList.get(1).getTitle());
            shenbao_wz_bbtime2.setText(sbbbtxtList.get(1).getfbsj());
        }else ll_wz_bbtxt2.setVisibility(View.GONE);
        if(sbbbtxtList.size() > 2 ){
            ll_wz_bbtxt3.setVisibility(View.VISIBLE);
            shenbao_wz_bbtxt3.setText(sbbbtxtList.get(2).getTitle());
            shenbao_wz_bbtime3.setText(sbbbtxtList.get(2).getfbsj());
        }else ll_wz_bbtxt3.setVisibility(View.GONE);
        // The placeholders are hidden only after the rows are set, so nothing is revealed
        // half-filled.
        ll_loading_icon_bbsp.setVisibility(View.GONE);
        ll_loading_icon_bbwz.setVisibility(View.GONE);
    }

    /**
     * Shows one row per item up to four and sets the rest to GONE; for example, one item shows
     * shenbao_ybnsr1 and hides rows 2 to 4. ybnsrList must be non-null, and every caller wraps
     * this call in a try.
     */
    private void setybnsrview()throws Exception{
        if(ybnsrList.size() > 0){
            shenbao_ybnsr1.setVisibility(View.VISIBLE);
            shenbao_ybnsr1.setText(ybnsrList.get(0).getTitle());
        }else shenbao_ybnsr1.setVisibility(View.GONE);
        if(ybnsrList.size() > 1){
            shenbao_ybnsr2.setVisibility(View.VISIBLE);
            shenbao_ybnsr2.setText(ybnsrList.get(1).getTitle());
        }else shenbao_ybnsr2.setVisibility(View.GONE);
        if(ybnsrList.size() > 2){
            shenbao_ybnsr3.setVisibility(View.VISIBLE);
            shenbao_ybnsr3.setText(ybnsrList.get(2).getTitle());
        }else shenbao_ybnsr3.setVisibility(View.GONE);
        if(ybnsrList.size() > 3){
            shenbao_ybnsr4.setVisibility(View.VISIBLE);
            shenbao_ybnsr4.setText(ybnsrList.get(3).getTitle());
        }else shenbao_ybnsr4.setVisibility(View.GONE);
        ll_loading_icon_ybnsr.setVisibility(View.GONE);
    }

    /**
     * Mirrors setybnsrview for xgmnsrList and the shenbao_xgmnsr rows, and also hides that list's
     * placeholder at the end.
     */
    private void setxgmnsrview()throws Exception{
        if(xgmnsrList.size() > 0){
            shenbao_xgmnsr1.setVisibility(View.VISIBLE);
            shenbao_xgmnsr1.setText(xgmnsrList.get(0).getTitle());
        }else shenbao_xgmnsr1.setVisibility(View.GONE);
        if(xgmnsrList.size() > 1){
            shenbao_xgmnsr2.setVisibility(View.VISIBLE);
            shenbao_xgmnsr2.setText(xgmnsrList.get(1).getTitle());
        }else shenbao_xgmnsr2.setVisibility(View.GONE);
        if(xgmnsrList.size() > 2){
            shenbao_xgmnsr3.setVisibility(View.VISIBLE);
            shenbao_xgmnsr3.setText(xgmnsrList.get(2).getTitle());
        }else shenbao_xgmnsr3.setVisibility(View.GONE);
        if(xgmnsrList.size() > 3){
            shenbao_xgmnsr4.setVisibility(View.VISIBLE);
            shenbao_xgmnsr4.setText(xgmnsrList.get(3).getTitle());
        }else shenbao_xgmnsr4.setVisibility(View.GONE);
        ll_loading_icon_xgmnsr.setVisibility(View.GONE);
    }
}
