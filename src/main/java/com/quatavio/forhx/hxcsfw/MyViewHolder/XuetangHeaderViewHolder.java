/*
 * Fills a course-list header with a scrolling course-preview marquee and an auto-turning image
 * banner. The constructor picks a data source. With a connection, it sends message 1 to myHandler,
 * which posts a request in initDateforlbt. Offline, it reads the last response cached under
 * "sy_xuetang_header_lbt". Both paths parse the "kcyg" entry into ygmd and the "lbt" entry into
 * lbmd, then send message 2, on which the handler fills the banner and the marquee. Clicking a
 * preview opens a detail page, a banner image opens a video screen, and onClick opens the first
 * preview's link.
 */
package com.quatavio.forhx.hxcsfw.MyViewHolder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.druid.support.json.JSONUtils;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quatavio.forhx.hxcsfw.Activity.VideoPlayActivity;
import com.quatavio.forhx.hxcsfw.Activity.WebBasiceActivity;
import com.quatavio.forhx.hxcsfw.Activity.WebBasiceDetailActivity;
import com.quatavio.forhx.hxcsfw.CustomerView.MarqueeTextView;
import com.quatavio.forhx.hxcsfw.Model.KclbtModel;
import com.quatavio.forhx.hxcsfw.Model.KcygModel;
import com.quatavio.forhx.hxcsfw.Model.WebDetailModel;
import com.quatavio.forhx.hxcsfw.Model.WenBaModel;
import com.quatavio.forhx.hxcsfw.MyApplication;
import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.config.ConfigMarker;
import com.quatavio.forhx.hxcsfw.config.HttpClient;
import com.quatavio.forhx.hxcsfw.tools.NetworkUtils;
import com.quatavio.forhx.hxcsfw.tools.RefreshHandler;
import com.quatavio.forhx.hxcsfw.tools.ResponseHandler;
import com.quatavio.forhx.hxcsfw.tools.cache.StringCache;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public  class XuetangHeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    MarqueeTextView marqueeTv;//跑马灯 课程预告
    ConvenientBanner convenientBanner;//广告条
    public TextView tv_redian;//热点基地
    public TextView tv_shiwu;//实务课堂
    public LinearLayout tv_fpgl;//发票管理
    public LinearLayout tv_sbbs;//申报表式
    public LinearLayout tv_zzs;//增值税
    public LinearLayout tv_dfsl;//地方税种
    public LinearLayout tv_qysds;//企业所得税
    public LinearLayout tv_gdkc;//更多课程
    /**
     * Starts as an empty list rather than null, so onClick's size check works before any data
     * arrives; each parsed response replaces the whole list.
     */
    List<KcygModel> ygmd=new ArrayList<KcygModel>();
    /**
     * Banner items; this stays null until a response or cache entry is parsed, and message 2 is
     * only sent after that.
     */
    List<KclbtModel> lbmd;
    /**
     * One instance is reused for every marquee click; each click overwrites its fields before it
     * goes into the intent.
     */
    private WebDetailModel wdm = new WebDetailModel();
    /**
     * Keeps the raw response text between runs so the header can still be drawn without a
     * connection.
     */
    private StringCache mStringCache = MyApplication.getNewsCache();
    Context context;
    Activity ac;
    RefreshHandler myHandler;
    private static ConfigMarker urlstr;
    private static HttpClient client;
    SimpleDraweeView draweeView; //广告栏的image
    int flag;

    /**
     * initview must run first, because it creates myHandler through initHandle, and both branches
     * below send messages to it.
     */
    public XuetangHeaderViewHolder(Activity ac, Context c, View itemView) {
        super(itemView);
        this.ac = ac;
        this.context = c;
        initview(itemView);
        // A network type of -1 is taken as no connection; any other value starts a fresh request
        // through message 1.
        if(NetworkUtils.getNetworkType(context)!=-1){
            myHandler.sendEmptyMessage(1);
        }else{
            // When the cache entry is null or empty, this branch does nothing and the header stays
            // blank.
            if("".equals(mStringCache.get("sy_xuetang_header_lbt"))||mStringCache.get("sy_xuetang_header_lbt")==null){
            }else{
                Map responseData = (Map) JSONUtils.parse(mStringCache.get("sy_xuetang_header_lbt"));
                // JSONUtils yields untyped maps and lists, so each part is written back to JSON
                // and read again with a TypeToken to get typed model lists.
                String kcs = new Gson().toJson(responseData.get("kcyg"));
                ygmd = new Gson().fromJson(kcs,
                        new TypeToken<List<KcygModel>>() {
                        }.getType());
                String lbs = new Gson().toJson(responseData.get("lbt"));
                lbmd = new Gson().fromJson(lbs,
                        new TypeToken<List<KclbtModel>>() {
                        }.getType());
                // This is the same message the network path sends after parsing, so both sources
                // end in one display routine.
                myHandler.sendEmptyMessage(2);
            }
        }

    }

    /**
     * Looks up the header views and then builds myHandler; the view fields must be set before any
     * message 2 is handled.
     */
    private void initview(View view) {
        flag = 0;
        marqueeTv = (MarqueeTextView) view.findViewById(R.id.marqueeTv);//跑马灯 课程预告
        convenientBanner = (ConvenientBanner) view.findViewById(R.id.convenientBanner);//广告条
        tv_redian=(TextView) view.findViewById(R.id.tv_redian);
        tv_redian.getPaint().setFakeBoldText(true);
        tv_shiwu=(TextView) view.findViewById(R.id.tv_shiwu);
        tv_fpgl=(LinearLayout) view.findViewById(R.id.tv_fpgl);
        tv_sbbs=(LinearLayout) view.findViewById(R.id.tv_sbbs);
        tv_zzs=(LinearLayout) view.findViewById(R.id.tv_zzs) ;
        tv_dfsl=(LinearLayout) view.findViewById(R.id.tv_dfsl);
        tv_qysds=(LinearLayout) view.findViewById(R.id.tv_qysds);
        tv_gdkc=(LinearLayout) view.findViewById(R.id.tv_gdkc);
        initHandle();
    }
    public void setdate(WenBaModel item) {
    }

    //向后台请求课程预告跟广告条对象数据
    public void initDateforlbt() {
        Map<String, Object> map1 = new HashMap<String, Object>();
        Map<String, Object> content = new HashMap<String, Object>();
        // The body carries revert=init in the content map, while mode and service travel in the
        // outer map; both are passed to postWithContent.
        content.put("revert", "init");
        map1.put("mode", "native");
        map1.put("service", "train");
        client.getInstance(context).postWithContent("http://www.service.example/api", map1, content, new Callback() {
            @Override
            public void onFailure(Call call, IOException exception) {
                // Failure is reported as message 52, which the handler's switch sends to default
                // and then on to super.handleMessage.
                Message msg = new Message();
                msg.what = 52;
                myHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // handleResponse returns the string "false" for a response it rejects; otherwise
                // the returned body text is used.
                String rst = ResponseHandler.handleResponse(response, myHandler);
                if (rst != "false") {
                    try {
                        // The raw text is cached before it is parsed; a cache error is only
                        // printed and does not stop the display.
                        mStringCache.put("sy_xuetang_header_lbt", rst);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    Map responseData = (Map) JSONUtils.parse(rst);
                    String kcs = new Gson().toJson(responseData.get("kcyg"));
                    ygmd = new Gson().fromJson(kcs,
                            new TypeToken<List<KcygModel>>() {
                            }.getType());
                    String lbs = new Gson().toJson(responseData.get("lbt"));
                    lbmd = new Gson().fromJson(lbs,
                            new TypeToken<List<KclbtModel>>() {
                            }.getType());
                    // No view is touched here; the display is left to the handler's message 2
                    // case.
                    myHandler.sendEmptyMessage(2);
                }
            }
        });
    }

    //处理初始化课程预告跟广告条数据的handler
    public void initHandle() {
        // Message 1 starts a network load, and message 2 draws lbmd into the banner and ygmd into
        // the marquee; every message is also passed to the base handler afterwards.
        myHandler = new RefreshHandler(context, client, urlstr) {
            @Override
            public void handleMessage(Message message) {
                switch (message.what) {
                    case 1:
                        initDateforlbt();
                        break;
                    // Each banner page gets a new BannerHolder, and startTurning(3000) then flips
                    // the pages every 3000 ms.
                    case 2:
                  ///广告栏设置
                        convenientBanner.setPages(new CBViewHolderCreator()
                        {
                        @Override
                        public Object createHolder() {
                            return newBannerHolder();
                        }
                        public BannerHolder newBannerHolder(){
                            return new BannerHolder();
                        }
                        }, lbmd);

                        convenientBanner.startTurning(3000);//在设置了适配器之后，调用此方法可以开始自动翻页。
                        //设置课程预告
                        marqueeTv.setTextArrays(ygmd);
                        // position indexes ygmd. For example, clicking the third preview copies
                        // the link and title of ygmd.get(2) into wdm, sets its type to "wz" and
                        // its image to empty, and opens WebBasiceDetailActivity.
                        marqueeTv.setOnTextViewClickLisener(new MarqueeTextView.OnTextClickListener(){
                            @Override
                            public void onTextClick(View v, int position) {
                                wdm.setImg("");
                                wdm.setLink(ygmd.get(position).getLink());
                                wdm.setTitle(ygmd.get(position).getTitle());
                                wdm.setType("wz");
                                Intent intent = new Intent();
                                intent.setClass(context, WebBasiceDetailActivity.class);
                                intent.putExtra("wdm", wdm);
                                intent.putExtra("tital", "课程预告");
                                context.startActivity(intent);
                            }
                        });
                        break;
                    default:
                        break;
                }
                super.handleMessage(message);
            }
        };
    }

    @Override
    public void onClick(View view) {
        // Only the tv_tujietitle id is handled; any other id falls through with no action.
        switch (view.getId()) {
            case R.id.tv_tujietitle://jump to more details
                // Opens the first preview's link in WebBasiceActivity; when ygmd is empty, nothing
                // happens.
                if (ygmd.size() > 0) {
                    Intent intent = new Intent();
                    intent.setClass(context, WebBasiceActivity.class);
                    intent.putExtra("url", ygmd.get(0).getLink());
                    intent.putExtra("tital", "课程预告");
                    context.startActivity(intent);
                }

                break;
        }
    }

    /**
     * 广告内部类，以及初始化加载
     */
    public class BannerHolder implements Holder {
        /**
         * Called by the banner for each page; the new view is stored in draweeView, which
         * bindBanner then loads and wires up.
         */
        @Override
        public View createView(Context context) {
            draweeView = new SimpleDraweeView(context);
            draweeView.setScaleType(ImageView.ScaleType.FIT_XY);
            return draweeView;
        }

        /**
         * The cast requires every element of lbmd to be a KclbtModel, which the parsed banner list
         * is.
         */
        @Override
        public void UpdateUI(Context context, int position, Object data) {
            bindBanner(context, position, (KclbtModel) data);
        }

        public void bindBanner(final Context context, int position, final KclbtModel model) {
            // The image source string becomes a Uri for the drawee view; a failed load shows the
            // failure image, and a pending load shows the placeholder.
            String imgurl = model.getImgsrc();
            Uri uri = Uri.parse(imgurl);
            //通用的属性方法都有设置的方法
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                    //加载失败的图
                    .setFailureImage(R.mipmap.default_no_pic_vedio)
                    //占位符图片
                    .setPlaceholderImage(R.mipmap.wait70px)
                    .build();
            draweeView.setHierarchy(hierarchy);
            draweeView.setImageURI(uri);
            draweeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(context, VideoPlayActivity.class);
                    // The banner's link is passed to the video screen as the "id" extra.
                    intent.putExtra("id", model.getLink());
                    context.startActivity(intent);
                }
            });

        }
    }

}
