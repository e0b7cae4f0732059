/*
 * Covers the start-up work that Welcome sets off: fetching the config and server clock, the update
 * dialog with its download and install intent, the push client id sent with requests, and the
 * analytics calls. visitMain reaches Main as a visitor after running the services that fetch the
 * config, so the update dialog is already up when a test reads it. Each update test sets the
 * server's offered version, forced flag, notes and package bytes before starting.
 */
package com.norvaren.app.jobs;

import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.norvaren.app.AppTestBase;
import com.norvaren.app.R;
import com.norvaren.app.activity.GuideActivity;
import com.norvaren.app.activity.MainActivity;
import com.norvaren.app.activity.WelcomeActivity;
import com.norvaren.app.thirdpart.getui.ChatClient;
import com.norvaren.app.utils.common.PhoneInfoUtil;
import com.norvaren.app.utils.common.SpNotDelUtil;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Config fetch, server clock, update dialog and download, push client id header,
 * analytics calls.
 */
public class ConfigUpdateTest extends AppTestBase {

    /**
     * The bytes the server offers as the update package. The installed file must match them byte
     * for byte.
     */
    private static final byte[] APK = "standin update package".getBytes();

    @Test
    public void configAndClockArriveAndTheUpdateIsDownloadedAndInstalled() throws Exception {
        server.setClock("2030-01-07 11:30:00");
        // The second argument 0 makes the update optional, and the HTML notes are shown with their
        // tags dropped.
        server.setUpdate("1.2.0", 0, "<b>修复若干问题</b>", APK);
        MainActivity main = visitMain();
        assertEquals("1.2.0", app().getAppConfig().getUpdate().getVer());
        assertEquals("2030-01-07 11:30:00", app().getCurrentTime());

        MaterialDialog update = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(update.getView()).containsAll(Arrays.asList("有新版本了", "修复若干问题", "暂不更新")));
        // Taking the update downloads the package, starts an install view intent for the saved
        // file and finishes Main.
        update.getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(APK, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
        assertTrue(main.isFinishing());
    }

    @Test
    public void forcedUpdateCannotBeCancelledAndItsNegativeButtonExits() throws Exception {
        // A forced flag of 1 makes the dialog impossible to cancel and turns its negative button
        // into exit.
        server.setUpdate("1.2.0", 1, "必须更新", APK);
        MainActivity main = visitMain();
        MaterialDialog update = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(update).isCancelable());
        assertEquals("退出应用", update.getActionButton(DialogAction.NEGATIVE).getText().toString());
        update.getActionButton(DialogAction.NEGATIVE).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void aLongerVersionPartCountsAsNewer() throws Exception {
        // Parts are compared as numbers: 10 > 9, so 1.10.0 is newer than 1.9.0. Compared as text,
        // "1.10.0" would sort before "1.9.0".
        PhoneInfoUtil.VersionName = "1.9.0"; // the installed build
        server.setUpdate("1.10.0", 1, "必须更新", APK);
        visitMain();
        assertTrue(texts(((MaterialDialog) ShadowDialog.getLatestDialog()).getView()).contains("有新版本了"));
    }

    @Test
    public void requestsCarryThePushClientId() throws Exception {
        long userId = server.addUser("wx-1", "吴十", "", "", 0, 0);
        login("wx-1");
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Running the services sends a request that carries the client id, and the server stores
        // it on the logged-in user.
        runServices();
        String cid = ChatClient.getInstance().getClientId();
        assertFalse(cid.isEmpty());
        assertEquals(cid, server.user(userId).getString("cid"));
    }

    @Test
    public void analyticsCallsReachUmeng() throws Exception {
        List<String> records = MobclickAgent.getRecords();
        // These two calls are made before any screen opens, so they are checked and then cleared
        // so that only the screens' own records remain.
        assertTrue(records.containsAll(Arrays.asList("updateOnlineConfig", "openActivityDurationTrack:false")));
        records.clear();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // With the first-run flag not set, Welcome goes to the guide, which reports a page named
        // for its fragment.
        follow(welcome, GuideActivity.class);
        assertTrue(records.containsAll(Arrays.asList("onResume:WelcomeActivity", "onPageStart:WelcomeActivity",
                "onResume:GuideActivity", "onPageStart:GuideFragment")));
    }

    /** A visitor with a stored company and area: Welcome (which fetches the config) → Main. */
    private static MainActivity visitMain() throws Exception {
        app().storeCompanyId(7);
        app().storeAreaId(3);
        SpNotDelUtil.getInstance(app()).putBoolean("sp_first_in", false);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Running services before the tap makes sure the config and clock have arrived before Main
        // opens.
        runServices();
        welcome.findViewById(R.id.ll_visitor).performClick();
        return follow(welcome, MainActivity.class);
    }
}
