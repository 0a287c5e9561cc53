/*
 * Lists past vehicle checks: on creation it blanks the title and places a new
 * CheckHistoryListFragment into the content container of the shared common layout. The back button
 * goes through normal back handling. The right-hand text offers a customer-service call behind a
 * confirmation dialog, the same flow as in CheckDetailsActivity. Clicks reach these handlers
 * through CheckListActivity_ViewBinding.
 */
package com.melnovex.driver.activity.car;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnovex.driver.R;
import com.melnovex.driver.activity.TrackBaseActivity;
import com.melnovex.driver.fragment.car.BaseListFragment;
import com.melnovex.driver.fragment.car.CheckHistoryListFragment;
import com.melnovex.driver.utils.PhoneCallUtil;
import com.melnovex.driver.view.ConfirmDialog;

public class CheckListActivity extends TrackBaseActivity {

    private static final String TAG = CheckListActivity.class.getSimpleName();
    /**
     * Typed as the base list class, it holds the history fragment created in showHistoryFragment.
     */
    private BaseListFragment listFragment;

    @BindView(R.id.buttonBack)
    ImageButton mBtnBack;
    @BindView(R.id.textTitle)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;

    @OnClick(R.id.buttonBack)
    public void onBack() {
        // Unlike CheckDetailsActivity, which calls finish, this routes through onBackPressed so
        // that normal back handling applies.
        onBackPressed();
    }

    @OnClick(R.id.tv_right)
    public void callCustomService() {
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
                        // The dialog is closed before dialing starts.
                        dialog.dismiss();
                        PhoneCallUtil.makeDial(CheckListActivity.this, "");
                    }
                }).show();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_common;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This needs the bound mTvTitle, so it cannot run before the views are bound.
        clearTitle();

        showHistoryFragment();
    }

    @Override
    public String getTrackTitle() {
        return TAG;
    }


    protected void clearTitle(){
        mTvTitle.setText("");
    }

    private void showHistoryFragment(){
        listFragment = CheckHistoryListFragment.newInstance();

        // Replaces whatever is in the container, and commitAllowingStateLoss allows the commit
        // even after state has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, listFragment).commitAllowingStateLoss();
    }
}
