/*
 * Frame layout that pages through images in a ViewPager and can show a title for the current
 * image. setImageUrl takes a list of maps read for the keys imgurl and title, builds a fresh pager
 * adapter over it, jumps to the start position and shows that page's title. A page-change listener
 * added in the constructor keeps the title in step while the user swipes, and getCurrentLink
 * reports the title and image address of the page now showing.
 */
package com.quatavio.forhx.hxcsfw.CustomerView;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quatavio.forhx.hxcsfw.Model.TujieImagesModel;
import com.quatavio.forhx.hxcsfw.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * 图解问吧图片轮播：左右滑动切换图片，每项取 map 的 "imgurl" 和 "title"
 */
public class LoopPicture extends FrameLayout {

    private Context context;
    private ViewPager viewPager;
    private TextView titleTV;
    private boolean hasTitle;
    /**
     * Starts empty so that getCurrentLink and showTitle work before setImageUrl is called;
     * setImageUrl replaces it with the caller's list.
     */
    private ArrayList<Map<String, String>> items = new ArrayList<>();

    public LoopPicture(Context context) {
        this(context, null);
    }

    public LoopPicture(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.loop_picture, this, true);
        viewPager = (ViewPager) view.findViewById(R.id.vp);
        titleTV = (TextView) view.findViewById(R.id.tv_title);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle(position);
            }
        });
    }

    /**
     * @param list     图片地址和标题
     * @param hasTitle 是否显示标题
     * @param position 开始显示的位置
     * @param pageNum  图片所在列表的页码
     */
    public void setImageUrl(ArrayList<Map<String, String>> list, boolean hasTitle, int position, int pageNum) {
        this.items = list;
        this.hasTitle = hasTitle;
        // hasTitle also gates showTitle, so when it is false the title text is neither shown nor
        // updated.
        titleTV.setVisibility(hasTitle ? View.VISIBLE : View.GONE);
        // A new adapter on each call makes the pager build every page from the new list instead of
        // keeping pages from the old one.
        viewPager.setAdapter(new LoopPagerAdapter());
        // false skips the scroll animation; ViewPager clamps a position past the end to the last
        // page.
        viewPager.setCurrentItem(position, false);
        // Uses the pager's actual current item rather than the requested position, so the title
        // matches the page after any clamping.
        showTitle(viewPager.getCurrentItem());
    }

    /**
     * 当前显示的图片的标题和地址
     */
    public TujieImagesModel getCurrentLink() {
        TujieImagesModel model = new TujieImagesModel();
        // With an empty list, the model is returned with no title or link set instead of failing
        // on get.
        if (items.size() > 0) {
            Map<String, String> item = items.get(viewPager.getCurrentItem());
            model.setTitle(item.get("title"));
            model.setLink(item.get("imgurl"));
        }
        return model;
    }

    private void showTitle(int position) {
        // The bound check keeps get from throwing when a position lies beyond the end of items.
        if (hasTitle && position < items.size()) {
            titleTV.setText(items.get(position).get("title"));
        }
    }

    class LoopPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Each page's key object is the image view itself, as returned by instantiateItem.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            SimpleDraweeView image = new SimpleDraweeView(context);
            // FIT_CENTER scales the whole picture into the page while keeping its aspect ratio, so
            // nothing is cropped.
            image.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            image.setImageURI(items.get(position).get("imgurl"));
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Counterpart of addView in instantiateItem; without it, pages that scroll away would
            // pile up in the container.
            container.removeView((View) object);
        }
    }
}
