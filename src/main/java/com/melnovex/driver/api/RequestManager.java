package com.melnovex.driver.api;

/**
 * Entry used by the loaders: RequestManager.setUrl(baseUrl).getService(Api.class); the work is
 * ServiceGenerator's.
 */
public class RequestManager extends ServiceGenerator {

    private RequestManager(String baseUrl) {
        super(baseUrl);
    }

    public static RequestManager setUrl(String baseUrl) {
        return new RequestManager(baseUrl);
    }

    public <T> T getService(Class<T> serviceClass) {
        return createService(serviceClass);
    }
}
