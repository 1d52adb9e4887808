/*
 * Builds a two-page pager of home-screen function tiles, with a dot indicator, and routes each
 * tile click to its screen. The constructor inflates both tile pages and wires their clicks,
 * inflates the pager container, creates one dot per page, then attaches the adapter and listener,
 * in that order. Clicks for the photo and wsjf tiles first check that a stored "nsrsbh" value is
 * non-empty, and otherwise send the user to login with the result returned to the fragment. The
 * photo tile also requires camera and storage permissions. The scan tile starts a QR scan whose
 * result is delivered to the fragment.
 */
package com.quatavio.forhx.hxcsfw.CustomerView;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.zxing.integration.android.IntentIntegrator;
import com.quatavio.forhx.hxcsfw.Activity.CaptureActivity;
import com.quatavio.forhx.hxcsfw.Activity.LoginActivity;
import com.quatavio.forhx.hxcsfw.Activity.PermissionsActivity;
import com.quatavio.forhx.hxcsfw.Activity.PhonephotosActivity;
import com.quatavio.forhx.hxcsfw.Activity.TujieWenBaListActivity;
import com.quatavio.forhx.hxcsfw.Activity.WebBasiceActivity;
import com.quatavio.forhx.hxcsfw.Activity.WenbaFenleiActivity;
import com.quatavio.forhx.hxcsfw.Activity.WsjfListActivity;
import com.quatavio.forhx.hxcsfw.Fragments.HotFragmentNew;
import com.quatavio.forhx.hxcsfw.FristActivity;
import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.config.AppConfig;
import com.quatavio.forhx.hxcsfw.tools.PermissionsChecker;
import com.quatavio.forhx.hxcsfw.tools.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页功能入口分页视图
 */
public class LoopPictureHot extends FrameLayout implements View.OnClickListener {

    /**
     * Used by initData to inflate the two tile pages, which is why it is assigned before initData
     * runs.
     */
    LayoutInflater inflater;
    /**
     * 分页视图
     */
    ArrayList<View> view_list;
    /**
     * One dot per page, where the index matches the page position in view_list.
     */
    private List<ImageView> imagesDots;

    /**
     * 圆点容器
     */
    private LinearLayout dotLayout;


    /**
     * 滚动视图
     */
    private ViewPager viewPager;



    /**
     * 上下文
     */
    private Context context;

    /**
     * 任务
     */
    public Handler handler = new Handler();


    /**
     * 页数
     */
    private int imageLength;

    /**
     * Supplies the display for the metrics lookup, starts activities, and receives the permission
     * page result.
     */
    private Activity ac;

    /**
     * Receives login and scan results, since those intents are started through the fragment.
     */
    private HotFragmentNew hf;


    /**
     * @param context  上下文内容
     * @param attrs    属性集
     * @param defStyle 风格
     */
    public LoopPictureHot(Context context, AttributeSet attrs, int defStyle,Activity ac,HotFragmentNew hf) {
        // The order matters: initData fills view_list, initView finds dotLayout, initImgDot needs
        // both, and startLoopPicture needs the dots before the listener updates them.
        super(context, attrs, defStyle);
        this.context = context;
        this.ac = ac;
        this.hf = hf;
        inflater  = LayoutInflater.from(context);
        // Created before any click can reach the photo tile, which is the only place it is
        // consulted.
        this.mPermissionsChecker = new PermissionsChecker(context);
        initData();
        initView();
        initImgDot();
        startLoopPicture();
    }
    /**
     * @param context 上下文对象
     */
    public LoopPictureHot(Context context,Activity ac,HotFragmentNew hf) {
        // Delegates with no attributes.
        this(context, null,ac,hf);
    }

    public LoopPictureHot(Context context, AttributeSet attrs,Activity ac,HotFragmentNew hf) {
        // Delegates with default style 0.
        this(context, attrs, 0,ac,hf);
    }



