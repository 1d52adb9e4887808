/*
 * Builds a single scrolling feed in which positions 0 to 7 are fixed rows and each later position
 * shows one Rdtj entry from the list. getItemViewType maps positions to types 1 to 9, and
 * onCreateViewHolder turns each type into a layout and a holder. The holders for types 1, 3, 6 and
 * 7 also receive values taken from the HotInitModel. onBindViewHolder fills only the list rows,
 * hiding any row whose bind throws. It also keeps the position 5 holder so that setplayrelease can
 * reach it.
 */
package com.quatavio.forhx.hxcsfw.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quatavio.forhx.hxcsfw.Fragments.HotFragmentNew2;
import com.quatavio.forhx.hxcsfw.Model.HotInitModel;
import com.quatavio.forhx.hxcsfw.Model.Rdtj;
import com.quatavio.forhx.hxcsfw.MyViewHolder.HotBannerControlViewHolderNew2;
import com.quatavio.forhx.hxcsfw.MyViewHolder.HotCurriControlViewHolderNew2;
import com.quatavio.forhx.hxcsfw.MyViewHolder.HotInvoiceControlViewHolderNewLOOP2;
import com.quatavio.forhx.hxcsfw.MyViewHolder.HotSearchControlViewHolderNew2;
import com.quatavio.forhx.hxcsfw.MyViewHolder.HotShenbaoViewHolderNew;
import com.quatavio.forhx.hxcsfw.MyViewHolder.HotTJControlViewHolderNew;
import com.quatavio.forhx.hxcsfw.MyViewHolder.HotTJControlViewHolderNew2;
import com.quatavio.forhx.hxcsfw.MyViewHolder.HotTJTitleControlViewHolderNew;
import com.quatavio.forhx.hxcsfw.MyViewHolder.HotaskControlViewHolderNew2;
import com.quatavio.forhx.hxcsfw.MyViewHolder.HottaxControlViewHolderNew2;
import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.config.ConfigMarker;
import com.quatavio.forhx.hxcsfw.config.HttpClient;

import java.util.List;

public class HotAdapterNew2 extends RecyclerView.Adapter implements View.OnClickListener {
    Context context;
    Activity ac;
    HotInitModel hotInitModel;
    List<Rdtj> list;
    /**
     * These fields are static yet assigned in every constructor call, so all instances hold the
     * values passed to the most recently constructed adapter.
     */
    private static HttpClient client;
    private static ConfigMarker urlstr;
    HotFragmentNew2 hf;

    private LayoutInflater mLayoutInflater;

    public HotAdapterNew2(HotFragmentNew2 hf, Context context, Activity ac, HotInitModel hotInitModel, List<Rdtj> list, HttpClient client, ConfigMarker urlstr) {
        this.hf = hf;
        this.context = context;
        this.ac = ac;
        this.hotInitModel = hotInitModel;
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
        // For example, position 3 gives type 4, and every position from 8 upward shares type 9.
        // Only list rows are therefore recycled between positions.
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
        // The HotInitModel values are handed to the holders only here, at creation.
        // onBindViewHolder passes nothing further to the fixed rows.
        switch (viewType) {
            case 1:
                View view1 = mLayoutInflater.inflate(R.layout.banner_basics, parent, false);
                // hotInitModel must be non-null by the time row 0 is created, or these getter
                // calls throw.
                holder = new HotBannerControlViewHolderNew2(view1, context, client, urlstr, hotInitModel.getLbt(), hotInitModel.getSum());
                break;
            case 2:
                View view2 = mLayoutInflater.inflate(R.layout.hot_loop, parent, false);
                holder = new HotInvoiceControlViewHolderNewLOOP2(view2, hf, ac, context, client, urlstr);
                break;
            case 3:
                View view3 = mLayoutInflater.inflate(R.layout.taxinformation_basics_new2, parent, false);
                holder = new HottaxControlViewHolderNew2(view3, ac, context, client, urlstr, hotInitModel.getTop(), hotInitModel.getSxbb(), hotInitModel.getSum());
                break;
            case 4:
                View view4 = mLayoutInflater.inflate(R.layout.questionsearch_basics_new, parent, false);
                holder = new HotSearchControlViewHolderNew2(view4, ac, context, client, urlstr);
                break;
            case 5:
                View view5 = mLayoutInflater.inflate(R.layout.questionabout_basics_new, parent, false);
                holder = new HotShenbaoViewHolderNew(view5, ac, context, client, urlstr);
                break;
            case 6:
                View view6 = mLayoutInflater.inflate(R.layout.askrecommendation_basics_new, parent, false);
                holder = new HotaskControlViewHolderNew2(view6, ac, context, client, urlstr, hotInitModel.getWbtop(), hotInitModel.getWbdt());
                break;
            case 7:
                View view7 = mLayoutInflater.inflate(R.layout.courseexpress_basics_new, parent, false);
                holder = new HotCurriControlViewHolderNew2(view7, ac, context, client, urlstr, hotInitModel.getXttop());
                break;
            case 8:
                View view8 = mLayoutInflater.inflate(R.layout.hot_tj_title, parent, false);
                holder = new HotTJTitleControlViewHolderNew(view8);
                break;
            case 9:
                View view9 = mLayoutInflater.inflate(R.layout.hottj_layout, parent, false);
                holder = new HotTJControlViewHolderNew2(view9);
                break;

            // getItemViewType never returns a value outside 1 to 9, so this branch is not reached
            // through it.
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
    HotaskControlViewHolderNew2 askholder;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Rows from position 8 show list entry position minus 8; for example, adapter position 9
        // shows entry 1.
        holder.itemView.setTag(position);
        //   正列表
        if (position >= 8) {
            // If binding a list row throws, the exception is printed and the row is hidden with
            // no click listener, so it shows no other entry's content.
            try {
                ((HotTJControlViewHolderNew2) holder).bindData(list.get(position - 8));
                // Visibility is reset on success because a recycled list row may have been hidden
                // by an earlier failed bind.
                holder.itemView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
                holder.itemView.setVisibility(View.INVISIBLE);
                // Clearing the listener matters for recycled views, which would otherwise keep the
                // listener from the entry they showed before.
                holder.itemView.setOnClickListener(null);
                return;
            }
            // The click reports the list index, not the adapter position; a tap on position 12
            // reports 4. Taps made before a listener is set are ignored.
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
        if (holder instanceof HotaskControlViewHolderNew2) {
            askholder = (HotaskControlViewHolderNew2) holder;
        }
    }


    /**
     * Stops the 大家都在问 row's audio once that row has been bound.
     */
    public void setplayrelease() {
        if (askholder != null)
            askholder.setreleaseplayer();
    }

    @Override
    public int getItemCount() {
        // The 8 fixed rows always precede the list, so an empty list still yields 8 rows.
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
