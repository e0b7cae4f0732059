/*
 * Starts WelcomeActivity under Robolectric with native graphics and draws its window to a PNG at
 * target/welcome.png. It then prints the screen's texts and the activity it started next,
 * asserting nothing.
 */
package com.norvaren.app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.norvaren.app.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start with Robolectric as its host (README): AppLoader, then WelcomeActivity against
 * the backend stand-in; saves target/welcome.png and prints the texts the screen shows.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        // setup runs create, start and resume and makes the activity visible.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // A condition that is already true idles the main looper once and returns at once.
        waitFor(() -> true);
        View screen = welcome.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/welcome.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + welcome.getClass().getSimpleName() + " " + png.getAbsolutePath());
        System.out.println("texts: " + texts(screen));
        // peek leaves the started intent in the queue, unlike getNextStartedActivity.
        System.out.println("next: " + shadowOf(welcome).peekNextStartedActivity());
    }
}
