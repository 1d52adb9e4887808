/*
 * Shows a search screen with server-supplied hot keywords in a grid and locally stored recent
 * searches in a list, and opens SearchResultActivity with the chosen keyword. onCreate builds the
 * views and the RefreshHandler, binds the history, then posts message 1 so the handler starts the
 * hot-word request. The network callback parses the "hot" array into hotModel_list and posts
 * message 2, which binds the grid from inside the handler rather than from the callback. The
 * history list is rebuilt from SearchHistoryRepository after a typed search, after a clear, and
 * when the result screen returns code 102 for request 101.
 */
package com.quatavio.forhx.hxcsfw.Activity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.druid.support.json.JSONUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quatavio.forhx.hxcsfw.Adapter.HistorySearchAdapter;
import com.quatavio.forhx.hxcsfw.Adapter.SearchHotAapter;
import com.quatavio.forhx.hxcsfw.Model.SearchHotWordModel;
import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.config.ConfigMarker;
import com.quatavio.forhx.hxcsfw.config.HttpClient;
import com.quatavio.forhx.hxcsfw.searchmodel.SearchHistory;
import com.quatavio.forhx.hxcsfw.searchservice.SearchHistoryRepository;
import com.quatavio.forhx.hxcsfw.tools.DateUtils;
import com.quatavio.forhx.hxcsfw.tools.LoadingDialog;
import com.quatavio.forhx.hxcsfw.tools.RefreshHandler;
import com.quatavio.forhx.hxcsfw.tools.ResponseHandler;
import qiu.niorgai.StatusBarCompat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchActivity extends Activity implements View.OnClickListener {
    GridView gv_hot;
    LinearLayout ll_cancle;

    TextView  tv_search;
    ImageView iv_clear_his;
    EditText homefragment_edit;
    ListView lv_search_history;

    /**
     * Used here only to reach getInstance(this); urlstr is only handed to the RefreshHandler
     * constructor.
     */
    private static HttpClient client;
    private static ConfigMarker urlstr;
    LoadingDialog loadingDialog;
    RefreshHandler myHandler;

    SearchHotAapter searchHotAapter;
    /**
     * Replaced, not appended to, by each hot-word response; the grid click listener reads this
     * field by position.
     */
    List<SearchHotWordModel> hotModel_list=new ArrayList<>();

    SearchHistoryRepository shService;

    List<SearchHistory> hislist;
    HistorySearchAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_search);
        StatusBarCompat.setStatusBarColor(this, -12422406);
        shService=new SearchHistoryRepository();
        // initView must run first: it creates myHandler through initHandle, which the last step
        // posts to, and finds the views that initListner and initHistoryData bind.
        initView();
        initListner();
        try {
            initHistoryData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Message 1 makes the handler's case 1 call initHotData, so the hot-word request starts
        // from the handler.
        myHandler.sendEmptyMessage(1);
    }

    public void initView(){
        gv_hot=(GridView)findViewById(R.id.gv_hot);
        // A fully transparent selector removes the grid's default press highlight.
        gv_hot.setSelector(new ColorDrawable(0));
        ll_cancle=(LinearLayout)findViewById(R.id.ll_cancle);
        tv_search=(TextView)findViewById(R.id.tv_search);
        iv_clear_his=(ImageView)findViewById(R.id.iv_clear_his);

        homefragment_edit=(EditText)findViewById(R.id.homefragment_edit);
        lv_search_history=(ListView)super.findViewById(R.id.lv_search_history);
        try {
            // Exceptions are only printed, so a failure here would leave myHandler unset for the
            // onCreate post.
            initHandle();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Requests hot words: params carry mode and service, dates carry revert=hot. A network failure
     * posts message 52, which this class's handler has no case for, so it goes straight to
     * RefreshHandler.handleMessage. The callback touches no views; binding is left to message 2.
     */
    public void initHotData() throws Exception{

        Map<String ,Object>params = new HashMap<>();
        Map<String, Object> dates = new HashMap<String, Object>();
        dates.put("revert","hot");
        params.put("mode","native");
        params.put("service","fwwb");

        client.getInstance(this).postWithContent("http://www.service.example/zstapp", params, dates,new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message msg = new Message();
                msg.what = 52;
                myHandler.sendMessage(msg);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = ResponseHandler.handleResponse(response,myHandler);
                if (string != "false") {
                    // The body is parsed to a generic Map, and the "hot" entry is re-serialized
                    // with Gson and read back as typed SearchHotWordModel objects.
                    Map postDataMap = (Map) JSONUtils.parse(string);
                    String hot = new Gson().toJson(postDataMap.get("hot"));
                    hotModel_list=new Gson().fromJson(hot, new TypeToken<List<SearchHotWordModel>>() {}.getType());
                    myHandler.sendEmptyMessage(2);
                }
            }
        });
    };

    /**
     * Case 1 starts the hot-word request and case 2 binds the grid; every message, including 52
     * and any other code, is then passed on to RefreshHandler.handleMessage. Exceptions in either
     * case are printed and swallowed.
     */
    public void initHandle() throws Exception {
        myHandler = new RefreshHandler( this,client,urlstr,loadingDialog){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        try {
                            initHotData();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2:
                        try {
                            setHotList();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }

    /**
     * Builds a new adapter on every call. A hot-word tap uses startActivity, not
     * startActivityForResult, so returning from it never reloads the history.
     */
    public void setHotList() throws Exception{

        searchHotAapter=new SearchHotAapter(this,hotModel_list);
        gv_hot.setAdapter(searchHotAapter);

        gv_hot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String title=hotModel_list.get(position).getTitle();
                Intent intent=new Intent();
                intent.setClass(SearchActivity.this, SearchResultActivity.class);
                intent.putExtra("keyword", title);
                startActivity(intent);
            }
        });

    }

    /**
     * Replaces hislist with shService.findRecent(); the empty ArrayList assigned first is
     * discarded at once. The adapter also receives shService. History taps use request 101, so a
     * result of 102 reloads this list through onActivityResult.
     */
    public void initHistoryData() throws Exception{

        hislist=new ArrayList<>();
        hislist=shService.findRecent();
        adapter=new HistorySearchAdapter(this,hislist,shService);
        lv_search_history.setAdapter(adapter);

        lv_search_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String title=hislist.get(position).getSearchContent();
                Intent intent=new Intent();
                intent.setClass(SearchActivity.this, SearchResultActivity.class);
                intent.putExtra("keyword", title);
                startActivityForResult(intent, 101);
            }
        });

    }

    /**
     * The label switches between 搜索 and 取消 after every edit, by text length alone; onClick
     * likewise decides by text length, not by the label.
     */
    public void initListner(){

            ll_cancle.setOnClickListener(this);
            iv_clear_his.setOnClickListener(this);

            homefragment_edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if(homefragment_edit.getText().toString().length()>0){
                        tv_search.setText("搜索");
                    }else{
                        tv_search.setText("取消");
                    }
                }
            });

        }

   //返回测回调方法
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
          // Only request 101 with result 102 reloads history; any other request or result code
          // does nothing.
          switch (requestCode){
              case 101:
                  if(resultCode==102){
                      try {
                          initHistoryData();
                      } catch (Exception e) {
                          e.printStackTrace();
                      }
                  }
                  break;
          }
    }

    /**
     * Exact, case-sensitive match of the current input against hislist as last loaded, i.e. the
     * recent entries from findRecent. Example: history ["a","b"], input "b" returns true at i=1
     * and the loop stops.
     */
    public boolean ifEqualsHistory(){
        boolean flag=false;
         for(int i=0;i<hislist.size();i++){
             if( homefragment_edit.getText().toString().equals(hislist.get(i).getSearchContent())){
                 flag=true;
                 break;
             }
         }
        return flag;
    }

    @Override
    public void onClick(View v) {
        // The ll_cancle button searches when there is text and closes the screen when the input is
        // empty; iv_clear_his wipes the stored history and rebinds the list.
        switch(v.getId()){
            case R.id.ll_cancle:
                  if(homefragment_edit.getText().length()>0){
                      // New searches are stored with the current time formatted by DateUtils; a
                      // text already in the loaded list is not saved again.
                      if(!ifEqualsHistory()){
                          SearchHistory sh=new SearchHistory();
                          sh.setSearchTime(DateUtils.formatDateTime(new Date()));
                          sh.setSearchContent(homefragment_edit.getText().toString());
                          shService.save(sh);
                      }
                      Intent intent=new Intent();
                      intent.setClass(SearchActivity.this,SearchResultActivity.class);
                      intent.putExtra("keyword",homefragment_edit.getText().toString());
                      startActivityForResult(intent, 101);
                      // The keyword was read into the extra above, so clearing is safe here;
                      // clearing also fires afterTextChanged, which resets the label to 取消.
                      homefragment_edit.setText("");
                      try {
                          // Reloading shows the entry just saved and lets ifEqualsHistory see it
                          // on the next search.
                          initHistoryData();
                      } catch (Exception e) {
                          e.printStackTrace();
                      }
                  }else{
                     this.finish();
                  }

                break;
            case R.id.iv_clear_his:
                shService.clearAll();
                try {
                    // Rebinding after clearAll replaces the list with whatever findRecent now
                    // returns.
                    initHistoryData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
