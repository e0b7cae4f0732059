/*
 * Checks the withdraw form opened from the wallet of a seller seeded with a balance of 100 on a
 * Monday. Each missing or invalid field gives its own toast, and a valid amount moves money and
 * stores a withdrawal record. A wallet that receives RESULT_OK then finishes. Another test
 * prefills the form from an earlier withdrawal, then moves the server clock to a Tuesday so the
 * submission is refused.
 */
package com.norvaren.app.jobs;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.norvaren.app.AppTestBase;
import com.norvaren.app.R;
import com.norvaren.app.activity.MainActivity;
import com.norvaren.app.activity.seller.WalletActivity;
import com.norvaren.app.activity.seller.WithdrawActivity;
import com.norvaren.app.fragment.UserCenterFragment;
import com.norvaren.app.net.ApiClient;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Withdraw: Wallet → WithdrawActivity, the form's checks (an amount that is no number too),
 * user/withdrawals, the wallet reloads; a refusal shows "提交失败". Monday by the server clock, on a Chinese device.
 */
@Config(qualifiers = "zh-rCN")
public class WithdrawTest extends AppTestBase {

    /**
     * Id of the seeded seller, used to read the balance back from the server.
     */
    private long seller;

    @Before
    public void seed() throws Exception {
        server.setClock("2024-01-01 10:00:00");
        seller = server.addUser("s", "厨娘", "", "13800000001", 0, 0);
        server.setBalance(seller, 100);
        login("s");
    }

    @Test
    public void checkedFormWithdrawsAndWalletReloads() throws Exception {
        WalletActivity wallet = openWallet();
        WithdrawActivity form = follow(wallet, WithdrawActivity.class);
        submit(form, "名字没有填写");
        text(form, R.id.et_name, "张三");
        submit(form, "支付宝账号没有填写");
        text(form, R.id.et_alipay_acount, "zs@example.com");
        submit(form, "提现金额没有填写");
        text(form, R.id.et_pay_num, "95");
        // 95 exceeds the cap named in the toast, which for a balance of 100 equals 100 × 0.9 +
        // 0.005.
        submit(form, "提现金额不能大于90.005元");
        text(form, R.id.et_pay_num, "45");
        // idle lets a frame pass since the previous tap, as submit does, so this click is not
        // dropped.
        idle();
        form.findViewById(R.id.tv_withdraw).performClick();
        waitFor(form::isFinishing);
        assertEquals("提交成功，将会在两个工作日内处理完毕", lastToast());
        // The expected 50 equals 100 − 45 / 0.9.
        assertEquals(50, server.balance(seller), 0.001);
        JSONObject record = server.records("withdrawals").get(0);
        assertEquals("张三", record.getString("realName"));
        assertEquals("zs@example.com", record.getString("alipayAccount"));

        // Passes the form's intent as the request, so Robolectric matches the result to the start
        // of the form; the wallet is expected to finish on RESULT_OK.
        shadowOf(wallet).receiveResult(form.getIntent(), Activity.RESULT_OK, null);
        assertTrue(wallet.isFinishing());
    }

    @Test
    public void prefilledFromAccountAndRefusalShowsFailure() throws Exception {
        // An earlier withdrawal of 9 through the API stores the name and account that the form
        // then prefills. It leaves a balance of 100 − 9 / 0.9 = 90.
        ApiClient.getSellerApi().withdrawals("zs@example.com", "张三", "9").toBlocking().first();
        WithdrawActivity form = follow(openWallet(), WithdrawActivity.class);
        assertEquals("张三", ((EditText) form.findViewById(R.id.et_name)).getText().toString());
        assertEquals("zs@example.com", ((EditText) form.findViewById(R.id.et_alipay_acount)).getText().toString());
        // The clock moves to a Tuesday only after the wallet enabled withdrawing, so only the
        // submission falls on the closed day. The toast and the unchanged 90 show the refusal.
        server.setClock("2024-01-02 00:00:01");
        text(form, R.id.et_pay_num, "10");
        form.findViewById(R.id.tv_withdraw).performClick();
        waitFor(() -> "提交失败".equals(lastToast()));
        assertFalse(form.isFinishing());
        assertEquals(90, server.balance(seller), 0.001);
    }

    @Test
    public void amountOfOnlyADotShowsAToast() throws Exception {
        WithdrawActivity form = follow(openWallet(), WithdrawActivity.class);
        text(form, R.id.et_name, "张三");
        text(form, R.id.et_alipay_acount, "zs@example.com");
        // A lone dot is not empty but is no number, so it gets a different toast from the
        // empty-amount case.
        text(form, R.id.et_pay_num, ".");
        submit(form, "提现金额不正确");
        assertFalse(form.isFinishing());
    }

    /** Me → 我的钱包, then 提 现 once the account has loaded. */
    private WalletActivity openWallet() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_mine).performClick();
        // Only the UserCenterFragment holds the Me menu; position 3 is the wallet entry.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserCenterFragment) {
                ((ListView) f.getView().findViewById(R.id.lv_base_list)).performItemClick(null, 3, 3);
            }
        }
        final WalletActivity wallet = follow(main, WalletActivity.class);
        // Waits until the button is enabled, because clicking it is what opens the form the
        // callers follow.
        waitFor(() -> wallet.findViewById(R.id.tv_withdraw).isEnabled());
        wallet.findViewById(R.id.tv_withdraw).performClick();
        return wallet;
    }

    private static void text(Activity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    /** Taps 提交 (ButterKnife takes one click per frame) and checks the toast. */
    private static void submit(Activity form, String toast) {
        idle();
        form.findViewById(R.id.tv_withdraw).performClick();
        assertEquals(toast, lastToast());
    }
}
