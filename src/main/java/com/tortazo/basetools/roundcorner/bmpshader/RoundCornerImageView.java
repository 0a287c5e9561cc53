/*
 * Rounds the view's corners through its outline instead of redrawing the bitmap.
 */
package com.tortazo.basetools.roundcorner.bmpshader;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

/**
 * An ImageView whose content is clipped to rounded corners (radius 8dp).
 */
public class RoundCornerImageView extends ImageView {

    public RoundCornerImageView(Context context) {
        this(context, null);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts dp to pixels as 8 × density; for example, 24 px at density 3.0.
        final float radius = 8 * getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Reads the view's current size each time the outline is rebuilt, so the corners
                // follow the view when it resizes.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // Without this, the outline only shapes the shadow and the content is not clipped.
        setClipToOutline(true);
    }
}
