/*
 * Bound service that starts an APK download through DownloadUtil, remembers the id it returns, and
 * installs the file when the system reports that same download as complete. A client binds, gets
 * the DownloadBinder and calls startDownload before getProgress or cancelDownload, since all three
 * share the downloadId field, which stays 0 until a download starts. The completion receiver is
 * registered in onCreate and unregistered in onDestroy, so completions are only noticed while the
 * service exists.
 */
package com.melnovex.driver.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.melnovex.driver.utils.DownloadUtil;
import com.melnovex.driver.utils.InstallUtil;

/**
 * 描述：后台下载更新下载
 */
public class DownloadService extends Service {
    private DownloadBinder binder = new DownloadBinder();
    private DownloadReceiver receiver;
    /**
     * Only the most recent download is tracked: a second startDownload replaces the id, and the
     * earlier download is no longer installed or cancellable from here.
     */
    private long downloadId;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("DownloadService", "onCreate");
        receiver = new DownloadReceiver();
        registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("DownloadService", "onDestroy");
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    public class DownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                // Completion broadcasts arrive for every download on the device, so only the one
                // started here triggers installation; a broadcast without the extra yields -1 and
                // is ignored.
                if (downloadId == DownloadService.this.downloadId) {
                    InstallUtil.installApk(context, downloadId);
                }
            }
        }
    }

    public class DownloadBinder extends Binder {

        /**
         * The id is both stored for the receiver and returned so the caller can track the download
         * too.
         */
        public long startDownload(final String url, final String title, final String description, final String name) {
            downloadId = DownloadUtil.downloadApk(DownloadService.this, url, title, description, name);
            return downloadId;
        }

        public int getProgress() {
            return DownloadUtil.getDownloadProgress(DownloadService.this, downloadId);
        }

        public void cancelDownload() {
            DownloadUtil.removeDownload(DownloadService.this, downloadId);
        }
    }
}
