/*
 * Checks the gates a cart passes when its submit button is tapped on Main, and the per-seller
 * start-price rule shown in the cart pop-up. seed sets the 10:00 clock, company 7, area 3 and the
 * flag that skips the guide. seller and dish add sellers and their dishes, buyerMain or
 * loginToMain sets the shared main field, and book and submit then drive it. A test must log in
 * before book or submit, because both use main. tips reads one shortfall line per seller from the
 * pop-up.
 */
package com.norvaren.app.jobs;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.norvaren.app.AppTestBase;
import com.norvaren.app.R;
import com.norvaren.app.activity.InputMobileActivity;
import com.norvaren.app.activity.LoginActivity;
import com.norvaren.app.activity.MainActivity;
import com.norvaren.app.activity.WelcomeActivity;
import com.norvaren.app.activity.buyer.PrepareOrderActivity;
import com.norvaren.app.utils.common.SpNotDelUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Checkout gates in BuyerFragment.submitOrder, and the start-price rule per seller.
 */
public class CheckoutTest extends AppTestBase {

    private static final String DAY = "2024-05-06 ";
    /**
     * Set by loginToMain or by the visitor test itself. book, submit and tips all read it.
     */
    private MainActivity main;

    @Before
    public void seed() {
        server.setClock(DAY + "10:00:00");
        server.addCompany(7, "示例科技有限公司", "上海");
        server.addArea(3, "张江园区", "上海");
        // Keeps Welcome from sending any test to the guide screens.
        SpNotDelUtil.getInstance(app()).putBoolean("sp_first_in", false);
    }

    @Test
    public void visitorLogsInWithTheCartAndReachesPrepareOrder() throws Exception {
        dish(seller("王师傅", 20), "红烧肉", "15");
        server.addUser("buyer", "小李", "", "13900000000", 7, 3);
        app().storeCompanyId(7);
        app().storeAreaId(3);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.ll_visitor).performClick();
        main = follow(welcome, MainActivity.class);
        // An empty cart starts no screen when submitted.
        submit();
        assertNull(shadowOf(main).getNextStartedActivity());

