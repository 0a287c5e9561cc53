/*
 * Lists reimbursement records in a RecyclerView, one row per record. Each row holder binds its
 * TextViews through ButterKnife when it is created, and onBindViewHolder then writes the serial
 * number, waybill number, request time and amount from the record at that position. The record
 * list is the caller's own list, held without copying, so the caller must notify the adapter after
 * changing it.
 */
package com.melnovex.driver.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melnovex.driver.R;
import com.melnovex.driver.model.usercenter.ReimbursementListInfo;

import java.util.List;

/**
 * 报销列表的Adapter类
 */

public class ReimbursementAdapter extends RecyclerView.Adapter<ReimbursementAdapter.ReimbursementHolder> {

    private Context context;
    private List<ReimbursementListInfo.Data.ReimbursementInfo> items;

    public ReimbursementAdapter(Context context, List<ReimbursementListInfo.Data.ReimbursementInfo> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ReimbursementHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReimbursementHolder(
                LayoutInflater.from(context).inflate(R.layout.item_rv_reimbursement, parent, false));
    }

    @Override
    public void onBindViewHolder(ReimbursementHolder holder, int position) {

        holder.serialNo.setText(items.get(position).getCostReimbursedNo());
        holder.waybillNo.setText(items.get(position).getWaybillNo());
        holder.time.setText(items.get(position).getDeclareTime());//报销申请时间
        // The amount is rounded to two decimals and followed by the currency unit; for example,
        // 12.5 is shown as "12.50元". String.format without a Locale uses the device default
        // locale, so the decimal separator can be a comma on some devices.
        holder.amount.setText(String.format("%.2f", items.get(position).getReimbursedAmount()) + "元");


    }

    @Override
    public int getItemCount() {
        // items must not be null, since its size is read directly.
        return items.size();
    }


    public class ReimbursementHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.serial_number_content)
        TextView serialNo;// 流水号
        @BindView(R.id.waybill_number_content)
        TextView waybillNo;// 运单号
        @BindView(R.id.reimbursement_time_content)
        TextView time;// 报销申请时间
        @BindView(R.id.reimbursement_amount)
        TextView amount;//报销金额

        /**
         * ButterKnife fills the annotated fields from itemView here, so they are ready before
         * onBindViewHolder uses them.
         */
        public ReimbursementHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

    }


}
