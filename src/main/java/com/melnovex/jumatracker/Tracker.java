/*
 * Records app analytics events and sends each one to the tracking server, or stores it when there
 * is no network. init has to run first. It builds the singleton from the application context and
 * reads the app key and the optional server host from manifest meta-data. It then starts a
 * background replay of stored payloads, and getTracker throws until init has run. Every track call
 * copies the current shared userId and mobileNumber into its CommonInfo and attributes. It
 * serializes the event as a one-element JSON list and passes it to sendTrackRequest.
 */
package com.melnovex.jumatracker;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.melnovex.jumatracker.exception.NotInitException;
import com.melnovex.jumatracker.http.BaseRequest;
import com.melnovex.jumatracker.http.DataUploadRequest;
import com.melnovex.jumatracker.http.GetStrategyRequest;
import com.melnovex.jumatracker.model.Attribute;
import com.melnovex.jumatracker.model.CommonInfo;
import com.melnovex.jumatracker.model.EventInfo;
import com.melnovex.jumatracker.model.Strategy;
import com.melnovex.jumatracker.model.UploadData;
import com.melnovex.jumatracker.task.UploadTask;
import com.melnovex.jumatracker.utils.AppInfoUtil;
import com.melnovex.jumatracker.utils.Tools;
import com.tortazo.basetools.helper.MetaDataHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.melnovex.jumatracker.track.Events.*;

/**
 * 点击埋点
 * 预定义了很多常用的事件
 */
public class Tracker {
    private static final String TAG = Tracker.class.getSimpleName();

    /**
     * Manifest meta-data key for the app key; when it is missing or empty the package name is used
     * instead.
     */
    private static final String META_APP_KEY = "JUMA_TRACKER_APPKEY";

    /**
     * Meta-data key whose non-empty value overwrites the static BaseRequest.HOST, so it changes
     * the host for every request type.
     */
    private static final String META_HOST = "JUMA_TRACKER_HOST";

    /**
     * Singleton; each call to init replaces it with a fresh instance whose user id and mobile
     * number are back at "-1".
     */
    private static Tracker tracker = null;

    /**
     * "-1" until setUserId or trackUserLogin is called; sent both in CommonInfo and as the user_id
     * attribute.
     */
    private String userId = "-1";

    private String mobileNumber = "-1";

    /**
     * Starts as the default and is replaced only by a non-null strategy from a successful
     * GetStrategyRequest.
     */
    private Strategy strategy = Strategy.DEFAULT_STRATEGY;

    private Context context;

    private String appKey;

    private String version;

    /*
       初始化，建议放在application里面调用
    */
    public static void init(Context context) {
        // The application context is stored rather than the one passed in, so the long-lived
        // singleton does not keep a shorter-lived context alive.
        Tracker.tracker = new Tracker(context.getApplicationContext());
        // Starts one new thread per init that sends the payloads left in the persistent list by
        // earlier failed or offline sends.
        new UploadTask(context).excute();
    }

    private Tracker(Context context) {
        this.context = context;
        // For example, a manifest without the meta-data gives an empty value, so appKey becomes
        // the package name.
        this.appKey = MetaDataHelper.getMetaData(context, META_APP_KEY);
        if (TextUtils.isEmpty(appKey)) {
            this.appKey = context.getPackageName();
        }
        this.version = AppInfoUtil.getVersionName(context);
        String host = MetaDataHelper.getMetaData(context, META_HOST);
        if (!TextUtils.isEmpty(host)) {
            BaseRequest.HOST = host;
        }
    }

    public static Tracker getTracker() {
        if (tracker == null) {
            throw new NotInitException();
        }
        return tracker;
    }


    private void initStrategy() {
        new GetStrategyRequest(appKey) {
            @Override
            public void onSuccess(Strategy strategy) {
                // A successful reply without "data" reaches here as null, and the previous
                // strategy is kept.
                if (strategy != null) {
                    Tracker.this.strategy = strategy;
                }
            }
        }.enqueue();
    }

