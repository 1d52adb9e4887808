/*
 * A LinearLayout overlay shows a course's cover image with a buy button and an audition button. It
 * drives a two-request course-choice flow through one RefreshHandler. A buy click by a user whose
 * stored nsrsbh value is non-empty posts message 2, which runs initDate to fill fewModel. Message
 * 1 then opens ChoiceKCDialog, whose add-to-list path shows a prompt, posts message 4 and runs
 * initPromptDate, whose outcome posts 5 (success dialog) or 6 (toast). setKCDetail has to be
 * called before a buy click, since the order page and the choose request both read courseDetail.
 */
package com.quatavio.forhx.hxcsfw.CustomerView;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.druid.support.json.JSONUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quatavio.forhx.hxcsfw.Activity.LoginFromBuytActivity;
import com.quatavio.forhx.hxcsfw.Activity.PlaceOrderActivity;
import com.quatavio.forhx.hxcsfw.Model.FewModel;
import com.quatavio.forhx.hxcsfw.Model.KechengDetilModel;
import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.config.ConfigMarker;
import com.quatavio.forhx.hxcsfw.config.HttpClient;
import com.quatavio.forhx.hxcsfw.tools.ChoiceKCDialog;
import com.quatavio.forhx.hxcsfw.tools.ChoiceOverDialog;
import com.quatavio.forhx.hxcsfw.tools.ChoicePromptDialog;
import com.quatavio.forhx.hxcsfw.tools.LoadingDialog;
import com.quatavio.forhx.hxcsfw.tools.RefreshHandler;
import com.quatavio.forhx.hxcsfw.tools.ResponseHandler;
import com.quatavio.forhx.hxcsfw.tools.SharedPrefs;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 权限屏蔽页面
 */

public class JurisdictionMaskView extends LinearLayout implements View.OnClickListener{

    Button jurisdictionmask_bynow;
    Button jurisdictionmask_audition;
    LinearLayout jurisdictionmask_mengban;
    SimpleDraweeView sdv_mask_bg;
    /**
     * Kept for building dialogs and toasts, reading SharedPrefs and starting activities from the
     * click and dialog callbacks.
     */
    Context context;
    View myView;
    /**
     * Static, so every instance of this view shares them; both are handed to the RefreshHandler,
     * and client is also the route to getInstance for each POST.
     */
    private static HttpClient client;
    private static ConfigMarker urlstr;
    /**
     * Built once by initHandle in the constructor; both request callbacks report through it with
     * message codes rather than touching views themselves.
     */
    RefreshHandler myHandler;
    /**
     * Null until initDate's response arrives; holds the remaining-course count as a numeric string
     * (getKxkcs) and the label from getJbmc, and is decremented locally after a successful choice.
     */
    FewModel fewModel;
    ChoicePromptDialog choicePromptDialog;
    ChoiceOverDialog choiceOverDialog;
    ChoiceKCDialog choiceKCDialog;
    LoadingDialog loadingDialog;
    /**
     * Null until setKCDetail runs; its id goes into the choose request and the whole object goes
     * to the order page.
     */
    KechengDetilModel courseDetail;
    /**
     * Both listeners may stay null; every call site checks before calling them.
     */
    OnAuditionClickListener lisener = null;
    OnPromptClickListener onPrompClickListener=null;

