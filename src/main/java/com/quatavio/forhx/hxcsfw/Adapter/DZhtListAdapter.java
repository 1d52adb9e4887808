/*
 * RecyclerView adapter that lists DzhtModel entries, each in a layout_dzht_item row that the
 * holder's setdate fills from the model and the Context. Every row view gets this adapter as its
 * click listener. Binding tags each row with its position, and onClick hands that position to the
 * ItemClickListener. Each position is its own view type, so row views are reused only at the same
 * position.
 */
package com.quatavio.forhx.hxcsfw.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quatavio.forhx.hxcsfw.Model.DzhtModel;
import com.quatavio.forhx.hxcsfw.MyViewHolder.DzhtListHolder;
import com.quatavio.forhx.hxcsfw.R;

import java.util.List;

public class DZhtListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    Context context;
    List<DzhtModel> list;

    private LayoutInflater mLayoutInflater;


    private ItemClickListener mOnItemClickListener = null;
    public static final int TYPE_HEADER = 0;  //说明是带有Header的
    public static final int TYPE_FOOTER = 1;  //说明是带有Footer的
    public static final int TYPE_NORMAL = 2;  //说明是不带有header和footer的
    private PayButtonListener mOnPayButtonListener = null;

    public DZhtListAdapter(Context context, List<DzhtModel> list) {
        this.context = context;
        this.list = list;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.layout_dzht_item, parent, false);
        DzhtListHolder holder = new DzhtListHolder(view);
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // onCreateViewHolder only ever creates DzhtListHolder, so this check passes for every
        // holder this adapter makes.
        if (holder instanceof DzhtListHolder) {
            holder.itemView.setTag(position);
            ((DzhtListHolder) holder).setdate(list.get(position), context);
        }
    }


    //这个方法是拿到当前位置要创建的View的类型，可进行重写，也可不重写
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
        // The null check on the tag guards the unboxing cast: a view that is clicked before it was
        // ever bound has no tag, and unboxing null would throw NullPointerException.
        if (v.getTag() != null && mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnPayButtonListener(PayButtonListener listener) {
        this.mOnPayButtonListener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int data);
    }

    public interface PayButtonListener {
    }

}
