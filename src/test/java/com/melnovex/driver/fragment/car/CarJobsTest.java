package com.melnovex.driver.fragment.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.melnovex.driver.Jobs;
import com.melnovex.driver.R;
import com.melnovex.driver.StartApp;
import com.melnovex.driver.activity.car.CheckDetailsActivity;
import com.melnovex.driver.activity.car.OrderDetailsActivity;
import com.melnovex.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The car tab, the check history and details, and the repair orders (J24-J26). */
@RunWith(RobolectricTestRunner.class)
public class CarJobsTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Jobs.server();
    }

    /** J24: the pending repair order keeps the card; without one the last check shows and opens. */
    @Test
    public void carTabShowsPendingOrderElseLastCheck() throws Exception {
        Jobs.signIn();
        Activity main = openCarTab();
        View tab = main.findViewById(R.id.fragment_container);
        Jobs.waitFor("the pending order and the bound truck", () -> text(tab, "RO-1003") != null && text(tab, "检测记录") != null);
        click(text(tab, "RO-1003"));
        Intent order = nextStarted();
        assertEquals(OrderDetailsActivity.class.getName(), order.getComponent().getClassName());
        assertTrue(order.getStringExtra("targetUrl").endsWith("orderNum=RO-1003"));

        order("RO-1003").put("status", 16);
        main = openCarTab();
        View card = main.findViewById(R.id.fragment_container);
        Jobs.waitFor("the trouble card", () -> text(card, "2项异常") != null);
        click(text(card, "2项异常"));
        Intent details = nextStarted();
        assertEquals(CheckDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(203, details.getIntExtra("checkId", 0));
    }

    private JSONObject order(String number) {
        for (Object o : server.data.getJSONObject("car").getJSONArray("repairOrders")) {
            if (((JSONObject) o).getString("orderNumber").equals(number)) {
                return (JSONObject) o;
            }
        }
        throw new AssertionError(number);
    }

    /** Starts the app (signed in: MainActivity) and opens its car tab. */
    private static Activity openCarTab() {
        Activity main = StartApp.launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        main.findViewById(R.id.rl_tab_car).performClick();
        return main;
    }

    private static Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", next);
        return next;
    }

    /** The shown text view holding exactly this text, or null. */
    static TextView text(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = text(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the view, or the nearest of its parents that answers taps. */
    static void click(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
}
