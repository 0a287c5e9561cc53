/*
 * Runs an automatic login chain for one sub system, keyed by module. needAutoLoginWt blocks while
 * it logs in to the WT_TRUCK_GW gateway with the stored token, holding LOCK. It passes the result
 * to saveTokenInfo and posts needGetSubToken to the handler. needGetSubToken asynchronously
 * fetches a token for module, stores it in TokenStorage and calls needAutoLoginSub. A rejected
 * gateway token ends in needGetWtToken, which asks the callback to show the login screen, while
 * other failures end in requestFailed. loginWt is an asynchronous form of the gateway step that
 * can stop after saving and report autoLoginSuccess.
 */
package com.melnovex.driver.presenter;

import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.melnovex.driver.activity.login.api.LoginService;
import com.melnovex.driver.api.RequestManager;
import com.melnovex.driver.model.login.LoginWtInfo;
import com.melnovex.driver.model.login.TokenInfo;
import com.melnovex.driver.model.login.TokenResponse;
import com.melnovex.driver.storage.TokenStorage;
import com.melnovex.driver.utils.LogUtil;
import com.melnovex.driver.utils.ParameterHelper;
import com.melnovex.jumacommon.host.HostManager;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Base presenter for logining
 * <p>
 * contains the module name used as the sub system key
 */
public abstract class BasePresenter {

    /**
     * Limits are checked with ">", so a counter may reach 2 and still pass. For needGetSubToken,
     * calls made at counts 0, 1 and 2 each send a request, and the call made at count 3 fails.
     */
    public static final int RETRY_TIMES = 2;

    /**
     * Static, so it is shared by every presenter instance, and needAutoLoginWt runs for at most
     * one module at a time across the app.
     */
    public static final Object LOCK = new Object();

    /**
     * May be null; every use in this class checks for null first.
     */
    protected LoginCallback callBack;

    /**
     * Sent as systemKey when requesting the sub token, and used as the TokenStorage key the
     * returned token is saved under.
     */
    protected String module;

    /**
     * One thread per presenter; it runs needAutoLoginWt because that method blocks on
     * call.execute().
     */
    protected Executor executor = Executors.newSingleThreadExecutor();

    /**
     * The no-argument Handler binds to the Looper of the thread that first loads this class, and
     * needAutoLoginWt posts all its follow-up steps there.
     */
    protected static Handler handler = new Handler();

    /**
     * Checked by isOverWtRetryTimes and cleared by resetWtTrytime and reachLimitTimes.
     */
    protected int wtRetryTime = 0;


    /**
     * Checked by isOverSubRetryTimes and cleared by resetSubTrytime.
     */
    protected int subRetryTime = 0;

    /**
     * Counts needGetSubToken requests since the last reset; it is cleared on success, on failure
     * and when the limit is hit.
     */
    protected int getTokenRetryTime = 0;

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setCallBack(LoginCallback callBack) {
        this.callBack = callBack;
    }

    public LoginCallback getCallBack() {
        return callBack;
    }

    /**
     * Hook called after the module's token has been stored; here it only logs.
     */
    public void needAutoLoginSub() {
        LogUtil.d("BasicPresenter", "[" +  module + "] auto login sub sys");
    }

    protected void resetWtTrytime() {
        wtRetryTime = 0;
    }

    protected void resetSubTrytime() {
        subRetryTime = 0;
    }

    protected void resetGetTokenTrytime() {
        getTokenRetryTime = 0;
    }


