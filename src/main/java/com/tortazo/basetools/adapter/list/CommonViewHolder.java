package com.tortazo.basetools.adapter.list;

import android.util.SparseArray;
import android.view.View;

/**
 * Holds an item view and caches the child views looked up in it.
 */
public class CommonViewHolder {
    private final View itemView;
    private final SparseArray<View> views = new SparseArray<>();

    public CommonViewHolder(View itemView) {
        this.itemView = itemView;
    }

    public <V extends View> V getViewById(int id, Class<V> clazz) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return clazz.cast(view);
    }
}
