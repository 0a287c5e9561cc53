/*
 * Connects ReimbursementActivity to its layout. The content layout is stored in rootLayout, which
 * serves as the popup's parent, and the back image, time row and add button each get a debounced
 * listener calling clickBack, clickTimePicker and clickAdd. unbind clears the field, detaches all
 * three listeners and clears the target, and it throws IllegalStateException if called a second
 * time.
 */
package com.melnovex.driver.activity.user;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnovex.driver.R;

public class ReimbursementActivity_ViewBinding<T extends ReimbursementActivity> implements Unbinder {
  protected T target;

  private View backView;

  private View timePickerView;

  private View addButtonView;

  public ReimbursementActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // The local view is reused for each lookup; the per-view fields keep each reference so unbind
    // can detach it.
    View view;
    // rootLayout is bound before any listener is set, since clickTimePicker passes it to
    // showAtLocation.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.reimbursement_content_layout, "field 'rootLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.title_back_img, "method 'clickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.reimbursement_time_layout, "method 'clickTimePicker'");
    timePickerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTimePicker();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_reimbursement, "method 'clickAdd'");
    addButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAdd();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rootLayout = null;

    // Each listener is detached before its reference is dropped, so no click reaches the activity
    // after unbind.
    backView.setOnClickListener(null);
    backView = null;
    timePickerView.setOnClickListener(null);
    timePickerView = null;
    addButtonView.setOnClickListener(null);
    addButtonView = null;

    this.target = null;
  }
}
