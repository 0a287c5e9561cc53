/*
 * Screen for creating a driver account from a phone number, an SMS code and a password. Subclasses
 * reuse it through the protected hooks getTitleText, getButtonText, isRegisterMode and
 * submitRegistration. Tapping send validates the phone, starts a countdown on the button and asks
 * RegisterApi for a code. RegisterApi reports back through the RegisterCallback methods this class
 * implements. Submitting validates every field, fetches a public key (modulus and exponent) if
 * none is held, then sends the device id and password encrypted with it. When SMS permission is
 * granted, an observer fills in incoming codes and can submit on its own.
 */
package com.melnovex.driver.activity.login;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.melnovex.driver.JumaAppApplication;
import com.melnovex.driver.R;
import com.melnovex.driver.activity.TrackBaseActivity;
import com.melnovex.driver.activity.login.sms.SmsCodeObserver;
import com.melnovex.driver.activity.web.RegisterWebActivity;
import com.melnovex.driver.countdown.CountDownButton;
import com.melnovex.driver.http.storage.Global;
import com.melnovex.driver.model.login.PublicKey;
import com.melnovex.driver.service.LocationHelper;
import com.melnovex.driver.utils.BasicPermissionManager;
import com.melnovex.driver.utils.EncryptUtils;
import com.melnovex.driver.utils.PermissionManager;
import com.melnovex.driver.utils.RegularUtils;
import com.melnovex.jumacommon.helper.PhoneSystemParamHelper;
import com.melnovex.jumacommon.locationtrack.LocManager;
import com.melnovex.jumaid_version2.SessionManager;
import com.melnovex.jumaid_version2.request.callback.PublicKeyCallBack;

public class RegisterActivity extends TrackBaseActivity implements View.OnClickListener, RegisterCallback {
    private static final String TAG = RegisterActivity.class.getSimpleName();


