package com.melnovex.driver.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.melnovex.driver.R;
import com.melnovex.driver.StartApp;
import com.melnovex.driver.activity.MainJobTest;
import com.melnovex.driver.fragment.HomeJobTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLDecoder;

/** J12: categories with unread counts; a list per category; tap, mark all read, delete. */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreJobTest {

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** The unread count a category row shows ("" when none). */
    private static String unread(ListView categories, int position) {
        TextView count = row(categories, position).findViewById(R.id.tv_unread_count);
        return count.getVisibility() == View.VISIBLE ? count.getText().toString() : "";
    }

    private static String title(ListView messages, int position) {
        return ((TextView) row(messages, position).findViewById(R.id.tv_msg_title)).getText().toString();
    }

    private static Activity openList(Activity centre, ListView categories, int position) {
        categories.performItemClick(row(categories, position), position, position);
        return StartApp.open(shadowOf(centre).getNextStartedActivity());
    }

    /** Into edit mode (the bound clicks take one per looper turn). */
    private static void edit(Activity list) throws InterruptedException {
        list.findViewById(R.id.header_right_text).performClick();
        MainJobTest.settle("edit mode", () -> list.findViewById(R.id.ll_edit_layout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void categoriesListTapMarkAllReadAndDelete() throws Exception {
        Activity main = MainJobTest.openMain();
        main.findViewById(R.id.msg_area).performClick();
        Activity centre = StartApp.open(shadowOf(main).getNextStartedActivity());
        ListView categories = centre.findViewById(R.id.lv_category);
        MainJobTest.settle("categories", () -> categories.getAdapter().getCount() == 4);
        assertEquals("任务消息", ((TextView) row(categories, 0).findViewById(R.id.tv_category_name)).getText().toString());
        assertEquals("2", unread(categories, 0));
        assertEquals("", unread(categories, 2));

        Activity list = openList(centre, categories, 0);
        ListView messages = list.findViewById(R.id.lv_msg);
        MainJobTest.settle("messages", () -> messages.getAdapter().getCount() == 3);
        assertEquals("运单WB5002已派给您", title(messages, 0));

        // a tap marks it read (the category count follows) and opens its link
        messages.performItemClick(row(messages, 0), 0, 0);
        Intent link = shadowOf(list.getApplication()).getNextStartedActivity();
        assertTrue(URLDecoder.decode(link.getDataString(), "utf-8").endsWith("forward/detail.html?waybillId=5002"));
        MainJobTest.settle("one unread left", () -> unread(categories, 0).equals("1"));

        // edit mode: delete stays off until a row is checked; "mark all" clears the category
        edit(list);
        assertFalse(list.findViewById(R.id.delete_msg).isEnabled());
        list.findViewById(R.id.mark_read).performClick();
        MainJobTest.settle("all read", () -> unread(categories, 0).isEmpty());

        edit(list);
        ((CheckBox) row(messages, 0).findViewById(R.id.cb_select)).setChecked(true);
        list.findViewById(R.id.delete_msg).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_positive).performClick();
        MainJobTest.settle("deleted", () -> messages.getAdapter().getCount() == 2);

        // reopened, the list comes from the server without the deleted message
        list.finish();
        Activity again = openList(centre, categories, 0);
        ListView reopened = again.findViewById(R.id.lv_msg);
        MainJobTest.settle("reloaded", () -> reopened.getAdapter().getCount() == 2);
        assertEquals("运单WB5001已派给您", title(reopened, 0));

        // back on the main screen, a refresh of home brings the lower unread count to the badge
        HomeJobTest.pull(main.findViewById(R.id.sr_list_layout));
        MainJobTest.settle("badge", () -> MainJobTest.badge(main, R.id.ll_badgeview).equals("2"));
    }
}
