/*
 * Exercises the seller's 我卖的 order tab with orders placed through the buyer API client. seed adds
 * a seller with a pickup point and one dish card, and order() places and pays orders for the dish
 * in the food field as a given buyer. openSellerTab logs the seller in, starts Main, opens the
 * order tab and returns the "sell" child fragment's view. Assertions count adapter rows, and those
 * counts include one footer row. Reloads are triggered by a pause/resume cycle, a tap on the tip
 * or a direct scroll-state call.
 */
package com.norvaren.app.jobs;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.norvaren.app.AppTestBase;
import com.norvaren.app.R;
import com.norvaren.app.activity.MainActivity;
import com.norvaren.app.fragment.OrderFragment;
import com.norvaren.app.fragment.SellerOrderFragment;
import com.norvaren.app.model.ApiConfig;
import com.norvaren.app.model.SellerOrderCard;
import com.norvaren.app.net.ApiClient;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The seller's orders: paid orders for my dishes on Main's order tab (我卖的), the new-order tip, the call button,
 * the next page at the footer; a row shows only its own order's dishes.
 */
public class SellerOrdersTest extends AppTestBase {

    /**
     * The seller's user id, set in seed.
     */
    private long seller;
    /**
     * Id of the dish that order() orders; footerLoadsTheSecondPage replaces it with a dish that
     * has more units.
     */
    private long food;

    @Before
    public void seed() {
        server.setClock("2024-01-01 10:00:00");
        server.addCompany(7, "示例科技有限公司", "上海");
        seller = server.addUser("s", "厨娘", "", "13800000001", 7, 0);
        server.setPickup(seller, "3号楼大厅", 10);
        food = server.addFood(server.addCard(seller, 7, 0), "红烧肉", "k1", "12", 10, 1,
                "2024-01-01 12:00:00", "2024-01-01 13:00:00", "2024-01-01 11:00:00");
    }

