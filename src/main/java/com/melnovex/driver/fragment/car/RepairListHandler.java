/*
 * List handler for repair records: loadData asks the presenter for them, and onDataLoaded puts the
 * result into the adapter wrapped by the list's header adapter, requesting the car bind state when
 * that adapter holds no records.
 */
package com.melnovex.driver.fragment.car;

import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.melnovex.driver.R;
import com.melnovex.driver.adapter.CarFragmentAdapter;
import com.melnovex.driver.fragment.car.presenter.CarPresenter;

import java.util.List;

public class RepairListHandler extends ListHandler {

    private CarPresenter presenter;

    public RepairListHandler(CarPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void onListReady(ListView mListView) {

        if (loggedIn) {

        }
    }

    @Override
    public void loadData() {
        presenter.getRepairRecords();
    }

    @Override
    public <T> void onDataLoaded(ListView mListView, List<T> data) {
        CarFragmentAdapter adapter = (CarFragmentAdapter) ((HeaderViewListAdapter) mListView.getAdapter()).getWrappedAdapter();
        mListView.setBackgroundColor(mListView.getContext().getResources().getColor(R.color.bg_app));
        // The count is read before setRepairRecords, so it reflects the records held before this
        // load; the first load into an empty adapter always requests the bind state.
        if (adapter.getRecordCount() == 0) {
            presenter.getBindCarState();
        }
        adapter.setRepairRecords((List) data);
    }
}
