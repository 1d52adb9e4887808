/*
 * Renders one RecyclerView row of up to four tappable tiles, each showing the name and icon of a
 * YunsChildModel. The constructor looks up the four title, icon and layout views once. bindData
 * then fills slots in list order, hides unused slots and installs a click listener on each filled
 * slot. Each listener follows one path: if the item's getSfdl() is "Y", it opens WebBasiceActivity
 * with the item's name and URL only when the stored "nsrsbh" value is non-empty, and otherwise
 * shows a toast and opens LoginActivity; any other getSfdl() opens the page directly. Because
 * holders are recycled, each bind must restore visibility that an earlier bind may have changed.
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

public class YunshuiFourLinsHolder extends RecyclerView.ViewHolder {

    /**
     * Used both to read the stored "nsrsbh" value through SharedPrefs and to start activities from
     * the click listeners, so it must still be usable whenever the row is tapped.
     */
    Context context;
    View rootView;
    /**
     * Titles for slots 1 to 4; each is set from getName() of the item at that slot's index.
     */
    TextView titleText1,titleText2,titleText3,titleText4;
    /**
     * Fresco views; setImageURI is given each item's getIcon() string directly.
     */
    SimpleDraweeView iconImage1,iconImage2,iconImage3,iconImage4;
    /**
     * Slot containers, left public. bindData replaces the click listener of every slot it fills,
     * so a listener attached from outside is overwritten the next time that slot is bound.
     */
    public LinearLayout itemLayout1,itemLayout2,itemLayout3,itemLayout4;
    /**
     * Starts as an empty list; bindData replaces it with the caller's list reference itself, not a
     * copy.
     */
    List<YunsChildModel> items =new ArrayList<>();


    /**
     * Views are resolved once here so that bindData, which runs on every recycle, does no lookups;
     * the context is kept for the listeners.
     */
    public YunshuiFourLinsHolder(View itemView, Context context) {
        super(itemView);
        this.context =context;
        rootView = itemView;
        initViews();
    }

    /**
     * Slots pair up by number: four_lins_txtN and hot_tj_imgN go with the Nth layout, and the
     * layouts ll_jskp, ll_sgcy, ll_smcy and ll_znfm are slots 1 to 4 in that order. If an id is
     * absent from the inflated row, findViewById yields null and bindData fails on first use of
     * that view.
     */
    private void initViews(){
        titleText1 = rootView.findViewById(R.id.four_lins_txt1);
        titleText2 = rootView.findViewById(R.id.four_lins_txt2);
        titleText3 = rootView.findViewById(R.id.four_lins_txt3);
        titleText4 = rootView.findViewById(R.id.four_lins_txt4);
        iconImage1 = rootView.findViewById(R.id.hot_tj_img1);
        iconImage2 = rootView.findViewById(R.id.hot_tj_img2);
        iconImage3 = rootView.findViewById(R.id.hot_tj_img3);
        iconImage4 = rootView.findViewById(R.id.hot_tj_img4);
        itemLayout1 = rootView.findViewById(R.id.ll_jskp);
        itemLayout2 = rootView.findViewById(R.id.ll_sgcy);
        itemLayout3 = rootView.findViewById(R.id.ll_smcy);
        itemLayout4 = rootView.findViewById(R.id.ll_znfm);
    }

    /**
     * Chooses a case by list.size(): item i goes to slot i + 1, slots past the size are made
     * INVISIBLE, and slots up to the size are made VISIBLE again. For example, a list of three
     * fills slots 1 to 3, wires three listeners reading indices 0, 1 and 2, and hides slot 4. Only
     * sizes 1 to 4 match a case; an empty list or one of five or more changes nothing, so the row
     * keeps whatever an earlier bind left.
     */
    public void bindData(final List<YunsChildModel> list){
        // Stored by reference; the listeners below read from the captured list parameter, not from
        // this field.
        items = list;
        switch (list.size()){
            case 1:
                titleText1.setText(list.get(0).getName());
                // setImageURI receives the getIcon() value as is; slot 1's icon comes from index
                // 0, just like its title.
                iconImage1.setImageURI(list.get(0).getIcon());
                // Indices are read when the tap happens, not at bind time, and the list is
                // captured as a reference, so a tap sees the list's contents as they are at that
                // moment.
                itemLayout1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Putting the literal first means a null getSfdl() does not throw and
                        // simply takes the else branch that opens the page directly.
                        if("Y".equals(list.get(0).getSfdl())){
                            // The page opens only when SharedPrefs returns a value other than the
                            // empty string passed as the default; an empty result leads to the
                            // login path below.
                            if(!"".equals(SharedPrefs.get(context,"nsrsbh",""))){
                                Intent intent = new Intent();
                                intent.setClass(context, WebBasiceActivity.class);
                                // Extras are keyed "tital" and "url"; WebBasiceActivity must read
                                // these exact key strings to get the title and address.
                                intent.putExtra("tital",list.get(0).getName());
                                intent.putExtra("url",list.get(0).getUrl());
                                context.startActivity(intent);
                            }else{
                                // This branch only shows the toast and starts LoginActivity; this
                                // handler does not open the item's page afterwards, so the user
                                // has to tap again.
                                Toast.makeText(context,"登录后使用该功能。",Toast.LENGTH_SHORT).show();
                                Intent intent =new Intent();
                                intent.setClass(context,LoginActivity.class);
                                context.startActivity(intent);
                            }
                        }else{
                            Intent intent = new Intent();
                            intent.setClass(context, WebBasiceActivity.class);
                            intent.putExtra("tital",list.get(0).getName());
                            intent.putExtra("url",list.get(0).getUrl());
                            context.startActivity(intent);
                        }
                    }
                });
                // INVISIBLE, unlike GONE, keeps the hidden slots taking up space, so the row keeps
                // four positions. Their old listeners stay attached, since nothing here replaces
                // them.
                itemLayout2.setVisibility(View.INVISIBLE);
                itemLayout3.setVisibility(View.INVISIBLE);
                itemLayout4.setVisibility(View.INVISIBLE);
                break;
            case 2:
                // A recycled holder may arrive with slot 2 hidden by an earlier one-item bind, so
                // it is shown again before filling.
                itemLayout2.setVisibility(View.VISIBLE);
                titleText1.setText(list.get(0).getName());
                iconImage1.setImageURI(list.get(0).getIcon());
                titleText2.setText(list.get(1).getName());
                iconImage2.setImageURI(list.get(1).getIcon());
                // Same navigation rule as the one-item case, again reading index 0.
                itemLayout1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if("Y".equals(list.get(0).getSfdl())){
                            if(!"".equals(SharedPrefs.get(context,"nsrsbh",""))){
                                Intent intent = new Intent();
                                intent.setClass(context, WebBasiceActivity.class);
                                intent.putExtra("tital",list.get(0).getName());
                                intent.putExtra("url",list.get(0).getUrl());
                                context.startActivity(intent);
                            }else{
                                Toast.makeText(context,"登录后使用该功能。",Toast.LENGTH_SHORT).show();
                                Intent intent =new Intent();
                                intent.setClass(context,LoginActivity.class);
                                context.startActivity(intent);
                            }
                        }else{
                            // This else branch duplicates the success path of the check above, so
                            // both must be kept the same when the intent changes.
                            Intent intent = new Intent();
                            intent.setClass(context, WebBasiceActivity.class);
                            intent.putExtra("tital",list.get(0).getName());
                            intent.putExtra("url",list.get(0).getUrl());
                            context.startActivity(intent);
                        }
                    }
                });
                // Slot 2 reads index 1; every index here must equal the slot number minus one, or
                // a tap opens a different item than the one displayed.
                itemLayout2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if("Y".equals(list.get(1).getSfdl())){
                            if(!"".equals(SharedPrefs.get(context,"nsrsbh",""))){
                                Intent intent = new Intent();
                                intent.setClass(context, WebBasiceActivity.class);
                                intent.putExtra("tital",list.get(1).getName());
                                intent.putExtra("url",list.get(1).getUrl());
                                context.startActivity(intent);
                            }else{
                                Toast.makeText(context,"登录后使用该功能。",Toast.LENGTH_SHORT).show();
                                Intent intent =new Intent();
                                intent.setClass(context,LoginActivity.class);
                                context.startActivity(intent);
                            }
                        }else{
                            Intent intent = new Intent();
                            intent.setClass(context, WebBasiceActivity.class);
                            intent.putExtra("tital",list.get(1).getName());
                            intent.putExtra("url",list.get(1).getUrl());
                            context.startActivity(intent);
                        }
                    }
                });
                // Slots 3 and 4 are hidden even if a previous four-item bind filled them; their
                // stale text and icons stay set but are not visible.
                itemLayout3.setVisibility(View.INVISIBLE);
                itemLayout4.setVisibility(View.INVISIBLE);
                break;
            case 3:
                // Both slots may have been hidden by an earlier one- or two-item bind.
                itemLayout2.setVisibility(View.VISIBLE);
                itemLayout3.setVisibility(View.VISIBLE);
                titleText1.setText(list.get(0).getName());
                iconImage1.setImageURI(list.get(0).getIcon());
                titleText2.setText(list.get(1).getName());
                iconImage2.setImageURI(list.get(1).getIcon());
                titleText3.setText(list.get(2).getName());
                iconImage3.setImageURI(list.get(2).getIcon());
                // Slot 1's listener is rebuilt here rather than kept from a previous bind, because
                // the old one captured a different list.
                itemLayout1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if("Y".equals(list.get(0).getSfdl())){
                            if(!"".equals(SharedPrefs.get(context,"nsrsbh",""))){
                                Intent intent = new Intent();
                                intent.setClass(context, WebBasiceActivity.class);
                                intent.putExtra("tital",list.get(0).getName());
                                intent.putExtra("url",list.get(0).getUrl());
                                context.startActivity(intent);
                            }else{
                                Toast.makeText(context,"登录后使用该功能。",Toast.LENGTH_SHORT).show();
                                Intent intent =new Intent();
                                intent.setClass(context,LoginActivity.class);
                                context.startActivity(intent);
                            }
                        }else{
                            Intent intent = new Intent();
                            intent.setClass(context, WebBasiceActivity.class);
                            intent.putExtra("tital",list.get(0).getName());
                            intent.putExtra("url",list.get(0).getUrl());
                            context.startActivity(intent);
                        }
                    }
                });
                // Reads index 1 from the list captured by this bind, not from items.
                itemLayout2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if("Y".equals(list.get(1).getSfdl())){
                            if(!"".equals(SharedPrefs.get(context,"nsrsbh",""))){
                                Intent intent = new Intent();
                                intent.setClass(context, WebBasiceActivity.class);
                                intent.putExtra("tital",list.get(1).getName());
                                intent.putExtra("url",list.get(1).getUrl());
                                context.startActivity(intent);
                            }else{
                                Toast.makeText(context,"登录后使用该功能。",Toast.LENGTH_SHORT).show();
                                Intent intent =new Intent();
                                intent.setClass(context,LoginActivity.class);
                                context.startActivity(intent);
                            }
                        }else{
                            Intent intent = new Intent();
                            intent.setClass(context, WebBasiceActivity.class);
                            intent.putExtra("tital",list.get(1).getName());
                            intent.putExtra("url",list.get(1).getUrl());
                            context.startActivity(intent);
                        }
                    }
                });
                // Slot 3 reads index 2, matching titleText3 and iconImage3 set above.
                itemLayout3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if("Y".equals(list.get(2).getSfdl())){
                            if(!"".equals(SharedPrefs.get(context,"nsrsbh",""))){
                                Intent intent = new Intent();
                                intent.setClass(context, WebBasiceActivity.class);
                                intent.putExtra("tital",list.get(2).getName());
                                intent.putExtra("url",list.get(2).getUrl());
                                context.startActivity(intent);
                            }else{
                                Toast.makeText(context,"登录后使用该功能。",Toast.LENGTH_SHORT).show();
                                Intent intent =new Intent();
                                intent.setClass(context,LoginActivity.class);
                                context.startActivity(intent);
                            }
                        }else{
                            Intent intent = new Intent();
                            intent.setClass(context, WebBasiceActivity.class);
                            intent.putExtra("tital",list.get(2).getName());
                            intent.putExtra("url",list.get(2).getUrl());
                            context.startActivity(intent);
                        }
                    }
                });
                // Only slot 4 is left over with three items.
                itemLayout4.setVisibility(View.INVISIBLE);
                break;
            case 4:
                // Slot 1 never has its visibility changed in any case, so only slots 2 to 4 need
                // restoring.
                itemLayout2.setVisibility(View.VISIBLE);
                itemLayout3.setVisibility(View.VISIBLE);
                itemLayout4.setVisibility(View.VISIBLE);
                titleText1.setText(list.get(0).getName());
                iconImage1.setImageURI(list.get(0).getIcon());
                titleText2.setText(list.get(1).getName());
                iconImage2.setImageURI(list.get(1).getIcon());
                titleText3.setText(list.get(2).getName());
                iconImage3.setImageURI(list.get(2).getIcon());
                titleText4.setText(list.get(3).getName());
                iconImage4.setImageURI(list.get(3).getIcon());
                // The four listeners below repeat the same rule for indices 0 to 3; a change to
                // the navigation rule has to be made in every copy across all four cases.
                itemLayout1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if("Y".equals(list.get(0).getSfdl())){
                            if(!"".equals(SharedPrefs.get(context,"nsrsbh",""))){
                                Intent intent = new Intent();
                                intent.setClass(context, WebBasiceActivity.class);
                                intent.putExtra("tital",list.get(0).getName());
                                intent.putExtra("url",list.get(0).getUrl());
                                context.startActivity(intent);
                            }else{
                                Toast.makeText(context,"登录后使用该功能。",Toast.LENGTH_SHORT).show();
                                Intent intent =new Intent();
                                intent.setClass(context,LoginActivity.class);
                                context.startActivity(intent);
                            }
                        }else{
                            Intent intent = new Intent();
                            intent.setClass(context, WebBasiceActivity.class);
                            intent.putExtra("tital",list.get(0).getName());
                            intent.putExtra("url",list.get(0).getUrl());
                            context.startActivity(intent);
                        }
                    }
                });
                // Each new listener replaces the previous one on the same layout, so a view never
                // holds listeners from two binds at once.
                itemLayout2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if("Y".equals(list.get(1).getSfdl())){
                            if(!"".equals(SharedPrefs.get(context,"nsrsbh",""))){
                                Intent intent = new Intent();
                                intent.setClass(context, WebBasiceActivity.class);
                                intent.putExtra("tital",list.get(1).getName());
                                intent.putExtra("url",list.get(1).getUrl());
                                context.startActivity(intent);
                            }else{
                                Toast.makeText(context,"登录后使用该功能。",Toast.LENGTH_SHORT).show();
                                Intent intent =new Intent();
                                intent.setClass(context,LoginActivity.class);
                                context.startActivity(intent);
                            }
                        }else{
                            Intent intent = new Intent();
                            intent.setClass(context, WebBasiceActivity.class);
                            intent.putExtra("tital",list.get(1).getName());
                            intent.putExtra("url",list.get(1).getUrl());
                            context.startActivity(intent);
                        }
                    }
                });
                itemLayout3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if("Y".equals(list.get(2).getSfdl())){
                            if(!"".equals(SharedPrefs.get(context,"nsrsbh",""))){
                                Intent intent = new Intent();
                                intent.setClass(context, WebBasiceActivity.class);
                                intent.putExtra("tital",list.get(2).getName());
                                intent.putExtra("url",list.get(2).getUrl());
                                context.startActivity(intent);
                            }else{
                                Toast.makeText(context,"登录后使用该功能。",Toast.LENGTH_SHORT).show();
                                Intent intent =new Intent();
                                intent.setClass(context,LoginActivity.class);
                                context.startActivity(intent);
                            }
                        }else{
                            Intent intent = new Intent();
                            intent.setClass(context, WebBasiceActivity.class);
                            intent.putExtra("tital",list.get(2).getName());
                            intent.putExtra("url",list.get(2).getUrl());
                            context.startActivity(intent);
                        }
                    }
                });
                // Slot 4 reads index 3, the last index a four-item list has.
                itemLayout4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if("Y".equals(list.get(3).getSfdl())){
                            if(!"".equals(SharedPrefs.get(context,"nsrsbh",""))){
                                Intent intent = new Intent();
                                intent.setClass(context, WebBasiceActivity.class);
                                intent.putExtra("tital",list.get(3).getName());
                                intent.putExtra("url",list.get(3).getUrl());
                                context.startActivity(intent);
                            }else{
                                Toast.makeText(context,"登录后使用该功能。",Toast.LENGTH_SHORT).show();
                                Intent intent =new Intent();
                                intent.setClass(context,LoginActivity.class);
                                context.startActivity(intent);
                            }
                        }else{
                            Intent intent = new Intent();
                            intent.setClass(context, WebBasiceActivity.class);
                            intent.putExtra("tital",list.get(3).getName());
                            intent.putExtra("url",list.get(3).getUrl());
                            context.startActivity(intent);
                        }
                    }
                });
                // No slot is hidden in this case, since all four are filled.
                break;
        }
    }
}
