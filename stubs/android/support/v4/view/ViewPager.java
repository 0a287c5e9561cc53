/*
 * Stand-in for the Android support library's android.support.v4.view.ViewPager: the tree only
 * subclasses it (HackyViewPager) and sets no adapter, so a plain FrameLayout holds its pages.
 */
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {
    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
