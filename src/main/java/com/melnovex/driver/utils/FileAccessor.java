package com.melnovex.driver.utils;

import android.os.Environment;

import java.io.File;

/**
 * Shared storage folders the app writes into.
 */
public class FileAccessor {

    /**
     * The camera folder, created when missing.
     */
    public static String getDCIMPath() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
