/*
 * Drives a fixed eight-row RecyclerView with a header at position 0 and WenBaModel rows at
 * positions 1 to 6. Position 7 holds a bottom panel whose layout depends on the selected tab in
 * currentTab. The header is bound from tjwbModel and currentTab, and its controls forward clicks
 * to listener fields assigned through the setters. List rows forward taps on their listen area
 * through PlayClickListener. Every row's root view reports clicks through onClick with its tagged
 * position. getItemViewType and the header read currentTab, so setTab must run before rows are
 * created or refreshed.
 */
package com.quatavio.forhx.hxcsfw.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quatavio.forhx.hxcsfw.Model.MediaPlayerContorllerModel;
import com.quatavio.forhx.hxcsfw.Model.TJWBModel;
import com.quatavio.forhx.hxcsfw.Model.WenBaModel;
import com.quatavio.forhx.hxcsfw.MyViewHolder.WenbaBSTJViewHolder;
import com.quatavio.forhx.hxcsfw.MyViewHolder.WenbaCSTJViewHolder;
import com.quatavio.forhx.hxcsfw.MyViewHolder.WenbaKPTJViewHolder;
import com.quatavio.forhx.hxcsfw.MyViewHolder.WenbaRZTJViewHolder;
import com.quatavio.forhx.hxcsfw.MyViewHolder.WenbaSBTJViewHolder;
import com.quatavio.forhx.hxcsfw.MyViewHolder.WendaHeaderViewHolder;
import com.quatavio.forhx.hxcsfw.MyViewHolder.WendaListViewHolder;
import com.quatavio.forhx.hxcsfw.R;

import java.util.List;

public class WenbaAdapterNew extends RecyclerView.Adapter implements View.OnClickListener {
    Context context;
    List<WenBaModel> list;
    /**
     * Selected tab. Values 0 to 4 pick bottom panel types 3 to 7; it starts at 0.
     */
    private int currentTab;
    Activity ac;
    private ItemClickListener mOnItemClickListener = null;
    private ZxkfClickListener onClickListenerZXKF = null;
    private CszxClickListener onClickListenerCSZX = null;
    private FljsClickListener onClickListenerFLJS = null;
    private WdwtClickListener onClickListenerWDWT = null;
    private TjwbClickListener onClickListenerTJWB = null;
    private SearchClickListener onClickListenerSearch = null;
    private TabClickListener onClickListenerTab = null;
    private PlayClickListener onClickListenerPlay = null;

    private TJWBModel tjwbModel;
    private LayoutInflater mLayoutInflater;
    /**
     * Player model handed to every WendaListViewHolder this adapter creates.
     */
    MediaPlayerContorllerModel playermd;

