/*
 * Supplies the pull-to-refresh header and load-more footer views for a BGA refresh layout; each
 * shows an animated loading image through Fresco plus a status text. getRefreshHeaderView and
 * getLoadMoreFooterView inflate the layouts and fill the headerImage, footerImage, headerText and
 * footerText fields. The state callbacks later reuse those fields, so the views must be created
 * before the layout changes state. On entering or leaving the refreshing and loading-more states,
 * a new auto-playing controller for the same loading resource is set on the matching image.
 */
package com.quatavio.forhx.hxcsfw.MyViewHolder;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quatavio.forhx.hxcsfw.R;

public class FrescoRefreshViewHolder extends BGARefreshViewHolder {

    /**
     * Decides whether getLoadMoreFooterView hands the inflated footer to the layout; both
     * constructors copy it from isLoadingMoreEnabled.
     */
    boolean showFooter = true;
    boolean keepLoading;


    public FrescoRefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        super(context,isLoadingMoreEnabled);
        showFooter = isLoadingMoreEnabled;
    }

    public FrescoRefreshViewHolder(Context context, boolean isLoadingMoreEnabled,boolean keepLoading) {
        super(context,isLoadingMoreEnabled);
        showFooter = isLoadingMoreEnabled;
        this.keepLoading = keepLoading;
    }

    SimpleDraweeView headerImage;
    SimpleDraweeView footerImage;
    TextView headerText;
    TextView footerText;
    @Override
    public View getRefreshHeaderView() {
        mRefreshHeaderView = View.inflate(mContext,R.layout.refresh_top,null);

        headerImage = (SimpleDraweeView) mRefreshHeaderView.findViewById(R.id.refresh_top_img);
        Uri uri = Uri.parse("res://comq.geren.ren.qyfiscalheadlinessecend/" + R.mipmap.loading);
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setUri(uri)
                .setAutoPlayAnimations(true)
                .build();

        headerImage.setController(controller);

        headerText = (TextView) mRefreshHeaderView.findViewById(R.id.tv_loadingtext);
        headerText.setText("正在刷新...");
        return mRefreshHeaderView;
    }

    @Override
    public void handleScale(float scale, int moveYDistance) {

    }

    @Override
    public void changeToIdle() {
    }

    @Override
    public void changeToPullDown() {

    }

    /**
     * Uses footerImage, which only getLoadMoreFooterView assigns, so that method must have run
     * first; the parent's handling runs after the image is reset.
     */
    @Override
    public void changeToLoadingMore() {
        Uri uri = Uri.parse("res://comq.geren.ren.qyfiscalheadlinessecend/" + R.mipmap.loading);
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setUri(uri)
                .setAutoPlayAnimations(true)
                .build();

        footerImage.setController(controller);
        super.changeToLoadingMore();
    }

    /**
     * Sets the same loading controller again when loading more ends, then defers to the parent.
     */
    @Override
    public void onEndLoadingMore() {
        Uri uri = Uri.parse("res://comq.geren.ren.qyfiscalheadlinessecend/" + R.mipmap.loading);
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setUri(uri)
                .setAutoPlayAnimations(true)
                .build();

        footerImage.setController(controller);
        super.onEndLoadingMore();
    }

    @Override
    public void changeToReleaseRefresh() {
    }

    /**
     * Reassigns the header controller and text each time a refresh starts; relies on
     * getRefreshHeaderView having set headerImage and headerText.
     */
    @Override
    public void changeToRefreshing() {
        Uri uri = Uri.parse("res://comq.geren.ren.qyfiscalheadlinessecend/" + R.mipmap.loading);
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setUri(uri)
                .setAutoPlayAnimations(true)
                .build();

        headerImage.setController(controller);
        headerText.setText("正在刷新...");
    }

    /**
     * Only the header image is reset when refreshing ends; headerText keeps the text it was last
     * given.
     */
    @Override
    public void onEndRefreshing() {
        Uri uri = Uri.parse("res://comq.geren.ren.qyfiscalheadlinessecend/" + R.mipmap.loading);
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setUri(uri)
                .setAutoPlayAnimations(true)
                .build();

        headerImage.setController(controller);
    }

    @Override
    public View getLoadMoreFooterView() {
        // The footer is inflated and its image and text are set up even when showFooter is false,
        // so footerImage is assigned for the loading-more callbacks; only the return value depends
        // on the flag.
        mLoadMoreFooterView = View.inflate(mContext, R.layout.refresh_bottom, null);

        footerImage = (SimpleDraweeView) mLoadMoreFooterView.findViewById(R.id.refresh_footer_img);
        Uri uri = Uri.parse("res://comq.geren.ren.qyfiscalheadlinessecend/" + R.mipmap.loading);


        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setUri(uri)
                .setAutoPlayAnimations(true)
                .build();

        footerImage.setController(controller);

        footerText = (TextView) mLoadMoreFooterView.findViewById(R.id.tv_loadingmoretext);
        footerText.setText("正在加载...");

        // With showFooter false the layout receives null instead of the footer view.
        return showFooter ? mLoadMoreFooterView : null;
    }

}
