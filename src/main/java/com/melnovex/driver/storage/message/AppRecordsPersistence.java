/*
 * Saves and restores one user's message list for one category through PersistenceUtil. The key is
 * built from both ids, so each category and user pair gets its own stored object.
 */
package com.melnovex.driver.storage.message;

import com.melnovex.driver.http.storage.Global;
import com.melnovex.driver.model.message.MessageList;
import com.tortazo.basetools.persistence.PersistenceUtil;

import java.util.List;

/**
 * Keeps the loaded message-centre records of one category (appId) for one user.
 */
public class AppRecordsPersistence {

    private static final String APP_RECORDS = "AppRecords_";

    /**
     * The cast is unchecked, so the element type is only as right as what saveAppRecords stored
     * under the same key.
     */
    @SuppressWarnings("unchecked")
    public static List<MessageList.data.Message> getAppRecords(int appId, int userId) {
        return (List<MessageList.data.Message>) PersistenceUtil.restoreObject(Global.getContext(), key(appId, userId));
    }

    public static void saveAppRecords(List<MessageList.data.Message> records, int appId, int userId) {
        PersistenceUtil.saveObject(Global.getContext(), records, key(appId, userId));
    }

    /**
     * appId 3 and userId 42 give AppRecords_3_42, and the underscore keeps 1 with 23 apart from 12
     * with 3.
     */
    private static String key(int appId, int userId) {
        return APP_RECORDS + appId + "_" + userId;
    }
}
