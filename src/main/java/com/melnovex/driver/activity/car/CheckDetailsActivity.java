/*
 * Shows the details of one vehicle check: on creation it reads the check id and time from the
 * launching intent, then places a CheckDetailsListFragment built from them into the content
 * container. The title bar offers a back button, a customer-service call behind a confirmation
 * dialog, and an order button that opens OrderDetailsActivity with a URL carrying the check id.
 * The click handlers are wired through CheckDetailsActivity_ViewBinding, so they fire only once
 * the views are bound.
 */
package com.melnovex.driver.activity.car;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.melnovex.driver.R;
import com.melnovex.driver.activity.TrackBaseActivity;
import com.melnovex.driver.fragment.car.CheckDetailsListFragment;
import com.melnovex.driver.utils.PhoneCallUtil;
import com.melnovex.driver.view.ConfirmDialog;

public class CheckDetailsActivity extends TrackBaseActivity {

    private static final String TAG = CheckDetailsActivity.class.getSimpleName();

    @Override
    public int getLayoutResId() {
        return R.layout.activity_check_details;
    }

    /**
     * Set by readIntentExtras, and 0 when the launching intent has no "checkId" extra.
     */
    private int checkId;
    /**
     * Never null after readIntentExtras, because a missing extra is replaced there.
     */
    private String checkTime;

    private CheckDetailsListFragment listFragment;

    @BindView(R.id.buttonBack)
    ImageButton mBtnBack;
    @BindView(R.id.textTitle)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.btn_order)
    Button mBtnOrder;

    @OnClick(R.id.buttonBack)
    public void onBack() {
        finish();
    }

    @OnClick(R.id.tv_right)
    public void callCustomService() {
        // The first listener only closes the dialog, while the second closes it and then starts
        // the dial.
        ConfirmDialog.createDialog(this, "",
                getResources().getString(R.string.tips_call_customer_service),
                "",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                },
                getResources().getString(R.string.tips_call_number),
                new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        PhoneCallUtil.makeDial(CheckDetailsActivity.this, "");
                    }
                }).show();
    }

    @OnClick(R.id.btn_order)
    public void addNewOrder(){
        Logger.t(getClass().getSimpleName()).d("addNewOrder...");
        Intent intent = new Intent(this, OrderDetailsActivity.class);
        // The check id is appended as the last query value, so checkId 42 gives a URL ending in
        // checkId=42, and a missing extra gives checkId=0.
        String targetUrl = "http://orders.example/forward/app/order.create?kilometers=&checkId=" + checkId;
        intent.putExtra("targetUrl", targetUrl);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extras must be read first because showListFragment passes checkId and checkTime into
        // the fragment.
        readIntentExtras();
        showListFragment();
        verifyCheckId();
    }

    @Override
    public String getTrackTitle() {
        return TAG;
    }

    private void verifyCheckId() {
        if (checkId != 0){
        }
    }

    /**
     * This touches mTvTitle, so it must run after the views are bound. replace swaps out any
     * fragment already in the container, and commitAllowingStateLoss lets the commit go through
     * even after state was saved, at the cost of it possibly being lost on restore.
     */
    protected void showListFragment(){
        mTvTitle.setText("");

        listFragment = CheckDetailsListFragment.newInstance(checkId, checkTime);

        getSupportFragmentManager().beginTransaction().replace(R.id.content, listFragment).commitAllowingStateLoss();
    }

    protected void readIntentExtras(){
        checkId = getIntent().getIntExtra("checkId",0);
        checkTime = getIntent().getStringExtra("checkTime");
        if (checkTime == null){
            checkTime = "";
        }
    }
}
