/*
 * Opens the wallet as a logged-in seller whose balance is 12.34 and checks how the withdraw button
 * and the amounts depend on the server's date. 2024-01-01 is a Monday, so withdrawing is enabled,
 * and the rule and record entries each open WebViewActivity with their URL. 2024-01-02 is a
 * Tuesday, so the button stays disabled and shows its notice.
 */
package com.norvaren.app.jobs;

import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.norvaren.app.AppTestBase;
import com.norvaren.app.R;
import com.norvaren.app.activity.MainActivity;
import com.norvaren.app.activity.WebViewActivity;
import com.norvaren.app.activity.seller.WalletActivity;
import com.norvaren.app.fragment.UserCenterFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The wallet: Me → 我的钱包 shows user/account's balance, fee and net; withdrawing opens on Mondays by the
 * server clock (a Chinese device, as the weekday name is the device's).
 */
@Config(qualifiers = "zh-rCN")
public class WalletTest extends AppTestBase {

    @Test
    public void mondayShowsBalanceEnablesWithdrawAndLinksPages() throws Exception {
        server.setClock("2024-01-01 10:00:00");
        final WalletActivity wallet = openWallet();
        final TextView withdraw = (TextView) wallet.findViewById(R.id.tv_withdraw);
        // Waiting for the button to become enabled also covers the asynchronous account load
        // before the texts are read.
        waitFor(() -> withdraw.isEnabled());
        assertEquals("提 现", withdraw.getText().toString());
        assertTrue(texts(wallet.getWindow().getDecorView()).containsAll(Arrays.asList("12.34元", "1.24元", "11.11元")));

        wallet.findViewById(R.id.tv_rule).performClick();
        assertEquals("https://shop.example/v1/seller/withdrawRule",
                follow(wallet, WebViewActivity.class).getIntent().getStringExtra(WebViewActivity.KEY_WEBURL));
        wallet.findViewById(R.id.ll_withdraw).performClick();
        assertEquals("https://shop.example/v1/seller/transactionRecord",
                follow(wallet, WebViewActivity.class).getIntent().getStringExtra(WebViewActivity.KEY_WEBURL));
    }

    @Test
    public void otherDaysKeepWithdrawClosed() throws Exception {
        server.setClock("2024-01-02 10:00:00");
        final WalletActivity wallet = openWallet();
        // On a Tuesday the button stays disabled, so the test waits for the balance text instead.
        // Checking the button right away could pass before the account had loaded.
        waitFor(() -> texts(wallet.getWindow().getDecorView()).contains("12.34元"));
        TextView withdraw = (TextView) wallet.findViewById(R.id.tv_withdraw);
        assertFalse(withdraw.isEnabled());
        assertEquals("每周一可提现", withdraw.getText().toString());
    }

    /** A seller with 12.34 logs in and opens Me → 我的钱包. */
    private WalletActivity openWallet() throws Exception {
        // addUser returns the new user's id, which setBalance takes; login then uses the same
        // WeChat code "s".
        server.setBalance(server.addUser("s", "厨娘", "", "13800000001", 0, 0), 12.34);
        login("s");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_mine).performClick();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserCenterFragment) {
                ListView menu = (ListView) f.getView().findViewById(R.id.lv_base_list);
                // A null view is enough for this click; position and id 3 select the wallet entry
                // of the Me menu.
                menu.performItemClick(null, 3, 3);
            }
        }
        return follow(main, WalletActivity.class);
    }
}
