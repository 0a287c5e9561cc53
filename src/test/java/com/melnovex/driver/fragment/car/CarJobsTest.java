package com.melnovex.driver.fragment.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melnovex.driver.Jobs;
import com.melnovex.driver.R;
import com.melnovex.driver.StartApp;
import com.melnovex.driver.activity.MainActivity;
import com.melnovex.driver.activity.car.CheckDetailsActivity;
import com.melnovex.driver.activity.car.OrderDetailsActivity;
import com.melnovex.driver.activity.car.RepairRecordActivity;
import com.melnovex.driver.activity.login.AccountManager;
import com.melnovex.driver.fragment.CarFragment;
import com.melnovex.driver.fragment.HomeJobTest;
import com.melnovex.driver.fragment.car.presenter.RecordListPresenter;
import com.melnovex.driver.http.storage.Global;
import com.melnovex.driver.model.car.RepairRecord;
import com.melnovex.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The car tab, the check history and details, and the repair orders (J24-J26). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class CarJobsTest {
    /**
     * Set before each test from Jobs.server(); its data map is what the tests edit to change what
     * the app is answered.
     */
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
        // Both the pending order's number and the bound truck's check link must show before the
        // card can be tapped.
        Jobs.waitFor("the pending order and the bound truck", () -> text(tab, "RO-1003") != null && text(tab, "检测记录") != null);
        click(text(tab, "RO-1003"));
        Intent order = nextStarted();
        assertEquals(OrderDetailsActivity.class.getName(), order.getComponent().getClassName());
        // Only the end of the page URL is checked: the order number as its query.
        assertTrue(order.getStringExtra("targetUrl").endsWith("orderNum=RO-1003"));

        // Status 16 is the one the seeded done orders carry, so RO-1003 stops being pending and
        // the reopened tab must fall back to the last check.
        order("RO-1003").put("status", 16);
        main = openCarTab();
        View card = main.findViewById(R.id.fragment_container);
        Jobs.waitFor("the trouble card", () -> text(card, "2项异常") != null);
        click(text(card, "2项异常"));
        Intent details = nextStarted();
        assertEquals(CheckDetailsActivity.class.getName(), details.getComponent().getClassName());
        // 203 is the last check's id; the details page of the 2024-05-03 check books repair for
        // the same id further on.
        assertEquals(203, details.getIntExtra("checkId", 0));

        // a status whose row the card has not drawn before
        ((CarFragment) main.getFragmentManager().findFragmentById(R.id.fragment_container))
                .setStatus(VehicleDetectionLayout.VehicleStatus.STATUS_CHECK_FINE);
        Jobs.waitFor("the fine card", () -> text(card, "车况良好,无故障及数据异常") != null);
    }

    /** The car card's 10-minute truck refresh ends with the screen. */
    @Test
    public void closingMainEndsTheTruckRefresh() throws Exception {
        Jobs.signIn();
        // Threads alive before Main starts are remembered, so only timers started by this screen
        // are counted.
        Set<Thread> earlier = Thread.getAllStackTraces().keySet();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Jobs.waitFor("the truck refresh", () -> !timers(earlier).isEmpty());
        // The full teardown runs pause, stop and destroy in order; only after destroy must every
        // new timer thread be gone.
        main.pause().stop().destroy();
        Jobs.waitFor("the refresh's end", () -> timers(earlier).isEmpty());
    }

    /** The live timer threads not among the earlier threads. */
    private static List<Thread> timers(Set<Thread> earlier) {
        List<Thread> timers = new ArrayList<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Matched by class name because java.util.TimerThread is package-private and cannot be
            // referenced from here.
            if (!earlier.contains(thread) && thread.getClass().getName().equals("java.util.TimerThread")) {
                timers.add(thread);
            }
        }
        return timers;
    }

    /** J25: history -> details with error categories -> report rows -> book repair; a stranger's check. */
    @Test
    public void checkHistoryDetailsReportAndRepair() throws Exception {
        Jobs.signIn();
        Activity main = openCarTab();
        View tab = main.findViewById(R.id.fragment_container);
        Jobs.waitFor("the bound truck", () -> text(tab, "检测记录") != null);
        click(text(tab, "检测记录"));
        // The history screen is opened from the intent the tap on the check link started.
        Activity history = StartApp.open(nextStarted());
        View list = history.findViewById(R.id.content);
        Jobs.waitFor("the seeded checks", () -> text(list, "检测时间:  2024-04-20 09:15:00") != null);
        assertNotNull(text(list, "发动机"));
        assertNotNull(text(list, "制动系统"));
        assertNotNull(text(list, "车况良好,无故障及数据异常"));
        // The electrical row's top at or below the engine row's bottom shows the rows are stacked,
        // not overlapping; the tall screen qualifier on the class gives room for both to lay out.
        assertTrue(text(list, "电气系统").getTop() >= text(list, "发动机").getBottom());

        // the order list refreshing leaves the history its own refresh
        Activity orders = StartApp.open(new Intent(main, RepairRecordActivity.class));
        Jobs.waitFor("the undone orders", () -> text(orders.findViewById(R.id.content), "RO-1003") != null);
        // Check 204 is for the same device, newer than the seeded ones and without errors, so it
        // shows only after a fresh load.
        server.data.getJSONObject("car").getJSONArray("checks").add(new JSONObject().fluentPut("checkId", 204)
                .fluentPut("deviceNumber", "TD-1001").fluentPut("checkTime", "2024-05-10 07:00:00").fluentPut("errors", new JSONArray()));
        HomeJobTest.pull(orders.findViewById(R.id.swipeRefresh));
        // The order list is pulled first; the history must still run its own load and show the new
        // check.
        HomeJobTest.pull(history.findViewById(R.id.swipeRefresh));
        Jobs.waitFor("the new check", () -> text(list, "检测时间:  2024-05-10 07:00:00") != null);
        // refused (the truck no longer the driver's), the refresh offers its button, which loads again
        JSONObject truck = server.data.getJSONObject("car").getJSONArray("trucks").getJSONObject(0);
        // 1001 is the signed-in driver that the seeded orders also carry; 1002 makes the truck
        // someone else's until it is put back before the button is clicked.
        truck.put("userId", 1002);
        HomeJobTest.pull(history.findViewById(R.id.swipeRefresh));
        View refresh = history.findViewById(R.id.refresh_btn);
        Jobs.waitFor("the error's refresh button", refresh::isShown);
        truck.put("userId", 1001);
        refresh.performClick();
        Jobs.waitFor("the checks again", () -> text(list, "检测时间:  2024-05-10 07:00:00") != null);
        // Tapping a row by its time text opens that check's details.
        click(text(list, "检测时间:  2024-05-03 08:30:00"));
        Activity details = StartApp.open(nextStarted());
        View page = details.findViewById(R.id.content);
        Jobs.waitFor("the error categories", () -> text(page, "电气系统") != null);
        assertNotNull(text(page, "检测时间：2024-05-03 08:30:00"));
        assertNotNull(text(page, "125.0Km"));
        assertNotNull(text(page, "建议:检查机油液位"));
        assertNotNull(text(page, "制动系统"));
        assertNull(text(page, "车辆信息"));

        // dismissed before its rows come, the dialog drops them
        View reportLink = sibling(text(page, "发动机"), R.id.tv_report);
        click(reportLink);
        // Runs the dialog fragment's add at once so it can be found by its tag and cancelled
        // before its rows arrive.
        details.getFragmentManager().executePendingTransactions();
        ((DialogFragment) details.getFragmentManager().findFragmentByTag("check_report")).getDialog()
                .findViewById(R.id.btn_cancel).performClick();
        details.getFragmentManager().executePendingTransactions();
        click(reportLink);
        // Idling lets the second dialog show before its decor view is read.
        shadowOf(Looper.getMainLooper()).idle();
        View report = ((DialogFragment) details.getFragmentManager().findFragmentByTag("check_report"))
                .getDialog().getWindow().getDecorView();
        Jobs.waitFor("the report rows", () -> text(report, "冷却液温度") != null);
        // next reads the view after the label in its parent, that row's value cell.
        assertEquals("异常", next(text(report, "机油压力")).getText().toString());
        assertEquals("正常", next(text(report, "冷却液温度")).getText().toString());
        // no truck stored (the screen restored in a new process): the report says so
        Global.setTruck(null);
        click(reportLink);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("车辆信息为空,暂时无法查看检测记录", ShadowToast.getTextOfLatestToast());

        details.findViewById(R.id.btn_order).performClick();
        Intent book = nextStarted();
        assertEquals(OrderDetailsActivity.class.getName(), book.getComponent().getClassName());
        // Booking repair opens the order page for this check, id 203, rather than for an order
        // number.
        assertTrue(book.getStringExtra("targetUrl").endsWith("checkId=203"));
        // with no vehicle row, every category keeps a row
        ((CheckDetailsListFragment) details.getFragmentManager().findFragmentById(R.id.content)).showVehicle(null);
        Jobs.waitFor("the categories", () -> text(page, "发动机") != null && text(page, "电气系统") != null
                && text(page, "制动系统") != null);

        // 999 is not a check the server holds; the details screen is opened on its own, without
        // the history.
        StartApp.open(new Intent(main, CheckDetailsActivity.class).putExtra("checkId", 999));
        Jobs.waitFor("the refusal", () -> "no such check: 999".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** J24's other cards: signed out it says so; with the server out of reach, a network error. */
    @Test
    public void carCardSignedOutOrUnreachable() throws Exception {
        // Built without Jobs.signIn, so Main starts signed out; the two idle seconds let its start
        // work finish before the car tab is tapped.
        Activity signedOut = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        signedOut.findViewById(R.id.rl_tab_car).performClick();
        View card = signedOut.findViewById(R.id.fragment_container);
        Jobs.waitFor("the signed-out card", () -> text(card, "智能卡车未登录\n暂时无法查看车辆检测详情") != null);

        Jobs.signIn();
        // Signed in, then the server stopped, so the car tab's load cannot reach it.
        StandInServer.stop();
        View unreachable = openCarTab().findViewById(R.id.fragment_container);
        Jobs.waitFor("the network error", () -> text(unreachable, "当前网络异常") != null);
    }

    /** J26: the repair tabs list orders by status; a row opens its page; the refresh broadcast reloads. */
    @Test
    public void repairOrdersByStatus() throws Exception {
        Jobs.signIn();
        View tab = openCarTab().findViewById(R.id.fragment_container);
        Jobs.waitFor("the car tab", () -> text(tab, "维修订单") != null);
        click(text(tab, "维修订单"));
        Activity orders = StartApp.open(nextStarted());
        View list = orders.findViewById(R.id.content);
        Jobs.waitFor("the undone orders", () -> text(list, "RO-1003") != null);
        // Each tab lists only its status: RO-1003 undone, RO-1002 done, RO-1001 cancelled, so each
        // wait also checks the previous tab's order has gone.
        orders.findViewById(R.id.btn_done).performClick();
        Jobs.waitFor("the done orders", () -> text(list, "RO-1002") != null && text(list, "RO-1003") == null);
        orders.findViewById(R.id.btn_cancel).performClick();
        Jobs.waitFor("the cancelled orders", () -> text(list, "RO-1001") != null && text(list, "RO-1002") == null);
        click(text(list, "RO-1001"));
        Intent page = nextStarted();
        assertEquals(OrderDetailsActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("targetUrl").endsWith("orderNum=RO-1001"));
        // the list's presenter opens an order's page too
        new RecordListPresenter(new RepairRecordListFragment()).openOrderDetails("RO-1002");
        page = nextStarted();
        assertEquals(OrderDetailsActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("targetUrl").endsWith("orderNum=RO-1002"));

        // The cancelled tab is still shown; RO-1002 appears there only if the broadcast with this
        // action reloads the list.
        order("RO-1002").put("status", 18);
        orders.sendBroadcast(new Intent("com.jumapp.refresh_order_list"));
        Jobs.waitFor("the reloaded tab", () -> text(list, "RO-1002") != null);

        orders.findViewById(R.id.tv_right).performClick();
        // The right-hand view asks first; only the dialog's positive button starts the dial
        // intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_positive).performClick();
        assertEquals(Intent.ACTION_DIAL, nextStarted().getAction());
    }

    /** J26's pages: a tab's next page comes as the list scrolls to its end, each row once; an empty one keeps the rows. */
    @Test
    public void repairOrderPagesComeAsTheListScrolls() throws Exception {
        JSONArray all = server.data.getJSONObject("car").getJSONArray("repairOrders");
        // 44 added done orders plus RO-1002 make 45, that is pages of 20, 20 and 5.
        for (int i = 1; i <= 44; i++) { // with RO-1002: 45 done
            all.add(new JSONObject().fluentPut("userId", 1001).fluentPut("orderNumber", String.format("RO-2%03d", i))
                    .fluentPut("status", 16).fluentPut("statusName", "已完成").fluentPut("serviceDate", "").fluentPut("artificerName", ""));
        }
        for (int i = 1; i <= 19; i++) { // with RO-1003: 20 undone, one full page
            all.add(new JSONObject().fluentPut("userId", 1001).fluentPut("orderNumber", String.format("RO-3%03d", i))
                    .fluentPut("status", 2).fluentPut("statusName", "维修中").fluentPut("serviceDate", "").fluentPut("artificerName", ""));
        }
        Jobs.signIn();
        Activity orders = StartApp.open(new Intent(RuntimeEnvironment.getApplication(), RepairRecordActivity.class));
        RepairRecordListFragment tab = (RepairRecordListFragment) orders.getFragmentManager().findFragmentById(R.id.content);
        View list = orders.findViewById(R.id.recyclerView);
        // 20 rows plus one more item, the loading footer, make 21.
        Jobs.waitFor("the undone page, its footer", () -> tab.adapter.getDataCount() == 20 && tab.adapter.getItemCount() == 21);
        dragUp(list);
        // The undone tab's second page is empty: the footer goes, leaving 20 items, and the 20
        // rows stay.
        Jobs.waitFor("the empty next page", () -> tab.adapter.getItemCount() == 20);
        assertEquals(20, tab.adapter.getDataCount());

        orders.findViewById(R.id.btn_done).performClick();
        // The condition itself drags, so each check of it scrolls to the end once more until 20 +
        // 20 + 5 = 45 rows are in.
        Jobs.waitFor("all 45 done orders", () -> {
            dragUp(list);
            return tab.adapter.getItemCount() == 45;
        });
        Set<String> numbers = new HashSet<>();
        for (int i = 0; i < 45; i++) {
            numbers.add(((RepairRecord) tab.adapter.getItem(i)).getOrderNumber());
        }
        // 45 distinct numbers over 45 items prove no row was added twice across the pages.
        assertEquals(45, numbers.size());
        // back on the tab later: from its first page again
        orders.findViewById(R.id.btn_undone).performClick();
        Jobs.waitFor("the undone orders", () -> tab.adapter.getDataCount() == 20);
        orders.findViewById(R.id.btn_done).performClick();
        // RO-2044, the last done order added, heading a 20-row list shows the tab reloaded from
        // its first page instead of keeping the 45 rows.
        Jobs.waitFor("the first done page", () -> tab.adapter.getDataCount() == 20
                && "RO-2044".equals(((RepairRecord) tab.adapter.getItem(0)).getOrderNumber()));
        // the fragment's view made again (as back from the back stack): its rows show in the new list
        orders.getFragmentManager().beginTransaction().detach(tab).commitNow();
        orders.getFragmentManager().beginTransaction().attach(tab).commitNow();
        // The recycler view is looked up again, since detaching and attaching make the fragment
        // build a new one.
        Jobs.waitFor("the rows in the new list", () -> text(orders.findViewById(R.id.recyclerView), "RO-2044") != null);
    }

    /** The driver drags the list up by its height and lets go. */
    private static void dragUp(View list) {
        // All events share the down time t; moves follow every 16 ms, so the up at 176 ms is one
        // interval after the tenth move.
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float bottom = list.getHeight() - 10;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, bottom, 0));
        for (int step = 1; step <= 10; step++) {
            // The finger moves in ten equal steps from 10 px above the bottom to 10 px from the
            // top; for a 1000 px list, bottom is 990 and step 5 is at 990 - 5 * 980 / 10 = 500.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 16, MotionEvent.ACTION_MOVE, x, bottom - step * (bottom - 10) / 10, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 176, MotionEvent.ACTION_UP, x, 10, 0));
        // Two idle seconds let the fling and any page load it started run before the caller checks
        // the adapter.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Code 1 (session ended): after the silent re-login the call runs again, for the tab asked for. */
    @Test
    public void endedSessionRerunsTheCallAfterReLogin() throws Exception {
        Jobs.signIn();
        Activity orders = StartApp.open(new Intent(RuntimeEnvironment.getApplication(), RepairRecordActivity.class));
        View list = orders.findViewById(R.id.content);
        Jobs.waitFor("the undone orders", () -> text(list, "RO-1003") != null);
        // The session id is kept so the server can end it and the test can check a new one
        // replaced it.
        String ended = AccountManager.getSessionId();
        server.endSession(ended);
        orders.findViewById(R.id.btn_done).performClick();
        // The done orders showing, and RO-1003 gone, show that the rerun call was for the done tab
        // the click asked for.
        Jobs.waitFor("the done orders", () -> text(list, "RO-1002") != null);
        assertNull(text(list, "RO-1003"));
        assertNotEquals(ended, AccountManager.getSessionId());
    }

    /** A refresh that fails (the server's order list fails) shows the error's refresh button, which loads the list again. */
    @Test
    public void failedOrderRefreshCanBeRefreshedAgain() throws Exception {
        Jobs.signIn();
        Activity orders = StartApp.open(new Intent(RuntimeEnvironment.getApplication(), RepairRecordActivity.class));
        View list = orders.findViewById(R.id.content);
        Jobs.waitFor("the undone orders", () -> text(list, "RO-1003") != null);
        JSONObject car = server.data.getJSONObject("car");
        // Removing the orders array makes the server's order list fail; the removed value is kept
        // to be put back before the retry.
        Object all = car.remove("repairOrders");
        HomeJobTest.pull(orders.findViewById(R.id.swipeRefresh));
        View refresh = orders.findViewById(R.id.refresh_btn);
        Jobs.waitFor("the error's refresh button", refresh::isShown);
        car.put("repairOrders", all);
        refresh.performClick();
        Jobs.waitFor("the undone orders again", () -> text(list, "RO-1003") != null);
    }

    /**
     * Returns the order object held in the server's data, so a put on it changes what the server
     * answers next; a missing number fails the test.
     */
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
        // Two idle seconds let Main's start work run before the car tab is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        main.findViewById(R.id.rl_tab_car).performClick();
        return main;
    }

    private static Intent nextStarted() {
        // Idling first runs posted work, so a start the app posted is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", next);
        return next;
    }

    /** The shown text view holding exactly this text, or null. */
    static TextView text(View view, String text) {
        // A view not VISIBLE hides its whole subtree, so text inside it never counts; the search
        // is depth-first and returns the first match in child order.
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

    /** The view with this id in the same row (list item) as the given view. */
    static View sibling(View view, int id) {
        View found = null;
        // Starts from the parent, not the view itself, and climbs until an ancestor holds a view
        // with the id.
        while (found == null) {
            view = (View) view.getParent();
            found = view.findViewById(id);
        }
        return found;
    }

    /** The text view after this one in its parent. */
    static TextView next(View view) {
        ViewGroup parent = (ViewGroup) view.getParent();
        // Assumes label and value are next to each other in one parent, label first.
        return (TextView) parent.getChildAt(parent.indexOfChild(view) + 1);
    }

    /** Taps the view, or the nearest of its parents that answers taps. */
    static void click(View view) {
        // Text views are often not clickable themselves, so the tap goes to the first ancestor
        // that has a click listener.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
}
