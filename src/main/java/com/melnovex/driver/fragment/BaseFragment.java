package com.melnovex.driver.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Base of the app's fragments. Subclasses give their layout and set up views and data themselves
 * (see BaseListFragment); listeners are installed here once the view and its bindings exist.
 */
public abstract class BaseFragment extends Fragment {

    protected int getLayoutId() {
        return 0;
    }

    protected void initViews(View view) {
    }

    protected void initData() {
    }

    protected void initListeners() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initListeners();
    }
}
