package com.melnovex.driver.presenter;

import com.melnovex.driver.activity.user.api.UserCenterApi;
import com.melnovex.driver.api.RequestManager;
import com.melnovex.driver.model.usercenter.UpdateLog;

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
     * Sends the log as the multipart part "appLog" to a fixed URL rather than a HostManager host.
     */
    public void uploadLog(File log) {
        RequestBody body = RequestBody.create(MediaType.parse("application/otcet-stream"), log);
        MultipartBody.Part part = MultipartBody.Part.createFormData("appLog", log.getName(), body);

        RequestManager.setUrl("http://log-upload.example/")
                .getService(UserCenterApi.class)
                .uploadFile(part).enqueue(new Callback<UpdateLog>() {
            @Override
            public void onResponse(Call<UpdateLog> call, Response<UpdateLog> response) {
                // Non-2xx responses produce no callback, so the view sees neither 0 nor -1.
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
