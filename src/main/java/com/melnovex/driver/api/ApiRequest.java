/*
 * Builds and sends one HTTP request. Callers chain a path, an optional URL override, parameters
 * and handlers, then call get, post or postArray. Each send creates an ApiService for the override
 * URL or the subclass's base URL. The call is then enqueued with an ApiCallBack wired to the
 * stored handlers. Handlers and path persist across sends.
 */
package com.melnovex.driver.api;

import android.text.TextUtils;

import com.melnovex.driver.presenter.LoadablePresenter;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * Api接口请求源
 */

public abstract class ApiRequest<T extends LoadablePresenter> implements ApiParams {

    protected String mPath;
    private String mUrl;
    protected T mPresenter;
    private Success mSuccessCallBack;
    private Failure mErrorCallBack;
    /**
     * Keys are unique, so putting the same key twice keeps the later value; a non-empty map is
     * sent as the request body.
     */
    protected Map<String, Object> mParams = new HashMap<>();

    public ApiRequest() {

    }

    public ApiRequest(T p) {
        mPresenter = p;
    }

    public ApiRequest url(String url) {
        mUrl = url;
        return this;
    }

    public ApiRequest path(String path) {
        mPath = path;
        return this;
    }

    @Override
    public ApiRequest putInt(String key, int value) {
        mParams.put(key, value);
        return this;
    }

    @Override
    public ApiRequest putString(String key, String value) {
        mParams.put(key, value);
        return this;
    }

    @Override
    public ApiRequest putDouble(String key, double value) {
        mParams.put(key, value);
        return this;
    }

    @Override
    public ApiRequest putLong(String key, long value) {
        mParams.put(key, value);
        return this;
    }

    @Override
    public ApiRequest putIntArray(String key, int[] value) {
        mParams.put(key, value);
        return this;
    }

    @Override
    public ApiRequest putStringArray(String key, String[] value) {
        mParams.put(key, value);
        return this;
    }

    @Override
    public ApiRequest putBoolean(String key, boolean value) {
        mParams.put(key, value);
        return this;
    }

    @Override
    public ApiRequest putObject(String key, Object value) {
        mParams.put(key, value);
        return this;
    }

    @Override
    public ApiRequest putMap(String key, Map value) {
        mParams.put(key, value);
        return this;
    }

    public ApiRequest success(Success successCallBack) {
        mSuccessCallBack = successCallBack;
        return this;
    }

    public ApiRequest error(Failure error) {
        mErrorCallBack = error;
        return this;
    }

    public void get() {
        ApiService apiService = create(ApiService.class);
        // With no parameters the no-body overload is used, so an empty map is never sent.
        request(mParams.size() > 0 ? apiService.get(mPath, mParams) : apiService.get(mPath));
    }

    public void post() {
        ApiService apiService = create(ApiService.class);
        request(mParams.size() > 0 ? apiService.post(mPath, mParams) : apiService.post(mPath));
    }

    public void postArray(){
        ApiService apiService = create(ApiService.class);
        request(mParams.size() > 0 ? apiService.postArray(mPath, mParams) : apiService.postArray(mPath));
    }

    /**
     * Clears only the URL override and parameters; path, presenter and handlers stay for the next
     * send.
     */
    public void reset(){
        mUrl = null;
        mParams.clear();
    }

    public <S> S create(Class<S> clazz) {
        if (clazz == null) {
            throw new NullPointerException("service class is null");
        }
        // A null or empty override falls back to getBaseUrl; each call builds a new
        // ServiceGenerator and Retrofit instance.
        return new ServiceGenerator(TextUtils.isEmpty(mUrl) ? getBaseUrl() : mUrl).createService(clazz);
    }

    public abstract String getBaseUrl();

    public void request(Call<?> call) {
        // A null call is skipped without notice. The raw ApiCallBack means handler types are not
        // checked at compile time.
        if (call != null)
            call.enqueue(new ApiCallBack().sucess(mSuccessCallBack).
                    error(mErrorCallBack)
            );
    }
}
