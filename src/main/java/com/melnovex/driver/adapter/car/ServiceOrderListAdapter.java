/*
 * Shows repair records in a list. The base adapter asks this class for the row layout and a
 * holder, then calls bindItemHolder to fill the holder's six text views from the record at a
 * position. Empty service date, customer and artificer values are replaced with fixed fallback
 * text. Tapping a row builds a detail URL from the record's order number and opens
 * OrderDetailsActivity.
 */
package com.melnovex.driver.adapter.car;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.melnovex.driver.R;
import com.melnovex.driver.activity.car.OrderDetailsActivity;
import com.melnovex.driver.fragment.car.BaseListAdapter;
import com.melnovex.driver.fragment.car.presenter.RecordListPresenter;
import com.melnovex.driver.model.car.RepairRecord;

/**
 * 维修订单适配器
 */

public class ServiceOrderListAdapter extends BaseListAdapter<RepairRecord, RecordListPresenter> {

    public ServiceOrderListAdapter(Fragment f) {
        super(f);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.list_item_orders;
    }

    @Override
    protected BaseListViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // The holder returned here is cast back to ServiceOrderViewHolder in bindItemHolder, so
        // the two methods must agree on the holder type.
        return new ServiceOrderViewHolder(parent);
    }

    @Override
    protected void bindItemHolder(BaseListViewHolder holder, int position) {
        final RepairRecord record = getItem(position);
        // A null record skips binding entirely, leaving the row's views and click listener as they
        // were.
        if (record != null) {
            ServiceOrderViewHolder viewHolder = (ServiceOrderViewHolder) holder;

            String serviceTime = record.getServiceDate();
            // A null or empty date shows "待定" (to be determined); any other date string is shown
            // unchanged.
            serviceTime = TextUtils.isEmpty(serviceTime) ? "待定" : serviceTime;
            viewHolder.orderTime.setText(serviceTime);
            viewHolder.orderState.setText(record.getStatusName());
            viewHolder.orderNumber.setText(record.getOrderNumber());

            // Same fallback rule as the date: a missing customer shows "未知" (unknown), and a
            // missing artificer name at the next step shows "待分配" (to be assigned).
            String customer = record.getCustomerName();
            viewHolder.serviceName.setText(TextUtils.isEmpty(customer)?"未知":customer);
            String artificer = record.getArtificerName();
            viewHolder.skillerName.setText(TextUtils.isEmpty(artificer) ? "待分配" : artificer);
            viewHolder.carNum.setText(record.getPlateNumber());
            // The listener captures this final record, so a tap opens the record bound at that
            // moment; the next bind of the row replaces the listener.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openOrderDetail(v.getContext(), record);
                }
            });
        }
    }

    /**
     * Appends the order number as the orderNum query value and passes the URL under the
     * "targetUrl" extra. The given context only builds the Intent; the activity is started through
     * the inherited activity field.
     */
    private void openOrderDetail(Context context, RepairRecord record) {
        String url = "http://portal.example/forward/app/order.detail?orderNum=" + record.getOrderNumber();
        Intent intent = new Intent(context, OrderDetailsActivity.class);
        intent.putExtra("targetUrl", url);
        activity.startActivity(intent);
    }

    /**
     * The fields are filled by the binding class in this package through the ids below, so a
     * renamed field or id must change on both sides.
     */
    public class ServiceOrderViewHolder extends BaseListViewHolder {

        @BindView(R.id.tv_order_number)
        TextView orderNumber;
        @BindView(R.id.tv_record_time)
        TextView orderTime;
        @BindView(R.id.order_state)
        TextView orderState;
        @BindView(R.id.tv_driver_name)
        TextView serviceName;
        @BindView(R.id.tv_car_num)
        TextView carNum;
        @BindView(R.id.tv_skiller_name)
        TextView skillerName;

        public ServiceOrderViewHolder(View itemView) {
            super(itemView);
        }
    }

}
