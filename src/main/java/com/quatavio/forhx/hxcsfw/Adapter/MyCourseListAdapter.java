/*
 * Shows each MyCourseModel in list as one MyCourseListHolder row. Binding stores the row's adapter
 * position as its view tag. The adapter is the click listener for every row and turns that tag
 * back into a position for the optional OnItemClickListener.
 */
package com.quatavio.forhx.hxcsfw.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quatavio.forhx.hxcsfw.Activity.MyCourseListActivity;
import com.quatavio.forhx.hxcsfw.Model.MyCourseModel;
import com.quatavio.forhx.hxcsfw.MyViewHolder.MyCourseListHolder;
import com.quatavio.forhx.hxcsfw.R;

import java.util.List;

/**
 * 我的课程列表适配器
 */
public class MyCourseListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    MyCourseListActivity context;
    /**
     * Held by reference, so the caller's changes to this list appear after the caller notifies the
     * adapter.
     */
    List<MyCourseModel> list;
    private LayoutInflater mLayoutInflater;
    private OnItemClickListener mOnItemClickListener = null;

    public MyCourseListAdapter(MyCourseListActivity context, List<MyCourseModel> list) {
        this.context = context;
        this.list = list;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_my_course, parent, false);
        MyCourseListHolder holder = new MyCourseListHolder(view);
        // One adapter instance handles clicks for all rows.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyCourseListHolder) {
            // Set before bind, so the tag stays right even if bind throws.
            holder.itemView.setTag(position);
            try {
                ((MyCourseListHolder) holder).bind(list.get(position));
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
            // The position is the one from the row's last bind, read from its tag.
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
