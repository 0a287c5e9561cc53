/*
 * Drives the app's web screens under Robolectric. A link handled by UrlHandleUtil is followed into
 * WebActivity, and the test checks the hosted fragment, the URL its WebView loaded, the session
 * cookie set for that URL and the JavaScript interfaces registered on it. The same WebView client
 * is then probed for how it routes tel:, app-scheme and http links, before the title bar, Back and
 * a missing URL are exercised. A second test reaches the agreement page from the register screen
 * and an order page through OrderDetailsActivity. Jobs.signIn precedes every cookie check, because
 * the expected cookie is built from AccountManager.getSessionId().
 */
package com.melnovex.driver.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.melnovex.driver.Jobs;
import com.melnovex.driver.R;
import com.melnovex.driver.StartApp;
import com.melnovex.driver.activity.car.OrderDetailsActivity;
import com.melnovex.driver.activity.login.AccountManager;
import com.melnovex.driver.activity.login.RegisterActivity;
import com.melnovex.driver.fragment.PayWebX5Fragment;
import com.melnovex.driver.fragment.WebX5Fragment;
import com.melnovex.driver.fragment.car.PayOrderWebX5Fragment;
import com.melnovex.driver.utils.UrlHandleUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J27: web pages in WebActivity, RegisterWebActivity and OrderDetailsActivity. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    /**
     * Each web screen here puts its page fragment into the R.id.content container, so a lookup by
     * that id gives the fragment whose view is the WebView; it returns null if nothing was added
     * there.
     */
    static Fragment page(Activity activity) {
        return activity.getFragmentManager().findFragmentById(R.id.content);
    }

    @Test
    public void webLinkOpensTheTargetPage() throws Exception {
        Jobs.server();
        Jobs.signIn();
        Application app = RuntimeEnvironment.getApplication();
        // The query carries percent-escapes (%2B and %20), so the load check below shows the URL
        // reaches the WebView unchanged, not decoded.
        String target = "http://m.app.example/forward/detail.html?waybillId=7&note=a%2Bb%20c";
        // handleUrl returns true when it takes the URL over; for this http target it starts an
        // activity whose intent data uses the app's own scheme, checked next.
        assertTrue(UrlHandleUtil.handleUrl(app, target));
        Intent link = shadowOf(app).getNextStartedActivity();
        assertEquals("juma", link.getData().getScheme());
        // The started intent is opened as a real activity, so the link's routing, not a direct
        // class choice, decides which screen appears.
        Activity web = StartApp.open(link);
        assertTrue(web instanceof WebActivity);
        // No title extra came with the link, so the title bar is hidden; compare the titled case
        // further down.
        assertEquals(View.GONE, web.findViewById(R.id.titleBar).getVisibility());
        assertTrue(page(web) instanceof PayWebX5Fragment);
        WebView webView = (WebView) page(web).getView();
        assertEquals(target, shadowOf(webView).getLastLoadedUrl());
        // The cookie must be exactly the signed-in session id under the GSESSIONID name, set for
        // the target URL.
        assertEquals("GSESSIONID=" + AccountManager.getSessionId(), CookieManager.getInstance().getCookie(target));
        // This pay-capable fragment has both platform and WalletPay; the agreement page in the
        // other test has platform only.
        assertNotNull(shadowOf(webView).getJavascriptInterface("platform"));
        assertNotNull(shadowOf(webView).getJavascriptInterface("WalletPay"));

        // links in the page: tel: opens the dialer with the number (permission given), other schemes go to their app, http stays
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        // true means the client handled tel: itself instead of letting the WebView load it, and
        // the permission granted above lets the dial intent start.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "tel:10086"));
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:10086", dial.getAction() + " " + dial.getDataString());
        // The link's own app-scheme URL is handed to another activity, whose data must equal the
        // original intent's.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link.getDataString()));
        assertEquals(link.getData(), shadowOf(app).getNextStartedActivity().getData());
        // false leaves a plain http URL for the WebView to load in place.
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, target));

        // the back button at the first page closes it
        web.findViewById(R.id.buttonBack).performClick();
        // Only one page was loaded, so there is no history to go back through and the click ends
        // the activity.
        assertTrue(web.isFinishing());

        // a title given shows in the title bar
        Activity titled = StartApp.open(new Intent(app, WebActivity.class).putExtra("url", target).putExtra("title", "Waybill"));
        assertEquals(View.VISIBLE, titled.findViewById(R.id.titleBar).getVisibility());
        assertEquals("Waybill", ((TextView) titled.findViewById(R.id.textTitle)).getText().toString());

        // a link without a target: the driver is told, and Back leaves the empty screen
        Activity empty = StartApp.open(new Intent(app, WebActivity.class));
        // Queued main-thread work is run first so the toast exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Web page is not exist url", ShadowToast.getTextOfLatestToast());
        empty.onBackPressed();
        assertTrue(empty.isFinishing());
    }

    @Test
    public void agreementAndOrderPages() throws Exception {
        Jobs.server();
        // setup() takes RegisterActivity through create, start and resume, so its views exist and
        // can be clicked.
        Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.findViewById(R.id.tv_agreement).performClick();
        Activity agreement = StartApp.follow(register);
        assertTrue(agreement instanceof RegisterWebActivity);
        // An exact class comparison rules out any subclass, so the agreement page must be the
        // plain WebX5Fragment.
        assertEquals(WebX5Fragment.class, page(agreement).getClass());
        WebView webView = (WebView) page(agreement).getView();
        assertEquals("http://m.service.example/forward/views/android/service.contract.html", shadowOf(webView).getLastLoadedUrl());
        assertNotNull(shadowOf(webView).getJavascriptInterface("platform"));
        // No WalletPay interface on this page, unlike the pay fragment in the first test.
        assertNull(shadowOf(webView).getJavascriptInterface("WalletPay"));

        // an order page gets the session cookie for its own host
        Jobs.signIn();
        String order = "http://td.example/forward/driverApp/order.detail?orderNum=R1001";
        // OrderDetailsActivity reads its address from the targetUrl extra, not from url as
        // WebActivity does.
        Activity details = StartApp.open(new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class).putExtra("targetUrl", order));
        assertTrue(page(details) instanceof PayOrderWebX5Fragment);
        assertEquals(order, shadowOf((WebView) page(details).getView()).getLastLoadedUrl());
        // The order page is on a different host from the pages above, yet the same session id is
        // set as its cookie.
        assertEquals("GSESSIONID=" + AccountManager.getSessionId(), CookieManager.getInstance().getCookie(order));
    }
}
