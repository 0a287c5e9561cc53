/*
 * Adapts notice messages to a RecyclerView. onCreateViewHolder inflates an item_notice_list row
 * and wraps it in a holder whose constructor binds its views. onBindViewHolder casts the holder
 * back and hands it, with the position, to bindNoticeHolder. The row count comes from messages
 * when that list is set.
 */
package com.melnovex.driver.adapter.notice;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melnovex.driver.R;
import com.melnovex.driver.model.message.MessageList;

import java.util.List;

public class NoticeListAdapter extends RecyclerView.Adapter {
    protected List<MessageList.data.Message> messages;
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder this adapter creates comes from createNoticeHolder.
        bindNoticeHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createNoticeHolder(parent, viewType);
    }

    public ViewHolder createNoticeHolder(ViewGroup parent, int viewType) {
        // Passing false keeps the row detached; RecyclerView attaches it itself, while parent
        // still supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notice_list, parent, false);
        return new ViewHolder(view);
    }

    public void bindNoticeHolder(ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // While messages is null the list reports three rows; otherwise it reports one row per
        // message.
        return messages != null ? messages.size() : 3;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_notice_title)
        TextView tvNoticeTitle;
        @BindView(R.id.tv_notice_date)
        TextView tvNoticeDate;
        @BindView(R.id.tv_notice_content)
        TextView tvNoticeContent;

        public ViewHolder(View view) {
            super(view);
            // Binding in the constructor makes the three text fields usable before any bind call.
            ButterKnife.bind(this, view);
        }
    }
}
