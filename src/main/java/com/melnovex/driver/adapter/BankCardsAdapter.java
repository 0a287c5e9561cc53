/*
 * Shows a list of bank cards in a RecyclerView, one inflated row per card. The adapter keeps the
 * caller's list reference rather than a copy, so later changes to that list only show up after the
 * caller notifies the adapter. Each holder binds its TextViews through ButterKnife when it is
 * created, and onBindViewHolder then writes the card issuer and card number into them.
 */
package com.melnovex.driver.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melnovex.driver.R;
import com.melnovex.driver.model.usercenter.BankCard;

import java.util.List;

/**
 * 银行卡列表的Adapter类
 */

public class BankCardsAdapter extends RecyclerView.Adapter<BankCardsAdapter.BankCardsHolder> {

    private Context context;
    private List<BankCard> cards;


    public BankCardsAdapter(Context context, List<BankCard> cards) {
        this.context = context;
        this.cards = cards;
    }

    //创建ViewHolder
    @Override
    public BankCardsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false keeps the row's layout params from its XML
        // without adding the row to the list yourself.
        return new BankCardsHolder(
                LayoutInflater.from(context).inflate(R.layout.item_rv_bank_cards, parent, false));
    }

    //将数据和控件进行绑定
    @Override
    public void onBindViewHolder(BankCardsHolder holder, int position) {
        holder.bankName.setText(cards.get(position).getCardIssuer());//银行卡所属银行的name
        holder.bankCardNumber.setText(cards.get(position).getCardNo());//银行卡号
    }

    //决定元素的数量
    @Override
    public int getItemCount() {
        // cards must not be null, because its size is read directly.
        return cards.size();
    }


    class BankCardsHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.bank_name_text)
        TextView bankName;

        @BindView(R.id.bank_card_type)
        TextView bankCardType;

        @BindView(R.id.bank_card_number)
        TextView bankCardNumber;

        public BankCardsHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

    }


}
