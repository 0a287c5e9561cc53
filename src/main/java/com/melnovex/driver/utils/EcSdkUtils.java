package com.melnovex.driver.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import com.melnovex.driver.R;
import com.melnovex.driver.http.storage.Global;

/**
 * Image decoding and text styling helpers.
 */
public class EcSdkUtils {
    /** Longest side a decoded picture keeps, enough for a full-screen preview. */
    private static final int MAX_SIDE = 1280;

    /**
     * Decodes the picture at path, sampled down so its longest side stays near MAX_SIDE; null when
     * it cannot be decoded.
     */
    public static Bitmap getSuitableBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int side = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        while (side / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * The text with [start, end) enlarged by scale and coloured in the app's green.
     */
    public static CharSequence getMaxAndColorSpan(String text, int start, int end, float scale) {
        SpannableString span = new SpannableString(text);
        if (start < 0 || end > text.length() || start >= end) {
            return span;
        }
        int color = Global.getContext() != null
                ? Global.getContext().getResources().getColor(R.color.green) : Color.GREEN;
        span.setSpan(new RelativeSizeSpan(scale), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
