/*
 * Drives AddFoodActivity as a seller would: each field is filled in the activity it opens, that
 * activity's result is relayed back by hand, and each submit is checked by the latest toast. The
 * first test walks the required fields in the order the form checks them. It also shows that a
 * complete form finishes only after the queued upload service has run. The second test edits a
 * dish through CreateMenuActivity's list, and the third makes the picked image fail to upload.
 */
package com.norvaren.app.jobs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norvaren.app.AppLoader;
import com.norvaren.app.AppTestBase;
import com.norvaren.app.R;
import com.norvaren.app.activity.seller.AddDataActivity;
import com.norvaren.app.activity.seller.AddFoodActivity;
import com.norvaren.app.activity.seller.AddTimeActivity;
import com.norvaren.app.activity.seller.CreateMenuActivity;
import com.norvaren.app.model.Food;
import com.norvaren.app.widget.NumberPicker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.imageio.ImageIO;

import cn.finalteam.galleryfinal.PhotoPickActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The dish form, each missing field's toast in order, the fields through AddDataActivity and
 * AddTimeActivity, a submit that waits for the upload (and ends when it fails); a dish edited from
 * CreateMenuActivity takes the tapped row and keeps its type and image.
 */
public class AddFoodTest extends AppTestBase {


    @Test
    public void formChecksEachFieldThenReturnsTheDishOnceUploaded() throws Exception {
        AddFoodActivity add = Robolectric.buildActivity(AddFoodActivity.class).setup().get();
        // An empty form fails first on the missing image.
        submitExpecting(add, "图片没有上传");
        File file = new File(app().getCacheDir(), "rice.png");
        // A real 30x30 PNG in the cache dir, so the picked file exists for the later upload.
        ImageIO.write(new BufferedImage(30, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        add.findViewById(R.id.tv_add_image_tip).performClick();
        idle();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "手机相册");
        PhotoPickActivity picker = follow(add, PhotoPickActivity.class);
        // The gallery picker starts its own chooser; answering it with the file's uri is enough
        // for the form to count the image as picked, as the next toast shows.
        Intent chooser = shadowOf(picker).getNextStartedActivityForResult().intent;
        shadowOf(picker).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();

        submitExpecting(add, "名字没有填写");
        enter(add, R.id.ll_name, "番茄炒蛋饭");
        submitExpecting(add, "价格没有填写");
        enter(add, R.id.ll_price, "12.5");
        submitExpecting(add, "数量没有填写");
        enter(add, R.id.ll_num, "8");
        submitExpecting(add, "类型没有填写");
        add.findViewById(R.id.ll_type).performClick();
        idle();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "米饭");
        idle();
        submitExpecting(add, "取餐时间没有填写");

        add.findViewById(R.id.ll_take).performClick();
        AddTimeActivity take = follow(add, AddTimeActivity.class);
        // Picker values 12 and 3 come out as 12:30 in the result below, and an end of 12:00 lies
        // before that start.
        pick(take, R.id.nb_start_hour, 12, R.id.nb_start_minute, 3);
        pick(take, R.id.nb_end_hour, 12, R.id.nb_end_minute, 0);
        shadowOf(take).clickMenuItem(R.id.action_submit_data);
        // An end before the start keeps the time screen open; 13:00 is then accepted and the
        // screen finishes.
        assertFalse(take.isFinishing());
        pick(take, R.id.nb_end_hour, 13, R.id.nb_end_minute, 0);
        shadowOf(take).clickMenuItem(R.id.action_submit_data);
        back(add, take);
        submitExpecting(add, "截止预订时间没有填写");

        add.findViewById(R.id.ll_end_book).performClick();
        AddTimeActivity book = follow(add, AddTimeActivity.class);
        // Only the start pickers are set for the booking deadline; the result holds 10:00.
        pick(book, R.id.nb_start_hour, 10, R.id.nb_start_minute, 0);
        shadowOf(book).clickMenuItem(R.id.action_submit_data);
        back(add, book);

        add.findViewById(R.id.tv_submit).performClick();
        idle();
        // The form is complete but waits for the image upload, which runs only when runServices
        // hands the queued intent to its IntentService.
        assertFalse(add.isFinishing());
        runServices();
        assertTrue(add.isFinishing());
        Food food = shadowOf(add).getResultIntent().getParcelableExtra("extra_add_model");
        // The times carry today's date as the test computes it, so only the start of each string
        // is compared.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals("番茄炒蛋饭", food.getFoodName());
        assertEquals("12.5", food.getPrice());
        assertEquals(8, food.getTotalNum());
        // The type chosen in the dialog comes back as 3.
        assertEquals(3, food.getType());
        assertTrue(food.getStartTake(), food.getStartTake().startsWith(today + " 12:30"));
        assertTrue(food.getEndTake(), food.getEndTake().startsWith(today + " 13:00"));
        assertTrue(food.getEndBook(), food.getEndBook().startsWith(today + " 10:00"));
        // After the upload the image field holds a 40-character value.
        assertEquals(40, food.getFoodImage().length());
    }

