/*
 * Reads a verification code from the newest inbox SMS whenever the SMS content provider reports a
 * change. The observer fires only after its owner registers it with a content resolver. onChange
 * then runs on the thread of the Handler given to the constructor, and the listener is called
 * there.
 */
package com.melnovex.driver.activity.login.sms;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Watches the SMS store; when a message arrives, hands the verification code (4 to 6 digits) of
 * the newest inbox message to the listener, on the handler's thread.
 */
public class SmsCodeObserver extends ContentObserver {
    /**
     * The lookarounds reject digits next to the run, so in "ref 12345678 code 4821" the
     * eight-digit run is skipped and 4821 is found; the first qualifying run wins.
     */
    private static final Pattern CODE = Pattern.compile("(?<!\\d)\\d{4,6}(?!\\d)");

    private final Activity activity;
    private final SmsCodeListener listener;

    public SmsCodeObserver(Handler handler, Activity activity, SmsCodeListener listener) {
        super(handler);
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onChange(boolean selfChange) {
        // Any change to the store fires this, not only a new message, so the same code can reach
        // the listener more than once; date desc puts the newest message first.
        Cursor cursor = activity.getContentResolver().query(Uri.parse("content://sms/inbox"),
                new String[]{"body"}, null, null, "date desc");
        if (cursor == null) {
            return;
        }
        // The finally closes the cursor even if reading it or the listener throws.
        try {
            if (cursor.moveToFirst()) {
                Matcher matcher = CODE.matcher(cursor.getString(0));
                if (matcher.find()) {
                    listener.onCodeReceived(matcher.group());
                }
            }
        } finally {
            cursor.close();
        }
    }

    public interface SmsCodeListener {
        void onCodeReceived(String code);
    }
}
