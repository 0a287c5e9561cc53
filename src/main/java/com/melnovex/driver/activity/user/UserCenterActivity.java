/*
 * Drives the user centre from four loaders that call back into it. UserCenterPresenter fills the
 * header, and IncomeLoader gives the checkout line and the monthly figures for the performance
 * screen. WalletPresenter supplies the paged cashbook and UserInfoPresenter the personal info
 * rows. The one RecyclerView is shared, so whichever of onFirstPageLoaded and onUserInfoLoaded ran
 * last decides what it shows. Each loader gets a callback that, on an expired session, logs in
 * again and repeats its request, and successful withdraw or edit screens reload the affected
 * parts.
 */
package com.melnovex.driver.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnovex.driver.R;
import com.melnovex.driver.activity.TrackBaseActivity;
import com.melnovex.driver.activity.login.LoginManager;
import com.melnovex.driver.adapter.UserInfoAdapter;
import com.melnovex.driver.adapter.WalletAdapter;
import com.melnovex.driver.model.usercenter.DriverIncomeInfo;
import com.melnovex.driver.model.usercenter.UserCenterInfo;
import com.melnovex.driver.model.usercenter.UserInfo;
import com.melnovex.driver.model.usercenter.UserQualification;
import com.melnovex.driver.model.usercenter.WalletCashbook;
import com.melnovex.driver.model.usercenter.WalletCurrent;
import com.melnovex.driver.presenter.IncomeCallbacks;
import com.melnovex.driver.presenter.IncomeLoader;
import com.melnovex.driver.presenter.LoginExpiredCallback;
import com.melnovex.driver.presenter.UserCenterContract;
import com.melnovex.driver.presenter.UserCenterPresenter;
import com.melnovex.driver.presenter.UserInfoContract;
import com.melnovex.driver.presenter.UserInfoPresenter;
import com.melnovex.driver.presenter.WalletContract;
import com.melnovex.driver.presenter.WalletPresenter;
import com.melnovex.jumaid_version2.model.response.LoginResponse;
import com.melnovex.jumaid_version2.request.callback.LoginResponseCallBack;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

/**
 * 个人中心: the header (avatar, name, verification, balance, yesterday's income), the entries to
 * the user screens, and one list showing either the wallet cashbook (paged) or the personal info.
 * Answers RESULT_OK to its caller once a withdrawal or an info edit went through.
 */
