/*
 * Wires a PerformanceStatisticsActivity to its layout. Both month text views are looked up by id,
 * checked to be TextView and stored in the activity's fields, and the back image gets a debounced
 * listener that calls clickBack. unbind nulls both fields, detaches the listener and drops the
 * target, so a second call throws IllegalStateException.
 */
package com.melnovex.driver.activity.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnovex.driver.R;

public class PerformanceStatisticsActivity_ViewBinding<T extends PerformanceStatisticsActivity> implements Unbinder {
  protected T target;

  private View backView;

  public PerformanceStatisticsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is absent, so a layout without either text view fails at
    // bind time rather than later in onCreate.
    target.thisMonthDetail = Utils.findRequiredViewAsType(source, R.id.text_detail_this_month, "field 'thisMonthDetail'", TextView.class);
    target.lastMonthDetail = Utils.findRequiredViewAsType(source, R.id.text_detail_last_month, "field 'lastMonthDetail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_back_img, "method 'clickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBack();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.thisMonthDetail = null;
    target.lastMonthDetail = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
