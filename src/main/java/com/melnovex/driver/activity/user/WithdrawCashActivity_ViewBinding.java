/*
 * Links WithdrawCashActivity's text, edit and button fields to views found under a source view. It
 * attaches debounced click listeners that call confirmToWithdraw for the withdraw button,
 * clickBack for the back image and pickBankCard for the bank card row. unbind works only once: it
 * clears target first, so any later call throws IllegalStateException, and then it nulls the
 * fields and removes all three listeners.
 */
package com.melnovex.driver.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnovex.driver.R;

public class WithdrawCashActivity_ViewBinding<T extends WithdrawCashActivity> implements Unbinder {

    protected T target;

    private View withdrawButtonView;
    private View backView;
    private View bankCardView;

    public WithdrawCashActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup fails when the id is missing or has a different type; the quoted text names
        // the field in the error.
        target.cardContent = Utils.findRequiredViewAsType(source, R.id.withdraw_cash_item_bankcard_content, "field 'cardContent'", TextView.class);
        target.maxAmount = Utils.findRequiredViewAsType(source, R.id.withdraw_cash_item_withdraw_max_amount_text, "field 'maxAmount'", TextView.class);
        target.amountTip = Utils.findRequiredViewAsType(source, R.id.withdraw_cash_item_amount_tip_text, "field 'amountTip'", TextView.class);
        target.withdrawEditText = Utils.findRequiredViewAsType(source, R.id.withdraw_cash_edit_text, "field 'withdrawEditText'", EditText.class);

        // The withdraw button is both a field and a click source. It is found once as a plain
        // View, which is kept for unbind, and then cast to Button for the field.
        withdrawButtonView = Utils.findRequiredView(source, R.id.withdraw_cash_button, "field 'withdrawButton' and method 'confirmToWithdraw'");
        target.withdrawButton = Utils.castView(withdrawButtonView, R.id.withdraw_cash_button, "field 'withdrawButton'", Button.class);
        withdrawButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.confirmToWithdraw();
            }
        });

        backView = Utils.findRequiredView(source, R.id.title_back_img, "method 'clickBack'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickBack();
            }
        });

        // The bank card row has no field, so only its View is kept, which lets unbind detach the
        // listener.
        bankCardView = Utils.findRequiredView(source, R.id.withdraw_cash_item_bankcard, "method 'pickBankCard'");
        bankCardView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.pickBankCard();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cardContent = null;
        target.maxAmount = null;
        target.amountTip = null;
        target.withdrawEditText = null;

        // The listeners are removed before the references are dropped, so the views no longer call
        // the activity after unbinding.
        withdrawButtonView.setOnClickListener(null);
        target.withdrawButton = null;
        withdrawButtonView = null;

        backView.setOnClickListener(null);
        backView = null;

        bankCardView.setOnClickListener(null);
        bankCardView = null;
    }
}
