/*
 * Shows one image full-screen in a zoomable view and closes when the image is touched. The intent
 * supplies picPath and ifLocal, where "0" means a local file and "1" a network address. In either
 * case a LocalImageLoader thread decodes the bitmap off the main thread and posts it to the
 * handler. The handler rotates the bitmap by 90 degrees before displaying it, and it shows a toast
 * for codes 2 and 3.
 */
package com.quatavio.forhx.hxcsfw.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.quatavio.forhx.hxcsfw.CustomerView.ActionCallback;
import com.quatavio.forhx.hxcsfw.CustomerView.ZoomableImageView;
import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.tools.BitmapLoader;
import com.quatavio.forhx.hxcsfw.tools.BitmapUtil;
import com.quatavio.forhx.hxcsfw.tools.NetworkUtils;

public class BigImageActivity extends Activity {
	private ZoomableImageView bigImg;
	// 本地传进来的：图片路径
	private String imgPath;
	/**
	 * Holds the ifLocal extra; only "0" or "1" leads to a load, and null or any other value leaves
	 * the view empty.
	 */
	private String isLocal = "";
	private static final int GETPICTURE = 11;
	private Bitmap bitmap = null;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.big_image);
		this.context = this;
		Intent intent = getIntent();

		try {
			imgPath = intent.getStringExtra("picPath");
			isLocal = intent.getStringExtra("ifLocal");
			bigImg = (ZoomableImageView) findViewById(R.id.big_image);
			// Both branches start the same loader; the thread itself picks the local or network
			// decode from the value.
			if ("0".equals(isLocal)) {
				new LocalImageLoader(isLocal);
			} else if ("1".equals(isLocal)) {
				new LocalImageLoader(isLocal);
			}
			// Touching the image finishes the activity.
			bigImg.setOnImageTouchedListener(new ActionCallback() {
				@Override
				public void onConfirm() {
					finish();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Initialised when the activity object is built, before onCreate, so it exists by the time the
	 * loader posts to it.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
			case GETPICTURE:
				bitmap = (Bitmap) message.obj;
				// Every loaded bitmap, local or network, is rotated by 90 degrees before display.
				Bitmap bitmap1 = BitmapUtil.rotateBitmap(bitmap, 90f);
				bigImg.setImageBitmap(bitmap1);
				break;
			case 2:
				Toast.makeText(BigImageActivity.this, "请检查网络连接",
						Toast.LENGTH_SHORT).show();
				break;
			case 3:
				Toast.makeText(BigImageActivity.this, "读取图片失败",
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	private class LocalImageLoader extends Thread {
		private String source;

		public LocalImageLoader(String source) {
			this.source = source;
			// The thread starts itself in its constructor, so the bare `new LocalImageLoader(...)`
			// in onCreate is enough to run it.
			start();
		}

		@Override
		public void run() {
			try {

				// The network check gates network loads only. Without a network it posts 3; an
				// exception posts 2.
				if ("0".equals(source) || NetworkUtils.isNetworkAvailable(context)) {
					Bitmap bitmap = null;

					if ("1".equals(source)) {
						bitmap =  BitmapLoader.decodeNetBitmap(imgPath);
					} else if ("0".equals(source)) {
						bitmap = BitmapLoader.decodeLocalBitmap(imgPath);
					}
					// The decoded bitmap rides in the message's obj under GETPICTURE (11) and is
					// cast back in the handler.
					handler.obtainMessage(GETPICTURE, bitmap).sendToTarget();
				} else {
					handler.sendEmptyMessage(3);
				}

			} catch (Exception e) {
				handler.sendEmptyMessage(2);
				e.printStackTrace();
			}

		}

	}

}
