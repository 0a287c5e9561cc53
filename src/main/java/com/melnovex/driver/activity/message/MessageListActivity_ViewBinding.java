/*
 * Binds MessageListActivity's views by resource id, routes clicks on four of them to its handler
 * methods, and undoes both on unbind. The constructor looks up each required view and stores it in
 * the activity's field. For each clickable view it also keeps the view, so that unbind can remove
 * its listener. Clicks go through ButterKnife's debouncing listener, which drops a click that
 * comes in right after another one was handled.
 */
package com.melnovex.driver.activity.message;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnovex.driver.R;

public class MessageListActivity_ViewBinding<T extends MessageListActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach this view's click listener.
   */
  private View headerBackView;

  private View headerRightTextView;

  private View markReadView;

  private View deleteMsgView;

  public MessageListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, and the description string names the field and
    // method in that failure message.
    view = Utils.findRequiredView(source, R.id.rl_header_back, "field 'rlHeaderBack' and method 'onClick'");
    target.rlHeaderBack = Utils.castView(view, R.id.rl_header_back, "field 'rlHeaderBack'", RelativeLayout.class);
    headerBackView = view;
    // Each click on the back header calls the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.header_right_text, "field 'headerRightText' and method 'rightTextClick'");
    target.headerRightText = Utils.castView(view, R.id.header_right_text, "field 'headerRightText'", TextView.class);
    headerRightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rightTextClick();
      }
    });
    target.lvMsg = Utils.findRequiredViewAsType(source, R.id.lv_msg, "field 'lvMsg'", ListView.class);
    view = Utils.findRequiredView(source, R.id.mark_read, "field 'markRead' and method 'markRead'");
    target.markRead = Utils.castView(view, R.id.mark_read, "field 'markRead'", TextView.class);
    markReadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.markRead();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_msg, "field 'deleteMsg' and method 'deleteMsg'");
    target.deleteMsg = Utils.castView(view, R.id.delete_msg, "field 'deleteMsg'", TextView.class);
    deleteMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteMsg();
      }
    });
    target.llEditLayout = Utils.findRequiredViewAsType(source, R.id.ll_edit_layout, "field 'llEditLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call returns here, because the first sets target to null at its end.
    if (target == null) {
      return;
    }

    // Clears the activity's view fields so it no longer refers to the views once unbound.
    target.rlHeaderBack = null;
    target.headerTitle = null;
    target.headerRightText = null;
    target.lvMsg = null;
    target.markRead = null;
    target.deleteMsg = null;
    target.llEditLayout = null;

    headerBackView.setOnClickListener(null);
    headerBackView = null;
    headerRightTextView.setOnClickListener(null);
    headerRightTextView = null;
    markReadView.setOnClickListener(null);
    markReadView = null;
    deleteMsgView.setOnClickListener(null);
    deleteMsgView = null;

    this.target = null;
  }
}
