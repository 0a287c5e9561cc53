/*
 * Displays two strings passed in the launching intent under "thisMonth" and "lastMonth" in two
 * text views, and closes when the back image is tapped.
 */
package com.melnovex.driver.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnovex.driver.R;
import com.melnovex.driver.activity.TrackBaseActivity;

public class PerformanceStatisticsActivity extends TrackBaseActivity {
    private static final String TAG = PerformanceStatisticsActivity.class.getSimpleName();
    @BindView(R.id.text_detail_this_month)
    TextView thisMonthDetail;
    @BindView(R.id.text_detail_last_month)
    TextView lastMonthDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Relies on super.onCreate having set the layout from getLayoutResId and bound the text
        // views, since they are used right after. A missing extra yields null, which a TextView
        // shows as empty text.
        Intent intent = getIntent();
        String thisMonth = intent.getStringExtra("thisMonth");
        String lastMonth = intent.getStringExtra("lastMonth");

        thisMonthDetail.setText(thisMonth);
        lastMonthDetail.setText(lastMonth);
    }

    @Override
    public String getTrackTitle() {
        return TAG;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_performance_statistics;
    }

    @OnClick(R.id.title_back_img)
    public void clickBack(){
        finish();
    }
}
