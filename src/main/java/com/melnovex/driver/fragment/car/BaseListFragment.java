/*
 * Base fragment for a pull-to-refresh RecyclerView list fed by a LoadablePresenter. onViewCreated
 * binds views in initViews, builds the adapter and presenter once, then calls initData; the
 * presenter reports back through onDataLoaded, showEmpty or showNetworkError. loadState ties the
 * load paths together: 0 idle, 1 refreshing, 2 loading the next page; onDataLoaded replaces the
 * items after 0 or 1 and appends after 2, then returns to 0. The scroll listener starts a page
 * load only when idle, so paging does not begin while a refresh or another page load is pending.
 */
package com.melnovex.driver.fragment.car;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melnovex.driver.R;
import com.melnovex.driver.fragment.TrackBaseFragment;
import com.melnovex.driver.presenter.LoadablePresenter;
import com.melnovex.driver.utils.DensityUtil;
import com.melnovex.driver.utils.RecycleViewDivider;
import com.melnovex.driver.view.EmptyLayout;

import java.util.List;

public abstract class BaseListFragment<S extends LoadablePresenter> extends TrackBaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
        AbsListView.OnScrollListener {

    /**
     * Per list, so a refresh in one list does not block refresh and paging in the others.
     */
    public int loadState = 0;
    protected BaseListAdapter<?, S> adapter;

    protected S presenter;

    @BindView(R.id.swipeRefresh)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView       recyclerView;
    @BindView(R.id.error_layout)
    public EmptyLayout        emptyLayout;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run before initData because it creates the presenter that subclasses use
        // in initData.
        initViews(view);
        initData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_recyclerview;
    }

    @Override
    protected void initViews(View view) {
        ButterKnife.bind(this, view);
        emptyLayout.setOnClickListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(
                R.color.swiperefresh_color1, R.color.swiperefresh_color2,
                R.color.swiperefresh_color3, R.color.swiperefresh_color4);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        RecyclerView.ItemDecoration itemDecoration = createItemDecoration();
        // A subclass may return null from createItemDecoration to get no divider.
        if (itemDecoration != null)
            recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setOnScrollListener(scrollListener);
        // The adapter and presenter are made once per fragment instance; a recreated view gets the
        // same adapter. The presenter is attached to the adapter before start so the footer logic
        // can read its state.
        if (adapter == null) {
            adapter = createAdapter();
            recyclerView.setAdapter(adapter);
            initPresenter();
        } else {
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    private void initPresenter() {
        presenter = createPresenter();
        if (presenter != null) {
            adapter.setPresenter(presenter);
            // When isLoadFirst is false no request starts here, and the subclass must trigger the
            // first load itself, for example from initData.
            if (isLoadFirst()) {
                emptyLayout.setErrorType(2);
                presenter.start();
            }
        }
    }

    protected boolean isLoadFirst() {
        return true;
    }

    public abstract BaseListAdapter<?, S> createAdapter();

    public abstract S createPresenter();

    protected RecyclerView.ItemDecoration createItemDecoration() {
        int padding = DensityUtil.dip2px(10.0F);
        return new RecycleViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, padding, getResources().getColor(R.color.dialog_background));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.refresh_btn: {
                // Same restart as the first load: the empty layout shows type 2 while
                // presenter.start runs.
                emptyLayout.setErrorType(2);
                presenter.start();
            }
            break;
        }
    }


    @Override
    public void onRefresh() {
        // Ignores pulls while a refresh is pending, but not during a page load: that sets
        // loadState to 1, so the result then replaces the list. showRefresh also disables the
        // swipe layout until hideRefresh re-enables it.
        if (loadState != 1) {
            showRefresh();
            loadState = 1;
            presenter.start();
        }
    }

    /**
     * The AbsListView callbacks are empty; paging on the RecyclerView goes through scrollListener.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    protected void showRefresh() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(true);
            mSwipeRefreshLayout.setEnabled(false);
        }
    }

    protected void hideRefresh() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.setEnabled(true);
        }
    }

    public void showEmpty() {
        // Resetting loadState lets a later pull or scroll start a new load; the list stays hidden
        // until onDataLoaded shows it again.
        loadState = 0;
        mSwipeRefreshLayout.setVisibility(View.GONE);
        emptyLayout.setErrorType(3);
    }

    public void showNetworkError() {
        loadState = 0;
        mSwipeRefreshLayout.setVisibility(View.GONE);
        emptyLayout.setErrorType(1);
    }

    public void onDataLoaded(List list) {
        hideRefresh();
        emptyLayout.setErrorType(4);
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        // Example: after a pull (1) the new page replaces the rows; after a scroll load (2) it is
        // appended to them. A null list changes nothing but still ends the load.
        if (loadState == 0 || loadState == 1) {
            adapter.setItems(list);
        } else if (loadState == 2) {
            adapter.addItems(list);
        }
        loadState = 0;
    }

    // 滑到最后一项且还有更多数据时加载下一页
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Requires presenter state 1, the same state in which the adapter adds its footer row,
            // so the last row checked is normally that footer.
            if (adapter != null && adapter.getItemCount() != 0
                    && loadState == 0 && presenter != null && presenter.getState() == 1) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                int lastPosition = layoutManager.getItemCount();
                // Example: 10 items plus the footer give 11 rows; when position 10 is the last
                // visible one at a scroll-state change, loadState becomes 2 before load so later
                // events cannot start a second load.
                if (lastVisibleItemPosition == (lastPosition - 1)) {
                    loadState = 2;
                    adapter.onLoadingStart();
                    presenter.load();
                }
            }
        }
    };

}
