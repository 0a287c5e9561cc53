/*
 * Dialog that lists the results of a check as a two-column table, one row per report with its
 * title and a normal or abnormal label. newInstance stores the type, category and comma-separated
 * spn list as arguments; onCreate reads them back, and onViewCreated shows the loading state and
 * starts a CheckReportPresenter with this fragment as its view, which answers through
 * showCheckReport or the error callbacks. getErrorTypeCount and getSpnList expose the stored
 * arguments through the view interface. onStart sizes the window, and the width it computes also
 * sets the column widths of every row.
 */
package com.melnovex.driver.fragment.car;

import android.app.DialogFragment;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melnovex.driver.R;
import com.melnovex.driver.fragment.car.view.CheckReportView;
import com.melnovex.driver.fragment.car.presenter.CheckReportPresenter;
import com.melnovex.driver.model.car.ModelReport;
import com.melnovex.driver.utils.DensityUtil;
import com.melnovex.driver.view.EmptyLayout;

import java.util.List;

public class CheckDetailsDialogFragment extends DialogFragment implements CheckReportView {
    private int dialogWidth;
    private int dialogHeight;
    @BindView(R.id.layout)
    LinearLayout             layout;
    @BindView(R.id.tabLayout)
    TableLayout              tableLayout;
    @BindView(R.id.tv_category)
    TextView                 tvCategory;
    @BindView(R.id.btn_cancel)
    Button                   btnCancel;
    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;
    /**
     * Never changed from true here, so setCancelable in onStart always keeps the dialog
     * cancelable.
     */
    private boolean          cancelable = true;
    private CheckReportPresenter presenter;
    private String[]         spnsArray;
    private int              type;
    private String           category;

    public static CheckDetailsDialogFragment newInstance(int type, String category, String spns) {
        CheckDetailsDialogFragment f = new CheckDetailsDialogFragment();

        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("category", category);
        args.putString("spns", spns);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.MyDialogStyle);
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            // Missing arguments leave type at 0, the getInt default, and category null.
            type = bundle.getInt("type");
            String spns = bundle.getString("spns");
            // Example: "101,102" splits into {"101", "102"}; without spns the array stays null and
            // getSpnList returns null.
            if (spns != null)
                spnsArray = spns.split(",");
            category = bundle.getString("category");

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay()
                .getMetrics(displaymetrics);
        // Example: a 1080-pixel-wide screen gives a centred dialog 972 pixels wide.
        dialogWidth = (int) (displaymetrics.widthPixels * 0.9);
        dialogHeight = (int) (displaymetrics.heightPixels * 0.7);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = dialogWidth;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        setCancelable(cancelable);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.check_details_dialog, container);

        ButterKnife.bind(this, v);
        bindClicks();

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvCategory.setText(category);
        // Shows empty-layout type 2 while the request runs.
        emptyLayout.setErrorType(2);
        presenter = new CheckReportPresenter(this);
        presenter.start();
    }

    private void bindClicks() {
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CheckDetailsDialogFragment.this.dismiss();
            }
        });
    }

    @Override
    public void showCheckReport(List<ModelReport> reports) {
        // Reports that arrive once the dialog is dismissed or the activity is finishing are dropped.
        if (getActivity() == null || getActivity().isFinishing())
            return;
        // Rows are appended, so a second call adds its rows after the first call's; a null or
        // empty list only switches the empty layout to type 1.
        if (reports != null && reports.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            tableLayout.setVisibility(View.VISIBLE);
            TableRow tableRow;
            for (ModelReport report : reports) {
                tableRow = createReportRow(report.getTitle(), report.isHasError());
                tableLayout.addView(tableRow);
            }
        } else {
            emptyLayout.setErrorType(1);
        }
    }

    private TableRow createReportRow(String title, boolean hasError) {
        TableRow tableRow = new TableRow(getActivity());
        TableLayout.LayoutParams params = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
        tableRow.setLayoutParams(params);
        tableRow.setOrientation(LinearLayout.HORIZONTAL);
        Drawable divide = getResources().getDrawable(R.drawable.divide_line_dark);
        tableRow.setDividerDrawable(divide);
        tableRow.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // Each column gets half the dialog width minus both horizontal margins; with a 972-pixel
        // dialog and 48-pixel margins that is (972 - 96) / 2 = 438. This relies on onStart having
        // set dialogWidth first.
        int layoutWidth = (dialogWidth - getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin) * 2) / 2;
        int paddingValue = DensityUtil.dip2px(20.0F);
        TextView tvTitle = new TextView(getActivity());
        tvTitle.setText(title);
        tvTitle.setTextColor(getResources().getColor(R.color.white));
        // The size is read in pixels and applied with COMPLEX_UNIT_PX, so it is not scaled a
        // second time.
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_small));
        tvTitle.setPadding(paddingValue, paddingValue, paddingValue, paddingValue);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setWidth(layoutWidth);

        TextView tvValue = new TextView(getActivity());
        // hasError false gives the normal label in white; true gives the abnormal label in yellow.
        if (!hasError) {
        	tvValue.setTextColor(getResources().getColor(R.color.white));
            tvValue.setText("正常");
        } else {
        	tvValue.setTextColor(getResources().getColor(R.color.yellow));
            tvValue.setText("异常");
        }
        tvValue.setPadding(paddingValue, paddingValue, paddingValue, paddingValue);
        tvValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_small));
        tvValue.setWidth(layoutWidth);
        tvValue.setGravity(Gravity.CENTER);
        tableRow.addView(tvTitle);
        tableRow.addView(tvValue);
        return tableRow;
    }

    @Override
    public int getErrorTypeCount() {
        return type;
    }

    @Override
    public String[] getSpnList() {
        return spnsArray;
    }

    @Override
    public void showRequestError(String message) {
        // Guarded because getActivity() is null once the fragment is detached, and the toast needs
        // a context.
        if (getActivity() != null)
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();

    }

    /**
     * The network-error and empty callbacks do nothing in this dialog; the empty case is handled
     * in showCheckReport.
     */
    @Override
    public void showNetworkError() {
    }


    @Override
    public void showEmpty() {
    }

    @Override
    public void showError(String error) {
        Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLogin() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
