/*
 * Binds the header holder's single TextView from R.id.textView through ButterKnife's
 * findRequiredViewAsType, which throws if that view is missing or is not a TextView.
 */
package com.melnovex.driver.adapter.car;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnovex.driver.R;

public class CheckDetailsListAdapter$HeaderViewHolder_ViewBinding<T extends CheckDetailsListAdapter.HeaderViewHolder> implements Unbinder {
    protected T target;

    public CheckDetailsListAdapter$HeaderViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    }
}
