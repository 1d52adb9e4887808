/*
 * Sends form POST requests with a single field, params, holding the JSON of the caller's map after
 * DesUtils.encryptDes has encrypted it. Replies go to an OkHttp callback, which OkHttp runs on its
 * own thread. One lazily created instance keeps a builder with 50-second connect, read and write
 * timeouts, and each request builds a client from that builder before it is enqueued. Before
 * encoding, postWithContent nests a second map under the key content.
 */
package com.quatavio.forhx.hxcsfw.config;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.FormBody;
import okhttp3.Request;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.quatavio.forhx.hxcsfw.tools.DesUtils;
import com.quatavio.forhx.hxcsfw.tools.JsonHelper;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class HttpClient {
    private static HttpClient instance;
    private Context context;
    private OkHttpClient.Builder client;

    private HttpClient(Context context){
        this.context = context;

        this.client = new OkHttpClient.Builder()
                .connectTimeout(50000, TimeUnit.MILLISECONDS)
                .readTimeout(50000, TimeUnit.MILLISECONDS)
                .writeTimeout(50000, TimeUnit.MILLISECONDS);
        final OkHttpClient c = this.client.build();
    }

    /**
     * The context from the first call is kept for the life of the process, and the contexts passed
     * on later calls are ignored.
     */
    public static HttpClient getInstance(Context context){
        if(instance == null){
            instance = new HttpClient(context);
        }
        return  instance;
    }

    public void post(String url, Map<String, Object> params, Callback callback){
        Log.i("before_encryt_param",params.toString());
        String jsonStr = JsonHelper.toJson(params);
        Log.i("before_encryt_json",jsonStr);

        try{
             String s = DesUtils.encryptDes(jsonStr);
        Log.i("up--------------------",s);
        FormBody body = new FormBody.Builder()
                .add("params",s)
                .build();

        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        final OkHttpClient c = this.client.build();
        c.newCall(request).enqueue(callback);



        }catch(Exception ex){
            ex.printStackTrace();
            // A failure while preparing the request, such as during encryption, reaches onFailure
            // with a null Call. Exceptions that are not IOException are wrapped in one to fit the
            // signature.
            callback.onFailure(null, ex instanceof IOException ? (IOException) ex : new IOException(ex));
        }
    }

    public void postWithContent(String url, Map<String, Object> params,Map<String,Object>content, Callback callback){
        final Gson gson = new Gson();
        Log.i("before_encryt_param",params.toString());
        // This puts the content entry into the caller's own map, so it stays there after the call
        // returns.
        params.put("content",content);
        String jsonStr = gson.toJson(params);
        Log.i("before_encryt_json",jsonStr);

        try{
            // Line breaks are removed from the encrypted text before it goes into the form body.
            String s = DesUtils.encryptDes(jsonStr).replace("\n","");
             Log.i("up--------------------",s);
            FormBody body = new FormBody.Builder()
                    .add("params",s)
                    .build();

            Request request = new Request.Builder()
                    .url(url)
                    .post(body)
                    .build();
            final OkHttpClient c = this.client.build();
            c.newCall(request).enqueue(callback);
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

}
