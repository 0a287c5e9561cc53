/*
 * Shows adapter-built item views in one horizontal row that the user drags, snapping to whole
 * items on release. setAdapter creates every child once. onMeasure sizes each child to the view
 * width over the shown count and to a share of the height, and onLayout places them side by side.
 * Horizontal moves are taken from children and fed to a GestureDetector that clamps scrollX, and
 * fast flings jump to an end. Each computeScroll shifts children vertically by their distance from
 * the visible centre.
 */
package com.tortazo.basetools.slotpage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * SlotPageView provides a horizontal scrollable ViewGroup that contains
 * OnItemClickListener events of child views
 * <p/>
 */

public class SlotPageView extends ViewGroup {
    // Constants:
    private static final String TAG = SlotPageView.class.getSimpleName();
    private static final float DEFAULT_ITEM_HEIGHT_PROPORTION = 0.6f;
    private static final int MIN_SHOWN_ITEM_NUM = 2;
    private static final int MAX_SHOWN_ITEM_NUM = 10;

    // State:
    private float itemHeightProportion = DEFAULT_ITEM_HEIGHT_PROPORTION;
    /**
     * Number of items spanning the view's width; each item is measured at the width divided by
     * this, and setAdapter sets it from the adapter.
     */
    private int numOfItemShowOnMainPage = 4;
    private List<View> itemViews = new ArrayList<>();
    private PositionInterpolator positionInterpolator = new SimplePositionInterpolator();
    private float lastInterceptX = 0;
    private float lastInterceptY = 0;
    /**
     * Set by onFling and cleared at the start of each onTouchEvent, so the same ACTION_UP knows
     * whether a fling already chose the scroll target.
     */
    private boolean isOnFling = false;

    // Helpers:
    private Context context;
    private SlotPageAdapter adapter;
    private Scroller scroller;
    private OnItemClickListener onItemClickListener;
    /**
     * Gets ACTION_DOWN only through onInterceptTouchEvent and the other actions through
     * onTouchEvent.
     */
    private GestureDetector gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Largest scrollX is the width of the items beyond one page, e.g. (6 − 4) × 270 = 540.
            int scrollWidthBound = (itemViews.size() - numOfItemShowOnMainPage) * getItemWidth();
            // distanceX is the previous X minus the current X, so dragging left is positive and
            // raises scrollX.
            int delta = (int) distanceX;
            if (delta > 0) {
                if (getScrollX() + delta <= scrollWidthBound) {
                    scrollBy(delta, 0);
                } else {
                    scrollTo(scrollWidthBound, 0);
                }
            } else if (delta < 0){
                if (getScrollX() + delta >= 0) {
                    scrollBy(delta, 0);
                } else {
                    scrollTo(0, 0);
                }
            }

            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            // Tapped index in content space, e.g. (300 + 100) / 270 = 1; it is only logged.
            int targetTouched = (getScrollX() + (int) event.getX()) / getItemWidth();
            Log.d(TAG, "onSingleTapUp targetTouched: " + targetTouched);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            Log.d(TAG, "onFling velocityX: " + velocityX);
            // Only flings faster than 5000 px/s in X jump to an end; slower releases snap in
            // onTouchEvent instead.
            if (Math.abs(velocityX) > 5000) {
                // A rightward swipe (positive velocity) returns to the start at once; a leftward
                // one animates to the scroll bound.
                if (velocityX > 0) {
                    scrollTo(0, 0);
                } else {
                    smoothScrollTo((itemViews.size() - numOfItemShowOnMainPage) * getItemWidth(), 0);
                }
                isOnFling = true;
            }

