/*
 * Shows each string map in list as a ProblemHolder row filled by setInfo. Binding tags each row
 * with its position, and the adapter is the click listener for every row. onClick passes that tag
 * to the optional OnItemClickListener.
 */
package com.quatavio.forhx.hxcsfw.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quatavio.forhx.hxcsfw.Activity.MyproblemActivity;
import com.quatavio.forhx.hxcsfw.MyViewHolder.ProblemHolder;
import com.quatavio.forhx.hxcsfw.R;

import java.util.List;
import java.util.Map;

/**
 * 我的问题列表适配器
 */
public class ProblemListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    MyproblemActivity context;
    /**
     * Held by reference, so changes made by the caller show once the adapter is notified.
     */
    List<Map<String, String>> list;
    private LayoutInflater mLayoutInflater;
    private OnItemClickListener mOnItemClickListener = null;

    public ProblemListAdapter(MyproblemActivity context, List<Map<String, String>> list) {
        this.context = context;
        this.list = list;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_problem, parent, false);
        ProblemHolder holder = new ProblemHolder(view);
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ProblemHolder) {
            // Set before setInfo, so clicks still map to a position even if setInfo throws.
            holder.itemView.setTag(position);
            try {
                ((ProblemHolder) holder).setInfo(list.get(position));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() != null && mOnItemClickListener != null) {
            // Skipped while no listener is set or before the row has a tag.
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
