/*
 * Gives presenters a shared retry queue for calls that failed for want of a login. A failing call
 * is stored as a FeatureTask holding a method name, parameter types, arguments and a target. When
 * a token login succeeds, the queue is replayed by reflection. When a login fails, each task is
 * handed the error message instead, and in both cases the queue is then emptied. The queue and the
 * isLoging flag are static, so every presenter instance shares them.
 */
package com.melnovex.driver.fragment.car.presenter;

import com.melnovex.driver.activity.login.LoginManager;
import com.melnovex.driver.activity.login.api.LoginService;
import com.melnovex.driver.api.ApiRequest;
import com.melnovex.driver.api.ApiResponse;
import com.melnovex.driver.api.Failure;
import com.melnovex.driver.api.ServiceGenerator;
import com.melnovex.driver.api.Success;
import com.melnovex.driver.fragment.car.FeatureTask;
import com.melnovex.driver.fragment.car.view.BaseView;
import com.melnovex.driver.model.login.TruckUser;
import com.melnovex.driver.presenter.BasePresenter;
import com.melnovex.driver.presenter.LoadablePresenter;
import com.melnovex.driver.presenter.LoginCallback;
import com.melnovex.driver.storage.TokenStorage;
import com.melnovex.driver.utils.ParameterHelper;
import com.melnovex.jumacommon.host.HostManager;
import com.melnovex.jumaid_version2.model.response.LoginResponse;
import com.melnovex.jumaid_version2.request.callback.LoginResponseCallBack;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import retrofit2.Call;

public abstract class BaseDataPresenter extends BasePresenter implements LoadablePresenter {
    /**
     * Static, so tasks queued by any presenter instance are replayed or failed together by
     * whichever instance finishes a login.
     */
    private static ArrayList<FeatureTask> tasks = new ArrayList<>();
    /**
     * Every login outcome handled in this class resets it to false, except the code-3 branch that
     * hands over to needGetSubToken.
     */
    private static volatile boolean isLoging = false;

    protected int PAGE_SIZE = 10;
    protected BaseView mView;
    /**
     * Returned by getState for LoadablePresenter; nothing in this class changes it from 3.
     */
    protected int mState = 3;

    public BaseDataPresenter(BaseView view) {
        mView = view;
        setModule("TD_CUSTOMER");
        // Every failure path shows a message on the view, fails or drops the queued tasks and clears
        // isLoging. A successful auto login does nothing here.
        setCallBack(new LoginCallback() {
            @Override
            public void autoLoginSuccess() {

            }

            @Override
            public void needShowLogin() {
                mView.showLogin();
                // Drops the queued tasks without notifying them, whereas the two error paths below
                // pass the message to each task first.
                clearTasks();
                isLoging = false;
            }

            @Override
            public void requestFailed(String message) {
                mView.showError(message);
                doErrorTaskQueue(message);
                isLoging = false;
            }

            @Override
            public void reachRetryLimit() {
                mView.showError("达到重试次数");
                doErrorTaskQueue("达到重试次数");
                isLoging = false;
            }
        });
    }

    @Override
    public int getState() {
        return mState;
    }

    /**
     * Leaves mView null and sets neither the module nor a login callback.
     */
    public BaseDataPresenter() {

    }

    public BaseView<?> getView() {
        return mView;
    }

    /**
     * Records a reflective call to be replayed after the next successful token login; tasks keep
     * the order in which they were added.
     */
    protected synchronized void makeTask(String methodName, Class<?>[] parameterTypes, Object[] args, Object target) {
        FeatureTask task = new FeatureTask(methodName, parameterTypes, args, target);
        tasks.add(task);
    }

    protected void clearTasks() {
        tasks.clear();
    }

    /**
     * Runs every queued task in insertion order, printing reflection failures and carrying on with
     * the next task. It then empties the queue so no task runs twice.
     */
    protected void doTaskQueue() {
        for (FeatureTask task : tasks) {
            try {
                task.invoke();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        tasks.clear();
    }

    /**
     * Passes the login error message to every queued task through notifyLoginError, printing
     * reflection failures, then empties the queue.
     */
    protected void doErrorTaskQueue(String message) {
        for (FeatureTask task : tasks) {
            try {
                task.notifyLoginError(message);
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        tasks.clear();
    }

    protected abstract void onLoginError(String message);

    /**
     * Builds the task up front and runs it from LoginManager's session callback; the response is
     * not inspected, so the task runs whenever the callback fires. This task is not added to the
     * shared queue.
     */
    public synchronized void retryLogin(String methodName, Class<?>[] parameterTypes, Object[] args, Object target) {
        final FeatureTask task = new FeatureTask(methodName, parameterTypes, args, target);
        LoginManager.requestSession(new LoginResponseCallBack() {
            @Override
            public void callBack(LoginResponse response) {
                try {
                    task.invoke();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Logs in with an auth token against the TD_CUSTOMER host; every outcome either replays the
     * shared queue, fails it or hands over to needGetSubToken.
     */
    private void loginByToken(final String authToken) {
        //获取登录url
        String baseUrl = HostManager.getManager().getHost("TD_CUSTOMER");
        ServiceGenerator generator = new ServiceGenerator(baseUrl);

        LoginService service = generator.createService(LoginService.class);
        Call<ApiResponse<TruckUser>> call = service.truckDoctorLogin(ParameterHelper.getAutoLoginParamBodyByToken(authToken));

        //请求网络
        ApiRequest request = new ApiRequest() {
            @Override
            public String getBaseUrl() {
                return null;
            }
        };

        request.success(new Success<TruckUser>() {
            @Override
            public void onSuccess(TruckUser data) {
                // The new token is stored before the queue is replayed, so replayed calls run
                // after it is in place.
                TokenStorage.getDefault().setToken("TD_CUSTOMER", data.getToken());
                doTaskQueue();
                isLoging = false;
            }

        }).error(new Failure<ApiResponse>() {
            @Override
            public void onError(ApiResponse response) {
                // Code 3 hands over to needGetSubToken and leaves the queue and isLoging as they
                // are. Any other code shows the server message and fails every queued task.
                if (response.getCode() == 3) {
                    needGetSubToken();
                } else {
                    mView.showError(response.getMessage());
                    doErrorTaskQueue(response.getMessage());
                    isLoging = false;
                }
            }

            @Override
            public void onFailure(Throwable t) {
                mView.showError(t.getMessage());
                doErrorTaskQueue(t.getMessage());
                isLoging = false;
            }
        })
                .request(call);

    }

    @Override
    public void needAutoLoginSub() {

    }
}