        book("红烧肉");
        book("红烧肉");
        submit();
        Intent next = shadowOf(main).peekNextStartedActivity();
        // A visitor with a full cart is sent to login with this extra. After login the app goes on
        // to PrepareOrderActivity, as the next lines check.
        assertEquals(6, next.getIntExtra("extra_target_class_num", 0));
        LoginActivity login = follow(main, LoginActivity.class);
        login.findViewById(R.id.ll_wechat_login).performClick();
        wechatAnswers("buyer", 0);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        // The total is two bookings at 15, so 2 × 15 = 30.00. That meets the start price of 20, so
        // nothing blocks it.
        assertTrue(texts(follow(login, PrepareOrderActivity.class).getWindow().getDecorView()).contains("总计：¥ 30.00元"));
    }

    @Test
    public void userWithoutPhoneIsSentToPhoneEntry() throws Exception {
        dish(seller("王师傅", 20), "红烧肉", "15");
        // An empty phone number is what sends this buyer to phone entry instead of to the order.
        server.addUser("buyer", "小李", "", "", 7, 3);
        loginToMain("buyer");
        book("红烧肉");
        submit();
        follow(main, InputMobileActivity.class);
    }

    @Test
    public void ownDishIsRefused() throws Exception {
        // The start price is 0 so that the start-price rule cannot be what blocks this order.
        dish(seller("王师傅", 0), "红烧肉", "15");
        // seller() uses the name as the login code too, so this logs in as the seller.
        loginToMain("王师傅");
        book("红烧肉");
        submit();
        assertEquals("不能预订自己发布的美食哦", lastToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void sellerUnderItsStartPriceShowsTheShortfallOfItsSubtotal() throws Exception {
        long a = seller("王师傅", 30);
        dish(a, "红烧肉", "15");
        dish(a, "青菜", "8");
        buyerMain();
        book("红烧肉");
        book("青菜");
        // The subtotal is 15 + 8 = 23 against a start price of 30, a shortfall of 30 − 23 = 7.0.
        // The pop-up opens to show it and no screen starts.
        submit();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_pop_shop_cart).getVisibility());
        assertEquals(Arrays.asList("还差7.0元可配送"), tips());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** The rule sorts the cart by seller itself: here the pop-up was never opened to sort it. */
    @Test
    public void sellerWhoseItemsTogetherMeetTheMinimumIsNotBlocked() throws Exception {
        dish(seller("王师傅", 10), "红烧肉", "15");
        long b = seller("李阿姨", 20);
        // Seller B's dishes total 10 + 12 = 22 against its 20. Booked as 饺子, 红烧肉, 馄饨, B's items
        // are not next to each other. Only when they are summed together does B pass, and then the
        // order total is 15 + 10 + 12 = 37.00.
        dish(b, "饺子", "10");
        dish(b, "馄饨", "12");
        buyerMain();
        book("饺子");
        book("红烧肉");
        book("馄饨");
        submit();
        assertTrue(texts(follow(main, PrepareOrderActivity.class).getWindow().getDecorView()).contains("总计：¥ 37.00元"));
    }

    @Test
    public void shortSellerBeforeAnotherSellerShowsItsOwnShortfall() throws Exception {
        long a = seller("王师傅", 30);
        dish(a, "红烧肉", "15");
        dish(a, "青菜", "8");
        dish(seller("李阿姨", 20), "饺子", "25");
        buyerMain();
        book("红烧肉");
        book("青菜");
        book("饺子");
        submit();
        // Seller A is short by 30 − 23 = 7.0. The second seller's 25 meets its 20, so its tip is
        // empty.
        assertEquals(Arrays.asList("还差7.0元可配送", ""), tips());
    }

    @Test
    public void shortSellerInTheMiddleOfTheCartIsBlocked() throws Exception {
        dish(seller("王师傅", 10), "包子", "5");
        dish(seller("李阿姨", 20), "饺子", "25");
        dish(seller("张大厨", 20), "面条", "25");
        buyerMain();
        book("包子");
        book("饺子");
        book("面条");
        submit();
        // 包子 at 5 is short of its seller's start price of 10 by 5.0. The other two sellers each
        // meet 20 with 25, so one short seller is enough to block the whole cart.
        assertEquals(Arrays.asList("还差5.0元可配送", "", ""), tips());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void payingTodaysCartKeepsTomorrowsCart() throws Exception {
        long a = seller("王师傅", 0);
        dish(a, "红烧肉", "15");
        // A dish on the next day, so it appears only on page 1, the "明日美食" tab.
        server.addFood(a, "饺子", "x.jpg", "12", 10, 1, "2024-05-07 12:00:00", "2024-05-07 13:00:00", "2024-05-07 11:00:00");
        buyerMain();
        View tabs = main.findViewById(R.id.sliding_tabs);
        click(tabs, "明日美食");
        book("饺子", 1);
        click(tabs, "今日美食");
        book("红烧肉", 0);
        submit();
        final PrepareOrderActivity prepare = follow(main, PrepareOrderActivity.class);
        // Waits for the order screen to finish loading its coupon tip before paying, so that
        // submitting acts on a loaded screen.
        waitFor(() -> "无可用优惠券".equals(text(prepare, R.id.tv_redpacket_tip)));
        // Makes the payment call answer as paid.
        PayTask.setAnswerPaid(true);
        prepare.findViewById(R.id.tv_submit).performClick();
        waitFor(prepare::isFinishing);
        click(tabs, "明日美食");
        // After today's order is paid, tomorrow's bar still shows its single 12.00 item.
        assertEquals(Arrays.asList("1", "¥ 12.00", "提交订单"), texts(main.findViewById(R.id.fl_bottom_bar)));
    }

    /** A seller with a pickup place and start price, and a card for company 7 area 3; returns the card. */
    private static long seller(String name, double startPrice) {
        // The name also serves as the login code, and every seller gets the same phone number.
        long id = server.addUser(name, name, "", "13800000001", 7, 3);
        server.setPickup(id, "前台", startPrice);
        return server.addCard(id, 7, 3);
    }

    private static void dish(long card, String name, String price) {
        // Every dish is stocked at 10, runs 12:00 to 13:00 today and can be booked until 11:00, an
        // hour after the clock.
        server.addFood(card, name, "x.jpg", price, 10, 1, DAY + "12:00:00", DAY + "13:00:00", DAY + "11:00:00");
    }

    private void buyerMain() throws Exception {
        server.addUser("buyer", "小李", "", "13900000000", 7, 3);
        loginToMain("buyer");
    }

    private void loginToMain(String code) throws Exception {
        final WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.ll_wechat_login).performClick();
        wechatAnswers(code, 0);
        // The login answer arrives later, so this waits until Welcome has started its next screen
        // before following it.
        waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        main = follow(welcome, MainActivity.class);
    }


    private void submit() {
        main.findViewById(R.id.tv_submit).performClick();
        // idle() lets the click's queued work run before the test checks what it started.
        idle();
    }

    private void book(String dish) throws Exception {
        book(dish, 0);
    }

    private void book(String dish, int type) throws Exception {
        final ListView today = (ListView) dayPage(main, type).findViewById(R.id.lv_base_list);
        // The footer alone means the page has not loaded yet.
        waitFor(() -> today.getAdapter().getCount() > today.getFooterViewsCount());
        shadowOf(today).populateItems();
        for (int i = 0; i < today.getChildCount(); i++) {
            // Rows are matched by any text equal to the dish name. The footer has none, so it
            // needs no skipping here.
            if (texts(today.getChildAt(i)).contains(dish)) {
                today.getChildAt(i).findViewById(R.id.tv_order_num).performClick();
                idle();
                return;
            }
        }
        // Fails at once rather than submitting a cart without the dish.
        throw new AssertionError("no dish " + dish);
    }

    /** The shortfall tip under each seller's header in the cart pop-up, in cart order. */
    private List<String> tips() {
        List<String> tips = new ArrayList<>();
        ViewGroup items = (ViewGroup) main.findViewById(R.id.ll_shop_cart_item_container);
        for (int i = 0; i < items.getChildCount(); i++) {
            // Only an item whose seller header is visible carries a tip, so the list holds one
            // entry per seller, in cart order.
            if (items.getChildAt(i).findViewById(R.id.ll_shop_cart_user).getVisibility() == View.VISIBLE) {
                tips.add(((TextView) items.getChildAt(i).findViewById(R.id.tv_shop_cart_tip)).getText().toString());
            }
        }
        return tips;
    }
}
