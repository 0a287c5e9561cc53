/*
 * Robolectric test of the signed-in main screen. openMain empties the server's upgrade list, signs
 * in, launches and moves the clock past the entrance. The test then switches tabs by clicks and by
 * new intents, and reads state through two helpers: badge, which finds the QBadgeView beside a
 * target view, and shown, which returns the visible fragment. settle polls a condition while
 * advancing the main looper's clock.
 */
package com.melnovex.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.melnovex.driver.Jobs;
import com.melnovex.driver.R;
import com.melnovex.driver.StartApp;
import com.melnovex.driver.activity.message.MessageCenterActivity;
import com.melnovex.driver.activity.user.UserCenterActivity;
import com.melnovex.driver.fragment.CarFragment;
import com.melnovex.driver.fragment.GoodsFragment;
import com.melnovex.driver.fragment.HomeFragment;
import com.melnovex.driver.model.UnreadMsgCount;
import com.melnovex.driver.web.WebJsBridge;
import com.melnovex.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import q.rorbin.badgeview.QBadgeView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** J8: the main screen's tabs, badges, gateways, intents and Back. */
@RunWith(RobolectricTestRunner.class)
public class MainJobTest {

    /** Signed in with no app update pending; the main screen past its entrance animation. */
    public static Activity openMain() throws Exception {
        StandInServer server = Jobs.server();
        // The upgrade list is emptied on the server before sign-in, so the launch finds no update
        // to offer.
        server.data.getJSONObject("userCentre").getJSONArray("upgrades").clear();
        Jobs.signIn();
        Activity main = StartApp.launch();
        assertTrue(main instanceof MainActivity);
        // Moves the main looper's clock 4 s ahead so delayed posts of the entrance animation run
        // before the caller touches the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return main;
    }

    /** Runs the main looper, its clock going on 100 ms a turn, until the condition holds. */
    public static void settle(String what, BooleanSupplier condition) throws InterruptedException {
        Jobs.waitFor(what, () -> {
            // Each poll moves the clock 100 ms so delayed messages come due; a condition waiting
            // on a 2 s delay holds after about 20 polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /** The text of the badge bound to a view ("" while hidden). */
    public static String badge(Activity activity, int targetId) {
        // The badge is sought among the target's siblings, so the target must sit in a ViewGroup;
        // the first QBadgeView found is the one read.
        ViewGroup container = (ViewGroup) activity.findViewById(targetId).getParent();
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof QBadgeView) {
                // A hidden badge reads as "", so a cleared count compares like any other text.
                return child.getVisibility() == View.VISIBLE ? ((TextView) child).getText().toString() : "";
            }
        }
        throw new AssertionError("no badge");
    }

    /**
     * Returns the single unhidden fragment, or null if every fragment is hidden; a second unhidden
     * one fails the one-tab assertion.
     */
    private static Fragment shown(Activity main) {
        Fragment shown = null;
        for (Fragment f : main.getFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                assertTrue("one tab at a time", shown == null);
                shown = f;
            }
        }
        return shown;
    }

    @Test
    public void tabsBadgesGatewaysIntentsAndBack() throws Exception {
        Activity main = openMain();
        // badges from the server: 4 unread messages, 2 waybills nobody has taken
        Jobs.waitFor("badges", () -> badge(main, R.id.ll_badgeview).equals("4") && badge(main, R.id.iv_goods).equals("2"));
        assertTrue(shown(main) instanceof HomeFragment);

        main.findViewById(R.id.rl_tab_goods).performClick();
        Jobs.waitFor("goods tab", () -> shown(main) instanceof GoodsFragment);
        assertTrue(main.findViewById(R.id.rl_tab_goods).isSelected());
        // the page took a waybill and says so: the badge follows the server's pool
        StandInServer.start().data.getJSONArray("waybills").getJSONObject(4).put("driverId", 1001);
        ((WebJsBridge) shadowOf((WebView) shown(main).getView()).getJavascriptInterface("platform")).updateWaybillCount();
        Jobs.waitFor("the new count", () -> badge(main, R.id.iv_goods).equals("1"));
        main.findViewById(R.id.rl_tab_car).performClick();
        Jobs.waitFor("car tab", () -> shown(main) instanceof CarFragment);
        main.findViewById(R.id.tab_home).performClick();
        Jobs.waitFor("home tab", () -> shown(main) instanceof HomeFragment);

        main.findViewById(R.id.avatar_area).performClick();
        assertEquals(UserCenterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.msg_area).performClick();
        Intent centre = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageCenterActivity.class.getName(), centre.getComponent().getClassName());
        // The message centre receives the same total the badge showed, 4, inside the serialized
        // extra.
        assertEquals(4, ((UnreadMsgCount) centre.getSerializableExtra("unread_count_body")).getData().getTotal());

        // a pushed "view the list" and an order link open the goods tab; another link opens the web page
        ((MainActivity) main).onNewIntent(new Intent(main, MainActivity.class).putExtra("entry_waybill_list", true));
        Jobs.waitFor("goods tab from intent", () -> shown(main) instanceof GoodsFragment);
        main.findViewById(R.id.tab_home).performClick();
        ((MainActivity) main).onNewIntent(new Intent(main, MainActivity.class).putExtra("link", "http://localhost:10018/forward/order.html"));
        Jobs.waitFor("goods tab from link", () -> shown(main) instanceof GoodsFragment);
        ((MainActivity) main).onNewIntent(new Intent(main, MainActivity.class).putExtra("link", "http://localhost:10018/forward/ad.html"));
        // This link's screen is started through the application, so its intent is read from the
        // application's shadow, not the activity's.
        Intent web = shadowOf(main.getApplication()).getNextStartedActivity();
        // Both the percent-encoded and the plain path are accepted, so the check holds however the
        // link is carried in the data string.
        assertTrue(web.getDataString(), web.getDataString().contains("forward%2Fad.html") || web.getDataString().contains("forward/ad.html"));

        // Back once only warns; twice within 2 s leaves
        main.findViewById(R.id.tab_home).performClick();
        // The first Back on the home tab leaves the activity running; the second, with no clock
        // advance between, finishes it.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        Jobs.waitFor("exit hint", () -> main.getString(R.string.double_click_exit).equals(ShadowToast.getTextOfLatestToast()));
    }
}
