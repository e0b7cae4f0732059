package com.norvaren.app;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import org.junit.Test;

import java.io.File;

/**
 * Every layout of the app inflates with the app's theme: each view class it names exists and takes
 * its attributes.
 */
public class LayoutsTest extends AppTestBase {

    @Test
    public void everyLayoutInflatesWithTheAppTheme() throws Exception {
        Context context = new ContextThemeWrapper(app(), R.style.AppTheme);
        LinearLayout parent = new LinearLayout(context);
        for (File file : new File("src/main/res/layout").listFiles()) {
            String name = file.getName().replace(".xml", "");
            try {
                LayoutInflater.from(context).inflate(R.layout.class.getField(name).getInt(null), parent, true);
            } catch (Exception e) {
                throw new AssertionError(name, e);
            }
            parent.removeAllViews();
        }
    }
}
