/*
 * Shows one image full size by loading the "uri" string extra into a Fresco SimpleDraweeView; the
 * click handler is empty.
 */
package com.quatavio.forhx.hxcsfw.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatavio.forhx.hxcsfw.R;

/**
 * Description :图片放大显示
 */

public class ImageViewActivity extends Activity implements View.OnClickListener {

    SimpleDraweeView sdView;
    String uri;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imageview);
        uri = getIntent().getStringExtra("uri");
        initView();
    }

    public void initView() {
        sdView = (SimpleDraweeView) findViewById(R.id.sdView);
        // The URI is taken exactly as passed in the intent, and Fresco loads it asynchronously.
        sdView.setImageURI(uri);
    }


    @Override
    public void onClick(View view) {
    }
}
