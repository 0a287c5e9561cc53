/*
 * Singleton registry that maps activities to a context. Its weak keys let an activity that is no
 * longer referenced drop out, and both methods lock the instance.
 */
package com.tortazo.tracker;

import android.app.Activity;
import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps the activities that registered, from creation until they unregister.
 */
public class ActivityTracker {
    private static final ActivityTracker instance = new ActivityTracker();
    private final Map<Activity, Context> activities = new WeakHashMap<>();

    public static ActivityTracker getInstance() {
        return instance;
    }

    public synchronized void register(Context context, Activity activity) {
        // Registering the same activity again only replaces its stored context.
        activities.put(activity, context);
    }

    public synchronized void unregister(Activity activity) {
        activities.remove(activity);
    }
}