    /**
     * Either fails at once with "reach the limit times" or enqueues a token request whose outcome
     * leads to storing the token, re-running the gateway login, or requestFailed.
     */
    public void needGetSubToken() {
        if (isOverGetTokenRetryTimes()) {
            resetGetTokenTrytime();

            if (callBack != null) {
                callBack.requestFailed("reach the limit times");
            }

        } else {
            // Counted before sending. A rejected response leads back here through needAutoLoginWt,
            // and the counter is not reset on that path, so the loop stops at the limit.
            getTokenRetryTime++;
            LogUtil.d("BasicPresenter", "[" + module + "] get sub token");

            JSONObject bodyJson = new JSONObject();
            bodyJson.put("systemKey", module);

            RequestManager.setUrl(HostManager.getManager()
                    .getHost("WT_TRUCK_GW")).getService(LoginService.class)
                    .getTokenInfo(bodyJson).enqueue(new Callback<TokenInfo>() {
                @Override
                public void onResponse(Call<TokenInfo> call, Response<TokenInfo> response) {

                    // Non-2xx responses and any exception below, such as one from a null body, end
                    // the chain as a network failure does.
                    if (response.raw().isSuccessful()) {

                        try {

                            TokenInfo info = response.body();

                            // Code 0 is success; the counter is cleared so the next chain starts
                            // again at zero.
                            if (info.getCode() == 0) {
                                resetGetTokenTrytime();

                                TokenStorage.getDefault().setToken(module, info.getData());
                                needAutoLoginSub();

                            } else {

                                // Any non-zero code retries the gateway login. It goes through the
                                // executor because needAutoLoginWt blocks and must not run on the
                                // thread delivering this callback.
                                executor.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        needAutoLoginWt();
                                    }
                                });
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            onFailure(call, e);
                        }
                    } else {
                        onFailure(call, new HttpException(response));
                    }
                }

                @Override
                public void onFailure(Call<TokenInfo> call, Throwable e) {
                    // Cleared so that a later chain is not counted against this failed one.
                    resetGetTokenTrytime();

                    if (callBack != null) {
                        callBack.requestFailed("get sub token failed");
                    }
                }
            });
        }
    }

    /**
     * Synchronous, and must be called off the main thread. LOCK is held across the network call,
     * so other presenters wait. Every outcome is posted to the handler, so callbacks run on the
     * handler's thread.
     */
    public void needAutoLoginWt() {

        synchronized (LOCK) {
            LogUtil.d("BasicPresenter", "[WT_TRUCK_GW] auto login wt");

            // Read inside the lock, so a token saved by the previous lock holder is the one used.
            final String token = TokenStorage.getDefault().getToken("WT_TRUCK_GW");

            LogUtil.d("BasicPresenter", "get token");

            Call<LoginWtInfo> call = RequestManager.setUrl(HostManager.getManager().getHost("WT_TRUCK_GW"))
                    .getService(LoginService.class).autoLoginWt(ParameterHelper.getAutoLoginJsonBodyByToken(token));


            Response<LoginWtInfo> response = null;

            try {

                response = call.execute();

            } catch (IOException e) {
                e.printStackTrace();
            }


            // Needs status exactly 200, not any 2xx, and a body. An IOException leaves response
            // null and falls into the failure branch.
            if (response != null && response.code() == 200 && response.body() != null) {

                // A non-zero code means the stored gateway token was refused, so the chain hands
                // over to manual login.
                if (response.body().getCode() != 0) {

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            needGetWtToken();
                        }
                    });

                } else {

                    // Saved before needGetSubToken is posted, so the saved data exists when the
                    // next step runs.
                    saveTokenInfo(response.body().getData());

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            needGetSubToken();
                        }
                    });

                }
            } else {

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.requestFailed("auto login wt failed");
                        }
                    }
                });
            }
        }
    }

    /**
     * Empty here, so nothing from the gateway login is kept unless this method is overridden.
     */
    public void saveTokenInfo(TokenResponse response) { //Default method, need override

    }

    /**
     * The point where automatic login stops and the user has to log in again.
     */
    public void needGetWtToken() {
        if (callBack != null) {
            callBack.needShowLogin();
        }
    }


    protected boolean isOverWtRetryTimes() {
        return wtRetryTime > RETRY_TIMES;
    }

    /**
     * Clears the gateway counter before reporting, so the next attempt starts at zero.
     */
    protected void reachLimitTimes() {
        resetWtTrytime();
        if (callBack != null) {
            callBack.reachRetryLimit();
        }
    }


    protected boolean isOverSubRetryTimes() {
        return subRetryTime > RETRY_TIMES;
    }


    protected boolean isOverGetTokenRetryTimes() {
        return getTokenRetryTime > RETRY_TIMES;
    }


    /**
     * auto login to wt
     * @param needGetSubToken true then will auto request sub token
     *                        false request the wt only
     *
     */
    protected synchronized void loginWt(final boolean needGetSubToken) {

        // The synchronized modifier locks this instance, not LOCK, and only while the request is
        // enqueued. Its callbacks run after the lock is released.
        LogUtil.d("BasicPresenter", "[WT_TRUCK_GW] auto login wt");

        final String token = TokenStorage.getDefault().getToken("WT_TRUCK_GW");

        RequestManager.setUrl(HostManager.getManager().getHost("WT_TRUCK_GW"))
                .getService(LoginService.class).autoLoginWt(ParameterHelper.getAutoLoginJsonBodyByToken(token))
                .enqueue(new Callback<LoginWtInfo>() {
                    @Override
                    public void onResponse(Call<LoginWtInfo> call, Response<LoginWtInfo> response) {

                        if (response.raw().isSuccessful()) {

                            try {

                                LoginWtInfo info = response.body();

                                if (info.getCode() == 0) {

                                    TokenResponse data = info.getData();
                                    saveTokenInfo(data);

                                    // When true, continues with needGetSubToken; otherwise the
                                    // chain ends here with autoLoginSuccess.
                                    if (needGetSubToken) {//check if need get sub system token
                                        needGetSubToken();
                                    } else {

                                        if (callBack != null) {
                                            callBack.autoLoginSuccess();
                                        }
                                    }
                                } else {

                                    // Manual login is asked for only if the stored gateway token
                                    // is still the one this request used. If another login saved a
                                    // new token in the meantime, this refusal is ignored.
                                    if (TextUtils.equals(token, TokenStorage.getDefault().getToken("WT_TRUCK_GW"))) {
                                        needGetWtToken();
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                onFailure(call, e);
                            }
                        } else {
                            onFailure(call, new HttpException(response));
                        }
                    }

                    @Override
                    public void onFailure(Call<LoginWtInfo> call, Throwable e) {
                        // Any failure here, including non-2xx replies and exceptions above, is
                        // reported without touching any retry counter.
                        if (callBack != null) {
                            callBack.requestFailed("auto login wt failed");
                        }
                    }
                });

    }

}
