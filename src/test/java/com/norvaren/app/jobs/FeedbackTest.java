/*
 * Walks a logged-out user from Main's Me tab through the settings list to FeedActivity and submits
 * feedback twice. The first text is too short: it is refused with a toast and no feed record
 * reaches the server. The second text is stored with its type and user id 0. Rows 7 and 10 of the
 * two lists are the settings and feedback entries.
 */
package com.norvaren.app.jobs;

import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norvaren.app.AppTestBase;
import com.norvaren.app.R;
import com.norvaren.app.activity.FeedActivity;
import com.norvaren.app.activity.MainActivity;
import com.norvaren.app.activity.SettingActivity;
import com.norvaren.app.fragment.UserCenterFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Feedback, logged out: Me → 设置 → 我要反馈 → FeedActivity → common/feed.
 */
public class FeedbackTest extends AppTestBase {

    @Test
    public void shortTextIsRefusedThenFeedbackIsStored() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_mine).performClick();
        // Finds the UserCenterFragment among Main's fragments and clicks row 7 of its list, which
        // must start SettingActivity.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserCenterFragment) {
                ((ListView) f.getView().findViewById(R.id.lv_base_list)).performItemClick(null, 7, 7);
            }
        }
        SettingActivity setting = follow(main, SettingActivity.class);
        ((ListView) setting.findViewById(R.id.lv_base_list)).performItemClick(null, 10, 10);
        final FeedActivity feed = follow(setting, FeedActivity.class);

        // Picks the bug category, which the test expects to be stored as type "2".
        feed.findViewById(R.id.ll_bug).performClick();
        EditText text = (EditText) feed.findViewById(R.id.et_feed);
        // Four characters counting the spaces, below the five-character minimum named in the
        // toast.
        text.setText(" 白屏 ");
        shadowOf(feed).clickMenuItem(R.id.action_submit_feed);
        assertEquals("不能少于5个字", lastToast());
        assertEquals(0, server.records("feed").size());

        text.setText("下单页偶尔白屏");
        // The text has 7 characters, so the counter shows 7 of the 200 allowed.
        assertEquals("7/200", ((TextView) feed.findViewById(R.id.tv_num_tip)).getText().toString());
        shadowOf(feed).clickMenuItem(R.id.action_submit_feed);
        // Submission completes asynchronously; the screen finishes once the server accepted it.
        waitFor(feed::isFinishing);
        assertEquals("  感谢你的反馈建议\n我们将在一天之内回复", lastToast());
        JSONObject stored = server.records("feed").get(0);
        assertEquals("下单页偶尔白屏", stored.getString("content"));
        assertEquals("2", stored.getString("type"));
        // No one is logged in, so the stored user id is 0.
        assertEquals(0, stored.getLongValue("userId"));
    }
}
