/*
 * Seeds a recipe image on the server and searches for it from SearchImageActivity, then opens the
 * single result in ImageEditActivity. The first test starts from AddFoodActivity, crops the image
 * and checks the saved crop is handed back to AddFoodActivity and uploaded. Its hash must be the
 * SHA-1 of the saved file. The second test opens and destroys the crop screen twice, clearing
 * Glide's memory cache in between, and checks the image still appears the second time. NATIVE
 * graphics mode makes drawing and decoding real, so the crop has true dimensions.
 */
package com.norvaren.app.jobs;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;

import com.bumptech.glide.Glide;
import com.norvaren.app.AppTestBase;
import com.norvaren.app.R;
import com.norvaren.app.activity.seller.AddFoodActivity;
import com.norvaren.app.activity.seller.ImageEditActivity;
import com.norvaren.app.activity.seller.SearchImageActivity;
import com.norvaren.app.event.UploadImageSuccess;
import com.norvaren.app.helper.EventHelper;
import com.norvaren.app.utils.common.StorageUtil;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 在线搜索 → SearchImageActivity (the douguo search through the proxy) → ImageEditActivity:
 * the crop is saved, handed to AddFoodActivity's GalleryFinal callback and uploaded; a closed crop
 * screen leaves its bitmap to Glide.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OnlineImageTest extends AppTestBase {

    /**
     * Set by on when the crop's upload succeeds; compared with the saved file's SHA-1.
     */
    private String hash;

    @Subscribe
    public void on(UploadImageSuccess e) {
        hash = e.getHash();
    }

    @Test
    public void searchedImageIsCroppedAndUploaded() throws Exception {
        BufferedImage image = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 200; y++) {
                // Red wraps at 256, so x=260 gives 4, green is y (0 to 199) and blue is 0x80;
                // x=260, y=10 gives 0x040A80.
                image.setRGB(x, y, (x % 256) << 16 | y << 8 | 0x80);
            }
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // JPEG encoding is lossy, so the hash is checked against the saved crop read back from
        // disk rather than these bytes.
        ImageIO.write(image, "jpg", jpeg);
        server.addRecipeImage("红烧肉", "hsr.jpg", jpeg.toByteArray());
        EventHelper.getHelper().register(this);

        AddFoodActivity add = Robolectric.buildActivity(AddFoodActivity.class).setup().get();
        add.findViewById(R.id.tv_add_image_tip).performClick();
        idle();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "在线搜索");
        SearchImageActivity search = follow(add, SearchImageActivity.class);
        EditText name = (EditText) search.findViewById(R.id.et_search);
        name.setText("红烧肉");
        // Sends IME_ACTION_SEARCH as the keyboard's search key would, which starts the search
        // request.
        name.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        GridView grid = (GridView) search.findViewById(R.id.gv_images);
        waitFor(() -> grid.getAdapter().getCount() == 1);
        // Makes the grid create its cell views so getChildAt(0) returns the single result.
        shadowOf(grid).populateItems();
        grid.performItemClick(grid.getChildAt(0), 0, 0);

        ImageEditActivity edit = follow(search, ImageEditActivity.class);
        View crop = edit.findViewById(R.id.iv_crop_photo);
        waitFor(() -> crop.getVisibility() == View.VISIBLE);
        // Robolectric lays the screen out but does not draw it; the crop box is set on the first draw.
        View screen = edit.getWindow().getDecorView();
        // Draws the whole window into an off-screen bitmap of its own size, which gives the crop
        // view its first draw.
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        edit.findViewById(R.id.fab_crop).performClick();
        // Cropping closes both the crop screen and the search screen, returning to
        // AddFoodActivity.
        waitFor(() -> edit.isFinishing() && search.isFinishing());
        // The add-image tip is hidden once AddFoodActivity has received an image.
        assertEquals(View.GONE, add.findViewById(R.id.tv_add_image_tip).getVisibility());

        runServices();
        // The crop is saved in the disk cache directory under the searched image's file name.
        File cropped = StorageUtil.getDiskCacheDir(app(), "hsr.jpg");
        byte[] bytes = Files.readAllBytes(cropped.toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertEquals(saved.getWidth(), saved.getHeight());
        // The crop comes out square, 160 pixels on each side.
        assertEquals(160, saved.getWidth());
        StringBuilder sha1 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(bytes)) {
            sha1.append(String.format("%02x", b));
        }
        assertEquals(sha1.toString(), hash);
    }

    @Test
    public void cropScreenOpensAgainAfterGlideFreesMemory() throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // An all-black image is enough here, since only reopening the crop screen is checked.
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        server.addRecipeImage("红烧肉", "hsr.jpg", jpeg.toByteArray());
        SearchImageActivity search = Robolectric.buildActivity(SearchImageActivity.class).setup().get();
        EditText name = (EditText) search.findViewById(R.id.et_search);
        name.setText("红烧肉");
        name.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        GridView grid = (GridView) search.findViewById(R.id.gv_images);
        waitFor(() -> grid.getAdapter().getCount() == 1);
        shadowOf(grid).populateItems();
        for (int i = 0; i < 2; i++) {
            grid.performItemClick(grid.getChildAt(0), 0, 0);
            // The crop screen is built from the intent the search started, so this test controls
            // its lifecycle and can destroy it.
            ActivityController<ImageEditActivity> edit = Robolectric.buildActivity(ImageEditActivity.class,
                    shadowOf(search).getNextStartedActivity()).setup();
            View crop = edit.get().findViewById(R.id.iv_crop_photo);
            waitFor(() -> crop.getVisibility() == View.VISIBLE);
            // Destroys the crop screen and clears Glide's memory cache, so the second pass must
            // show the image again after the first screen's bitmap was released.
            edit.pause().stop().destroy();
            Glide.get(app()).clearMemory();
        }
    }

}
