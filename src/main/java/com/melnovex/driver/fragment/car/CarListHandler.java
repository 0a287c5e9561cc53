package com.melnovex.driver.fragment.car;

import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.melnovex.driver.R;
import com.melnovex.driver.adapter.CarFragmentAdapter;
import com.melnovex.driver.fragment.car.presenter.CarPresenter;

import java.util.List;

/**
 * Car-tab list handler. It shows the not-logged-in state and asks for the bind state once records
 * are cleared.
 */
public class CarListHandler extends ListHandler {

    private CarPresenter presenter;

    public CarListHandler(CarPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onListReady(ListView mListView) {
        // The list's adapter must be a HeaderViewListAdapter wrapping a CarFragmentAdapter, or the
        // casts throw.
        if (!loggedIn) {
            ((CarFragmentAdapter) ((HeaderViewListAdapter) mListView.getAdapter()).getWrappedAdapter()).setVehicleStatus(VehicleDetectionLayout.VehicleStatus.STATUS_NORMAL);
            mListView.setBackgroundColor(mListView.getContext().getResources().getColor(R.color.bg_app));
        }
    }

    @Override
    public void loadData() {
    }

    @Override
    public <T> void onDataLoaded(ListView mListView, List<T> data) {
        CarFragmentAdapter adapter = (CarFragmentAdapter) ((HeaderViewListAdapter) mListView.getAdapter()).getWrappedAdapter();
        mListView.setBackgroundColor(mListView.getContext().getResources().getColor(R.color.white));
        // Records are cleared before the count check, so the bind state is requested whenever the
        // adapter then reports none.
        adapter.clearRecords();
        if (adapter.getRecordCount() == 0) {
            presenter.getBindCarState();
        }
    }
}
