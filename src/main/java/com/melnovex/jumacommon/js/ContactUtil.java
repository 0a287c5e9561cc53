/*
 * Reads every phone entry from the contacts provider into a JSON array for a page.
 */
package com.melnovex.jumacommon.js;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The phone's contacts for a page.
 */
public class ContactUtil {

    /** The contacts as a JSON array of {"name", "phone"}; "[]" when none can be read. */
    public static String getContactInfoAsJson(Context context) {
        JSONArray contacts = new JSONArray();
        Cursor cursor = null;
        try {
            // The phone data table has one row per number, so a contact with two numbers gives two
            // entries with the same name.
            cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                    null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                JSONObject contact = new JSONObject();
                contact.put("name", cursor.getString(0));
                contact.put("phone", cursor.getString(1));
                contacts.add(contact);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closed in finally so the cursor is released even after an exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        return contacts.toJSONString();
    }
}
