/*
 * Collects the first registration step and hands it to the second screen. A LoginTypeSwitchView
 * shows either the personal panel or the enterprise panel. Pressing next validates only the
 * visible panel, field by field, and stops at the first failing field with a toast. When every
 * check passes it starts RegisterSecondActivity_GR or RegisterSecondActivity_QY with request code
 * 105 and the field values as extras. When that screen ends with result 106 or 107, this screen
 * passes the code on and closes.
 */
package com.quatavio.forhx.hxcsfw.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quatavio.forhx.hxcsfw.CustomerView.LoginTypeSwitchView;
import com.quatavio.forhx.hxcsfw.R;

import qiu.niorgai.StatusBarCompat;

/**
 * 注册第一步：个人注册填手机号，企业注册填手机号、税号、企业名称和密码；下一步进入短信验证码页面，
 * 注册成功的结果（106/107）原样交回登录页面。
 */
public class RegisterActivity extends Activity implements View.OnClickListener {
    LinearLayout title_left;
    TextView title_center_tv;
    LinearLayout title_right;

    // 注册方式切换，0 个人，1 企业
    LoginTypeSwitchView register_typeswitch;
    /**
     * The two panels handed to register_typeswitch in initview; the switch keeps one of them
     * visible at a time.
     */
    LinearLayout ll_register_gr, ll_register_qy;
    EditText et_gr_phone;
    EditText et_qy_phone, et_qy_username, et_qy_nsrmc, et_qy_password, et_qy_confirmpwd;
    TextView tv_register_next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        StatusBarCompat.setStatusBarColor(this, 0xFF4272FA);
        initActionBar();
        initview();
    }

    /**
     * Wires the shared title bar: the left button reaches onClick and closes the screen, the
     * centre shows the title, and the right area is hidden.
     */
    public void initActionBar() {
        title_left = (LinearLayout) findViewById(R.id.title_left);
        title_left.setOnClickListener(this);
        title_center_tv = (TextView) findViewById(R.id.title_center_tv);
        title_center_tv.setVisibility(View.VISIBLE);
        title_center_tv.setText("注册");
        title_right = (LinearLayout) findViewById(R.id.title_right);
        title_right.setVisibility(View.GONE);
    }

    /**
     * Must run after setContentView. Only title_left and tv_register_next are wired to onClick, so
     * other views never reach it.
     */
    private void initview() {
        ll_register_gr = (LinearLayout) findViewById(R.id.ll_register_gr);
        ll_register_qy = (LinearLayout) findViewById(R.id.ll_register_qy);
        register_typeswitch = (LoginTypeSwitchView) findViewById(R.id.register_typeswitch);
        register_typeswitch.settabname("个人注册", "企业注册");
        register_typeswitch.setSwitchview(ll_register_gr, ll_register_qy);

        et_gr_phone = (EditText) findViewById(R.id.et_gr_phone);
        et_qy_phone = (EditText) findViewById(R.id.et_qy_phone);
        et_qy_username = (EditText) findViewById(R.id.et_qy_username);
        et_qy_nsrmc = (EditText) findViewById(R.id.et_qy_nsrmc);
        et_qy_password = (EditText) findViewById(R.id.et_qy_password);
        et_qy_confirmpwd = (EditText) findViewById(R.id.et_qy_confirmpwd);

        tv_register_next = (TextView) findViewById(R.id.tv_register_next);
        tv_register_next.setOnClickListener(this);
    }

    /**
     * Removes every ASCII space, not only the outer ones, and then trims other edge whitespace;
     * e.g. "   " becomes "" and counts as empty, while " 1 3 " does not.
     */
    private boolean isEmpty(EditText editText) {
        return editText.getText().toString().replace(" ", "").trim().length() == 0;
    }

    @Override
    public void onClick(View v) {
        // One Intent serves every branch; it only gets a target class once validation passes.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.tv_register_next:
                // 0 selects the personal form; any other value takes the enterprise branch.
                if (register_typeswitch.getType() == 0) {
                    // 个人注册
                    if (isEmpty(et_gr_phone)) {
                        Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    } else {
                        intent.setClass(this, RegisterSecondActivity_GR.class);
                        intent.putExtra("phoneNum", et_gr_phone.getText().toString().trim());
                        startActivityForResult(intent, 105);
                    }
                } else {
                    // 企业注册
                    if (isEmpty(et_qy_phone)) {
                        Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    } else if (isEmpty(et_qy_username)) {
                        Toast.makeText(this, "请输入税号", Toast.LENGTH_SHORT).show();
                    } else if (isEmpty(et_qy_nsrmc)) {
                        Toast.makeText(this, "请输入企业名称", Toast.LENGTH_SHORT).show();
                    } else if (isEmpty(et_qy_password)) {
                        Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                    } else if (isEmpty(et_qy_confirmpwd)) {
                        Toast.makeText(this, "请再次输入密码", Toast.LENGTH_SHORT).show();
                    } else if (!et_qy_password.getText().toString().equals(et_qy_confirmpwd.getText().toString())) {
                        Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
                    } else {
                        intent.setClass(this, RegisterSecondActivity_QY.class);
                        intent.putExtra("phoneNum", et_qy_phone.getText().toString().trim());
                        intent.putExtra("username", et_qy_username.getText().toString().trim());
                        intent.putExtra("nsrmc", et_qy_nsrmc.getText().toString().trim());
                        // The passwords go out untrimmed, while the phone, tax number and company
                        // name are trimmed.
                        intent.putExtra("password", et_qy_password.getText().toString());
                        intent.putExtra("confirmpwd", et_qy_confirmpwd.getText().toString());
                        // Uses the same request code 105 as the personal branch; onActivityResult
                        // checks only resultCode, so it cannot tell which second screen answered.
                        startActivityForResult(intent, 105);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked. Any result other than 106 or 107, such as a plain back
        // press, leaves this screen open with its input intact.
        switch (resultCode) {
            case 106:
            case 107:
                // 注册成功即已登录，交回登录页面
                setResult(resultCode);
                finish();
                break;
            default:
                break;
        }
    }
}