            return true;
        }
    });

    // Event Handler:
    private View.OnClickListener onChildClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            int position = (int) view.getTag();
            Log.d(TAG, "onChildClick position: " + position);
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(SlotPageView.this, view, position);
            }
        }
    };

    public SlotPageView(Context context) {
        super(context);
        init(context);
    }

    public SlotPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SlotPageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        this.scroller = new Scroller(context);
    }

    /**
     * Throws on a null adapter or on a shown count outside 2..10. It then replaces all children
     * with one view per position, each tagged with its index and routed to onChildClickListener.
     */
    public void setAdapter(SlotPageAdapter adapter) {
        this.adapter = adapter;
        if (adapter == null) {
            throw new NullPointerException("Adapter can not be null!");
        } else {
            int shownItemNum = adapter.getShownCount();
            if (shownItemNum < MIN_SHOWN_ITEM_NUM || shownItemNum > MAX_SHOWN_ITEM_NUM) {
                throw new IllegalArgumentException("Shown item count illegal!");
            }
        }
        this.numOfItemShowOnMainPage = adapter.getShownCount();
        // the items of an earlier adapter go
        removeAllViews();
        itemViews.clear();
        if (adapter.getCount() > 0) {
            this.itemViews = new ArrayList<>();
            for (int i = 0; i < adapter.getCount(); i ++) {
                View view = adapter.getView(i, null, this);
                view.setClickable(true);
                view.setTag(i);
                view.setOnClickListener(onChildClickListener);
                itemViews.add(view);
                addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
        }
    }

    /**
     * Read only in onMeasure; nothing here requests layout, so the change shows at the next
     * measure pass.
     */
    public void setItemHeightProportion(float itemHeightProportion) {
        this.itemHeightProportion = itemHeightProportion;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setPositionInterpolator(PositionInterpolator positionInterpolator) {
        this.positionInterpolator = positionInterpolator;
    }

    /**
     * Width is kept in every mode. A non-EXACTLY height follows a BitmapDrawable background's
     * aspect ratio, e.g. 400×200 at width 1080 gives 540; otherwise the given height stays.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (heightMode == MeasureSpec.EXACTLY) {
            setMeasuredDimension(widthSize, heightSize);
        } else {
            if(this.getBackground() != null && this.getBackground() instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) this.getBackground()).getBitmap();
                int backgroundHeight = bitmap.getHeight();
                int backgroundWidth = bitmap.getWidth();
                heightSize = backgroundHeight * widthSize / backgroundWidth;
                setMeasuredDimension(widthSize, heightSize);
            } else {
                setMeasuredDimension(widthSize, heightSize);
            }
        }

        // Children get exact specs, e.g. height 540 × 0.6 = 324 and width 1080 / 4 = 270.
        int childrenHeightSpec = MeasureSpec.makeMeasureSpec(
                (int) (heightSize * itemHeightProportion), MeasureSpec.EXACTLY);
        int childrenWidthSpec = MeasureSpec.makeMeasureSpec(
                widthSize / numOfItemShowOnMainPage, MeasureSpec.EXACTLY);

        for (View view : itemViews) {
            view.measure(childrenWidthSpec, childrenHeightSpec);
        }
    }

    /**
     * Item i spans from i to i+1 item widths along the top edge, all sized like the first child.
     * Items past one page lie right of the edge until scrolled into view.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() > 0) {
            int childWidth = getChildAt(0).getMeasuredWidth();
            int childHeight = getChildAt(0).getMeasuredHeight();
            for (int i = 0; i < itemViews.size(); i ++) {
                itemViews.get(i).layout(i * childWidth, 0, (i + 1) * childWidth, childHeight);
            }
        }
    }

    /**
     * Intercepts only when there are more items than fit on a page. A down is never taken, so
     * children still get clicks. A move is taken when its X change since the last event exceeds
     * its Y change.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = false;

        if (allowDrag()) {
            float xPos = ev.getX();
            float yPos = ev.getY();

            switch (ev.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:{
                    // Let children handle action down event
                    intercepted = false;
                    // The detector sees the gesture start only here, since onTouchEvent skips
                    // ACTION_DOWN.
                    gestureDetector.onTouchEvent(ev);
                    break;
                }

                case MotionEvent.ACTION_MOVE:{
                    float deltaX = Math.abs(xPos - lastInterceptX);
                    float deltaY = Math.abs(yPos - lastInterceptY);
                    if (deltaX > deltaY) {
                        intercepted = true;
                    } else {
                        intercepted = false;
                    }
                    break;
                }
                case MotionEvent.ACTION_UP:{
                    intercepted = false;
                    break;
                }
                default:
                    break;
            }

            lastInterceptX = xPos;
            lastInterceptY = yPos;
        }

        return intercepted;
    }

    /**
     * Always consumes the event. Non-down events go to the detector. On ACTION_UP the row snaps to
     * an item boundary unless a fast fling just fired.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        isOnFling = false;
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            gestureDetector.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (!isOnFling) {
                onTouchUpEvent();
            }
        }
        return true;
    }

    /**
     * Starts the Scroller from the current offset, and computeScroll applies its steps. Does
     * nothing if the view is already at the target.
     */
    public void smoothScrollTo(int destX, int destY) {
        int scrollX = getScrollX();
        int scrollY = getScrollY();
        if (scrollX != destX || scrollY != destY) {
            int deltaX = destX - scrollX;
            int deltaY = destY - scrollY;
            scroller.startScroll(scrollX, scrollY, deltaX, deltaY);
            postInvalidate();
        }
    }

    /**
     * Runs while drawing. Children are re-offset on every pass, and a running Scroller applies its
     * position and requests another frame.
     */
    @Override
    public void computeScroll() {
        computePositionOfChildren();
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    /**
     * Uses the first child's measured width; with no children, falls back to this view's width
     * over the shown count.
     */
    public int getItemWidth() {
        return (getChildCount() > 0) ? getChildAt(0).getMeasuredWidth() : getMeasuredWidth() / numOfItemShowOnMainPage;
    }

    /**
     * Rounds scrollX to the nearest item boundary, with halves going down. With width 270, 400
     * leaves 130 (not over 135) and goes to 270; 410 goes to 540.
     */
    private void onTouchUpEvent() {
        int destIndex = getScrollX() / getItemWidth();
        if (getScrollX() - (getItemWidth() * destIndex) > (getItemWidth() / 2)) {
            destIndex ++;
            smoothScrollTo(destIndex * getItemWidth(), 0);
        } else {
            smoothScrollTo(destIndex * getItemWidth(), 0);
        }
    }

    /**
     * Ratio is the distance from the visible centre over half the view width: 0 at the centre, 1
     * at an edge. E.g. width 1080, height 540, 4 shown, scrollX 0: item 0's centre 135 is 405 from
     * 540, so the ratio is 0.75. The default offset is then 135 − 20 = 115 px down.
     */
    private void computePositionOfChildren() {
        int scrollX = getScrollX();
        int centerX = numOfItemShowOnMainPage * getItemWidth() / 2 + scrollX;
        int offset, targetX;
        float ratio;
        for (View view : itemViews) {
            targetX = (view.getLeft() + view.getRight()) / 2;
            offset = Math.abs(centerX - targetX);
            ratio = (float) (offset * 2) / getMeasuredWidth();
            view.setTranslationY(positionInterpolator.getYOffsetInterpolation(ratio, getMeasuredHeight()));
        }
    }

    private boolean allowDrag() {
        return itemViews.size() > numOfItemShowOnMainPage;
    }

    /**
     * Position is the adapter index, read from the clicked child's tag.
     */
    public interface OnItemClickListener {
        void onItemClick(SlotPageView parent, View view, int position);
    }

}
