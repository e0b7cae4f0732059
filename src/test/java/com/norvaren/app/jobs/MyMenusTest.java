/*
 * Tests the seller's menu list opened from Me: its empty text, the dishes it lists, sharing the
 * menu to WeChat, and reloading after a new card appears. seedDish uploads a generated photo
 * through AppService, catches the resulting hash on the bus and seeds today's card with one dish
 * showing it. The list loads asynchronously, so each test waits for its texts before checking
 * them. The share checks cover the request's scene, the saved image's path and width, and the
 * thread the drawing runs on. NATIVE graphics mode makes drawing and bitmap decoding real, so the
 * shared PNG has true dimensions.
 */
package com.norvaren.app.jobs;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.norvaren.app.AppTestBase;
import com.norvaren.app.R;
import com.norvaren.app.activity.MainActivity;
import com.norvaren.app.activity.seller.FoodMenuListActivity;
import com.norvaren.app.event.UploadImageSuccess;
import com.norvaren.app.fragment.UserCenterFragment;
import com.norvaren.app.helper.EventHelper;
import com.norvaren.app.service.AppService;
import com.squareup.otto.Subscribe;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Me → 我发布的菜单 lists seller/getFoodMenu (date, dishes, price and stock, or "还没有菜单");
 * share draws the menu into shareImage.png on the main thread and hands it to WeChat; a newer card
 * without dishes shows none of an older card's.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyMenusTest extends AppTestBase {

    /**
     * Set by on when the upload started in seedDish succeeds; read right after runServices.
     */
    private String hash;

    @Subscribe
    public void on(UploadImageSuccess e) {
        hash = e.getHash();
    }

    @Test
    public void noMenuShowsEmptyText() throws Exception {
        // No dish is seeded, so the list must show only its empty text.
        loginSeller("13800000001");
        FoodMenuListActivity menus = openMyMenus();
        waitFor(() -> texts(menus.getWindow().getDecorView()).contains("还没有菜单"));
    }

    @Test
    public void menuListsDishesAndSharesItsPicture() throws Exception {
        seedDish(loginSeller("13800000001"));
        FoodMenuListActivity menus = openMyMenus();
        waitFor(() -> texts(menus.getWindow().getDecorView()).contains("红烧肉饭"));
        List<String> shown = texts(menus.getWindow().getDecorView());
        // Today's month and day with two digits each, followed by the title suffix, as the card
        // header is expected to read.
        String title = new SimpleDateFormat("MM月dd日").format(new Date()) + "发布的美食";
        // The price "15" and the count 5 passed to addFood in seedDish are expected to show as
        // "¥15   x5".
        assertTrue(shown.toString(), shown.contains(title) && shown.contains("¥15   x5"));

        menus.findViewById(R.id.dt_share).performClick();
        // Sharing draws and saves the image before sending, so the test waits for the request to
        // appear.
        waitFor(() -> !WXAPIFactory.getSentRequests().isEmpty());
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.getSentRequests().get(0);
        // WXSceneSession sends the image to a chat rather than to the moments feed.
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        String path = ((WXImageObject) req.message.mediaObject).imagePath;
        assertTrue(path, path.endsWith("shareImage.png"));
        Bitmap shared = BitmapFactory.decodeFile(path);
        // The image is drawn from ll_container, so its width must match the container's laid-out
        // width.
        assertEquals(menus.findViewById(R.id.ll_container).getWidth(), shared.getWidth());
    }

    @Test
    public void shareDrawsTheMenuOnTheMainThread() throws Exception {
        seedDish(loginSeller("13800000001"));
        FoodMenuListActivity menus = openMyMenus();
        // A one-element array lets the anonymous View record the thread while staying effectively
        // final.
        Thread[] drawnOn = new Thread[1];
        View probe = new View(menus) {
            @Override
            protected void onDraw(Canvas canvas) {
                drawnOn[0] = Thread.currentThread();
            }
        };
        // A plain View skips onDraw unless setWillNotDraw(false) is called, so without it the
        // probe would never record a thread.
        probe.setWillNotDraw(false);
        ((ViewGroup) menus.findViewById(R.id.ll_container)).addView(probe, 10, 10);
        waitFor(() -> texts(menus.getWindow().getDecorView()).contains("红烧肉饭"));
        menus.findViewById(R.id.dt_share).performClick();
        waitFor(() -> !WXAPIFactory.getSentRequests().isEmpty());
        // If the share never drew the probe, drawnOn[0] stays null and the assertion fails.
        assertEquals(Looper.getMainLooper().getThread(), drawnOn[0]);
    }

    @Test
    public void newerCardWithoutDishesShowsNoneOfTheOlder() throws Exception {
        long seller = loginSeller("13800000001");
        seedDish(seller);
        ActivityController<FoodMenuListActivity> menus = Robolectric.buildActivity(FoodMenuListActivity.class).setup();
        View screen = menus.get().getWindow().getDecorView();
        waitFor(() -> texts(screen).contains("红烧肉饭"));
        // A second, dish-less card for the same seller; pause then resume makes the screen load
        // its list again.
        server.addCard(seller, 7, 3);
        menus.pause().resume();
        // Two card headers mean both cards are shown; the dish must still appear only once, under
        // the older card.
        waitFor(() -> texts(screen).stream().filter(t -> t.endsWith("发布的美食")).count() == 2);
        assertEquals(1, texts(screen).stream().filter("红烧肉饭"::equals).count());
    }

    /** Uploads a photo and seeds today's card of the seller with one dish that shows it. */
    private void seedDish(long seller) throws Exception {
        File photo = new File(app().getCacheDir(), "pork.png");
        BufferedImage image = new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB);
        // The array is all zeros, so every pixel is black; the content does not matter, only that
        // a real file exists.
        image.setRGB(0, 0, 60, 40, new int[60 * 40], 0, 60);
        ImageIO.write(image, "png", photo);
        EventHelper.getHelper().register(this);
        // Queues the upload; runServices performs it, and on stores the hash that the dish below
        // refers to.
        AppService.startUploadImage(app(), photo.getPath());
        runServices();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        long card = server.addCard(seller, 7, 3);
        // All three times fall on today's date in the server's "yyyy-MM-dd HH:mm:ss" form.
        server.addFood(card, "红烧肉饭", hash, "15", 5, 3, today + " 12:00:00", today + " 13:00:00", today + " 10:00:00");
        // Clears requests sent so far, so later checks of the sent list see only the share.
        WXAPIFactory.getSentRequests().clear();
    }

    /** Main → 我 → 我发布的菜单. */
    private static FoodMenuListActivity openMyMenus() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_mine).performClick();
        idle();
        ListView rows = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserCenterFragment) {
                rows = (ListView) f.getView().findViewById(R.id.lv_base_list);
            }
        }
        // Makes the ListView create its row views so getChildAt returns them without a real layout
        // pass.
        shadowOf(rows).populateItems();
        // Row 1 must be the 我发布的菜单 entry before it is clicked.
        assertTrue(texts(rows.getChildAt(1)).contains("我发布的菜单"));
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        return follow(main, FoodMenuListActivity.class);
    }
}
