/*
 * Shows one image full screen with pinch zoom, read from Fresco's disk cache under the "uri" extra
 * and rotated 90 degrees; tapping the photo closes the screen.
 */
package com.quatavio.forhx.hxcsfw.Activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.tools.BitmapUtil;

import java.io.File;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PictureViewerActivity extends Activity {
    String uri = "";
    Uri url;
    PhotoView mPhotoView;
    PhotoViewAttacher mAttacher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_viewer);
        uri = getIntent().getStringExtra("uri");
        // The same "uri" string later serves as the cache key in returnBitmap.
        url = Uri.parse(uri);
        initview();
    }
    private void initview(){
        mPhotoView = (PhotoView)findViewById(R.id.photoView);
        mAttacher = new PhotoViewAttacher(mPhotoView);
        // When the image is not in the cache, returnBitmap gives null and the view stays empty.
        mPhotoView.setImageBitmap(returnBitmap(url));

        // The attacher recomputes its zoom state for the bitmap just set.
        mAttacher.update();

        mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                finish();
            }

            public void onOutsidePhotoTap() {

            }
        });
    }
    // Loads the image from Fresco's disk cache and rotates it by 90 degrees
    private Bitmap returnBitmap(Uri url) {
        ImagePipelineFactory imagePipelineFactory = Fresco.getImagePipelineFactory();
        // Only an entry cached under exactly url.toString() is found; anything else gives null.
        BinaryResource resource = imagePipelineFactory.getMainFileCache().getResource(new SimpleCacheKey(url.toString()));
        if (resource == null) {
            return null;
        }
        // The cast assumes the main file cache hands back file-backed resources.
        FileBinaryResource mfileresource=(FileBinaryResource)resource;
        File file = mfileresource.getFile();
        String path = file.getPath();
        return BitmapUtil.rotateBitmap(BitmapFactory.decodeFile(path),90.0F);
    }
}
