/*
 * Starts downloading an image into Fresco's disk cache without decoding it; Fresco must be
 * initialized before the call.
 */
package com.quatavio.forhx.hxcsfw.tools;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;

public class CacheUtils {

    /**
     * 把图片地址预取到Fresco的磁盘缓存（后台进行）
     */
    public static void cacheUrl(String url) {
        // A null url is not checked here and goes straight to ImageRequest.fromUri.
        Fresco.getImagePipeline().prefetchToDiskCache(ImageRequest.fromUri(url), null);
    }
}
