/*
 * Exercises the company and area choosers against the test server. A company is found by typing
 * into the search box. The list merges the app's own search with registry results, and a tap
 * stores the company id locally at once and on the user's server record once services run.
 * Choosing a company leads on to the area chooser and then to Main. Opened from settings, the area
 * chooser only closes. The skip button reaches Main and is remembered. One test swaps the common
 * API for a proxy to control when the own search answers.
 */
package com.norvaren.app.jobs;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norvaren.app.AppTestBase;
import com.norvaren.app.R;
import com.norvaren.app.activity.MainActivity;
import com.norvaren.app.activity.SelectAreaActivity;
import com.norvaren.app.activity.SelectCompanyActivity;
import com.norvaren.app.activity.SettingActivity;
import com.norvaren.app.activity.WelcomeActivity;
import com.norvaren.app.net.ApiClient;
import com.norvaren.app.net.CommonApi;
import com.norvaren.app.utils.common.SpNotDelUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Proxy;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.subjects.PublishSubject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Choose my company (own search and the registry crawler path) and choose my area
 * (after the company, from settings, and the skip).
 */
public class CompanyAreaTest extends AppTestBase {

    @Test
    public void registryCompanyIsAddedWithItsIdAndAreaFollows() throws Exception {
        server.addRegistryCompany(42, "北辰软件有限公司", "北京");
        // Both registry names contain the search text, yet only 42 is expected to be listed.
        server.addRegistryCompany(43, "北辰餐饮管理公司", "");
        server.addArea(3, "张江园区", "上海");
        // The user starts with company 7 and no area, so both choices below change stored values.
        long userId = server.addUser("wx-1", "李四", "", "", 7, 0);
        login("wx-1");

        SelectCompanyActivity company = Robolectric.buildActivity(SelectCompanyActivity.class).setup().get();
        EditText search = (EditText) company.findViewById(R.id.et_search);
        search.setText("北辰");
        final ListView companies = (ListView) company.findViewById(R.id.lv_base_list);
        waitFor(() -> companies.getAdapter() != null && companies.getAdapter().getCount() > 0);
        assertEquals(1, companies.getAdapter().getCount());
        assertTrue(texts(companies.getAdapter().getView(0, null, companies)).contains("北辰软件有限公司"));

        companies.performItemClick(companies.getChildAt(0), 0, 0);
        assertEquals(42, app().getCompanyId()); // the logged-in user's company 7 gave way before the server answered
        // runServices lets the upload of the choice reach the server record.
        runServices();
        assertEquals(42, server.user(userId).getLongValue("companyId"));

        SelectAreaActivity area = follow(company, SelectAreaActivity.class);
        final ListView areas = (ListView) area.findViewById(R.id.lv_base_list);
        waitFor(() -> areas.getAdapter() != null && areas.getAdapter().getCount() > 0);
        assertTrue(texts(areas.getAdapter().getView(0, null, areas)).contains("张江园区"));
        areas.performItemClick(areas.getChildAt(0), 0, 0);
        assertEquals(3, app().getAreaId());
        follow(area, MainActivity.class);
        runServices();
        assertEquals(3, server.user(userId).getLongValue("areaId"));

        // Logging in again returns the company and area that were stored on the server, not just
        // the local ones.
        JSONObject again = JSON.parseObject(ApiClient.getUserApi().weixinLogin("YOUR_API_KEY", "wx-1")
                .toBlocking().first().string());
        assertEquals(42, again.getLongValue("companyId"));
        assertEquals(3, again.getLongValue("areaId"));

        // Clearing the search text must also empty the list.
        search.setText("");
        idle();
        assertEquals(0, companies.getAdapter().getCount());
    }

    @Test
    public void ownSearchAnsweringAfterTheRegistryListLeavesTheShownCompaniesToTap() throws Exception {
        server.addCompany(7, "北辰餐饮公司", "上海");
        server.addRegistryCompany(42, "北辰软件有限公司", "北京");
        CommonApi real = ApiClient.getCommonApi();
        PublishSubject<Object> shown = PublishSubject.create();
        CountDownLatch answered = new CountDownLatch(1);
        // Every call except searchCompany goes straight to the real API. searchCompany's answer is
        // held back until shown completes, and answered counts down once it has finished, so the
        // registry list arrives first.
        setApi("commonApi", Proxy.newProxyInstance(CommonApi.class.getClassLoader(), new Class<?>[]{CommonApi.class},
                (proxy, method, args) -> !method.getName().equals("searchCompany") ? method.invoke(real, args)
                        : ((Observable<?>) method.invoke(real, args)).delaySubscription(shown).doAfterTerminate(answered::countDown)));
        try {
            SelectCompanyActivity company = Robolectric.buildActivity(SelectCompanyActivity.class).setup().get();
            ((EditText) company.findViewById(R.id.et_search)).setText("北辰");
            ListView companies = (ListView) company.findViewById(R.id.lv_base_list);
            // The one row here is the registry result, shown before the own search answers.
            waitFor(() -> companies.getAdapter().getCount() == 1);
            // Completing the subject releases the held own-search call.
            shown.onCompleted();
            assertTrue(answered.await(15, TimeUnit.SECONDS));
            idle();
            // Even after the late own-search answer, row 0 still holds the registry company, so
            // the tap picks 42.
            assertTrue(texts(companies.getAdapter().getView(0, null, companies)).contains("北辰软件有限公司"));
            companies.performItemClick(null, 0, 0);
            assertEquals(42, app().getCompanyId());
        } finally {
            // Putting null back restores the normal API for the tests that follow.
            setApi("commonApi", null);
        }
    }

