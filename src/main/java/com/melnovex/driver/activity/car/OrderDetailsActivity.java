/*
 * Loads order pages on the web: it overrides how WebActivity loads a URL by placing a
 * PayOrderWebX5Fragment for that URL into the content container, and it hands payment results back
 * to that fragment. When the URL is null or empty, no fragment is created and a short toast is
 * shown instead.
 */
package com.melnovex.driver.activity.car;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.melnovex.driver.R;
import com.melnovex.driver.activity.web.WebActivity;
import com.melnovex.driver.fragment.car.PayOrderWebX5Fragment;

public class OrderDetailsActivity extends WebActivity {
    private static final String TAG = OrderDetailsActivity.class.getSimpleName();

    @Override
    protected void loadWebPage(String targetUrl) {
        Logger.t(getClass().getSimpleName()).d("initFragment...");
        if (!TextUtils.isEmpty(targetUrl)) {
            // Stored in the inherited webFragment field so that onActivityResult can reach it.
            webFragment = PayOrderWebX5Fragment.newInstance(targetUrl);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content, webFragment)
                    .commitAllowingStateLoss();
        }else{
            Logger.t(getClass().getSimpleName()).d("web url is not empty...");
            showToast("Web page is not exist url", Toast.LENGTH_SHORT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results carrying this request code go to the web fragment, and every other code
        // takes the superclass path.
        if (requestCode == com.pingplusplus.android.a_2.a) {// ping++ pay.
            Logger.t(getClass().getSimpleName()).d("");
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
