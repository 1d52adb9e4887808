/*
 * Shows a swipeable guide of full-width images in a ViewPager, with one dot per image, an optional
 * title per page, and a start button that appears on the last page. The images come either from
 * drawable ids or from URLs loaded through Universal Image Loader. The constructors only set up
 * the image loader and empty lists, so setImageRes or setImageUrl must be called before anything
 * is visible. Those calls inflate the layout, fill the image and dot lists, then attach the
 * adapter and the page listener. The page listener, the auto-play task and the start button share
 * currentItem, isAutoPlay and the two lists.
 */
package com.quatavio.forhx.hxcsfw.CustomerView;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.quatavio.forhx.hxcsfw.Activity.GuideActivity;
import com.quatavio.forhx.hxcsfw.FristActivity;
import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.tools.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮询播放广告图片
 */
public class LoopPictureGuide extends FrameLayout implements View.OnClickListener {

    /**
     * 图片轮播条目
     */
    private List<ImageView> images;
    /**
     * Dot indicators, one per image, where the list index equals the page position that
     * onPageSelected compares against.
     */
    private List<ImageView> imagesDots;

    /**
     * 圆点容器
     */
    private LinearLayout dotLayout;

    /**
     * 当前轮播页
     */
    private int currentItem;

    /**
     * 滚动图片视图
     */
    private ViewPager viewPager;

    /**
     * 切换任务延迟时间
     */
    private int delayTime;

    /**
     * 上下文
     */
    private Context context;

    /**
     * 任务
     */
    public Handler handler = new Handler();

