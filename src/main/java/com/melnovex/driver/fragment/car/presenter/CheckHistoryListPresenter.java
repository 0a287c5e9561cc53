/*
 * Fetches the current truck's check history one page at a time and hands rows, empty states and
 * errors to a CheckHistoryView. start() sets the page back to 1 and load() moves it on, and both
 * go through getCheckHistroyList. That method needs a logged-in user and a truck before it asks
 * CheckRequest.loadHistory for the device's records. Error code 1 goes to retryLogin along with
 * this method's name, its int parameter type and the page; any other error shows its message and a
 * network error.
 */
package com.melnovex.driver.fragment.car.presenter;

import com.melnovex.driver.activity.login.AccountManager;
import com.melnovex.driver.api.ApiResponse;
import com.melnovex.driver.api.Failure;
import com.melnovex.driver.api.Success;
import com.melnovex.driver.fragment.car.request.CheckRequest;
import com.melnovex.driver.fragment.car.view.CheckHistoryView;
import com.melnovex.driver.http.storage.Global;
import com.melnovex.driver.model.car.CheckHistory;
import com.melnovex.driver.model.car.ModelCheckHistroy;

public class CheckHistoryListPresenter extends BaseDataPresenter {
    private static final String TAG = "CheckHistoryList";
    private CheckHistoryView view;
    private CheckRequest mRequest;
    /**
     * Last page requested: start() sets it to 1, and load() adds one before each fetch.
     */
    private int currentPage = 1;

    public CheckHistoryListPresenter(CheckHistoryView view) {
        super(view);
        this.view = view;
        // PAGE_SIZE comes from BaseDataPresenter, and 20 is sent as the page size on every
        // request.
        PAGE_SIZE = 20;
        mRequest = new CheckRequest(this);
    }

    @Override
    public void start() {
        currentPage=1;
        getCheckHistroyList(currentPage);
    }

    public void getCheckHistroyList(int page) {
        if (AccountManager.getUser() == null){
            view.showCheckTime("用户信息为空,暂时无法查看检测记录");
            return;
        }

        if (Global.getTruck() == null){
            view.showCheckTime("车辆信息为空,暂时无法查看检测记录");
            return;
        }
        String deviceNumber=Global.getTruck().getDeviceNumber();
        mRequest.loadHistory(deviceNumber,page,PAGE_SIZE, new Success<CheckHistory>() {
            @Override
            public void onSuccess(CheckHistory result) {
                // A null or an empty result list shows the empty state, whether it is the first
                // page or a later one.
                if (result.getResults()==null||result.getResults().size()==0){
                    view.showEmpty();
                    return;
                }
                view.onDataLoaded(result.getResults());
            }
        }, new Failure<ApiResponse>() {
            @Override
            public void onFailure(Throwable throwable) {
                view.showNetworkError();
            }

            @Override
            public void onError(ApiResponse error) {
                if (error.getCode() == 1) {
                    retryLogin("getCheckHistroyList", new Class[]{int.class}, new Object[]{page}, CheckHistoryListPresenter.this);
                } else {
                    view.showCheckTime(error.getMessage());
                    view.showNetworkError();
                }
            }
        });
    }

    @Override
    public void load() {
        currentPage++;
        getCheckHistroyList(currentPage);
    }

    @Override
    public void onLoginError(String e) {
        view.showRequestError(e);
    }

    public void openHistoryDetails(ModelCheckHistroy item) {
        view.showHistoryItem(item);
    }
}
