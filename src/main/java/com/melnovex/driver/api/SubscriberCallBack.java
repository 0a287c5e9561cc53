/*
 * Adapts an RxJava subscriber of ApiResponse into two outcomes: code zero delivers the data to
 * onSuccess, while a non-zero code or any stream error becomes an ApiException passed to
 * onFailure.
 */
package com.melnovex.driver.api;

import rx.Subscriber;

/**
 * 封装统一的回调处理
 */

public abstract class SubscriberCallBack<T> extends Subscriber<ApiResponse<T>> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        onFailure(ApiException.handleException(e));
    }

    @Override
    public void onNext(ApiResponse<T> response) {
        if (response.getCode() == 0) {
            onSuccess(response.getData());
        } else {
            onFailure(new ApiException(response.getCode(), response.getMessage()));
        }
    }

    /**
     * 失败或者错误方法
     * 可自定义异常
     */
    public abstract void onFailure(ApiException e);

    /**
     * 成功返回的数据
     */
    public abstract void onSuccess(T t);
}
