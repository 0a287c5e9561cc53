/*
 * Shows a pushed waybill in a dialog-styled screen and lets the driver view it, accept it or jump
 * to the waybill list. Each intent, whether at creation or through onNewIntent, passes its
 * PushWayBillInfo to showWayBill, which fills the text and picks a button layout; a null one
 * closes the screen. Once an assign-order waybill is on screen, later non-assign pushes are
 * ignored and the back key is swallowed. Accepting reports through LocationReportPresenter, whose
 * callbacks open the link and close on success or show the error. A broadcast can also close the
 * screen.
 */
package com.melnovex.driver.activity.goods;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.melnovex.driver.R;
import com.melnovex.driver.activity.BaseActivity;
import com.melnovex.driver.activity.MainActivity;
import com.melnovex.driver.activity.login.LoginManager;
import com.melnovex.driver.http.storage.Global;
import com.melnovex.driver.model.BaseModel;
import com.melnovex.driver.model.jpush.PushWayBillInfo;
import com.melnovex.driver.presenter.LocationReportContract;
import com.melnovex.driver.presenter.LocationReportPresenter;
import com.melnovex.driver.presenter.LoginExpiredCallback;
import com.melnovex.driver.utils.ToastUtil;
import com.melnovex.driver.utils.UrlHandleUtil;
import com.melnovex.jumaid_version2.model.response.LoginResponse;
import com.melnovex.jumaid_version2.request.callback.LoginResponseCallBack;
import com.tortazo.tracker.ActivityTracker;

public class WayBillDialog extends BaseActivity implements View.OnClickListener, LocationReportContract.LocationReportView {

    @BindView(R.id.waybill_dialog_text_title)
    TextView mTitle;
    @BindView(R.id.waybill_dialog_text_content)
    TextView mContent;
    @BindView(R.id.waybill_dialog_divide_line)
    View mDivideLine;
    @BindView(R.id.waybill_dialog_buttons_ll)
    LinearLayout mButtonsLayout;
    @BindView(R.id.waybill_dialog_button_rl)
    RelativeLayout mSigleBtnLayout;
    @BindView(R.id.waybill_dialog_button_negative)
    Button mNegativeButton;
    @BindView(R.id.waybill_dialog_button_positive)
    Button mPositiveButton;
    @BindView(R.id.waybill_dialog_button_check)
    Button mCheckButton;
    @BindView(R.id.waybill_dialog_rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.use_car_time)
    TextView useCarTime;
    @BindView(R.id.goods_address)
    TextView goodAddr;
    @BindView(R.id.goods_info)
    TextView goodInfo;
    @BindView(R.id.car_info)
    TextView carInfo;
    @BindView(R.id.use_car_cost)
    TextView useCarCost;
    @BindView(R.id.waybill_dialog_close)
    ImageView dialogClose;
    @BindView(R.id.waybill_dialog_close_layout)
    LinearLayout closeLayout;

    /**
     * waybillId and link come from the last waybill shown. The buttons and the presenter's retry
     * act on them.
     */
    private int waybillId;
    //whether confirm the is assign order button
    private boolean isAssignOrder = false;
    //http link address
    private String link = "";

    /**
     * The presenter is created at the end of onCreate, before any button can be tapped.
     */
    private LocationReportPresenter presenter;

