/*
 * getView inflates a new item view only when no recycled view is supplied, and stores a
 * CommonViewHolder in that view's tag. A recycled view reuses its stored holder, along with the
 * child views it has already looked up. Subclasses supply the layout for each item type and fill
 * the holder in convert().
 */
package com.tortazo.basetools.adapter.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter that inflates one layout per item type and hands a view holder to convert().
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected List<T> data;
    protected Context context;

    public CommonAdapter(List<T> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // BaseAdapter returns type 0 here unless a subclass overrides getItemViewType and
        // getViewTypeCount.
        int itemType = getItemViewType(position);
        CommonViewHolder holder;
        if (convertView == null) {
            // Passing the parent with attachToRoot false applies the layout's params without
            // adding the view yet.
            convertView = LayoutInflater.from(context).inflate(getItemResId(itemType), parent, false);
            holder = new CommonViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled view always came from an earlier call to this method, so its tag already
            // holds a holder.
            holder = (CommonViewHolder) convertView.getTag();
        }
        convert(holder, getItem(position), position, itemType);
        return convertView;
    }

    protected abstract int getItemResId(int itemType);

    protected abstract void convert(CommonViewHolder holder, T itemData, int position, int itemType);
}
