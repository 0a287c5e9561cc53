package com.melnovex.driver.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.PopupWindow;

/**
 * Popup with a date picker for the reimbursement period; a touch outside closes it.
 */
public class ReimbursementTimePicker extends PopupWindow {

    public ReimbursementTimePicker(Context context) {
        super(new DatePicker(context), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        getContentView().setBackgroundColor(Color.WHITE);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }
}
