/*
 * Fetches a Strategy for an app key with a GET to HOST + "/strategy" and parses it from the
 * reply's "data" field. The callbacks here do nothing, so a caller has to override onSuccess to
 * receive the result, as Tracker does with an anonymous subclass.
 */
package com.melnovex.jumatracker.http;

import com.melnovex.jumatracker.model.Strategy;
import com.tortazo.basetools.okhttp.Param;
import com.tortazo.basetools.okhttp.RequestBuilderHelper;

import okhttp3.Request;

public class GetStrategyRequest extends BaseRequest<Strategy> {

    private String appKey;

    public GetStrategyRequest(String appKey) {
        this.appKey = appKey;
    }

    @Override
    public String getUrl() {
        return HOST + "/strategy";
    }

    @Override
    public Request.Builder getRequestBuilder() {
        return RequestBuilderHelper.newGetRequestBuilder(getUrl(), Param.newParam("appKey", appKey));
    }

    @Override
    public Class<Strategy> getType() {
        return Strategy.class;
    }

    /**
     * Left empty; without an override the fetched strategy is dropped.
     */
    @Override
    public void onSuccess(Strategy strategy) {
    }


    @Override
    public void onError() {

    }
}
