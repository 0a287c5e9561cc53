/*
 * Runs SessionManager login, session and logout calls on a background pool and reports each result
 * through a callback the caller supplies, on the pool thread that did the work. The constructor
 * chosen sets up the SessionManager: from a context alone, from a channel and credentials, or with
 * a LoginDataHolder, mode 1 and a LoginViewImp for showing the login screen. The Tsessionable
 * methods are stubs here: the void ones do nothing and the others return null, so results come
 * only from the methods that take callbacks.
 */
package com.melnovex.jumaid_version2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.melnovex.jumaid_version2.constant.JumaLogin;
import com.melnovex.jumaid_version2.model.request.LoginData;
import com.melnovex.jumaid_version2.model.response.LoginResponse;
import com.melnovex.jumaid_version2.model.response.PublicKey;
import com.melnovex.jumaid_version2.presenter.LoginDataHolder;
import com.melnovex.jumaid_version2.request.callback.LoginResponseCallBack;
import com.melnovex.jumaid_version2.request.callback.LogoutCallback;
import com.melnovex.jumaid_version2.request.callback.SessionCallBack;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SessionExcutor implements Tsessionable {
    private SessionManager sessionManager;
    /**
     * Serves as both core and maximum size, because the unbounded queue means the pool never grows
     * past its core size.
     */
    private static final int Thread_Max = 5;
    /**
     * Five core threads. Queued requests may run concurrently, so results can arrive in any order.
     * Idle threads end after a minute, so an executor that is dropped leaves none behind.
     */
    private ThreadPoolExecutor sessionExecutor = new ThreadPoolExecutor(Thread_Max, Thread_Max, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    private Handler handler;

    SessionExcutor() {
        handler = new Handler(Looper.getMainLooper());
        // Core threads honour the 60-second keep-alive only with this set, because the core size
        // equals the maximum.
        sessionExecutor.allowCoreThreadTimeOut(true);
    }

    public SessionExcutor(Context context) {
        // Every public constructor chains here first, so the handler and the thread timeout are
        // set before sessionManager.
        this();
        sessionManager = new SessionManager(context);
    }

    public SessionExcutor(Context context, String channel, String user, String password) {
        this();
        sessionManager = new SessionManager(context, channel, user, password);
    }

    /**
     * 构造一个Executor
     *
     * @param mContext
     * @param dataHolder
     * @param action
     */
    public SessionExcutor(Context mContext, LoginDataHolder dataHolder, String action) {
        this();
        sessionManager = new SessionManager(mContext);
        sessionManager.setLoginDataHolder(dataHolder);
        // Mode 1 and the view are handed to SessionManager, which decides how they are used.
        sessionManager.setMode(1);
        LoginViewImp mView = new LoginViewImp(mContext, action);
        sessionManager.setLoginView(mView);
    }

    public void getSession(final SessionCallBack sessionCallBack) {
        sessionExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Unlike requestSession, this has no catch, so a failing getSession produces no
                // callback.
                sessionCallBack.callBack(sessionManager.getSession());
            }
        });
    }

    public void requestSession(final LoginResponseCallBack loginResponseCallBack) {
        sessionExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Any exception from SessionManager, not only a timeout, becomes a response with
                // code 127 and the TIMEOUT message. Because callBack runs inside the try, an
                // exception thrown by the callback itself also lands here, and the callback is
                // then called a second time with that response.
                try {
                    loginResponseCallBack.callBack(sessionManager.requestSession());
                } catch (Exception err) {
                    LoginResponse response = new LoginResponse();
                    response.setCode(127);
                    response.setMessage(JumaLogin.TIMEOUT);
                    loginResponseCallBack.callBack(response);
                }
            }
        });

    }

    public void requestSession(final LoginData loginData, final LoginResponseCallBack loginResponseCallBack) {
        sessionExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Passes 2 and the manager's own auth key along with the supplied LoginData;
                    // failures follow the same code-127 path as the request with no arguments.
                    loginResponseCallBack.callBack(sessionManager.requestSession(2, sessionManager.getAuthKey(), loginData));
                } catch (Exception err) {
                    LoginResponse response = new LoginResponse();
                    response.setCode(127);
                    response.setMessage(JumaLogin.TIMEOUT);
                    loginResponseCallBack.callBack(response);
                }
            }
        });

    }

    public void logout(final LogoutCallback logoutCallback) {
        sessionExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // onSuccess fires only when requestLogout returns true. A false result gives no
                // notification. An exception is captured by the pool and never reaches the caller.
                if (sessionManager.requestLogout())
                    logoutCallback.onSuccess();
            }
        });
    }


    @Override
    public void registCallback(Callback callback) {

    }

    @Override
    public void unregistCallback(Callback callback) {

    }

    @Override
    public String getSession() {
        return null;
    }

    @Override
    public void setLoginData(LoginData loginData) {

    }

    @Override
    public LoginResponse requestSession() {
        return null;
    }

    @Override
    public String getLoginResponse() {
        return null;
    }

    @Override
    public String getToken() {
        return null;
    }

    @Override
    public Boolean logout() {
        return null;
    }

    @Override
    public LoginResponse requestSessionWithInterface(int action) {
        return null;
    }

    @Override
    public PublicKey getPublicKey() {
        return null;
    }

}
