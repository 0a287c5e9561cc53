/*
 * Fetches one page of order records filtered by status from the host registered as TD_CUSTOMER,
 * then passes the parsed response or an error message to the presenter. getRecordList calls reset,
 * sets the path and body fields, attaches success and error callbacks, and posts. On a code-1
 * error it gives retryLogin the method name, the parameter types and the original arguments,
 * together with this request object.
 */
package com.melnovex.driver.activity.car.request;

import com.melnovex.driver.api.Api;
import com.melnovex.driver.api.ApiRequest;
import com.melnovex.driver.api.ApiResponse;
import com.melnovex.driver.api.Failure;
import com.melnovex.driver.api.Success;
import com.melnovex.driver.fragment.car.presenter.RecordListPresenter;
import com.melnovex.driver.model.car.RecordResponse;
import com.melnovex.jumacommon.host.HostManager;

import java.util.HashMap;
import java.util.Map;

public class RecordListRequest extends ApiRequest<RecordListPresenter> implements Api.ApiRecord {

    public RecordListRequest(RecordListPresenter presenter) {
        super(presenter);
    }

    @Override
    public String getBaseUrl() {
        return HostManager.getManager().getHost("TD_CUSTOMER");
    }


    @Override
    public void getRecordList(final int[] statusList, final int pageNo, final int pageSize) {
        reset();
        Map<String, Object> filters = new HashMap<>();
        // The status array goes into the nested "filters" map, not at the top level of the body
        // beside pageNo and pageSize.
        filters.put("statusList", statusList);
        path("user/customer/app/order/list")
                .putObject("filters", filters)
                .putInt("pageNo", pageNo)
                .putInt("pageSize", pageSize)
                .success(new Success() {
                    @Override
                    public void onSuccess(Object result) {
                        // The cast assumes the success result is always a RecordResponse; any
                        // other type throws ClassCastException here.
                        RecordResponse response = (RecordResponse)result;
                        handleRecords(response);
                    }

                    public void handleRecords(RecordResponse response) {
                        mPresenter.setRequestData(response);
                    }
                })
                .error(new Failure() {
                    @Override
                    public void onError(Object error) {
                        ApiResponse errorData = (ApiResponse)error;
                        handleError(errorData);
                    }

                    public void handleError(ApiResponse response) {
                        // code 1: session expired, log in again and repeat this call
                        if(response.getCode() == 1) {
                            // The Class array must stay in step with getRecordList's parameters
                            // (int[], int, int), in the same order as the Object array. If the
                            // signature changes and these arrays do not, the retry no longer
                            // matches the call.
                            mPresenter.retryLogin("getRecordList", new Class[]{int[].class, int.class,int.class},
                                    new Object[]{statusList, pageNo, pageSize}, RecordListRequest.this);
                        } else {
                            // Any code other than 1 sends only the server's message text to the
                            // presenter.
                            mPresenter.setRequestError(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        // A transport-level failure reports the throwable's message, which
                        // getMessage may return as null.
                        mPresenter.setRequestError(error.getMessage());
                    }
                })
                .post();
    }

}
