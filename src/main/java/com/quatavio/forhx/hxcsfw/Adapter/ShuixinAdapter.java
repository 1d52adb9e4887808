/*
 * Feeds a RecyclerView with one header row followed by either a list of Sxbb rows or, when isFG is
 * set, a list of map-backed law rows. getItemViewType, getItemCount and onBindViewHolder all
 * branch on position 0 and on isFG, so the three must agree. Position 0 is always type 1 with a
 * ShuixinHeaderViewHolder, and a position p above 0 reads element p - 1 of whichever list is
 * active. Each header bind wires its controls to forward clicks to the listener fields set through
 * the public setters. Every row's root view routes clicks back through onClick, using the position
 * stored in its tag.
 */
package com.quatavio.forhx.hxcsfw.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quatavio.forhx.hxcsfw.Model.Sxbb;
import com.quatavio.forhx.hxcsfw.Model.SxykModel;
import com.quatavio.forhx.hxcsfw.Model.ZcwjdViewModel;
import com.quatavio.forhx.hxcsfw.MyViewHolder.LawViewHolder;
import com.quatavio.forhx.hxcsfw.MyViewHolder.ShuixinHeaderViewHolder;
import com.quatavio.forhx.hxcsfw.MyViewHolder.ShuixinViewHolder;
import com.quatavio.forhx.hxcsfw.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShuixinAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    Context context;
    List<Sxbb> list;
    /**
     * The constructor replaces this empty list with the caller's list, so passing null there
     * leaves it null.
     */
    List<Map<String,Object>> listFG=new ArrayList<>();
    private ItemClickListener mOnItemClickListener = null;
    private CsrdClickListener onClickListenerCSRD = null;
    private ZcjdClickListener onClickListenerZCJD = null;
    private QkClickListener onClickListenerQK = null;
    private LatestClickListener onClickListenerLATEST = null;
    private HotClickListener onClickListenerHOT = null;
    private FaguiClickListener onClickListenerFAGUI = null;
    /**
     * Holds the PopClickListener given to setPopClickListener; it receives popup item picks from
     * the header holder.
     */
    private PopClickListener onPopListenerFAGUI = null;
    /**
     * Chooses which list backs the rows after the header; the default false means the Sxbb list.
     */
    boolean isFG=false;


    Activity act;
    SxykModel sxykModel;
    ZcwjdViewModel zcwjdViewModel;
    Map<String,Object> map;
    private LayoutInflater mLayoutInflater;
    private int position;
    private Sxbb sxbbModel;
    /**
     * Changing the flag changes the item count and the view types, so the adapter has to be
     * refreshed afterwards for the RecyclerView to switch to the other list.
     */
    public void setisFG(boolean fg){
        this.isFG=fg;
    }
    /**
     * The inflater is built once here and reused by onCreateViewHolder. sxykModel, zcwjdViewModel
     * and map go into the header holder when it is created, and sxykModel and zcwjdViewModel are
     * passed to it again on every header bind.
     */
    public ShuixinAdapter(Activity ac, Context context, List<Sxbb> list,List<Map<String,Object>> listFG, SxykModel skm, ZcwjdViewModel zcw,Map<String,Object> map){
        this.context = context;
        this.list = list;
        this.act=ac;
        this.listFG=listFG;
        this.sxykModel=skm;
        this.zcwjdViewModel=zcw;
        this.map=map;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Maps the type from getItemViewType to a layout and holder: 1 is the header, 2 is an Sxbb row
     * and 3 is a law banner row. Any other value falls back to the Sxbb row layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder hx = null;
        View view = null;
        switch (viewType) {
            case 1:
                view = mLayoutInflater.inflate(R.layout.layout_shuixin_top, parent, false);
                hx = new ShuixinHeaderViewHolder(act,context,view,sxykModel,zcwjdViewModel,map);

                break;
            case 2:
                view = mLayoutInflater.inflate(R.layout.layout_shuixin, parent, false);
                hx = new ShuixinViewHolder(view);

                break;
            case 3:
                view = mLayoutInflater.inflate(R.layout.laws_regulations_item_banner, parent, false);
                hx = new LawViewHolder(view);
                break;
            default:
                view = mLayoutInflater.inflate(R.layout.layout_shuixin, parent, false);
                hx = new ShuixinViewHolder(view);
                break;
        }
        // The adapter registers itself on every root view, so a tap on a whole row reaches onClick
        // and then mOnItemClickListener.
        view.setOnClickListener(this);
        return hx;

    }

    /**
     * The header's click forwarders are created again on each bind. They read the listener fields
     * only when tapped, so a setter called after binding still takes effect. For other positions
     * the index is shifted down by one: position 3 binds listFG.get(2) or list.get(2), depending
     * on isFG.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(position==0){
           // In law mode the header shows its search bar and applies its relevant colours before
           // the models are bound.
           if(isFG){
               ((ShuixinHeaderViewHolder)holder).lawsand_refresh_searchlinner.setVisibility(View.VISIBLE);
               ((ShuixinHeaderViewHolder)holder).setRelevantColor();
           }
            ((ShuixinHeaderViewHolder)holder).setdate(sxykModel,zcwjdViewModel);
            ((ShuixinHeaderViewHolder)holder).tv_csrd.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (onClickListenerCSRD != null) {
                        onClickListenerCSRD.onClick2(view);
                    }
                }
            });
            ((ShuixinHeaderViewHolder)holder).tv_zcjd.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (onClickListenerZCJD != null) {
                        onClickListenerZCJD.onClick7(view);
                    }
                }
            });
            ((ShuixinHeaderViewHolder)holder).tv_qk.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (onClickListenerQK != null) {
                        onClickListenerQK.onClick6(view);
                    }
                }
            });
            ((ShuixinHeaderViewHolder)holder).setOnClickListenerLATEST(new ShuixinHeaderViewHolder.LatestClickListener() {

                @Override
                public void onClick16(View view) {
                    if (onClickListenerLATEST != null) {
                        onClickListenerLATEST.onClick5(view);
                    }
                }
            });
            ((ShuixinHeaderViewHolder)holder).setOnClickListenerHOT(new ShuixinHeaderViewHolder.HotClickListener() {

                @Override
                public void onClick15(View view) {
                    if (onClickListenerHOT != null) {
                        onClickListenerHOT.onClick4(view);
                    }
                }
            });
            ((ShuixinHeaderViewHolder)holder).setOnClickListenerFAGUI(new ShuixinHeaderViewHolder.FaguiClickListener() {

                @Override
                public void onClick14(View view) {
                    if (onClickListenerFAGUI != null) {
                        onClickListenerFAGUI.onClick3(view);
                    }
                }
            });
            ((ShuixinHeaderViewHolder)holder).setOnpopclick1(new ShuixinHeaderViewHolder.PopItemClickListener() {

                @Override
                public void onItemClick(View view, int position, int type,String name,int orginPosition) {
                    if (onPopListenerFAGUI != null) {
                        onPopListenerFAGUI.onPopClick(view, position, type,name,orginPosition);
                    }
                }
            });
        }else {
            // This cast matches getItemViewType, which returns 3 (LawViewHolder) for every
            // position above 0 while isFG is set.
            if(isFG){
                // Any exception from fetching or binding the map row is printed and swallowed, so
                // binding goes on to wire the icon and set the tag.
                try {
                    ((LawViewHolder)holder).bindData(listFG.get(position- 1));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ((LawViewHolder)holder).unscrambleIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }else {
               ((ShuixinViewHolder)holder).bindData(list.get(position - 1));
                Log.v("position",""+position);
            }
        }

        // onClick reads this tag back as the row position, so it is written on every bind,
        // including the header's (tag 0).
        holder.itemView.setTag(position);
    }

    /**
     * Returns 1 for position 0, then 3 for each row in law mode or 2 otherwise. The initial 0 is
     * always overwritten, so type 0 never comes from here.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType=0;
        if (position==0){
            viewType=1;
        }else {
            if(isFG){
                viewType=3;
            }else {
                viewType=2;
            }

        }
        return viewType;
    }

    /**
     * One is added for the header, so an empty active list still yields the header row alone
     * (count 1).
     */
    @Override
    public int getItemCount() {
        if (isFG){
            return listFG.size()+1;
        }else {
            return list.size()+1;
        }

    }

    public void setPopClickListener(PopClickListener listener) {
        this.onPopListenerFAGUI = listener;
    }


    /**
     * Reports the position saved in the tapped view's tag, which is the position the row had when
     * it was last bound.
     */
    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(view, (Integer) view.getTag());
        }
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnClickListenerCSRD(CsrdClickListener listener) {
        this.onClickListenerCSRD = listener;
    }
    public void setOnClickListenerZCJD(ZcjdClickListener listener) {
        this.onClickListenerZCJD = listener;
    }
    public void setOnClickListenerQK(QkClickListener listener) {
        this.onClickListenerQK = listener;
    }
    public void setOnClickListenerLATEST(LatestClickListener listener) {
        this.onClickListenerLATEST = listener;
    }
    public void setOnClickListenerHOT(HotClickListener listener) {
        this.onClickListenerHOT = listener;
    }
    public void setOnClickListenerFAGUI(FaguiClickListener listener) {
        this.onClickListenerFAGUI = listener;
    }
    public interface ItemClickListener {
        public void onItemClick(View view, int position);
    }
    public interface CsrdClickListener {
        public void onClick2(View view);
    }
    public interface ZcjdClickListener {
        public void onClick7(View view);
    }
    public interface QkClickListener {
        public void onClick6(View view);
    }
    public interface LatestClickListener {
        public void onClick5(View view);
    }
    public interface HotClickListener {
        public void onClick4(View view);
    }
    public interface FaguiClickListener {
        public void onClick3(View view);
    }
    /**
     * type, name and originPosition are passed on unchanged from the header holder's
     * PopItemClickListener.
     */
    public interface PopClickListener {
        public void onPopClick(View view, int position, int type,String name,int originPosition);
    }

}
