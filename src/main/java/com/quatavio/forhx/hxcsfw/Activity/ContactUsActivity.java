/*
 * Shows a contact page with four name and phone rows filled from the server, plus three entries:
 * one opens a popup that dims the window, one opens a second popup on the tapped row, and one
 * opens a web page. onCreate builds the views and myHandler, then sends message 2 and shows the
 * loading dialog. Message 2 runs getContactUs, whose callback stores the parsed "list" and sends
 * message 1, which hides the dialog and fills the rows through setdate. The window alpha is shared
 * state: tapping ll_dyh sets it to 0.5, and the popup's dismiss listener restores it to 1.
 */
package com.quatavio.forhx.hxcsfw.Activity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.druid.support.json.JSONUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quatavio.forhx.hxcsfw.CustomerView.ContactUsPopwindow;
import com.quatavio.forhx.hxcsfw.CustomerView.KefuPopwindow;
import com.quatavio.forhx.hxcsfw.Model.ContactUsModel;
import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.config.HttpClient;
import com.quatavio.forhx.hxcsfw.config.ConfigMarker;
import com.quatavio.forhx.hxcsfw.tools.LoadingDialog;
import com.quatavio.forhx.hxcsfw.tools.RefreshHandler;
import com.quatavio.forhx.hxcsfw.tools.ResponseHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qiu.niorgai.StatusBarCompat;

public class ContactUsActivity extends Activity implements View.OnClickListener{
   RelativeLayout rl_title;
   LinearLayout title_left;
   ImageView iv_left;
   TextView title_center_tv;
   ImageView title_center_iv;
   LinearLayout title_right;
   ImageView iv_right;
   TextView tv_right;
   KefuPopwindow kefuPopwindow;

   LinearLayout ll_dyh;
   LinearLayout ll_fwlxk;
   LinearLayout ll_zxkf;
   TextView nametxt1;  TextView phonetxt1;
   TextView nametxt2;  TextView phonetxt2;
   TextView nametxt3;  TextView phonetxt3;
   TextView nametxt4;  TextView phonetxt4;
   ContactUsPopwindow popwindow;
   /**
    * Starts empty and is replaced wholesale by the parsed reply; setdate reads indices 0 to 3, so
    * it needs a reply with at least four entries or it throws IndexOutOfBoundsException.
    */
   List<ContactUsModel> list = new ArrayList<>();
   LoadingDialog loadingDialog;

