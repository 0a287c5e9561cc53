package com.melnovex.driver;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.melnovex.driver.activity.login.LoginActivity;
import com.melnovex.driver.activity.login.LoginManager;
import com.melnovex.standin.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Shared by the job tests: the stand-in server, and waiting for replies on the main looper. */
public final class Jobs {
    private Jobs() {
    }

    /** The stand-in server, running and back at its seed state. */
    public static StandInServer server() throws Exception {
        StandInServer server = StandInServer.start();
        server.reset();
        return server;
    }

    /** Runs the main looper until the condition holds (replies land there), failing after 20 s. */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /**
     * Signs the seeded driver (13800000001 / driver123) in through LoginActivity, as a user would;
     * returns once the app holds the session (account, session id, auto-login token stored).
     */
    public static void signIn() throws InterruptedException {
        LoginManager.getInstance().stopLogin(); // drops a LoginManager left by an earlier test's app
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("autoLogin", false);
        Activity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("driver123");
        login.findViewById(R.id.btn_login).performClick();
        waitFor("sign-in", login::isFinishing);
        shadowOf(login).getNextStartedActivity(); // the MainActivity it opened: left to the caller's own start
    }
}
