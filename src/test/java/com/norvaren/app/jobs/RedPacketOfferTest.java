/*
 * Checks the red-packet offer dialog that Main shows for a seeded campaign. seed fixes the server
 * clock and adds company 7, area 3, a buyer and the campaign, and marks the first run as done
 * before Welcome starts. Each test reaches Main, either through WeChat login or as a visitor
 * through visitorMain. It then finds the dialog with offer() and taps open or close. A claim is
 * checked by running services and then reading RedpacketActivity's rows through packets().
 */
package com.norvaren.app.jobs;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.ListView;

import com.norvaren.app.AppTestBase;
import com.norvaren.app.R;
import com.norvaren.app.activity.LoginActivity;
import com.norvaren.app.activity.MainActivity;
import com.norvaren.app.activity.RedpacketActivity;
import com.norvaren.app.activity.WelcomeActivity;
import com.norvaren.app.utils.common.SpNotDelUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Red-packet offer: the dialog on Main, claiming it logged in or after login, and closing it.
 */
public class RedPacketOfferTest extends AppTestBase {

    @Before
    public void seed() {
        // A fixed server clock keeps the campaign's dates in the same relation to "now" on every
        // run.
        server.setClock("2024-05-06 10:00:00");
        server.addCompany(7, "示例科技有限公司", "上海");
        server.addArea(3, "张江园区", "上海");
        server.addUser("buyer", "小李", "", "13900000000", 7, 3);
        server.setRedPacketCampaign(3, 55, "新人红包", 2, 5, 20, "2024-06-30", 1);
        SpNotDelUtil.getInstance(app()).putBoolean("sp_first_in", false);
    }

    @Test
    public void loggedInOpenClaimsThePacketAndListsIt() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.ll_wechat_login).performClick();
        // wechatAnswers completes the WeChat login started by the tap as the seeded "buyer" user.
        wechatAnswers("buyer", 0);
        // Welcome routes on its own, so the test waits until it has started something before
        // following it to Main.
        waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        MainActivity main = follow(welcome, MainActivity.class);
        DialogFragment dialog = offer(main);
        dialog.getDialog().findViewById(R.id.tv_open).performClick();
        idle();
        // A null dialog after the tap shows the DialogFragment was dismissed.
        assertNull(dialog.getDialog());

        // runServices runs the work the tap handed to services; the claim is expected to be
        // visible only after that.
        runServices();
        assertTrue(packets(follow(main, RedpacketActivity.class)).contains("新人红包"));
    }

    @Test
    public void loggedOutOpenLogsInThenClaims() throws Exception {
        MainActivity main = visitorMain();
        offer(main).getDialog().findViewById(R.id.tv_open).performClick();
        idle();
        // peek leaves the intent queued, so follow can still open LoginActivity from it
        // afterwards.
        Intent next = shadowOf(main).peekNextStartedActivity();
        // Main passes a target number to LoginActivity under "extra_target_class_num"; the test
        // expects 12.
        assertEquals(12, next.getIntExtra("extra_target_class_num", 0));
        LoginActivity login = follow(main, LoginActivity.class);
        login.findViewById(R.id.ll_wechat_login).performClick();
        wechatAnswers("buyer", 0);
        waitFor(() -> login.isFinishing());

        runServices();
        assertTrue(packets(follow(main, RedpacketActivity.class)).contains("新人红包"));
    }

    @Test
    public void closeDismissesTheOffer() throws Exception {
        MainActivity main = visitorMain();
        DialogFragment dialog = offer(main);
        dialog.getDialog().findViewById(R.id.iv_close).performClick();
        idle();
        assertNull(dialog.getDialog());
        // Closing the offer starts no screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    private static MainActivity visitorMain() throws Exception {
        // Stores company and area ids before Welcome starts, because the visitor entry has no
        // logged-in user to take them from.
        app().storeCompanyId(7);
        app().storeAreaId(3);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.ll_visitor).performClick();
        return follow(welcome, MainActivity.class);
    }

    /** The red-packet dialog Main shows once common/getRedPacket has answered. */
    private static DialogFragment offer(final MainActivity main) throws Exception {
        // The fragment is added under "red_packet_dialog" only once the server's answer arrives,
        // so the test polls for it.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("red_packet_dialog") != null);
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("red_packet_dialog");
        assertTrue(dialog.getDialog().isShowing());
        return dialog;
    }

    private static List<String> packets(RedpacketActivity activity) throws Exception {
        final ListView list = (ListView) activity.findViewById(R.id.lv_base_list);
        // The adapter count includes footer views, so a count above the footer count means real
        // rows have loaded; populateItems then creates child views for texts to read.
        waitFor(() -> list.getAdapter().getCount() > list.getFooterViewsCount());
        shadowOf(list).populateItems();
        return texts(list);
    }

}
