/*
 * Drives the Main screen's two day pages against the test server. Before each test, seed sets the
 * clock to 10:00 and adds company 7, area 3, one seller with a start price of 20 and a card for
 * that company and area. Each test then adds dishes, opens Main and compares the text of each list
 * row. openMain reaches Main as a visitor from Welcome, list and pager find a page's views, and
 * rows waits for a page to load before reading it. Dishes added after Main opens show up only
 * after a refresh.
 */
package com.norvaren.app.jobs;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import com.norvaren.app.AppTestBase;
import com.norvaren.app.R;
import com.norvaren.app.activity.LoginActivity;
import com.norvaren.app.activity.MainActivity;
import com.norvaren.app.activity.WelcomeActivity;
import com.norvaren.app.fragment.UserCenterFragment;
import com.norvaren.app.utils.common.SpNotDelUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Browse: Main tab 0 lists today's and tomorrow's dishes of the stored company and area.
 */
public class BrowseTest extends AppTestBase {

    /**
     * The trailing space lets DAY + "10:00:00" form a full date-time string.
     */
    private static final String DAY = "2024-05-06 ";
    private long seller;
    private long card;

    @Before
    public void seed() {
        // The clock at 10:00 is what makes a dish whose last argument is 11:00 still open for
        // booking and one at 09:00 already closed.
        server.setClock(DAY + "10:00:00");
        server.addCompany(7, "示例科技有限公司", "上海");
        server.addArea(3, "张江园区", "上海");
        seller = server.addUser("sellerA", "王师傅", "", "13800000001", 7, 3);
        // The start price 20 comes back in each page's header row as "起送价20.0元", written as a
        // double.
        server.setPickup(seller, "三楼前台", 20);
        // This card matches the company 7 and area 3 that openMain stores, so its dishes are the
        // ones listed.
        card = server.addCard(seller, 7, 3);
    }

    @Test
    public void todayAndTomorrowShowTheStoredCompanysDishes() throws Exception {
        // The price "15.00" is shown as "¥15", "5.50" as "¥5.50" and "8" as "¥8". The sixth
        // argument 3, 1 or 2 picks the label in each row's second cell.
        server.addFood(card, "红烧肉", "a.jpg", "15.00", 10, 3, DAY + "12:00:00", DAY + "13:00:00", DAY + "11:00:00");
        // This dish's last time, 09:00, is before the 10:00 clock, so its row shows "已下架" instead
        // of "预订".
        server.addFood(card, "早点", "b.jpg", "5.50", 10, 1, DAY + "12:00:00", DAY + "13:00:00", DAY + "09:00:00");
        // A count of 0 turns the row's action into "已售完".
        server.addFood(card, "鸡腿", "c.jpg", "8", 0, 2, DAY + "12:00:00", DAY + "13:00:00", DAY + "11:00:00");
        // A dish on the next day goes only to page 1.
        server.addFood(card, "饺子", "d.jpg", "12", 5, 2, "2024-05-07 18:00:00", "2024-05-07 19:00:00", "2024-05-07 17:00:00");
        // Cards for company 8 and for area 4 use the same seller, so the stored company and area,
        // not the seller, are what keep these two dishes out of both pages.
        server.addFood(server.addCard(seller, 8, 3), "别家菜", "e.jpg", "9", 5, 1, DAY + "12:00:00", DAY + "13:00:00", DAY + "11:00:00");
        server.addFood(server.addCard(seller, 7, 4), "别园区", "f.jpg", "9", 5, 1, DAY + "12:00:00", DAY + "13:00:00", DAY + "11:00:00");
        MainActivity main = openMain();

        assertEquals(Arrays.asList(
                Arrays.asList("王师傅", "起送价20.0元"),
                Arrays.asList("红烧肉", "米饭", "05-06 12:00-13:00", "¥15", "预订"),
                Arrays.asList("早点", "午餐", "05-06 12:00-13:00", "¥5.50", "已下架"),
                Arrays.asList("鸡腿", "晚餐", "05-06 12:00-13:00", "¥8", "已售完")), rows(list(main, 0)));
        assertEquals(Arrays.asList(
                Arrays.asList("王师傅", "起送价20.0元"),
                Arrays.asList("饺子", "晚餐", "05-07 18:00-19:00", "¥12", "预订")), rows(list(main, 1)));
        // Today has a bookable dish, so the pager stays on page 0.
        assertEquals(0, pager(main).getCurrentItem());
    }

