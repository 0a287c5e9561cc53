/*
 * Binds each CheckViewHolder field to a child of the source view by resource id, using
 * ButterKnife's findRequiredViewAsType, which fails with an exception naming the field when the
 * view is absent or of another type. The constructor does all the work at once, so the holder's
 * fields are set before the adapter binds data to them.
 */
package com.melnovex.driver.adapter.car;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnovex.driver.R;

public class CheckDetailsListAdapter$CheckViewHolder_ViewBinding<T extends CheckDetailsListAdapter.CheckViewHolder> implements Unbinder {
    /**
     * Holder whose fields the constructor writes directly, which needs this class in the holder's
     * package.
     */
    protected T target;

    public CheckDetailsListAdapter$CheckViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.rlPart = Utils.findRequiredViewAsType(source, R.id.rl_part, "field 'rlPart'", RelativeLayout.class);
        target.errorLayout = Utils.findRequiredViewAsType(source, R.id.errorLayout, "field 'errorLayout'", LinearLayout.class);
        target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
        target.ivState = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'ivState'", ImageView.class);
        target.checkView = Utils.findRequiredViewAsType(source, R.id.check_view, "field 'checkView'", LinearLayout.class);
        // The id tv_trouble_count feeds the field named tvErrorCount, so the field and id names do
        // not match here.
        target.tvErrorCount = Utils.findRequiredViewAsType(source, R.id.tv_trouble_count, "field 'tvErrorCount'", TextView.class);
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
        target.llError = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'llError'", LinearLayout.class);
        target.tvReport = Utils.findRequiredViewAsType(source, R.id.tv_report, "field 'tvReport'", TextView.class);
        // vehicleView and the vehicle text fields below live in the same layout as the check part,
        // so every holder carries both sets.
        target.vehicleView = Utils.findRequiredViewAsType(source, R.id.vehicle_view, "field 'vehicleView'", RelativeLayout.class);
        target.tvCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'tvCarNumber'", TextView.class);
        target.tvTotalDistance = Utils.findRequiredViewAsType(source, R.id.tv_total_distance, "field 'tvTotalDistance'", TextView.class);
        target.tvAverageOil = Utils.findRequiredViewAsType(source, R.id.tv_average_oil, "field 'tvAverageOil'", TextView.class);
        target.tvCareDistance = Utils.findRequiredViewAsType(source, R.id.tv_care_distance, "field 'tvCareDistance'", TextView.class);
    }
}
