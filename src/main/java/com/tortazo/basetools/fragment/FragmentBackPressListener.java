package com.tortazo.basetools.fragment;

/**
 * A fragment that handles Back itself; returns true when it consumed the key.
 */
public interface FragmentBackPressListener {
    boolean onBackPressed();
}
