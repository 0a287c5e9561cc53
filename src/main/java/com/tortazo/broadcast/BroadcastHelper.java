package com.tortazo.broadcast;

import android.content.Context;
import android.content.Intent;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * App-local broadcasts: send() delivers an intent to this app's own receivers only. Objects that
 * take part register with their context and unregister when they end.
 */
public class BroadcastHelper {
    private static final BroadcastHelper instance = new BroadcastHelper();
    private final Map<Object, Context> registered = new WeakHashMap<>();

    public static BroadcastHelper getInstance() {
        return instance;
    }

    public synchronized void register(Context context, Object target) {
        registered.put(target, context);
    }

    public synchronized void unregister(Object target) {
        registered.remove(target);
    }

    public void send(Context context, Intent intent) {
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
