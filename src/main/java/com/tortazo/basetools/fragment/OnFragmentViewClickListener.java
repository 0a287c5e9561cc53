package com.tortazo.basetools.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Implemented by the activity hosting a {@link BaseFragment}; receives the fragment's view clicks.
 */
public interface OnFragmentViewClickListener {
    void onClick(Fragment fragment, View view);
}
