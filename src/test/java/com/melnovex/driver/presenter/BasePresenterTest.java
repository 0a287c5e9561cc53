package com.melnovex.driver.presenter;

import static org.junit.Assert.assertEquals;

import com.melnovex.driver.Jobs;
import com.melnovex.driver.activity.login.AccountManager;
import com.melnovex.driver.storage.TokenStorage;
import com.melnovex.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The legacy WT chain: a sub-system token that keeps being refused is asked for a limited number of times. */
@RunWith(RobolectricTestRunner.class)
public class BasePresenterTest {

    @Test
    public void subTokenRetriesStopAtTheLimit() throws Exception {
        StandInServer server = Jobs.server();
        Jobs.signIn();
        final List<String> failures = new ArrayList<>();
        BasePresenter presenter = new BasePresenter() {
        };
        presenter.setModule("TD_CUSTOMER");
        presenter.setCallBack(new LoginCallback() {
            public void autoLoginSuccess() {
            }

            public void needShowLogin() {
                failures.add("needShowLogin");
            }

            public void requestFailed(String reason) {
                failures.add(reason);
            }

            public void reachRetryLimit() {
            }
        });
        presenter.needGetSubToken();
        Jobs.waitFor("sub token", () -> !TokenStorage.getDefault().getToken("TD_CUSTOMER").isEmpty());

        // the WT auto login still takes the token, but the session the sub token needs has ended
        TokenStorage.getDefault().setToken("WT_TRUCK_GW", TokenStorage.getDefault().getToken("TD_CUSTOMER"));
        server.endSession(AccountManager.getSessionId());
        presenter.needGetSubToken();
        Jobs.waitFor("the retry limit", () -> !failures.isEmpty());
        assertEquals("reach the limit times", failures.get(0));
    }
}
