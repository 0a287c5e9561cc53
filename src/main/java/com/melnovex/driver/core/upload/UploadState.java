/*
 * Maps each upload outcome to a fixed integer code, read through getValue: -1 failed, 0 in
 * progress, 1 succeeded.
 */
package com.melnovex.driver.core.upload;

/**
 * 上传状态枚举
 **/
public enum UploadState {
    //上传失败
    FAIL(-1),
    //上传中
    UPLOADING(0),
    //上传成功
    SUCCESS(1);
    private int value = 0;

    private UploadState(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
