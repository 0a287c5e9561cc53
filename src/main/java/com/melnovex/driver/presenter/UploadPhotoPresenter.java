/*
 * Uploads a photo file to the AUTH host and, separately, submits verification details to the
 * WT_TRUCK_GW host; each call reports to its own view method. Neither call checks the response
 * code, so the view reads it from the model. Network failures become values the view must handle:
 * null for the photo upload and a model with code -1 for the submission. A non-2xx status produces
 * no callback in either case.
 */
package com.melnovex.driver.presenter;

import com.alibaba.fastjson.JSONObject;
import com.melnovex.driver.activity.user.api.UserCenterApi;
import com.melnovex.driver.api.RequestManager;
import com.melnovex.driver.model.BaseModel;
import com.melnovex.driver.model.usercenter.UploadPhoto;
import com.melnovex.jumacommon.host.HostManager;

import java.io.File;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadPhotoPresenter {

    private UploadPhotoContract.UploadPhotoView view;

    public UploadPhotoPresenter(UploadPhotoContract.UploadPhotoView view) {
        this.view = view;
    }

    public void uploadPhoto(String photoPath) {
        File file = new File(photoPath);
        // The part body uses multipart/form-data as its media type.
        RequestBody body = RequestBody.create(MultipartBody.FORM, file);
        // The part is named "file" and carries the local file name as its filename.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);

        RequestManager.setUrl(HostManager.getManager().getHost("AUTH"))//传HostTag
                .getService(UserCenterApi.class)
                .uploadImage(part).enqueue(new Callback<UploadPhoto>() {
            @Override
            public void onResponse(Call<UploadPhoto> call, Response<UploadPhoto> response) {
                if (response.raw().isSuccessful()) {
                    try {
                        UploadPhoto uploadPhoto = response.body();
                        view.onPhotoUploaded(uploadPhoto);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<UploadPhoto> call, Throwable t) {
                view.onPhotoUploaded(null);
            }
        });
    }

    /**
     * The caller builds the whole request body, and it is forwarded as is.
     */
    public void submitPhotoInfo(JSONObject paramters) {
        RequestManager.setUrl(HostManager.getManager().getHost("WT_TRUCK_GW"))//传HostTag
                .getService(UserCenterApi.class)
                .updateVerificationInfo(paramters).enqueue(new Callback<BaseModel>() {
            @Override
            public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                if (response.raw().isSuccessful()) {
                    try {
                        BaseModel baseModel = response.body();
                        view.onOperationResult(baseModel);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // A network failure reaches the view as a failed result.
            @Override
            public void onFailure(Call<BaseModel> call, Throwable t) {
                BaseModel baseModel = new BaseModel();
                // Only the code is set; every other field keeps whatever the no-argument
                // constructor leaves.
                baseModel.setCode(-1);
                view.onOperationResult(baseModel);
            }
        });
    }
}
