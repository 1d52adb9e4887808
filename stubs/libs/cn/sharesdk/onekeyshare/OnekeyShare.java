// Stand-in for the unserved library ShareSDK onekeyshare (cn.sharesdk.onekeyshare): only the members this app calls.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * No share service is reached: show records what would be shared in lastShared and logs it.
 */
public class OnekeyShare {

    /** The fields of the last share shown (keys as the setter names: platform, title, text, url...). */
    public static Map<String, String> lastShared;

    private Map<String, String> params = new LinkedHashMap<String, String>();

    public void setPlatform(String platform) {
        params.put("platform", platform);
    }

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setImagePath(String imagePath) {
        params.put("imagePath", imagePath);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setComment(String comment) {
        params.put("comment", comment);
    }

    public void setSite(String site) {
        params.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        params.put("siteUrl", siteUrl);
    }

    public void setSilent(boolean silent) {
        params.put("silent", String.valueOf(silent));
    }

    public void show(Context context) {
        lastShared = new LinkedHashMap<String, String>(params);
        Log.i("OnekeyShare", "share " + lastShared);
    }
}
