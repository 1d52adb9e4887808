/*
 * Renders the conversation list with three row layouts, picked from each SJPModel's type string.
 * getItemViewType maps the type to a view type, onCreateViewHolder inflates the matching layout
 * and holder, and onBindViewHolder binds the model. Every row is wired to the adapter's onClick,
 * which reports the tagged position and whether that row is an image row. add appends a message
 * and reports only that insertion to the RecyclerView.
 */
package com.quatavio.forhx.hxcsfw.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatavio.forhx.hxcsfw.Activity.PhonephotosActivity;
import com.quatavio.forhx.hxcsfw.Model.SJPModel;
import com.quatavio.forhx.hxcsfw.MyViewHolder.PhonetalkMyHolder;
import com.quatavio.forhx.hxcsfw.MyViewHolder.PhonetalkMyImgHolder;
import com.quatavio.forhx.hxcsfw.MyViewHolder.PhonetalkSysHolder;
import com.quatavio.forhx.hxcsfw.R;

import java.util.List;

/**
 * 手机拍对话列表适配器。type "1" 用户文字，"0" 用户图片（con 为图片链接，刚拍的图片只有本地 uri），
 * "-1" 系统问候。点击回调的 boolean 表示点的是否图片行
 */
public class PhoneTalkListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public static final int TYPE_SYS = 0;
    public static final int TYPE_MY_TEXT = 1;
    public static final int TYPE_MY_IMG = 2;
    PhonephotosActivity context;
    List<SJPModel> list;
    private LayoutInflater mLayoutInflater;
    private OnItemClickListener mOnItemClickListener = null;

    public PhoneTalkListAdapter(PhonephotosActivity context, List<SJPModel> list) {
        this.context = context;
        this.list = list;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        // "0" gives TYPE_MY_IMG and "-1" gives TYPE_SYS; any other value, including null, gives
        // TYPE_MY_TEXT. Calling equals on the literal keeps a null type from throwing.
        String type = list.get(position).getType();
        if ("0".equals(type)) {
            return TYPE_MY_IMG;
        } else if ("-1".equals(type)) {
            return TYPE_SYS;
        }
        return TYPE_MY_TEXT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        if (viewType == TYPE_MY_IMG) {
            view = mLayoutInflater.inflate(R.layout.item_phonetalk_my_img, parent, false);
            // Only the image holder receives the activity.
            holder = new PhonetalkMyImgHolder(view, context);
        } else if (viewType == TYPE_SYS) {
            view = mLayoutInflater.inflate(R.layout.item_phonetalk_sys, parent, false);
            holder = new PhonetalkSysHolder(view);
        } else {
            view = mLayoutInflater.inflate(R.layout.item_phonetalk_my, parent, false);
            holder = new PhonetalkMyHolder(view);
        }
        // All three row kinds, system rows included, report clicks.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setTag(position);
        SJPModel model = list.get(position);
        try {
            if (holder instanceof PhonetalkMyImgHolder) {
                ((PhonetalkMyImgHolder) holder).bind(model);
                // A local Uri is applied after bind, so it replaces whatever bind put into
                // sdv_photo; models without a Uri keep what bind set.
                if (model.getUri() != null) {
                    ((SimpleDraweeView) holder.itemView.findViewById(R.id.sdv_photo)).setImageURI(model.getUri());
                }
            } else if (holder instanceof PhonetalkSysHolder) {
                ((PhonetalkSysHolder) holder).bindData(model);
            } else if (holder instanceof PhonetalkMyHolder) {
                ((PhonetalkMyHolder) holder).bind(model);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * 追加一条消息到列表末尾
     */
    public void add(SJPModel model) {
        list.add(model);
        // After the add, the new row's index is size - 1; e.g. a list of 3 grows to 4 and row 3 is
        // announced as inserted.
        notifyItemInserted(list.size() - 1);
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() != null && mOnItemClickListener != null) {
            int position = (int) v.getTag();
            // isImage is worked out from the model's type at click time, not at bind time.
            mOnItemClickListener.onItemClick(v, position, getItemViewType(position) == TYPE_MY_IMG);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, boolean isImage);
    }
}
