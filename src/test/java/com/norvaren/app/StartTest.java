package com.norvaren.app;

import com.norvaren.app.activity.GuideActivity;
import com.norvaren.app.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The app's start: a new user sees the welcome screen with its two ways in, and the first launch
 * opens the guide.
 */
public class StartTest extends AppTestBase {

    @Test
    public void aNewUserSeesTheVisitorAndWechatButtonsAndTheGuide() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        idle();
        assertTrue(texts(welcome.findViewById(R.id.ll_root)).containsAll(java.util.Arrays.asList("游客访问", "微信登录")));
        assertEquals(GuideActivity.class, follow(welcome, GuideActivity.class).getClass());
    }
}
