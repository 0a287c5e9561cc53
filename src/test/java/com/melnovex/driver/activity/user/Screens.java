package com.melnovex.driver.activity.user;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melnovex.driver.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** What the user-centre job tests do on screen: open what an activity started, tap, read. */
final class Screens {
    private Screens() {
    }

    /** The activity that {@code from} started last, created and shown with its intent. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, intent);
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Row {@code position} of a list as the adapter makes it, ready to be tapped. */
    static View row(RecyclerView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** Taps the positive (right) button of the dialog on screen. */
    static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        tap(dialog.findViewById(R.id.confirm_dialog_positive));
    }

    /** Hands what {@code from} finished with to {@code to}, which started it for a result. */
    static void answer(Activity from, Activity to) {
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
