/*
 * Broadcast receiver that checks each incoming intent's action against ACTION_HOST_SWITCH. Only a
 * matching action enters the handling branch.
 */
package com.melnovex.jumacommon.host;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * describe:  当环境变化时，会触发该广播
 **/

public class HostSwitchReceiver extends BroadcastReceiver {
    private static final String ACTION_HOST_SWITCH = "com.action.host.HOST_SWITCH";
    private static final String EXTAR_USE_PROXY = "USE_PROXY";
    @Override
    public void onReceive(Context context , Intent intent) {
        if(ACTION_HOST_SWITCH.equals(intent.getAction())) {

        }
    }
}
