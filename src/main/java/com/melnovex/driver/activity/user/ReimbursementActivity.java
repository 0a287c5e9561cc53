/*
 * Hosts the reimbursement controls. Tapping the time row opens a ReimbursementTimePicker popup
 * over the content layout, and the back image closes the screen. On creation it builds a
 * UserPresenter with this activity as its view. If the presenter reports an expired login, a new
 * session is requested and, when the response has data, the presenter's clear method is called.
 */
package com.melnovex.driver.activity.user;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnovex.driver.R;
import com.melnovex.driver.activity.TrackBaseActivity;
import com.melnovex.driver.activity.login.LoginManager;
import com.melnovex.driver.presenter.LoginExpiredCallback;
import com.melnovex.driver.presenter.UserContract;
import com.melnovex.driver.presenter.UserPresenter;
import com.melnovex.driver.view.ReimbursementTimePicker;
import com.melnovex.jumaid_version2.model.response.LoginResponse;
import com.melnovex.jumaid_version2.request.callback.LoginResponseCallBack;

public class ReimbursementActivity extends TrackBaseActivity implements UserContract.UserView {
    private static final String TAG = ReimbursementActivity.class.getSimpleName();

    @BindView(R.id.reimbursement_content_layout)
    RelativeLayout rootLayout;
    /**
     * A new picker is created on each tap, replacing the previous reference.
     */
    private ReimbursementTimePicker timePicker;
    private UserPresenter reimbursementPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_reimbursement;
    }

    @Override
    public String getTrackTitle() {
        return TAG;
    }

    @OnClick(R.id.title_back_img)
    public void clickBack(){
        finish();
    }

    @OnClick(R.id.reimbursement_time_layout)
    public void clickTimePicker(){
        timePicker = new ReimbursementTimePicker(this);
        // NO_GRAVITY with offsets 0, 0 places the popup at the window's top-left corner;
        // rootLayout only supplies the window to show it in.
        timePicker.showAtLocation(rootLayout, Gravity.NO_GRAVITY, 0, 0);
    }

    @OnClick(R.id.btn_add_reimbursement)
    public void clickAdd(){
    }

    private void initPresenter() {
        // The presenter is stored in the field that the inner callback reads, so the callback uses
        // this same instance.
        reimbursementPresenter  = new UserPresenter(this, new LoginExpiredCallback() {
            @Override
            public void onLoginExpired() {
                LoginManager.requestSession(new LoginResponseCallBack() {
                    @Override
                    public void callBack(LoginResponse loginResponse) {
                        // clear runs only when the renewed session response and its data are both
                        // non-null.
                        if (null != loginResponse && null != loginResponse.getData()) {
                            reimbursementPresenter.clear();
                        }
                    }
                });
            }
        });
    }
}
