/*
 * Hosts a web page in a WebView built in code, with a thin progress bar over it and an optional
 * action bar. onCreate runs initView, which creates the views, sets the content view and
 * configures the WebView. It then runs initData, which normalizes the intent's URL and loads it
 * with the login token as a header. The web client, the chrome client and the JavaScript bridge
 * share the progress bar and the getJsTitle flag. Progress fills the bar, a finished page hides it
 * and asks the page for a title, and a title from the bridge wins over the document title.
 */
package com.norvaren.app.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.norvaren.app.AppLoader;
import com.norvaren.app.R;
import com.norvaren.app.model.User;
import com.norvaren.app.utils.common.DevUtil;
import com.norvaren.app.utils.common.HandlerUtil;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("deprecation")
@SuppressLint("SetJavaScriptEnabled")
public class WebViewActivity extends BaseActivity {

    public static final String KEY_WEBURL = "weburl";
    public static final String KEY_SHOW_TOOLBAR = "show_toolbar";

    private static String TAG = "WebViewActivity";
    protected WebView mWebView;
    private RelativeLayout mRootView;
    private String mUrl;
    private ProgressBar mProgress;
    /**
     * Set when page script calls the bridge's setTitle. Nothing resets it, so after the first
     * bridge call the delayed document-title fallback is skipped on every later page.
     */
    private boolean getJsTitle = false;

    public static Intent newIntent(Context context, String weburl) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(KEY_WEBURL, weburl);
        return intent;
    }

    public static Intent newIntent(Context context, String weburl, boolean isShowToolbar) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(KEY_WEBURL, weburl);
        intent.putExtra(KEY_SHOW_TOOLBAR, isShowToolbar);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        mRootView = new RelativeLayout(this);
        mProgress = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        // If construction throws, this method returns before any configuration. initData then
        // finds mWebView null, shows a toast and finishes.
        try {
            mWebView = new WebView(this);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
            return;
        }
        WebSettings webSetting = mWebView.getSettings();
        webSetting.setUserAgentString(webSetting.getUserAgentString() + " ClientType/APP AppName/norvaren");
        mRootView.addView(mWebView);

        // The same 10-pixel value is the bar's minimum height and its layout height. The bar is
        // added after the WebView, so it draws on top along the top edge.
        int height = 10;
        mProgress.setMinimumHeight(height);
        mProgress.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progress_style));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        mRootView.addView(mProgress, params);

        // The toolbar is shown unless the intent passes false, which only the three-argument
        // newIntent can do.
        boolean isShowToolBar = getIntent().getBooleanExtra(KEY_SHOW_TOOLBAR, true);
        isShowToolbar(isShowToolBar);
        // Must run before setWebView. setWebView edits mRootView's layout params, and those exist
        // only after setContentView attaches the root.
        setContentView(mRootView);
        setWebView();
    }

    private void initData() {
        Map<String, String> additionalHttpHeaders;
        mUrl = getIntent().getStringExtra(KEY_WEBURL);
        if(TextUtils.isEmpty(mUrl)){
            finish();
            return;
        }

        if (!mUrl.startsWith("http")) {
            mUrl = "https://" + mUrl;
        }

        // add token
         additionalHttpHeaders = new HashMap<String, String>();
        User user = AppLoader.applicationContext.getLoginUser();
        if (user != null) {
            additionalHttpHeaders.put("Norvaren-Token", user.getToken());
        }

        if (mWebView != null) {
            mWebView.loadUrl(mUrl, additionalHttpHeaders);
        } else {
            showToast("网页出现异常，请稍后重试");
            finish();
        }
    }

    private void setActionBarTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(title);
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setWebView() {
        mWebView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        mWebView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        mRootView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        mRootView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        WebSettings settings = mWebView.getSettings();
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setJavaScriptEnabled(true);
        // Caching is off, so every load fetches fresh content.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDisplayZoomControls(false);

        settings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setWebChromeClient(new MyWebChromeClient());
        // Exposes the bridge to page script as window.javascript, which onPageFinished calls into.
        mWebView.addJavascriptInterface(new JavascriptInterfaceImpl(), "javascript");

        // Remote debugging is enabled only when DevUtil reports debug mode, the device runs KitKat
        // or later, and the app carries the debuggable flag.
        if (DevUtil.isDebug() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // debuggable 时开启 webview 调试
            int flags = getApplicationInfo().flags;
            flags &= ApplicationInfo.FLAG_DEBUGGABLE;
            if (flags != 0) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back walks the WebView history first and closes the screen only when there is no
            // earlier page.
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.removeAllViews();
            mRootView.removeView(mWebView);
            mWebView.destroy();
        }
        super.onDestroy();

    }

    class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            mProgress.setProgress(newProgress);
            mProgress.postInvalidate();
        }
    }

    class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(final WebView view, String url) {
            super.onPageFinished(view, url);
            mProgress.setVisibility(View.GONE);
            // Asks the page's own script for a title, which comes back through the bridge's
            // setTitle. 300 ms later, if no bridge call has arrived, the WebView's document title
            // is used instead.
            mWebView.loadUrl("javascript:window.javascript.setTitle( $.utils.getAppTitle() )");
            HandlerUtil.postDelay(new Runnable() {
                @Override
                public void run() {
                    if (!getJsTitle) {
                        setActionBarTitle(view.getTitle());
                    }
                }
            }, 300L);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            DevUtil.d(TAG, url);
            boolean bRtn = true;
            // Returning true keeps the WebView from loading the URL itself. Tel links open the
            // dialer, and any URL containing "/back-app" closes this screen. Every other URL
            // returns false and loads in place.
            if (!TextUtils.isEmpty(url) && url.startsWith("tel:")) {
                Intent call = new Intent(
                        Intent.ACTION_DIAL, Uri.parse(url));
                startActivity(call);
            } else if (url.contains("/back-app")) {
                finish();
            } else {
                bRtn = false;
            }
            return bRtn;
        }
    }

    class JavascriptInterfaceImpl {

        @JavascriptInterface
        public void setTitle(final String title) {
            DevUtil.e("lyn", "title=" + title);
            getJsTitle = true;
            if (!TextUtils.isEmpty(title)) {
                HandlerUtil.post(new Runnable() {
                    @Override
                    public void run() {
                        setActionBarTitle(title);
                    }
                });
            } else {
                HandlerUtil.post(new Runnable() {
                    @Override
                    public void run() {
                        setActionBarTitle(mWebView.getTitle());
                    }
                });
            }
        }
    }

}
