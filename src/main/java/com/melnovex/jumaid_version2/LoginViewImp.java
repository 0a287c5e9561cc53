/*
 * Opens the login screen by starting the activity that answers the stored intent action.
 */
package com.melnovex.jumaid_version2;

import android.content.Context;
import android.content.Intent;

import com.melnovex.jumaid_version2.presenter.LoginView;

public class LoginViewImp implements LoginView {
    private Context mContext;
    private String action;

    /**
     * Leaves mContext null, so showLogin needs the two-argument constructor.
     */
    LoginViewImp() {

    }

    LoginViewImp(Context context, String action) {
        mContext = context;
        this.action = action;
    }

    @Override
    public void showLogin() {
        Intent intent = new Intent();
        intent.setAction(action);
        // NEW_TASK lets a non-Activity context, such as an application context, start the
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        mContext.startActivity(intent);
    }
}
