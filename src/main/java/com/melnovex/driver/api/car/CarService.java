/*
 * Declares the Retrofit endpoints for vehicle info, the latest inspection report, repair and order
 * history, order state by check id, and whether a truck is bound. Every call is a POST, and its
 * body is serialized by whatever converter the Retrofit instance is built with. Several paths come
 * in pairs, one returning an RxJava Observable and one a Call, so callers can choose a stream or
 * direct execution.
 */
package com.melnovex.driver.api.car;

import com.alibaba.fastjson.JSONObject;
import com.melnovex.driver.api.ApiResponse;
import com.melnovex.driver.model.car.CheckLastInfo;
import com.melnovex.driver.model.car.ModelTruck;
import com.melnovex.driver.model.car.RecordResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * One path can back several methods: getLastCheckRecord.html serves three of them and order/list
 * three more, differing only in return type or in body type (a bare String versus a Map).
 */
public interface CarService {

    /**
     * 获取车辆信息
     */
    @POST("vehicleinfo/getVehicleByUID.html")
    Observable<ApiResponse<ModelTruck>> getTruckId(@Body int uid);

    /**
     * 检车报告(RxJava)
     */
    @POST("truckCheck/getLastCheckRecord.html")
    Observable<ApiResponse<CheckLastInfo>> getRxLastCheckResult(@Body String carNo);

    /**
     * 检车报告
     */
    @POST("truckCheck/getLastCheckRecord.html")
    Call<ApiResponse<CheckLastInfo>> getLastCheckResult(@Body Map<String, Object> map);

    /**
     * 获取维修历史(RxJava)
     */
    @POST("user/customer/app/order/list")
    Observable<ApiResponse<RecordResponse>> getRxRepairRecords(@Body Map<String, Object> map);

    /**
     * 获取维修历史
     */
    @POST("user/customer/app/order/list")
    Call<ApiResponse<RecordResponse>> getRepairRecords(@Body Map<String, Object> map);

    /**
     * CheckId获取订单状态
     */
    @POST("user/customer/app/get/checkResultId")
    Call<ApiResponse<JSONObject>> getOrderStateByCheckId(@Body Map<String, Object> map);

    /**
     * 判断是否绑定卡车
     */
    @POST("user/customer/app/is/smart/truck")
    Call<ApiResponse<JSONObject>> getBindCarState();

    /**
     * 判断是否绑定卡车(RxJava)
     */
    @POST("user/customer/app/is/smart/truck")
    Observable<ApiResponse<JSONObject>> getRxBindCarState();

    /**
     * 获取车辆信息
     */
    @POST("truckCheck/getLastCheckRecord.html")
    Observable<ApiResponse<CheckLastInfo>> getCarInfo(@Body String plateNo);

    /**
     * 获取订单列表
     */
    @POST("user/customer/app/order/list")
    Observable<ApiResponse<RecordResponse>> getOrderList(@Body Map<String, Object> params);

}
