/*
 * Checks that notices reach both the home marquee and an alert dialog, and that tapping a marquee
 * item marks the notice read on the server and opens its detail. readBy looks inside the server's
 * message-centre records, so the read mark is checked on the server itself rather than on screen.
 */
package com.melnovex.driver.activity.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.melnovex.driver.R;
import com.melnovex.driver.StartApp;
import com.melnovex.driver.activity.MainJobTest;
import com.melnovex.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J11: notices in the home marquee and alert; a tap marks the notice read and opens it. */
@RunWith(RobolectricTestRunner.class)
public class NoticeJobTest {

    /**
     * Finds the record with recordId and says whether its readBy array holds userId; returns false
     * when no record has that id.
     */
    private static boolean readBy(StandInServer server, int recordId, int userId) {
        for (Object o : server.data.getJSONObject("messageCentre").getJSONArray("records")) {
            JSONObject record = (JSONObject) o;
            if (record.getIntValue("recordId") == recordId) {
                return record.getJSONArray("readBy").contains(userId);
            }
        }
        return false;
    }

    @Test
    public void marqueeAndAlertOpenTheNoticeReadOnTheServer() throws Exception {
        Activity main = MainJobTest.openMain();
        StandInServer server = StandInServer.start();
        MarqueeView marquee = main.findViewById(R.id.mv_marqueeview);
        // The wait covers both the marquee's two children and the alert dialog, since both have to
        // be up before either is checked.
        MainJobTest.settle("notices", () -> marquee.getChildCount() == 2 && ShadowDialog.getLatestDialog() != null);
        // the newest unread notice also comes as an alert
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertTrue(((TextView) alert.findViewById(R.id.confirm_dialog_message)).getText().toString().startsWith("五一假期运费结算安排"));
        assertEquals("平台服务协议更新", ((TextView) marquee.getChildAt(1)).getText().toString());

        // The first marquee item is the same notice the alert shows; its detail intent is taken
        // here but opened only after the read mark is seen.
        marquee.getChildAt(0).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        // The read mark reaches the server asynchronously, so the test waits for record 106 to
        // list user 1001 in readBy.
        MainJobTest.settle("read on the server", () -> readBy(server, 106, 1001));
        Activity notice = StartApp.open(detail);
        assertEquals("五一假期运费结算安排", ((TextView) notice.findViewById(R.id.tv_notice_title)).getText().toString());
        assertEquals("假期期间运费结算顺延至5月6日。", ((TextView) notice.findViewById(R.id.tv_notice_content)).getText().toString());
    }
}
