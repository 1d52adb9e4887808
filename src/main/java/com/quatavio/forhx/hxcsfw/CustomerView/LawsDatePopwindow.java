/*
 * A drop-down popup lists day/time options, each a map of strings, in a one-column RecyclerView
 * and reports the tapped position to the caller. The constructor sizes the popup to the screen
 * width with wrap-content height, then calls initRecyclerView before initAdapter, because the
 * adapter is attached to the RecyclerView the first call finds. Clicks from SelectGrouptimeAdapter
 * are relayed through the optional ItemClickListener set with setOnItemClickListener1.
 * toggleDropDown shows the popup under an anchor view or closes it if it is open.
 */
package com.quatavio.forhx.hxcsfw.CustomerView;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.quatavio.forhx.hxcsfw.Adapter.SelectGrouptimeAdapter;
import com.quatavio.forhx.hxcsfw.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 时间天数自定义popwindow
 */

public class LawsDatePopwindow extends PopupWindow {
    Context context;
    private View contentView;
    int screenHeight;
    /**
     * The empty default is replaced in the constructor by the caller's list reference, and that
     * same reference is what the adapter receives.
     */
    List<Map<String,String>> items = new ArrayList<Map<String,String>>();
    StaggeredGridLayoutManager layoutManager;
    SelectGrouptimeAdapter adapter;
    private RecyclerView recyclerView;
    private ItemClickListener itemClickListener=null;

    /**
     * 构造函数，初始化PopupWindow
     *
     * @param items   数据
     */
    public LawsDatePopwindow(Activity context, List<Map<String,String>> items) {
        // Takes an Activity rather than a plain Context because getWindowManager is needed for the
        // screen size.
        this.context = context;
        this.items = items;
        // 初始化contentView
        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = mLayoutInflater.inflate(R.layout.lawdatepoplayout, null);
        // screenHeight is only logged; the height is left to wrap the list's content.
        screenHeight = context.getWindowManager().getDefaultDisplay().getHeight();
        int screenWidth = context.getWindowManager().getDefaultDisplay().getWidth();
        // 设置弹窗的View
        this.setContentView(contentView);
        // 设置弹出窗体的宽
        this.setWidth(screenWidth);
        // 设置弹出窗体的高
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        // A transparent background keeps the layout's look, and together with setOutsideTouchable
        // it lets a tap outside close the popup.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        initRecyclerView(contentView);
        //初始化数据
        initAdapter();
    }

    /**
     * 初始化RecyclerView 以及设置分割线
     */
    public void initRecyclerView(View parent) {
        // 代码实现分割线
        recyclerView = (RecyclerView) parent.findViewById(R.id.lawsand_select3_recyclerview);
        // Each row gets a 1-pixel gap above it, which shows through as a divider line.
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(1);
        recyclerView.addItemDecoration(itemDecoration);
    }
    /**
     * 初始化适配器
     */
    public void initAdapter() {
        //设置一个布局管理器
        layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        // One span in vertical orientation makes the staggered grid behave as a plain
        // single-column list.
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SelectGrouptimeAdapter(context, items);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new SelectGrouptimeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Clicks are dropped until a listener is set; position is the adapter position, so
                // it indexes straight into items.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, position);
                }
            }
        });
    }

    /**
     * 显示或隐藏popupWindow
     */
    public void toggleDropDown(View parent) {
        // Anchored directly below parent; a second call while it is showing closes it.
        if (!this.isShowing()) {
            Log.v("parent.getLayoutParams", screenHeight + "");
            //在控件的位置显示
            this.showAsDropDown(parent);
        } else {
            this.dismiss();
        }
    }

    /**
     * 自定义点击事件
     */
    public interface ItemClickListener {
        void onItemClick(View v, int postion);
    }

    /**
     * popwindow对外接口
     */
    public void setOnItemClickListener1(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    /**
     * 自定义item分割线
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        /**
         * spacing is in pixels and is set as the top offset of every item, with the same value
         * whatever the item's position.
         */
        public SpaceItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int pos = parent.getChildAdapterPosition(view);
            outRect.top = spacing;
        }
    }
}
