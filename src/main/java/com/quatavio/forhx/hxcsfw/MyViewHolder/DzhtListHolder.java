/*
 * Binds one agreement row: setdate stores the model and context, builds a fresh RefreshHandler and
 * loading dialog, and shows the title. The agree button only posts message 5. The handler then
 * shows the dialog and runs initSign, whose network callback answers with 6 (success toast), 7
 * (failure toast) or 52 (dismiss only), and each of these closes the dialog. The view button opens
 * WebDzhtActivity with the row's id, username and title. setdate must run before either button is
 * used, because the handler, model and context stay null until then.
 */
package com.quatavio.forhx.hxcsfw.MyViewHolder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.quatavio.forhx.hxcsfw.Activity.WebDzhtActivity;
import com.quatavio.forhx.hxcsfw.Model.DzhtModel;
import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.config.ConfigMarker;
import com.quatavio.forhx.hxcsfw.config.HttpClient;
import com.quatavio.forhx.hxcsfw.tools.LoadingDialog;
import com.quatavio.forhx.hxcsfw.tools.RefreshHandler;
import com.quatavio.forhx.hxcsfw.tools.ResponseHandler;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class DzhtListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    TextView tv_name,tv_content;
    Button img_tongyi,img_chakan;
    /**
     * Row currently bound; it is replaced on each setdate, so a recycled holder acts on the latest
     * row.
     */
    DzhtModel map;
    RefreshHandler myHandler;
    Context context;
    LoadingDialog dialog;
    private static HttpClient client;
    private static ConfigMarker urlstr;
    public DzhtListHolder(View itemView) {
        super(itemView);
        initview(itemView);
    }

    private void initview(View itemView) {
        tv_name=(TextView)itemView.findViewById(R.id.tv_name);
        tv_content=(TextView)itemView.findViewById(R.id.tv_content);
        img_tongyi=(Button)itemView.findViewById(R.id.img_tongyi);
        img_tongyi.setOnClickListener(this);
        img_chakan=(Button)itemView.findViewById(R.id.img_chakan);
        img_chakan.setOnClickListener(this);
    }

    /**
     * Called on each bind. The handler is built before the dialog, which works because the handler
     * only touches the dialog when a message arrives after a click. A failure in initHandle is
     * printed and the title is still set.
     */
    public void setdate(DzhtModel map, Context context) {
        this.map=map;
        this.context=context;
        try {
            initHandle();
        }catch (Exception e){
            e.printStackTrace();
        }
        tv_name.setText(map.getTITLE());
        dialog=new LoadingDialog(context);
        dialog.setMessage("正在请求");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.img_tongyi:
                try{
                    // Goes through the handler instead of calling initSign directly, so the dialog
                    // and request start from the handler's message loop; if setdate never ran,
                    // myHandler is null and the exception is only printed.
                    myHandler.sendEmptyMessage(5);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case R.id.img_chakan:
                Intent it=new Intent();
                it.setClass(context, WebDzhtActivity.class);
                // The id travels as a string; the extra keys, including "tital", must match what
                // WebDzhtActivity reads.
                it.putExtra("id",""+map.getID());
                it.putExtra("username",map.getUSERNAME());
                it.putExtra("tital",map.getTITLE());
                context.startActivity(it);

                break;
        }
    }
    /**
     * Routing fields go in paras, and the row's id and username go in content with revert
     * "createsign"; the outcome comes back only as myHandler messages.
     */
    public void initSign() throws  Exception{
        Map<String, Object> paras = new HashMap<String, Object>();
        // 以键值对的形式添加要传递的数据
        Map<String, Object> content=new HashMap<>();
        content.put("revert", "createsign");
        content.put("id",""+map.getID());
        content.put("username",map.getUSERNAME());
        paras.put("mode","native");
        paras.put("service","agreement");
        client.getInstance(context).postWithContent("http://www.service-host.example/app", paras,content, new  Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message msg = new Message();
                // 52 closes the dialog in this switch and is then also handled by
                // RefreshHandler's own handleMessage.
                msg.what = 52;
                myHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // ResponseHandler is also given myHandler, so it may post its own messages besides
                // returning the result string used here.
                String result=ResponseHandler.handleResponse(response,myHandler);
                // The result is compared with the literal "false" to pick message 6 or message 7;
                // both dismiss the dialog and show a toast.
                if(result!="false"){
                    myHandler.sendEmptyMessage(6);
                }else {
                    myHandler.sendEmptyMessage(7);

                }
            }
        });

    }
    public void initHandle() throws Exception {
        // Each message is handled here first and then passed to RefreshHandler.handleMessage, so
        // the base handling runs for 5, 6 and 7 as well.
        myHandler = new RefreshHandler(context, client, urlstr){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {

                    case 5:
                        try {
                            dialog.show();
                            initSign();
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        break;
                    case 6:
                        dialog.dismiss();
                        Toast.makeText(context,"签订成功",Toast.LENGTH_SHORT).show();
                        break;
                    case 7:
                        dialog.dismiss();
                        Toast.makeText(context,"签订失败",Toast.LENGTH_SHORT).show();

                        break;
                    case 52:
                        dialog.dismiss();
                        break;

                }
                super.handleMessage(msg);
            }
        };
    }
}
