/*
 * Runs the driver login screen. It checks the typed phone number and password, adds a tenant key
 * picked by app flavour, sends the result to LoginManager.requestLogin, and handles the
 * LoginResponse in callBack. The autoLogin extra defaults to true, is passed on as LoginManager's
 * queue flag, and decides what success does. When it is true the screen just finishes; when it is
 * false the screen saves the user, records the login with Tracker, opens MainActivity and then
 * finishes. The last successful phone is kept as JSON in TokenStorage under "phone" and fills the
 * field on the next visit. The login button stays unclickable while a request is out and is
 * re-enabled only on failure.
 */
package com.melnovex.driver.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.melnovex.driver.JumaAppApplication;
import com.melnovex.driver.R;
import com.melnovex.driver.activity.MainActivity;
import com.melnovex.driver.activity.TrackBaseActivity;
import com.melnovex.driver.model.login.LoginInfo;
import com.melnovex.driver.model.login.LoginUser;
import com.melnovex.driver.push.JPushAliasManager;
import com.melnovex.driver.storage.TokenStorage;
import com.melnovex.driver.utils.AppUtils;
import com.melnovex.driver.utils.RegularUtils;
import com.melnovex.jumaid_version2.model.response.LoginEcoUser;
import com.melnovex.jumaid_version2.model.response.LoginResponse;
import com.melnovex.jumaid_version2.request.callback.LoginResponseCallBack;
import com.melnovex.jumatracker.Tracker;

public class LoginActivity extends TrackBaseActivity implements View.OnClickListener,LoginResponseCallBack {

    private static final String TAG = LoginActivity.class.getSimpleName();

    @BindView(R.id.dividing_line)
    ViewGroup mBottomLine;

    @BindView(R.id.et_phone)
    EditText mEtPhone;

    @BindView(R.id.et_password)
    EditText mEtPassword;

    @BindView(R.id.tv_forget_pwd)
    View mForget;

    @BindView(R.id.tv_new_register)
    View mNewReg;

    @BindView(R.id.btn_login)
    Button mBtnLogin;

    @BindView(R.id.textTitle)
    TextView mTitle;

    @BindView(R.id.buttonBack)
    ImageButton mBtnBack;

    @BindView(R.id.tv_version)
    TextView tvVersion;

    private boolean fromJs = false;

    /**
     * Passed to LoginManager.requestLogin as its queue flag; callBack uses it to pick the success
     * path.
     */
    private boolean autoLogin = true;

    /**
     * Trimmed input copies taken in requestLogin; callBack reuses phone to remember the account,
     * so it must keep the submitted value until the response arrives.
     */
    private String phone;

    private String password;

    @OnClick(R.id.buttonBack)
    public void onClickBack() {
        onBackPressed();
    }

    @OnClick(R.id.btn_login)
    public void requestLogin() {
        // 校验登录数据
        phone = mEtPhone.getText().toString().trim();
        password = mEtPassword.getText().toString().trim();
        // Checks run in order and stop at the first failure, so only one toast shows; e.g. a badly
        // formed phone with an empty password reports only the phone format.
        if (TextUtils.isEmpty(phone)) {
            showToast(getResources().getString(R.string.please_input_phone_number), Toast.LENGTH_SHORT);
            return;
        }
        if (!RegularUtils.isMobileSimple(phone)) {
            showToast(getResources().getString(R.string.phone_number_format_error), Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showToast(getResources().getString(R.string.please_input_password), Toast.LENGTH_SHORT);
            return;
        }
        if (!RegularUtils.isMatchPassword(password)) {
            showToast(getResources().getString(R.string.password_length_regular), Toast.LENGTH_SHORT);
            return;
        }
        submitLogin();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The push alias is dropped on entry; callBack binds it again to the new user id after a
        // successful login.
        JPushAliasManager.unbindAlias();
        readIntent(getIntent());
        initViews();
        setClickListeners();
    }

    private void initViews() {
        mTitle.setText("登录");
        // When nothing is stored or parsing gives null, the phone field is left blank.
        LoginUser loginUser = JSON.parseObject(TokenStorage.getDefault().getValue("phone"), LoginUser.class);
        if (null != loginUser) {
            mEtPhone.setText(loginUser.getPhone());
            // Puts the cursor after the prefilled number so typing continues at the end.
            mEtPhone.setSelection(loginUser.getPhone().length());
        }

        tvVersion.setText("v" + AppUtils.getPackageVersionName(this));
    }

    private void setClickListeners() {
        mNewReg.setOnClickListener(this);
        mForget.setOnClickListener(this);
    }

    private void submitLogin() {
        showProgressDialog();
        mBtnLogin.setClickable(false);
        LoginInfo data = new LoginInfo(phone, password, "TGM_DRIVER");
        // These checks run in this order and at most one tenant key is set; if no flavour matches,
        // setTenantKey is not called.
        if(AppUtils.isXdVersion()){
            data.setTenantKey("XIDI-LOGISTICS");
        }else if(AppUtils.isYhVersion()){
            data.setTenantKey("YUEHAO-COLDCHAIN");
        }else if(AppUtils.isPsVersion()){
            data.setTenantKey("JUMA-DISTRIBUTION");
        }
        LoginManager.requestLogin(autoLogin,data, this);
    }

    private void readIntent(Intent intent) {
        // A missing extra means true, i.e. the queued path through LoginManager.
        autoLogin = intent.getBooleanExtra("autoLogin", true);
        fromJs = getIntent().getBooleanExtra("from_js", false);
    }

    @Override
    public String getTrackTitle() {
        return TAG;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_forget_pwd: //忘记密码
                openResetPassword();
                break;
            case R.id.tv_new_register://新用户注册
                openRegister();
                break;
        }

    }


