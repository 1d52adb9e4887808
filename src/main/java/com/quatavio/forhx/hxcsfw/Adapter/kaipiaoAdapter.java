/*
 * Shows Sxbb items in layout_kaipiao rows, with an optional caller-supplied header view before
 * them and footer view after them. getItemCount adds one row for each of the header and footer
 * that is set. getItemViewType marks position 0 as TYPE_HEADER and the last position as
 * TYPE_FOOTER when they are present. onBindViewHolder shifts data rows back by one when a header
 * is set. Header and footer are wrapped in WendaViewHolder and not bound, and only data rows
 * report taps through the adapter.
 */
package com.quatavio.forhx.hxcsfw.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quatavio.forhx.hxcsfw.Model.Sxbb;
import com.quatavio.forhx.hxcsfw.MyViewHolder.ShuixinViewHolder;
import com.quatavio.forhx.hxcsfw.MyViewHolder.WendaViewHolder;
import com.quatavio.forhx.hxcsfw.R;

import java.util.List;

public class kaipiaoAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_FOOTER = 1;
    public static final int TYPE_NORMAL = 2;
    Context context;
    List<Sxbb> list;
    private LayoutInflater mLayoutInflater;
    private KaipiaoItemClickListener mOnItemClickListener = null;
    /**
     * Either may be null. Setting one changes the item count, and setting the header also moves
     * every data row down one position.
     */
    private View mHeaderView;
    private View mFooterView;
    public kaipiaoAdapter(Context context, List<Sxbb> list) {
        this.context=context;
        this.list = list;
        mLayoutInflater = LayoutInflater.from(context);
    }
    public View getHeaderView() {
        return mHeaderView;
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // notifyItemInserted(0) lets the RecyclerView add the header row and move each data row
        // down by one.
        notifyItemInserted(0);
    }

    public View getFooterView() {
        return mFooterView;
    }

    public void setFooterView(View footerView) {
        mFooterView = footerView;
        // getItemCount already counts the new footer here, so this notifies the footer's own
        // position, the last one: with 3 items and a header it is 4.
        notifyItemInserted(getItemCount()-1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        RecyclerView.ViewHolder defaultHolder = null;
        // Header and footer holders wrap the caller's views as they are and get no click listener
        // from the adapter; only data rows built below do.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            defaultHolder = new WendaViewHolder(mHeaderView,mHeaderView,mFooterView);
        }else if(mFooterView != null && viewType == TYPE_FOOTER){
            defaultHolder = new WendaViewHolder(mFooterView,mHeaderView,mFooterView);
        }
        else {
            view = mLayoutInflater.inflate(R.layout.layout_kaipiao, parent, false);
            defaultHolder= new ShuixinViewHolder(view);
            view.setOnClickListener(this);
        }

        return defaultHolder;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == TYPE_NORMAL) {
            if(holder instanceof ShuixinViewHolder) {
                // The tag is the adapter position, header included. With a header, row 1 shows
                // list element 0, so a listener must subtract 1 to reach the item.
                holder.itemView.setTag(position);
                ((ShuixinViewHolder)holder).bindData(list.get(mHeaderView == null ? position : position - 1));
            }
            return;
        }

        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With neither a header nor a footer, every row is a data row.
        if(mHeaderView == null && mFooterView == null){
            return TYPE_NORMAL;
        }
        if (mHeaderView != null && position == 0) {
            return TYPE_HEADER;
        }
        // This is checked after the header, so with an empty list and both views set, position 0
        // is the header and position 1 the footer.
        if (mFooterView != null && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        // The count is list.size() plus one for a header and one for a footer: 3 items with both
        // gives 5.
        return mHeaderView == null && mFooterView == null ? list.size() : mHeaderView == null && mFooterView != null ? list.size() + 1 : mHeaderView != null && mFooterView == null ? list.size() + 1 : list.size() + 2;
    }




    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // Only data-row views have the adapter as their listener, and each bind sets their
            // tag, so the cast reads that row's position.
            mOnItemClickListener.onItemClick(v,(int)v.getTag());
        }
    }
    public interface KaipiaoItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(KaipiaoItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

}