    /**
     * 自动轮播任务
     */
    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            // While the task runs it keeps itself alive by re-posting in every branch, so it never
            // stops on its own once posted.
            if (isAutoPlay) {
                // Advances the page counter with wraparound. With imageLength 3 the values go 0→1,
                // 1→2, 2→3, 3→4, then 4 % 4 + 1 = 1 again.
                currentItem = currentItem % (imageLength + 1) + 1;
                if (currentItem == 1) {
                    // On wrapping back to 1 it jumps without animation and re-posts at once, so
                    // the next step follows immediately.
                    viewPager.setCurrentItem(currentItem, false);
                    handler.post(task);
                } else {
                    viewPager.setCurrentItem(currentItem);
                    handler.postDelayed(task, 3000L);
                }
            } else {
                // While a user drag has paused auto-play, it checks again every 5 seconds instead
                // of dropping the task.
                handler.postDelayed(task, 5000L);
            }
        }
    };

    /**
     * 是否自动播放
     */
    private boolean isAutoPlay;

    /**
     * 加载图片显示
     */
    private ImageLoader mImageLoader;

    /**
     * 显示图片配置
     */
    private DisplayImageOptions options;

    /**
     * 图片长度
     */
    private int imageLength;

    //标题
    private String[] imageTitle;//标题
    /**
     * Receives imageTitle[position] on each page selection, but only when hasTitle is true.
     */
    private TextView titleTV;
    /**
     * When true, imageTitle must be set through setImageTitle with at least as many entries as
     * there are images, or onPageSelected fails on the array access.
     */
    private boolean hasTitle;
    /**
     * Shown only while the pager is scrolled at the last page, and hidden on every other scroll.
     */
    private Button start;
    /**
     * The hosting activity, used by onClick to write the preference, start the next screen and
     * finish itself.
     */
    private GuideActivity ga;

    /**
     * 使用ImageLoader时
     *
     * @param context 上下文对象
     */
    public LoopPictureGuide(Context context) {
        this(context, null);
    }

    /**
     * 使用ImageLoader时
     */
    public LoopPictureGuide(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * @param context  上下文内容
     * @param attrs    属性集
     * @param defStyle 风格
     */
    public LoopPictureGuide(Context context, AttributeSet attrs, int defStyle) {
        // Only the loader and empty lists are prepared here, and no layout is inflated until an
        // image setter runs.
        super(context, attrs, defStyle);
        this.context = context;
        initImageLoader(context);
        initData();
    }

    /**
     * 初始化ImageLoader
     *
     * @param context 上下文对象
     */
    private void initImageLoader(Context context) {
        //设置图片配置参数
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPriority(3).denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator()).tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO)
                .writeDebugLogs().build();
        //初始化
        ImageLoader.getInstance().init(config);
        // All views share the process-wide singleton that init was just called on.
        mImageLoader = ImageLoader.getInstance();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        images = new ArrayList<>();
        imagesDots = new ArrayList<>();

        delayTime = 2000;
    }

    /**
     * 设置图片
     * @param imageIds 图片ID
     * @param hasTitle 是否显示标题
     */
    public void setImageRes(int[] imageIds, boolean hasTitle, GuideActivity ga) {
        // initView must come first because it looks up dotLayout, which the image loading fills.
        // startLoopPicture must come last because the adapter count reads images.size().
        this.ga = ga;
        this.hasTitle = hasTitle;
        initView();
        initImgFromRes(imageIds);
        startLoopPicture();
    }
    /**
     * Same sequence as setImageRes, except the images are fetched asynchronously from the given
     * URLs or paths.
     */
    public void setImageUrl(String[] imageIds, boolean hasTitle, GuideActivity ga) {
        this.ga = ga;
        this.hasTitle = hasTitle;
        initView();
        initImgFromUrl(imageIds);
        startLoopPicture();
    }
    /**
     * 设置图片标题
     *
     * @param title 标题
     */
    public void setImageTitle(String[] title) {
        // Call this before pages change when hasTitle is true, because onPageSelected reads the
        // array directly.
        this.imageTitle = title;
    }

    /**
     * 初始化View
     */
    private void initView() {
        // Clearing both lists lets a repeated setter call start its indexes from 0 again.
        images.clear();
        imagesDots.clear();
        // Because attachToRoot is true, the layout is added to this frame and the returned view is
        // this frame, so findViewById searches it.
        View view = LayoutInflater.from(context).inflate(R.layout.loop_pictures_guide, this, true);
        start = (Button)view.findViewById(R.id.start);
        start.setOnClickListener(this);

        viewPager = (ViewPager) view.findViewById(R.id.vp);
        dotLayout = (LinearLayout) view.findViewById(R.id.ll_dot);
        titleTV = (TextView) view.findViewById(R.id.tv_title);
        dotLayout.removeAllViews();
    }
    /**
     * 初始化图片资源
     *
     * @param imageIds 图片地址
     */
    private void initImgFromUrl(String[] imageIds) {
        // The array must be non-empty, since the dot lookup after the loop indexes element 0.
        imageLength = imageIds.length;

        for (int i = 0; i < imageIds.length; i++) {
            ImageView imageDot = new ImageView(context);

            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            //设置间隔
            params2.leftMargin = 5;
            params2.rightMargin = 5;
            imageDot.setImageResource(R.mipmap.dot_blur);

            dotLayout.addView(imageDot, params2);
            imagesDots.add(imageDot);
        }
        // Page 0 is shown first, so its dot starts focused while every other dot stays blurred.
        imagesDots.get(0).setImageResource(R.mipmap.dot_focus);

        for (int i = 0; i < imageIds.length; i++) {
            ImageView image = new ImageView(context);
            //设置缩放类型填满ImageView
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            //设置默认背景
            image.setBackgroundResource(R.mipmap.loading_tj);
            //绑定内容to ImageView
            mImageLoader.displayImage(imageIds[i], image);
            // displayImage fills the view asynchronously, so the loading_tj background shows until
            // the bitmap arrives.
            images.add(image);
        }
    }


    /**
     * 初始化图片资源
     *
     * @param imageIds 图片资源ID
     */
    private void initImgFromRes(int[] imageIds) {
        imageLength = imageIds.length;

        for (int i = 0; i < imageIds.length; i++) {
            ImageView imageDot = new ImageView(context);

            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            //设置间隔
            params2.leftMargin = 5;
            params2.rightMargin = 5;
            imageDot.setImageResource(R.mipmap.dot_blur);

            dotLayout.addView(imageDot, params2);
            imagesDots.add(imageDot);
        }

        // An empty imageIds throws IndexOutOfBoundsException here.
        imagesDots.get(0).setImageResource(R.mipmap.dot_focus);

        for (int i = 0; i < imageIds.length; i++) {
            ImageView image = new ImageView(context);
            //设置缩放类型填满ImageView
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            //设置默认背景
            image.setBackgroundResource(R.mipmap.loading);
            //绑定内容to ImageView
            image.setImageResource(imageIds[i]);
            // The resource image is set synchronously, and the loading background only shows
            // behind transparent areas.
            images.add(image);
        }
    }

    /**
     * 开始轮询图片播放
     */
    private void startLoopPicture() {
        // A new adapter reads the current images list, and the pager starts at page 0 with
        // currentItem reset to match.
        viewPager.setAdapter(new GuidePagerAdapter());
        viewPager.setFocusable(true);
        //设置从第几个开始显示
        viewPager.setCurrentItem(0);
        currentItem = 0;

        viewPager.addOnPageChangeListener(new GuidePageListener());

        // Auto-play is enabled here, but only the drag listener clears it again.
        isAutoPlay = true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start:
                // Stores false under the key "boolean" through SharedPrefs, then opens
                // FristActivity and finishes the guide activity so it is not left on the back
                // stack.
                SharedPrefs.put(ga,"boolean",false);

                Intent start = new Intent(ga, FristActivity.class);
                ga.startActivity(start);
                ga.finish();
                break;
        }
    }

    /**
     * 填充ViewPager页面的适配器
     */
    class GuidePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // The view itself is the page key returned by instantiateItem, so identity comparison
            // is enough.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            //Warning：不要在这里调用removeView
            View view = images.get(position);
            // A View can have only one parent, so destroyItem must have removed this view before
            // it is added again.
            container.addView(view);

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaching the page lets the same ImageView be re-added when the user swipes back to
            // it.
            container.removeView((View) object);
        }
    }

    /**
     * 页面切换监听
     */
    class GuidePageListener implements ViewPager.OnPageChangeListener {
        /**
         * 开始滚动位置
         * @param position 位置
         * @param positionOffset 偏移值
         * @param positionOffsetPixels 像素偏移
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position is the leftmost visible page, so with 3 images the button shows only when
            // position is 2.
            if (position == images.size()-1){
                start.setVisibility(View.VISIBLE);
            } else
            {
                start.setVisibility(View.INVISIBLE);

            }

        }

        /**
         * 滚动到新位置
         * @param position 位置
         */
        @Override
        public void onPageSelected(int position) {
            for (int i = 0; i < imagesDots.size(); i++) {

                // The dot and title are updated together for the selected index, and all other
                // dots are reset to blurred.
                if (i == position) {
                    imagesDots.get(i).setImageResource(R.mipmap.dot_focus);
                    if(hasTitle){
                        titleTV.setText(imageTitle[i]);
                    }
                } else {
                    imagesDots.get(i).setImageResource(R.mipmap.dot_blur);
                }
            }
        }


        /**
         * 滚动状态改变
         * @param state 状态
         */
        @Override
        public void onPageScrollStateChanged(int state) {
            // The values match ViewPager's constants: 1 is dragging, 2 is settling and 0 is idle.
            // A drag pauses auto-play, settling resumes it, and idle changes nothing.
            switch (state) {
                case 1://手势滑动中
                    isAutoPlay = false;
                    break;
                case 2://界面切换中
                    isAutoPlay = true;
                    break;
                case 0://滑动结束
                    break;
            }
        }
    }

}
