/*
 * Launch screen that attaches the stored user to the tracker and records an app launch, then asks
 * for start-up permissions. Once the permission step finishes, it routes to MainActivity when a
 * user is logged in, or to LoginActivity otherwise. Both routes finish this Activity, so it leaves
 * the back stack.
 */
package com.melnovex.driver;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;
import com.melnovex.driver.activity.MainActivity;
import com.melnovex.driver.activity.TrackBaseActivity;
import com.melnovex.driver.activity.login.AccountManager;
import com.melnovex.driver.activity.login.LoginActivity;
import com.melnovex.driver.model.login.LoginUser;
import com.melnovex.driver.push.JPushAliasManager;
import com.melnovex.driver.storage.TokenStorage;
import com.melnovex.driver.utils.BasicPermissionManager;
import com.melnovex.driver.utils.PermissionManager;
import com.melnovex.jumatracker.Tracker;

/**
 * @className: StartUpActivity
 * @packageName: com.melnovex.driver
 * @description:启动页
 */
public class StartUpActivity extends TrackBaseActivity {

    private static final String PAGE_TITLE = StartUpActivity.class.getSimpleName();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_start_up;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //设置基础数据
        if (AccountManager.isLoggedIn()) {
            try {
                Tracker.getTracker().setUserId("" + AccountManager.getUser().getUserId());
                // The phone entry in TokenStorage holds JSON for a LoginUser; a null parse result
                // leaves the mobile number unset.
                LoginUser loginUser = JSON.parseObject(TokenStorage.getDefault().getValue("phone"),LoginUser.class);
                if(loginUser != null){
                    Tracker.getTracker().setMobileNumber(loginUser.getPhone());
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        //添加统计
        Tracker.getTracker().trackAppLaunch();
        super.onCreate(savedInstanceState);
        // Clears the flag so showWayBillDialog is not blocked by an update-dialog state left over
        // from earlier in the process.
        JumaAppApplication.getInstance().setUpdateDialogVisible(false);
        mPermissionManager.checkAndRequestPermissions(PermissionManager.REQUEST_CODES_PERMISSION_ON_START, new BasicPermissionManager.OnPermissionCheckedListener(){

            @Override
            public void onGranted() {
                chooseEntry();
            }

            @Override
            public void onDenied() {
                Logger.t(PAGE_TITLE).d("permission denied...");
                // Denial only shows the explanation, and routing waits for onCancelExplanation or
                // onGoSettings.
                mPermissionManager.showExplanation("位置权限被拒绝，需要您给予位置权限才能保证正常运作。");
            }

            @Override
            public void onCancelExplanation() {
                // Dismissing the explanation still continues into the app without the permission.
                chooseEntry();
            }

            @Override
            public void onGoSettings(){
                StartUpActivity.this.finish();
            }

        });
    }

    /**
     * 页面的标题
     **/
    @Override
    public String getTrackTitle() {
        return PAGE_TITLE;
    }

    private void chooseEntry() {
        if (AccountManager.isLoggedIn()) {
            // Binds the JPush alias to the user ID before MainActivity opens, so pushes can target
            // this user.
            JPushAliasManager.bindAlias(AccountManager.getUser().getUserId());
            directToMain();
        } else {
            directToLogin();
        }
    }

    private void directToMain() {
        Intent intent = new Intent(StartUpActivity.this, MainActivity.class);
        intent.putExtra("needAnim", true);
        startActivity(intent);
        finish();
    }

    private void directToLogin() {
        Intent intent = new Intent(StartUpActivity.this, LoginActivity.class);
        intent.putExtra("autoLogin", false);
        startActivity(intent);
        finish();
    }

}
