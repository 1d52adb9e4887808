/*
 * Shows a rotating hot-topic banner at the head of a list. When a network is present, the
 * constructor fetches banner data from the server; offline, it parses the last JSON saved under
 * the cache key "lbt_list". The network callback stores the raw JSON in that cache, parses it into
 * bannerData and posts message 1. The handler then calls showBanners, which fills the
 * ConvenientBanner with BannerItemHolder pages. Tapping a page opens WebBasiceActivity with that
 * page's link.
 */
package com.quatavio.forhx.hxcsfw.MyViewHolder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quatavio.forhx.hxcsfw.Activity.WebBasiceActivity;
import com.quatavio.forhx.hxcsfw.Model.BannerModel;
import com.quatavio.forhx.hxcsfw.Model.FristsModel;
import com.quatavio.forhx.hxcsfw.Model.WebDetailModel;
import com.quatavio.forhx.hxcsfw.MyApplication;
import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.config.ConfigMarker;
import com.quatavio.forhx.hxcsfw.config.HttpClient;
import com.quatavio.forhx.hxcsfw.tools.LoadingDialog;
import com.quatavio.forhx.hxcsfw.tools.NetworkUtils;
import com.quatavio.forhx.hxcsfw.tools.RefreshHandler;
import com.quatavio.forhx.hxcsfw.tools.ResponseHandler;
import com.quatavio.forhx.hxcsfw.tools.cache.StringCache;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HotBannerControlViewHolderNew extends RecyclerView.ViewHolder {
    SimpleDraweeView bannerImage;
    Context context;
    RefreshHandler handler;
    ConvenientBanner banner;
    FristsModel bannerData;
    LoadingDialog loadingDialog;
    /**
     * Static, so every instance of this holder shares the client and config last passed to any
     * constructor.
     */
    private static HttpClient apiClient;
    private static ConfigMarker urlConfig;
    private ArrayList<String> urls = new ArrayList<>();
    private WebDetailModel detail = new WebDetailModel();
    /**
     * The constructor reads this cache offline and each successful fetch writes it, so the offline
     * path shows whatever the last fetch stored.
     */
    private StringCache cache = MyApplication.getNewsCache();

    public HotBannerControlViewHolderNew(View itemView, Context context, HttpClient apiClient, ConfigMarker urlConfig) {
        super(itemView);
        this.context = context;
        HotBannerControlViewHolderNew.apiClient = apiClient;
        HotBannerControlViewHolderNew.urlConfig = urlConfig;
        // initView must come first because it creates the handler that the callbacks of
        // loadBanners post to.
        initView(itemView);
        //有网络时请求数据，否则从缓存读取
        if (NetworkUtils.getNetworkType(context) != -1) {
            loadBanners();
        } else if (!"".equals(cache.get("lbt_list")) && cache.get("lbt_list") != null) {
            String bannerCache = cache.get("lbt_list");
            bannerData = new Gson().fromJson(bannerCache, new TypeToken<FristsModel>() {
            }.getType());
            showBanners(bannerData);
        }
    }

    private void initView(final View itemView) {
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setCancelable(false); // 设置是否可以通过点击Back键取消
        loadingDialog.setCanceledOnTouchOutside(false); // 设置在点击Dialog外是否取消Dialog进度条
        banner = (ConvenientBanner) itemView.findViewById(R.id.convenientBanner);

        initHandler();
    }

    public void showBanners(FristsModel bannerData) {
        this.bannerData = bannerData;

        // The creator makes a new BannerItemHolder for each page, and the list from getLbt
        // supplies one BannerModel per page.
        banner.setPages(new CBViewHolderCreator() {
                            @Override
                            public Object createHolder() {
                                return createItemHolder();
                            }
                            public BannerItemHolder createItemHolder() {
                                return new BannerItemHolder();
                            }
                        }, bannerData.getLbt());
                // Pages turn automatically every 3000 ms.
                banner.startTurning(3000);


    }


    public void loadBanners() {
        Map<String, Object> paras = new HashMap<String, Object>();
        // 以键值对的形式添加要传递的数据
        Map<String, Object> content=new HashMap<>();
        content.put("screen","init");
        paras.put("mode", "native");
        paras.put("service", "init");
        // Routing fields go in paras and screen "init" goes in content; the result reaches the
        // views only through handler messages.
        apiClient.getInstance(context).postWithContent("http://www.service-host.example/app", paras, content, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message msg = new Message();
                // This subclass's switch ignores 52 through its default branch; only
                // RefreshHandler's base handling sees it, via super.handleMessage.
                msg.what = 52;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = ResponseHandler.handleResponse(response,handler);
                if(json!="false"){
                    try {
                        // The cache write has its own guard, so a cache error still lets the
                        // banner be parsed and shown.
                        cache.put("lbt_list", json);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    bannerData = new Gson().fromJson(json, new TypeToken<FristsModel>() {
                    }.getType());

                    // Parsing happens in the callback, but showBanners runs only when the handler
                    // processes message 1, which keeps view updates out of the callback.
                    handler.sendEmptyMessage(1);

                }

            }
        });
    }

    public void initHandler() {
        // Passing loadingDialog lets the base handler use the dialog; the subclass only adds case
        // 1 and forwards every message to super.
        handler = new RefreshHandler(context, apiClient, urlConfig, loadingDialog) {

            @Override
            public void handleMessage(Message msg) {

                switch (msg.what) {
                    case 1:
                        showBanners(bannerData);

                        break;
                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }

    public class BannerItemHolder implements Holder<BannerModel> {


        @Override
        public View createView(Context context) {

            // The view is stored in the outer bannerImage field, which UpdateUI then configures.
            bannerImage = new SimpleDraweeView(context);
            bannerImage.setScaleType(ImageView.ScaleType.FIT_XY);
            return bannerImage;
        }

        @Override
        public void UpdateUI(final Context context, int position, final BannerModel bannerModel) {
            // Each bind sets a placeholder for loading and a fallback image for failure before it
            // loads the URI.
            Uri uri = Uri.parse(bannerModel.getImgsrc());
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                    .setFailureImage(R.mipmap.default_no_pic_vedio)
                    .setPlaceholderImage(R.mipmap.wait70px)
                    .build();

            bannerImage.setHierarchy(hierarchy);
            bannerImage.setImageURI(uri);
            bannerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The link goes as stored, with the fixed title under the key "tital".
                    Intent it=new Intent();
                    it.setClass(context, WebBasiceActivity.class);
                    it.putExtra("url",bannerModel.getLink());
                    it.putExtra("tital","热点推荐");
                    context.startActivity(it);
                }
            });
        }
    }
}
