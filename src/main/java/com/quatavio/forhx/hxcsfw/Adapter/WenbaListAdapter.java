/*
 * Lists WenBaModel rows with no header, each in a WendaListViewHolder that shares the playermd
 * model. A tap on a row's root view goes to ItemClickListener with the tagged position. A tap on
 * its listen area goes to PlayClickListener with the same position, which here equals the list
 * index.
 */
package com.quatavio.forhx.hxcsfw.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quatavio.forhx.hxcsfw.Model.MediaPlayerContorllerModel;
import com.quatavio.forhx.hxcsfw.Model.WenBaModel;
import com.quatavio.forhx.hxcsfw.MyViewHolder.WendaListViewHolder;
import com.quatavio.forhx.hxcsfw.R;

import java.util.List;

public class WenbaListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    Context context;
    List<WenBaModel> list;
    private ItemClickListener mOnItemClickListener = null;
    private PlayClickListener onClickListenerPlay = null;

    private LayoutInflater mLayoutInflater;
    MediaPlayerContorllerModel playermd;
    public WenbaListAdapter(Context context, List<WenBaModel> list, MediaPlayerContorllerModel playermd){
        this.context = context;
        this.list = list;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.playermd=playermd;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder hx = null;
        View view = null;
        // viewType is ignored; every row uses layout_wenba.
        view = mLayoutInflater.inflate(R.layout.layout_wenba, parent, false);
        hx = new WendaListViewHolder(view,playermd);
        view.setOnClickListener(this);
        return hx;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Holders are not recyclable, and getItemViewType returns the position, so each row keeps
        // a holder of its own type rather than one reused from another position.
        holder.setIsRecyclable(false);
        if(holder instanceof WendaListViewHolder){
            holder.itemView.setTag(position);
           ((WendaListViewHolder)holder).bind(list.get(position));
            ((WendaListViewHolder)holder).listenLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListenerPlay != null) {
                        onClickListenerPlay.onPlayClick(v, position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        int viewType=position;
        return viewType;
    }

    @Override
    public int getItemCount() {
        // Position p binds list.get(p); an empty list yields no rows.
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

    public void setOnClickListenerPlay(PlayClickListener listener) {
        this.onClickListenerPlay = listener;
    }
    public interface ItemClickListener {
        public void onItemClick(View view, int position);
    }
    public interface PlayClickListener {
        public void onPlayClick(View view, int position);
    }
}
