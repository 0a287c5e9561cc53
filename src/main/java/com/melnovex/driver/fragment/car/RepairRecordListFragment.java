/*
 * Lists repair records in a RecyclerView under a three-button radio header that picks undone, done
 * or cancelled records, and fetches each set through a RecordListPresenter. The fragment keeps the
 * presenter made in createPresenter and passes itself to both the presenter and the adapter; the
 * presenter reports back through the RecordListView callbacks, which log, show a toast or open the
 * login screen. A broadcast receiver, registered on the host activity in onCreate and removed in
 * onDestroy, makes the presenter refresh the list. A successful return from login starts the
 * presenter, and any other result closes the host activity.
 */
package com.melnovex.driver.fragment.car;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.melnovex.driver.R;
import com.melnovex.driver.activity.login.LoginActivity;
import com.melnovex.driver.adapter.car.ServiceOrderListAdapter;
import com.melnovex.driver.fragment.car.presenter.RecordListPresenter;
import com.melnovex.driver.fragment.car.view.RecordListView;
import com.melnovex.driver.model.car.RepairRecord;
import com.melnovex.driver.presenter.LoadablePresenter;
import com.melnovex.driver.utils.RecycleViewDivider;

public class RepairRecordListFragment extends BaseListFragment implements RecordListView {

    private static final String TAG = RepairRecordListFragment.class.getSimpleName();
    @BindView(R.id.header)
    RadioGroup mRadioGroup;
    @BindView(R.id.btn_undone)
    RadioButton mBtnUndone;
    @BindView(R.id.btn_done)
    RadioButton mBtnDone;
    @BindView(R.id.btn_cancel)
    RadioButton mBtnCancel;

    private RecordListPresenter presenter;
    /**
     * Lives from onCreate to onDestroy; the null check covers a broadcast that arrives before
     * createPresenter has stored the presenter.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.jumapp.refresh_order_list")) {//“刷新运单列表”广播
                if (null != presenter) {
                    presenter.refreshList();
                }
            }
        }
    };

    private RadioGroup.OnCheckedChangeListener groupListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
            // Clearing first keeps the previous tab's rows from showing while the new set loads.
            adapter.clear();
            if (checkId == R.id.btn_undone) {
                Logger.t("RepairRecordListFragment").d("选中未处理订单");
                presenter.getUnDoneRecords();
            } else if (checkId == R.id.btn_done) {
                Logger.t("RepairRecordListFragment").d("选中已完成订单");
                presenter.getDoneRecords();
            } else {
                // Any checked id other than the undone and done buttons, the cancel button
                // included, ends up here.
                Logger.t("RepairRecordListFragment").d("选中已取消订单");
                presenter.getCancelRecords();
            }
        }
    };

    @Override
    public LoadablePresenter createPresenter() {
        return initPresenter();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter("com.jumapp.refresh_order_list");
        // Registration is on the activity, so onDestroy must unregister from that same activity to
        // balance it.
        getActivity().registerReceiver(refreshReceiver, filter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_record_recyclerview;
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // The divider takes its thickness from car_list_item_divide_height and its colour from
        // bg_app.
        return new RecycleViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL,
                getResources().getDimensionPixelSize(R.dimen.car_list_item_divide_height),
                getResources().getColor(R.color.bg_app));
    }

    @Override
    protected void initListeners() {
        mRadioGroup.setOnCheckedChangeListener(groupListener);
    }

    @Override
    public BaseListAdapter<RepairRecord, RecordListPresenter> createAdapter() {
        return new ServiceOrderListAdapter(this);
    }

    public RecordListPresenter initPresenter() {
        presenter = new RecordListPresenter(this);
        return presenter;
    }

    @Override
    public void showRequestError(String message) {

    }

    @Override
    public void showNetworkError(String message) {
        Logger.t(getClass().getSimpleName()).d("loginError：" + message);
    }

    @Override
    public void showLogin() {
        Logger.t(getClass().getSimpleName()).d("openLoginUI...");
        Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
        // Request code 1 is the value onActivityResult checks for the login outcome.
        startActivityForResult(loginIntent, 1);
    }

    @Override
    public void showError(String message) {
        Logger.t(getClass().getSimpleName()).d("onLoginError:" + message);
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // A successful login starts loading; a cancelled or failed login closes the whole
                // host activity instead of leaving an empty list.
                presenter.start();
            } else {
                getActivity().finish();
            }
        }
    }
}
