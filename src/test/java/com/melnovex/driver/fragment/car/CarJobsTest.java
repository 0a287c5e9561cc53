package com.melnovex.driver.fragment.car;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.melnovex.driver.Jobs;
import com.melnovex.driver.R;
import com.melnovex.driver.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CarJobsTest {

    @Test
    public void carTab() throws Exception {
        Jobs.server();
        Jobs.signIn();
        Activity main = StartApp.launch();
        main.findViewById(R.id.rl_tab_car).performClick();
        try {
            Jobs.waitFor("x", () -> false);
        } catch (AssertionError e) {
        }
        System.out.println(StartApp.describe(main));
    }
}
