/*
 * Loads paged order lists for three tabs (undone, done and cancelled), each matched to its order
 * statuses in STATUS_LISTS, from CarService on the host that HostManager gives for "TD_CUSTOMER".
 * orderType picks the tab, and curPages keeps one page number per tab. start() and the
 * getXxxRecords methods set that tab back to page 1, and load() moves it on before fetching. Each
 * response reaches setRequestData on the main thread, which sets mState and passes rows, an empty
 * list or the empty state to the view. Error code 1 goes to LoginManager.retryLogin with start.
 * The class also opens order detail pages and dials numbers through BluetoothPhoneManager.
 */
package com.melnovex.driver.fragment.car.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.melnovex.driver.activity.car.OrderDetailsActivity;
import com.melnovex.driver.activity.car.request.RecordListRequest;
import com.melnovex.driver.activity.login.LoginManager;
import com.melnovex.driver.api.ApiException;
import com.melnovex.driver.api.RxServiceGenerator;
import com.melnovex.driver.api.SubscriberCallBack;
import com.melnovex.driver.api.car.CarService;
import com.melnovex.driver.fragment.car.view.RecordListView;
import com.melnovex.driver.http.storage.Global;
import com.melnovex.driver.model.car.RecordResponse;
import com.melnovex.driver.model.car.RepairRecord;
import com.melnovex.jumacommon.bluetooth.BluetoothPhoneManager;
import com.melnovex.jumacommon.host.HostManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 订单列表
 */

public class RecordListPresenter extends BaseDataPresenter {
    private static final String TAG = RecordListPresenter.class.getSimpleName();
    private RecordListView view;
    private RecordListRequest mRequest;
    private int currentPage = 1;
    private int orderType;
    /**
     * Page number per tab, indexed by orderType (0 undone, 1 done, 2 cancelled); all three start
     * at 1.
     */
    private int[] curPages;
    /**
     * Tab indexes, used as orderType and as indexes into curPages and STATUS_LISTS.
     */
    public static final int RECORD_UNDONE=0;
    public static final int RECORD_DONE=1;
    public static final int RECORD_CANCEL=2;
    /** The order statuses of each tab, by orderType. */
    private static final int[][] STATUS_LISTS = {{1, 2, 3, 6, 10, 13, 14, 15}, {16, 17}, {18}};
    private CarService apiService;

    public RecordListPresenter(RecordListView view) {
        this(view, 0);
        // This runs after the delegating constructor, so only presenters built through this
        // one-argument constructor get 20 here.
        PAGE_SIZE = 20;//默认展示20条数据
    }

    public RecordListPresenter(RecordListView view, int orderType) {
        super(view);
        this.view = view;
        this.orderType = orderType;
        mRequest = new RecordListRequest(this);
        curPages = new int[3];
        curPages[0] = 1;
        curPages[1] = 1;
        curPages[2] = 1;
        apiService = RxServiceGenerator.getInstance().createService(HostManager.getManager().getHost("TD_CUSTOMER"), CarService.class);
    }

    @Override
    public void start() {
        // Values above 2 have no tab, so no request is made.
        if (orderType > 2) return;
        curPages[orderType] = 1;
        switch (orderType) {
            case RECORD_UNDONE:
                getUnDoneRecords();
                break;
            case RECORD_DONE:
                getDoneRecords();
                break;
            case RECORD_CANCEL:
                getCancelRecords();
                break;
        }
    }

    @Override
    public void load() {
        // Moves the current tab on by one page before fetching. For example, on the done tab at
        // page 1, the next request sends pageNo 2 with statuses 16 and 17.
        curPages[orderType]++;
        getOrderList(currentPage, orderType);
    }

    public void refreshList() {
        start();
    }

    public void getUnDoneRecords() {
        Logger.t(getClass().getSimpleName()).d("getUnDoneRecords...");
        orderType = RECORD_UNDONE;
        curPages[orderType] = 1;
        getOrderList(STATUS_LISTS[orderType]);

    }

    public void getDoneRecords() {
        Logger.t(getClass().getSimpleName()).d("getDoneRecords...");
        orderType = RECORD_DONE;
        curPages[orderType] = 1;
        getOrderList(STATUS_LISTS[orderType]);
    }

    public void getCancelRecords() {
        Logger.t(getClass().getSimpleName()).d("getCancelRecords...");
        orderType = RECORD_CANCEL;
        curPages[orderType] = 1;
        getOrderList(STATUS_LISTS[orderType]);
    }


    /**
     * Builds the request body: filters.statusList holds the tab's statuses, pageNo is read from
     * curPages[orderType] at call time, and pageSize is PAGE_SIZE. The call runs on the IO
     * scheduler and its callbacks run on the main thread.
     */
    private void getOrderList(int[] statusList) {
        Map<String, Object> filter = new HashMap<>();
        filter.put("statusList", statusList);
        Map<String, Object> data = new HashMap<>();
        data.put("filters", filter);
        data.put("pageNo", curPages[orderType]);
        data.put("pageSize", PAGE_SIZE);
        apiService.getOrderList(data).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<RecordResponse>() {
                    @Override
                    public void onSuccess(RecordResponse result) {
                        setRequestData(result);
                    }

                    @Override
                    public void onFailure(ApiException apiException) {
                        if (apiException.code == 1) {
                            // start() runs the request of the current tab (orderType) again.
                            LoginManager.retryLogin("start", null, null, RecordListPresenter.this);
                        } else {
                            // Any other failure logs its message and shows the view's network
                            // error.
                            setRequestError(apiException.getMessage());
                            setNetWorkError(apiException.getMessage());
                        }
                    }
                });

    }

    /** The tab's next page: load() has already moved curPages[menuId] on to it. */
    public void getOrderList(int page, int menuId) {
        orderType = menuId;
        getOrderList(STATUS_LISTS[menuId]);
    }

    public void openOrderDetails(String orderId) {
        Intent intent = new Intent(Global.getContext(), OrderDetailsActivity.class);
        intent.putExtra("targetUrl", "http://portal.example/forward/app/order.detail?orderNum=" + orderId);
        // NEW_TASK lets startActivity work from a context that is not an Activity, which the
        // global context may be.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Global.getContext().startActivity(intent);
    }

    public void callMachanicPhone(Context context, String phone) {
        BluetoothPhoneManager.getManager().dail(phone);
    }


    @Override
    protected void onLoginError(String e) {
        view.showNetworkError(e);
    }

    public void setRequestError(String e) {
        // Null or empty messages are logged as an empty string.
        if (TextUtils.isEmpty(e)){
            e="";
        }
        Logger.e(TAG, e);
    }

    public void setNetWorkError(String e) {
        view.showNetworkError();
    }

    public void setRequestData(RecordResponse response) {
        // With PAGE_SIZE 20, a page of 20 rows gives mState 1, while 7 rows or no rows give 3.
        boolean empty = response.getResults() == null || response.getResults().size() == 0;
        // 1 while a full page came back: the list's footer shows and scrolling to it loads the next
        mState = !empty && response.getResults().size() >= PAGE_SIZE ? 1 : 3;
        // An empty first page shows the empty state; an empty later page passes the view an empty
        // list.
        if (empty && curPages[orderType] > 1) {
            // an empty next page: the rows already shown stay
            view.onDataLoaded(new ArrayList<RepairRecord>());
        } else if (empty) {
            view.showEmpty();
        } else {
            view.onDataLoaded(response.getResults());
        }
    }

}
