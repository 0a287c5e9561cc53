/*
 * Robolectric test of the app's launch path. A launcher intent starts StartUpActivity, its
 * permission request is answered with denials and the explanation dialog is cancelled, and the
 * activity started next must be the sign-in form. After a stored sign-in, a fresh launch must
 * reach MainActivity, which writes an alias ending in the user id into the "jpush" preferences.
 */
package com.melnovex.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;

import com.melnovex.driver.activity.MainActivity;
import com.melnovex.driver.activity.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** J1: the start goes to sign-in when signed out and to the main screen when a user is stored. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test so the server the app talks to is in place; the returned server is
        // not needed here.
        Jobs.server();
    }

    @Test
    public void signedOutStartShowsLoginAndSignedInStartShowsMain() throws Exception {
        // location declined: the start explains why it needs it and, the driver cancelling, goes on
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), StartUpActivity.class);
        Activity start = Robolectric.buildActivity(StartUpActivity.class, launcher).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(start).getLastRequestedPermission();
        // Taking this intent off the queue leaves the next started activity to be the one opened
        // after the dialog.
        shadowOf(start).getNextStartedActivity(); // the system's permission screen
        // One result per requested permission, all denied: Arrays.fill is needed because a new int
        // array holds 0, which is PERMISSION_GRANTED.
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        start.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_negative).performClick();
        Activity login = StartApp.follow(start);
        assertTrue(login instanceof LoginActivity);
        assertEquals(login.getString(R.string.please_input_phone_number), ((EditText) login.findViewById(R.id.et_phone)).getHint().toString());
        assertNotNull(login.findViewById(R.id.et_password));

        Jobs.signIn();
        // Clearing these preferences first means the alias read below can only have been written
        // by this launch.
        login.getSharedPreferences("jpush", Context.MODE_PRIVATE).edit().clear().commit();
        assertTrue(StartApp.launch() instanceof MainActivity);
        String alias = login.getSharedPreferences("jpush", Context.MODE_PRIVATE).getString("alias", "");
        assertTrue(alias, alias.startsWith("DEV_") && alias.endsWith("1001")); // pushes for the driver come here
    }
}
