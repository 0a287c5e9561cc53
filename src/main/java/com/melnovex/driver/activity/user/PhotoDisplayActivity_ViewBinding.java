/*
 * Binds the single image view of PhotoDisplayActivity both as a field and as a click target. It is
 * found once, cast to ImageView for photoDisplayImg, and given a debounced listener that calls
 * clickPhoto. unbind clears the field and the listener once, and a repeated call throws
 * IllegalStateException.
 */
package com.melnovex.driver.activity.user;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnovex.driver.R;

public class PhotoDisplayActivity_ViewBinding<T extends PhotoDisplayActivity> implements Unbinder {
  protected T target;

  private View photoImgView;

  public PhotoDisplayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, which is why its description names
    // both.
    view = Utils.findRequiredView(source, R.id.photo_display_img, "field 'photoDisplayImg' and method 'clickPhoto'");
    target.photoDisplayImg = Utils.castView(view, R.id.photo_display_img, "field 'photoDisplayImg'", ImageView.class);
    photoImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickPhoto();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.photoDisplayImg = null;

    photoImgView.setOnClickListener(null);
    photoImgView = null;

    this.target = null;
  }
}
