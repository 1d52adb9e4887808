/*
 * Builds a home screen of banner, recommendation, Q&A and course sections, filling them from the
 * network or, when offline, from cached JSON. With a network, message 1 on the handler starts a
 * chain: the init request leads to message 2, which shows the banner and tax sections and then
 * requests the faq data. Message 6 shows the Q&A and sends 4, which requests the course data, and
 * message 5 shows the courses. Each successful response is cached under hot_lunbo, hot_djdzw or
 * hot_kcsd, and the offline path reads these keys back. Clicks go to static jump methods of the
 * host activity, to a QR scan whose result opens an invoice check page, or to a photo feature that
 * requires login.
 */
package com.quatavio.forhx.hxcsfw.Fragments;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.druid.support.json.JSONUtils;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.quatavio.forhx.hxcsfw.Activity.CaptureActivity;
import com.quatavio.forhx.hxcsfw.Activity.LoginActivity;
import com.quatavio.forhx.hxcsfw.Activity.PermissionsActivity;
import com.quatavio.forhx.hxcsfw.Activity.PhonephotosActivity;
import com.quatavio.forhx.hxcsfw.Activity.WebBasiceActivity;
import com.quatavio.forhx.hxcsfw.FristActivity;
import com.quatavio.forhx.hxcsfw.Model.AskingModel;
import com.quatavio.forhx.hxcsfw.Model.CurriculmModel;
import com.quatavio.forhx.hxcsfw.Model.FristsModel;
import com.quatavio.forhx.hxcsfw.MyApplication;
import com.quatavio.forhx.hxcsfw.MyViewHolder.HotCurriControlViewHolder;
import com.quatavio.forhx.hxcsfw.MyViewHolder.HotInvoiceControlViewHolder;
import com.quatavio.forhx.hxcsfw.MyViewHolder.HotShenbaoViewHolder;
import com.quatavio.forhx.hxcsfw.MyViewHolder.HotaskControlViewHolder;
import com.quatavio.forhx.hxcsfw.MyViewHolder.HottaxControlViewHolder;
import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.config.HttpClient;
import com.quatavio.forhx.hxcsfw.config.ConfigMarker;
import com.quatavio.forhx.hxcsfw.tools.PermissionsChecker;
import com.quatavio.forhx.hxcsfw.tools.RefreshHandler;
import com.quatavio.forhx.hxcsfw.tools.IdCodeResolver;
import com.quatavio.forhx.hxcsfw.tools.ResponseHandler;
import com.quatavio.forhx.hxcsfw.tools.NetworkUtils;
import com.quatavio.forhx.hxcsfw.tools.SharedPrefs;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotFragment extends Fragment implements View.OnClickListener{
    View view;
    ConvenientBanner convenientBanner;
    LinearLayout taxxinformation_mor,linner_seach,ll_more_service,ll_more_wenba,invoicefunction_smcy;
    Button askrecommend_sbbtn,askrecommend_kpbtn,askrecommend_csbtn,askrecommend_bsbtn;
    Context context;
    /**
     * The static client and urlstr are shared across instances and are handed to the search
     * presenter and the handler.
     */
    private static ConfigMarker urlstr;
    private static HttpClient client;
    RefreshHandler myHandler;
    FristsModel md;
    com.quatavio.forhx.hxcsfw.MyViewHolder.BannerController Bannerviewholder;
    HottaxControlViewHolder hotaxControlViewHolder;
    HotaskControlViewHolder hoaskControlViewHolder;
    HotCurriControlViewHolder curriControlViewHolder;
    HotInvoiceControlViewHolder invoiceControlViewHolder;
    List<CurriculmModel>cumd;
    List<AskingModel> amd;
    HotShenbaoViewHolder shenbaoViewHolder;
    com.quatavio.forhx.hxcsfw.MyViewHolder.HotWordPresenter searchViewHolder;
    /**
     * Stays null until setButtonClickListener is called; while it is null, TS/FG clicks from the
     * tax section are dropped.
     */
    private OnButtonClickListener mOnButtonClickListener = null;
    TextView ll_wenba_searchttt;
    IdCodeResolver fpVali;
    /**
     * Both permissions are checked together before PhonephotosActivity is opened; if either one is
     * missing, the permissions screen is shown instead.
     */
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private PermissionsChecker mPermissionsChecker; // 权限检测器
    private static final int REQUEST_CODE = 0; // 系统权限管理页面的参数
    /**
     * The only assignment sets this to 1, in the not-logged-in branch of the photo click, and it
     * is read after the login result comes back; it is not reset afterwards.
     */
    int jumpTo=0; //0:登录成功后不跳转  1：登录成功后跳转PhonephotosActivity
    /**
     * Holds the three JSON strings; they are written after each successful response and read in
     * onCreateView when there is no network.
     */
    private com.quatavio.forhx.hxcsfw.tools.cache.StringCache mStringCache;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.hotfragment,container,false);
        // Context and cache must be set before initview, because the view holders receive context
        // and initview creates myHandler through inithandle, and myHandler has to exist before
        // message 1 is sent.
        mPermissionsChecker = new PermissionsChecker(this.getActivity());
        context=getActivity();
        fpVali=new IdCodeResolver();
        mStringCache= MyApplication.getNewsCache();
        initview();

        // With no attached activity, context is null and nothing is loaded, so the sections stay
        // empty.
        if(context!=null){
        // A network type of -1 counts as offline and switches to the cached copies.
        if(NetworkUtils.getNetworkType(context)!=-1){
            myHandler.sendEmptyMessage(1);
        } else{
            // Each cached section is restored on its own, so a key that is missing or empty only
            // leaves that section blank; the null check after equals is harmless because
            // "".equals(null) is false.
            if(!"".equals(mStringCache.getAsString("hot_lunbo")) &&mStringCache.getAsString("hot_lunbo")!=null){
                String hot_lunbo = mStringCache.getAsString("hot_lunbo");
                Gson gson=new Gson();
                // The same FristsModel that feeds message 2 online is restored here, so the
                // banner, recommendation and tax sections get identical data either way.
                md= gson.fromJson(hot_lunbo,new TypeToken<FristsModel>(){}.getType());
                Bannerviewholder.showBanners(md.getLbt());
                shenbaoViewHolder.setdate(md.getRdtj());
                hotaxControlViewHolder.setdada(md.getSxbb());
            }
            if(!"".equals(mStringCache.getAsString("hot_djdzw")) &&mStringCache.getAsString("hot_djdzw")!=null){
                String hot_djdzw = mStringCache.getAsString("hot_djdzw");
                Gson gson=new Gson();
                amd= gson.fromJson(hot_djdzw,new TypeToken<List<AskingModel>>(){}.getType());
                hoaskControlViewHolder.setdada(amd);
            }
            if(!"".equals(mStringCache.getAsString("hot_kcsd")) &&mStringCache.getAsString("hot_kcsd")!=null){
                String hot_kcsd= mStringCache.getAsString("hot_kcsd");
                Gson gson=new Gson();
                cumd= gson.fromJson(hot_kcsd,new TypeToken<List<CurriculmModel>>(){}.getType());
                curriControlViewHolder.setdata(cumd);
            }  
        }
       }

        return view;
    }

    /**
     * Looks up the views, builds one holder per section and wires click targets; it ends by
     * creating the handler, so nothing may post to myHandler before this returns.
     */
    private void initview() {
        convenientBanner=view.findViewById(R.id.convenientBanner);
        linner_seach=view.findViewById(R.id.linner_seach);
        ll_wenba_searchttt=view.findViewById(R.id.ll_wenba_searchttt);

        Bannerviewholder=new com.quatavio.forhx.hxcsfw.MyViewHolder.BannerController(context,convenientBanner);

        shenbaoViewHolder=new HotShenbaoViewHolder(context,view);

        // The search presenter receives the static client and urlstr as they are when initview
        // runs.
        searchViewHolder=new com.quatavio.forhx.hxcsfw.MyViewHolder.HotWordPresenter(context,linner_seach,ll_wenba_searchttt,client,urlstr);

        curriControlViewHolder=new HotCurriControlViewHolder(context,view);

        hotaxControlViewHolder=new HottaxControlViewHolder(context,view);
        // The tax holder reports a string: "TS" is forwarded as "TS", and any other value is
        // forwarded as "FG".
        hotaxControlViewHolder.setOnItemClickListener(new HottaxControlViewHolder.TingshuiClickListener(){
            @Override
            public void onTingshuiClick(String view) {
                if(view.equals("TS")){
                    if(mOnButtonClickListener!=null){
                        mOnButtonClickListener.onButtonClick("TS");
                    }
                }else {
                    if(mOnButtonClickListener!=null){
                        mOnButtonClickListener.onButtonClick("FG");
                    }
                }

            }
        });
        hoaskControlViewHolder=new HotaskControlViewHolder(context,view);

        invoiceControlViewHolder=new HotInvoiceControlViewHolder(context,view);
        invoiceControlViewHolder.setOnItemClickListener(new HotInvoiceControlViewHolder.OnSjpClickListener(){
            @Override
            public void onSjpClick() {
                // A non-empty stored "nsrsbh" counts as logged in; the default "" means no login,
                // and the user is sent to LoginActivity.
                if (!"".equals(SharedPrefs.get(context, "nsrsbh", ""))) {
                    if (mPermissionsChecker.lacksAnyPermission(PERMISSIONS)) {
                        startPermissionsActivity();
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(context, PhonephotosActivity.class);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setClass(context, LoginActivity.class);
                    // Tells onActivityResult to open the photo screen once login returns result 99
                    // on request code 1.
                    jumpTo=1;
                    Toast.makeText(context, "登录后使用该功能。", Toast.LENGTH_SHORT).show();
                    // Request code 1 here matches case 1 in onActivityResult.
                    startActivityForResult(intent, 1);
                }
            }
        });

        invoicefunction_smcy=view.findViewById(R.id.invoicefunction_smcy);
        invoicefunction_smcy.setOnClickListener(this);

        ll_more_service=view.findViewById(R.id.ll_more_service);
        ll_more_service.setOnClickListener(this);
        ll_more_wenba=view.findViewById(R.id.ll_more_wenba);
        ll_more_wenba.setOnClickListener(this);
        askrecommend_sbbtn=view.findViewById(R.id.askrecommend_sbbtn);
        askrecommend_sbbtn.setOnClickListener(this);
        askrecommend_kpbtn=view.findViewById(R.id.askrecommend_kpbtn);
        askrecommend_kpbtn.setOnClickListener(this);
        askrecommend_csbtn=view.findViewById(R.id.askrecommend_csbtn);
        askrecommend_csbtn.setOnClickListener(this);
        askrecommend_bsbtn=view.findViewById(R.id.askrecommend_bsbtn);
        askrecommend_bsbtn.setOnClickListener(this);

        inithandle();
    }

    /**
     * Starts the permissions screen through the host activity, passing request code 0 and the
     * permission list.
     */
    private void startPermissionsActivity() {
        PermissionsActivity.startActivityForResult(getActivity(), REQUEST_CODE, PERMISSIONS);
    }
    @Override
    public void onClick(View v) {
        // Tab indexes for jumpToWenbaFromHot: ll_more_wenba and sbbtn both give 0, kp gives 1, cs
        // gives 3 and bs gives 4; no button here sends 2.
        switch (v.getId()){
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
            case R.id.invoicefunction_smcy:
                // Using forSupportFragment makes the scan result come back to this fragment's
                // onActivityResult rather than only to the activity.
                IntentIntegrator integrator = IntentIntegrator.forSupportFragment(this);
                DisplayMetrics dm = new DisplayMetrics();
                this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                int screenHeight = dm.heightPixels;
                int width = screenHeight/2;
                integrator.setPrompt("请对准二维码进行扫描");
                integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE_TYPES);
                integrator.setCaptureActivity(CaptureActivity.class);
                integrator.setCameraId(0);  // 设置哪个摄像头
                integrator.initiateScan();
                break;
            case R.id.ll_more_service:
                FristActivity.jumpToFuwu();
                break;
            default:
                break;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for request codes that do not belong to the scanner, so
        // the login result (code 1) falls through to the else branch.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (scanResult != null) {
            // Null contents mean the scan was cancelled; nothing happens and no toast is shown.
            if (scanResult.getContents() != null) {
                String sss_result = scanResult.getContents();
                Log.i("扫描成功，条码值: ",  scanResult.getContents());
                String[] arr_result = sss_result.split(",");
                // The scanned text is split on commas and only 8 or 9 fields are accepted; field 2
                // is the invoice code, 3 the number, 4 the amount and 5 the date.
                if(arr_result.length==9||arr_result.length==8){
                    //04、10、11类发票取第7项的后6位，其余取第5项
                    String fpdm=arr_result[2];
                   String  fphm=arr_result[3];
                    String kjje=arr_result[4];
                    String kprq=arr_result[5];
                    // resolveCode maps the invoice code to a type string, which decides whether
                    // field 6 replaces the amount.
                    String fpType=fpVali.resolveCode(fpdm);
                    if("04".equals(fpType)||"10".equals(fpType)||"11".equals(fpType)){
                        String locjje=arr_result[6];
                        // For example, field 6 "12345678901234567890" yields "567890"; a field
                        // shorter than 6 characters would make substring throw.
                        kjje=locjje.substring(locjje.length()-6,locjje.length());
                    }

                    Intent intent_radiobtn = new Intent();
                    intent_radiobtn.setClass(context, WebBasiceActivity.class);
                    intent_radiobtn.putExtra("tital", "发票明细");
                    // The four values are appended to the query string as scanned, without URL
                    // encoding.
                    intent_radiobtn.putExtra("url", "http://fpcy.hotline.example/iv/yzm.html"+"?fpdm="+fpdm+"&fphm="+fphm+"&kjje="+kjje+"&kprq="+kprq);
                    Log.i("url", "http://fpcy.hotline.example/iv/yzm.html"+"?fpdm="+fpdm+"&fphm="+fphm+"&kjje="+kjje+"&kprq="+kprq);

                    startActivity(intent_radiobtn);
                }else{
                    Toast.makeText(context, "扫描数据错误！", Toast.LENGTH_LONG).show();
                }
            }

        }  else{
            // Reached for every result that is not a scan, such as the login screen's result.
            super.onActivityResult(requestCode, resultCode, data);
            switch (requestCode) {
                case 1:
                    // Login reports success with result code 99; only jumpTo 1 leads anywhere, and
                    // any other value does nothing.
                    if (resultCode == 99) {
                        Intent intent = new Intent();
                        switch (jumpTo){
                            case 1:
                                if (mPermissionsChecker.lacksAnyPermission(PERMISSIONS)) {
                                    startPermissionsActivity();
                                } else {
                                    intent.setClass(context, PhonephotosActivity.class);
                                    startActivity(intent);
                                }
                                break;
                            default:
                        }
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Passing null stops TS/FG clicks from being forwarded.
     */
    public void setButtonClickListener(OnButtonClickListener
                                                      mOnButtonClickListener) {
        this.mOnButtonClickListener = mOnButtonClickListener;
    }

    /**
     * Handler接口，以此作为刷新功能的实现。
     */
    public void inithandle() {
            // Failure callbacks send message 52, which has no case below, so only the superclass
            // handleMessage, called first, deals with it.
            myHandler= new RefreshHandler(context, client, urlstr){ // 子线程不能修改Ui需要Handler
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case 1:
                            initDateforLunbo();
                            break;
                        case 2:
                            // md was assigned by the response callback before message 2 was sent,
                            // so the sections read the newly parsed model.
                            Bannerviewholder.showBanners(md.getLbt());
                            shenbaoViewHolder.setdate(md.getRdtj());
                            hotaxControlViewHolder.setdada(md.getSxbb());
                            initDateforanser();
                            break;
                        case 4:
                            initDateforCurriculum();
                            break;
                        case 5:
                            curriControlViewHolder.setdata(cumd);
                            break;
                        case 6:
                            hoaskControlViewHolder.setdada(amd);
                            // Courses are requested only after Q&A data arrives, so a failed faq
                            // request also leaves the course section unloaded.
                            myHandler.sendEmptyMessage(4);
                            break;

                    }
                }
            };
    }

    /**
     * 向后台请求数据，更新列表
     */
    public void initDateforLunbo() {
        // The "screen" value in content picks which section the server returns: init here, faq and
        // train in the two other loaders.
        Map<String, Object> map = new HashMap<String, Object>();
        Map<String, Object> content = new HashMap<String, Object>();
        content.put("screen","init");
        map.put("mode", "native");
        map.put("service", "init");
        client.getInstance(context).postWithContent("http://www.hotline.example/zstapp", map,content, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                Message handler_msg = new Message();
                handler_msg.what = 52;
                myHandler.sendMessage(handler_msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The handler is passed in so ResponseHandler can post to it directly while it
                // turns the response into a string.
                String item = ResponseHandler.handleResponse(response, myHandler);
                if (item != false + "") {
                    try {
                        // A failed cache write is only logged; the screen still updates from the
                        // fresh data.
                        mStringCache.put("hot_lunbo", item);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Gson gson=new Gson();
                    // Parsing runs on the callback thread, and the UI change is left to message 2
                    // on the handler.
                    md=gson.fromJson(item,new TypeToken<FristsModel>(){}.getType());
                    myHandler.sendEmptyMessage(2); // 提醒所需要更新的控件
                }
            }
        });
    }
    /**
     * Fetches the faq screen and keeps only its "djdzw" entry for the Q&A section, then hands off
     * through message 6.
     */
    public void  initDateforanser() {
        Map<String, Object> map = new HashMap<String, Object>();
        Map<String, Object> content = new HashMap<String, Object>();
        content.put("screen","faq");
        map.put("mode", "native");
        map.put("service", "init");

        client.getInstance(context).postWithContent("http://www.hotline.example/zstapp", map,content, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                Message handler_msg = new Message();
                handler_msg.what = 52;
                myHandler.sendMessage(handler_msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String item = ResponseHandler.handleResponse(response, myHandler);
                if (item != false + "") {
                    Map map = (Map)JSONUtils.parse(item);
                    // Converting the entry back to JSON with Gson lets the cache and the parser
                    // use the same string; if "djdzw" is absent, this gives "null" and amd becomes
                    // null.
                    String  aaa=new Gson().toJson(map.get("djdzw"));
                    try {
                        mStringCache.put("hot_djdzw", aaa);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Gson gson=new Gson();
                    amd=gson.fromJson(aaa,new TypeToken<List<AskingModel>>(){}.getType());
                    myHandler.sendEmptyMessage(6); // 提醒所需要更新的控件
                }
            }
        });
    }


    /**
     * Public hook for the host, with a null guard because it can run before onCreateView has built
     * the holder.
     */
    public void setonPause() {
        if(hoaskControlViewHolder != null) {
            hoaskControlViewHolder.setreleaseplayer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the Q&A player each time the fragment pauses.
        hoaskControlViewHolder.setreleaseplayer();
    }

    /**
     * 向后台请求数据，更新列表
     */
    public void initDateforCurriculum() {
        // Last step of the load chain: fetches the train screen, keeps "kcsd", caches it and shows
        // it through message 5.
        Map<String, Object> map = new HashMap<String, Object>();
        Map<String, Object> content = new HashMap<String, Object>();
        map.put("mode", "native");
        map.put("service", "init");
        content.put("screen","train");
        client.getInstance(context).postWithContent("http://www.hotline.example/zstapp", map,content, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                Message handler_msg = new Message();
                handler_msg.what = 52;
                myHandler.sendMessage(handler_msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String item = ResponseHandler.handleResponse(response, myHandler);
                if (item != false + "") {
                    Map map = (Map)JSONUtils.parse(item);
                    // As with djdzw, a missing "kcsd" entry is serialized as "null", and cumd ends
                    // up null.
                    String  aaa=new Gson().toJson(map.get("kcsd"));
                    try {
                        mStringCache.put("hot_kcsd", aaa);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Gson gson=new Gson();
                    cumd=gson.fromJson(aaa,new TypeToken<List<CurriculmModel>>(){}.getType());
                    myHandler.sendEmptyMessage(5); // 提醒所需要更新的控件
                }
            }
        });
    }



        /**
         * The host gets "TS" or "FG" from the tax section's click.
         */
        public interface OnButtonClickListener {
            public void onButtonClick(String btn_view);
        }

}
