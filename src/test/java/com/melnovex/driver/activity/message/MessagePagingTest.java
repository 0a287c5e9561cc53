/*
 * Checks paging in a message list and a mark-all-read that fails. The test appends 150 records to
 * the server's message-centre data, then opens the first category from Main. It expects a first
 * page of 100 rows and the rest once the last row is selected. With the server stopped,
 * mark-all-read must only show a toast and leave the list as it was.
 */
package com.melnovex.driver.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melnovex.driver.R;
import com.melnovex.driver.StartApp;
import com.melnovex.driver.activity.MainJobTest;
import com.melnovex.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Message list paging (100 a page): the last row asks for the next page; a failed mark-read only tells. */
@RunWith(RobolectricTestRunner.class)
public class MessagePagingTest {

    @Test
    public void nextPageOnTheLastRowAndAFailedMarkReadOnlyTells() throws Exception {
        Activity main = MainJobTest.openMain();
        // The records are added after Main opens but before the message centre does, so the list's
        // first fetch already includes them.
        JSONArray records = StandInServer.start().data.getJSONObject("messageCentre").getJSONArray("records");
        for (int i = 0; i < 150; i++) {
            // recordId runs from 1000 upward so every id is distinct, and createTime is padded to
            // three digits so the times sort in index order as strings.
            records.add(JSONObject.parseObject("{appConfId: 11, receiveUserId: 1001, readBy: [], deletedBy: []}")
                    .fluentPut("recordId", 1000 + i).fluentPut("title", "m" + i).fluentPut("createTime", String.format("2024-01-01 %03d", i)));
        }
        main.findViewById(R.id.msg_area).performClick();
        Activity centre = StartApp.open(shadowOf(main).getNextStartedActivity());
        ListView categories = centre.findViewById(R.id.lv_category);
        MainJobTest.settle("categories", () -> categories.getAdapter().getCount() == 4);
        categories.performItemClick(categories.getAdapter().getView(0, null, categories), 0, 0);
        Activity list = StartApp.open(shadowOf(centre).getNextStartedActivity());
        ListView messages = list.findViewById(R.id.lv_msg);
        // Exactly 100 rows, the page size, before any scrolling.
        MainJobTest.settle("first page", () -> messages.getCount() == 100);

        // Selecting row 99, the last loaded, is what makes the list ask for page 2.
        messages.setSelection(99);
        // 153 is the 150 added records plus the 3 already in this category: 100 on page one and 53
        // on page two.
        MainJobTest.settle("page 2", () -> messages.getAdapter().getCount() == 153);

        // mark all read with the server gone: a message, no crash
        StandInServer.stop();
        list.findViewById(R.id.header_right_text).performClick();
        MainJobTest.settle("edit mode", () -> list.findViewById(R.id.ll_edit_layout).getVisibility() == View.VISIBLE);
        list.findViewById(R.id.mark_read).performClick();
        MainJobTest.settle("failure told", () -> list.getString(R.string.msg_mark_read_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(list.isFinishing());
        // The failure leaves every row in place: all 153 remain.
        assertEquals(153, messages.getAdapter().getCount());
    }
}
