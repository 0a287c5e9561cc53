/*
 * Shows one wallet cashbook entry that arrives with the launching intent. Its progress, amount,
 * title and voucher number fill four text views, and its note is split on "<br>" markers into
 * lines that a RecyclerView lists. onCreate first stores the entry in the cashbook field and then
 * calls populateViews, which reads that field and the bound view fields, so all of them must be
 * set before it runs.
 */
package com.melnovex.driver.activity.user;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnovex.driver.R;
import com.melnovex.driver.activity.TrackBaseActivity;
import com.melnovex.driver.adapter.WalletDetailsAdapter;
import com.melnovex.driver.model.usercenter.WalletCashbook;

import java.util.ArrayList;
import java.util.List;

public class WalletDetailActivity extends TrackBaseActivity {

    private static final String tag = WalletDetailActivity.class.getSimpleName();

    @BindView(R.id.wallet_detail_item_status_text)
    TextView textStatus;
    @BindView(R.id.wallet_detail_item_amount_text)
    TextView textAmount;
    @BindView(R.id.wallet_detail_item_type_text)
    TextView textType;
    @BindView(R.id.wallet_detail_item_number_text)
    TextView textNum;
    @BindView(R.id.wallet_detail_rv_details)
    RecyclerView mRecyclerView;

    private WalletCashbook cashbook;
    private WalletDetailsAdapter adapter;
    private List<String> noteLines;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The caller must put a Bundle under the extra key "WalletCashbook", with the entry stored
        // under the same key inside it; if that bundle is absent, the next line fails on null.
        Bundle bundle = getIntent().getBundleExtra("WalletCashbook");
        cashbook = (WalletCashbook) bundle.getSerializable("WalletCashbook");

        populateViews();
    }

    @Override
    public String getTrackTitle() {
        return tag;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_wallet_detail;
    }

    @OnClick(R.id.title_back_img)
    public void clickBack() {
        finish();
    }

    /**
     * Fills the header views directly from the entry, then turns the note into the string list
     * that backs the adapter. The note must not be null.
     */
    private void populateViews() {
        textStatus.setText(cashbook.getCashbookProgress());
        textAmount.setText("¥ " + cashbook.getCashbookAmount());
        textType.setText(cashbook.getTitle());
        textNum.setText(cashbook.getVoucherNum());

        String note = cashbook.getCashbookNote();

        int startIndex = 0;
        int idx = 0;
        noteLines = new ArrayList<>();
        // Each pass adds the text before the next marker and moves startIndex past it. For
        // example, "a<br>b<br>" adds "a" and then "b", and leaves startIndex at the end of the
        // string.
        while ((idx = note.indexOf("<br>", startIndex)) != -1) {
            String line = note.substring(startIndex, idx);
            noteLines.add(line);
            startIndex = idx + 4; // "<br>".length()
        }
        // The remainder is always added, so a note with no marker becomes a single line, and a
        // trailing marker adds an empty last line, as in the "a<br>b<br>" case.
        noteLines.add(note.substring(startIndex));

        for (int i = 0; i < noteLines.size(); i++) {
            Log.d("Wallet Details", noteLines.get(i));
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new WalletDetailsAdapter(this, noteLines);
        mRecyclerView.setAdapter(adapter);
    }
}