    @Test
    public void answersOfAClearedSearchDoNotFillTheList() throws Exception {
        server.addCompany(7, "北辰餐饮公司", "上海");
        server.addRegistryCompany(42, "北辰软件有限公司", "北京");
        SelectCompanyActivity company = Robolectric.buildActivity(SelectCompanyActivity.class).setup().get();
        EditText search = (EditText) company.findViewById(R.id.et_search);
        search.setText("北辰");
        // Clearing at once means any answer to "北辰" arrives for a search that is gone.
        search.setText("");
        ListView companies = (ListView) company.findViewById(R.id.lv_base_list);
        // 100 rounds of 20 ms keep checking for about two seconds that no late answer fills the
        // list.
        for (int i = 0; i < 100; i++) {
            idle();
            assertEquals(0, companies.getAdapter().getCount());
            Thread.sleep(20);
        }
    }

    @Test
    public void areasThatFailToLoadOfferARetry() throws Exception {
        server.addArea(3, "张江园区", "上海");
        // The screen is built and waited on inside offline, so its first load fails and the
        // no-internet layout shows.
        SelectAreaActivity area = offline(() -> {
            SelectAreaActivity failed = Robolectric.buildActivity(SelectAreaActivity.class).setup().get();
            waitFor(() -> failed.findViewById(R.id.layout_nointernet).getVisibility() == View.VISIBLE);
            return failed;
        });
        View retry = area.findViewById(R.id.layout_nointernet);
        // The no-internet layout itself is the retry. Once the load succeeds it is hidden.
        retry.performClick();
        ListView areas = (ListView) area.findViewById(R.id.lv_base_list);
        waitFor(() -> areas.getAdapter().getCount() == 1);
        assertEquals(View.GONE, retry.getVisibility());
    }

    @Test
    public void areaFromSettingsOnlyCloses() throws Exception {
        server.addArea(3, "张江园区", "上海");
        server.addArea(4, "漕河泾园区", "上海");
        server.addUser("wx-2", "王五", "", "", 0, 3);
        login("wx-2");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ListView rows = (ListView) setting.findViewById(R.id.lv_base_list);
        shadowOf(rows).populateItems();
        // Row 6 of the settings list is the one that opens the area chooser.
        rows.performItemClick(rows.getChildAt(6), 6, 6);

        SelectAreaActivity area = follow(setting, SelectAreaActivity.class);
        final ListView areas = (ListView) area.findViewById(R.id.lv_base_list);
        waitFor(() -> areas.getAdapter() != null && areas.getAdapter().getCount() == 2);
        areas.performItemClick(areas.getChildAt(1), 1, 1);
        assertEquals(4, app().getAreaId()); // not the logged-in user's area 3, with no answer yet
        // From settings, choosing an area closes the screen and starts nothing, unlike the path
        // that goes on to Main.
        assertTrue(area.isFinishing());
        assertNull(shadowOf(area).getNextStartedActivity());
    }

    @Test
    public void skippingTheAreaReachesMainAndIsRemembered() throws Exception {
        server.addCompany(7, "示例科技有限公司", "上海");
        SpNotDelUtil.getInstance(app()).putBoolean("sp_first_in", false);
        app().storeCompanyId(7);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.ll_visitor).performClick();

        SelectAreaActivity area = follow(welcome, SelectAreaActivity.class);
        // The skip button stores no area but still goes on to Main.
        area.findViewById(R.id.tv_skip).performClick();
        follow(area, MainActivity.class);
        assertTrue(area.isFinishing());

        // A second visitor tap goes straight to Main, so the skip was remembered.
        welcome.findViewById(R.id.ll_visitor).performClick();
        follow(welcome, MainActivity.class);
    }

}
