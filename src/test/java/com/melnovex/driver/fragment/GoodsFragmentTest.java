/*
 * Tests the goods tab of MainActivity, whose GoodsFragment holds a WebView. openGoodsTab builds
 * the main screen, clicks the tab, runs queued main-thread work and returns the fragment's
 * WebView, keeping controller and main in fields for later Back presses, result delivery and new
 * intents. goodsTab checks the loaded orders URL and session cookie, how Back is split between
 * page history and the app's press-again exit, and how the platform bridge and an
 * entry_waybill_list intent change the tab's URL. cameraPhotoIsUploadedForThePage follows a photo
 * from the bridge's camera request through capture and preview until the page gets an upload
 * result.
 */
package com.melnovex.driver.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.melnovex.driver.Jobs;
import com.melnovex.driver.R;
import com.melnovex.driver.StartApp;
import com.melnovex.driver.activity.MainActivity;
import com.melnovex.driver.activity.chat.PhotoJobTest;
import com.melnovex.driver.activity.login.AccountManager;
import com.melnovex.driver.web.WebJsBridge;
import com.melnovex.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** J13: the goods tab of the main screen shows the orders page with the session cookie. */
@RunWith(RobolectricTestRunner.class)
public class GoodsFragmentTest {
    /**
     * Address of the tab's default page; an entry_waybill_list intent must also bring the tab back
     * to it.
     */
    private static final String ORDERS = "http://m.app.example/forward/order.html";

    /**
     * Kept so a later step can deliver a new intent to the same activity instance.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    /** The main screen with its goods tab chosen; the tab's web view. */
    private WebView openGoodsTab() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        main.findViewById(R.id.rl_tab_goods).performClick();
        // The tab change is finished by running queued main-thread work before the fragment is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        GoodsFragment goods = null;
        // The last GoodsFragment among the manager's fragments is kept; the asserts then require
        // one to exist and be shown.
        for (Fragment f : main.getFragmentManager().getFragments()) {
            if (f instanceof GoodsFragment) {
                goods = (GoodsFragment) f;
            }
        }
        assertNotNull(goods);
        assertFalse(goods.isHidden());
        return (WebView) goods.getView();
    }

    @Test
    public void goodsTab() throws Exception {
        StandInServer server = Jobs.server();
        Jobs.signIn();
        WebView webView = openGoodsTab();
        assertEquals(ORDERS, shadowOf(webView).getLastLoadedUrl());
        String sessionId = AccountManager.getSessionId();
        // The server must know the session id the app holds, so the cookie below carries a live
        // session.
        assertNotNull(server.sessionAccount(sessionId));
        assertEquals("GSESSIONID=" + sessionId, CookieManager.getInstance().getCookie(ORDERS));

        // the page moved on: Back goes back in the page, the app stays
        shadowOf(webView).pushEntryToHistory(ORDERS);
        shadowOf(webView).pushEntryToHistory("http://m.app.example/forward/order.detail.html");
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one goBack call and no toast show the press went to the page and not to the
        // activity.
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
        // newIntent redelivers to the running activity; the entry_waybill_list flag must reload
        // ORDERS over the URL the page set.
        controller.newIntent(new Intent(main, MainActivity.class).putExtra("entry_waybill_list", true));
        assertEquals(ORDERS, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void cameraPhotoIsUploadedForThePage() throws Exception {
        Jobs.server();
        Jobs.signIn();
        // Camera and storage are granted up front so the camera request can go on to start the
        // capture intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WebView webView = openGoodsTab();
        PhotoJobTest.mediaStoreScansCameraFiles();
        ((WebJsBridge) shadowOf(webView).getJavascriptInterface("platform")).openCamera("onPhoto");
        shadowOf(Looper.getMainLooper()).idle();
        // The capture is started for a result from the main activity, which hosts the tab, so its
        // results are delivered to main.
        ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // the camera app writes the photo where it was asked to
        File photo = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // A 120x80 JPEG is written at the EXTRA_OUTPUT path, as the camera app would, so later
        // steps have a real file to read.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries RESULT_OK with null data, so the photo is found by the output path;
        // the app then opens a preview for a result.
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult preview = shadowOf(main).getNextStartedActivityForResult();
        Activity previewer = StartApp.open(preview.intent);
        // Clicking the preview's right title action produces the result passed back to main on the
        // next line.
        previewer.findViewById(R.id.title_right_text).performClick();
        shadowOf(main).receiveResult(preview.intent, shadowOf(previewer).getResultCode(), shadowOf(previewer).getResultIntent());
        // The page's loadUrl carries JSON with escaped quotes, and status 1 inside it marks the
        // upload as done; it is polled for because the upload completes asynchronously.
        Jobs.waitFor("upload", () -> String.valueOf(shadowOf(webView).getLastLoadedUrl()).contains("status\\\":1"));
        // The same loaded URL must also carry the fileUpload/show.html?name= address.
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("fileUpload/show.html?name="));
    }
}
