package com.melnovex.jumacommon.js;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melnovex.jumacommon.js.android.DefaultWebChromeClient;
import com.melnovex.jumacommon.js.android.DefaultWebViewClient;
import com.melnovex.jumacommon.js.android.WebViewHelper;
import com.tortazo.basetools.fragment.BaseFragment;
import com.tortazo.basetools.fragment.FragmentBackPressListener;

public abstract class BaseWebFragment extends BaseFragment implements FragmentBackPressListener {
    protected static final String TAG = BaseWebFragment.class.getSimpleName();
    protected static final String PARAM_URL = "param_url";
    protected String uriString;
    protected WebView webView;
    protected WebChromeClient webChromeClient;
    protected WebViewClient webViewClient;
    protected BaseJsInterface jsInterface;

    /**
     * 配置url
     */
    public static void config(BaseWebFragment baseWebFragment, String url) {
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
            listenerSoftInput();
        }
        return webView;
    }

    @SuppressLint("NewApi")
    protected void initWebView(String jsInterfaceName) {
        Log.d(TAG, "initWebView");
        webViewClient = getWebViewClient();
        webChromeClient = getWebChromeClient();
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        WebViewHelper.configWebView(webView);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // remote inspection of the pages only in a debuggable build
            WebView.setWebContentsDebuggingEnabled((getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        // 子类可以复写该方法,进一步扩展JavascriptInterface
        jsInterface = getJsInterface();
        webView.addJavascriptInterface(jsInterface, jsInterfaceName);

        webView.setDownloadListener(onDownloadListener);
        // 加载url
        webView.loadUrl(uriString);
    }

    private void listenerSoftInput() {
        webView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                try {
                    if (Math.abs(getActivity().getWindow().getDecorView().getHeight() - webView.getHeight()) > 100) {
                        jsInterface.onInputChange(true);
                    } else {
                        jsInterface.onInputChange(false);
                    }
                    Log.d(TAG, "getDecorView().getHeight(): " + getActivity().getWindow().getDecorView().getHeight());
                    Log.d(TAG, "webView.getHeight(): " + webView.getHeight());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void onResume() {
        if (webView != null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            webView.onResume();
        }
        CookieSyncManager.getInstance().startSync();
        super.onResume();
    }

    @Override
    public void onPause() {
        CookieSyncManager.getInstance().stopSync();
        if (webView != null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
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
            webView.loadDataWithBaseURL("about:blank", "<html></html>", "text/html", "UTF-8", null);

            webView.removeAllViews();
            webView.destroy();
            webView = null;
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
        return new DefaultWebChromeClient(getActivity());
    }

    /**
     * 子类重写返回自定义的WebViewClient
     */
    public WebViewClient getWebViewClient() {
        return new DefaultWebViewClient(getActivity());
    }

    /**
     * 子类重写返回自定义的JavascriptInterface
     */
    public BaseJsInterface getJsInterface() {
        return new BaseJsInterface(getActivity(), webView, null);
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
