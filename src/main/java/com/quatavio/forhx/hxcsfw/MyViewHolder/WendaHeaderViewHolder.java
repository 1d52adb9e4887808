/*
 * Builds a header row for the adapter: a horizontally scrolling strip of five category tabs,
 * several shortcut layouts, a title and a search field, all exposed as public fields. The
 * constructor fills titles first and then builds the views, because refreshColumns reads titles.
 * Each tab is inflated from column_radio_item, sized to a fifth of the screen width and styled as
 * selected or not from selectedIndex. A tap restyles every tab by comparing views and reports the
 * tapped position to the OnColumnSelectListener, if one is set. setSelectedIndex rebuilds the
 * strip to move the highlight from code.
 */
package com.quatavio.forhx.hxcsfw.MyViewHolder;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatavio.forhx.hxcsfw.CustomerView.ColumnHorizontalScrollView;
import com.quatavio.forhx.hxcsfw.Model.TJWBModel;
import com.quatavio.forhx.hxcsfw.R;

import java.util.ArrayList;

public class WendaHeaderViewHolder extends RecyclerView.ViewHolder {


    public ColumnHorizontalScrollView columnScrollView;//顶部可滑动TAB
    public LinearLayout contentLayout;
    /**
     * This value is read only while the tabs are built. A tap restyles the tabs directly without
     * changing it, so a later refreshColumns brings back the index last set in code, not the one
     * last tapped.
     */
    private int selectedIndex = 0;//当前item索引
    public RelativeLayout columnLayout;
    public LinearLayout moreColumnsLayout;
    public ImageView shadeLeft;//滑动TAB左阴影
    public ImageView shadeRight;//滑动TAB右阴影
    ArrayList<String> titles;
    private int screenWidth = 0;
    private int itemWidth = 0;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private OnColumnSelectListener columnListener = null;
    Activity activity;
    Context context;

    public LinearLayout kefuLayout;
    public LinearLayout cszxLayout;
    public LinearLayout fljsLayout;
    public LinearLayout wdwtLayout;
    public TextView titleText;
    public TextView searchText;
    /**
     * This is the starting tab, copied into selectedIndex when the views are built.
     */
    private int initialIndex;

    /**
     * The activity must be non-null, because building tabs uses it for the inflater, the colours
     * and setParam. The context is used to read the screen width.
     */
    public WendaHeaderViewHolder(Activity activity, Context context, View itemView, int initialIndex) {
        super(itemView);
        this.activity = activity;
        this.context = context;
        this.initialIndex=initialIndex;

        initTitles();
        initViews(itemView);
    }

    private void initViews(View view) {
        selectedIndex=initialIndex;
        //获取屏幕像素宽度
        screenWidth = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        // Integer division gives each tab a fixed width from the display width, not the parent's
        // width. For example, 1080 px gives 216 px per tab, so five tabs fill the screen exactly.
        // 1082 px also gives 216, leaving 2 px unused.
        itemWidth = screenWidth / 5;// 一个Item宽度为屏幕的1/5

        columnScrollView = (ColumnHorizontalScrollView) itemView.findViewById(R.id.mColumnHorizontalScrollView);
        contentLayout = (LinearLayout) itemView.findViewById(R.id.mRadioGroup_content);
        columnLayout = (RelativeLayout) itemView.findViewById(R.id.rl_column);
        moreColumnsLayout = (LinearLayout) itemView.findViewById(R.id.ll_more_columns);
        shadeLeft = (ImageView) itemView.findViewById(R.id.shade_left);
        shadeRight = (ImageView) itemView.findViewById(R.id.shade_right);
        kefuLayout = (LinearLayout) itemView.findViewById(R.id.tv_zxkf);
        cszxLayout = (LinearLayout) itemView.findViewById(R.id.tv_cszx);
        fljsLayout = (LinearLayout) itemView.findViewById(R.id.tv_fljs);
        wdwtLayout = (LinearLayout) itemView.findViewById(R.id.tv_wdwt);
        titleText = (TextView) itemView.findViewById(R.id.tv_tujietitle);
        searchText = (TextView) itemView.findViewById(R.id.et_search);

        // build the column tabs
        refreshColumns();
    }

