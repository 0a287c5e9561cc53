/*
 * Binds a text list item by finding the name and content text views in the source view and storing
 * them on the holder; no click handling is attached, and a missing id fails the lookup.
 */
package com.melnovex.driver.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnovex.driver.R;

public class UserInfoAdapter$TextHolder_ViewBinding<T extends UserInfoAdapter.TextHolder> implements Unbinder {
    protected T target;

    public UserInfoAdapter$TextHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.textName = Utils.findRequiredViewAsType(source, R.id.user_info_item_text_name, "field 'textName'", TextView.class);
        target.textContent = Utils.findRequiredViewAsType(source, R.id.user_info_item_text_content, "field 'textContent'", TextView.class);
    }
}
