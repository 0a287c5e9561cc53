/*
 * Small device helpers for the photo picker: storage state, formatted resource strings, screen
 * size and dp conversion from the context's display metrics, and a timestamped file for camera
 * output.
 */
package com.melnovex.driver.utils;

import android.content.Context;
import android.os.Environment;
import android.util.DisplayMetrics;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers of the photo picker.
 */
public class PhotoUtils {

    public static boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String formatResourceString(Context context, int resId, Object... args) {
        // Formats with the default locale, with args filling the resource's placeholders in order.
        return String.format(context.getString(resId), args);
    }

    public static int getWidthInPx(Context context) {
        return getMetrics(context).widthPixels;
    }

    public static int getHeightInPx(Context context) {
        return getMetrics(context).heightPixels;
    }

    public static int dip2px(Context context, float dpValue) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, plus 0.5 gives 28 px.
        return (int) (dpValue * getMetrics(context).density + 0.5f);
    }

    /**
     * A new, not yet existing JPEG file in the app's external Pictures folder for the camera to
     * write.
     */
    public static File createFile(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when shared storage is unavailable, so the internal
        // files folder is used instead.
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Names have one-second resolution, so two files created within the same second get the
        // same name.
        String name = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        return new File(dir, "IMG_" + name + ".jpg");
    }

    private static DisplayMetrics getMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
