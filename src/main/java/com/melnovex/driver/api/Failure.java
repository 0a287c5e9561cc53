package com.melnovex.driver.api;

/**
 * 请求失败或错误
 */

public interface Failure<T> {
    /**
     * 请求失败
     * @param t
     */
    void onFailure(Throwable t);

    /**
     * 请求后返回错误
     * @param data
     */
    void onError(T data);
}
