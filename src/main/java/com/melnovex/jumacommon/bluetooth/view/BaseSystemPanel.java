/*
 * Base for full-screen panels shown as their own window through WindowManager rather than inside
 * an activity. The constructor wraps the subclass view from getContent() in a transparent
 * RelativeLayout. show() adds that container as a window using getLayoutParams() and then calls
 * onPanelShowed(). dismiss() removes it and then calls onPanelDismissed(). Subclasses change the
 * window by overriding getLayoutParams() and react to visibility through the two hooks.
 */
package com.melnovex.jumacommon.bluetooth.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

/**
 * @Description 主Panel
 */

public abstract class BaseSystemPanel {
    protected final static String TAG = BaseSystemPanel.class.getSimpleName();
    protected final static int ANIMATION_DURATION = 500;
    protected int animDuration = ANIMATION_DURATION;
    protected WindowManager windowManager;
    protected Context context;
    protected RelativeLayout baseContainer;
    protected View content;

    public BaseSystemPanel(Context context) {
        this.context = context;
        // The WindowManager comes from the application context, so the panel window is not tied to
        // any activity.
        windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        baseContainer = new RelativeLayout(context);
        baseContainer.setBackgroundColor(Color.TRANSPARENT);
        // getContent() runs inside this constructor, before the subclass constructor body and its
        // field initializers. A subclass field assigned in getContent() must not also have an
        // initializer in its declaration, or it is reset after super() returns. context is already
        // set at this point.
        content = getContent();
        baseContainer.addView(content, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public BaseSystemPanel setAnimDuration(int animDuration) {
        this.animDuration = animDuration;
        return this;
    }

    public BaseSystemPanel setBackgroundColor(int color) {
        baseContainer.setBackgroundColor(color);
        return this;
    }

    public void show() {
        windowManager.addView(baseContainer, getLayoutParams());
        onPanelShowed();
    }

    public void dismiss() {
        // Removal failures are only printed, so onPanelDismissed() runs on every call.
        try {
            windowManager.removeView(baseContainer);
        } catch (Exception e) {
            e.printStackTrace();
        }
        onPanelDismissed();
    }

    protected WindowManager.LayoutParams getLayoutParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                0, 0, PixelFormat.RGBA_8888);
        params.gravity = Gravity.CENTER;
        params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        params.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        return params;
    }

    protected abstract View getContent();

    protected void onPanelShowed() {
    }

    protected void onPanelDismissed() {
    }
}
