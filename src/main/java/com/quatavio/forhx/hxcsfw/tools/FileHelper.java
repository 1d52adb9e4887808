/*
 * Picks a writable base folder for a given Context.
 */
package com.quatavio.forhx.hxcsfw.tools;

import android.content.Context;

import java.io.File;

public class FileHelper {
    private Context context;

    public FileHelper(Context context) {
        this.context = context;
    }

    /**
     * 可写的根目录：有外部存储时用应用的外部文件目录，否则用内部文件目录。
     */
    public String getBasePath() {
        File dir = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable, and the internal
        // directory always exists, so some path is returned either way.
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }
}
