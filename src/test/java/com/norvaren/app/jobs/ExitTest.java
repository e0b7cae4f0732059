/*
 * Drives MainActivity through the visitor entry on WelcomeActivity and checks the two back-press
 * paths and a single location upload. seed stores company 7 and area 3 both on the server and in
 * the app, and clears the first-run flag. Each test opens Main with openMain, acts on it, then
 * calls runServices so queued background work sends its requests. It then reads what the server
 * recorded under an endpoint name.
 */
package com.norvaren.app.jobs;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norvaren.app.AppTestBase;
import com.norvaren.app.R;
import com.norvaren.app.activity.MainActivity;
import com.norvaren.app.activity.WelcomeActivity;
import com.norvaren.app.utils.common.SpNotDelUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Exit by double back with the app-info upload, and the one-shot location upload.
 */
public class ExitTest extends AppTestBase {

    @Before
    public void seed() {
        server.addCompany(7, "示例科技有限公司", "上海");
        server.addArea(3, "张江园区", "上海");
        app().storeCompanyId(7);
        app().storeAreaId(3);
        // With sp_first_in false, WelcomeActivity stays on its own screen rather than opening the
        // first-run guide (see FirstRunTest), so openMain can click the visitor entry.
        SpNotDelUtil.getInstance(app()).putBoolean("sp_first_in", false);
    }

    @Test
    public void backTwiceWithinTwoSecondsExitsAndUploadsAppInfo() throws Exception {
        MainActivity main = openMain();
        main.onBackPressed();
        assertEquals("再按一次退出带饭饭", lastToast());
        assertFalse(main.isFinishing());
        // The second press must carry a later wall-clock time than the first while staying well
        // inside the two-second window, so this waits only until the clock has ticked past the
        // first press.
        final long pressed = System.currentTimeMillis();
        waitFor(() -> System.currentTimeMillis() > pressed);
        main.onBackPressed();
        assertTrue(main.isFinishing());

        // Finishing queues the app-info upload as a service; it reaches the server only once
        // runServices runs it.
        runServices();
        List<JSONObject> info = server.records("appinfo");
        assertEquals(1, info.size());
        // The record's data field is a JSON string, so the package name is matched as text inside
        // it.
        assertTrue(info.get(0).getString("data").contains("\"packageName\":\"com.norvaren.app\""));
    }

    /** The app times the presses by the wall clock, so this waits two real seconds. */
    @Test
    public void secondBackAfterTwoSecondsOnlyToasts() throws Exception {
        MainActivity main = openMain();
        main.onBackPressed();
        final long pressed = System.currentTimeMillis();
        // Waits until more than 2000 ms have passed since the first press, so the second press
        // falls outside the window.
        waitFor(() -> System.currentTimeMillis() > pressed + 2000);
        main.onBackPressed();
        // One toast per press: the second press starts a new window instead of exiting.
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());
    }

    @Test
    public void agreedLocationFixReachesTheServer() throws Exception {
        // The location agreement flag is stored before Main opens.
        SpNotDelUtil.getInstance(app()).putBoolean("agree_location", true);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(31.2);
        fix.setLongitude(121.6);
        fix.setTime(System.currentTimeMillis());
        // Robolectric's LocationManager shadow hands this fix back as the last known network
        // position.
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        openMain();

        runServices();
        List<JSONObject> locations = server.records("addLocation");
        assertEquals(1, locations.size());
        // The record's data field holds a JSON string, which is parsed again to read the
        // coordinates; 1e-9 is the tolerance for comparing doubles.
        JSONObject sent = JSON.parseObject(locations.get(0).getString("data"));
        assertEquals(31.2, sent.getDoubleValue("latitude"), 1e-9);
        assertEquals(121.6, sent.getDoubleValue("longitude"), 1e-9);
    }

    /**
     * Welcome → visitor entry; follow returns the MainActivity that Welcome started.
     */
    private static MainActivity openMain() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.ll_visitor).performClick();
        return follow(welcome, MainActivity.class);
    }
}
