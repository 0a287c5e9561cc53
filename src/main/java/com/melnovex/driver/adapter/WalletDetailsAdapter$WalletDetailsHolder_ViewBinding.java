/*
 * Binds a wallet detail row by finding its one required text view in the source and storing it as
 * the holder's detailText; no click handling is attached.
 */
package com.melnovex.driver.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnovex.driver.R;

public class WalletDetailsAdapter$WalletDetailsHolder_ViewBinding<T extends WalletDetailsAdapter.WalletDetailsHolder> implements Unbinder {
    protected T target;

    public WalletDetailsAdapter$WalletDetailsHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.detailText = Utils.findRequiredViewAsType(source, R.id.wallet_detail_rv_details_text, "field 'detailText'", TextView.class);
    }
}
