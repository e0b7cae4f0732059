/*
 * Seeds three red packets for a buyer, logs in and opens 我的卡券, row 5 of the Me menu. It checks
 * that RedpacketActivity lists two rows with the texts each packet type produces. It then checks
 * that tapping a row does not close the screen when no order total was passed in.
 */
package com.norvaren.app.jobs;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norvaren.app.AppTestBase;
import com.norvaren.app.R;
import com.norvaren.app.activity.MainActivity;
import com.norvaren.app.activity.RedpacketActivity;
import com.norvaren.app.fragment.UserCenterFragment;
import com.norvaren.app.model.listmenu.BaseMenu;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * My red packets: Me → 我的卡券 lists every packet by its type; without an order total a tap
 * returns nothing. (The pick row in PrepareOrderActivity, which returns the tapped packet, is in
 * PlaceOrderTest.)
 */
public class MyRedPacketsTest extends AppTestBase {

    @Test
    public void meListsMyPacketsByTypeAndTapOnlyViews() throws Exception {
        server.addCompany(7, "示例科技有限公司", "上海");
        long buyer = server.addUser("buyer", "小王", "", "13800000000", 7, 0);
        // The argument lists differ by type and amounts; the last argument is the count shown on
        // each row, e.g. 1 becomes "1张".
        server.givePacket(buyer, 1, "霸王餐", 1, 0.01, 15, "2099-05-31", 1);
        server.givePacket(buyer, 2, "满100减30", 2, 30, 100, "2099-05-31", 2);
        // This packet's last argument is 0, and the list below is expected to leave it out, giving
        // two rows.
        server.givePacket(buyer, 3, "已用完", 2, 5, 20, "2099-05-31", 0);
        login("buyer");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_mine).performClick();
        ListView menu = (ListView) fragment(main, UserCenterFragment.class).getView().findViewById(R.id.lv_base_list);
        assertEquals("我的卡券", ((BaseMenu) menu.getAdapter().getItem(5)).getTitle());
        menu.performItemClick(null, 5, 5);
        RedpacketActivity packets = follow(main, RedpacketActivity.class);
        final ListView list = (ListView) packets.findViewById(R.id.lv_base_list);
        waitFor(() -> list.getAdapter().getCount() > 0);
        assertEquals(2, list.getAdapter().getCount());
        // Type 1 takes its threshold from 15, printed as a double, so the row reads "15.0元以下…".
        assertTrue(texts(list.getAdapter().getView(0, null, list)).containsAll(Arrays.asList("霸王餐", "一分钱\n霸王餐",
                "• 15.0元以下的订单只需支付1分钱", "• 有效期至2099-05-31", "1张")));
        View cut = list.getAdapter().getView(1, null, list);
        // Type 2 shows its amount 30 as "30.0" and its threshold 100 as "满100.0元可用", both printed
        // as doubles.
        assertTrue(texts(cut).containsAll(Arrays.asList("满100减30", "30.0", "• 满100.0元可用", "2张")));
        // The tips line reads 我的红包 when the screen is opened from Me.
        assertEquals("我的红包", ((TextView) packets.findViewById(R.id.tv_redpacket_tips)).getText().toString());

        // With no order total passed in, a tap only views the packet and leaves the screen open.
        list.performItemClick(null, 0, 0);
        assertFalse(packets.isFinishing());
    }

    /**
     * Returns the first fragment in Main of the given type, or null if none is attached; callers
     * then fail on getView.
     */
    private static Fragment fragment(MainActivity main, Class<? extends Fragment> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        return null;
    }
}
