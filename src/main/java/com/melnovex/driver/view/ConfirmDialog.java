/*
 * Builds every dialog of the app from one layout through the private build method, which shows or
 * hides the title, message and buttons according to the given texts. Each public factory funnels
 * into build, and some then reveal the progress bar or the list. A button click goes to its
 * listener, which must dismiss the dialog itself, or dismisses the dialog when there is no
 * listener. None of the factories calls show(), so every caller shows the returned dialog itself.
 */
package com.melnovex.driver.view;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melnovex.driver.R;
import com.melnovex.driver.adapter.CommonDialogPickerAdapter;

import java.util.List;

/**
 * The app's dialog: a title and a message with a negative (left) and a positive (right) button, a
 * progress bar, or a list to pick from. A button calls its listener with BUTTON_NEGATIVE or
 * BUTTON_POSITIVE and leaves dismissing to it; a button without a listener just dismisses. An
 * empty title or message is not shown; a null button text hides the button.
 */
public class ConfirmDialog extends Dialog {
    /**
     * The views are looked up once in the constructor and kept for the dialog's life, so factories
     * and setters change them without searching again.
     */
    private final TextView titleView;
    private final TextView messageView;
    /**
     * Made visible only by the two progress factories.
     */
    private final ProgressBar progressBar;
    /**
     * Made visible only by createListDialog.
     */
    private final RecyclerView listView;
    private final View buttonsView;
    private final Button negativeButton;
    private final Button positiveButton;

    private ConfirmDialog(Context context) {
        super(context);
        // A window feature must be requested before setContentView adds content, so this call has
        // to come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm);
        titleView = (TextView) findViewById(R.id.confirm_dialog_title);
        messageView = (TextView) findViewById(R.id.confirm_dialog_message);
        progressBar = (ProgressBar) findViewById(R.id.confirm_dialog_progress);
        listView = (RecyclerView) findViewById(R.id.confirm_dialog_list);
        buttonsView = findViewById(R.id.confirm_dialog_buttons);
        negativeButton = (Button) findViewById(R.id.confirm_dialog_negative);
        positiveButton = (Button) findViewById(R.id.confirm_dialog_positive);
    }

    /**
     * Takes the visibility of every part from its argument: a null or empty title or message hides
     * that text, and a null button text hides that button.
     */
    private static ConfirmDialog build(Context context, boolean cancelable, String title, String message,
                                       String negative, OnClickListener negativeListener,
                                       String positive, OnClickListener positiveListener) {
        // cancelable controls whether back can cancel the dialog.
        ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setCancelable(cancelable);
        setText(dialog.titleView, title);
        setText(dialog.messageView, message);
        dialog.setButton(dialog.negativeButton, negative, negativeListener, BUTTON_NEGATIVE);
        dialog.setButton(dialog.positiveButton, positive, positiveListener, BUTTON_POSITIVE);
        // The button row goes only when both texts are null. For example, create(context, message)
        // passes nulls for both, so the dialog shows just the message and can be closed only by
        // cancelling it.
        dialog.buttonsView.setVisibility(negative == null && positive == null ? View.GONE : View.VISIBLE);
        return dialog;
    }

