/*
 * Tests of the login library's demo MainActivity, its LoginPresenter and its session object
 * against the local server. Accounts come either from an entry added to the server data or from
 * Jobs.signIn. Each result is checked with server.sessionAccount, which resolves a session id to
 * its account.
 */
package com.melnovex.jumaid_version2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.alibaba.fastjson.JSONObject;
import com.melnovex.driver.Jobs;
import com.melnovex.jumaid_version2.model.request.LoginData;
import com.melnovex.jumaid_version2.model.response.LoginResponse;
import com.melnovex.jumaid_version2.presenter.LoginPresenter;
import com.melnovex.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** J7: the login library's own screen; its first button signs in, its second renews by token. */
@RunWith(RobolectricTestRunner.class)
public class DemoScreenTest {

    @Test
    public void buttonsSignInThenRenewTheSessionByToken() throws Exception {
        StandInServer server = Jobs.server();
        // Adds account 2001 with the number and password the demo's first button signs in with.
        JSONObject account = new JSONObject();
        account.put("userId", 2001);
        account.put("mobileNumber", "13000000000");
        account.put("password", "your_password");
        server.data.getJSONArray("accounts").add(account);

        MainActivity demo = Robolectric.setupActivity(MainActivity.class);
        // A second SessionManager on the same context reads what the sign-in stored, so the test
        // polls until a token appears.
        SessionManager stored = new SessionManager(demo);
        demo.findViewById(R.id.login).performClick();
        Jobs.waitFor("sign-in", () -> stored.getToken() != null);
        assertEquals(2001, server.sessionAccount(stored.getSession()).getIntValue("userId"));

        // Keeps the first token so the wait can tell when the token login has replaced it.
        String token = stored.getToken();
        demo.findViewById(R.id.login2).performClick();
        Jobs.waitFor("token login", () -> !token.equals(stored.getToken()));
        assertNotNull(server.sessionAccount(stored.getSession()));
    }

    @Test
    public void presenterHandsTheLoginResponseToItsView() throws Exception {
        StandInServer server = Jobs.server();
        // The list allows the view callback to add while waitFor reads it from another thread.
        List<LoginResponse> answers = new CopyOnWriteArrayList<>();
        // answers::add plays the view that receives the presenter's LoginResponse.
        new LoginPresenter(RuntimeEnvironment.getApplication(), answers::add).login("13800000001", "driver123");
        Jobs.waitFor("the view's answer", () -> !answers.isEmpty());
        assertEquals(0, answers.get(0).getCode());
        assertNotNull(server.sessionAccount(answers.get(0).getData().loginEcoUser.getSessionId()));
    }

    @Test
    public void refusedTokenSignsInWithTheLoginDataSet() throws Exception {
        StandInServer server = Jobs.server();
        Jobs.signIn();
        // Ends every session of user 1001, so the token the sign-in stored is refused.
        server.endSessions(1001); // the stored token is refused now
        MainActivity demo = Robolectric.setupActivity(MainActivity.class);
        demo.tSession.setLoginData(new LoginData("13800000001", "driver123", "TGM_DRIVER"));
        // requestSession returns its answer directly; after the refusal it signs in with the login
        // data set above, still as user 1001.
        LoginResponse response = demo.tSession.requestSession();
        assertEquals(0, response.getCode());
        assertEquals(1001, server.sessionAccount(demo.tSession.getSession()).getIntValue("userId"));
    }
}