    /** MainActivity sends this just before it shows the update dialog. */
    private final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finishDialog();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered here and unregistered in onDestroy, so it lives exactly as
        // long as the screen.
        registerReceiver(closeReceiver, new IntentFilter("com.melnovex.action.CLOSE_WAYBILL_DIALOG"));
        bindListeners();
        ActivityTracker.getInstance().register(this, this);
        // A missing extra gives null, which closes the screen at once.
        showWayBill((PushWayBillInfo) getIntent().getSerializableExtra("waybill_info"));
        initPresenter();
    }

    private void initPresenter() {
        // When the session has expired, a new one is requested. If it returns data, the same
        // waybillId is reported again; a null response or null data means no retry.
        presenter = new LocationReportPresenter(this, new LoginExpiredCallback() {
            @Override
            public void onLoginExpired() {
                LoginManager.requestSession(new LoginResponseCallBack() {
                    @Override
                    public void callBack(LoginResponse loginResponse) {
                        if (loginResponse != null && loginResponse.getData() != null) {
                            presenter.report(waybillId);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A push delivered to this existing screen replaces the waybill shown, subject to the
        // assign-order rule in showWayBill.
        showWayBill((PushWayBillInfo) intent.getSerializableExtra("waybill_info"));
    }

    private void bindListeners() {
        mNegativeButton.setOnClickListener(this);
        mPositiveButton.setOnClickListener(this);
        mCheckButton.setOnClickListener(this);
        dialogClose.setOnClickListener(this);
    }

    /**
     * @param waybillInfo the way bill detail info
     */
    private void showWayBill(PushWayBillInfo waybillInfo) {
        if (waybillInfo == null) {
            finishDialog();
        } else {
            //可能出现既有接单，又有其他单子的情况，只有单子改为接单状态的时候，才切捏是否需要显示查看走按钮，（即如果已经是接得状态的话就不刷新了）
            if (isAssignOrder && !waybillInfo.isAssignOrder) {
                return;
            }
            // Id and link follow what is shown, so the buttons act on the waybill on screen.
            waybillId = waybillInfo.waybillId;
            link = waybillInfo.link;
            //refresh the is take order status
            isAssignOrder = waybillInfo.isAssignOrder;
            // Assign orders show only the single check button and hide the close control, so that
            // button is the only way out.
            if (waybillInfo.isAssignOrder) {
                mButtonsLayout.setVisibility(View.GONE);
                mSigleBtnLayout.setVisibility(View.VISIBLE);
                closeLayout.setVisibility(View.GONE);
            } else {
                mButtonsLayout.setVisibility(View.VISIBLE);
                mSigleBtnLayout.setVisibility(View.GONE);
                closeLayout.setVisibility(View.VISIBLE);
            }
            //show text
            mTitle.setText(waybillInfo.title);
            useCarTime.setText(waybillInfo.planDeliveryTime);
            goodAddr.setText(waybillInfo.addressName);
            goodInfo.setText(waybillInfo.googsInfoStr);
            carInfo.setText(waybillInfo.useCarInfo);
            // Concatenating with an empty string turns the cost into its text form before setText.
            useCarCost.setText(waybillInfo.useCarCost + "");
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering pairs with the registration in onCreate. The tracker entry is removed
        // after super.onDestroy.
        unregisterReceiver(closeReceiver);
        super.onDestroy();
        ActivityTracker.getInstance().unregister(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_push_waybill;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.waybill_dialog_button_check:
                //check way bill
                openLink();
                finishDialog();
                break;
            case R.id.waybill_dialog_button_negative:
                //take order
                showProgressDialog();
                // The progress dialog stays up until onSuccess or onFailure dismisses it.
                presenter.report(waybillId);
                break;
            case R.id.waybill_dialog_button_positive:
                //go to take order list
                Intent intent=new Intent(this, MainActivity.class);
                intent.putExtra("entry_waybill_list",true);
                startActivity(intent);
                // The screen closes after MainActivity is started, with no exit animation.
                finishDialog();
                break;
            case R.id.waybill_dialog_close:
                finishDialog();
                break;
            default:
                break;
        }

    }

    private void finishDialog() {
        finish();
        // Passing 0 for both animations right after finish removes the exit transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is intercepted. Every other key goes to the default handling.
        boolean result = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (isAssignOrder) {
                    //left assign order status,return true means not response to the back click action.
                    result = true;
                    break;
                }
                // otherwise falls through to the default handling
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    private void openLink() {
        // A null or empty link does nothing. The handler gets the application-wide context from
        // Global.
        if (!TextUtils.isEmpty(link)) {
            UrlHandleUtil.handleUrl(Global.getContext(), link);
        }
    }

    private String toHttpUrl(String targetUrl) {
        return targetUrl.replace("https", "http");
    }

    @Override
    public void onSuccess(BaseModel model) {
        dismissProgressDialog();
        // A null model counts as a failed take-order and keeps the screen open. Any other model
        // opens the link and closes the screen.
        if (model == null) {
            //mFailed
            ToastUtil.showMessage("接单失败", Toast.LENGTH_SHORT);
        } else {
            //mSuccess
            openLink();
            finishDialog();
        }
    }

    @Override
    public void onFailure(int id, String message) {
        // The code and message are logged, and the message is shown as a toast. The screen stays
        // open for another try.
        Logger.t("[refreshTakeOrderFailed] code :" + id + ",message:" + message);
        dismissProgressDialog();
        ToastUtil.showMessage(message, Toast.LENGTH_SHORT);
    }
}
