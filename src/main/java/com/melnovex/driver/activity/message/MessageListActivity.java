/*
 * Shows one message category's records in a list, loads them page by page, and lets the user open
 * them, mark them read or delete them. onCreate reads the category and mode from the intent,
 * builds the adapter and the three request helpers, and loads the first page; reaching the last
 * row loads the next. In select mode, checked rows collect in selectedMessages, which both the
 * activity and the inner adapter use. The mark-read and delete buttons copy the checked record ids
 * into selectedIds and send them. Their callbacks then update the local rows and broadcast an
 * unread-count refresh, and an expired login starts a new session and resends the request.
 */
package com.melnovex.driver.activity.message;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnovex.driver.R;
import com.melnovex.driver.activity.TrackBaseActivity;
import com.melnovex.driver.activity.login.AccountManager;
import com.melnovex.driver.activity.login.LoginManager;
import com.melnovex.driver.activity.notice.NoticeDetailActivity;
import com.melnovex.driver.presenter.LoginExpiredCallback;
import com.melnovex.driver.presenter.MessageCallbacks;
import com.melnovex.driver.presenter.MessageDetailLoader;
import com.melnovex.driver.presenter.ReadCallbacks;
import com.melnovex.driver.presenter.RecordCallbacks;
import com.melnovex.driver.presenter.RecordsMarker;
import com.melnovex.driver.presenter.UserRecordsMarker;
import com.melnovex.driver.model.BaseModel;
import com.melnovex.driver.model.message.MessageCategoryList;
import com.melnovex.driver.model.message.MessageList;
import com.melnovex.driver.storage.fetch.BaseDataFetcher;
import com.melnovex.driver.storage.fetch.MsgCenterAppRecordsFetcher;
import com.melnovex.driver.utils.ToastUtil;
import com.melnovex.driver.utils.UrlHandleUtil;
import com.melnovex.driver.view.ConfirmDialog;
import com.melnovex.jumaid_version2.model.response.LoginEcoUser;
import com.melnovex.jumaid_version2.model.response.LoginResponse;
import com.melnovex.jumaid_version2.request.callback.LoginResponseCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageListActivity extends TrackBaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        RecordCallbacks.RecordsCallback, ReadCallbacks.ReadCallback, MessageCallbacks.SingleMessageCallback {

    private static final String TAG = MessageListActivity.class.getSimpleName();
    @BindView(R.id.rl_header_back)
    RelativeLayout rlHeaderBack;
    @BindView(R.id.header_title)
    TextView headerTitle;
    @BindView(R.id.header_right_text)
    TextView headerRightText;
    @BindView(R.id.lv_msg)
    ListView lvMsg;
    @BindView(R.id.mark_read)
    TextView markRead;
    @BindView(R.id.delete_msg)
    TextView deleteMsg;
    @BindView(R.id.ll_edit_layout)
    LinearLayout llEditLayout;
    private MsgCenterAppRecordsFetcher recordsFetcher;
    private List<MessageList.data.Message> messages;
    private MessageAdapter adapter;
    private MessageCategoryList.MessageCategory category;
    MessageDetailLoader detailLoader;
    UserRecordsMarker userRecordsMarker;
    RecordsMarker recordsMarker;
    /**
     * Which kind of message the screen shows, from 0 to 3, set from the "mode" extra in
     * updateHeaderTitle with 2 as the default; 3 makes item clicks open the notice detail screen
     * instead of a link.
     */
    private int mode = 2;
    /**
     * True while a next-page request is in flight, so repeated scroll callbacks don't start a
     * second one.
     */
    private boolean loadingMore = false;
    private ProgressBar footerProgress;
    /**
     * Record ids sent with the next mark-read or delete request; for mark read, an empty list
     * stands for every message. Kept in a field so the login-expired retries resend the same ids.
     */
    private ArrayList<Integer> selectedIds = new ArrayList<>();
    /**
     * Checked rows keyed by adapter position; CheckChangeListener fills it and
     * setSelectMode(false) clears it.
     */
    private Map<Integer, MessageList.data.Message> selectedMessages = new HashMap<>();

    /**
     * The category travels as a Serializable under "extra_app" and the mode as an int under
     * "mode".
     */
    public static void start(Context context, MessageCategoryList.MessageCategory c, int mode) {
        Intent i = new Intent(context, MessageListActivity.class);
        i.putExtra("extra_app", c);
        i.putExtra("mode", mode);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The category may be absent; then no fetcher is created and the list stays empty.
        category = (MessageCategoryList.MessageCategory) getIntent().getSerializableExtra("extra_app");
        rlHeaderBack.setVisibility(View.VISIBLE);
        updateHeaderTitle();
        setBold(headerTitle);
        headerRightText.setText(getString(R.string.msg_edit));
        headerRightText.setVisibility(View.VISIBLE);
        footerProgress = new ProgressBar(this);
        // messages is still null here, so the adapter reports zero rows until loadFirstPage hands
        // it a list.
        adapter = new MessageAdapter(messages, this);
        // The bottom bar follows the checked rows: with at least one checked, delete is enabled
        // and the button marks only those; with none, it offers to mark all.
        adapter.setSelectionListener(new SelectionListener() {
            @Override
            public void onSelectionChanged(boolean selected) {
                deleteMsg.setEnabled(selected);
                if (selected) {
                    markRead.setText(getString(R.string.mark_as_read));
                } else {
                    markRead.setText(getString(R.string.mark_all_as_read));
                }
            }
        });
        lvMsg.setAdapter(adapter);
        lvMsg.setEmptyView(findViewById(R.id.ll_empty));
        lvMsg.setOnItemClickListener(this);
        lvMsg.setOnItemLongClickListener(this);
        lvMsg.setOnScrollListener(scrollListener);
        detailLoader = new MessageDetailLoader(this, this);
        // If the mark-read request finds the session expired, a new session is requested; on code
        // 0 the request is resent with the current selectedIds, and any other code shows the
        // server's message.
        userRecordsMarker = new UserRecordsMarker(this, new LoginExpiredCallback() {
            @Override
            public void onLoginExpired() {
                LoginManager.requestSession(new LoginResponseCallBack() {

                    @Override
                    public void callBack(LoginResponse response) {
                        if (response != null) {
                            if (response.getCode() == 0) {
                                markSelectedRead();
                            } else {
                                ToastUtil.showMessage(response.getMessage(), Toast.LENGTH_SHORT);
                            }
                        }
                    }
                });
            }
        });
        // Same retry as above for the delete request: a new session with code 0 resends the delete
        // for the current selectedIds.
        recordsMarker = new RecordsMarker(this, new LoginExpiredCallback() {
            @Override
            public void onLoginExpired() {
                LoginManager.requestSession(new LoginResponseCallBack() {

                    @Override
                    public void callBack(LoginResponse response) {
                        if (response != null) {
                            if (response.getCode() == 0) {
                                deleteSelected();
                            } else {
                                ToastUtil.showMessage(response.getMessage(), Toast.LENGTH_SHORT);
                            }
                        }
                    }
                });
            }
        });
        if (category != null) {
            initRecordsFetcher();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_message_list;
    }

    /**
     * Sends selectedIds for deletion; the result arrives in onRecords.
     */
    private void deleteSelected() {
        if (category != null) {
            recordsMarker.markRecords(selectedIds, category.appSign);
        }
    }

    /**
     * The result arrives in onResult; the user id is passed as a string.
     */
    private void markSelectedRead() {
        if (category != null) {
            userRecordsMarker.markUserRecords(AccountManager.getUser().getUserId() + "", selectedIds, category.appSign);
        }
    }

    /**
     * A value outside 0 to 3 leaves the title unset but is still stored in mode.
     */
    private void updateHeaderTitle() {
        mode = getIntent().getIntExtra("mode", 2);
        switch (mode) {
            case 0:
                headerTitle.setText(R.string.msg_task);
                break;
            case 1:
                headerTitle.setText(R.string.msg_car);
                break;
            case 2:
                headerTitle.setText(R.string.msg_system);
                break;
            case 3:
                headerTitle.setText(R.string.msg_notice);
                break;
        }
    }

    private void initRecordsFetcher() {
        if (category != null) {
            LoginEcoUser u = AccountManager.getUser();
            if (u != null) {
                // Without a logged-in user no fetcher exists, and loadFirstPage then does nothing.
                recordsFetcher = new MsgCenterAppRecordsFetcher(category.appConfId, u.getUserId());
            }
            loadFirstPage();
        }
    }

    private void loadFirstPage() {
        if (recordsFetcher != null) {
            recordsFetcher.get(new BaseDataFetcher.DataReceiver<MessageList.data.Message>() {
                @Override
                public void onReceive(List<MessageList.data.Message> messages) {
                    // The received list replaces both the field and the adapter's list, so both
                    // point at the same list; onItemClick and the local mark and remove steps rely
                    // on that.
                    MessageListActivity.this.messages = messages;
                    adapter.setMessages(MessageListActivity.this.messages);
                }
            });
        }
    }

    private void loadNextPage() {
        // Runs only when a fetcher exists, reports more pages and has no request pending; the
        // footer spinner shows until the reply arrives.
        if (recordsFetcher != null && recordsFetcher.hasMore() && !loadingMore) {
            loadingMore = true;
            lvMsg.addFooterView(footerProgress);
            recordsFetcher.getMore(new BaseDataFetcher.DataReceiver<MessageList.data.Message>() {
                @Override
                public void onReceive(List<MessageList.data.Message> messages) {
                    // The reply replaces the whole list rather than being appended, then the
                    // pending flag and the footer are cleared.
                    MessageListActivity.this.messages = messages;
                    adapter.setMessages(MessageListActivity.this.messages);
                    loadingMore = false;
                    lvMsg.removeFooterView(footerProgress);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public String getTrackTitle() {
        return TAG;
    }

    @OnClick(R.id.rl_header_back)
    public void onClick() {
        // The back button first leaves select mode; it closes the screen only when select mode was
        // already off.
        if (!exitEditMode()) {
            finish();
        }
    }

    @OnClick(R.id.header_right_text)
    public void rightTextClick() {
        // Toggles select mode. Entering it disables delete until a row is checked; leaving it
        // clears the checked rows through setSelectMode.
        adapter.setSelectMode(!adapter.isSelectMode());
        if (adapter.isSelectMode()) {
            headerRightText.setText(getString(R.string.msg_cancel));
            llEditLayout.setVisibility(View.VISIBLE);
            deleteMsg.setEnabled(false);
        } else {
            headerRightText.setText(getString(R.string.msg_edit));
            llEditLayout.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.mark_read)
    public void markRead() {
        showProgressDialog();
        // The button's text tells which action is meant, since the selection listener switches it
        // to the single-mark string while rows are checked. With checked rows their ids are sent;
        // otherwise an empty list is sent, which markReadLocally treats as all rows.
        if (TextUtils.equals(markRead.getText().toString(), getString(R.string.mark_as_read))) {
            selectedIds.clear();
            selectedIds.addAll(collectSelectedIds());
            markSelectedRead();
        } else {
            //mark all as read
            selectedIds.clear();
            markSelectedRead();
        }
    }

    private ArrayList<Integer> collectSelectedIds() {
        // Ids come from the checked map's values, so their order follows the map and not the list.
        ArrayList<Integer> ids = new ArrayList<>();
        for (MessageList.data.Message message : selectedMessages.values()) {
            ids.add(message.getRecordId());
        }
        return ids;
    }

    @OnClick(R.id.delete_msg)
    public void deleteMsg() {
        // Asks for confirmation first; only the second button collects the checked ids and sends
        // the delete.
        ConfirmDialog.create(this, true, "删除消息", "是否确定删除选中消息？",
                "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        showProgressDialog();
                        selectedIds.clear();
                        selectedIds.addAll(collectSelectedIds());
                        deleteSelected();
                    }
                }).show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks outside the current list's range are ignored. The row is marked read locally at
        // once, and the detail request reports it to the server. Mode 3 opens the notice screen,
        // while the other modes follow the message's link.
        if (position >= 0 && position < messages.size()) {
            MessageList.data.Message m = messages.get(position);
            m.read = true;
            adapter.notifyDataSetChanged();
            detailLoader.loadMessage(m.recordId);
            if (mode == 3) {
                NoticeDetailActivity.start(this, m);
            } else {
                openLink(m.clickLink);
            }
        }
    }

    private void openLink(String action) {
        // A null or empty link is ignored.
        if (!TextUtils.isEmpty(action)) {
            UrlHandleUtil.handleUrl(this, action);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Records the pressed row so getView shows its delete view; returning false leaves the
        // long click unconsumed.
        adapter.setSelectedPosition(position);
        return false;
    }

    @Override
    public void onMessage(BaseModel model) {
        // Called after detailLoader has loaded a message; the broadcast asks receivers to refresh
        // unread counts.
        sendBroadcast(new Intent("com.melnovex.action.message.UPDATE_UNREAD"));
    }

    @Override
    public void onResult(BaseModel model, ArrayList<Integer> ids) {
        // The unread broadcast goes out on both failure and success. A null model means the
        // request failed; otherwise select mode ends and the same ids are marked read locally.
        dismissProgressDialog();
        sendBroadcast(new Intent("com.melnovex.action.message.UPDATE_UNREAD"));
        if (model == null) {
            ToastUtil.showMessage(R.string.msg_mark_read_failed, Toast.LENGTH_SHORT);
        } else {
            exitEditMode();
            markReadLocally(ids);
        }
    }

    private void markReadLocally(ArrayList<Integer> ids) {
        // Before the first page has arrived there are no rows to mark.
        if (ids != null && messages != null) {
            // An empty id list means every row, matching markRead: ids [] marks all rows, while
            // ids [5, 7] marks only the rows whose recordId is 5 or 7.
            if (ids.size() == 0) {
                for (MessageList.data.Message m : messages) {
                    m.read = true;
                }
                adapter.notifyDataSetChanged();
            } else if (ids.size() > 0) {
                for (Integer id : ids) {
                    for (MessageList.data.Message m : messages) {
                        if (m.recordId == id) {
                            m.read = true;
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void removeLocally(ArrayList<Integer> ids) {
        if (ids != null && ids.size() > 0) {
            // Matching rows are gathered first and removed in one step, so the list is never
            // changed while it is being looped over; a null or empty id list removes nothing.
            ArrayList<MessageList.data.Message> targets = new ArrayList<>();
            for (Integer id : ids) {
                for (MessageList.data.Message m : messages) {
                    if (m.recordId == id) {
                        targets.add(m);
                    }
                }
            }
            messages.removeAll(targets);
            // The shortened list is handed back to the fetcher.
            recordsFetcher.update(messages);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRecords(BaseModel model, ArrayList<Integer> ids) {
        dismissProgressDialog();
        sendBroadcast(new Intent("com.melnovex.action.message.UPDATE_UNREAD"));
        // A null model means the delete failed and the generic failure text is shown; on success
        // select mode ends and the rows with these ids are removed.
        if (model == null) {
            if (model == null || TextUtils.isEmpty(model.getMessage())) {
                ToastUtil.showMessage(R.string.msg_delete_failed, Toast.LENGTH_SHORT);
            } else {
                ToastUtil.showMessage(model.getMessage(), Toast.LENGTH_SHORT);
            }
        } else {
            exitEditMode();
            removeLocally(ids);
        }
    }

    @Override
    public void onBackPressed() {
        if (!exitEditMode()) {
            super.onBackPressed();
        }
    }

    /**
     * Returns true only when select mode was on and has now been left, which tells both back
     * handlers whether to close the screen; the null check covers calls made before onCreate has
     * built the adapter.
     */
    private boolean exitEditMode() {
        boolean exited = false;
        if (adapter != null && adapter.isSelectMode()) {
            adapter.setSelectMode(false);
            headerRightText.setText(getString(R.string.msg_edit));
            llEditLayout.setVisibility(View.GONE);
            exited = true;
        }
        return exited;
    }

    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // last row visible: fetch the next page
            if (totalItemCount > 0 && firstVisibleItem + visibleItemCount == totalItemCount) {
                loadNextPage();
            }
        }
    };

    /**
     * Reads and writes the activity's selectedMessages directly, so the adapter and the activity
     * share the same check state.
     */
    private class MessageAdapter extends BaseAdapter {

        /**
         * Row whose delete view is shown; -1 means none.
         */
        private int selectedPosition = -1;
        boolean selectMode = false;
        List<MessageList.data.Message> messages;
        Context context;
        private SelectionListener selectionListener;

        @Override
        public Object getItem(int position) {
            return getMessage(position);
        }

        public MessageAdapter(List<MessageList.data.Message> messages, Context context) {
            this.messages = messages;
            this.context = context;
        }

        @Override
        public int getCount() {
            // Zero rows while no list has been set.
            return messages == null ? 0 : messages.size();
        }

        public MessageList.data.Message getMessage(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they shift when rows are removed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled through a ViewHolder that also owns one listener of each kind;
            // every bind points those listeners at the current row's message and position.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_msg_center_detail, parent, false);
                holder.timeView = (TextView) convertView.findViewById(R.id.tv_msg_time);
                holder.unreadMarkView = (ImageView) convertView.findViewById(R.id.iv_unread_mark);
                holder.titleView = (TextView) convertView.findViewById(R.id.tv_msg_title);
                holder.deleteView = (TextView) convertView.findViewById(R.id.tv_delete_msg);
                holder.selectLayout = (RelativeLayout) convertView.findViewById(R.id.rl_select_layout);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_select);
                holder.deleteListener = new DeleteClickListener();
                holder.checkListener = new CheckChangeListener();
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            MessageList.data.Message m = messages.get(position);
            holder.timeView.setText(m.getCreateTime());
            holder.titleView.setText(m.getTitle());
            holder.deleteView.setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);
            holder.deleteListener.message = m;
            holder.deleteListener.position = position;
            holder.deleteView.setOnClickListener(holder.deleteListener);
            holder.checkListener.message = m;
            holder.checkListener.position = position;
            // The listener is attached before setChecked below, so a state change there also runs
            // onCheckedChanged for this row and updates selectedMessages.
            holder.checkBox.setOnCheckedChangeListener(holder.checkListener);
            if (m.isRead()) {
                holder.unreadMarkView.setVisibility(View.GONE);
            } else {
                holder.unreadMarkView.setVisibility(View.VISIBLE);
            }
            if (selectMode) {
                holder.selectLayout.setVisibility(View.VISIBLE);
                // In select mode the checkbox is set only while at least one row is checked.
                if (selectedMessages != null && selectedMessages.size() > 0) {
                    if (selectedMessages.containsValue(m)) {
                        holder.checkBox.setChecked(true);
                    } else {
                        holder.checkBox.setChecked(false);
                    }
                }
            } else {
                // Outside select mode the selection area is hidden and the checkbox cleared.
                holder.selectLayout.setVisibility(View.GONE);
                holder.checkBox.setChecked(false);
            }
            return convertView;
        }

        public void setMessages(List<MessageList.data.Message> messages) {
            this.messages = messages;
            notifyDataSetChanged();
        }

        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
            notifyDataSetChanged();
        }

        public void clearSelectedPosition() {
            this.selectedPosition = -1;
            notifyDataSetChanged();
        }

        /**
         * Leaving select mode drops all checked rows before the list redraws.
         */
        public void setSelectMode(boolean selectMode) {
            this.selectMode = selectMode;
            if (!selectMode) {
                selectedMessages.clear();
            }
            notifyDataSetChanged();
        }

        public boolean isSelectMode() {
            return selectMode;
        }

        public void setSelectionListener(SelectionListener selectionListener) {
            this.selectionListener = selectionListener;
        }

        class ViewHolder {
            TextView timeView, titleView, deleteView;
            ImageView unreadMarkView;
            RelativeLayout selectLayout;
            CheckBox checkBox;
            DeleteClickListener deleteListener;
            CheckChangeListener checkListener;
        }

        class DeleteClickListener implements View.OnClickListener {
            public MessageList.data.Message message;
            public int position;

            @Override
            public void onClick(View v) {
                // Shows the row position, then hides the delete view again by resetting the
                // selected position.
                ToastUtil.showMessage("delete " + position);
                MessageAdapter.this.clearSelectedPosition();
            }
        }

        class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
            public MessageList.data.Message message;
            public int position;


            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Keyed by position, so checking the same row again keeps one entry.
                    selectedMessages.put(position, message);
                } else {
                    selectedMessages.remove(position);
                }
                // The selection listener is called with no null check, so setSelectionListener
                // must run before any row can be checked.
                if (selectedMessages.size() > 0) {
                    selectionListener.onSelectionChanged(true);
                } else {
                    selectionListener.onSelectionChanged(false);
                }
            }
        }
    }

    /**
     * Told after each check change whether at least one row is still checked.
     */
    public interface SelectionListener {
        void onSelectionChanged(boolean selected);
    }
}
