/*
 * Declares a Retrofit call that posts a JSON object body to the waybill receive endpoint and
 * returns a BaseModel.
 */
package com.melnovex.driver.activity.goods.waybill;

import com.alibaba.fastjson.JSONObject;
import com.melnovex.driver.model.BaseModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface  WaybillApi {

    @POST("waybill/receive.html")
    Call<BaseModel> receiveWaybill(@Body JSONObject object);
}
