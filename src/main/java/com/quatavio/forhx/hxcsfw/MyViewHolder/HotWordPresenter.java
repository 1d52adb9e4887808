/*
 * Wires a search box that opens SearchActivity and fills a hint TextView with up to three hot
 * search words fetched from the server. The constructor first builds the RefreshHandler, then
 * posts message 6. The handler turns 6 into loadHotWords, which posts a request and, on a usable
 * reply, parses its "hot" entry into hotWords and posts message 7. Message 7 runs showHotWords,
 * which builds the hint with hintOf. hotWords is the state shared between the network callback and
 * the display step.
 */
package com.quatavio.forhx.hxcsfw.MyViewHolder;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.druid.support.json.JSONUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quatavio.forhx.hxcsfw.Activity.SearchActivity;
import com.quatavio.forhx.hxcsfw.Model.SearchHotWordModel;
import com.quatavio.forhx.hxcsfw.config.ConfigMarker;
import com.quatavio.forhx.hxcsfw.config.HttpClient;
import com.quatavio.forhx.hxcsfw.tools.LoadingDialog;
import com.quatavio.forhx.hxcsfw.tools.RefreshHandler;
import com.quatavio.forhx.hxcsfw.tools.ResponseHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotWordPresenter {

    LinearLayout searchBox;
    TextView hintView;
    Context context;
    HttpClient apiConfig;
    ConfigMarker appConfig;
    LoadingDialog loadingDialog;
    RefreshHandler handler;
    List<SearchHotWordModel> hotWords = new ArrayList<>();

    public HotWordPresenter(Context context, LinearLayout searchBox, TextView hintView, HttpClient apiConfig, ConfigMarker appConfig) {
        this.context = context;
        this.searchBox = searchBox;
        this.hintView = hintView;
        this.apiConfig = apiConfig;
        this.appConfig = appConfig;
        // setupListeners also creates handler through initHandler, so it has to run before the
        // message below or handler would still be null.
        setupListeners();
        handler.sendEmptyMessage(6);
    }

    private void setupListeners(){

        searchBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, SearchActivity.class);
                context.startActivity(intent);
            }
        });
        initHandler();
    }

    public void initHandler(){
        handler = new RefreshHandler(context,apiConfig,appConfig,loadingDialog){
            @Override
            public void handleMessage(Message msg) {
                // 6 starts the request and 7 shows its result; any other code, such as 52 from a
                // failed request, is left to the parent's handleMessage, which runs after the
                // switch for every message.
                switch (msg.what){
                    case 6:
                        loadHotWords();
                        break;
                    case 7:
                        showHotWords();
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }

    public void loadHotWords(){

        Map<String,Object> params = new HashMap<>();
        Map<String,Object> parameters = new HashMap<>();
        // parameters carries revert=hot and params carries the mode and service selectors; both go
        // to postWithContent with the callback below.
        parameters.put("revert", "hot");
        params.put("mode","native");
        params.put("service","fwwb");
        apiConfig.getInstance(context).postWithContent("http://www.taxservice.example/zstapp", params, parameters, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {

                // A failed call is reported to the handler as message 52 rather than handled here.
                Message message = new Message();
                message.what = 52;
                handler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                {
                    // The handler is passed to ResponseHandler along with the response; only a
                    // result other than "false" goes on to parsing.
                    String result = ResponseHandler.handleResponse(response,handler);

                    if(result != "false"){

                        {
                            Map<String,Object> resultMap = (Map<String,Object>) JSONUtils.parse(result);
                            // The "hot" value is serialised again with Gson and read back as a
                            // typed list, since the parsed map holds it without a type.
                            String hot = new Gson().toJson(resultMap.get("hot"));
                            //把热词JSON转成javabean列表
                            hotWords = new Gson().fromJson(hot, new TypeToken<List<SearchHotWordModel>>() {}.getType());

                            // Display is left to message 7 instead of being done in this callback.
                            handler.sendEmptyMessage(7);
                        }
                    }
                }
            }
        });
    }

    /**
     * Uses up to the first three loaded hot words; with none the hint is left as it is. For the
     * titles A, B and C the hint becomes "A | B | C".
     */
    public void showHotWords(){
        String textKey = hintOf(hotWords);
        if (textKey != null) {
            hintView.setHint(textKey);
        }
    }

    /**
     * The search hint for up to the first three hot words: "A | B | C", or "A | B" for two. Null
     * when there are none. The hot-search holders show their hint with it too.
     */
    static String hintOf(List<SearchHotWordModel> hotWords) {
        if (hotWords == null || hotWords.isEmpty()) {
            return null;
        }
        StringBuilder textKey = new StringBuilder();
        // With four titles "a", "b", "c", "d" the loop stops at i == 3 and yields "a | b | c"; the
        // separator goes before every title but the first, so there is none at either end.
        for (int i = 0; i < hotWords.size() && i < 3; i++) {
            if (i > 0) {
                textKey.append(" | ");
            }
            textKey.append(hotWords.get(i).getTitle());
        }
        return textKey.toString();
    }

}
