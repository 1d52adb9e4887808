/*
 * Shows each FaghuiModel as a SelectFaguiHolder row and reports row clicks as positions. The
 * position is stored as the row's tag during binding, and the adapter's onClick passes it to the
 * optional OnItemClickListener.
 */
package com.quatavio.forhx.hxcsfw.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quatavio.forhx.hxcsfw.Model.FaghuiModel;
import com.quatavio.forhx.hxcsfw.MyViewHolder.SelectFaguiHolder;
import com.quatavio.forhx.hxcsfw.R;

import java.util.List;

/**
 * 法规分类选择列表适配器
 */
public class SelectGroupFaguiAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    Context context;
    /**
     * Held by reference; the caller changes it and then notifies the adapter.
     */
    List<FaghuiModel> list;
    private LayoutInflater mLayoutInflater;
    private OnItemClickListener mOnItemClickListener = null;

    public SelectGroupFaguiAdapter(Context context, List<FaghuiModel> list) {
        this.context = context;
        this.list = list;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_select_group, parent, false);
        SelectFaguiHolder holder = new SelectFaguiHolder(view);
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SelectFaguiHolder) {
            // The tag is written before bindData; bindData is not wrapped in a try, so an
            // exception from it is not caught here.
            holder.itemView.setTag(position);
            ((SelectFaguiHolder) holder).bindData(list.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() != null && mOnItemClickListener != null) {
            // The position comes from the row's last bind; the click is ignored if no listener is
            // set.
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
