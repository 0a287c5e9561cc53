package com.melnovex.jumaid_version2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.alibaba.fastjson.JSONObject;
import com.melnovex.driver.Jobs;
import com.melnovex.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J7: the login library's own screen; its first button signs in, its second renews by token. */
@RunWith(RobolectricTestRunner.class)
public class DemoScreenTest {

    @Test
    public void buttonsSignInThenRenewTheSessionByToken() throws Exception {
        StandInServer server = Jobs.server();
        JSONObject account = new JSONObject();
        account.put("userId", 2001);
        account.put("mobileNumber", "13000000000");
        account.put("password", "your_password");
        server.data.getJSONArray("accounts").add(account);

        MainActivity demo = Robolectric.setupActivity(MainActivity.class);
        SessionManager stored = new SessionManager(demo);
        demo.findViewById(R.id.login).performClick();
        Jobs.waitFor("sign-in", () -> stored.getToken() != null);
        assertEquals(2001, server.sessionAccount(stored.getSession()).getIntValue("userId"));

        String token = stored.getToken();
        demo.findViewById(R.id.login2).performClick();
        Jobs.waitFor("token login", () -> !token.equals(stored.getToken()));
        assertNotNull(server.sessionAccount(stored.getSession()));
    }
}
