/*
 * Makes a VideoView take exactly the size its parent fixes when both width and height specs are
 * EXACTLY, instead of VideoView's own measuring from the video's dimensions. Any other combination
 * falls back to VideoView's measuring. Every measure pass logs both modes and sizes at debug
 * level.
 */
package com.tortazo.basetools.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.VideoView;

public class FullScreenVideoView extends VideoView {
    private final static String TAG = FullScreenVideoView.class.getSimpleName();

    public FullScreenVideoView(Context context) {
        super(context);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        String widthMode = getModeStr(widthSpecMode);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        String heightMode = getModeStr(heightSpecMode);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        Log.d(TAG, "widthSpecMode: " + widthMode);
        Log.d(TAG, "widthSpecSize: " + widthSpecSize);
        Log.d(TAG, "heightSpecMode: " + heightMode);
        Log.d(TAG, "heightSpecSize: " + heightSpecSize);

        // For example, a 1080x1920 exact spec yields a 1080x1920 view even for a 16:9 video, so it
        // fills the area rather than being letterboxed.
        if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
            setMeasuredDimension(widthSpecSize, heightSpecSize);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Gives the mode's name for the log lines, or an empty string for a value matching none of the
     * three modes.
     */
    private String getModeStr(int modeSpec) {
        return (modeSpec == MeasureSpec.EXACTLY
                ? "EXACTLY"
                : (modeSpec == MeasureSpec.UNSPECIFIED
                    ? "UNSPECIFIED"
                    : (modeSpec == MeasureSpec.AT_MOST
                        ? "AT_MOST"
                        : "")
            )
        );
    }
}
