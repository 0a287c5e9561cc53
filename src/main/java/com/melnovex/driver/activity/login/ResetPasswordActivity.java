/*
 * Reuses the registration screen for password reset. It changes the title and button text, makes
 * the SMS request ask for a reset code, hides the login link and the agreement, and sends
 * resetPassword instead of register.
 */
package com.melnovex.driver.activity.login;

import android.view.View;

public class ResetPasswordActivity extends RegisterActivity {
    private static final String TAG = ResetPasswordActivity.class.getSimpleName();

    @Override
    protected String getTitleText() {
        return "重置密码";
    }

    @Override
    protected String getButtonText() {
        return "提交";
    }

    @Override
    protected boolean isRegisterMode() {
        return false;
    }

    @Override
    public void initViews() {
        super.initViews();
        mTvExistAcount.setVisibility(View.GONE);
        mAgreementView.setVisibility(View.GONE);
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
    }

    /**
     * Runs only after onRegisterClick's validation and public key fetch, so publicKey is set here.
     * The dialog is hidden again by onRegisterError.
     */
    @Override
    protected void submitRegistration() {
        showProgressDialog();
        registerApi.resetPassword(getEncryptedDeviceId(), mEtPhone.getText().toString(), mEtVerifyCode.getText().toString(), getEncryptedPassword());
    }

    @Override
    public String getTrackTitle() {
        return TAG;
    }
}
