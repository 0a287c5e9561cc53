/*
 * Attaches PhotoPreviewActivity to its layout. The PhotoView is stored in mPhotoView, the title's
 * right text triggers onConfirm and the back image triggers back, each through a debouncing
 * listener. unbind nulls the field, detaches both listeners and clears the target; calling it
 * again throws IllegalStateException.
 */
package com.melnovex.driver.activity.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnovex.driver.R;
import com.melnovex.driver.view.PhotoView;

public class PhotoPreviewActivity_ViewBinding<T extends PhotoPreviewActivity> implements Unbinder {
  protected T target;

  private View confirmView;

  private View backView;

  public PhotoPreviewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'mPhotoView'", PhotoView.class);
    view = Utils.findRequiredView(source, R.id.title_right_text, "method 'onConfirm'");
    confirmView = view;
    // The debouncing listener ignores taps that come too soon after one it handled, so onConfirm
    // does not set the result and finish twice from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_back_img, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPhotoView = null;

    // Both listeners are detached so neither view keeps calling into the finished activity.
    confirmView.setOnClickListener(null);
    confirmView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
