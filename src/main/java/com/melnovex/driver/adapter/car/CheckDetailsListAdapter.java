/*
 * Shows one vehicle check as a list of error categories after a header row with the check time.
 * When a vehicle is set, one extra row is counted and the first category position becomes a
 * vehicle summary, pushing every category down by one. A category row shows its errors, a count, a
 * state icon and, for non-negative types, a report button that opens CheckDetailsDialogFragment.
 * The setters replace state and refresh the whole list.
 */
package com.melnovex.driver.adapter.car;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.melnovex.driver.R;
import com.melnovex.driver.fragment.car.BaseListAdapter;
import com.melnovex.driver.fragment.car.CheckDetailsDialogFragment;
import com.melnovex.driver.fragment.car.presenter.CheckDetailsPresenter;
import com.melnovex.driver.model.car.ModelErrorCategory;
import com.melnovex.driver.model.car.ModelErrorInfo;
import com.melnovex.driver.model.car.ModelVehicle;

import java.util.List;

public class CheckDetailsListAdapter extends BaseListAdapter<ModelErrorCategory, CheckDetailsPresenter> {

	private String checkTime;

	/**
	 * Null means no summary row; non-null adds one row to the count and offsets category indexes
	 * by one.
	 */
	ModelVehicle vehicle;

	public CheckDetailsListAdapter(Fragment fragment, String checkTime) {
		super(fragment);
		this.checkTime = checkTime;
	}

	/**
	 * Refreshes everything because setting or clearing the vehicle changes the row count and the
	 * index of each category.
	 */
	public void setVehicle(ModelVehicle vehicle) {
		this.vehicle = vehicle;
		notifyDataSetChanged();
	}

	public void setCheckTime(String checkTime) {
		this.checkTime = checkTime;
		notifyDataSetChanged();
	}

	@Override
	protected boolean hasHeader() {
		return true;
	}

