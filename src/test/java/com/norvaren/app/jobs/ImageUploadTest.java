/*
 * Picks an image in AddFoodActivity through the album dialog, GalleryFinal's PhotoPickActivity and
 * the system content picker. It then runs the queued services and collects the upload result from
 * the Otto bus. The test registers itself on EventHelper's bus, so each UploadImageSuccess or
 * UploadImageFail it receives lands in events, and each test expects exactly one. The happy path
 * checks that the hash is the file's lowercase hex SHA-1 and that the CDN address under that hash
 * serves the same bytes. The other two tests cover a missing file and a lost connection.
 */
package com.norvaren.app.jobs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.norvaren.app.AppTestBase;
import com.norvaren.app.R;
import com.norvaren.app.activity.seller.AddFoodActivity;
import com.norvaren.app.event.UploadImageFail;
import com.norvaren.app.event.UploadImageSuccess;
import com.norvaren.app.helper.EventHelper;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import cn.finalteam.galleryfinal.PhotoPickActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A photo picked in AddFoodActivity goes through AppService to common/getQiniuToken and the
 * Qiniu SDK's form upload on the stand-in; the stored image is then served under its hash.
 */
public class ImageUploadTest extends AppTestBase {

    private final List<Object> events = new ArrayList<>();


    /**
     * Otto calls this for each UploadImageSuccess posted while this test object is registered.
     */
    @Subscribe
    public void on(UploadImageSuccess e) {
        events.add(e);
    }

    @Subscribe
    public void on(UploadImageFail e) {
        events.add(e);
    }

    @Test
    public void pickedPhotoIsUploadedUnderItsHash() throws Exception {
        byte[] png = png();
        File file = new File(app().getCacheDir(), "dish.png");
        Files.write(file.toPath(), png);
        // Registration must come before pick, since events posted earlier would not reach this
        // object.
        EventHelper.getHelper().register(this);

        pick(Uri.fromFile(file));
        runServices();

        assertEquals(1, events.size());
        String hash = ((UploadImageSuccess) events.get(0)).getHash();
        // Turns the 20 digest bytes into 40 hex digits; %02x prints a negative byte such as -1 as
        // "ff".
        StringBuilder sha1 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(png)) {
            sha1.append(String.format("%02x", b));
        }
        assertEquals(sha1.toString(), hash);
        // Downloads the stored file from the CDN address made of the hash and compares it byte for
        // byte with what was picked.
        try (InputStream in = new URL("http://cdn.example/" + hash).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            assertArrayEquals(png, out.toByteArray());
        }
    }

    @Test
    public void missingFilePostsUploadFail() throws Exception {
        EventHelper.getHelper().register(this);
        // gone.png is never written, so the upload has no file to read and must post a failure.
        pick(Uri.fromFile(new File(app().getCacheDir(), "gone.png")));
        runServices();
        assertEquals(1, events.size());
        assertTrue(events.get(0) instanceof UploadImageFail);
    }

    @Test
    public void lostConnectionPostsItsOwnFailure() throws Exception {
        File file = new File(app().getCacheDir(), "dish.png");
        Files.write(file.toPath(), png());
        EventHelper.getHelper().register(this);
        pick(Uri.fromFile(file));
        // runServices runs inside offline so the upload cannot reach the server; the lambda
        // returns null only because offline expects a value back.
        offline(() -> {
            runServices();
            return null;
        });
        assertEquals(1, events.size());
        // reason is private, so it is read by reflection; its text must carry the connection
        // error.
        Field reason = UploadImageFail.class.getDeclaredField("reason");
        reason.setAccessible(true);
        String shown = (String) reason.get(events.get(0));
        assertTrue(shown, shown.startsWith("Failed to connect"));
    }

    /** AddFoodActivity → 手机相册 → the GalleryFinal stand-in → Android's picker answers uri. */
    private static void pick(Uri uri) throws Exception {
        // tv_add_image_tip opens the image-source dialog; idle lets it show before its 手机相册 entry
        // is clicked.
        AddFoodActivity add = Robolectric.buildActivity(AddFoodActivity.class).setup().get();
        add.findViewById(R.id.tv_add_image_tip).performClick();
        idle();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "手机相册");
        PhotoPickActivity picker = follow(add, PhotoPickActivity.class);
        // PhotoPickActivity asks the system picker for content with ACTION_GET_CONTENT; the
        // assertion guards that step.
        Intent chooser = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        // Delivers uri as the picker's answer, as if the user had chosen that file; the idle that
        // follows runs the handling it triggers.
        shadowOf(picker).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));
        idle();
    }


    /**
     * Builds a 40×30 PNG in memory with a colour gradient so the bytes are not uniform.
     */
    private static byte[] png() throws Exception {
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 30; y++) {
                // Red is x*6 and green is y*8, both below 256, with blue fixed at 0x40; for x=10,
                // y=5 the pixel is 60<<16|40<<8|0x40 = 0x3C2840.
                image.setRGB(x, y, x * 6 << 16 | y * 8 << 8 | 0x40);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
