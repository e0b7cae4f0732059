/*
 * Checks the buyer's shop cart on Main entered as a visitor. openMain fixes the server clock and
 * seeds two sellers in company 7 and area 3, each with a pickup point and one dish, then enters
 * Main through Welcome's visitor button. book() finds a dish row on the first day page and taps
 * its booking button. The tests then read the bottom bar and the pop-up's rows, and check how back
 * behaves while the pop-up is open.
 */
package com.norvaren.app.jobs;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.norvaren.app.AppTestBase;
import com.norvaren.app.R;
import com.norvaren.app.activity.MainActivity;
import com.norvaren.app.activity.WelcomeActivity;
import com.norvaren.app.utils.common.SpNotDelUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shop cart: "预订" adds, the bar sums up, the pop-up changes quantities and clears; back
 * closes the pop-up first.
 */
public class ShopCartTest extends AppTestBase {

    /**
     * The trailing space lets DAY + "10:00:00" form a full timestamp.
     */
    private static final String DAY = "2024-05-06 ";
    private MainActivity main;

    @Before
    public void openMain() throws Exception {
        server.setClock(DAY + "10:00:00");
        server.addCompany(7, "示例科技有限公司", "上海");
        long a = server.addUser("sellerA", "王师傅", "", "13800000001", 7, 3);
        server.setPickup(a, "三楼前台", 20);
        long b = server.addUser("sellerB", "李阿姨", "", "13800000002", 7, 3);
        server.setPickup(b, "五楼茶水间", 10);
        // 红烧肉 costs "15.00" from seller 王师傅; 饺子 below costs "12" from seller 李阿姨.
        server.addFood(server.addCard(a, 7, 3), "红烧肉", "a.jpg", "15.00", 10, 3, DAY + "12:00:00", DAY + "13:00:00", DAY + "11:00:00");
        server.addFood(server.addCard(b, 7, 3), "饺子", "d.jpg", "12", 5, 2, DAY + "12:00:00", DAY + "13:00:00", DAY + "11:00:00");
        app().storeCompanyId(7);
        SpNotDelUtil.getInstance(app()).putBoolean("sp_first_in", false);
        app().storeAreaId(3);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.ll_visitor).performClick();
        main = follow(welcome, MainActivity.class);
    }

    @Test
    public void bookedDishesShowInTheBarAndThePopUpChangesThem() throws Exception {
        book("红烧肉");
        book("红烧肉");
        book("饺子");
        // Three dishes are booked, for 15 × 2 + 12 = 42.00.
        assertEquals(Arrays.asList("3", "¥ 42.00", "提交订单"), texts(main.findViewById(R.id.fl_bottom_bar)));

        main.findViewById(R.id.ll_shop_cart).performClick();
        idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_pop_shop_cart).getVisibility());
        // Each pop-up row shows the seller, the labelled dish name, the line total and the
        // quantity; 30.0元 is 15 × 2.
        assertEquals(Arrays.asList(Arrays.asList("王师傅", "(米饭)红烧肉", "30.0元", "2"),
                Arrays.asList("李阿姨", "(晚餐)饺子", "12.0元", "1")), cartRows());

        cartRow(1).findViewById(R.id.iv_add).performClick();
        cartRow(0).findViewById(R.id.iv_minus).performClick();
        assertEquals(Arrays.asList(Arrays.asList("王师傅", "(米饭)红烧肉", "15.0元", "1"),
                Arrays.asList("李阿姨", "(晚餐)饺子", "24.0元", "2")), cartRows());
        // The count stays 3 (1 + 2), and the sum falls to 15 + 24 = 39.00.
        assertEquals(Arrays.asList("3", "¥ 39.00", "提交订单"), texts(main.findViewById(R.id.fl_bottom_bar)));

        main.findViewById(R.id.tv_clean).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.ll_pop_shop_cart).getVisibility());
        // Clearing the cart hides both the pop-up and the bottom bar.
        assertEquals(View.GONE, main.findViewById(R.id.fl_bottom_bar).getVisibility());
        assertEquals(0, cartRows().size());
    }

    @Test
    public void backClosesThePopUpFirst() throws Exception {
        book("饺子");
        main.findViewById(R.id.ll_shop_cart).performClick();
        idle();
        main.onBackPressed();
        // The first back only closes the pop-up: no exit toast and no finish.
        assertEquals(View.GONE, main.findViewById(R.id.ll_pop_shop_cart).getVisibility());
        assertNull(lastToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        // With the pop-up closed, back shows the exit prompt.
        assertEquals("再按一次退出带饭饭", lastToast());
    }

    /** Main recreated (as on rotation): the buyer page lists, books and switches days again, and back still closes the pop-up. */
    @Test
    public void recreatedMainBooksAndBackClosesThePopUp() throws Exception {
        // Assigning the recreated instance to main makes book, list and the view lookups act on
        // it.
        main = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        book("饺子");
        main.findViewById(R.id.ll_shop_cart).performClick();
        idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_pop_shop_cart).getVisibility());
        main.onBackPressed();
        assertEquals(View.GONE, main.findViewById(R.id.ll_pop_shop_cart).getVisibility());
        assertNull(lastToast());
        // click finds the tab by its text; tapping it moves the pager to page 1.
        assertTrue(click(main.findViewById(R.id.sliding_tabs), "明日美食"));
        assertEquals(1, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
    }

    private void book(String dish) throws Exception {
        final ListView list = list();
        // The adapter count includes the footer, so the wait ends once dish rows have loaded;
        // populateItems then creates child views to search.
        waitFor(() -> list.getAdapter().getCount() > list.getFooterViewsCount());
        shadowOf(list).populateItems();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(dish)) {
                list.getChildAt(i).findViewById(R.id.tv_order_num).performClick();
                idle();
                return;
            }
        }
        // Reaching here means no laid-out row contains the dish name.
        throw new AssertionError("no dish " + dish);
    }

    private ListView list() {
        // Page 0 of the day pager holds the first day's dishes.
        return (ListView) dayPage(main, 0).findViewById(R.id.lv_base_list);
    }

    private View cartRow(int i) {
        return ((ViewGroup) main.findViewById(R.id.ll_shop_cart_item_container)).getChildAt(i);
    }

    private List<List<String>> cartRows() {
        List<List<String>> rows = new ArrayList<>();
        ViewGroup items = (ViewGroup) main.findViewById(R.id.ll_shop_cart_item_container);
        for (int i = 0; i < items.getChildCount(); i++) {
            rows.add(texts(items.getChildAt(i)));
        }
        return rows;
    }
}
