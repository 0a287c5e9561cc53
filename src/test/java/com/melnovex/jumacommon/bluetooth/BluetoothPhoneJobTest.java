/*
 * Checks how the bluetooth phone support reacts to broadcasts under the BT action prefix. A
 * phonebook broadcast fills BluetoothPhoneManager and is persisted, and search matches names by
 * pinyin or by the name itself. dail either shows a connect dialog or broadcasts the number,
 * depending on the last link status received. sentDials reads back the dial broadcasts the
 * application sent.
 */
package com.melnovex.jumacommon.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Pair;
import android.view.View;

import com.melnovex.driver.Jobs;
import com.melnovex.jumacommon.R;
import com.melnovex.jumacommon.bluetooth.persist.ContactsPersistence;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/** J31: the car's bluetooth suite sends the phonebook and link state; the app dials and searches. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothPhoneJobTest {
    /**
     * Prefix shared by every action and extra key that passes between the app and the suite.
     */
    private static final String BT = "com.szchoiceway.btsuite.";

    @Test
    public void phonebookLinkStateDialAndPinyinSearch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HashMap<String, ArrayList<String>> book = new HashMap<>();
        book.put("张三", new ArrayList<>(Collections.singletonList("13900000001")));
        book.put("李四", new ArrayList<>(Arrays.asList("13900000002", "13900000003")));
        // The phonebook extra is a HashMap of name to ArrayList of numbers. Delivery runs on the
        // main looper, so the looper is idled next.
        app.sendBroadcast(new Intent(BT + "SEND_PHONE_NAME_NUM_EVENT").putExtra(BT + "SEND_PHONE_NAME_NUM_EXTRA", book));
        shadowOf(Looper.getMainLooper()).idle();

        BluetoothPhoneManager manager = BluetoothPhoneManager.getManager();
        assertEquals(book, manager.getPhoneBookMap());
        // Persisting the phonebook happens after the broadcast is handled, so the stored copy is
        // polled for.
        Jobs.waitFor("phonebook stored", () -> book.equals(ContactsPersistence.getContacts()));
        // Each hit is a (name, number) pair. "zhang" matches only 张三, and "lisi" gives one pair
        // for each of 李四's two numbers.
        assertEquals(Collections.singletonList(Pair.create("张三", "13900000001")), manager.search("zhang"));
        List<Pair<String, String>> li = manager.search("lisi");
        assertEquals(2, li.size());
        assertEquals(li, manager.search("李四"));
        assertTrue(manager.search("wang").isEmpty());

        // not linked: the dialog asks to connect bluetooth; cancel closes it
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        // With no link status received yet, the dialog is added through the window manager rather
        // than an activity.
        manager.dail("13900000001");
        View cancel = windows.getViews().get(0).findViewById(R.id.btn_cancel);
        assertTrue(cancel.performClick());
        assertTrue(windows.getViews().isEmpty());
        // Cancelling sends no dial broadcast.
        assertTrue(sentDials(app).isEmpty());

        // linked (status 3): dialing hands the number to the bluetooth suite
        app.sendBroadcast(new Intent(BT + "HBCP_EVT_HSHF_STATUS").putExtra(BT + "DATA_INT", 3));
        shadowOf(Looper.getMainLooper()).idle();
        manager.dail("13900000002");
        assertEquals(Collections.singletonList("13900000002"), sentDials(app));
        assertTrue(windows.getViews().isEmpty());
    }

    /**
     * Collects the numbers of all HBCP_PHONE_NUM_EVENT broadcasts in the order they were sent.
     */
    private static List<String> sentDials(Application app) {
        List<String> numbers = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ((BT + "HBCP_PHONE_NUM_EVENT").equals(intent.getAction())) {
                numbers.add(intent.getStringExtra(BT + "HBCP_EXTRA_PHONE_NUM_EVENT"));
            }
        }
        return numbers;
    }
}
