/*
 * Item decoration that reserves a strip after each child in getItemOffsets and paints it in
 * onDraw. Both methods branch on the same orientation compared with
 * LinearLayoutManager.HORIZONTAL, so any other value gets the vertical behaviour.
 */
package com.melnovex.driver.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A line of the given thickness and colour after each item. orientation is the line's:
 * HORIZONTAL draws it under the item, VERTICAL on its right.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {
    private final int orientation;
    /**
     * Thickness in pixels, used both for the offset and for the painted rectangle.
     */
    private final int dividerHeight;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        this.orientation = orientation;
        this.dividerHeight = dividerHeight;
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // HORIZONTAL reserves dividerHeight pixels below the item; any other value reserves them
        // on its right.
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(0, 0, 0, dividerHeight);
        } else {
            outRect.set(0, 0, dividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are visited, so the loop covers the items currently laid out.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                // Paints from getBottom() minus dividerHeight to getBottom(), for example y 198 to
                // 200 for a bottom of 200 and a height of 2.
                c.drawRect(child.getLeft(), child.getBottom() - dividerHeight, child.getRight(), child.getBottom(), paint);
            } else {
                // Same at the right edge: a right of 300 and a height of 2 fill x 298 to 300 over
                // the child's full height.
                c.drawRect(child.getRight() - dividerHeight, child.getTop(), child.getRight(), child.getBottom(), paint);
            }
        }
    }
}
