/*
 * Drives the buyer's order detail and finish screens under Robolectric against a test server.
 * Before each test, seed sets up one company, a seller with a pickup point and one dish, and a
 * two-portion order that the logged-in buyer has paid. The server clock is fixed before ordering
 * and moved on afterwards. The order id and the payment batch number are kept in fields. Tests
 * reach the detail screen either by clicking through the buyer order list or by building the
 * activity directly from the stored id. They then check view texts, colours and started intents.
 */
package com.norvaren.app.jobs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.norvaren.app.AppTestBase;
import com.norvaren.app.R;
import com.norvaren.app.activity.buyer.BuyerOrderActivity;
import com.norvaren.app.activity.buyer.BuyerOrderFinishActivity;
import com.norvaren.app.activity.buyer.OrderDetailActivity;
import com.norvaren.app.adapter.OrderDetailItemAdapter;
import com.norvaren.app.model.Remark;
import com.norvaren.app.model.ShopCart;
import com.norvaren.app.model.User;
import com.norvaren.app.model.UserExtends;
import com.norvaren.app.net.ApiClient;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Order detail: OrderDetailActivity from buyer/getOrder, the seller's call button; and the
 * finish screen with its three steps.
 */
public class OrderDetailTest extends AppTestBase {

    /**
     * Id returned by insertOrder in seed; tests that build a screen directly pass it to
     * newInstance.
     */
    private long orderId;
    /**
     * Batch number of the paid order, read from the server's first stored order; each screen's
     * order number must match it.
     */
    private String batchNo;

    @Before
    public void seed() throws Exception {
        server.addCompany(7, "示例科技有限公司", "上海");
        long seller = server.addUser("seller", "李师傅", "", "13900000000", 7, 0);
        server.setPickup(seller, "A座一楼前台", 20);
        // The dish is priced "12.5", so ordering two portions gives the 25.0 total checked on
        // every screen.
        long foodId = server.addFood(server.addCard(seller, 7, 0), "红烧肉", "img1", "12.5", 10, 1,
                "2024-05-08 12:00:00", "2024-05-08 13:00:00", "2024-05-08 11:00:00");
        server.addUser("buyer", "小王", "", "13800000000", 7, 0);
        login("buyer");
        // The clock is fixed before insertOrder, so the order time shown later on the finish
        // screen equals this value.
        server.setClock("2024-05-08 09:00:00");
        // Places the order through the API instead of the UI: one seller group with a remark and
        // two portions of the dish. toBlocking waits for the response body.
        JSONObject result = JSON.parseObject(ApiClient.getBuyerApi().insertOrder("0", "1",
                "[{\"userExtends\":{\"remark\":\"少放辣\"},\"foods\":[{\"foodId\":" + foodId + ",\"localNum\":2}]}]")
                .toBlocking().first().string());
        // The static PayTask flag makes the next pay call answer as paid. It is switched off again
        // right after, so later pay calls answer unpaid unless a test sets it.
        PayTask.setAnswerPaid(true);
        new PayTask(null).pay(result.getString("sign"), true);
        PayTask.setAnswerPaid(false);
        orderId = result.getLongValue("orderId");
        // Only one order exists at this point, so index zero is the order just paid.
        batchNo = server.orders().getJSONObject(0).getJSONObject("orderPay").getString("batchNo");
        // Moves the clock on, so the screens render at a later time than the order time.
        server.setClock("2024-05-08 10:00:00");
    }

    @Test
    public void detailShowsOrderAndCallsSeller() throws Exception {
        BuyerOrderActivity orders = Robolectric.buildActivity(BuyerOrderActivity.class).setup().get();
        final ListView list = (ListView) orders.findViewById(R.id.lv_base_list);
        // The adapter count includes footer views, so they are subtracted to count the single
        // order row.
        waitFor(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 1);
        // Binds the first row through the adapter and clicks its detail link, which starts
        // OrderDetailActivity.
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_check_detail).performClick();
        OrderDetailActivity detail = follow(orders, OrderDetailActivity.class);
        final TextView status = (TextView) detail.findViewById(R.id.tv_order_status);
        // The status text is filled only after the order loads, so a non-empty status marks the
        // screen as ready.
        waitFor(() -> status.getText().length() > 0);

