/*
 * Binds WebActivity's title bar, back button and title text by view id, with each lookup cast to
 * the declared type. findRequiredViewAsType fails at once if an id is missing from the layout.
 * unbind clears those fields and the target reference, and a second call throws
 * IllegalStateException because target is already null.
 */
package com.melnovex.driver.activity.web;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnovex.driver.R;

public class WebActivity_ViewBinding<T extends WebActivity> implements Unbinder {
  protected T target;

  public WebActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", ViewGroup.class);
    target.mButtonBack = Utils.findRequiredViewAsType(source, R.id.buttonBack, "field 'mButtonBack'", ImageButton.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'mTvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mButtonBack = null;
    target.mTvTitle = null;

    this.target = null;
  }
}
