/*
 * Runs the buyer's path from the home food list through order preparation to payment. The test
 * server holds two sellers in one company and area, each with one dish. openWithCart clicks each
 * dish row's booking button (two portions from one seller, one from the other) and opens
 * PrepareOrderActivity, which groups lines by seller and totals them. PayTask's answer flag
 * decides whether a submit pays. Results of screens started for a result are passed back with
 * giveResult. The zh-rCN qualifier fixes the Chinese weekday text in the day label.
 */
package com.norvaren.app.jobs;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.norvaren.app.AppTestBase;
import com.norvaren.app.R;
import com.norvaren.app.activity.MainActivity;
import com.norvaren.app.activity.RedpacketActivity;
import com.norvaren.app.activity.buyer.OrderDetailActivity;
import com.norvaren.app.activity.buyer.PrepareOrderActivity;
import com.norvaren.app.activity.seller.AddDataActivity;
import com.norvaren.app.adapter.FoodItemAdapter;
import com.norvaren.app.fragment.AllFoodFragment;
import com.norvaren.app.fragment.BuyerOrderFragment;
import com.norvaren.app.model.ShopCart;
import com.norvaren.app.model.User;
import com.norvaren.app.model.UserExtends;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Place an order and pay: the cart from Main's buyer page → PrepareOrderActivity (day, seller
 * groups, totals, remark, red packet) → buyer/orderFood → the Alipay stand-in.
 */
@Config(qualifiers = "zh-rCN")
public class PlaceOrderTest extends AppTestBase {

    /**
     * Day prefix; times are appended to it to build full timestamps.
     */
    private static final String DAY = "2024-05-06 ";
    /**
     * Kept so tests can give red packets to the buyer.
     */
    private long buyerId;
    /**
     * Set by openWithCart, so tests can reach the main screen's order fragment and cart badge.
     */
    private MainActivity main;

    @Before
    public void seed() throws Exception {
        // Morning clock, before both dishes' booking deadline.
        server.setClock(DAY + "09:00:00");
        server.addCompany(7, "示例科技有限公司", "上海");
        server.addArea(3, "张江园区", "上海");
        long seller = server.addUser("seller", "李师傅", "", "13900000000", 7, 3);
        server.setPickup(seller, "A座一楼前台", 20);
        long card = server.addCard(seller, 7, 3);
        server.addFood(card, "红烧肉", "img1", "12.5", 2, 1, DAY + "12:00:00", DAY + "13:00:00", DAY + "11:00:00");
        long other = server.addUser("other", "王阿姨", "", "13700000000", 7, 3);
        server.setPickup(other, "B座二楼茶水间", 0);
        server.addFood(server.addCard(other, 7, 3), "番茄炒蛋", "img2", "8", 5, 1, DAY + "12:00:00", DAY + "13:00:00",
                DAY + "11:00:00");
        buyerId = server.addUser("buyer", "小王", "", "13800000000", 7, 3);
        login("buyer");
    }

    @Test
    public void ordersWithRemarkAndRedPacketAndPays() throws Exception {
        // The cart comes to 33.00, which meets only the first packet's threshold. So the packet
        // list shows one entry, and choosing it brings 33.00 down to 28.00.
        server.givePacket(buyerId, 1, "满20减5", 2, 5, 20, "2024-05-31", 1);
        server.givePacket(buyerId, 2, "满100减30", 2, 30, 100, "2024-05-31", 1);
        final PrepareOrderActivity prepare = openWithCart();
        final TextView tip = (TextView) prepare.findViewById(R.id.tv_redpacket_tip);
        // The tip changes only once the packets load.
        waitFor(() -> "有优惠券可用".equals(tip.getText().toString()));
        ViewGroup groups = (ViewGroup) prepare.findViewById(R.id.ll_order_food_container);
        // One group per seller, in the order the dishes were booked.
        assertEquals(2, groups.getChildCount());
        List<String> first = texts(groups.getChildAt(0));
        assertTrue(first.toString(), first.containsAll(Arrays.asList("李师傅", "红烧肉", "x2", "¥25.0", "A座一楼前台")));
        List<String> second = texts(groups.getChildAt(1));
        assertTrue(second.toString(), second.containsAll(Arrays.asList("王阿姨", "番茄炒蛋", "x1", "¥8.0", "B座二楼茶水间")));
        assertEquals("您预订了05-06(周一)的美食", text(prepare, R.id.tv_order_buyer_info));
        // 2 × 12.5 + 1 × 8 = 33.00.
        assertEquals("总计：¥ 33.00元", text(prepare, R.id.tv_total_pay_money));
        assertEquals("实付：¥ 33.00元", text(prepare, R.id.tv_actrul_pay_money));

        // The remark is typed on AddDataActivity and comes back as its result.
        prepare.findViewById(R.id.tv_remarks).performClick();
        AddDataActivity remark = follow(prepare, AddDataActivity.class);
        ((EditText) remark.findViewById(R.id.et_value)).setText("少放辣");
        shadowOf(remark).clickMenuItem(R.id.action_submit_data);
        giveResult(prepare, remark);
        assertEquals("少放辣", text(prepare, R.id.tv_remarks));

        prepare.findViewById(R.id.ll_order_red_packet_label).performClick();
        RedpacketActivity packets = follow(prepare, RedpacketActivity.class);
        final ListView list = (ListView) packets.findViewById(R.id.lv_base_list);
        waitFor(() -> list.getAdapter().getCount() > 0);
        assertEquals(1, list.getAdapter().getCount());
        // Clicking the only packet selects it and finishes the packet screen.
        list.performItemClick(null, 0, 0);
        giveResult(prepare, packets);
        assertEquals("满20减5", tip.getText().toString());
        assertEquals("实付：28.00元", text(prepare, R.id.tv_actrul_pay_money));

        // Waiting for the empty-order text confirms the order list loaded before submitting, so
        // its later refresh can be seen.
        final View orderList = fragment(main.getSupportFragmentManager(), BuyerOrderFragment.class).getView();
        waitFor(() -> texts(orderList).contains("还没有订单"));
        // Makes this submit's pay call answer as paid.
        PayTask.setAnswerPaid(true);
        prepare.findViewById(R.id.tv_submit).performClick();
        waitFor(prepare::isFinishing);
        JSONObject order = server.orders().getJSONObject(0);
        long orderId = order.getJSONObject("order").getLongValue("orderId");
        assertEquals(1, server.payStatus(orderId));
        // The paid total is 33 − 5 = 28.
        assertEquals(28.0, order.getJSONObject("orderPay").getDoubleValue("totalMoney"), 0.001);
        // The remark goes to the first seller's group only; the second group keeps an empty
        // remark.
        assertEquals("少放辣", order.getJSONArray("foods").getJSONObject(0).getJSONObject("remark").getString("remark"));
        assertEquals("", order.getJSONArray("foods").getJSONObject(1).getJSONObject("remark").getString("remark"));

        // The cart badge is cleared after payment.
        assertEquals("", text(main, R.id.tv_cart_num));
        final ListView orders = (ListView) orderList.findViewById(R.id.lv_base_list);
        waitFor(() -> orders.getAdapter().getCount() - orders.getFooterViewsCount() == 1);
        // A paid submit opens the new order's detail from the prepare screen.
        OrderDetailActivity detail = follow(prepare, OrderDetailActivity.class);
        final TextView status = (TextView) detail.findViewById(R.id.tv_order_status);
        waitFor(() -> status.getText().length() > 0);
        assertEquals("订单已提交", status.getText().toString());
        assertEquals(order.getJSONObject("orderPay").getString("batchNo"), text(detail, R.id.tv_order_num));
        assertEquals("实付：28.00元", text(detail, R.id.tv_actrul_pay_money));
        assertEquals("满20减5", text(detail, R.id.tv_order_redpacket));
    }

