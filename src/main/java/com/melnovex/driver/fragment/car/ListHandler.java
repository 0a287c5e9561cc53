/*
 * Base for a list tab's behaviour: a subclass receives the list once it is ready, starts loading
 * with loadData and gets the results through onDataLoaded. The loggedIn flag, set through
 * setLoggedIn, steers both the subclass logic and the banner layout. Callers set the flag before
 * the other calls if those calls are to see it.
 */
package com.melnovex.driver.fragment.car;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.melnovex.driver.R;

import java.util.List;

public abstract class ListHandler {
    /**
     * Package-private so subclasses in this package read it directly; false until setLoggedIn
     * runs.
     */
    boolean loggedIn = false;

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public abstract void onListReady(ListView mListView);

    /**
     * Does nothing when vAd is null. topLayout must sit in a RelativeLayout, because its params
     * are cast to RelativeLayout.LayoutParams.
     */
    public void updateBannerLayout(RelativeLayout vAd, LinearLayout topLayout) {
        if (vAd != null) {
            if (loggedIn) {
                vAd.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topLayout.getLayoutParams();
                params.topMargin = 0;
                topLayout.setLayoutParams(params);
            } else {
                vAd.setVisibility(View.GONE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topLayout.getLayoutParams();
                params.topMargin = vAd.getContext().getResources().getDimensionPixelSize(R.dimen.banner_bottom_margin);
                topLayout.setLayoutParams(params);
            }
        }
    }

    public abstract void loadData();
    public abstract <T> void onDataLoaded(ListView mListView, List<T> data);
}
