package com.melnovex.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.melnovex.driver.Jobs;
import com.melnovex.driver.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainJobTest {

    @Test
    public void main() throws Exception {
        Jobs.server();
        Jobs.signIn();
        Activity main = StartApp.launch();
        System.out.println(StartApp.describe(main));
        assertTrue(main instanceof MainActivity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Jobs.waitFor("x", () -> false);
    }
}
