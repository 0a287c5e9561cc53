package com.melnovex.driver.utils;

import android.content.res.Resources;

/**
 * dp to pixel conversion on the device's display density.
 */
public class DensityUtil {

    public static int dip2px(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
