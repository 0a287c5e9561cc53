/*
 * Drives the register and reset-password forms from the sign-in screen against StandInServer, in
 * Robolectric. Before each test, setUp takes the server from Jobs, stops LoginManager's login and
 * gives the telephony shadow a device id. fillAndSubmit asks for an SMS code only when the server
 * holds none for that phone, then fills and submits the form. returnTo waits for the form to
 * finish and hands its result to the sign-in screen, whose prefilled fields signsIn checks before
 * signing in and returning the MainActivity intent. A further test counts location fixes to check
 * that the register form stops locating while it is stopped.
 */
package com.melnovex.driver.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melnovex.driver.Jobs;
import com.melnovex.driver.JumaAppApplication;
import com.melnovex.driver.R;
import com.melnovex.driver.StartApp;
import com.melnovex.driver.activity.MainActivity;
import com.melnovex.driver.activity.web.RegisterWebActivity;
import com.melnovex.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** J4 register and J5 reset password, from the sign-in screen. */
@RunWith(RobolectricTestRunner.class)
public class RegisterJobsTest {
    /**
     * The server's smsCodes map holds the code issued for each phone, so the tests read the code
     * from there instead of from a real SMS.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Jobs.server();
        // LoginManager is reached through getInstance, so its state outlives a single test; it is
        // stopped before each test starts.
        LoginManager.getInstance().stopLogin();
        // the phone's IMEI, sent encrypted with the SMS code request
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setDeviceId("860000000000017");
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Asks for the SMS code (once per phone), then submits the form with the code and password given. */
    private void fillAndSubmit(Activity form, String phone, String code, String password) throws Exception {
        type(form, R.id.et_phone, phone);
        // A phone that already has a code on the server skips the request, so a second submission
        // for the same phone reuses the kept code.
        if (!server.smsCodes.containsKey(phone)) {
            form.findViewById(R.id.btn_send_code).performClick();
            // The wait needs both the stored code and the success toast, because the toast only
            // shows once the app has handled the reply.
            Jobs.waitFor("the SMS code", () -> server.smsCodes.containsKey(phone)
                    && form.getString(R.string.toast_sms_code_send_success).equals(ShadowToast.getTextOfLatestToast()));
            // After a successful request the send button is left disabled, which is the app's
            // guard against asking twice.
            assertFalse(form.findViewById(R.id.btn_send_code).isEnabled());
        }
        // A null code means the one the server issued; passing "000000" instead gets the
        // wrong-code refusal.
        type(form, R.id.et_verify_code, code == null ? server.smsCodes.get(phone) : code);
        type(form, R.id.et_password, password);
        // Both password fields get the same text here; the mismatch case is typed by hand in the
        // reset test.
        type(form, R.id.et_confirm_password, password);
        form.findViewById(R.id.btn_register).performClick();
    }