    public WenbaAdapterNew(Activity ac,Context context, TJWBModel tjwbModel, List<WenBaModel> list, MediaPlayerContorllerModel playermd){
        this.ac=ac;
        this.context = context;
        this.tjwbModel = tjwbModel;
        this.list = list;
        this.playermd=playermd;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Only stores the tab. getItemViewType, the header constructor and the header bind read it
     * later, so the adapter must be refreshed for position 7 to switch panels.
     */
    public void setTab(int tab) {
        this.currentTab = tab;
    }

    /**
     * Types 3 to 7 are the per-tab bottom panels. Type 0 and any other unlisted value fall back to
     * a list row holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder hx = null;
        View view = null;
        switch (viewType) {
            case 1:
                view = mLayoutInflater.inflate(R.layout.layout_wenba_top, parent, false);
                // The header gets the tab at creation; later changes reach it through
                // setSelectedIndex on each bind.
                hx = new WendaHeaderViewHolder(ac,context,view,currentTab);

                break;
            case 2:
                view = mLayoutInflater.inflate(R.layout.layout_wenba, parent, false);
                hx = new WendaListViewHolder(view,playermd);

                break;
            case 3:
               view= mLayoutInflater.inflate(R.layout.layout_wenbabottom_item_sb,parent,false);
               hx = new WenbaSBTJViewHolder(view,context);
               break;
            case 4:
                view= mLayoutInflater.inflate(R.layout.layout_wenbabottom_item_kp,parent,false);
                hx = new WenbaKPTJViewHolder(view,context);
                break;
            case 5:
                view= mLayoutInflater.inflate(R.layout.layout_wenbabottom_item_rz,parent,false);
                hx = new WenbaRZTJViewHolder(view,context);
                break;
            case 6:
                view= mLayoutInflater.inflate(R.layout.layout_wenbabottom_item_cs,parent,false);
                hx = new WenbaCSTJViewHolder(view,context);
                break;
            case 7:
                view= mLayoutInflater.inflate(R.layout.layout_wenbabottom_item_bs,parent,false);
                hx = new WenbaBSTJViewHolder(view,context);
                break;
            default:
                view = mLayoutInflater.inflate(R.layout.layout_wenba, parent, false);
                hx = new WendaListViewHolder(view,playermd);

                break;
        }
        view.setOnClickListener(this);
        return hx;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Non-recyclable marking and tagging happen before the position branch, so every row,
        // including the header and the bottom panel, carries its position for onClick.
        holder.setIsRecyclable(false);
        holder.itemView.setTag(position);
        if(position==0){
            ((WendaHeaderViewHolder)holder).bindTitle(tjwbModel);
            ((WendaHeaderViewHolder)holder).setSelectedIndex(currentTab);
            ((WendaHeaderViewHolder)holder).kefuLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (onClickListenerZXKF != null) {
                        onClickListenerZXKF.onClick13(view);
                    }
                }
            });
            ((WendaHeaderViewHolder)holder).cszxLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (onClickListenerCSZX != null) {
                        onClickListenerCSZX.onClick8(view);
                    }
                }
            });
            ((WendaHeaderViewHolder)holder).fljsLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (onClickListenerFLJS != null) {
                        onClickListenerFLJS.onClick9(view);
                    }
                }
            });
            ((WendaHeaderViewHolder)holder).wdwtLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (onClickListenerWDWT != null) {
                        onClickListenerWDWT.onClick12(view);
                    }
                }
            });
            ((WendaHeaderViewHolder)holder).titleText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Title taps are forwarded only when tjwbModel has a non-empty title; a null
                    // model or a null or empty title drops the tap.
                    if (tjwbModel != null && tjwbModel.getTitle() != null && !"".equals(tjwbModel.getTitle())) {
                        if (onClickListenerTJWB != null) {
                            onClickListenerTJWB.onClick11(view);
                        }
                    }
                }
            });
            ((WendaHeaderViewHolder)holder).searchText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (onClickListenerSearch != null) {
                        onClickListenerSearch.onClick10(view);
                    }
                }
            });
            ((WendaHeaderViewHolder)holder).setOnColumnSelectListener(new WendaHeaderViewHolder.OnColumnSelectListener() {

                @Override
                public void onColumnSelected(View view, int position) {
                    if (onClickListenerTab != null) {
                        onClickListenerTab.onTabClick(view, position);
                    }
                }
            });
        }else {
            // Positions 1 to 6 read list element p - 1 only while it exists. With a three-item
            // list, positions 4 to 6 get no bind and no play forwarder.
            if(position==7){
                // the last row's view holder fills itself
            }else if (position - 1 < list.size()) {
               ((WendaListViewHolder)holder).bind(list.get(position - 1));
                Log.v("position",""+position);
                ((WendaListViewHolder)holder).listenLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onClickListenerPlay != null) {
                            // position is the adapter position captured at bind time (1 to 6),
                            // which is one more than the list index.
                            onClickListenerPlay.onPlayClick(v, position);
                        }
                    }
                });
            }
        }



    }

    /**
     * Position 7 maps currentTab 0 to 4 onto types 3 to 7; for example, tab 2 gives type 5 and the
     * rz panel. Any other tab leaves 0, which onCreateViewHolder turns into a list row.
     */
    @Override
    public int getItemViewType(int position) {
         int  viewType=0;
        if (position==0){
            viewType=1;
        }else if (position==7){
            switch (currentTab){
                case 0:
                    viewType=3;
                    break;
                case 1:
                    viewType=4;
                    break;
                case 2:
                    viewType=5;
                    break;
                case 3:
                    viewType=6;
                    break;
                case 4:
                    viewType=7;
                    break;
                default:
                    break;
            }

        }else {
            viewType=2;
        }
//最后一个位置显示栏目内容
        return viewType;
    }

    @Override
    public int getItemCount() {
        // The count is fixed at eight whatever the list size: the header, six list slots and the
        // bottom panel.
        return 8 ;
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
    public void setOnClickListenerZXKF(ZxkfClickListener listener) {
        this.onClickListenerZXKF = listener;
    }
    public void setOnClickListenerCSZX(CszxClickListener listener) {
        this.onClickListenerCSZX = listener;
    }
    public void setOnClickListenerFLJS(FljsClickListener listener) {
        this.onClickListenerFLJS = listener;
    }
    public void setOnClickListenerWDWT(WdwtClickListener listener) {
        this.onClickListenerWDWT = listener;
    }
    public void setOnClickListenerSearch(SearchClickListener listener) {
        this.onClickListenerSearch = listener;
    }
    public void setOnClickListenerTJWB(TjwbClickListener listener) {
        this.onClickListenerTJWB = listener;
    }
    public void setOnClickListenerTab(TabClickListener listener) {
        this.onClickListenerTab = listener;
    }
    public void setOnClickListenerPlay(PlayClickListener listener) {
        this.onClickListenerPlay = listener;
    }
    public interface ItemClickListener {
        public void onItemClick(View view, int position);
    }
    public interface ZxkfClickListener {
        public void onClick13(View view);
    }
    public interface CszxClickListener {
        public void onClick8(View view);
    }
    public interface FljsClickListener {
        public void onClick9(View view);
    }
    public interface WdwtClickListener {
        public void onClick12(View view);
    }
    public interface SearchClickListener {
        public void onClick10(View view);
    }
    public interface TjwbClickListener {
        public void onClick11(View view);
    }
    /**
     * position here is the column index reported by the header holder's OnColumnSelectListener,
     * not a row position.
     */
    public interface TabClickListener {
        public void onTabClick(View view, int position);
    }
    public interface PlayClickListener {
        public void onPlayClick(View view, int position);
    }
}
