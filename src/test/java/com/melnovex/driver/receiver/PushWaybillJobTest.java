package com.melnovex.driver.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melnovex.driver.R;
import com.melnovex.driver.activity.MainActivity;
import com.melnovex.driver.activity.login.AccountManager;
import com.melnovex.driver.activity.MainJobTest;
import com.melnovex.driver.activity.goods.WayBillDialog;
import com.melnovex.driver.fragment.GoodsFragment;
import com.melnovex.driver.web.WebJsBridge;
import com.melnovex.jumacommon.locationtrack.LocManager;
import com.melnovex.jumacommon.locationtrack.LocationTrackService;
import com.melnovex.standin.StandInServer;

import java.net.URLDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J14: a pushed waybill shows the waybill dialog; take it, or view the list. J15: location for the bridge and the report. */
@RunWith(RobolectricTestRunner.class)
public class PushWaybillJobTest {

    /**
     * Reads the waybill with this id from the server's data, failing the test when there is none.
     */
    private static JSONObject waybill(int id) {
        for (Object o : StandInServer.start().data.getJSONArray("waybills")) {
            if (((JSONObject) o).getIntValue("waybillId") == id) {
                return (JSONObject) o;
            }
        }
        throw new AssertionError("no waybill " + id);
    }

    /** Pushes a waybill as the push service would; returns the dialog it pops up. */
    private static ActivityController<WayBillDialog> push(Application app, int waybillId, String title) throws InterruptedException {
        // setup takes the dialog through create, start and resume, as if shown.
        return Robolectric.buildActivity(WayBillDialog.class, pushed(app, waybillId, title, false)).setup();
    }

    /** Pushes a waybill (assigned to the driver, or one to take); returns the dialog's start. */
    private static Intent pushed(Application app, int waybillId, String title, boolean assigned) throws InterruptedException {
        JSONObject message = new JSONObject();
        // show and the waybill scene make this a dialog push; the notification test's message has
        // neither.
        message.put("show", true);
        message.put("isAssignOrder", assigned);
        message.put("waybillId", waybillId);
        message.put("msgTitle", title);
        // The freight figure is the text the dialog shows as the cost, checked as 2100 further on.
        message.put("show4DriverFreight", "2100");
        message.put("link", "http://localhost:10018/forward/detail.html?waybillId=" + waybillId);
        message.put("scene", "waybill");
        JPushInterface.deliverMessage(app, message.toJSONString(), "{}");
        // A one-element array lets the condition hand the started intent out of the lambda.
        Intent[] dialog = new Intent[1];
        MainJobTest.settle("waybill dialog", () -> {
            dialog[0] = shadowOf(app).getNextStartedActivity();
            return dialog[0] != null;
        });
        assertEquals(WayBillDialog.class.getName(), dialog[0].getComponent().getClassName());
        return dialog[0];
    }

    private static String title(Activity dialog) {
        return ((TextView) dialog.findViewById(R.id.waybill_dialog_text_title)).getText().toString();
    }

    /** J14: later pushes go to the dialog shown, which keeps an assigned waybill; Main's update dialog closes it. */
    @Test
    public void laterPushesGoToTheDialogShownUntilTheUpdateClosesIt() throws Exception {
        Application app = MainJobTest.openMain().getApplication();
        ActivityController<WayBillDialog> shown = push(app, 5005, "新运单");
        Intent assigned = pushed(app, 5006, "指派运单", true);
        // the system hands the start of a single-top activity already on top to that activity
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, app.getPackageManager().getActivityInfo(assigned.getComponent(), 0).launchMode);
        // Handing the new intent to the shown dialog copies what the system does for a single-top
        // activity on top.
        shown.newIntent(assigned);
        assertEquals("指派运单", title(shown.get()));
        // An assigned waybill hides the close layout, so the driver cannot dismiss it.
        assertEquals(View.GONE, shown.get().findViewById(R.id.waybill_dialog_close_layout).getVisibility());
        shown.newIntent(pushed(app, 5005, "新运单", false));
        // An ordinary push after an assigned one leaves the assigned title in place.
        assertEquals("指派运单", title(shown.get()));

        StandInServer.start().data.getJSONObject("userCentre").getJSONArray("upgrades").add(new JSONObject()
                .fluentPut("type", 4).fluentPut("packageName", "com.melnovex.driver").fluentPut("softVersion", 2)
                .fluentPut("version", "1.1.0").fluentPut("versionExplain", "").fluentPut("must", false));
        // A new Main runs its start check, finds the upgrade entry just added for this package,
        // and must close the waybill dialog while its own dialog shows.
        Robolectric.buildActivity(MainActivity.class).setup(); // Main's check on start finds it
        MainJobTest.settle("the waybill dialog closed", shown.get()::isFinishing);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** J14: an assigned waybill shown stays what the check button opens when an ordinary push follows. */
    @Test
    public void checkOpensTheAssignedWaybillShown() throws Exception {
        Application app = MainJobTest.openMain().getApplication();
        ActivityController<WayBillDialog> shown = Robolectric.buildActivity(WayBillDialog.class, pushed(app, 5006, "指派运单", true)).setup();
        shown.newIntent(pushed(app, 5005, "新运单", false));
        shown.get().findViewById(R.id.waybill_dialog_button_check).performClick();
        // The started page's data is URL-encoded, so it is decoded before checking it ends with
        // the assigned waybill's id.
        assertTrue(URLDecoder.decode(shadowOf(app).getNextStartedActivity().getDataString(), "utf-8").endsWith("waybillId=5006"));
    }

