/*
 * Fills the history row holder's four fields by id through ButterKnife's findRequiredViewAsType,
 * throwing with the field name when a view is missing or of the wrong type.
 */
package com.melnovex.driver.adapter.car;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnovex.driver.R;

public class CheckHistroyListAdapter$ViewHolder_ViewBinding<T extends CheckHistroyListAdapter.ViewHolder > implements Unbinder {

    protected T target;

    public CheckHistroyListAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
        target.fineContent = Utils.findRequiredViewAsType(source, R.id.fine_content, "field 'fineContent'", LinearLayout.class);
        // errorContent is a RelativeLayout because the adapter positions its generated title and
        // count views by layout rules.
        target.errorContent = Utils.findRequiredViewAsType(source, R.id.error_content, "field 'errorContent'", RelativeLayout.class);
        target.tv_check_time = Utils.findRequiredViewAsType(source, R.id.tv_check_time, "field 'tv_check_time'", TextView.class);
    }
}
