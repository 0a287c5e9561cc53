/*
 * Lists message categories with unread badges and opens a category's message list on tap.
 * CategoryLoader fetches the categories and calls back onCategories, which swaps in the new list
 * and refreshes the adapter. The inner CategoryAdapter reads the activity's categories field on
 * every call, so replacing the field and notifying is enough. A receiver registered in onCreate
 * and unregistered in onDestroy repeats the load on each ACTION_UPDATE_UNREAD broadcast.
 */
package com.melnovex.driver.activity.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melnovex.driver.R;
import com.melnovex.driver.activity.TrackBaseActivity;
import com.melnovex.driver.model.message.MessageCategoryList;
import com.melnovex.driver.presenter.CategoryCallbacks;
import com.melnovex.driver.presenter.CategoryLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Message centre: the user's message categories with their unread counts; a tap opens the
 * category's list. Reloads when a list reports read or deleted messages (UPDATE_UNREAD).
 */
public class MessageCenterActivity extends TrackBaseActivity implements CategoryCallbacks.CategoryCallback,
        AdapterView.OnItemClickListener {

    private static final String TAG = MessageCenterActivity.class.getSimpleName();
    /**
     * Senders must use this exact action string; on API 33 and up the receiver is not exported, so
     * only broadcasts from within the app reach it.
     */
    public static final String ACTION_UPDATE_UNREAD = "com.melnovex.action.message.UPDATE_UNREAD";

    private CategoryLoader categoryLoader;
    /**
     * Starts empty, so getCount is 0 and the empty view shows until the first successful load;
     * each load replaces the list rather than changing it.
     */
    private List<MessageCategoryList.MessageCategory> categories = new ArrayList<>();
    private CategoryAdapter adapter;

    private final BroadcastReceiver unreadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            categoryLoader.loadCategories();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.rl_header_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = (TextView) findViewById(R.id.header_title);
        title.setText(R.string.msg_center);
        setBold(title);
        ListView listView = (ListView) findViewById(R.id.lv_category);
        adapter = new CategoryAdapter();
        listView.setAdapter(adapter);
        listView.setEmptyView(findViewById(R.id.ll_empty));
        listView.setOnItemClickListener(this);
        // The loader must exist before the receiver is registered, since a broadcast arriving
        // right away calls loadCategories on it.
        categoryLoader = new CategoryLoader(this, this);
        // Context.RECEIVER_NOT_EXPORTED exists from API 33, so older releases use the call without
        // flags.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(unreadReceiver, new IntentFilter(ACTION_UPDATE_UNREAD), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(unreadReceiver, new IntentFilter(ACTION_UPDATE_UNREAD));
        }
        categoryLoader.loadCategories();
    }

    @Override
    protected void onDestroy() {
        // Unregistering here, matching the registration in onCreate, stops broadcasts from
        // reaching the loader after the screen is gone and avoids leaking the receiver.
        unregisterReceiver(unreadReceiver);
        super.onDestroy();
    }

    @Override
    public void onCategories(MessageCategoryList categoryList) {
        // A null reply, a non-zero code or missing data keeps the previous list on screen rather
        // than clearing it.
        if (categoryList != null && categoryList.getCode() == 0 && categoryList.getData() != null) {
            categories = categoryList.getData();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MessageCategoryList.MessageCategory category = categories.get(position);
        MessageListActivity.start(this, category, modeOf(category.appSign));
    }

    /**
     * MessageListActivity's mode: 0 task, 1 car, 2 system, 3 notice.
     */
    private static int modeOf(String appSign) {
        // Comparing against the constant lets a null appSign fall through to mode 2 without a
        // NullPointerException. Matching is case-sensitive, so "WT_TD" gives 1 but "wt" gives 2.
        if ("NOTICE".equals(appSign)) {
            return 3;
        } else if ("WT".equals(appSign)) {
            return 0;
        } else if ("WT_TD".equals(appSign)) {
            return 1;
        }
        return 2;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_message_center;
    }

    @Override
    public String getTrackTitle() {
        return TAG;
    }

    private class CategoryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public Object getItem(int position) {
            return categories.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are positions, not category ids, so they shift whenever the list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are inflated once and then recycled, so every field is set on each call and a
            // recycled row never shows an earlier category's name or badge.
            if (convertView == null) {
                convertView = LayoutInflater.from(MessageCenterActivity.this).inflate(R.layout.item_msg_category, parent, false);
            }
            MessageCategoryList.MessageCategory category = categories.get(position);
            ((TextView) convertView.findViewById(R.id.tv_category_name)).setText(category.appName);
            TextView count = (TextView) convertView.findViewById(R.id.tv_unread_count);
            count.setText(String.valueOf(category.unreadCount));
            // The badge is hidden for zero or negative counts instead of showing "0".
            count.setVisibility(category.unreadCount > 0 ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }
}
