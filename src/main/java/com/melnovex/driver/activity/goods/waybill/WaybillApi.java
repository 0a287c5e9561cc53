package com.melnovex.driver.activity.goods.waybill;

import com.alibaba.fastjson.JSONObject;
import com.melnovex.driver.model.BaseModel;

import retrofit2.b.o;
import retrofit2.b_2;

/**
 * receiveWaybill sends the given JSON object to waybill/receive.html and yields the reply as a
 * BaseModel.
 */
public interface  WaybillApi {

    @o(a = "waybill/receive.html")
    b_2<BaseModel> receiveWaybill(@retrofit2.b.a_2 JSONObject object);
}
