/*
 * Fragment that lists YunsModel entries in a RecyclerView, loading them from the network when a
 * connection exists and from a string cache otherwise. On a network load, the response text is
 * cached under yunshui_yuns and parsed into list inside the OkHttp callback, then message 1 is
 * sent to the RefreshHandler, whose handleMessage calls setdate to build the adapter. A failed
 * request sends message 52 instead. RefreshHandler's own handleMessage runs first for every
 * message, so codes other than 1 are left to that base class.
 */
package com.quatavio.forhx.hxcsfw.Fragments;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quatavio.forhx.hxcsfw.Adapter.YunshuiAdapterNew;
import com.quatavio.forhx.hxcsfw.Model.YunsListModel;
import com.quatavio.forhx.hxcsfw.Model.YunsModel;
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

/**
 * 云税指南：按分组列出服务入口，点击打开对应网页（需登录的项先登录）
 */
public class YunshuiFragment_NoZSFWPT extends Fragment {

    View view;
    Context context;
    RecyclerView recyclerView;
    YunshuiAdapterNew yunshuiAdapter;
    /**
     * Starts empty and is replaced as a whole by parse; setdate reads it to build each new
     * adapter.
     */
    List<YunsModel> list = new ArrayList<>();
    RefreshHandler myHandler;
    private static HttpClient client;
    private static ConfigMarker urlstr;
    private StringCache mStringCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_yunshui, container, false);
        context = getActivity();
        mStringCache = MyApplication.getNewsCache();
        recyclerView = (RecyclerView) view.findViewById(R.id.yunshui_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        initHandle();
        // A network type of -1 is treated as offline; then only the cache is used, and if nothing
        // is cached the list stays empty.
        if (NetworkUtils.getNetworkType(context) != -1) {
            initDate();
        } else {
            String cache = mStringCache.get("yunshui_yuns");
            // The cached text is parsed and shown directly on this thread, without going through
            // the handler.
            if (cache != null && !"".equals(cache)) {
                parse(cache);
                setdate();
            }
        }
        return view;
    }

    public void initHandle() {
        myHandler = new RefreshHandler(context, client, urlstr) {
            @Override
            public void handleMessage(Message msg) {
                // The base class sees every message before this switch, including failure codes
                // such as 52.
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        setdate();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * 分组数据在构造适配器时展开，所以每次取得数据都新建适配器
     */
    public void setdate() {
        // With no entries, any adapter already set stays in place rather than the screen being
        // cleared.
        if (list.size() == 0) {
            return;
        }
        yunshuiAdapter = new YunshuiAdapterNew(context, list);
        recyclerView.setAdapter(yunshuiAdapter);
    }

    private void parse(String json) {
        // fromJson can return null, for example on empty input, and getYuns can be null, so list
        // is replaced only when both exist; otherwise the previous list is kept.
        YunsListModel model = new Gson().fromJson(json, new TypeToken<YunsListModel>() {
        }.getType());
        if (model != null && model.getYuns() != null) {
            list = model.getYuns();
        }
    }

    public void initDate() {
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> content = new HashMap<>();
        // The request names the yuns screen in content and the native mode and init service in
        // params, which postWithContent sends as separate parts.
        content.put("screen", "yuns");
        params.put("mode", "native");
        params.put("service", "init");
        HttpClient.getInstance(context).postWithContent("http://www.service.example/zstapp", params, content, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message message = new Message();
                // The switch below only acts on 1, so this code is left to RefreshHandler's base
                // handling.
                message.what = 52;
                myHandler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = ResponseHandler.handleResponse(response, myHandler);
                if (result != "false") {
                    // Writing to the cache before parsing means the offline path later reads the
                    // same text that this load showed.
                    mStringCache.put("yunshui_yuns", result);
                    // parse runs inside the OkHttp callback and replaces list there; the adapter
                    // is built only when message 1 reaches the handler.
                    parse(result);
                    myHandler.sendEmptyMessage(1);
                }
            }
        });
    }
}