        assertEquals("卖家已接单", status.getText().toString());
        assertEquals(batchNo, text(detail, R.id.tv_order_num));
        // 12.5 × 2 = 25.00 with no coupon, so the paid amount and the total match.
        assertEquals("实付：25.00元", text(detail, R.id.tv_actrul_pay_money));
        assertEquals("订单总额：25.00元", text(detail, R.id.tv_total_pay_money));
        assertEquals("未使用优惠券", text(detail, R.id.tv_order_redpacket));
        assertEquals("支付宝支付", text(detail, R.id.tv_order_paytype));
        View seller = detail.findViewById(R.id.ll_order_food_container);
        List<String> shown = texts(seller);
        // The pickup window appears as month-day plus start and end hours, and "x2  ¥25.0" is the
        // quantity and the line total.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("李师傅", "A座一楼前台", "红烧肉",
                "请于05-08 12:00-13:00取餐", "x2  ¥25.0", "少放辣")));

        // The phone icon in the seller group starts an ACTION_CALL intent to the seller number
        // seeded above.
        seller.findViewById(R.id.iv_buyer_phone).performClick();
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000000", call.getData().toString());
    }

    @Test
    public void buyerRowReboundToACartWithoutDishesDropsTheOldDishes() throws Exception {
        // Built from newInstance with the seeded id, bypassing the order list.
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                OrderDetailActivity.newInstance(app(), orderId)).setup().get();
        final ViewGroup rows = (ViewGroup) detail.findViewById(R.id.ll_order_food_container);
        // One child per seller group; this order has a single seller.
        waitFor(() -> rows.getChildCount() == 1);
        // A cart with empty user, extends and remark objects but no foods.
        ShopCart empty = new ShopCart();
        empty.setUser(new User());
        empty.setUserExtends(new UserExtends());
        empty.setRemark(new Remark());
        View row = rows.getChildAt(0);
        // Rebinds the existing row as convertView. The adapter must remove the dish rows it added
        // for the previous cart, or the old dish text would remain.
        new OrderDetailItemAdapter(detail, Arrays.asList(empty)).getView(0, row, null);
        assertFalse(texts(row).toString(), texts(row).contains("红烧肉"));
    }

    @Test
    public void takeDayWithoutTimeStillShowsTheDetail() throws Exception {
        // A second seller whose dish has a date-only pickup start. Its order below has no
        // userExtends and is never paid.
        long seller = server.addUser("s2", "王阿姨", "", "13700000000", 7, 0);
        long food = server.addFood(server.addCard(seller, 7, 0), "番茄炒蛋", "img2", "8", 5, 1, "2024-05-08",
                "2024-05-08 13:00:00", "2024-05-08 11:00:00");
        long id = JSON.parseObject(ApiClient.getBuyerApi().insertOrder("0", "1", "[{\"foods\":[{\"foodId\":" + food
                + ",\"localNum\":1}]}]").toBlocking().first().string()).getLongValue("orderId");
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                OrderDetailActivity.newInstance(app(), id)).setup().get();
        // The order number appearing marks the detail as loaded.
        waitFor(() -> text(detail, R.id.tv_order_num).length() > 0);
        // With a date-only pickup start, the buyer info line leaves out the day and still shows.
        assertEquals("您预订了的美食", text(detail, R.id.tv_order_buyer_info));
        assertEquals("支付宝支付", text(detail, R.id.tv_order_paytype));
    }

    @Test
    public void finishScreenShowsTheOrderWithItsSteps() throws Exception {
        // Opened as if arriving from payment (FROM_PAY), using the seeded order.
        Activity finish = Robolectric.buildActivity(BuyerOrderFinishActivity.class,
                BuyerOrderFinishActivity.newInstance(app(), orderId, BuyerOrderFinishActivity.FROM_PAY)).setup().get();
        final TextView number = (TextView) finish.findViewById(R.id.tv_order_num);
        waitFor(() -> number.getText().length() > 0);
        assertEquals(batchNo, number.getText().toString());
        // The finish screen formats the total with one decimal, unlike the detail screen's two.
        assertEquals("25.0元", text(finish, R.id.tv_order_total));
        // Equals the clock value set before insertOrder.
        assertEquals("2024-05-08 09:00:00", text(finish, R.id.tv_order_time));
        assertTrue(texts(finish.findViewById(R.id.ll_food_container)).containsAll(
                Arrays.asList("卖家：李师傅", "红烧肉", "x2", "¥25.0", "少放辣")));
        // The no-pay block is hidden because seed paid the order.
        assertEquals(View.GONE, finish.findViewById(R.id.ll_no_pay).getVisibility());
        // The received step is drawn in the accent colour and the finished step is not, so the
        // order sits at the received step.
        int lit = finish.getResources().getColor(R.color.colorAccent);
        assertEquals(lit, ((TextView) finish.findViewById(R.id.tv_order_received)).getCurrentTextColor());
        assertTrue(lit != ((TextView) finish.findViewById(R.id.tv_order_finished)).getCurrentTextColor());
    }

}
