/*
 * Binds the six TextViews of a repair order row holder by id, each cast to TextView. The lookup
 * fails at once if the row layout lacks any of them. unbind clears every field and the target, so
 * a second unbind throws IllegalStateException.
 */
package com.melnovex.driver.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnovex.driver.R;

public class CarFragmentAdapter$ServiceOrderViewHolder_ViewBinding<T extends CarFragmentAdapter.ServiceOrderViewHolder> implements Unbinder {
    protected T target;

    public CarFragmentAdapter$ServiceOrderViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.orderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'orderNumber'", TextView.class);
        target.orderTime = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'orderTime'", TextView.class);
        target.orderState = Utils.findRequiredViewAsType(source, R.id.order_state, "field 'orderState'", TextView.class);
        target.serviceName = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'serviceName'", TextView.class);
        target.carNum = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'carNum'", TextView.class);
        target.skillerName = Utils.findRequiredViewAsType(source, R.id.tv_skiller_name, "field 'skillerName'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if(target == null) throw new IllegalStateException("Bindings already cleared.");

        target.orderNumber = null;
        target.orderTime = null;
        target.orderState = null;
        target.serviceName = null;
        target.carNum = null;
        target.skillerName = null;

        this.target = null;
    }
}