    /**
     * 初始化Column栏目项
     */
    public void initTitles() {
        // This list sets the tab positions: index 0 is 申报 and index 4 is 办税. The positions passed
        // to the listener and to setSelectedIndex refer to this order.
        titles = new ArrayList<String>();
        titles.add("申报");
        titles.add("开票");
        titles.add("抵扣");
        titles.add("财税");
        titles.add("办税");
    }

    private void refreshColumns() {
        // Clearing first means refreshColumns can run again from setSelectedIndex without adding a
        // second set of tabs.
        contentLayout.removeAllViews();
        int count = titles.size();
        columnScrollView.setParam(activity, screenWidth, contentLayout, shadeLeft, shadeRight, moreColumnsLayout,
                columnLayout);
        for (int i = 0; i < count; i++) {
            // The tab is inflated with no parent, so the root's XML layout attributes are dropped.
            // The params given to addView set its size: itemWidth wide and as tall as the strip.
            LinearLayout layout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.column_radio_item, null);
            TextView columnTextView = (TextView) layout.findViewById(R.id.banner_name);
            View tvLine = (View) layout.findViewById(R.id.banner_view);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            params.leftMargin = 0;
            params.rightMargin = 0;
            layout.setGravity(Gravity.CENTER);
            layout.setPadding(0, 0, 0, 0);
            layout.setId(i);

            columnTextView.setText(titles.get(i));
            TextPaint tp = columnTextView.getPaint();
            // Only the selected tab turns on fake bold. Every other tab is freshly inflated, so
            // its paint has no bold to clear here.
            if (selectedIndex == i) {
                columnTextView.setTextColor(activity.getResources().getColor(R.color.banner_selected));
                tp.setFakeBoldText(true);
                tvLine.setVisibility(View.VISIBLE);
            } else {
                columnTextView.setTextColor(activity.getResources().getColor(R.color.banner_un_selected));
                tvLine.setVisibility(View.GONE);
            }
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The handler walks all children instead of remembering the previous tab, so
                    // it stays correct after any rebuild. Tabs are added at position i in title
                    // order, so j is also the title index.
                    for (int j = 0; j < contentLayout.getChildCount(); j++) {
                        View localView = contentLayout.getChildAt(j);
                        TextView columnTextView = (TextView) localView.findViewById(R.id.banner_name);
                        TextPaint tp = columnTextView.getPaint();
                        View tvLine = (View) localView.findViewById(R.id.banner_view);
                        if (localView != v) {
                            columnTextView.setTextColor(activity.getResources().getColor(R.color.banner_un_selected));
                            tp.setFakeBoldText(false);
                            tvLine.setVisibility(View.GONE);
                        } else {
                            columnTextView
                                    .setTextColor(activity.getResources().getColor(R.color.banner_selected));
                            tp.setFakeBoldText(true);
                            tvLine.setVisibility(View.VISIBLE);
                            // The listener is called only for the tapped tab, after that tab is
                            // restyled. Tapping the tab that is already selected calls it again.
                            // With no listener set, only the styling changes.
                            if (columnListener != null) {
                                columnListener.onColumnSelected(v, j);
                            }
                        }
                    }
                }
            });
            contentLayout.addView(layout, i, params);
        }

    }

    /**
     * This throws away and recreates every tab. An index outside 0 to 4 leaves no tab highlighted.
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
        refreshColumns();
    }

    /**
     * A null item shows 暂无. A non-null item with a null or empty title keeps the text the view
     * already has.
     */
    public void bindTitle(TJWBModel item) {
        if (item != null) {
            if (item.getTitle() != null && !"".equals(item.getTitle()))
                titleText.setText(item.getTitle());
        } else titleText.setText("暂无");
    }

    public void setOnColumnSelectListener(OnColumnSelectListener listener) {
        columnListener = listener;
    }

    public interface OnColumnSelectListener {
        public void onColumnSelected(View tab, int pos);
    }

}
