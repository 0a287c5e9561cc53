/*
 * Paged list of past checks that loads as soon as its view is created, through the default
 * isLoadFirst. For an item passed to showHistoryItem it opens CheckDetailsActivity with that
 * check's id and time, and request errors are shown as a fixed not-logged-in toast.
 */
package com.melnovex.driver.fragment.car;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.melnovex.driver.R;
import com.melnovex.driver.activity.car.CheckDetailsActivity;
import com.melnovex.driver.adapter.car.CheckHistroyListAdapter;
import com.melnovex.driver.fragment.car.view.CheckHistoryView;
import com.melnovex.driver.fragment.car.presenter.CheckHistoryListPresenter;
import com.melnovex.driver.model.car.ModelCheckHistroy;
import com.melnovex.driver.presenter.LoadablePresenter;
import com.melnovex.driver.utils.RecycleViewDivider;

public class CheckHistoryListFragment extends BaseListFragment implements CheckHistoryView{

	private static final String TAG = CheckHistoryListFragment.class.getSimpleName();
	private CheckHistoryListPresenter historyPresenter;

	@Override
	public LoadablePresenter createPresenter() {
		return newPresenter();
	}
	
	public static BaseListFragment newInstance(){
		return new CheckHistoryListFragment();
	}

	@Override
	public BaseListAdapter<ModelCheckHistroy, CheckHistoryListPresenter> createAdapter() {
		return new CheckHistroyListAdapter(this);
	}
	
	/**
	 * historyPresenter keeps the concrete type; the base class holds the same instance as a
	 * LoadablePresenter.
	 */
	public CheckHistoryListPresenter newPresenter(){
		historyPresenter = new CheckHistoryListPresenter(this);
		return historyPresenter;
	}

	@Override
	protected RecyclerView.ItemDecoration createItemDecoration() {
		// Same divider as in CheckDetailsListFragment: the item divide height in the app
		// background colour.
		return new RecycleViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, getResources().getDimensionPixelSize(R.dimen.car_list_item_divide_height), getResources().getColor(R.color.bg_app));
	}

	@Override
	public void showHistoryItem(ModelCheckHistroy item) {
		Logger.t(getClass().getSimpleName()).d("openHistoryDetails...");
		Intent checkIntent = new Intent(getActivity(), CheckDetailsActivity.class);
		// The extras use the same checkTime and checkId key names as CheckDetailsListFragment's
		// arguments.
		checkIntent.putExtra("checkTime", item.getCheckTime());
		checkIntent.putExtra("checkId", item.getCheckId());
		getActivity().startActivity(checkIntent);
	}

	@Override
	public void showError(String error) {
	}

	@Override
	public void showRequestError(String requestError) {
		// The message is only logged; the toast always shows the same not-logged-in text, whatever
		// the error was.
		Logger.t("CheckHistoryList").e("login error:" + requestError);
		Toast.makeText(getActivity(), "您还未登录,请登录后使用", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void showLogin() {
	}

	@Override
	public void showCheckTime(String checkTime) {
		// Only logs the time; nothing on screen changes.
		Logger.t("CheckHistoryList").d("requestError:"+checkTime);
	}

	@Override
	public String getPageName() {
		return TAG;
	}
}
