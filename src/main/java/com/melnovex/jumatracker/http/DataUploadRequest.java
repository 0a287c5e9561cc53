/*
 * Sends one JSON event payload to HOST + "/jdc" and, when the request fails or the server does not
 * report success, appends the payload to the persistent upload list. Tracker also calls
 * storeRequestToRealm directly when it is offline. UploadTask later reads that list and replays
 * each entry with a new instance of this class.
 */
package com.melnovex.jumatracker.http;

import android.content.Context;
import android.util.Log;

import com.tortazo.basetools.okhttp.Param;
import com.tortazo.basetools.okhttp.RequestBuilderHelper;
import com.tortazo.basetools.persistence.PersistentListManager;

import okhttp3.Request;

import static com.melnovex.jumatracker.orm.PersistentConst.PERSISTENT_UPLOAD_LIST;

/**
 * 上传埋点数据
 */
public class DataUploadRequest extends BaseRequest<String> {

    private static String TAG = DataUploadRequest.class.getSimpleName();

    private Context context;

    private String uploadData;

    public DataUploadRequest(Context context, String uploadData) {
        this.context = context;
        this.uploadData = uploadData;
    }

    @Override
    public String getUrl() {
        return HOST + "/jdc";
    }

    @Override
    public Request.Builder getRequestBuilder() {
        // A GET request with the whole JSON payload in the "data" query parameter.
        return RequestBuilderHelper.newGetRequestBuilder(getUrl(), Param.newParam("data", uploadData));
    }

    @Override
    public Class<String> getType() {
        return String.class;
    }

    @Override
    public void onSuccess(String s) {
        Log.d(TAG, "upload success: " + uploadData);
    }


    @Override
    public void onError() {
        // Network errors, unparsable replies and success=false all store the payload again;
        // UploadTask has already cleared the list before it replays, so a payload that fails again
        // waits for the next run.
        Log.d(TAG, "upload failed: " + uploadData);
        //后台数据异常或者无网，都存储数据
        storeRequestToRealm(context, uploadData);
    }

    /**
     * 请求失败,则持久化到realm数据库中
     */
    public static void storeRequestToRealm(Context context, String data) {
        PersistentListManager managerUploadList = PersistentListManager.getInstance(context, PERSISTENT_UPLOAD_LIST);
        // The add sits inside a begin/commit transaction on the shared list that UploadTask also
        // reads and clears.
        managerUploadList.beginTransaction();
        managerUploadList.add(data);
        managerUploadList.commitTransaction();
    }

}
