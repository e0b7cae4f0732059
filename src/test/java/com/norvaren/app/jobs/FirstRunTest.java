/*
 * Starts WelcomeActivity with no stored first-run flag and follows it to GuideActivity. It checks
 * the pager's page count and captions. It then checks that moving to the final page closes the
 * guide and that a later Welcome, even after logout, starts no activity.
 */
package com.norvaren.app.jobs;

import android.support.v4.view.ViewPager;

import com.norvaren.app.AppTestBase;
import com.norvaren.app.R;
import com.norvaren.app.activity.GuideActivity;
import com.norvaren.app.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * First-run guide: four pages, the last (transparent) page closes it, shown only once.
 */
public class FirstRunTest extends AppTestBase {

    @Test
    public void guideShowsItsPagesClosesOnTheLastAndShowsOnce() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        GuideActivity guide = follow(welcome, GuideActivity.class);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.id_viewpager);
        // Five adapter pages: the four captioned ones plus the final page that closes the guide.
        assertEquals(5, pager.getAdapter().getCount());
        assertTrue(texts(pager).containsAll(Arrays.asList("同事美食随心订", "吃客厨手都可当", "高颜值美食分享", "所有收入一键提")));

        // Page 3 is the last captioned page, so reaching it must not close the guide.
        pager.setCurrentItem(3);
        assertFalse(guide.isFinishing());
        pager.setCurrentItem(4);
        assertTrue(guide.isFinishing());

        // Logging out must not bring the guide back: the new Welcome starts nothing.
        app().logout(true);
        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
