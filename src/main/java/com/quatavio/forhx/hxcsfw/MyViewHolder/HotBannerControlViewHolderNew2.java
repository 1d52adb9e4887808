/*
 * Shows a banner and an update-count tip from data the caller hands in, with no request of its
 * own. The constructor stores the items and count, builds the views and handler, and posts message
 * 1 so showBanners runs from the handler. A background thread waits one second and posts message
 * 2, which fades the tip out over 500 ms and then hides it. Each banner page is a
 * BannerItemHolder2 that loads its image and, when it has a link, opens WebBasiceActivity on tap.
 */
package com.quatavio.forhx.hxcsfw.MyViewHolder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quatavio.forhx.hxcsfw.Activity.WebBasiceActivity;
import com.quatavio.forhx.hxcsfw.Model.Lbt;
import com.quatavio.forhx.hxcsfw.Model.WebDetailModel;
import com.quatavio.forhx.hxcsfw.MyApplication;
import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.config.ConfigMarker;
import com.quatavio.forhx.hxcsfw.config.HttpClient;
import com.quatavio.forhx.hxcsfw.tools.LoadingDialog;
import com.quatavio.forhx.hxcsfw.tools.RefreshHandler;
import com.quatavio.forhx.hxcsfw.tools.cache.StringCache;

import java.util.ArrayList;
import java.util.List;

public class HotBannerControlViewHolderNew2 extends RecyclerView.ViewHolder {
    SimpleDraweeView bannerImage;
    Context context;
    RefreshHandler handler;
    ConvenientBanner banner;
    private List<Lbt> items;
    LoadingDialog loadingDialog;
    /**
     * Static, so every instance shares it; here it is only passed on to RefreshHandler.
     */
    private static HttpClient apiClient;
    private static ConfigMarker urlConfig;
    private ArrayList<String> urls = new ArrayList<>();
    private WebDetailModel detail = new WebDetailModel();
    AlphaAnimation showAnimation;
    AlphaAnimation hideAnimation;
    private LinearLayout tipLayout;
    TextView updateCountView;
    /**
     * Number shown in the tip; for example, 12 becomes "12条".
     */
    int count;
    private StringCache cache = MyApplication.getNewsCache();

    public HotBannerControlViewHolderNew2(View itemView, Context context, HttpClient apiClient, ConfigMarker urlConfig,List<Lbt> items,int count) {
        super(itemView);
        this.context = context;
        HotBannerControlViewHolderNew2.apiClient = apiClient;
        HotBannerControlViewHolderNew2.urlConfig = urlConfig;
        this.items=items;
        this.count=count;
        initView(itemView);


            // The handler exists at this point because initView built it; the list is rendered
            // when message 1 is handled.
            handler.sendEmptyMessage(1);

    }

    private void initView(final View itemView) {
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setCancelable(false); // 设置是否可以通过点击Back键取消
        loadingDialog.setCanceledOnTouchOutside(false); // 设置在点击Dialog外是否取消Dialog进度条
        banner = (ConvenientBanner) itemView.findViewById(R.id.convenientBanner);
        updateCountView = (TextView) itemView.findViewById(R.id.tv_update_num);
        tipLayout = (LinearLayout) itemView.findViewById(R.id.ll_tip_outlet);
        // The handler must exist before the timer thread below posts message 2 to it.
        initHandler();
        // Both fades last 500 ms; this class starts only hideAnimation.
        showAnimation = new AlphaAnimation(0.0f, 1.0f);
        showAnimation.setDuration(500);
        hideAnimation = new AlphaAnimation(1.0f, 0.0f);
        hideAnimation.setDuration(500);
        // 一秒后隐藏更新提示
        new Thread() {
            @Override
            public void run() {
                try {
                    sleep(1000);
                    handler.sendEmptyMessage(2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * The count text is always updated; with an empty list the banner gets no pages and does not
     * start turning. A null list throws, and case 1 catches the exception and prints it.
     */
    public void showBanners(List<Lbt> bannerData) throws Exception {
        updateCountView.setText(count+"条");
        if(bannerData.size()>0) {
            banner.setPages(new CBViewHolderCreator() {
                                @Override
                                public Object createHolder() {
                                    return createItemHolder();
                                }

                                public BannerItemHolder2 createItemHolder() {
                                    return new BannerItemHolder2();
                                }
                            }, bannerData);
            // Pages turn every 3000 ms.
            banner.startTurning(3000);
        }

    }



    public void initHandler() {
        handler = new RefreshHandler(context, apiClient, urlConfig, loadingDialog) {

            @Override
            public void handleMessage(Message msg) {

                switch (msg.what) {
                    case 1:
                        try{
                            showBanners(items);
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        break;
                    case 2:
                        tipLayout.startAnimation(hideAnimation);
                        // The listener sets the tip to GONE when the fade ends; an AlphaAnimation
                        // does not keep its end state by default, so the tip would otherwise show
                        // at full opacity again afterwards.
                        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                tipLayout.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        break;

                    default:
                        break;
                }
                // Every message, including 1 and 2, also reaches RefreshHandler's base handling.
                super.handleMessage(msg);
            }
        };
    }

    public class BannerItemHolder2 implements Holder<Lbt> {
        /**
         * Each page holder keeps its own image view, so UpdateUI configures the view that the same
         * holder's createView made.
         */
        private SimpleDraweeView bannerImage;


        @Override
        public View createView(Context context) {

            bannerImage = new SimpleDraweeView(context);
            bannerImage.setScaleType(ImageView.ScaleType.FIT_XY);
            return bannerImage;
        }

        @Override
        public void UpdateUI(final Context context, int position, final Lbt lbt) {
            Uri uri = Uri.parse(lbt.getImgsrc());
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                    .setFailureImage(R.mipmap.default_no_pic_vedio)
                    .setPlaceholderImage(R.mipmap.wait70px)
                    .build();

            bannerImage.setHierarchy(hierarchy);
            bannerImage.setImageURI(uri);
            bannerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A page with a null or empty link does nothing on tap; otherwise detail is
                    // filled from the page with an empty title before the activity starts with the
                    // link and the key "tital".
                    if(lbt.getLink()!=null&&!"".equals(lbt.getLink())){
                        detail.setId(lbt.getId());
                        detail.setType(lbt.getType());
                        detail.setImg(lbt.getImgsrc());
                        detail.setLink(lbt.getLink());
                        detail.setTitle("");
                        Intent it=new Intent();
                        it.setClass(context, WebBasiceActivity.class);
                        it.putExtra("url",lbt.getLink());
                        it.putExtra("tital","热点推荐");
                        context.startActivity(it);
                    }

                }
            });
        }
    }

}
