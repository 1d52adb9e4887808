/*
 * Binds a list of CommentModel entries to video_comen_item rows in a RecyclerView, with each row
 * filled in by VideoComenHolder.bindData.
 */
package com.quatavio.forhx.hxcsfw.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quatavio.forhx.hxcsfw.Model.CommentModel;
import com.quatavio.forhx.hxcsfw.MyViewHolder.VideoComenHolder;
import com.quatavio.forhx.hxcsfw.R;

import java.util.List;

/**
 * 课程评论列表适配器
 */
public class VideoPlayAdapter extends RecyclerView.Adapter {
    Context context;
    /**
     * The constructor keeps the caller's list itself, so getItemCount and binding follow whatever
     * that list holds at the time.
     */
    List<CommentModel> list;
    private LayoutInflater mLayoutInflater;

    public VideoPlayAdapter(Context context, List<CommentModel> list) {
        this.context = context;
        this.list = list;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.video_comen_item, parent, false);
        return new VideoComenHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder this adapter creates is a VideoComenHolder, so the check passes for all of
        // its rows.
        if (holder instanceof VideoComenHolder) {
            ((VideoComenHolder) holder).bindData(list.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
