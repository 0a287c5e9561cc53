/*
 * Binds LoginActivity's annotated view fields to views found under a source view. It also wires
 * the back and login buttons to onClickBack and requestLogin through debounced listeners. The
 * constructor fills every field, and unbind reverses it by clearing the same fields, removing both
 * listeners and dropping the target.
 */
package com.melnovex.driver.activity.login;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnovex.driver.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  private View backButtonView;

  private View loginButtonView;

  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups fail with an error naming the quoted description when the id is absent or
    // the view has another type.
    target.mBottomLine = Utils.findRequiredViewAsType(source, R.id.dividing_line, "field 'mBottomLine'", ViewGroup.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'mTitle'", TextView.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    target.mForget = Utils.findRequiredView(source, R.id.tv_forget_pwd, "field 'mForget'");
    target.mNewReg = Utils.findRequiredView(source, R.id.tv_new_register, "field 'mNewReg'");
    // One lookup serves both the field and the click method, so the description names both.
    view = Utils.findRequiredView(source, R.id.buttonBack, "field 'mBtnBack' and method 'onClickBack'");
    target.mBtnBack = Utils.castView(view, R.id.buttonBack, "field 'mBtnBack'", ImageButton.class);
    backButtonView = view;
    // The debouncing listener collapses rapid repeated taps, so a double tap does not call the
    // target method twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'requestLogin'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", Button.class);
    loginButtonView = view;
    // The login click goes through the same debouncing, which keeps a double tap from starting two
    // validations and submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.requestLogin();
      }
    });
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBottomLine = null;
    target.mTitle = null;
    target.mEtPhone = null;
    target.mEtPassword = null;
    target.mForget = null;
    target.mNewReg = null;
    target.mBtnBack = null;
    target.mBtnLogin = null;
    target.tvVersion = null;

    // Removing the listeners stops the anonymous classes, which capture target, from keeping the
    // activity reachable through its views.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;

    this.target = null;
  }
}