	@Override
    protected BaseListAdapter<ModelErrorCategory, CheckDetailsPresenter>.BaseListViewHolder createItemHolder(ViewGroup parent, int viewType) {
		// 1 为头部类型
		if (viewType == 1) {
            // Inflated with attachToRoot false so RecyclerView can attach it; the view is also
            // kept in the inherited headerView field.
            headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_textview, parent, false);
            return new HeaderViewHolder(headerView);
		}
		return new CheckViewHolder(parent);
	}

	@Override
	public int getItemCount() {
		// Example: a base count of 5 becomes 6 once a vehicle is set, making room for the summary
		// row.
		return vehicle != null ? super.getItemCount() + 1 : super.getItemCount();
	}

	@Override
    protected void bindItemHolder(BaseListAdapter<ModelErrorCategory, CheckDetailsPresenter>.BaseListViewHolder holder, final int position) {
		if (holder instanceof HeaderViewHolder) {
			HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
			headerViewHolder.textView.setText("检测时间：" + checkTime);
		} else if (holder instanceof CheckViewHolder) {
            final CheckViewHolder checkHolder = (CheckViewHolder) holder;
			// Position 0 reuses the check layout as the vehicle summary by swapping which part is
			// visible, while a vehicle is set.
			if (vehicle != null && position == 0) {
				checkHolder.vehicleView.setVisibility(View.VISIBLE);
				checkHolder.checkView.setVisibility(View.GONE);
				checkHolder.ivState.setVisibility(View.GONE);
				if (vehicle != null) {
					checkHolder.tvCarNumber.setText(vehicle.getCarNumber());
					// Total distance arrives as a string and is divided by 1000 for display; for
					// example "12500" becomes "12.5Km", and a non-numeric string throws
					// NumberFormatException.
					checkHolder.tvTotalDistance.setText(Double.parseDouble(vehicle.getTotalDistance()) / 1000 + "Km");
					checkHolder.tvAverageOil.setText(vehicle.getAverageOilCoast() + "Km/L");
					checkHolder.tvCareDistance.setText(vehicle.getNextCareDistance() + "Km");
				}
			} else {
                checkHolder.vehicleView.setVisibility(View.GONE);
                checkHolder.checkView.setVisibility(View.VISIBLE);
				// Categories are shifted by one while position 0 is the vehicle row.
				final ModelErrorCategory category = getItem(vehicle != null ? position - 1 : position);

                checkHolder.tvCategory.setText(category.name);

				// A null or empty error list hides the error section and returns before the count,
				// state icon and report button are touched.
				if (category.getErrInfo() == null || category.getErrInfo().size() == 0) {
                    checkHolder.errorLayout.setVisibility(View.GONE);
					return;
				}
                checkHolder.errorLayout.setVisibility(View.VISIBLE);
                // getItemCount on the category is the number of checked items, not the number of
                // errors, which comes from the error list size.
                checkHolder.tvTotal.setText("共检测" + category.getItemCount() + "项，");
				int errorCount = category.getErrInfo().size();
				String spn = category.getSpn();
				if (errorCount == 0) {
                    checkHolder.tvErrorCount.setText("无异常");
                    checkHolder.ivState.setImageResource(R.drawable.icon_check_ok);
				} else {
                    checkHolder.tvErrorCount.setText(category.getErrInfo().size() + "项异常");
                    checkHolder.ivState.setImageResource(R.drawable.icon_check_error);
                    addErrorViews(checkHolder.llError, category);
				}
				// Type and spn go into view tags so the click listener reads them from the clicked
				// view; the category name is taken from the final local instead.
				if (category.getType() >= 0) {
                    checkHolder.tvReport.setTag(R.id.tag_type, category.getType());
                    checkHolder.tvReport.setTag(R.id.tag_value, spn);
                    checkHolder.tvReport.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							String value = (String) v.getTag(R.id.tag_value);
							// The report dialog goes on the activity's framework fragment manager
							// under the tag check_report.
							CheckDetailsDialogFragment.newInstance((int) v.getTag(R.id.tag_type), category.name,
									value).show(activity.getFragmentManager(), "check_report");
						}
					});
				}
			}
		}
	}

	/**
	 * Rebuilds llError from scratch with one inflated item_check_error2 row per error, and returns
	 * each error's spn followed by a comma, e.g. "a,b," for two errors. The category's error list
	 * must be non-null, which bindItemHolder ensures before calling.
	 */
	private String addErrorViews(LinearLayout llError, ModelErrorCategory category) {
		String spn = "";
		List<ModelErrorInfo> errInfoList = category.getErrInfo();
		if (errInfoList.size() != 0) {
			llError.removeAllViews();
			// Numbers appear only with more than one error: three errors read "1:...", "2:...",
			// "3:...", while a single error has no prefix.
			boolean showNumber = errInfoList.size() > 1 ? true : false;
			for (int j = 0; j < errInfoList.size(); j++) {
				String sType = "";
				ModelErrorInfo itemInfo = errInfoList.get(j);
				View errorView = LayoutInflater.from(activity).inflate(R.layout.item_check_error2, llError, false);
				TextView nameView = (TextView) errorView.findViewById(R.id.tv_trouble_name);
				TextView solutionTextView = (TextView) errorView.findViewById(R.id.tv_solution);
				TextView troubleDes = (TextView) errorView.findViewById(R.id.tv_trouble_des);

				// Types zero and below get a yellow name and an intro-plus-proposal description;
				// higher types get a white name with the conclusion in parentheses and only the
				// proposal below.
				if (category.getType() <= 0) {
					nameView.setTextColor(activity.getResources().getColor(R.color.yellow));
					troubleDes.setVisibility(View.GONE);
					solutionTextView.setText("描述：" + itemInfo.getIntro() + "(建议：" + itemInfo.getProposal() + ")");

				} else {
					nameView.setTextColor(activity.getResources().getColor(R.color.white));
					troubleDes.setVisibility(View.GONE);
					sType = "(" + itemInfo.getConclusion() + ")";
					solutionTextView.setText("建议:" + itemInfo.getProposal());
				}

				String name = itemInfo.getIntro() + sType;
				if (showNumber) {
					nameView.setText((j + 1) + ":" + name);
				} else {
					nameView.setText(name);
				}

				llError.addView(errorView);
				spn = spn + itemInfo.getSpn() + ",";
				spn.substring(0, spn.length() - 1);
			}
		}
		return spn;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.item_check_details;
	}

	public class HeaderViewHolder extends BaseListAdapter<ModelErrorCategory, CheckDetailsPresenter>.BaseListViewHolder {
        @BindView(R.id.textView)
		TextView textView;

		public HeaderViewHolder(View view) {
			super(view);
        }
    }

	/**
	 * One layout serves both the vehicle summary and a category: bindItemHolder shows vehicleView
	 * or checkView, never both.
	 */
	public class CheckViewHolder extends BaseListAdapter<ModelErrorCategory, CheckDetailsPresenter>.BaseListViewHolder {
        @BindView(R.id.rl_part)
        RelativeLayout rlPart;
        @BindView(R.id.errorLayout)
        LinearLayout errorLayout;
        @BindView(R.id.tv_category)
        TextView tvCategory;
        @BindView(R.id.iv_state)
        ImageView ivState;
        @BindView(R.id.check_view)
        LinearLayout checkView;
        @BindView(R.id.tv_trouble_count)
        TextView tvErrorCount;
        @BindView(R.id.tv_total)
        TextView tvTotal;
        @BindView(R.id.ll_error)
		LinearLayout llError;
        @BindView(R.id.tv_report)
        TextView tvReport;
        @BindView(R.id.vehicle_view)
        RelativeLayout vehicleView;
        @BindView(R.id.tv_car_number)
        TextView tvCarNumber;
        @BindView(R.id.tv_total_distance)
        TextView tvTotalDistance;
        @BindView(R.id.tv_average_oil)
        TextView tvAverageOil;
        @BindView(R.id.tv_care_distance)
        TextView tvCareDistance;

		public CheckViewHolder(View view) {
			super(view);
        }
    }
}
