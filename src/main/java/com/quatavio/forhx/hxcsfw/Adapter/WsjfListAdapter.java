/*
 * Shows a list of WSJFModel items in a RecyclerView, one layout_wsjf row per item, and passes two
 * kinds of taps to listeners that the caller sets. onBindViewHolder fills row p from list element
 * p, stores p as the row view's tag and wires the row's pay view. The adapter is the click
 * listener of every row view and reads that tag back in onClick. Either listener may be left null,
 * and its taps are then ignored.
 */
package com.quatavio.forhx.hxcsfw.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quatavio.forhx.hxcsfw.Model.WSJFModel;
import com.quatavio.forhx.hxcsfw.MyViewHolder.WsjfListHolder;
import com.quatavio.forhx.hxcsfw.R;

import java.util.List;

public class WsjfListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_FOOTER = 1;
    public static final int TYPE_NORMAL = 2;
    Context context;
    List<WSJFModel> list;
    private LayoutInflater mLayoutInflater;
    private WsjfItemClickListener mOnItemClickListener = null;
    private WsjfPayButtonListener mOnPayButtonListener = null;
    public WsjfListAdapter(Context context,List<WSJFModel> list) {
        this.context=context;
        this.list = list;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.layout_wsjf, parent, false);
        WsjfListHolder customViewHolder= new WsjfListHolder(view);
        // The adapter handles every row tap itself. The position comes from the tag set in
        // onBindViewHolder, so a row is only reported once it has been bound.
        view.setOnClickListener(this);
        return customViewHolder;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if(holder instanceof WsjfListHolder) {
            holder.itemView.setTag(position);
            ((WsjfListHolder)holder).bindData(list.get(position));
            ((WsjfListHolder)holder).pricePayView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mOnPayButtonListener != null){
                        mOnPayButtonListener.onPayButtonClick(v,position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets a distinct view type, so a holder is only reused for the same
        // position. onCreateViewHolder ignores the type and inflates the same layout for each row.
        return position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    @Override
    public void onClick(View v) {
        // A view without a tag (not yet bound) or an unset listener makes the tap a no-op.
        if (v.getTag()!=null&&mOnItemClickListener != null) {
            //注意这里使用getTag方法获取position
            mOnItemClickListener.onItemClick(v,(int)v.getTag());
        }
    }
    public interface WsjfItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(WsjfItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface WsjfPayButtonListener {
        void onPayButtonClick(View view, int position);
    }

    public void setOnPayButtonListener(WsjfPayButtonListener listener) {
        this.mOnPayButtonListener = listener;
    }
}
