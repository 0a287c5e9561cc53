package com.melnovex.jumacommon.js;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melnovex.jumacommon.js.x5.DefaultX5WebChromeClient;
import com.melnovex.jumacommon.js.x5.DefaultX5WebViewClient;
import com.melnovex.jumacommon.js.x5.X5WebViewHelper;
import com.tortazo.basetools.fragment.BaseFragment;
import com.tortazo.basetools.fragment.FragmentBackPressListener;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public abstract class BaseX5WebFragment extends BaseFragment implements FragmentBackPressListener {
    protected static final String TAG = BaseX5WebFragment.class.getSimpleName();
    protected static final String PARAM_URL = "param_url";
    protected String uriString;
    protected WebView webView;
    protected WebChromeClient webChromeClient;
    protected WebViewClient webViewClient;
    protected BaseJsInterface jsInterface;

    /**
     * 配置url
     */
    public static void config(BaseX5WebFragment baseWebFragment, String url) {
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_URL, url);
        baseWebFragment.setArguments(bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            uriString = getArguments().getString(PARAM_URL);
        }
        CookieSyncManager.createInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        webView = new WebView(getActivity());
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.setBackgroundColor(getBackgroundColor());
        if (TextUtils.isEmpty(uriString)) {
            getActivity().finish();
        } else {
            initWebView(getJsInterfaceName());
        }
        return webView;
    }

    @SuppressLint("NewApi")
    protected void initWebView(String jsInterfaceName) {
        Log.d(TAG, "initWebView");
        X5WebViewHelper.configWebView(webView);
        webViewClient = getWebViewClient();
        webView.setWebViewClient(webViewClient);
        webChromeClient = getWebChromeClient();
        webView.setWebChromeClient(webChromeClient);
        // 子类可以复写该方法,进一步扩展JavascriptInterface
        jsInterface = getJsInterface();
        webView.addJavascriptInterface(jsInterface, jsInterfaceName);
        webView.setDownloadListener(onDownloadListener);
        syncCookies();
        // 加载url
        webView.loadUrl(uriString);
    }

    /**
     * 子类可以覆盖该方法,进行Cookie同步
     */
    protected void syncCookies() {
    }


    @Override
    public void onResume() {
        if (webView != null) {
            webView.onResume();
        }
        CookieSyncManager.getInstance().startSync();
        super.onResume();
    }

    @Override
    public void onPause() {
        CookieSyncManager.getInstance().stopSync();
        if (webView != null) {
            webView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        Log.d(TAG, "onDestroyView");
        destroyWebView();
        super.onDestroyView();
    }

    /**
     * 子类可以重写onDestoryView方法,调用该方法
     */
    protected void callSuperOnDestroyView() {
        super.onDestroyView();
    }

    /**
     * 销毁WebView
     */
    protected void destroyWebView() {
        if (webView != null) {
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.getSettings().setJavaScriptEnabled(false);
            webView.destroy();
            Log.d(TAG, "destroyWebView");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onBackPressed() {
        boolean isHandled = true;
        Log.d(TAG, "onBackPressed");
        if (jsInterface.isHandleBackInJs()) {
            jsInterface.onBackPressd();
        } else {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                isHandled = false;
            }
        }
        return isHandled;
    }

    /**
     * Fragment的背景色
     * 子类可以根据需要设置不同的背景色
     */
    protected int getBackgroundColor() {
        return Color.TRANSPARENT;
    }

    /**
     * 子类重写返回自定义的WebChromeClient
     */
    public WebChromeClient getWebChromeClient() {
        return new DefaultX5WebChromeClient(getActivity());
    }

    /**
     * 子类重写返回自定义的WebViewClient
     */
    public WebViewClient getWebViewClient() {
        return new DefaultX5WebViewClient(getActivity());
    }

    /**
     * 子类重写返回自定义的JavascriptInterface
     */
    public BaseJsInterface getJsInterface() {
        return new BaseJsInterface(getActivity(), null, webView);
    }

    /**
     * 子类需要返回具体的JS调用方法名称
     */
    public abstract String getJsInterfaceName();

    private DownloadListener onDownloadListener = new DownloadListener() {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
