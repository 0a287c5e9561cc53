package com.melnovex.driver.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Main-thread handler that calls back after a delay; with repeat it calls again after the same
 * delay for as long as the callback returns true.
 */
public class CoreHandler extends Handler {

    public interface HandlerCallbck {
        boolean dispatchMessage();
    }

    private static final int MSG_CALLBACK = 1;
    private final HandlerCallbck callback;
    private final boolean repeat;
    private long delay;

    public CoreHandler(HandlerCallbck callback, boolean repeat) {
        super(Looper.getMainLooper());
        this.callback = callback;
        this.repeat = repeat;
    }

    public void sendEmptyMessageDelayed(long delayMillis) {
        delay = delayMillis;
        removeMessages(MSG_CALLBACK);
        sendEmptyMessageDelayed(MSG_CALLBACK, delayMillis);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_CALLBACK && callback.dispatchMessage() && repeat) {
            sendEmptyMessageDelayed(MSG_CALLBACK, delay);
        }
    }
}
