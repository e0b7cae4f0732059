/*
 * Shows a web page inside the app and gives it the logged-in user's token, both as a cookie and as
 * a request header for pages on the API host. onCreateView sets up the WebView first, then reads
 * and normalizes the URL argument, then loads it. Every link the page follows goes back through
 * loadData, so each navigation decides again whether to send the header. Page scripts can call
 * back into the fragment through a bridge object, which can open another web view screen with a
 * URL taken from JSON.
 */
package com.norvaren.app.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norvaren.app.AppLoader;
import com.norvaren.app.R;
import com.norvaren.app.activity.WebViewActivity;
import com.norvaren.app.constant.ApiConstant;
import com.norvaren.app.fragment.base.BaseFragment;
import com.norvaren.app.model.User;
import com.norvaren.app.utils.common.DevUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class WebViewFragment extends BaseFragment {

    private static final int REQUEST_REFRESH = 0x65;
    private static final int REQUEST_LOGIN = 4;
    private static final int SELLER_COMMISSION_ID_TYPE = 1;
    private WebView mWebView;

    private String mUrl;
    private ProgressBar mProgress;

    /**
     * The URL is stored under "weburl", the same key initData reads back, so the two must stay in
     * step.
     */
    public static WebViewFragment newInstance(String url) {
        WebViewFragment webViewFragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("weburl", url);
        webViewFragment.setArguments(bundle);

        return webViewFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_webview, container, false);

        mProgress = (ProgressBar) rootView.findViewById(R.id.progressBar);
        mWebView = (WebView) rootView.findViewById(R.id.web_webView);

        WebSettings webSetting = mWebView.getSettings();
        webSetting.setDisplayZoomControls(false);
        // Appends a marker to the default user agent so pages can tell they are running inside the
        // app.
        webSetting.setUserAgentString(webSetting.getUserAgentString() + " ClientType/APP AppName/a-norvaren");
        //如果是在调试模式，可以开启Webview调试
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && 0 != (getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // Order matters: setWebView installs the settings, clients and script bridge before any
        // load; initData must run before loadData because it fills mUrl.
        setWebView();
        initData();
        loadData(mUrl);

        return rootView;
    }

    public WebView getWebView() {
        return mWebView;
    }

    private void initData() {
        mUrl = getArguments().getString("weburl");
        User user = AppLoader.applicationContext.getLoginUser();
        if (null != user) {
            synCookies(user.getToken());
        }
        if (mUrl != null && !mUrl.startsWith("http")) {
            mUrl = "https://" + mUrl;
        }
    }

    /**
     * add JavascriptInterface
     */
    protected void addJavaScriptInterface() {
        // Page scripts see this object under the name "AGJJSCalledApp" and can call only its
        // methods marked @JavascriptInterface.
        mWebView.addJavascriptInterface(new JavascriptInterfaceImpl(getActivity()), "AGJJSCalledApp");
    }

    /**
     * URL-encodes the token and writes it as a "Token" cookie scoped to the API host domain and
     * path "/", for the URL held in mUrl when this runs, then asks the sync manager to persist it.
     */
    private void synCookies(String token) {
        DevUtil.i("cookie_sync", "cookies-token:***");
        // CookieSyncManager must be created before getInstance is called further down.
        CookieSyncManager.createInstance(mContext);
        CookieManager cookieManager = CookieManager.getInstance();
        try {
            String encoderToken = URLEncoder.encode(token, "utf-8");
            DevUtil.i("cookie_sync", "Token=***;domain=" + ApiConstant.getApiHost() + ";path=/");
            cookieManager.setCookie(mUrl, "Token=" + encoderToken + ";domain=" + ApiConstant.getApiHost() + ";path=/");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        DevUtil.i("cookie_sync", "cookieManager:" + (cookieManager.getCookie(mUrl) != null ? "set" : "not set"));
        CookieSyncManager.getInstance().sync();
    }

    /**
     * The token header is added only for a logged-in user and a URL whose host is the API host or
     * one of its subdomains; any other URL is loaded with an empty header map.
     */
    private void loadData(String url) {
        User user = AppLoader.applicationContext.getLoginUser();
        Map<String, String> additionalHttpHeaders = new HashMap<>();
        if (null != user && isApiHostUrl(url)) {
            additionalHttpHeaders.put("Norvaren-Token", user.getToken());
        }
        mWebView.loadUrl(url, additionalHttpHeaders);
    }

    /**
     * Compares hosts without case, after removing any ":" suffix and a leading dot from the API
     * host. With an API host of "b.c", the hosts "b.c" and "x.b.c" match, but "xb.c" does not,
     * because a suffix match needs the leading dot.
     */
    private boolean isApiHostUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        String apiHost = String.valueOf(Uri.parse(ApiConstant.getApiHost()).getHost());
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(apiHost)) {
            return false;
        }
        int portIndex = apiHost.indexOf(':');
        if (portIndex >= 0) {
            apiHost = apiHost.substring(0, portIndex);
        }
        if (apiHost.startsWith(".")) {
            apiHost = apiHost.substring(1);
        }
        host = host.toLowerCase();
        apiHost = apiHost.toLowerCase();
        // The emptiness check covers an API host that was only "." before the dot was removed.
        return !apiHost.isEmpty() && (host.equals(apiHost) || host.endsWith("." + apiHost));
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setWebView() {
        WebSettings ws = mWebView.getSettings();
        //设置WebView属性,运行执行js脚本
        ws.setBuiltInZoomControls(true);
        ws.setSupportZoom(true);
        ws.setDomStorageEnabled(true);
        ws.setJavaScriptEnabled(true);

        // Added after JavaScript is turned on, since the bridge is only reachable from script.
        addJavaScriptInterface();
        //设置Web视图
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setWebChromeClient(new MyWebChromeClient());
    }

    /**
     * ctx is the hosting activity at the time the bridge was created; it is used to build the
     * intent for the new screen.
     */
    class JavascriptInterfaceImpl {

        Context ctx;

        JavascriptInterfaceImpl(Context ctx) {
            this.ctx = ctx;
        }

        @JavascriptInterface
        public void login() {

        }

        @JavascriptInterface
        public void openNewWebView(String json) {
            // If parsing fails or the JSON has no "url" key, url stays null and the activity is
            // still started with it.
            String url = null;
            try {
                JSONObject jsonObject = JSON.parseObject(json);
                // The title is read, but its value is not used.
                jsonObject.getString("title");
                url = jsonObject.getString("url");
            } catch (Exception e) {
                e.printStackTrace();
            }

            startActivity(WebViewActivity.newIntent(ctx, url));
        }

    }

    class MyWebViewClient extends WebViewClient {
        @SuppressLint("JavascriptInterface")
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The progress bar is hidden once a page finishes and is never shown again here.
            mProgress.setVisibility(View.GONE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean result = true;
            if (!TextUtils.isEmpty(url)) {
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(intent);
                } else {
                    loadData(url);
                }
            } else {
                result = super.shouldOverrideUrlLoading(view, url);
            }

            return result;
        }
    }

    class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // newProgress runs from 0 to 100 and is passed straight to the bar.
            mProgress.setProgress(newProgress);
            mProgress.postInvalidate();
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            // Forwards page console output to the log under "tw-console", formatted as "[LEVEL]
            // message(source:line)".
            DevUtil.i("tw-console",
                    "[" + consoleMessage.messageLevel() + "] " + consoleMessage.message() + "("
                    + consoleMessage.sourceId() + ":" + consoleMessage.lineNumber() + ")");
            return super.onConsoleMessage(consoleMessage);
        }

    }

}
