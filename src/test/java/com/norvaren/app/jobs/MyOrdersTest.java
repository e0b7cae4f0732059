/*
 * Seeds a seller with a pickup point and one dish on a card, logs in a buyer, and places orders
 * through the buyer API at chosen server clock times, paying some through PayTask. Main's order
 * tab lists them. The test checks each row's status text, derived from payStatus and createdAt
 * against the server clock. It also checks the first row's texts and that a row's detail shows the
 * batch number the server stored. A second test checks BuyerOrderActivity's empty text.
 */
package com.norvaren.app.jobs;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.norvaren.app.AppTestBase;
import com.norvaren.app.R;
import com.norvaren.app.activity.MainActivity;
import com.norvaren.app.activity.buyer.BuyerOrderActivity;
import com.norvaren.app.activity.buyer.OrderDetailActivity;
import com.norvaren.app.fragment.BuyerOrderFragment;
import com.norvaren.app.net.ApiClient;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * My orders: Main tab 1 and BuyerOrderActivity list buyer/getAllOrder, the status worked out
 * from payStatus and createdAt against the server clock.
 */
public class MyOrdersTest extends AppTestBase {

    /**
     * Set in seed and used by placeOrder to name the dish in each order.
     */
    private long foodId;

    @Before
    public void seed() throws Exception {
        server.addCompany(7, "示例科技有限公司", "上海");
        long seller = server.addUser("seller", "李师傅", "", "13900000000", 7, 0);
        server.setPickup(seller, "A座一楼前台", 0);
        foodId = server.addFood(server.addCard(seller, 7, 0), "红烧肉", "img1", "12", 10, 1,
                "2024-05-08 12:00:00", "2024-05-08 13:00:00", "2024-05-08 11:00:00");
        server.addUser("buyer", "小王", "", "13800000000", 7, 0);
        login("buyer");
    }

    @Test
    public void orderTabListsOrdersWithStatusAndOpensDetail() throws Exception {
        // Four orders at increasing server times, the last one unpaid; the clock is not set again
        // after the last order, so each order's status is judged against that time.
        placeOrder("2024-05-06 08:00:00", true);
        placeOrder("2024-05-08 09:00:00", true);
        placeOrder("2024-05-08 09:59:00", true);
        placeOrder("2024-05-08 10:00:00", false);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_order).performClick();
        // Clicking the order tab must select its first indicator.
        assertTrue(main.findViewById(R.id.id_indicator_one).isSelected());
        final ListView list = (ListView) fragment(main.getSupportFragmentManager(), BuyerOrderFragment.class)
                .getView().findViewById(R.id.lv_base_list);
        // The adapter count includes footer views, so they are subtracted to count order rows
        // alone.
        waitFor(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 4);
        List<String> status = new ArrayList<>();
        // The list shows the newest order first, so the expected statuses run from the unpaid
        // order back to the oldest one.
        for (int i = 0; i < 4; i++) {
            // getView with a null convertView builds a fresh row for position i, independent of
            // what is on screen.
            status.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_buyer_order_status))
                    .getText().toString());
        }
        assertEquals(Arrays.asList("未支付", "订单已提交", "卖家已接单", "订单已完成"), status);
        View first = list.getAdapter().getView(0, null, list);
        // The first row shows the dish's date, its serving start time and the seller's pickup
        // point.
        assertTrue(texts(first).containsAll(Arrays.asList("你预订了05月08日的美食", "请于05月08日 12点00分", "A座一楼前台取餐")));

        // Opens the detail of row 3; its number must equal the batchNo of the server's order at
        // index 3.
        list.getAdapter().getView(3, null, list).findViewById(R.id.tv_check_detail).performClick();
        OrderDetailActivity detail = follow(main, OrderDetailActivity.class);
        final TextView number = (TextView) detail.findViewById(R.id.tv_order_num);
        // The detail loads asynchronously, so the test waits for a non-empty order number.
        waitFor(() -> number.getText().length() > 0);
        assertEquals(server.orders().getJSONObject(3).getJSONObject("orderPay").getString("batchNo"),
                number.getText().toString());
    }

    @Test
    public void buyerOrderScreenShowsEmptyText() throws Exception {
        final BuyerOrderActivity orders = Robolectric.buildActivity(BuyerOrderActivity.class).setup().get();
        waitFor(() -> texts(orders.findViewById(R.id.fl_container)).contains("还没有订单"));
    }

    /** An order of one dish placed through the app's API at that server time, paid through the Alipay stand-in. */
    private void placeOrder(String time, boolean paid) throws Exception {
        // The server clock set here becomes the order's createdAt, which drives the status the
        // list shows.
        server.setClock(time);
        // toBlocking().first() waits for the RxJava call's single answer; the body is read as a
        // string and parsed as JSON.
        JSONObject result = JSON.parseObject(ApiClient.getBuyerApi().insertOrder("0", "1",
                "[{\"foods\":[{\"foodId\":" + foodId + ",\"localNum\":1}]}]").toBlocking().first().string());
        if (paid) {
            // The payment answer is switched back to unpaid after the call, so later orders stay
            // unpaid unless asked otherwise.
            PayTask.setAnswerPaid(true);
            new PayTask(null).pay(result.getString("sign"), true);
            PayTask.setAnswerPaid(false);
        }
    }

}
