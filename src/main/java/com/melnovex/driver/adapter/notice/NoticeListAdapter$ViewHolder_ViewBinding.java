/*
 * Binds a notice row holder's title, date and content text views by resource id in the
 * constructor; unbind sets them to null and may run only once.
 */
package com.melnovex.driver.adapter.notice;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnovex.driver.R;

public class NoticeListAdapter$ViewHolder_ViewBinding<T extends NoticeListAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public NoticeListAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the view is absent or is not a TextView.
        target.tvNoticeTitle = Utils.findRequiredViewAsType(source, R.id.tv_notice_title, "field 'tvNoticeTitle'", TextView.class);
        target.tvNoticeDate = Utils.findRequiredViewAsType(source, R.id.tv_notice_date, "field 'tvNoticeDate'", TextView.class);
        target.tvNoticeContent = Utils.findRequiredViewAsType(source, R.id.tv_notice_content, "field 'tvNoticeContent'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvNoticeTitle = null;
        target.tvNoticeDate = null;
        target.tvNoticeContent = null;

        // Clearing target marks the binding as spent, so a repeat unbind fails the null check
        // above.
        this.target = null;
    }
}
