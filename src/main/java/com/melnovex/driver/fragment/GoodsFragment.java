package com.melnovex.driver.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;

/**
 * The main screen's goods tab: the orders web page, with the JS bridge, photo upload and payment
 * of PayWebX5Fragment. A page asks to show another url here through the bridge's updateGoodsTab.
 */
public class GoodsFragment extends PayWebX5Fragment {
    private static final String logTag = GoodsFragment.class.getSimpleName();
    private static final String ACTION_UPDATE_PART = "com.melnovex.ACTION_UPDATE_PART";

    public static GoodsFragment newInstance(String uriString) {
        GoodsFragment fragment = new GoodsFragment();
        config(fragment, uriString);
        return fragment;
    }

    /**
     * Loads url in the page, with the session cookie for its host.
     */
    public void loadUrl(String url) {
        Logger.t(logTag).d("loadUrl " + url);
        uriString = url;
        if (webView != null && !TextUtils.isEmpty(url)) {
            syncCookies();
            webView.loadUrl(url);
        }
    }

    private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadUrl(intent.getStringExtra("url"));
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().registerReceiver(updateReceiver, new IntentFilter(ACTION_UPDATE_PART));
    }

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(updateReceiver);
        super.onDestroy();
    }
}
