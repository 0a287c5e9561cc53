package com.melnovex.driver.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.b.b.h;
import com.melnovex.driver.R;
import com.melnovex.driver.activity.login.AccountManager;
import com.melnovex.driver.utils.PermissionManager;
import com.melnovex.driver.web.PermissionWebViewClient;
import com.melnovex.driver.web.WebJsBridge;
import com.melnovex.jumacommon.js.BaseJsInterface;
import com.melnovex.jumacommon.js.BaseX5WebFragment;
import com.melnovex.jumatracker.Tracker;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebViewClient;

import okhttp3.HttpUrl;

public class WebX5Fragment extends BaseX5WebFragment {
    private static final String logTag = WebX5Fragment.class.getSimpleName();

    protected PermissionManager permissionManager;

    public static WebX5Fragment newInstance(String uriString) {
        WebX5Fragment fragment = new WebX5Fragment();
        config(fragment, uriString);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        h.a(getClass().getSimpleName()).a((Object) "onCreateView...");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        h.a(getClass().getSimpleName()).a((Object) "onDestroyView...");
        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {
        h.a(getClass().getSimpleName()).a((Object) "onAttach...");
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        h.a(getClass().getSimpleName()).a((Object) "onDetach...");
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        h.a(getClass().getSimpleName()).a((Object) "onViewCreated...");
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        h.a(getClass().getSimpleName()).a((Object) "onStart...");
        super.onStart();
    }

    @Override
    public void onStop() {
        h.a(getClass().getSimpleName()).a((Object) "onStop...");
        super.onStop();
    }

    @Override
    public int getBackgroundColor() {
        return getResources().getColor(R.color.bg_app_web);
    }

    @Override
    public String getJsInterfaceName() {
        return "platform";
    }

    @Override
    public BaseJsInterface getJsInterface() {
        return new WebJsBridge(getActivity(), null, webView);
    }
	
	@Override
    public WebViewClient getWebViewClient() {
        return new PermissionWebViewClient(getActivity(), permissionManager){
            @Override
            public void onPageLoadError() {
                super.onPageLoadError();
            }
        };
    }

    @Override
    public boolean onBackPressed() {
        h.a(getClass().getSimpleName()).a((Object) "onBackPressed...");
        return super.onBackPressed();
    }

    @Override
    protected void syncCookies() {
        super.syncCookies();
        h.a(getClass().getSimpleName()).a((Object) "syncCookies...");
        if (!TextUtils.isEmpty(uriString)) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookie();
            cookieManager.removeAllCookie();
            String syncUrl = null;
            if (HttpUrl.parse(uriString) != null) {
                syncUrl = HttpUrl.parse(uriString).scheme()
                        + "://" + HttpUrl.parse(uriString).host() + ":" + HttpUrl.parse(uriString).port();
                h.a(getClass().getSimpleName()).a((Object) ("sync url:" + syncUrl));
                cookieManager.setCookie(syncUrl, "GSESSIONID=" + AccountManager.getSessionId());
                CookieSyncManager.getInstance().sync();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        h.a(getClass().getSimpleName()).a((Object) "onCreate...");
        Tracker.getTracker().trackPageIn(getPageTag());
        permissionManager = new PermissionManager(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        h.a(getClass().getSimpleName()).a((Object) "onResume...");
    }

    @Override
    public void onPause() {
        super.onPause();
        h.a(getClass().getSimpleName()).a((Object) "onPause...");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        h.a(getClass().getSimpleName()).a((Object) "onDestroy...");
        Tracker.getTracker().trackPageOut(getPageTag());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        h.a(getClass().getSimpleName()).a((Object) "onRequestPermissionResult...");
        if (permissionManager != null) {
            permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public String getPageTag() {
        return logTag;
    }

}
