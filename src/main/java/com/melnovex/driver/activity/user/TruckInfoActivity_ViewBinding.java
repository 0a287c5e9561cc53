/*
 * Binds TruckInfoActivity's seven text views by id and routes taps on the back icon to clickBack
 * through a debouncing listener. unbind nulls those fields, detaches the listener and clears the
 * target, and it throws if called a second time.
 */
package com.melnovex.driver.activity.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnovex.driver.R;

public class TruckInfoActivity_ViewBinding<T extends TruckInfoActivity> implements Unbinder {
  protected T target;

  private View backView;

  public TruckInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.truckType = Utils.findRequiredViewAsType(source, R.id.truck_info_text_truck_type, "field 'truckType'", TextView.class);
    target.truckNumber = Utils.findRequiredViewAsType(source, R.id.truck_info_text_truck_number, "field 'truckNumber'", TextView.class);
    target.frameNumber = Utils.findRequiredViewAsType(source, R.id.truck_info_text_frame_number, "field 'frameNumber'", TextView.class);
    target.certification = Utils.findRequiredViewAsType(source, R.id.truck_info_text_certification, "field 'certification'", TextView.class);
    target.load = Utils.findRequiredViewAsType(source, R.id.truck_info_text_load, "field 'load'", TextView.class);
    target.tailPlate = Utils.findRequiredViewAsType(source, R.id.truck_info_text_tail_plate, "field 'tailPlate'", TextView.class);
    target.networkData = Utils.findRequiredViewAsType(source, R.id.truck_info_text_network_data, "field 'networkData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_back_img, "method 'clickBack'");
    // Kept so unbind can remove the listener from this view.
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
    // target is null only after an earlier unbind, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.truckType = null;
    target.truckNumber = null;
    target.frameNumber = null;
    target.certification = null;
    target.load = null;
    target.tailPlate = null;
    target.networkData = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
