/*
 * Base RecyclerView adapter that keeps a list of items and maps adapter positions to them, with an
 * optional header row at position 0 and a load-more footer after the last item. The footer row
 * exists only while the attached presenter reports state 1 and isFooterEnabled is true; its holder
 * is inflated here and never bound. View types 1 and 3 or more go to the subclass through
 * createItemHolder and bindItemHolder, with positions shifted by one when hasHeader is true.
 * setItems, addItems and clear change the list and notify the RecyclerView.
 */
package com.melnovex.driver.fragment.car;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melnovex.driver.R;
import com.melnovex.driver.presenter.LoadablePresenter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T, S extends LoadablePresenter> extends
        RecyclerView.Adapter {

    protected S                    presenter;
    protected View                 headerView;
    protected View                 footerView;
    protected List<T>              items = new ArrayList<T>();
    protected Activity             activity;

    public void setPresenter(S presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseListViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createListViewHolder(parent, viewType);
    }

    public BaseListAdapter(Fragment fragment) {
        this.activity = fragment.getActivity();
    }

    /**
     * A null list is ignored without a refresh; any other list, empty included, replaces the
     * contents and notifies.
     */
    public void setItems(List<T> items) {
        if (null != items) {
            if (this.items.size() > 0) {
                this.items.clear();
            }
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends in order and notifies even when nothing was added, which just redraws the current
     * rows.
     */
    public void addItems(List<T> items) {
        if (this.items != null && items != null && !items.isEmpty()) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns null when the list is empty; otherwise an index outside 0..size-1 throws from
     * List.get.
     */
    public T getItem(int postion) {
        T item = null;
        if (items != null && !items.isEmpty()) {
            item = items.get(postion);
        }
        return item;
    }

    public void clear() {
        if (items.size() > 0) {
            items.clear();
            notifyDataSetChanged();
        }

    }

    protected abstract BaseListViewHolder createItemHolder(ViewGroup parent, int viewType);

    protected abstract void bindItemHolder(BaseListViewHolder holder, int position);

    protected abstract int getLayoutResId();

    public class BaseListViewHolder extends RecyclerView.ViewHolder {

        ProgressBar progressBar;
        TextView    textView;

        /**
         * Once any footer has been inflated, every holder made afterwards, item holders too, looks
         * up the progress bar and text ids; findViewById leaves them null where the layout lacks
         * them.
         */
        public BaseListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            if (footerView != null) {
                progressBar = (ProgressBar) itemView
                        .findViewById(R.id.progressbar);
                textView = (TextView) itemView.findViewById(R.id.text);
            }
        }
    }

    public BaseListViewHolder createListViewHolder(ViewGroup parent, int viewType) {
        BaseListViewHolder viewHolder;
        // Types 1 (header) and 3 or more go to createItemHolder; for 3 and up the item layout is
        // inflated first and passed in as the parent. Every other type, 2 included, gets the
        // footer layout.
        if (viewType == 1) {
            viewHolder = createItemHolder(parent, viewType);
        } else if (viewType >= 3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutResId(), parent, false);
            viewHolder = createItemHolder((ViewGroup) view, viewType);
        } else {
            footerView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.list_cell_footer, parent, false);
            viewHolder = new BaseListViewHolder(footerView);
        }
        return viewHolder;
    }

    public void bindViewHolder(BaseListViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type != 2) {
            bindItemHolder(holder, getDataPosition(holder));
        }
    }

    public int getDataPosition(RecyclerView.ViewHolder viewHolder) {
        int itemPosition = viewHolder.getLayoutPosition();
        // Uses the holder's layout position, not the bound position; with a header, layout
        // position 5 maps to item 4, and the header row itself reaches bindItemHolder as -1.
        return hasHeader() ? itemPosition - 1 : itemPosition;
    }

    // 默认无 Header
    protected boolean hasHeader() {
        return false;
    }

    // 默认加载更多
    protected boolean isFooterEnabled() {
        return true;
    }

    protected void onLoadingStart() {

    }


    /**
     * 返回某个位置的 item 类型：1 为 Header，2 为加载更多的 Footer，其余为普通 item
     */
    @Override
    public int getItemViewType(int position) {
        int viewType;
        if (hasHeader() && position == 0) {
            viewType = 1;
        } else {
            int offset = hasHeader() ? 1 : 0;
            // Example without a header, 10 items, state 1: the count with footer is 11, so
            // position 10 (10 == 11 - 1) is the footer; with a header the same row sits at
            // position 11.
            if ((position - offset) == getItemCountWithFooter() - 1 && isFooterEnabled() && presenter != null && presenter.getState() == 1) {
                viewType = 2;
            } else {
                viewType = getDefaultItemViewType(position - offset);
            }
        }
        return viewType;
    }

    protected int getDefaultItemViewType(int position) {
        return 3;
    }

    @Override
    public int getItemCount() {
        // Header + Items + Footer
        int count = 0;
        if (hasHeader()) {
            count = 1;
        }
        // Example: a header, 10 items and state 1 give 1 + 11 = 12 rows; with the footer disabled
        // the extra row is left out, giving 11.
        if (!isFooterEnabled()) {
            count += getDataCount();
        } else {
            count += getItemCountWithFooter();
        }
        return count;
    }

    // 状态为 1 时多出一个 Footer
    public int getItemCountWithFooter() {
        int footerCount;
        if (presenter == null) {
            footerCount = items.size();
        } else if (presenter.getState() == 1) {
            footerCount = items.size() + 1;
        } else {
            footerCount = items.size();
        }
        return footerCount;
    }

    public int getDataCount() {
        return items.size();
    }
}