    /**
     * 初始化数据
     */
    private void initData() {
        view_list = new ArrayList<>();
        imagesDots = new ArrayList<>();
        // Inflated without a parent so the adapter can attach the page later, and the XML root's
        // layout_ attributes are therefore not applied.
        View view = inflater.inflate(R.layout.invoicefunction_basics_new2, null);
        invoicefunction_sjp = (LinearLayout) view.findViewById(R.id.invoicefunction_sjp) ;
        invoicefunction_zxkf = (LinearLayout) view.findViewById(R.id.invoicefunction_zxkf) ;
        invoicefunction_tjwb = (LinearLayout) view.findViewById(R.id.invoicefunction_tjwb) ;
        invoicefunction_wtfl= (LinearLayout) view.findViewById(R.id.invoicefunction_wtfl) ;

        invoicefunction_sjp .setOnClickListener(this);
        invoicefunction_zxkf.setOnClickListener(this);
        invoicefunction_tjwb.setOnClickListener(this);
        invoicefunction_wtfl.setOnClickListener(this);

        View view1 = inflater.inflate(R.layout.invoicefunction_basics_new3, null);
        invoicefunction_wsjf = (LinearLayout) view1.findViewById(R.id.invoicefunction_wsjf) ;
        invoicefunction_smcy = (LinearLayout) view1.findViewById(R.id.invoicefunction_smcy) ;
        ll_more_service = (LinearLayout) view1.findViewById(R.id.ll_more_service);
        invoicefunction_wsjf .setOnClickListener(this);
        invoicefunction_smcy.setOnClickListener(this);
        ll_more_service.setOnClickListener(this);

        // Page 0 holds the photo, support, illustrated and category tiles. Page 1 holds wsjf, scan
        // and more-service.
        view_list.add(view);
        view_list.add(view1);
    }

