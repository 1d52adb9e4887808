/*
 * RecyclerView adapter that shows one laws_regulations_item_banner row per map in the list and
 * reports two kinds of tap by position. A tap on the row goes to ItemClickListener through the tag
 * set while binding. A tap on the holder's unscrambleIcon goes to OrderClickListener through a
 * listener created on each bind. Taps are ignored while the matching listener is not set.
 */
package com.quatavio.forhx.hxcsfw.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quatavio.forhx.hxcsfw.MyViewHolder.LawViewHolder;
import com.quatavio.forhx.hxcsfw.R;

import java.util.List;
import java.util.Map;

public class LawsAndRegulationsAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    Context context;
    List<Map<String, Object>> list;
    private LayoutInflater mLayoutInflater;
    private ItemClickListener mOnItemClickListener = null;
    private OrderClickListener mOnOrderClickListener = null;

    public LawsAndRegulationsAdapter(Context context, List<Map<String, Object>> list) {
        this.context = context;
        this.list = list;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.laws_regulations_item_banner, parent, false);
        LawViewHolder holder = new LawViewHolder(view);
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        holder.itemView.setTag(position);
        // A failure in bindData is printed and swallowed, so the row may keep content from its
        // previous binding. Its tag and icon listener are still set below.
        try {
            ((LawViewHolder) holder).bindData(list.get(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((LawViewHolder) holder).unscrambleIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnOrderClickListener != null) {
                    mOnOrderClickListener.onItemClick(v, position);
                }
            }
        });
    }

    /**
     * Each position is its own view type, so a row view is only reused at the position it was
     * created for.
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
        // The tag is set on every bind before anything can fail, so the int cast has a value for
        // any bound row.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnOrderClickListener(OrderClickListener listener) {
        this.mOnOrderClickListener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int data);
    }

    public interface OrderClickListener {
        void onItemClick(View view, int data);
    }
}