    private static HttpClient client;
    private static ConfigMarker urlstr;
    RefreshHandler myHandler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        StatusBarCompat.setStatusBarColor(this, -12422406);
        kefuPopwindow = new KefuPopwindow(this, this);
        // initActionBar must come before initView: it creates loadingDialog, which initHandle
        // passes into RefreshHandler and which onCreate then shows.
        initActionBar();
        initView();
        // The fetch is queued through the handler rather than called directly, so getContactUs
        // runs when message 2 is handled, after onCreate has shown the dialog.
        myHandler.sendEmptyMessage(2);
        loadingDialog.show();
    }

    public void initActionBar(){
        title_left = (LinearLayout) this.findViewById(R.id.title_left);
        iv_left = (ImageView) this.findViewById(R.id.iv_left);
        title_center_tv = (TextView) this.findViewById(R.id.title_center_tv);
        title_center_iv = (ImageView) this.findViewById(R.id.title_center_iv);
        title_right = (LinearLayout) this.findViewById(R.id.title_right);
        iv_right = (ImageView) this.findViewById(R.id.iv_right);
        tv_right = (TextView) this.findViewById(R.id.tv_right);

        title_center_tv.setVisibility(View.VISIBLE);
        title_center_tv.setText("联系我们");

        title_left.setOnClickListener(this);
        loadingDialog = new LoadingDialog(this);
    }

    public void initView(){
        popwindow = new ContactUsPopwindow(this,this);
        // Pairs with backgroundAlpha(0.5f) in onClick, so any way of dismissing the popup undims
        // the window.
        popwindow.setOnDismissListener(new BackgroundResetListener());
        ll_dyh = (LinearLayout) findViewById(R.id.ll_dyh);
        ll_dyh.setOnClickListener(this);
        ll_zxkf = (LinearLayout) findViewById(R.id.ll_zxkf);
        ll_zxkf.setOnClickListener(this);
        ll_fwlxk = (LinearLayout) findViewById(R.id.ll_fwlxk);
        ll_fwlxk.setOnClickListener(this);

        nametxt1 = (TextView) findViewById(R.id.nametxt1); phonetxt1 = (TextView) findViewById(R.id.phonetxt1);
        nametxt2 = (TextView) findViewById(R.id.nametxt2); phonetxt2 = (TextView) findViewById(R.id.phonetxt2);
        nametxt3 = (TextView) findViewById(R.id.nametxt3); phonetxt3 = (TextView) findViewById(R.id.phonetxt3);
        nametxt4 = (TextView) findViewById(R.id.nametxt4); phonetxt4 = (TextView) findViewById(R.id.phonetxt4);
        initHandle();
    }
    private void setdate(){
        // Rows one to three take list positions 1, 2 and 3, and row four takes position 0; with
        // entries A, B, C, D, row one shows B and row four shows A.
        nametxt1.setText(list.get(1).getType());
        phonetxt1.setText(list.get(1).getTel());
        nametxt2.setText(list.get(2).getType());
        phonetxt2.setText(list.get(2).getTel());
        nametxt3.setText(list.get(3).getType());
        phonetxt3.setText(list.get(3).getTel());
        nametxt4.setText(list.get(0).getType());
        phonetxt4.setText(list.get(0).getTel());

    }
    public void initHandle() {
        myHandler = new RefreshHandler(this, client, urlstr , loadingDialog) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case 1:
                        // Hides the dialog shown in onCreate before the rows are filled.
                        ContactUsActivity.this.loadingDialog.dismiss();
                        setdate();
                        break;
                    case 2:
                        try {
                            getContactUs();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }

                super.handleMessage(msg);
            }
        };
    }

    @Override
    public void onClick(View v) {
        // Only the ll_fwlxk case uses this intent; it passes the page title under the extra key
        // "tital" and the address under "url" to WebBasiceActivity.
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.ll_dyh:
                // Shown against the window's decor view, whereas the popup for ll_zxkf is shown
                // against the tapped row itself.
                popwindow.showPopupWindow(getWindow().getDecorView());
                backgroundAlpha(0.5f);
                break;
            case R.id.ll_zxkf:
            kefuPopwindow.showPopupWindow(v);
                break;
            case R.id.ll_fwlxk:
                intent.setClass(ContactUsActivity.this, WebBasiceActivity.class);
                intent.putExtra("tital","服务联系卡");
                intent.putExtra("url","http://www.service.example/zstapp?params=%2FO5VEuP53%2BWqeopc9K5F1VM9cHFSt7skYkaNuWT%2BEhOvPe3N7qFVfUFgbW03cYu9");
                startActivity(intent);
                break;
            case R.id.title_left:
                finish();
                break;
            default:
                break;
        }
    }


    public void getContactUs() throws Exception {
        Map<String, Object> params=new HashMap<String, Object>();
        Map<String, Object> datas=new HashMap<String, Object>();
        datas.put("revert","lxwm");
        params.put("mode","native");
        params.put("service","mine");
        HttpClient.getInstance(this).postWithContent("http://www.service.example/zstapp", params, datas, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message message=new Message();
                // Code 52 has no case in initHandle's switch, so only RefreshHandler's base
                // handleMessage deals with it.
                message.what=52;
                myHandler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String s = ResponseHandler.handleResponse(response, myHandler);
                if (s != "false") {
                    // The reply must be a JSON object with a "list" array: it is parsed to an
                    // untyped map, and its "list" value is reserialized with Gson and read back as
                    // ContactUsModel entries.
                    Map<String, Object> m = (Map<String, Object>) JSONUtils.parse(s);
                    list = new Gson().fromJson(new Gson().toJson(m.get("list")), new TypeToken<List<ContactUsModel>>() {}.getType());
                    // list is assigned before message 1 is sent, so setdate sees the new entries.
                    myHandler.sendEmptyMessage(1);
                }
            }
        });
    }
    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // The window's layout parameters are changed in place and then reapplied, because the
        // change takes effect only through setAttributes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getWindow().setAttributes(lp);
    }
    class BackgroundResetListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            // Restores full opacity, undoing the 0.5 set when ll_dyh opened the popup.
            backgroundAlpha(1f);
        }
    }

}
