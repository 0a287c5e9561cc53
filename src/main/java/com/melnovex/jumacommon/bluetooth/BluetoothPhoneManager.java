/*
 * Keeps an in-memory phonebook that maps contact names to phone numbers, plus an index from each
 * name's pinyin to the names that share it, and answers searches against both. The phonebook is
 * loaded from storage when the singleton is first built. Each call to updatePhoneBook, made by the
 * broadcast receiver, replaces it whole and writes it back to storage on a background thread. A
 * stored link status decides whether dialing broadcasts the number to the external Bluetooth suite
 * or shows a not-connected dialog. All Android access goes through JumaCommon's global context, so
 * JumaCommon.init must run first.
 */
package com.melnovex.jumacommon.bluetooth;

import android.content.ComponentName;
import android.content.Intent;
import android.util.Log;
import android.util.Pair;

import com.melnovex.jumacommon.JumaCommon;
import com.melnovex.jumacommon.bluetooth.persist.ContactsPersistence;
import com.melnovex.jumacommon.bluetooth.view.BluetoothNotConnectDialog;
import com.melnovex.jumacommon.helper.PinyinHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class BluetoothPhoneManager {

    private static final String TAG = BluetoothPhoneManager.class.getSimpleName();

    private static BluetoothPhoneManager manager = null;

    /**
     * Builds the instance lazily on the first call; the second null check inside the lock stops
     * two threads that both saw null from each building one.
     */
    public static BluetoothPhoneManager getManager() {
        if (manager == null) {
            synchronized (BluetoothPhoneManager.class) {
                if (manager == null) {
                    manager = new BluetoothPhoneManager();
                }
            }
        }
        return manager;
    }

    /**
     * Used only to run the save after each phonebook update, so the caller does not wait on file
     * writing.
     */
    private Executor executor = Executors.newCachedThreadPool();
    private Map<String, ArrayList<String>> phoneBookMap = new HashMap<>();
    /**
     * Maps a pinyin string to every name that converts to it; it holds a set because different
     * names can share one pinyin.
     */
    private Map<String, Set<String>> phoneBookPinyinMap;

    /**
     * Loads the stored phonebook before anything can update or search it.
     */
    private BluetoothPhoneManager() {
        phoneBookMap = ContactsPersistence.getContacts();
        // The stored copy is null when nothing was saved yet or reading failed, so start empty and
        // let search work without null checks.
        if (phoneBookMap == null) {
            phoneBookMap = new HashMap<>();
        }
        phoneBookPinyinMap = getPinyinMap(phoneBookMap);
    }

    /**
     * Groups names by their pinyin: if names A and B both convert to "zhangsan", the result holds
     * zhangsan -> {A, B}. A null or empty phonebook gives an empty map.
     */
    private Map<String, Set<String>> getPinyinMap(Map<String, ArrayList<String>> phoneBookMap) {
        Map<String, Set<String>> pinyinMap;
        if (phoneBookMap == null || phoneBookMap.size() == 0) {
            pinyinMap = new HashMap<>();
        } else {
            pinyinMap = new HashMap<>();
            Set<String> names = phoneBookMap.keySet();
            for (String name : names) {
                String pinyin = PinyinHelper.toPinyin(name);
                if (!pinyinMap.containsKey(pinyin)) {
                    pinyinMap.put(pinyin, new HashSet<String>());
                }
                pinyinMap.get(pinyin).add(name);
            }
        }
        return pinyinMap;
    }

    /**
     * Replaces the book outright rather than merging; a null map is ignored and the old book
     * stays. The index is rebuilt on the calling thread before the save is queued, so a search
     * right afterwards already sees the new names.
     */
    void updatePhoneBook(Map<String, ArrayList<String>> phoneBookMap) {
        if (phoneBookMap != null) {
            Log.d(TAG, "updatePhoneBook: " + phoneBookMap.toString());
            this.phoneBookMap = phoneBookMap;
            phoneBookPinyinMap = getPinyinMap(this.phoneBookMap);
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // Reads the field when the task runs, so if a newer update has landed in
                    // between, the newer map is the one saved.
                    ContactsPersistence.saveContacts(BluetoothPhoneManager.this.phoneBookMap);
                }
            });
        }
    }

    public Map<String, ArrayList<String>> getPhoneBookMap() {
        return this.phoneBookMap;
    }

    /**
     * Tries three tiers and stops at the first that applies: an exact name match, then names whose
     * pinyin equals the keyword's pinyin, then names whose pinyin contains it. For keyword "zhang"
     * with no exact or pinyin match, a name indexed under "zhangsan" matches by substring and
     * contributes all of its numbers. An empty list means nothing matched.
     */
    public List<Pair<String, String>> search(String keyword) {
        String pinyinKeyword = PinyinHelper.toPinyin(keyword);
        ArrayList<Pair<String, String>> result = new ArrayList<>();

        if (phoneBookMap.containsKey(keyword)) {
            buildResult(keyword, result);
        } else {
            if (phoneBookPinyinMap.containsKey(pinyinKeyword)) {
                Set<String> names = phoneBookPinyinMap.get(pinyinKeyword);
                for (String name : names) {
                    buildResult(name, result);
                }
            } else {
                Set<String> pinyins = phoneBookPinyinMap.keySet();
                for (String pinyin : pinyins) {
                    if (pinyin.contains(pinyinKeyword)) {
                        Set<String> names = phoneBookPinyinMap.get(pinyin);
                        for (String name : names) {
                            buildResult(name, result);
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Adds one (name, number) pair per number, so a contact with two numbers yields two pairs; a
     * missing or empty entry adds nothing.
     */
    private void buildResult(String name, List<Pair<String, String>> result) {
        ArrayList<String> phoneNumbers = phoneBookMap.get(name);
        if (phoneNumbers != null && phoneNumbers.size() > 0) {
            for (String phoneNumber : phoneNumbers) {
                result.add(Pair.create(name, phoneNumber));
            }
        }
    }

    private static final String BT_BKG_NAME = "com.szchoiceway.btsuite";
    private static final String BT_ACTIVITY_MAIN = "com.szchoiceway.btsuite.BTMainActivity";
    private static final String BT_ACTIVITY_MUSIC = "com.szchoiceway.btsuite.BTMusicActivity";
    /**
     * Starts at 0, so dialing before any status broadcast arrives shows the not-connected dialog.
     */
    private int btLinkStatus;

    void updateStatus(int btLinkStatus) {
        this.btLinkStatus = btLinkStatus;
    }

    /**
     * The number goes out as a broadcast for the Bluetooth suite to place the call, so this method
     * cannot tell whether the call went through.
     */
    public void dail(String number) {
        // 3 means the bluetooth link is established
        if (btLinkStatus != 3) {
            BluetoothNotConnectDialog.create(JumaCommon.getGlobalContext()).show();
        } else {
            Intent intent = new Intent("com.szchoiceway.btsuite.HBCP_PHONE_NUM_EVENT");
            intent.putExtra("com.szchoiceway.btsuite.HBCP_EXTRA_PHONE_NUM_EVENT", number);
            JumaCommon.getGlobalContext().sendBroadcast(intent);
        }
    }

    public void gotoBluetoothMain() {
        try {
            ComponentName componentName = new ComponentName(BT_BKG_NAME, BT_ACTIVITY_MAIN);
            Intent intent = new Intent();
            intent.setComponent(componentName);
            // Needed because the activity is started from the application context rather than from
            // an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            JumaCommon.getGlobalContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like gotoBluetoothMain but opens the suite's music screen.
     */
    public void gotoBluetoothMusic() {
        try {
            ComponentName componentName = new ComponentName(BT_BKG_NAME, BT_ACTIVITY_MUSIC);
            Intent intent = new Intent();
            intent.setComponent(componentName);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            JumaCommon.getGlobalContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
