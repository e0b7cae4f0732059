/*
 * Drives the seller's menu-publishing flow through Robolectric against the test server from
 * AppTestBase. Each test reaches CreateMenuActivity, either from Main through publishToday and
 * follow, or by building it directly. Dishes go in through footer(), which opens AddFoodActivity
 * for result, and add(), which answers that request with a Food built by dish(). Both publishing
 * tests cache the seller's pickup record under "extra_seller_extends" in SharedPreferencesHelper
 * before the menu screen opens. They end by checking the submit result and, for Main, which dish
 * names its buyer list shows.
 */
package com.norvaren.app.jobs;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.norvaren.app.AppTestBase;
import com.norvaren.app.R;
import com.norvaren.app.activity.InputMobileActivity;
import com.norvaren.app.activity.LoginActivity;
import com.norvaren.app.activity.MainActivity;
import com.norvaren.app.activity.seller.AddFoodActivity;
import com.norvaren.app.activity.seller.CreateMenuActivity;
import com.norvaren.app.activity.seller.FoodMenuListActivity;
import com.norvaren.app.model.Food;
import com.norvaren.app.model.UserExtends;
import com.norvaren.app.utils.common.SharedPreferencesHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Main's "今日发布" behind the login and phone gates, then CreateMenuActivity: add, edit and
 * delete dishes, the discard question, seller/insertFoodCard (also after the screen is recreated), and
 * the dishes in the buyer list.
 */
public class PublishMenuTest extends AppTestBase {

    @Test
    public void todayPublishAsksForLoginThenPhone() throws Exception {
        server.addCompany(7, "示例科技有限公司", "上海");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        publishToday(main);
        // No one is logged in yet, so the publish tap starts LoginActivity instead of the menu
        // screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // A seller logged in with an empty phone number gets past the login gate but not the phone
        // gate, so the second tap lands on InputMobileActivity.
        loginSeller("");
        publishToday(main);
        assertEquals(InputMobileActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sellerPublishesDishesThatBuyersOfTheCompanySee() throws Exception {
        // This seller has a phone number, so both gates pass and the tap reaches
        // CreateMenuActivity.
        long sellerId = loginSeller("13800000001");
        UserExtends pickup = new UserExtends();
        // setPickup returns the pickup record's id, which becomes the extends id of the cached
        // UserExtends.
        pickup.setExtendsId(server.setPickup(sellerId, "3楼前台", 15));
        SharedPreferencesHelper.getInstance(app()).putObject("extra_seller_extends", pickup);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waiting for the empty-list text means Main's first load is done, so the later "红烧肉饭"
        // check sees a reload made after publishing.
        waitFor(() -> texts(main.getWindow().getDecorView()).contains("还没有同事发布菜单"));
        publishToday(main);
        CreateMenuActivity create = follow(main, CreateMenuActivity.class);

        shadowOf(create).clickMenuItem(R.id.action_submit_data);
        // Submitting with no dishes only shows a toast; the screen stays open.
        assertEquals("请先添加美食", lastToast());
        // Each footer() call opens AddFoodActivity from the list's last child, and add() returns
        // the dish as its result.
        add(create, footer(create), dish("番茄炒蛋饭"));
        add(create, footer(create), dish("红烧肉饭"));
        ListView list = (ListView) create.findViewById(R.id.lv_base_list);
        // Tapping a dish row opens the edit screen with that dish under the "extra_fodd" key,
        // spelled as the screen reads it.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent edit = shadowOf(create).getNextStartedActivityForResult().intent;
        assertEquals("番茄炒蛋饭", ((Food) edit.getParcelableExtra("extra_fodd")).getFoodName());
        // Answering the edit request replaces the first row instead of appending a new one, so two
        // dishes remain.
        add(create, edit, dish("番茄炒蛋盖饭"));
        // The long click is called on the listener directly and targets the edited first dish.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        idle();
        MaterialDialog delete = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否要删除该美食", delete.getContentView().getText().toString());
        delete.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        // The adapter count includes the footer row, hence the minus one: two added, one edited in
        // place and one deleted leaves 1.
        assertEquals(1, list.getAdapter().getCount() - 1);

        create.onBackPressed();
        idle();
        MaterialDialog discard = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("你要放弃发布菜单吗？", discard.getContentView().getText().toString());
        // The positive button of the discard dialog leaves the screen open, so the same screen can
        // still submit below.
        discard.getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(create.isFinishing());

        shadowOf(create).clickMenuItem(R.id.action_submit_data);
        waitFor(create::isFinishing);
        // A successful submit finishes the screen and starts FoodMenuListActivity.
        assertEquals(FoodMenuListActivity.class.getName(), shadowOf(create).getNextStartedActivity().getComponent().getClassName());
        waitFor(() -> texts(main.getWindow().getDecorView()).contains("红烧肉饭"));
        List<String> shown = texts(main.getWindow().getDecorView());
        // Only the dish that survived is listed; the deleted dish appears under neither its first
        // name nor its edited name.
        assertTrue(shown.toString(), !shown.contains("番茄炒蛋盖饭") && !shown.contains("番茄炒蛋饭"));
    }

    @Test
    public void recreatedScreenStillPublishes() throws Exception {
        long sellerId = loginSeller("13800000001");
        UserExtends pickup = new UserExtends();
        pickup.setExtendsId(server.setPickup(sellerId, "3楼前台", 15));
        SharedPreferencesHelper.getInstance(app()).putObject("extra_seller_extends", pickup);
        // recreate() destroys and rebuilds the activity before any dish is added; get() returns
        // the new instance, so add and submit act on it.
        CreateMenuActivity create = Robolectric.buildActivity(CreateMenuActivity.class).setup().recreate().get();
        add(create, footer(create), dish("红烧肉饭"));
        shadowOf(create).clickMenuItem(R.id.action_submit_data);
        waitFor(create::isFinishing);
        assertEquals(FoodMenuListActivity.class.getName(), shadowOf(create).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Idling after each tap lets posted UI work run, so the second view is ready before it is
     * clicked.
     */
    private static void publishToday(MainActivity main) {
        main.findViewById(R.id.fl_publish).performClick();
        idle();
        main.findViewById(R.id.ll_today_publish).performClick();
        idle();
    }

    /**
     * Idling first lets the list lay out its children; the last child is the footer row that opens
     * AddFoodActivity.
     */
    private static Intent footer(CreateMenuActivity create) {
        ListView list = (ListView) create.findViewById(R.id.lv_base_list);
        idle();
        list.getChildAt(list.getChildCount() - 1).performClick();
        Intent intent = shadowOf(create).getNextStartedActivityForResult().intent;
        assertEquals(AddFoodActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void add(CreateMenuActivity create, Intent request, Food food) {
        // Passing the intent that was started for result lets Robolectric hand back the request
        // code the activity used.
        shadowOf(create).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("extra_add_model", food));
        idle();
    }


    /**
     * All times are built from today's date, so the dish stays bookable on any test day: booking
     * ends at 22:00 and pickup runs from 23:00 to 23:50. The image name is derived from the name's
     * length; for example, "红烧肉饭" gives "img-4".
     */
    private static Food dish(String name) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        Food food = new Food();
        food.setFoodName(name);
        food.setFoodImage("img-" + name.length());
        food.setPrice("15");
        food.setTotalNum(5);
        food.setType(3);
        food.setStartTake(today + " 23:00:00");
        food.setEndTake(today + " 23:50:00");
        food.setEndBook(today + " 22:00:00");
        return food;
    }
}
