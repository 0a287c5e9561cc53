/*
 * Adds multi-pointer tracking to the base detector. Before delegating each event, it updates which
 * pointer id is active and resolves that id to an index, so the inherited drag and fling logic
 * reads that pointer's coordinates.
 */
package com.melnovex.driver.gesture;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.MotionEvent;

import com.melnovex.driver.view.MotionHelper;

@TargetApi(5)
public class PointerGestureDetector extends BaseGestureDetector {

    /**
     * Starts as -1, the value of MotionEvent.INVALID_POINTER_ID, meaning no pointer is tracked.
     */
    private int activePointerId = -1;
    private int activePointerIndex = 0;

    public PointerGestureDetector(Context context) {
        super(context);
    }


    @Override
    float getEventX(MotionEvent event) {
        // If getX throws for this index, the primary pointer is read instead.
        try {
            return event.getX(activePointerIndex);
        } catch (Exception e) {
            return event.getX();
        }
    }


    @Override
    float getEventY(MotionEvent event) {
        try {
            return event.getY(activePointerIndex);
        } catch (Exception e) {
            return event.getY();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Track the active pointer
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                break;

            case MotionEvent.ACTION_POINTER_UP:
                final int pointerIndex = MotionHelper.getPointerIndex(ev.getAction());
                final int pointerId = ev.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    // When the active pointer lifts, the other of the first two pointers takes
                    // over. lastX/lastY jump to it so the next delta does not span the gap between
                    // fingers.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = ev.getPointerId(newPointerIndex);
                    lastX = ev.getX(newPointerIndex);
                    lastY = ev.getY(newPointerIndex);
                }
                break;
        }

        // With no active pointer id, pointer 0 is looked up instead.
        activePointerIndex = ev.findPointerIndex(
                activePointerId != MotionEvent.INVALID_POINTER_ID ? activePointerId : 0);

        return super.onTouchEvent(ev);
    }
}
