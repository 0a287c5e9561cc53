/*
 * Binds a wallet list row. Five required views, the icon and the type, status, details and amount
 * texts, go into the holder's fields. The row layout gets a debounced listener that calls
 * gotoDetail, and only this binding keeps its reference, in its own itemView field.
 */
package com.melnovex.driver.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnovex.driver.R;

public class WalletAdapter$WalletHolder_ViewBinding<T extends WalletAdapter.WalletHolder> implements Unbinder {
    protected T target;

    private View itemView;
    public WalletAdapter$WalletHolder_ViewBinding(final T target, View source) {
        this.target = target;

        target.imgIcon = Utils.findRequiredViewAsType(source, R.id.wallet_rv_item_icon, "field 'imgIcon'", ImageView.class);
        target.textType = Utils.findRequiredViewAsType(source, R.id.wallet_rv_item_text_type, "field 'textType'", TextView.class);
        target.textStatus = Utils.findRequiredViewAsType(source, R.id.wallet_rv_item_text_status, "field 'textStatus'", TextView.class);
        target.textDetails = Utils.findRequiredViewAsType(source, R.id.wallet_rv_item_text_details, "field 'textDetails'", TextView.class);
        target.textAmount = Utils.findRequiredViewAsType(source, R.id.wallet_rv_item_text_amount_of_revenue_and_expenditure, "field 'textAmount'", TextView.class);
        View view;
        // Looked up only to attach the click; the error text names just the method because no
        // field receives this view.
        view = Utils.findRequiredView(source, R.id.rl_wallet_item, "method 'gotoDetail'");
        this.itemView = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View v){
                target.gotoDetail();
            }
        });
    }
}
