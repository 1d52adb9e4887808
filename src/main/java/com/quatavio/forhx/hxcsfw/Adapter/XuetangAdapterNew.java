/*
 * Builds a RecyclerView with one header row followed by one row per XuetangModel, and passes taps
 * from both to listeners the caller sets. Position 0 is the header, a XuetangHeaderViewHolder
 * inflated from layout_xuetang_top. Every later position p binds list element p-1 into a
 * XuetangListHolder, so n items give n+1 rows and an empty list shows only the header. The header
 * has two mutually exclusive tabs, reported through the select listener, and six text links,
 * reported through the text listener, each with a fixed code.
 */
package com.quatavio.forhx.hxcsfw.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatavio.forhx.hxcsfw.Model.XuetangModel;
import com.quatavio.forhx.hxcsfw.MyViewHolder.XuetangHeaderViewHolder;
import com.quatavio.forhx.hxcsfw.MyViewHolder.XuetangListHolder;
import com.quatavio.forhx.hxcsfw.R;

import java.util.List;

public class XuetangAdapterNew extends RecyclerView.Adapter implements View.OnClickListener {

    List<XuetangModel> list;
    Context context;
    private LayoutInflater mLayoutInflater;
    private XuetangItemClickListener mOnItemClickListener = null;
    private XuetangSelectListener mOnSelectListener = null;
    private XuetangTextClickListener mOnTextListener = null;
    /**
     * Passed to XuetangHeaderViewHolder together with context when the header row is created.
     */
    Activity ac;
    public XuetangAdapterNew(Activity ac,Context context,List<XuetangModel> list) {
        this.ac=ac;
        this.context=context;
        this.list = list;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=null;
        RecyclerView.ViewHolder defaultHolder=null;
        // getItemViewType returns 1 only for position 0 and 2 for every other position, so the
        // default branch builds the same list row as case 2.
        switch (viewType) {
            case 1:
                view = mLayoutInflater.inflate(R.layout.layout_xuetang_top, parent, false);
                defaultHolder = new XuetangHeaderViewHolder(ac,context,view);
                break;
            case 2:
                view = mLayoutInflater.inflate(R.layout.layout_xuetang, parent, false);
                defaultHolder = new XuetangListHolder(view);
                break;
            default:
                view = mLayoutInflater.inflate(R.layout.layout_xuetang, parent, false);
                defaultHolder = new XuetangListHolder(view);
                break;
        }
        // The header and the list rows all get the adapter as their click listener, so a tap on
        // the header outside its tabs and links reports position 0 to the item listener.
        view.setOnClickListener(this);
        return defaultHolder;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {


                //set a position tag to control click listener
                holder.itemView.setTag(position);

                //set onclick listener to button
                if(position==0){
                    // getItemViewType gives position 0 type 1, so this holder is the header and
                    // the casts hold. Both tabs and their paints are captured so that each tab's
                    // handler can restyle both of them.
                    final TextView t1=((XuetangHeaderViewHolder)holder).tv_redian;
                    final TextView t2=((XuetangHeaderViewHolder)holder).tv_shiwu;
                    final TextPaint tp1=t1.getPaint();
                    final TextPaint tp2=t2.getPaint();
                    ((XuetangHeaderViewHolder)holder).tv_redian.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // tv_redian reports type 1 and tv_shiwu, below, reports 2. The tapped
                            // tab turns blue (0xFF2C94DA) and fake-bold while the other goes back
                            // to grey (0xFF333333) and normal weight, and this restyle happens
                            // even when no select listener is set.
                            if(mOnSelectListener != null){
                                mOnSelectListener.onSelect(v,1);
                            }
                            t1.setTextColor(0xFF2C94DA);
                            tp1.setFakeBoldText(true);
                            t2.setTextColor(0xFF333333);
                            tp2.setFakeBoldText(false);
                        }
                    });

                    ((XuetangHeaderViewHolder)holder).tv_shiwu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(mOnSelectListener != null){
                                mOnSelectListener.onSelect(v,2);
                            }
                            t1.setTextColor(0xFF333333);
                            tp1.setFakeBoldText(false);
                            t2.setTextColor(0xFF2C94DA);
                            tp2.setFakeBoldText(true);
                        }
                    });

                    ((XuetangHeaderViewHolder)holder).tv_fpgl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The six header links report fixed codes in order: tv_fpgl 1, tv_sbbs
                            // 2, tv_zzs 3, tv_dfsl 4, tv_qysds 5, tv_gdkc 6. A caller that
                            // dispatches on these codes depends on this mapping.
                            if(mOnTextListener != null){
                                mOnTextListener.onTextClick(v,1);
                            }
                        }
                    });
                    ((XuetangHeaderViewHolder)holder).tv_sbbs.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(mOnTextListener != null){
                                mOnTextListener.onTextClick(v,2);
                            }
                        }
                    });
                    ((XuetangHeaderViewHolder)holder).tv_zzs.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(mOnTextListener != null){
                                mOnTextListener.onTextClick(v,3);
                            }
                        }
                    });

                    ((XuetangHeaderViewHolder)holder).tv_dfsl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(mOnTextListener != null){
                                mOnTextListener.onTextClick(v,4);
                            }
                        }
                    });

                    ((XuetangHeaderViewHolder)holder).tv_qysds.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(mOnTextListener != null){
                                mOnTextListener.onTextClick(v,5);
                            }
                        }
                    });
                    ((XuetangHeaderViewHolder)holder).tv_gdkc.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(mOnTextListener != null){
                                mOnTextListener.onTextClick(v,6);
                            }
                        }
                    });

            }
                else{
                    ((XuetangListHolder)holder).bindData(list.get(position-1));
                    Log.v("position",position+"");
                }
    }

    @Override
    public int getItemViewType(int position) {
        if(position == 0){
            // Only the first position is the header; every other position is a list row.
            return 1;
        }else{
            return 2;
        }
    }

    @Override
    public int getItemCount() {
        // The extra row is the header, so the count is never below 1.
        return list.size()+1;
    }


    @Override
    public void onClick(View v) {
        // onBindViewHolder sets the tag on every row, header included, so this reports the adapter
        // position of the last bind. For a list row the list index is that position minus 1.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取position
            mOnItemClickListener.onItemClick(v,(int)v.getTag());
        }
    }
    public interface XuetangItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(XuetangItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface XuetangSelectListener {
        /**
         * type is 1 for the tv_redian tab and 2 for the tv_shiwu tab.
         */
        void onSelect(View view, int type);
    }

    /**
     * The handlers read the listener fields at tap time, so a listener set after the header was
     * bound still receives its taps.
     */
    public void setOnSelectListener(XuetangSelectListener listener) {
        this.mOnSelectListener = listener;
    }

    //text click listener
    public interface XuetangTextClickListener {
        /**
         * position here is the link code from 1 to 6, not a row position.
         */
        void onTextClick(View view, int position);
    }

    public void setOnTextListener(XuetangTextClickListener listener) {
        this.mOnTextListener = listener;
    }

}
