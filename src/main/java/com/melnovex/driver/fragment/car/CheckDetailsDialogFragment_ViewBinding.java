/*
 * Looks up the dialog's five bound views by id in the inflated view and stores them on the target;
 * the table comes from R.id.tabLayout and the empty layout from R.id.emptyLayout, not the
 * error_layout id the list fragments use. A missing or wrongly typed view makes
 * findRequiredViewAsType throw.
 */
package com.melnovex.driver.fragment.car;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnovex.driver.R;
import com.melnovex.driver.view.EmptyLayout;

public class CheckDetailsDialogFragment_ViewBinding<T extends CheckDetailsDialogFragment> implements Unbinder {
    protected T target;

    public CheckDetailsDialogFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", EmptyLayout.class);
        target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
        target.tableLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tableLayout'", TableLayout.class);
        target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
    }
}
