/*
 * Adds pinch scaling on top of pointer tracking. Every event goes first to a platform
 * ScaleGestureDetector and then through the inherited drag and fling logic. isInProgress reports
 * whether that detector is in the middle of a scale.
 */
package com.melnovex.driver.gesture;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

@TargetApi(8)
public class ScaleAwareGestureDetector extends PointerGestureDetector {

    protected final ScaleGestureDetector scaleDetector;

    public ScaleAwareGestureDetector(Context context) {
        super(context);
        ScaleGestureDetector.OnScaleGestureListener mScaleListener = new ScaleGestureDetector.OnScaleGestureListener() {

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                boolean handled = false;
                float scaleFactor = detector.getScaleFactor();
                // NaN or infinite factors are dropped and reported as unhandled, so the listener
                // only sees finite values.
                if (!Float.isNaN(scaleFactor) && !Float.isInfinite(scaleFactor)) {
                    listener.onScale(scaleFactor,
                            detector.getFocusX(),
                            detector.getFocusY());
                    handled = true;
                }
                return handled;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // Accepting every scale start lets the detector go on to report onScale for any
                // pinch.
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                // Do nothing
            }
        };
        scaleDetector = new ScaleGestureDetector(context, mScaleListener);
    }

    @Override
    public boolean isInProgress() {
        return scaleDetector.isInProgress();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The scale detector's return value is ignored; the result comes from the drag logic.
        scaleDetector.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }
}
