/*
 * Builds POST requests to the WT_TRUCK_GW host for truck check history, check details and
 * error-type reports. Each load sets a path and form fields with ApiRequest's chained setters,
 * attaches success and error handlers, then sends. loadCheckResult and loadErrorTypes report back
 * by casting the presenter given to the constructor, so they need a CheckDetailsPresenter and a
 * CheckReportPresenter respectively. loadHistory leaves that to handlers supplied by the caller.
 */
package com.melnovex.driver.fragment.car.request;

import com.alibaba.fastjson.JSONObject;
import com.melnovex.driver.api.ApiRequest;
import com.melnovex.driver.api.ApiResponse;
import com.melnovex.driver.api.Failure;
import com.melnovex.driver.api.Success;
import com.melnovex.driver.fragment.car.presenter.CheckDetailsPresenter;
import com.melnovex.driver.fragment.car.presenter.CheckReportPresenter;
import com.melnovex.driver.model.car.CheckHistory;
import com.melnovex.driver.model.car.ModelErrorResult;
import com.melnovex.driver.model.car.ModelReport;
import com.melnovex.driver.presenter.LoadablePresenter;
import com.melnovex.jumacommon.host.HostManager;

import java.util.List;

public class CheckRequest extends ApiRequest {

    public CheckRequest(LoadablePresenter loadablePresenter) {
        super(loadablePresenter);
    }

    @Override
    public String getBaseUrl() {

        return HostManager.getManager().getHost("WT_TRUCK_GW");
    }

    /**
     * Posts carId with the page number and page size; the results go straight to the given
     * handlers.
     */
    public void loadHistory(String carId, int pageNum, int pageSize,
                            Success<CheckHistory> success, Failure<ApiResponse> failure) {

        path("truckCheck/history.html").putString("carId", carId)
                .putInt("page", pageNum).putInt("pageSize", pageSize)
                .success(success).error(failure).post();

    }

    /**
     * Page and page size are fixed at 1 and 10. The raw Success receives a JSONObject. Code 0
     * turns the whole object into a ModelErrorResult, and any other code passes the server message
     * on as a request error.
     */
    public void loadCheckResult(String carId, int checkId) {

        path("truckCheck/checkResult.html")
                .putInt("checkId", checkId).putString("carId", carId)
                .putInt("page", 1).putInt("pageSize", 10).success(new Success() {
            @Override
            public void onSuccess(Object object) {
                JSONObject result = (JSONObject) object;

                if (result.getIntValue("code") == 0) {
                    ModelErrorResult data = new ModelErrorResult(result);
                    ((CheckDetailsPresenter) mPresenter).setDetailsData(data);
                } else {
                    String message = result.getString("message");
                    ((CheckDetailsPresenter) mPresenter).setRequestError(message);
                }
            }
        }).error(new Failure() {
            @Override
            public void onError(Object object) {
                // onError receives the failed ApiResponse and reports its message as a request
                // error, while onFailure covers transport errors and is reported as a network
                // error.
                ApiResponse response = (ApiResponse) object;
                ((CheckDetailsPresenter) mPresenter).setRequestError(response.getMessage());
            }

            @Override
            public void onFailure(Throwable e) {
                ((CheckDetailsPresenter) mPresenter).setNetWorkError(e.getMessage());
            }
        }).post();
    }

    public void loadErrorTypes(String carId, int count, String[] spns) {

        // Posts carId, the count under the key type and the spn codes as an array, and sends with
        // postArray instead of post.
        path("truckCheck/getErrorTypeInfoList.html")
                .putString("carId", carId).putInt("type", count)
                .putStringArray("spn", spns).success(new Success<List<ModelReport>>() {
            @Override
            public void onSuccess(List<ModelReport> result) {
                // The type argument names the row class that ApiCallBack parses the array into.
                ((CheckReportPresenter) mPresenter).setCheckReport(result);
            }
        }).error(new Failure() {
            @Override
            public void onError(Object object) {
                ApiResponse response = (ApiResponse) object;
                ((CheckReportPresenter) mPresenter).setRequestError(response.getMessage());
            }

            @Override
            public void onFailure(Throwable e) {
                ((CheckReportPresenter) mPresenter).setNetWorkError(e.getMessage());
            }
        }).postArray();
    }
}
