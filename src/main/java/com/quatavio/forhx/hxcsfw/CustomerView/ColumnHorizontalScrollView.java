/*
 * Horizontal scroll container that shows or hides a left and a right shade image depending on how
 * far its content row is scrolled. setParam must be called first to hand over the content row and
 * the two images; until then updateShades returns at once. Both onLayout and onScrollChanged call
 * updateShades, so the shades are correct after the first layout and after every scroll.
 */
package com.quatavio.forhx.hxcsfw.CustomerView;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * 顶部栏目横向滚动条：滚动时显示或隐藏左右两侧的阴影
 */
public class ColumnHorizontalScrollView extends HorizontalScrollView {
    private Activity activity;
    private int mScreenWidth;
    private LinearLayout ll_content;
    private ImageView leftImage;
    private ImageView rightImage;
    private LinearLayout ll_more;
    private RelativeLayout rl_column;

    public ColumnHorizontalScrollView(Context context) {
        super(context);
    }

    public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColumnHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 传入栏目内容和两侧阴影
     */
    public void setParam(Activity activity, int mScreenWidth, LinearLayout ll_content, ImageView leftImage,
                         ImageView rightImage, LinearLayout ll_more, RelativeLayout rl_column) {
        this.activity = activity;
        this.mScreenWidth = mScreenWidth;
        this.ll_content = ll_content;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.ll_more = ll_more;
        this.rl_column = rl_column;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        updateShades(getScrollX());
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateShades(l);
    }

    /**
     * 内容未超出可见宽度时两侧都不显示；滚到最左隐藏左阴影，滚到最右隐藏右阴影
     */
    private void updateShades(int scrollX) {
        if (ll_content == null || leftImage == null || rightImage == null) {
            return;
        }
        // Before the view is measured its width is 0, so the screen width given to setParam stands
        // in for the visible width.
        int visibleWidth = getWidth() > 0 ? getWidth() : mScreenWidth;
        // For example, content 1200 wide in a view 720 wide gives 480: at scrollX 0 only the right
        // shade shows, at 480 only the left, and in between both. Content no wider than the view
        // gives zero or less and hides both shades.
        int maxScroll = ll_content.getWidth() - visibleWidth;
        leftImage.setVisibility(maxScroll > 0 && scrollX > 0 ? View.VISIBLE : View.GONE);
        rightImage.setVisibility(maxScroll > 0 && scrollX < maxScroll ? View.VISIBLE : View.GONE);
    }
}
