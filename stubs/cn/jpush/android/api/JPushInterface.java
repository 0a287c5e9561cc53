/*
 * Stand-in for JPush's cn.jpush.android.api.JPushInterface (a push service): init marks the
 * device as connected; setAlias keeps the alias in SharedPreferences "jpush" key "alias" (an empty
 * alias unbinds) and answers gotResult(0, alias, tags) on the main thread. deliverMessage stands in
 * for the push service: it sends the custom-message broadcast to the app's own package.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class JPushInterface {
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static volatile boolean connected;

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
        connected = true;
    }

    public static boolean getConnectionState(Context context) {
        return connected;
    }

    public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
        context.getSharedPreferences("jpush", Context.MODE_PRIVATE).edit()
                .putString("alias", TextUtils.isEmpty(alias) ? null : alias).apply();
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, alias, null);
                }
            });
        }
    }

    public static void deliverMessage(Context context, String message, String extras) {
        Intent intent = new Intent(ACTION_MESSAGE_RECEIVED);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_MESSAGE, message);
        intent.putExtra(EXTRA_EXTRA, extras);
        context.sendBroadcast(intent);
    }
}