    private static void setText(TextView view, String text) {
        view.setText(text);
        // TextUtils.isEmpty counts both null and "" as empty, so either hides the view. Buttons
        // differ: an empty button text still shows the button.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    private void setButton(Button button, String text, final OnClickListener listener, final int which) {
        // Only null hides a button, so a text of "" gives a visible button with no label.
        if (text == null) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives this dialog and which, so one listener can serve both
                // buttons; it must call dismiss itself if the dialog should close.
                if (listener != null) {
                    listener.onClick(ConfirmDialog.this, which);
                } else {
                    // With no listener, a click just closes the dialog.
                    dismiss();
                }
            }
        });
    }

    /** Message only, no buttons. */
    public static ConfirmDialog create(Context context, String message) {
        return build(context, true, null, message, null, null, null, null);
    }

    /**
     * No title, and cancelable by back.
     */
    public static ConfirmDialog create(Context context, String message, String negative, OnClickListener negativeListener,
                                       String positive, OnClickListener positiveListener) {
        return build(context, true, null, message, negative, negativeListener, positive, positiveListener);
    }

    /**
     * The same as the overload above, with a title.
     */
    public static ConfirmDialog create(Context context, String title, String message, String negative,
                                       OnClickListener negativeListener, String positive, OnClickListener positiveListener) {
        return build(context, true, title, message, negative, negativeListener, positive, positiveListener);
    }

    /**
     * The full form, where the caller decides whether back cancels.
     */
    public static ConfirmDialog create(Context context, boolean cancelable, String title, String message, String negative,
                                       OnClickListener negativeListener, String positive, OnClickListener positiveListener) {
        return build(context, cancelable, title, message, negative, negativeListener, positive, positiveListener);
    }

    /**
     * One button. A touch outside cancels only a cancelable dialog, and only with
     * cancelOnTouchOutside.
     */
    public static ConfirmDialog create(Context context, boolean cancelable, boolean cancelOnTouchOutside, String title,
                                       String message, String button, OnClickListener listener) {
        // The single button takes the positive (right) slot, so which is BUTTON_POSITIVE and the
        // negative button is hidden.
        ConfirmDialog dialog = build(context, cancelable, title, message, null, null, button, listener);
        // Example: with cancelable true and cancelOnTouchOutside false, back cancels but a touch
        // outside does nothing. With cancelable false, neither cancels.
        dialog.setCanceledOnTouchOutside(cancelable && cancelOnTouchOutside);
        return dialog;
    }

    /**
     * Despite the name, this only builds the dialog like create; the caller still has to call
     * show().
     */
    public static ConfirmDialog showConfirm(Context context, String message, String negative, OnClickListener negativeListener,
                                            String positive, OnClickListener positiveListener) {
        return create(context, message, negative, negativeListener, positive, positiveListener);
    }

    public static ConfirmDialog showConfirm(Context context, String title, String message, String negative,
                                            OnClickListener negativeListener, String positive, OnClickListener positiveListener) {
        return create(context, title, message, negative, negativeListener, positive, positiveListener);
    }

    public static ConfirmDialog showConfirm(Context context, boolean cancelable, String title, String message, String negative,
                                            OnClickListener negativeListener, String positive, OnClickListener positiveListener) {
        return create(context, cancelable, title, message, negative, negativeListener, positive, positiveListener);
    }

    /**
     * One button in the positive slot, like the one-button create, but touch-outside behaviour
     * stays at the dialog's default.
     */
    public static ConfirmDialog showConfirm(Context context, boolean cancelable, String title, String message,
                                            String button, OnClickListener listener) {
        return build(context, cancelable, title, message, null, null, button, listener);
    }

    /**
     * The same dialog as showConfirm with a single button.
     */
    public static ConfirmDialog newOneButtonDialog(Context context, boolean cancelable, String title, String message,
                                                   String button, OnClickListener listener) {
        return build(context, cancelable, title, message, null, null, button, listener);
    }

    /**
     * Not cancelable by choice: it always passes true through create.
     */
    public static ConfirmDialog newTwoButtonDialog(Context context, String title, String message, String negative,
                                                   OnClickListener negativeListener, String positive, OnClickListener positiveListener) {
        return create(context, title, message, negative, negativeListener, positive, positiveListener);
    }

    /**
     * The same as the full create, and it does not show the dialog.
     */
    public static ConfirmDialog newCancelableTwoButtonDialog(Context context, boolean cancelable, String title, String message,
                                                             String negative, OnClickListener negativeListener,
                                                             String positive, OnClickListener positiveListener) {
        return create(context, cancelable, title, message, negative, negativeListener, positive, positiveListener);
    }

    /**
     * Another name for the titled create.
     */
    public static ConfirmDialog createDialog(Context context, String title, String message, String negative,
                                             OnClickListener negativeListener, String positive, OnClickListener positiveListener) {
        return create(context, title, message, negative, negativeListener, positive, positiveListener);
    }

    /**
     * Another name for the untitled create.
     */
    public static ConfirmDialog createMessageDialog(Context context, String message, String negative,
                                                    OnClickListener negativeListener, String positive, OnClickListener positiveListener) {
        return create(context, message, negative, negativeListener, positive, positiveListener);
    }

    /** A message over a progress bar (0 to 100), no buttons. */
    public static ConfirmDialog newProgressDialog(Context context, String message) {
        ConfirmDialog dialog = build(context, true, null, message, null, null, null, null);
        // With no buttons, the dialog closes only by cancelling it or by the caller dismissing it
        // once the work is done.
        dialog.progressBar.setVisibility(View.VISIBLE);
        return dialog;
    }

    /** A title over a progress bar (0 to 100), no buttons. */
    public static ConfirmDialog createProgressDialog(Context context, String title) {
        // The message is null, so only the title is shown above the bar.
        ConfirmDialog dialog = build(context, true, title, null, null, null, null, null);
        dialog.progressBar.setVisibility(View.VISIBLE);
        return dialog;
    }

    public void updateProgress(int progress) {
        // ProgressBar clamps to its range, so with the default maximum of 100 a value of 150 shows
        // a full bar and -5 an empty one.
        progressBar.setProgress(progress);
    }

    /**
     * The same as updateProgress.
     */
    public void setProgress(int progress) {
        updateProgress(progress);
    }

    /** A title over a list; picking a row calls the listener with the row's index. */
    public static Dialog createListDialog(Context context, String title, List<String> items, final OnClickListener listener) {
        // No message and no buttons, so the only ways to close it are cancelling or the listener
        // dismissing it.
        final ConfirmDialog dialog = build(context, true, title, null, null, null, null, null);
        CommonDialogPickerAdapter adapter = new CommonDialogPickerAdapter(context, items);
        adapter.setOnItemClickListener(new CommonDialogPickerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // which here is the row position (0 for the first item), not BUTTON_NEGATIVE or
                // BUTTON_POSITIVE, and the dialog stays open unless the listener dismisses it.
                listener.onClick(dialog, position);
            }
        });
        // A vertical linear layout lists the items one under another, in the order they appear in
        // items.
        dialog.listView.setLayoutManager(new LinearLayoutManager(context));
        dialog.listView.setAdapter(adapter);
        dialog.listView.setVisibility(View.VISIBLE);
        return dialog;
    }
}
