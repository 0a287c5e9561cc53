/*
 * Process-wide registry that maps each observer to the context it registered with. Weak keys let
 * an unreachable observer drop out, and synchronized methods guard the shared map.
 */
package com.tortazo.observer;

import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps the registered observers with their context until they unregister.
 */
public class ObserverManager {
    private static final ObserverManager instance = new ObserverManager();
    private final Map<Object, Context> observers = new WeakHashMap<>();

    public static ObserverManager getInstance() {
        return instance;
    }

    public synchronized void register(Context context, Object observer) {
        // Registering the same observer again replaces its stored context.
        observers.put(observer, context);
    }

    public synchronized void unregister(Object observer) {
        observers.remove(observer);
    }
}
