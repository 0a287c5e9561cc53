/*
 * Sends the account requests behind the registration and reset screens to the host that
 * HostManager names "AUTH" and reports each outcome to one RegisterCallback on the main thread. An
 * SMS code request first fetches a public key, encrypts the device id with it and then posts the
 * code request, all chained in one RxJava stream. register and resetPassword post values the
 * caller has already prepared, and both report through the same onRegisterSuccess and
 * onRegisterError pair.
 */
package com.melnovex.driver.activity.login;

import com.melnovex.driver.activity.login.api.LoginService;
import com.melnovex.driver.api.ApiException;
import com.melnovex.driver.api.ApiResponse;
import com.melnovex.driver.api.RxServiceGenerator;
import com.melnovex.driver.api.SubscriberCallBack;
import com.melnovex.driver.http.storage.Global;
import com.melnovex.driver.model.login.PublicKey;
import com.melnovex.driver.utils.AppUtils;
import com.melnovex.driver.utils.EncryptUtils;
import com.melnovex.jumacommon.helper.PhoneSystemParamHelper;
import com.melnovex.jumacommon.host.HostManager;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RegisterApi {

    /**
     * Receives every result, always on the main thread.
     */
    private RegisterCallback callback;

    public RegisterApi(RegisterCallback callback) {
        this.callback = callback;
    }

    public void sendRegisterSmsCode(final String mobile) {
        requestSmsCode(mobile, 1);
    }

    public void sendResetSmsCode(final String mobile) {
        requestSmsCode(mobile, 2);
    }

    // type 1 requests a registration code, any other value a password reset code
    private void requestSmsCode(final String mobile, final int type) {
        // A new service is created on each call. The key is fetched on io and unwrapped from its
        // ApiResponse by HttpFunc. The code request is then built and sent inside flatMap, still
        // on io, and its String payload is unwrapped and delivered on the main thread. An error in
        // any step, including the key fetch, goes to the ErrorAction.
        final LoginService loginService = RxServiceGenerator.getInstance().createService(HostManager.getManager().getHost("AUTH"),
                LoginService.class);
        loginService.getPublicKey()
                .map(new RxServiceGenerator.HttpFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(new Func1<PublicKey, Observable<ApiResponse<String>>>() {
                    @Override
                    public Observable<ApiResponse<String>> call(PublicKey
                                                                 publicKey) {
                        String encryptedDeviceId = EncryptUtils.encryptDataString(PhoneSystemParamHelper.getDeviceId(Global.getContext()),
                                publicKey.modulus, publicKey.exponent);
                        Map<String, Object> params = new HashMap<>();
                        // These fields are sent with every code request; deviceNo carries the
                        // encrypted id, not the raw one.
                        params.put("authKey", "TGM_DRIVER");
                        params.put("mobileNumber", mobile);
                        params.put("deviceNo", encryptedDeviceId);
                        Observable<ApiResponse<String>> observable;
                        // Example: sendRegisterSmsCode passes 1, which adds roleKey and calls the
                        // register endpoint. sendResetSmsCode passes 2, which takes the else
                        // branch and adds a tenant key only when AppUtils.isXdVersion is true.
                        if (type == 1) {
                            params.put("roleKey", "DRIVER");
                            observable = loginService.getRegisterSmsCode(params);
                        } else {
                            if (AppUtils.isXdVersion()) {
                                params.put("tenantKey", "XIDI-LOGISTICS");
                            }
                            observable = loginService.getResetPwdSmsCode(params);
                        }
                        return observable;
                    }
                })
                .map(new RxServiceGenerator.HttpFunc<>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        callback.onSmsCodeSent();
                    }
                }, new RxServiceGenerator.ErrorAction() {
                    @Override
                    public void call(ApiException e) {
                        callback.onSmsCodeError(e.getMessage());
                    }
                });
    }

    /**
     * Expects deviceNo and password already encrypted by the caller. gpsCoordinates may be null
     * and is put into the map as it is. On success the response body is ignored.
     */
    public void register(String deviceNo, String mobile, String registerCode, String password, String
            regionCode, String gpsCoordinates) {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceNo", deviceNo);
        params.put("gpsCoordinates", gpsCoordinates);
        params.put("mobileNumber", mobile);
        params.put("regionCode", regionCode);
        params.put("registerCode", registerCode);
        params.put("password", password);
        RxServiceGenerator
                .getInstance()
                .createService(HostManager.getManager().getHost("AUTH"), LoginService.class)
                .rxRegister(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<String>() {
                    @Override
                    public void onSuccess(String content) {
                        callback.onRegisterSuccess();
                    }

                    @Override
                    public void onFailure(ApiException apiException) {
                        callback.onRegisterError(apiException.getMessage());
                    }
                });
    }

    /**
     * Same flow as register, with resetCode in place of registerCode and no region or location.
     */
    public void resetPassword(String deviceNo, String mobile, String resetCode, String password) {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceNo", deviceNo);
        params.put("mobileNumber", mobile);
        params.put("resetCode", resetCode);
        params.put("password", password);
        RxServiceGenerator
                .getInstance()
                .createService(HostManager.getManager().getHost("AUTH"), LoginService.class)
                .rxResetPassword(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<String>() {
                    @Override
                    public void onSuccess(String content) {
                        callback.onRegisterSuccess();
                    }

                    @Override
                    public void onFailure(ApiException apiException) {
                        callback.onRegisterError(apiException.getMessage());
                    }
                });
    }

}
