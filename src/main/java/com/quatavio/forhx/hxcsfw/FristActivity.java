/*
 * Hosts the app's main screen: five bottom tabs, each backed by one fragment inside
 * tab_framelayout. A click on a tab first recolours the bar through setImgsrc, which also records
 * the new tab number in nownume, and then posts that number to handler. The handler's cases run
 * the fragment switch and reset the shared AppConfig jump fields. Each switch adds the tab's
 * fragment on first use and afterwards only hides the others and shows it, so fragments keep their
 * state. The static tab views and jumpTo methods let other code open a tab by simulating a click,
 * and onResume shows a prompt and clears stored user data when VersionChecker reports state 1 or
 * 2.
 */
package com.quatavio.forhx.hxcsfw;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quatavio.forhx.hxcsfw.Fragments.FuwuFragmentNew2;
import com.quatavio.forhx.hxcsfw.Fragments.ShouyeFragment;
import com.quatavio.forhx.hxcsfw.Fragments.WenbaFragment;
import com.quatavio.forhx.hxcsfw.Fragments.WodeFragment;
import com.quatavio.forhx.hxcsfw.Fragments.XuetangFragment;
import com.quatavio.forhx.hxcsfw.Fragments.YunshuiFragment_NoZSFWPT;
import com.quatavio.forhx.hxcsfw.config.AppConfig;
import com.quatavio.forhx.hxcsfw.config.HttpClient;
import com.quatavio.forhx.hxcsfw.config.ConfigMarker;
import com.quatavio.forhx.hxcsfw.tools.RefreshHandler;
import com.quatavio.forhx.hxcsfw.tools.DeviceIds;
import com.quatavio.forhx.hxcsfw.tools.SharedPrefs;
import com.quatavio.forhx.hxcsfw.tools.VersionChecker;

import qiu.niorgai.StatusBarCompat;

/**
 * 主界面：通过底部导航切换各个页面
 */