    @Test
    public void pushedWaybillIsTakenWithTheLocationOrOpensTheList() throws Exception {
        Activity main = MainJobTest.openMain();
        Application app = main.getApplication();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(114.06);
        here.setLatitude(22.54);
        here.setTime(System.currentTimeMillis());
        // The last known GPS fix is set before the take, so the take can send a receive location.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        ActivityController<WayBillDialog> pushed = push(app, 5005, "新运单");
        Activity dialog = pushed.get();
        assertEquals("新运单", ((TextView) dialog.findViewById(R.id.waybill_dialog_text_title)).getText().toString());
        assertEquals("2100", ((TextView) dialog.findViewById(R.id.use_car_cost)).getText().toString());
        // taken with an ended session: signed in again silently, then taken
        StandInServer.start().endSession(AccountManager.getSessionId());
        dialog.findViewById(R.id.waybill_dialog_button_negative).performClick();
        MainJobTest.settle("taken", dialog::isFinishing);
        // 1001 is the signed-in driver; receiveLocation being set shows the fix went with the
        // take.
        assertEquals(1001, waybill(5005).getIntValue("driverId"));
        assertNotNull(waybill(5005).getString("receiveLocation"));
        assertTrue(URLDecoder.decode(shadowOf(app).getNextStartedActivity().getDataString(), "utf-8").endsWith("waybillId=5005"));
        pushed.pause().stop().destroy();

        // someone else's waybill can't be taken: the dialog says so and stays
        ActivityController<WayBillDialog> refused = push(app, 5004, "运单");
        Activity taken = refused.get();
        taken.findViewById(R.id.waybill_dialog_button_negative).performClick();
        MainJobTest.settle("refused", () -> "运单已被接走".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(taken.isFinishing());
        // Waybill 5004 already belongs to driver 1002; the refusal leaves it unchanged and the
        // dialog open, so the test finishes it itself.
        assertEquals(1002, waybill(5004).getIntValue("driverId"));
        taken.finish();
        refused.pause().stop().destroy();

        Activity other = push(app, 5006, "新运单").get();
        other.findViewById(R.id.waybill_dialog_button_positive).performClick();
        // The list button starts Main with the waybill list extra set, and the dialog finishes.
        Intent list = shadowOf(other).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), list.getComponent().getClassName());
        assertTrue(list.getBooleanExtra("entry_waybill_list", false));
        assertTrue(other.isFinishing());
    }

    @Test
    public void aPushNotToShowBecomesANotificationOpeningItsLink() throws Exception {
        Application app = MainJobTest.openMain().getApplication();
        // A message without show and with the order scene must become a notification and start no
        // activity.
        JSONObject message = new JSONObject().fluentPut("title", "运费已结算").fluentPut("body", "WB5003")
                .fluentPut("link", "http://localhost:10018/forward/order.html").fluentPut("scene", "order");
        JPushInterface.deliverMessage(app, message.toJSONString(), "{}");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        MainJobTest.settle("notification", () -> shadowOf(manager).size() == 1);
        assertNull("no dialog", shadowOf(app).getNextStartedActivity());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("运费已结算", shadowOf(notification).getContentTitle().toString());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("http://localhost:10018/forward/order.html", open.getStringExtra("link"));
        // The order scene maps to PushOrderType.ORDER, whose value the notification's intent
        // carries as its type.
        assertEquals(PushOrderType.ORDER.getValue(), open.getIntExtra("type", -1));
    }

    @Test
    public void locationTrackedForTheDriverFeedsTheWaybillReport() throws Exception {
        Activity main = MainJobTest.openMain();
        Application app = main.getApplication();
        // Main started the tracking service; the service is built from that same intent and
        // started.
        Intent track = shadowOf(app).getNextStartedService();
        assertEquals(LocationTrackService.class.getName(), track.getComponent().getClassName());
        Robolectric.buildService(LocationTrackService.class, track).create().startCommand(0, 1);

        Location moved = new Location(LocationManager.GPS_PROVIDER);
        moved.setLongitude(113.27);
        moved.setLatitude(23.13);
        moved.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(moved);
        // Exact comparison works because the latitude set is the value passed back.
        MainJobTest.settle("location kept", () -> LocManager.getManager().getLocation().getLatitude() == 23.13);

        // the goods page's bridge hands it to the page, as it is and in the report
        main.findViewById(R.id.rl_tab_goods).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WebView page = null;
        // Main's fragments are scanned for the goods fragment, whose view is the web view.
        for (Fragment f : main.getFragmentManager().getFragments()) {
            page = f instanceof GoodsFragment ? (WebView) f.getView() : page;
        }
        WebJsBridge platform = (WebJsBridge) shadowOf(page).getJavascriptInterface("platform");
        // Longitude comes first, then latitude, joined by a comma, both as given.
        assertEquals("113.27,23.13", platform.getLocString());
        assertEquals("113.27,23.13", JSON.parseObject(platform.getReportInfo()).getString("gps"));
        // The callback form answers by loading a javascript: URL that calls the named function
        // with the location.
        platform.getLocString("onLoc");
        // An effectively final copy so the lambda can use the web view found in the loop.
        WebView shown = page;
        MainJobTest.settle("the page's callback", () -> String.valueOf(shadowOf(shown).getLastLoadedUrl()).startsWith("javascript:onLoc('113.27,23.13');"));

        Activity dialog = push(app, 5006, "新运单").get();
        dialog.findViewById(R.id.waybill_dialog_button_negative).performClick();
        MainJobTest.settle("taken", dialog::isFinishing);
        // Takes the started waybill page off the queue; only the stored location is checked here.
        shadowOf(app).getNextStartedActivity();
        assertEquals("113.27,23.13", waybill(5006).getString("receiveLocation"));
    }
}
