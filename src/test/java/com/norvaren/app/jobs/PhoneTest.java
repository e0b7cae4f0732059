/*
 * Walks phone verification for a user logged in without a phone. The path runs from the main
 * screen's publish entry into number entry, then to a confirmation dialog that sends an SMS code.
 * It continues to the verify screen with its countdown and resend menu, and ends with the code
 * check that stores the number. The test server keeps the last code sent to each number, so tests
 * read it back to enter a right or a wrong one. The countdown is run out by advancing the main
 * looper, and offline runs the resend with the network down.
 */
package com.norvaren.app.jobs;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.norvaren.app.AppTestBase;
import com.norvaren.app.R;
import com.norvaren.app.activity.InputMobileActivity;
import com.norvaren.app.activity.MainActivity;
import com.norvaren.app.activity.VerifyMobileActivity;
import com.norvaren.app.model.User;
import com.norvaren.app.net.ApiClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Verify my phone: InputMobile → sendSms → VerifyMobile → verifyMobile → setUserPhone.
 */
public class PhoneTest extends AppTestBase {

    /**
     * Valid mobile number used throughout; the number rejected first is shorter and starts with 2.
     */
    private static final String PHONE = "13912345678";

    @Test
    public void verifiedPhoneIsStoredHereAndOnTheServer() throws Exception {
        // The user is registered with an empty phone, which is why publishing leads to number
        // entry.
        long userId = server.addUser("wx-1", "孙七", "", "", 0, 0);
        login("wx-1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.fl_publish).performClick();
        // idle lets the publish panel open before its today entry is clicked.
        idle();
        main.findViewById(R.id.ll_today_publish).performClick();
        InputMobileActivity input = follow(main, InputMobileActivity.class);

        EditText number = (EditText) input.findViewById(R.id.et_value);
        number.setText("2391234567");
        // Calling onOptionsItemSelected runs the same handler as tapping the toolbar submit
        // action.
        input.onOptionsItemSelected(new RoboMenuItem(R.id.action_submit_data));
        assertEquals("手机号码输入有误", lastToast());
        number.setText(PHONE);
        input.onOptionsItemSelected(new RoboMenuItem(R.id.action_submit_data));
        // A valid number opens a confirmation dialog quoting it; only its positive button sends
        // the SMS.
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getView()).contains("我们将发送短信验证码到这个手机号:\n" + PHONE));
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        // The verify screen starts only after the send answers, so the test waits for the started
        // intent.
        waitFor(() -> shadowOf(input).peekNextStartedActivity() != null);
        VerifyMobileActivity verify = follow(input, VerifyMobileActivity.class);

        TextView tip = (TextView) verify.findViewById(R.id.tv_tip);
        idle();
        assertTrue(tip.getText().toString().startsWith("接收短信大约需要"));
        // Advancing 61 seconds runs out the countdown, which turns the tip into the resend link.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("收不到验证码？", tip.getText().toString());
        // Keeps the first code so the test can tell when a resend has produced a new one.
        String first = server.smsCode(PHONE);
        tip.performClick();
        MaterialDialog resend = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("重新获取验证码", resend.getItems().get(0).toString());
        // idle lets the dialog's list lay out its rows before the first row is clicked.
        idle();
        resend.getRecyclerView().getChildAt(0).performClick();
        assertEquals("已发送验证码", lastToast());
        // The server replaces the code on resend, and the tip shows the countdown again.
        waitFor(() -> !first.equals(server.smsCode(PHONE)));
        assertTrue(tip.getText().toString().startsWith("接收短信大约需要"));

        String code = server.smsCode(PHONE);
        EditText entered = (EditText) verify.findViewById(R.id.et_value);
        // Chooses one of two fixed codes so the entered code always differs from the real one.
        entered.setText(code.equals("0000") ? "1111" : "0000");
        verify.findViewById(R.id.btn_verify).performClick();
        // The loading dialog fragment goes away once the check answers.
        waitFor(() -> verify.getSupportFragmentManager().findFragmentByTag("loading_dialog") == null);
        assertFalse(verify.isFinishing());
        // A failed check leaves the phone empty both on the local user and on the server.
        assertEquals("", app().getLoginUser().getPhone());
        assertEquals("", server.user(userId).getString("phone"));

        entered.setText(code);
        verify.findViewById(R.id.btn_verify).performClick();
        // A right code finishes the screen with RESULT_OK and sets the phone on the local user at
        // once.
        waitFor(verify::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
        assertEquals(PHONE, app().getLoginUser().getPhone());
        // The server copy changes only after runServices runs the pending services.
        runServices();
        assertEquals(PHONE, server.user(userId).getString("phone"));
        // Handing the verify result back makes number entry finish with RESULT_OK as well.
        shadowOf(input).receiveResult(verify.getIntent(), Activity.RESULT_OK, null);
        assertTrue(input.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(input).getResultCode());
        // A fresh login returns the stored phone, showing that it persists on the server.
        assertEquals(PHONE, JSON.parseObject(ApiClient.getUserApi().weixinLogin("YOUR_API_KEY", "wx-1")
                .toBlocking().first().string(), User.class).getPhone());
    }

    @Test
    public void aWrongCodeAndAFailedResendAreToldToTheUser() throws Exception {
        server.addUser("wx-1", "孙七", "", "", 0, 0);
        login("wx-1");
        // Starts the verify screen straight from its intent with the number, so no code is sent
        // first.
        VerifyMobileActivity verify = Robolectric.buildActivity(VerifyMobileActivity.class,
                VerifyMobileActivity.newIntent(app(), PHONE)).setup().get();
        ((EditText) verify.findViewById(R.id.et_value)).setText("1234");
        verify.findViewById(R.id.btn_verify).performClick();
        // A wrong code shows a failure toast and keeps the screen open.
        waitFor(() -> "验证失败，请重新尝试".equals(lastToast()));
        assertFalse(verify.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        verify.findViewById(R.id.tv_tip).performClick();
        MaterialDialog resend = (MaterialDialog) ShadowDialog.getLatestDialog();
        idle();
        // The resend runs with the network cut, so sending fails and a failure toast appears. The
        // lambda returns null only to fit offline's callback type.
        offline(() -> {
            resend.getRecyclerView().getChildAt(0).performClick();
            waitFor(() -> "验证码发送失败，请稍后重试".equals(lastToast()));
            return null;
        });
    }

}
