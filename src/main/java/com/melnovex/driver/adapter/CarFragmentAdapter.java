/*
 * Feeds a ListView that shows either a single status row or a list of repair orders, depending on
 * itemType. The setters move between the modes: setVehicleStatus switches to CHECK_RECORD,
 * setRepairRecords switches to REPAIR_RECORD and clears the status, and setItemType selects
 * LOADING, EMPTY or NETWORK_ERROR directly. getView builds a fresh status view for every
 * non-repair mode and reuses tagged holders only for repair rows. Tapping an order opens the order
 * details screen with a detail URL for that order.
 */
package com.melnovex.driver.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melnovex.driver.R;
import com.melnovex.driver.activity.car.OrderDetailsActivity;
import com.melnovex.driver.fragment.car.VehicleDetectionLayout;
import com.melnovex.driver.model.car.CheckLastInfo;
import com.melnovex.driver.model.car.RepairRecord;

import java.util.ArrayList;
import java.util.List;

public class CarFragmentAdapter extends BaseAdapter {
    private List<RepairRecord> repairRecords; // 维修记录
    private VehicleDetectionLayout.VehicleStatus vehicleStatus; // 检测状态
    private CheckLastInfo checkLastInfo; // 检测记录
    /**
     * Starts in LOADING, so before any data arrives the list shows one loading row.
     */
    private RecordItemType itemType = RecordItemType.LOADING;

    @Override
    public Object getItem(int position) {
        return getRepairRecord(position);
    }

    public enum RecordItemType {
        LOADING,
        NETWORK_ERROR,
        EMPTY,
        CHECK_RECORD,
        REPAIR_RECORD,

    }
    /**
     * A null status is ignored, so the current mode and row stay as they were.
     */
    public void setVehicleStatus(VehicleDetectionLayout.VehicleStatus vehicleStatus) {
        if(vehicleStatus != null) {
            this.vehicleStatus = vehicleStatus;
            setItemType(RecordItemType.CHECK_RECORD);
        }

    }

    public void setCheckLastInfo(CheckLastInfo checkLastInfo) {
        this.checkLastInfo = checkLastInfo;
    }

    /**
     * Every mode change refreshes the list right away.
     */
    public void setItemType(RecordItemType itemType) {
        this.itemType = itemType;
        notifyDataSetChanged();
    }

    /**
     * A null list is ignored. An empty list still switches to REPAIR_RECORD, and then getCount
     * gives 1 while getRepairRecord returns null, so one unfilled order row is shown.
     */
    public void setRepairRecords(List<RepairRecord> records) {
        if (records == null) return;
        itemType = RecordItemType.REPAIR_RECORD;
        vehicleStatus = null; // the records replace the status row
        if (repairRecords == null) {
            repairRecords = new ArrayList<>();
        }
        // The records are copied into the adapter's own list, so the caller's list can change
        // later without affecting what is shown.
        repairRecords.clear();
        repairRecords.addAll(records);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Any status present means exactly one row. Otherwise the count is the number of records,
        // with a minimum of 1 so that the single loading, empty or error row is shown; for
        // example, 3 records give 3 rows and 0 records give 1.
        if (vehicleStatus != null) {
            return 1;
        }
        if (repairRecords == null || repairRecords.size() == 0) {
            return 1;
        } else {
            return repairRecords.size();
        }
    }

    public int getRecordCount() {
        return repairRecords == null ? 0 : repairRecords.size();
    }

    /**
     * This does not call notifyDataSetChanged, so the list keeps showing old rows until something
     * else refreshes it.
     */
    public void clearRecords() {
        if(repairRecords != null) {
            repairRecords.clear();
        }
    }

    public RepairRecord getRepairRecord(int index) {
        // A record is returned only in REPAIR_RECORD mode with a non-empty list; index must then
        // be below the record count.
        if (itemType == RecordItemType.REPAIR_RECORD && repairRecords.size() != 0) return repairRecords.get(index);
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        View view = convertView;
        switch (itemType) {
            case REPAIR_RECORD:
                // A recycled view may be a status row left from another mode, and such a view has
                // no holder tag, so it is inflated again instead of reused.
                if (view == null || view.getTag(R.id.tag_viewholder) == null) {
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_orders, null);
                    view.setTag(R.id.tag_viewholder, new ServiceOrderViewHolder(view));
                }
                break;
            case LOADING:
                // The status modes never reuse convertView: each call builds a new view.
                view = new VehicleDetectionLayout(parent.getContext());
                ((VehicleDetectionLayout) view).setStatus(VehicleDetectionLayout.VehicleStatus.STATUS_LOADING, VehicleDetectionLayout.VehicleStatus.STATUS_LOADING.getMessage());
                break;
            case EMPTY:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.record_empty_car_fragment, null);
                break;
            case CHECK_RECORD:
                view = new VehicleDetectionLayout(parent.getContext());
                ((VehicleDetectionLayout) view).setStatus(vehicleStatus, vehicleStatus.getMessage());
                view.setBackgroundColor(Color.WHITE);
                break;
            case NETWORK_ERROR:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.record_empty_car_fragment, null);
                TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
                tvContent.setText("当前网络异常");
                break;
            default:
                break;
        }

        if(itemType != RecordItemType.REPAIR_RECORD) {
            // Rows inflated with a null parent lose their XML layout params, so status rows get
            // full width and a fixed height from the resources here.
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    parent.getResources().getDimensionPixelSize(R.dimen.vehicle_status_view_height)));
            if (itemType == RecordItemType.CHECK_RECORD) {
                // The last check details are attached only when the status reports trouble.
                if(vehicleStatus == VehicleDetectionLayout.VehicleStatus.STATUS_CHECK_TROUBLE) {
                    ((VehicleDetectionLayout) view).setCheckLastInfo(checkLastInfo);
                }
            }
        } else {
            // Null only when the record list is empty; in that case the inflated row is returned
            // without filling it or adding a click listener.
            final RepairRecord repairRecord = getRepairRecord(position);
            if (repairRecord != null) {
                ServiceOrderViewHolder holder = (ServiceOrderViewHolder) view.getTag(R.id.tag_viewholder);

                String time = repairRecord.getServiceDate();
                // An empty service date, customer name or technician name is shown as a fixed
                // placeholder text.
                if (TextUtils.isEmpty(time)) {
                    time = "待定";
                }
                holder.orderTime.setText(time);
                holder.orderState.setText(repairRecord.getStatusName());
                holder.orderNumber.setText(repairRecord.getOrderNumber());

                String name = repairRecord.getCustomerName();
                if (TextUtils.isEmpty(name)) {
                    name = "未知";
                }
                holder.serviceName.setText(name);

                name = repairRecord.getArtificerName();
                if (TextUtils.isEmpty(name)) {
                    name = "待分配";
                }
                holder.skillerName.setText(name);

                holder.carNum.setText(repairRecord.getPlateNumber());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openOrderDetail(v.getContext(), repairRecord);
                    }
                });
            }
        }

        return view;
    }

    private void openOrderDetail(Context context, RepairRecord repairRecord) {
        // The order number is appended to a fixed detail address as the orderNum query value
        // without encoding. OrderDetailsActivity reads it from the "targetUrl" extra.
        String targetUrl = "http://td.example/forward/driverApp/order.detail?orderNum=" + repairRecord.getOrderNumber();
        Intent intent = new Intent(context, OrderDetailsActivity.class);
        intent.putExtra("targetUrl", targetUrl);
        context.startActivity(intent);
    }

    @Override
    public int getViewTypeCount() {
        return 5;
    }

    public class ServiceOrderViewHolder {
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

        public ServiceOrderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
