/*
 * Shows the play count and sort icon of a list header and fetches the count from the server on
 * each bind. bind creates a fresh RefreshHandler and posts message 2, and the handler then calls
 * loadViewStats. The network callback stores the ssview map and posts message 1, and case 1 writes
 * the count into watchedTimesView. The sort icon is set from sortOrder at once, before the count
 * arrives.
 */
package com.quatavio.forhx.hxcsfw.MyViewHolder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import android.content.Context;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.druid.support.json.JSONUtils;
import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.config.ConfigMarker;
import com.quatavio.forhx.hxcsfw.config.HttpClient;
import com.quatavio.forhx.hxcsfw.tools.RefreshHandler;
import com.quatavio.forhx.hxcsfw.tools.ResponseHandler;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ListentRecomViewHolder extends RecyclerView.ViewHolder {

    Map<String, Object> data;
    Context context;
    public TextView updateView;
    public TextView watchedTimesView;
    public TextView orderView;
    public ImageView sortIcon;
    public String sortOrder;

    /**
     * Set by the network callback before message 1 is sent, and read only by case 1 of the
     * handler.
     */
    Map<String, Integer> viewStats;

    private static HttpClient httpClient;
    private static ConfigMarker urlConfig;

    RefreshHandler handler;

    public ListentRecomViewHolder(View itemView, String sortOrder) {
        super(itemView);
        this.sortOrder = sortOrder;
        watchedTimesView = (TextView) itemView.findViewById(R.id.tv_watched_times);
        sortIcon = (ImageView) itemView.findViewById(R.id.iv_sort_tint);
        updateView = (TextView) itemView.findViewById(R.id.tv_update);
        orderView = (TextView) itemView.findViewById(R.id.tv_order);
    }

    public void bind(Map<String, Object> data, Context context) throws Exception {
        this.data = data;
        this.context = context;
        // A new handler is built on every bind, replacing the previous one, so callbacks from this
        // call post to it.
        createHandler();
        handler.sendEmptyMessage(2);
        // Only the exact string "asc" picks the up icon; any other value, null included, shows the
        // down icon.
        if ("asc".equals(sortOrder)) {
            sortIcon.setImageResource(R.mipmap.sortup2x);
        } else {
            sortIcon.setImageResource(R.mipmap.sortdown2x);
        }
    }

    private void loadViewStats() {
        Map<String, Object> urlParam = new HashMap<>();
        Map<String, Object> postParam = new HashMap<>();
        // urlParam holds mode=native and service=sxfw, and postParam holds revert=ssview; these
        // are the two parameter maps given to postWithContent.
        postParam.put("revert", "ssview");
        urlParam.put("mode", "native");
        urlParam.put("service", "sxfw");
        httpClient.getInstance(context).postWithContent("http://www.taxinfo.example/zstapp", urlParam, postParam, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message msg = new Message();
                // A failure is reported as message 52, which the switch leaves to its default
                // branch, so only the base handler acts on it.
                msg.what = 52;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = ResponseHandler.handleResponse(response, handler);
                if (json != "false") {
                    Map result = (Map) JSONUtils.parse(json);
                    viewStats = (Map<String, Integer>) result.get("ssview");
                    handler.sendEmptyMessage(1);
                }
            }
        });
    }

    public void createHandler() throws Exception {
        handler = new RefreshHandler(context, httpClient, urlConfig) {
            @Override
            public void handleMessage(Message msg) {
                // The base handler sees each message before the switch below.
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        // Shows the map's view entry, so {view=30} gives "播放: 30次"; a missing key
                        // prints null.
                        watchedTimesView.setText("播放: " + viewStats.get("view") + "次");
                        break;
                    case 2:
                        loadViewStats();
                        break;
                    default:
                        break;
                }
            }
        };
    }

}