    /** The form's result handed back to the sign-in screen, as the system does when it finishes. */
    private static void returnTo(Activity login, Intent request, Activity form) throws Exception {
        // Robolectric does not run onActivityResult on its own, so once the form is finishing, its
        // result code and intent are delivered to the sign-in screen with the original request
        // intent.
        Jobs.waitFor("the form to finish", form::isFinishing);
        shadowOf(login).receiveResult(request, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
    }

    /** Signs in from the sign-in screen the form returned to; returns the MainActivity it opened. */
    private static Intent signsIn(Activity login, String phone, String password) throws Exception {
        // The form's result must prefill the phone and leave the password empty on the sign-in
        // screen.
        assertEquals(phone, ((TextView) login.findViewById(R.id.et_phone)).getText().toString());
        assertEquals("", ((TextView) login.findViewById(R.id.et_password)).getText().toString());
        LoginJobsTest.submit(login, phone, password);
        Jobs.waitFor("sign-in", login::isFinishing);
        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return main;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The phone's SMS store: its inbox holds the one message given. */
    public static class Inbox extends ContentProvider {
        /**
         * Static, so the test can set the text before notifyChange and the provider instance
         * Robolectric made still reads it.
         */
        static String message;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query returns one row with a single "body" column holding the message,
            // whatever the URI, projection or selection.
            MatrixCursor cursor = new MatrixCursor(new String[]{"body"});
            cursor.addRow(new Object[]{message});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The inbox is only read: getType, insert, delete and update do nothing.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void registerWithTheKeptCodeThenSignIn() throws Exception {
        Activity login = StartApp.launch();
        // "I have an account" leaves the form for a fresh sign-in screen
        login.findViewById(R.id.tv_new_register).performClick();
        Activity first = StartApp.follow(login);
        first.findViewById(R.id.tv_exist_account).performClick();
        assertTrue(StartApp.follow(first) instanceof LoginActivity);
        assertTrue(first.isFinishing());

        // The provider is registered under the "sms" authority and READ_SMS is granted before the
        // form opens, so both are in place when the form starts.
        Robolectric.setupContentProvider(Inbox.class, "sms");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_SMS);
        login.findViewById(R.id.tv_new_register).performClick();
        // peek leaves the intent queued so follow can still open it; the same intent later serves
        // as the request whose result returnTo delivers.
        Intent request = shadowOf(login).peekNextStartedActivity();
        Activity register = StartApp.follow(login);
        assertTrue(register instanceof RegisterActivity);

        register.findViewById(R.id.tv_agreement).performClick();
        assertEquals(RegisterWebActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());

        // A number starting with 12 is refused with the format toast on the click itself, without
        // waiting for the server.
        type(register, R.id.et_phone, "12000000000");
        register.findViewById(R.id.btn_send_code).performClick();
        assertEquals(register.getString(R.string.phone_number_format_error), ShadowToast.getTextOfLatestToast());

        // This call asks for the real code as well, so smsCodes holds it afterwards, but submits
        // "000000", which the server refuses.
        fillAndSubmit(register, "13900000002", "000000", "newpass1");
        Jobs.waitFor("wrong code refused", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());

        // the SMS arrives: its code is filled in and, the passwords being there, the form goes off
        Inbox.message = "验证码" + server.smsCodes.get("13900000002") + "，5分钟内有效";
        // No further click is made: the change on the inbox URI alone has to lead the form to read
        // the message, fill the code and submit.
        register.getContentResolver().notifyChange(Uri.parse("content://sms/inbox"), null);
        returnTo(login, request, register);
        Activity main = StartApp.open(signsIn(login, "13900000002", "newpass1"));
        // The signed-in user's id must equal the userId the server gave the new account.
        assertEquals(server.accountByPhone("13900000002").getIntValue("userId"), AccountManager.getUser().getUserId());

        // the new driver's own centre: the phone as name, nothing earned, no cards, no truck
        main.findViewById(R.id.avatar_area).performClick();
        Activity centre = StartApp.follow(main);
        RecyclerView wallet = (RecyclerView) centre.findViewById(R.id.user_center_rv);
        // Name, adapter and checkout text are filled asynchronously, so the wait covers all three
        // before the exact values are checked.
        Jobs.waitFor("the centre", () -> "13900000002".equals(text(centre, R.id.user_center_name))
                && wallet.getAdapter() != null && !text(centre, R.id.user_center_checkout).isEmpty());
        assertEquals("0.00", text(centre, R.id.user_center_balance));
        assertEquals("可提现余额0.00元", text(centre, R.id.user_center_checkout));
        assertEquals(0, wallet.getAdapter().getCount());
        centre.findViewById(R.id.user_center_entry_bank_cards).performClick();
        RecyclerView cards = (RecyclerView) StartApp.follow(centre).findViewById(R.id.my_bank_cards_rv);
        Jobs.waitFor("the cards", () -> cards.getAdapter() != null);
        assertEquals(0, cards.getAdapter().getCount());
        centre.findViewById(R.id.user_center_entry_truck).performClick();
        Activity truck = StartApp.follow(centre);
        // The truck screen shows a dialog while it waits for its reply; once the dialog closes,
        // the plate field must be empty for a driver with no truck.
        Jobs.waitFor("the truck reply", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", text(truck, R.id.truck_info_text_truck_number));
    }

    @Test
    public void locatingStopsWhileTheFormIsHidden() throws Exception {
        // A one-element array lets the listener lambda count fixes while the variable itself stays
        // effectively final.
        int[] fixes = new int[1];
        ((JumaAppApplication) RuntimeEnvironment.getApplication()).locationHelper.registerListener(location -> fixes[0]++);
        ActivityController<RegisterActivity> form = Robolectric.buildActivity(RegisterActivity.class).setup();
        // idleFor advances the main looper's clock and runs the location work posted in those four
        // seconds, which must give at least one fix.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(fixes[0] > 0);
        // Once the form is paused and stopped, ten simulated seconds must bring no new fix.
        form.pause().stop();
        int seen = fixes[0];
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(seen, fixes[0]);
        // After restart, fixes must count past the value saved when the form was hidden.
        form.restart();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(fixes[0] > seen);
    }

    @Test
    public void resetPasswordThenNewOneSignsInAndOldIsRefused() throws Exception {
        Activity login = StartApp.launch();
        login.findViewById(R.id.tv_forget_pwd).performClick();
        // Peeked for the same reason as in the register test: it is the request intent returnTo
        // answers.
        Intent request = shadowOf(login).peekNextStartedActivity();
        Activity reset = StartApp.follow(login);
        assertTrue(reset instanceof ResetPasswordActivity);
        // The reset form uses the register form's ids (btn_register submits it) but hides the
        // existing-account link.
        assertEquals(View.GONE, reset.findViewById(R.id.tv_exist_account).getVisibility());
        // a confirmation that differs is caught before anything is sent
        type(reset, R.id.et_phone, "13800000001");
        type(reset, R.id.et_verify_code, "123456");
        type(reset, R.id.et_password, "changed8");
        type(reset, R.id.et_confirm_password, "changed9");
        reset.findViewById(R.id.btn_register).performClick();
        // Runs the posted click work so the mismatch toast is there to read.
        shadowOf(reset.getMainLooper()).idle();
        assertEquals(reset.getString(R.string.input_password_not_match), ShadowToast.getTextOfLatestToast());

        // A null code takes the server-issued one, so the reset goes through with a valid code.
        fillAndSubmit(reset, "13800000001", null, "changed8");
        returnTo(login, request, reset);
        // The old password is tried first and has to be refused.
        LoginJobsTest.submit(login, "13800000001", "driver123");
        Jobs.waitFor("old password refused", () -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The refused attempt leaves the old password in its field, and signsIn expects that field
        // empty, so it is cleared.
        type(login, R.id.et_password, "");
        signsIn(login, "13800000001", "changed8");
    }
}
