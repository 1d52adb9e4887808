/*
 * Shows a swipeable carousel of illustrated question items passed in the intent as "list",
 * starting at "current_postion", and lets the user share the item on screen. Each item contributes
 * the first image URL found in its HTML content, together with its title. Tapping the title-bar
 * right button reads the current item from the carousel, fills wdm and shareTools, dims the window
 * and opens the share popup. The popup buttons then close it and share through shareTools, so they
 * depend on that right-button tap having run first. Offline, the carousel is never looked up and
 * the right button does nothing.
 */
package com.quatavio.forhx.hxcsfw.Activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quatavio.forhx.hxcsfw.CustomerView.LoopPicture;
import com.quatavio.forhx.hxcsfw.Model.TujieImagesModel;
import com.quatavio.forhx.hxcsfw.Model.TujieWenBaModel;
import com.quatavio.forhx.hxcsfw.Model.WebDetailModel;
import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.tools.HtmlUtils;
import com.quatavio.forhx.hxcsfw.tools.NetworkUtils;
import com.quatavio.forhx.hxcsfw.tools.ShareTools_new;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import qiu.niorgai.StatusBarCompat;

/**
 * Description :图解问吧图片详情页面
 */

public class ImageDetailActivity extends Activity implements View.OnClickListener {

    RelativeLayout rl_title;
    LinearLayout title_left;
    ImageView iv_left;
    TextView title_center_tv;
    ImageView title_center_iv;
    LinearLayout title_right;
    ImageView iv_right;
    TextView tv_right;

    ImageView iv_no_network;
    private LoopPicture loopPicture;

