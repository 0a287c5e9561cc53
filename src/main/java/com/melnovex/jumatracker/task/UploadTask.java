/*
 * Replays stored event payloads. excute runs run on a new thread. When the network is available,
 * run takes every stored payload and clears the list in one transaction. It then sends each
 * payload in turn with a blocking request. A send that fails stores its payload again through
 * DataUploadRequest.onError, so the payload is retried on the next run.
 */
package com.melnovex.jumatracker.task;

import android.content.Context;
import android.util.Log;

import com.melnovex.jumatracker.http.DataUploadRequest;
import com.melnovex.jumatracker.utils.Tools;
import com.tortazo.basetools.persistence.PersistentListManager;

import java.util.List;

import static com.melnovex.jumatracker.orm.PersistentConst.PERSISTENT_UPLOAD_LIST;

/**
 * 上传持久化的数据
 */
public class UploadTask implements Runnable {

    private static final String TAG = UploadTask.class.getSimpleName();

    private Context context;

    public UploadTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // When offline, the stored list is left untouched for a later run.
        if (Tools.isNetworkAvailable(context)) {
            List<String> list = getUnFinishedDatas();
            if (list != null && list.size() > 0) {
                Log.d(TAG, "UploadTask: " + list.toString());
                for (String k : list) {
                    // execute blocks, so the payloads go out one after another on this background
                    // thread.
                    new DataUploadRequest(context, k).execute();
                }
            }
        }
    }

    private List<String> getUnFinishedDatas() {
        PersistentListManager managerUploadList = PersistentListManager.getInstance(context, PERSISTENT_UPLOAD_LIST);//持久化列表操作类
        managerUploadList.beginTransaction();//持久化开始
        List<String> dataList = managerUploadList.getReadableList();//获取list中全部数据
        // The list is cleared before any payload is sent, so entries that failing sends add during
        // this loop are not read again in this run.
        managerUploadList.clear();//清空数据
        managerUploadList.commitTransaction();//提交持久化
        return dataList;
    }

    public void excute() {
        new Thread(this).start();
    }
}
