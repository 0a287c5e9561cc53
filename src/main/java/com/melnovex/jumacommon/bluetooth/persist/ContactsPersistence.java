/*
 * Saves and loads the phonebook map as one serialized object under a single fixed key through
 * PersistenceUtil, using the global context. Saving a null or empty map is skipped, so the
 * previously stored book remains.
 */
package com.melnovex.jumacommon.bluetooth.persist;

import com.melnovex.jumacommon.JumaCommon;
import com.tortazo.basetools.persistence.PersistenceUtil;

import java.util.ArrayList;
import java.util.Map;

public class ContactsPersistence {

    private static final String STORE_KEY = "ContactsPersistence";

    public static void saveContacts(Map<String, ArrayList<String>> contacts) {
        if (contacts == null || contacts.size() == 0) {
            return;
        }
        PersistenceUtil.saveObject(JumaCommon.getGlobalContext(), contacts, STORE_KEY);
    }

    public static Map<String, ArrayList<String>> getContacts() {
        // Returns null when nothing is stored or the read fails; the cast is unchecked, so a
        // wrongly typed element surfaces only when it is used.
        return (Map<String, ArrayList<String>>) PersistenceUtil.restoreObject(JumaCommon.getGlobalContext(), STORE_KEY);
    }

}
