/*
 * Keeps the logged-in driver account as a process-wide singleton. init stores the Application, and
 * each static method reads or writes that one instance, so init must run before any of them. The
 * user is cached in memory and persisted through SerializableStore under the key "account". When
 * nothing is persisted, the user is recovered from the login response that SessionManager holds.
 * logout clears the cache, the stored copy and the session state together.
 */
package com.melnovex.driver.activity.login;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.melnovex.driver.api.ServiceGenerator;
import com.melnovex.driver.api.config.ApiCookieJar;
import com.melnovex.driver.cache.SerializableStore;
import com.melnovex.driver.http.storage.Global;
import com.melnovex.driver.push.JPushAliasManager;
import com.melnovex.driver.storage.TokenStorage;
import com.melnovex.driver.utils.AppManager;
import com.melnovex.jumaid_version2.SessionManager;
import com.melnovex.jumaid_version2.model.response.LoginEcoUser;
import com.melnovex.jumaid_version2.model.response.LoginResponse;

import okhttp3.CookieJar;

public class AccountManager {
    private static AccountManager instance;
    private Application application;
    private LoginEcoUser user;

    /**
     * Replaces any earlier instance and drops its cached user. Call it with the application before
     * any other method here.
     */
    public static void init(Application application) {
        instance = new AccountManager(application);
    }

    private AccountManager(Application application) {
        this.application = application;
    }

    /**
     * Goes through getUser, so a first call may read storage and parse the saved login response.
     */
    public static boolean isLoggedIn() {
        return getUser() != null;
    }

    /**
     * Resolves the user in up to three steps: the memory cache, then the object stored as
     * "account", then the loginEcoUser inside the JSON login response from SessionManager. A user
     * found in that last step is written back through saveUser, so later resolutions hit the
     * store. An exception in either lookup is printed and leaves the user null instead of
     * propagating. The method is static synchronized, so it locks the class, and the nested
     * saveUser call re-enters the same lock.
     */
    public static synchronized LoginEcoUser getUser() {
        if (instance.user == null) {
            try {
                instance.user = (LoginEcoUser) SerializableStore.loadObject(instance.application, "account");
            } catch (Exception e) {
                instance.user = null;
                e.printStackTrace();
            }
            try {
                if (instance.user == null) {
                    //若存在登录响应则取出loginEcoUser
                    String loginResponse = new SessionManager(Global.getContext()).getLoginResponse();
                    // With no saved login response there is no user, and instance.user is still
                    // null here.
                    if (loginResponse == null) {
                        return instance.user;
                    }
                    LoginResponse response = JSON.parseObject(loginResponse, LoginResponse.class);
                    // A response without data leaves instance.user unchanged, which at this point
                    // is still null.
                    if (response != null && response.getData() != null) {
                        LoginEcoUser user = response.getData().loginEcoUser;
                        if (user != null) {//loginEcoUser不为空,存储登录用户
                            instance.user = user;
                            saveUser(user);
                        } else {
                            instance.user = null;
                        }
                    }
                }
            } catch (Exception e) {
                instance.user = null;
                e.printStackTrace();
            }

        }
        return instance.user;
    }

    /**
     * Returns an empty string, never null, when no user can be resolved.
     */
    public static synchronized String getSessionId() {
        if (instance.user == null) {
            instance.user = getUser();
            if (instance.user == null) {
                return "";
            }
        }
        return instance.user.getSessionId();
    }


    /**
     * Sets the cache and the stored copy under the same "account" key that getUser reads first.
     */
    public static synchronized void saveUser(LoginEcoUser user) {
        instance.user = user;
        SerializableStore.saveObject(instance.application, user, "account");
    }

    /**
     * Has exactly the same effect as saveUser.
     */
    public static synchronized void updateUser(LoginEcoUser user) {
        saveUser(user);
    }

    /**
     * Deletes the stored account and the saved "phone" value, then drops the cache so the next
     * getUser cannot return the old object from memory. It then unbinds the push alias, clears
     * cookies on the shared HTTP client and asks AppManager to finish all activities.
     */
    public static synchronized void logout() {
        SerializableStore.deleteObject(instance.application, "account");
        TokenStorage.getDefault().deleteValue("phone");
        instance.user = null;
        JPushAliasManager.unbindAlias();
        //清除session
        CookieJar jar = ServiceGenerator.getHttpClient().cookieJar();
        // Only an ApiCookieJar is cleared; any other CookieJar implementation keeps its cookies.
        if (jar instanceof ApiCookieJar) {
            ((ApiCookieJar) jar).clearCookie();
        }
        // 清除当前栈内所有的activity
        AppManager.getInstance().finishAllActivity();
    }
}