    private CommonInfo getCommonInfo() {
        // A new CommonInfo is built for each event, so it carries the user id and mobile number
        // current at the time of the call.
        return new CommonInfo(this.appKey, userId, version, mobileNumber);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    /*
     * 发送
     */
    private void sendTrackRequest(String data) {
        // When offline the payload is stored at once; when online the send is asynchronous and its
        // onError stores the payload, so either way the payload waits for the next UploadTask run.
        if (!Tools.isNetworkAvailable(context)) {//无网则存数据库
            DataUploadRequest.storeRequestToRealm(context, data);
        } else {
            new DataUploadRequest(context, data).enqueue();
        }
    }


    /*
       点击事件埋点
       eventName 事件名称
       attributes  附带参数
     */
    public void trackEvent(String eventName, List<Attribute> attributes) {
        Log.d(TAG, "trackEvent: " + eventName);
        // The payload is a JSON array holding one UploadData, the same format that is stored and
        // later replayed unchanged.
        UploadData data = new UploadData(getCommonInfo(), new EventInfo(eventName, attributes));
        List<UploadData> dataList = new ArrayList<>();
        dataList.add(data);
        sendTrackRequest(JSON.toJSONString(dataList));
    }


    /*
        点击事件埋点
        eventName 事件名称
        attributes  附带参数
      */
    public void trackEvent(String eventName, Attribute... attributes) {
        // With no attributes the list is empty; Arrays.asList wraps the array as a fixed-size
        // list.
        trackEvent(eventName, Arrays.asList(attributes));
    }

    public void trackPageIn(String pageTitle) {
        // The attributes are sent in this order: user_id, time, mobileNumber, page_title.
        trackEvent(PAGE_IN_EVENT, this.getUserIdAttribute(), this.getTimeAttribute(), this.getMobileNumberAttribute(), Attribute.create("page_title", pageTitle));
    }

    public void trackPageOut(String pageTitle) {
        trackEvent(PAGE_OUT_EVENT, this.getUserIdAttribute(), this.getTimeAttribute(), this.getMobileNumberAttribute(), Attribute.create("page_title", pageTitle));
    }

    public void trackShareApp(int channel) {
        // The channel is sent as a decimal string, so channel 3 becomes "3".
        trackEvent(SOFT_SHARE_EVENT, this.getUserIdAttribute(), this.getMobileNumberAttribute(), this.getTimeAttribute(), Attribute.create("channel", "" + channel));
    }

    public void trackUserLogin(String userId) {
        // The user id is set before the attributes are built, so the login event and every later
        // event carry the new id.
        this.setUserId(userId);
        trackEvent(USER_LOGIN_EVENT, this.getUserIdAttribute(), this.getMobileNumberAttribute(), this.getTimeAttribute());
    }

    public void trackUserLogout() {
        // The user id is not reset here, so events after logout still carry the last user id.
        this.trackEvent(USER_LOGOUT_EVENT, this.getUserIdAttribute(), this.getMobileNumberAttribute(), this.getTimeAttribute());
    }

    public void trackUserLogoutTimeout() {
        this.trackEvent(USER_LOGOUT_TIMEOUT_EVENT, this.getUserIdAttribute(), this.getMobileNumberAttribute(), this.getTimeAttribute());
    }

    public void trackAppActive() {
        this.trackEvent(APP_ACTIVE_EVENT, this.getUserIdAttribute(), this.getMobileNumberAttribute(), this.getTimeAttribute());
    }

    public void trackAppBackground() {
        this.trackEvent(APP_BACKGROUND_EVENT, this.getUserIdAttribute(), this.getMobileNumberAttribute(), this.getTimeAttribute());
    }

    public void trackAppLaunch() {
        this.trackEvent(APP_LAUNCH_EVENT, this.getUserIdAttribute(), this.getMobileNumberAttribute(), this.getTimeAttribute());
    }

    /*
      app itself handle event
     */
    public void trackAppEvent(String event) {
        this.trackEvent(event, this.getUserIdAttribute(), this.getMobileNumberAttribute(), this.getTimeAttribute());
    }

    private String getTime() {
        // Epoch milliseconds as a decimal string, read once for each time attribute.
        return System.currentTimeMillis() + "";
    }

    private Attribute getUserIdAttribute() {
        return Attribute.create("user_id", userId);
    }

    private Attribute getTimeAttribute() {
        return Attribute.create("time", getTime());
    }

    private Attribute getMobileNumberAttribute() {
        return Attribute.create("mobileNumber", mobileNumber);
    }

}
