/*
 * A chat-style screen where the user sends text or photos to a remote "sjpai" service and reads
 * back the conversation, paged in groups of 10. The handler built in initHandle is the hub. OkHttp
 * callbacks and the timer post numbered messages to it, and it merges pages into list, which backs
 * the adapter. Message 5 starts a page-1 reload, 1 merges that page, 4 prepends an older page, and
 * 6 follows a successful submit. Photos go up as multipart POSTs on plain threads, and the
 * returned link is then submitted as an image message. The flags ishaveHistory, isreload, isadd
 * and isfromuse decide whether a page replaces, appends to or prepends to list, and where the view
 * scrolls.
 */
package com.quatavio.forhx.hxcsfw.Activity;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.alibaba.druid.support.json.JSONUtils;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quatavio.forhx.hxcsfw.Adapter.PhoneTalkListAdapter;
import com.quatavio.forhx.hxcsfw.CustomerView.TalkBottomView;
import com.quatavio.forhx.hxcsfw.Model.ResultModel;
import com.quatavio.forhx.hxcsfw.Model.SJPModel;
import com.quatavio.forhx.hxcsfw.MyViewHolder.FrescoRefreshViewHolder;
import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.config.AppConfig;
import com.quatavio.forhx.hxcsfw.config.ConfigMarker;
import com.quatavio.forhx.hxcsfw.config.HttpClient;
import com.quatavio.forhx.hxcsfw.tools.BitmapLoader;
import com.quatavio.forhx.hxcsfw.tools.LoadingDialog;
import com.quatavio.forhx.hxcsfw.tools.RefreshHandler;
import com.quatavio.forhx.hxcsfw.tools.ResponseHandler;
import com.quatavio.forhx.hxcsfw.tools.SharedPrefs;

import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import qiu.niorgai.StatusBarCompat;

/**
 * Acts as the refresh layout's delegate, so a pull-down and a load-more both arrive at the two
 * callbacks near the end, and each one asks for the next page number.
 */
public class PhonephotosActivity extends Activity implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {
    LinearLayout title_left;
    BGARefreshLayout special_list_refresh;
    RecyclerView special_list_recycler;
    TextView title_center_tv, phone_xiala_txt;
    TalkBottomView tbv_view;
    LoadingDialog loadingDialog;

    /**
     * Created only by starttimer, so it stays null when no user id is stored, and onDestroy checks
     * for that.
     */
    Timer mTimer;
    TimerTask mTimerTask;
    /**
     * Set to true at startup and again in messages 5 and 6. The timer counter advances only while
     * it is true.
     */
    boolean isDestroyed = true;
    /**
     * Counts timer ticks and is read and written only on the Timer thread.
     */
    int time = 0;
    /**
     * When true, a page-1 reload only appends rows newer than the last shown row, and list is not
     * rebuilt.
     */
    boolean ishaveHistory = false;
    /**
     * Page number of the last request. The refresh callbacks increment it before asking, and
     * message 5 resets it to 1.
     */
    int pageNum = 0;
    String sort = "click";

    /**
     * Rows shown on screen. The adapter is built over this list, so changes here appear after a
     * notify.
     */
    List<SJPModel> list = new ArrayList<SJPModel>();
    /**
     * Page last delivered by a network callback. Message 1 merges it into list and message 4
     * prepends it.
     */
    List<SJPModel> listpage = new ArrayList<SJPModel>();
    List<SJPModel> sjpModel_List = new ArrayList<SJPModel>();
    StaggeredGridLayoutManager layoutManager;
    FrescoRefreshViewHolder mrefreshviewholder;
    ResultModel psdModel;
    PhoneTalkListAdapter adapter;
    RefreshHandler myHandler;
    private static HttpClient client;
    private static ConfigMarker urlstr;
    /**
     * Server time from initTime. It becomes the greeting row's timestamp.
     */
    String stime;
    private String camerapicPath = "";
    private String albumpicPath = "";
    /**
     * Sent as the "ispic" field: "0" when talkcontent is typed text, "1" when it holds an uploaded
     * image link.
     */
    String ispic = "0";
    String talkcontent;

