/*
 * Robolectric tests of sign-in, silent session renewal and sign-out against the server from
 * Jobs.server(). submit fills the form, taps the button and returns the newest toast after one
 * idle of the main looper, so form checks are read at once while server answers are awaited with
 * Jobs.waitFor. The tests check the app's AccountManager and SessionManager state as well as the
 * server's session table. setUp stops any login LoginManager has in progress, so one test's login
 * does not carry into the next.
 */
package com.melnovex.driver.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.melnovex.driver.Jobs;
import com.melnovex.driver.R;
import com.melnovex.driver.StartApp;
import com.melnovex.driver.activity.MainActivity;
import com.melnovex.driver.activity.MainJobTest;
import com.melnovex.driver.activity.user.SettingActivity;
import com.melnovex.driver.model.login.LoginInfo;
import com.melnovex.jumaid_version2.SessionManager;
import com.melnovex.jumaid_version2.model.response.LoginResponse;
import com.melnovex.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** J2 sign in, J3 silent re-login, J6 sign out, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    /**
     * The current test's server, set in setUp and read for session checks.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Jobs.server();
        LoginManager.getInstance().stopLogin();
    }

    /** Types into the sign-in form, taps the button and answers the toast it shows at once. */
    static String submit(Activity login, String phone, String password) {
        // Resetting first means a null return is "no toast this time", not one left over from an
        // earlier submit.
        ShadowToast.reset();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // One idle runs what the click posted, which is enough for local form checks; a server
        // round-trip needs waitFor.
        shadowOf(login.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void signInChecksTheFormThenOpensMain() throws Exception {
        Activity login = StartApp.launch();
        assertEquals(login.getString(R.string.please_input_phone_number), submit(login, "", "driver123"));
        // Ten digits fail the format check; the other cases use eleven.
        assertEquals(login.getString(R.string.phone_number_format_error), submit(login, "1380000000", "driver123"));
        // A single space counts as no password.
        assertEquals(login.getString(R.string.please_input_password), submit(login, "13800000001", " "));
        // Five characters are too short for a password.
        assertEquals(login.getString(R.string.password_length_regular), submit(login, "13800000001", "12345"));

        // Right phone, wrong password: only the server refuses, so its toast is awaited and the
        // form stays open.
        submit(login, "13800000001", "driver124");
        Jobs.waitFor("the server's refusal", () -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());

        submit(login, "13800000001", "driver123");
        Jobs.waitFor("sign-in", login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1001, AccountManager.getUser().getUserId());
        SessionManager stored = new SessionManager(login);
        assertEquals(AccountManager.getSessionId(), stored.getSession());
        // The stored session must be known to the server as user 1001.
        assertEquals(1001, server.sessionAccount(stored.getSession()).getIntValue("userId"));
        assertNotNull(stored.getToken());
    }

    @Test
    public void unqueuedSessionRequestSignsInWithTheDataHandedOverAndAnswersItsCaller() throws Exception {
        // Hands the account data to LoginManager first; requestSession below must then sign in
        // with it and answer its callback.
        LoginManager.requestLogin(true, new LoginInfo("13800000001", "driver123", "TGM_DRIVER"), null);
        // A thread-safe list, since the callback may run off the test's thread.
        List<LoginResponse> answers = new CopyOnWriteArrayList<>();
        LoginManager.getInstance().requestSession(false, answers::add);
        Jobs.waitFor("the answer", () -> !answers.isEmpty());
        assertEquals(0, answers.get(0).getCode());
        assertEquals(1001, server.sessionAccount(answers.get(0).getData().loginEcoUser.getSessionId()).getIntValue("userId"));
    }

    @Test
    public void endedSessionIsRenewedByTokenAndRefusedTokenAsksToSignIn() throws Exception {
        Jobs.signIn();
        String first = AccountManager.getSessionId();
        // Ending the session only on the server leaves the app holding a session the server now
        // refuses.
        server.endSession(first);
        Activity main = StartApp.launch();
        assertTrue(main instanceof MainActivity);
        // the home load is answered code 1: the stored token signs in again and the load runs again
        Jobs.waitFor("token login", () -> !first.equals(AccountManager.getSessionId()));
        assertNotNull(server.sessionAccount(AccountManager.getSessionId()));

        // a refused token: the sign-in screen opens (auto-login mode) and the load that met it goes on after it.
        // Each code 1 that comes back after a renewal sets off one more token login, so every session ends
        // with the token, also one that a token login in flight is still handing to the app. The load is
        // Main's waybill count, asked for by the page's broadcast; a second start would open the sign-in
        // screen itself when the refusal comes while it follows its own next screen.
        server.endSessions(1001);
        // Giving waybill 4 to driver 1001 makes the untaken count 1, the value the queued load
        // must show after sign-in.
        server.data.getJSONArray("waybills").getJSONObject(4).put("driverId", 1001);
        main.sendBroadcast(new Intent("com.melnovex.action.UPDATE_WAYBILL_FROM_WEB"));
        Intent[] ask = new Intent[1];
        Jobs.waitFor("the sign-in screen", () -> {
            // Drains every activity the application started and keeps the START_LOGIN one, since
            // other screens may start in between.
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if ("com.melnovex.action.START_LOGIN".equals(next.getAction())) {
                    ask[0] = next;
                }
            }
            return ask[0] != null;
        });
        Activity login = StartApp.open(ask[0]);
        assertTrue(login instanceof LoginActivity);
        submit(login, "13800000001", "driver123");
        Jobs.waitFor("sign-in", login::isFinishing);
        Jobs.waitFor("the queued load", () -> MainJobTest.badge(main, R.id.iv_goods).equals("1"));
        assertNotNull(server.sessionAccount(AccountManager.getSessionId()));
    }

    @Test
    public void signOutFromSettingsEndsTheSessionThenDoubleBackLeaves() throws Exception {
        Jobs.signIn();
        String session = AccountManager.getSessionId();
        SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
        setting.findViewById(R.id.setting_button_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_negative).performClick(); // 取消: still signed in
        assertTrue(AccountManager.isLoggedIn());
        setting.findViewById(R.id.setting_button_logout).performClick();
        // Idles so the second confirm dialog is shown before it is looked up.
        shadowOf(setting.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_positive).performClick();
        // A started next screen marks sign-out as done, after which the server and local state are
        // checked.
        Jobs.waitFor("sign-out", () -> shadowOf(setting).peekNextStartedActivity() != null);
        assertNull(server.sessionAccount(session));
        assertFalse(AccountManager.isLoggedIn());
        assertNull(new SessionManager(setting).getToken());

        Activity login = StartApp.follow(setting);
        assertTrue(login instanceof LoginActivity);
        // Five seconds of looper time pass before Back, so the two presses below are judged on
        // their own.
        shadowOf(login.getMainLooper()).idleFor(Duration.ofSeconds(5));
        login.onBackPressed();
        assertEquals(login.getString(R.string.tip_double_click_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        login.onBackPressed();
        assertTrue(login.isFinishing());
    }
}