public class FristActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Tab labels; tab 3 has no label field, which is why setImgsrc case 3 changes only an image.
     */
    public static TextView daohangShouyeTxt, daohangZixunTxt, daohangKechengTxt, daohangWodeTxt;

    public static ImageView daohangShouyeImg, daohangZixunImg, daohangTingshuiImg, daohangKechengImg, daohangWodeImg;

    /**
     * The tab containers are static so the static jumpTo methods can click them; they point at the
     * views of the activity that last ran initview and are null before any has.
     */
    public static LinearLayout tabShouye, tabZixun, tabTingshui, tabWode, tabKecheng;
    /**
     * Number of the selected tab: 1 home, 2 zixun, 3 tingshui, 4 kecheng, 5 wode. It is 0 until
     * handler message 0 marks tab 1, and only setImgsrc changes it.
     */
    int nownume = 0;
    Fragment from;
    /**
     * Each flag is set once that tab's fragment has been added, so later switches only hide and
     * show it instead of adding a second instance.
     */
    boolean isListenTaxAdded = false;
    boolean isHomeAdded = false;
    boolean isSeekAdded = false;
    boolean isCourseAdded = false;
    boolean isMyAdded = false;
    static WenbaFragment listentaxFragment;
    static ShouyeFragment homepageFragment;
    static XuetangFragment curriculumFragment;
    static FuwuFragmentNew2 fuwuFragment;
    static WodeFragment mydetailsFragment;
    /**
     * fm is set only by setDefaultFragment, so every other switch method relies on message 0
     * having run first; transaction holds the latest transaction and is replaced on each switch.
     */
    static FragmentManager fm;
    static FragmentTransaction transaction;
    static YunshuiFragment_NoZSFWPT yunshuiFragment;
    private MyApplication application;
    /**
     * Time of the last back press that showed the exit toast, 0 until the first one.
     */
    private long mExitTime;
    RelativeLayout prompt_layout;
    ImageView ikonw;
    RefreshHandler myHandler;
    private static HttpClient client;
    private static ConfigMarker urlstr;
    public String UniquePsuedoID;
    /**
     * Tab being left on the latest switch; written in onCreate and onClick.
     */
    int tsCurnum;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Saved fragments are not restored; each new activity adds its own tab fragments.
        super.onCreate(null);
        // Static fragment fields outlive the activity, so they are cleared here; otherwise the
        // switch methods would hide fragments an earlier instance added while this instance's
        // flags say nothing has been added yet.
        listentaxFragment = null;
        homepageFragment = null;
        curriculumFragment = null;
        fuwuFragment = null;
        mydetailsFragment = null;
        yunshuiFragment = null;
        setContentView(R.layout.activity_frist);

        StatusBarCompat.setStatusBarColor(this, Color.rgb(66, 114, 250));
        application = (MyApplication) getApplication();
        application.addActivity(this);
        // The device ID is stored under UniqueID each time the activity is created, then logged.
        UniquePsuedoID = DeviceIds.getUniqueId();
        SharedPrefs.put(this, "UniqueID", UniquePsuedoID);
        Log.i("UniquePsuedoID", UniquePsuedoID);
        from = new Fragment();


        tsCurnum = nownume;
        // Message 0 is handled on the main looper after onCreate returns, so initview has already
        // bound the views that setImgsrc uses by the time setDefaultFragment adds the home page.
        handler.sendEmptyMessage(0);
        initview();
    }

    private void initview() {

        tabShouye = (LinearLayout) findViewById(R.id.tab_shouye);
        tabShouye.setOnClickListener(this);

        tabZixun = (LinearLayout) findViewById(R.id.tab_zixun);
        tabZixun.setOnClickListener(this);

        tabTingshui = (LinearLayout) findViewById(R.id.tab_tingshui);
        tabTingshui.setOnClickListener(this);

        tabKecheng = (LinearLayout) findViewById(R.id.tab_kecheng);
        tabKecheng.setOnClickListener(this);

        tabWode = (LinearLayout) findViewById(R.id.tab_wode);
        tabWode.setOnClickListener(this);

        daohangShouyeImg = (ImageView) findViewById(R.id.daohang_shouye_img);
        daohangZixunImg = (ImageView) findViewById(R.id.daohang_zixun_img);
        daohangTingshuiImg = (ImageView) findViewById(R.id.daohang_tingshui_img);
        daohangKechengImg = (ImageView) findViewById(R.id.daohang_kecheng_img);
        daohangWodeImg = (ImageView) findViewById(R.id.daohang_wode_img);

        daohangShouyeTxt = (TextView) findViewById(R.id.daohang_shouye_txt);
        daohangZixunTxt = (TextView) findViewById(R.id.daohang_zixun_txt);
        daohangKechengTxt = (TextView) findViewById(R.id.daohang_kecheng_txt);
        daohangWodeTxt = (TextView) findViewById(R.id.daohang_wode_txt);

        // prompt_layout and its ikonw image both dismiss the version prompt through onClick.
        prompt_layout = (RelativeLayout) findViewById(R.id.prompt_layout);
        prompt_layout.setOnClickListener(this);
        ikonw = (ImageView) findViewById(R.id.ikonw);
        ikonw.setOnClickListener(this);

        initHandle();
    }

    @Override
    public void onClick(View v) {
        // Each tab case runs only when its tab is not already selected. setImgsrc updates nownume
        // at once, while the fragment switch waits for the posted message, so a repeated click
        // before that message is handled is ignored. Example: on tab 1, tapping tab_kecheng stores
        // 1 in tsCurnum, marks tab 4 and posts 4.
        switch (v.getId()) {
            case R.id.tab_shouye:
                if (nownume != 1) {
                    tsCurnum = nownume;
                    setImgsrc(nownume, 1);
                    handler.sendEmptyMessage(1);
                }
                break;
            case R.id.tab_kecheng:
                if (nownume != 4) {
                    tsCurnum = nownume;
                    setImgsrc(nownume, 4);
                    handler.sendEmptyMessage(4);
                }
                break;
            case R.id.tab_tingshui:
                if (nownume != 3) {
                    tsCurnum = nownume;
                    setImgsrc(nownume, 3);
                    handler.sendEmptyMessage(3);
                }
                break;
            case R.id.tab_zixun:
                if (nownume != 2) {
                    tsCurnum = nownume;
                    setImgsrc(nownume, 2);
                    handler.sendEmptyMessage(2);
                }
                break;
            case R.id.tab_wode:
                if (nownume != 5) {
                    tsCurnum = nownume;
                    setImgsrc(nownume, 5);
                    handler.sendEmptyMessage(5);
                }
                break;
            // Tapping the prompt or its ikonw image does the same three steps: hide the prompt,
            // reset VersionChecker's state and store ispromptfrst as false.
            case R.id.prompt_layout:
                prompt_layout.setVisibility(View.GONE);
                VersionChecker.resetVersionState();
                SharedPrefs.put(FristActivity.this, "ispromptfrst", false);
                break;
            case R.id.ikonw:
                prompt_layout.setVisibility(View.GONE);
                VersionChecker.resetVersionState();
                SharedPrefs.put(FristActivity.this, "ispromptfrst", false);
                break;
            default:
                break;
        }
    }

    /**
     * 默认页面
     */
    private void setDefaultFragment() {
        // Same as setHomepageFragment except that it first fetches the fragment manager, which the
        // other switch methods reuse.
        fm = this.getSupportFragmentManager();
        transaction = fm.beginTransaction();
        // No tab switch joins the back stack; back presses are handled in onKeyDown.
        transaction.disallowAddToBackStack();
        // On first use the home fragment is added and every other existing fragment is hidden in
        // the same transaction; later calls hide the others and show the kept instance, so its
        // state survives.
        if (!isHomeAdded) {
            homepageFragment = new ShouyeFragment();
            transaction.add(R.id.tab_framelayout, homepageFragment);
            isHomeAdded = true;
            if (fuwuFragment != null)
                transaction.hide(fuwuFragment);
            if (listentaxFragment != null)
                transaction.hide(listentaxFragment);
            if (yunshuiFragment != null)
                transaction.hide(yunshuiFragment);
            if (mydetailsFragment != null)
                transaction.hide(mydetailsFragment);
        } else {
            if (fuwuFragment != null)
                transaction.hide(fuwuFragment);
            if (listentaxFragment != null)
                transaction.hide(listentaxFragment);
            if (yunshuiFragment != null)
                transaction.hide(yunshuiFragment);
            if (mydetailsFragment != null)
                transaction.hide(mydetailsFragment);
            
            transaction.show(homepageFragment);
        }
        transaction.commit();
    }

    /**
     * 首页
     */
    private void setHomepageFragment() {
        // Runs for message 1 and relies on fm having been set by setDefaultFragment.
        transaction = fm.beginTransaction();
        transaction.disallowAddToBackStack();
        if (!isHomeAdded) {
            homepageFragment = new ShouyeFragment();
            transaction.add(R.id.tab_framelayout, homepageFragment);
            isHomeAdded = true;
            if (fuwuFragment != null)
                transaction.hide(fuwuFragment);
            if (listentaxFragment != null)
                transaction.hide(listentaxFragment);
            if (yunshuiFragment != null)
                transaction.hide(yunshuiFragment);
            if (mydetailsFragment != null)
                transaction.hide(mydetailsFragment);
        } else {
            if (fuwuFragment != null)
                transaction.hide(fuwuFragment);
            if (listentaxFragment != null)
                transaction.hide(listentaxFragment);
            if (yunshuiFragment != null)
                transaction.hide(yunshuiFragment);
            if (mydetailsFragment != null)
                transaction.hide(mydetailsFragment);
            
            transaction.show(homepageFragment);
        }
        
        transaction.commit();
    }


    /**
     * 服务
     */
    private void consultationFragment() {
        // Tab 4 (tab_kecheng, also reached by jumpToFuwu) shows FuwuFragmentNew2; the four other
        // fragments are hidden, and null ones are skipped.
        transaction = fm.beginTransaction();
        transaction.disallowAddToBackStack();
        if (!isSeekAdded) {
            fuwuFragment = new FuwuFragmentNew2();
            transaction.add(R.id.tab_framelayout, fuwuFragment);
            isSeekAdded = true;
            if (homepageFragment != null)
                transaction.hide(homepageFragment);
            if (listentaxFragment != null)
                transaction.hide(listentaxFragment);
            if (yunshuiFragment != null)
                transaction.hide(yunshuiFragment);
            if (mydetailsFragment != null)
                transaction.hide(mydetailsFragment);
        } else {
            if (homepageFragment != null)
                transaction.hide(homepageFragment);
            if (listentaxFragment != null)
                transaction.hide(listentaxFragment);
            if (yunshuiFragment != null)
                transaction.hide(yunshuiFragment);
            if (mydetailsFragment != null)
                transaction.hide(mydetailsFragment);
            transaction.show(fuwuFragment);
        }
        transaction.commit();
    }

    /**
     * 跳转入口
     */

    
    public static void jumpToShouye(int index){
    	// The index is stored before the click. Handler case 1 clears only AppConfig.wenbaTab,
    	// so this value is still set when the home tab shows. If home is already selected, the
    	// click does nothing and the value stays set.
    	AppConfig.homeTab=index;
    	tabShouye.performClick();
    }

    public static void jumpToFuwu() {
        // tab_kecheng is tab 4, so this opens FuwuFragmentNew2 through handler case 4.
        tabKecheng.performClick();
    }
    public static void jumpToWenbaFromHot(int id){
    	// The three jumpToWenba methods differ only in the flags they set: Hot sets
    	// fromShenbao=false and fromKaipiao=false, Kaipiao sets false and true, and Shenbao sets
    	// true and false. Handler case 3 clears only AppConfig.homeTab, so the id in
    	// wenbaTab survives the switch.
    	AppConfig.wenbaTab=id;
    	AppConfig.fromShenbao=false;
    	AppConfig.fromKaipiao=false;
    	// performClick runs onClick at once, which posts message 3; the fragment switch itself
    	// happens when the handler runs.
    	tabTingshui.performClick();
    }
    public static void jumpToWenbaFromKaipiao(int id){
    	AppConfig.wenbaTab=id;
    	AppConfig.fromShenbao=false;
    	AppConfig.fromKaipiao=true;
    	tabTingshui.performClick();
    }
    public static void jumpToWenbaFromShenbao(int id){
    	AppConfig.wenbaTab=id;
    	AppConfig.fromShenbao=true;
    	AppConfig.fromKaipiao=false;
    	tabTingshui.performClick();
    }
    /**
     * 问吧
     */
    private void listentaxFragment() {
        // Tab 3 (tab_tingshui) shows WenbaFragment, built once and afterwards only shown or
        // hidden.
        transaction = fm.beginTransaction();
        transaction.disallowAddToBackStack();
        if (!isListenTaxAdded) {
            listentaxFragment = new WenbaFragment();
            transaction.add(R.id.tab_framelayout, listentaxFragment);
            isListenTaxAdded = true;
            if (homepageFragment != null)
                transaction.hide(homepageFragment);
            if (fuwuFragment != null)
                transaction.hide(fuwuFragment);
            if (yunshuiFragment != null)
                transaction.hide(yunshuiFragment);
            if (mydetailsFragment != null)
                transaction.hide(mydetailsFragment);
        } else { // 若检测到该页面已经被实例化，那么直接利用hide（）和show（）方法处理
            if (homepageFragment != null)
                transaction.hide(homepageFragment);
            if (fuwuFragment != null)
                transaction.hide(fuwuFragment);
            if (yunshuiFragment != null)
                transaction.hide(yunshuiFragment);
            if (mydetailsFragment != null)
                transaction.hide(mydetailsFragment);
            transaction.show(listentaxFragment);
        }
        transaction.commit();
    }

    /**
     * 云税指南
     */
    private void curriculumFragment() {
        // Tab 2 (tab_zixun) shows YunshuiFragment_NoZSFWPT, tracked by isCourseAdded.
        transaction = fm.beginTransaction();
        transaction.disallowAddToBackStack();
        if (!isCourseAdded) {
        	yunshuiFragment=new YunshuiFragment_NoZSFWPT();
            transaction.add(R.id.tab_framelayout,yunshuiFragment);
            isCourseAdded = true;
            if (homepageFragment != null)
                transaction.hide(homepageFragment);
            if (fuwuFragment != null)
                transaction.hide(fuwuFragment);
            if (listentaxFragment != null)
                transaction.hide(listentaxFragment);
            if (mydetailsFragment != null)
                transaction.hide(mydetailsFragment);

        } else {
            if (homepageFragment != null)
                transaction.hide(homepageFragment);
            if (fuwuFragment != null)
                transaction.hide(fuwuFragment);
            if (listentaxFragment != null)
                transaction.hide(listentaxFragment);
            if (mydetailsFragment != null)
                transaction.hide(mydetailsFragment);
            transaction.show(yunshuiFragment);
        }
        transaction.commit();
    }


    /**
     * 我的
     */
    private void mydetailsFragment() {
        // Tab 5 (tab_wode) shows WodeFragment.
        transaction = fm.beginTransaction();
        transaction.disallowAddToBackStack();
        if (!isMyAdded) {
            mydetailsFragment = new WodeFragment();
            transaction.add(R.id.tab_framelayout, mydetailsFragment);
            isMyAdded = true;
            if (homepageFragment != null)
                transaction.hide(homepageFragment);
            if (fuwuFragment != null)
                transaction.hide(fuwuFragment);
            if (listentaxFragment != null)
                transaction.hide(listentaxFragment);
            if (yunshuiFragment != null)
                transaction.hide(yunshuiFragment);
        } else {

            if (homepageFragment != null)
                transaction.hide(homepageFragment);
            if (fuwuFragment != null)
                transaction.hide(fuwuFragment);
            if (listentaxFragment != null)
                transaction.hide(listentaxFragment);
            if (yunshuiFragment != null)
                transaction.hide(yunshuiFragment);

            transaction.show(mydetailsFragment);
        }
        transaction.commit();

    }


    /**
     * @param imgsrc Android切换底部导航时，改变底部导航图片和文字的颜色，
     */
    @SuppressWarnings("deprecation")
    private void setImgsrc(int numberNow, int imgsrc) {

        // Every image and label is first reset to its unselected look, then only the new tab is
        // highlighted, so the previous tab needs no separate handling. Example: setImgsrc(1, 4)
        // greys all tabs, gives the kecheng image fuwu_pre2x and a blue label, and sets nownume to
        // 4; setImgsrc(4, 4) changes nothing.
        if (numberNow != imgsrc) {
            daohangShouyeImg.setImageResource(R.mipmap.home2x);
            daohangZixunImg.setImageResource(R.mipmap.course2x);
            // For tab 3 the unselected image is wenba_pre2x and the selected one is wenba2x, set
            // in case 3.
            daohangTingshuiImg.setImageResource(R.mipmap.wenba_pre2x);
            daohangKechengImg.setImageResource(R.mipmap.fuwu2x);
            daohangWodeImg.setImageResource(R.mipmap.my2x);

            daohangShouyeTxt.setTextColor(Color.rgb(139, 139, 139));
            daohangZixunTxt.setTextColor(Color.rgb(139, 139, 139));
            daohangKechengTxt.setTextColor(Color.rgb(139, 139, 139));
            daohangWodeTxt.setTextColor(Color.rgb(139, 139, 139));

            switch (imgsrc) {
                case 1:
                    daohangShouyeImg.setImageResource(R.mipmap.home_pre2x);
                    daohangShouyeTxt.setTextColor(Color.rgb(44, 148, 218));
                    break;
                case 2:
                    daohangZixunImg.setImageResource(R.mipmap.course_pre2x);
                    daohangZixunTxt.setTextColor(Color.rgb(44, 148, 218));
                    break;
                // Tab 3 has no label field, so only its image changes.
                case 3:
                    daohangTingshuiImg.setImageResource(R.mipmap.wenba2x);
                    break;
                case 4:
                    daohangKechengImg.setImageResource(R.mipmap.fuwu_pre2x);
                    daohangKechengTxt.setTextColor(Color.rgb(44, 148, 218));
                    break;
                case 5:
                    daohangWodeImg.setImageResource(R.mipmap.my_pre2x);
                    daohangWodeTxt.setTextColor(Color.rgb(44, 148, 218));
                    break;
            }
            // nownume changes only here, and only when the target tab differs from the current
            // one.
            nownume = imgsrc;
        }

    }

    /**
     * UI处理器
     */
    Handler handler = new Handler() {
        // Bound to the looper of the thread that created the activity; message numbers are tab
        // numbers, with 0 for the startup pass.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    setDefaultFragment();
                    // setImgsrc(0, 1) marks the home tab and moves nownume from 0 to 1.
                    setImgsrc(nownume, 1);
                    // Which AppConfig fields each case clears matters. Case 0 and case 1 clear
                    // wenbaTab, case 3 clears homeTab, and cases 2, 4 and 5 clear both.
                    // This lets the value a jumpTo method set reach the page it opens.
                    AppConfig.wenbaTab=0;
                    break;
                case 1:
                    setHomepageFragment();
                    AppConfig.wenbaTab=0;
                    StatusBarCompat.setStatusBarColor(FristActivity.this, Color.rgb(66, 114, 250));
                    break;
                case 2:
                    curriculumFragment();
                    AppConfig.wenbaTab=0;AppConfig.homeTab=0;
                    StatusBarCompat.setStatusBarColor(FristActivity.this, Color.rgb(66, 114, 250));
                    break;
                case 3:
                    listentaxFragment();
                    AppConfig.homeTab=0;
                    StatusBarCompat.setStatusBarColor(FristActivity.this, Color.rgb(66, 114, 250));
                    break;
                // Case 4 does not reset the status bar colour, unlike cases 1, 2, 3 and 5.
                case 4:
                    consultationFragment();
                    AppConfig.wenbaTab=0;AppConfig.homeTab=0;
                    break;
                case 5:
                    mydetailsFragment();
                    AppConfig.wenbaTab=0;AppConfig.homeTab=0;
                    StatusBarCompat.setStatusBarColor(FristActivity.this, Color.rgb(66, 114, 250));
                    break;
                default:
                    break;
            }
        }
    };

    public void initHandle() {
        // Creates a RefreshHandler for this activity with the client and urlstr fields; the
        // override only passes each message to the base class.
        myHandler = new RefreshHandler(this, client, urlstr) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int what = msg.what;
            }

        };
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A back press exits only within 2000 ms of the last toast. Example: mExitTime starts
            // at 0, so the first press shows the toast and stores its time t; a press at t+1500
            // calls System.exit(0), while one at t+2500 shows the toast again.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(FristActivity.this, "再按一次退出应用程序", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                System.exit(0);
            }
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            // 菜单键不做处理
        } else {
            return super.onKeyDown(keyCode, event);
        }
        // Back and menu are consumed here; other keys go to the default handling.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addActivity in onCreate.
        application.activities.remove(this);
    }

    @Override
    protected void onResume() {

        super.onResume();
        // The check runs on every resume, so while the state stays 1 or 2 the prompt reappears and
        // the stored user keys are removed again each time.
        if (VersionChecker.getVersionState() == 1 || VersionChecker.getVersionState() == 2) {
            prompt_layout.setVisibility(View.VISIBLE);
            // 清除本地保存的用户信息
            SharedPrefs.remove(this, "username");
            SharedPrefs.remove(this, "bksj");
            SharedPrefs.remove(this, "dqsj");
            SharedPrefs.remove(this, "hykh");
            SharedPrefs.remove(this, "phone");
            SharedPrefs.remove(this, "iscstlogin");
            SharedPrefs.remove(this, "ishy");
            SharedPrefs.remove(this, "isgjhy");
            SharedPrefs.remove(this, "jb_mc");
            SharedPrefs.remove(this, "lx_dm");
            SharedPrefs.remove(this, "lx_mc");
            SharedPrefs.remove(this, "lxjb");
            SharedPrefs.remove(this, "nsrlx_dm");
            SharedPrefs.remove(this, "nsrmc");
            SharedPrefs.remove(this, "nsrsbh");
            SharedPrefs.remove(this, "organ_id");
            SharedPrefs.remove(this, "org_id");
            SharedPrefs.remove(this, "sfzch");
            SharedPrefs.remove(this, "phone");
            SharedPrefs.remove(this, "usertype");
            SharedPrefs.remove(this, "acpiont");
            SharedPrefs.remove(this, "copoint");
            SharedPrefs.remove(this, "ismob");
            SharedPrefs.remove(this, "password");

        } else {
            prompt_layout.setVisibility(View.GONE);
        }
    }


}