    private void openRegister() {
        Intent intent = new Intent(this, RegisterActivity.class);
        // Register and reset password share request code 16, so onActivityResult treats both
        // results alike.
        startActivityForResult(intent, 16);
    }

    private void openResetPassword() {
        Intent intent = new Intent(this, ResetPasswordActivity.class);
        startActivityForResult(intent, 16);
    }


    private void openMain() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("needAnim", true);
        startActivity(intent);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK the returned phone fills the field, and the password is cleared and focused
        // so the user types the new credentials.
        if (resultCode == Activity.RESULT_OK && requestCode == 16) {
            String phone = data.getStringExtra("phone");
            mEtPhone.setText(phone);
            mEtPassword.setText("");
            mEtPassword.requestFocus();
        }
    }

    private long lastBackPressTime;

    @Override
    public void onBackPressed() {
        // 设置手机回退键的逻辑
        long now = SystemClock.uptimeMillis();
        // Two presses within 3000 ms of uptime exit the app; e.g. presses at 10000 and 12500 exit,
        // while 10000 and 13500 only show the tip again and restart the window at 13500.
        if (now - lastBackPressTime < 3000) {
            // 登录页面双击退出，直接退出程序
            JumaAppApplication.getInstance().exitApp(this);
            super.onBackPressed();
        } else {
            lastBackPressTime = now;
            showToast(R.string.tip_double_click_exit, Toast.LENGTH_LONG);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void callBack(LoginResponse response) {
        String message;
        // A null response stands for a failed network request.
        if (response == null) {
            message = "网络请求失败";
        } else {
            if (response.getCode() == 0) {
                LoginEcoUser user = response.getData().loginEcoUser;
                JPushAliasManager.bindAlias(user.getUserId());
                // Only the phone is remembered; the password slot is stored as null.
                LoginUser loginUser = new LoginUser(phone, null);
                TokenStorage.getDefault().saveValue("phone", JSON.toJSONString(loginUser));
                // With autoLogin false, LoginManager sent the request straight to SessionExcutor,
                // so this screen saves the user and tracks the login itself. On the queued path,
                // LoginManager.onLoginDone updates the account.
                if(!autoLogin) {
                    AccountManager.saveUser(user);
                    LoginUser storedUser = JSON.parseObject(TokenStorage.getDefault().getValue("phone"), LoginUser.class);
                    if (null != storedUser) {
                        Tracker.getTracker().setMobileNumber(storedUser.getPhone());
                    }
                    Tracker.getTracker().trackUserLogin(user.getUserId() + "");

                    openMain();
                    // The dialog is dismissed before finish so it is not left attached to a
                    // closing activity.
                    dismissProgressDialog();
                    finish();
                }else{
                    finish();
                }
                return;
            }
            // Any non-zero code, including the 127 that cancelLogin builds, shows the server
            // message and allows another try.
            message = response.getMessage();
        }
        showToast(message, Toast.LENGTH_SHORT);
        dismissProgressDialog();
        mBtnLogin.setClickable(true);
    }
}
