/*
 * Shows a paged list of Sxbb items from a remote service, with pull-to-refresh and load-more,
 * under a title bar that shows an image in its centre. onCreateView wires the title views and the
 * refresh layout, creates myHandler, and binds a ShuixinAdapter over the still-empty list. A
 * pull-down or load-more calls initDate. Its callback converts the response's data into Sxbb
 * models, stores them in listpage and sends a message code. The handler then copies listpage into
 * list, or appends it, and refreshes the adapter.
 */
package com.quatavio.forhx.hxcsfw.Fragments;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.alibaba.druid.support.json.JSONUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quatavio.forhx.hxcsfw.Adapter.ShuixinAdapter;
import com.quatavio.forhx.hxcsfw.Model.Sxbb;
import com.quatavio.forhx.hxcsfw.Model.SxykModel;
import com.quatavio.forhx.hxcsfw.Model.ZcwjdViewModel;
import com.quatavio.forhx.hxcsfw.MyViewHolder.FrescoRefreshViewHolder;
import com.quatavio.forhx.hxcsfw.R;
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

public class ShuixinFragment extends Fragment implements View.OnClickListener,BGARefreshLayout.BGARefreshLayoutDelegate {
    RelativeLayout rl_title;
    LinearLayout title_left;
    ImageView iv_left;
    TextView title_center_tv;
    ImageView title_center_iv;
    LinearLayout title_right;
    ImageView iv_right;
    TextView tv_right;
    View view;
    private static ConfigMarker urlstr;
    private static HttpClient client;
    RecyclerView recyclerView;
    ShuixinAdapter shiuxinAdapter;
    GridLayoutManager layoutManager;
    FrescoRefreshViewHolder mrefreshviewholder;
    RefreshHandler myHandler;
    BGARefreshLayout statutefragment_refresh;
    /**
     * Starts at 0; a refresh sets it to 1, and a load-more before any refresh therefore requests
     * page 1 with type "2".
     */
    int pageNum;
    LoadingDialog loadingDialog;

    /**
     * The adapter's backing list; upate and adddate change this instance and never replace it.
     */
    List<Sxbb> list = new ArrayList<Sxbb>();
    /**
     * Replaced by each successful response; the handler cases read it.
     */
    List<Sxbb> listpage = new ArrayList<Sxbb>();
    List<Sxbb> SxbbModel_list = new ArrayList<Sxbb>();

