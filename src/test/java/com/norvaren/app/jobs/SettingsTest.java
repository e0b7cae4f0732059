/*
 * Checks the settings list reached from Me → 设置 and what logout clears. openSettings taps position
 * 7 of the user centre list and follows the started SettingActivity. open() taps a settings row
 * and takes the intent it started. The logout test seeds a logged-in seller, a red-packet flag and
 * the first-run flag, then checks which of these logout resets.
 */
package com.norvaren.app.jobs;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.norvaren.app.AppTestBase;
import com.norvaren.app.R;
import com.norvaren.app.activity.FeedActivity;
import com.norvaren.app.activity.MainActivity;
import com.norvaren.app.activity.SelectAreaActivity;
import com.norvaren.app.activity.SelectCompanyActivity;
import com.norvaren.app.activity.SettingActivity;
import com.norvaren.app.activity.WebViewActivity;
import com.norvaren.app.activity.WelcomeActivity;
import com.norvaren.app.activity.seller.AddFoodExtraActivity;
import com.norvaren.app.fragment.UserCenterFragment;
import com.norvaren.app.model.ApiConfig;
import com.norvaren.app.utils.common.SpNotDelUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings rows and logout, from Me → 设置.
 */
public class SettingsTest extends AppTestBase {

    @Test
    public void rowsOpenTheirScreens() throws Exception {
        SettingActivity setting = openSettings();
        ListView rows = (ListView) setting.findViewById(R.id.lv_base_list);
        // With no one logged in the adapter has 14 entries; the logout row at position 14 exists
        // only for a logged-in user, as in the test below.
        assertEquals(14, rows.getAdapter().getCount());
        assertEquals(SelectCompanyActivity.class.getName(), open(setting, 2).getComponent().getClassName());
        assertEquals(AddFoodExtraActivity.class.getName(), open(setting, 4).getComponent().getClassName());
        Intent area = open(setting, 6);
        assertEquals(SelectAreaActivity.class.getName(), area.getComponent().getClassName());
        // The area picker is opened with "extra_from" set to 1.
        assertEquals(1, area.getIntExtra("extra_from", 0));
        assertEquals(FeedActivity.class.getName(), open(setting, 10).getComponent().getClassName());
        Intent agreement = open(setting, 12);
        assertEquals(WebViewActivity.class.getName(), agreement.getComponent().getClassName());
        // The agreement row opens the web screen on the API's common/agreement address.
        assertEquals("https://www.service.example/v1/common/agreement",
                agreement.getStringExtra(WebViewActivity.KEY_WEBURL));
    }

    @Test
    public void logoutClearsLoginButNotFirstRun() throws Exception {
        server.addCompany(7, "示例科技有限公司", "上海");
        server.addArea(3, "张江园区", "上海");
        server.addUser("s", "厨娘", "", "13800000001", 7, 3);
        login("s");
        // A non-zero red-packet flag lets the test see logout reset it to 0.
        app().setShowRedPacket(2);
        SpNotDelUtil.getInstance(app()).putBoolean("sp_first_in", false);
        SettingActivity setting = openSettings();
        ListView rows = (ListView) setting.findViewById(R.id.lv_base_list);
        assertTrue(texts(rows.getAdapter().getView(14, null, rows)).contains("退出登录"));

        assertEquals(WelcomeActivity.class.getName(), open(setting, 14).getComponent().getClassName());
        // Logout starts WelcomeActivity and finishes the settings screen.
        assertTrue(setting.isFinishing());
        assertNull(app().getLoginUser());
        assertEquals("", ApiConfig.getAuthToken());
        assertEquals(0, app().getCompanyId());
        assertEquals(0, app().getAreaId());
        assertEquals(0, app().getShowRedPacket());
        // The default passed is true, so reading false proves the stored first-run flag survived
        // logout.
        assertFalse(SpNotDelUtil.getInstance(app()).getBoolean("sp_first_in", true));
    }

    /** Starts Main and taps Me → 设置. */
    private SettingActivity openSettings() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_mine).performClick();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserCenterFragment) {
                ((ListView) f.getView().findViewById(R.id.lv_base_list)).performItemClick(null, 7, 7);
            }
        }
        return follow(main, SettingActivity.class);
    }

    /** Taps the row and returns the screen it starts. */
    private static Intent open(SettingActivity setting, int position) {
        ((ListView) setting.findViewById(R.id.lv_base_list)).performItemClick(null, position, position);
        // getNextStartedActivity removes the intent from the queue, so each call sees only the
        // screen its own tap started.
        return shadowOf(setting).getNextStartedActivity();
    }
}
