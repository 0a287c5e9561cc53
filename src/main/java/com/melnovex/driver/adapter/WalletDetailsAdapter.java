/*
 * Lists plain detail strings, one text row each. The overridden create and bind methods hand off
 * to createHolder and bindHolder, which inflate a single layout and set the string at the position
 * as its text. The list is kept by reference, not copied, so later changes to it show after the
 * adapter is notified.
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

import java.util.List;

public class WalletDetailsAdapter extends RecyclerView.Adapter{

	private Context context;
	private List<String> details;

	public WalletDetailsAdapter(Context context, List<String> details) {
		this.context = context;
		this.details = details;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindHolder((WalletDetailsHolder) holder, position);
	}

	public WalletDetailsHolder createHolder(ViewGroup parent, int viewType) {
		return new WalletDetailsHolder(LayoutInflater.from(context)
				.inflate(R.layout.item_rv_wallet_details, parent, false));
	}

	public void bindHolder(WalletDetailsHolder holder, int position) {
		holder.detailText.setText(details.get(position));
	}

	@Override
	public int getItemCount() {
		// Null and empty lists both give zero rows; for example, null gives 0 and a two-string
		// list gives 2.
		return details==null||details.isEmpty()?0:details.size();
	}

	class WalletDetailsHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.wallet_detail_rv_details_text)
		TextView detailText;

		public WalletDetailsHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
}
