/*
 * A settings screen with two rows: one opens DisagreementActivity and the other leads to
 * CanceUserActivity, or to a notice dialog when the stored "usertype" is 1. Both screens are
 * started with request code 114. When either returns result code 115, this screen passes 115 on to
 * its own caller and closes, so a finished child flow also closes the settings screen. The
 * cancellation row is shown only when SharedPrefs holds a non-empty "nsrsbh" value.
 */
package com.quatavio.forhx.hxcsfw.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.tools.SharedPrefs;

/**
 * Both rows send their clicks to the single onClick below, which tells them apart by view id. The
 * back button uses its own anonymous listener instead.
 */
public class SetingUserActivity extends Activity implements View.OnClickListener{
    LinearLayout title_left ;
    LinearLayout title_right;
    ImageView iv_left;
    TextView title_center_tv;
    LinearLayout tv_zxxy;
    LinearLayout tv_zxzh;
    LinearLayout dxyzm_liner;
    LinearLayout xieyi_content;
    LinearLayout login_shoujikuang;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initActionBar and initview must run after setContentView, because they look up views in
        // this layout and findViewById returns null before it is set.
        super.setContentView(R.layout.seting_user);
        initActionBar();
        initview();
    }

    private void initview() {
        tv_zxxy= (LinearLayout)findViewById(R.id.tv_zxxy);
        tv_zxxy.setOnClickListener(this);
        tv_zxzh= (LinearLayout)findViewById(R.id.tv_zxzh);
        tv_zxzh.setOnClickListener(this);
        // SharedPrefs.get returns an Object and is given "" as the default. A missing key
        // therefore compares equal to "" below, just like a stored empty string.
        Object nsrsbh=SharedPrefs.get(SetingUserActivity.this, "nsrsbh","");

        // Account cancellation is hidden when no taxpayer id is stored
        if("".equals(nsrsbh)){
            tv_zxzh.setVisibility(View.GONE);
        }
    }

    /**
     * Only the back button and a fixed centre title are used here; the right-hand title area is
     * hidden. Pressing back finishes without calling setResult, so the caller does not get 115.
     */
    public void initActionBar() {
        this.title_left = ((LinearLayout)super.findViewById(R.id.title_left));
        this.iv_left = ((ImageView)super.findViewById(R.id.iv_left));
        this.title_left.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View paramAnonymousView)
            {
                SetingUserActivity.this.finish();
            }
        });
        this.title_center_tv = ((TextView)super.findViewById(R.id.title_center_tv));
        this.title_center_tv.setVisibility(View.VISIBLE);
        this.title_center_tv.setText("帐号设置");
        this.title_right = ((LinearLayout)super.findViewById(R.id.title_right));
        this.title_right.setVisibility(View.GONE);

    }
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {

            case R.id.tv_zxzh:
                // The default 0 is boxed, so the cast requires any stored "usertype" to be an
                // Integer. Example: a stored 2 becomes "2", which is not "1", so CanceUserActivity
                // opens.
                String is_mine= ((Integer)SharedPrefs.get(SetingUserActivity.this, "usertype",0)).toString();
                // Enterprise users (type 1) must contact their account manager instead
                if(!"1".equals(is_mine)) {
                    intent = new Intent();
                    intent.setClass(SetingUserActivity.this, CanceUserActivity.class);
                    // This uses the same request code as the other row, so onActivityResult treats
                    // a result from either child the same way.
                    startActivityForResult(intent, 114);
                }else{
                     createDialogQYxieyi();
                }

                break;
            case R.id.tv_zxxy:
                intent = new Intent();
                intent.setClass(SetingUserActivity.this, DisagreementActivity.class);
                startActivityForResult(intent, 114);


                break;
            default:

                break;

        }
    }


    /**
     * Both button listeners are empty, so either button only dismisses the dialog. The button
     * colours are set after show(), because getButton returns the buttons only once the dialog has
     * been shown.
     */
    public  void createDialogQYxieyi()
    {

        AlertDialog  dialog = new AlertDialog.Builder(this)
                .setTitle("提示信息")
                .setMessage("企业用户注销帐号请联系客服经理")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create();

        dialog.show();
        dialog.getButton(
                AlertDialog.BUTTON_POSITIVE).setTextColor(0xff4272fa);
        dialog.getButton(
                AlertDialog.BUTTON_NEGATIVE).setTextColor(0xff4272fa);



    }
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case  114:
                // Only result code 115 is acted on. The result is forwarded with setResult before
                // finish, so this screen's own caller sees the same code.
                if(resultCode == 115){
                    setResult(115);
                    finish();


                }
                break;
            default:

                break;
        }


    }


}
