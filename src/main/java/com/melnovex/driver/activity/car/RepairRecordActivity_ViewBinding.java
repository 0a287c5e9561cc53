/*
 * Connects a RepairRecordActivity to its layout: the constructor looks up the back button, title
 * and right-hand text by id and stores them in the activity's fields. It routes taps to onBack and
 * contactCustomService. unbind clears the fields and the two listeners and may be called only
 * once.
 */
package com.melnovex.driver.activity.car;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnovex.driver.R;

public class RepairRecordActivity_ViewBinding<T extends RepairRecordActivity> implements Unbinder {
  protected T target;

  /**
   * Held so that unbind can clear its listener.
   */
  private View buttonBackView;

  private View tvRightView;

  public RepairRecordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.buttonBack, "field 'mBtnBack' and method 'onBack'");
    target.mBtnBack = Utils.castView(view, R.id.buttonBack, "field 'mBtnBack'", ImageButton.class);
    buttonBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'mTvTitle'", TextView.class);
    // Fails fast with this description if tv_right is absent from the layout.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'contactCustomService'");
    target.mTvRight = Utils.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    tvRightView = view;
    // Debounced, so a quick double tap opens only one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.contactCustomService();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBtnBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;

    buttonBackView.setOnClickListener(null);
    buttonBackView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;

    // Clearing target last makes any later unbind throw.
    this.target = null;
  }
}