public class UserCenterActivity extends TrackBaseActivity implements View.OnClickListener,
        UserCenterContract.UserCenterView, IncomeCallbacks.IncomeCallback, WalletContract.WalletView,
        UserInfoContract.UserInfoView, UserInfoAdapter.EditListener {
    private static final String TAG = UserCenterActivity.class.getSimpleName();
    /**
     * Request codes for the two child screens whose success needs a reload; onActivityResult tells
     * them apart.
     */
    private static final int REQUEST_WITHDRAW = 1;
    private static final int REQUEST_EDIT_INFO = 2;
    /** WalletPresenter asks for pages of this size; a shorter page is the last one. */
    private static final int PAGE_SIZE = 10;
    /** UserInfoAdapter's unverified mode, whose bottom row offers the edit button. */
    private static final int MODE_EDITABLE = 0;

    private ImageView avatarImage;
    private TextView nameText;
    private TextView verifyText;
    private TextView balanceText;
    private TextView incomeText;
    private TextView checkoutText;
    private TextView moreText;
    private RecyclerView recyclerView;

    private UserCenterPresenter userCenterPresenter;
    private IncomeLoader incomeLoader;
    private WalletPresenter walletPresenter;
    private UserInfoPresenter userInfoPresenter;

    /**
     * Balance from the last header load, handed to the withdraw screen; 0 until that load
     * succeeds.
     */
    private double balance;
    /**
     * Kept for the performance screen's monthly figures; null until onIncome runs.
     */
    private DriverIncomeInfo incomeInfo;
    /**
     * Shared with walletAdapter, which renders this same list, so it is cleared and filled in
     * place, never replaced.
     */
    private final List<WalletCashbook> cashbooks = new ArrayList<>();
    private WalletAdapter walletAdapter;
    /**
     * Number of cashbook pages loaded so far; the next page asked for is walletPage + 1.
     */
    private int walletPage;
    /**
     * Values and verify states of the nine info rows, in label order, handed unchanged to the edit
     * screen.
     */
    private ArrayList<String> infoValues;
    private ArrayList<Integer> infoStates;
    /**
     * Stays -1 until a user info load brings a qualification id, and is sent to the edit screen
     * either way.
     */
    private int qualificationId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        avatarImage = (ImageView) findViewById(R.id.user_center_avatar);
        nameText = (TextView) findViewById(R.id.user_center_name);
        verifyText = (TextView) findViewById(R.id.user_center_verify);
        balanceText = (TextView) findViewById(R.id.user_center_balance);
        incomeText = (TextView) findViewById(R.id.user_center_yesterday_income);
        checkoutText = (TextView) findViewById(R.id.user_center_checkout);
        moreText = (TextView) findViewById(R.id.user_center_more);
        recyclerView = (RecyclerView) findViewById(R.id.user_center_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Created once around cashbooks and reattached to the RecyclerView on each first page.
        walletAdapter = new WalletAdapter(this, cashbooks);
        // All these views share onClick, which switches on the view id.
        for (int id : new int[]{R.id.title_back_img, R.id.user_center_more, R.id.user_center_entry_wallet,
                R.id.user_center_entry_withdraw, R.id.user_center_entry_bank_cards, R.id.user_center_entry_truck,
                R.id.user_center_entry_info, R.id.user_center_entry_performance,
                R.id.user_center_entry_reimbursement, R.id.user_center_entry_setting}) {
            findViewById(id).setOnClickListener(this);
        }
        // The presenters must exist before the first loads, and the wallet is loaded last here, so
        // the list starts out with the cashbook.
        initPresenters();
        userCenterPresenter.loadUserCenter();
        incomeLoader.loadIncome();
        showWallet();
    }

    @Override
    public String getTrackTitle() {
        return TAG;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_user_center;
    }

    private void initPresenters() {
        // Each retry runnable reads its presenter field only when run, by which time the field is
        // set, so it may refer to the object being built.
        userCenterPresenter = new UserCenterPresenter(this, this, retryAfterLogin(new Runnable() {
            @Override
            public void run() {
                userCenterPresenter.loadUserCenter();
            }
        }));
        incomeLoader = new IncomeLoader(this, retryAfterLogin(new Runnable() {
            @Override
            public void run() {
                incomeLoader.loadIncome();
            }
        }));
        walletPresenter = new WalletPresenter(this, retryAfterLogin(new Runnable() {
            @Override
            public void run() {
                // The retry asks for the page after the last one loaded; if the first page failed,
                // walletPage is 0 and page 1 is asked again.
                walletPresenter.loadWalletPage(walletPage + 1);
            }
        }));
        userInfoPresenter = new UserInfoPresenter(this, retryAfterLogin(new Runnable() {
            @Override
            public void run() {
                userInfoPresenter.loadUserInfo();
            }
        }));
    }

    /** The session expired: log in again and, when that worked, repeat the request. */
    private LoginExpiredCallback retryAfterLogin(final Runnable request) {
        return new LoginExpiredCallback() {
            @Override
            public void onLoginExpired() {
                // Only a reply carrying data counts as a new session; otherwise the request is
                // dropped, so a failed login does not retry in a loop.
                LoginManager.requestSession(new LoginResponseCallBack() {
                    @Override
                    public void callBack(LoginResponse response) {
                        if (response != null && response.getData() != null) {
                            request.run();
                        }
                    }
                });
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_img:
                finish();
                break;
            case R.id.user_center_entry_wallet:
                showWallet();
                break;
            case R.id.user_center_more:
                // Load more asks for the page after the last one, e.g. page 3 once two pages are
                // in.
                walletPresenter.loadWalletPage(walletPage + 1);
                break;
            case R.id.user_center_entry_withdraw:
                Intent withdraw = new Intent(this, WithdrawCashActivity.class);
                // The withdraw screen gets the balance from the last header load, 0 if none
                // arrived yet.
                withdraw.putExtra("AvailableBalance", balance);
                startActivityForResult(withdraw, REQUEST_WITHDRAW);
                break;
            case R.id.user_center_entry_bank_cards:
                startActivity(new Intent(this, BankCardsActivity.class));
                break;
            case R.id.user_center_entry_truck:
                startActivity(new Intent(this, TruckInfoActivity.class));
                break;
            case R.id.user_center_entry_info:
                // The info list has no paging, so the load-more row is hidden before switching to
                // it.
                moreText.setVisibility(View.GONE);
                userInfoPresenter.loadUserInfo();
                break;
            case R.id.user_center_entry_performance:
                Intent performance = new Intent(this, PerformanceStatisticsActivity.class);
                // Without income data the performance screen opens with no month extras.
                if (incomeInfo != null && incomeInfo.getData() != null) {
                    performance.putExtra("thisMonth", formatMonth(incomeInfo.getData().getTheMonthIncomeInfo()));
                    performance.putExtra("lastMonth", formatMonth(incomeInfo.getData().getPreMonthIncomeInfo()));
                }
                startActivity(performance);
                break;
            case R.id.user_center_entry_reimbursement:
                startActivity(new Intent(this, ReimbursementActivity.class));
                break;
            case R.id.user_center_entry_setting:
                startActivity(new Intent(this, SettingActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed child screen changes nothing here.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Passes the success on to this screen's caller; the header reloads after either kind of
        // success.
        setResult(RESULT_OK);
        userCenterPresenter.loadUserCenter();
        if (requestCode == REQUEST_WITHDRAW) {
            incomeLoader.loadIncome();
            // A withdrawal changes balance, income and cashbook, so the wallet is reshown from
            // page 1, replacing any info list.
            showWallet();
        } else if (requestCode == REQUEST_EDIT_INFO) {
            userInfoPresenter.loadUserInfo();
        }
    }

    @Override
    public void onUserCenterLoaded(UserCenterInfo info) {
        UserCenterInfo.data data = info.getData();
        if (data == null) {
            return;
        }
        balance = data.getBalance();
        nameText.setText(data.getName());
        String[] states = getResources().getStringArray(R.array.user_center_verify_states);
        // verify indexes the states array; a value outside it, such as 3 with three states or -1,
        // shows an empty label instead of throwing.
        verifyText.setText(data.getVerify() >= 0 && data.getVerify() < states.length ? states[data.getVerify()] : "");
        // Two decimals in the default locale, e.g. 12.5 shows as 12.50.
        balanceText.setText(String.format("%.2f", data.getBalance()));
        incomeText.setText(String.format("%.2f", data.getYestodayIncome()));
        // Without an avatar URL the layout's image stays. Otherwise Picasso shows the portrait
        // while loading or on error and crops the result to a circle.
        if (!TextUtils.isEmpty(data.getAvatar())) {
            Picasso.with(this).load(data.getAvatar()).placeholder(R.drawable.usercenter_portrait)
                    .error(R.drawable.usercenter_portrait).transform(new CropCircleTransformation()).into(avatarImage);
        }
    }

    @Override
    public void onIncome(DriverIncomeInfo info) {
        incomeInfo = info;
        if (info.getData() != null) {
            checkoutText.setText(info.getData().getCheckoutStr());
        }
    }

    /**
     * A missing month gives an empty extra rather than a line built from nulls.
     */
    private String formatMonth(DriverIncomeInfo.Data.MonthIncomeInfo month) {
        if (month == null) {
            return "";
        }
        return getString(R.string.user_center_month_income, month.getWaybillNumber(), month.getPreTaxIncome(),
                month.getAfterTaxIncome(), month.getDriverHandlingCost(), month.getLaborerHandlingCost());
    }

    /** Shows the cashbook from its first page on. */
    private void showWallet() {
        // Resetting before the load lets onNextPageLoaded, reached through onFirstPageLoaded,
        // count this reply as page 1.
        walletPage = 0;
        walletPresenter.loadWalletPage(1);
    }

    @Override
    public void onFirstPageLoaded(WalletCurrent walletCurrent) {
        // Clears in place and reattaches the wallet adapter, since the info list may be showing;
        // the page is then appended like any later one.
        cashbooks.clear();
        recyclerView.setAdapter(walletAdapter);
        onNextPageLoaded(walletCurrent);
    }

    @Override
    public void onNextPageLoaded(WalletCurrent walletCurrent) {
        // A missing payload counts as an empty page: nothing is appended, but walletPage still
        // advances.
        List<WalletCashbook> page = walletCurrent.getData() == null ? null : walletCurrent.getData().getResults();
        int size = page == null ? 0 : page.size();
        if (size > 0) {
            cashbooks.addAll(page);
        }
        walletPage++;
        // A full page of 10 means more may exist, so load more shows; 7 items hide it. A last page
        // of exactly 10 keeps it visible until the next tap brings an empty page.
        moreText.setVisibility(size >= PAGE_SIZE ? View.VISIBLE : View.GONE);
        walletAdapter.notifyDataSetChanged();
    }

    @Override
    public void onUserInfoLoaded(UserInfo userInfo) {
        UserInfo.Data data = userInfo.getData();
        if (data == null) {
            return;
        }
        UserQualification qualification = data.getQualification();
        // Without a qualification id in the reply, qualificationId keeps its previous value.
        if (qualification != null && qualification.getQualificationId() != null) {
            qualificationId = qualification.getQualificationId();
        }
        // The nine values line up with the nine labels below and with infoStates; the first six
        // rows have no verification, so their state is 0.
        infoValues = new ArrayList<>(Arrays.asList(data.getAvatar(), data.getName(), data.getMobileNumber(),
                data.getDistrict(), data.getAddress(), data.getIdcardNo(), data.getIdcardPhoto(),
                data.getDriversLicensePhoto(), qualification == null ? null : qualification.getScanFront()));
        // A missing qualification or status counts as state 0, like the rows without verification.
        Integer qualificationState = qualification == null ? null : qualification.getVerifyStatus();
        infoStates = new ArrayList<>(Arrays.asList(0, 0, 0, 0, 0, 0, data.getIdcardVerify(),
                data.getDriversLicenseVerify(), qualificationState == null ? 0 : qualificationState));
        List<String> labels = new ArrayList<>();
        for (int id : new int[]{R.string.user_info_item_portrait, R.string.user_info_item_name,
                R.string.user_info_item_phone, R.string.user_info_item_district, R.string.user_info_item_address,
                R.string.user_info_item_id, R.string.user_info_item_hold_on_id,
                R.string.user_info_item_driver_license, R.string.user_info_item_qualification_certificate_1}) {
            labels.add(getString(id));
        }
        // Verify 1 and 2 pass straight through as the adapter mode; any other value, such as 0 or
        // 3, becomes MODE_EDITABLE.
        int verify = data.getVerify();
        // A new adapter on each load, replacing the wallet list in the shared RecyclerView.
        UserInfoAdapter adapter = new UserInfoAdapter(this, labels, infoValues, infoStates,
                verify == 1 || verify == 2 ? verify : MODE_EDITABLE);
        adapter.setEditListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onEdit() {
        // The adapter that calls this is only built in onUserInfoLoaded, so infoValues and
        // infoStates are set by then.
        Intent intent = new Intent(this, EditUserInfoActivity.class);
        intent.putStringArrayListExtra("data", infoValues);
        intent.putIntegerArrayListExtra("verify", infoStates);
        intent.putExtra("qualificationId", qualificationId);
        startActivityForResult(intent, REQUEST_EDIT_INFO);
    }
}
