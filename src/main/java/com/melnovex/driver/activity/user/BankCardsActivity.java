/*
 * Shows the driver's bound bank cards in a vertical list and offers a confirm dialog that can
 * start a phone dial. On creation it builds a BindCardPresenter with this activity as its callback
 * and asks it to load the cards. The presenter answers through onCardBound, which builds a new
 * adapter from the returned results and sets it on the list. When the presenter reports an expired
 * login, the activity requests a new session and, if the response carries data, loads the cards
 * again.
 */
package com.melnovex.driver.activity.user;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnovex.driver.R;
import com.melnovex.driver.activity.TrackBaseActivity;
import com.melnovex.driver.activity.login.LoginManager;
import com.melnovex.driver.adapter.BankCardsAdapter;
import com.melnovex.driver.model.usercenter.BankCard;
import com.melnovex.driver.model.usercenter.BindCard;
import com.melnovex.driver.presenter.BindCardContract;
import com.melnovex.driver.presenter.BindCardPresenter;
import com.melnovex.driver.presenter.LoginExpiredCallback;
import com.melnovex.driver.utils.PhoneCallUtil;
import com.melnovex.driver.view.ConfirmDialog;
import com.melnovex.jumaid_version2.model.response.LoginResponse;
import com.melnovex.jumaid_version2.request.callback.LoginResponseCallBack;

import java.util.List;

public class BankCardsActivity extends TrackBaseActivity implements BindCardContract.BindCardCallback {
    private static final String TAG = BankCardsActivity.class.getSimpleName();
    @BindView(R.id.my_bank_cards_rv)
    RecyclerView mRecyclerView;

    /**
     * Replaced on every onCardBound call and handed to the adapter built there.
     */
    private List<BankCard> bankCards;
    private BankCardsAdapter bankCardsAdapter;
    private BindCardPresenter bankCardPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout manager is set once here, while the adapter only arrives later from
        // onCardBound.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        bankCardPresenter = new BindCardPresenter(this, new LoginExpiredCallback() {
            @Override
            public void onLoginExpired() {
                LoginManager.requestSession(new LoginResponseCallBack() {
                    @Override
                    public void callBack(LoginResponse loginResponse) {
                        // The reload runs only when both the renewed session response and its data
                        // are non-null; otherwise the list is left as it was.
                        if (null != loginResponse && null != loginResponse.getData()){
                            bankCardPresenter.loadBindCard();
                        }
                    }
                });
            }
        });

        // First load; the result comes back through onCardBound.
        bankCardPresenter.loadBindCard();
    }

    @Override
    public String getTrackTitle() {
        return TAG;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bank_cards;
    }

    @OnClick(R.id.title_back_img)
    public void clickBack(){
        finish();
    }

    @OnClick(R.id.my_bank_cards_button)
    public void contactCustomerService() {
        // The first listener only dismisses the dialog; the second dismisses it and then dials
        // through PhoneCallUtil using the base context.
        ConfirmDialog.create(this, "", "", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, "", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                PhoneCallUtil.makeDial(BankCardsActivity.this.getBaseContext(), "");
            }

        }).show();
    }

    @Override
    public void onCardBound(BindCard models) {
        // Each callback builds a fresh adapter instead of updating the old one, so any earlier
        // adapter is simply discarded.
        bankCards = models.getData().getResults();
        bankCardsAdapter = new BankCardsAdapter(BankCardsActivity.this, bankCards);
        mRecyclerView.setAdapter(bankCardsAdapter);
    }
}
