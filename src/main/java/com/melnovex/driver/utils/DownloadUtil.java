/*
 * Wraps the platform DownloadManager. downloadApk queues an APK download and returns its id, which
 * getDownloadProgress polls and removeDownload cancels. Each method fetches the DownloadManager
 * service from the given context afresh.
 */
package com.melnovex.driver.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

/**
 * Downloads through the platform DownloadManager into the app's external Download folder.
 */
public class DownloadUtil {

    public static long downloadApk(Context context, String url, String title, String description, String fileName) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(title);
        request.setDescription(description);
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, fileName);
        // The returned id is the handle the other methods and InstallUtil.installApk take.
        return getManager(context).enqueue(request);
    }

    /**
     * Percentage downloaded, 0 to 100 (100 once the download has succeeded).
     */
    public static int getDownloadProgress(Context context, long downloadId) {
        Cursor cursor = getManager(context).query(new DownloadManager.Query().setFilterById(downloadId));
        // A null cursor and a missing row for the id both read as 0 percent.
        if (cursor == null) {
            return 0;
        }
        try {
            if (!cursor.moveToFirst()) {
                return 0;
            }
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            // Success is checked first, so a finished download reports 100 without the byte
            // division.
            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                return 100;
            }
            long done = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
            long total = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
            // A total of zero or less reads as 0. For example, 3145728 of 10485760 bytes gives 30,
            // with integer division truncating.
            return total > 0 ? (int) (done * 100 / total) : 0;
        } finally {
            // Closes the cursor on every return path once it was obtained.
            cursor.close();
        }
    }

    public static void removeDownload(Context context, long downloadId) {
        getManager(context).remove(downloadId);
    }

    private static DownloadManager getManager(Context context) {
        return (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }
}
