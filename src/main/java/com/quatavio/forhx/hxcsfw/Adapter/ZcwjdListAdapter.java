/*
 * Shows one layout_zcwjd row per Sxbb in a RecyclerView, binding list element p into row p through
 * ZcwjdViewHolder.bind. Row taps are reported, with their position, to an optional item listener.
 * The position travels as the row view's tag: it is set in onBindViewHolder and read in the
 * adapter's own onClick.
 */
package com.quatavio.forhx.hxcsfw.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quatavio.forhx.hxcsfw.Model.Sxbb;
import com.quatavio.forhx.hxcsfw.MyViewHolder.ZcwjdViewHolder;
import com.quatavio.forhx.hxcsfw.R;

import java.util.List;

public class ZcwjdListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_FOOTER = 1;
    public static final int TYPE_NORMAL = 2;
    Context context;
    List<Sxbb> list;
    private LayoutInflater mLayoutInflater;
    private ZcwjdItemClickListener mOnItemClickListener = null;
    public ZcwjdListAdapter(Context context,List<Sxbb> list) {
        this.context=context;
        this.list = list;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.layout_zcwjd, parent, false);
        ZcwjdViewHolder customViewHolder= new ZcwjdViewHolder(view);
        // The adapter is every row's click listener, so the tapped row is known only from its tag.
        view.setOnClickListener(this);
        return customViewHolder;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof ZcwjdViewHolder){

        holder.itemView.setTag(position);
        ((ZcwjdViewHolder)holder).bind(list.get(position));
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
        // An untagged view or an unset listener turns the tap into a no-op.
        if (v.getTag()!=null&&mOnItemClickListener != null) {
            //注意这里使用getTag方法获取position
            mOnItemClickListener.onItemClick(v,(int)v.getTag());
        }
    }
    public interface ZcwjdItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(ZcwjdItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
