/*
 * Shows repair records: on creation it blanks the title and puts a new RepairRecordListFragment
 * into the content container of the common layout. The right-hand text shows a message dialog with
 * cancel and confirm buttons before dialing customer service. Results for request code 1 are
 * handed straight to the list fragment. Clicks arrive through RepairRecordActivity_ViewBinding.
 */
package com.melnovex.driver.activity.car;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnovex.driver.R;
import com.melnovex.driver.activity.TrackBaseActivity;
import com.melnovex.driver.fragment.BaseFragment;
import com.melnovex.driver.fragment.car.RepairRecordListFragment;
import com.melnovex.driver.utils.PhoneCallUtil;
import com.melnovex.driver.view.ConfirmDialog;

public class RepairRecordActivity extends TrackBaseActivity {

    private static final String TAG = RepairRecordActivity.class.getSimpleName();

    @BindView(R.id.buttonBack)
    ImageButton mBtnBack;
    @BindView(R.id.textTitle)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;

    @OnClick(R.id.buttonBack)
    public void onBack() {
        onBackPressed();
    }

    @OnClick(R.id.tv_right)
    public void contactCustomService() {
        // Unlike the check screens, this uses createMessageDialog: cancel only dismisses, while
        // confirm dismisses and then dials.
        ConfirmDialog.createMessageDialog(this, getResources().getString(R.string.do_call_service_number), getResources().getString(
                R.string.dialog_btn_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, getResources().getString(R.string.dialog_btn_confim), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                PhoneCallUtil.makeDial(RepairRecordActivity.this, "");
            }
        }).show();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_common;
    }

    /**
     * Set in showListFragment during onCreate and read by onActivityResult.
     */
    private BaseFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This needs the bound title view, so it must come after view binding.
        mTvTitle.setText("");
        showListFragment();
    }

    @Override
    public String getTrackTitle() {
        return TAG;
    }

    private void showListFragment() {
        fragment = new RepairRecordListFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is passed to the list fragment directly, so a result with code 2, for
        // example, goes to the superclass instead.
        if (requestCode == 1) {
            fragment.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
