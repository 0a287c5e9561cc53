/*
 * Declares the callback for a log upload's integer result code.
 */
package com.melnovex.driver.presenter;

public interface UploadLogContract {

    interface UploadLogView {

        void onUploadLogResult(int result);
    }
}
