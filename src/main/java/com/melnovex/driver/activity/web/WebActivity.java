/*
 * Hosts one web fragment in the common layout and chooses the page URL from the launching Intent.
 * onCreate runs in a fixed order: it reads the Intent, which sets targetUrl and title, then sets
 * up the title bar and back button, and finally loads the page. Subclasses can replace loadWebPage
 * or getTitleText to change the fragment or the title. Back presses and certain activity results
 * go to the hosted fragment first, so webFragment is the shared state most methods depend on.
 */
package com.melnovex.driver.activity.web;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.melnovex.driver.R;
import com.melnovex.driver.activity.TrackBaseActivity;
import com.melnovex.driver.fragment.PayWebX5Fragment;
import com.melnovex.driver.fragment.WebX5Fragment;
import com.melnovex.driver.utils.SystemParamUtil;
import com.tortazo.basetools.fragment.OnFragmentViewClickListener;

public class WebActivity extends TrackBaseActivity implements OnFragmentViewClickListener {
    /**
     * Unlike most methods here, which log under getClass().getSimpleName(), this tag keeps the
     * base class name.
     */
    private static final String tag = WebActivity.class.getSimpleName();

    protected String targetUrl;
    private String title;
    protected WebX5Fragment webFragment;
    @BindView(R.id.buttonBack)
    ImageButton mButtonBack;
    @BindView(R.id.titleBar)
    ViewGroup mTitleBar;
    @BindView(R.id.textTitle)
    TextView mTvTitle;

    /**
     * This is static and taken from WebActivity itself, so getTrackTitle reports "WebActivity" for
     * subclasses too unless they override it.
     */
    private static final String simpleTitle = WebActivity.class.getSimpleName();

    @Override
    public int getLayoutResId() {
        return R.layout.activity_common;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before initTitle and loadWebPage, because it is what fills title and
        // targetUrl.
        readIntent();
        initTitle();
        initBackButton();
        loadWebPage(targetUrl);
    }

    @Override
    public String getTrackTitle() {
        return simpleTitle;
    }

    private void readIntent() {
        processIntent(getIntent());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 这些请求码的结果交给网页片段处理
        if(requestCode == com.pingplusplus.android.a_2.a || requestCode == 1110 ||
                requestCode == 1112 || requestCode == 1111) {
            webFragment.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * 统一处理传入的URL请求,从Uri中提取目标页面加载
     */
    protected void processIntent(Intent intent) {
        Logger.t(getClass().getSimpleName()).d("processIntent...");
        targetUrl = intent.getDataString();
        if (TextUtils.isEmpty(targetUrl)) {
            targetUrl = intent.getStringExtra("targetUrl");
        }
        if (TextUtils.isEmpty(targetUrl)) {
            targetUrl = intent.getStringExtra("targeturl");
        }
        if (TextUtils.isEmpty(targetUrl)) {
            targetUrl = intent.getStringExtra("target");
        }
        if (TextUtils.isEmpty(targetUrl)) {
            targetUrl = intent.getStringExtra("url");
        }

        if (!TextUtils.isEmpty(targetUrl)) {
            Uri uri = Uri.parse(targetUrl);
            // A link with the "juma" scheme whose host matches the configured host is only a
            // wrapper: the real page is taken from its query parameters, using the same key order
            // as above.
            if ("juma".equalsIgnoreCase(uri.getScheme())
                    && SystemParamUtil.getParamHost().equalsIgnoreCase(uri.getHost())) {
                String url = uri.getQueryParameter("targetUrl");
                if (TextUtils.isEmpty(url)) {
                    url = uri.getQueryParameter("targeturl");
                }
                if (TextUtils.isEmpty(url)) {
                    url = uri.getQueryParameter("target");
                }
                if (TextUtils.isEmpty(url)) {
                    url = uri.getQueryParameter("url");
                }

                // getQueryParameter has decoded it already
                targetUrl = url;
            }
        }
        // A missing "title" extra leaves title null, and initTitle then hides the whole title bar.
        title = intent.getStringExtra("title");

    }
    protected void initTitle() {
        // Only null hides the bar; an empty string still shows the bar with blank text.
        if (null == getTitleText()) {
            mTitleBar.setVisibility(View.GONE);
        } else {
            mTvTitle.setText(getTitleText());
        }
    }

    /**
     * Subclasses override this to supply a fixed title instead of the Intent extra.
     */
    protected String getTitleText() {
        return title;
    }
    protected void initBackButton() {
        mButtonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
    protected void loadWebPage(String targetUrl) {
        if (!TextUtils.isEmpty(targetUrl)) {
            Logger.t(getClass().getSimpleName()).d("load PayWebX5Fragment page...");
            // The default page host is the pay-capable fragment. The replace call swaps out any
            // fragment already in R.id.content, and commitAllowingStateLoss lets the commit go
            // through even after the state has been saved.
            webFragment = PayWebX5Fragment.newInstance(targetUrl);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content, webFragment)
                    .commitAllowingStateLoss();
        } else {
            Logger.t(getClass().getSimpleName()).d("web page is not exist url...");
            showToast("Web page is not exist url", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // If the fragment returns true (for example after handling the back press itself), the
            // activity stays open; otherwise the activity's own back handling runs.
            boolean fragmentOnBackPressed = webFragment != null && webFragment.onBackPressed();
            if (fragmentOnBackPressed) {
                Logger.t(getClass().getSimpleName()).d("fragment onBackPressed is true...");
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.t(getClass().getSimpleName()).e(e.getMessage());
        }
    }

    @Override
    public void onClick(Fragment fragment, View view) {
        Logger.t(getClass().getSimpleName()).d("onClick...");
    }
}