    @Test
    public void unpaidAnswerKeepsOrderUnpaidAndSoldOutIsRefused() throws Exception {
        final PrepareOrderActivity prepare = openWithCart();
        final TextView tip = (TextView) prepare.findViewById(R.id.tv_redpacket_tip);
        // With no packets given, the tip reports none and the packet label is disabled.
        waitFor(() -> "无可用优惠券".equals(tip.getText().toString()));
        assertFalse(prepare.findViewById(R.id.ll_order_red_packet_label).isEnabled());

        // The pay flag is off, so the payment fails: a toast appears, the screen stays open, and
        // one order exists with pay status 0.
        prepare.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> "支付失败".equals(lastToast()));
        assertFalse(prepare.isFinishing());
        assertEquals(1, server.orders().size());
        assertEquals(0, server.payStatus(server.orders().getJSONObject(0).getJSONObject("order").getLongValue("orderId")));

        // Submitting the same cart again is refused as sold out and adds no second order.
        prepare.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> "美食已售完".equals(lastToast()));
        assertEquals(1, server.orders().size());
    }

    @Test
    public void sellerRowReboundToACartWithoutDishesDropsTheOldDishes() throws Exception {
        // Rebinding the first seller row as convertView with a cart that has no foods must clear
        // the dishes shown before.
        View row = ((ViewGroup) openWithCart().findViewById(R.id.ll_order_food_container)).getChildAt(0);
        ShopCart empty = new ShopCart();
        empty.setUser(new User());
        empty.setUserExtends(new UserExtends());
        new FoodItemAdapter(app(), Arrays.asList(empty)).getView(0, row, null);
        assertFalse(texts(row).toString(), texts(row).contains("红烧肉"));
    }

    /** Main's buyer page: "预订" twice on one seller's dish and once on the other's, then submit, as the user does. */
    private PrepareOrderActivity openWithCart() throws Exception {
        // A fresh main screen each call; its food list must show four data rows, footer views
        // excluded, before booking.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ListView foods = (ListView) fragment(main.getSupportFragmentManager(), AllFoodFragment.class)
                .getView().findViewById(R.id.lv_base_list);
        waitFor(() -> foods.getAdapter().getCount() - foods.getFooterViewsCount() == 4);
        book(foods, "红烧肉");
        book(foods, "红烧肉");
        book(foods, "番茄炒蛋");
        // Submitting the cart starts the prepare screen.
        main.findViewById(R.id.tv_submit).performClick();
        return follow(main, PrepareOrderActivity.class);
    }

    /**
     * Binds each data row to find the one naming the dish, checks that its button still reads the
     * booking label, and clicks it. Throws if no row names the dish.
     */
    private static void book(ListView foods, String name) {
        for (int i = 0; i < foods.getAdapter().getCount() - foods.getFooterViewsCount(); i++) {
            View row = foods.getAdapter().getView(i, null, foods);
            if (texts(row).contains(name)) {
                TextView book = (TextView) row.findViewById(R.id.tv_order_num);
                assertEquals("预订", book.getText().toString());
                book.performClick();
                // idle lets the click's cart update finish before the next booking.
                idle();
                return;
            }
        }
        throw new AssertionError("no " + name);
    }


    /** Hands the finished screen's result to the one that started it for a result, as Android would. */
    private static void giveResult(Activity caller, Activity called) {
        // The called screen must already have finished; its result code and intent are then
        // delivered to the caller.
        assertTrue(called.isFinishing());
        shadowOf(caller).receiveResult(called.getIntent(), shadowOf(called).getResultCode(),
                shadowOf(called).getResultIntent());
    }

}
