/*
 * Shows one article and renders its HTML body with images. onCreate reads the page title and
 * article id from the launching intent, builds the views and a RefreshHandler, then posts message
 * 2. Message 2 shows the loading dialog and calls initDate. initDate's HTTP callback parses the
 * JSON into detailModel and posts 6. Message 6 turns the HTML body into a Spanned on a worker
 * thread, fetching images through getImgbyHTML, then posts 1, which fills the text views.
 * detailModel and charSequencetigan carry data between these steps, so the messages must be
 * handled in the order 2, 6, 1.
 */
package com.quatavio.forhx.hxcsfw.Activity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quatavio.forhx.hxcsfw.CustomerView.PalyerHolderforListen;
import com.quatavio.forhx.hxcsfw.CustomerView.PlayerActivityforDetile;
import com.quatavio.forhx.hxcsfw.Model.DetailModel;
import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.config.HttpClient;
import com.quatavio.forhx.hxcsfw.config.ConfigMarker;
import com.quatavio.forhx.hxcsfw.tools.LoadingDialog;
import com.quatavio.forhx.hxcsfw.tools.RefreshHandler;
import com.quatavio.forhx.hxcsfw.tools.ResponseHandler;
import com.quatavio.forhx.hxcsfw.tools.RequestParams;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.URL;
import java.util.Map;

import qiu.niorgai.StatusBarCompat;

/**
 * Extends PlayerActivityforDetile, which supplies the bottom bar through getViewHolder; the
 * activity also handles its own title-bar clicks.
 */
public class NewsDetailActivity extends PlayerActivityforDetile implements View.OnClickListener {

    LoadingDialog loadingDialog;
    LinearLayout title_left;
    ImageView iv_left;
    TextView title_center_tv;
    LinearLayout title_right;
    ImageView iv_right;
    TextView activity_news_detail_type;
    TextView activity_news_detail_title;
    TextView activity_news_detail_time;
    TextView activity_news_detail_watch;
    TextView activity_news_detail_content;
    LinearLayout main_layout_content;
    LinearLayout main_layout_default;

    /**
     * Handed to the RefreshHandler constructor in inithandle together with client.
     */
    private static ConfigMarker urlstr;
    String id;
    String titlename;
    private static HttpClient client;
    RefreshHandler myHandler;
    DetailModel detailModel;
    /**
     * Spanned form of the article HTML. The worker thread of message 6 writes it and message 1
     * reads it on the handler's thread; it stays null if parsing throws.
     */
    CharSequence charSequencetigan;

    PalyerHolderforListen viewholder;

