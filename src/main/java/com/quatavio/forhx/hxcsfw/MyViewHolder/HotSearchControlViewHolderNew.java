/*
 * Shows a search box in a RecyclerView row that opens SearchActivity when tapped and carries hot
 * search words as its hint. With a network the constructor posts message 6; the handler sends the
 * request, whose callback caches the raw response under "hotsearch_keyword", parses its "hot" list
 * into hotWords and posts message 7 so showHotWords runs through the handler. Without a network
 * the cached response is parsed the same way at once. initView must run first, because it creates
 * the views and the handler.
 */
package com.quatavio.forhx.hxcsfw.MyViewHolder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.druid.support.json.JSONUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quatavio.forhx.hxcsfw.Activity.SearchActivity;
import com.quatavio.forhx.hxcsfw.Model.SearchHotWordModel;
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
import java.util.List;
import java.util.Map;

public class HotSearchControlViewHolderNew extends RecyclerView.ViewHolder {
    Context context;
    Activity activity;
    LinearLayout searchLayout;
    TextView hintText;
    RefreshHandler myHandler;
    LoadingDialog loadingDialog;
    private static ConfigMarker urlstr;
    private static HttpClient client;
    /**
     * Starts empty; both the cached and the network path replace the whole list rather than adding
     * to it.
     */
    List<SearchHotWordModel> hotWords = new ArrayList<SearchHotWordModel>();
    /**
     * Same cache and key as HotSearchControlViewHolderNew2, so a response saved by either holder
     * can feed this one's offline path.
     */
    private StringCache prefs = MyApplication.getNewsCache();

    public HotSearchControlViewHolderNew(View contentView, Activity activity, Context context, HttpClient client, ConfigMarker urlstr) {
        super(contentView);
        this.activity=activity;
        this.context=context;
        this.client=client;
        this.urlstr=urlstr;
        initView(contentView);
        // A type of -1 is treated as no connection; any other value goes to the network request.
        if (NetworkUtils.getNetworkType(context) != -1) {
            myHandler.sendEmptyMessage(6);
        } else {
            // 无网络时使用缓存的热搜索词
            if (!"".equals(prefs.getAsString("hotsearch_keyword")) && prefs.getAsString("hotsearch_keyword") != null) {
                // The cache holds the raw response; its "hot" entry is written back to JSON by
                // Gson and read as typed models, so {"hot":[{...},{...}]} gives hotWords two
                // entries.
                Map map = (Map) JSONUtils.parse(prefs.getAsString("hotsearch_keyword"));

                String str = new Gson().toJson(map.get("hot"));
                hotWords = new Gson().fromJson(
                        str,
                        new TypeToken<List<SearchHotWordModel>>() {
                        }.getType());
                showHotWords();
            }
        }


    }

    private void initView(View contentView) {
        searchLayout = (LinearLayout) contentView.findViewById(R.id.linner_seach);
        hintText = (TextView) contentView.findViewById(R.id.ll_wenba_searchttt);
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                intent.setClass(context, SearchActivity.class);
                context.startActivity(intent);
            }
        });
        // Created here so the constructor can send message 6 as soon as initView returns.
        initHandler();
    }

    /**
     * 处理多线程
     */
    public void initHandler() {

        myHandler = new RefreshHandler(context, client, urlstr, loadingDialog) {

            @Override
            public void handleMessage(Message msg) {
                // 6 starts the request and 7 shows the words; other codes are left to
                // RefreshHandler.
                switch (msg.what) {
                    case 6:
                        loadHotWords();
                        break;

                    case 7:
                        showHotWords();
                        break;

                }
                // Called for every message after local handling, so the base handler still sees
                // codes such as 52 from onFailure.
                super.handleMessage(msg);
            }
        };
    }

    /**
     * 加载热搜索词
     */
    public void loadHotWords() {
        Map<String, Object> map = new HashMap<String, Object>();
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("revert", "hot");
        map.put("mode", "native");
        map.put("service", "fwwb");
        client.getInstance(context).postWithContent(
                "http://api.example/zstapp", map, param, new Callback() {

                    @Override
                    public void onFailure(Call arg0, IOException arg1) {
                        Message msg = new Message();
                        // A failed request only posts 52; hotWords and the hint are left
                        // unchanged.
                        msg.what = 52;
                        myHandler.sendMessage(msg);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String responses = ResponseHandler
                                .handleResponse(response,
                                        myHandler);
                        if (responses != "false") {
                            try {
                                // Saved before parsing so the offline path can reuse it; a failed
                                // save is printed and parsing still goes on.
                                prefs.put("hotsearch_keyword",
                                        responses);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Map map = (Map) JSONUtils
                                    .parse(responses);

                            String str = new Gson().toJson(map
                                    .get("hot"));

                            // The list is set in the callback, but views change only once message
                            // 7 is handled.
                            hotWords = new Gson().fromJson(
                                    str,
                                    new TypeToken<List<SearchHotWordModel>>() {
                                    }.getType());
                            myHandler
                                    .sendEmptyMessage(7);
                        }

                    }
                });
    }


    /**
     * 展示热搜索词
     */
    public void showHotWords() {
        // Up to three words, as HotWordPresenter shows them; with no words the hint stays as it is.
        String hint = HotWordPresenter.hintOf(hotWords);
        // setHint leaves the box empty for typing and only changes its placeholder.
        if (hint != null) {
            hintText.setHint(hint);
        }
    }
}