    /**
     * Created at the end of onCreate with this activity as its callback; subclasses use it in
     * submitRegistration.
     */
    protected RegisterApi registerApi;

    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_verify_code)
    EditText mEtVerifyCode;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.et_confirm_password)
    EditText mEtConfirmPassword;
    @BindView(R.id.btn_send_code)
    Button mBtnSendCode;
    @BindView(R.id.btn_register)
    Button mBtnRegister;

    @BindView(R.id.ll_agreement)
    LinearLayout mAgreementView;
    @BindView(R.id.tv_agreement)
    TextView mTvAgreement;
    @BindView(R.id.tv_exist_account)
    TextView mTvExistAcount;

    /**
     * Set by the first fetch in onRegisterClick and reused afterwards. getEncryptedDeviceId and
     * getEncryptedPassword dereference it, so they must only run once it is set.
     */
    protected PublicKey publicKey;

    /**
     * Null until the first valid send-code tap; each such tap replaces it with a new countdown.
     */
    private CountDownButton sendCodeTimer;
    private LocationHelper locationService;
    /**
     * Written only by locationListener when a location update arrives.
     */
    private String cityCode;
    /**
     * Created only in the permission-granted branch of onCreate; it stays null otherwise.
     */
    private SmsCodeObserver smsObserver;

    @OnClick(R.id.buttonBack)
    public void onBack() {
        finish();
    }

    protected String getTitleText() {
        return "注册";
    }

    /**
     * Picks the code type in requestSmsCode: true requests a registration code, false a reset
     * code.
     */
    protected boolean isRegisterMode() {
        return true;
    }

    protected String getButtonText() {
        return "注册";
    }

    @Override
    public void onSmsCodeSent() {
        String message = getResources().getString(R.string.toast_sms_code_send_success);
        showToast(message, Toast.LENGTH_SHORT);
    }

    /**
     * Ends the running countdown early instead of letting it run its full length.
     */
    @Override
    public void onSmsCodeError(String error) {
        showToast(error, Toast.LENGTH_SHORT);
        if (sendCodeTimer != null) {
            sendCodeTimer.finish();
        }
    }

    /**
     * Hands the entered phone number back under the "phone" extra with RESULT_OK, so a screen that
     * started this one for a result can read it.
     */
    @Override
    public void onRegisterSuccess() {
        Logger.i("[RegisterActivity]register success ");
        Intent intent = new Intent();
        intent.putExtra("phone", mEtPhone.getText().toString());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Hides the progress dialog shown before the request so the user can edit the form and retry.
     */
    @Override
    public void onRegisterError(String message) {
        showToast(message, Toast.LENGTH_SHORT);
        dismissProgressDialog();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_register;
    }

    /**
     * Runs on every onStart with the application-wide LocationHelper, which onStop lets go of
     * again. The listener only records cityCode.
     */
    @Override
    protected void onStart() {
        super.onStart();
        JumaAppApplication app = (JumaAppApplication) getApplication();
        locationService = app.locationHelper;
        locationService.registerListener(locationListener);
        locationService.setOption(locationService.createDefaultOption());
        locationService.start();
    }

    /**
     * Pairs with onStart, so the shared LocationHelper holds no listener from this screen while it
     * is stopped.
     */
    @Override
    protected void onStop() {
        super.onStop();
        locationService.unregisterListener(locationListener);
        locationService.stop();
    }


    /**
     * Views and listeners are set up first. The SMS observer is then registered only if permission
     * is granted. A denial or cancel leaves the form working with manual code entry.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        bindListeners();
        mPermissionManager.checkAndRequestPermissions(PermissionManager.REQUEST_CODES_PERMISSION_SMS, new BasicPermissionManager.OnPermissionCheckedListener() {
            @Override
            public void onGranted() {
                smsObserver = new SmsCodeObserver(new Handler(), RegisterActivity.this, new SmsCodeObserver.SmsCodeListener() {
                    @Override
                    public void onCodeReceived(String code) {
                        // Puts the code in its field and moves focus to the first empty password
                        // field. If both password fields are filled, it enables the button and
                        // submits at once, and onRegisterClick still runs the full validation.
                        mEtVerifyCode.setText(code);
                        if (mEtPassword.getText().toString().length() == 0) {
                            mEtPassword.requestFocus();
                        } else if (mEtConfirmPassword.getText().toString().length() == 0) {
                            mEtConfirmPassword.requestFocus();
                        } else {
                            mBtnRegister.setEnabled(true);
                            onRegisterClick();
                        }
                    }
                });
                // Observes the whole SMS provider tree, because notifyForDescendants is true;
                // onDestroy unregisters it.
                getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);
            }

            @Override
            public void onDenied() {

            }

            @Override
            public void onCancelExplanation() {

            }

            @Override
            public void onGoSettings() {

            }
        });
        registerApi = new RegisterApi(this);
    }


    /**
     * Uses the subclass hooks for the title and button text; an override must call super first, as
     * ResetPasswordActivity does.
     */
    public void initViews() {
        findViewById(R.id.dividing_line).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.textTitle)).setText(getTitleText());
        mBtnRegister.setText(getButtonText());
    }

    /**
     * All four input fields get their own instance of the same watcher, so editing any of them
     * re-evaluates the register button.
     */
    public void bindListeners() {
        mBtnSendCode.setOnClickListener(this);
        mBtnRegister.setOnClickListener(this);
        mEtPhone.addTextChangedListener(new RegisterTextWatcher());
        mEtVerifyCode.addTextChangedListener(new RegisterTextWatcher());
        mEtPassword.addTextChangedListener(new RegisterTextWatcher());
        mEtConfirmPassword.addTextChangedListener(new RegisterTextWatcher());
        mTvAgreement.setOnClickListener(this);
        mTvExistAcount.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_register:
                onRegisterClick();
                break;
            case R.id.btn_send_code:
                onSendCodeClick();
                break;
            case R.id.tv_agreement:
                openAgreement();
                break;
            case R.id.tv_exist_account:
                openLogin();
                break;
            default:
                break;
        }
    }

    /**
     * Repeats the first two phone checks of onRegisterClick. The countdown starts before the
     * request is sent.
     */
    private void onSendCodeClick() {
        String phone = mEtPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            String message = getResources().getString(R.string.please_input_phone_number);
            showToast(message, Toast.LENGTH_SHORT);
        } else if (!RegularUtils.isMobileExact(phone)) {
            String message = getResources().getString(R.string.phone_number_format_error);
            showToast(message, Toast.LENGTH_SHORT);
        } else {
            // A fresh timer is built on each valid tap and replaces the one held in sendCodeTimer.
            sendCodeTimer = new CountDownButton(mBtnSendCode, getResources().getString(R.string.label_send_verify_code), 60, 1);
            sendCodeTimer.setOnFinishListener(new CountDownButton.OnFinishListener() {
                @Override
                public void onFinish() {
                }
            });
            sendCodeTimer.startCountDown();
            requestSmsCode(phone);
        }
    }

    private void requestSmsCode(String phone) {
        if (isRegisterMode()) {
            registerApi.sendRegisterSmsCode(phone);
        } else {
            registerApi.sendResetSmsCode(phone);
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure with a single toast: phone
     * present, phone format, code present, password present, password rule, confirmation present,
     * confirmation equal to the password. For example, a valid phone with an empty code shows only
     * the code message, whatever the passwords hold.
     */
    private void onRegisterClick() {
        String phone = mEtPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            Logger.e("手机号为空...");
            String message = getResources().getString(R.string.please_input_phone_number);
            showToast(message, Toast.LENGTH_SHORT);
        } else if (!RegularUtils.isMobileExact(phone)) {
            Logger.e("手机号格式不正确");
            String message = getResources().getString(R.string.phone_number_format_error);
            showToast(message, Toast.LENGTH_SHORT);
        } else if (TextUtils.isEmpty(mEtVerifyCode.getText().toString())) {
            Logger.e("验证码为空");
            String message = getResources().getString(R.string.please_input_sms_code);
            showToast(message, Toast.LENGTH_SHORT);
        } else if (TextUtils.isEmpty(mEtPassword.getText().toString())) {
            Logger.e("密码为空");
            String message = getResources().getString(R.string.please_input_password);
            showToast(message, Toast.LENGTH_SHORT);
        } else if (!RegularUtils.isMatchPassword(mEtPassword.getText().toString())) {
            String message = getResources().getString(R.string.password_length_regular);
            showToast(message, Toast.LENGTH_SHORT);
        } else if (TextUtils.isEmpty(mEtConfirmPassword.getText().toString())) {
            String message = getResources().getString(R.string.please_confirm_password);
            showToast(message, Toast.LENGTH_SHORT);
        } else if (!mEtPassword.getText().toString().equals(mEtConfirmPassword.getText().toString())) {
            String message = getResources().getString(R.string.input_password_not_match);
            showToast(message, Toast.LENGTH_SHORT);
        } else {
            // The key is fetched at most once per activity and then reused. The callback copies
            // modulus and exponent from the library response type into the local PublicKey model
            // before submitting.
            if (publicKey == null) {
                SessionManager sm = new SessionManager(this);
                sm.getPublicKey(new PublicKeyCallBack() {
                    @Override
                    public void callBack(com.melnovex.jumaid_version2.model.response.PublicKey response) {
                        publicKey = new PublicKey();
                        publicKey.exponent = response.getData().getExponent();
                        publicKey.modulus = response.getData().getModulus();
                        submitRegistration();
                    }
                });
            } else {
                submitRegistration();
            }
        }
    }

    /**
     * Hook for the final request; ResetPasswordActivity replaces it to send a reset instead of a
     * registration.
     */
    protected void submitRegistration() {
        register(publicKey);
    }


    /**
     * Shows the progress dialog that onRegisterError hides again. The region code sent is the
     * fixed string "29000", and the coordinates may be null.
     */
    public void register(PublicKey pk) {
        showProgressDialog();
        registerApi.register(getEncryptedDeviceId(), mEtPhone.getText().toString(), mEtVerifyCode.getText().toString(), getEncryptedPassword(), "29000", getGpsCoordinates());
    }

    /**
     * Encrypts the raw device id with the modulus and exponent of the held publicKey.
     */
    public String getEncryptedDeviceId() {
        String deviceId = PhoneSystemParamHelper.getDeviceId(Global.getContext());
        return EncryptUtils.encryptDataString(deviceId, publicKey.modulus, publicKey.exponent);
    }

    public String getEncryptedPassword() {
        String password = mEtPassword.getText().toString();
        return EncryptUtils.encryptDataString(password, publicKey.modulus, publicKey.exponent);
    }

    /**
     * Builds "longitude,latitude"; for example, 116.4 and 39.9 give "116.4,39.9". Returns null
     * when LocManager has no location or throws.
     */
    private String getGpsCoordinates() {
        String gpsCoordinates = null;
        Location location = null;
        try {
            location = LocManager.getManager().getLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (location != null) {
            gpsCoordinates = location.getLongitude() + "," + location.getLatitude();
        }
        return gpsCoordinates;
    }

    private void openAgreement() {
        Intent intent = new Intent(RegisterActivity.this, RegisterWebActivity.class);
        intent.putExtra("targetUrl", "http://m.service.example/forward/views/android/service.contract.html");
        startActivity(intent);
    }

    /**
     * Tells the login screen not to log in automatically and finishes this screen, so pressing
     * back does not return here.
     */
    private void openLogin() {
        Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
        intent.putExtra("autoLogin", false);
        startActivity(intent);
        finish();
    }

    /**
     * Unregisters the observer only when READ_SMS is granted, the same case in which onCreate
     * registered it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (sendCodeTimer != null) {
            sendCodeTimer.finish();
        }
        int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS);
        if (permission == PackageManager.PERMISSION_GRANTED) {
            getContentResolver().unregisterContentObserver(smsObserver);
        }
    }

    @Override
    public String getTrackTitle() {
        return TAG;
    }

    /**
     * Emptying any watched field disables the button. Otherwise the button is enabled only when
     * the code, password and confirmation fields are all non-empty, and the phone field counts
     * only when it is the one being edited. For example, filling code, password and confirmation
     * while the phone is empty still enables it, and onRegisterClick then rejects the phone.
     */
    private class RegisterTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() == 0) {
                mBtnRegister.setEnabled(false);
            } else if (TextUtils.isEmpty(mEtConfirmPassword.getText().toString())
                    || TextUtils.isEmpty(mEtPassword.getText().toString())
                    || TextUtils.isEmpty(mEtVerifyCode.getText().toString())) {
                // Nothing to do
            } else {
                mBtnRegister.setEnabled(true);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Ignores null results and the server-error type, keeping the last good cityCode.
     */
    private BDLocationListener locationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null || location.getLocType() == BDLocation.TypeServerError) {
                Logger.e("获取城市地区代码错误");
            } else {
                cityCode = location.getCityCode();
            }
        }
    };
}