    /**
     * The layout is inflated with no parent and then added as the only child, and the loading
     * dialog ignores taps outside it so it stays up while a request is running.
     */
    public JurisdictionMaskView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        myView = LayoutInflater.from(context).inflate(R.layout.jurisdictionmaskview,null);
        initview(myView);
        addView(myView);
        loadingDialog=new LoadingDialog(context);
        loadingDialog.setCanceledOnTouchOutside(false);
        try {
            initHandle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initview(View myView) {
        jurisdictionmask_bynow = (Button) myView.findViewById(R.id.jurisdictionmask_bynow);
        jurisdictionmask_bynow.setOnClickListener(this);
        jurisdictionmask_audition = (Button)myView.findViewById(R.id.jurisdictionmask_audition);
        jurisdictionmask_audition.setOnClickListener(this);
        jurisdictionmask_mengban = (LinearLayout)myView.findViewById(R.id.jurisdictionmask_mengban);
        // The overlay container starts hidden and only setMaskViewVisibale shows it; nothing in
        // this class hides it again.
        jurisdictionmask_mengban.setVisibility(View.GONE);
        sdv_mask_bg =(SimpleDraweeView)myView.findViewById(R.id.sdv_mask_bg);
        // An empty click listener makes the background image clickable, so it consumes taps and
        // they do not reach views lying under the mask.
        sdv_mask_bg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
    /**
     * 显示遮罩页面
     */
    public void setMaskViewVisibale(){
        jurisdictionmask_mengban.setVisibility(VISIBLE);
    }
    /**
     * 控制试听显示隐藏
     */
    public void setAuditionVisibal(int tag){
        // tag goes straight to setVisibility, so callers pass View.VISIBLE, INVISIBLE or GONE.
        jurisdictionmask_audition.setVisibility(tag);
    }
    /**
     * 设置详情页面内容到成员变量中
     */
    public void setKCDetail(KechengDetilModel courseDetail){
        this.courseDetail=courseDetail;
        // courseDetail must be non-null here, because getImgsrc is called on it at once.
        sdv_mask_bg.setImageURI(courseDetail.getImgsrc());
    }
    /**
     *点击事件监听
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //点击立即购买
            case R.id.jurisdictionmask_bynow:
                // A non-empty stored nsrsbh counts as logged in. The request is started by posting
                // message 2 rather than by calling initDate directly, so it runs inside the
                // handler's try/catch. Any other user gets a toast and is sent to the login
                // activity.
                if (!"".equals((String)SharedPrefs.get(context,"nsrsbh",""))){
                    myHandler.sendEmptyMessage(2);
                }else {
                    Toast.makeText(context,"请登录后购买",Toast.LENGTH_SHORT).show();
                    Intent intent=new Intent();
                    intent.setClass(context, LoginFromBuytActivity.class);
                    context.startActivity(intent);
                }
                break;
            //点击免费试听
            case R.id.jurisdictionmask_audition:
                Log.v("点击成功","点击成功点击成功点击成功");
                if (lisener != null) {
                    lisener.onAuditionClick(jurisdictionmask_audition);
                }
                break;
        }
    }
    /**
     * 设置试听点击监听
     */
    public void setOnAuditionClicklisener(OnAuditionClickListener listener){
        this.lisener=listener;
    }
    /**
     * 点击立即购买后选项
     */
    private void showChoisDialog(boolean tag) {
        // A new dialog is built on every call and its listener is attached after show(); tag is
        // true unless the remaining count is exactly "0" (see message 1). The buy branch puts
        // courseDetail into the intent as an extra, which needs KechengDetilModel to be
        // Serializable or Parcelable.
        choiceKCDialog=new ChoiceKCDialog(context,tag);
        choiceKCDialog.show();
        choiceKCDialog.setOnDialogClickListener(new ChoiceKCDialog.KCDialogClickListener() {
            @Override
            public void onAddToList(View v) {
                Log.v("eredefewfwe","---s----");
                JurisdictionMaskView.this.showChoisPromptDialog();
            }
            @Override
            public void onBuy(View v) {
                Intent intent = new Intent();
                intent.setClass(context, PlaceOrderActivity.class);//跳转到订单页面
                intent.putExtra("kcdetail", courseDetail);
                context.startActivity(intent);
            }
        });
    }
    /**
     * 确认是否选择此课程
     */
    private void showChoisPromptDialog() {
        choicePromptDialog=new ChoicePromptDialog(context);
        // Reached only after message 1, so fewModel is set; an empty getJbmc value leaves the
        // label out, and otherwise the label comes before the remaining count.
        if ("".equals(fewModel.getJbmc())){
            choicePromptDialog.setMessage("您还可选"+fewModel.getKxkcs()+"门课，确定继续选课吗？");
        }else {
            choicePromptDialog.setMessage("您是"+fewModel.getJbmc()+"，还可选"+fewModel.getKxkcs()+"门课，确定继续选课吗？");
        }
        choicePromptDialog.show();
        // OK only posts message 4; initPromptDate and its loading dialog then start from the
        // handler.
        choicePromptDialog.setOnDialogClickListener(new ChoicePromptDialog.PromptDialogClickListener() {
            @Override
            public void onOk(View v) {
                //点击确认进行请求,成不成功再根据返回的数据来处理
                myHandler.sendEmptyMessage(4);
            }
        });
    }
    /**
     * 选择成功
     */
    private void showChoisOverDialog() {
        // Local mirror of the server count: "3" becomes 2 and the new number appears in the
        // message. A non-numeric string makes parseInt throw. The next initDate response replaces
        // fewModel with the server's value.
        int kxkcs = Integer.parseInt(fewModel.getKxkcs())-1;
        fewModel.setKxkcs(kxkcs+"");
        choiceOverDialog=new ChoiceOverDialog(context);
        choiceOverDialog.setOnDialogClickListener(new ChoicePromptDialog.PromptDialogClickListener() {
            @Override
            public void onOk(View v) {
                // The OK tap on the success dialog is passed on to the caller's listener, if one
                // is set.
                if (onPrompClickListener!=null){
                    onPrompClickListener.onPromptClick(v);
                }
            }
        });
        choiceOverDialog.setMessage("您已选择本课程,您还可以免费听取"+kxkcs+"门收费课程。可点击我的课程-已选列表查看已选课程。");
        choiceOverDialog.show();
    }
    /**
     * 请求可选课程数
     * @throws Exception
     */
    public void initDate() throws Exception {
        // Shows the loading dialog first, then POSTs mode/service parameters and a content map
        // holding revert "basic" and the stored username.
        loadingDialog.show();
        Map<String,Object> prarm=new HashMap<String,Object>();
        Map<String,Object> content=new HashMap<String,Object>();
        content.put("revert","basic");
        content.put("username", (String)SharedPrefs.get(context,"nsrsbh",""));
        prarm.put("mode","native");
        prarm.put("service","mine");
        // A transport failure posts message 52, which no case in this class's switch handles, so
        // only RefreshHandler's own handleMessage sees it.
        client.getInstance(context).postWithContent("http://www.service.example/zstapp", prarm, content, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message msg=new Message();
                msg.what=52;
                myHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String str=ResponseHandler.handleResponse(response,myHandler);
                // When ResponseHandler returns the string "false", nothing is posted from here.
                if (str!="false"){
                    Gson gson=new Gson();
                    Type type=new TypeToken<FewModel>(){}.getType();
                    // fewModel is assigned before message 1 is sent, so case 1 reads the fresh
                    // value.
                    fewModel = gson.fromJson(str,type);
                    myHandler.sendEmptyMessage(1);
                }
            }
        });
    }
    /**
     * 请求确认选课
     * @throws Exception
     */
    public void initPromptDate() throws Exception {
        // Needs both courseDetail and fewModel to be non-null; in the normal flow the prompt
        // dialog only opens after initDate has filled fewModel.
        loadingDialog.show();
        Map<String,Object> prarm=new HashMap<String,Object>();
        Map<String,Object> content=new HashMap<String,Object>();
        content.put("revert","chooseCourse");
        content.put("username", (String)SharedPrefs.get(context,"nsrsbh",""));
        content.put("id",courseDetail.getId());
        // The current remaining count, before the local decrement, is sent under the key "pid".
        content.put("pid",fewModel.getKxkcs());
        prarm.put("mode","native");
        prarm.put("service","train");
        client.getInstance(context).postWithContent("http://www.service.example/zstapp", prarm, content, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message msg=new Message();
                msg.what=52;
                myHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String str=ResponseHandler.handleResponse(response,myHandler);
                if (str!="false"){
                    // The reply is read as a JSON object, and only its errorInfo field decides the
                    // outcome.
                    Map<String, Object> map = (Map<String, Object>) JSONUtils.parse(str);
                    // Only an exact match with the fixed success text posts 5; any other errorInfo
                    // value, including a missing one, posts 6.
                    if ("选择本课程成功".equals(map.get("errorInfo"))){
                        myHandler.sendEmptyMessage(5);
                    }else {
                        myHandler.sendEmptyMessage(6);
                    }
                }
            }
        });
    }
    /**
     * 处理事务
     * @throws Exception
     */
    public void initHandle() throws Exception {
        // Codes 2 and 4 start requests and codes 1, 5 and 6 handle their results, so each request
        // runs from the handler rather than from a click or dialog callback.
        myHandler = new RefreshHandler(context, client, urlstr,loadingDialog) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    //第一次请求完成
                    case 1:
                        JurisdictionMaskView.this.loadingDialog.dismiss();
                        // The string is compared, not parsed: "0" passes false to the choice
                        // dialog, and any other value, such as "5", passes true.
                        if ("0".equals(fewModel.getKxkcs())){
                            showChoisDialog(false);
                        }else {
                            showChoisDialog(true);
                        }
                        break;
                    case 2://---------------------------------------------------点击立即购买后，发起请求-------------------------------------------------------
                        try {
                            initDate();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 4://---------------------------------------------------点击确定，选择此课程--------------------------------------------------------
                        try {
                            initPromptDate();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    //----------------------------------------------------第二次请求成功后，选择课程成功响应---------------------------------------------------
                    case 5:
                        JurisdictionMaskView.this.loadingDialog.dismiss();
                        showChoisOverDialog();
                        break;
                    //---------------------------------------------------第二次请求失败后，选择课程失败------------------------------------------------------------
                    case 6:
                        Toast.makeText(JurisdictionMaskView.this.context,"请求失败",Toast.LENGTH_SHORT).show();
                        break;
                }
                // Runs after the switch for every code, so the base handler also sees codes 1 to 6
                // and any code this switch does not list.
                super.handleMessage(msg);
            }
        };
    }
    public void setOnPrompClickListener(OnPromptClickListener onp){
        this.onPrompClickListener=onp;
    }
    /**
     * 试听点击监听接口
     */
    public interface OnAuditionClickListener {
        void onAuditionClick(View v);
    }
    public interface OnPromptClickListener{
        void onPromptClick(View v);
    }
}
