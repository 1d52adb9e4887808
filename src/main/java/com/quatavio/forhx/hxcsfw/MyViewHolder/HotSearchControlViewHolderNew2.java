/*
 * Same search row as HotSearchControlViewHolderNew, except that the constructor always posts
 * message 6 without checking the network and never reads the cache. The handler sends the request;
 * the callback stores the raw response under "hotsearch_keyword", parses its "hot" list into
 * hotWords and posts 7, whose handling calls showHotWords. Both handler cases catch and print any
 * exception, so a failure in loading or showing stops at the handler.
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
import com.quatavio.forhx.hxcsfw.tools.RefreshHandler;
import com.quatavio.forhx.hxcsfw.tools.ResponseHandler;
import com.quatavio.forhx.hxcsfw.tools.cache.StringCache;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotSearchControlViewHolderNew2 extends RecyclerView.ViewHolder {
    Context context;
    Activity activity;
    LinearLayout searchLayout;
    TextView hintText;
    RefreshHandler myHandler;
    LoadingDialog loadingDialog;
    private static ConfigMarker urlstr;
    private static HttpClient client;
    /**
     * Empty until a response arrives; it is replaced as a whole, never appended to.
     */
    List<SearchHotWordModel> hotWords = new ArrayList<SearchHotWordModel>();
    /**
     * Shares cache and key with the first search holder, whose offline path can read what this one
     * saves.
     */
    private StringCache prefs = MyApplication.getNewsCache();

    public HotSearchControlViewHolderNew2(View contentView, Activity activity, Context context, HttpClient client, ConfigMarker urlstr) {
        super(contentView);
        this.activity=activity;
        this.context=context;
        this.client=client;
        this.urlstr=urlstr;
        initView(contentView);
        // Sent after initView, which is where myHandler is created.
        myHandler.sendEmptyMessage(6);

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
        // The handler is built last, once hintText exists for showHotWords to use.
        initHandler();
    }

    /**
     * 处理多线程
     */
    public void initHandler() {

        myHandler = new RefreshHandler(context, client, urlstr, loadingDialog) {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 6:
                        // loadHotWords declares Exception, so the call must be caught; the trace
                        // is printed and the message still reaches super.
                        try {
                            loadHotWords();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case 7:
                        try {
                            showHotWords();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                }
                // Every message, including 52 from onFailure, goes on to RefreshHandler after the
                // switch.
                super.handleMessage(msg);
            }
        };
    }

    /**
     * 加载热搜索词
     */
    public void loadHotWords() throws Exception {
        Map<String, Object> map = new HashMap<String, Object>();
        Map<String, Object> param = new HashMap<String, Object>();
        // The request asks for the "hot" list via "revert"; "mode" and "service" go in the other
        // map.
        param.put("revert", "hot");
        map.put("mode", "native");
        map.put("service", "fwwb");
        client.getInstance(context).postWithContent(
                "http://api.example/zstapp", map, param, new Callback() {

                    @Override
                    public void onFailure(Call arg0, IOException arg1) {
                        Message msg = new Message();
                        // On failure only 52 is posted; the previous hint stays.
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
                                // The raw response is cached before parsing; a failed save is
                                // printed and parsing continues.
                                prefs.put("hotsearch_keyword",
                                        responses);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Map map = (Map) JSONUtils
                                    .parse(responses);

                            // JSONUtils gives plain maps and lists; writing the "hot" entry back
                            // to JSON lets Gson build typed SearchHotWordModel objects, so
                            // {"hot":[{...},{...},{...}]} yields three entries.
                            String str = new Gson().toJson(map
                                    .get("hot"));

                            hotWords = new Gson().fromJson(
                                    str,
                                    new TypeToken<List<SearchHotWordModel>>() {
                                    }.getType());
                            // Views are not touched here; message 7 makes the handler call
                            // showHotWords.
                            myHandler
                                    .sendEmptyMessage(7);
                        }

                    }
                });
    }


    /**
     * 展示热搜索词
     */
    public void showHotWords() throws Exception {
        // Up to three words, as HotWordPresenter shows them; with no words the hint stays as it is.
        String hint = HotWordPresenter.hintOf(hotWords);
        if (hint != null) {
            // Only the hint changes; any typed text is left alone.
            hintText.setHint(hint);
        }
    }
}
