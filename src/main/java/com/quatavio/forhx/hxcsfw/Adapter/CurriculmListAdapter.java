/*
 * RecyclerView adapter that shows one curriculm_item row per map in the list and reports row taps
 * to a registered listener by position. Each created row view gets this adapter as its click
 * listener. Binding stores the position in the view tag, and onClick reads it back. The map
 * contents are not written into the rows here.
 */
package com.quatavio.forhx.hxcsfw.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quatavio.forhx.hxcsfw.MyViewHolder.MyCurrculmHolder;
import com.quatavio.forhx.hxcsfw.R;

import java.util.List;
import java.util.Map;

public class CurriculmListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    Context context;
    List<Map<String, String>> list;
    private LayoutInflater mLayoutInflater;
    private CurriculumItemClickListener mOnItemClickListener = null;
    private boolean isDetail = false;

    public CurriculmListAdapter(Context context, List<Map<String, String>> list) {
        this.context = context;
        this.list = list;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.curriculm_item, parent, false);
        MyCurrculmHolder holder = new MyCurrculmHolder(view);
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onClick casts this tag back to int, so it must be set on every bind, including when a
        // recycled view is reused for another position.
        holder.itemView.setTag(position);
    }

    /**
     * Returning the position makes every row its own view type, so a row view is only reused at
     * the position it was created for.
     */
    public int getItemViewType(int position) {
        //可在此处通过不同position返回不同type.
        return position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View v) {
        // Taps that happen before setOnItemClickListener is called are dropped.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public void setOnItemClickListener(CurriculumItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    /**
     * 课程item点击事件
     */
    public interface CurriculumItemClickListener {
        void onItemClick(View view, int data);
    }

}
