/*
 * Declares the user-centre HTTP endpoints as a Retrofit interface, so Retrofit generates the
 * implementation and resolves each relative path against the base URL it was built with. Each
 * method only returns a Call, and no request is sent until the caller executes or enqueues it.
 * JSON bodies are serialized by whatever converter that Retrofit instance was given. The two
 * multipart methods each send exactly one part, which the caller builds from the file or image to
 * upload.
 */
package com.melnovex.driver.activity.user.api;

import com.alibaba.fastjson.JSONObject;
import com.melnovex.driver.model.BaseModel;
import com.melnovex.driver.model.usercenter.BindCard;
import com.melnovex.driver.model.usercenter.DriverIncomeInfo;
import com.melnovex.driver.model.usercenter.TruckInfo;
import com.melnovex.driver.model.usercenter.UpdateInfo;
import com.melnovex.driver.model.usercenter.UpdateLog;
import com.melnovex.driver.model.usercenter.UploadPhoto;
import com.melnovex.driver.model.usercenter.UserCenterInfo;
import com.melnovex.driver.model.usercenter.UserInfo;
import com.melnovex.driver.model.usercenter.WalletCurrent;
import com.melnovex.driver.model.usercenter.WithdrawInfo;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * 用户中心接口
 */
public interface UserCenterApi {

    /**
     * 搜索电子钱包信息
     */
    @POST("walletCashbook/search.html")
    Call<WalletCurrent> searchWalletCashbook(@Body JSONObject param);

    /**
     * 获取个人中心首页信息
     */
    @POST("account/index.html")
    Call<UserCenterInfo> getAccountIndex(@Body Object param);

    /**
     * 个人中心
     */
    @POST("account/info.html")
    Call<UserInfo> getAccountInfo(@Body Object param);

    /**
     * 获取车辆信息
     */
    @GET("truck/truckInfo.html")
    Call<TruckInfo> getTruckInfo();

    /**
     * 更新认证信息
     */
    @POST("userVerification/updateVerificationInfo.html")
    Call<BaseModel> updateVerificationInfo(@Body JSONObject param);

    /**
     * 获取基本收入信息
     */
    @GET("waybill/report/baseIncomeInfo.html")
    Call<DriverIncomeInfo> getBaseIncomeInfo();

    /**
     * 申请提现
     */
    @POST("drawMoneyApply/apply.html")
    Call<WithdrawInfo> applyWithdraw(@Body JSONObject param);

    /**
     * 搜索绑定的卡列表
     */
    @POST("bindCard/search.html")
    Call<BindCard> searchBindCard(@Body JSONObject param);

    /**
     * 上传图片
     */
    @Multipart
    @POST("fileUpload/image.html")
    Call<UploadPhoto> uploadImage(@Part MultipartBody.Part part);

    /**
     * 上传文件
     */
    @Multipart
    @POST("file/fileUpload")
    Call<UpdateLog> uploadFile(@Part MultipartBody.Part part);

    /**
     * Posts the filter object for app upgrade entries and parses the response into UpdateInfo;
     * which upgrade type is wanted is decided by the fields the caller puts into the JSON body.
     */
    @POST("appupgrade/getAppUpgradeListByType.html")
    Call<UpdateInfo> getAppUpgradeList(@Body JSONObject param);
}
