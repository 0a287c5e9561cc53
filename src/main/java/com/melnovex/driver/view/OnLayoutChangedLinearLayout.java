/*
 * A LinearLayout that calls one listener after every layout pass, once the children have been
 * positioned.
 */
package com.melnovex.driver.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class OnLayoutChangedLinearLayout extends LinearLayout {
    /**
     * This public field can also be assigned directly. It holds a single listener, and a new one
     * replaces the old.
     */
    public LayoutChangedListener layoutChangedListener;


    public OnLayoutChangedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(android.os.Build.VERSION_CODES.HONEYCOMB)
    public OnLayoutChangedLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The listener is called even when changed is false, so it fires on every layout pass and
        // not only on size changes.
        if (layoutChangedListener != null) {
            layoutChangedListener.onLayoutChanged();
        }
    }

    /**
     * 设置布局变化时的回调
     */
    public void setOnChattingLayoutChangedListener(LayoutChangedListener listener) {
        layoutChangedListener = listener;
    }

    public interface LayoutChangedListener {
        void onLayoutChanged();
    }
}
