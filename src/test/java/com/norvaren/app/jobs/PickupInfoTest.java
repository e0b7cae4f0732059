/*
 * Checks how a seller sets the pickup place and start price, either from a Settings row or from
 * the dialog CreateMenuActivity shows when publishing without them. save fills the two fields and
 * triggers the submit action. Blank fields are refused locally with toasts. A successful save
 * finishes the screen and stores the result under extra_seller_extends in shared preferences, and
 * a server refusal stores nothing. The publish test then reads the seller's menu back from the
 * server.
 */
package com.norvaren.app.jobs;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.norvaren.app.AppTestBase;
import com.norvaren.app.R;
import com.norvaren.app.activity.SettingActivity;
import com.norvaren.app.activity.seller.AddFoodActivity;
import com.norvaren.app.activity.seller.AddFoodExtraActivity;
import com.norvaren.app.activity.seller.CreateMenuActivity;
import com.norvaren.app.activity.seller.FoodMenuListActivity;
import com.norvaren.app.model.Food;
import com.norvaren.app.model.UserExtends;
import com.norvaren.app.net.ApiClient;
import com.norvaren.app.utils.common.SharedPreferencesHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pickup place and start price from Settings or from CreateMenuActivity's dialog, saved by
 * seller/insertFoodExtra and kept as extra_seller_extends; the menu is then published.
 */
public class PickupInfoTest extends AppTestBase {

    @Test
    public void settingsRowChecksAndSavesPickupInfo() throws Exception {
        loginSeller("13800000001");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ListView rows = (ListView) settings.findViewById(R.id.lv_base_list);
        // populateItems lays out the list so that row views exist to be clicked.
        shadowOf(rows).populateItems();
        // The fifth row (index 4) opens the pickup info screen.
        rows.performItemClick(rows.getChildAt(4), 4, 4);
        AddFoodExtraActivity extra = follow(settings, AddFoodExtraActivity.class);

        // The place is checked before the price, so the place's toast appears first.
        save(extra, "", "");
        assertEquals("请输入取餐位置", lastToast());
        // The surrounding spaces are trimmed before saving, as the stored value shows.
        save(extra, "  3楼前台左侧  ", "");
        assertEquals("请输入起送价", lastToast());
        save(extra, "  3楼前台左侧  ", "15");
        waitFor(extra::isFinishing);
        UserExtends stored = SharedPreferencesHelper.getInstance(app()).getObject("extra_seller_extends", UserExtends.class);
        assertEquals("3楼前台左侧", stored.getFoodLocation());
        assertEquals(15.0, stored.getStartPrice(), 0);
        // A positive extends id shows that the stored record came back from the server, not just
        // from the form.
        assertTrue(stored.getExtendsId() > 0);
    }

    @Test
    public void refusedSaveShowsSaveFailed() throws Exception {
        loginSeller("13800000001");
        AddFoodExtraActivity extra = Robolectric.buildActivity(AddFoodExtraActivity.class).setup().get();
        // The malformed price passes the local non-empty check but the save fails, so the screen
        // stays open and nothing is stored.
        save(extra, "3楼前台", "1.2.3");
        waitFor(() -> "保存失败".equals(lastToast()));
        assertFalse(extra.isFinishing());
        assertNull(SharedPreferencesHelper.getInstance(app()).getObject("extra_seller_extends", UserExtends.class));
    }

    @Test
    public void createMenuDialogLeadsToPickupThenPublishes() throws Exception {
        loginSeller("13800000001");
        ActivityController<CreateMenuActivity> controller = Robolectric.buildActivity(CreateMenuActivity.class).setup();
        CreateMenuActivity create = controller.get();
        ListView list = (ListView) create.findViewById(R.id.lv_base_list);
        // The last list row starts AddFoodActivity for a result.
        list.getChildAt(list.getChildCount() - 1).performClick();
        Intent addFood = shadowOf(create).getNextStartedActivityForResult().intent;
        assertEquals(AddFoodActivity.class.getName(), addFood.getComponent().getClassName());
        // Returns the prepared dish as if AddFoodActivity had finished.
        shadowOf(create).receiveResult(addFood, Activity.RESULT_OK, new Intent().putExtra("extra_add_model", dish()));
        idle();

        // With no pickup info stored, submitting shows the explaining dialog instead of
        // publishing.
        shadowOf(create).clickMenuItem(R.id.action_submit_data);
        idle();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("发布菜单之前需要设置美食放置在公司的位置", dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // The create screen is paused while the pickup screen runs and resumed after it saves, as
        // happens when returning to it. Publishing then goes ahead without another tap.
        controller.pause();
        AddFoodExtraActivity extra = follow(create, AddFoodExtraActivity.class);
        save(extra, "3楼前台", "15");
        waitFor(extra::isFinishing);
        controller.resume();

        waitFor(create::isFinishing);
        // After publishing, the create screen opens the menu list and finishes.
        assertEquals(FoodMenuListActivity.class.getName(), shadowOf(create).getNextStartedActivity().getComponent().getClassName());
        String menus = ApiClient.getSellerApi().getFoodMenu().toBlocking().first().string();
        // The menu read back holds both the dish name and the pickup place just saved.
        assertTrue(menus, menus.contains("番茄炒蛋饭") && menus.contains("3楼前台"));
    }

    /**
     * Fills both fields and taps submit. idle drains the main looper so that toasts and finish
     * calls have happened before the caller checks.
     */
    private static void save(AddFoodExtraActivity extra, String location, String price) {
        ((EditText) extra.findViewById(R.id.et_value)).setText(location);
        ((EditText) extra.findViewById(R.id.et_price_value)).setText(price);
        shadowOf(extra).clickMenuItem(R.id.action_submit_data);
        idle();
    }


    private static Food dish() {
        // Dates the dish today so its booking and pickup times follow the current day whenever the
        // test runs: booking closes at 10 and pickup runs 12 to 13.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        Food food = new Food();
        food.setFoodName("番茄炒蛋饭");
        food.setFoodImage("img1");
        food.setPrice("15");
        food.setTotalNum(5);
        food.setType(3);
        food.setStartTake(today + " 12:00:00");
        food.setEndTake(today + " 13:00:00");
        food.setEndBook(today + " 10:00:00");
        return food;
    }
}
