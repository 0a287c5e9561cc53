/*
 * Binds the four reimbursement row TextViews by id, each cast to TextView, and fails at once if
 * one is missing from the row layout. unbind nulls every field and the stored target, so a second
 * unbind throws IllegalStateException instead of running twice.
 */
package com.melnovex.driver.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnovex.driver.R;

public class ReimbursementAdapter$ReimbursementHolder_ViewBinding<T extends ReimbursementAdapter.ReimbursementHolder> implements Unbinder {
    protected T target;

    public ReimbursementAdapter$ReimbursementHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.serialNo = Utils.findRequiredViewAsType(source, R.id.serial_number_content, "field 'serialNo'", TextView.class);
        target.waybillNo = Utils.findRequiredViewAsType(source, R.id.waybill_number_content, "field 'waybillNo'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.reimbursement_time_content, "field 'time'", TextView.class);
        target.amount = Utils.findRequiredViewAsType(source, R.id.reimbursement_amount, "field 'amount'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if(target == null) throw new IllegalStateException("Bindings already cleared.");

        target.serialNo = null;
        target.waybillNo = null;
        target.time = null;
        target.amount = null;

        this.target = null;
    }
}
