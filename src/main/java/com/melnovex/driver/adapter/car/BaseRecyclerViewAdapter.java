/*
 * Abstract RecyclerView adapter base, generic over an item type and a LoadablePresenter subtype,
 * with an inner holder class that subclasses build on.
 */
package com.melnovex.driver.adapter.car;

import android.support.v7.widget.RecyclerView;

import com.melnovex.driver.presenter.LoadablePresenter;

public abstract class BaseRecyclerViewAdapter<T, S extends LoadablePresenter> extends RecyclerView.Adapter<BaseRecyclerViewAdapter
		.BaseListViewHolder> {

	public class BaseListViewHolder extends RecyclerView.ViewHolder {


        protected BaseListViewHolder() {
            super(null);
        }
    }
}
