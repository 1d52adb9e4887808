/*
 * Shows a list of string maps in a RecyclerView, one item_select_group row each, and reports taps
 * by position. Each row view gets this adapter as its click listener when created.
 * onBindViewHolder writes the row's position into the view tag, which onClick reads back and hands
 * to the listener set through setOnItemClickListener.
 */
package com.quatavio.forhx.hxcsfw.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quatavio.forhx.hxcsfw.MyViewHolder.SelectTimeHolder;
import com.quatavio.forhx.hxcsfw.R;

import java.util.List;
import java.util.Map;

/**
 * 法规日期选择列表适配器
 */
public class SelectGrouptimeAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    Context context;
    List<Map<String, String>> list;
    private LayoutInflater mLayoutInflater;
    private OnItemClickListener mOnItemClickListener = null;

    public SelectGrouptimeAdapter(Context context, List<Map<String, String>> list) {
        this.context = context;
        this.list = list;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_select_group, parent, false);
        SelectTimeHolder holder = new SelectTimeHolder(view);
        // All rows share this one listener, so the row identity has to come from the view tag
        // rather than from the listener.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SelectTimeHolder) {
            // Rewritten on each bind because a recycled view may now show a different position.
            holder.itemView.setTag(position);
            ((SelectTimeHolder) holder).bindData(list.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() != null && mOnItemClickListener != null) {
            // Both checks are needed: an unbound view has no tag to unbox, and with no listener
            // set there is no one to tell.
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
