/*
 * Wires the bottom button row of a user info list item to its holder. It looks up five required
 * views by id in the source view and stores them in the target's fields. Three of them also get
 * debounced click listeners that forward to the holder's clickChange, clickEdit and clickCommit
 * methods. Each lookup is a required one, so the source view must contain every id.
 */
package com.melnovex.driver.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnovex.driver.R;

/**
 * Generic over the holder type, so the same binding code fills the fields of BottomHolder or of
 * any subclass; target is the holder being filled.
 */
public class UserInfoAdapter$BottomHolder_ViewBinding<T extends UserInfoAdapter.BottomHolder> implements Unbinder {
    protected T target;

    private View changeView;
    private View editView;
    private View commitView;


    public UserInfoAdapter$BottomHolder_ViewBinding(final T target, View source) {
        this.target = target;

        target.textPass = Utils.findRequiredViewAsType(source, R.id.user_info_item_bottom_text_pass, "field 'textPass'", TextView.class);
        View view;
        // Looked up once as a plain View so that one reference can be cast into the field and also
        // carry the click listener; the description names both uses for the error raised when the
        // id is absent.
        view = Utils.findRequiredView(source, R.id.user_info_item_bottom_text_change, "field 'textChange' and method 'clickChange'");
        target.textChange = Utils.castView(view, R.id.user_info_item_bottom_text_change, "field 'textChange'", TextView.class);
        this.changeView = view;
        // The debouncing listener collapses rapid repeated taps before doClick runs, so a quick
        // double tap does not call clickChange twice.
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View v){
                target.clickChange();
            }
        });

        view = Utils.findRequiredView(source, R.id.user_info_item_bottom_button_edit, "field 'buttonEdit' and method 'clickEdit'");
        target.buttonEdit = Utils.castView(view, R.id.user_info_item_bottom_button_edit, "field 'buttonEdit'", Button.class);
        this.editView = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View v){
                target.clickEdit();
            }
        });

        // buttonVerifying gets no listener; it only shows the state the adapter sets during
        // binding.
        target.buttonVerifying = Utils.findRequiredViewAsType(source, R.id.user_info_item_bottom_button_verifying, "field 'buttonVerifying'", Button.class);
        view = Utils.findRequiredView(source, R.id.user_info_item_bottom_button_commit, "field 'buttonCommit' and method 'clickCommit'");
        target.buttonCommit = Utils.castView(view, R.id.user_info_item_bottom_button_commit, "field 'buttonCommit'", Button.class);
        this.commitView = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View v){
                target.clickCommit();
            }
        });

    }
}
