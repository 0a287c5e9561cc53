/*
 * Turns raw single-pointer touch events into drag and fling callbacks on an OnGestureListener. A
 * down event records the start point and opens a VelocityTracker. Moves count as drags only once
 * they pass the platform touch slop, then report deltas. An up event after a drag may report a
 * fling, and up or cancel release the tracker. Subclasses pick the pointer through
 * getEventX/getEventY, and setListener must come before moves arrive because the listener is used
 * unchecked.
 */
package com.melnovex.driver.gesture;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public class BaseGestureDetector implements GestureDetector {

    /**
     * Reset on down, and latched true once movement from the last point reaches touchSlop.
     */
    private boolean isDragging;

    /**
     * Package-visible so PointerGestureDetector can reset them when the active pointer changes.
     */
    float lastX;
    float lastY;

    final float touchSlop;
    final float minimumFlingVelocity;

    private VelocityTracker velocityTracker;

    protected OnGestureListener listener;

    @Override
    public void setListener(OnGestureListener listener) {
        this.listener = listener;
    }

    public BaseGestureDetector(Context context) {
        final ViewConfiguration configuration = ViewConfiguration
                .get(context);
        minimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
    }


    /**
     * Hook for subclasses that choose which pointer to read; here it is always the primary one.
     */
    float getEventX(MotionEvent event) {
        return event.getX();
    }


    float getEventY(MotionEvent event) {
        return event.getY();
    }

    @Override
    public boolean isInProgress() {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                velocityTracker = VelocityTracker.obtain();
                if (null != velocityTracker) {
                    velocityTracker.addMovement(ev);
                } else {
                    Log.i("CupcakeGestureDetector", "Velocity tracker is null");
                }

                lastX = getEventX(ev);
                lastY = getEventY(ev);
                isDragging = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                final float x = getEventX(ev);
                final float y = getEventY(ev);
                final float dx = x - lastX;
                final float dy = y - lastY;

                // Until dragging starts, lastX/lastY stay at the down point, so the distance is
                // measured from there and the first onDrag delta includes all movement so far.
                // With a slop of 8, moves to (5,0) and then (9,0) start the drag on the second
                // move with dx 9.
                if (!isDragging) {
                    // Use Pythagoras to see if drag length is larger than
                    // touch slop
                    isDragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                }

                if (isDragging) {
                    listener.onDrag(dx, dy);
                    lastX = x;
                    lastY = y;

                    if (null != velocityTracker) {
                        velocityTracker.addMovement(ev);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
                // Recycle Velocity Tracker
                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }

                break;
            case MotionEvent.ACTION_UP:
                if (isDragging) {
                    if (null != velocityTracker) {
                        lastX = getEventX(ev);
                        lastY = getEventY(ev);

                        // Compute velocity in pixels per second
                        velocityTracker.addMovement(ev);
                        // 1000 gives velocity in pixels per second, the same unit as
                        // minimumFlingVelocity.
                        velocityTracker.computeCurrentVelocity(1000);

                        final float vX = velocityTracker.getXVelocity(), vY = velocityTracker.getYVelocity();

                        // If the velocity is at least minVelocity, perform a fling
                        if (Math.max(Math.abs(vX), Math.abs(vY)) >= minimumFlingVelocity) {
                            listener.onFling(lastX, lastY, -vX, -vY);
                        }
                    }
                }

                // Recycle Velocity Tracker
                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }

                break;
        }

        // Always reports the event as consumed, whatever its action.
        return true;
    }
}
