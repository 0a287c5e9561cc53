/*
 * Shows a list of strings as picker rows in a dialog's RecyclerView and reports taps through a
 * listener the caller supplies. Each holder registers itself as its row's click listener when it
 * is created. A tap is then forwarded to the adapter's listener along with the holder's current
 * adapter position. The string list is held by reference, so the caller must notify the adapter
 * after changing it.
 */
package com.melnovex.driver.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melnovex.driver.R;

import java.util.List;

/**
 * 普通Dialog中的Picker使用的Adapter类
 */
public class CommonDialogPickerAdapter extends RecyclerView.Adapter<CommonDialogPickerAdapter.PickerViewHolder> {

    private Context context;
    private List<String> items;

    // 声明自定义的接口
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    // 定义接口实例
    private OnItemClickListener listener;


    public CommonDialogPickerAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public PickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PickerViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_rv_common_dialog_picker, parent, false));
    }

    @Override
    public void onBindViewHolder(PickerViewHolder holder, int position) {
        // Marks every holder as not recyclable, so RecyclerView does not reuse its row view for
        // other positions; this costs a new view for each row that scrolls in.
        holder.setIsRecyclable(false);
        holder.textView.setText(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    // RecyclerView中的子item实现View.OnClickListener接口
    class PickerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView textView;

        public PickerViewHolder(View itemView) {
            super(itemView);
            // 为item添加点击事件
            itemView.setOnClickListener(this);
            textView = (TextView) itemView.findViewById(R.id.common_dialog_picker_rv_text);

        }

        // 实现View.OnClickListener接口后，需要重写的点击item的方法
        @Override
        public void onClick(View v) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while an adapter update is
            // pending, so listeners should check for it before indexing into the list.
            listener.onItemClick(v, getAdapterPosition());
        }
    }

    // 提供给外界的接口，使用时，实例化接口就可以，用于设置点击事件
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
