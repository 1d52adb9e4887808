/*
 * A form for submitting a tax consultation: title, content, answer way and contact phone are
 * checked on click, then message 1 on the RefreshHandler runs submitCSZX, which posts the form to
 * service fwwb. A SUCCEED result posts 2 and any other result posts 4; both dismiss the loading
 * dialog, show a toast and close the screen. A failed call posts 52, which has no local case. The
 * answer way is chosen in a wheel picker from a fixed three-item list, and the choice sets both
 * wayCode and the visible label.
 */
package com.quatavio.forhx.hxcsfw.Activity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quatavio.forhx.hxcsfw.CustomerView.WheelOptionPopups;
import com.quatavio.forhx.hxcsfw.Model.CSZXWayModel;
import com.quatavio.forhx.hxcsfw.Model.ResultModel;
import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.config.ConfigMarker;
import com.quatavio.forhx.hxcsfw.config.HttpClient;
import com.quatavio.forhx.hxcsfw.tools.LoadingDialog;
import com.quatavio.forhx.hxcsfw.tools.MaxLengthWatcher;
import com.quatavio.forhx.hxcsfw.tools.RefreshHandler;
import com.quatavio.forhx.hxcsfw.tools.ResponseHandler;
import com.quatavio.forhx.hxcsfw.tools.SharedPrefs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import qiu.niorgai.StatusBarCompat;

public class CaishuiZiXunActivity extends Activity implements View.OnClickListener {

    LinearLayout title_left;
    ImageView iv_left;
    ImageView iv_right;
    TextView title_center_tv;
    ImageView title_center_iv;
    LinearLayout title_right;
    TextView tv_right;
    RelativeLayout rl_title;
    EditText et_title;
    EditText et_content;
    /**
     * Set only by the picker callback and sent as dto.way; it stays null until a way is chosen.
     */
    String wayCode;
    TextView tv_chooseway;
    EditText et_phone;
    TextView tv_submit_cszx;

    private static ConfigMarker urlstr;
    private static HttpClient client;
    LoadingDialog loadingDialog;
    ResultModel psdModel ;
    RefreshHandler myHandler;

