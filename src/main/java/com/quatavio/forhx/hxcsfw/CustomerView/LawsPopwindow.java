/*
 * A half-screen drop-down popup holds two one-column lists: a fagui list, and a shuizhong list
 * inside a panel that starts out of view. Tapping position 0 of the first list reveals the panel
 * and rebuilds the second list; tapping any other position goes to FaguiItemClickListener. Tapping
 * a shuizhong row hides the panel again and reports its position to ShuizhongItemClickListener.
 * Both listeners are optional and are set through setOnItemClickListener1 and
 * setOnItemClickListener2. toggleDropDown shows the popup under an anchor or closes it.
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.quatavio.forhx.hxcsfw.Adapter.SelectGroupFaguiAdapter;
import com.quatavio.forhx.hxcsfw.Adapter.SelectGroupShuizAdapter;
import com.quatavio.forhx.hxcsfw.Model.FaghuiModel;
import com.quatavio.forhx.hxcsfw.Model.ShuizhongModel;
import com.quatavio.forhx.hxcsfw.R;

import java.util.List;

/**
 * 法规自定义popwindow（有法规和相关税种）
 */

public class LawsPopwindow extends PopupWindow {
    Context context;
    List<FaghuiModel> faguiList;
    List<ShuizhongModel> shuizhongList;
    int screenHeight;
    /**
     * Reassigned by initShuizhongList, so after the panel opens this field refers to the second
     * list's manager; each RecyclerView still keeps its own instance.
     */
    StaggeredGridLayoutManager layoutManager;
    private View contentView;
    LinearLayout faguiBack;
    LinearLayout shuizhongBack;
    private RecyclerView faguiRecycler;
    private RecyclerView shuizhongRecycler;
    SelectGroupFaguiAdapter faguiAdapter;
    SelectGroupShuizAdapter shuizhongAdapter;
    private FaguiItemClickListener faguiListener = null;
    private ShuizhongItemClickListener shuizhongListener = null;

    /**
     * 构造函数，初始化PopupWindow
     */
    public LawsPopwindow(Activity context, List<FaghuiModel> faguiList, List<ShuizhongModel> shuizhongList) {
        // The list references are stored as given; the shuizhong list is not read until position 0
        // of the first list is tapped.
        this.context = context;
        this.faguiList = faguiList;
        this.shuizhongList = shuizhongList;
        // 初始化contentView
        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = mLayoutInflater.inflate(R.layout.lawspoplayout, null);
        screenHeight = context.getWindowManager().getDefaultDisplay().getHeight();
        // The width is the full screen width and the height is half the screen, for example 960
        // pixels on a 1920-pixel-high display.
        int screenWidth = context.getWindowManager().getDefaultDisplay().getWidth();
        // 设置弹窗的View
        this.setContentView(contentView);
        // 设置弹出窗体的宽
        this.setWidth(screenWidth);
        // 设置弹出窗体的高
        this.setHeight(screenHeight / 2);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // Only the first list gets an adapter here; the second stays empty until initShuizhongList
        // runs.
        initViews(contentView);
        //初始化数据
        initFaguiList();
    }

    /**
     * 初始化控件
     */
    public void initViews(View view) {
        faguiRecycler = (RecyclerView) view.findViewById(R.id.lawsand_select1_recyclerview);
        shuizhongRecycler = (RecyclerView) view.findViewById(R.id.lawsand_select2_recyclerview);
        // Visibility is switched on these container layouts, not on the RecyclerViews inside them.
        faguiBack = (LinearLayout) view.findViewById(R.id.lawsand_select1_recyclerview_back);
        shuizhongBack = (LinearLayout) view.findViewById(R.id.lawsand_select2_recyclerview_back);
        // 代码实现分割线
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(1);
        // One decoration instance holds only the spacing value, so it serves both lists with the
        // same 1-pixel top gap.
        faguiRecycler.addItemDecoration(itemDecoration);
        shuizhongRecycler.addItemDecoration(itemDecoration);
    }

    /**
     * 法规list初始化
     */
    public void initFaguiList() {
        //设置一个布局管理器
        layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        faguiRecycler.setLayoutManager(layoutManager);
        faguiAdapter = new SelectGroupFaguiAdapter(context, faguiList);
        faguiRecycler.setAdapter(faguiAdapter);
        faguiAdapter.setOnItemClickListener(new SelectGroupFaguiAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Position 0 is kept as the entry that opens the second list, so the fagui
                // listener only ever receives positions from 1 up.
                if (position == 0) {//------------------------------第一项展开税种列表 -----------------------------
                    Log.v("dianjishijian", "dianjishijiandianjishijian");
                    shuizhongBack.setVisibility(View.VISIBLE);
                    // Every tap on position 0 builds a new layout manager and a new adapter for
                    // the second list, replacing the earlier ones rather than reusing them.
                    initShuizhongList();
                } else {//-------------------------其余是法规 -----------------------------------------
                    if (faguiListener != null) {
                        faguiListener.onItemClick(v, position);
                    }
                }
            }
        });
    }

    /**
     * 税种list初始化
     */
    public void initShuizhongList() {
        //设置一个布局管理器
        layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        // Same single-column setup as the first list, with a new manager instance because a
        // LayoutManager can belong to only one RecyclerView.
        shuizhongRecycler.setLayoutManager(layoutManager);
        shuizhongAdapter = new SelectGroupShuizAdapter(context, shuizhongList);
        shuizhongRecycler.setAdapter(shuizhongAdapter);
        shuizhongAdapter.setOnItemClickListener(new SelectGroupShuizAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // INVISIBLE rather than GONE hides the panel but keeps its space in the layout,
                // and it is hidden before the listener runs.
                shuizhongBack.setVisibility(View.INVISIBLE);
                if (shuizhongListener != null) {
                    shuizhongListener.onItemClick(v, position);
                }
            }
        });
    }

    /**
     * 相关法规
     */
    public interface FaguiItemClickListener {
        void onItemClick(View v, int postion);
    }

    /**
     * 相关税种
     */
    public interface ShuizhongItemClickListener {
        void onItemClick(View v, int postion);
    }

    /**
     * 显示或隐藏popupWindow
     */
    public void toggleDropDown(View parent) {
        // Anchored below parent; calling it again while the popup is showing closes it.
        if (!this.isShowing()) {
            Log.v("parent.getLayoutParams", screenHeight + "");
            //在控件的位置显示
            this.showAsDropDown(parent);
        } else {
            this.dismiss();
        }
    }

    /**
     * popwindow对外接口
     */
    public void setOnItemClickListener1(FaguiItemClickListener faguiListener) {
        this.faguiListener = faguiListener;
    }

    /**
     * popwindow对外接口
     */
    public void setOnItemClickListener2(ShuizhongItemClickListener shuizhongListener) {
        this.shuizhongListener = shuizhongListener;
    }

    /**
     * 自定义item分割线
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        public SpaceItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Every item, the first one included, gets the same top offset of spacing pixels.
            int pos = parent.getChildAdapterPosition(view);
            outRect.top = spacing;
        }
    }
}
