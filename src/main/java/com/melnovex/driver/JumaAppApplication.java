/*
 * Starts the app process: onCreate sets up logging and records the singleton, then initialises
 * tracking, push, crash reporting, storage, location, maps, the account layer and the shared HTTP
 * client in a fixed order. Other code reaches the running instance through getInstance or
 * getAppContext, and both depend on onCreate having already run. The class also owns the
 * updateDialogVisible flag, which showWayBillDialog reads to decide whether a pushed waybill may
 * open WayBillDialog over the current screen.
 */
package com.melnovex.driver;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.support.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;

import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.baidu.mapapi.SDKInitializer;
import com.melnovex.driver.activity.goods.WayBillDialog;
import com.melnovex.driver.activity.login.AccountManager;
import com.melnovex.driver.activity.login.LoginManager;
import com.melnovex.driver.api.ServiceGenerator;
import com.melnovex.driver.http.storage.Global;
import com.melnovex.driver.model.jpush.PushWayBillInfo;
import com.melnovex.driver.service.LocationHelper;
import com.melnovex.driver.utils.AppManager;
import com.melnovex.driver.utils.AppUtils;
import com.melnovex.driver.utils.SystemParamUtil;
import com.melnovex.jumacommon.JumaCommon;
import com.melnovex.jumatracker.Tracker;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * @className: JumaAppApplication
 * @packageName: com.melnovex.driver
 * @description: Juma App Application
 */
public class JumaAppApplication extends MultiDexApplication {


    private final static String TAG = JumaAppApplication.class.getSimpleName();

    /**
     * Set once in onCreate and null until the framework has created the application.
     */
    private static JumaAppApplication instance;

    /**
     * Before onCreate has run this returns null, after logging that.
     */
    public static JumaAppApplication getInstance(){
        if (instance == null) {
            Logger.t(TAG).d("instance is null.");
        }
        return instance;
    }

    /**
     * Dereferences instance directly, so callers must run after onCreate has assigned it.
     */
    public static Context getAppContext(){
        return instance.getApplicationContext();
    }


    /**
     * Built in onCreate with the application context and kept on the singleton, so other
     * components can share one LocationHelper.
     */
    public LocationHelper locationHelper;

    /**
     * While true, showWayBillDialog ignores pushed waybills; StartUpActivity resets it to false on
     * each launch.
     */
    private boolean updateDialogVisible = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // The adapter is registered before any other Logger call in this method; methodCount(0)
        // drops stack-trace lines and messages use JumaApp as the base tag.
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)
                .methodCount(0)
                .methodOffset(0)
                .tag("JumaApp")
                .build();
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy));
        Logger.t(TAG).d("onCreate...");
        // Assigned early so every later step in this method can already use getInstance or
        // getAppContext.
        instance = this;

        Tracker.init(this);

        /** 获取Applicationcontext，统一存放**/
        Global.setContext(getApplicationContext());
        /**初始化系统常量参数**/
        SystemParamUtil.init(this);
        /** 初始化JPush消息推送**/
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        QbSdk.preInit(this);
        /** 初始化拦截异常捕获**/
        CrashReport.initCrashReport(getApplicationContext(), SystemParamUtil.getParamBuglyID(), false);
        // A failure in JumaCommon.init is logged and swallowed, so the remaining setup still runs.
        try {
            Logger.t(TAG).d(TAG + "init jumacommon");
            JumaCommon.init(this);
        }catch (Exception e){
            e.printStackTrace();
            Logger.t(TAG).e(e.getMessage());
        }

        Hawk.init(this).build();
        locationHelper = new LocationHelper(getApplicationContext());
        //初始化百度地图
        SDKInitializer.initialize(getApplicationContext());

        Logger.t(TAG).d("init UserAccountHelper");
        AccountManager.init(this);

        //初始化网络请求插件
        initHttpClient() ;
    }

    private void initHttpClient() {
        // Hands OkHttpUtils a client built from ServiceGenerator's shared builder, so both request
        // paths start from the same settings.
        OkHttpUtils.initClient(ServiceGenerator.mHttpClient.build());
    }

    /**
     * 程序在内存清理的时候执行
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Logger.t(TAG).d("onLowMemory...");
    }

    /**
     * 程序终止的时候执行
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
        Logger.t(TAG).d("onTerminate...");
    }

    /**
     * 配置改变时触发这个方法
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.t(TAG).d("onConfigurationChanged...");
    }

    /**
     * 低内存的时候执行
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Logger.t(TAG).d("onTrimMemory...");
    }

    /**
     * 退出app
     * @param context
     */
    public void exitApp(Context context) {
        // Finishes all tracked Activities and then stops login; an exception from either is
        // logged, and the exit message is logged whatever happens.
        try {
            //关闭所有Activity
            AppManager.getInstance().finishAllActivity();
            //停止登录
            LoginManager.getInstance().stopLogin();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.t(TAG).e(e.getMessage());
        } finally {
            Logger.t(TAG).d("exit app...");
        }
    }

    public void showWayBillDialog(PushWayBillInfo pushWayBillInfo) {
        Logger.t(TAG).d("showWayBillDialog PushWayBillInfo :" + pushWayBillInfo);
        Logger.t(TAG).d("showWayBillDialog isUpdateDialogVisiable :" + updateDialogVisible);
        // A waybill is shown only when no update dialog is up, the info is not null, the app is in
        // the foreground and it has an open Activity.
        if (!updateDialogVisible) {
            try {
                if (pushWayBillInfo != null && AppUtils.isAppOnForeground() && AppUtils.hasOpenActivity()) {
                    Intent intent = new Intent(Global.getContext(), WayBillDialog.class);
                    // Global's context is not an Activity, and Android requires
                    // FLAG_ACTIVITY_NEW_TASK to start an Activity from such a context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("waybill_info", pushWayBillInfo);
                    Global.getContext().startActivity(intent);
                } else {
                    Logger.t(TAG).d("push waybill info is null or the app is running background!");
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Launch failures are only logged, at debug level, and are not passed on to the
                // push handler.
                Logger.t(TAG).d(e.getMessage());
            }
        }
    }

    public void setUpdateDialogVisible(boolean updateDialogVisible) {
        this.updateDialogVisible = updateDialogVisible;
    }

    public boolean isUpdateDialogVisible() {
        return updateDialogVisible;
    }
}