    @Test
    public void paidOrdersShowWithTipAndCall() throws Exception {
        order(server.addUser("a", "小王", "", "13900000002", 7, 0), 2, "不要辣", true);
        order(server.addUser("u", "未付款", "", "13900000003", 7, 0), 1, "", false);
        // Only the paid order reaches the balance: 12 × 2 = 24, and the unpaid order adds nothing.
        assertEquals(24.0, server.balance(seller), 0.001);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        View sell = openSellerTab(controller);
        final ListView list = (ListView) sell.findViewById(R.id.lv_base_list);
        // Two rows means one order row plus the footer, so the unpaid order is not listed.
        waitFor(() -> list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(0, null, list);
        // The row shows unit price and quantity as "¥12   x2" and the total 12 × 2 as "24.0元".
        assertTrue(texts(row).containsAll(Arrays.asList("小王", "预订了你的美食", "红烧肉", "¥12   x2", "3号楼大厅",
                "不要辣", "24.0元")));
        row.findViewById(R.id.iv_buyer_phone).performClick();
        Intent call = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The phone button dials the buyer's number directly with ACTION_CALL.
        assertEquals("tel:13900000002", call.getDataString());

        // This buyer has no phone number, which the call-button check below relies on.
        order(server.addUser("b", "小李", "", "", 7, 0), 1, "", true);
        final View tip = sell.findViewById(R.id.tv_seller_order_tip);
        // The new-order tip is awaited only after the pause/resume cycle.
        controller.pause().resume();
        waitFor(() -> tip.getVisibility() == View.VISIBLE);
        tip.performClick();
        // Tapping the tip reloads the list: two paid orders plus the footer make 3, and the tip is
        // hidden again.
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals(View.GONE, tip.getVisibility());
        // The newest order is first, so row 0 is the one just placed.
        row = list.getAdapter().getView(0, null, list);
        assertTrue(texts(row).containsAll(Arrays.asList("小李", "¥12   x1", "12.0元")));
        // A buyer without a phone number gets no call button.
        assertEquals(View.GONE, row.findViewById(R.id.iv_buyer_phone).getVisibility());
    }

    @Test
    public void failedRefreshKeepsTheOrdersShown() throws Exception {
        order(server.addUser("a", "小王", "", "13900000002", 7, 0), 1, "", true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        View sell = openSellerTab(controller);
        ListView list = (ListView) sell.findViewById(R.id.lv_base_list);
        waitFor(() -> list.getAdapter().getCount() == 2);
        order(server.addUser("b", "小李", "", "", 7, 0), 1, "", true);
        View tip = sell.findViewById(R.id.tv_seller_order_tip);
        controller.pause().resume();
        waitFor(() -> tip.getVisibility() == View.VISIBLE);
        // offline runs the block with requests failing; the test waits until the refresh gives up
        // and shows the list container again.
        offline(() -> {
            tip.performClick();
            waitFor(() -> sell.findViewById(R.id.sr_base_container).getVisibility() == View.VISIBLE);
            return null;
        });
        assertEquals(View.GONE, sell.findViewById(R.id.layout_loading).getVisibility());
        // After the failed refresh, the loading view is gone and the earlier rows are still shown.
        assertTrue(texts(list.getAdapter().getView(0, null, list)).contains("小王"));
    }

    @Test
    public void noOrdersShowsEmptyText() throws Exception {
        View sell = openSellerTab(Robolectric.buildActivity(MainActivity.class));
        waitFor(() -> texts(sell).contains("还没有订单"));
    }

    @Test
    public void footerLoadsTheSecondPage() throws Exception {
        // This dish has 30 units, enough for the 21 orders below, while the dish from seed has 10.
        food = server.addFood(server.addCard(seller, 7, 0), "米饭套餐", "k2", "12", 30, 1,
                "2024-01-01 12:00:00", "2024-01-01 13:00:00", "2024-01-01 11:00:00");
        long buyer = server.addUser("a", "小王", "", "13900000002", 7, 0);
        // 21 orders are one more than fit on the first page: 20 rows plus the footer make 21.
        for (int i = 0; i < 21; i++) {
            order(buyer, 1, "第" + i + "份", true);
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        ListView list = (ListView) openSellerTab(controller).findViewById(R.id.lv_base_list);
        waitFor(() -> list.getAdapter().getCount() == 21);
        // Selecting position 20, the footer, then calling onScrollStateChanged with IDLE asks for
        // the next page; the 21st order brings the count to 22.
        list.setSelection(20);
        idle();
        ((SellerOrderFragment) fragment(controller.get().getSupportFragmentManager(), SellerOrderFragment.class))
                .onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> list.getAdapter().getCount() == 22);
        // Orders are listed newest first, so the oldest, "第0份", is the one loaded on the second
        // page.
        assertTrue(texts(list.getAdapter().getView(20, null, list)).contains("第0份"));
    }

    @Test
    public void orderWithoutDishesShowsNoneOfTheRowBefore() throws Exception {
        order(server.addUser("a", "小王", "", "13900000002", 7, 0), 2, "", true);
        View sell = openSellerTab(Robolectric.buildActivity(MainActivity.class));
        ListView list = (ListView) sell.findViewById(R.id.lv_base_list);
        waitFor(() -> list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(0, null, list);
        ((SellerOrderCard) list.getAdapter().getItem(0)).setFoods(null);
        row = list.getAdapter().getView(0, row, list);
        assertEquals(0, ((ViewGroup) row.findViewById(R.id.ll_card_container)).getChildCount());
    }

    /** Logs the seller in, starts Main and opens 订单, which opens on 我卖的 for a seller; returns that tab's view. */
    private View openSellerTab(ActivityController<MainActivity> controller) throws Exception {
        login("s");
        MainActivity main = controller.setup().get();
        main.findViewById(R.id.rl_order).performClick();
        Fragment orders = null;
        // The loop keeps the last OrderFragment among Main's fragments.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            orders = f instanceof OrderFragment ? f : orders;
        }
        assertTrue(orders.getView().findViewById(R.id.tv_order_sell).isSelected());
        idle();
        return orders.getChildFragmentManager().findFragmentByTag("sell").getView();
    }

    /** Places an order for the dish as that buyer (orderFood) and pays it through the billing stand-in. */
    private void order(long buyer, int qty, String remark, boolean paid) throws Exception {
        // The seller's token is saved so it can be put back once the buyer's request is sent.
        String token = ApiConfig.getAuthToken();
        ApiConfig.setAuthToken(server.user(buyer).getString("token"));
        // The order body is a JSON array of cards, each holding foodId and localNum pairs and a
        // remark under userExtends.
        String data = "[{\"foods\":[{\"foodId\":" + food + ",\"localNum\":" + qty + "}],\"userExtends\":{\"remark\":\""
                + remark + "\"}}]";
        // The request blocks until the server answers; the "sign" it returns is what the payment
        // call needs.
        String sign = JSON.parseObject(ApiClient.getBuyerApi().insertOrder("0", "1", data).toBlocking().first().string())
                .getString("sign");
        ApiConfig.setAuthToken(token);
        // setAnswerPaid chooses whether the following pay call reports the order as paid.
        PayTask.setAnswerPaid(paid);
        new PayTask(null).pay(sign, true);
    }
}
