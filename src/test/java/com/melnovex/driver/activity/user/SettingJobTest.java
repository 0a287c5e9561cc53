/*
 * Runs the app-update and settings checks against StandInServer with the seeded driver signed in.
 * setUp builds a DownloadService and registers its binder for binding, so the app's bindService
 * connects to that service. The download test acts as the platform's DownloadManager itself: it
 * fetches the URL the app queued, writes the bytes to the requested destination and marks the
 * shadow request successful. centre() returns the server's userCentre data, where the test edits
 * the upgrade entry and reads uploaded logs.
 */
package com.melnovex.driver.activity.user;

import static com.melnovex.driver.activity.user.Screens.confirm;
import static com.melnovex.driver.activity.user.Screens.tap;
import static com.melnovex.driver.activity.user.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.melnovex.driver.Jobs;
import com.melnovex.driver.R;
import com.melnovex.driver.activity.MainActivity;
import com.melnovex.driver.activity.login.ResetPasswordActivity;
import com.melnovex.driver.service.DownloadService;
import com.melnovex.driver.view.ConfirmDialog;
import com.melnovex.jumaid_version2.utils.Util;
import com.melnovex.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.URL;

/** J9 (app update) and J23 (settings), signed in as the seeded driver. */
@RunWith(RobolectricTestRunner.class)
public class SettingJobTest {
    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The server has to exist before Jobs.signIn, which signs in against it.
        server = Jobs.server();
        Jobs.signIn();
        app = RuntimeEnvironment.getApplication();
        // the platform binds DownloadService for the app: here its binder is handed over as bound
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        // Robolectric answers a bindService for this component with this binder, so the app talks
        // to the real DownloadService instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
                service.onBind(new Intent(app, DownloadService.class)));
    }

    private JSONObject centre() {
        return server.data.getJSONObject("userCentre");
    }

    private SettingActivity settings() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /** J9 from Settings: newer version → dialog → download → install intent. */
    @Test
    public void updateDownloadsAndInstalls() throws Exception {
        SettingActivity settings = settings();
        tap(settings, R.id.setting_item_check_update);
        // The version check is asynchronous, so the test waits until the latest dialog is a
        // ConfirmDialog.
        Jobs.waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_title)).getText()
                .toString().startsWith("检测到新版本 1.1.0"));
        confirm(); // 更新
        // The second confirmation only appears when the app warns about mobile data, so it is
        // tapped only in that case.
        if (((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_message)).getText()
                .toString().contains("移动网络")) {
            confirm(); // 继续 on mobile data
        }
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager downloads = shadowOf(manager);
        // The wait is for exactly one queued request; request 0 is then the package download.
        Jobs.waitFor("the download", () -> downloads.getRequestCount() == 1);
        DownloadManager.Request request = downloads.getRequest(0); // the first download
        ShadowDownloadManager.ShadowRequest shadowRequest = shadowOf(request);
        // the platform's download: the package's bytes from the server into the destination
        byte[] bytes;
        // A real HTTP fetch from the URI the app queued, served by StandInServer.
        try (InputStream in = new URL(shadowRequest.getUri().toString()).openStream()) {
            bytes = in.readAllBytes();
        }
        File target = new File(shadowRequest.getDestination().getPath());
        // The parent directory may not exist yet, and FileOutputStream would fail without it.
        target.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(target)) {
            out.write(bytes);
        }
        // Total size, bytes so far and STATUS_SUCCESSFUL are what the app's progress queries read
        // from the shadow request.
        shadowRequest.setTotalSize(bytes.length);
        shadowRequest.setBytesSoFar(bytes.length);
        shadowRequest.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        Jobs.waitFor("download finished", () -> "下载完成".contentEquals(
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_message)).getText()));
        // The first two bytes must be "PK", the zip signature an Android package starts with.
        assertEquals("PK", new String(bytes, 0, 2, "ISO-8859-1")); // the package, a zip
        confirm(); // 安装
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    /** J9: Main checks on start; with no newer version neither Main nor Settings offers one. */
    @Test
    public void updateOfferedOnlyForNewerVersion() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        Jobs.waitFor("Main's update dialog", () -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);

        // A softVersion of 1 makes the only upgrade no newer than the installed build, whose
        // version shows as "1.0.0(1)".
        centre().getJSONArray("upgrades").getJSONObject(0).put("softVersion", 1);
        // Clearing the dialog record lets the later assertNull prove that neither screen showed
        // one after the change.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        SettingActivity settings = settings();
        tap(settings, R.id.setting_item_check_update);
        Jobs.waitFor("the answer", () -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** J23: device id and version; change password; log upload behind a captcha (sign out: LoginJobsTest). */
    @Test
    public void settingsScreen() throws Exception {
        SettingActivity settings = settings();
        assertEquals(Util.getDeviceId(app), text(settings, R.id.tv_device));
        assertEquals("1.0.0(1)", text(settings, R.id.tv_app_version));
        tap(settings, R.id.setting_item_change_password);
        assertEquals(ResetPasswordActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // The log files go under "logger" in external storage.
        File logs = new File(Environment.getExternalStorageDirectory(), "logger");
        logs.mkdirs();
        for (int i = 0; i < 2; i++) {
            File log = new File(logs, "log" + i + ".csv");
            try (PrintWriter out = new PrintWriter(log, "UTF-8")) {
                out.println("line " + i + "a");
                out.println("line " + i + "b");
            }
            // log0 gets 1,000,000 ms and log1 2,000,000 ms, so log0 is older and has to come first
            // in the upload.
            log.setLastModified(1_000_000L * (i + 1)); // merged oldest first
        }
        tap(settings, R.id.setting_item_upload_log);
        AlertDialog captcha = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText code = (EditText) shadowOf(captcha).getView();
        // "0" is a wrong code: the toast says so and the server's logs stay empty.
        code.setText("0");
        tap(captcha.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(centre().getJSONObject("logs").isEmpty());
        tap(settings, R.id.setting_item_upload_log);
        captcha = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(captcha).getView()).setText(shadowOf(captcha).getTitle().toString().replaceAll("\\D", ""));
        tap(captcha.getButton(AlertDialog.BUTTON_POSITIVE));
        Jobs.waitFor("the log on the server", () -> !centre().getJSONObject("logs").isEmpty());
        // The logs object is keyed by some name; the test takes its only value, the merged text.
        String merged = (String) centre().getJSONObject("logs").values().iterator().next();
        // Both files' lines in age order, log0 then log1, each line ending in a newline.
        assertEquals("line 0a\nline 0b\nline 1a\nline 1b\n", merged);
    }
}
