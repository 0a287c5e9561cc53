package com.melnovex.driver.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.melnovex.driver.Jobs;
import com.melnovex.driver.R;
import com.melnovex.driver.activity.MainActivity;
import com.melnovex.driver.activity.login.AccountManager;
import com.melnovex.driver.web.WebJsBridge;
import com.melnovex.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** J13: the goods tab of the main screen shows the orders page with the session cookie. */
@RunWith(RobolectricTestRunner.class)
public class GoodsFragmentTest {
    private static final String ORDERS = "http://m.app.example/forward/order.html";

    @Test
    public void goodsTab() throws Exception {
        StandInServer server = Jobs.server();
        Jobs.signIn();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.rl_tab_goods).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GoodsFragment goods = null;
        for (Fragment f : main.getFragmentManager().getFragments()) {
            if (f instanceof GoodsFragment) {
                goods = (GoodsFragment) f;
            }
        }
        assertNotNull(goods);
        assertFalse(goods.isHidden());
        WebView webView = (WebView) goods.getView();
        assertEquals(ORDERS, shadowOf(webView).getLastLoadedUrl());
        String sessionId = AccountManager.getSessionId();
        assertNotNull(server.sessionAccount(sessionId));
        assertEquals("GSESSIONID=" + sessionId, CookieManager.getInstance().getCookie(ORDERS));

        // the page moved on: Back goes back in the page, the app stays
        shadowOf(webView).pushEntryToHistory(ORDERS);
        shadowOf(webView).pushEntryToHistory("http://m.app.example/forward/order.detail.html");
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        // at the first page Back is the app's (press again to leave)
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.double_click_exit), ShadowToast.getTextOfLatestToast());

        // a page shows another url in the tab; a waybill entry brings the orders page back
        WebJsBridge platform = (WebJsBridge) shadowOf(webView).getJavascriptInterface("platform");
        platform.updateGoodsTab("http://m.app.example/forward/waybill.html");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://m.app.example/forward/waybill.html", shadowOf(webView).getLastLoadedUrl());
        controller.newIntent(new Intent(main, MainActivity.class).putExtra("entry_waybill_list", true));
        assertEquals(ORDERS, shadowOf(webView).getLastLoadedUrl());
    }
}
