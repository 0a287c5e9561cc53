/*
 * Turns a JPush custom-message broadcast into either the app's waybill dialog or a system
 * notification. onReceive ignores other actions and empty payloads, then parses the JSON into a
 * PushMessage and routes it. A displayable waybill is copied by toWayBillInfo and handed to the
 * application singleton; anything else is built by NotificationUtil and posted through the
 * notification manager. The static notifyId is shared by every receiver instance, so each
 * notification gets its own id.
 */
package com.melnovex.driver.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.melnovex.driver.JumaAppApplication;
import com.melnovex.driver.model.jpush.PushMessage;
import com.melnovex.driver.model.jpush.PushWayBillInfo;
import com.melnovex.driver.utils.LogUtil;
import com.melnovex.driver.utils.NotificationUtil;

/**
 * Receives JPush's custom messages (a PushMessage as JSON): a waybill to show pops up the waybill
 * dialog, anything else becomes a notification.
 */
public class PushMessageReceiver extends BroadcastReceiver {
    private static final String TAG = PushMessageReceiver.class.getSimpleName();
    /**
     * Incremented before each notify and restarts at 0 with a new process, so ids run 1, 2, 3 and
     * a new notification does not replace an earlier one.
     */
    private static int notifyId = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            return;
        }
        String message = intent.getStringExtra(JPushInterface.EXTRA_MESSAGE);
        LogUtil.d(TAG, "push message: " + message);
        // Covers both a missing extra (null) and an empty string, so parseObject sees neither.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        PushMessage pushMessage;
        // Malformed JSON is logged and dropped rather than thrown out of onReceive.
        try {
            pushMessage = JSON.parseObject(message, PushMessage.class);
        } catch (Exception e) {
            LogUtil.d(TAG, "not a push message: " + e);
            return;
        }
        // Both conditions must hold: show true with waybillId 0 still falls through to a
        // notification.
        if (pushMessage.show && pushMessage.waybillId > 0) {
            JumaAppApplication.getInstance().showWayBillDialog(toWayBillInfo(pushMessage));
        } else {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.notify(++notifyId, NotificationUtil.buildJpushNotification(context, pushMessage));
        }
    }

    /**
     * Copies the fields the dialog reads, renaming several: msgTitle to title, deliveryAddressStr
     * to addressName, truckRequireStr to useCarInfo and show4DriverFreight to useCarCost.
     */
    private static PushWayBillInfo toWayBillInfo(PushMessage pushMessage) {
        PushWayBillInfo info = new PushWayBillInfo();
        info.waybillId = pushMessage.waybillId;
        info.title = pushMessage.msgTitle;
        info.planDeliveryTime = pushMessage.planDeliveryTime;
        info.addressName = pushMessage.deliveryAddressStr;
        info.googsInfoStr = pushMessage.googsInfoStr;
        info.useCarInfo = pushMessage.truckRequireStr;
        info.useCarCost = pushMessage.show4DriverFreight;
        info.link = pushMessage.link;
        info.isAssignOrder = pushMessage.isAssignOrder;
        info.statusView = pushMessage.statusView;
        return info;
    }
}
