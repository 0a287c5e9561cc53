/*
 * Connects SettingActivity to its inflated layout for ButterKnife. The constructor looks up the
 * two text views and the six clickable views by id, then attaches debouncing listeners that call
 * the matching click methods. Each clickable view is kept in a field so unbind can detach its
 * listener. unbind also clears the target's view fields and can run only once.
 */
package com.melnovex.driver.activity.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnovex.driver.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  private View backView;

  private View changePasswordView;

  private View checkUpdateView;

  private View aboutUsView;

  private View uploadLogView;

  private View logoutView;

  /**
   * findRequiredView and findRequiredViewAsType throw if an id is missing from source, and the
   * quoted field or method name goes into the error message.
   */
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'tvVersion'", TextView.class);
    target.tvDevice = Utils.findRequiredViewAsType(source, R.id.tv_device, "field 'tvDevice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_back_img, "method 'clickBack'");
    backView = view;
    // DebouncingOnClickListener drops a click that comes in right after one it has just handled,
    // so a quick double tap calls clickBack once; the same holds for the listeners below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_item_change_password, "method 'clickChangePassword'");
    changePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickChangePassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_item_check_update, "method 'clickCheckUpdate'");
    checkUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCheckUpdate();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_item_about_us, "method 'clickAboutUs'");
    aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAboutUs();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_item_upload_log, "method 'clickUpload'");
    uploadLogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickUpload();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_button_logout, "method 'clickLogout'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickLogout();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so each binding is unbound at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvVersion = null;
    target.tvDevice = null;

    backView.setOnClickListener(null);
    backView = null;
    changePasswordView.setOnClickListener(null);
    changePasswordView = null;
    checkUpdateView.setOnClickListener(null);
    checkUpdateView = null;
    aboutUsView.setOnClickListener(null);
    aboutUsView = null;
    uploadLogView.setOnClickListener(null);
    uploadLogView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;

    // Cleared last; this is what makes a later unbind call throw.
    this.target = null;
  }
}
