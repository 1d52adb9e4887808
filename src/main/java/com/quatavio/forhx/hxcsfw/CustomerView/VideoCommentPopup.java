/*
 * Full-screen popup listing a video's comments, with pull-to-refresh and load-more paging. The
 * refresh layout's delegate callbacks pick a page and call loadComments, which posts a request. In
 * the OkHttp callback, the reply is turned into CommentModel objects and sent to messageHandler.
 * The handler then replaces (what 1) or appends (what 4) the shown comments, refreshes the adapter
 * and stops the animation; what 2 starts a refresh and what 5 reports an empty first page. The
 * constructor must build the views and handler before sending what 2, which starts the first load.
 */
package com.quatavio.forhx.hxcsfw.CustomerView;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.alibaba.druid.support.json.JSONUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quatavio.forhx.hxcsfw.Adapter.VideoPlayAdapter;
import com.quatavio.forhx.hxcsfw.Model.CommentModel;
import com.quatavio.forhx.hxcsfw.MyViewHolder.FrescoRefreshViewHolder;
import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.config.ConfigMarker;
import com.quatavio.forhx.hxcsfw.config.HttpClient;
import com.quatavio.forhx.hxcsfw.tools.RefreshHandler;
import com.quatavio.forhx.hxcsfw.tools.ResponseHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoCommentPopup extends PopupWindow implements BGARefreshLayout.BGARefreshLayoutDelegate {
    private static HttpClient networkManager;
    private static ConfigMarker requestConfig;

    private View contentView;
    /**
     * Screen height, also passed to setHeight so the popup spans the display.
     */
    int popupHeight;
    /**
     * Last page requested: reset to 1 on refresh and increased by one on each load-more.
     */
    int page;
    Context context;
    String videoId;

    RecyclerView commentList;
    StaggeredGridLayoutManager layoutManager;

    ImageView closeButton;
    VideoPlayAdapter adapter;

    BGARefreshLayout refreshLayout;
    FrescoRefreshViewHolder refreshViewHolder;

    RefreshHandler messageHandler;
    /**
     * comments is the list on screen; pendingComments holds the batch last delivered by a handler
     * message until it is merged in.
     */
    List<CommentModel> comments = new ArrayList<>();
    List<CommentModel> pendingComments = new ArrayList<>();

    // 事件监听器
    private CommentClickListener itemClickListener = null;

    public VideoCommentPopup(Activity context, String videoId) {
        this.context = context;
        this.videoId = videoId;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.videolist, null);

        // The default display's height and width give the full screen size, so the popup covers
        // the whole display.
        popupHeight = context.getWindowManager().getDefaultDisplay().getHeight();
        int popupWidth = context.getWindowManager().getDefaultDisplay().getWidth();

        // 设置弹出窗体的View
        this.setContentView(contentView);
        // 设置弹出窗体的宽
        this.setWidth(popupWidth);
        // 设置弹出窗体的高
        this.setHeight(popupHeight);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // 给view对象设置监听器
        initViews(contentView);

        // Must come after initViews, which creates messageHandler through initHandler; what 2
        // begins refreshing, which leads to loading page 1.
        messageHandler.sendEmptyMessage(2);
    }

    public void initViews(View contentView) {
        commentList = (RecyclerView) contentView.findViewById(R.id.videolist_recycler);
        // A one-column vertical staggered grid, which lays comments out as a plain vertical list.
        layoutManager = new StaggeredGridLayoutManager(1,
                StaggeredGridLayoutManager.VERTICAL);
        commentList.setLayoutManager(layoutManager);

        closeButton = (ImageView) contentView.findViewById(R.id.videodetile_img);
        // 取消按钮
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 销毁弹出框
                dismiss();
            }
        });

        // 设置刷新控件
        refreshLayout = (BGARefreshLayout) contentView.findViewById(R.id.statutefragment_refresh);
        // This popup is the delegate, so pull-down and load-more gestures call the two
        // onBGARefreshLayout methods below.
        refreshLayout.setDelegate(this);
        refreshViewHolder = new FrescoRefreshViewHolder(context, true,true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);

        initHandler();
    }

    /**
     * Adds the pending batch after the current comments; used for load-more pages.
     */
    public void appendComments(){
        comments.addAll(pendingComments);
    }
    /**
     * Clears and refills comments in place rather than reassigning it, because refreshAdapter
     * hands this same list object to the adapter once and afterwards only notifies it.
     */
    public void replaceComments(){
        comments.clear();
        comments.addAll(pendingComments);
    }

    // 初始化异步事件对象handler
    public void initHandler() {
        // Messages arrive from the OkHttp callback thread and are handled on this handler's
        // thread, so view updates happen here. Every message, handled or not, is then passed on to
        // RefreshHandler.handleMessage.
        messageHandler = new RefreshHandler(context, networkManager, requestConfig) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        // msg.obj is cast unchecked to a CommentModel list; loadComments sends
                        // such a list for both what 1 and what 4.
                        pendingComments = (List<CommentModel>) msg.obj;
                        replaceComments();
                        refreshAdapter();
                        Log.v("33333333333333", "333333333333333");
                        refreshLayout.endRefreshing();
                        break;
                    case 2:
                        refreshLayout.beginRefreshing();
                        break;
                    case 4:
                        pendingComments = (List<CommentModel>) msg.obj;
                        appendComments();
                        refreshAdapter();
                        refreshLayout.endLoadingMore();
                        break;
                    // Sent only for an empty first page. It stops the refresh animation and shows
                    // a toast saying there are no comments, leaving the existing list as it is.
                    case 5:
                        refreshLayout.endRefreshing();
                        Toast.makeText(context, "没有评论数据", Toast.LENGTH_SHORT).show();
                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }

    public void loadComments(final String pageNumber, final String loadType) {
        Map<String, Object> postUrl = new HashMap<String, Object>();
        Map<String, Object> postContent = new HashMap<String, Object>();

        // The request asks for ten comments per page of this video; pageNumber is 1-based, as the
        // refresh path sends "1".
        postContent.put("revert", "paginate");
        postContent.put("from", "xt");
        postContent.put("pagesize", "10");
        postContent.put("pagenumber", pageNumber);
        postContent.put("id", videoId);

        postUrl.put("mode", "native");
        postUrl.put("service", "comment");

        networkManager.getInstance(context).postWithContent("http://www.service.example/zstapp", postUrl, postContent, new okhttp3.Callback() {
            @Override
            public void onResponse(okhttp3.Call arg0, okhttp3.Response arg1) throws IOException {
                // The body text returned by ResponseHandler, which is also given messageHandler,
                // is parsed as a map. Its data entry is re-serialized by Gson and read back as a
                // typed CommentModel list.
                String responseJson = ResponseHandler.handleResponse(arg1, messageHandler);
                if(responseJson != "false"){
                    Map<String, Object> jsonMap = (Map<String, Object>) JSONUtils.parse(responseJson);
                    String commentListJson = new Gson().toJson(jsonMap.get("data"));

                    List<CommentModel> received = new Gson().fromJson(commentListJson,
                            new TypeToken<List<CommentModel>>(){}.getType());

                    // An empty page 1 means the video has no comments and is sent as what 5. An
                    // empty later page still takes the append path and adds nothing; for example,
                    // page 3 with 0 items sends what 4 with an empty list.
                    if("1".equals(pageNumber) && received.size() == 0){
                        messageHandler.sendEmptyMessage(5);
                    }else{
                        // loadType "1" (refresh) maps to what 1, and "2" (load more) maps to what
                        // 4.
                        if(loadType == "1"){
                            messageHandler.sendMessage(messageHandler.obtainMessage(1, received));
                        }else if(loadType == "2"){
                            messageHandler.sendMessage(messageHandler.obtainMessage(4, received));
                        }
                    }
                }
            }
            @Override
            public void onFailure(okhttp3.Call arg0, IOException arg1) {
                // Network failures send what 52, which the switch above does not handle, so only
                // RefreshHandler.handleMessage receives it.
                Message msg = new Message();
                msg.what = 52;
                messageHandler.sendMessage(msg);
            }

        });
    }

    /**
     * 显示或隐藏
     */
    public void toggle(View parent) {
        // Dismisses if showing; otherwise anchors the popup below parent.
        if (this.isShowing()) {
            this.dismiss();
        } else {
            Log.v("parent.getLayoutParams", popupHeight+ "");
            this.showAsDropDown(parent);
        }
    }
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        Log.v("111111111111111111", "111111111111111111111");
        // A refresh always restarts at page 1 with load type "1", so the result replaces the list.
        page = 1;
        if(this != null) {
            loadComments(page + "", "1");
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // page increments before the request, for example from 1 to 2 after the first refresh.
        // Returning true tells the layout a load-more is under way until endLoadingMore is called
        // for what 4.
        page ++;
        loadComments(page + "", "2");
        return true;
    }

    public void refreshAdapter(){
        // The adapter is created on the first delivered batch and attached to the RecyclerView;
        // later batches only notify it.
        if(adapter == null){
            adapter = new VideoPlayAdapter(context, comments);
            commentList.setAdapter(adapter);
        }else{
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * 设置选择项点击监听器
     */
    public void setOnItemClickListener(CommentClickListener listener){
        this.itemClickListener = listener;
    }

    public interface CommentClickListener{
    }
}
