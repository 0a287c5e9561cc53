/*
 * Callbacks the detectors emit: drag deltas, scale factor with focus point, and fling start point
 * with velocity.
 */
package com.melnovex.driver.gesture;

public interface OnGestureListener {
    void onDrag(float dx, float dy);

    void onScale(float scaleFactor, float focusX, float focusY);

    void onFling(float startX, float startY, float velocityX, float velocityY);
}
