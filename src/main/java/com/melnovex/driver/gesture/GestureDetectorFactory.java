/*
 * Below SDK 5 it returns the single-pointer base detector, for 5 to 7 the pointer-tracking one,
 * and from 8 the scale-aware one, with the listener already attached.
 */
package com.melnovex.driver.gesture;

import android.content.Context;
import android.os.Build;

/**
 * Picks a gesture detector suited to the running SDK version.
 */
public final class GestureDetectorFactory {

    public static GestureDetector create(Context context, OnGestureListener listener) {
        GestureDetector gesture;

        int version = Build.VERSION.SDK_INT;
        if (version < 5) {
            gesture = new BaseGestureDetector(context);
        } else if (version < 8) {
            gesture = new PointerGestureDetector(context);
        } else {
            gesture = new ScaleAwareGestureDetector(context);
        }
        gesture.setListener(listener);
        return gesture;
    }

}
