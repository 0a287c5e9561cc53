/*
 * Keeps one shared login manager that signs the driver in again on demand and gives the result to
 * every caller waiting for it. Callers queue a LoginResponseCallBack through requestSession or
 * retryLogin, and a pool thread adds it to callBackList. Only an entry added to an empty list
 * starts a sign-in, whose LoginResponse is posted to EventBus and comes back in onLoginDone. On
 * success the account and push alias are updated and sendLoginCallBack calls each queued callback
 * with the same response. The SessionExcutor reads credentials through getData, which blocks on
 * mLock until requestLogin, cancelLogin or sendLoginCallBack notifies it.
 */
package com.melnovex.driver.activity.login;

import android.content.Context;

import com.melnovex.driver.fragment.car.FeatureTask;
import com.melnovex.driver.http.storage.Global;
import com.melnovex.driver.push.JPushAliasManager;
import com.melnovex.jumaid_version2.SessionExcutor;
import com.melnovex.jumaid_version2.model.request.LoginData;
import com.melnovex.jumaid_version2.model.response.LoginResponse;
import com.melnovex.jumaid_version2.presenter.LoginDataHolder;
import com.melnovex.jumaid_version2.request.callback.LoginResponseCallBack;
import com.melnovex.jumaid_version2.request.callback.LogoutCallback;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginManager implements LoginDataHolder {

    private static LoginManager sInstance;
    /**
     * Credentials for the next queued sign-in; requestLogin sets them in queue mode, and they are
     * cleared when a response arrives.
     */
    private LoginData mLoginData;
    private SessionExcutor mSessionExcutor;
    /**
     * mLock pairs getData's wait with its notifiers, and mCallBackLock keeps enqueuing apart from
     * draining callBackList.
     */
    private Object mLock = new Object();
    private Object mCallBackLock = new Object();
    /**
     * The queue-mode caller's callback; it receives every response onLoginDone handles and is
     * dropped only after a success.
     */
    private LoginResponseCallBack loginResponseCallBack;
    private LinkedBlockingQueue<LoginResponseCallBack> callBackList = new LinkedBlockingQueue<>();
    /**
     * Set to false while sendLoginCallBack is draining the list.
     */
    private volatile boolean callBackDone = true;

    private ExecutorService mLoginExecutor = Executors.newCachedThreadPool();

    private LoginManager(Context context) {
        // Passing this as the LoginDataHolder lets the SessionExcutor pull credentials through
        // getData, and registration turns on onLoginDone and cancelLogin.
        this.mSessionExcutor = new SessionExcutor(context, this, "com.melnovex.action.START_LOGIN");
        EventBus.getDefault().register(this);
    }

    public static LoginManager getInstance() {
        if (sInstance == null) {
            synchronized (LoginManager.class) {
                if (sInstance == null) {
                    sInstance = new LoginManager(Global.getContext());
                }
            }
        }
        return sInstance;
    }

    @Override
    public LoginData getData() {
        // Waits only once, then returns mLoginData as it is, which is null if a cancel or drain
        // woke it with no data stored.
        synchronized (mLock) {
            if (mLoginData == null) {
                try {
                    mLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        return mLoginData;
    }

    public static void requestLogin(boolean queue, final LoginData loginData, final LoginResponseCallBack callBack) {
        final LoginManager manager = getInstance();
        // Without queueing, a separate SessionExcutor signs in and only callBack sees the
        // response; no shared state changes.
        if(!queue){
            new SessionExcutor(Global.getContext(),loginData.getAuthKey(),"","").requestSession(loginData, callBack);
        }else{
            manager.mLoginData = loginData;
        }
        if(queue) {
            // If an earlier queued caller is still registered, this sign-in runs directly and goes
            // through onLoginDone. That hands the response to the callback stored below. Otherwise
            // the data just stored is now available, so getData waiters are woken.
            if (manager.loginResponseCallBack != null) {
                new SessionExcutor(Global.getContext(), loginData.getAuthKey(), "", "").requestSession(loginData,
                        new LoginResponseCallBack() {
                            @Override
                            public void callBack(LoginResponse response) {
                                manager.onLoginDone(response);
                            }
                        });
            } else {
                synchronized (manager.mLock) {
                    manager.mLock.notifyAll();
                }
            }
            manager.loginResponseCallBack = callBack;
        }
    }
    /**
     * 请求登录会话, queue 为 true 时将回调加入登录排队
     */
    public void requestSession(boolean queue, LoginResponseCallBack callBack) {
        if(!queue){
            // Signs in with mLoginData, which must be set, and clears it when the response comes
            // back; the response then goes to callBack.
            new SessionExcutor(Global.getContext(),mLoginData.getAuthKey(),"","").requestSession(mLoginData, new LoginResponseCallBack() {
                @Override
                public void callBack(LoginResponse response) {
                    mLoginData = null;
                    callBack.callBack(response);
                }
            });
        }else{
            // Once reset has shut the executor, the callback is dropped without being called.
            if(!mLoginExecutor.isShutdown()) {
                mLoginExecutor.execute(new CallBackEnqueuer(callBack));
            }
        }
    }
    public static void requestSession(LoginResponseCallBack callBack){
        getInstance().requestSession(true,callBack);
    }

    public void doLogin() {
        // An empty list means nobody is waiting, so no sign-in is made.
        if (!callBackList.isEmpty()) {
            mSessionExcutor.requestSession(new LoginResponseCallBack() {
                @Override
                public void callBack(LoginResponse response) {
                    // Posting rather than handling inline makes onLoginDone run on an EventBus
                    // background thread.
                    EventBus.getDefault().post(response);
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onLoginDone(LoginResponse response) {
        // A null response still drains the queue, so every waiting caller learns of the failure.
        if (response == null) {
            sendLoginCallBack(response);
        } else {
            if(loginResponseCallBack != null) {
                loginResponseCallBack.callBack(response);
            }
            if(mLoginData!=null){
                mLoginData = null;
            }
            // Only code 0 drains the queue. Other codes, including 127, reach
            // loginResponseCallBack alone and leave queued callbacks for a later drain.
            if (response.getCode() == 0) {
                AccountManager.updateUser(response.getData().loginEcoUser);
                JPushAliasManager.bindAlias(response.getData().loginEcoUser.getUserId());
                sendLoginCallBack(response);
                loginResponseCallBack = null;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void cancelLogin(Boolean cancel){
        synchronized (mLock) {
            if(cancel) {
                LoginResponse response = new LoginResponse();
                response.setCode(127);
                response.setMessage("登录已取消");
                onLoginDone(response);
            }
            mLock.notifyAll();
        }
    }

    private void sendLoginCallBack(LoginResponse response) {
        synchronized (mCallBackLock) {
            // Holding mCallBackLock for the whole loop keeps enqueuers out until every current
            // entry has been called.
            callBackDone = false;
            while (!callBackList.isEmpty()) {
                try {
                    LoginResponseCallBack callBack = callBackList.take();
                    if (callBack != null) {
                        callBack.callBack(response);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            callBackDone = true;
            mCallBackLock.notifyAll();
        }
        // Wakes getData so a blocked SessionExcutor does not stay waiting after the queue is
        // served.
        synchronized (mLock) {
            mLock.notifyAll();
        }
    }

    public static void  loginOut(LogoutCallback callback){
        getInstance().mSessionExcutor.logout(callback);
    }

    public void stopLogin() {
        // Order matters: the cancel and reset use sInstance, which is nulled last so the next
        // getInstance builds a fresh manager.
        cancelLogin(true);
        reset();
        EventBus.getDefault().unregister(sInstance);
        sInstance = null;
    }

    private static void reset(){
        sInstance.mLoginExecutor.shutdown();
        sInstance.callBackDone = true;
        sInstance.callBackList.clear();
    }

    /**
     * 清空登录排队
     * */
    public static void clearRequest(){
        // Entries are removed without being called.
        getInstance().callBackList.clear();
    }
    /**
     * 请求一个登录接口, 完成后执行对应方法
     */
    public static void retryLogin(String methodName, Class<?>[] params, Object[] args, Object caller){
        // Locking on the class serialises concurrent retryLogin calls while each builds and queues
        // its task.
        synchronized (LoginManager.class) {
            final FeatureTask task = new FeatureTask(methodName, params, args, caller);
            requestSession(new LoginResponseCallBack() {
                @Override
                public void callBack(LoginResponse response) {
                    try {
                        // The task runs on any response, including null or a failure code;
                        // reflective errors are only printed.
                        task.invoke();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private class CallBackEnqueuer implements Runnable {

        final LoginResponseCallBack callBack;

        public CallBackEnqueuer(LoginResponseCallBack callBack) {
            this.callBack = callBack;
        }

        @Override
        public void run() {
            synchronized (mCallBackLock) {
                // If a drain has begun and entries remain, this waits for the notify sent when the
                // drain ends before adding to the list.
                if (!callBackDone) {
                    if (!callBackList.isEmpty()) {
                        try {
                            mCallBackLock.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                try {
                    callBackList.put(callBack);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // 队列中有等待的命令
                if (callBackList.size() > 1) {
                    return;
                }
            }
            // 执行登陆
            doLogin();
        }
    }
}
