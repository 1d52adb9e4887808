/*
 * Feeds a RecyclerView whose row 0 is a header and whose other rows are the items of list, shifted
 * by one. The header holder gets the current sort order, the "total" and "bfCount" values, and a
 * click listener on both its order view and its sort icon. That listener switches sort between
 * "asc" and "desc" and then calls the order listener; the adapter itself never reorders or reloads
 * list. Item rows carry their adapter position as a tag, which the shared onClick passes to the
 * item listener.
 */
package com.quatavio.forhx.hxcsfw.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quatavio.forhx.hxcsfw.MyViewHolder.ListentContentViewHolder;
import com.quatavio.forhx.hxcsfw.MyViewHolder.ListentRecomViewHolder;
import com.quatavio.forhx.hxcsfw.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * 说税列表适配器。位置 0 是头部（更新期数、播放次数、排序按钮），之后第 n 行显示 list 的第 n-1 项
 */
public class ListentaxAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;
    Context context;
    ArrayList<Map<String, Object>> list;
    /**
     * 头部数据："total" 与 "bfCount"
     */
    Map<String, Object> map;
    /**
     * Current order, passed to each header holder and switched by the header click. Any value
     * other than "asc", including null, switches to "asc".
     */
    String sort;
    private LayoutInflater mLayoutInflater;
    private OnItemClickListener mOnItemClickListener = null;
    private OnOrderClickListener mOnOrderClickListener = null;

    public ListentaxAdapter(Context context, ArrayList<Map<String, Object>> list, Map<String, Object> map, String sort) {
        this.context = context;
        this.list = list;
        this.map = map;
        this.sort = sort;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View view = mLayoutInflater.inflate(R.layout.item_listentax_header, parent, false);
            // Header views are not wired to this adapter's onClick, so only item rows reach the
            // item listener.
            return new ListentRecomViewHolder(view, sort);
        }
        View view = mLayoutInflater.inflate(R.layout.item_listentax, parent, false);
        view.setOnClickListener(this);
        return new ListentContentViewHolder(context, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            if (holder instanceof ListentRecomViewHolder) {
                final ListentRecomViewHolder header = (ListentRecomViewHolder) holder;
                header.sortOrder = sort;
                // A missing key prints as "null", e.g. "共null期".
                header.updateView.setText("共" + map.get("total") + "期");
                header.watchedTimesView.setText("播放: " + map.get("bfCount") + "次");
                header.bind(map, context);
                // Both header views share one listener, and each rebind of the header installs a
                // new one. It reads and writes the adapter's sort field, so every header bind sees
                // the latest order.
                View.OnClickListener orderClick = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sort = "asc".equals(sort) ? "desc" : "asc";
                        header.sortOrder = sort;
                        if (mOnOrderClickListener != null) {
                            // Only the view and the sort icon are passed; the new order is in sort
                            // and header.sortOrder, and reloading the data is left to the
                            // listener.
                            mOnOrderClickListener.onOrderClick(v, header.sortIcon);
                        }
                    }
                };
                header.orderView.setOnClickListener(orderClick);
                header.sortIcon.setOnClickListener(orderClick);
            } else if (holder instanceof ListentContentViewHolder) {
                // The tag is the adapter position, header included, so the item listener gets list
                // index + 1; e.g. the first list item reports position 1.
                holder.itemView.setTag(position);
                ((ListentContentViewHolder) holder).bindData(list.get(position - 1));
            }
        } catch (Exception e) {
            // A binding exception is only printed, and the row keeps whatever it showed before.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty list still shows the header.
        return list.size() + 1;
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored while no item listener is set or before the row has been bound.
        if (v.getTag() != null && mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnOrderClickListener(OnOrderClickListener listener) {
        this.mOnOrderClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnOrderClickListener {
        void onOrderClick(View view, ImageView iv);
    }
}
