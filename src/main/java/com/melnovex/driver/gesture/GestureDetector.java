/*
 * Contract the factory returns: set a listener, feed touch events, and ask whether a gesture is in
 * progress.
 */
package com.melnovex.driver.gesture;

import android.view.MotionEvent;

public interface GestureDetector {
    void setListener(OnGestureListener mListener);

    boolean isInProgress();

    boolean onTouchEvent(MotionEvent ev);
}
