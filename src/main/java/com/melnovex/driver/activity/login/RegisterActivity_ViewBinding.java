/*
 * Follows ButterKnife's Unbinder contract for RegisterActivity. The constructor looks up each
 * annotated view by id, assigns it to the activity's field and wires the back button to onBack.
 * unbind nulls those fields, removes the back listener and detaches the target.
 */
package com.melnovex.driver.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnovex.driver.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  private View backButtonView;

  /**
   * findRequiredViewAsType throws if a view is missing or has another type, using the field
   * description in its message. Every lookup runs against source.
   */
  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'mEtVerifyCode'", EditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    target.mEtConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'mEtConfirmPassword'", EditText.class);
    target.mBtnSendCode = Utils.findRequiredViewAsType(source, R.id.btn_send_code, "field 'mBtnSendCode'", Button.class);
    target.mBtnRegister = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'mBtnRegister'", Button.class);
    target.mAgreementView = Utils.findRequiredViewAsType(source, R.id.ll_agreement, "field 'mAgreementView'", LinearLayout.class);
    target.mTvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'mTvAgreement'", TextView.class);
    target.mTvExistAcount = Utils.findRequiredViewAsType(source, R.id.tv_exist_account, "field 'mTvExistAcount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.buttonBack, "method 'onBack'");
    backButtonView = view;
    // DebouncingOnClickListener ignores clicks that arrive right after an accepted one, so a
    // double tap calls onBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
  }

  /**
   * Can run only once; a second call throws because target is already null. Removing the back
   * button's listener means the view no longer holds a listener that calls into the activity.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtPhone = null;
    target.mEtVerifyCode = null;
    target.mEtPassword = null;
    target.mEtConfirmPassword = null;
    target.mBtnSendCode = null;
    target.mBtnRegister = null;
    target.mAgreementView = null;
    target.mTvAgreement = null;
    target.mTvExistAcount = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;

    this.target = null;
  }
}
