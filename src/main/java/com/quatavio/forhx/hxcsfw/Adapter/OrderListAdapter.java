/*
 * Shows one OrderListHolder row for each MyOrderModel. A row click goes through the adapter's
 * onClick, using the position tag set during binding. The pay view inside each row gets its own
 * listener at bind time, which reports that position to the pay listener. Both listeners are
 * optional and skipped while null.
 */
package com.quatavio.forhx.hxcsfw.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quatavio.forhx.hxcsfw.Activity.OrderListActivity;
import com.quatavio.forhx.hxcsfw.Model.MyOrderModel;
import com.quatavio.forhx.hxcsfw.MyViewHolder.OrderListHolder;
import com.quatavio.forhx.hxcsfw.R;

import java.util.List;

/**
 * 我的订单列表适配器；行点击打开订单详情，"去支付"按钮回调支付
 */
public class OrderListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    OrderListActivity context;
    List<MyOrderModel> list;
    private LayoutInflater mLayoutInflater;
    private OnItemClickListener mOnItemClickListener = null;
    /**
     * Set through setOnPayButtonListener; null until then, so pay taps do nothing.
     */
    private onPayButtonListener mOnPayButtonListener = null;

    public OrderListAdapter(OrderListActivity context, List<MyOrderModel> list) {
        this.context = context;
        this.list = list;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_order_list, parent, false);
        OrderListHolder holder = new OrderListHolder(view);
        // Row clicks reach onClick below; taps on the pay view are handled by the listener set in
        // onBindViewHolder.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof OrderListHolder) {
            // Written before bind, so a row click still maps to a position even if bind throws.
            holder.itemView.setTag(position);
            try {
                ((OrderListHolder) holder).bind(list.get(position));
            } catch (Exception e) {
                e.printStackTrace();
            }
            ((OrderListHolder) holder).pricePayView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time, so a pay listener set after binding still receives the
                    // tap.
                    if (mOnPayButtonListener != null) {
                        mOnPayButtonListener.onPayButtonClick(v, position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() != null && mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnPayButtonListener(onPayButtonListener listener) {
        this.mOnPayButtonListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface onPayButtonListener {
        void onPayButtonClick(View view, int position);
    }
}
