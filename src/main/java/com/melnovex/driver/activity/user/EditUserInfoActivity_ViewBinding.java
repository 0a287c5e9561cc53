/*
 * Binds an EditUserInfoActivity to its layout. It stores the profile list, found by id, in
 * mRecyclerView and routes debounced clicks on the back image to clickBack. unbind clears that
 * field and listener and can run only once; a second call throws IllegalStateException.
 */
package com.melnovex.driver.activity.user;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnovex.driver.R;

public class EditUserInfoActivity_ViewBinding<T extends EditUserInfoActivity> implements Unbinder {
  protected T target;

  private View backView;

  public EditUserInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.edit_user_info_rv, "field 'mRecyclerView'", RecyclerView.class);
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

    target.mRecyclerView = null;

    // The listener is removed before the reference is dropped, so the view stops calling into the
    // activity.
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
