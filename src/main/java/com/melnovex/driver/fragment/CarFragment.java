/*
 * Drives the car tab's list. onViewCreated builds a ListView with a non-selectable header that
 * holds the check-history and repair-order entries. initData then picks a ListHandler by sign-in
 * state and starts a load only when signed in. CarPresenter answers through the CarView callbacks,
 * which update the one CarFragmentAdapter behind the header wrapper or forward data to the
 * handler. checkId holds the check the card shows, and showCarInfo compares each refresh against
 * it. initViews must run before initData because the handler is handed mListView.
 */
package com.melnovex.driver.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.melnovex.driver.R;
import com.melnovex.driver.activity.car.CheckListActivity;
import com.melnovex.driver.activity.car.RepairRecordActivity;
import com.melnovex.driver.activity.login.AccountManager;
import com.melnovex.driver.adapter.CarFragmentAdapter;
import com.melnovex.driver.fragment.car.CarListHandler;
import com.melnovex.driver.fragment.car.ListHandler;
import com.melnovex.driver.fragment.car.RepairListHandler;
import com.melnovex.driver.fragment.car.VehicleDetectionLayout;
import com.melnovex.driver.fragment.car.presenter.CarPresenter;
import com.melnovex.driver.fragment.car.view.CarView;
import com.melnovex.driver.model.car.CheckLastInfo;

import java.util.List;

/**
 * The car tab: one card (the pending repair order, else the truck's last check) under the entries
 * to the check history (once the truck is known to be bound) and the repair orders. Signed out,
 * the card says so.
 */
public class CarFragment extends TrackBaseFragment implements CarView, View.OnClickListener {
    /**
     * TAG also serves as the page name that getPageName reports.
     */
    private static final String TAG = CarFragment.class.getSimpleName();

    private ListView mListView;
    private View checkEntry;
    private View repairEntry;
    /**
     * Created anew in each initData, so it belongs to the current view; onDestroyView stops its
     * truck timer.
     */
    private CarPresenter presenter;
    /**
     * RepairListHandler when signed in, CarListHandler otherwise; chosen once per view, and
     * showRepairRecords forwards loaded rows to it.
     */
    private ListHandler handler;
    /**
     * Id of the check on the card, set through setCheckId; 0 means none yet, and showCarInfo then
     * ignores every refresh.
     */
    private int checkId;

    public static CarFragment newInstance() {
        return new CarFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_car;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        initData();
    }

    @Override
    protected void initViews(View view) {
        mListView = (ListView) view.findViewById(R.id.car_list);
        // Inflated with the list as parent but not attached (false), so it gets the list's layout
        // params; addHeaderView does the attaching.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.header_car_fragment, mListView, false);
        checkEntry = header.findViewById(R.id.car_check_history);
        repairEntry = header.findViewById(R.id.car_repair_orders);
        // The handlers reach the adapter through the HeaderViewListAdapter this header brings.
        mListView.addHeaderView(header, null, false);
        // Set after addHeaderView, so the list wraps this adapter in the HeaderViewListAdapter
        // that getAdapter unwraps.
        mListView.setAdapter(new CarFragmentAdapter());
    }

    @Override
    protected void initListeners() {
        checkEntry.setOnClickListener(this);
        repairEntry.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        presenter = new CarPresenter(this);
        boolean loggedIn = AccountManager.isLoggedIn();
        // The sign-in state is read once here; a later sign-in does not swap the handler until the
        // view is rebuilt.
        handler = loggedIn ? new RepairListHandler(presenter) : new CarListHandler(presenter);
        handler.setLoggedIn(loggedIn);
        // The handler gets the list before loadData, so it has it by the time showRepairRecords
        // delivers results.
        handler.onListReady(mListView);
        if (loggedIn) {
            handler.loadData();
        }
    }

    @Override
    public void onDestroyView() {
        // The presenter, and its truck refresh, belong to this view (initData).
        presenter.stopTimerForCar();
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // Compares by identity with the two header views; a click from any other view does
        // nothing.
        if (v == checkEntry) {
            startActivity(new Intent(getActivity(), CheckListActivity.class));
        } else if (v == repairEntry) {
            startActivity(new Intent(getActivity(), RepairRecordActivity.class));
        }
    }

    private CarFragmentAdapter getAdapter() {
        // Both casts rely on the header added in initViews; without it getAdapter would return the
        // CarFragmentAdapter itself and the first cast would throw ClassCastException.
        return (CarFragmentAdapter) ((HeaderViewListAdapter) mListView.getAdapter()).getWrappedAdapter();
    }

    @Override
    public void showResult(Object result) {
        // String.valueOf makes a null result show as the text "null".
        Toast.makeText(getActivity(), String.valueOf(result), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setBindState(boolean isBound) {
        // The check history needs the bound truck.
        checkEntry.setVisibility(isBound ? View.VISIBLE : View.GONE);
    }

    /**
     * A pending repair order keeps the card; the check status shows once there is none.
     */
    @Override
    public void setStatus(VehicleDetectionLayout.VehicleStatus status) {
        // With one repair order on the card (count 1) the check status is dropped; with a count of
        // 0 it replaces the card.
        if (getAdapter().getRecordCount() == 0) {
            getAdapter().setVehicleStatus(status);
        }
    }

    @Override
    public void showLastCheck(CheckLastInfo checkLastInfo) {
        getAdapter().setCheckLastInfo(checkLastInfo);
    }

    @Override
    public <T> void showRepairRecords(List<T> data) {
        // Only forwarded; the handler decides how the rows reach the adapter.
        handler.onDataLoaded(mListView, data);
    }

    /**
     * The 10-minute truck refresh: a check newer than the one shown reloads the card.
     */
    @Override
    public void showCarInfo(CheckLastInfo result) {
        // Example: the card shows check 12 and the refresh returns 15, so getBindCarState reloads
        // the card. If it returns 12, or checkId is still 0, or the result is null, nothing
        // happens.
        if (result != null && checkId != 0 && result.getCheckId() != checkId) {
            presenter.getBindCarState();
        }
    }

    @Override
    public void setCheckId(int checkId) {
        this.checkId = checkId;
    }

    @Override
    public void showTimeout() {
        // A timeout swaps the card for the network-error item rather than showing a toast.
        getAdapter().setItemType(CarFragmentAdapter.RecordItemType.NETWORK_ERROR);
    }

    @Override
    public String getPageName() {
        return TAG;
    }
}