    /**
     * 初始化View
     */
    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.loop_pictures_hot, this, true);
        viewPager = (ViewPager) view.findViewById(R.id.vp);
        dotLayout = (LinearLayout) view.findViewById(R.id.ll_dot);
        dotLayout.removeAllViews();
    }


    /**
     * 初始化圆点指示
     */
    private void initImgDot() {
        // Always 2 here, since initData adds exactly two pages.
        imageLength = view_list.size();

        for (int i = 0; i < imageLength; i++) {
            ImageView imageDot = new ImageView(context);

            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            //设置间隔
            params2.leftMargin = 5;
            params2.rightMargin = 5;
            imageDot.setImageResource(R.mipmap.dot_blur_hot);

            dotLayout.addView(imageDot, params2);
            imagesDots.add(imageDot);
        }
        // Matches the pager's starting page 0.
        imagesDots.get(0).setImageResource(R.mipmap.dot_focus_hot);

    }

    /**
     * 初始化分页
     */
    private void startLoopPicture() {
        viewPager.setAdapter(new HotPagerAdapter());
        viewPager.setFocusable(true);
        //设置从第几个开始显示
        viewPager.setCurrentItem(0);

        viewPager.addOnPageChangeListener(new HotPageListener());

    }

    LinearLayout invoicefunction_sjp,invoicefunction_zxkf,invoicefunction_tjwb;
    LinearLayout invoicefunction_wsjf,invoicefunction_smcy,invoicefunction_wtfl;
    LinearLayout ll_more_service;


    /**
     * Passed to the permission page, and its result comes back to the activity rather than the
     * fragment.
     */
    private static final int REQUEST_CODE = 0; // 请求码

    // 所需的全部权限
    static final String[] PERMISSIONS = new String[] {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE };
    private PermissionsChecker mPermissionsChecker; // 权限检测器
    /**
     * 启动权限检测页面
     */
    private void startPermissionsActivity() {
        // Uses ac so the permissions screen returns its result to the activity with REQUEST_CODE
        // 0.
        PermissionsActivity.startActivityForResult(ac, REQUEST_CODE, PERMISSIONS);
    }
    @Override
    public void onClick(View v) {
        // One intent is shared by the branches that only need a target class and extras.
        Intent it = new Intent();
        switch (v.getId()){
            case R.id.invoicefunction_smcy:
                // A support-fragment integrator makes the scan result arrive in hf's
                // onActivityResult.
                IntentIntegrator integrator = IntentIntegrator.forSupportFragment(hf);
                DisplayMetrics dm = new DisplayMetrics();
                Display display = ac.getWindowManager().getDefaultDisplay();
                display.getMetrics(dm);
                final int screenHeight= dm.heightPixels/2;

                integrator.setPrompt("请对准二维码进行扫描");
                // Limits decoding to QR formats and uses the app's own capture screen with camera
                // id 0.
                integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE_TYPES);
                integrator.setCaptureActivity(CaptureActivity.class);
                integrator.setCameraId(0);
                integrator.initiateScan();
                break;
            case R.id.invoicefunction_sjp:
                // An empty stored "nsrsbh" counts as not logged in. errorCode is set to 1 here
                // (the wsjf tile uses 2) before login is started for request code 1 on the
                // fragment.
                if  ("".equals(SharedPrefs.get(context, "nsrsbh", ""))) {
                    AppConfig.errorCode=1;
                    Toast.makeText(context,"登录后使用该功能。",Toast.LENGTH_SHORT).show();

                    it.setClass(context, LoginActivity.class);
                    hf.startActivityForResult(it,1);
                }else{
                    // A logged-in user missing camera or storage permission is sent to the
                    // permission page first, and the photo screen opens only when both are
                    // granted.
                    if (mPermissionsChecker.lacksAnyPermission(PERMISSIONS)) {
                        startPermissionsActivity();
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(context, PhonephotosActivity.class);
                        ac.startActivity(intent);
                    }
                }
                break;
            case R.id.invoicefunction_zxkf:
                // The extras are read by the web screen under the keys "tital" and "url".
                it.setClass(context, WebBasiceActivity.class);
                it.putExtra("tital", "在线客服");
                it.putExtra("url", "http://www.sobot.com/chat/pc/index.html?sysNum=YOUR_SOBOT_SYS_NUM");
                context.startActivity(it);
                break;
            case R.id.ll_more_service:
                // A static call on FristActivity, so it does not go through this view's context.
                FristActivity.jumpToFuwu();
                break;
            case R.id.invoicefunction_wtfl:
                it.setClass(context, WenbaFenleiActivity.class);
                // The category screen receives its tab as the string "0", not an int.
                it.putExtra("tab","0");
                context.startActivity(it);
                break;
            case R.id.invoicefunction_wsjf:
                // This is the inverse of the photo tile's check: a non-empty "nsrsbh" opens the
                // list directly, with no permission step.
                if (!"".equals(SharedPrefs.get(context,"nsrsbh",""))){
                    it.setClass(context,WsjfListActivity.class);
                    ac.startActivity(it);
                }else
                {
                    AppConfig.errorCode=2;
                    Toast.makeText(context,"登录后使用该功能。",Toast.LENGTH_SHORT).show();
                    it.setClass(context,LoginActivity.class);
                    hf.startActivityForResult(it,1);
                }
                break;
            case R.id.invoicefunction_tjwb:
                // Opens without any login check.
                it.setClass(context,TujieWenBaListActivity.class);
                context.startActivity(it);
                break;
        }
    }


    /**
     * 页面切换监听
     */
    class HotPageListener implements ViewPager.OnPageChangeListener {
        /**
         * 开始滚动位置
         * @param position 位置
         * @param positionOffset 偏移值
         * @param positionOffsetPixels 像素偏移
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * 滚动到新位置
         * @param position 位置
         */
        @Override
        public void onPageSelected(int position) {
            // Focuses the dot whose index equals the newly selected page and blurs the other.
            for (int i = 0; i < imagesDots.size(); i++) {

                if (i == position) {
                    imagesDots.get(i).setImageResource(R.mipmap.dot_focus_hot);

                } else {
                    imagesDots.get(i).setImageResource(R.mipmap.dot_blur_hot);
                }
            }
        }


        /**
         * 滚动状态改变
         * @param state 状态
         */
        @Override
        public void onPageScrollStateChanged(int state) {
            // No scroll state changes behavior here, because this pager has no auto-play.
            switch (state) {
                case 1://手势滑动中
                    break;
                case 2://界面切换中
                    break;
                case 0://滑动结束
                    break;
            }
        }
    }
    /**
     * 填充ViewPager页面的适配器
     */
    class HotPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Two pages, as built in initData.
            return view_list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Each page view doubles as its own key.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            //Warning：不要在这里调用removeView
            View view = view_list.get(position);
            // Each page view can have only one parent, which works because destroyItem detaches it
            // before the pager asks for it again.
            container.addView(view);

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the page lets it be re-added when the user swipes back.
            container.removeView((View) object);
        }
    }

}
