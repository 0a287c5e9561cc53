/*
 * Web page activity that shows a plain web fragment and drops every page result instead of routing
 * it to the fragment.
 */
package com.melnovex.driver.activity.web;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.melnovex.driver.R;
import com.melnovex.driver.fragment.WebX5Fragment;

public class RegisterWebActivity extends WebActivity {


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 不转发任何页面返回结果
    }

    /**
     * Same flow as the parent's loadWebPage, but it creates a plain WebX5Fragment instead of the
     * pay variant; an empty URL only shows a toast and leaves the content area empty.
     */
    @Override
    protected void loadWebPage(String targetUrl) {
        if (!TextUtils.isEmpty(targetUrl)) {
            webFragment = WebX5Fragment.newInstance(targetUrl);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content, webFragment)
                    .commitAllowingStateLoss();
        } else {
            showToast("Web page is not exist url", Toast.LENGTH_SHORT);
        }
    }
}
