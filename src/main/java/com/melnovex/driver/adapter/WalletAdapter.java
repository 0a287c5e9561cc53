/*
 * Shows wallet cashbook entries, one row each. onCreateViewHolder and onBindViewHolder hand off to
 * the public createHolder and bindHolder, which inflate a single layout and copy an entry's
 * amount, title, progress, description and logo into it. Tapping a row sends the entry at that
 * position to WalletDetailActivity. The cashbooks list is held by reference and read again at bind
 * and tap time, so the list shows changes to it only after the adapter is notified.
 */
package com.melnovex.driver.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnovex.driver.R;
import com.melnovex.driver.activity.user.WalletDetailActivity;
import com.melnovex.driver.model.usercenter.WalletCashbook;
import com.squareup.picasso.Picasso;

import java.util.List;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

/**
 * 账户明细列表适配器
 */
public class WalletAdapter extends RecyclerView.Adapter {

	private Context context;
	private List<WalletCashbook> cashbooks; //账单列表


	public WalletAdapter(Context context, List<WalletCashbook> cashbooks) {
		this.context = context;
		this.cashbooks = cashbooks;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast always holds, because createHolder returns a WalletHolder whatever the view
		// type.
		bindHolder((WalletHolder) holder, position);
	}

	public WalletHolder createHolder(ViewGroup parent, int viewType) {
		return new WalletHolder(LayoutInflater.from(context)
				.inflate(R.layout.item_rv_wallet, parent, false));
	}

	public void bindHolder(WalletHolder holder, int position) {
		holder.textAmount.setText(cashbooks.get(position).getCashbookAmount());
		holder.textType.setText(cashbooks.get(position).getTitle());
		// The status gets a leading space and the description is wrapped in full-width
		// parentheses; a description d shows as （d）.
		holder.textStatus.setText(" " + cashbooks.get(position).getCashbookProgress());
		holder.textDetails.setText("（"+cashbooks.get(position).getDescription()+"）");
		String url = cashbooks.get(position).getOppositeAccountLogo();
		// A logo URL containing (local) starts no load, and the icon keeps its current image; url
		// must be non-null because contains is called on it.
		if(!url.contains("(local)")) {
			// Both sides come from the same dimension resource, so the icon is a square of that
			// size before the circle crop.
			Picasso.with(context).load(url).resizeDimen(R.dimen.wallet_rv_item_icon_length, R.dimen.wallet_rv_item_icon_length)
					.centerCrop().transform(new CropCircleTransformation()).into(holder.imgIcon);
		}
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty and gives no rows.
		return cashbooks==null?0:cashbooks.size();
	}

	class WalletHolder extends RecyclerView.ViewHolder{

		@BindView(R.id.wallet_rv_item_icon)
		ImageView imgIcon;
		@BindView(R.id.wallet_rv_item_text_type)
		TextView textType;
		@BindView(R.id.wallet_rv_item_text_status)
		TextView textStatus;
		@BindView(R.id.wallet_rv_item_text_details)
		TextView textDetails;
		@BindView(R.id.wallet_rv_item_text_amount_of_revenue_and_expenditure)
		TextView textAmount;

		WalletHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

		/**
		 * The cashbook goes into a Bundle under WalletCashbook, and that Bundle goes into the
		 * intent under the same key, so the receiver must read the Bundle first.
		 */
		@OnClick(R.id.rl_wallet_item)
		void gotoDetail(){
			Intent intent = new Intent(context, WalletDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("WalletCashbook", cashbooks.get(getAdapterPosition()));
			intent.putExtra("WalletCashbook",bundle);
			context.startActivity(intent);
		}
	}
}
