/*
 * Binds the fragment's radio header and its undone, done and cancel buttons after the base list
 * bindings, looking up each one by id in the inflated source view. A required view that is missing
 * or of another type makes the lookup throw.
 */
package com.melnovex.driver.fragment.car;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.internal.Utils;

import com.melnovex.driver.R;

public class RepairRecordListFragment_ViewBinding<T extends RepairRecordListFragment> extends BaseListFragment_ViewBinding<T> {
  public RepairRecordListFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.header, "field 'mRadioGroup'", RadioGroup.class);
    target.mBtnUndone = Utils.findRequiredViewAsType(source, R.id.btn_undone, "field 'mBtnUndone'", RadioButton.class);
    target.mBtnDone = Utils.findRequiredViewAsType(source, R.id.btn_done, "field 'mBtnDone'", RadioButton.class);
    target.mBtnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'mBtnCancel'", RadioButton.class);
  }
}
