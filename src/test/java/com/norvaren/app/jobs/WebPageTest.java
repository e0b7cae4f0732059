/*
 * Drives WebViewActivity, reached from Settings, and MainActivity's Discover tab through
 * Robolectric's ShadowWebView. It reads the last loaded URL, the extra headers and the user agent.
 * It also calls the registered WebViewClient and JavaScript bridges by hand to trigger the title,
 * dialing, closing and page-opening behaviour. Before each test a logged-in user is stored, so the
 * token header can be compared with the token login returned.
 */
package com.norvaren.app.jobs;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.norvaren.app.AppTestBase;
import com.norvaren.app.R;
import com.norvaren.app.activity.MainActivity;
import com.norvaren.app.activity.SettingActivity;
import com.norvaren.app.activity.WebViewActivity;
import com.norvaren.app.model.User;
import com.norvaren.app.net.ApiClient;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Web pages: what WebViewActivity and the Discover tab's WebViewFragment ask of the WebView (url, token
 * header, user agent) and do with its callbacks (title, tel: links, /back-app). Pages are not rendered here.
 */
public class WebPageTest extends AppTestBase {

    /**
     * The token of the user that login() stores; the pages are expected to send it as the
     * Norvaren-Token header.
     */
    private String token;

    @Before
    public void login() throws Exception {
        server.addUser("s", "厨娘", "", "13800000001", 0, 0);
        // Logs in through the API directly with code "s", blocks for the response and parses it
        // into a User.
        User user = JSON.parseObject(ApiClient.getUserApi().weixinLogin("", "s").toBlocking().first().string(), User.class);
        app().storeUser(user);
        token = user.getToken();
    }

    @Test
    public void pageLoadsWithTokenTakesTitleDialsAndCloses() throws Exception {
        WebViewActivity page = agreement();
        WebView web = find(page.getWindow().getDecorView());
        ShadowWebView shadow = shadowOf(web);
        assertEquals("https://www.service.example/v1/common/agreement", shadow.getLastLoadedUrl());
        assertEquals(token, shadow.getLastAdditionalHttpHeaders().get("Norvaren-Token"));
        assertTrue(web.getSettings().getUserAgentString().endsWith(" ClientType/APP AppName/norvaren"));

        // Simulates the page finishing. The activity answers by loading a javascript: URL that
        // asks the page for its app title, so the last loaded URL changes.
        shadow.getWebViewClient().onPageFinished(web, shadow.getLastLoadedUrl());
        assertEquals("javascript:window.javascript.setTitle( $.utils.getAppTitle() )", shadow.getLastLoadedUrl());
        Object bridge = shadow.getJavascriptInterface("javascript");
        // The bridge is found by its registered name and called by reflection; setAccessible lets
        // invoke work even when the bridge's class is not public.
        Method setTitle = bridge.getClass().getMethod("setTitle", String.class);
        setTitle.setAccessible(true);
        setTitle.invoke(bridge, "用户协议");
        // Runs main-looper tasks due within the next 300 ms, so a title update posted from the
        // bridge call takes effect before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("用户协议", page.getSupportActionBar().getTitle());

        // True means the WebView does not load the tel: link itself; the activity starts
        // ACTION_DIAL with the same URI instead.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "tel:02112345678"));
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02112345678", dial.getDataString());
        // The /back-app URL finishes the activity instead of being loaded.
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, "https://www.service.example/v1/back-app");
        assertTrue(page.isFinishing());
    }

    @Test
    public void withoutJsTitleTheDocumentTitleShows() throws Exception {
        WebViewActivity page = agreement();
        WebView web = find(page.getWindow().getDecorView());
        // No setTitle call follows here, so the action bar is expected to fall back to the
        // WebView's own document title.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://www.service.example/v1/common/agreement");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(web.getTitle(), page.getSupportActionBar().getTitle());
    }

    @Test
    public void discoverTabSendsTokenOnlyToApiHost() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_discover).performClick();
        WebView web = (WebView) main.findViewById(R.id.web_webView);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(server.apiHost() + "common/discover", shadow.getLastLoadedUrl());
        assertEquals(token, shadow.getLastAdditionalHttpHeaders().get("Norvaren-Token"));
        // The Discover tab's user agent ends with AppName/a-norvaren, unlike the AppName/norvaren
        // of WebViewActivity.
        assertTrue(web.getSettings().getUserAgentString().endsWith(" ClientType/APP AppName/a-norvaren"));

        WebViewClient client = shadow.getWebViewClient();
        // A link to another host loads without the token header, while a later link under the API
        // host carries it again.
        client.shouldOverrideUrlLoading(web, "https://shop.example/v1/seller/withdrawRule");
        assertEquals("https://shop.example/v1/seller/withdrawRule", shadow.getLastLoadedUrl());
        assertNull(shadow.getLastAdditionalHttpHeaders().get("Norvaren-Token"));
        client.shouldOverrideUrlLoading(web, server.apiHost() + "common/agreement");
        assertEquals(token, shadow.getLastAdditionalHttpHeaders().get("Norvaren-Token"));
        client.shouldOverrideUrlLoading(web, "tel:02112345678");
        assertEquals("tel:02112345678", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void aPageOpenedWithoutSchemeLoadsOverHttps() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_discover).performClick();
        // AGJJSCalledApp is the name the Discover page's bridge is registered under; its
        // openNewWebView takes a JSON string with a url field.
        Object bridge = shadowOf((WebView) main.findViewById(R.id.web_webView)).getJavascriptInterface("AGJJSCalledApp");
        Method open = bridge.getClass().getMethod("openNewWebView", String.class);
        open.setAccessible(true);
        open.invoke(bridge, "{\"url\":\"www.app.example/v1/common/redpacketrule\"}");
        WebViewActivity page = follow(main, WebViewActivity.class);
        ShadowWebView shadow = shadowOf(find(page.getWindow().getDecorView()));
        assertEquals("https://www.app.example/v1/common/redpacketrule", shadow.getLastLoadedUrl());
        assertEquals(token, shadow.getLastAdditionalHttpHeaders().get("Norvaren-Token"));
    }

    /** Settings → 用户协议. */
    private static WebViewActivity agreement() throws Exception {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ((ListView) setting.findViewById(R.id.lv_base_list)).performItemClick(null, 12, 12);
        return follow(setting, WebViewActivity.class);
    }

    /**
     * Searches the view tree depth first and returns the first WebView met in pre-order, or null
     * when there is none. A view that is not a group skips the loop, because the instanceof check
     * is part of the loop condition.
     */
    private static WebView find(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView web = find(((ViewGroup) view).getChildAt(i));
            if (web != null) {
                return web;
            }
        }
        return null;
    }
}
