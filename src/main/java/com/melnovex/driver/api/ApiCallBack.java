/*
 * Turns Retrofit responses into calls on a Success or Failure handler, both set beforehand through
 * sucess and error. For an ApiResponse body, a non-zero code goes to onError. For code zero, the
 * data is converted to the handler's declared type: a JSON object becomes a bean, an array becomes
 * a list, and empty data becomes the message when that type is String. Unsuccessful HTTP responses
 * and transport failures go to the failure handler.
 */
package com.melnovex.driver.api;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melnovex.driver.model.Entity;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiCallBack<T> implements Callback<T> {
    private Success mSuccessCallBack;
    private Failure mFailureCallBack;

    /**
     * Both setters return this, so a caller can chain them straight into enqueue.
     */
    public ApiCallBack sucess(Success success) {
        mSuccessCallBack = success;
        return this;
    }

    public ApiCallBack error(Failure error) {
        mFailureCallBack = error;
        return this;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> retrofitResponse) {
        if (retrofitResponse.isSuccessful()) {
            // The success handler is required only on the HTTP-success path; the failure handler
            // is checked only on the error and failure paths.
            if (mSuccessCallBack == null) {
                throw new NullPointerException("success call back is null");
            }
            if (retrofitResponse.body() instanceof ApiResponse) {
                final ApiResponse response = ((ApiResponse) retrofitResponse.body());
                Log.e("ApiCallBack", ">>>" + JSON.toJSONString(response));
                if (response.getCode() != 0) {
                    //请求失败状态
                    mFailureCallBack.onError(response);
                } else {
                    // The target type is read from the handler's class, not from the response; see
                    // getCallBackType for how it is resolved.
                    final Type type = getCallBackType(mSuccessCallBack);
                    Object data = response.data();
                    // Null data and data whose text form is empty are handled alike. A String
                    // handler gets the message; any other handler gets onError with the whole
                    // response.
                    if (data == null || data.toString().length() == 0) {
                        if (type == String.class) {
                            //回调为String类型
                            mSuccessCallBack.onSuccess(response.getMessage());
                            return;
                        }
                        mFailureCallBack.onError(response);
                    } else if (data instanceof JSONObject) {
                        try {
                            // If the parsed object is not an Entity, the implicit cast throws
                            // ClassCastException and the raw JSONObject is delivered instead.
                            Entity entity = JSON.parseObject(data.toString(), type);
                            mSuccessCallBack.onSuccess(entity);
                        } catch (ClassCastException e) {
                            //解析Bean失败则返回Object对象
                            mSuccessCallBack.onSuccess(data);
                        }
                    } else if (data instanceof JSONArray) {
                        // The resolved type is used as a Class element type; for a
                        // Success<List<Foo>> handler it has already been unwrapped to Foo, so the
                        // result is a List of Foo.
                        List<?> result = JSON.parseArray(data.toString(), (Class<?>) type);
                        mSuccessCallBack.onSuccess(result);
                    } else {
                        // Any other data, such as a number or plain string, is passed through
                        // unchanged.
                        mSuccessCallBack.onSuccess(data);
                    }
                }
            } else {
                // A body that is not an ApiResponse skips code checking and goes straight to the
                // success handler.
                mSuccessCallBack.onSuccess(retrofitResponse.body());
            }
        } else {
            if (mFailureCallBack == null) {
                throw new NullPointerException("failure call back is null");
            }
            // The error body is read into message for logging and for the Throwable; an
            // IOException leaves message empty.
            ResponseBody responseBody = retrofitResponse.errorBody();
            String message = "";
            try {
                message = responseBody.string();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.e("ApiCallBack", ">>>" + message);
            if (retrofitResponse.code() == 200) {
                mFailureCallBack.onError(retrofitResponse.errorBody());
            } else {
                mFailureCallBack.onFailure(new Throwable(message));
            }
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (mFailureCallBack == null) {
            throw new NullPointerException("failure call back is null");
        }
        mFailureCallBack.onFailure(t);
    }

    /**
     * Follows first type arguments until a non-parameterized type remains. For an anonymous
     * Success<List<Foo>>, the steps are Success<List<Foo>>, then List<Foo>, then Foo. Only the
     * first directly implemented interface is read.
     */
    private Type getCallBackType(Object callback) {
        Type tp = callback.getClass().getGenericInterfaces()[0];
        while (tp instanceof ParameterizedType) {
            tp = ((ParameterizedType) tp).getActualTypeArguments()[0];
        }
        return tp;
    }
}
