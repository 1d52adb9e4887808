/*
 * Builds and drives the header row of a RecyclerView list: three tabs, a cover-and-counts area
 * filled by setdate, and two filter dropdowns, one for type and one for date. The constructor
 * finds the views, creates myHandler, fills the fixed date options and sends message 5. That
 * message loads the regulation-type list, and after it parses, the tax-type list is loaded too.
 * Each successful load rebuilds both popups through myHandler. Picks in the popups reach the
 * caller through PopItemClickListener, sharing the holder's lists, faguiid and the window alpha.
 */
package com.quatavio.forhx.hxcsfw.MyViewHolder;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.quatavio.forhx.hxcsfw.CustomerView.LawsDatePopwindow;
import com.quatavio.forhx.hxcsfw.CustomerView.LawsPopwindow;
import com.quatavio.forhx.hxcsfw.Model.FaghuiModel;
import com.quatavio.forhx.hxcsfw.Model.ShuizhongModel;
import com.quatavio.forhx.hxcsfw.Model.SxykModel;
import com.quatavio.forhx.hxcsfw.Model.ZcwjdViewModel;
import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.config.ConfigMarker;
import com.quatavio.forhx.hxcsfw.config.HttpClient;
import com.quatavio.forhx.hxcsfw.tools.RefreshHandler;
import com.quatavio.forhx.hxcsfw.tools.RequestParams;
import com.quatavio.forhx.hxcsfw.tools.ResponseHandler;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class ShuixinHeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
    private LinearLayout typeLayout;
    private ImageView typeImg;
    private TextView typeText;
    private LinearLayout dateLayout;
    private ImageView dateImg;
    private TextView dateText;
    public SimpleDraweeView iv_sxyk;
    public LinearLayout lawsand_refresh_searchlinner,
            ll_latest,
            ll_fagui,
            ll_hot,
            tv_zcjd,
            tv_csrd,
            tv_qk;
    public TextView tv_csrd_click,tv_zcjd_click,
            tv_sxyk_title;
    public View v_fagui,
            v_latest,
            v_hot;
    public TextView tv_latest,
            tv_hot,
            tv_fagui;
    /**
     * Tab callbacks supplied by the caller; they start as null, and each tab click checks for null
     * before calling.
     */
    public LatestClickListener onClickListenerLATEST=null;
    public HotClickListener onClickListenerHOT=null;
    public FaguiClickListener onClickListenerFAGUI=null;
    public PopItemClickListener onpopclick1=null;
    private static HttpClient client1;
    private static ConfigMarker urlstr;
    private static HttpClient client;
    /**
     * Regulation types from the first request; entries are only appended, and while the list is
     * empty the type dropdown will not open.
     */
    List<FaghuiModel> listslect= new ArrayList<>() ;
    /**
     * Tax types from the second request; while it is empty, the date dropdown also refuses to
     * open.
     */
    List<ShuizhongModel> listslect2= new ArrayList<> ();
    /**
     * Fixed date options from initdate, each a map with a display "name" and a "time" code kept as
     * a string.
     */
    List<Map<String, String>> listslect3= new ArrayList<> ();
    /**
     * Lets message 5 request the type list at most once per holder, even if the message arrives
     * again.
     */
    boolean selectcontre=true;
    /**
     * Id of the last type picked in the first popup list; 0 until then, and a tax-type pick does
     * not reset it. The date popup uses it to choose the filter kind.
     */
    int faguiid=0;

    LawsPopwindow lawsPopwindow;
    LawsDatePopwindow lawsDatePopwindow;
    Context context;
    RefreshHandler myHandler ;
    Activity act;
    SxykModel sxykModel;
    ZcwjdViewModel zcwjdViewModel;
    Map<String, Object> map;

    /**
     * Order matters: initview creates myHandler through initHandle, so it must run before the
     * message 5 send. setdate is not called here, so the cover and counts stay empty until the
     * caller calls it.
     */
    public ShuixinHeaderViewHolder(Activity act,Context context, View itemView,SxykModel sxykModel, ZcwjdViewModel zcwjdViewModel, Map<String, Object> map) {
        super(itemView);
        this.context=context;
        this.act=act;
        this.sxykModel=sxykModel;
        this.zcwjdViewModel =zcwjdViewModel;
        this.map=map;
        initview(itemView);
        initdate();
        myHandler.sendEmptyMessage(5);
    }
    private void initview(View itemView) {
        lawsand_refresh_searchlinner=(LinearLayout) itemView.findViewById(R.id.lawsand_refresh_searchlinner);
        tv_csrd=(LinearLayout) itemView.findViewById(R.id.tv_csrd);
        tv_zcjd=(LinearLayout) itemView.findViewById(R.id.tv_zcjd);
        tv_qk=(LinearLayout) itemView.findViewById(R.id.tv_qk);
        tv_sxyk_title= (TextView) itemView.findViewById(R.id.tv_sxyk_title);
        iv_sxyk=(SimpleDraweeView) itemView.findViewById(R.id.iv_sxyk);
        tv_csrd_click=(TextView) itemView.findViewById(R.id.tv_csrd_click);
        tv_zcjd_click=(TextView) itemView.findViewById(R.id.tv_zcjd_click);

        ll_latest= (LinearLayout)  itemView.findViewById(R.id.ll_latest);
        // Each tab click first moves the highlight, then calls its listener, then sets the search
        // row: hidden for ll_latest and ll_hot, shown for ll_fagui.
        ll_latest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCatalogColor();
                if (onClickListenerLATEST!=null){onClickListenerLATEST.onClick16(v);}
                lawsand_refresh_searchlinner.setVisibility(View.GONE);
            }
        });
        ll_hot= (LinearLayout)  itemView.findViewById(R.id.ll_hot);
        ll_hot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDescribeColor();
                if (onClickListenerHOT!=null){onClickListenerHOT.onClick15(v);}
                lawsand_refresh_searchlinner.setVisibility(View.GONE);
            }
        });
        ll_fagui= (LinearLayout)  itemView.findViewById(R.id.ll_fagui);
        ll_fagui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRelevantColor();
                if (onClickListenerFAGUI!=null){onClickListenerFAGUI.onClick14(v);}
                lawsand_refresh_searchlinner.setVisibility(View.VISIBLE);
            }
        });
        tv_latest=(TextView)itemView.findViewById(R.id.tv_latest);
        tv_hot=(TextView) itemView.findViewById(R.id.tv_hot);
        tv_fagui =(TextView)itemView.findViewById(R.id.tv_fagui);
        v_latest=(View)itemView.findViewById(R.id.v_latest);
        v_hot=(View)itemView.findViewById(R.id.v_hot);
        v_fagui =(View)itemView.findViewById(R.id.v_fagui);

        setCatalogColor();

        typeLayout = (LinearLayout) itemView.findViewById(R.id.type_layout);
        dateLayout = (LinearLayout) itemView.findViewById(R.id.date_layout);
        typeImg = (ImageView) itemView.findViewById(R.id.type_img);
        dateImg = (ImageView) itemView.findViewById(R.id.date_img);
        typeText = (TextView) itemView.findViewById(R.id.type_textView);
        dateText = (TextView) itemView.findViewById(R.id.date_textView);
        // Both filter areas go to this holder's onClick, which switches on the view id.
        typeLayout.setOnClickListener(this);
        dateLayout.setOnClickListener(this);
        // myHandler exists only after this call; the constructor's sendEmptyMessage(5) depends on
        // it.
        initHandle();
    }
    /**
     * Puts all three tabs in the unselected look. The indicator bars are made INVISIBLE, so they
     * keep their layout space. Each set*Color method calls this first, so only one tab stays
     * highlighted.
     */
    public void reductionColor(){
        tv_latest.setTextColor(0xff868686);
        tv_hot.setTextColor(0xff868686);
        tv_fagui.setTextColor(0xff868686);
        v_latest.setVisibility(View.INVISIBLE);
        v_hot.setVisibility(View.INVISIBLE);
        v_fagui.setVisibility(View.INVISIBLE);
    }

    public void setCatalogColor(){
        reductionColor();
        tv_latest.setTextColor(0xff1F9AEB);
        v_latest.setVisibility(View.VISIBLE);
    }

    public void setDescribeColor(){
        reductionColor();
        tv_hot.setTextColor(0xff1F9AEB);
        v_hot.setVisibility(View.VISIBLE);
    }
    public void setRelevantColor(){
        reductionColor();
        tv_fagui.setTextColor(0xff1F9AEB);
        v_fagui.setVisibility(View.VISIBLE);
    }

    /**
     * Uses the passed models, not the ones stored by the constructor, but reads the count from the
     * constructor's map. A bfCount value that is not a String throws ClassCastException.
     */
    public  void  setdate(SxykModel sxykModel, ZcwjdViewModel zcwjdViewModel){
        tv_csrd_click.setText((String) map.get("bfCount"));
        iv_sxyk.setImageURI(sxykModel.getCover());
        tv_sxyk_title.setText(sxykModel.getTitle());
        tv_zcjd_click.setText(zcwjdViewModel.getView()+"");

    }


    @Override
    public void onClick(View view) {
        // With an empty source list, a toast asks the user to connect before filtering. Otherwise
        // the popup toggles under its layout and the window dims to half opacity until
        // PopupDismissListener restores it.
        switch (view.getId()){
            case R.id.type_layout: //类型
                if (listslect.size()==0){
                    Toast.makeText(context,"请先连接网络再进行筛选",Toast.LENGTH_SHORT).show();
                }else {
                    lawsPopwindow.toggleDropDown(typeLayout);
                    backgroundAlpha(0.5f);
                }
                break;
            case R.id.date_layout: //日期
                // The date options are local, yet this check uses the tax-type list, so the date
                // dropdown opens only after the second request has succeeded.
                if (listslect2.size()==0){
                    Toast.makeText(context,"请先连接网络再进行筛选",Toast.LENGTH_SHORT).show();
                }else {
                    lawsDatePopwindow.toggleDropDown(dateLayout);
                    backgroundAlpha(0.5f);
                }
                break;
        }
    }
    public  void initHandle(){
        // Message 5 loads the types and message 6, sent once they parse, loads the tax types.
        // Every message, these two included, is then passed to RefreshHandler.handleMessage, which
        // also gets the 52 and 2 messages sent elsewhere in this class.
        myHandler = new RefreshHandler(context,client,urlstr){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 5:             //加载法规类型
                        if (selectcontre){
                        initslectDate("1");
                        selectcontre=false;}
                        break;
                    case 6:             //加载税种
                        // With no Activity, the tax-type load is skipped.
                        if(act!=null) {
                            initslectDate("2");
                        }
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }
    /**
     * Posts the base request params to one of two endpoints: "1" selects the regulation-type list,
     * any other value the tax-type list. The reply is parsed into listslect or listslect2, and the
     * popup rebuild is posted through myHandler.
     */
    public  void initslectDate(final String type){
            String url=type=="1"?"/hangxin/queryFgFlList":"/hangxin/queryFgSzList";
            Map<String, Object> params = RequestParams.baseParams(context);
            HttpClient.getInstance(context).post("http://api.example:18082/jiekou"+url,
                    params,
                    new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // A network failure only sends message 52; the lists stay as they were
                            // and no popup is rebuilt.
                            Message msg = new Message();
                            msg.what = 52;
                            myHandler.sendMessage(msg);
                        }

                        @Override
                        public void onResponse(Call call, Response response)
                                throws IOException {
                            // The result "false" skips both parsing and the popup rebuild. Any
                            // other result is read as a JSON array of objects, each mapped by Gson
                            // into a model.
                            String msgs = ResponseHandler.handleResponseLenient(response,myHandler);
                            Log.v("msgsmsgsmsgsmsgs", msgs);
                            if(msgs != "false"){
                                Gson gson = new Gson();
                                try {
                                    if (type=="1"){
                                        JSONArray jsarray = new JSONArray(msgs);
                                        for (int i = 0; i < jsarray.length(); i++) {
                                            FaghuiModel   fagui = gson.fromJson(jsarray.getJSONObject(i).toString(), FaghuiModel.class);
                                            listslect.add(fagui);
                                        }
                                        // Sent only after the whole array has parsed. If a
                                        // JSONException occurs, the tax types are never requested,
                                        // though entries added before the error stay in listslect.
                                        myHandler.sendEmptyMessage(6);
                                    }
                                    else {
                                        JSONArray jsarray = new JSONArray(msgs);
                                        for (int i = 0; i < jsarray.length(); i++) {
                                            ShuizhongModel   fagui = gson.fromJson(jsarray.getJSONObject(i).toString(), ShuizhongModel.class);
                                            listslect2.add(fagui);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // This runs after each successful response, so the popups are
                                // rebuilt, on the main thread. The second build sees both lists.
                                if (context!=null){
                                    myHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            initlawPopwindow();
                                        }
                                    });
                                }
                            }
                        }
                    }
            );
        }

    /**
     *  初始化弹出框
     */
    public void initlawPopwindow(){
        // Builds new popup instances over the shared lists as they are now, replacing any earlier
        // ones.
        lawsPopwindow = new LawsPopwindow(act,listslect,listslect2);
        lawsPopwindow.setOnDismissListener(new PopupDismissListener());
        lawsPopwindow.setOnItemClickListener1(new LawsPopwindow.FaguiItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Example: picking an entry with id 7 stores faguiid 7, shows its name and reports
                // (view, 7, 0, "2", 0).
                faguiid=listslect.get(position).getId();
                typeText.setText(listslect.get(position).getName());
                myHandler.sendEmptyMessage(2);
                if (onpopclick1!=null){onpopclick1.onItemClick(view,listslect.get(position).getId(),0,"2",0);}
                lawsPopwindow.dismiss();
            }
        });
        lawsPopwindow.setOnItemClickListener2(new LawsPopwindow.ShuizhongItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tax-type pick reports its id with faId 0 and kind "1", and leaves faguiid as
                // it was.
                typeText.setText(listslect2.get(position).getName());
                if (onpopclick1!=null){onpopclick1.onItemClick(view,0,listslect2.get(position).getId(),"1",0);}
                myHandler.sendEmptyMessage(2);
                lawsPopwindow.dismiss();
            }
        });
        lawsDatePopwindow = new LawsDatePopwindow(act,listslect3);
        lawsDatePopwindow.setOnDismissListener(new PopupDismissListener());
        lawsDatePopwindow.setOnItemClickListener1(new LawsDatePopwindow.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The time code from initdate is parsed to an int. With no type picked, faguiid is
                // 0 and the kind is "3": choosing "近一个月" reports (view, 0, 0, "3", 1). After type
                // 7 was picked, the same choice reports (view, 7, 0, "1", 1).
                int time=Integer.parseInt(listslect3.get(position).get("time"));
                dateText.setText(listslect3.get(position).get("name"));
                if (faguiid==0){
                    if (onpopclick1!=null){onpopclick1.onItemClick(view,faguiid,0,"3",time);}
                }else{
                    if (onpopclick1!=null){onpopclick1.onItemClick(view,faguiid,0,"1",time);}
                }
                myHandler.sendEmptyMessage(2);
                lawsDatePopwindow.dismiss();
            }
        });
    }//初始化对话框
    /**
     * Appends the five date choices in display order. The date popup passes back the list
     * position, and the "time" codes run from 0 to 4 in that order.
     */
    public void initdate(){
            Map<String, String> m1 = new HashMap<> ();
            m1.put("name", "全部");
            m1.put("time","0");
            Map<String, String> m2= new HashMap<> ();
            m2.put("name", "近一个月");
            m2.put("time","1");
            Map<String, String> m3 = new HashMap<> ();
            m3.put("name", "一到三年");
            m3.put("time","2");
            Map<String, String> m4 = new HashMap<> ();
            m4.put("name", "三到五年");
            m4.put("time","3");
            Map<String, String> m5 = new HashMap<> ();
            m5.put("name", "五年以前");
            m5.put("time","4");
            listslect3.add(m1);
            listslect3.add(m2);
            listslect3.add(m3);
            listslect3.add(m4);
            listslect3.add(m5);
    }
    /**
     * 设置添加屏幕的背景透明度
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha){
        // Changes the alpha of the whole Activity window, so act must be non-null; 0.5 is set when
        // a popup opens and 1 when it closes.
        WindowManager.LayoutParams lp = act.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        act.getWindow().setAttributes(lp);
    }

    /**
     * 添加pop窗口关闭事件
     *
     *
     */
    class PopupDismissListener implements PopupWindow.OnDismissListener{

        @Override
        public void onDismiss() {
            // Registered on both popups, so closing either one brings the window back to full
            // opacity.
            backgroundAlpha(1f);
        }

    }

    public void setOnpopclick1(PopItemClickListener onpopclick1) {
        this.onpopclick1 = onpopclick1;
    }
    /**
     * 设置回调监听
     *
     */
    public interface PopItemClickListener {
        /**
         * faId and shuizhongId carry the picked ids, or 0 where they do not apply. Filtrastype is
         * "2" for a type pick, "1" for a tax-type pick or for a date pick after a type, and "3"
         * for a date pick with no type. Timetype is the date code, and 0 for type picks.
         */
        void onItemClick(View view, int  faId, int shuizhongId, String Filtrastype,int Timetype);
    }

    public void setOnClickListenerLATEST(LatestClickListener onClickListenerLATEST) {
        this.onClickListenerLATEST = onClickListenerLATEST;
    }

    public void setOnClickListenerHOT(HotClickListener onClickListenerHOT) {
        this.onClickListenerHOT = onClickListenerHOT;
    }

    public void setOnClickListenerFAGUI(FaguiClickListener onClickListenerFAGUI) {
        this.onClickListenerFAGUI = onClickListenerFAGUI;
    }

    /**
     * 设置回调监听
     *
     */
    public interface LatestClickListener {
        void onClick16(View v);
    }
    public interface HotClickListener {
        void onClick15(View v);
    }
    public interface FaguiClickListener {
        void onClick14(View v);
    }
}
