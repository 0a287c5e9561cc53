package com.melnovex.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.melnovex.driver.activity.MainActivity;
import com.melnovex.driver.activity.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J1: the start goes to sign-in when signed out and to the main screen when a user is stored. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    @Before
    public void setUp() throws Exception {
        Jobs.server();
    }

    @Test
    public void signedOutStartShowsLoginAndSignedInStartShowsMain() throws Exception {
        Activity login = StartApp.launch();
        assertTrue(login instanceof LoginActivity);
        assertEquals(login.getString(R.string.please_input_phone_number), ((EditText) login.findViewById(R.id.et_phone)).getHint().toString());
        assertNotNull(login.findViewById(R.id.et_password));

        Jobs.signIn();
        assertTrue(StartApp.launch() instanceof MainActivity);
    }
}