    @Test
    public void emptyListShowsItsTextAndPullRefreshLoadsNewDishes() throws Exception {
        MainActivity main = openMain();
        View page = dayPage(main, 0);
        // With nothing seeded, page 0 settles on its empty text as the only visible text.
        waitFor(() -> texts(page).equals(Arrays.asList("还没有同事发布菜单")));

        server.addFood(card, "红烧肉", "a.jpg", "15", 10, 1, DAY + "12:00:00", DAY + "13:00:00", DAY + "11:00:00");
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) page.findViewById(R.id.sr_base_container);
        // The listener is read from the support library's private field. Calling onRefresh on it
        // runs the same reload a pull gesture would. Renaming that field breaks this test.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        assertEquals(Arrays.asList(Arrays.asList("王师傅", "起送价20.0元"),
                Arrays.asList("红烧肉", "午餐", "05-06 12:00-13:00", "¥15", "预订")), rows(list(main, 0)));
    }

    @Test
    public void nothingBookableTodayJumpsToTomorrow() throws Exception {
        // This dish's last time, 07:00, is before the clock, so today has nothing bookable.
        server.addFood(card, "早点", "b.jpg", "5", 10, 1, DAY + "08:00:00", DAY + "09:00:00", DAY + "07:00:00");
        server.addFood(card, "饺子", "d.jpg", "12", 5, 2, "2024-05-07 18:00:00", "2024-05-07 19:00:00", "2024-05-07 17:00:00");
        MainActivity main = openMain();
        // Reading both pages first makes sure both loads have finished before the pager's position
        // is checked.
        rows(list(main, 0));
        rows(list(main, 1));
        waitFor(() -> pager(main).getCurrentItem() == 1);
    }

    /** Main opened with no company (logged out, e.g. from a notification): a login loads the user's company's menu. */
    @Test
    public void loginOnMainOpenedWithoutACompanyLoadsTheMenu() throws Exception {
        server.addFood(card, "红烧肉", "a.jpg", "15", 10, 1, DAY + "12:00:00", DAY + "13:00:00", DAY + "11:00:00");
        server.addUser("buyer", "小李", "", "13900000000", 7, 3);
        // Built directly rather than through Welcome, so no company or area has been stored.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ListView) fragment(main.getSupportFragmentManager(), UserCenterFragment.class).getView()).performItemClick(null, 0, 0);
        LoginActivity login = follow(main, LoginActivity.class);
        login.findViewById(R.id.ll_wechat_login).performClick();
        // The "buyer" code logs in as the user added with company 7 and area 3, which then
        // supplies the menu.
        wechatAnswers("buyer", 0);
        waitFor(login::isFinishing);
        assertEquals(Arrays.asList(Arrays.asList("王师傅", "起送价20.0元"),
                Arrays.asList("红烧肉", "午餐", "05-06 12:00-13:00", "¥15", "预订")), rows(list(main, 0)));
    }

    /**
     * Reaches Main the way a visitor does, with company 7 and area 3 already stored.
     */
    private MainActivity openMain() throws Exception {
        app().storeCompanyId(7);
        app().storeAreaId(3);
        // Without this flag, Welcome goes to GuideActivity instead, as the analytics test in
        // ConfigUpdateTest shows.
        SpNotDelUtil.getInstance(app()).putBoolean("sp_first_in", false);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.ll_visitor).performClick();
        return follow(welcome, MainActivity.class);
    }

    /**
     * type 0 is today's page and 1 tomorrow's.
     */
    private static ListView list(MainActivity main, int type) {
        return (ListView) dayPage(main, type).findViewById(R.id.lv_base_list);
    }

    private static ViewPager pager(MainActivity main) {
        return (ViewPager) main.findViewById(R.id.pager);
    }

    /** The texts of each loaded row, once the list has rows (the footer row left out). */
    private static List<List<String>> rows(final ListView list) throws Exception {
        // The footer counts as an adapter item, so the load has arrived only once the count goes
        // past the footers.
        waitFor(() -> list.getAdapter().getCount() > list.getFooterViewsCount());
        // Robolectric lays out no list rows by itself, so child views exist only after
        // populateItems.
        shadowOf(list).populateItems();
        List<List<String>> rows = new ArrayList<>();
        // This skips the footer by assuming it is the last child laid out.
        for (int i = 0; i < list.getChildCount() - list.getFooterViewsCount(); i++) {
            rows.add(texts(list.getChildAt(i)));
        }
        return rows;
    }
}
