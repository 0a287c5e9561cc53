/*
 * Receives broadcasts from the external Bluetooth suite and passes their data to the
 * BluetoothPhoneManager singleton. A phonebook message replaces the stored contacts. A hands-free
 * status message updates the link status that decides whether dialing is allowed. Any other action
 * is only logged.
 */
package com.melnovex.jumacommon.bluetooth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

public class BluetoothPhoneReceiver extends BroadcastReceiver {

    private static final String TAG = BluetoothPhoneReceiver.class.getSimpleName();

    @Override
    public void onReceive(final Context context, Intent intent) {
        String action = intent.getAction();
        Log.d(TAG, "onReceive action: " + action);
        if ("com.szchoiceway.btsuite.SEND_PHONE_NAME_NUM_EVENT".equals(action)) {
            try {
                // If the extra is not a HashMap, the cast throws and the catch turns the message
                // into a logged no-op; a missing extra arrives as null, which updatePhoneBook
                // ignores.
                HashMap<String, ArrayList<String>> phoneMap = (HashMap<String, ArrayList<String>>) intent.getSerializableExtra("com.szchoiceway.btsuite.SEND_PHONE_NAME_NUM_EXTRA");
                BluetoothPhoneManager.getManager().updatePhoneBook(phoneMap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("com.szchoiceway.btsuite.HBCP_EVT_HSHF_STATUS".equals(action)) {
            // A missing extra reads as 0, which dail treats as not connected.
            int status = intent.getIntExtra("com.szchoiceway.btsuite.DATA_INT", 0);
            BluetoothPhoneManager.getManager().updateStatus(status);
        }
    }

}
