/*
 * List of the details of one check, identified by the checkId and checkTime arguments. The base
 * class does not start the first load because isLoadFirst is false; initData instead asks the
 * CheckDetailsPresenter for this check's details. The presenter fills the list and also reports
 * the vehicle and the check time, which are handed on to the adapter.
 */
package com.melnovex.driver.fragment.car;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.melnovex.driver.R;
import com.melnovex.driver.adapter.car.CheckDetailsListAdapter;
import com.melnovex.driver.fragment.car.presenter.CheckDetailsPresenter;
import com.melnovex.driver.fragment.car.view.CheckDetailsView;
import com.melnovex.driver.model.car.ModelVehicle;
import com.melnovex.driver.presenter.LoadablePresenter;
import com.melnovex.driver.utils.RecycleViewDivider;

public class CheckDetailsListFragment extends BaseListFragment implements CheckDetailsView {
    private static final String TAG = CheckDetailsListFragment.class.getSimpleName();
    private int checkId;
    private String checkTime;
    private CheckDetailsListAdapter detailsAdapter;

    public static CheckDetailsListFragment newInstance(int checkId, String checkTime) {
        CheckDetailsListFragment f = new CheckDetailsListFragment();

        Bundle args = new Bundle();
        // The int is stored boxed as a Serializable Integer, which getInt in onAttach still reads
        // back; missing values default to 0 and an empty time.
        args.putSerializable("checkId", checkId);
        args.putSerializable("checkTime", checkTime);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onAttach(Context context) {
        // Arguments are read in onAttach, which runs before onViewCreated, so checkTime is already
        // set when createAdapter passes it to the adapter.
        super.onAttach(context);
        if (getArguments()!=null){
            Bundle args =getArguments();
            checkId = args.getInt("checkId",0);
            checkTime =  args.getString("checkTime", "");
        }
    }
    @Override
    public BaseListAdapter createAdapter() {
        // detailsAdapter keeps the concrete type for showVehicle and showCheckTime, so both need
        // createAdapter to have run first.
        detailsAdapter = new CheckDetailsListAdapter(this, checkTime);
        return detailsAdapter;
    }

    @Override
    public LoadablePresenter createPresenter() {
        return new CheckDetailsPresenter(this);
    }

    @Override
    protected boolean isLoadFirst() {
        return false;
    }

    /**
     * initData runs after initViews, so the presenter exists here, and the cast holds because
     * createPresenter always returns a CheckDetailsPresenter.
     */
    @Override
    protected void initData() {
        ((CheckDetailsPresenter) presenter).getCheckDetails(checkId);
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new RecycleViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, getResources().getDimensionPixelSize(R.dimen.car_list_item_divide_height), getResources().getColor(R.color.bg_app));
    }

    @Override
    public String getPageName() {
        return TAG;
    }


    @Override
    public void showError(String error) {

    }

    @Override
    public void showRequestError(String message) {
        // Unlike showError, which is ignored, request errors reach the user as a toast.
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void showLogin() {

    }

    @Override
    public void showVehicle(ModelVehicle vehicle) {
        detailsAdapter.setVehicle(vehicle);
    }

    @Override
    public void showCheckTime(String date) {
        detailsAdapter.setCheckTime(date);
    }

}