    /**
     * 初始化控件
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_shuixin, container, false);
        // 初始化actionbar
        initActionBar();
        // 初始化界面
        initView();
        // Code 6 matches no case in the switch, so only the base class's handleMessage sees it.
        myHandler.sendEmptyMessage(6);
        try {
            // Binds the adapter over the empty list so the screen has an adapter before any data
            // arrives.
            setdate();
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        return view;
    }


    /**
     * 初始化ActionBar
     */
    public void initActionBar(){
        rl_title = (RelativeLayout) view.findViewById(R.id.rl_title);
        title_left = (LinearLayout) view.findViewById(R.id.title_left);
        iv_left = (ImageView) view.findViewById(R.id.iv_left);
        title_center_tv = (TextView) view.findViewById(R.id.title_center_tv);
        title_center_iv = (ImageView) view.findViewById(R.id.title_center_iv);
        title_right = (LinearLayout) view.findViewById(R.id.title_right);
        iv_right = (ImageView) view.findViewById(R.id.iv_right);
        tv_right = (TextView) view.findViewById(R.id.tv_right);
        // The centre of the title shows an image in place of text.
        title_center_iv.setVisibility(View.VISIBLE);
        title_center_iv.setImageResource(R.mipmap.wenba_title);
    }
    /**
     * 初始化界面
     */
    private void initView() {

        recyclerView = (RecyclerView) view.findViewById(R.id.statutefragment_recyclerview);
        statutefragment_refresh = (BGARefreshLayout) view.findViewById(R.id.statutefragment_refresh);
        statutefragment_refresh.setDelegate(this);  //设置监听 BGARefreshLayout
        mrefreshviewholder = new FrescoRefreshViewHolder(getActivity(), true, true);
        statutefragment_refresh.setRefreshViewHolder(mrefreshviewholder);
        try {
            // Runs after the refresh layout exists because the handler cases call it.
            initHandle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化得适配器
     */
    public void setdate() throws Exception {
        // The adapter is built once, on the first call, over list. This screen loads no header
        // data, so the header gets empty models.
        if (shiuxinAdapter == null) {
            shiuxinAdapter = new ShuixinAdapter(getActivity(), getActivity(), list,
                    new ArrayList<Map<String, Object>>(), new SxykModel(), new ZcwjdViewModel(),
                    new HashMap<String, Object>());
        }
        // A one-column grid lays items out as a plain list; each call sets a new manager and
        // rebinds the adapter.
        layoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(shiuxinAdapter);
        Log.v("---------","============实例化");
        //recyclerview item 间隔
        SpaceItemDecoration decoration = new SpaceItemDecoration(1);
        recyclerView.addItemDecoration(decoration);
    }
    /**
     * 加载更多时追加数据
     */
    public void adddate() throws Exception{
            // Appends the new page, so two pages of 10 items leave 20 items in list.
            list.addAll(listpage);
    }
    /**
     * 初化更新
     */
    public void upate() throws Exception{
        // Clearing and refilling keeps the adapter's list object while replacing its contents.
        list.clear();
        list.addAll(listpage);
    }

    /**
     * 请求网络数据
     */
    public void initDate(final String number, final String type) throws Exception{
        Map<String, Object> requestParams = new HashMap<String, Object>();  //请求得参数map
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("revert","paginate");//分页
        parameter.put("level","tech");
        // With 10 items per page, page 2 covers items 11 to 20.
        parameter.put("pagesize","10");
        parameter.put("pagenumber",number);
        requestParams.put("mode","native");
        requestParams.put("service","fwwb");
        client.getInstance(getActivity()).postWithContent("http://www.service.example/zstapp", requestParams, parameter, new Callback() {  //回调方法
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String resultjson = ResponseHandler.handleResponse(response, myHandler);  //主要内容，json字符串
                // The code treats the string "false" as the result when there is no usable body;
                // no message is sent then.
                if (resultjson != "false") {
                    Map<String, Object> map = (Map<String, Object>) JSONUtils.parse(resultjson);
                    // The data value is serialized back to JSON with Gson and read again with a
                    // TypeToken, turning the parsed maps into a typed List of Sxbb.
                    String strunit = new Gson().toJson(map.get("data"));
                    SxbbModel_list = new Gson().fromJson(strunit, new TypeToken<List<Sxbb>>() {}.getType());
                    // listpage and SxbbModel_list now refer to the same new list.
                    listpage = SxbbModel_list;
                    // An empty first page only stops the refresh animation through case 5; an
                    // empty later page appends nothing through case 4.
                    if ("1".equals(number) && listpage.size() == 0) {
                            myHandler.sendEmptyMessage(5);  //无数据
                    } else {
                        if (type == "1") {
                            myHandler.sendEmptyMessage(1);   //数据加载完成（刷新）
                        } else if (type == "2") {
                            myHandler.sendEmptyMessage(4);   //加载更多
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {  //回调的失败
                // Any failed load-more steps back by one, so after a failed request for page 4
                // pageNum is 3 and the next load-more asks for page 4 again.
                if ("2".equals(type)) {
                    pageNum--;
                }
                Message message = new Message();
                // Code 52 matches no case in the switch, so only the base class's handleMessage
                // sees it.
                message.what = 52;
                myHandler.sendMessage(message);  //调用服务器异常
            }
        });
    }


    public void initHandle() throws Exception {
        // Codes handled here are 1 for a refreshed first page, 2 to start a refresh, 4 for an
        // appended page and 5 for an empty first page; super.handleMessage runs after the switch
        // for every code.
        myHandler = new RefreshHandler(getActivity(), client, urlstr, loadingDialog) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1://数据刷新
                        try {
                            // upate must replace list before setdate binds the adapter over it.
                            upate();
                            setdate();
                        }catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        recyclerView.setAdapter(shiuxinAdapter);
                        // item点击效果设置
                        shiuxinAdapter.setOnItemClickListener(new ShuixinAdapter.ItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                Log.v("---------", "============position");

                            }
                        });
                        Log.v("33333333333333", "333333333333333");
                        //财税热点的点击事件
                        shiuxinAdapter.setOnClickListenerCSRD(new ShuixinAdapter.CsrdClickListener() {
                            @Override
                            public void onClick2(View view) {

                            }
                        });
                        //法规
                        shiuxinAdapter.setOnClickListenerFAGUI(new ShuixinAdapter.FaguiClickListener() {
                            @Override
                            public void onClick3(View view) {

                            }
                        });
                        shiuxinAdapter.setOnClickListenerHOT(new ShuixinAdapter.HotClickListener() {
                            @Override
                            public void onClick4(View view) {

                            }
                        });
                        shiuxinAdapter.setOnClickListenerLATEST(new ShuixinAdapter.LatestClickListener() {
                            @Override
                            public void onClick5(View view) {

                            }
                        });
                        shiuxinAdapter.setOnClickListenerQK(new ShuixinAdapter.QkClickListener() {
                            @Override
                            public void onClick6(View view) {

                            }
                        });
                        shiuxinAdapter.setOnClickListenerZCJD(new ShuixinAdapter.ZcjdClickListener() {
                            @Override
                            public void onClick7(View view) {

                            }
                        });

                        // Ends the refresh only after the list and the adapter have been updated.
                        statutefragment_refresh.endRefreshing();  //数据加载完成
                        break;

                    case 2://下拉刷新
                        // beginRefreshing invokes onBGARefreshLayoutBeginRefreshing, which
                        // requests page 1.
                        statutefragment_refresh.beginRefreshing();
                        break;

                    case 4://加载更多
                        try {
                            adddate();    //加载更多的add更新
                        }catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        // The appended rows appear only after this notify, since adddate changes
                        // list in place.
                        shiuxinAdapter.notifyDataSetChanged();
                        statutefragment_refresh.endLoadingMore(); //加载更多

                        break;

                    case 5://无数据
                        // There is no no-data view here, so the rows shown earlier stay visible.
                        statutefragment_refresh.endRefreshing();
                        break;
                    default:
                }
                super.handleMessage(msg);
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            default:

        }
    }

    /**
     * 下拉刷新页面
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        Log.v("111111111111111111","111111111111111111111");
        // A refresh always requests page 1 with type "1", so the handler replaces the list; no
        // request is made once the fragment has no activity.
        pageNum = 1;
        if(getActivity()!=null){
            try {
                initDate(""+pageNum,"1");
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * 加载更多
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        Log.v("2222222222222222","2222222222222222222222");
        // Incremented before the request; onFailure undoes it.
        pageNum++;
        try {
            initDate(""+pageNum,"2");
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        // Returning true tells BGARefreshLayout that loading is under way; case 4 ends it with
        // endLoadingMore.
        return true;
    }

    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        public SpaceItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            parent.getChildAdapterPosition(view);
            // Every item gets the same top gap, including the one at position 0, which is 1 px
            // with the value used here.
            outRect.top = spacing;
        }
    }
}
