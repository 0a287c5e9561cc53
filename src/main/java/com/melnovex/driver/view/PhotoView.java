/*
 * Draws a picture through an image matrix made of two parts: a base matrix that centres and fits
 * the picture to the view, and a zoom matrix that holds the user's pinch and drag. A gesture
 * detector turns touches into onScale and onDrag calls, which change the zoom matrix, pull the
 * picture back into bounds and then apply the product of the two matrices. The base matrix is
 * recomputed whenever the picture or the view size changes, while a new picture also clears the
 * zoom.
 */
package com.melnovex.driver.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.melnovex.driver.gesture.GestureDetector;
import com.melnovex.driver.gesture.GestureDetectorFactory;
import com.melnovex.driver.gesture.OnGestureListener;

/**
 * An ImageView showing its picture fitted to the view, which the user can pinch to zoom (1x to
 * 3x) and drag when zoomed.
 */
public class PhotoView extends ImageView implements OnGestureListener {
    private static final float MAX_SCALE = 3f;

    /**
     * Fed every touch and calls back into this view's onScale, onDrag and onFling.
     */
    private final GestureDetector detector;
    private final Matrix baseMatrix = new Matrix();
    /**
     * Scale and translation in view coordinates, applied after baseMatrix; it is identity at 1x.
     */
    private final Matrix zoomMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    /**
     * A scratch rectangle reused by keepInBounds so that it allocates nothing during a drag.
     */
    private final RectF rect = new RectF();

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The matrix scale type makes setImageMatrix take effect. The call goes to super because
        // PhotoView does not take its scale type from callers.
        super.setScaleType(ScaleType.MATRIX);
        detector = GestureDetectorFactory.create(context, this);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (zoomMatrix != null) { // null while ImageView's constructor sets android:src
            // A new picture starts unzoomed before being fitted.
            zoomMatrix.reset();
            fit();
        }
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        // Only a real size change refits. The zoom matrix is left unchanged here.
        if (changed) {
            fit();
        }
        return changed;
    }

    /** Centres the picture, scaled to fit inside the view. */
    private void fit() {
        Drawable d = getDrawable();
        // fit is skipped before layout (width 0) and for drawables with no intrinsic size, which
        // report -1.
        if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        apply();
    }

    private void apply() {
        drawMatrix.set(baseMatrix);
        // postConcat applies the zoom after the fit, so zoom focus points and drags stay in view
        // pixels.
        drawMatrix.postConcat(zoomMatrix);
        setImageMatrix(drawMatrix);
    }

    private float getZoom() {
        float[] values = new float[9];
        zoomMatrix.getValues(values);
        // Scaling is always uniform, so the x scale is the zoom level.
        return values[Matrix.MSCALE_X];
    }

    /** Keeps a zoomed picture covering the view where it is larger than the view. */
    private void keepInBounds() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
        rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        drawMatrix.mapRect(rect);
        float dx = 0, dy = 0;
        // Example: view width 1080 and picture width 800 give a centring shift of 140 - left. If
        // the picture is 2000 wide with left at 50, dx is -50, so the left edge meets the view
        // edge.
        if (rect.width() <= getWidth()) {
            dx = (getWidth() - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < getWidth()) {
            dx = getWidth() - rect.right;
        }
        if (rect.height() <= getHeight()) {
            dy = (getHeight() - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < getHeight()) {
            dy = getHeight() - rect.bottom;
        }
        zoomMatrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    @Override
    public void onDrag(float dx, float dy) {
        // Dragging pans only when zoomed in, and not while a pinch is in progress.
        if (getZoom() > 1f && !detector.isInProgress()) {
            zoomMatrix.postTranslate(dx, dy);
            keepInBounds();
            apply();
        }
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        float zoom = getZoom();
        // Example: zoom 2.5 with factor 1.6 would give 4.0, which is clamped to 3, so the
        // post-scale is 1.2 about the focus point.
        float target = Math.max(1f, Math.min(MAX_SCALE, zoom * scaleFactor));
        zoomMatrix.postScale(target / zoom, target / zoom, focusX, focusY);
        keepInBounds();
        apply();
    }

    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
    }
}
