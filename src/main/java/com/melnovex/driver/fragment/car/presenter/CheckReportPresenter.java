/*
 * Shows a fault report for the current truck. start() asks CheckRequest to load error types for
 * the truck's device number, using the error type count and SPN list the view supplies.
 * setCheckReport, setNetWorkError and setRequestError forward results and errors to the view,
 * while load() and onLoginError do nothing.
 */
package com.melnovex.driver.fragment.car.presenter;

import com.melnovex.driver.fragment.car.request.CheckRequest;
import com.melnovex.driver.fragment.car.view.CheckReportView;
import com.melnovex.driver.http.storage.Global;
import com.melnovex.driver.model.car.ModelReport;

import java.util.List;

public class CheckReportPresenter extends BaseDataPresenter {

    private CheckReportView mView;
    private CheckRequest mRequest;
    public CheckReportPresenter(CheckReportView mView) {
        super(mView);
        this.mView=mView;
        mRequest=new CheckRequest(this);

    }

    @Override
    protected void onLoginError(String e) {

    }

    @Override
    public void start() {
        if (Global.getTruck() == null) {
            mView.showRequestError("车辆信息为空,暂时无法查看检测记录");
            return;
        }
        mRequest.loadErrorTypes(Global.getTruck().getDeviceNumber(),mView.getErrorTypeCount(),mView.getSpnList());
    }



    @Override
    public void load() {

    }
    public void setCheckReport(List<ModelReport> list) {
        mView.showCheckReport(list);
    }


    public void setNetWorkError(String e) {
        // The message is dropped, and the view shows only its generic network error.
        mView.showNetworkError();
    }

    public void setRequestError(String e) {
        mView.showRequestError(e);
    }
}
