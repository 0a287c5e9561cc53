/*
 * Gathers request errors into one runtime exception carrying an int code. handleException maps any
 * Throwable to a code by its class. The single-argument constructor looks up a fixed message for
 * the known codes. SubscriberCallBack and RxServiceGenerator.ErrorAction use it to report
 * failures.
 */
package com.melnovex.driver.api;

import com.orhanobut.logger.Logger;

import java.net.ConnectException;

import retrofit2.adapter.rxjava.HttpException;

/**
 * 网络请求异常处理
 */

public class ApiException extends RuntimeException {

    /**参数类型转换错误*/
    public static final int ARGUMENT_ERROR       = 505;
    /**空指针错误异常*/
    public static final int NULLPOINT_EXCEPTION  = 506;
    /**网络异常*/
    public static final int HTTP_ERROR           = 504;
    /**系统异常*/
    public static final int SYSTEM_ERROR         = 0x007f;

    /**未知错误*/
    public static final int UKNOWN_ERROR         = 507;
    /**未登陆从新登陆*/
    public static final int AUTO_LOGIN           = 1;

    /***错误码*/
    public int code;

    /**
     * Codes without a case, such as an HTTP status like 404, get an empty message.
     */
    public ApiException(int code) {
        this(code, getExceptionMessage(code));
    }

    public ApiException(int code, String detailMessage) {
        super(detailMessage);
        this.code = code;
    }

    public static ApiException handleException(Throwable e) {
        Logger.e(e.getLocalizedMessage());
        ApiException apiException;
        // HTTP errors keep their status as the code; for example, a 500 response becomes code 500
        // with an empty message, since 500 has no case below.
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            apiException = new ApiException(httpException.code());
        } else if (e instanceof ConnectException) {
            apiException = new ApiException(HTTP_ERROR);
        } else if (e instanceof IllegalArgumentException) {
            apiException = new ApiException(ARGUMENT_ERROR);
        } else if (e instanceof NullPointerException) {
            apiException = new ApiException(NULLPOINT_EXCEPTION);
        } else if (e instanceof ApiException) {
            apiException = (ApiException) e;
        } else {
            apiException = new ApiException(UKNOWN_ERROR);
        }
        return apiException;

    }

    private static String getExceptionMessage(int code) {
        String message = "";
        // Only the six constants above have messages; any other code leaves message as the empty
        // string.
        switch (code) {
            case SYSTEM_ERROR:
                message = "系统错误";
                break;
            case UKNOWN_ERROR:
                message = "未知错误";
                break;

            case ARGUMENT_ERROR:
                message = "参数转换错误";
                break;
            case NULLPOINT_EXCEPTION:
                message = "空指针错误";
                break;
            case HTTP_ERROR:
                message = "网络异常";
                break;
            case AUTO_LOGIN:
                message = "未登录请求自动登录";
                break;
        }

        return message;
    }
}
