/*
 * Links WalletDetailActivity's view fields and its back button to views found under a source view,
 * and undoes those links in unbind. The constructor looks up each id and casts it to the field's
 * type. The back image gets a debounced listener that calls clickBack. unbind works only once: it
 * clears target first, so any later call throws IllegalStateException, and then it nulls the
 * fields and detaches the listener.
 */
package com.melnovex.driver.activity.user;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnovex.driver.R;

public class WalletDetailActivity_ViewBinding<T extends WalletDetailActivity> implements Unbinder {
    protected T target;

    private View backView;

    public WalletDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or has a different type; the quoted
        // text names the field in that error.
        target.textStatus = Utils.findRequiredViewAsType(source, R.id.wallet_detail_item_status_text, "field 'textStatus'", TextView.class);
        target.textAmount = Utils.findRequiredViewAsType(source, R.id.wallet_detail_item_amount_text, "field 'textAmount'", TextView.class);
        target.textType = Utils.findRequiredViewAsType(source, R.id.wallet_detail_item_type_text, "field 'textType'", TextView.class);
        target.textNum = Utils.findRequiredViewAsType(source, R.id.wallet_detail_item_number_text, "field 'textNum'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.wallet_detail_rv_details, "field 'mRecyclerView'", RecyclerView.class);

        // The view is kept in a field so that unbind can remove its listener.
        backView = Utils.findRequiredView(source, R.id.title_back_img, "method 'clickBack'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickBack();
            }
        });
    }

    @Override
    public void unbind() {
        WalletDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textStatus = null;
        target.textAmount = null;
        target.textType = null;
        target.textNum = null;
        target.mRecyclerView = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
