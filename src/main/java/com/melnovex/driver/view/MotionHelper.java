package com.melnovex.driver.view;

import android.view.MotionEvent;

/**
 * Reads packed fields of MotionEvent actions.
 */
public class MotionHelper {

    /**
     * The index of the pointer an ACTION_POINTER_DOWN/UP action refers to.
     */
    public static int getPointerIndex(int action) {
        return (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    }
}