    WebDetailModel wdm;
    TujieImagesModel tjiModel;
    private int pageNum;
    ArrayList<TujieWenBaModel> list = new ArrayList<>();
    /**
     * The carousel position to open at, read from the intent with 0 as the default.
     */
    private int current_postion;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_detail_activity);
        StatusBarCompat.setStatusBarColor(this, 0xFF4272FA);

        try {
            // Any exception during setup, such as a missing view, is caught below and shown as a
            // "加载失败" toast.
            list = (ArrayList<TujieWenBaModel>) getIntent().getSerializableExtra("list");
            tjiModel = new TujieImagesModel();
            current_postion = getIntent().getIntExtra("current_postion", 0);
            pageNum = getIntent().getIntExtra("pageNum", 0);
            initActionBar();
            initView();
            // The share popup is built before the network check, so it exists whether or not the
            // carousel is set up.
            initPopUpWindow();

            if (NetworkUtils.getNetworkType(ImageDetailActivity.this) != -1) {
                initLoopView();//初始化loopview
                setdate();
                Toast.makeText(ImageDetailActivity.this, "左右滑动查看更多内容", Toast.LENGTH_SHORT).show();
            } else {
                iv_no_network.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(ImageDetailActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
        }
    }

    public void initActionBar() {
        //title
        title_left = (LinearLayout) findViewById(R.id.title_left);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        title_center_tv = (TextView) findViewById(R.id.title_center_tv);
        title_center_iv = (ImageView) findViewById(R.id.title_center_iv);
        title_right = (LinearLayout) findViewById(R.id.title_right);
        iv_right = (ImageView) findViewById(R.id.iv_right);

        //设置标题栏
        title_center_tv.setVisibility(View.VISIBLE);
        title_center_tv.setText("图解问吧");

        //响应事件
        title_left.setOnClickListener(this);
        title_right.setOnClickListener(this);
    }


    public void initView() {
        iv_no_network = (ImageView) findViewById(R.id.iv_no_network);
    }


    public void initLoopView() {
        loopPicture = (LoopPicture) findViewById(R.id.loopPicture);
    }


    public void setdate() throws Exception {
        ArrayList<String> list_urls = new ArrayList<>();
        ArrayList<Map<String, String>> list_title_link = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // Each item shows the first image found in its HTML content. An item with no image
            // gets an empty URL, so the other items and their positions stay as they are.
            list_urls = HtmlUtils.extractImageUrls(list.get(i).getContent());
            Map<String, String> map_add = new HashMap<>();
            map_add.put("imgurl", list_urls.isEmpty() ? "" : list_urls.get(0));
            map_add.put("title", list.get(i).getTitle());
            list_title_link.add(map_add);
        }
        // The carousel gets one title/image entry per item, in list order, so the starting
        // position passed in still points at the same item.
        loopPicture.setImageUrl(list_title_link, false, current_postion, pageNum);
    }

    private ShareTools_new shareTools;
    private LinearLayout ll_weixin; //微信按钮点击事件
    private LinearLayout ll_friendster;//朋友圈按钮点击事件
    private LinearLayout ll_qqfriend;//QQ好友的点击事件
    private LinearLayout ll_qqspace;//qq空间的点击事件
    private LinearLayout ll_cancel;//取消按钮的点击事件
    private PopupWindow mPopupWindow;//分享的窗口对象

    @Override
    public void onClick(View view) {

        // The share text is read on every click, including the back and cancel buttons, where it
        // is not used.
        String shareMsg = getString(R.string.shareMsg);
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;


            case R.id.title_right:
                // 无网络时轮播图未初始化
                if (loopPicture == null) {
                    break;
                }

                // The share data comes from whichever item the carousel shows at the moment of the
                // tap, and the item link also fills the image field.
                tjiModel = loopPicture.getCurrentLink();
                wdm = new WebDetailModel();
                wdm.setTitle(tjiModel.getTitle());
                wdm.setLink(tjiModel.getLink());
                wdm.setImg(tjiModel.getLink());
                shareTools = new ShareTools_new(this, wdm);

                mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                // Dims the activity to half opacity while the popup is open. Each popup button and
                // the dismiss listener set it back to 1.
                backgroundAlpha(0.5f);
                break;

            case R.id.ll_weixin://微信按钮的点击事件
                mPopupWindow.dismiss();
                backgroundAlpha(1f);
                shareTools.shareWebLinkToWechat(shareMsg, wdm);
                break;

            case R.id.ll_friendster://朋友圈的点击事件
                mPopupWindow.dismiss();
                backgroundAlpha(1f);
                shareTools.shareWebLinkToMoments(shareMsg, wdm);
                break;

            case R.id.ll_qqfriend://QQ好友的点击事件
                mPopupWindow.dismiss();
                backgroundAlpha(1f);
                shareTools.shareWebLinkToQq(shareMsg, wdm);
                break;

            case R.id.ll_qqspace://QQ空间的点击事件
                mPopupWindow.dismiss();
                backgroundAlpha(1f);
                shareTools.shareWebLinkToQzone(shareMsg, wdm);
                break;

            case R.id.ll_cancel://取消按钮的点击事件
                mPopupWindow.dismiss();
                backgroundAlpha(1f);
                break;
        }
    }

    public void initPopUpWindow() throws Exception {
// 显示popupWindow的代码  通过getLayoutInflater()得到系统布局填充实例，然后通过inflate()把layout_share.xml添加到view里面
        View contentView = getLayoutInflater().inflate(
                R.layout.layout_share, null);

        // The last argument makes the popup focusable, so it takes key events such as back while
        // shown.
        mPopupWindow = new PopupWindow(contentView,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);

        /**如果点击popupWindow以外区域，使popupWindow消失，那么我们要将下面的代码加上*/
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));

        /**如果点击popupWindow以外区域，使popupWindow消失，那么我们要将下面的代码加上*/
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));

        /**设置popupWindow消失的监听，消失后恢复背景透明度 */
        mPopupWindow.setOnDismissListener(new PopupDismissListener());

        // These buttons live inside the popup's inflated layout, so they are found through
        // contentView and share this activity's onClick.
        ll_weixin = (LinearLayout) contentView.findViewById(R.id.ll_weixin);
        ll_friendster = (LinearLayout) contentView.findViewById(R.id.ll_friendster);
        ll_qqfriend = (LinearLayout) contentView.findViewById(R.id.ll_qqfriend);
        ll_qqspace = (LinearLayout) contentView.findViewById(R.id.ll_qqspace);
        ll_cancel = (LinearLayout) contentView.findViewById(R.id.ll_cancel);

        ll_weixin.setOnClickListener(this);
        ll_friendster.setOnClickListener(this);
        ll_qqfriend.setOnClickListener(this);
        ll_qqspace.setOnClickListener(this);
        ll_cancel.setOnClickListener(this);
    }

    /**
     * Restores full window opacity whenever the popup closes, including outside taps and the back
     * key, which do not pass through onClick.
     */
    class PopupDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    /**
     * Changes the alpha of this activity's whole window: 0.5 dims it and 1 restores it.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        this.getWindow().setAttributes(lp);
    }
}
