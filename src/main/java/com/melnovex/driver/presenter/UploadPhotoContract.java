/*
 * Declares the two callbacks a photo screen receives: the uploaded image result and the result of
 * submitting its details.
 */
package com.melnovex.driver.presenter;

import com.melnovex.driver.model.BaseModel;
import com.melnovex.driver.model.usercenter.UploadPhoto;

public interface UploadPhotoContract {

    interface UploadPhotoView {

        void onPhotoUploaded(UploadPhoto uploadPhoto);

        void onOperationResult(BaseModel result);
    }
}
