/*
 * Shows a seller's wallet: on creation it fetches the seller account, parses the body into a
 * Payment, keeps it in a field and fills in the total, a 10% amount and the remainder. The stored
 * Payment is what the withdraw button hands on, and until a fetch succeeds it is null and that
 * button does nothing. A RESULT_OK from an activity it started makes it reload and close, and two
 * other taps open the rule and record pages in a web view.
 */
package com.norvaren.app.activity.seller;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.norvaren.app.AppLoader;
import com.norvaren.app.R;
import com.norvaren.app.activity.BaseActivity;
import com.norvaren.app.activity.WebViewActivity;
import com.norvaren.app.helper.EventHelper;
import com.norvaren.app.model.Payment;
import com.norvaren.app.net.ApiClient;
import com.norvaren.app.utils.DateTimeUtils;
import com.norvaren.app.utils.RedirectUtil;
import com.norvaren.app.utils.common.DevUtil;

import okhttp3.ResponseBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WalletActivity extends BaseActivity {

    @Bind(R.id.tv_wallet_value) TextView tvWalletValue;
    @Bind(R.id.ll_wallet) LinearLayout llWallet;
    @Bind(R.id.tv_banance_value) TextView tvBananceValue;
    @Bind(R.id.ll_not_banance) LinearLayout llNotBanance;
    @Bind(R.id.tv_real_value) TextView tvRealValue;
    @Bind(R.id.ll_real_value) LinearLayout llRealValue;
    @Bind(R.id.ll_withdraw) LinearLayout llWithdraw;
    @Bind(R.id.tv_withdraw) TextView tvWithdraw;
    @Bind(R.id.tv_rule) TextView tvRule;

    private static final int REQUEST_WITH_DRAW = 11111;
    private Payment payment;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        ButterKnife.bind(this);
        EventHelper.getHelper().register(this);
        requestData();
    }

    /**
     * A null Payment only disables the withdraw button and leaves the amounts as they were.
     */
    private void initView(Payment payment) {
        if (payment != null) {
            String week = DateTimeUtils.getWeek(AppLoader.applicationContext.getCurrentTime());
            // The button is turned on only when DateTimeUtils.getWeek, applied to the app's
            // current time, returns 星期一 (Monday); on other days this method leaves its enabled
            // state untouched.
            if (week.equals("星期一")) {
                tvWithdraw.setEnabled(true);
                tvWithdraw.setText("提 现");
            }
            tvWalletValue.setText(String.format("%.2f", payment.getMoney()) + "元");
            // Adding 0.005 before %.2f formatting nudges the value up: for money 12.34, 1.234 +
            // 0.005 = 1.239 shows as "1.24元".
            tvBananceValue.setText(
                String.format("%.2f", payment.getMoney() * 0.1 + 0.005) + "元");
            // Money minus 10% plus 0.005, the same formula WithdrawActivity uses for its cap; for
            // 12.34, 12.34 − 1.234 + 0.005 = 11.111 shows as "11.11元".
            tvRealValue.setText(String.format("%.2f",
                payment.getMoney() - payment.getMoney() * 0.1 + 0.005) + "元");
        } else {
            tvWithdraw.setEnabled(false);
        }
    }

    @OnClick(R.id.tv_rule) public void openWithDrawRule() {
        startActivity(WebViewActivity.newIntent(mContext, "https://shop.example/v1/seller/withdrawRule"));
    }

    @OnClick(R.id.ll_withdraw) public void withDrawRecord() {
        startActivity(WebViewActivity.newIntent(mContext, "https://shop.example/v1/seller/transactionRecord"));
    }

    @OnClick(R.id.tv_withdraw) public void withDraw() {
        if (payment != null) {
            startActivityForResult(RedirectUtil.intentToWithdraw(mContext, payment),
                REQUEST_WITH_DRAW);
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked, so a RESULT_OK from any started activity triggers a
        // fresh fetch and then closes this screen; other results change nothing.
        if (resultCode == RESULT_OK) {
            requestData();
            finish();
        }
    }

    /**
     * The request runs on the io scheduler and its callbacks on the main thread, so onNext can
     * update views directly.
     */
    public void requestData() {
        showLoading();
        ApiClient.getSellerApi()
            .getSellerAccount()
            .subscribeOn(Schedulers.io())
            .onBackpressureDrop()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<ResponseBody>() {
                @Override public void onCompleted() {
                    dismissLoading();
                }

                @Override public void onError(Throwable e) {
                    dismissLoading();
                    DevUtil.d("zj", TAG + "onerror");
                    e.printStackTrace();
                }

                // A body that fails to parse is printed and ignored, leaving payment and the views
                // as before; onCompleted still dismisses the loading indicator.
                @Override public void onNext(ResponseBody responseBody) {
                    try {
                        payment = JSON.parseObject(responseBody.string(), Payment.class);
                        initView(payment);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
    }
}
