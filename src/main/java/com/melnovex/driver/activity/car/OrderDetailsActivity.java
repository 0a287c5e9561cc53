package com.melnovex.driver.activity.car;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.b.b.h;
import com.melnovex.driver.R;
import com.melnovex.driver.activity.web.WebActivity;
import com.melnovex.driver.fragment.car.PayOrderWebX5Fragment;

public class OrderDetailsActivity extends WebActivity {
    private static final String TAG = OrderDetailsActivity.class.getSimpleName();

    @Override
    protected void loadWebPage(String targetUrl) {
        h.a(getClass().getSimpleName()).a((Object)"initFragment...");
        if (!TextUtils.isEmpty(targetUrl)) {
            webFragment = PayOrderWebX5Fragment.newInstance(targetUrl);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content, webFragment)
                    .commitAllowingStateLoss();
        }else{
            h.a(getClass().getSimpleName()).a((Object)"web url is not empty...");
            showToast("Web page is not exist url", Toast.LENGTH_SHORT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == com.pingplusplus.android.a_2.a) {// ping++ pay.
            h.a(getClass().getSimpleName()).a((Object)"");
            webFragment.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public String getTrackTitle() {
        return TAG;
    }
}
