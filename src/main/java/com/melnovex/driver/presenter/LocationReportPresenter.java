/*
 * Sends a waybill id with the current position and device identity to the receiveWaybill call,
 * then reports back by response code. Code 0 goes to onSuccess, code 1 goes to the login-expired
 * handler, and any other code goes to onFailure with its code and message. A network failure is
 * still reported through onSuccess with a null model, so the view must accept null there.
 */
package com.melnovex.driver.presenter;

import android.location.Location;

import com.alibaba.fastjson.JSONObject;
import com.melnovex.driver.activity.goods.waybill.WaybillApi;
import com.melnovex.driver.api.RequestManager;
import com.melnovex.driver.http.storage.Global;
import com.melnovex.driver.model.BaseModel;
import com.melnovex.driver.utils.DevicesUtil;
import com.melnovex.driver.utils.SystemParamUtil;
import com.melnovex.jumacommon.helper.PhoneSystemParamHelper;
import com.melnovex.jumacommon.host.HostManager;
import com.melnovex.jumacommon.locationtrack.LocManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LocationReportPresenter {

	private LocationReportContract.LocationReportView view;

	private LoginExpiredCallback handler;

	public LocationReportPresenter(LocationReportContract.LocationReportView view, LoginExpiredCallback handler) {
		this.view = view;
		this.handler = handler;
	}

	/**
	 * 位置上报
	 */
	public void report(int waybillId) {
		Location location = null;
		// A failing location lookup is only logged; location stays null and the report still goes
		// out.
		try {
			location = LocManager.getManager().getLocation();
		} catch (Exception e) {
			e.printStackTrace();
		}
		String loc = null;
		if(location != null) {
			// Longitude comes first, so longitude 116.4 and latitude 39.9 give "116.4,39.9". With
			// no location, the field is sent as null.
			loc = location.getLongitude() + "," + location.getLatitude();
		}
		JSONObject paramters = new JSONObject();
		paramters.put("waybillId", waybillId);
		paramters.put("location", loc);
		paramters.put("deviceNo", PhoneSystemParamHelper.getDeviceId(Global.getContext()));
		paramters.put("deviceType", String.valueOf(DevicesUtil.getDeviceType()));

		RequestManager.setUrl(
				HostManager.getManager().getHost(SystemParamUtil.getParamHostTgm()))
				.getService(WaybillApi.class)
				.receiveWaybill(paramters).enqueue(new Callback<BaseModel>() {
			@Override
			public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
				// A non-2xx status calls neither view method nor the handler.
				if (response.raw().isSuccessful()) {
					try {
						BaseModel baseModel = response.body();
						if (baseModel.getCode() == 0) {
							view.onSuccess(baseModel);
						} else if (baseModel.getCode() == 1) {
							//token过期，重新登录
							handler.onLoginExpired();
						} else {
							view.onFailure(baseModel.getCode(), baseModel.getMessage());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(Call<BaseModel> call, Throwable t) {
				t.printStackTrace();
				// 回调
				view.onSuccess(null);
			}
		});
	}
}