    @Test
    public void editedDishTakesItsRowAndKeepsItsTypeAndImage() throws Exception {
        Food food = new Food();
        food.setFoodName("红豆沙");
        food.setPrice("6");
        food.setTotalNum(5);
        food.setType(4);
        food.setFoodImage("hash-of-red-bean");
        // Stored before CreateMenuActivity is built, so company 7 is in place at its setup.
        AppLoader.applicationContext.storeCompanyId(7);
        CreateMenuActivity create = Robolectric.buildActivity(CreateMenuActivity.class).setup().get();
        ListView list = (ListView) create.findViewById(R.id.lv_base_list);
        idle();
        // The list's last child is its footer; clicking it starts the add screen, whose result is
        // fed back with the prepared dish.
        list.getChildAt(list.getChildCount() - 1).performClick();
        Intent footer = shadowOf(create).getNextStartedActivityForResult().intent;
        shadowOf(create).receiveResult(footer, Activity.RESULT_OK, new Intent().putExtra("extra_add_model", food));
        idle();
        // Tapping the dish's row starts AddFoodActivity for editing; building it from that intent
        // opens the form filled from the row.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent intent = shadowOf(create).getNextStartedActivityForResult().intent;
        AddFoodActivity add = Robolectric.buildActivity(AddFoodActivity.class, intent).setup().get();
        assertEquals("甜品", ((TextView) add.findViewById(R.id.tv_type_value)).getText().toString());
        assertEquals("红豆沙", ((TextView) add.findViewById(R.id.tv_name_value)).getText().toString());
        enter(add, R.id.ll_price, "5");

        add.findViewById(R.id.ll_take).performClick();
        AddTimeActivity take = follow(add, AddTimeActivity.class);
        // The time screens are accepted with the values they open with.
        shadowOf(take).clickMenuItem(R.id.action_submit_data);
        back(add, take);
        add.findViewById(R.id.ll_end_book).performClick();
        AddTimeActivity book = follow(add, AddTimeActivity.class);
        shadowOf(book).clickMenuItem(R.id.action_submit_data);
        back(add, book);
        add.findViewById(R.id.tv_submit).performClick();
        idle();
        // No new image was picked, so submit finishes at once without running services.
        assertTrue(add.isFinishing());
        Food edited = shadowOf(add).getResultIntent().getParcelableExtra("extra_add_model");
        assertEquals(4, edited.getType());
        assertEquals("hash-of-red-bean", edited.getFoodImage());
        back(create, add);
        // The adapter counts the footer too; one dish left means the edit replaced its row instead
        // of adding one.
        assertEquals(1, list.getAdapter().getCount() - 1);
        assertEquals("5元", ((TextView) list.getChildAt(0).findViewById(R.id.tv_food_price_num)).getText().toString());
    }

    @Test
    public void failedUploadEndsTheWaitingSubmit() throws Exception {
        Food food = new Food();
        food.setFoodName("红豆沙");
        food.setPrice("6");
        food.setTotalNum(5);
        food.setType(4);
        food.setFoodImage("hash-of-red-bean");
        // newInstance builds the editing intent for an existing dish that already has an image
        // value.
        AddFoodActivity add = Robolectric.buildActivity(AddFoodActivity.class, AddFoodActivity.newInstance(app(), food)).setup().get();
        add.findViewById(R.id.iv_food_cover).performClick();
        idle();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "手机相册");
        PhotoPickActivity picker = follow(add, PhotoPickActivity.class);
        Intent chooser = shadowOf(picker).getNextStartedActivityForResult().intent;
        // gone.png is never written, so the upload of the picked file fails.
        shadowOf(picker).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(app().getCacheDir(), "gone.png"))));
        for (int row : new int[]{R.id.ll_take, R.id.ll_end_book}) {
            add.findViewById(row).performClick();
            AddTimeActivity time = follow(add, AddTimeActivity.class);
            shadowOf(time).clickMenuItem(R.id.action_submit_data);
            back(add, time);
        }
        add.findViewById(R.id.tv_submit).performClick();
        runServices();
        assertEquals("图片上传失败", lastToast());
        assertFalse(add.isFinishing());
        // After the failed upload the form counts the image as missing again, even though the dish
        // had one before.
        submitExpecting(add, "图片没有上传");
    }

    /**
     * Clicks submit and idles so the click's toast is posted before it is compared with the newest
     * toast.
     */
    private static void submitExpecting(AddFoodActivity add, String toast) {
        add.findViewById(R.id.tv_submit).performClick();
        idle();
        assertEquals(toast, lastToast());
    }

    /** A text field through AddDataActivity and back. */
    private static void enter(AddFoodActivity add, int row, String value) throws Exception {
        // follow asserts that the row started AddDataActivity and builds it from that intent; back
        // then delivers its result to the form.
        add.findViewById(row).performClick();
        AddDataActivity data = follow(add, AddDataActivity.class);
        ((EditText) data.findViewById(R.id.et_value)).setText(value);
        shadowOf(data).clickMenuItem(R.id.action_submit_data);
        back(add, data);
    }

    /**
     * Sets the hour and minute pickers, given by id, on a time screen.
     */
    private static void pick(Activity time, int hour, int h, int minute, int m) {
        ((NumberPicker) time.findViewById(hour)).setValue(h);
        ((NumberPicker) time.findViewById(minute)).setValue(m);
    }

    private static void back(Activity to, Activity from) {
        assertTrue(from.isFinishing());
        // receiveResult matches the starting intent of from to the request the form made, then
        // calls the form's onActivityResult with that activity's result code and data.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        idle();
    }

}
