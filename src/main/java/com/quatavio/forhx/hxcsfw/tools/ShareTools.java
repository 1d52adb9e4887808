/*
 * Holds the Context given to its constructor and has no other behavior.
 */
package com.quatavio.forhx.hxcsfw.tools;

import android.content.Context;

public class ShareTools {
    private Context context;
    public ShareTools(Context context){
        this.context=context;
    }
}
