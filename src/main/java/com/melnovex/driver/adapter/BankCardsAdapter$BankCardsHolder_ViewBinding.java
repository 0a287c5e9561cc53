/*
 * Fills the three TextView fields of a bank card row holder from the given item view, failing at
 * once if any required id is absent or has the wrong type. unbind nulls the fields and the target,
 * and calling it again throws IllegalStateException.
 */
package com.melnovex.driver.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnovex.driver.R;

public class BankCardsAdapter$BankCardsHolder_ViewBinding<T extends BankCardsAdapter.BankCardsHolder> implements Unbinder {
    protected T target;

    public BankCardsAdapter$BankCardsHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.bankName = Utils.findRequiredViewAsType(source, R.id.bank_name_text, "field 'bankName'", TextView.class);
        target.bankCardType = Utils.findRequiredViewAsType(source, R.id.bank_card_type, "field 'bankCardType'", TextView.class);
        target.bankCardNumber = Utils.findRequiredViewAsType(source, R.id.bank_card_number, "field 'bankCardNumber'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if(target == null) throw new IllegalStateException("Bindings already cleared.");

        target.bankName = null;
        target.bankCardType = null;
        target.bankCardNumber = null;

        this.target = null;
    }
}
