/*
 * Lets the user ask for a cash withdrawal, up to a balance passed in the intent, to one of their
 * bound bank cards. onCreate reads the balance, adds a watcher that trims and checks the typed
 * amount, builds two presenters and asks the card presenter to load the cards. Cards come back
 * through onCardBound, which builds labels and selects the first card; the withdrawal result comes
 * back through onWithdrawResult, which always finishes the screen. The watcher sets amountValid
 * and selectCard sets cardSelected, and canWithdraw is true only when both are, which controls the
 * button background and whether confirmToWithdraw sends anything.
 */
package com.melnovex.driver.activity.user;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnovex.driver.R;
import com.melnovex.driver.activity.TrackBaseActivity;
import com.melnovex.driver.activity.login.LoginManager;
import com.melnovex.driver.presenter.BindCardContract;
import com.melnovex.driver.presenter.BindCardPresenter;
import com.melnovex.driver.presenter.LoginExpiredCallback;
import com.melnovex.driver.presenter.WithdrawContract;
import com.melnovex.driver.presenter.WithdrawPresenter;
import com.melnovex.driver.model.usercenter.BankCard;
import com.melnovex.driver.model.usercenter.BindCard;
import com.melnovex.driver.model.usercenter.WithdrawInfo;
import com.melnovex.driver.view.ConfirmDialog;
import com.melnovex.jumaid_version2.model.response.LoginResponse;
import com.melnovex.jumaid_version2.request.callback.LoginResponseCallBack;

import java.util.ArrayList;
import java.util.List;

public class WithdrawCashActivity extends TrackBaseActivity implements BindCardContract.BindCardCallback, WithdrawContract.WithdrawView {

    private static final String tag = WithdrawCashActivity.class.getSimpleName();

    @BindView(R.id.withdraw_cash_item_bankcard_content)
    TextView cardContent;
    @BindView(R.id.withdraw_cash_item_withdraw_max_amount_text)
    TextView maxAmount;
    @BindView(R.id.withdraw_cash_item_amount_tip_text)
    TextView amountTip;
    @BindView(R.id.withdraw_cash_button)
    Button withdrawButton;
    @BindView(R.id.withdraw_cash_edit_text)
    EditText withdrawEditText;

    /**
     * Upper limit for the amount; it is read once, and a missing extra gives 0.00, so then every
     * positive amount is rejected.
     */
    private double availableBalance;
    private BankCard selectedCard;
    /**
     * The labels are built in card order, so dialog index i names card i, and selectCard relies on
     * this.
     */
    private List<BankCard> bankCards;
    private List<String> bankCardLabels;

    private boolean canWithdraw;

    /**
     * The last parsed amount. confirmToWithdraw sends it, and a session renewal sends it again.
     */
    private double inputAmount;
    private boolean amountValid;
    private boolean cardSelected;

    private BindCardPresenter bankCardPresenter;
    private WithdrawPresenter withdrawPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bankCards = new ArrayList<>();
        bankCardLabels = new ArrayList<>();

        Intent intent = getIntent();
        availableBalance = intent.getDoubleExtra("AvailableBalance", 0.00);

        maxAmount.setText("当前可提现金额：" + availableBalance + "元");

        // keep the input to two decimals and check it against the available balance
        withdrawEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cuts input to two decimals. Take "12.345": the dot is at index 2, and 6 - 1 - 2
                // = 3 > 2, so the text becomes "12.34" with the caret at the end. setText runs
                // this watcher again with the shorter text.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        withdrawEditText.setText(s);
                        withdrawEditText.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0.", with the caret placed after the dot at index 2.
                if (s.toString().trim().equals(".")) {
                    s = "0" + s;
                    withdrawEditText.setText(s);
                    withdrawEditText.setSelection(2);
                }

