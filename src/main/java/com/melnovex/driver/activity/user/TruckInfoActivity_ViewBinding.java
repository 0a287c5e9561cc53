package com.melnovex.driver.activity.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import com.melnovex.driver.R;

public class TruckInfoActivity_ViewBinding<T extends TruckInfoActivity> implements Unbinder {
  protected T target;

  private View backView;

  public TruckInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.truckType = b_2.a(source, R.id.truck_info_text_truck_type, "field 'truckType'", TextView.class);
    target.truckNumber = b_2.a(source, R.id.truck_info_text_truck_number, "field 'truckNumber'", TextView.class);
    target.frameNumber = b_2.a(source, R.id.truck_info_text_frame_number, "field 'frameNumber'", TextView.class);
    target.certification = b_2.a(source, R.id.truck_info_text_certification, "field 'certification'", TextView.class);
    target.load = b_2.a(source, R.id.truck_info_text_load, "field 'load'", TextView.class);
    target.tailPlate = b_2.a(source, R.id.truck_info_text_tail_plate, "field 'tailPlate'", TextView.class);
    target.networkData = b_2.a(source, R.id.truck_info_text_network_data, "field 'networkData'", TextView.class);
    view = b_2.a(source, R.id.title_back_img, "method 'clickBack'");
    backView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.clickBack();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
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
