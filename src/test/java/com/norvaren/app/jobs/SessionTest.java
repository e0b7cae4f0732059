/*
 * Covers session handling around Main and the user centre. One test stores a user whose token the
 * server does not know, lets Welcome route to Main, and checks that the expired-login dialog logs
 * out. Another presses back on Welcome and destroys it before its timed route fires. The last
 * reads the user centre list before and after a WeChat login and taps its rows.
 */
package com.norvaren.app.jobs;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.norvaren.app.AppTestBase;
import com.norvaren.app.R;
import com.norvaren.app.activity.LoginActivity;
import com.norvaren.app.activity.MainActivity;
import com.norvaren.app.activity.RedpacketActivity;
import com.norvaren.app.activity.SettingActivity;
import com.norvaren.app.activity.WelcomeActivity;
import com.norvaren.app.activity.seller.FoodMenuListActivity;
import com.norvaren.app.activity.seller.WalletActivity;
import com.norvaren.app.fragment.UserCenterFragment;
import com.norvaren.app.model.ApiConfig;
import com.norvaren.app.model.User;
import com.norvaren.app.utils.common.SpNotDelUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Session check at Main's start and the user centre.
 */
public class SessionTest extends AppTestBase {

    @Test
    public void unknownTokenShowsTheExpiredDialogAndLogsOut() throws Exception {
        User stale = new User();
        stale.setUserId(5);
        stale.setName("旧用户");
        // The server has no user with this token, so Main's session check fails.
        stale.setToken("stale-token");
        stale.setCompanyId(7);
        stale.setAreaId(3);
        app().storeUser(stale);
        SpNotDelUtil.getInstance(app()).putBoolean("sp_first_in", false);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Advancing the main looper 1.5 s lets Welcome's delayed route to Main run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        MainActivity main = follow(welcome, MainActivity.class);

        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        MaterialDialog expired = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(expired.getView()).contains("登录状态失效，请重新登录"));
        expired.getActionButton(DialogAction.POSITIVE).performClick();
        // The positive button clears the stored user, empties the auth token and starts
        // LoginActivity.
        assertNull(app().getLoginUser());
        assertEquals("", ApiConfig.getAuthToken());
        follow(main, LoginActivity.class);
    }

    @Test
    public void backBeforeTheTimedRouteOpensNothing() throws Exception {
        server.addUser("wx-1", "周八", "", "", 7, 3);
        login("wx-1");
        SpNotDelUtil.getInstance(app()).putBoolean("sp_first_in", false);
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        welcome.get().onBackPressed();
        // The activity is destroyed before the looper is advanced, so the delayed route must not
        // start Main afterwards.
        welcome.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertNull(shadowOf(welcome.get()).getNextStartedActivity());
    }

    @Test
    public void userCentreHeaderFollowsLoginAndRowsOpenTheirScreens() throws Exception {
        // This user has company and area ids of 0.
        server.addUser("wx-1", "周八", "", "13700000000", 0, 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView menu = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserCenterFragment) {
                menu = (ListView) f.getView();
            }
        }
        assertTrue(texts(menu.getAdapter().getView(0, null, menu)).contains("未登录"));
        // Position 0 is the header row; with no user it opens LoginActivity.
        menu.performItemClick(null, 0, 0);
        LoginActivity login = follow(main, LoginActivity.class);

        login.findViewById(R.id.ll_wechat_login).performClick();
        wechatAnswers("wx-1", 0);
        waitFor(login::isFinishing);
        // Rereading row 0 from the same adapter after login shows the user's name.
        assertTrue(texts(menu.getAdapter().getView(0, null, menu)).contains("周八"));

        Class<?>[] screens = {FoodMenuListActivity.class, WalletActivity.class, RedpacketActivity.class, SettingActivity.class};
        for (int i = 0; i < screens.length; i++) {
            // The screens sit at odd positions 1, 3, 5 and 7, given by 2 * i + 1.
            menu.performItemClick(null, 2 * i + 1, 2 * i + 1);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
