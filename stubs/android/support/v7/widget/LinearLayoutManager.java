/*
 * Stand-in for the Android support library's android.support.v7.widget.LinearLayoutManager: the
 * RecyclerView stand-in is a vertical ListView, so this only answers about its rows.
 */
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    public LinearLayoutManager(Context context) {
    }

    public int findLastVisibleItemPosition() {
        return recyclerView == null ? RecyclerView.NO_POSITION : recyclerView.getLastVisiblePosition();
    }
}
