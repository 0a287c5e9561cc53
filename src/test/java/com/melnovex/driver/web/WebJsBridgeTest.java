/*
 * Robolectric tests that call the JavaScript bridge a WebActivity page sees under the name
 * "platform", invoking its methods directly as a page would and checking toasts, device data,
 * network requests, started activities, preferences and broadcasts. open() starts WebActivity on a
 * local page and takes the bridge object from the shadowed WebView. Asynchronous answers come back
 * as "javascript:fn(...)" URLs loaded into that WebView, and called() waits for one and extracts
 * its argument. provide() registers a content provider so contacts and gallery queries return
 * fixed rows. Both tests start the local server with Jobs.server() and sign in before opening the
 * page.
 */
package com.melnovex.driver.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melnovex.driver.Jobs;
import com.melnovex.driver.R;
import com.melnovex.driver.StartApp;
import com.melnovex.driver.activity.chat.PhotoPickerActivity2;
import com.melnovex.driver.activity.login.AccountManager;
import com.melnovex.driver.activity.user.PhotoPreviewActivity;
import com.melnovex.driver.activity.web.WebActivity;
import com.melnovex.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** J28: a page calls the "platform" bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebJsBridgeTest {
    private static final String PAGE = "http://localhost:10018/forward/page.html";

    /**
     * Both fields are set by open(); called() reads the WebView's last loaded URL, so open() must
     * run before it.
     */
    private Activity web;
    private WebView webView;

    private WebJsBridge open() throws Exception {
        // The "url" extra names the page WebActivity loads.
        web = StartApp.open(new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("url", PAGE));
        // The WebView is the root view of the fragment placed in R.id.content.
        webView = (WebView) web.getFragmentManager().findFragmentById(R.id.content).getView();
        // Returns the object the activity registered under "platform", so the tests call the same
        // instance a page script would.
        return (WebJsBridge) shadowOf(webView).getJavascriptInterface("platform");
    }

    /** The argument of the page's function fn in the last script the app ran, as a string. */
    private String called(String fn) throws Exception {
        // String.valueOf turns a null URL into "null", so the wait does not throw before anything
        // has been loaded.
        Jobs.waitFor(fn, () -> String.valueOf(shadowOf(webView).getLastLoadedUrl()).startsWith("javascript:" + fn + "("));
        String js = shadowOf(webView).getLastLoadedUrl();
        // The argument is the text between the first '(' and the last ')', so
        // "javascript:onSession('abc')" gives "'abc'".
        String arg = js.substring(js.indexOf('(') + 1, js.lastIndexOf(')'));
        // A single-quoted argument only loses its quotes. Any other argument is taken as a JSON
        // string literal: wrapping it in brackets and parsing it as a String[] unescapes it, so
        // "{\"code\":0}" in quotes becomes {"code":0}.
        return arg.startsWith("'") ? arg.substring(1, arg.length() - 1) : JSON.parseObject("[" + arg + "]", String[].class)[0];
    }

    /** The device's provider under that authority: every query answers the rows given. */
    private static void provide(String authority, Cursor rows) {
        // Registers with Robolectric's content resolver, so queries for that authority reach this
        // provider.
        ShadowContentResolver.registerProviderInternal(authority, new ContentProvider() {
            public boolean onCreate() { return true; }
            // The URI, projection, selection and sort order are ignored; every query gets the
            // given cursor.
            public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return rows; }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues v) { return null; }
            public int delete(Uri uri, String s, String[] a) { return 0; }
            public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        });
    }

    @Test
    public void bridgeCalls() throws Exception {
        StandInServer server = Jobs.server();
        Jobs.signIn();
        Application app = RuntimeEnvironment.getApplication();
        // READ_PHONE_STATE is needed for the IMEI read below.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        WebJsBridge platform = open();

        platform.showToastShort("Saved");
        // The toast is shown through the main looper, so it appears only after the looper is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(1, platform.getAppVersionCode());
        assertTrue(platform.isNetworkAvailable());
        // The IMEI the bridge reports comes from the shadowed TelephonyManager.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000017");
        assertEquals("860000000000017", platform.getDeviceImei());

        // the page's request goes out with its session cookie and gets the server's reply; one to another host is not made
        int[] elsewhere = {0};
        // The route counts each request it serves. The counter is a one-element array so the
        // lambda can change it.
        server.route("forward/other.html", call -> ++elsewhere[0] + "");
        platform.httpRequest("get", "http://127.0.0.1:10018/forward/other.html", "{}", "onOther");
        platform.httpRequest("post", "http://localhost:10018/walletCashbook/search.html", "{\"pageNo\":1,\"pageSize\":2}", "onReply");
        // Reading onReply's answer also waits for it. With pageSize 2 the reply holds two results
        // and code 0.
        JSONObject reply = JSON.parseObject(called("onReply"));
        assertEquals(0, reply.getIntValue("code"));
        assertEquals(2, reply.getJSONObject("data").getJSONArray("results").size());
        assertEquals(0, elsewhere[0]);
        // Port 1 on localhost is expected to refuse the connection; the failed request is reported
        // to onFail with code 3.
        platform.httpRequest("get", "http://localhost:1/none", "{}", "onFail");
        assertEquals(3, JSON.parseObject(called("onFail")).getIntValue("code"));

        // the phone's contacts (the location: PushWaybillJobTest)
        MatrixCursor contacts = new MatrixCursor(new String[]{"display_name", "data1"});
        contacts.addRow(new Object[]{"Depot", "075512345678"});
        provide(ContactsContract.AUTHORITY, contacts);
        platform.getContactInfo("onContacts");
        // The answer is a JSON array of objects with "name" and "phone" fields.
        JSONObject contact = JSON.parseArray(called("onContacts")).getJSONObject(0);
        assertEquals("Depot 075512345678", contact.getString("name") + " " + contact.getString("phone"));

        // an ended session: the page asks for one and gets the new session of a silent re-login
        String old = AccountManager.getSessionId();
        // The server drops the current session, so getSessionAutoLogin has to obtain a new one by
        // signing in again.
        server.endSession(old);
        platform.getSessionAutoLogin(0, "onSession");
        String renewed = called("onSession");
        assertNotEquals(old, renewed);
        // The server resolves the renewed session to an account, so the new session is live.
        assertNotNull(server.sessionAccount(renewed));

        // navigation with the installed map app; broadcasts
        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        shadowOf(app.getPackageManager()).installPackage(baidu);
        assertEquals("[\"百度地图\"]", platform.getInstalledMapInfo());
        platform.navi("22.5", "113.9", "Depot");
        shadowOf(Looper.getMainLooper()).idle();
        // navi starts the map app from the main looper. The Intent targets the Baidu package with
        // a latlng destination and the name.
        Intent navi = shadowOf(app).getNextStartedActivity();
        assertEquals("com.baidu.BaiduMap", navi.getPackage());
        assertTrue(navi.getDataString().contains("destination=latlng:22.5,113.9|name:Depot"));
        // with Gaode only: the point converted from Baidu's coordinates, and the whole name
        shadowOf(app.getPackageManager()).removePackage("com.baidu.BaiduMap");
        PackageInfo gaode = new PackageInfo();
        gaode.packageName = "com.autonavi.minimap";
        shadowOf(app.getPackageManager()).installPackage(gaode);
        platform.navi("30.6586", "104.0648", "A&B仓");
        shadowOf(Looper.getMainLooper()).idle();
        Uri point = shadowOf(app).getNextStartedActivity().getData();
        // getQueryParameter decodes the query, so "A&B仓" comes back whole only if the bridge
        // encoded the '&'.
        assertEquals("A&B仓", point.getQueryParameter("poiname"));
        assertEquals(30.652418, Double.parseDouble(point.getQueryParameter("lat")), 1e-6);
        assertEquals(104.058346, Double.parseDouble(point.getQueryParameter("lon")), 1e-6);
        platform.bindPushAlias("driver_1001");
        shadowOf(Looper.getMainLooper()).idle();
        // The alias is stored under "alias" in the "jpush" preferences once the main looper has
        // run.
        assertEquals("driver_1001", app.getSharedPreferences("jpush", Context.MODE_PRIVATE).getString("alias", null));
        platform.sendBroadCast("com.jumapp.refresh_order_list");
        // The broadcast checked is the last one the application sent.
        assertEquals("com.jumapp.refresh_order_list", shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1).getAction());
        // With no active network, isNetworkAvailable turns false.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(platform.isNetworkAvailable());
    }

    @Test
    public void galleryPhotoIsUploadedForThePage() throws Exception {
        StandInServer server = Jobs.server();
        Jobs.signIn();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The storage state is mounted and read permission is granted so the picker can read the
        // photo file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File photo = new File(app.getExternalFilesDir(null), "receipt.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes a 200x100 JPEG at quality 90, giving the upload real image bytes.
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The gallery query answers one row: the file path and the bucket "Camera".
        MatrixCursor media = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME});
        media.addRow(new Object[]{photo.getPath(), "Camera"});
        provide(MediaStore.AUTHORITY, media);
        WebJsBridge platform = open();

        platform.openGallery("onPhoto");
        shadowOf(Looper.getMainLooper()).idle();
        // openGallery starts PhotoPickerActivity2 for a result from the web activity.
        ShadowActivity.IntentForResult pick = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(PhotoPickerActivity2.class.getName(), pick.intent.getComponent().getClassName());
        // the driver taps the photo (after the camera cell) and confirms it in the preview
        Activity picker = Robolectric.buildActivity(PhotoPickerActivity2.class, pick.intent).setup().get();
        android.widget.GridView grid = picker.findViewById(R.id.photo_gridview);
        // Position 1 is the photo, because position 0 is the camera cell.
        grid.performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult preview = shadowOf(picker).getNextStartedActivityForResult();
        Activity previewer = Robolectric.buildActivity(PhotoPreviewActivity.class, preview.intent).setup().get();
        previewer.findViewById(R.id.title_right_text).performClick();
        // The preview's result is delivered to the picker, which then finishes with its own
        // result.
        shadowOf(picker).receiveResult(preview.intent, shadowOf(previewer).getResultCode(), shadowOf(previewer).getResultIntent());
        assertTrue(picker.isFinishing());
        // Handing the picker's result to WebActivity starts the upload.
        shadowOf(web).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // The callback argument is an escaped JSON string, so status 1 appears in the URL as
        // status\":1.
        Jobs.waitFor("upload", () -> String.valueOf(shadowOf(webView).getLastLoadedUrl()).contains("status\\\":1"));
        String url = JSON.parseObject(called("onPhoto")).getString("url");
        // The stored file's name follows "name=" in the returned URL, and the server keeps the
        // image under that key.
        String name = url.substring(url.indexOf("name=") + 5);
        assertNotNull(server.data.getJSONObject("userCentre").getJSONObject("images").getString(name));
    }
}
