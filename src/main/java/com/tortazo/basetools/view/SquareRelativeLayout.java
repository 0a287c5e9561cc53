/*
 * Keeps a RelativeLayout square by measuring it twice, the second time with the smaller of its
 * first-pass width and height on both axes.
 */
package com.tortazo.basetools.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout {

    public SquareRelativeLayout(Context context) {
        super(context);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass only yields the natural size that picks the shorter side.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        // Re-measure with the smaller side on both axes to keep the layout square
        int specLen = Math.min(getMeasuredWidth(), getMeasuredHeight());
        // The parent's original modes are kept. For a first pass of 600x400 with EXACTLY modes,
        // the second pass measures the layout and its children in a 400x400 box.
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(specLen, widthSpecMode),
                MeasureSpec.makeMeasureSpec(specLen, heightSpecMode)
        );
    }
}
