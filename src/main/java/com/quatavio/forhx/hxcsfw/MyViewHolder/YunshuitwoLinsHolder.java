/*
 * Binds one RecyclerView row that shows one or two service entries, each an icon and a name, and
 * makes a tap open the entry's URL in WebBasiceActivity. bindData chooses the layout by the list
 * size: exactly one item fills the first slot and hides the second, and any other size fills both
 * slots from the first two items. Entries whose getSfdl() is "Y" need a non-empty "nsrsbh" value
 * in SharedPrefs before the page opens; without it a toast is shown and LoginActivity starts
 * instead. Views are looked up once in the constructor and reused on each bind.
 */
package com.quatavio.forhx.hxcsfw.MyViewHolder;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatavio.forhx.hxcsfw.Activity.LoginActivity;
import com.quatavio.forhx.hxcsfw.Activity.WebBasiceActivity;
import com.quatavio.forhx.hxcsfw.Model.YunsChildModel;
import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.tools.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

public class YunshuitwoLinsHolder extends RecyclerView.ViewHolder {

    Context context;
    View itemView;

    /**
     * itemView is also kept in its own field so initViews can find the child views; context serves
     * for starting activities, reading preferences and toasts.
     */
    public YunshuitwoLinsHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        this.itemView = itemView;
        initViews();
    }

    SimpleDraweeView image1View;
    SimpleDraweeView image2View;
    TextView title1View;
    TextView title2View;
    public LinearLayout layout1;
    public LinearLayout layout2;

    private void initViews(){
        title1View = (TextView) itemView.findViewById(R.id.hot_tj_txt1);
        title2View  = (TextView) itemView.findViewById(R.id.hot_tj_txt2);
        image1View = (SimpleDraweeView) itemView.findViewById(R.id.hot_tj_img1);
        image2View  = (SimpleDraweeView) itemView.findViewById(R.id.hot_tj_img2);
        layout1 = (LinearLayout) itemView.findViewById(R.id.ll_sbpt_top);
        layout2 = (LinearLayout) itemView.findViewById(R.id.ll_ykp);
    }


    List<YunsChildModel> items = new ArrayList<>();
    /**
     * items must hold at least one entry: an empty list reaches the else branch and fails on
     * get(0), and a list of three or more shows only the first two.
     */
    public void bindData(final List<YunsChildModel> items){

        this.items = items;
        if(items.size() == 1){
            title1View.setText(items.get(0).getName());
            image1View.setImageURI(items.get(0).getIcon());
            layout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The login check runs only for entries marked "Y". The stored "nsrsbh" is
                    // read at tap time, so logging in after binding takes effect without a rebind.
                    // A missing value reads as the default "" and sends the user to LoginActivity.
                    if("Y".equals(items.get(0).getSfdl())){
                        if(!"".equals(SharedPrefs.get(context,"nsrsbh",""))){
                            Intent intent = new Intent();
                            intent.setClass(context, WebBasiceActivity.class);
                            intent.putExtra("tital",items.get(0).getName());
                            intent.putExtra("url",items.get(0).getUrl());
                            context.startActivity(intent);
                        }else{
                            Toast.makeText(context,"登录后使用该功能。", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent();
                            intent.setClass(context, LoginActivity.class);
                            context.startActivity(intent);}
                    }else{
                        Intent intent = new Intent();
                        intent.setClass(context, WebBasiceActivity.class);
                        intent.putExtra("tital",items.get(0).getName());
                        intent.putExtra("url",items.get(0).getUrl());
                        context.startActivity(intent);
                    }
                }
            });
            // INVISIBLE rather than GONE keeps the second slot's space in the layout.
            layout2.setVisibility(View.INVISIBLE);
        }else{
            title1View.setText(items.get(0).getName());
            image1View.setImageURI(items.get(0).getIcon());
            title2View.setText(items.get(1).getName());
            image2View.setImageURI(items.get(1).getIcon());
            // Made visible again because a recycled holder may have hidden it in an earlier
            // single-item bind.
            layout2.setVisibility(View.VISIBLE);

            layout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if("Y".equals(items.get(0).getSfdl())){
                        if(!"".equals(SharedPrefs.get(context,"nsrsbh",""))){
                            Intent intent = new Intent();
                            intent.setClass(context, WebBasiceActivity.class);
                            intent.putExtra("tital",items.get(0).getName());
                            intent.putExtra("url",items.get(0).getUrl());
                            context.startActivity(intent);
                        }else{
                            Toast.makeText(context,"登录后使用该功能。", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent();
                            intent.setClass(context, LoginActivity.class);
                            context.startActivity(intent);}
                    }else{
                        Intent intent = new Intent();
                        intent.setClass(context, WebBasiceActivity.class);
                        intent.putExtra("tital",items.get(0).getName());
                        intent.putExtra("url",items.get(0).getUrl());
                        context.startActivity(intent);
                    }
                }
            });
            // Same rule as the first slot, applied to items.get(1).
            layout2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if("Y".equals(items.get(1).getSfdl())){
                        if(!"".equals(SharedPrefs.get(context,"nsrsbh",""))){
                            Intent intent = new Intent();
                            intent.setClass(context, WebBasiceActivity.class);
                            intent.putExtra("tital",items.get(1).getName());
                            intent.putExtra("url",items.get(1).getUrl());
                            context.startActivity(intent);
                        }else{
                            Toast.makeText(context,"登录后使用该功能。", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent();
                            intent.setClass(context, LoginActivity.class);
                            context.startActivity(intent);}
                    }else{
                        Intent intent = new Intent();
                        intent.setClass(context, WebBasiceActivity.class);
                        intent.putExtra("tital",items.get(1).getName());
                        intent.putExtra("url",items.get(1).getUrl());
                        context.startActivity(intent);
                    }
                }
            });
        }

    }

}
