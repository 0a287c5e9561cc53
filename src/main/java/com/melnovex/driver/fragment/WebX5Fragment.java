/*
 * Base X5 web fragment for the app's pages. It sets the background colour, supplies a WebJsBridge
 * and the script name platform, provides a permission-aware WebViewClient and logs each lifecycle
 * step. onCreate creates the PermissionManager that the client and the permission results both
 * use, and it records page entry under getPageTag; onDestroy records exit under the same tag.
 * syncCookies clears the cookie store and sets the session cookie for the page's origin.
 */
package com.melnovex.driver.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.orhanobut.logger.Logger;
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

    /**
     * Set in onCreate and passed on by getWebViewClient, so a client built before onCreate would
     * receive null.
     */
    protected PermissionManager permissionManager;

    public static WebX5Fragment newInstance(String uriString) {
        WebX5Fragment fragment = new WebX5Fragment();
        config(fragment, uriString);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.t(getClass().getSimpleName()).d("onCreateView...");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        Logger.t(getClass().getSimpleName()).d("onDestroyView...");
        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {
        Logger.t(getClass().getSimpleName()).d("onAttach...");
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        Logger.t(getClass().getSimpleName()).d("onDetach...");
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Logger.t(getClass().getSimpleName()).d("onViewCreated...");
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        Logger.t(getClass().getSimpleName()).d("onStart...");
        super.onStart();
    }

    @Override
    public void onStop() {
        Logger.t(getClass().getSimpleName()).d("onStop...");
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
        // Returns a new bridge on each call, bound to the current activity and webView.
        return new WebJsBridge(getActivity(), null, webView);
    }
	
	@Override
    public WebViewClient getWebViewClient() {
        // Uses the manager created in onCreate. The onPageLoadError override adds nothing to the
        // base behaviour.
        return new PermissionWebViewClient(getActivity(), permissionManager){
            @Override
            public void onPageLoadError() {
                super.onPageLoadError();
            }
        };
    }

    @Override
    public boolean onBackPressed() {
        Logger.t(getClass().getSimpleName()).d("onBackPressed...");
        return super.onBackPressed();
    }

    @Override
    protected void syncCookies() {
        super.syncCookies();
        Logger.t(getClass().getSimpleName()).d("syncCookies...");
        if (!TextUtils.isEmpty(uriString)) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookie();
            cookieManager.removeAllCookie();
            String syncUrl = null;
            if (HttpUrl.parse(uriString) != null) {
                syncUrl = HttpUrl.parse(uriString).scheme()
                        + "://" + HttpUrl.parse(uriString).host() + ":" + HttpUrl.parse(uriString).port();
                Logger.t(getClass().getSimpleName()).d("sync url:" + syncUrl);
                cookieManager.setCookie(syncUrl, "GSESSIONID=" + AccountManager.getSessionId());
                CookieSyncManager.getInstance().sync();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.t(getClass().getSimpleName()).d("onCreate...");
        // getPageTag is virtual, so a subclass that overrides it, such as PayWebX5Fragment, is
        // tracked under its own tag.
        Tracker.getTracker().trackPageIn(getPageTag());
        permissionManager = new PermissionManager(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.t(getClass().getSimpleName()).d("onResume...");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.t(getClass().getSimpleName()).d("onPause...");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.t(getClass().getSimpleName()).d("onDestroy...");
        Tracker.getTracker().trackPageOut(getPageTag());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger.t(getClass().getSimpleName()).d("onRequestPermissionResult...");
        // The manager is null until onCreate runs, so results that arrive before that are dropped.
        if (permissionManager != null) {
            permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Defaults to this class's simple name. onCreate and onDestroy both use it for tracking, so
     * entry and exit are recorded under the same name.
     */
    public String getPageTag() {
        return logTag;
    }

}
