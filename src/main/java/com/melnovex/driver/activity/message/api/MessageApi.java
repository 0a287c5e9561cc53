package com.melnovex.driver.activity.message.api;

import com.alibaba.fastjson.JSONObject;
import com.melnovex.driver.model.BaseModel;
import com.melnovex.driver.model.NewWaybillCount;
import com.melnovex.driver.model.UnreadMsgCount;
import com.melnovex.driver.model.message.MessageCategoryList;
import com.melnovex.driver.model.message.MessageList;
import com.melnovex.driver.model.notice.NoticeList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Message centre calls (MESSAGE_CENTER host), and the new waybill count (TGM host).
 */
public interface MessageApi {

    @POST("msgcenter/categories.html")
    Call<MessageCategoryList> getCategories(@Body JSONObject body);

    @GET("msgcenter/notices.html")
    Call<NoticeList> getNotices(@Query("userId") String userId);

    @POST("waybill/newCount.html")
    Call<NewWaybillCount> getWaybillCount(@Body JSONObject body);

    /** Reading a message marks it read for the user. */
    @GET("msgcenter/record/detail.html")
    Call<BaseModel> getMessageDetail(@Query("recordId") int recordId);

    /** Deletes the records for the user. */
    @POST("msgcenter/records/delete.html")
    Call<BaseModel> markRecords(@Body JSONObject body);

    /** Marks the records read for the user; no record ids marks the whole category. */
    @POST("msgcenter/records/read.html")
    Call<BaseModel> markUserRecords(@Body JSONObject body);

    @POST("msgcenter/unreadCount.html")
    Call<UnreadMsgCount> getUnreadMsgCount(@Body JSONObject body);

    @POST("msgcenter/records.html")
    Call<MessageList> getAppRecords(@Query("appConfId") int appConfId, @Body JSONObject body);
}
