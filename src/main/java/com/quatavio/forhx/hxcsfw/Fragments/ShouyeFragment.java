package com.quatavio.forhx.hxcsfw.Fragments;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.druid.support.json.JSONUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quatavio.forhx.hxcsfw.Activity.LoginActivity;
import com.quatavio.forhx.hxcsfw.Activity.SearchActivity;
import com.quatavio.forhx.hxcsfw.Activity.WebBasiceActivity;
import com.quatavio.forhx.hxcsfw.Adapter.FragmentPager;
import com.quatavio.forhx.hxcsfw.Adapter.NewsFragmentPagerAdapter;
import com.quatavio.forhx.hxcsfw.CustomerView.ColumnHorizontalScrollView;
import com.quatavio.forhx.hxcsfw.CustomerView.ShouyePopwindow;
import com.quatavio.forhx.hxcsfw.FristActivity;
import com.quatavio.forhx.hxcsfw.Model.MsgNewModel;
import com.quatavio.forhx.hxcsfw.Model.SearchHotWordModel;
import com.quatavio.forhx.hxcsfw.Model.ServerStatusModel;
import com.quatavio.forhx.hxcsfw.Model.ShareModel;
import com.quatavio.forhx.hxcsfw.MyApplication;
import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.config.AppConfig;
import com.quatavio.forhx.hxcsfw.config.ConfigMarker;
import com.quatavio.forhx.hxcsfw.config.HttpClient;
import com.quatavio.forhx.hxcsfw.tools.DesUtils;
import com.quatavio.forhx.hxcsfw.tools.NetworkUtils;
import com.quatavio.forhx.hxcsfw.tools.RefreshHandler;
import com.quatavio.forhx.hxcsfw.tools.ResponseHandler;
import com.quatavio.forhx.hxcsfw.tools.SharedPrefs;
import com.quatavio.forhx.hxcsfw.tools.cache.StringCache;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShouyeFragment extends Fragment implements View.OnClickListener {

    LinearLayout title_right;
    RelativeLayout title_left;
    ImageView iv_right;
    TextView tv_right;
    View view;
    ImageView iv_left, iv_new_tip;
    SimpleDraweeView iv_right_checking;
    ImageView title_center_iv;

    private static HttpClient client;
    private static ConfigMarker urlstr;
    Uri uri_checking =
            Uri.parse("res://" + MyApplication.getAppContext().getPackageName()
                    + "/" + R.mipmap.shouye_zhongwu_icon);

    ServerStatusModel ssmodel;
    ShareModel shareModel;
    RefreshHandler myHandler;
    MsgNewModel mnModel;
    int currentTab;
    boolean isplay;

    /********顶部banner加载************/
    /**
     * 顶部菜单布局
     */
    private LinearLayout mRadioGroup_content;
    /*******
     * 当前页位置
     */
    private int columnSelectIndex = 0;
    /**
     * 顶部菜单滑动
     */
    private ColumnHorizontalScrollView mColumnHorizontalScrollView;
    ArrayList<String> titlelist;
    ShouyePopwindow popwindow;
    private LinearLayout ll_more_columns;

    /******
     * 屏幕宽度
     */
    private int mScreenWidth = 0;
    private int mItemWidth = 0;
    private RelativeLayout rl_column;

    ViewPager homepage_pager;
    private ArrayList<Fragment> fragments = new ArrayList<>();

    TextView homefragment_edit;

    public ImageView shade_left;
    public ImageView shade_right;

    private StringCache mStringCache;

    List<SearchHotWordModel> hotModel_list = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_shouye, container, false);//关联布局文件
        ssmodel = new ServerStatusModel();
        shareModel = new ShareModel();
        mStringCache = MyApplication.getNewsCache();

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        mScreenWidth = wm.getDefaultDisplay().getWidth();
        mItemWidth = mScreenWidth / 5;

        initColumData();
        initActionBar();
        initview();
        initTabColumn();
        initFragment();

        homepage_pager.setCurrentItem(columnSelectIndex);

        JPushInterface.setAlias(getActivity(), 1, "testalias");//设置极光推送的别名

        return view;
    }

    public void initActionBar() {
        title_left = (RelativeLayout) view.findViewById(R.id.title_left);
        iv_new_tip = (ImageView) view.findViewById(R.id.iv_new_tip);
        iv_left = (ImageView) view.findViewById(R.id.iv_left);
        title_center_iv = (ImageView) view.findViewById(R.id.title_center_iv);
        title_right = (LinearLayout) view.findViewById(R.id.title_right);
        iv_right = (ImageView) view.findViewById(R.id.iv_right);
        iv_right_checking = (SimpleDraweeView) view.findViewById(R.id.iv_right_checking);
        iv_right.setVisibility(View.GONE);
        iv_right_checking.setVisibility(View.VISIBLE);
        tv_right = (TextView) view.findViewById(R.id.tv_right);


        iv_left.setImageResource(R.mipmap.msg_icon);//设置消息图标


        title_left.setOnClickListener(this);
        title_right.setOnClickListener(this);
    }

    private void initview() {

        popwindow = new ShouyePopwindow(getActivity(), getActivity());
        popwindow.setOnDismissListener(new BackgroundResetListener());

        mColumnHorizontalScrollView = (ColumnHorizontalScrollView) view.findViewById(R.id.mColumnHorizontalScrollView);
        mRadioGroup_content = (LinearLayout) view.findViewById(R.id.mRadioGroup_content);
        rl_column = (RelativeLayout) view.findViewById(R.id.rl_column);
        ll_more_columns = (LinearLayout) view.findViewById(R.id.ll_more_columns);
        shade_left = (ImageView) view.findViewById(R.id.shade_left);
        shade_right = (ImageView) view.findViewById(R.id.shade_right);
        homepage_pager = (ViewPager) view.findViewById(R.id.homepage_pager);
        homepage_pager.setAdapter(new FragmentPager(getChildFragmentManager(), fragments, titlelist));
        homefragment_edit = (TextView) view.findViewById(R.id.homefragment_edit);
        homefragment_edit.setOnClickListener(this);


        try {
            initHandle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initColumData() {
        titlelist = new ArrayList<>();
        titlelist.add("热门");
        titlelist.add("问吧");
        titlelist.add("学堂");
        titlelist.add("说税");
        titlelist.add("申报");
    }

    private void initTabColumn() {
        mRadioGroup_content.removeAllViews();
        int count = titlelist.size();
        mColumnHorizontalScrollView.setParam(getActivity(), mScreenWidth, mRadioGroup_content, shade_left, shade_right, ll_more_columns, rl_column);
        for (int i = 0; i < count; i++) {
            LinearLayout localLayout = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.column_radio_item, null);
            TextView localTextView = (TextView) localLayout.findViewById(R.id.banner_name);
            View linsetext = (View) localLayout.findViewById(R.id.banner_view);
            LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(mItemWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            localLayoutParams.leftMargin = 0;
            localLayoutParams.rightMargin = 0;
            localLayout.setGravity(Gravity.CENTER);
            localLayout.setPadding(0, 0, 0, 0);
            localLayout.setId(i);
            localTextView.setText(titlelist.get(i));
            TextPaint tp = localTextView.getPaint();
            if (columnSelectIndex == i) {
                localTextView.setTextColor(getResources().getColor(R.color.banner_selected));
                tp.setFakeBoldText(true);
                linsetext.setVisibility(View.VISIBLE);
            } else {
                localTextView.setTextColor(getResources().getColor(R.color.banner_un_selected));
                linsetext.setVisibility(View.GONE);
            }
            localLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View paramView) {
                    for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
                        View localView = mRadioGroup_content.getChildAt(i);
                        TextView localTextView = (TextView) localView.findViewById(R.id.banner_name);
                        TextPaint tp = localTextView.getPaint();
                        View linsetext = (View) localView.findViewById(R.id.banner_view);
                        if (localView != paramView) {
                            localTextView.setTextColor(getResources().getColor(R.color.banner_un_selected));
                            tp.setFakeBoldText(false);
                            linsetext.setVisibility(View.GONE);
                        } else {
                            localTextView.setTextColor(getResources().getColor(R.color.banner_selected));
                            tp.setFakeBoldText(true);
                            linsetext.setVisibility(View.VISIBLE);
                            homepage_pager.setCurrentItem(i);
                        }
                    }
                }
            });
            mRadioGroup_content.addView(localLayout, i, localLayoutParams);
        }
    }

    private void initFragment() {
        fragments.clear();// 清空
        int count = titlelist.size();
        for (int i = 0; i < count; i++) {
            Fragment fragment = null;
            if ("热门".equals(titlelist.get(i))) {
                fragment = new HotFragmentNew2();
            } else if ("申报".equals(titlelist.get(i))) {
                fragment = new ShenbaoFragment();
            } else if ("开票".equals(titlelist.get(i))) {
                fragment = new KaipiaoFragment();
            } else if ("说税".equals(titlelist.get(i))) {
                fragment = new SaidtaxFragment();
            } else if ("学堂".equals(titlelist.get(i))) {
                fragment = new XuetangFragment();
            } else if ("问吧".equals(titlelist.get(i))) {
                fragment = new ShouyeWenbaFragment();
            }
            fragments.add(fragment);
            NewsFragmentPagerAdapter homefragmentpageradapter = new NewsFragmentPagerAdapter(
                    getChildFragmentManager(), fragments);
            homepage_pager.setAdapter(homefragmentpageradapter);
            homepage_pager.setOnPageChangeListener(pageListener);
        }
    }

    public void initMsgDate() throws Exception {
        Map<String, Object> param = new HashMap<>();
        Map<String, Object> map = new HashMap<>();
        map.put("revert", "wdnews");
        map.put("username", (String) SharedPrefs.get(getActivity(), "nsrsbh", ""));
        param.put("mode", "native");
        param.put("service", "mine");

        client.getInstance(getActivity()).postWithContent("http://www.service.example/zstapp", param, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                Message m = new Message();
                m.what = 52;
                myHandler.sendMessage(m);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = ResponseHandler.handleResponse(response, myHandler);
                if (res != "false") {
                    mnModel = new Gson().fromJson(res, new TypeToken<MsgNewModel>() {
                    }.getType());
                    if (mnModel.getUnread()) {
                        myHandler.sendEmptyMessage(41);
                    } else {
                        myHandler.sendEmptyMessage(4);
                    }
                }
            }
        });
    }


    /********************************Fragment周期**********************/
    @Override
    public void onResume() {
        super.onResume();
        if (NetworkUtils.getNetworkType(getActivity()) != -1) {
            myHandler.sendEmptyMessage(7);
        } else {
            if (!"".equals(mStringCache.get("hotsearch_keyword")) && mStringCache.get("hotsearch_keyword") != null) {
                Map<String, Object> rs = (Map<String, Object>) JSONUtils.parse(mStringCache.get("hotsearch_keyword"));
                String hot_json = new Gson().toJson(rs.get("hot"));
                hotModel_list = (List<SearchHotWordModel>) new Gson().fromJson(hot_json, new TypeToken<List<SearchHotWordModel>>() {
                }.getType());
                try {
                    setHotHint();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * 隐藏时暂停热门页，重新显示时检查服务器并切换到保存的标签
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (hidden) {
            // 不在最前端界面显示
            ((HotFragmentNew2) fragments.get(0)).setonPause();
        } else {
            // 重新显示到最前端中
            myHandler.sendEmptyMessage(8);
            if (!AppConfig.fromShenbao && !AppConfig.fromKaipiao) {
                currentTab = AppConfig.homeTab;
                selectTab(currentTab);
                homepage_pager.setCurrentItem(currentTab);
            }
        }
    }


    public void setplaystop() {
    }

    /********滑动顶部导航栏设置******************/
    private void selectTab(int tab_postion) {
        columnSelectIndex = tab_postion;
        for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
            View checkView = mRadioGroup_content.getChildAt(tab_postion);
            int k = checkView.getMeasuredWidth();
            int l = checkView.getLeft();
            int i2 = l + k / 2 - mScreenWidth / 2;
            mColumnHorizontalScrollView.smoothScrollTo(i2, 0);
        }
        //判断是否选中
        for (int j = 0; j < mRadioGroup_content.getChildCount(); j++) {
            View checkView = mRadioGroup_content.getChildAt(j);
            TextView checkbox = (TextView) checkView.findViewById(R.id.banner_name);
            TextPaint tp = checkbox.getPaint();
            View linsetext = (View) checkView.findViewById(R.id.banner_view);
            int ik = j;
            if (ik == tab_postion) {
                checkbox.setTextColor(getResources().getColor(R.color.banner_selected));
                linsetext.setVisibility(View.VISIBLE);
                tp.setFakeBoldText(true);
            } else {
                checkbox.setTextColor(getResources().getColor(R.color.banner_un_selected));
                linsetext.setVisibility(View.GONE);
                tp.setFakeBoldText(false);
            }
        }
    }


    /********************************Handle**************************/
    public void initHandle() throws Exception {

        myHandler = new RefreshHandler(getActivity(), client, urlstr) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // A reply that arrives after the fragment has left its screen has nothing to show.
                if (!ShouyeFragment.this.isAdded()) return;
                Intent intent = new Intent();
                switch (msg.what) {
                    case 1://取得消息状态
                        if (!"".equals(SharedPrefs.get(getActivity(), "nsrsbh", ""))) {
                            try {
                                initMsgDate();//取得消息状态；
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            iv_new_tip.setVisibility(View.GONE);
                        }
                        break;
                    //取得服务器分享信息；
                    case 40:
                        try {
                            ServerShare();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 4:
                        iv_new_tip.setVisibility(View.GONE);
                        break;
                    case 41:
                        iv_new_tip.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        try {
                            iv_right_checking.setVisibility(View.GONE);
                            iv_right.setVisibility(View.VISIBLE);
                            if ("0".equals(ssmodel.getStatus())) {
                                iv_right.setImageResource(R.mipmap.shouye_all_zhengchang_icon);
                            } else if ("1".equals(ssmodel.getStatus())) {
                                iv_right.setImageResource(R.mipmap.shouye_kp_yichang_icon);
                            } else if ("2".equals(ssmodel.getStatus())) {
                                iv_right.setImageResource(R.mipmap.shouye_sb_yichang_icon);
                            } else if ("3".equals(ssmodel.getStatus())) {
                                iv_right.setImageResource(R.mipmap.shouye_all_yichang_icon);
                            } else if ("4".equals(ssmodel.getStatus())) {
                                iv_right.setImageResource(R.mipmap.shouye_shibai_icon_new);
                            }
                            myHandler.sendEmptyMessage(40);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 6:
                        iv_right_checking.setVisibility(View.GONE);
                        iv_right.setVisibility(View.VISIBLE);
                        iv_right.setImageResource(R.mipmap.shouye_shibai_icon);
                        myHandler.sendEmptyMessage(40);
                        break;
                    //load热搜关键字信息
                    case 7:
                        try {
                            initHotData();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    //检查服务器信息
                    case 8:
                        int nettype = NetworkUtils.getNetworkType(getActivity());
                        if (nettype != -1) {
                            checkServer();
                        } else {
                            iv_right_checking.setVisibility(View.GONE);
                            iv_right.setVisibility(View.VISIBLE);
                            iv_right.setImageResource(R.mipmap.shouye_shibai_icon);
                        }
                        break;
                    //从hotmodellist中取3个热词设置给热搜按
                    case 9:
                        try {
                            setHotHint();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        myHandler.sendEmptyMessage(8);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /********************************Onclick**************************/
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                if (!"".equals(SharedPrefs.get(getActivity(), "nsrsbh", ""))) {
                    try {
                        getMyMsg();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(getActivity(), "登录后使用该功能。", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.title_right:
                FristActivity.jumpToFuwu();
                break;
            case R.id.homefragment_edit:
                Intent intent = new Intent();
                intent.setClass(getActivity(), SearchActivity.class);
                getActivity().startActivity(intent);
                break;
            default:
                break;
        }
    }

    /********************************Network**************************/

    public void ServerShare() throws Exception {

        Map<String, Object> param = new HashMap<>();
        Map<String, Object> map = new HashMap<>();
        map.put("id", ssmodel.getId());
        map.put("timer", ssmodel.getKhdupsj());
        map.put("nowtime", ssmodel.getUpsj());
        map.put("type", "server");
        param.put("mode", "native");
        param.put("service", "shareinfo");

        client.getInstance(getActivity()).postWithContent("http://www.service.example/zstapp", param, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                Message m = new Message();
                m.what = 52;
                myHandler.sendMessage(m);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = ResponseHandler.handleResponse(response, myHandler);
                if (res != "false") {
                    shareModel = new Gson().fromJson(res, new TypeToken<ShareModel>() {
                    }.getType());
                    AppConfig.shareModel = shareModel;
                    myHandler.sendEmptyMessage(1);
                }
            }
        });
    }

    public void checkServer() {
        iv_right.setVisibility(View.GONE);
        iv_right_checking.setVisibility(View.VISIBLE);

        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri_checking)
                .setAutoPlayAnimations(true)
                .build();
        iv_right_checking.setController(controller);

        final Map<String, Object> param = new HashMap<>();
        final Map<String, Object> map = new HashMap<>();
        map.put("screen", "server");
        param.put("mode", "native");
        param.put("service", "init");

        new Thread() {
            @Override
            public void run() {
                try {
                    sleep(500);
                    client.getInstance(getActivity()).postWithContent("http://www.service.example/zstapp", param, map, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            ssmodel = new ServerStatusModel();
                            ssmodel.setStatus("4");
                            AppConfig.serverStatus = new ServerStatusModel();
                            AppConfig.serverStatus.setStatus("4");//服务器请求失败时保存状态4
                            Message m = new Message();
                            m.what = 52;
                            myHandler.sendMessage(m);
                            myHandler.sendEmptyMessage(6);
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            String res = ResponseHandler.handleResponse(response, myHandler);
                            if (res != "false") {
                                ssmodel = new Gson().fromJson(res, new TypeToken<ServerStatusModel>() {
                                }.getType());
                                AppConfig.serverStatus = ssmodel;
                                myHandler.sendEmptyMessage(5);
                            } else {
                                myHandler.sendEmptyMessage(6);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }

    public void initHotData() throws Exception {

        Map<String, Object> param = new HashMap<>();
        Map<String, Object> map = new HashMap<>();
        map.put("revert", "hot");
        param.put("mode", "native");
        param.put("service", "fwwb");

        client.getInstance(getActivity()).postWithContent("http://www.service.example/zstapp", param, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message m = new Message();
                m.what = 52;
                myHandler.sendMessage(m);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = ResponseHandler.handleResponse(response, myHandler);
                if (res != "false") {
                    try {
                        mStringCache.put("hotsearch_keyword", res);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Map<String, Object> rs = (Map<String, Object>) JSONUtils.parse(res);
                    String hot_json = new Gson().toJson(rs.get("hot"));
                    hotModel_list = new Gson().fromJson(hot_json, new TypeToken<List<SearchHotWordModel>>() {
                    }.getType());
                    myHandler.sendEmptyMessage(9);
                }
            }
        });
    }

    public void setHotHint() throws Exception {
        if (hotModel_list.size() > 2) {
            String s1 = hotModel_list.get(0).getTitle();
            String s2 = hotModel_list.get(1).getTitle();
            String s3 = hotModel_list.get(2).getTitle();

            homefragment_edit.setHint(s1 + " | " + s2 + " | " + s3);
        } else if (hotModel_list.size() > 1) {
            String s1 = hotModel_list.get(0).getTitle();
            String s2 = hotModel_list.get(1).getTitle();
            homefragment_edit.setHint(s1 + " | " + s2);
        } else if (hotModel_list.size() > 0) {
            String s1 = hotModel_list.get(0).getTitle();
            homefragment_edit.setHint(s1);
        }
    }

    /**************跳http*********************/
    public void getMyMsg() throws Exception {
        String execVrmls = "";
        Map<String, Object> param = new HashMap<>();
        Map<String, Object> map = new HashMap<>();
        map.put("username", (String) SharedPrefs.get(getActivity(), "nsrsbh", ""));
        param.put("mode", "web");
        param.put("service", "wdxx");

        Gson gson = new Gson();
        String d = param.toString();
        Log.i("before_encryt_param", d);
        param.put("content", map);
        /*转成Json*/
        String sms_json = gson.toJson(param);
        Log.i("before_encryt_json", sms_json);
        try {
            execVrmls = DesUtils.encryptDes(sms_json);
            Log.i("up--------------------", execVrmls);
            execVrmls = execVrmls.replace("/", "%2F");
            execVrmls = execVrmls.replace("=", "%3D");
            execVrmls = execVrmls.replace("+", "%2B");
            String html_url = "http://www.service.example/zstapp" + "?" + "params=" + execVrmls;
            Log.i("url------------------", html_url);

            Intent intent = new Intent();
            intent.setClass(getActivity(), WebBasiceActivity.class);
            intent.putExtra("url", html_url);
            intent.putExtra("tital", "我的消息");

            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void backgroundAlpha(float bgAlpha) {
        final WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }


    /*******
     * 页面切换监听
     */
    public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int arg0) {
            switch (arg0) { // viewPager在滚动
                case ViewPager.SCROLL_STATE_IDLE:
                    Log.v("LOG-------", "首页回来了");
                    break;
                default:
                    Log.v("LOG-------", "首页被窃走了");
                    break;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            homepage_pager.setCurrentItem(position);
            //设置相对热门之外的其他页面不执行播放代码
            selectTab(position);

            if (position != 0) {
                ((HotFragmentNew2) fragments.get(0)).setonPause();
            }
        }
    };

    /******************
     * 动态改变透明度
     **********************/
    class BackgroundResetListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    /**********************
     * 处理activity返回值
     **********************/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == 99) {
                    try {
                        getMyMsg();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

}
