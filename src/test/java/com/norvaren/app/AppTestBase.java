package com.norvaren.app;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.norvaren.app.activity.MainActivity;
import com.norvaren.app.constant.ApiConstant;
import com.norvaren.app.fragment.AllFoodFragment;
import com.norvaren.app.fragment.BuyerFragment;
import com.norvaren.app.helper.EventHelper;
import com.norvaren.app.model.ApiConfig;
import com.norvaren.app.model.User;
import com.norvaren.app.net.ApiClient;
import com.norvaren.app.utils.common.SharedPreferencesHelper;
import com.norvaren.app.utils.common.SpNotDelUtil;
import com.norvaren.app.wxapi.WXEntryActivity;
import com.squareup.otto.Bus;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.StandInServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against one backend stand-in, which the API host, the upload host
 * and the http proxy (for the outside hosts) point at. Each test starts from an empty server and
 * a logged-out app.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static final StandInServer server = StandInServer.start();

    /**
     * The sandbox keeps static state from test to test; a new process would start without it.
     * Each sandbox (one per graphics mode) has its own server, while the settings are JVM-wide.
     */
    @Before
    public void resetState() throws Exception {
        System.setProperty("norvaren.api.host", server.apiHost());
        System.setProperty("norvaren.upload.host", "127.0.0.1:" + server.port());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        server.reset();
        PayTask.setAnswerPaid(false);
        WXAPIFactory.getSentRequests().clear();
        setStatic(SharedPreferencesHelper.class, "instance", null);
        setStatic(SpNotDelUtil.class, "instance", null);
        setStatic(AppLoader.class, "user", null);
        setStatic(AppLoader.class, "companyId", 0L);
        setStatic(AppLoader.class, "areaId", 0L);
        setStatic(AppLoader.class, "currentTime", "");
        setStatic(ApiConfig.class, "cid", "");
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        ApiConfig.setAuthToken("");
        Field bus = EventHelper.class.getDeclaredField("bus");
        bus.setAccessible(true);
        bus.set(EventHelper.getHelper(), new Bus());
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Puts that client in ApiClient's field of that name ("userApi", "commonApi" ...); null rebuilds all on next use. */
    protected static void setApi(String field, Object api) throws Exception {
        setStatic(ApiClient.class, field, api);
    }

    protected static AppLoader app() {
        return AppLoader.applicationContext;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (network answers arrive on other threads). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Runs the steps with the API pointed at a loopback port where nothing listens, as when the connection is lost. */
    protected static <T> T offline(Callable<T> steps) throws Exception {
        ServerSocket free = new ServerSocket(0);
        free.close();
        setStatic(ApiConstant.class, "apiHost", "http://127.0.0.1:" + free.getLocalPort() + "/v1/");
        ApiClient.init();
        try {
            return steps.call();
        } finally {
            setStatic(ApiConstant.class, "apiHost", server.apiHost());
            ApiClient.init();
        }
    }

    /** Hands each started service intent to its IntentService, as Android would. */
    protected static void runServices() throws Exception {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Class<? extends IntentService> type = Class.forName(intent.getComponent().getClassName()).asSubclass(IntentService.class);
            IntentService service = Robolectric.buildService(type, intent).create().get();
            Method handle = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
            handle.setAccessible(true);
            handle.invoke(service, intent);
        }
        idle();
    }

    /** Starts the activity the given one started last, as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("nothing started", next != null);
        assertTrue(next.getComponent().getClassName(), expected.getName().equals(next.getComponent().getClassName()));
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Logs in as the WeChat user of that code through user/wechatlogin and stores the user as the app does. */
    protected static User login(String code) throws Exception {
        User user = JSON.parseObject(ApiClient.getUserApi().weixinLogin("", code).toBlocking().first().string(), User.class);
        app().storeUser(user);
        return user;
    }

    /** Seeds a seller of company 7 / area 3 with that phone ("" for none), logs in as it, returns its id. */
    protected static long loginSeller(String phone) throws Exception {
        server.addCompany(7, "示例科技有限公司", "上海");
        server.addArea(3, "张江园区", "上海");
        long id = server.addUser("code-seller", "王师傅", "", phone, 7, 3);
        login("code-seller");
        return id;
    }

    /** Plays WeChat's part: its answer (an auth code, or an error code) reaches WXEntryActivity. */
    protected static WXEntryActivity wechatAnswers(String code, int errCode) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.errCode = errCode;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        return Robolectric.buildActivity(WXEntryActivity.class, new Intent(app(), WXEntryActivity.class).putExtras(extras)).create().get();
    }

    /** Clicks the clickable view that holds the text. */
    protected static boolean click(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            View v = view;
            while (!v.isClickable()) {
                v = (View) v.getParent();
            }
            return v.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The view of Main's buyer day page of that type (0 today, 1 tomorrow), a child of the BuyerFragment. */
    protected static View dayPage(MainActivity main, int type) {
        for (Fragment f : fragment(main.getSupportFragmentManager(), BuyerFragment.class).getChildFragmentManager().getFragments()) {
            if (f instanceof AllFoodFragment && f.getArguments().getInt("extra_type") == type) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + type);
    }

    /** The first fragment of that class, searching the child fragment managers too. */
    protected static Fragment fragment(FragmentManager manager, Class<? extends Fragment> type) {
        for (Fragment f : manager.getFragments()) {
            Fragment found = type.isInstance(f) ? f : fragment(f.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts of the shown TextViews under the view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
