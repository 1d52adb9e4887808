/*
 * Shows a paged list of statute articles from the fgList endpoint, filterable by category, tax
 * type and issue date. BGARefreshLayout's refresh and load-more callbacks call initDate, whose
 * network callback stores the page in listpage and posts a message; myHandler then copies listpage
 * into list, which the adapter shows. Choices in the two popups set faguiid, shuizhongid, date and
 * isSelect, then start a refresh that keeps those filters. Each raw response is cached under
 * fagui_list and read back when there is no network. The category and tax-type lists are fetched
 * one after the other.
 */
package com.quatavio.forhx.hxcsfw.Fragments;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.alibaba.druid.support.json.JSONUtils;
import com.google.gson.Gson;
import com.quatavio.forhx.hxcsfw.Activity.NewsDetailActivity;
import com.quatavio.forhx.hxcsfw.Adapter.LawsAndRegulationsAdapter;
import com.quatavio.forhx.hxcsfw.CustomerView.LawsDatePopwindow;
import com.quatavio.forhx.hxcsfw.CustomerView.LawsPopwindow;
import com.quatavio.forhx.hxcsfw.Model.FaghuiModel;
import com.quatavio.forhx.hxcsfw.Model.ShuizhongModel;
import com.quatavio.forhx.hxcsfw.MyApplication;
import com.quatavio.forhx.hxcsfw.MyViewHolder.FrescoRefreshViewHolder;
import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.config.ConfigMarker;
import com.quatavio.forhx.hxcsfw.config.HttpClient;
import com.quatavio.forhx.hxcsfw.tools.LoadingDialog;
import com.quatavio.forhx.hxcsfw.tools.NetworkUtils;
import com.quatavio.forhx.hxcsfw.tools.RefreshHandler;
import com.quatavio.forhx.hxcsfw.tools.RequestParams;
import com.quatavio.forhx.hxcsfw.tools.ResponseHandler;
import com.quatavio.forhx.hxcsfw.tools.cache.StringCache;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class StatuteFragment extends Fragment implements View.OnClickListener,BGARefreshLayout.BGARefreshLayoutDelegate{
    /**
     * Created in initHandle; every network callback reaches the UI only through messages to this
     * handler.
     */
    RefreshHandler myHandler;
    private static HttpClient client;
    private static HttpClient client1;
    private static ConfigMarker urlstr;
    BGARefreshLayout statutefragment_refresh;
    View view;
    /**
     * Rows shown by the adapter; the adapter holds this same list, so it is changed in place and
     * followed by notifyDataSetChanged, never replaced.
     */
    List<Map<String,Object>> list=new ArrayList<>();
    /**
     * Category and tax-type choices, filled by the two initslectDate responses; non-empty lists
     * are what allow the type and date popups to open.
     */
    List<FaghuiModel> listslect=new ArrayList<>();
    List<ShuizhongModel> listslect2=new ArrayList<>();
    /**
     * Fixed date options built by initdate; each map's "time" value becomes the rq request
     * parameter.
     */
    List<Map<String,String>> listslect3=new ArrayList<>();
    /**
     * Zero means no category has been picked; the date popup uses this to choose between isSelect
     * "3" and "1".
     */
    int faguiid=0;
    int date=0;
    int shuizhongid;
    RecyclerView recyclerView;
    LawsPopwindow lawsPopwindow;
    LawsDatePopwindow lawsDatePopwindow;
    //类型筛选
    private ImageView typeImg;
    private TextView typeText;
    private LinearLayout typeLayout;
    //时间筛选
    private ImageView dateImg;
    private TextView dateText;
    private LinearLayout dateLayout;
    private LinearLayout main_layout_nodata;
    StaggeredGridLayoutManager layoutManager;
    LawsAndRegulationsAdapter readapter;
    FrescoRefreshViewHolder mrefreshviewholder;
    TranslateAnimation typeAnimation;
    TranslateAnimation dateAnimation;
    /**
     * Last page parsed from the "data" field of a response or of the cached fagui_list string.
     */
    List<Map<String,Object>> listpage;
    String isSelect="0";//筛选条件：0为全部，1为分类+税种+日期，2为分类+日期，3为仅日期
    /**
     * False only while a refresh started by message 2 is running, so that refresh keeps the
     * current filters instead of resetting them.
     */
    boolean isrefsh=true;
    String type;
    //添加加载弹窗
    LoadingDialog loadingDialog;
    int pageNum=1;
    String sort="asc";
    private StringCache mStringCache;
    /**
     * Ensures message 5 starts the filter-list fetch only once per fragment instance, even when
     * the view is recreated.
     */
    boolean selectcontre=true;
    /**
     * Keeps initdate from adding the five date options again when onCreateView runs a second time.
     */
    boolean selectcontre2=true;
    String title;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are rebuilt on every call, but the list and filter fields survive, so existing
        // rows are rebound below rather than fetched again.
        view=inflater.inflate(R.layout.statytefragment, container, false);
        mStringCache=MyApplication.getNewsCache();
        initview();
        if(selectcontre2){
            initdate();
            selectcontre2=false;
        }
        // Online with no rows: message 2 starts a refresh. Online with rows: those rows are
        // rebound to the new RecyclerView.
        if(NetworkUtils.getNetworkState(getActivity())!=-1){
            if(list.size()==0){
                myHandler.sendEmptyMessage(2);
            }else{
                main_layout_nodata.setVisibility(View.GONE);
                try {
                    setdate();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                statutefragment_refresh.endRefreshing();
            }
        }else{
            // Offline: a non-empty cached response from the last successful fetch is parsed and
            // shown through message 1; with no cache nothing is loaded.
            if(!("").equals(mStringCache.get("fagui_list"))&&mStringCache.get("fagui_list")!=null){
                Map hashmap= (Map) JSONUtils.parse(mStringCache.get("fagui_list"));
                listpage=(List<Map<String, Object>>) hashmap.get("data");
                myHandler.sendEmptyMessage(1);
            }
        }
        // Sent in both cases; message 5 starts the filter-list fetch, which by itself only runs
        // once.
        myHandler.sendEmptyMessage(5);
        return view;
    }
    /**
     * The first call creates the adapter over list and its click listeners; later calls only
     * attach it to the current RecyclerView, which is new after each onCreateView, and refresh it.
     */
    public void setdate() throws Exception{
        if(getActivity()!=null){
            if(readapter==null){
                layoutManager=new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(layoutManager);
                readapter=new LawsAndRegulationsAdapter(getActivity(),list);
                recyclerView.setAdapter(readapter);

                readapter.setOnItemClickListener(new LawsAndRegulationsAdapter.ItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Log.v("---------","============position");
                        Intent intent=new Intent();
                        // Row clicks open the article named by the row's "id", which must be an
                        // Integer in the parsed map.
                        intent.putExtra("articleid",((Integer)list.get(position).get("id")).intValue()+"");
                        intent.putExtra("titlename","法规");
                        intent.setClass(getActivity(),NewsDetailActivity.class);
                        getActivity().startActivity(intent);
                    }
                });
                readapter.setOnOrderClickListener(new LawsAndRegulationsAdapter.OrderClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Intent intent=new Intent();
                        // The second click target opens the article named by the row's "jdid"
                        // instead, without a title extra.
                        intent.putExtra("articleid",((Integer)list.get(position).get("jdid")).intValue()+"");
                        intent.setClass(getActivity(),NewsDetailActivity.class);
                        getActivity().startActivity(intent);
                    }
                });
            }else{
                layoutManager=new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(readapter);
                readapter.notifyDataSetChanged();
            }
        }
    }
    /**
     * Position in listslect3 matches the popup row; for example row 1 gives time "1", which
     * becomes rq=1.
     */
    public void initdate(){
        Map<String,String> map=new HashMap<>();
        map.put("name","全部");
        map.put("time","0");
        Map<String,String> map1=new HashMap<>();
        map1.put("name","近一个月");
        map1.put("time","1");
        Map<String,String> map2=new HashMap<>();
        map2.put("name","一到三年");
        map2.put("time","2");
        Map<String,String> map3=new HashMap<>();
        map3.put("name","三到五年");
        map3.put("time","3");
        Map<String,String> map4=new HashMap<>();
        map4.put("name","五年以前");
        map4.put("time","4");
        listslect3.add(map);
        listslect3.add(map1);
        listslect3.add(map2);
        listslect3.add(map3);
        listslect3.add(map4);
    }
    /**
     * Must run before the handler is used, because initHandle at the end hands the refresh layout
     * and loading dialog to the RefreshHandler.
     */
    private void initview(){
        loadingDialog=new LoadingDialog(getActivity());
        loadingDialog.setMessage("正在加载...");
        main_layout_nodata= (LinearLayout) view.findViewById(R.id.main_layout_nodata);
        main_layout_nodata.setVisibility(View.GONE);
        recyclerView=(RecyclerView)view.findViewById(R.id.lawsand_recyclerview);
        typeLayout= (LinearLayout) view.findViewById(R.id.type_layout);
        dateLayout= (LinearLayout) view.findViewById(R.id.date_layout);
        typeImg= (ImageView) view.findViewById(R.id.type_img);
        dateImg= (ImageView) view.findViewById(R.id.date_img);
        typeText= (TextView) view.findViewById(R.id.type_textView);
        dateText= (TextView) view.findViewById(R.id.date_textView);
        statutefragment_refresh= (BGARefreshLayout) view.findViewById(R.id.lawsand_refresh);
        statutefragment_refresh.setDelegate(this);
        mrefreshviewholder=new FrescoRefreshViewHolder(getActivity(),true);
        statutefragment_refresh.setRefreshViewHolder(mrefreshviewholder);
        typeLayout.setOnClickListener(this);
        dateLayout.setOnClickListener(this);
        int[] location=new int[2];
        typeLayout.getLocationOnScreen(location);
        // Slides from 300 px above down to the layout's on-screen y over 500 ms; the location is
        // read once, here.
        typeAnimation=new TranslateAnimation(0,0,-300,location[1]);
        typeAnimation.setDuration(500);
        dateLayout.getLocationOnScreen(location);
        dateAnimation=new TranslateAnimation(0,0,-300,location[1]);
        dateAnimation.setDuration(500);
        // Places a 1 px gap above every row.
        SpaceItemDecoration decoration = new SpaceItemDecoration(1);
        recyclerView.addItemDecoration(decoration);
        try {
            initHandle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * form is the page number, state is "1" for a refresh and "2" for load-more, i is the sort
     * order, and t is isSelect. For example, with t "2", faguiid 5 and date 1, the request adds
     * cid=5 and rq=1 to the paged base parameters.
     */
    public void initDate(String form,String state,String i,String t) throws Exception{
        Map<String,Object> map= RequestParams.grayPagedParams(getActivity(),form,"10",i);
        if(t.equals("1")){
            map.put("cid",faguiid);
            map.put("szid",shuizhongid);
            map.put("rq",date);
            Log.v("----------------","=================");
        }else if(t.equals("2")){
            map.put("cid",faguiid);
            map.put("rq",date);
            Log.v("----------------","=================");
        }else if(t.equals("3")){
            map.put("rq",date);
        }
        client.getInstance(getActivity()).post("http://api.service.example:18082/app_api/partner/fgList", map, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                Message msg1 = new Message();
                msg1.what = 52;
                myHandler.sendMessage(msg1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A result of "false" skips the rest; any other body is cached and parsed.
                String msgs=ResponseHandler.handleResponseLenient(response, myHandler);
                Log.v("msgsmsgsmsgsmsgs",msgs);
                if (msgs != "false") {
                    try{
                        // Overwrites the cache with this page, so the offline path in onCreateView
                        // shows whichever page was fetched last.
                        mStringCache.put("fagui_list",msgs);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    Map hashmap= (Map) JSONUtils.parse(msgs);
                    listpage=(List<Map<String, Object>>) hashmap.get("data");
                    // An empty first page goes to message 1, which clears the rows and shows the
                    // no-data view. Otherwise a refresh replaces the rows and load-more appends
                    // them.
                    if(("1").equals(form)&&listpage.size()==0){
                        myHandler.sendEmptyMessage(1);
                    }else{
                        if(state=="1"){
                            myHandler.sendEmptyMessage(1);
                        }else if(state=="2"){
                            myHandler.sendEmptyMessage(4);
                        }
                    }
                }
            }
        });
    }
    /**
     * "1" loads categories and then sends message 6, which calls this again with "2" to load tax
     * types. So the two lists are fetched in that order.
     */
    public void initslectDate(String t) throws Exception{
        String s;
        if(t=="1"){
            s="/partner/queryFgFlList";
        }else{
            s="/partner/queryFgSzList";
        }
        Map<String,Object> map= RequestParams.baseParams(getActivity());
        client1.getInstance(getActivity()).post("http://api.service.example:18082/app_api"+s, map, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                Message msg1 = new Message();
                msg1.what = 52;
                myHandler.sendMessage(msg1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String msgs=ResponseHandler.handleResponseLenient(response, myHandler);
                Log.v("msgsmsgsmsgsmsgs",msgs);
                // Parsed models are added, never cleared, so each list is built by one fetch only.
                if (msgs != "false") {
                    Gson gson=new Gson();
                    JSONArray array=null;
                    try {
                        if(t=="1"){
                            array=new JSONArray(msgs);
                            for(int i=0;i<array.length();i++){
                                FaghuiModel dm= gson.fromJson(array.getJSONObject(i).toString(), FaghuiModel.class);
                                listslect.add(dm);
                            }
                            myHandler.sendEmptyMessage(6);
                        }else{
                            array=new JSONArray(msgs);
                            for(int i=0;i<array.length();i++){
                                ShuizhongModel dm=gson.fromJson(array.getJSONObject(i).toString(),ShuizhongModel.class);
                                listslect2.add(dm);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Runs after each of the two responses. The popups are rebuilt each time, so
                    // the second build holds both lists.
                    if(getActivity()!=null){
                        // The popups are views, so they are built on the main thread.
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    initlawPopwindow();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
            }
        });
    }
    public void initHandle() throws Exception{
        // Every message, including unmatched ones, is also passed to RefreshHandler.handleMessage
        // at the end of the switch.
        myHandler = new RefreshHandler(getActivity(), client, urlstr, true,statutefragment_refresh,loadingDialog) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    //返回数据
                    case 1:
                        try {
                            upate();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if(list.size()==0){
                            main_layout_nodata.setVisibility(View.VISIBLE);
                        }else{
                            main_layout_nodata.setVisibility(View.GONE);
                        }
                        try {
                            setdate();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        statutefragment_refresh.endRefreshing();
                        break;
                    // Marks the refresh as filter-driven before starting it, so
                    // onBGARefreshLayoutBeginRefreshing keeps isSelect and the tab labels.
                    case 2:
                        isrefsh=false;
                        statutefragment_refresh.beginRefreshing();
                        break;
                    // Appends the loaded page and ends the load-more state that
                    // onBGARefreshLayoutBeginLoadingMore started.
                    case 4:
                        main_layout_nodata.setVisibility(View.GONE);
                        try {
                            adddate();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        readapter.notifyDataSetChanged();
                        statutefragment_refresh.endLoadingMore();
                        break;
                    case 5:
                        if(selectcontre){
                            try {
                                initslectDate("1");
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            selectcontre=false;
                        }
                        break;
                    case 6:
                        if(getActivity()!=null){
                            try {
                                initslectDate("2");
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                        break;
                    // Ends the refresh and shows the no-data view.
                    case 7:
                        statutefragment_refresh.endRefreshing();
                        main_layout_nodata.setVisibility(View.VISIBLE);
                        break;

                }
                super.handleMessage(msg);
            }
        };
    }
    /**
     * Runs on the main thread via message 1, so the adapter never sees list change during a draw.
     */
    public void upate() throws Exception{
        list.clear();
        list.addAll(listpage);
    }
    public void adddate() throws Exception{
        list.addAll(listpage);
    }
    //切换筛选标签的图标和文字颜色
    private void setTabState(ImageView image, TextView view, boolean isPressed) throws Exception {
        if (isPressed) {
            image.setBackgroundResource(R.mipmap.up);
            view.setTextColor(getResources().getColor(R.color.tab_text_pressed_color));
        } else {
            image.setBackgroundResource(R.mipmap.down);
            view.setTextColor(getResources().getColor(R.color.tab_text_color));
        }
    }
    /**
     * A refresh the user pulls resets isSelect and the tab labels to no filter. A refresh from
     * message 2 keeps them. The flag is then set back so the next pull resets again.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        pageNum = 1;
        if(isrefsh){
            isSelect="0";
            typeText.setText("分类");
            dateText.setText("发文日期");
        }
        if(getActivity()!=null){
            try {
                initDate(pageNum+"","1",sort,isSelect);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        isrefsh=true;
    }
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        pageNum++;
        try {
            initDate(pageNum+"","2",sort,isSelect);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
    public void initlawPopwindow() throws Exception{
        lawsPopwindow=new LawsPopwindow(getActivity(),listslect,listslect2);
        lawsPopwindow.setOnDismissListener(new DismissListener());
        // Picking a category sets faguiid and isSelect "2", then refreshes with cid and rq.
        lawsPopwindow.setOnItemClickListener1(new LawsPopwindow.FaguiItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                faguiid=listslect.get(position).getId();
                typeText.setText(listslect.get(position).getName());
                isSelect="2";
                myHandler.sendEmptyMessage(2);
                lawsPopwindow.dismiss();
            }
        });
        // Picking a tax type sets isSelect "1", so the refresh also sends the current faguiid and
        // date.
        lawsPopwindow.setOnItemClickListener2(new LawsPopwindow.ShuizhongItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                shuizhongid=listslect2.get(position).getId();
                typeText.setText(listslect2.get(position).getName());
                isSelect="1";
                myHandler.sendEmptyMessage(2);
                lawsPopwindow.dismiss();
            }
        });
        lawsDatePopwindow=new LawsDatePopwindow(getActivity(),listslect3);
        lawsDatePopwindow.setOnDismissListener(new DismissListener());
        lawsDatePopwindow.setOnItemClickListener1(new LawsDatePopwindow.ItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // For example, choosing "近一个月" sets date to 1; with no category picked, isSelect
                // becomes "3" and only rq=1 is sent.
                date=Integer.parseInt(listslect3.get(position).get("time"));
                dateText.setText(listslect3.get(position).get("name"));
                if(faguiid==0){
                    isSelect="3";
                }else{
                    isSelect="1";
                }
                myHandler.sendEmptyMessage(2);
                lawsDatePopwindow.dismiss();
            }
        });
    }
    @Override
    public void onClick(View v) {
        // Each popup opens only when its fetched list is non-empty; otherwise a toast asks the
        // user to connect first. Opening dims the window, and DismissListener undoes that.
        switch (v.getId()) {
            case R.id.type_layout:
                if(listslect.size()!=0){
                    lawsPopwindow.toggleDropDown(typeLayout);
                    backgroundAlpha(0.5f);
                }else {
                    Toast.makeText(getActivity(),"请先连接网络再进行筛选",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.date_layout:
                if(listslect2.size()!=0){
                    lawsDatePopwindow.toggleDropDown(dateLayout);
                    backgroundAlpha(0.5f);
                }else{
                    Toast.makeText(getActivity(),"请先连接网络再进行筛选",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    /**
     * Sets the alpha of the whole activity window, where 0.5 dims it and 1 restores it; it needs
     * an attached activity.
     */
    public void backgroundAlpha(float bgAlpha){
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }
    //弹窗消失时恢复背景透明度
    class DismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        public SpaceItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            outRect.top= spacing;
        }
    }
}
