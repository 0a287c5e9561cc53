/*
 * Uploads one log file as a multipart request and reports to the view. A 2xx status reports 0 and
 * a network-level failure reports -1. The response body is never read, and a non-2xx status
 * reports nothing, so the view may never hear back for that request.
 */
package com.melnovex.driver.presenter;

import android.text.TextUtils;

import com.melnovex.driver.JumaAppApplication;
import com.melnovex.driver.activity.user.api.UserCenterApi;
import com.melnovex.driver.api.RequestManager;
import com.melnovex.driver.model.usercenter.UpdateLog;
import com.tortazo.basetools.helper.MetaDataHelper;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadLogPresenter {

    private UploadLogContract.UploadLogView view;

    public UploadLogPresenter(UploadLogContract.UploadLogView view) {
        this.view = view;
    }

    /**
     * Sends the log as the multipart part "appLog" to a fixed URL rather than a HostManager host;
     * the meta-data LOG_UPLOAD_HOST, when set, names another one.
     */
    public void uploadLog(File log) {
        // The whole file becomes the part body with a generic binary media type, and its file name
        // is sent as the part's filename.
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), log);
        MultipartBody.Part part = MultipartBody.Part.createFormData("appLog", log.getName(), body);

        // The value is tested with TextUtils.isEmpty, so both null and an empty string select the
        // default.
        String host = MetaDataHelper.getMetaData(JumaAppApplication.getInstance(), "LOG_UPLOAD_HOST");
        RequestManager.setUrl(TextUtils.isEmpty(host) ? "http://log-upload.example/" : host)
                .getService(UserCenterApi.class)
                .uploadFile(part).enqueue(new Callback<UpdateLog>() {
            @Override
            public void onResponse(Call<UpdateLog> call, Response<UpdateLog> response) {
                if (response.raw().isSuccessful()) {
                    //上传成功
                    view.onUploadLogResult(0);
                }
            }

            @Override
            public void onFailure(Call<UpdateLog> call, Throwable t) {
                t.printStackTrace();
                //上传失败
                view.onUploadLogResult(-1);
            }
        });
    }
}