    /**
     * Message 1 uses this to choose between the article layout and the default layout; it starts
     * true, so the article is shown unless something sets it false first.
     */
    Boolean havepermis=true;
    private LinearLayout ll_weixin;
    private LinearLayout ll_friendster;
    private LinearLayout ll_qqspace;
    private LinearLayout ll_qqfriend;
    private LinearLayout ll_cancel;
    /**
     * Share popup that onClick shows from the title bar's right button, and only when it is
     * non-null.
     */
    private PopupWindow mPopupWindow;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        StatusBarCompat.setStatusBarColor(this, 0xff4272fa);
        // Must be read before initActionBar, which copies it into the centre title.
        titlename=getIntent().getStringExtra("titlename");
        initActionBar();
        initview();
        initListner();
        initbottombar();
        // Read after initview, but message 2 is handled only after onCreate returns, so initDate
        // still sees this id.
        id=getIntent().getStringExtra("articleid");
        // myHandler exists at this point because initview created it through inithandle; message 2
        // starts the load chain.
        myHandler.sendEmptyMessage(2);
    }

    public void initActionBar() {
        title_left = (LinearLayout) findViewById(R.id.title_left);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        title_center_tv = (TextView) findViewById(R.id.title_center_tv);
        title_right = (LinearLayout) findViewById(R.id.title_right);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        title_center_tv.setVisibility(View.VISIBLE);
        title_center_tv.setText(titlename);
        iv_right.setImageResource(R.mipmap.more2x);
        title_left.setOnClickListener(this);
    }


    public void initview() {
        View contentView = this.getWindow().getDecorView();
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage("正在加载...");

        main_layout_content = (LinearLayout) findViewById(R.id.main_layout_content);
        main_layout_default = (LinearLayout) findViewById(R.id.main_layout_default);
        // Both panes start hidden, so neither shows until message 1 picks one.
        main_layout_content.setVisibility(View.GONE);
        main_layout_default.setVisibility(View.GONE);

        activity_news_detail_title = (TextView) findViewById(R.id.activity_news_detail_title);
        activity_news_detail_type = (TextView) findViewById(R.id.activity_news_detail_type);
        activity_news_detail_time = (TextView) findViewById(R.id.activity_news_detail_time);
        activity_news_detail_watch = (TextView) findViewById(R.id.activity_news_detail_watch);
        activity_news_detail_content = (TextView) findViewById(R.id.activity_news_detail_content);
        activity_news_detail_content.setClickable(true);
        // LinkMovementMethod lets links inside the rendered HTML react to taps.
        activity_news_detail_content.setMovementMethod(LinkMovementMethod.getInstance());
        try {
            // Must run after loadingDialog is created above, because the handler receives it in
            // its constructor and also dismisses it in case 1.
            inithandle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initbottombar(){
        viewholder=getViewHolder();
        viewholder.setpublic_bottom_bar_sharetxt("分享");
        viewholder.setButtonListener(new PalyerHolderforListen.ButtonClickListener() {
            @Override
            public void onButtonClick(View v, int type) {
                // Every type falls to the default branch, so bottom-bar button clicks have no
                // effect on this screen.
                switch (type){
                    default:
                        break;
                }
            }
        });


    }

    public void initListner() {
        title_right.setOnClickListener(this);
    }

    /**
     * Builds the request with RequestParams.detailParams and posts it. The callback runs off the
     * main thread, so it only stores the parsed model and posts 6, leaving all view work to the
     * handler. A transport failure posts 52, which no case here matches, so it is left to
     * RefreshHandler through super.handleMessage.
     */
    public void initDate(String id) throws Exception {
        Map<String, Object> reques = RequestParams.detailParams(this,id );
        HttpClient client = HttpClient.getInstance(this);
        client.post("http://mobile.service.example:18082/api/articleIndex", reques, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message message = new Message();
                message.what = 52;

                myHandler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The handler is passed in so the response helper can signal it directly; a result
                // of "false" skips parsing and ends the chain.
                String result = ResponseHandler.handleResponseLenient(response, myHandler);
                if (result != "false") {
                    Type type = new TypeToken<DetailModel>() {
                    }.getType();
                    Gson gson = new Gson();
                    // Stored in a field so that cases 6 and 1, running later, can read the title,
                    // counts and content.
                    detailModel = gson.fromJson(result, type);
                    String s=detailModel.getTitle();
                    Log.v("getTitlegetTitle",String.valueOf(detailModel.getTitle()));
                    myHandler.sendEmptyMessage(6);
                }
            }
        });
    }

    public void inithandle() throws Exception {
        myHandler = new RefreshHandler(this, client, urlstr, loadingDialog) {
            @Override
            public void handleMessage(Message msg) {
                // super runs first for every code, so codes with no case here, such as 52, still
                // reach RefreshHandler.
                super.handleMessage(msg);
                switch (msg.what) {
                    // Final step of the load: detailModel and charSequencetigan must both be set
                    // before this message arrives.
                    case 1:
                        loadingDialog.dismiss();
                        if(havepermis==false){
                            main_layout_content.setVisibility(View.GONE);
                            main_layout_default.setVisibility(View.VISIBLE);
                        }else {
                            main_layout_content.setVisibility(View.VISIBLE);
                            main_layout_default.setVisibility(View.GONE);
                            activity_news_detail_title.setText(detailModel.getTitle());
                            // The click count is joined with a suffix; for example, 120 clicks
                            // shows as 120次阅读.
                            activity_news_detail_watch.setText(detailModel.getClick() + "次阅读");
                            activity_news_detail_time.setText(detailModel.getCreatetime());
                            activity_news_detail_content.setText(charSequencetigan);
                        }

                        break;
                    case 2:
                        loadingDialog.show();
                        try {
                            initDate(id);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 6:
                        // images in the HTML are fetched over the network, so parse off the main thread
                        new Thread() {
                            @Override
                            public void run() {
                                try{
                                    // fromHtml calls the image getter once for each img tag, so
                                    // each image download happens on this thread.
                                    charSequencetigan= Html.fromHtml(detailModel.getContent(), getImgbyHTML(), null);
                                } catch (Exception e){
                                    e.printStackTrace();
                                }

                                // Posted even when parsing throws, so case 1 still dismisses the
                                // loading dialog.
                                myHandler.sendEmptyMessage(1);
                            }
                        }.start();
                        break;
                    case 20:
                        // Closes the screen when message 20 arrives; nothing in this class posts
                        // 20.
                        finish();
                        break;
                    default:


                        break;

                }
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.title_right:
                if (mPopupWindow != null) {
                    // Shown anchored to the bottom of the window, after which the window behind it
                    // is dimmed to half opacity.
                    mPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                    backgroundAlpha(0.5f);
                }
                break;
        }
    }

    /**
     * 设置获取支持Html格式图片Spanned
     */
    public static Html.ImageGetter getImgbyHTML() throws Exception {
        // 设置图片显示
        Html.ImageGetter imgGetter = new Html.ImageGetter() {
            // Tries the source as a URL first. If opening or reading it throws, the source is
            // treated as a data URI and the base64 text after its first comma is decoded into a
            // Bitmap. When neither route produces an image, null is returned.
            @Override
            public Drawable getDrawable(String source) {
                Drawable drawable = null;
                try {

                    InputStream is = new URL(source).openStream();
                    try {
                        drawable = Drawable.createFromStream(
                                is, "");  // 获取网路图片
                    } finally {
                        is.close();
                    }
                } catch (Exception e) {

                    // fall back to an inline base64 data URI
                    String[] parts = source.split(",");
                    // Only the text between the first and second comma is decoded; a source with
                    // no comma leaves ff null, so no drawable is made.
                    byte[] ff = parts.length > 1 ? Base64.decode(parts[1].getBytes(), Base64.DEFAULT) : null;

                    if (ff != null) {
                        System.out.println("\ufffd\ufffd\ufffd\ufffd\ufffd\u047e\ufffd\u05b4\ufffd\ufffd");
                        Bitmap bitmap = BitmapFactory.decodeByteArray(ff, 0, ff.length);

                        drawable = new BitmapDrawable(bitmap);
                    }
                    e.printStackTrace();
                }
                if (drawable != null) {
                    // Bounds are four times the intrinsic size, so a 100x50 image is drawn as
                    // 400x200 pixels.
                    drawable.setBounds(0, 0, 4 * drawable.getIntrinsicWidth(),
                            4 * drawable.getIntrinsicHeight());
                }
                return drawable;
            }
        };
        return imgGetter;
    }
    /**
     * Sets the alpha of the whole activity window; 0.5 is used while the share popup is open.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0 完全透明，1.0 完全不透明
        getWindow().setAttributes(lp);
    }
}
