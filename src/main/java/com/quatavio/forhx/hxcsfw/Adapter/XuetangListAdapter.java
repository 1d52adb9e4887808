/*
 * Shows one layout_xuetang row per XuetangModel in a RecyclerView and reports row taps, with the
 * row's position, to an optional item listener. onBindViewHolder binds list element p into row p
 * and stores p as the row view's tag. The adapter is every row's click listener and reads that tag
 * back in onClick.
 */
package com.quatavio.forhx.hxcsfw.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quatavio.forhx.hxcsfw.Model.XuetangModel;
import com.quatavio.forhx.hxcsfw.MyViewHolder.XuetangListHolder;
import com.quatavio.forhx.hxcsfw.R;

import java.util.List;

public class XuetangListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_FOOTER = 1;
    public static final int TYPE_NORMAL = 2;
    Context context;
    List<XuetangModel> list;
    private LayoutInflater mLayoutInflater;
    private XuetangItemClickListener mOnItemClickListener = null;
    public XuetangListAdapter(Context context,List<XuetangModel> list) {
        this.context=context;
        this.list = list;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.layout_xuetang, parent, false);
        XuetangListHolder customViewHolder= new XuetangListHolder(view);
        // Row taps go through the adapter, so one listener field serves every row.
        view.setOnClickListener(this);
        return customViewHolder;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof XuetangListHolder) {
            holder.itemView.setTag(position);
            ((XuetangListHolder)holder).bindData(list.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets a distinct view type, so a holder is only reused for the same
        // position. onCreateViewHolder ignores the type.
        return position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    @Override
    public void onClick(View v) {
        // A missing tag or an unset listener makes the tap do nothing.
        if (v.getTag()!=null&&mOnItemClickListener != null) {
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
}
