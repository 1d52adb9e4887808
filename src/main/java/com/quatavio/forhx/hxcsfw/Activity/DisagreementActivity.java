/*
 * Lets the user revoke an agreement on the server, or clear local data when no taxpayer id is
 * stored. onCreate wires the title bar and buttons and creates the RefreshHandler. That handler
 * must exist before any click, because the dialog and the network callback both post to it. The
 * confirm button picks one of two dialogs by whether the "nsrsbh" preference is non-empty. The
 * online path runs message 2, then a POST through HttpClient, then message 1 or 4; success clears
 * SharedPrefs, and two seconds later message 5 returns result code 115 and finishes, the same code
 * the offline path returns at once.
 */
package com.quatavio.forhx.hxcsfw.Activity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.config.ConfigMarker;
import com.quatavio.forhx.hxcsfw.config.HttpClient;
import com.quatavio.forhx.hxcsfw.tools.LoadingDialog;
import com.quatavio.forhx.hxcsfw.tools.RefreshHandler;
import com.quatavio.forhx.hxcsfw.tools.ResponseHandler;
import com.quatavio.forhx.hxcsfw.tools.SharedPrefs;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class DisagreementActivity extends Activity implements View.OnClickListener {
    private  static HttpClient client;
    private static ConfigMarker urlstr;
    TextView content;
    ImageView iv_left,iv_right;
    LoadingDialog loadingDialog;
    Button queren,quxiao;
    /**
     * Created by inithandle during initview; every message code used here (1, 2, 4, 5, and 52 from
     * network failures) goes through it.
     */
    RefreshHandler myHandler;
    String title="";
    LinearLayout title_left,title_right;
    TextView  title_center_tv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.disagrament);
        initActionBar();
        initview();
    }

    private void initview() {
        loadingDialog=new LoadingDialog(this);
        loadingDialog.setMessage("正在加载...");
        queren= (Button) findViewById(R.id.queren);
        queren.setOnClickListener(this);
        quxiao= (Button) findViewById(R.id.quxiao);
        quxiao.setOnClickListener(this);
        queren.setText("确认撤销");
        // inithandle declares a checked Exception, so it is caught here to let onCreate finish.
        try {
            inithandle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initActionBar(){
        title_left = (LinearLayout) super.findViewById(R.id.title_left);
        iv_left = (ImageView)super. findViewById(R.id.iv_left);
        title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DisagreementActivity.this.finish();
            }
        });
        title_center_tv = (TextView)super. findViewById(R.id.title_center_tv);
        title_center_tv.setVisibility(View.VISIBLE);
        title_center_tv.setText("协议撤销");
        title_right = (LinearLayout) super.findViewById(R.id.title_right);
        title_right.setVisibility(View.GONE);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.queren:
                // The "boolean" preference is set to true before either dialog opens, even if the
                // user then cancels it.
                SharedPrefs.put(this,"boolean",true);
                // A non-empty "nsrsbh" value selects the server-side revocation dialog; with the
                // default "" only local data is cleared.
                if (!"".equals(SharedPrefs.get(this,"nsrsbh",""))){
                    createXYDialog();
                }else{
                    createXYDialogNologin();
                }

                break;
            case R.id.quxiao:
                finish();
                break;
        }
    }
    public void createXYDialogNologin() {
        final AlertDialog odialog = new AlertDialog.Builder(this).setTitle("提示信息").setMessage("您确定注销用户吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // This path makes no network call: stored preferences are cleared and result code
                // 115 goes back to the caller at once.
                SharedPrefs.clear(DisagreementActivity.this);
                Toast.makeText(DisagreementActivity.this,"协议解除",Toast.LENGTH_SHORT).show();
                setResult(115);
                finish();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        }).create();

        odialog.show();
        // AlertDialog creates its buttons only during show(), so the text colour can be set only
        // after that call.
        odialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(0xFF4272FA);
        odialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(0xFF4272FA);
    }
    /**
     * Sends username (the stored "nsrsbh"), revert recordProtocolStatus and status N as content,
     * with mode native and service mine as parameters. The callback runs off the main thread, so
     * results come back only as handler messages.
     */
    public void getdisagreement() throws Exception{
        Map<String,Object> parrams=new HashMap<>();
        Map<String,Object> contents=new HashMap<>();
        String ts =(String) SharedPrefs.get(this, "nsrsbh", "");
        contents.put("username",ts);
        contents.put("revert","recordProtocolStatus");
        contents.put("status","N");
        parrams.put("mode", "native");
        parrams.put("service", "mine");
        client.getInstance(this).postWithContent("http://www.taxservice.example/zstapp", parrams, contents, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message message = new Message();
                // Code 52 has no case in the switch below, so any reaction to a network failure
                // comes from the RefreshHandler base class.
                message.what = 52;
                myHandler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call,Response response) throws IOException {
               // ResponseHandler is also given the handler and returns "false" as its failure
               // value; the success branch posts 1, the other posts 4.
               String str= ResponseHandler.handleResponse(response,myHandler);
                if (str!="false"){
                    myHandler.sendEmptyMessage(1);
                }else{
                    myHandler.sendEmptyMessage(4);
                }
            }
        });
    }
    public  void inithandle() throws  Exception{
        myHandler = new RefreshHandler(this,client,urlstr,loadingDialog) {
            public void handleMessage(Message msg) {
                // The base class sees each message first, before the codes handled below.
                super.handleMessage(msg);
                switch (msg.what) {
                    // Success: hide the spinner and clear stored preferences, then wait 2000 ms on
                    // a separate thread before posting 5, so the screen stays open for that
                    // interval.
                    case 1:
                        loadingDialog.dismiss();
                        SharedPrefs.clear(DisagreementActivity.this);
                        new Thread() {
                            @Override
                            public void run() {
                                try {
                                    sleep(2000);
                                    myHandler.sendEmptyMessage(5);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }.start();
                        break;
                    // Posted by the confirmation dialog; the spinner is shown before the request
                    // starts.
                    case 2:
                        loadingDialog.show();
                        try {
                            getdisagreement();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 4:
                        Toast.makeText(DisagreementActivity.this,"协议解除失败",Toast.LENGTH_SHORT).show();
                        break;
                    // Same result code as the offline path, so the caller gets 115 for both
                    // outcomes.
                    case 5:
                            setResult(115);
                            finish();
                            break;
                    default:
                        break;
                }

            }
        };
    }
    public void createXYDialog() {
        final AlertDialog odialog = new AlertDialog.Builder(this).setTitle("提示信息").setMessage("您确定注销协议吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The request starts from the handler through message 2, not from this click.
                myHandler.sendEmptyMessage(2);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        }).create();

        odialog.show();
        odialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(0xFF4272FA);
        odialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(0xFF4272FA);
    }
}
