/*
 * Binds a photo list item. The name text, status text and image go straight into the holder's
 * fields. The surrounding layout is both stored as picLayout and given a debounced listener that
 * calls the holder's openPic.
 */
package com.melnovex.driver.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnovex.driver.R;

public class UserInfoAdapter$PicHolder_ViewBinding<T extends UserInfoAdapter.PicHolder> implements Unbinder {
    protected T target;

    private View picView;

    public UserInfoAdapter$PicHolder_ViewBinding(final T target, View source) {
        this.target = target;

        target.textName = Utils.findRequiredViewAsType(source, R.id.user_info_item_text_name, "field 'textName'", TextView.class);
        target.textStatus = Utils.findRequiredViewAsType(source, R.id.user_info_item_text_status, "field 'textStatus'", TextView.class);
        target.imgContent = Utils.findRequiredViewAsType(source, R.id.user_info_item_img_content, "field 'imgContent'", ImageView.class);
        View view;
        // Fetched as a View first, so the same reference serves as the typed picLayout field and
        // as the click target.
        view = Utils.findRequiredView(source, R.id.rl_item_rv_user_info_pic, "field 'picLayout' and method 'openPic'");
        target.picLayout = Utils.castView(view, R.id.rl_item_rv_user_info_pic, "field 'picLayout'", RelativeLayout.class);
        this.picView = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View v){
                target.openPic();
            }
        });


    }
}
