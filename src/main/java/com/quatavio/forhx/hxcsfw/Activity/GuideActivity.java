/*
 * Shows the feature guide: the four guide images are handed to a LoopPictureGuide, with this
 * activity passed in as its click listener, and the activity's own onClick does nothing.
 */
package com.quatavio.forhx.hxcsfw.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.quatavio.forhx.hxcsfw.CustomerView.LoopPictureGuide;
import com.quatavio.forhx.hxcsfw.R;

/**
 * Description :功能引导页
 */

public class GuideActivity extends Activity implements View.OnClickListener {
    private LoopPictureGuide loopPicture;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        initView();
        initDate();
    }

    public void initView() {
        loopPicture = (LoopPictureGuide) findViewById(R.id.loopPicture);
    }

    public void initDate() {
        int[] imageRes = new int[]{
                R.mipmap.guide1, R.mipmap.guide2, R.mipmap.guide3, R.mipmap.guide4};
        // The image ids stay in the order listed here, guide1 through guide4.
        loopPicture.setImageRes(imageRes, false, this);
    }

    @Override
    public void onClick(View view) {
    }
}
