/*
 * A broadcast receiver that, on each broadcast it receives, creates a WeChat API handle from the
 * receiving context and registers the app ID with WeChat.
 */
package com.quatavio.forhx.hxcsfw;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver { // 注册微信广播接收者
  @Override
  public void onReceive(Context context, Intent intent) {

    // 将应用注册到微信
    final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);
    msgApi.registerApp("YOUR_WECHAT_APP_ID");
  }
}