    /**
     * True after a user pull-down. While true, setdate leaves the scroll position alone. Message 5
     * clears it.
     */
    boolean isfromuse = false;
    //是否是第一次刷新
    boolean isfristrefsh = true;
    /**
     * Local greeting row, built once by the first message 5. upate slots it among fetched rows by
     * time.
     */
    SJPModel md = new SJPModel();
    //请求的数据是否是下一页 true->是，false->不是
    boolean isadd = false;
    // true after a successful submit until page 1 is merged again, so polls keep replace mode
    boolean isreload = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phonephotos_activity);
        StatusBarCompat.setStatusBarColor(this, 0xFF4272FA);
        // initview runs before initListner and initTime because it finds tbv_view and builds
        // myHandler, and both later calls depend on them.
        inittitle();
        psdModel = new ResultModel();
        initview();
        try {
            initListner();
            initTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Polling starts only when a user id ("nsrsbh") is stored, because every list request
        // sends it as username.
        String address = (String) SharedPrefs.get(PhonephotosActivity.this, "nsrsbh", "");
        if (!"".equals(address)) {
            starttimer();
        }


    }

    private void inittitle() {
        title_center_tv = (TextView) findViewById(R.id.title_center_tv);
        title_center_tv.setVisibility(View.VISIBLE);
        title_center_tv.setText("手机拍服务");
        title_left = (LinearLayout) findViewById(R.id.title_left);
        title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initview() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage("正在加载...");
        phone_xiala_txt = (TextView) findViewById(R.id.phone_xiala_txt);
        tbv_view = (TalkBottomView) findViewById(R.id.tbv_view);
        special_list_recycler = (RecyclerView) findViewById(R.id.specialdetail_list_recycler);
        special_list_refresh = (BGARefreshLayout) findViewById(R.id.specialdetail_list_refresh);
        //瀑布流布局
        layoutManager = new StaggeredGridLayoutManager(1, 1);
        special_list_recycler.setLayoutManager(layoutManager);
        //设置间距
        SpaceItemDecoration decoration = new SpaceItemDecoration(30);
        special_list_recycler.addItemDecoration(decoration);
        special_list_refresh.setDelegate(this);
        //设置下拉刷新封装实例
        mrefreshviewholder = new FrescoRefreshViewHolder(PhonephotosActivity.this, false, true);
        special_list_refresh.setRefreshViewHolder(mrefreshviewholder);
        try {
            // The handler must exist before any request is sent, because every callback posts to
            // myHandler.
            initHandle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initListner() throws Exception {
        tbv_view.setOnClickListenerCamera(new TalkBottomView.AttachClickListener() {
            @Override
            public void onAttachClick(View v, int id) {
                try {
                    // Attachment id 0 opens the gallery, and any other id opens the camera screen.
                    if (id == 0) {
                        openAlbum();
                    } else {
                        openCarema();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        tbv_view.setOnClickListenerText(new TalkBottomView.SendClickListener() {
            @Override
            public void onSendClick(View v) {
                try {
                    // Typed text is sent with ispic "0". Empty input only shows a toast.
                    if (!"".equals(tbv_view.getInuptContent()) && tbv_view.getInuptContent() != null) {
                        talkcontent = tbv_view.getInuptContent();
                        ispic = "0";
                        submitLiuyan();
                    } else {
                        Toast.makeText(PhonephotosActivity.this, "请填写内容", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onResume() {
        // Copied into camerapicPath before cameraPhotoPath is set to null, because
        // uploadFileCamera hands that field to its thread. cameraPhotoPath is cleared only after
        // the upload has been started, so the same photo is not queued again on the next resume.
        // Any exception earlier in this block, including a missing adapter before the first list
        // load, leaves cameraPhotoPath set.
        camerapicPath = AppConfig.cameraPhotoPath;
        final Bitmap bitmap = BitmapLoader.decodeLocalBitmap(AppConfig.cameraPhotoPath);
        final Uri uri;
        try {
            SJPModel model = new SJPModel();
            // The photo is inserted into the media store to get a content URI. That URI is shown
            // at once as a local row of type "0" while the upload runs.
            String strurl = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null);
            uri = Uri.parse(strurl);
            model.setType("0");
            model.setUri(uri);
            list.add(model);
            adapter.notifyDataSetChanged();
            // list.size() is one past the last index, which scrolls to the end so the new row is
            // visible.
            special_list_recycler.smoothScrollToPosition(list.size());
            uploadFileCamera();
            AppConfig.cameraPhotoPath = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    public void openCarema() throws Exception {
        String state = Environment.getExternalStorageState();
        // The camera screen is opened only with mounted external storage. The photo path comes
        // back through AppConfig.cameraPhotoPath, which onResume picks up.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            Intent it = new Intent(PhonephotosActivity.this, CameraActivity.class);
            startActivity(it);
        } else {
            Toast.makeText(PhonephotosActivity.this, "没有SD卡", Toast.LENGTH_LONG).show();
        }
    }

    public void openAlbum() throws Exception {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request code 20 is the value onActivityResult checks for.
        startActivityForResult(intent, 20);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 20) {
            if (data != null) {
                try {
                    Uri selectedImage = data.getData();
                    // The picked URI is resolved to a file path through the DATA column, because
                    // uploadFileAlbum reads a file path rather than a URI.
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};

                    Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                    try {
                        cursor.moveToFirst();

                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        albumpicPath = cursor.getString(columnIndex);
                    } finally {
                        // The cursor is closed in finally, so it is released even if reading the
                        // column throws.
                        cursor.close();
                    }
                    // Starts the upload only after albumpicPath has been set, because the upload
                    // thread reads that field when it opens the file.
                    uploadFileAlbum();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    public void uploadFileCamera() throws Exception {
        // The path is copied into a local before the thread starts, so the thread keeps this
        // photo's path even if camerapicPath changes.
        final String picPath = camerapicPath;
        new Thread() {
            public void run() {
                HttpURLConnection con = null;
                DataOutputStream ds = null;
                FileInputStream fStream = null;
                InputStream is = null;
                try {
                    // The body is "--*****", CRLF, a Content-Disposition line for field "file", a
                    // blank line, the raw file bytes, CRLF, then "--*****--" and CRLF, which
                    // closes the multipart body.
                    String end = "\r\n";
                    String twoHyphens = "--";
                    String boundary = "*****";
                    URL url = new URL(
                            "https://www.service.example/upload/upload_sjp");
                    con = (HttpURLConnection) url
                            .openConnection();
                    con.setDoInput(true);
                    con.setDoOutput(true);
                    con.setUseCaches(false);
                    con.setRequestMethod("POST");
                    con.setRequestProperty("Connection", "Keep-Alive");
                    con.setRequestProperty("Charset", "UTF-8");
                    con.setRequestProperty("Content-Type",
                            "multipart/form-data;boundary=" + boundary);
                    con.setConnectTimeout(30000);
                    con.setReadTimeout(30000);
                    ds = new DataOutputStream(
                            con.getOutputStream());
                    ds.writeBytes(twoHyphens + boundary + end);
                    ds.writeBytes("Content-Disposition: form-data; "
                            + "name=\"file\";filename=\"prove.jpg\""
                            + end);
                    ds.writeBytes(end);

                    fStream = new FileInputStream(picPath);
                    // A 20-byte buffer means a 2,000-byte photo takes 100 write calls. The album
                    // upload uses 1024-byte chunks for the same work.
                    int bufferSize = 20;
                    byte[] buffer = new byte[bufferSize];

                    int length = -1;
                    while ((length = fStream.read(buffer)) != -1) {
                        ds.write(buffer, 0, length);
                    }
                    ds.writeBytes(end);
                    ds.writeBytes(twoHyphens + boundary + twoHyphens + end);
                    fStream.close();
                    ds.flush();
                    is = con.getInputStream();
                    Reader reader = new InputStreamReader(is, "UTF-8");
                    int ch;
                    final StringBuffer buffer2 = new StringBuffer();
                    // The reply is read one char at a time until end of stream and decoded as
                    // UTF-8.
                    while ((ch = reader.read()) != -1) {
                        buffer2.append((char) ch);
                    }
                    // Work on the reply moves to the UI thread, because submitLiuyan and myHandler
                    // are used from the main thread elsewhere.
                    PhonephotosActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.i("response", buffer2 + "");
                            String str = ResponseHandler.handleJsonString(buffer2 + "", myHandler);
                            // "false" is the marker ResponseHandler returns for a bad reply, and
                            // it skips the submit. Otherwise the reply's "link" value becomes the
                            // message content.
                            if (str == "false") {
                                return;
                            }
                            Map map = (Map) JSONUtils.parse(str);
                            talkcontent = map.get("link") + "";
                            ispic = "1";
                            try {
                                submitLiuyan();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    ds.close();
                } catch (Exception e) {
                    Log.e("error", e.toString());

                } finally {
                    // release runs on success and failure alike, closing whichever of the streams
                    // and connection were opened.
                    release(con, fStream, ds, is);
                }
            }
        }.start();
    }

    /**
     * Same multipart flow as uploadFileCamera, but the form field is "file1" and the path comes
     * from albumpicPath.
     */
    public void uploadFileAlbum() throws Exception {
        new Thread() {
            public void run() {
                HttpURLConnection con = null;
                DataOutputStream ds = null;
                FileInputStream fStream = null;
                InputStream is = null;
                try {
                    String end = "\r\n";
                    String twoHyphens = "--";
                    String boundary = "*****";

                    URL url = new URL("https://www.service.example/upload/upload_sjp");
                    //create HTTP connection
                    con = (HttpURLConnection) url.openConnection();
                    con.setDoInput(true);
                    con.setDoOutput(true);
                    con.setUseCaches(false); //not allow cache
                    con.setRequestMethod("POST");
                    //set data of Request head
                    con.setRequestProperty("Connection", "Keep-Alive");
                    con.setRequestProperty("Charset", "UTF-8");
                    con.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
                    con.setConnectTimeout(30000);
                    con.setReadTimeout(30000);
                    ds = new DataOutputStream(con.getOutputStream());
                    ds.writeBytes(twoHyphens + boundary + end);
                    ds.writeBytes("Content-Disposition: form-data; " + "name=\"file1\";filename=\"prove.jpg\"" + end);
                    ds.writeBytes(end);

                    //get image file to binary file
                    fStream = new FileInputStream(albumpicPath);
                    int bufferSize = 1024;
                    byte[] buffer = new byte[bufferSize];
                    int length = -1;
//                    读取文件
                    while ((length = fStream.read(buffer)) != -1) {
                        ds.write(buffer, 0, length);
                    }
                    ds.writeBytes(end);
                    ds.writeBytes(twoHyphens + boundary + twoHyphens + end);
                    fStream.close();
                    ds.flush();
                    //get response
                    is = con.getInputStream();
                    Reader reader = new InputStreamReader(is, "UTF-8");
                    int ch;
                    final StringBuffer buffer2 = new StringBuffer();
                    while ((ch = reader.read()) != -1) {
                        buffer2.append((char) ch);
                    }
                    Log.e("log---", buffer2.toString());
                    PhonephotosActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String str = ResponseHandler.handleJsonString(buffer2 + "", myHandler);
                            if (str == "false") {
                                return;
                            }
                            Map map = (Map) JSONUtils.parse(str);
                            talkcontent = map.get("link") + "";
                            ispic = "1";
                            try {
                                submitLiuyan();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    ds.close();
                } catch (Exception e) {
                    Log.e("error", e.toString());
                } finally {
                    release(con, fStream, ds, is);
                }
            }
        }.start();
    }

    /**
     * Sends talkcontent as one message, with ispic saying whether it is text or an image link. It
     * is called both from the send button and after a photo upload.
     */
    public void submitLiuyan() throws Exception {
        Map<String, Object> mapservice = new HashMap<String, Object>();
        Map<String, Object> mapcontent = new HashMap<String, Object>();
        mapcontent.put("revert", "submit");
        mapcontent.put("username", (String) SharedPrefs.get(PhonephotosActivity.this, "nsrsbh", ""));
        mapcontent.put("ispic", ispic);
        mapcontent.put("con", talkcontent);
        mapservice.put("mode", "native");
        mapservice.put("service", "sjpai");
        client.getInstance(PhonephotosActivity.this)
                .postWithContent("https://www.service.example/zstapp", mapservice, mapcontent, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Network failure sends code 52, which the switch in initHandle does not
                        // handle, so only the base handleMessage acts on it.
                        Message message = new Message();
                        message.what = 52;
                        myHandler.sendMessage(message);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String str = ResponseHandler.handleResponse(response, myHandler);
                        if (str == "false") {

                        } else {
                            Map map = (Map) JSONUtils.parse(str);
                            String messageString = new Gson().toJson(map.get("data"));
                            psdModel = new Gson().fromJson(str, new TypeToken<ResultModel>() {
                            }.getType());
                            // Only a "SUCCEED" result code triggers message 6, which reloads page
                            // 1 and clears the input. Any other code leaves the screen as it is.
                            if ("SUCCEED".equals(psdModel.getResultCode())) {
                                myHandler.sendEmptyMessage(6);
                            }

                        }
                    }
                });
    }

    public void initHandle() throws Exception {
        // Each branch below runs on the main thread, so the list, the flags and the views are
        // changed only from there, even though requests finish on OkHttp threads.
        myHandler = new RefreshHandler(PhonephotosActivity.this, client, urlstr, true, special_list_refresh, loadingDialog) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 2://自动刷新
                        special_list_refresh.beginRefreshing();
                        break;
                    case 5://初始化
                        // The first 5, sent by initTime, only builds the greeting row stamped with
                        // stime and shows it through message 1 with a null obj. That keeps
                        // listpage as the greeting alone, so no page is fetched yet.
                        if (isfristrefsh) {
                            phone_xiala_txt.setVisibility(View.VISIBLE);
                            md.setCon("嗨，您好，请将您出现的故障手机拍照后，进行上传。");
                            md.setType("-1");
                            md.setTjsj(stime);
                            listpage.add(md);
                            myHandler.sendEmptyMessage(1);
                            isfristrefsh = false;
                            break;
                        } else {
                            // Every later 5 reloads page 1 in replace mode (msgtype "1"). It also
                            // resets pageNum, so the next pull-down asks for page 2.
                            isDestroyed = true;
                            isfromuse = false;
                            pageNum = 1;
                            try {
                                initDate(pageNum+"","1");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case 6:
                        // Clearing ishaveHistory and setting isreload makes the page-1 reload
                        // triggered next rebuild list with the new message included, instead of
                        // appending.
                        isDestroyed = true;
                        ishaveHistory = false;
                        isreload = true;
                        myHandler.sendEmptyMessage(5);
                        tbv_view.setInuptContent("");
                        break;
                    case 4:
                        // isadd makes setdate scroll to index 9 rather than to the end, as long as
                        // isfromuse is false.
                        isadd = true;
                        if (msg.obj != null) {
                            sjpModel_List = (List<SJPModel>) msg.obj;
                            listpage = sjpModel_List;
                        }
                        try {
                            adddate();
                            setdate();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        special_list_refresh.endRefreshing();

                        break;
                    case 1:
                        // upate runs before isreload is cleared, so the timer keeps replace mode
                        // until this merge has happened.
                        isadd = false;
                        if (msg.obj != null) {
                            sjpModel_List = (List<SJPModel>) msg.obj;
                            listpage = sjpModel_List;
                        }
                        try {
                            upate();
                            isreload = false;
                            setdate();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        special_list_refresh.endRefreshing();
                        break;
                    case 7:
                        special_list_refresh.endRefreshing();
                        break;
                    case 8:
                        try {
                            initTime();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
                // Every message, handled above or not, is also passed to RefreshHandler's own
                // handling.
                super.handleMessage(msg);
            }


        };
    }

    /**
     * The first call builds the adapter over list and jumps to the last row. Later calls notify
     * only when list was rebuilt, because in append mode upate already handed the rows to
     * adapter.add.
     */
    public void setdate() throws Exception {
        if (adapter == null) {
            adapter = new PhoneTalkListAdapter(PhonephotosActivity.this, list);
            special_list_recycler.setAdapter(adapter);
            adapter.setOnItemClickListener(new PhoneTalkListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int postion, boolean ischeck) {
                    if (ischeck) {
                        try {
                            // The cache lookup uses the row's con value as the key. The tap then
                            // opens PictureViewerActivity with that same value as "uri".
                            FileBinaryResource mCacheKey = (FileBinaryResource) Fresco.getImagePipelineFactory().getMainFileCache().getResource(new SimpleCacheKey(list.get(postion).getCon()));
                            if (mCacheKey != null) {
                                File file = mCacheKey.getFile();
                                Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                            }
                            Intent intent = new Intent();
                            intent.setClass(PhonephotosActivity.this, PictureViewerActivity.class);
                            intent.putExtra("uri", list.get(postion).getCon());
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // A tap on any row hides the input method, whether or not a picture was
                    // opened.
                    tbv_view.setInputMethodGONE();
                }
            });
            special_list_recycler.scrollToPosition(list.size() - 1);
        } else {
            if (!ishaveHistory) {
                adapter.notifyDataSetChanged();
            }
            if (!isfromuse) {
                if (!isadd) {
                    special_list_recycler.scrollToPosition(list.size() - 1);
                } else {
                    // Index 9 is the last row of a full 10-row page just prepended, so the view
                    // stays where the old top row was.
                    special_list_recycler.scrollToPosition(9);
                }
            }

        }
    }

    /**
     * 这是一个访问网络数据的方法
     */
    public void initDate(final String pagenumber , final String msgtype) throws Exception {
        // Asks for one page of 10 rows for the stored user. Page numbers start at 1.
        Map<String, Object> mapservice = new HashMap<String, Object>();
        Map<String, Object> mapcontent = new HashMap<String, Object>();
        mapcontent.put("revert", "paginate");
        mapcontent.put("username", SharedPrefs.get(PhonephotosActivity.this, "nsrsbh", ""));
        mapcontent.put("pagesize", "10");
        mapcontent.put("pagenumber", pagenumber);
        mapservice.put("mode", "native");
        mapservice.put("service", "sjpai");
        client.getInstance(PhonephotosActivity.this)
                .postWithContent("https://www.service.example/zstapp", mapservice, mapcontent, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Message message = new Message();
                        message.what = 52;
                        myHandler.sendMessage(message);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String str = ResponseHandler.handleResponse(response, myHandler);
                        if (str == "false") {
                        } else {
                            Map map = (Map) JSONUtils.parse(str);
                            String messageString = new Gson().toJson(map.get("data"));
                            final List<SJPModel> pageList = new Gson().fromJson(messageString, new TypeToken<List<SJPModel>>() {
                            }.getType());
                            // An empty page 1 only stops the spinner (message 7), so an empty
                            // history leaves list untouched.
                            if ("1".equals(pagenumber)&&pageList.size()==0){
                                myHandler.sendEmptyMessage(7);
                            }else{
                                // msgtype "1" routes the page to message 1, which merges it. "2"
                                // routes it to message 4, which prepends it above older content.
                                if (msgtype == "1") {
                                    myHandler.sendMessage(myHandler.obtainMessage(1, pageList));
                                } else if (msgtype == "2") {
                                    myHandler.sendMessage(myHandler.obtainMessage(4, pageList));
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Fetches the server time into stime and then sends 5. That first 5 is what builds the
     * greeting row.
     */
    public void initTime() throws Exception {
        Map<String, Object> mapservice = new HashMap<String, Object>();
        Map<String, Object> mapcontent = new HashMap<String, Object>();
        mapcontent.put("screen", "stime");
        mapservice.put("mode", "native");
        mapservice.put("service", "init");
        client.getInstance(PhonephotosActivity.this)
                .postWithContent("https://www.service.example/zstapp", mapservice, mapcontent, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Message message = new Message();
                        message.what = 52;
                        myHandler.sendMessage(message);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String str = ResponseHandler.handleResponse(response, myHandler);
                        if (str == "false") {

                        } else {
                            Map map = (Map) JSONUtils.parse(str);
                            stime = map.get("stime") + "";
                            myHandler.sendEmptyMessage(5);
                        }
                    }
                });
    }

    public void adddate() throws Exception {
        // Inserts the older page at index 0, keeping its order, so it sits above the rows already
        // shown.
        list.addAll(0, listpage);
    }

    /**
     * Merges listpage into list. In append mode it hands the rows newer than list's last row to
     * the adapter. Otherwise it places the greeting by time and copies listpage into list.
     */
    public void upate() throws Exception {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        boolean addis = true;
        for (int i = 0; i < listpage.size(); i++) {
            try {
                Date date1 = formatter.parse(md.getTjsj());
                Date date2 = formatter.parse(listpage.get(i).getTjsj());
                // With rows at 09:00, 10:05 and 10:10 and a greeting at 10:00, i=1 is the first
                // newer row. The greeting goes in at index 1, and addis stops a second insert.
                if (date2.getTime() > date1.getTime() && addis) {
                    listpage.add(i, md);
                    addis = false;
                }
                // A row is compared with the timestamp of list's current last row, so only rows
                // newer than that are passed to adapter.add.
                if (ishaveHistory && list.size() != 0) {
                    try {
                        Date date3 = formatter.parse(list.get(list.size() - 1).getTjsj());
                        if (date2.getTime() > date3.getTime()) {
                            adapter.add(listpage.get(i));
                            addis = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // In replace mode list becomes exactly listpage, with the greeting if it was inserted. The
        // adapter sees this after the notify in setdate.
        if (!ishaveHistory) {
            list.clear();
            list.addAll(listpage);
        }
    }

    //下拉刷新
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // isfromuse stops setdate from scrolling after this user-started load. The page comes back
        // through message 4 and is prepended.
        isfromuse = true;
        pageNum++;
        try {
            initDate(pageNum+"","2");
        } catch (Exception e) {
            e.printStackTrace();
        }
        phone_xiala_txt.setVisibility(View.GONE);
    }

    //上拉加载
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Works like the pull-down, but leaves isfromuse unchanged. If message 5 has cleared it,
        // setdate scrolls to index 9 after the prepend.
        pageNum++;
        try {
            initDate(pageNum+"","2");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }


    /**
     * Adds the same top gap above every item, the first one included.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int spaceSize;

        public SpaceItemDecoration(int spaceSize) {
            this.spaceSize = spaceSize;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);

            outRect.top = spaceSize;
        }
    }

    public void starttimer() {
        // Each call makes a new Timer, and onDestroy cancels only the one held in mTimer.
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                try {
                    if (isDestroyed) {
                        // The counter runs only while isDestroyed is true. On the tick where time
                        // has reached 10, it sends 5 and resets, so the first poll comes about 10
                        // s after start and later polls every 11 s at a period of 1000 ms. Setting
                        // ishaveHistory first, on the main thread and only when no submit reload is
                        // pending, makes that reload append newer rows instead of rebuilding the list.
                        if (time == 10) {
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (!isreload) {
                                        ishaveHistory = true;
                                    }
                                    myHandler.sendEmptyMessage(5);
                                }
                            });
                            time = 0;
                        } else {
                            time++;
                        }
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }

            }
        };
        // The first tick runs at once and then one runs every 1000 ms on the Timer's own thread.
        // That is why the reload is posted to myHandler rather than run here.
        mTimer.schedule(mTimerTask, 0, 1000);
    }

    /** Closes an upload's streams and its connection, each one that was opened. */
    private static void release(HttpURLConnection con, Closeable... streams) {
        for (Closeable c : streams) {
            if (c != null) {
                try {
                    c.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The connection is dropped only after all streams are closed, so none of them is closed
        // on a dead connection.
        if (con != null) {
            con.disconnect();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // the timer only exists when a user id was stored
        if (mTimer != null) {
            // Cancelling stops further ticks, so no new message 5 is posted after the screen is
            // gone.
            mTimer.cancel();
        }
        Log.i("mTimer:", "timer.Stop");
    }
}
