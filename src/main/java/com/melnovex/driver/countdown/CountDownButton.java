/*
 * Drives a Button through a countdown. startCountDown disables and greys it and starts the timer,
 * and each tick rewrites its label with the seconds left. Finishing, whether the time runs out or
 * finish is called, re-enables it, restores the label and colour, and notifies the optional
 * listener.
 */
package com.melnovex.driver.countdown;

import android.os.CountDownTimer;
import android.widget.Button;

import com.melnovex.driver.R;

public class CountDownButton {

    private Button button;
    private CountDownTimer timer;
    private OnFinishListener listener;
    private String text;

    public CountDownButton(final Button button, final String text, int second, int divide) {
        this.button = button;
        this.text = text;
        // Ticks fire 10 ms sooner than divide seconds, for example every 990 ms when divide is 1.
        timer = new CountDownTimer(second * 1000, divide * 1000 - 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The 15 ms added before integer division keeps slightly early ticks from rounding
                // down: 59990 ms left shows 60, not 59.
                button.setText(text + "(" + (millisUntilFinished + 15) / 1000 + "秒)");
            }

            @Override
            public void onFinish() {
                button.setEnabled(true);
                button.setTextColor(button.getContext().getResources().getColor(R.color.green));
                button.setText(text);
                if (listener != null) {
                    listener.onFinish();
                }
            }
        };
    }

    /**
     * 开始倒计时
     */
    public void startCountDown() {
        button.setEnabled(false);
        button.setTextColor(button.getContext().getResources().getColor(R.color.green_disabled));
        timer.start();
    }

    /**
     * 结束倒计时
     */
    public void finish() {
        // onFinish runs first to restore the button and notify the listener, then cancel stops
        // pending ticks that would rewrite the label.
        timer.onFinish();
        timer.cancel();
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.listener = listener;
    }

    public interface OnFinishListener {
        void onFinish();
    }
}
