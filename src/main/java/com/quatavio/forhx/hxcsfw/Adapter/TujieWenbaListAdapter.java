/*
 * Shows a flat list of TujieWenBaModel rows with no header, each in a TujieWendaListViewHolder. A
 * tap on a row's root view is reported through ItemClickListener with the position saved in that
 * view's tag.
 */
package com.quatavio.forhx.hxcsfw.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quatavio.forhx.hxcsfw.Model.TujieWenBaModel;
import com.quatavio.forhx.hxcsfw.MyViewHolder.TujieWendaListViewHolder;
import com.quatavio.forhx.hxcsfw.R;

import java.util.List;

public class TujieWenbaListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    Context context;
    List<TujieWenBaModel> list;
    private ItemClickListener mOnItemClickListener = null;
    private LayoutInflater mLayoutInflater;
    public TujieWenbaListAdapter(Context context, List<TujieWenBaModel> list){
        this.context = context;
        this.list = list;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder hx = null;
        View view = null;
        // The viewType argument is ignored; every row inflates tujiewenba_list_item.
        view = mLayoutInflater.inflate(R.layout.tujiewenba_list_item, parent, false);
        hx = new TujieWendaListViewHolder(view);
        view.setOnClickListener(this);
        return hx;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Marking holders not recyclable keeps each bound row in its own holder, so a holder is
        // not returned to the pool for another position.
        holder.setIsRecyclable(false);
        if(holder instanceof TujieWendaListViewHolder){
            holder.itemView.setTag(position);
           ((TujieWendaListViewHolder)holder).bindData(list.get(position));
        }
    }

    /**
     * Using the position as the view type gives each row a distinct type, so the pool could only
     * hand a holder back to that same position.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType=position;
        return viewType;
    }

    @Override
    public int getItemCount() {
        // There is no header offset here: position p binds list.get(p), and an empty list shows no
        // rows.
        return list.size() ;
    }

    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(view, (Integer) view.getTag());
        }
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
    public interface ItemClickListener {
        public void onItemClick(View view, int position);
    }

}
