/*
 * Reports whether a URL contains any entry of the adBlockUrl string-array resource, using a plain
 * substring test.
 */
package com.quatavio.forhx.hxcsfw.tools;

import android.content.Context;

import com.quatavio.forhx.hxcsfw.R;

public class AdBlockUtils {

    public static boolean isAdUrl(Context context, String url) {
        boolean isAd = false;
        String[] adUrlArray = context.getResources().getStringArray(R.array.adBlockUrl);
        for (String adUrl : adUrlArray) {
            // Stops at the first hit; an empty array yields false.
            if (url.contains(adUrl)) {
                isAd = true;
                break;
            }
        }

        return isAd;
    }
}
