/*
 * Exercises the home tab's list, an outer ListView whose items are typed sections that each embed
 * their own ListView of rows. The sections, section and text helpers read that nesting through the
 * adapters, building item views on demand instead of relying on what is laid out on screen, and
 * pull feeds a touch sequence to the swipe layout. The test waits for the four sections, edits the
 * server's waybill data and pulls to see a third row, taps rows and reads the started intents,
 * then drops the network and pulls again to see the kept rows plus a no-net section.
 */
package com.melnovex.driver.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.melnovex.driver.Jobs;
import com.melnovex.driver.R;
import com.melnovex.driver.activity.MainJobTest;
import com.melnovex.driver.activity.car.OrderDetailsActivity;
import com.melnovex.driver.model.HomeAllDataWithType;
import com.melnovex.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/** J10: the home tab's sections from truck/index, pull to refresh, the offline cache and the taps. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobTest {

    /** The section types the home list shows, in order (1 waybills, 2 orders, 3 income, 4 ads, 6 no net). */
    private static List<Integer> sections(ListView list) {
        List<Integer> types = new ArrayList<>();
        // A null adapter gives an empty list, so waitFor can poll before the first load without
        // throwing.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            types.add(((HomeAllDataWithType) list.getAdapter().getItem(i)).getType());
        }
        return types;
    }

    /** The rows of a section as the list shows them. */
    private static ListView section(ListView list, int index) {
        // getView with no recycled view builds a fresh item for the section, and the inner
        // my_list_content list's adapter is what later lookups read.
        return (ListView) list.getAdapter().getView(index, null, list).findViewById(R.id.my_list_content);
    }

    private static String text(ListView rows, int row, int id) {
        // Rows are also built fresh through the adapter, so the text is read even for rows that
        // are not on screen.
        return ((TextView) rows.getAdapter().getView(row, null, rows).findViewById(id)).getText().toString();
    }

    /** A downward pull on the home list, as a finger would. */
    public static void pull(View layout) {
        // All three events share one down time t; MOVE at t+50 and UP at t+60 keep the gesture
        // ordered.
        long t = SystemClock.uptimeMillis();
        // The gesture goes from 5 px below the top at x 50 to 5 px above the bottom, nearly the
        // full height; on a 500 px layout that is y 5 to 495, a 490 px drag.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 5, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, layout.getHeight() - 5, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 50, layout.getHeight() - 5, 0));
    }

    @Test
    public void sectionsRefreshOfflineCacheAndTaps() throws Exception {
        Activity main = MainJobTest.openMain();
        StandInServer server = StandInServer.start();
        View home = null;
        for (Fragment f : main.getFragmentManager().getFragments()) {
            // Keeps the view of the last HomeFragment found; if there is none, home stays null and
            // the next line throws.
            home = f instanceof HomeFragment ? f.getView() : home;
        }
        ListView list = home.findViewById(R.id.lv_home_list);
        // The sections are polled rather than asserted at once, since they arrive only after the
        // screen is opened.
        Jobs.waitFor("home sections", () -> sections(list).equals(List.of(1, 2, 3, 4)));
        ListView waybills = section(list, 0);
        assertEquals(2, waybills.getAdapter().getCount());
        assertEquals(main.getString(R.string.home_item_who_use_car) + "Hua Tong Logistics", text(waybills, 0, R.id.tv_item_two));
        assertEquals("运输中", text(waybills, 0, R.id.tv_item_state));
        assertEquals(main.getString(R.string.home_item_order_num) + "RO-1003", text(section(list, 1), 0, R.id.tv_item_one));

        // the server gives the driver one more waybill: a pull shows it
        for (Object o : server.data.getJSONArray("waybills")) {
            if (((JSONObject) o).getIntValue("waybillId") == 5005) {
                ((JSONObject) o).put("driverId", 1001);
            }
        }
        pull(home.findViewById(R.id.sr_list_layout));
        // Polling for 3 rows shows the pull caused a new fetch, not just a redraw of the earlier
        // data.
        Jobs.waitFor("refreshed", () -> section(list, 0).getAdapter().getCount() == 3);

        // taps: a waybill opens its page, an order its details, the ad its link
        ListView rows = section(list, 0);
        // performItemClick needs a view, so a fresh one from the adapter is passed with position 0
        // and id 0.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        // Waybill and ad links are read from the application's shadow, while the order screen
        // below is read from main's.
        Intent page = shadowOf(main.getApplication()).getNextStartedActivity();
        // The data string is URL-encoded, so it is decoded before matching the detail address for
        // waybillId 5001, the first row.
        assertTrue(URLDecoder.decode(page.getDataString(), "utf-8").endsWith("forward/detail.html?waybillId=5001"));
        rows = section(list, 1);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        Intent order = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), order.getComponent().getClassName());
        assertTrue(order.getStringExtra("targetUrl").endsWith("orderNum=RO-1003"));
        // Index 3 is the ad section; index 2, the income section, is not tapped.
        rows = section(list, 3);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        Intent ad = shadowOf(main.getApplication()).getNextStartedActivity();
        assertTrue(URLDecoder.decode(ad.getDataString(), "utf-8").endsWith("forward/ad.html?adId=1"));

        // offline: a pull keeps the last data and adds the no-net row
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        pull(home.findViewById(R.id.sr_list_layout));
        // Type 6 is appended after the old sections rather than replacing them.
        Jobs.waitFor("offline rows", () -> sections(list).equals(List.of(1, 2, 3, 4, 6)));
        // Still 3 waybills: the offline pull keeps the refreshed data from before.
        assertEquals(3, section(list, 0).getAdapter().getCount());
    }
}