    /**
     * Filled by initWayDate in a fixed order, so picker positions 0, 1 and 2 map to the codes
     * phone, word and scene.
     */
    ArrayList<CSZXWayModel> wayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_caishuizixun);
        StatusBarCompat.setStatusBarColor( this,0xFF4272FA);
        loadingDialog=new LoadingDialog(this);
        loadingDialog.setCanceledOnTouchOutside(false);
        psdModel = new ResultModel();
        initActionBar();
        initView();
        initWayDate();
    }



    public void initActionBar() {
        title_left= (LinearLayout) findViewById(R.id.title_left);
        iv_left= (ImageView) findViewById(R.id.iv_left);
        title_center_tv= (TextView) findViewById(R.id.title_center_tv);
        title_center_iv= (ImageView) findViewById(R.id.title_center_iv);
        title_right= (LinearLayout) findViewById(R.id.title_right);
        iv_right= (ImageView) findViewById(R.id.iv_right);
        tv_right= (TextView) findViewById(R.id.tv_right);

        title_center_tv.setVisibility(View.VISIBLE);
        title_center_tv.setText("财税咨询");


        title_left.setOnClickListener(this);
    }


    public void initView (){
        et_title= (EditText) findViewById(R.id.et_title);
        et_content= (EditText) findViewById(R.id.et_content);

        tv_chooseway= (TextView) findViewById(R.id.tv_chooseway);
        tv_chooseway.setOnClickListener(this);
        et_phone= (EditText) findViewById(R.id.et_phone);

        tv_submit_cszx= (TextView) findViewById(R.id.tv_submit_cszx);
        tv_submit_cszx.setOnClickListener(this);



        // The watchers receive the limit values 50 for the title and 300 for the content.
        et_title.addTextChangedListener(new MaxLengthWatcher(CaishuiZiXunActivity.this,50,et_title));
        et_content.addTextChangedListener(new MaxLengthWatcher(CaishuiZiXunActivity.this,300,et_content));
        try {
            initHandle();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Each entry pairs a display name, shown in tv_chooseway, with a code that is sent to the
     * server.
     */
    public void initWayDate(){
        wayList = new ArrayList<CSZXWayModel>();
        CSZXWayModel dh = new CSZXWayModel();
        dh.setName("电话");
        dh.setCode("phone");
      CSZXWayModel wz = new CSZXWayModel();
        wz.setName("文字");
        wz.setCode("word");
        CSZXWayModel wx = new CSZXWayModel();
        wx.setName("现场");
        wx.setCode("scene");
        wayList.add(dh);
        wayList.add(wz);
        wayList.add(wx);
    }




    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }



    /**
     * Builds the body with revert=cszx, a username field read from the stored key nsrsbh, and a
     * dto holding title, content, phone, secrecy fixed to "N" and way=wayCode, then posts it with
     * mode native on service fwwb.
     */
    public void submitCSZX() throws Exception {

        loadingDialog.show();

        Map<String,Object> map = new HashMap<String,Object>();
        Map<String,Object> podyato = new HashMap<String,Object>();
        podyato.put("revert","cszx");
        podyato.put("username",(String) SharedPrefs.get(CaishuiZiXunActivity.this, "nsrsbh", ""));
        Map dto = new HashMap();
        dto.put("title",et_title.getText().toString());
        dto.put("content",et_content.getText().toString());
        dto.put("phone",et_phone.getText().toString());

        dto.put("secrecy","N");
        dto.put("way",wayCode);

        podyato.put("dto",dto);


        map.put("mode","native");
        map.put("service","fwwb");

        HttpClient client = HttpClient.getInstance(this);

        client.postWithContent("http://www.taxservice.example/zstapp", map, podyato, new Callback() {
            /** 请求超时或无法连接 */
            @Override
            public void onFailure(Call call, final IOException e) {

                Message message = new Message();
                message.what = 52;
                myHandler.sendMessage(message);


            }

            /** 请求成功 */
            @Override
            public void onResponse(Call call, Response response) throws IOException {

                //处理返回信息

                String resultmsg =  ResponseHandler.handleResponse(response,myHandler);

                if(resultmsg != "false"){
                    Gson gson = new Gson();

                    psdModel = gson.fromJson(resultmsg,new TypeToken<ResultModel>() {}.getType());
                    if("SUCCEED".equals(psdModel.getResultCode())){
                        myHandler.sendEmptyMessage(2);
                    }else {
                        // Any result code other than SUCCEED is handled the same way as an
                        // unreadable response.
                        myHandler.sendEmptyMessage(4);

                    }


                }else {
                    myHandler.sendEmptyMessage(4);
                }

            }



        });

    }

    /**
     * Unlike the bind screen, this override calls super.handleMessage after the switch, so the
     * local case runs before RefreshHandler's own handling.
     */
    public void initHandle() throws Exception {

        myHandler = new RefreshHandler(CaishuiZiXunActivity.this,client, urlstr,loadingDialog) {

            //处理消息.
            @Override

            public void handleMessage(Message msg) {

                switch(msg.what){





                    case 1:
                        try {
                            submitCSZX();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        break;

                    case 2:
                        loadingDialog.dismiss();
                        Toast.makeText(CaishuiZiXunActivity.this,"提交成功",Toast.LENGTH_SHORT).show();
                        // Both success (case 2) and error (case 4) close the screen, so the typed
                        // form is not kept after a submission.
                        CaishuiZiXunActivity.this.finish();
                        break;

                    case 4:

                        loadingDialog.dismiss();
                        Toast.makeText(CaishuiZiXunActivity.this,"提交出错，请联系管理员",Toast.LENGTH_SHORT).show();
                        CaishuiZiXunActivity.this.finish();

                        break;




                }
                super.handleMessage(msg);
            }

        };

    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){

            case R.id.title_left:
                CaishuiZiXunActivity.this.finish();
                break;

            case R.id.tv_chooseway:
                // The picker lists wayList, and the selected position indexes straight into it for
                // both the code and the label.
                WheelOptionPopups.showWayPicker(CaishuiZiXunActivity.this, wayList, new WheelOptionPopups.WheelSelectListener() {
                    @Override
                    public void onOptionSelected(View parent, int positon) {
                        wayCode = wayList.get(positon).getCode();
                        tv_chooseway.setText(wayList.get(positon).getName());

                    }
                });


                break;

            case R.id.tv_submit_cszx:

                // The checks run in field order, and only the first empty field is reported; the
                // way check looks at the label text, not at wayCode.
                if(et_title.getText().toString().replace(" ","").trim().length()==0){
                    Toast.makeText(CaishuiZiXunActivity.this,"请输入问题标题",Toast.LENGTH_SHORT).show();
                }else if(et_content.getText().toString().replace(" ","").trim().length()==0){
                    Toast.makeText(CaishuiZiXunActivity.this,"请输入问题内容",Toast.LENGTH_SHORT).show();

                }else if(tv_chooseway.getText().toString().replace(" ","").trim().length()==0){
                    Toast.makeText(CaishuiZiXunActivity.this,"请选择答疑方式",Toast.LENGTH_SHORT).show();

                }else if(et_phone.getText().toString().replace(" ","").trim().length()==0){
                    Toast.makeText(CaishuiZiXunActivity.this,"请输入联系人电话",Toast.LENGTH_SHORT).show();
                }else {
                    // Submission goes through handler message 1, which calls submitCSZX.
                    myHandler.sendEmptyMessage(1);

                }








                break;

        }
    }
}
