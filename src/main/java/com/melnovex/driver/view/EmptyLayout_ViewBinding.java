/*
 * Fills EmptyLayout's six annotated fields by looking up each id under the source view and
 * checking its type, and clears the fields again in unbind. Each lookup fails with an exception
 * that names the field when the id is missing or the view has the wrong type. The constructor is
 * the binding step, so the fields are set as soon as it returns.
 */
package com.melnovex.driver.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnovex.driver.R;

public class EmptyLayout_ViewBinding<T extends EmptyLayout> implements Unbinder {
  protected T target;

  public EmptyLayout_ViewBinding(T target, View source) {
    this.target = target;

    target.networkErrorView = Utils.findRequiredViewAsType(source, R.id.network_error_view, "field 'networkErrorView'", LinearLayout.class);
    target.refreshBtn = Utils.findRequiredViewAsType(source, R.id.refresh_btn, "field 'refreshBtn'", Button.class);
    target.rlLoading = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'rlLoading'", RelativeLayout.class);
    target.ivTruckLoading = Utils.findRequiredViewAsType(source, R.id.truck_loading_img, "field 'ivTruckLoading'", ImageView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", LinearLayout.class);
    target.tvErrorContent = Utils.findRequiredViewAsType(source, R.id.tv_error_layout, "field 'tvErrorContent'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copying into a local and checking it makes a second unbind return early, because the first
    // one nulls target.
    T target = this.target;
    if (target == null) {
      return;
    }
    // Nulling the fields lets the views be released while the EmptyLayout object stays alive. Any
    // use of them afterwards fails.
    target.networkErrorView = null;
    target.refreshBtn = null;
    target.rlLoading = null;
    target.ivTruckLoading = null;
    target.loadingLayout = null;
    target.tvErrorContent = null;
    this.target = null;
  }
}
