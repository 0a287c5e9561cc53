package com.melnovex.driver.fragment.car;

import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.melnovex.driver.R;
import com.melnovex.driver.adapter.CarFragmentAdapter;
import com.melnovex.driver.fragment.car.presenter.CarPresenter;

import java.util.List;

/**
 * Car-tab list handler. It shows the not-logged-in state and asks for the bind state when the
 * loaded records are none.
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
        // Records are set before the count check, so the bind state is requested only when the
        // loaded data holds none. Raw cast: data must hold the record type the adapter expects.
        adapter.setRepairRecords((List) data);
        if (adapter.getRecordCount() == 0) {
            presenter.getBindCarState();
        }
    }
}
