/*
 * Receives the converted result of a successful request.
 */
package com.melnovex.driver.api;

/**
 * 请求成功，返回数据
 */

public interface Success<T> {
    void onSuccess(T t);
}
