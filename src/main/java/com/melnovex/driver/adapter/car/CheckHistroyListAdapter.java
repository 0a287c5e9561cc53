/*
 * Lists past vehicle checks, one row per check, showing its time and either a no-error panel or a
 * generated title/count listing for that check's abnormal types. A row click hands the item to the
 * presenter's openHistoryDetails.
 */
package com.melnovex.driver.adapter.car;

import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melnovex.driver.R;
import com.melnovex.driver.fragment.car.BaseListAdapter;
import com.melnovex.driver.fragment.car.presenter.CheckHistoryListPresenter;
import com.melnovex.driver.model.car.ModelCheckHistroy;

import java.util.List;

public class CheckHistroyListAdapter extends BaseListAdapter<ModelCheckHistroy, CheckHistoryListPresenter> {

	public CheckHistroyListAdapter(Fragment fragment) {
		super(fragment);
	}

	@Override
	public BaseListViewHolder createItemHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(parent);
	}

	@Override
	protected void bindItemHolder(BaseListViewHolder holder, final int position) {
		// The cast holds because createItemHolder only ever builds this ViewHolder.
		ViewHolder viewHolder = (ViewHolder) holder;
		ModelCheckHistroy histroy = getItem(position);
		// A null item leaves the holder as it was, including any listener from an earlier binding.
		if (histroy != null) {
			viewHolder.tv_check_time.setText("检测时间:  " + histroy.getCheckTime());
			// The choice between panels uses getText, while the listing is built from
			// getTextResult.
			if (histroy.getText() == null || histroy.getText().size() <= 0) {
				//无异常
				viewHolder.fineContent.setVisibility(View.VISIBLE);
				viewHolder.errorContent.setVisibility(View.GONE);
			} else {
				//历史异常
				viewHolder.fineContent.setVisibility(View.GONE);
				viewHolder.errorContent.setVisibility(View.VISIBLE);
				fillCheckTypes(viewHolder.errorContent, histroy.getTextResult());
			}
			// The listener re-reads getItem(position) on click, using the position captured at
			// bind time.
			viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					presenter.openHistoryDetails(getItem(position));
				}
			});
			viewHolder.itemView.setBackgroundResource(R.drawable.selector_roundbackground_white_state);

		}
	}

	/**
	 * Clears errorContent and adds two TextViews per check type: the title aligned left and its
	 * count aligned right, in small gray text.
	 */
	private void fillCheckTypes(RelativeLayout errorContent, List<ModelCheckHistroy.CheckType> textList) {
		errorContent.removeAllViews();
		for (ModelCheckHistroy.CheckType checkType : textList) {
			TextView textView = new TextView(activity);
			// Each pair goes below the title before it: titles get the ids 2, 4, 6... (the child
			// count plus 2), and 0 sets no rule for the first pair.
			textView.setId(errorContent.getChildCount() + 2);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.BELOW, errorContent.getChildCount());
			textView.setLayoutParams(params);
			textView.setText(checkType.getTitle());
			// Adding rules after setLayoutParams still takes effect, since the view keeps this
			// same params object.
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

			TextView textNum = new TextView(activity);
			RelativeLayout.LayoutParams numParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
					.LayoutParams.WRAP_CONTENT);
			// The count reads the child count before either view is added, so it shares the
			// title's BELOW anchor and row.
			numParams.addRule(RelativeLayout.BELOW, errorContent.getChildCount());
			textNum.setLayoutParams(numParams);
			textNum.setText(checkType.getCount());
			numParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

			// getDimensionPixelSize already yields pixels, so the size is passed as
			// COMPLEX_UNIT_PX to avoid scaling it again.
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen
					.text_small));
			textView.setTextColor(activity.getResources().getColor(R.color.text_gray));

			textNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen
					.text_small));
			textNum.setTextColor(activity.getResources().getColor(R.color.text_gray));

			// Title sits on the left and count on the right of one RelativeLayout, on one line.
			errorContent.addView(textView);
			errorContent.addView(textNum);
		}
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.item_vehicle_check_histroy;
	}

	public class ViewHolder extends BaseListViewHolder {
		@BindView(R.id.rl_content)
		RelativeLayout rlContent;
		@BindView(R.id.fine_content)
		LinearLayout fineContent;
		@BindView(R.id.error_content)
		RelativeLayout errorContent;
		@BindView(R.id.tv_check_time)
		TextView tv_check_time;

		/**
		 * Binds its own fields with ButterKnife right after the base constructor runs.
		 */
		public ViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}
}