                // A leading zero not followed by a dot is cut back to "0", so "05" collapses to
                // "0". The call that setText makes has already checked "0", so this one stops.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        withdrawEditText.setText(s.subSequence(0, 1));
                        withdrawEditText.setSelection(1);
                        return;
                    }
                }

                // Rules after parsing, with a balance of 100: "150" shows the limit tip and is
                // invalid; "0" or "0.0" hides the tip and is invalid; "50" is valid. Empty text is
                // invalid with the tip hidden.
                if (s.length() > 0) {
                    inputAmount = Double.parseDouble(s.toString());
                    if (inputAmount == 0) {
                        amountTip.setVisibility(View.INVISIBLE);
                        amountValid = false;
                    }
                    else if (inputAmount > availableBalance) {
                        amountTip.setVisibility(View.VISIBLE);
                        amountTip.setText("*提现金额需不大于" + availableBalance + "元");
                        amountValid = false;
                    }
                    else {
                        amountTip.setVisibility(View.INVISIBLE);
                        amountValid = true;
                    }
                }
                else {
                    amountTip.setVisibility(View.INVISIBLE);
                    amountValid = false;
                }

                // Recomputed on every edit, so the button background follows both the amount and
                // the card choice.
                canWithdraw = (cardSelected && amountValid);
                withdrawButton.setBackgroundResource(canWithdraw ?
                        R.drawable.bg_button_user_center : R.drawable.bg_button_user_center_light);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        initPresenters();
        // The presenters must exist first, because both the card callback and the session-renewal
        // path use these fields.
        bankCardPresenter.loadBindCard();
    }

    @Override
    public String getTrackTitle() {
        return tag;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_withdraw_cash;
    }

    @OnClick(R.id.title_back_img)
    public void clickBack() {
        finish();
    }

    @OnClick(R.id.withdraw_cash_item_bankcard)
    public void pickBankCard() {
        // Before any card has loaded there are no labels, so a tap does nothing.
        if (bankCardLabels.isEmpty()) return;

        // The index of the tapped label goes to selectCard, which uses it for both lists.
        Dialog dialog = ConfirmDialog.createListDialog(this, "请选择银行卡：", bankCardLabels, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                selectCard(which);

            }
        });
        dialog.show();
    }

    @OnClick(R.id.withdraw_cash_button)
    public void confirmToWithdraw() {
        // When false, the user gets a hint toast and no request is sent.
        if (canWithdraw) {
            // A second tap sends nothing until the amount or the card is chosen again.
            canWithdraw = false;
            withdrawPresenter.withdraw(selectedCard, inputAmount);
            showToast("正在申请提现...", Toast.LENGTH_SHORT);
        }
        else {
            showToast("请选择银行卡，并输入正确的提现金额。", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onCardBound(BindCard card) {
        // The list is replaced by the server results. If it is empty, no label is added and no
        // card is selected, so withdrawal stays disabled.
        bankCards = card.getData().getResults();
        if (bankCards.isEmpty()) {
            return;
        }

        for (BankCard bankCard : bankCards) {
            String bank = bankCard.getCardIssuer();
            String number = bankCard.getCardNo();
            if (bankCard.getCardType() == 1) {
            }
            // Each label is the issuer, a fixed card-type text and the last four digits of the
            // card number, so the number needs at least four characters.
            bankCardLabels.add(bank + "储蓄卡" + "（*" + number.substring(number.length() - 4) + "）");
        }

        // The first card is preselected, so the user only has to open the picker to change it.
        selectCard(0);
    }

    @Override
    public void onWithdrawResult(WithdrawInfo info) {
        // Only code 0 sets RESULT_OK with "isSuccessful" set to true; any other code leaves no
        // result. The screen closes in both cases.
        if (info.getCode() == 0) {
            showToast("提现申请成功", Toast.LENGTH_LONG);

            Intent intent = new Intent();
            intent.putExtra("isSuccessful", true);
            setResult(RESULT_OK, intent);
        }
        else {
            showToast("提现申请失败，请联系客服", Toast.LENGTH_LONG);
        }

        finish();
    }

    private void initPresenters() {
        // The callback reads the withdrawPresenter field when it fires, after this assignment has
        // completed, and sends the same card and amount again only if the renewed session response
        // has data.
        withdrawPresenter = new WithdrawPresenter(this, new LoginExpiredCallback() {
            @Override
            public void onLoginExpired() {
                LoginManager.requestSession(new LoginResponseCallBack() {
                    @Override
                    public void callBack(LoginResponse baseResponse) {
                        if (baseResponse != null && baseResponse.getData() != null)
                            withdrawPresenter.withdraw(selectedCard, inputAmount);
                    }
                });
            }
        });

        bankCardPresenter = new BindCardPresenter(this, new LoginExpiredCallback() {
            @Override
            public void onLoginExpired() {
                LoginManager.requestSession(new LoginResponseCallBack() {
                    @Override
                    public void callBack(LoginResponse baseResponse) {
                        if (baseResponse != null && baseResponse.getData() != null)
                            bankCardPresenter.loadBindCard();
                    }
                });
            }
        });
    }

    /**
     * The index must be valid in both bankCardLabels and bankCards.
     */
    private void selectCard(int index) {
        cardContent.setText(bankCardLabels.get(index));
        selectedCard = bankCards.get(index);
        cardSelected = true;
        // An amount typed before the cards arrived counts now.
        canWithdraw = (cardSelected && amountValid);
        withdrawButton.setBackgroundResource(canWithdraw ?
                R.drawable.bg_button_user_center : R.drawable.bg_button_user_center_light);
    }
}
