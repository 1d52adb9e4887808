/*
 * A two-tab switch: tapping either tab sets a type of 0 or 1 and restyles both tabs, giving the
 * chosen one blue text and showing its paired view while the other turns grey with its view gone.
 * Callers may pass two outside layouts through setSwitchview so each switch also shows one and
 * hides the other, and they read the choice with getType. The constructor applies type 0, so the
 * first tab starts selected.
 */
package com.quatavio.forhx.hxcsfw.CustomerView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatavio.forhx.hxcsfw.R;

public class LoginTypeSwitchView extends LinearLayout implements View.OnClickListener {

    /**
     * Holds 0 for the first tab or 1 for the second; only onClick changes it after construction.
     */
    private int type=0;
    LinearLayout logintype_username_linner;
    LinearLayout logintype_phone_linner;


    TextView logintype_username_txt;
    TextView logintype_phone_txt;


    View logintype_username_view;
    View logintype_phone_view;
    LinearLayout zhaohao;
    LinearLayout shouji;
    Context context;
    public LoginTypeSwitchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        // Inflated with no parent and then added as a child below, so this layout wraps the
        // inflated one.
        View view= LayoutInflater.from(context).inflate(R.layout.longintypeswitching,null);
        initview(view);
        // Runs before setSwitchview can be called, so zhaohao is still null here and only the tabs
        // are styled.
        setclickview(type);
        this.addView(view);
    }

    private void  initview(View view){
        logintype_username_linner=(LinearLayout)view.findViewById(R.id.logintype_username_linner);
        logintype_username_linner.setOnClickListener(this);
        logintype_phone_linner=(LinearLayout)view.findViewById(R.id.logintype_phone_linner);
        logintype_phone_linner.setOnClickListener(this);
        logintype_username_txt=(TextView)view.findViewById(R.id.logintype_username_txt);
        logintype_phone_txt=(TextView)view.findViewById(R.id.logintype_phone_txt);

        logintype_username_view=(View)view.findViewById(R.id.logintype_username_view);
        logintype_phone_view=(View)view.findViewById(R.id.logintype_phone_view);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
          case R.id.logintype_username_linner:
                type=0;
                setclickview(type);
              break;
            case R.id.logintype_phone_linner:
                type=1;
                setclickview(type);
                break;
        }
    }

    /**
     * Values other than 0 or 1 change nothing; the null check covers only zhaohao, as
     * setSwitchview assigns both layouts together.
     */
    private void setclickview(int type){
        if(type==0){
            logintype_username_txt.setTextColor(0xFF0084FF);
            logintype_phone_txt.setTextColor(0xFF999999);
            logintype_username_view.setVisibility(VISIBLE);
            logintype_phone_view.setVisibility(GONE);
            if(zhaohao!=null){
                zhaohao.setVisibility(VISIBLE);
                shouji.setVisibility(GONE);
            }
        }else if(type==1){
            logintype_username_txt.setTextColor(0xFF999999);
            logintype_phone_txt.setTextColor(0xFF0084FF);
            logintype_username_view.setVisibility(GONE);
            logintype_phone_view.setVisibility(VISIBLE);
            if(zhaohao!=null){
                zhaohao.setVisibility(GONE);
                shouji.setVisibility(VISIBLE);
            }
        }
    }

    public int getType(){
        return  type;
    }

    /**
     * Does not reapply the current type, so the given layouts keep their visibility until the next
     * tab click.
     */
    public void setSwitchview(LinearLayout view1,LinearLayout view2){
        zhaohao=view1;
        shouji=view2;

    }

    /**
     * Replaces only the label text; colors set by setclickview stay.
     */
    public void settabname(String tab1name,String tab2name){

        logintype_username_txt.setText(tab1name);
        logintype_phone_txt.setText(tab2name);
    }
}
