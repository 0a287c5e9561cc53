/*
 * Binds a portrait list item. The name text and portrait image are stored on the holder, while the
 * enclosing layout only gets a debounced click listener that calls openPortrait.
 */
package com.melnovex.driver.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnovex.driver.R;

public class UserInfoAdapter$PortraitHolder_ViewBinding<T extends UserInfoAdapter.PortraitHolder> implements Unbinder {
    protected T target;

    private View portraitView;

    public UserInfoAdapter$PortraitHolder_ViewBinding(final T target, View source) {
        this.target = target;

        target.textName = Utils.findRequiredViewAsType(source, R.id.user_info_item_text_name, "field 'textName'", TextView.class);
        target.imgPortrait = Utils.findRequiredViewAsType(source, R.id.user_info_item_img_portrait, "field 'imgPortrait'", ImageView.class);
        View view;
        // Unlike the photo item, this layout goes into no holder field; only this binding keeps
        // its reference, in portraitView, for the listener.
        view = Utils.findRequiredView(source, R.id.rl_item_rv_user_info_portrait, "method 'openPortrait'");
        this.portraitView = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View v){
                target.openPortrait();
            }
        });

    }
}
