/*
 * Shows a view supplied by a subclass full screen in a system alert window above other apps, and
 * can slide it up from below on show and back down on dismiss. The constructor wraps the content
 * from getContent() in a transparent RelativeLayout container. show() adds that container to the
 * WindowManager and dismiss() removes it. onPanelShowed() and onPanelDismissed() run when the
 * slide ends, or at once without animation. Call show() before dismiss(), since dismiss() removes
 * the container from the window manager.
 */
package com.tortazo.basetools.systemdialog;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

public abstract class BaseSystemPanel {
    protected final static String TAG = BaseSystemPanel.class.getSimpleName();

    protected final static int ANIMATION_DURATION = 500;

    protected int animDuration = ANIMATION_DURATION;

    protected Context context;
    protected WindowManager windowManager;

    protected View content;

    protected RelativeLayout baseContainer;

    public BaseSystemPanel(Context context) {
        this.context = context;
        this.windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        this.baseContainer = new RelativeLayout(context);
        this.baseContainer.setBackgroundColor(Color.TRANSPARENT);
        // getContent() runs inside the base constructor, before the subclass constructor body and
        // field initializers, so subclass fields still hold their default values here.
        this.content = getContent();
        this.baseContainer.addView(content, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    public BaseSystemPanel setAnimDuration(int animDuration) {
        this.animDuration = animDuration;
        return this;
    }

    public BaseSystemPanel setBackgroundColor(int bg_color) {
        this.baseContainer.setBackgroundColor(bg_color);
        return this;
    }

    public void show(boolean animation) {
        windowManager.addView(baseContainer, getLayoutParams());
        if (animation) {
            // The content starts one screen height below its place and animates back up by the
            // same amount. On a 1920-pixel-high display it goes from translationY 1920 to 0.
            int screenH = windowManager.getDefaultDisplay().getHeight();
            content.setTranslationY(screenH);
            content.animate().translationYBy(-screenH).setDuration(animDuration).setListener(new AnimatorEndListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    onPanelShowed();
                }
            }).start();
        } else {
            // in place, also after a dismiss that slid the content down
            content.setTranslationY(0);
            onPanelShowed();
        }
    }

    public void dismiss(boolean animation) {
        if (animation) {
            int screenH = windowManager.getDefaultDisplay().getHeight();
            // translationYBy is relative to the current offset, so the content ends one screen
            // height lower. The container leaves the window manager only after the slide ends, so
            // the motion stays visible.
            content.animate().translationYBy(screenH).setDuration(animDuration).setListener(new AnimatorEndListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    windowManager.removeView(baseContainer);
                    onPanelDismissed();
                }
            }).start();
        } else {
            windowManager.removeView(baseContainer);
            onPanelDismissed();
        }
    }

    protected WindowManager.LayoutParams getLayoutParams() {
        WindowManager.LayoutParams params= new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                0, 0, PixelFormat.RGBA_8888);
        params.gravity = Gravity.CENTER;
        // TYPE_SYSTEM_ALERT layers the window above other applications, which requires the overlay
        // (SYSTEM_ALERT_WINDOW) permission. FLAG_NOT_TOUCH_MODAL passes touches outside this
        // window to the windows behind it.
        params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        params.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        return params;
    }

    /**
     * Called once, from the constructor; the returned view fills the container in both directions.
     */
    protected abstract View getContent();

    protected void onPanelShowed() {
    }

    protected void onPanelDismissed() {
    }
}
