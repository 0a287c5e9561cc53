/*
 * Tests the JavaScript side of WebActivity's page fragment. The first test calls the WalletPay
 * interface, opens the payment activity it starts, and checks how each result becomes a
 * javascript: call on the page's callback, including the quoting of a value passed through
 * JsFunctionCaller. The second test puts a stopped MainActivity behind a WebActivity, asks for the
 * gallery through the platform bridge, and checks that exactly one picker is started from the web
 * page and that a refused upload reaches that page's callback.
 */
package com.melnovex.driver.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.webkit.WebView;

import com.melnovex.driver.Jobs;
import com.melnovex.driver.R;
import com.melnovex.driver.StartApp;
import com.melnovex.driver.activity.MainActivity;
import com.melnovex.driver.activity.chat.PhotoPickerActivity2;
import com.melnovex.driver.activity.login.AccountManager;
import com.melnovex.driver.activity.web.WebActivity;
import com.melnovex.driver.web.WebJsBridge;
import com.melnovex.pay.JsFunctionCaller;
import com.melnovex.pay.js.WalletPayJsInterface;
import com.melnovex.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/** J29: a page pays through WalletPay; Ping++ (stand-in) answers unpaid and the page is told. */
@RunWith(RobolectricTestRunner.class)
public class PayWebX5FragmentTest {

    @Test
    public void paymentEndsUnpaidAndThePageIsTold() throws Exception {
        Jobs.server();
        Jobs.signIn();
        Activity web = StartApp.open(new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("url", "http://m.app.example/forward/wallet/pay.html"));
        // The page fragment sits in R.id.content, and its view is the WebView the interfaces are
        // registered on.
        WebView webView = (WebView) web.getFragmentManager().findFragmentById(R.id.content).getView();
        WalletPayJsInterface wallet = (WalletPayJsInterface) shadowOf(webView).getJavascriptInterface("WalletPay");

        // The first argument is the charge JSON and the second is the name of the page function to
        // call back with the outcome.
        wallet.pay("{\"id\":\"ch_1001\",\"amount\":35000,\"channel\":\"alipay\"}", "onPaid");
        shadowOf(Looper.getMainLooper()).idle();
        // The payment is started for a result from the web activity, so each answer below is
        // delivered back there under the same intent.
        ShadowActivity.IntentForResult payment = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(com.pingplusplus.android.a_2.a, payment.requestCode);
        Activity sdk = StartApp.open(payment.intent);
        // The payment activity finishes as soon as it opens, leaving a result code and intent that
        // are handed back unchanged.
        assertTrue(sdk.isFinishing());
        shadowOf(web).receiveResult(payment.intent, shadowOf(sdk).getResultCode(), shadowOf(sdk).getResultIntent());
        // That result is reported as cancel, passed as a quoted string in a javascript: URL loaded
        // into the WebView.
        assertEquals("javascript:onPaid(\"cancel\");", shadowOf(webView).getLastLoadedUrl());

        // an answer that carries an error message reaches the page as "fail"
        shadowOf(web).receiveResult(payment.intent, Activity.RESULT_OK,
                new Intent().putExtra("pay_result", "success").putExtra("error_msg", "channel refused"));
        // pay_result says success, yet the error_msg extra makes the reported outcome fail.
        assertEquals("javascript:onPaid(\"fail\");", shadowOf(webView).getLastLoadedUrl());

        // a value with an apostrophe reaches the page whole, as one string
        ((JsFunctionCaller) web.getFragmentManager().findFragmentById(R.id.content)).callJsFunction("onPaid", "it's paid");
        // The apostrophe is left as is inside double quotes, so the value stays one JavaScript
        // string.
        assertEquals("javascript:onPaid(\"it's paid\");", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void photoRequestsGoToThePageThatAsked() throws Exception {
        StandInServer server = Jobs.server();
        Jobs.signIn();
        Application app = RuntimeEnvironment.getApplication();
        // the main screen (its goods tab holds a page too) lies below the page
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop();
        Activity web = StartApp.open(new Intent(app, WebActivity.class).putExtra("url", "http://m.app.example/forward/receipt.html"));
        WebView webView = (WebView) web.getFragmentManager().findFragmentById(R.id.content).getView();
        // Drains the for-result starts recorded earlier, so the next read sees only what the
        // gallery request starts.
        while (shadowOf(web).getNextStartedActivityForResult() != null) {
            // earlier screens
        }
        ((WebJsBridge) shadowOf(webView).getJavascriptInterface("platform")).openGallery("onPhoto");
        // Queued main-thread work is run so the gallery request is acted on before the check.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult pick = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(PhotoPickerActivity2.class.getName(), pick.intent.getComponent().getClassName());
        // Exactly one picker must follow the request; another start, such as one for the main
        // screen's page, fails this check.
        assertNull("one picker only", shadowOf(web).getNextStartedActivityForResult());

        // the session ended meanwhile: the upload is refused and the page is told so
        File photo = new File(app.getCacheDir(), "receipt.jpg");
        // A 40x40 JPEG in the cache directory is the picked photo, handed back by path in the
        // preview_result extra.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The session is ended on the server before the result arrives, so the upload is refused.
        server.endSession(AccountManager.getSessionId());
        shadowOf(web).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("preview_result", photo.getPath()));
        // status -1 is the refusal the page receives; the expected URL ends with two semicolons
        // and must match exactly, and it is polled for because the answer arrives later.
        Jobs.waitFor("refusal", () -> "javascript:onPhoto(\"{\\\"status\\\":-1}\");;".equals(shadowOf(webView).getLastLoadedUrl()));
    }
}
