/*
 * Base for cache-then-network loading: get first hands any non-empty local list to the receiver on
 * the calling thread, then asks the subclass for remote data, saves a non-empty result and posts
 * it to the main thread. A receiver can therefore be called twice, once with cached and once with
 * remote data, and the second call happens even when the remote list is empty or null.
 */
package com.melnovex.driver.storage.fetch;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;

/**
 * 描述：获取数据的基类
 */

public abstract class BaseDataFetcher<T> {
    private static String TAG = BaseDataFetcher.class.getSimpleName();

    public void get(final DataReceiver<T> receiver) {
        List<T> local = this.getLocal();
        if (local != null && local.size() > 0) {
            Log.d(TAG, "get from local");
            if (receiver != null)
                receiver.onReceive(local);
        }

        this.getRemote(new DataReceiver<T>() {
            @Override
            public void onReceive(final List<T> data) {
                Log.d(TAG, "get from remote");
                if (data != null && data.size() > 0) {
                    // save runs on whichever thread getRemote calls back on, before the result is
                    // posted to the main thread.
                    save(data);
                }
                if (receiver != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            receiver.onReceive(data);
                        }
                    });
                }
            }
        });
    }

    /**
     * Tied to the main looper, so the post above always reaches the receiver on the UI thread;
     * being a field initializer, it exists before get can run.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 获取本地数据
     *
     * @return List
     */
    public abstract List<T> getLocal();

    /**
     * 获取远程数据
     *
     * @param receiver 数据接收器
     */
    public abstract void getRemote(DataReceiver<T> receiver);

    /**
     * 保存数据
     *
     * @param datas list
     */
    public abstract void save(List<T> datas);

    /**
     * 数据接收器
     *
     * @param <T>
     */
    public interface DataReceiver<T> {
        void onReceive(List<T> data);
    }
}
