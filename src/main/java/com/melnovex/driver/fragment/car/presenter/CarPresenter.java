/*
 * Drives the vehicle screen: it finds out whether the user has a bound smart truck, loads that
 * truck's last inspection and shows the result on a CarView. getBindCarState is the main path, an
 * RxJava chain that asks the customer host for the bind state, then the truck gateway for the
 * truck, then for its last check result. When no truck is bound, each stage substitutes a code-0
 * response instead of making a request. Finding a bound truck stores it in Global and starts a
 * Timer that calls getCarInfo at once and then every interval until stopTimerForCar. Repair
 * records and a single check result are fetched separately.
 */
package com.melnovex.driver.fragment.car.presenter;

import com.alibaba.fastjson.JSONObject;
import com.orhanobut.logger.Logger;
import com.melnovex.driver.activity.login.AccountManager;
import com.melnovex.driver.activity.login.LoginManager;
import com.melnovex.driver.api.ApiCallBack;
import com.melnovex.driver.api.ApiException;
import com.melnovex.driver.api.ApiResponse;
import com.melnovex.driver.api.Failure;
import com.melnovex.driver.api.RxServiceGenerator;
import com.melnovex.driver.api.ServiceGenerator;
import com.melnovex.driver.api.SubscriberCallBack;
import com.melnovex.driver.api.Success;
import com.melnovex.driver.api.car.CarService;
import com.melnovex.driver.fragment.car.VehicleDetectionLayout;
import com.melnovex.driver.fragment.car.view.CarView;
import com.melnovex.driver.http.storage.Global;
import com.melnovex.driver.model.car.CheckLastInfo;
import com.melnovex.driver.model.car.ModelTruck;
import com.melnovex.driver.model.car.RecordResponse;
import com.melnovex.jumacommon.host.HostManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CarPresenter {
    private static final String TAG = CarPresenter.class.getSimpleName();
    private CarView carView;
    /**
     * Lets startTimerForCar schedule the single TimerTask at most once; stopTimerForCar also sets
     * it so the timer cannot be started after it is cancelled.
     */
    private boolean isStartTimer = false;
    /**
     * Bound to the TD_CUSTOMER host; methods that need the WT_TRUCK_GW host create their own local
     * CarService, which shadows this field.
     */
    private CarService carService;
    private Timer mTimer;
    private static final int GET_TRUCK_INFO_INTERVAL = 600000; //10分钟


    public CarPresenter(CarView carView) {
        Logger.t(getClass().getSimpleName()).d("CarPresenter init...");
        this.carView = carView;
        String customerHost = HostManager.getManager().getHost("TD_CUSTOMER");
        carService = RxServiceGenerator.getInstance().createService(customerHost, CarService.class);
    }

    /**
     * Resolves bind state, truck and last check result in one chain. The view is updated in the
     * second flatMap and in the subscriber. A 504 error is shown as a timeout and any other error
     * as text.
     */
    public void getBindCarState() {
        Logger.t(getClass().getSimpleName()).d("getBindCarState...");
        carService.getRxBindCarState()
                .map(new RxServiceGenerator.HttpFunc<JSONObject>())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(new Func1<JSONObject, Observable<ApiResponse<ModelTruck>>>() {
                    @Override
                    public Observable<ApiResponse<ModelTruck>> call(JSONObject jsonObject) {
                        // Runs on an io thread. The truck counts as bound only when isSmartTruck
                        // is present and true; a missing key or a false value takes the unbound
                        // branch.
                        final Observable observable;
                        //判断返回来的数据中是否含有智能车辆的属性
                        if (jsonObject.containsKey("isSmartTruck") && jsonObject.getBoolean("isSmartTruck")) {
                            Logger.t(getClass().getSimpleName()).d("车辆已绑定...");
                            String truckGW = HostManager.getManager().getHost("WT_TRUCK_GW");
                            CarService carService = RxServiceGenerator.getInstance().createService(truckGW, CarService.class);
                            // Looks up the logged-in user's truck on the truck gateway, so
                            // AccountManager.getUser() must return a user here.
                            observable = carService.getTruckId(AccountManager.getUser().getUserId());
                        } else {
                            Logger.t(CarPresenter.class.getSimpleName()).d("车辆未绑定...");
                            // This response carries code 0 and no data; the next stage reads a
                            // null ModelTruck as unbound.
                            final ApiResponse<ModelTruck> apiResponse = new ApiResponse<>();
                            apiResponse.setCode(0);
                            apiResponse.setMessage("车辆没有绑定");
                            observable = Observable.create(new Observable.OnSubscribe<ApiResponse<ModelTruck>>() {
                                @Override
                                public void call(final Subscriber<? super ApiResponse<ModelTruck>> subscriber) {
                                    subscriber.onNext(apiResponse);
                                }
                            });
                        }
                        return observable;
                    }
                })
                .map(new RxServiceGenerator.HttpFunc<ModelTruck>())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<ModelTruck, Observable<ApiResponse<CheckLastInfo>>>() {
                    @Override
                    public Observable<ApiResponse<CheckLastInfo>> call(final ModelTruck modelTruck) {
                        // Runs on the main thread because of the observeOn just above, which lets
                        // it call carView and start the timer directly.
                        Observable observable;
                        if (modelTruck != null) {//车辆已绑定
                            carView.setBindState(true);
                            Global.setTruck(modelTruck);
                            // startTimerForCar ignores repeat calls, so calling getBindCarState
                            // again does not add a second schedule.
                            startTimerForCar();
                            Logger.t(getClass().getSimpleName()).d("获取车辆检测信息...");
                            String carGW = HostManager.getManager().getHost("WT_TRUCK_GW");
                            CarService carService = RxServiceGenerator.getInstance().createService(carGW, CarService.class);
                            // The last check is looked up by the truck's device number on the
                            // truck gateway.
                            observable = carService.getRxLastCheckResult(modelTruck.getDeviceNumber());
                        } else {//车辆未绑定
                            //当车辆没有绑定时，我们默认发送一个code为0的Response
                            carView.setBindState(false);
                            final ApiResponse<CheckLastInfo> apiResponse = new ApiResponse<>();
                            apiResponse.setCode(0);
                            apiResponse.setMessage("车辆没有绑定，没有检测信息");
                            apiResponse.setData(new CheckLastInfo());
                            observable = Observable.create(new Observable.OnSubscribe<ApiResponse<CheckLastInfo>>() {
                                @Override
                                public void call(final Subscriber<? super ApiResponse<CheckLastInfo>> subscriber) {
                                    subscriber.onNext(apiResponse);
                                }
                            });
                        }
                        return observable;
                    }
                })
                .map(new RxServiceGenerator.HttpFunc<CheckLastInfo>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CheckLastInfo>() {
                    @Override
                    public void call(CheckLastInfo checkLastInfo) {
                        // A null result shows STATUS_LAST_FINE. A non-null result with checkId 0
                        // leaves the status and the check id untouched. Otherwise, a missing or
                        // empty error list shows STATUS_LAST_FINE, and a non-empty one shows the
                        // check with STATUS_CHECK_TROUBLE; the check id is recorded in both cases.
                        if (checkLastInfo != null) {
                            if (checkLastInfo.getCheckId() != 0) {
                                if (checkLastInfo.getErrorMessage() == null ||
                                        checkLastInfo.getErrorMessage().size() == 0) {
                                    carView.setStatus(VehicleDetectionLayout.VehicleStatus.STATUS_LAST_FINE);
                                } else {
                                    carView.showLastCheck(checkLastInfo);

                                    // The message is set on the shared STATUS_CHECK_TROUBLE object
                                    // itself, so it keeps this text until the next trouble result
                                    // replaces it.
                                    VehicleDetectionLayout.VehicleStatus carStatus = VehicleDetectionLayout.VehicleStatus.STATUS_CHECK_TROUBLE;
                                    carStatus.setMessage(checkLastInfo.getText());
                                    carView.setStatus(carStatus);
                                }
                                carView.setCheckId(checkLastInfo.getCheckId());
                            }
                        } else {
                            carView.setStatus(VehicleDetectionLayout.VehicleStatus.STATUS_LAST_FINE);
                        }
                    }
                }, new RxServiceGenerator.ErrorAction() {
                    @Override
                    public void call(ApiException e) {
                        if (e.code == 504) { //判断请求是否超时
                            carView.showTimeout();
                        } else {
                            carView.showResult(e.getMessage());
                        }
                    }
                });
    }

    /**
     * Runs on the Timer's background thread; getCarInfo switches delivery to the main thread
     * before it touches the view.
     */
    private TimerTask mTimerTask = new TimerTask() {

        @Override
        public void run() {
            // Used only when Global holds no truck; a stored truck's device number replaces it.
            String deviceNumber = "3434szfddsfa343434";
            if (Global.getTruck() != null) {
                deviceNumber = Global.getTruck().getDeviceNumber();
            }
            getCarInfo(deviceNumber);
        }
    };

    /**
     * The first run starts at once (delay 0) and then repeats every GET_TRUCK_INFO_INTERVAL
     * milliseconds. The flag matters because Timer.schedule throws IllegalStateException when the
     * same TimerTask is scheduled again or the timer has been cancelled.
     */
    private void startTimerForCar() {
        Logger.t(getClass().getSimpleName()).d("startTimerForCar...");
        if (!isStartTimer) {
            if (mTimer == null) {
                mTimer = new Timer();
            }
            mTimer.schedule(mTimerTask, 0, GET_TRUCK_INFO_INTERVAL);
            isStartTimer = true;
        }
    }

    /**
     * Ends the truck-info refresh for good, once the screen using this presenter is gone.
     */
    public void stopTimerForCar() {
        // A bound truck answered after this starts no timer.
        isStartTimer = true;
        if (mTimer != null) {
            // Cancelling discards the pending runs; a run already in progress still finishes, and
            // this Timer cannot be scheduled again.
            mTimer.cancel();
        }
    }

    /**
     * Asks for page 1 with a page size of 1, so at most one record comes back, limited to the
     * listed status codes.
     */
    public void getRepairRecords() {
        Map<String, Object> filtersMap = new HashMap<>();
        int[] status = {1, 2, 3, 6, 10, 13, 14, 15};
        filtersMap.put("statusList", status);

        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("pageNo", 1);
        paramMap.put("pageSize", 1);
        paramMap.put("filters", filtersMap);

        carService.getRxRepairRecords(paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<RecordResponse>() {
                    @Override
                    public void onSuccess(RecordResponse recordResponse) {
                        carView.showRepairRecords(recordResponse.getResults());
                    }

                    @Override
                    public void onFailure(ApiException apiException) {
                        if (apiException.code == 1) {
                            // Code 1 starts a login retry that later calls this method again by
                            // reflection, using the name string and an empty parameter list.
                            // Renaming getRepairRecords or giving it parameters would break that
                            // replay.
                            LoginManager.retryLogin("getRepairRecords", new Class<?>[]{}, new Object[]{}, CarPresenter.this);
                        } else if (apiException.code == 504) {
                            carView.showTimeout();
                        } else {
                            carView.showResult(apiException.getMessage());
                        }
                    }
                });
    }


    /**
     * Failures are ignored, so a failed refresh leaves the view unchanged until the next timer
     * run.
     */
    private void getCarInfo(String deviceNumber) {
        Logger.t(getClass().getSimpleName()).d("getCarInfo...");
        String truckGW = HostManager.getManager().getHost("WT_TRUCK_GW");
        CarService carService = RxServiceGenerator.getInstance().createService(truckGW, CarService.class);
        carService.getCarInfo(deviceNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<CheckLastInfo>() {
                    @Override
                    public void onSuccess(CheckLastInfo checkLastInfo) {
                        carView.showCarInfo(checkLastInfo);
                    }

                    @Override
                    public void onFailure(ApiException apiException) {

                    }
                });
    }

    /**
     * Fetches one check result with a plain Retrofit Call instead of RxJava; enqueue sends it
     * asynchronously, and ApiCallBack passes the outcome to the success or error handlers below.
     */
    public void getCarCheckResult(String carId) {
        Map<String, Object> map = new HashMap<>();
        map.put("carId", carId);

        //请求网络
        ApiCallBack callBack = new ApiCallBack()
                .sucess(new Success<CheckLastInfo>() {
                    @Override
                    public void onSuccess(CheckLastInfo data) {
                        // Same status rules as the subscriber in getBindCarState, applied to data
                        // directly, with the check id recorded after either branch.
                        if (data.getErrorMessage() == null ||
                                data.getErrorMessage().size() == 0) {
                            carView.setStatus(VehicleDetectionLayout.VehicleStatus.STATUS_LAST_FINE);
                        } else {
                            carView.showLastCheck(data);

                            VehicleDetectionLayout.VehicleStatus carStatus = VehicleDetectionLayout.VehicleStatus.STATUS_CHECK_TROUBLE;
                            carStatus.setMessage(data.getText());
                            carView.setStatus(carStatus);
                        }
                        carView.setCheckId(data.getCheckId());
                    }

                })
                .error(new Failure<ApiResponse>() {
                    @Override
                    public void onFailure(Throwable t) {
                        carView.showResult(t.getMessage());
                    }

                    @Override
                    public void onError(ApiResponse response) {
                        if (response.getCode() == 0) {//没数据时的查询结果
                            carView.setStatus(VehicleDetectionLayout.VehicleStatus.STATUS_LAST_FINE);
                        } else {
                            carView.showResult(response.getMessage());
                        }
                    }
                });

        String truckGW = HostManager.getManager().getHost("WT_TRUCK_GW");
        ServiceGenerator serviceGenerator = new ServiceGenerator(truckGW);
        CarService carService = serviceGenerator.createService(CarService.class);

        Call<ApiResponse<CheckLastInfo>> call = carService.getLastCheckResult(map);
        call.enqueue(callBack);
    }

}
