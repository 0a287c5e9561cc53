/*
 * Checks that tracker events reach the server's trackerEvents list, and that events which fail to
 * send stay in the persistent upload list until UploadTask sends them. setUp starts the server
 * and, when the application is a plain Application (the @Config tests), initialises Tracker
 * itself. received() finds an event by name and optional page title. attribute() reads one key
 * from an event's attributes, and stored() reads the pending list inside a transaction.
 */
package com.melnovex.jumatracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alibaba.fastjson.JSONObject;
import com.melnovex.driver.Jobs;
import com.melnovex.driver.JumaAppApplication;
import com.melnovex.driver.StartApp;
import com.melnovex.jumatracker.http.BaseRequest;
import com.melnovex.jumatracker.orm.PersistentConst;
import com.melnovex.jumatracker.task.UploadTask;
import com.melnovex.standin.StandInServer;
import com.tortazo.basetools.persistence.PersistentListManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** J30: events tracked by the app reach the tracker endpoint, or wait offline and are sent again. */
@RunWith(RobolectricTestRunner.class)
public class TrackerJobTest {
    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = Jobs.server();
        app = RuntimeEnvironment.getApplication();
        // Under JumaAppApplication the tracker is already set up; without it the test must call
        // Tracker.init itself.
        if (!(app instanceof JumaAppApplication)) {
            Tracker.init(app); // the library on its own, set up as JumaAppApplication.onCreate does
        }
    }

    /** The app's own events: the launch and the start page's visit, then the driver's login. */
    @Test
    public void appEventsReachTheTrackerServer() throws Exception {
        // Launching and signing in produce the launch event, the start page's page_in_event and
        // the user_login_event.
        StartApp.launch();
        Jobs.signIn();
        Jobs.waitFor("the events on the server", () -> received("launch") != null && received("user_login_event") != null
                && received("page_in_event", "StartUpActivity") != null);
        // The login event carries the signed-in account in commonInfo. The launch came before
        // sign-in, so its userId is "-1".
        JSONObject common = received("user_login_event").getJSONObject("commonInfo");
        assertEquals("com.melnovex.driver", common.getString("appKey"));
        assertEquals("1001", common.getString("userId"));
        assertEquals("13800000001", common.getString("mobileNumber"));
        assertEquals("1.0.0", common.getString("version"));
        assertEquals("-1", received("launch").getJSONObject("commonInfo").getString("userId"));
    }

    @Test
    @Config(application = Application.class)
    public void eventKeptWhileServerDownIsSentAgainByUploadTask() throws Exception {
        // With the server stopped the upload fails, and the event goes into the persistent list.
        StandInServer.stop();
        try {
            Tracker.getTracker().trackUserLogout();
            Jobs.waitFor("event stored after the failed upload", () -> stored().size() == 1);
        } finally {
            // The server is restarted even if the wait fails, so later assertions and tests have
            // one.
            server = Jobs.server();
        }
        assertNull(received("user_logout_event"));

        // run() sends the stored event synchronously and empties the list.
        new UploadTask(app).run();

        assertNotNull(received("user_logout_event"));
        assertEquals(0, stored().size());
    }

    @Test
    @Config(application = Application.class)
    public void offlineEventWaitsForTheNetwork() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the connected network info so it can be restored.
        NetworkInfo connected = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Tracker.getTracker().trackAppLaunch();
        // Offline, the task neither sends nor drops anything.
        new UploadTask(app).run(); // offline: leaves the stored event alone
        assertEquals(1, stored().size());

        shadowOf(cm).setActiveNetworkInfo(connected);
        new UploadTask(app).run();
        assertNotNull(received("launch"));
        assertEquals(0, stored().size());
    }

    @Test
    @Config(application = Application.class)
    public void errorReplyKeepsEventForLater() throws Exception {
        // HOST is static and shared, so it is restored in the finally block; the appended path
        // makes the server answer 404.
        String host = BaseRequest.HOST;
        BaseRequest.HOST = host + "/moved"; // the server answers 404 with an error page
        try {
            Tracker.getTracker().trackShareApp(2);
            Jobs.waitFor("event stored after the error reply", () -> stored().size() == 1);
        } finally {
            BaseRequest.HOST = host;
        }
        new UploadTask(app).run();
        // trackShareApp(2) records channel "2" as an attribute once the retry succeeds.
        assertEquals("2", attribute(received("soft_share_event"), "channel"));
    }

    /** The first event of that name the server holds (with that page title, if one is given). */
    private JSONObject received(String eventName, String... pageTitle) {
        // Events are added as requests arrive, so the scan holds the server object's monitor.
        synchronized (server) {
            for (Object o : server.data.getJSONArray("trackerEvents")) {
                JSONObject event = (JSONObject) o;
                // An empty pageTitle accepts any page; otherwise the event's page_title attribute
                // must equal it.
                if (eventName.equals(event.getJSONObject("eventInfo").getString("eventName"))
                        && (pageTitle.length == 0 || pageTitle[0].equals(attribute(event, "page_title")))) {
                    return event;
                }
            }
        }
        return null;
    }

    private static String attribute(JSONObject event, String key) {
        for (Object o : event.getJSONObject("eventInfo").getJSONArray("attributes")) {
            if (key.equals(((JSONObject) o).getString("key"))) {
                return ((JSONObject) o).getString("value");
            }
        }
        return null;
    }

    private List<String> stored() {
        // Reads the same list the tracker writes failed events to, under PERSISTENT_UPLOAD_LIST.
        PersistentListManager list = PersistentListManager.getInstance(app, PersistentConst.PERSISTENT_UPLOAD_LIST);
        // The read happens inside a transaction, which is committed even when reading throws.
        list.beginTransaction();
        try {
            return list.getReadableList();
        } finally {
            list.commitTransaction();
        }
    }
}
