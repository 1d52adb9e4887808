/*
 * Feeds a list of banner models into a ConvenientBanner carousel that pages by itself, and shows
 * each page as a Fresco image that opens the model's link in WebBasiceActivity when tapped.
 * showBanners hands the list and a holder factory to the banner. The library then calls createView
 * to build a page view and UpdateUI to fill it, which goes through bindItem. createView stores
 * each new view in the shared currentImage field, and bindItem loads the image and sets the click
 * listener on whatever view that field holds at the time.
 */
package com.quatavio.forhx.hxcsfw.MyViewHolder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quatavio.forhx.hxcsfw.Activity.WebBasiceActivity;
import com.quatavio.forhx.hxcsfw.Model.BannerModel;
import com.quatavio.forhx.hxcsfw.R;

import java.util.ArrayList;
import java.util.List;

public class BannerController {

    ConvenientBanner banner;
    Context context;

    public BannerController(Context context,ConvenientBanner v) {
        this.context = context;
        banner = v;
        init();
    }

    private ArrayList<String> imageUrls= new ArrayList<>();
    List<BannerModel> banners;
    SimpleDraweeView currentImage;

    private void init(){
    }

    public void showBanners(List<BannerModel> banners){

        this.banners = banners;

        // The banner asks this factory for holders and pairs them with entries of banners.
        banner.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder() {

                return new BannerItemHolder();
            }
        },banners);
        // Starts automatic paging with 3000 ms between pages; it comes after setPages so there are
        // pages to turn.
        banner.startTurning(3000);

    }

    public class BannerItemHolder implements Holder<BannerModel> {
        @Override
        public void UpdateUI(Context context, int position, BannerModel data) {
            bindItem(context,position,data);
        }

        @Override
        public View createView(Context context) {
            //新建滚动图显示视图
            currentImage = new SimpleDraweeView(context);
            currentImage.setScaleType(ImageView.ScaleType.FIT_XY);
            return currentImage;
        }

        public void bindItem(final Context context, int position, final BannerModel data){
            // The image source string is parsed as it is into a Uri, and the hierarchy is rebuilt
            // on every bind.
            Uri uri = Uri.parse(data.getImgsrc());
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                    .setFailureImage(R.mipmap.default_no_pic_vedio) //设置图片加载或解码过程中发生错误时要显示的Drawable
                    .setPlaceholderImage(R.mipmap.wait70px) //设置在加载过程中的占位图
                    .build();
            currentImage.setHierarchy(hierarchy);
            currentImage.setImageURI(uri);

            // The listener captures data, so a tap opens the link of the model this bind was
            // given, with the fixed title "热点推荐" under the key "tital".
            currentImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(context, WebBasiceActivity.class);
                    intent.putExtra("url",data.getLink());
                    intent.putExtra("tital","热点推荐");
                    context.startActivity(intent);
                }
            });

        }
    }
}
