/*
 * Builds a single scrolling feed in which positions 0 to 7 are fixed rows and each later position
 * shows one RdtjModel from the list. getItemViewType maps a position to a type from 1 to 9, and
 * onCreateViewHolder turns that type into a layout and a holder class. Holders for types 1 to 7
 * receive the Context, plus the fragment, Activity, client and config as each needs them.
 * onBindViewHolder fills only the list rows. It also remembers the holder for position 5 so that
 * setplayrelease can reach it later.
 */
package com.quatavio.forhx.hxcsfw.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quatavio.forhx.hxcsfw.Fragments.HotFragmentNew;
import com.quatavio.forhx.hxcsfw.Model.RdtjModel;
import com.quatavio.forhx.hxcsfw.MyViewHolder.HotBannerControlViewHolderNew;
import com.quatavio.forhx.hxcsfw.MyViewHolder.HotCurriControlViewHolderNew;
import com.quatavio.forhx.hxcsfw.MyViewHolder.HotInvoiceControlViewHolderNewLOOP;
import com.quatavio.forhx.hxcsfw.MyViewHolder.HotSearchControlViewHolderNew;
import com.quatavio.forhx.hxcsfw.MyViewHolder.HotShenbaoViewHolderNew;
import com.quatavio.forhx.hxcsfw.MyViewHolder.HotTJControlViewHolderNew;
import com.quatavio.forhx.hxcsfw.MyViewHolder.HotTJTitleControlViewHolderNew;
import com.quatavio.forhx.hxcsfw.MyViewHolder.HotaskControlViewHolderNew;
import com.quatavio.forhx.hxcsfw.MyViewHolder.HottaxControlViewHolderNew;
import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.config.ConfigMarker;
import com.quatavio.forhx.hxcsfw.config.HttpClient;

import java.util.List;

public class HotAdapterNew extends RecyclerView.Adapter implements View.OnClickListener {
    Context context;
    Activity ac;
    List<RdtjModel> list;
    /**
     * These fields are static yet assigned in every constructor call, so all instances hold the
     * values passed to the most recently constructed adapter.
     */
    private static HttpClient client;
    private static ConfigMarker urlstr;
    HotFragmentNew hf;

    private LayoutInflater mLayoutInflater;

    public HotAdapterNew(HotFragmentNew hf, Context context, Activity ac, List<RdtjModel> list, HttpClient client, ConfigMarker urlstr) {
        this.hf = hf;
        this.context = context;
        this.ac = ac;
        this.list = list;
        this.client = client;
        this.urlstr = urlstr;
        mLayoutInflater = LayoutInflater.from(context);
    }

    private ItemClickListener mOnItemClickListener = null;
    private ServiceClickListener onClickListenerZXKF = null;

    //这个方法是拿到当前位置要创建的View的类型，可进行重写，也可不重写
    public int getItemViewType(int position) {
        //可在此处通过不同position返回不同type.
        int viewtype;
        // For example, position 0 gives type 1 and position 7 gives type 8. Every position from 8
        // upward shares type 9, so list rows are the only views recycled between positions.
        if (position == 0) {
            viewtype = 1;
        } else if (position == 1) {
            viewtype = 2;
        } else if (position == 2) {
            viewtype = 3;
        } else if (position == 3) {
            viewtype = 4;
        } else if (position == 4) {
            viewtype = 5;
        } else if (position == 5) {
            viewtype = 6;
        } else if (position == 6) {
            viewtype = 7;
        } else if (position == 7) {
            viewtype = 8;
        } else {
            viewtype = 9;
        }
        return viewtype;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Types 1 to 7 each build a distinct section holder from the constructor's arguments.
        // Types 8 and 9 need only the inflated view.
        switch (viewType) {
            case 1:
                View view1 = mLayoutInflater.inflate(R.layout.banner_basics, parent, false);
                holder = new HotBannerControlViewHolderNew(view1, context, client, urlstr);
                break;
            case 2:
                View view2 = mLayoutInflater.inflate(R.layout.hot_loop, parent, false);
                holder = new HotInvoiceControlViewHolderNewLOOP(view2, hf, ac, context, client, urlstr);
                break;
            case 3:
                View view3 = mLayoutInflater.inflate(R.layout.taxinformation_basics_new, parent, false);
                holder = new HottaxControlViewHolderNew(view3, ac, context, client, urlstr);
                break;
            case 4:
                View view4 = mLayoutInflater.inflate(R.layout.questionsearch_basics_new, parent, false);
                holder = new HotSearchControlViewHolderNew(view4, ac, context, client, urlstr);
                break;
            case 5:
                View view5 = mLayoutInflater.inflate(R.layout.questionabout_basics_new, parent, false);
                holder = new HotShenbaoViewHolderNew(view5, ac, context, client, urlstr);
                break;
            case 6:
                View view6 = mLayoutInflater.inflate(R.layout.askrecommendation_basics_new, parent, false);
                holder = new HotaskControlViewHolderNew(view6, ac, context, client, urlstr);
                break;
            case 7:
                View view7 = mLayoutInflater.inflate(R.layout.courseexpress_basics_new, parent, false);
                holder = new HotCurriControlViewHolderNew(view7, ac, context, client, urlstr);
                break;
            case 8:
                View view8 = mLayoutInflater.inflate(R.layout.hot_tj_title, parent, false);
                holder = new HotTJTitleControlViewHolderNew(view8);
                break;
            case 9:
                View view9 = mLayoutInflater.inflate(R.layout.hottj_layout, parent, false);
                holder = new HotTJControlViewHolderNew(view9);
                break;

            // getItemViewType never returns a value outside 1 to 9, so this branch is not reached
            // through it; it builds the same holder as type 9.
            default:
                View defaultView = mLayoutInflater.inflate(R.layout.hottj_layout, parent, false);
                holder = new HotTJControlViewHolderNew(defaultView);
                break;
        }

        return holder;
    }

    /**
     * Holds the last bound holder for the type 6 row. It stays null until position 5 has been
     * bound.
     */
    HotaskControlViewHolderNew askholder;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Every row is tagged with its adapter position. Rows from position 8 are type 9 holders,
        // so the cast below holds, and each shows list entry position minus 8; for example,
        // adapter position 10 shows entry 2.
        holder.itemView.setTag(position);
        //   正列表
        if (position >= 8) {
            ((HotTJControlViewHolderNew) holder).bindData(list.get(position - 8));
            // A fresh listener is set on each bind, so the reported list index follows the row's
            // current position. Taps made before setOnItemClickListener is called are ignored.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, position - 8);
                    }
                }
            });
        }
        // The type is checked rather than the position, because this holder class is only created
        // for type 6, which is position 5.
        if (holder instanceof HotaskControlViewHolderNew) {
            askholder = (HotaskControlViewHolderNew) holder;
        }
    }


    /**
     * Calls setreleaseplayer on the position 5 holder. It does nothing if that row has not been
     * bound yet.
     */
    public void setplayrelease() {
        if (askholder != null)
            askholder.setreleaseplayer();
    }

    @Override
    public int getItemCount() {
        // The 8 fixed rows always come first, so an empty list still yields 8 rows, ending with
        // the type 8 row.
        return list.size() + 8;
    }


    @Override
    public void onClick(View v) {
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnClickListenerZXKF(ServiceClickListener listener) {
        this.onClickListenerZXKF = listener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int data);
    }

    public interface ServiceClickListener {
    }

}
